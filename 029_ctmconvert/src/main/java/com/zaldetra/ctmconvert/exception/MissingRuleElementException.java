/*
 * Unchecked error with a fixed message about a missing rule element.
 */
package com.zaldetra.ctmconvert.exception;

public class MissingRuleElementException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public MissingRuleElementException() {
		super("Create Self conversion bulider rule failed due to missing rule element");
	}
}
