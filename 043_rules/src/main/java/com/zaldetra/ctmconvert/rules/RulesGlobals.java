/*
 * String keys for configuration attributes, with "1" and "0" as the text forms of TRUE and FALSE.
 */
package com.zaldetra.ctmconvert.rules;

public class RulesGlobals {
    public static final String CONFIGURATION_NAME = "NAME";
    public static final String VENDOR = "VENDOR";
    public static final String CREATION_DATE = "CREATION_DATE";
    public static final String DESCRIPTION = "DESCRIPTION";
    public static final String MODIFIED_DATE = "MODIFIED_DATE";
    public static final String WRITABLE = "WRITABLE";
    public static final String TRUE = "1";
    public static final String FALSE = "0";

}
