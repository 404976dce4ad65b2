/*
 * Keeps a folder's child entities in insertion order and links each added child back to the folder
 * through setParent, so the tree can be walked in both directions. The folder's type depends only
 * on whether it has a parent: a root folder reports SMART_TABLE and a nested one SUB_TABLE.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.AbstractOrderableEntity;
import com.zaldetra.ctmconvert.workspace.IWorkspaceEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;
import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the draft model: an orderable entity that holds jobs and sub folders in insertion order.
 * A folder without a parent is a smart folder, one inside another folder a sub folder.
 */
public class BaseFolder extends AbstractOrderableEntity implements Folder {
	private final List<IWorkspaceEntity> children = new ArrayList<>();

	public BaseFolder() {
		this(new WorkspaceId());
	}

	public BaseFolder(WorkspaceId id) {
		super(id);
	}

	public BaseFolder(WorkspaceId id, String name) {
		this(id);
		setName(name);
	}

	@Override
	public List<IWorkspaceEntity> getChildren() {
		return children;
	}

	@Override
	public void addChild(IWorkspaceEntity child) {
		// Null and already present children are skipped, so adding the same child twice keeps one
		// entry and one parent link.
		if (child != null && !children.contains(child)) {
			children.add(child);
			// links the child back to this folder (setParent ignores an equal parent)
			child.setParent(this);
		}
	}

	@Override
	public void removeChild(IWorkspaceEntity child) {
		// Only drops the child from the list; the child's parent link is left as it is.
		children.remove(child);
	}

	public String getAttribute(String attributeName) {
		return getAttributes().get(attributeName);
	}

	@Override
	public SchedEntity.TYPE getType() {
		return getParent().isPresent() ? SchedEntity.TYPE.SUB_TABLE : SchedEntity.TYPE.SMART_TABLE;
	}

	@Override
	public String toString() {
		return "Folder [" + getName() + ", children=" + children.size() + "]";
	}
}
