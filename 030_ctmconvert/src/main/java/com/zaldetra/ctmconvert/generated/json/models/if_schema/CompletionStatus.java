/*
 * Enumerates completion statuses, maps each to its exact JSON text for writing, and resolves text
 * back to a constant through a table built at class load.
 */
package com.zaldetra.ctmconvert.generated.json.models.if_schema;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum CompletionStatus {

    OK("OK"),
    NOTOK("NOTOK"),
    ANY("ANY"),
    /**
     * The JSON text differs in case from the constant name: EVEN writes "Even", and reading "EVEN"
     * or "even" fails.
     */
    EVEN("Even"),
    ODD("Odd");
    private final String value;
    private final static Map<String, CompletionStatus> CONSTANTS = new HashMap<String, CompletionStatus>();

    static {
        for (CompletionStatus c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private CompletionStatus(String value) {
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
    public static CompletionStatus fromValue(String value) {
        // Exact match on the JSON text; null or any other spelling raises IllegalArgumentException
        // carrying that value.
        CompletionStatus constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
