/*
 * Maps an action's DEST value to a destination name, using EM when DEST is missing, and records a
 * warning for values it does not know.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class DestinationFactory {

    private static final Map<String, String> DESTINATION_MAP
            = Map.of("IOALOG", "JobLog",
            "EM", "Alerts",
            "CONSOLE", "Console");

    public static String getDestination(SchedEntity schedEntity, Properties action) {
        String destination = Optional.ofNullable(action.getProperty("DEST")).orElse("EM");
        // U-ECS passes through unchanged with no warning. Any other unknown value, such as "LOG1",
        // adds WRN20002 and is still returned as it is.
        if (!DESTINATION_MAP.containsKey(destination) && !"U-ECS".equals(destination)) {
            Reporter.addMessage(schedEntity.getMessages(), "WRN20002", schedEntity.getJobName(), schedEntity.getOriginalJobName(), schedEntity.getJobName(), destination);
        }
        return DESTINATION_MAP.getOrDefault(destination, destination);
    }

}
