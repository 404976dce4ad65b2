/*
 * Holds the job selection criteria and output file name that ConvSapExt copies into the extractor
 * before counting or extracting jobs. Every field starts as "", which matches the empty default
 * that MainUtilCMD uses when a properties key is missing. All values are kept as strings,
 * including dates, job count and the status switches. Setters store the value as given, null
 * included, with no validation.
 */
package com.zaldetra.ctmconvert.sapextractor;

public class FilterInfo {
	/**
	 * The empty string is the unset value for every filter field; ConvSapExt passes it through
	 * unchanged.
	 */
	private String _jobName = "";
	private String _jobCount = "";
	private String _user = "";
	private String _fromDate = "";
	private String _toDate = "";
	private String _afterEvent = "";
	/**
	 * Each status field is a string switch for one job state and is handed to the matching SapExt
	 * setter; the accepted values are interpreted by the extractor.
	 */
	private String _statusScheduled = "";
	private String _statusActive = "";
	private String _statusReleased = "";
	private String _statusFinished = "";
	private String _statusReady = "";
	private String _statusCanceled = "";
	/**
	 * Target file for extracted jobs; getData passes it to the extractor as the output location.
	 */
	private String _outputFile = "";

	public String get_jobName() {
		return _jobName;
	}

	public void set_jobName(String _jobName) {
		this._jobName = _jobName;
	}

	public String get_jobCount() {
		return _jobCount;
	}

	public void set_jobCount(String _jobCount) {
		this._jobCount = _jobCount;
	}

	public String get_user() {
		return _user;
	}

	public void set_user(String _user) {
		this._user = _user;
	}

	public String get_fromDate() {
		return _fromDate;
	}

	public void set_fromDate(String _fromDate) {
		this._fromDate = _fromDate;
	}

	public String get_toDate() {
		return _toDate;
	}

	public void set_toDate(String _toDate) {
		this._toDate = _toDate;
	}

	public String get_statusScheduled() {
		return _statusScheduled;
	}

	public void set_statusScheduled(String _statusScheduled) {
		this._statusScheduled = _statusScheduled;
	}

	public String get_statusActive() {
		return _statusActive;
	}

	public void set_statusActive(String _statusActive) {
		this._statusActive = _statusActive;
	}

	public String get_statusReleased() {
		return _statusReleased;
	}

	public void set_statusReleased(String _statusReleased) {
		this._statusReleased = _statusReleased;
	}

	public String get_statusFinished() {
		return _statusFinished;
	}

	public void set_statusFinished(String _statusFinished) {
		this._statusFinished = _statusFinished;
	}

	public String get_statusReady() {
		return _statusReady;
	}

	public void set_statusReady(String _statusReady) {
		this._statusReady = _statusReady;
	}

	public String get_statusCanceled() {
		return _statusCanceled;
	}

	public void set_statusCanceled(String _statusCanceled) {
		this._statusCanceled = _statusCanceled;
	}

	public String get_outputFile() {
		return _outputFile;
	}

	public void set_outputFile(String _outputFeil) {
		this._outputFile = _outputFeil;
	}

	public String get_afterEvent() {
		return _afterEvent;
	}

	public void set_afterEvent(String _afterEvent) {
		this._afterEvent = _afterEvent;
	}
}
