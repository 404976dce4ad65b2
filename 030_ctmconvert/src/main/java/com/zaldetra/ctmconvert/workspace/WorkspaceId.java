package com.zaldetra.ctmconvert.workspace;

/**
 * An entity ID assigned to each of the workspace entities.
 *
 */
public class WorkspaceId 
{	
}
