/*
 * Extends the shout builder with an execution-time condition. A When supplies key/value pairs that
 * addWhen copies into the builder; createJobExecTime returns a When that sets WHEN to EXECTIME and
 * TIME to a measure symbol, a zero-padded amount and an optional unit sign.
 */
package com.zaldetra.ctmconvert.shouts;

import java.util.HashMap;
import java.util.Map;

public class ShoutExecTimeBuilder extends ShoutBuilder {
    public ShoutExecTimeBuilder addWhen(When when) {
        // Each pair from the When goes through the inherited setProperty, one key at a time.
        when.build().forEach(this::setProperty);
        return this;
    }

    interface When {
        Map<String, String> build();
    }

    public enum Measure {
        GREATER_THAN,
        LESS_THAN,
        EXCEED_AVERAGE_TIME,
        LESS_THEN_AVERAGE_TIME;

        @Override
        public String toString() {
            String s;
            switch (this) {
                case GREATER_THAN:
                    s = ">";
                    break;
                case LESS_THAN:
                    s = "<";
                    break;
                case EXCEED_AVERAGE_TIME:
                    s = "+";
                    break;
                // Reached only for LESS_THEN_AVERAGE_TIME, which writes "-".
                default:
                    s = "-";
                    break;
            }
            return s;
        }
    }

    public enum Unit {
        PERCENT,
        MINUTE;

        @Override
        public String toString() {
            // MINUTE adds no suffix, so minutes are the unit implied by a bare number.
            return this == PERCENT ? "%" : "";
        }
    }

    public static When createJobExecTime(Measure time, int amount, Unit unit) {
        return () -> {
            HashMap<String, String> data = new HashMap<>();
            data.put("WHEN", "EXECTIME");
            // The amount is padded to three digits: GREATER_THAN, 5, PERCENT gives ">005%", and
            // LESS_THAN, 30, MINUTE gives "<030"; amounts of 1000 or more keep all their digits.
            data.put("TIME", String.format("%s%03d%s", time.toString(), amount, unit.toString()));
            return data;
        };

    }
}
