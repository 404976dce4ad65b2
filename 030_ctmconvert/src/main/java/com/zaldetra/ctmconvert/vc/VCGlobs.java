/*
 * Holds fixed text fragments for describing validation problems, such as an invalid character, a
 * field that is too long or too short, a position problem and a missing expression, plus an
 * underscore character constant.
 */
package com.zaldetra.ctmconvert.vc;

@SuppressWarnings("SpellCheckingInspection")
public class VCGlobs {


    public static final String INVALID_CHARACTER = "Invalid Character: ";

    public static final String FIELD_TOO_LONG = "Wrong field length - too long";

    public static final String FIELD_TOO_LONG_2 = "Max Limit is : ";

    public static final String FIELD_TOO_SHORT = "Wrong field length - too short - should be at least: ";

    public static final String FIELD_POSITION_PROBLEM = "Problem in position: ";

    public static final String EXPRESSION_DOES_NOT_FOUND = "Couldn't find validity expression for: ";

    public static final String NOT_MATCHED_ALL_TERMS = "Not matched all terms";

    public static final char UNDERSCORE = '_';

}
