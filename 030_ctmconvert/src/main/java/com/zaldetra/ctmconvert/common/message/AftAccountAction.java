/*
 * Action of fixed type "AFTACC" and status "0"; only the job and entry names come from the caller.
 */
package com.zaldetra.ctmconvert.common.message;

public class AftAccountAction extends AbstractAction {

	public AftAccountAction(String actionJobName, String actionEntryName) {
		super();
		this.actionType = "AFTACC";
		this.actionJobName = actionJobName;
		this.actionEntryName = actionEntryName;
		this.actionStatus = "0";
	}

}
