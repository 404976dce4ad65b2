/*
 * Prepares a SchedEntity as a copy job. The static convertToSapJob writes attributes and default
 * auto-edits, then returns a wrapper whose setters rewrite single keys, most of them returning
 * this for chaining. Defaults such as %%SAPR3-START_STEP, %%SAPR3-SUBMIT_ASAP and the job-count
 * pair are written unconditionally, so for those keys the last write decides the stored value.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SchedEntity;

public class SapR3CopyWrapper {
	private final SchedEntity job;

	public SapR3CopyWrapper(SchedEntity job) {
		this.job = job;
	}

	public static SapR3CopyWrapper convertToSapJob(SchedEntity job) {
		SapR3CopyWrapper sapWarpwer = new SapR3CopyWrapper(job);

		Globs.SAP_TYPE_FORM_VERSION.forEach(job::addAttribute);
		if (!GlobalFunctions.jobHasTaskType.test(job)) {
			job.addAttribute("TASKTYPE", "Job");
		}

		// SAP specific values
		job.addAutoEdits("%%SAPR3-DETECT_CHILD_TABLE", job.getOriginalJobName());
		job.addAutoEdits("%%SAPR3-JOB_COPY_TARGET_VAL", job.getOriginalJobName());
		// The account default is written only when the job has no %%SAPR3-ACCOUNT yet, so an
		// account set before conversion survives.
		if (!GlobalFunctions.JobHasAutoedit.test(job, "%%SAPR3-ACCOUNT")) {
			job.addAutoEdits("%%SAPR3-ACCOUNT", "DEFAULT_ACCOUNT");
		}
		job.addAutoEdits("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		job.addAutoEdits("%%SAPR3-JOB_MODE", "RUN_COPY");
		job.addAutoEdits("%%SAPR3-XBP_VERSION", "XBP20");
		// Starts at "1"; setDetectSpawnedJob replaces it with "2" and adds DETECT_CHILD_JOBNAME.
		job.addAutoEdits("%%SAPR3-DETECT_OPTION", "1");
		job.addAutoEdits("%%SAPR3-JOBCOUNT", "FIRST_SCHEDULED");
		job.addAutoEdits("%%SAPR3-JOB_COUNT", "FIRST_SCHEDULED");
		job.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
		job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", "N");
		job.addAutoEdits("%%SAPR3-START_STEP", "1");
		return sapWarpwer;
	}

	public SapR3CopyWrapper setSapJobName(String name) {
		job.addAutoEdits("%%SAPR3-JOBNAME", name);
		return this;
	}

	public SapR3CopyWrapper setConnectionProfile(String connectionProfile) {
		job.addAutoEdits("%%SAPR3-ACCOUNT", connectionProfile);
		return this;
	}

	public SapR3CopyWrapper setStartStep(String stepNumber) {
		job.addAutoEdits("%%SAPR3-START_STEP", stepNumber);
		return this;
	}

	/**
	 * Replaces the FIRST_SCHEDULED pair: JOB_COUNT becomes "Specific_Job" and JOBCOUNT the given
	 * ID. It returns nothing, so it ends a call chain.
	 */
	public void setSpecificJob(String jobId) {
		job.addAutoEdits("%%SAPR3-JOB_COUNT", "Specific_Job");
		job.addAutoEdits("%%SAPR3-JOBCOUNT", jobId);
	}

	/**
	 * sets <SUBMIT_ASAP> autoedit
	 * 
	 * @param startCondition
	 * @return
	 */
	public SapR3CopyWrapper setStartCondition(StartCondition startCondition) {
		job.addAutoEdits("%%SAPR3-SUBMIT_ASAP", startCondition.toXmlValue());
		return this;
	}

	public SapR3CopyWrapper setJobWaitChild() {
		job.addAutoEdits("%%SAPR3-JOB_WAIT_CHILD", "Y");
		return this;
	}

	public SapR3CopyWrapper setDetectSpawnedJob() {
		job.addAutoEdits("%%SAPR3-DETECT_CHILD_JOBNAME", job.getJobName());
		job.addAutoEdits("%%SAPR3-DETECT_OPTION", "2");
		return this;
	}
}
