/*
 * Unchecked error whose message puts the title, then the input script, then optionally the cause's
 * message, with the cause also kept.
 */
package com.zaldetra.ctmconvert.exception;

public class ScriptRuleException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ScriptRuleException(String errorTitle, Exception e, String inputScript) {
		super(errorTitle + "\n" + inputScript + "\n\n" + e.getMessage(), e);
	}

	public ScriptRuleException(String errorTitle, String inputScript) {
		super(errorTitle + "\n" + inputScript);
	}
}
