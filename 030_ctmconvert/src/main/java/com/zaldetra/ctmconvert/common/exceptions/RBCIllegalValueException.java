package com.zaldetra.ctmconvert.common.exceptions;

/**
 * An illegal value was specified which is syntactically correct.
 */
public class RBCIllegalValueException extends RBCException
{
	/**
	 * Subclass of RBCException, so handlers for that type also catch this one.
	 */
	private static final long serialVersionUID = 1L;

	/** Constructor without message */
	public RBCIllegalValueException()
	{
	}

	/** Constructor with message only */
	public RBCIllegalValueException(String message)
	{
		super(message);
	}
}
