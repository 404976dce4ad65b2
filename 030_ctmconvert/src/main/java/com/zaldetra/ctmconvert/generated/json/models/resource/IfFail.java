/*
 * Two-value enum that Jackson writes and reads as the strings "Keep" and "Release"; Lock uses it
 * for its IfFail property.
 */
package com.zaldetra.ctmconvert.generated.json.models.resource;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

public enum IfFail {

    KEEP("Keep"),
    RELEASE("Release");
    private final String value;
    private final static Map<String, IfFail> CONSTANTS = new HashMap<String, IfFail>();

    static {
        for (IfFail c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private IfFail(String value) {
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
    public static IfFail fromValue(String value) {
        IfFail constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
