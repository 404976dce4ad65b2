/*
 * Converts between the JSON strings for schedule months and enum constants. Jackson writes a
 * constant through value() and reads one through fromValue(), which looks the string up in a map
 * built once from values().
 */
package com.zaldetra.ctmconvert.generated.json.models.base;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Months of a schedule. The constant names are also the entity attribute names that select a month.
 */
public enum Month {

    JAN("JAN"),
    FEB("FEB"),
    MAR("MAR"),
    APR("APR"),
    MAY("MAY"),
    JUN("JUN"),
    JUL("JUL"),
    AUG("AUG"),
    SEP("SEP"),
    OCT("OCT"),
    NOV("NOV"),
    DEC("DEC"),
    NONE("NONE");
    private final String value;
    /**
     * Filled by the static block below with each constant's string as the key. The keys are exact
     * and case-sensitive, so "jan" is not found.
     */
    private final static Map<String, Month> CONSTANTS = new HashMap<String, Month>();

    static {
        for (Month c: values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private Month(String value) {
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
    public static Month fromValue(String value) {
        Month constant = CONSTANTS.get(value);
        if (constant == null) {
            // This branch is also taken for a null argument, since HashMap.get(null) finds no key
            // here. Jackson reports the exception as a failure to read the value.
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
