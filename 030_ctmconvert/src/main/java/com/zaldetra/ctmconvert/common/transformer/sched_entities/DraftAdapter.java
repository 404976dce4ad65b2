/*
 * Single-method contract for turning a workspace entity into a scheduling entity, so a lambda can
 * supply it.
 */
package com.zaldetra.ctmconvert.common.transformer.sched_entities;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

@FunctionalInterface
public interface DraftAdapter {

    public SchedEntity getSchedEntity(WorkspaceEntity entity);
}
