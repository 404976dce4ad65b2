/*
 * Immutable record of the settings for capturing a value from output. toProperties writes each
 * component as text under an upper-case key, turns the counts into decimal strings, and adds the
 * "%%" prefix to the variable name, so "RC" becomes "%%RC".
 */
package com.zaldetra.ctmconvert.ondo;

import java.util.Properties;

public record Capture(String searchString, //
    int skipLines, //
    int skipColumns, //
    int countToTake, //
    String variable) { // without %%

    private static final String VAR_PREFIX = "%%";

    public Properties toProperties() {
        Properties capture = new Properties();
        capture.put("SEARCH_STRING", searchString);
        capture.put("SKIP_LINES", String.valueOf(skipLines));
        capture.put("SKIP_COLUMNS", String.valueOf(skipColumns));
        capture.put("COUNT_TO_TAKE", String.valueOf(countToTake));
        capture.put("VARIABLE", VAR_PREFIX + variable);
        return capture;
    }

}
