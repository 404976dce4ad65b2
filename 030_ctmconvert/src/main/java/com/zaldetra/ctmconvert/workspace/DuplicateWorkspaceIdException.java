/*
 * Checked exception type, so callers must declare or catch it.
 */
package com.zaldetra.ctmconvert.workspace;

public class DuplicateWorkspaceIdException extends Exception
{
	public DuplicateWorkspaceIdException(String string) 
	{
	}
}
