/*
 * Fluent helper that writes IBM Cognos job settings onto a wrapped SchedEntity. convertDefaults
 * stores fixed attributes, while each setter stores one %%COGNOS- auto-edit keyed to its
 * parameter. Every method returns this, so calls can be chained after construction.
 */
package com.zaldetra.ctmconvert.common.cognos;

import com.zaldetra.ctmconvert.common.SchedEntity;

public class CognosWrapper {
	private final SchedEntity entity;

	public CognosWrapper(SchedEntity entity) {
		this.entity = entity;
	}

	/**
	 * Writes the fixed job type and application fields as attributes and sets the account to
	 * DEFAULT_CONNECTION. setConnectionProfile uses the same key, but writes it through
	 * addAutoEdits rather than addAttribute.
	 */
	public CognosWrapper convertDefaults() {
		this.entity.addAttribute("TASKTYPE", "Job");
		this.entity.addAttribute("APPL_FORM", "IBM Cognos");
		this.entity.addAttribute("APPL_TYPE", "Cognos");
		this.entity.addAttribute("CM_VER", "N/A");
		this.entity.addAttribute("%%COGNOS-ACCOUNT", "DEFAULT_CONNECTION");
		return this;
	}

	public CognosWrapper setSearchPath(String path) {
		this.entity.addAutoEdits("%%COGNOS-SEARCH_PATH", path);
		return this;
	}

	public CognosWrapper setBurstResport(String burstReport) {
		this.entity.addAutoEdits("%%COGNOS-BURST_REPORT", burstReport);
		return this;
	}

	public CognosWrapper setConnectionProfile(String connectionProfile) {
		this.entity.addAutoEdits("%%COGNOS-ACCOUNT", connectionProfile);
		return this;
	}

	public CognosWrapper setSelectedFormats(String format) {
		this.entity.addAutoEdits("%%COGNOS-SELECTED_FORMATS", format);
		return this;
	}

	public CognosWrapper setDestinationFileDirectory(String destinationFileDirectory) {
		this.entity.addAutoEdits("%%COGNOS-DEST_FILE_DIR", destinationFileDirectory);
		return this;
	}

	public CognosWrapper setDestinationFileName(String destinationFileName) {
		this.entity.addAutoEdits("%%COGNOS-DEST_FILE_NAME", destinationFileName);
		return this;

	}

	public CognosWrapper setLocation(String location) {
		this.entity.addAutoEdits("%%COGNOS-LOCATION", location);
		return this;
	}

}
