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
import java.util.Set;

/**
 * Singleton in-memory view of JOBSETPRED.csv. Each record is indexed in several maps and also
 * folded into successor and trigger lists, so one record can appear in more than one structure.
 */
public class JobSetPredTable extends CsvFile {

	private HashMap<String, AttrHolderList> m_jobSetPredListByJobSet = new HashMap<String, AttrHolderList>();
	private HashMap<String, AttrHolderList> m_jobSetPredListByPJob = new HashMap<String, AttrHolderList>();
	private HashMap<String, AttrHolderList> m_jobSetPredListForTriggers = new HashMap<String, AttrHolderList>();
	private HashMap<String, AttrHolderList> m_jobSetPredListOutCondByJob = new HashMap<String, AttrHolderList>();
	/**
	 * Created and loaded by instance(); destroy() clears it so the next instance() call reads the
	 * file again.
	 */
	private static JobSetPredTable m_instance = null;
	private static Integer m_headerSize = 0;
	/**
	 * Static and replaced on every load(), so addJobs maps positional values with the header of
	 * the most recently loaded file.
	 */
	private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();
	private List<TngSuccessorJob> succecessorFolderList = new ArrayList<TngSuccessorJob>();
	private List<TngSuccessorJob> succecessorFolderTriggerList = new ArrayList<TngSuccessorJob>();

	private JobSetPredTable() {
	}

	/**
	 * Gets the single JobSetPredTable instance, loading it on first use.
	 * 
	 * @return the JobSetPredTable instance
	 */
	public static JobSetPredTable instance() {
		if (m_instance == null) {
			m_instance = new JobSetPredTable();
			m_instance.load();
		}
		return m_instance;
	}

	public static void destroy() {
		m_instance = null;
	}

	/**
	 * Loads the JOBSETPRED.csv from the data source path
	 */
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP+"JOBSETPRED"+".csv";
		load(csvFile);
		// Copied only after load(csvFile) so that the size and index map describe the columns just
		// read.
		m_headerSize = super.m_header2Index.size();
		m_header = super.m_header2Index;
	}

	/**
	 * Gets the TNG successor folder list
	 * 
	 * @return TNG successor folder list.
	 */

	public List<TngSuccessorJob> getTNGSuccessorFolderList() {
		return this.succecessorFolderList;
	}

	/**
	 * Gets the TNG folder triggers list
	 * 
	 * @return TNG folder trigger list.
	 */

	public List<TngSuccessorJob> getTNGFolderTriggersList() {
		return this.succecessorFolderTriggerList;
	}

	/**
	 * Adds the trigger to the folder's trigger list,
	 * creating the list if needed.
	 * 
	 * @param successorFolder the successor job
	 * @param tngTrigger      the trigger object
	 * @return the updated successor job instance
	 */

	private TngSuccessorJob handleTriggerObj(TngSuccessorJob successorFolder, TngTrigger tngTrigger) {

		// A missing trigger list is created holding just this trigger; in every other branch the
		// trigger is appended.
		if (successorFolder.getTriggerList() != null && !successorFolder.getTriggerList().contains(tngTrigger)) {
			successorFolder.getTriggerList().add(tngTrigger);
		} else if (successorFolder.getTriggerList() == null) {
			List<TngTrigger> list = new ArrayList<TngTrigger>();
			list.add(tngTrigger);
			successorFolder.setTriggerList(list);
		} else {
			successorFolder.getTriggerList().add(tngTrigger);
		}

		return successorFolder;
	}

	/**
	 * Values must follow the column order of the loaded CSV header, because AttrHolder resolves
	 * names through m_header.
	 */
	public void addJobs(String[] jobPredAttributes) {
		handleJob(new AttrHolder(jobPredAttributes, m_header));
	}

	/**
	 * Builds a successor from JOBSET_ID, TRID, TREV and WORKDAY, with the remaining fields set to
	 * "NULL". Lookups with contains and indexOf depend on TngSuccessorJob equality.
	 */
	public void handleJob(IAttrHolder jobPredRecord) {
		TngSuccessorJob successorFolder = new TngSuccessorJob(jobPredRecord.getAttr("JOBSET_ID"), "NULL",
				"NULL", jobPredRecord.getAttr("TRID"),
				jobPredRecord.getAttr("TREV"), jobPredRecord.getAttr("WORKDAY"),
				"NULL", "NULL");
		if (jobPredRecord.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_CLOSE_FILE)) {
			int index = -1;
			TngTrigger trigger = new TngTrigger(jobPredRecord.getAttr("TRID"), jobPredRecord.getAttr("TREV"), jobPredRecord.getAttr("WORKDAY"));
			// An equal successor already in the trigger list is reused, so its triggers build up
			// on that one object.
			if (this.succecessorFolderTriggerList.contains(successorFolder)) {

				index = this.succecessorFolderTriggerList.indexOf(successorFolder);
				successorFolder = this.succecessorFolderTriggerList.get(index);
				successorFolder = handleTriggerObj(successorFolder, trigger);

			} else {
				successorFolder.setTrigger(true);

				if (successorFolder.getTriggerList() != null) {
					if (!successorFolder.getTriggerList().contains(jobPredRecord.getAttr("TRID"))) {

						successorFolder.getTriggerList().add(trigger);
					}

				} else if (successorFolder.getTriggerList() == null) {
					List<TngTrigger> list = new ArrayList<TngTrigger>();
					list.add(trigger);
					successorFolder.setTriggerList(list);
				} else {
					successorFolder.getTriggerList().add(trigger);
				}

			}
			// Appended in both branches, including when an equal entry was found above.
			this.succecessorFolderTriggerList.add(successorFolder);

		}

		TngPredecessorJob predecessorFolder = new TngPredecessorJob(jobPredRecord.getAttr("PSET"),
				jobPredRecord.getAttr("PJOB"), jobPredRecord.getAttr("PJNO"),
				"NULL", "NULL",
				jobPredRecord.getAttr("WORKDAY"), "NULL");
		predecessorFolder.setTrid(jobPredRecord.getAttr("NULL"));

		// The first record for a successor creates its predecessor list. Later records add only
		// predecessors that are not already present, as judged by TngPredecessorJob equality.
		if (!this.succecessorFolderList.contains(successorFolder)) {

			ArrayList<TngPredecessorJob> list = new ArrayList<TngPredecessorJob>();

			list.add(predecessorFolder);
			successorFolder.setPredecessorList(list);
			this.succecessorFolderList.add(successorFolder);

		} else {
			// indexOf returns the first equal element, so the stored entry receives the
			// predecessor, not the newly built one.
			if (!this.succecessorFolderList.get(this.succecessorFolderList.indexOf(successorFolder))
					.getPredecessorList().contains(predecessorFolder)) {

				this.succecessorFolderList.get(this.succecessorFolderList.indexOf(successorFolder)).getPredecessorList()
						.add(predecessorFolder);
			}

		}

	}

	/**
	 * This method receives a new record and processes it
	 * 
	 * @param new_record - record to be processed and loaded into memory table.
	 */
	@Override
	protected void handleRecord(IAttrHolder new_record, int key) {
		
		// Runs for every record before indexing, so records without a predecessor still shape the
		// successor and trigger lists. A record with PSET "NULL" and any TREV other than the three
		// events is indexed nowhere else.
		handleJob(new_record);

		// The comparison ignores case, so "null" also means no predecessor.
		if (!new_record.getAttr("PSET").equalsIgnoreCase("NULL")) {
			// If PSET field is different then NULL => this entry holds predicate attributes.
			// If PSET field is NULL => there is no predicate.
			// Add the entry to the list

			updateListByJob(new_record);
			updateListByPJob(new_record);
		} else {
			if (new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_IN_COND)) {
				updateListByJob(new_record);
			} else if (new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_OUT_COND)) {
				updateListForOutCondsByJob(new_record);
			} else if (new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_CLOSE_FILE)) {
				updateListForTriggers(new_record);
			}
		}
	}

	/**
	 * Updates m_jobSetPredListByJobSet list
	 * 
	 * @param new_record - object to be added in internal list.
	 */
	private void updateListByJob(IAttrHolder new_record) {
		AttrHolderList list = null;
		String tableName = new_record.getAttr("JOBSET_ID");
		list = m_jobSetPredListByJobSet.get(tableName);

		if (list == null) {
			// The list of resources for this tableName does not exist => we have to create
			// it
			list = new AttrHolderList();
			m_jobSetPredListByJobSet.put(tableName, list);
		}

		list.add(new_record);
	}

	/**
	 * Updates m_jobSetPredListByPJob list
	 * 
	 * @param new_record - object to be added in internal list.
	 */
	private void updateListByPJob(IAttrHolder new_record) {
		String key = TngJob.buildJobIdKey(new_record.getAttr("PSET"), new_record.getAttr("PJOB"),
				new_record.getAttr("PJNO"));

		// When PJOB is "NULL" (any case), the key is built from PSET alone, so jobset-level
		// predecessors share one list.
		if (new_record.getAttr("PJOB").equalsIgnoreCase("NULL")) {

			key = TngJob.buildJobIdKey(new_record.getAttr("PSET"), null, null);
		}

		AttrHolderList list = null;
		list = m_jobSetPredListByPJob.get(key);

		if (list == null) {
			// The list of resources for this tableName does not exist => we have to create
			// it
			list = new AttrHolderList();
			m_jobSetPredListByPJob.put(key, list);
		}

		list.add(new_record);
	}

	/**
	 * Updates m_jobSetPredListOutCondByJob list
	 * 
	 * @param new_record - object to be added in internal list.
	 */
	private void updateListForOutCondsByJob(IAttrHolder new_record) {
		AttrHolderList list = null;
		String tableName = new_record.getAttr("JOBSET_ID");
		list = m_jobSetPredListOutCondByJob.get(tableName);

		if (list == null) {
			// The list of controlledjobs for this tableName does not exist => we have to
			// create it
			list = new AttrHolderList();
			m_jobSetPredListOutCondByJob.put(tableName, list);
		}

		list.add(new_record);
	}

	/**
	 * Updates m_jobSetPredListForTriggers list
	 * 
	 * @param new_record - object to be added in internal list.
	 */
	private void updateListForTriggers(IAttrHolder new_record) {
		AttrHolderList list = null;
		// Keys are built by buildJobIdKey(JOBSET_ID, null, null). Callers of
		// getJobSetPredTriggersForJob must build the key the same way instead of passing the raw
		// JOBSET_ID.
		String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID"), null, null);

		list = m_jobSetPredListForTriggers.get(key);

		if (list == null) {
			// The list of resources for this tableName does not exist => we have to create
			// it
			list = new AttrHolderList();
			m_jobSetPredListForTriggers.put(key, list);
		}
		list.add(new_record);
	}

	/**
	 * Returns the keys of the jobsets that have triggers
	 * 
	 * @return the jobset keys
	 */
	public Set<String> getJobSetPredTriggerJobsList() {
		// This is the map's live key view, so later records show through it, and removing a key
		// also removes its list.
		Set<String> keySet = m_jobSetPredListForTriggers.keySet();
		return keySet;
	}

	/**
	 * Returns the list of triggers for a specific jobset
	 * 
	 * @param jobsetId the jobset key
	 * @return the trigger records of the jobset
	 */
	public AttrHolderList getJobSetPredTriggersForJob(String jobsetId) {
		// Returns null for a jobset that had no close-file records.
		AttrHolderList list = m_jobSetPredListForTriggers.get(jobsetId);
		return list;
	}

	public Integer getJobSetPredHeaderSize() {
		return m_headerSize;
	}

	public Integer getJobSetPredAttrIndex(String attr) {
		// Returns null for a column name that is not in the loaded header.
		return m_header.get(attr);
	}
}
