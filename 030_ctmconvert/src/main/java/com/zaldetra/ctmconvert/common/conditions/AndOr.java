/*
 * AND/OR connector for in-conditions; toString returns the constant's name.
 */
package com.zaldetra.ctmconvert.common.conditions;

public enum AndOr {
    AND, OR;


    public String toString() {
        return (this == AND ? "AND" : "OR");
    }
}
