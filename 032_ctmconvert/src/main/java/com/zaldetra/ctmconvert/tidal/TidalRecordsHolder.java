package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.io.InputStream;

/**
 * In base class we are iterating all over the file and hosting all the job
 * records. This is a tidal class extension which skips records that should
 * not be loaded.
 *
 */
public class TidalRecordsHolder extends RecordsHolder {

	/**
	 * Constructor
	 * 
	 * @param csvFileName
	 *            the CSV file name to load from
	 * @param keyName
	 *            the name of the key attribute
	 */
	public TidalRecordsHolder(String csvFileName, String keyName) {
		super(csvFileName, keyName);
	}

	/**
	 * Constructor
	 * 
	 * @param inputStream
	 *            the CSV file name (input stream) to load from
	 * @param keyName
	 *            the name of the key attribute
	 */
	public TidalRecordsHolder(InputStream inputStream, String keyName) {
		super(inputStream, keyName);
	}

	/**
	 * Handle the specific tidal job part - the record is handled only if it
	 * is to be loaded.
	 * 
	 * @see com.zaldetra.ctmconvert.common.RecordsHolder#handleRecord(com.zaldetra.ctmconvert.common.IAttrHolder,
	 *      int)
	 */
	@Override
	protected void handleRecord(IAttrHolder record, int record_number) {
		// Records that fail the test never reach the base class, so they are not stored at all.
		if (isToBeLoaded(record)) {
			super.handleRecord(record, record_number);
		}
	}

	/**
	 * This function determine if the record to be loaded or not.
	 * 
	 * @param job
	 *            the job to test.
	 * @return
	 * 			false if the job is dirty, or if it is inactive while inactive
	 *         jobs are to be ignored; true otherwise.
	 */
	private boolean isToBeLoaded(IAttrHolder job) {
		// The rule is read again for every record, so the rules current at load time apply.
		boolean ignoreInactiveJobs = RuleManager.instance().getCurrentRules().getBooleanRule("Additional Tidal rules",
				new String[] { "IGNORE_INACTIVE" });

		// jobs which are still under development.
		if (job.getAttr("JOBMST_DIRTY") != null && job.getAttr("JOBMST_DIRTY").equalsIgnoreCase("X")) {
			// A dirty flag of X in any case always excludes the job, whatever the rules say. A
			// missing attribute does not exclude it.
			return false;
		}
		
		// Inactive jobs are skipped only when the IGNORE_INACTIVE rule is on. N in any case counts
		// as inactive, and a missing attribute counts as active.
		if(ignoreInactiveJobs && job.getAttr("JOBMST_ACTIVE") != null  && job.getAttr("JOBMST_ACTIVE").equalsIgnoreCase("N")){
			return false;
		}
		return true;
	}
}
