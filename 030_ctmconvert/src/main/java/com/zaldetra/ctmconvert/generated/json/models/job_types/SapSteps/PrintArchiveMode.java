/*
 * Limits print-or-archive modes to three constants, each serialized as its string value and parsed
 * back through fromValue. Any other JSON string makes deserialization fail.
 */
package com.zaldetra.ctmconvert.generated.json.models.job_types.SapSteps;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum PrintArchiveMode {

    PRINT("Print"),
    ARCHIVE("Archive"),
    PRINT_AND_ARCHIVE("PrintAndArchive");
    private final String value;
    private final static Map<String, PrintArchiveMode> CONSTANTS = new HashMap<String, PrintArchiveMode>();

    static {
        // The map is filled here rather than in the constructor, because the constants are built
        // before the CONSTANTS field is initialised.
        for (PrintArchiveMode c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private PrintArchiveMode(String value) {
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
    public static PrintArchiveMode fromValue(String value) {
        PrintArchiveMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
