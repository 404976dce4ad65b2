/*
 * Unchecked error carrying only a caller-supplied message about an unexpected return type.
 */
package com.zaldetra.ctmconvert.exception;

public class UnexpectedReturnTypeException extends RuntimeException 
{
	private static final long serialVersionUID = -2707658278816535386L;
	
	public UnexpectedReturnTypeException(String message)
	{
		super(message);
	}
}
