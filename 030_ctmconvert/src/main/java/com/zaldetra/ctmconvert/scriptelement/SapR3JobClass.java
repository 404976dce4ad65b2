/*
 * Job class by priority; toString gives letters that run opposite to priority, A for high and C
 * for low.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum SapR3JobClass {
    LowPriority("C"), MediumPriority("B"), HighPriority("A");

    private final String name;

    SapR3JobClass(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }


}
