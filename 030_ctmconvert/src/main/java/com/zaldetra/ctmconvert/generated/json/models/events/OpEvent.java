/*
 * Maps each operator to its literal JSON text, a bracket or a keyword, and maps text back to the
 * operator through a lookup table built once at class load.
 */
package com.zaldetra.ctmconvert.generated.json.models.events;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Operators that stand between the events of an event list.
 */
public enum OpEvent {

    OPEN_BRACKET("("),
    CLOSE_BRACKET(")"),
    OR("OR"),
    AND("AND");
    private final String value;
    private final static Map<String, OpEvent> CONSTANTS = new HashMap<String, OpEvent>();

    static {
        // The table is keyed by the JSON text, not the constant name, so "OR" and "(" resolve but
        // "OPEN_BRACKET" does not.
        for (OpEvent c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private OpEvent(String value) {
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
    public static OpEvent fromValue(String value) {
        // Lookup is exact and case-sensitive. Input such as "or", or null, finds nothing and
        // raises IllegalArgumentException carrying the rejected text, which fails the Jackson
        // read.
        OpEvent constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
