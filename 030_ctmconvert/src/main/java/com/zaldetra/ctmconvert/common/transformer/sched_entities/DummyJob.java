/*
 * Job-typed scheduling entity wrapping a workspace entity, with all behaviour inherited unchanged.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

public class DummyJob extends WorkspaceSchedEntity {
	public DummyJob(WorkspaceEntity entity) {
		super(entity, TYPE.JOB);
	}
}
