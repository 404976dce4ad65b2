/*
 * Holds one pattern row: the pattern, the script text, an occurrence count and an optional job
 * name and converted script. fromStringArray reads a positional string row into a record, and
 * getRecord writes pattern, script and count back into the same positions. The type, job type and
 * OS type accessors return null and isValid returns false.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.uc4.UC4Globals;

public class ScriptsPatternsRecord implements IRecord, IScriptRecord {

	/**
	 * These indexes are shared by fromStringArray and getRecord, so rows that are read and rows
	 * that are written use the same column positions.
	 */
	final static int SCRIPT_PATTERN_INDEX = 0;
	final static int SCRIPT_INDEX = 1;
	final static int NUMBER_OF_OCCURENCES_INDEX = 2;
	final static int JOB_NAME_INDEX = 3;
	/** The analysis sheet's column after the job type: a converted script filled in for the job. */
	final static int CONVERTED_SCRIPT_INDEX = 5;
	/**
	 * Only indexes 0 to 2 fit, so getRecord leaves out the job name and the converted script.
	 */
	private static final int RECORD_SIZE = 3;
	private final String pattern;
	private final int numberofOccurences;
	private final String script;
	/**
	 * Stays empty unless fromStringArray finds a value at its index.
	 */
	private String jobName = "";
	private String convertedScript = "";

	public ScriptsPatternsRecord(String pattern, String script, int occurrences) {
		this.pattern = pattern;
		this.script = script;
		numberofOccurences = occurrences;
	}

	public String getJobName() {
		return jobName;
	}

	public String getConvertedScript() {
		return convertedScript;
	}

	@Override
	public String getJobType() {

		return null;
	}

	@Override
	public UC4Globals.OS_TYPE getOsType() {

		return null;
	}

	@Override
	public String getScript() {

		return script;
	}

	@Override
	public boolean isValid() {

		return false;
	}

	@Override
	public UC4Globals.SCRIPT_TYPE getType() {

		return null;
	}

	@Override
	public int getNumberofOccurences() {

		return numberofOccurences;
	}

	@Override
	public String getPattern() {

		return pattern;
	}

	/**
	 * Each field is read only if the array is long enough, and missing ones keep their defaults.
	 * Index 4 is never read. The count is parsed only when GlobalFunctions.isNumber accepts it,
	 * otherwise it is 0. Example: {"P", "echo"} gives pattern P, script echo, count 0 and an empty
	 * job name.
	 */
	public static ScriptsPatternsRecord fromStringArray(String[] paramters) {
		String script = "";
		int occurences = 0;
		String pattern = "";
		if (paramters.length > SCRIPT_INDEX) {
			script = paramters[SCRIPT_INDEX];
		}

		if (paramters.length > NUMBER_OF_OCCURENCES_INDEX) {
			String numberOfOccurences = paramters[NUMBER_OF_OCCURENCES_INDEX];
			if (GlobalFunctions.isNumber(numberOfOccurences)) {
				occurences = Integer.parseInt(numberOfOccurences);
			}
		}

		if (paramters.length > SCRIPT_PATTERN_INDEX) {
			pattern = paramters[SCRIPT_PATTERN_INDEX];
		}
		ScriptsPatternsRecord record = new ScriptsPatternsRecord(pattern, script, occurences);
		if (paramters.length > JOB_NAME_INDEX) {
			record.jobName = paramters[JOB_NAME_INDEX];
		}
		if (paramters.length > CONVERTED_SCRIPT_INDEX) {
			record.convertedScript = paramters[CONVERTED_SCRIPT_INDEX];
		}
		return record;
	}

	@Override
	public String[] getRecord() {
		String[] record = new String[RECORD_SIZE];
		record[SCRIPT_INDEX] = getScript();
		// A zero count is written as an empty string. A record read with a missing or rejected
		// count therefore writes back "" rather than "0".
		record[NUMBER_OF_OCCURENCES_INDEX] = (getNumberofOccurences() != 0) ? Integer.toString(getNumberofOccurences()) : "";
		record[SCRIPT_PATTERN_INDEX] = getPattern();
		return record;
	}
}
