/*
 * Unchecked error naming the value's runtime class, or null, and the class of the action that
 * rejected it.
 */
package com.zaldetra.ctmconvert.exception;

public class InvalidArgumentException  extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidArgumentException(Object action, Object value) {
		super("value of type " + (value == null ? "null" : value.getClass()) + " cannot be given to type " + action.getClass()) ;
	}

}
