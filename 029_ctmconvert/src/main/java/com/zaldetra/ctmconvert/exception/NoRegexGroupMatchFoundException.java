/*
 * Unchecked error naming a regex pattern and the string in which no matching group was found.
 */
package com.zaldetra.ctmconvert.exception;

public class NoRegexGroupMatchFoundException extends RuntimeException{

	private static final long serialVersionUID = 0L;

	public NoRegexGroupMatchFoundException(String regexPattern, String stringValue) {
		super("Failed to find regex group pattern '" + regexPattern + "' in string '" + stringValue);
	}
}
