/*
 * Loads JOBPRED.csv once, through a lazily created singleton, and turns each row into a successor
 * job that carries its predecessors and triggers. Rows with the same successor are merged into one
 * entry in succecessorList, and close-file rows also feed succecessorJobsTriggerList. Rows are
 * indexed by job key in four maps: by successor job, by predecessor job, by out-condition rows,
 * and by close-file trigger rows. As in JobParmTable, the header is held in static fields that are
 * filled by load.
 */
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

public class JobPredTable extends CsvFile {

	/**
	 * Each of these maps goes from a buildJobIdKey string to every matching row in file order; a
	 * key is present only when at least one row was added for it.
	 */
	private	HashMap<String,AttrHolderList>		m_jobPredListByJob = new HashMap<String,AttrHolderList>();
	private	HashMap<String,AttrHolderList>		m_jobPredListByPJob = new HashMap<String,AttrHolderList>();
	private	HashMap<String,AttrHolderList>		m_jobPredListForTriggers = new HashMap<String,AttrHolderList>();
	private	HashMap<String,AttrHolderList>		m_jobPredListOutCondByJob = new HashMap<String,AttrHolderList>();
	
	private	static JobPredTable					m_instance = null;
	private static Integer	m_headerSize = 0;
	private static HashMap<String, Integer> m_header = new HashMap<String, Integer>();

	/**
	 * A successor object created for a close-file row can be stored in both lists as the same
	 * instance, so changes made through one list show in the other.
	 */
	private List<TngSuccessorJob> succecessorList = new ArrayList<TngSuccessorJob>();
	private List<TngSuccessorJob> succecessorJobsTriggerList = new ArrayList<TngSuccessorJob>();
	public	static JobPredTable instance() {
		if (m_instance == null) {
			m_instance = new JobPredTable();
			m_instance.load();
		}
		return (m_instance);
	}
	
	private JobPredTable() {}

	
	public static void destroy() {
		m_instance = null;
	}
	
	// API Functions
	
	public void load() {
		String csvFile = Params.instance().getDatasourcePath() + Globs.DIRSEP + "JOBPRED.csv";
		load(csvFile);
		m_headerSize = m_header2Index.size();
		m_header = m_header2Index;

	}
	
	@Override
	protected void handleRecord(IAttrHolder new_record, int rec_number) {
		
		
		// Every row builds successor and predecessor objects, whatever its event type. The four
		// index maps are filled only by the checks below.
		handleJob(new_record);
	
		// The literal string "NULL" in PSET marks a row with no predecessor job. Only rows with a
		// real predecessor are indexed under both their own key and the predecessor's key.
		if (!new_record.getAttr("PSET").equalsIgnoreCase("NULL")) {
			
			
			updateListByJob(new_record);
			updateListByPJob(new_record);
		}
		// In-condition rows are indexed by their own job even when PSET is "NULL".
		if(new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_IN_COND) ) {
			updateListByJob(new_record);
		}
		
		if(new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_OUT_COND) ) {
			updateListForOutCondsByJob(new_record);
		}
		
		if(new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_CLOSE_FILE) ) {
			
			updateListForTriggers(new_record);
			
			
			
		}
		
	}
	
	
	public List<TngSuccessorJob> getTNGSuccessorList() {
		return (succecessorList);
	}
	
	public List<TngSuccessorJob> getTNGJobTriggersList() {
		return (succecessorJobsTriggerList);
	}
	
	/**
	 * In every branch the trigger ends up in the list. A null list is replaced by a new list
	 * holding the trigger; otherwise the trigger is appended whether or not an equal one is
	 * already present.
	 */
	private TngSuccessorJob handleTriggerObj (TngSuccessorJob successorJob, TngTrigger trigger ) {
		
		if (successorJob.getTriggerList() != null && !(successorJob.getTriggerList().contains(trigger)))
		{
			successorJob.getTriggerList().add(trigger);
			
		}
		else if (successorJob.getTriggerList() == null)
		{
			List<TngTrigger> triggerList = new ArrayList<TngTrigger>();
			triggerList.add(trigger);
			successorJob.setTriggerList(triggerList);
		}
		else 
		{
			successorJob.getTriggerList().add(trigger);

		}
		
		return successorJob;
		
	}
	
	/**
	 * When an equal successor is already listed (as TngSuccessorJob.equals judges it), the trigger
	 * goes onto that stored instance, and that instance is appended again. Otherwise the new
	 * object is flagged as a trigger and given the trigger.
	 */
	public void addJobsToTriggerList(String trid, String trev, TngSuccessorJob successorJob) {
		int index = -1;
		TngTrigger trigger = new TngTrigger(trid, trev, successorJob.getWorkday());
		
		if (succecessorJobsTriggerList.contains(successorJob)) {
			index = succecessorJobsTriggerList.indexOf(successorJob);
			successorJob = succecessorJobsTriggerList.get(index);
			
			successorJob = handleTriggerObj(successorJob, trigger);
		}
		else {

			
			successorJob.setTrigger(true);
			
			if(successorJob.getTriggerList() != null) {
			
				if(!successorJob.getTriggerList().contains(trid) ) {
					successorJob.getTriggerList().add(trigger);
					

				}
			}
			else if(successorJob.getTriggerList() == null) {
				
				List<TngTrigger> triggerList = new ArrayList<TngTrigger>();
				triggerList.add(trigger);
				successorJob.setTriggerList(triggerList);
				
			}
			else {
				successorJob.getTriggerList().add(trigger);
				
			}

		}
		succecessorJobsTriggerList.add(successorJob);

	}
	
	/**
	 * Builds a record against the loaded header and runs only handleJob. The successor and trigger
	 * lists are updated, but none of the four index maps is.
	 */
	public void addJobs(String[] jobPredAttributes) {
		handleJob( new AttrHolder(jobPredAttributes, m_header));
	}
	
	public void handleJob(IAttrHolder new_record ) {
		
		// The successor key fields come from JOBSET_ID, JOB_ID and JNO_ID, and the predecessor
		// fields from PSET, PJOB and PJNO. Fields that the row does not supply are set to the
		// string "NULL".
		TngSuccessorJob successorJob = new TngSuccessorJob(new_record.getAttr("JOBSET_ID"), new_record.getAttr("JOB_ID"), new_record.getAttr("JNO_ID"), new_record.getAttr("TRID"), new_record.getAttr("TREV") );
		
		successorJob.setWorkday(new_record.getAttr("WORKDAY"));
		successorJob.setCrithact("NULL");
		successorJob.setCritkeys("NULL");
		
		TngPredecessorJob predecessorJob = new TngPredecessorJob(new_record.getAttr("PSET"), new_record.getAttr("PJOB"), new_record.getAttr("PJNO"), "NULL", "NULL" );
		predecessorJob.setWorkday(new_record.getAttr("WORKDAY"));
		predecessorJob.setTrid(new_record.getAttr("TRID"));
		
		
		if(new_record.getAttr("TREV").equalsIgnoreCase(TngGlobals.EVENT_CLOSE_FILE)) {
			
			addJobsToTriggerList(new_record.getAttr("TRID"), new_record.getAttr("TREV"), successorJob);
			
		}
		
		
		// The first row for a successor stores it with a one-element predecessor list. Later rows
		// for the same successor add their predecessor to the stored instance only if an equal
		// predecessor is not already there.
		if (!succecessorList.contains(successorJob) )  {
			
			
			ArrayList<TngPredecessorJob> predecessorJobsList = new ArrayList<TngPredecessorJob>();
			predecessorJobsList.add(predecessorJob);
			successorJob.setPredecessorList(predecessorJobsList);
			succecessorList.add(successorJob);
		}
		else {
			
			if(!succecessorList.get(succecessorList.indexOf(successorJob)).getPredecessorList().contains(predecessorJob))
				succecessorList.get(succecessorList.indexOf(successorJob)).getPredecessorList().add(predecessorJob);
			
		}
	}
	
	/**
	 * Get-or-create: the list for the key is made on first use, so every key in the map has at
	 * least one row.
	 */
	private void updateListByJob(IAttrHolder new_record) {
		AttrHolderList list = null;
	
		final String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID") , new_record.getAttr("JOB_ID") , new_record.getAttr("JNO_ID"));
		list = m_jobPredListByJob.get(key);
		if (list == null) {
			list = new AttrHolderList();
			m_jobPredListByJob.put(key, list);
		}
		
		list.add(new_record);
	}
	
	private void updateListByPJob(IAttrHolder new_record) {
		// The key is built from the predecessor columns, so a job's successors can be found by the
		// job's own key.
		final String key = TngJob.buildJobIdKey(new_record.getAttr("PSET") , new_record.getAttr("PJOB") , new_record.getAttr("PJNO"));
		AttrHolderList list = null;
		list = m_jobPredListByPJob.get(key);
		if (list == null) {
			list = new AttrHolderList();
			m_jobPredListByPJob.put(key, list);
		}
		
		list.add(new_record);
	}
	
	private void updateListForOutCondsByJob(IAttrHolder new_record) {
		AttrHolderList list = null;
		
		final String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID") , new_record.getAttr("JOB_ID") , new_record.getAttr("JNO_ID"));
		list = m_jobPredListOutCondByJob.get(key);
		if (list == null) {
			list = new AttrHolderList();
			m_jobPredListOutCondByJob.put(key, list);
		}
		
		list.add(new_record);
	}
	
	private void updateListForTriggers(IAttrHolder new_record) {
		AttrHolderList list = null;
		
		final String key = TngJob.buildJobIdKey(new_record.getAttr("JOBSET_ID") , new_record.getAttr("JOB_ID") , new_record.getAttr("JNO_ID"));
		list = m_jobPredListForTriggers.get(key);
		if (list == null) {
			list = new AttrHolderList();
			m_jobPredListForTriggers.put(key, list);
		}
		
		list.add(new_record);
	}
	
	public Set<String> getJobPredTriggerJobsList () {
		
		// HashMap.keySet returns a live view of the map, not a copy.
		Set<String> keySet = m_jobPredListForTriggers.keySet();	
		return ( keySet );
	}
	
	public AttrHolderList getJobPredTriggersForJob (String key) {
		
		// Returns null when the job has no close-file trigger rows.
		AttrHolderList list = m_jobPredListForTriggers.get(key);
		return ( list );
	}
	
	
	public Integer getJobPredHeaderSize() {
		 return(m_headerSize);
	}
	
	public Integer getJobPredAttrIndex(String attr) {
			return(m_header.get(attr));
	}
	
	
	
}
