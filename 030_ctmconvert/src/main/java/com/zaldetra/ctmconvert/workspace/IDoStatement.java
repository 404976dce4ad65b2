/*
 * Workspace entity that exposes its data as a list of Properties.
 */
package com.zaldetra.ctmconvert.workspace;

import java.util.List;
import java.util.Properties;

public interface IDoStatement extends IWorkspaceEntity
{
	
	public List<Properties> getListOfProperties();
	
	
}
