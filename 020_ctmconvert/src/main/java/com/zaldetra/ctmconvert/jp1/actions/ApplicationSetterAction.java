/*
 * Sets a job's APPLICATION attribute from its group path in the DataObject, and falls back to
 * DEFAULT_APPLICATION when the unit has no direct group parent.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.jp1.globs.Jp1HierarchyUtils;

import java.util.Optional;

public class ApplicationSetterAction implements Action {
	private DataObject dataobject;

	public ApplicationSetterAction(DataObject dataobject) {
		this.dataobject = dataobject;
	}

	@Override
	public void act(int id, WorkspaceEntity entity) {
		String application = "DEFAULT_APPLICATION";
		Optional<Integer> firstGroupId = Jp1HierarchyUtils.getDirectGroupParent(id, dataobject);
		if (firstGroupId.isPresent()) {
			application = Jp1HierarchyUtils.getGroupPath(id, dataobject, true);
		}
		// Drops the last path segment, so a group path "A/B/C" becomes "A/B"; a value without '/',
		// including the default, is kept whole.
		application = removeLastGroupIfNeeded(application);
		entity.addAttribute("APPLICATION", application);
	}

	private String removeLastGroupIfNeeded(String application) {
		if (application.contains("/")) {
			application = application.substring(0, application.lastIndexOf('/'));
		}
		return application;
	}
}
