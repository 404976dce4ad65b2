/*
 * Marker interface over IWorkspaceEntity that declares no members of its own.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

public interface WorkspaceEntity extends IWorkspaceEntity {
	
	
	
}
