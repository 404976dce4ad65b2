/*
 * Writes the common attributes onto a SchedEntity as soon as it is wrapped, then sets the job-name
 * and account auto-edits on request.
 */
package com.zaldetra.ctmconvert.sap;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SchedEntity;

public class SapR3CommonWrapper {

	private final SchedEntity job;

	public SapR3CommonWrapper(SchedEntity job) {
		this.job = job;
		setSapR3Attributes();
	}

	/**
	 * TASKTYPE is written unconditionally here, unlike the copy and BW wrappers, which keep an
	 * existing one.
	 */
	public void setSapR3Attributes() {
		// concvert common sap job attributes
		job.addAttribute("TASKTYPE", "Job");
		job.addAttribute("MEMLIB", "Not in use for SAP jobs");
		Globs.SAP_TYPE_FORM_VERSION.forEach(job::addAttribute);
	}

	/**
	 * Sets %%SAPR3-JOBNAME autoedit.
	 * 
	 * @param jobName
	 */
	public void setSapJobName(String jobName) {
		job.addAutoEdits("%%SAPR3-JOBNAME", jobName);
	}

	public void setSapAccount(String account) {
		job.addAutoEdits("%%SAPR3-ACCOUNT", account);
	}

}
