/*
 * Makes a TwsJob a SAP process-chain job by giving it fixed SAPR3 auto-edits and attributes, then
 * wraps it so later calls can add the chain id and the job-log setting. convertToSapJob has to run
 * first, because the setters only add auto-edits to the job it has already prepared.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.Globs;

public class SapProcessChainWrapper {

	public static final String SAPR3_PROCESS_CHAIN_ID = "%%SAPR3-ProcessChain_ID"; //$NON-NLS-1$

	private TwsJob twsJob;

	public SapProcessChainWrapper(TwsJob twsJob) {
		this.twsJob = twsJob;
	}

	public static SapProcessChainWrapper convertToSapJob(TwsJob twsJob) {

		twsJob.addAttribute("TASKTYPE", "Job");
		twsJob.addAutoEdits("%%SAPR3-JOB_MODE", "PC_RUN_ORG");
		twsJob.addAutoEdits("%%SAPR3-PROCESS_TYPE", "ProcessChain");
		twsJob.addAutoEdits("%%SAPR3-PROCESSCHAIN_RERUN_INSTANCE", "PC_RUN_CURR_INSTANCE");
		twsJob.addAutoEdits("%%SAPR3-PC_periodic", "X");
		twsJob.addAutoEdits("%%SAPR3-PC_DONT_POLL", "N");
		twsJob.addAutoEdits("%%SAPR3-OVERRIDE_JOBLOG_DEFAULT", "X");
		twsJob.addAutoEdits("%%SAPR3-RUNCOUNT", "%%RUNCOUNT");
		twsJob.addAutoEdits("%%SAPR3-ACCOUNT", "DEFAULT_ACCOUNT");
		twsJob.setOptionalAtrribute("APPL_FORM", "SAP Business Warehouse");
		// Globs.SAP_TYPE_VERSION is iterated as key/value pairs, and each pair is set on the job
		// as an optional attribute with its key and value unchanged.
		Globs.SAP_TYPE_VERSION.forEach(twsJob::setOptionalAtrribute);
		

		return new SapProcessChainWrapper(twsJob);
	}

	public void setId(String id) {
		// The chain id is written under the shared SAPR3_PROCESS_CHAIN_ID key.
		twsJob.addAutoEdits(SAPR3_PROCESS_CHAIN_ID, id);
	}

	public void setAutoJobLog() {
		twsJob.addAutoEdits("%%SAPR3-JOBLOG", "*SYSOUT");
	}
}
