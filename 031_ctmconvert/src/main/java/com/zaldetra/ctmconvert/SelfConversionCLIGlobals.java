/*
 * Holds the flag names, the default target version and the help text that RunConversionCli prints
 * after invalid or missing arguments.
 */
package com.zaldetra.ctmconvert;

public class SelfConversionCLIGlobals {

    public static final String CLI_PARAMETER_RESULT = "-convResultFile";
    public static final String CLI_PARAMETER_VERSION = "-targetCtmVersion";
    /**
     * This is used when -targetCtmVersion is omitted or when parseArgs resets the fields.
     */
    public static final String CLI_PARAMETER_VERSION_DEFAULT = "18";
    public static final String CLI_PARAMETER_RULES = "-convRules";
    public static final String CLI_PARAMETER_INPUT = "-inputData";

    public static final String DESCRIPTION =
            "\n\nThe SelfConverionCLI utility gets input data that you want to convert to Control-M and\n"
                    + "\ta Conversion Rules json file, which is created using the Self Conversion GUI\n"
                    + "\tand It returns the Control-M definitions data result in an XML format";


    /**
     * The text is built from the flag constants, so renaming a flag also updates the help text.
     * The version flag is shown in brackets because it is optional.
     */
    public static final String CLI_USAGE = "\n\nUsage: SelfConversionCLI\n"
            + "\t" + CLI_PARAMETER_INPUT + " < input file in XML format>\n"
            + "\t" + CLI_PARAMETER_RULES + " <conversion rules json file>\n"
            + "\t" + CLI_PARAMETER_RESULT + " <conversion result file name>\n"
            + "\t" + "[" + CLI_PARAMETER_VERSION + " <optional" + ", The Control-M version you want to convert to," + " default: same as Self Conversion GUI default>" + " ]\n";
}
