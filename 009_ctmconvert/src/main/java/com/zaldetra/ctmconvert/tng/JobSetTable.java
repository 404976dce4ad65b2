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
 * Loads the JOBSET.csv from the data source path
 */
public class JobSetTable extends CsvFile {

	/**
	 * Holds every record in file order, followed by appended records, including repeated
	 * JOBSET_IDs.
	 */
	private AttrHolderList m_topEntities = new AttrHolderList();
	// We need to access jobset by id
	private HashMap<String, IAttrHolder> m_jobSetList = new HashMap<String, IAttrHolder>();
	/**
	 * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
	 * file again.
	 */
	private static JobSetTable m_instance = null;
	private static Integer m_headerSize = 0;
	private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();
	/**
	 * Holds one entry per record, carrying CRITKEYS and CRITHACT, and is searched by
	 * TngSuccessorJob equality.
	 */
	private List<TngSuccessorJob> jobSetList = new ArrayList<TngSuccessorJob>();

	private JobSetTable() {
	}

	/**
	 * Gets the child list
	 * 
	 * @return child list
	 */
	public AttrHolderList getChilds() {
		return m_topEntities;
	}

	public static void destroy() {
		m_instance = null;
	}

	/**
	 * Load the JOBSET.csv from the data source path
	 */
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP+"JOBSET"+".csv";
		load(csvFile);
		m_headerSize = super.m_header2Index.size();
		m_header = super.m_header2Index;
	}

	/**
	 * Gets the TNG jobset list
	 * 
	 * @return jobset list
	 */

	public List<TngSuccessorJob> getTNGSetList() {
		return jobSetList;
	}

	/**
	 * Gets the TNG jobset equal to the given successor job
	 * 
	 * @param successorJob
	 *                     the successor job
	 * @return TNG jobset, or null if not found
	 */

	public TngSuccessorJob getTNGSetJobByJob(TngSuccessorJob successorJob) {
		TngSuccessorJob tngSuccessorJob = null;
		// indexOf scans the list linearly and returns the first equal entry, so a later equal
		// entry is never returned.
		if (jobSetList.indexOf(successorJob) > -1) {

			tngSuccessorJob = this.jobSetList.get(this.jobSetList.indexOf(successorJob));
		}
		return tngSuccessorJob;
	}

	/**
	 * This method receives a new record and processes it
	 * 
	 * @param new_record
	 *                   - record to be processed and loaded into memory table.
	 */
	@Override
	protected void handleRecord(IAttrHolder new_record, int rec_number) {
		m_topEntities.add(new_record);
		String id = new_record.getAttr("JOBSET_ID");
		m_jobSetList.put(id, new_record);

		// Handling if there are CRITKEYS and CRITHACT defined.
		TngSuccessorJob successorJob = new TngSuccessorJob(new_record.getAttr("JOBSET_ID"), "NULL",
				"NULL", "NULL", "NULL",
				"NULL", new_record.getAttr("CRITKEYS"), new_record.getAttr("CRITHACT"));

		this.jobSetList.add(successorJob);

	}

	/**
	 * Get the specific jobset in a HashMap using jobsetId
	 * 
	 * @param jobsetId the name of the jobset
	 * @return - the specific jobset
	 */
	public IAttrHolder getJobsetAttributesById(String jobsetId) {
		return m_jobSetList.get(jobsetId);
	}

	/**
	 * Get single instance of JobSetTable object
	 * 
	 * @return - single instance of JobSetTable object
	 */
	public static JobSetTable instance() {
		if (m_instance == null) {
			m_instance = new JobSetTable();
			m_instance.load();
		}
		return m_instance;
	}

	/**
	 * Get the jobset header size
	 * 
	 * @return the jobset header size
	 */
	public Integer getJobSetHeaderSize() {
		return m_headerSize;
	}

	/**
	 * Get the index of a jobset attribute from the header
	 * 
	 * @param attr the attribute name
	 * @return the index of the attribute
	 */
	public Integer getJobSetAttrIndex(String attr) {
		return m_header.get(attr);
	}

	/**
	 * Appends the new jobset attributes information to the HashMap
	 * 
	 * @param jobSetAttributes the jobset attributes
	 */
	public void appendJobSetAttributes(String[] jobSetAttributes) {
		// handleRecord ignores the number. Here it is the count of distinct JOBSET_IDs so far, not
		// of records.
		int rec_number = m_jobSetList.size();
		// Values must follow the column order of the header from the most recent load().
		this.handleRecord(new AttrHolder(jobSetAttributes, m_header), rec_number);

	}
}
