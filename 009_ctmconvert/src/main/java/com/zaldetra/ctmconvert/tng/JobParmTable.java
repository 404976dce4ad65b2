/*
 * Loads JOBPARM.csv from the data source directory once, through a lazily created singleton, and
 * indexes each row by the job key that TngJob.buildJobIdKey builds from job set, job id and job
 * number. Callers look up a job's parameter row, its NUMPARM value, or the highest PARMn column
 * number. The column header map is kept in static fields after load, so the header queries only
 * give the loaded header once instance() has run.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobParmTable extends CsvFile		
{
	private	HashMap<String, IAttrHolder>			m_jobParms = new HashMap<String, IAttrHolder>();
	private	Integer									m_maxParameters = null;
	private	static JobParmTable						m_instance = null;
	/**
	 * These static fields outlive destroy(), so they keep the last loaded header until another
	 * load replaces them.
	 */
	private static Integer	m_headerSize = 0;
	private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();
	
	
	private JobParmTable() {}
	
	public static JobParmTable instance() {
		if (m_instance == null) {
			m_instance = new JobParmTable();
			// load runs only when the instance is first created; after destroy() the next
			// instance() call reads the CSV again.
			m_instance.load();
		}
		return (m_instance);
	}
	
	public static void destroy() {
		m_instance = null;
		
	}
	
	// API Functions
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "JOBPARM.csv";
		load(csvFile);
		m_headerSize = m_header2Index.size();
		// m_header points to the same map object as m_header2Index, with no copy made.
		m_header = m_header2Index;
	}
	
	@Override
	protected void handleRecord(IAttrHolder new_record, int rec_number){
		final String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID") , new_record.getAttr("JOB_ID") , new_record.getAttr("JNO_ID"));
		// A later row with the same job key replaces the earlier one, so only one parameter row is
		// kept per job.
		m_jobParms.put (key, new_record);
	}
	
	public IAttrHolder getParams(String jobSet, String jobId, String jno) {
		final String key = TngJob.buildJobIdKey(jobSet, jobId, jno);
		return (m_jobParms.get(key));
	}
	
	/**
	 * Returns -1 when the header has no NUMPARM column, the job has no row, or the value is empty
	 * or not numeric; a NUMPARM value of "12" returns 12.
	 */
	public Integer getMaxParam(String jobSet, String jobId, String jno) {
		final String key = TngJob.buildJobIdKey(jobSet, jobId, jno);
		String numparm = "";
		if (m_header.containsKey("NUMPARM") && m_jobParms.get(key) != null)
		{
			numparm = m_jobParms.get(key).getAttr("NUMPARM");
		}
		if  (numparm == null || numparm.isEmpty() || numparm == "NULL")
		{
			return -1;
		}
		else if (GlobalFunctions.isNumber(numparm) == false)
		{
			return -1;
		}
		else
		{
			Integer  numParm = Integer.parseInt(numparm);
			return numParm;
		}	
	}
	
	/**
	 * Scans the CSV header of one record and keeps the largest n among columns named exactly
	 * PARMn. For example PARM1, PARM2, PARM10 gives 10, while NUMPARM fails the full match. With
	 * an empty table the result is 0. The result is cached after the first call and is not
	 * recomputed.
	 */
	public int getMaxParam() {
		if(m_maxParameters != null)
			return m_maxParameters;
			
		int maxParm = 0;
		Iterator<String> iterator = m_jobParms.keySet().iterator();
		
		if(iterator.hasNext()) {
			String key = iterator.next();
			IAttrHolder attrs = m_jobParms.get(key);
			
			String[] attributes = attrs.getCsvHeader().split(",");
			for(String attribue:attributes) {
				if(attribue.contains("PARM")) {
					String regexp= "PARM([0-9]+)";
					Pattern p = Pattern.compile(regexp);
					Matcher m = p.matcher(attribue);
					if (m.matches()) {
						String parm = m.group(1);
						int parmNum = Integer.parseInt(parm);
						
						if(parmNum > maxParm)
							maxParm = parmNum;
					}
				}
			}
		}
		m_maxParameters = maxParm;
		
		return m_maxParameters;
	}
	
	public Integer getJobParmHeaderSize() {
		 return(m_headerSize);
	}
	
	public Integer getJobParmAttrIndex(String attr) {
			return(m_header.get(attr));
	}
	
	public void appendJobParmAttributes (String [] jobParmAttributes) {
		int rec_number = m_jobParms.size();
		// The attribute array is read against the loaded header, so its values must follow the
		// JOBPARM.csv column order; rec_number is not used by handleRecord here.
		handleRecord( new AttrHolder(jobParmAttributes, m_header), rec_number);
	}
}
