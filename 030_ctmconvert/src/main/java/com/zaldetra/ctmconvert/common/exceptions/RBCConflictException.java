/*
 * Marks an RBC conflict; with only the implicit constructor, it carries no message.
 */
package com.zaldetra.ctmconvert.common.exceptions;

/**
 * RBC conflict error.
 * 
 *
 */
public class RBCConflictException extends RBCException
{
	private static final long serialVersionUID = 1L;
}
