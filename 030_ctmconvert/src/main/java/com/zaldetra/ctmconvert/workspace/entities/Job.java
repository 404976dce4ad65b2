/*
 * Marker type for workspace entities that are jobs; it declares no members.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;

public interface Job extends IWorkspaceEntity {
	
	
	
}
