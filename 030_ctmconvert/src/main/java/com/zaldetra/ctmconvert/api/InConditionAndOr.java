/*
 * And/Or connector for in-conditions; toString gives the stored code "A" or "O".
 */
package com.zaldetra.ctmconvert.api;

public enum InConditionAndOr {

    And ("A"),
    Or ("O");

    private final String name;

    InConditionAndOr(String name) {
        this.name = name;
    }
    public String toString(){return this.name;}

}
