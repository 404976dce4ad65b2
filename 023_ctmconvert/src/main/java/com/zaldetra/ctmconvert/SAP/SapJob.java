/*
 * Wraps a DollarUniverseJob and writes job attributes and %%SAPR3- auto-edits into it.
 * Construction already stamps fixed attributes, the form-version settings and a full set of
 * default auto-edits, and later setters write the same keys again with source values. The wrapped
 * job is the shared state, since every setter changes it directly; the account is also cached in a
 * field for getAccount. Xbp2SapConvertor calls the setters and addStep after construction.
 */
package com.zaldetra.ctmconvert.SAP;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseJob;
import com.zaldetra.ctmconvert.sap.Step;

import java.util.Map;

public class SapJob {
	/**
	 * Account applied by the constructor through setAccount, which also makes it the job's OWNER.
	 */
	static final String DEFAULT_ACCOUNT = "DEFAULT_PROFILE";
	private DollarUniverseJob dollarUniverseJob;
	private String acount;

	public SapJob(DollarUniverseJob dollarUniverseJob) {
		this.dollarUniverseJob = dollarUniverseJob;
		// Runs during construction, so the job carries every default before any caller-specific
		// setter is applied.
		setSAPCmAttributes();

	}

	private void setSAPCmAttributes() {
		dollarUniverseJob.addAttribute("MEMLIB", "Not in use for SAP jobs");
		dollarUniverseJob.addAttribute("TASKTYPE", "Job");
		// Passes each element of Globs.SAP_TYPE_FORM_VERSION to setOptionalAtrribute on the
		// wrapped job.
		Globs.SAP_TYPE_FORM_VERSION.forEach(dollarUniverseJob::setOptionalAtrribute);

		setDefaultValue();

	}

	private void setDefaultValue() {
		String jobClass = "C";
		String jobname = dollarUniverseJob.getJobName();

		// Starts from the job's current name; setName later replaces both this auto-edit and the
		// job name with the name taken from the source parameters.
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBNAME", jobname);
		dollarUniverseJob.addAutoEdits("%%SAPR3-GROUP_ORDID", "%%GROUP_ORDID");
		dollarUniverseJob.addAutoEdits("%%SAPR3-DETECT_CHILD_TABLE", "%%SCHEDTAB");
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOB_MODE", "CREATE");
		dollarUniverseJob.addAutoEdits("%%SAPR3-SERVER_OR_GROUP_TYPE", "S");
		// Goes through setAccount rather than a bare auto-edit, so the cached account and the
		// OWNER attribute are set as well.
		setAccount(DEFAULT_ACCOUNT);
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBCLASS", jobClass);
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOB_COUNT", "LAST_SCHEDULED");
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBCOUNT", "LAST_SCHEDULED");
		dollarUniverseJob.addAutoEdits("%%SAPR3-KEEP_JOBLOG_OPTION", "S");
		dollarUniverseJob.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
		dollarUniverseJob.addAutoEdits("%%SAPR3-SUBMIT_ASAP", "X");
		dollarUniverseJob.addAutoEdits("%%SAPR3-DETECT_CHILD_RELEASE", "N");
		dollarUniverseJob.addAutoEdits("%%SAPR3-DETECT_OPTION", "1");
		dollarUniverseJob.addAutoEdits("%%SAPR3-INC_APP_STAT", "no");
		dollarUniverseJob.addAutoEdits("%%SAPR3-RERUN_STEP_NUM", "1");
		dollarUniverseJob.addAutoEdits("%%SAPR3-XBP_VERSION", "XBP30");

	}

	/**
	 * Copies every auto-edit the step produced onto the job, using the keys the step built.
	 */
	public void addStep(Step step) {
		Map<String, String> stepAutoEdits = step.getAutoedits();
		for (Map.Entry<String, String> autoEdit : stepAutoEdits.entrySet()) {
			dollarUniverseJob.addAutoEdits(autoEdit.getKey(), autoEdit.getValue());
		}

	}
	
	public String getJobName() {
		return dollarUniverseJob.getJobName();
	}

	public void setName(String jobname) {
		
		// The old name is read before it is replaced, so MEMNAME keeps the original job name while
		// the job and its JOBNAME auto-edit take the new one; reversing these steps would store
		// the new name as MEMNAME.
		String memname = dollarUniverseJob.getJobName();
		dollarUniverseJob.addAttribute("MEMNAME", memname);
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBNAME", jobname);
		dollarUniverseJob.setJobName(jobname);
		
	}

	public void setClass(String jobClass) {
		dollarUniverseJob.addAutoEdits("%%SAPR3-JOBCLASS", jobClass);

	}

	public void setRec(String jobRec) {
		dollarUniverseJob.addAutoEdits("%%SAPR3-RECIPIENT", jobRec);
	}

	public void setRecTyp(String jobRecTyp) {
		dollarUniverseJob.addAutoEdits("%%SAPR3-RECIP_TYPE", jobRecTyp);

	}

	public void setAccount(String account) {
		// An empty account is ignored and the earlier account stays in place; a null argument
		// throws NullPointerException from isEmpty.
		if (!account.isEmpty()) {
			acount = account;
			dollarUniverseJob.addAutoEdits("%%SAPR3-ACCOUNT", account);
			dollarUniverseJob.addAttribute("OWNER", account);
		}

	}

	public String getAccount() {
		return acount;
	}

	public void addMultipleStepsMessage() {
		// Records warning code WRN7028 against the job, with the job's upr attribute as the
		// message argument.
		dollarUniverseJob.addReporterMessage("WRN7028", dollarUniverseJob.getUprAttribute("upr"));

	}

	public void addUnsupportedStepAttrMessage(String stepAttr, String stepAttrValue) {

	}

	public void setChild(String jobChild) {
		// Overwrites the DETECT_OPTION value of "1" set in setDefaultValue.
		dollarUniverseJob.addAutoEdits("%%SAPR3-DETECT_OPTION", jobChild);
		
	}

}
