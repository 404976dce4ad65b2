/*
 * Maps an alert's DEST value to a destination name: IOALOG, EM and CONSOLE become JobLog, Alerts
 * and Console, and any other value passes through unchanged. The static method takes the entity so
 * it can record warning WRN20002 for a destination that is neither mapped nor "U-ECS"; it defaults
 * a missing DEST to "EM". The instance method, called by AlertsAdapter, applies the same mapping
 * with a switch, defaults to "ALERTS" and reports nothing.
 */
package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;

public class DestinationFactory {

    public static final String ALERTS_DESTINATION = "Alerts";
    public static final String JOB_LOG_DESTINATION = "JobLog";
    public static final String CONSOLE_DESTINATION = "Console";

    private static final Map<String, String> DESTINATION_MAP
            = Map.of("IOALOG", JOB_LOG_DESTINATION,
            "EM", ALERTS_DESTINATION,
            "CONSOLE", CONSOLE_DESTINATION);

    public static String getDestination(SchedEntity schedEntity, Properties action) {
        // A missing DEST becomes "EM", which maps to "Alerts".
        String destination = Optional.ofNullable(action.getProperty("DEST")).orElse("EM");
        // "U-ECS" is accepted without a warning and returned unchanged, because it is not a map
        // key.
        if (!DESTINATION_MAP.containsKey(destination) && !"U-ECS".equals(destination)) {
            Reporter.addMessage(schedEntity.getMessages(), "WRN20002", schedEntity.getJobName(), schedEntity.getOriginalJobName(), schedEntity.getJobName(), destination);
        }
        return DESTINATION_MAP.getOrDefault(destination, destination);
    }

    protected String getDestination(Properties action) {
        // A missing DEST yields "ALERTS", which matches no case and is returned as it is.
        final String destination = Optional.ofNullable(
                action.getProperty("DEST")
        ).orElse("ALERTS");

        final String destinationName;
        switch (destination) {
            case "IOALOG":
                destinationName = JOB_LOG_DESTINATION;
                break;
            case "EM":
                destinationName = ALERTS_DESTINATION;
                break;
            case "CONSOLE":
                destinationName = CONSOLE_DESTINATION;
                break;
            default:
                destinationName = destination;
                break;
        }

        return destinationName;
    }
}
