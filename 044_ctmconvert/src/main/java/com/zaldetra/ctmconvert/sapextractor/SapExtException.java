/*
 * Checked exception with a message only; ConvSapExt uses it to wrap extractor failures.
 */
package com.zaldetra.ctmconvert.sapextractor;

public class SapExtException extends Exception 
{
	public SapExtException(String message) 
	{
		super(message);
	}
}
