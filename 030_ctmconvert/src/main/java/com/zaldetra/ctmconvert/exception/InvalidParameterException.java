/*
 * Unchecked exception whose message names the parameter that received a bad value and lists the
 * values it accepts.
 */
package com.zaldetra.ctmconvert.exception;

public class InvalidParameterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidParameterException(String invalidFor, String possibleValues) {
		super("Invalid parameter value for " + invalidFor + ", possiable values: " + possibleValues);
	}
}
