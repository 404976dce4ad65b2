package com.zaldetra.ctmconvert.common.draftwriter.json.adapter;

/**
 * Adjust-condition choices, each holding its one-letter source code.
 */
public enum AdjustEvent {
    Yes("Y"),
    No("N"),
    Bridge("B");

    public String value;

    AdjustEvent(String value){
        this.value = value;
    }
}
