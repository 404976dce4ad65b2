/*
 * Maps a fixed set of system variable names, matched without regard to case, to the autoedit
 * expressions that replace them. A static block fills one lookup map and two sets that mark date
 * names and time names. When autoedits are built, the expression goes into %%RESULT, and date or
 * time format autoedits from the classifier's FormatHelper are added. The replacement value comes
 * from the same helper.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class SystemVariable extends AbstractVariable {
	SystemVariable(VariableClassifier variableClassifier, VariableNamer variableNamer) {
		super(variableClassifier, variableNamer);
	}

	/**
	 * Case-insensitive ordering lets "sysdate" or "SYSDATE" find the "SysDate" entry.
	 */
	private final static Map<String, String> tidalToCtmVariableMap = new TreeMap<String, String>(
	    String.CASE_INSENSITIVE_ORDER);
	private final static Set<String> dateVariables = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	private final static Set<String> timeVariables = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	static {
		// Runs after the field initializers above, which come first in the source, so the
		// collections already exist when they are filled.
		addDateVariables();
		addTimeVariables();
		addJobVariables();
	}

	private static void addDateVariables() {
		addDateVariable("SysDate", "%%$DATE");
		addDateVariable("ProdDate", "%%$DATE");
		addDateVariable("JobDate","%%$ODATE");
	}

	private static void addDateVariable(String tidalVariableName, String replacementAutoedit) {
		tidalToCtmVariableMap.put(tidalVariableName, replacementAutoedit);
		dateVariables.add(tidalVariableName);
	}

	private static void addTimeVariables() {
		addTimeVariable("SysTime", "%%TIME");
		addTimeVariable("JobStart", "%%TIME");
	}

	private static void addTimeVariable(String tidalVariableName, String replacementAutoedit) {
		tidalToCtmVariableMap.put(tidalVariableName, replacementAutoedit);
		timeVariables.add(tidalVariableName);
	}

	private static void addJobVariables() {
		tidalToCtmVariableMap.put("JobID", "%%ORDERID_%%RUNCOUNT");
	}

	/**
	 * Returns a new array on each call, in case-insensitive order: JobDate, JobID, JobStart,
	 * ProdDate, SysDate, SysTime.
	 */
	public static String[] getSupportedSystemVariables() {
		return tidalToCtmVariableMap.keySet().toArray(new String[0]);
	}

	@Override
	protected void createAssistingAutoedits() {
		FormatHelper formatHelper = variableClassifier.getFormatHelper();
		// VariableFactory builds this class only after the name matched one of these keys, so on
		// that path the lookup finds a value.
		String systemAutoeditValue = tidalToCtmVariableMap.get(variableDetails.getName());
		if (systemAutoeditValue == null) {
			ConversionLogger.getLogger().warning(
			    "We should never have got here [SystemVariable.createAssistingAutoedits()]");
			systemAutoeditValue = "";
		}
		autoedits.put("%%RESULT", systemAutoeditValue);
		// JobID is in neither set, so it gets only %%RESULT.
		if (containsTimeVariable()) {
			addTimeFormatAutoedits(formatHelper);
		} else if (containsDateVariables()) {
			addDateFormatAutoedits(formatHelper);
		}
		setReplacementAutoeditValue(formatHelper.getResultDateTimeFormat());
	}

	private boolean containsTimeVariable() {
		return timeVariables.contains(variableDetails.getName());
	}

	private void addTimeFormatAutoedits(FormatHelper formatHelper) {
		autoedits.putAll(formatHelper.createTimeFormatAutoedits());
	}

	private boolean containsDateVariables() {
		return dateVariables.contains(variableDetails.getName());
	}

	private void addDateFormatAutoedits(FormatHelper formatHelper) {
		autoedits.putAll(formatHelper.createDateFormatAutoedits());
	}

	@Override
	public String getReplacementAutoeditName() {
		return replacementAutoeditName;
	}

	@Override
	public void setReplacementAutoeditName(String name) {
		replacementAutoeditName = name;
	}
}
