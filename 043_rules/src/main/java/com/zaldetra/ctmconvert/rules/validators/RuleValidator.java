/*
 * Base for validators, holding a currentVersion that setVersion replaces and subclasses may read
 * during isValid.
 */
package com.zaldetra.ctmconvert.rules.validators;

public abstract class RuleValidator {
	protected String currentVersion;

	public abstract boolean isValid(Object data);
	public abstract String getErrorMessage(Object data);

	public void setVersion(String version) {
		this.currentVersion = version;
	}
}
