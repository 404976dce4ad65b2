/*
 * Composite ActionHandler that runs each added handler, in the order they were added, on the same
 * job and script.
 */
package com.zaldetra.ctmconvert.uc4.scripts.actions;

import com.zaldetra.ctmconvert.uc4.IUC4Job;

import java.util.ArrayList;
import java.util.List;

public class MultiActionsHandler implements ActionHandler{

	private List<ActionHandler> actionsList  = new ArrayList<>();
	
	public void addAction( ActionHandler actionHandler) {
		actionsList.add(actionHandler);
	}
	/**
	 * Returns the live list, so changes made by the caller affect later convert calls.
	 */
	public List<ActionHandler> getActionsList(){
		return actionsList;
	}
	
	@Override
	public boolean convert(IUC4Job uc4Job, String preScript, String scriptFormat) {
		// Results of the inner handlers are ignored, and convert returns true even if one of them
		// returns false.
		for (ActionHandler action : actionsList) {
			action.convert(uc4Job, preScript, scriptFormat);
		}
		return true;
	}
}
