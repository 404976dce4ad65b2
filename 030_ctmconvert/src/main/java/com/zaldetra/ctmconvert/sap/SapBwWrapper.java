/*
 * Turns a SchedEntity into a process-chain job by writing attributes and %%SAPR3- auto-edits onto
 * it, then reads and writes single auto-edits through typed accessors. convertToSapJob writes the
 * full set of defaults, including %%SAPR3-ACCOUNT and %%SAPR3-PROCESSCHAIN_RERUN_INSTANCE.
 * setConnectionProfile and setReRunOption write those same keys, so whichever call comes last
 * writes the stored value. The getters read straight from the job's auto-edits and hold no state
 * of their own.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SchedEntity;

public class SapBwWrapper {

	private final SchedEntity job;

	public SapBwWrapper(SchedEntity job) {
		this.job = job;
	}

	public void convertToSapJob() {

		Globs.SAP_TYPE_VERSION.forEach(job::addAttribute);

		job.addAttribute("APPL_FORM", "SAP Business Warehouse");

		// TASKTYPE is set to Job only when the jobHasTaskType test fails, so a task type the job
		// already has is kept.
		if (!GlobalFunctions.jobHasTaskType.test(job)) {
			job.addAttribute("TASKTYPE", "Job");
		}
		job.addAutoEdits("%%SAPR3-PROCESS_TYPE", "ProcessChain"); // default
																	// value

		job.addAutoEdits("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		job.addAutoEdits("%%SAPR3-PROCESS_TYPE", "ProcessChain");
		job.addAutoEdits("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");
		job.addAutoEdits("%%SAPR3-PC_periodic", "X");
		job.addAutoEdits("%%SAPR3-PC_DONT_POLL", "N");
		job.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
		job.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		job.addAutoEdits("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");

		job.addAutoEdits("%%SAPR3-ACCOUNT", "DEFAULT_SAPBW_CONNECT");
	}

	/**
	 * * @param value sets AutoEdit %%SAPR3-ProcessChain_Desc *
	 */
	public void setDescription(String value) {
		job.addAutoEdits("%%SAPR3-ProcessChain_Desc", value);
	}

	public String getDescription() {
		return job.getAutoedits().get("%%SAPR3-ProcessChain_Desc");
	}

	public SapBwWrapper setID(String value) {
		job.addAutoEdits("%%SAPR3-ProcessChain_ID", value);
		return this;
	}

	public String getID() {
		return job.getAutoedits().get("%%SAPR3-ProcessChain_ID");
	}

	/**
	 * Stores the profile as the %%SAPR3-ACCOUNT value, replacing the "DEFAULT_SAPBW_CONNECT"
	 * default that convertToSapJob writes.
	 */
	public SapBwWrapper setConnectionProfile(String connectionProfile) {
		job.addAutoEdits("%%SAPR3-ACCOUNT", connectionProfile);
		return this;
	}

	public String getConnectionProfile() {
		return job.getAutoedits().get("%%SAPR3-ACCOUNT");
	}

	public void setReRunOption(SapBWRerunOption option) {
		// Stores the code string, so RerunFromStart writes PC_RUN_NEW_INSTANCE; a null option
		// throws.
		job.addAutoEdits("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", option.toString());
	}

	public SapBWRerunOption getReRunOption() {
		// Maps the stored code back through SapBWRerunOption.get. The convertToSapJob default
		// gives RestartFromPointOfFailure, and any text that is neither code gives null.
		String value = job.getAutoedits().get("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE");
		return SapBWRerunOption.get(value);
	}

}
