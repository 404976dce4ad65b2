/*
 * Maps each start condition to the one-letter code setStartCondition writes to SUBMIT_ASAP.
 */
package com.zaldetra.ctmconvert.sap;

public enum StartCondition {
    ASAP,
    IMMEDIATE,
    AFTER_EVENT;

    public String toXmlValue() {
        return switch (this) {
            case ASAP -> "X";
            case IMMEDIATE -> "N";
            case AFTER_EVENT -> "E";
        };
    }
}
