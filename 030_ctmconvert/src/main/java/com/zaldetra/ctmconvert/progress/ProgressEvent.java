/*
 * Carries one progress notification from a Progressable to its listeners: a kind, a run status, a
 * text value and the sender's ID.
 */
package com.zaldetra.ctmconvert.progress;

import java.util.EventObject;

import com.zaldetra.ctmconvert.progress.Progressable.ProgressStatus;

public class ProgressEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static enum ProgressType {
		PROGRESS_MAX, PROGRESS, PROGRESS_STATUS, PROGRESS_STEP, PROGRESS_UNIT
	};

	Object source;
	ProgressType type;
	Progressable.ProgressStatus status;
	String value;
	String ID;

	/**
	 * For non-status events; the status is fixed to RUNNING and the ID is left empty.
	 */
	public ProgressEvent(Object source, ProgressType type, String value) {
		super(source);
		this.type = type;
		this.status = ProgressStatus.RUNNING;
		this.value = value;
		ID = "";
	}

	/**
	 * For status-change events: the type is always PROGRESS_STATUS and the value stays null.
	 */
	public ProgressEvent(Object source, ProgressStatus status, String ID) {
		super(source);
		this.type = ProgressType.PROGRESS_STATUS;
		this.status = status;
		this.ID = ID;
	}

	/**
	 * Used by Progressable for step, max, current and unit updates, tagging each with the sender's
	 * getID().
	 */
	public ProgressEvent(Object source, ProgressType type, String value, String ID) {
		super(source);
		this.type = type;
		this.status = ProgressStatus.RUNNING;
		this.value = value;
		this.ID = ID;
	}

	public ProgressType getType() {
		return type;
	}

	public ProgressStatus getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

}
