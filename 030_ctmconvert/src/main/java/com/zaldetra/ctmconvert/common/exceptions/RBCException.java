package com.zaldetra.ctmconvert.common.exceptions;

/**
 * We have a RBC error.
 * 
 *
 */
public class RBCException extends Exception
{
	/**
	 * Superclass of the conflict and illegal-value exceptions; catching it catches both.
	 */
	private static final long serialVersionUID = 1L;

	/** Constructor without message */
	public RBCException()
	{
	}

	/** Constructor with message only */
	public RBCException(String message)
	{
		super(message);
	}
}
