package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the JOB.csv from the data source path
 */
public class JobTable extends CsvFile {

	/**
	 * Key: JOBSET_ID
	 * Data: Job table attributes as AttrHolderList
	 */
	private HashMap<String, AttrHolderList> m_jobs = new HashMap<String, AttrHolderList>();
	private static JobTable m_instance = null;
	/**
	 * Keyed by buildJobIdKey(JOBSET_ID, JOB_ID, JNO_ID). A repeated key keeps only the last
	 * record.
	 */
	private HashMap<String, IAttrHolder> m_jobList = new HashMap<String, IAttrHolder>();
	private static Integer m_headerSize = 0;
	private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();
	/**
	 * Holds every record in file order, including equal entries. getJno relies on these staying in
	 * the list to detect ambiguity.
	 */
	private List<TngSuccessorJob> succecessorList = new ArrayList<TngSuccessorJob>();

	/**
	 * Private constructor of JobTable
	 */
	private JobTable() {
	}

	/**
	 * Load the JOB.csv from the data source path
	 */
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP +"JOB"+".csv";
		load(csvFile);
		m_headerSize = super.m_header2Index.size();
		m_header = super.m_header2Index;
	}

	/**
	 * Gets the current JobTable object instance
	 * 
	 * @return current JobTable object instance
	 */
	public static JobTable instance() {
		if (m_instance == null) {
			m_instance = new JobTable();
			m_instance.load();
		}
		return m_instance;
	}

	/**
	 * Nulls the current JobTable object instance
	 */
	public static void destroy() {
		m_instance = null;
	}

	/**
	 * Gets the jobs
	 * 
	 * @return jobs as AttrHolderList
	 */
	public HashMap<String, AttrHolderList> getJobs() {
		return m_jobs;
	}

	/**
	 * Gets the TNG successor job list
	 * 
	 * @return TNG successor job list
	 */

	public List<TngSuccessorJob> getTNGSuccessorList() {
		return succecessorList;
	}

	/**
	 * Gets the TNG successor job by the specific TNG successor job
	 * 
	 * @param job
	 *            - TNG successor job
	 * @return - TNG successor job
	 */
	public TngSuccessorJob getTngSuccsorJob(TngSuccessorJob job) {

		TngSuccessorJob retVal = null;
		// Returns the first equal entry, or null if none matches.
		int index = this.succecessorList.indexOf(job);

		if (index > -1) {
			retVal = this.succecessorList.get(index);
		}

		return retVal;
	}

	/**
	 * Gets the JNO id by the specific TNG successor job
	 * 
	 * @param job
	 *            - TNG successor job
	 * @return - the JNO id of the TNG successor job, or null if not found or ambiguous
	 */
	public String getJno(TngSuccessorJob job, String successorJobName) {
		// Returns JNO_ID only when exactly one entry equals job. For example, with list [A, B, A2]
		// where A2 equals A, the first match is at index 0 and the sublist from 1 still finds A2,
		// so WRN1003 is reported and null is returned.
		String retVal = null;
		int index = this.succecessorList.indexOf(job);

		if (index > -1) {
			// A further matching entry means the job is ambiguous
			List<TngSuccessorJob> subLsit = this.succecessorList.subList(index + 1, this.succecessorList.size());
			if (subLsit.indexOf(job) > -1) {

				// When the job id is "NULL", the set id names the job in the warning.
				String predecessorJobName = job.getJobId().equals("NULL") ? job.getSetId() : job.getJobId();
				TngJob.addReporterMessage("WRN1003", job.getSetId(), job.getJobId(), job.getJnoId(),
						predecessorJobName, successorJobName);
			} else {
				TngSuccessorJob successorJob = this.succecessorList.get(index);
				retVal = successorJob.getJnoId();
			}

		}

		return retVal;
	}

	/**
	 * This method receives a new record and processes it
	 * 
	 * @param new_record
	 *            - record to be processed and loaded into memory table.
	 */
	@Override
	protected void handleRecord(IAttrHolder new_record, int rec_number) {

		// Equality of this object drives getTngSuccsorJob and getJno. CRITHACT and CRITKEYS are
		// set afterwards through setters.
		TngSuccessorJob successorJob = new TngSuccessorJob(new_record.getAttr("JOBSET_ID"),
				new_record.getAttr("JOB_ID"), new_record.getAttr("JNO_ID"));
		successorJob.setCrithact(new_record.getAttr("CRITHACT"));
		successorJob.setCritkeys(new_record.getAttr("CRITKEYS"));
		this.succecessorList.add(successorJob);

		String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID"), new_record.getAttr("JOB_ID"),
				new_record.getAttr("JNO_ID"));
		this.m_jobList.put(key, new_record);

		AttrHolderList list = null;

		list = m_jobs.get(new_record.getAttr("JOBSET_ID"));

		if (list == null) {
			// The list of resources for this tableName does not exist => we have to create
			// it
			list = new AttrHolderList();
			m_jobs.put(new_record.getAttr("JOBSET_ID"), list);
		}

		list.add(new_record);
	}

	/**
	 * Gets the header size
	 * 
	 * @return header size
	 */
	public Integer getJobHeaderSize() {
		return m_headerSize;
	}

	/**
	 * Gets the index of a certain attribute from the job
	 * 
	 * @param attr
	 *            - the name of the attribute
	 * @return - the index of the attribute
	 */
	public Integer getJobAttrIndex(String attr) {
		return m_header.get(attr);
	}

	/**
	 * Appends the job attributes to the HashMap
	 * 
	 * @param jobAttributes
	 *            - job attributes
	 */
	public void appendJobAttributes(String[] jobAttributes) {
		// handleRecord ignores the number. Here it is the count of distinct job keys so far.
		int rec_number = m_jobList.size();
		this.handleRecord(new AttrHolder(jobAttributes, m_header), rec_number);
	}
}
