/*
 * Unchecked exception reporting that a given string failed to match a pattern, quoting both the
 * string and the pattern in its message.
 */
package com.zaldetra.ctmconvert.exception;

public class StringDoesNotMatchPatternException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public StringDoesNotMatchPatternException(String value, String pattern) {
		super("String '" + value + "' does not match pattern: " + pattern);
	}
}
