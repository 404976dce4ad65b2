/*
 * Narrows the destination chosen by the base DestinationFactory to a fixed supported set. The base
 * lookup runs first, and its result is then filtered, with anything unrecognised replaced by
 * "Alerts".
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class SaaSDestinationFactory extends DestinationFactory {

    public static final String NotifyScriptWin_DESTINATION = "NotifyScriptWin";
    public static final String NotifyScriptLnx_DESTINATION = "NotifyScriptLnx";
    private static final String DEFAULT_DESTINATION = "Alerts";

    @Override
    protected String getDestination(Properties action) {
        // Base resolution must run first because the filter only checks the resolved name and does
        // not map it.
        String destination = super.getDestination(action);
        return filterDestinations(destination);
    }

    private String filterDestinations(String destination) {
        // A match must be exact and is case-sensitive. A null destination is also not in the list,
        // so it falls back to "Alerts".
        if (!isSupportedSaaSDestination(destination)) {
            return DEFAULT_DESTINATION;
        }
        return destination;
    }

    private boolean isSupportedSaaSDestination(String destination) {
        // The list is rebuilt on each check, so adding a destination here is the only change
        // needed to allow it.
        List<String> supportedDestinations = Arrays.asList(
                JOB_LOG_DESTINATION,
                ALERTS_DESTINATION,
                CONSOLE_DESTINATION,
                NotifyScriptWin_DESTINATION,
                NotifyScriptLnx_DESTINATION);
        return supportedDestinations.contains(destination);
    }
}
