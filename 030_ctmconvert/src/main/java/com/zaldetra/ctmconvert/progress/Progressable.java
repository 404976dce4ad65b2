/*
 * Abstract Runnable that keeps progress state and pushes every change to registered listeners as a
 * ProgressEvent. Subclasses call the protected setters while they run. Each setter stores the
 * value, then fires synchronously on the calling thread. setStatus enforces the allowed status
 * transitions, and stop only requests STOPED through it.
 */
package com.zaldetra.ctmconvert.progress;

import java.util.HashSet;
import java.util.Set;

import com.zaldetra.ctmconvert.progress.ProgressEvent.ProgressType;

public abstract class Progressable implements Runnable {

	public static enum ProgressStatus {
		RUNNING, ENDED_SUCCESS, ENDED_FAILURE, ENDED_STOPED, ENDED_WITH_MESSAGE, STOPED, PENDING
	};

	/**
	 * Because this is a HashSet, registering the same listener twice has no effect and the
	 * delivery order is unspecified.
	 */
	private Set<ProgressListener> listeners = new HashSet<ProgressListener>();

	private ProgressStatus progressStatus = ProgressStatus.RUNNING;

	private String progressStep;
	private long progressMax;
	private long progressCurrent;
	private String progressUnit;

	public void stop() {
		setStatus(ProgressStatus.STOPED);
	}

	public boolean isStopped() {
		return progressStatus == ProgressStatus.STOPED;
	}

	/**
	 * This value is stamped on every event this object fires; it is empty unless a subclass
	 * overrides it.
	 */
	public String getID() {
		return "";
	}

	public String getTitle() {
		return "";
	}

	/**
	 * Starting a step first resets max and current to 0. Listeners therefore receive PROGRESS_MAX
	 * "0", then PROGRESS "0", then PROGRESS_STEP, in that order.
	 */
	protected void setProgressStep(String step) {
		this.progressStep = step;
		setProgressMax(0);
		setCurrentProgress(0);
		fireProgressEvent(new ProgressEvent(this, ProgressType.PROGRESS_STEP, this.progressStep, getID()));
	}

	protected void setProgressMax(long max) {
		this.progressMax = max;
		fireProgressEvent(new ProgressEvent(this, ProgressType.PROGRESS_MAX, String.valueOf(this.progressMax), getID()));
	}

	protected void setCurrentProgress(long current) {
		this.progressCurrent = current;
		fireProgressEvent(
				new ProgressEvent(this, ProgressType.PROGRESS, String.valueOf(this.progressCurrent), getID()));
	}

	public ProgressStatus getStatus() {
		return this.progressStatus;
	}

	public void setProgressUnit(String progressUnit) {
		this.progressUnit = progressUnit;
		fireProgressEvent(new ProgressEvent(this, ProgressType.PROGRESS_UNIT, progressUnit, getID()));
	}

	public String getProgressUnit() {
		return progressUnit;
	}

	/**
	 * Ended states are final and ignore every request. STOPED accepts only an ended state. Any
	 * other status accepts anything and fires even when the value is unchanged. Example: from
	 * RUNNING, stop() gives STOPED; setStatus(RUNNING) is then dropped silently, while
	 * setStatus(ENDED_STOPED) is stored and fired.
	 */
	public void setStatus(ProgressStatus newStatus) {
		switch (progressStatus) {
		case ENDED_SUCCESS:
		case ENDED_FAILURE:
		case ENDED_STOPED:
		case ENDED_WITH_MESSAGE:
			return;
		case STOPED:
			if (newStatus == ProgressStatus.ENDED_STOPED || newStatus == ProgressStatus.ENDED_FAILURE
					|| newStatus == ProgressStatus.ENDED_SUCCESS || newStatus == ProgressStatus.ENDED_WITH_MESSAGE) {
				progressStatus = newStatus;
				fireProgressEvent(new ProgressEvent(this, newStatus, getID()));
			}
			break;

		default:
			progressStatus = newStatus;
			fireProgressEvent(new ProgressEvent(this, newStatus, getID()));
		}
	}

	public void addProgressListener(ProgressListener listener) {
		this.listeners.add(listener);
	}

	public void removeProgressListener(ProgressListener listener) {
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}
	}

	protected void fireProgressEvent(ProgressEvent evt) {
		for (ProgressListener progressListener : listeners) {
			progressListener.updateProgress(evt);
		}
	}
}
