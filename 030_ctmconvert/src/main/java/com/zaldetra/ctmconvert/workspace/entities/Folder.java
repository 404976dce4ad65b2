/*
 * Defines the child list operations shared by BaseFolder and FolderXmlEntity, through which jobs
 * and sub folders are attached to a folder.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import java.util.List;

/**
 * A workspace entity that holds other entities (jobs and sub folders).
 */
public interface Folder extends IWorkspaceEntity {
	public List<IWorkspaceEntity> getChildren();

	public void addChild(IWorkspaceEntity child);

	public void removeChild(IWorkspaceEntity child);
}
