/*
 * Builds a classifier for the reference, which throws if its ID is not in VARMST, and returns the
 * matching Variable implementation. Invalid or unsupported references become UnsupportedVariable.
 */
package com.zaldetra.ctmconvert.tidal.variables;

public class VariableFactory {
	public static Variable makeVariable(String variableReference, VariableNamer variableNamer) {
		VariableClassifier variableClassifier = new VariableClassifier(variableReference);
		Variable variable;
		if (variableClassifier.isValidVariable() && variableClassifier.isSupportedVariable()) {
			variable = createValidVariable(variableClassifier, variableNamer);
		} else {
			variable = new UnsupportedVariable(variableClassifier, variableNamer);
		}
		return variable;
	}

	private static Variable createValidVariable(VariableClassifier variableClassifier, VariableNamer variableNamer) {
		Variable variable;
		// The system check comes first, so a reference that passes both checks becomes a
		// SystemVariable.
		if (variableClassifier.isSupportedSystemVariable()) {
			variable = new SystemVariable(variableClassifier, variableNamer);
		} else if (variableClassifier.isSupportedDateVariable()) {
			variable = new DateVariable(variableClassifier, variableNamer);
		} else {
			variable = new UnsupportedVariable(variableClassifier, variableNamer);
		}
		return variable;
	}
}
