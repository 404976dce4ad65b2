/*
 * Start, end and target choices, each rendered by toString as a one-letter code.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum FromJob {
    Start("S"), End("E"), Target("T");
    private String name;

    FromJob(String name) {
        this.name = name;
    }

    @Override
    public String toString(){
        return name;
    }
}
