/*
 * Day, hour and minute units, each exposed as a single character by toChar.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum TimeUnit {
    Day('D'), Hour('H'), Minute('M');

    private char name;

    TimeUnit(char name) {
        this.name = name;
    }

    public char toChar() {
        return name;
    }
}
