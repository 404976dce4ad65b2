/*
 * Base for Action types: four string fields start empty and subclass constructors overwrite them,
 * and the getters return them as stored.
 */
package com.zaldetra.ctmconvert.common.message;

public abstract class AbstractAction implements Action {

	protected String actionType;
	protected String actionJobName;
	protected String actionEntryName;
	protected String actionStatus;

	/**
	 * Any field a subclass leaves unset is returned as an empty string.
	 */
	public AbstractAction() {
		actionType = "";
		actionJobName = "";
		actionEntryName = "";
		actionStatus = "";
	}

	public String getActionType() {
		return actionType;
	}

	public String getActionJobName() {
		return actionJobName;
	}

	public String getActionEntryName() {
		return actionEntryName;
	}

	public String getActionStatus() {
		return actionStatus;
	}

}
