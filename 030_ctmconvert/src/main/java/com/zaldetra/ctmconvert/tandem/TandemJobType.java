/*
 * Tandem job types, each with its text form, and a lookup from that text back to the constant.
 */
package com.zaldetra.ctmconvert.tandem;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum TandemJobType {
    TACL("TACL"),
    PGM("PGM");

    private String name;

    TandemJobType(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }

    private static final Map<String, TandemJobType> ENUM_MAP;

    static {
        Map<String, TandemJobType> map = new ConcurrentHashMap<>();
        for (TandemJobType instance : TandemJobType.values()) {
            // Keys are the toString text, so get("TACL") finds TACL, while a constant name with
            // different text would not be found.
            map.put(instance.toString(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * An unknown name returns null; a null name throws NullPointerException because the backing
     * map is a ConcurrentHashMap.
     */
    public static TandemJobType get(String name) {
        return ENUM_MAP.get(name);
    }
}
