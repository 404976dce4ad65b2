/*
 * Unchecked error for a rules XML entry whose class name does not resolve to an existing type of
 * the stated element kind.
 */
package com.zaldetra.ctmconvert.exception;

public class RuleClassNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RuleClassNotFoundException(String elementType, String className) {
		super("Rules xml contains rule object that is not exist." +
				"There is no '" + elementType + "' of  type '" + className + "'");
	}

}
