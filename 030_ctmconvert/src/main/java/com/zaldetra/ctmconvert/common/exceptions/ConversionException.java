package com.zaldetra.ctmconvert.common.exceptions;

/**
 * Checked error raised during conversion.
 *
 */
public class ConversionException extends Exception
{
	/**
	 * Fixed serial id; keep it unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = -5877242614847431410L;

	/** Constructor */
	public ConversionException(String message)
	{
		super(message);
	}
}
