/*
 * Unchecked error carrying only a caller-supplied message about an unsupported entity.
 */
package com.zaldetra.ctmconvert.exception;

public class UnsupportedEntityException extends RuntimeException 
{
	private static final long serialVersionUID = 9128261028732462201L;

	public UnsupportedEntityException(String message){
		super(message);
	}
}
