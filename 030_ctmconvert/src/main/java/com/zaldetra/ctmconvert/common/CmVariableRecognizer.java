/*
 * Tells whether a variable's NAME property carries the prefix configured for one job type.
 */
package com.zaldetra.ctmconvert.common;

import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmVariableRecognizer {
	/**
	 * The lazy group 2 takes the text up to the first dash after %%: "%%SAP-JOB-ID" gives SAP;
	 * find() lets %% sit anywhere in the name.
	 */
	private static final Pattern cmVarPattern = Pattern.compile("(%%)(.+?)-(.*)");
	private final String prefix;

	public CmVariableRecognizer(Map<String, String> cmVarsPrefixes, String jobType) {
		// An unmapped job type yields an empty prefix, which never matches because group 2 needs
		// at least one character.
		this.prefix = cmVarsPrefixes.getOrDefault(jobType, "");
	}

	public boolean isCmVariable(Properties variable) {

		String variableName = variable.getProperty("NAME");
		Matcher matcher = cmVarPattern.matcher(variableName);
		if (matcher.find()) {
			String varPrefix = matcher.group(2); //second group of the matcher results
			return varPrefix.equals(this.prefix);
		}
		return false;
	}
}
