/*
 * Adds a child list to the XML-backed entity, with the same rules as BaseFolder: null or duplicate
 * children are ignored, and each added child gets this folder as its parent. The children are held
 * only in this list, and getXmlDom does not write them.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder kept as XML: a BaseXmlEntity that holds jobs and sub folders.
 */
public class FolderXmlEntity extends BaseXmlEntity implements Folder {
	private final List<IWorkspaceEntity> children = new ArrayList<>();

	public FolderXmlEntity(WorkspaceId id, String name, String tagName) {
		super(id, name, tagName);
	}

	@Override
	public List<IWorkspaceEntity> getChildren() {
		return children;
	}

	@Override
	public void addChild(IWorkspaceEntity child) {
		if (child != null && !children.contains(child)) {
			children.add(child);
			child.setParent(this);
		}
	}

	@Override
	public void removeChild(IWorkspaceEntity child) {
		children.remove(child);
	}
}
