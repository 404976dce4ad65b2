package com.zaldetra.ctmconvert.common.exceptions;

import java.io.FileNotFoundException;

/**
 * The help mapping file could not be found.
 * 
 *
 */
public class HelpMappingFileNotFoundException extends FileNotFoundException
{
	private static final long serialVersionUID = 1L;

	/** Constructor */
	public HelpMappingFileNotFoundException()
	{
		// Carries no message, so getMessage() returns null.
		super();
	}
}
