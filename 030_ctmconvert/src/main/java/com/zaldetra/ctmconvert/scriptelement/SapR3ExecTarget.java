/*
 * Execution target, server or group, which toString renders as S or G.
 */
package com.zaldetra.ctmconvert.scriptelement;

public enum SapR3ExecTarget {

    Server("S"), Group("G");
    private String name;

    SapR3ExecTarget(String name) {
        this.name = name;
    }

    @Override
    public String toString(){
        return name;
    }
}
