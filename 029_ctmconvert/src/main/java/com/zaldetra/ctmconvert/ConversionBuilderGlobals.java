/*
 * Message texts shown when conversion input or script rules fail.
 */
package com.zaldetra.ctmconvert;

public class ConversionBuilderGlobals {
	/**
	 * Takes one file name, as Context formats it; %S upper-cases the argument, so in.xml appears
	 * as IN.XML.
	 */
	public static final String INVALID_INPUT_FORMAT="Input data XML file %S contains an invalid XML structure." +
		"  \r\nPlease fix the file and reload the input data files." ;
	public static final String  RUN_TIME_EXECPTION= "Runtime Exception  -> Please contact Acme Support and add the Exception log resides under <Conversion Home>\\logs directory.\n"; 

	public static final String SCRIPT_RULE_SYNTAX_ERROR = "Error in Script Rule syntax, please fix the relevant script syntax.";
	
	public static final String SCRIPT_RULE_RUNTIME_ERROR = "Runtime error in Script Rule , please fix the relevant script rule logic."; 
}
