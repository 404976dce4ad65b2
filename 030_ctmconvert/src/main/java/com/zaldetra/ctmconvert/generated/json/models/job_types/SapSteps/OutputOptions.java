/*
 * Fixes the three accepted output choices, each tied to the exact string used in JSON. Jackson
 * writes a constant as that string through value() and reads it back through fromValue, which
 * looks it up in a map built once when the enum loads.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum OutputOptions {

    DO_NOT_COPY("DoNotCopy"),
    COPY_TO_OUTPUT("CopyToOutput"),
    COPY_TO_FILE("CopyToFile");
    private final String value;
    private final static Map<String, OutputOptions> CONSTANTS = new HashMap<String, OutputOptions>();

    static {
        for (OutputOptions c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private OutputOptions(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    @JsonValue
    public String value() {
        return this.value;
    }

    @JsonCreator
    public static OutputOptions fromValue(String value) {
        // Matching is exact and case-sensitive; an unknown or null input throws
        // IllegalArgumentException.
        OutputOptions constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
