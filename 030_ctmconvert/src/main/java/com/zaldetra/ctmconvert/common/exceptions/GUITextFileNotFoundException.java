package com.zaldetra.ctmconvert.common.exceptions;

import java.io.FileNotFoundException;

/**
 * The GUI text file could not be found.
 * 
 *
 */
public class GUITextFileNotFoundException extends FileNotFoundException
{
	private static final long serialVersionUID = 1L;

	/** Constructor */
	public GUITextFileNotFoundException()
	{
		// Carries no message, so getMessage() returns null.
		super();
	}
}
