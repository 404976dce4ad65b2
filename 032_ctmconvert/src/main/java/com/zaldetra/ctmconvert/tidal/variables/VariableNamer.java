/*
 * Produces autoedit names through a Validator and remembers which original each name came from, so
 * that different originals that validate to the same name get distinct names.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import java.util.HashMap;
import java.util.Map;

public class VariableNamer {
	private Map<String, String> variableNameToOriginalVariableName = new HashMap<String, String>();

	public interface Validator {
		String validate(String text);
	}

	public String getNameFor(String originalName, Validator validator, String uniqueNumber) {
		String uniqueName = validator.validate(originalName);
		// Repeating an original reuses its name. If a Validator turned "%%A.B" and then "%%A-B"
		// into "%%A_B", the second, given number 7, is rebuilt as "%%_7_A-B" and validated again.
		if (shouldAddUniqueID(originalName, uniqueName)) {
			uniqueName = validator.validate(addUniqueIdToName(originalName, uniqueNumber));
		}
		variableNameToOriginalVariableName.put(uniqueName, originalName);
		return uniqueName;
	}

	private boolean shouldAddUniqueID(String originalName, String uniqueName) {
		return variableNameToOriginalVariableName.containsKey(uniqueName) 
			&& !variableNameToOriginalVariableName.get(uniqueName).equals(originalName);
	}

	private String addUniqueIdToName(String name, String uniqueNumber) {
		return "%%_" + uniqueNumber + "_" + name.substring(2);
	}
}
