/*
 * Restricts print choices to three constants that Jackson writes and reads as their string values,
 * through value() and a lookup in a map filled at class load. A string outside the set throws
 * IllegalArgumentException.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PrintOptions {

    PRINT("Print"),
    DO_NOT_PRINT("DoNotPrint"),
    DEFAULT_SETTING("DefaultSetting");
    private final String value;
    private final static Map<String, PrintOptions> CONSTANTS = new HashMap<String, PrintOptions>();

    static {
        for (PrintOptions c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private PrintOptions(String value) {
        this.value = value;
    }

    /**
     * Returns the JSON string, not the constant name, so DEFAULT_SETTING prints as DefaultSetting.
     */
    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static PrintOptions fromValue(String value) {
        PrintOptions constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
