/*
 * Base of an import step that runs on the Progressable machinery. run delegates to performImport
 * and records the result it returns, unless the subclass has already moved the status away from
 * RUNNING.
 */
package com.zaldetra.ctmconvert.dataimport;

import com.zaldetra.ctmconvert.progress.Progressable;

/**
 * One step of the data import: run() performs the import and leaves the outcome in getStatus(); progress and
 * status changes reach the listeners added with addProgressListener.
 */
public abstract class Importer extends Progressable {

	public Importer() {
		super();
	}

	/**
	 * Performs the import, sets the ended status and returns it.
	 */
	public abstract ProgressStatus performImport();

	/**
	 * Whether the import can be performed; an importer that checks nothing in advance says yes.
	 */
	public boolean isImportable() {
		return true;
	}

	/**
	 * Runs after a successful import; nothing by default.
	 */
	public void postImportAction() {
	}

	@Override
	public void run() {
		// A null result leaves the status unchanged.
		ProgressStatus status = performImport();
		// an importer that only returns its outcome still ends with it
		if (status != null && getStatus() == ProgressStatus.RUNNING) {
			setStatus(status);
		}
	}
}
