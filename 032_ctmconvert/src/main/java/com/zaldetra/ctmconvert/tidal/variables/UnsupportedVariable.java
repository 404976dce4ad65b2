/*
 * Stands in for a reference that can't be converted. It reports unsupported and uses a fixed
 * placeholder as its replacement value.
 */
package com.zaldetra.ctmconvert.tidal.variables;

public class UnsupportedVariable extends AbstractVariable {
	UnsupportedVariable(VariableClassifier variableClassifier, VariableNamer variableNamer) {
		super(variableClassifier, variableNamer);
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	protected void createAssistingAutoedits() {
		setReplacementAutoeditValue("UNSUPPORTED_VARIABLE_REFERENCE");
	}

	@Override
	public String getReplacementAutoeditName() {
		return replacementAutoeditName;
	}

	@Override
	public void setReplacementAutoeditName(String name) {
		replacementAutoeditName = name;
	}
	
	@Override
	protected String concatenateIdTo(String autoeditValue) {
		return autoeditValue;
	}
}
