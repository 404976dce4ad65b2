/*
 * Models a job identified by a WorkspaceId, and a fresh id is made when none is given. Its type is
 * always JOB whatever its attributes hold, and getAttribute is a single lookup in the map returned
 * by getAttributes.
 */
package com.zaldetra.ctmconvert.workspace.entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.workspace.AbstractOrderableEntity;
import com.zaldetra.ctmconvert.workspace.WorkspaceId;

/**
 * A job of the draft model: an orderable entity with attributes, conditions, resources, ON statements and RBCs.
 */
public class BaseJob extends AbstractOrderableEntity implements Job {

	public BaseJob() {
		this(new WorkspaceId());
	}

	public BaseJob(WorkspaceId id) {
		super(id);
	}

	public BaseJob(String name, WorkspaceId id) {
		this(id);
		setName(name);
	}

	public String getAttribute(String attributeName) {
		return getAttributes().get(attributeName);
	}

	@Override
	public SchedEntity.TYPE getType() {
		return SchedEntity.TYPE.JOB;
	}

	@Override
	public String toString() {
		return "Job [" + getName() + "]";
	}
}
