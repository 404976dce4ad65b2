/*
 * Loads JOBRES.csv from the data source directory once, through a lazily created singleton, and
 * groups its rows by the job key from TngJob.buildJobIdKey. Callers then fetch all resource rows
 * for one job in file order. destroy() drops the instance so that the next instance() call reads
 * the file again.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;

public class JobResTable  extends CsvFile {

	private	HashMap<String,AttrHolderList>		m_jobResList = new HashMap<String,AttrHolderList>();
	
	private	static JobResTable				m_instance = null;
	
	
	public	static JobResTable instance() {
		if (m_instance == null) {
			m_instance = new JobResTable();
			m_instance.load();
		}
		return (m_instance);
	}
	
	private JobResTable() {}

	
	public static void destroy() {
		m_instance = null;
	}
	
	// API Functions
	
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "JOBRES.csv";
		load(csvFile);
	}
	
	@Override
	protected void handleRecord(IAttrHolder new_record, int rec_number){
	
		AttrHolderList list = null;
		final String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID") , new_record.getAttr("JOB_ID") , new_record.getAttr("JNO_ID"));
		// Several rows can share a key; each one is appended, and the first row for a key creates
		// the list.
		list = m_jobResList.get(key);
		if (list == null) {
			list = new AttrHolderList();
			m_jobResList.put(key, list);
		}
		
		list.add(new_record);

	}

	/**
	 * Returns null, not an empty list, when the job has no resource rows.
	 */
	public AttrHolderList getJobResTableAttributesByKey (String jobSet, String jobId, String jno) {
		
		final String key = TngJob.buildJobIdKey(jobSet, jobId, jno);
		return ( m_jobResList.get(key) );
	}
	
}
