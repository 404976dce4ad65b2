package com.zaldetra.ctmconvert.common.draftwriter.json.adapter.actions;

import java.util.Optional;
import java.util.Properties;

public class DestinationFactory {

    public static final String ALERTS_DESTINATION = "Alerts";
    public static final String JOB_LOG_DESTINATION = "JobLog";
    public static final String CONSOLE_DESTINATION = "Console";

    protected String getDestination(Properties action) {
        // A missing DEST becomes "ALERTS". That matches no case below, so it is returned as is,
        // not as "Alerts".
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
                // Unrecognized destinations pass through unchanged: "USER1" stays "USER1".
                destinationName = destination;
                break;
        }

        return destinationName;
    }
}
