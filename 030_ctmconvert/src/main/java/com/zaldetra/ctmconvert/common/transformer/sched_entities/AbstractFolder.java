/*
 * Base for folder scheduling entities whose children are read from the wrapped workspace Folder
 * each time they are asked for.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFolder extends WorkspaceSchedEntity {
	public AbstractFolder(Folder folder, SchedEntity.TYPE type) {
		super(folder, type);
	}
	
	/**
	 * Builds a new list on each call by mapping every child workspace entity to its own
	 * SchedEntity; the cast holds because the constructor accepts only a Folder.
	 */
	@Override
	public List<SchedEntity> getChildren() {
		List<SchedEntity> ret = new ArrayList<>();
		((Folder)entity).getChildren().stream().map(WorkspaceEntity::getSchedEntity).forEach(ret::add);
		return ret;
	}
}
