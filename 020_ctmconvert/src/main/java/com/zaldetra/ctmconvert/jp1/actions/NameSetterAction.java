/*
 * Copies the first UNIT_NAME attribute of a unit into the job's JOBNAME; later ones are ignored,
 * and a unit without one leaves JOBNAME unset.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;

public class NameSetterAction implements Action {
	private final DataObject dataObject;

	public NameSetterAction(DataObject dataObject) {
		this.dataObject = dataObject;
	}

	@Override
	public void act(int id, WorkspaceEntity job) {
		for (Pair<String, String> pair : dataObject.getAttributes(id)) {
			if (pair.getKey().equals("UNIT_NAME")) {
				job.addAttribute("JOBNAME", pair.getValue());
				return;
			}
		}
	}
}
