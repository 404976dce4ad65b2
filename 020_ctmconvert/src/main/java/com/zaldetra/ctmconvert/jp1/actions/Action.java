/*
 * Contract for steps that fill a workspace entity from the unit with the given id.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

public interface Action {
	void act(int id, WorkspaceEntity job);
}
