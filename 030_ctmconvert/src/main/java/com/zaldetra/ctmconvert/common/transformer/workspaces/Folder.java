/*
 * Entity that can parent others; the owning workspace records the links.
 */
package com.zaldetra.ctmconvert.common.transformer.workspaces;

import java.util.ArrayList;
import java.util.List;

public class Folder extends WorkspaceEntity {
	
	public Folder(Workspace workSpace, String name, int controlMEntityCounter) {
		super(workSpace, name, controlMEntityCounter);
	}

	@Override
	public String type() {
		return TYPE_FOLDER;
	}

	public List<WorkspaceEntity> getChildren() {
		// Copies the workspace's list, so editing the result changes no link.
		return  new ArrayList<>(workSpace.getChildrenOf(this));
	}
	
}
