/*
 * Picks JSON or XML as the format, with isJson checking for JSON.
 */
package com.zaldetra.ctmconvert.services;

public enum DraftFormatRule {
    JSON,
    XML;

    public boolean isJson() {
        return this == DraftFormatRule.JSON;
    }
}
