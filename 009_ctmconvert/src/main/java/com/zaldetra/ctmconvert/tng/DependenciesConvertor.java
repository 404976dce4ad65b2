/*
 * Turns the dependency records held by the job, job-set, predecessor and trigger tables into
 * per-job in-condition and out-condition property sets, plus per-trigger lists, and serves them to
 * callers. The single instance reads its rules and fills the static maps inside its constructor.
 * mapConditions walks each source list, buildConditions and buildDependencyTriggers choose a
 * handler for each predecessor or trigger, formatCondString renders names from the rule template,
 * and handleInCondsProp and handleOutCondsProp record the results. isDirectJob picks one of two
 * naming and keying schemes, so the getters must look up keys the same way the handlers stored
 * them.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

/**
 * One shared instance is built lazily. Because the condition maps are static, every caller reads
 * the tables filled by the most recent construction.
 */
public class DependenciesConvertor {
	
	/**
	 * Captured once in the constructor. formatCondString and buildConditionNameForDummyJob still
	 * read their templates from it on every call, not from the cached ruleFormat.
	 */
	private RulesDataSet 	rules 		= null;
	private static DependenciesConvertor 	instance;
	/**
	 * Maps a job key to its ordered in-conditions, each a Properties with AND_OR, ODATE, NAME and
	 * the trigger-name key. Getters build fresh key objects, so a hit depends on TngGeneralJob
	 * equality and hashing, not on identity.
	 */
	private static LinkedHashMap<TngGeneralJob, LinkedHashSet<Properties>>	inConds 	= null;
	/**
	 * Maps a job key to its out-conditions, each with SIGN (ADD or DEL), ODATE and NAME. Direct
	 * mode stores them under TngPredecessorJob keys and regular mode under TngSuccessorJob keys,
	 * which is what getOutConds looks up in each mode.
	 */
	private static LinkedHashMap<TngGeneralJob, LinkedHashSet<Properties>>	outConds 	= null;
	/**
	 * Keyed by the generated per-trigger job name. Within this class it is filled only by
	 * handleDirectJobsFWPerJobTriggers and read by getTriggerListPerJobTrigger.
	 */
	public static LinkedHashMap<String, LinkedHashSet<Properties>>	triggerConds 	= null;

	/**
	 * ANY lets a successor that runs every day wait on "****" instead of "PREV". PREV keeps
	 * "PREV". Only consulted when priorHandling is PREV.
	 */
	private enum PRIOR_HANDLING_PREV_EVERYDAY {ANY, PREV}
	
	private enum PRIOR_HANDLING { PREV , DUMMY_JOB}
	
	private enum QUOTES_HANDLING { REMOVE_DELIMITER,LEAVE_DELIMITER }
	
	private enum PARENTHESES_HANDLING { REMOVE_DELIMITER,LEAVE_DELIMITER }
	
	/**
	 * One-shot hand-off. getOdateForInCond sets it, and the handler that called it reads it and
	 * resets it. It must therefore be checked after that call and before the next predecessor is
	 * processed.
	 */
	private boolean outCondForAllDaysIND = false;
	
	/**
	 * Set by getOdateForInCond for PRIOR predecessors outside PREV handling. While true,
	 * handleRegularJobsConditions names folder in-conditions after a dummy job instead of the
	 * predecessor.
	 */
	private boolean createDummyJobs = false;
	
	/**
	 * Raw condition-name template, cached for buildDefaultCondName.
	 */
	private static String ruleFormat = null;
	
	/**
	 * When true, handlers also add a DEL out-condition so a consumed condition is removed after
	 * the waiting job runs.
	 */
	private static boolean deleteCondition = false;
	
	/**
	 * Chooses between one generated job per trigger and one generated job per successor in
	 * buildDependencyTriggers and formatCondString.
	 */
	private static boolean fWJobPerTrigger = false;
	
	/**
	 * Gates the whole trigger phase of mapConditions.
	 */
	private static boolean fwAvailable = false;
	
	private PRIOR_HANDLING priorHandling = null;
	
	/**
	 * Stays ANY unless getPriorHandling reads PRIOR_EVERYDAY as "Prev".
	 */
	private PRIOR_HANDLING_PREV_EVERYDAY priorHandlingPrevEveryday = PRIOR_HANDLING_PREV_EVERYDAY.ANY;
	
	
	/**
	 * The steps run in a fixed order. Rules and empty maps come first, then the flags and the
	 * prior-handling mode, because mapConditions fills the maps and branches on all of them.
	 */
	private DependenciesConvertor(){
		 rules = RuleManager.instance().getCurrentRules();
		 inConds = new LinkedHashMap<TngGeneralJob, LinkedHashSet<Properties>>();
		 outConds = new LinkedHashMap<TngGeneralJob, LinkedHashSet<Properties>>();
		 triggerConds = new LinkedHashMap<String, LinkedHashSet<Properties>>();
		 ruleFormat = rules.getStringRule("TNG rules" , new String[] {"CONDITION_CONVENTION_FORMAT","FORMAT"});
		 deleteCondition = rules.getBooleanRule("TNG rules" , new String[] {"CLEANUP_CONDITIONS"});
		 fWJobPerTrigger = rules.getBooleanRule("TNG rules" , new String[] {"FW_JOB_PER_TRIGGER"});
		 fwAvailable = rules.getBooleanRule("TNG rules" , new String[] {"FW_AVAILABLE"});
		 
		 // Must run before mapConditions, since getOdateForInCond reads priorHandling.
		 getPriorHandling();
		 
		 mapConditions();
	}
	
	public static DependenciesConvertor instance(){
		if (instance == null) instance = new DependenciesConvertor();
		return instance;
	}
	
	/**
	 * Only drops the reference. The static maps keep their contents until the next instance() call
	 * runs the constructor and replaces them.
	 */
	public static void destroy(){
		instance = null;
	}
	
	/**
	 * Direct mode holds when the FORMAT_OPTIONS rule contains FORMAT_TYPE_TO. The rule is re-read
	 * on each call, so mapping and lookups follow whatever the current rules say at that moment.
	 */
	public static boolean isDirectJob(){
		return (RuleManager.instance().getCurrentRules().getStringRule("TNG rules", new String[]{"CONDITION_CONVENTION_FORMAT", "FORMAT_OPTIONS"}).contains(TngGlobals.FORMAT_TYPE_TO)? true : false);
	}


	/**
	 * Returns the NAME of the first in-condition for the job whose trigger-name property equals
	 * triggerName, or an empty string when the job has no entry or nothing matches.
	 */
	public String getInCondName(TngSuccessorJob job , String triggerName){
		// A folder has no job id. Setting it to the set id turns the argument into the (set, set,
		// "NULL") form used for folder keys, so the lookup can hit. This changes the caller's
		// object.
		if (job.getJobId() ==null || job.getJobId().equalsIgnoreCase("NULL")){
		job.setJobId(job.getSetId());
		}
		
		String retName = "";
		if (inConds.containsKey(job)){
			LinkedHashSet<Properties> prop = inConds.get(job);
			
			for (Iterator<Properties> iter = prop.iterator(); iter.hasNext();){
				
				Properties localProp = iter.next();
				String name = localProp.getProperty("NAME");
				String trigJobName = localProp.getProperty(TngGlobals.TRIGGER_NAME);
				// In-conditions stored without a trigger name are passed over.
				if (trigJobName ==null){
					
				}else if (trigJobName.equals(triggerName)){
					retName = name;
				break;	
				}
			}
		
			
		}	
	
		
		return retName;
 	}

	
	// replaces condition names that fail validation with their fixed values
	private LinkedHashSet<Properties> returnFixedValue (LinkedHashSet<Properties> tmpProps){
		Properties outcond;
		for(Iterator<Properties> it = tmpProps.iterator();it.hasNext(); ){
			outcond = it.next();
			String name = outcond.getProperty("NAME");
			String newIncondName;
			
			// The validator is asked for a corrected form of each name. The stored Properties
			// objects are changed in place, so later lookups see the corrected names too.
			newIncondName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", name);
			// Any difference at all, including case, replaces the stored NAME.
			if (newIncondName.compareTo(name) != 0){
				outcond.remove("NAME");
				outcond.put("NAME", newIncondName);
			}
		}
		return tmpProps;
	
}
	
		
	/**
	 * Builds the lookup key for the job. Folders use (set, set, "NULL"); jobs use their original
	 * set, name and number. The key class is TngPredecessorJob in direct mode and TngSuccessorJob
	 * otherwise.
	 */
	public ArrayList<Properties> getOutConds(TngJob job ) {
		LinkedHashSet<Properties> tmpProps;
		if (job.type() == SchedEntity.TYPE.SMART_TABLE) {
			TngPredecessorJob predecessorFolder = new TngPredecessorJob(job.getOriginalJobSet(), job.getOriginalJobSet(),"NULL");
			if (isDirectJob()) { 
				tmpProps = outConds.get(predecessorFolder);
			} else {
				tmpProps =  outConds.get(new TngSuccessorJob(job.getOriginalJobSet(), job.getOriginalJobSet(),"NULL"));
			}
		} else 	{	
			TngPredecessorJob predecessorJob = new TngPredecessorJob(job.getOriginalJobSet(), job.getOriginalJobName(),job.getOriginalJobNumber());	
			if (isDirectJob()) {
				tmpProps =  outConds.get(predecessorJob);
			} else {
				tmpProps = outConds.get(new TngSuccessorJob(job.getOriginalJobSet(), job.getOriginalJobName(),job.getOriginalJobNumber()));
			}
		}

		// Returns null when nothing was recorded. Otherwise it returns a new list holding the
		// stored Properties objects, after their names have been corrected.
		return (tmpProps==null)?null:new ArrayList<Properties>(returnFixedValue(tmpProps)); 
	}
	
	/**
	 * Folders are looked up as (set, set, "NULL") and jobs by their original set, name and number.
	 * Handlers store in-conditions under TngSuccessorJob keys in both modes, so both branches use
	 * the same key.
	 */
	public ArrayList<Properties> getInconds(TngJob job) {
		 TngSuccessorJob successorFolder = null;
		 TngSuccessorJob successorJob = null;
		 LinkedHashSet<Properties> tmpProps =null;
		
		if (job.type() == SchedEntity.TYPE.SMART_TABLE) {
			successorFolder = new TngSuccessorJob(job.getOriginalJobSet(), job.getOriginalJobSet(),"NULL");
			if (isDirectJob()) { 
				tmpProps = inConds.get(successorFolder);
			} else {
				tmpProps =inConds.get(successorFolder);
			}
		} else 	{	
			successorJob = new TngSuccessorJob(job.getOriginalJobSet(), job.getOriginalJobName(),job.getOriginalJobNumber());	
			if (isDirectJob()) {
				tmpProps = inConds.get(successorJob);
			} else {
				tmpProps =  inConds.get(successorJob);
			}
		}
	
		return (tmpProps==null)?null:new ArrayList<Properties>(returnFixedValue(tmpProps)); 
	}	
	
	/**
	 * Processes the sources in a fixed order: job predecessors, all jobs, folder-level
	 * predecessors of jobs, folders, and then, only if FW_AVAILABLE, job and folder triggers.
	 * Because of the shared flags, a handler can be affected by what the previous one left behind.
	 */
	private void mapConditions(){
		TngSuccessorJob successorJob;
		TngSuccessorJob successorFolder;
		TngSuccessorJob localJob;
		TngSuccessorJob successorSet;
		TngSuccessorJob successorJobSetTrigger;
		// job/job - job level dependencies
		
		
		
		List<TngSuccessorJob>  successorJobsList = JobPredTable.instance().getTNGSuccessorList();
		if(successorJobsList != null) {
			for(Iterator<TngSuccessorJob> it = successorJobsList.iterator();it.hasNext(); ){
				successorJob = it.next();
				TngSuccessorJob localSuccessorJob = successorJob;
				
				// Copies the schedule fields from the job table's record onto the list entry, so
				// getjobRunsEveryDayIND has critkeys and crithact to read. A null result leaves
				// the entry as it was.
				TngSuccessorJob tmpNewSuccJob = JobTable.instance().getTngSuccsorJob(successorJob);
				if (tmpNewSuccJob != null){
					localSuccessorJob.setCrithact(tmpNewSuccJob.getCrithact());
					localSuccessorJob.setCritkeys(tmpNewSuccJob.getCritkeys());
				}
				// Predecessor-table entries are marked as smart-table entries, which lets an
				// every-day PREV wait trigger the DEL cleanup in handleRegularJobsConditions.
				buildConditions(localSuccessorJob, true);
			}

		}
		List<TngSuccessorJob>  successorJobs = JobTable.instance().getTNGSuccessorList();
		if(successorJobs != null) {
			for(Iterator<TngSuccessorJob> it = successorJobs.iterator();it.hasNext(); ){
				successorJob = it.next();
				// Entries from the job table are not smart-table entries. Those without
				// predecessors reach the out-condition branch of buildConditions.
				buildConditions(successorJob, false);
			}
			
		} 
		// job/folder - per-job level dependencies	
		List<TngSuccessorJob> setFolderList = JobSetPredTable.instance().getTNGSuccessorFolderList();
		if(setFolderList != null) {

			for(Iterator<TngSuccessorJob> it = setFolderList.iterator();it.hasNext(); ){
				successorFolder = it.next();
				TngSuccessorJob localSuccessorFolder = successorFolder;
				// A folder's own record is keyed as (set, "NULL", "NULL"). Its schedule fields are
				// copied onto the list entry, which the list still holds.
				localJob = JobSetTable.instance().getTNGSetJobByJob(new TngSuccessorJob (localSuccessorFolder.getSetId(),"NULL","NULL"));
				if (localJob != null){
					localSuccessorFolder.setCritkeys(localJob.getCritkeys());
					localSuccessorFolder.setCrithact(localJob.getCrithact());
				}
				buildConditions(localSuccessorFolder, true);
			} 
		}

		// folder level dependencies
		List<TngSuccessorJob> setList = JobSetTable.instance().getTNGSetList();
		if(setList != null) {
			for(Iterator<TngSuccessorJob> it = setList.iterator();it.hasNext(); ){
				successorSet = it.next();
				buildConditions(successorSet, true);
			}
			
			
		}	
		// Trigger handling runs after all plain dependencies, so trigger conditions are appended
		// after them in each job's ordered set.
		if (fwAvailable){
			List<TngSuccessorJob> successorJobTriggersList = JobPredTable.instance().getTNGJobTriggersList();
			if(successorJobTriggersList != null) {
				for(Iterator<TngSuccessorJob> it = successorJobTriggersList.iterator();it.hasNext(); ){
					successorJob = it.next();
					buildDependencyTriggers (successorJob , true);
				}	
			}
		
			List<TngSuccessorJob> successorJobSetTriggersList = JobSetPredTable.instance().getTNGFolderTriggersList();
			if(successorJobSetTriggersList != null) {
				for(Iterator<TngSuccessorJob> it = successorJobSetTriggersList.iterator();it.hasNext(); ){
					successorJob = it.next();
					TngSuccessorJob localSuccessorJob = successorJob;
					localJob = JobSetTable.instance().getTNGSetJobByJob(new TngSuccessorJob (localSuccessorJob.getSetId(),"NULL","NULL"));
					if (localJob != null){
						localSuccessorJob.setCritkeys(localJob.getCritkeys());
						localSuccessorJob.setCrithact(localJob.getCrithact());
					}
					
					buildDependencyTriggers (localSuccessorJob, false);
				}	
				
				
				// if there are external trigger 
				if(JobSetTable.instance().getTNGSetJobByJob(new TngSuccessorJob (TngGlobals.TRIGGERS_TABLE,"NULL","NULL")) != null) {
				 successorJobSetTrigger = JobSetTable.instance().getTNGSetJobByJob(new TngSuccessorJob (TngGlobals.TRIGGERS_TABLE,"NULL","NULL"));
					buildDependencyTriggers (successorJobSetTrigger, false);
				} 	
			}
		}
			
	}
			
		
		
	/**
	 * Returns "ODAT" unless the predecessor's workday is PRIOR. For example, with PRIOR rule
	 * "Prev", PRIOR_EVERYDAY unset and successor critkeys "DAILY", it returns "****" and sets
	 * outCondForAllDaysIND. With critkeys "24/01/15" it returns "PREV". Under dummy-job handling,
	 * a non-EVENT_IN_COND predecessor keeps "ODAT" and sets createDummyJobs instead.
	 */
	private String getOdateForInCond(TngPredecessorJob predecessorJob , TngSuccessorJob successorJob){
		String odat = "ODAT";
		if (predecessorJob.getWorkday().equalsIgnoreCase("PRIOR")){
			
			// this is if user wants to handle prior
			if (priorHandling != PRIOR_HANDLING.PREV && ! predecessorJob.getTrev().equalsIgnoreCase(TngGlobals.EVENT_IN_COND) ){
				createDummyJobs = true;
			}else{
				odat = "PREV";
				if (priorHandlingPrevEveryday == PRIOR_HANDLING_PREV_EVERYDAY.ANY &&
						getjobRunsEveryDayIND(successorJob) 	) {
					outCondForAllDaysIND = true;
					odat = "****";
				}
			}
		}
		
		return odat;
	}
	
	
	/**
	 * Uses the folder or the job template depending on whether the successor has a job id. A
	 * predecessor job id of "NULL" becomes empty. The delimiter rule fills every separator slot.
	 */
	private String buildConditionNameForDummyJob (TngPredecessorJob tngPredecessorJob , TngSuccessorJob successorJob){
		String sep = rules.getStringRule("TNG rules" , new String[] {"CONDITION_CONVENTION_FORMAT","DELIMITER"});
		String format = TngGlobals.PRIOR_HANDLING_DUMMY_CONDNAME_FORMAT_FOR_JOBSET;
		String pSetID = tngPredecessorJob.getSetId();
		String pJobID = tngPredecessorJob.getJobId();
		if(pJobID.equals("NULL")){
			pJobID = "";
		}
		String setID = successorJob.getSetId();
		String jobID = successorJob.getJobId().equals("NULL") ? "" :successorJob.getJobId();
	
		if(!successorJob.getJobId().equals("NULL")){
			format = TngGlobals.PRIOR_HANDLING_DUMMY_CONDNAME_FORMAT_FOR_JOB;
		}
		
		// The argument order must match the template's placeholders: delimiter, predecessor set,
		// delimiter, predecessor job, two delimiters, successor set, delimiter, successor job.
		return String.format(format, sep,pSetID,sep,pJobID,sep,sep,setID,sep,jobID);
		
	}
	
	
	/**
	 * Direct mode. The successor waits on a name built from both ends. The predecessor publishes
	 * it with ADD, or the successor deletes a "****" condition itself when it runs every day.
	 */
	private void handleDirectJobConditions(TngPredecessorJob predecessorJob ,TngSuccessorJob tngSuccessorJob  ){
		String preSet = predecessorJob.getSetId();
		String preJob = predecessorJob.getJobId();
		String preJno = predecessorJob.getJnoId();
		String sucSet = tngSuccessorJob.getSetId();
		String sucJob = tngSuccessorJob.getJobId();
		String sucJno = tngSuccessorJob.getJnoId();
		// A predecessor with neither set nor job yields no condition.
		if(preJob.equalsIgnoreCase("NULL") && preSet.equalsIgnoreCase("NULL"))
			return;
			
		String formatAll = formatCondString(preSet,preJob,preJno,sucSet,sucJob,sucJno,false);
			
		// Called before the flag check below, because it is what sets outCondForAllDaysIND.
		String odat = getOdateForInCond(predecessorJob, tngSuccessorJob);
					

		TngSuccessorJob localSucJob =null;
		if (tngSuccessorJob.getJobId() != null && !tngSuccessorJob.getJobId().equalsIgnoreCase("NULL")){
			localSucJob = tngSuccessorJob;
		}else{
			// A folder successor is keyed as (set, set, "NULL"), matching getInconds for smart
			// tables.
			localSucJob = new TngSuccessorJob (tngSuccessorJob.getSetId(), tngSuccessorJob.getSetId(),"NULL");
		}
			
		// handle dependency outwards - job starts
		handleInCondsProp(formatAll, odat, "AND", localSucJob ,"");
			
		// cleanup
		if(deleteCondition){
			// The DEL is stored under a TngPredecessorJob key because direct-mode getOutConds
			// looks up that key type. A folder uses (set, set, "NULL").
			TngPredecessorJob delSuccessorJob = null;
			if(sucJob == null || sucJob.equalsIgnoreCase("NULL"))
				delSuccessorJob = new TngPredecessorJob(sucSet, sucSet,"NULL");
			else
				delSuccessorJob = new TngPredecessorJob(sucSet, sucJob, sucJno);
			handleOutCondsProp(formatAll, odat, "DEL", delSuccessorJob);
		}
			
		TngPredecessorJob outJob = null;
		// In the every-day case the successor removes the "****" condition itself, and this call
		// adds no ADD out-condition for the predecessor.
		if (outCondForAllDaysIND){
			outCondForAllDaysIND = false;
			TngPredecessorJob deleteJob;
			if (tngSuccessorJob.getJobId() != null && !tngSuccessorJob.getJobId().equalsIgnoreCase("NULL")){
				deleteJob = new TngPredecessorJob(tngSuccessorJob.getSetId(),tngSuccessorJob.getJobId(),tngSuccessorJob.getJnoId());
			}else{
				deleteJob= new TngPredecessorJob (tngSuccessorJob.getSetId(),tngSuccessorJob.getSetId(),"NULL");
			}
			
			handleOutCondsProp(formatAll, "****", "DEL", deleteJob);
		}else{
			if(preJob == null || preJob.equalsIgnoreCase("NULL")){
				outJob = new TngPredecessorJob(preSet,preSet,"NULL");
			}else{
				
				String jno = preJno;
			
				// When the predecessor number is unknown, the job table resolves it using the
				// successor's job name, or the set name for a folder successor.
				if (jno.equals("NULL")){
					String succesorJobNae = sucJob.equals("NULL") ? sucSet : sucJob;
					jno =  JobTable.instance().getJno(new TngSuccessorJob(preSet, preJob, preJno ), succesorJobNae);
				}
				outJob = new TngPredecessorJob(preSet, preJob, jno);
			}
			// handle dependency outwards - job ends
			handleOutCondsProp(formatAll, "ODAT", "ADD", outJob);
			
		}
		
	}
	
	/**
	 * Regular mode. Condition names come from the predecessor alone, so one name published by a
	 * predecessor serves all its successors. Entries whose successor set or predecessor set is
	 * "NULL" produce nothing.
	 */
	private void handleRegularJobsConditions(TngSuccessorJob tngSuccessorJob  ,TngPredecessorJob predecessorJob,Boolean smartTableInd  ){
		String preSet = predecessorJob.getSetId();
		String preJob = predecessorJob.getJobId();
		String preJno = predecessorJob.getJnoId();
		String sucSet = tngSuccessorJob.getSetId();
		String sucJob = tngSuccessorJob.getJobId();
		
		
		if(!sucSet.equalsIgnoreCase("NULL") && sucJob.equalsIgnoreCase("NULL") && !preSet.equalsIgnoreCase("NULL")){
			// folders case
			
			String formatAll = formatCondString(null,null,null,preSet,preJob,preJno,false);
			String deleteFormatAll = formatAll;
			// Only the successor-slot arguments of formatCondString are read on this path, so the
			// predecessor's ids go there and the unused slots get null. The ADD goes under the
			// folder successor's own key as passed in.
			handleOutCondsProp(formatAll, "ODAT", "ADD", tngSuccessorJob);
			// Folder in-conditions live under (set, set, "NULL"). The schedule fields and workday
			// are copied so getjobRunsEveryDayIND can judge the folder.
			TngSuccessorJob localJob = new TngSuccessorJob(tngSuccessorJob.getSetId(), tngSuccessorJob.getSetId(),"NULL");
			localJob.setCrithact(tngSuccessorJob.getCrithact());
			localJob.setCritkeys(tngSuccessorJob.getCritkeys());
			localJob.setWorkday(tngSuccessorJob.getWorkday());
			
			String odat = getOdateForInCond(predecessorJob, localJob);
					
			// With a dummy job the folder waits on the dummy job's condition for the current date,
			// not on the predecessor's condition.
			if (createDummyJobs){
				String condName = buildConditionNameForDummyJob(predecessorJob, tngSuccessorJob);
				handleInCondsProp(condName, "ODAT", "AND", localJob ,"");
			}else{
			
				// handle dependency outwards - job starts
				handleInCondsProp(formatAll, odat, "AND", localJob ,"");
			}
			// cleanup
			if(deleteCondition || (outCondForAllDaysIND && smartTableInd) ){
				outCondForAllDaysIND =false;
				handleOutCondsProp(formatAll, odat, "DEL", localJob);
			}
			
			
		}else if(!sucSet.equalsIgnoreCase("NULL") && !sucJob.equalsIgnoreCase("NULL") && !preSet.equalsIgnoreCase("NULL")){
			// regular job case
			String formatAll = formatCondString(null,null,null,preSet,preJob,preJno,false);
			String deleteFormatAll = formatAll;
			
			// Every-day successors get a "****" wait here, which triggers the DEL below even
			// without CLEANUP_CONDITIONS.
			String odat = getOdateForInCond(predecessorJob, tngSuccessorJob);
			
			// handle dependency outwards - job starts
			handleInCondsProp(formatAll, odat, "AND", tngSuccessorJob ,"");
			// cleanup
			if((deleteCondition ||  outCondForAllDaysIND) && !deleteFormatAll.equalsIgnoreCase("") ){
				outCondForAllDaysIND =false;
				handleOutCondsProp(deleteFormatAll, odat, "DEL", tngSuccessorJob);
			}
		}		
	}
	
	/**
	 * Each predecessor goes to the direct or the regular handler. A successor with no predecessor
	 * list instead, in regular mode, publishes its own condition, so others can wait on it.
	 */
	private void buildConditions (TngSuccessorJob tngSuccessorJob  , boolean smartTableInd ){
		
		
		if ( tngSuccessorJob.getPredecessorList() != null){
			
			for(Iterator<TngPredecessorJob> it = tngSuccessorJob.getPredecessorList().iterator();it.hasNext(); ){
				TngPredecessorJob predecessorJob = it.next();
				// In direct mode, a predecessor whose set, job and number are all "NULL" is
				// skipped before any handler runs.
				if(predecessorJob.getSetId() != null && predecessorJob.getSetId().equalsIgnoreCase("NULL") &&
						   predecessorJob.getJobId() != null && predecessorJob.getJobId().equalsIgnoreCase("NULL") && 
						   predecessorJob.getJnoId() != null && predecessorJob.getJnoId().equalsIgnoreCase("NULL") && isDirectJob() )
						continue;
				
				if(isDirectJob()){	
					handleDirectJobConditions(predecessorJob, tngSuccessorJob);
					
				}else{	
					handleRegularJobsConditions(tngSuccessorJob, predecessorJob, smartTableInd);
	
				}
				
			}
			
		}else{
			// create set out conditions
			if (! isDirectJob()){
				// The published name is rendered from the successor's own ids, which are placed in
				// the successor slots.
				String sucSet = tngSuccessorJob.getSetId();
				String sucJob = tngSuccessorJob.getJobId();
				String sucJno = tngSuccessorJob.getJnoId();
				String formatAll = formatCondString(null,null,null,sucSet,sucJob,sucJno,false);
				
				// The triggers folder itself gets TRIGGERS_TABLE as job id on the passed object,
				// which is also the list's entry, and publishes under that key.
				if (sucSet.equalsIgnoreCase(TngGlobals.TRIGGERS_TABLE) &&  sucJob.equalsIgnoreCase("NULL") &&  sucJno.equalsIgnoreCase("NULL")){
					TngSuccessorJob smartFolderJob = tngSuccessorJob;
					smartFolderJob.setJobId(TngGlobals.TRIGGERS_TABLE);
					handleOutCondsProp(formatAll, "ODAT", "ADD", smartFolderJob);
				}else{
					if (sucSet.equalsIgnoreCase(TngGlobals.TRIGGERS_TABLE)){
						// jobs inside the triggers folder get no out-conditions here
						
					}else{
						TngSuccessorJob localJob = null;
					
					// A folder publishes under its (set, set, "NULL") key.
					if (sucJob.equals("NULL")){
						localJob = new TngSuccessorJob (sucSet , sucSet , "NULL");
					}else{
						localJob = tngSuccessorJob;
					}
					
					handleOutCondsProp(formatAll, "ODAT", "ADD", localJob);
					
					// A second ADD is recorded under a freshly built key with the same ids.
					if (!localJob.getJobId().equalsIgnoreCase(TngGlobals.TRIGGERS_TABLE)){
						TngSuccessorJob outTriggerJob = new TngSuccessorJob (localJob.getSetId(),  localJob.getJobId(), localJob.getJnoId());
						// if job is not on TRIGGERS_TABLE create out-condition to trigger running 
						handleOutCondsProp(formatAll, "ODAT", "ADD", outTriggerJob);	
					}
				}
			}
		}
	}
			
		
	}

	
	
	/**
	 * Only close-file events produce conditions. Each trigger found in the trigger table is sent
	 * to one of four handlers, chosen by FW_JOB_PER_TRIGGER and direct mode.
	 */
	private void buildDependencyTriggers (TngSuccessorJob tngSuccessorJob  ,  boolean jobTrigIND) {
		String sucSet = tngSuccessorJob.getSetId();
		String sucJob = tngSuccessorJob.getJobId();
		String sucJno = tngSuccessorJob.getJnoId();
		
		String trev= tngSuccessorJob.getTrev();
			
			if (trev.equals(TngGlobals.EVENT_CLOSE_FILE)){
				List<TngTrigger> triggerList = tngSuccessorJob.getTriggerList();
				
				
				if(triggerList != null && !triggerList.isEmpty()){
					for(Iterator<TngTrigger> it = triggerList.iterator();it.hasNext(); ){
						String odat;
						TngTrigger trigger = it.next();
						// A trigger the trigger table does not recognise is skipped.
						TngTrigger checkTrig = TriggerTable.instance().getTngTrigger(trigger);
						// handle only triggers known to the trigger table
						if (checkTrig != null ){
						// A trigger with workday CURRENT waits on the current date. Any other
						// workday, including PRIOR, waits on "PREV".
						if (trigger.getWorkday().equalsIgnoreCase("CURRENT")){
							 odat = "ODAT";
						}else{
							odat = "PREV";
						}
						
						// The handlers get a copy holding only the set, job and number ids.
						TngSuccessorJob triggerSuccessorJob = new TngSuccessorJob(sucSet,sucJob,sucJno);
					
						
						if (fWJobPerTrigger){
						
							if(!isDirectJob()){	
						
								handleRegularJobsFWPerTrigger ( trigger.getId(),
																sucSet,
																sucJob,
																sucJno,
																odat,
																triggerSuccessorJob);
						
							} else {
								
								handleDirectJobsFWPerJobTriggers ( trigger.getId() ,sucSet,sucJob,sucJno,odat , triggerSuccessorJob);
							}
						}else{
							
							// case that there is one job that handle all triggers
							
							if(!isDirectJob()){	
								handleRegularJobsForTriggers(trigger.getId(), sucSet, sucJob, sucJno, odat, triggerSuccessorJob);
							} else {
								handleDirectJobsForTriggers(trigger.getId(), sucSet, sucJob, sucJno, odat, triggerSuccessorJob);
							}
						}
					}
				}		
				}
				
			}
			
		
	}
	
	
	/**
	 * One generated job per successor. It waits for the trigger's DO-condition, suffixed with
	 * FORMAT_TYPE_TO and the successor job, and deletes it after running.
	 */
	private void handleDirectJobsForTriggers(String triggerId,
			String sucSet, String sucJob, String sucJno, String odat, TngSuccessorJob triggerSuccessorJob) {
		String condName;
		String jobName;
		
		// An unknown number defaults to "1", and a "NULL" job id becomes empty, before both go
		// into the generated job's name.
		String jno=((sucJno == null || sucJno.equalsIgnoreCase("NULL")) ? "1" : sucJno);
		
		 sucJob = sucJob.equalsIgnoreCase("NULL") ? "" : sucJob;
		 jobName =  String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT,
									sucSet,
									sucJob,
									jno);
		
		// condition that will be used in order to make fw job run after direct job
		condName = String.format(TngGlobals.CTMFW_DO_CONDNAME_FORMAT,
									triggerId).concat(TngGlobals.FORMAT_TYPE_TO).concat(sucJob);
		
		// fw job in-conds.
		TngSuccessorJob job = new TngSuccessorJob(TngGlobals.TRIGGERS_TABLE,jobName,jno);
		job.setWorkday("CURRENT");
		// The trigger id is stored as the trigger name, so getInCondName can later find this
		// in-condition by trigger.
		handleInCondsProp(condName, odat, "AND", job ,triggerId);
		
		// The DEL is keyed as TngPredecessorJob, which is the key type direct-mode getOutConds
		// looks for.
		TngPredecessorJob outJobTrigger = new TngPredecessorJob (TngGlobals.TRIGGERS_TABLE, jobName, jno);			// cleanup
		handleOutCondsProp (condName, odat , "DEL", outJobTrigger);

	}
	
	/**
	 * Same generated job as the direct variant, but the DO-condition has no successor suffix, no
	 * trigger name is stored, and the DEL is keyed as TngSuccessorJob, the key type regular mode
	 * looks up.
	 */
	private void handleRegularJobsForTriggers(String triggerId,
			String sucSet, String sucJob, String sucJno, String odat,
			TngSuccessorJob triggerSuccessorJob) {
		String condName;
		String jobName;
			String jno=((sucJno == null || sucJno.equalsIgnoreCase("NULL")) ? "1" : sucJno);
			
			sucJob = sucJob.equalsIgnoreCase("NULL") ? "" : sucJob;
			jobName =  String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT,
										sucSet,
													sucJob,
													jno);
			
			condName = String.format(TngGlobals.CTMFW_DO_CONDNAME_FORMAT,
										triggerId);
			
			// fw job in-conds.
			TngSuccessorJob job = new TngSuccessorJob(TngGlobals.TRIGGERS_TABLE,jobName,jno);
			job.setWorkday("CURRENT");
			handleInCondsProp(condName, odat, "AND", job, "");
			
			// cleanup
			handleOutCondsProp(condName, odat, "DEL", job );
			
			
	}
	
	
	private void handleRegularJobsFWPerTrigger(String triggerId,
			String sucSet, String sucJob, String sucJno, String odat ,TngSuccessorJob triggerSuccessorJob) {
		String jobName;
										
			String format;
			// One generated job per trigger, named from the trigger id. The successor waits on a
			// name with the triggers table and that job in the predecessor slots.
			jobName = String.format(TngGlobals.CTMFW_ID_FORMAT,triggerId);
			
			// handle - job/event case
			format = formatCondString(TngGlobals.TRIGGERS_TABLE, jobName, sucJno, sucSet, sucJob, sucJno, true);
			TngSuccessorJob job = null;
			// A folder successor is keyed as (set, set, "NULL") and takes the copy's schedule
			// fields, which hold no schedule data.
			if (triggerSuccessorJob.getJobId().equalsIgnoreCase("NULL")){
				job = new TngSuccessorJob(triggerSuccessorJob.getSetId(),triggerSuccessorJob.getSetId(),"NULL");
				job.setCrithact(triggerSuccessorJob.getCrithact());
				job.setCritkeys(triggerSuccessorJob.getCritkeys());
			}else{
				job = triggerSuccessorJob;
			}
			
			handleInCondsProp(format, odat, "AND", job ,"");
			if (deleteCondition){
				handleOutCondsProp(format, odat, "DEL", job);
			}
			
			// this is the job/fw job that run the original job
			format = formatCondString(TngGlobals.TRIGGERS_TABLE, jobName, "0001", "NULL", "NULL", TngGlobals.TRIGGERS_TABLE, true);

			// The generated job publishes a name rendered with number "0001", under the (triggers
			// table, job, "0001") key.
			TngSuccessorJob localJob = new TngSuccessorJob (TngGlobals.TRIGGERS_TABLE,jobName,"0001");
			handleOutCondsProp(format, "ODAT", "ADD", localJob); 

	}
	
	
	/**
	 * Direct variant of one job per trigger. The successor waits on a name linking the generated
	 * job to it. The pair is also recorded in triggerConds, and the generated job publishes the
	 * same name with ADD.
	 */
	private void handleDirectJobsFWPerJobTriggers(String triggerId,
			String sucSet, String sucJob, String sucJno, String odat,
			TngSuccessorJob triggerSuccessorJob) {
		String jobName;
											
			String format;
			
			
			jobName = String.format(TngGlobals.CTMFW_ID_FORMAT,triggerId);
			
			// handle - job/event case
			format = formatCondString(TngGlobals.TRIGGERS_TABLE, jobName, "0001", sucSet, sucJob, sucJno, true);
			
			TngSuccessorJob job = null;
			if (triggerSuccessorJob.getJobId().equalsIgnoreCase("NULL")){
				job = new TngSuccessorJob (triggerSuccessorJob.getSetId(), triggerSuccessorJob.getSetId(),"NULL");
				job.setCrithact(triggerSuccessorJob.getCrithact());
				job.setCritkeys(triggerSuccessorJob.getCritkeys());
			}else{
				job = triggerSuccessorJob;
			}
		
			handleInCondsProp(format, odat, "AND", job  ,"");
			
			// For a folder, the set name is used as the job name in the triggerConds entry and in
			// the cleanup key.
			sucJob = sucJob.equalsIgnoreCase("NULL") ? sucSet : sucJob;
		
			// Each entry records the successor's name and the condition name, grouped under the
			// generated job's name for getTriggerListPerJobTrigger.
			Properties     trigCond        = new Properties();
			trigCond.setProperty(TngGlobals.JOB_NAME          , sucJob                 );
			trigCond.setProperty(TngGlobals.FORMAT_NAME       , format                 );
			if(!triggerConds.containsKey(jobName)){
				
				triggerConds.put(jobName, new LinkedHashSet<Properties>());
			}
			triggerConds.get(jobName).add(trigCond);
			
			TngPredecessorJob localJob = new TngPredecessorJob (sucSet,sucJob, sucJno);
			// cleanup
			if (deleteCondition){
				handleOutCondsProp(format, odat, "DEL", localJob);
			}
				
			// job/fw 
			localJob = new TngPredecessorJob(TngGlobals.TRIGGERS_TABLE,jobName,"0001");
			
			// The published name is the same string the successor waits on above, so the pair
			// matches.
			handleOutCondsProp(format, "ODAT", "ADD", localJob); 
			
			
	}
	
	/**
	 * Sets are created on first use. Properties compare by content, so an identical condition
	 * recorded twice under the same key is kept once.
	 */
	private void handleOutCondsProp(String format, String odat, String sign ,TngGeneralJob generalJob ){
		
		
		Properties outCond = new Properties();
		outCond.setProperty("SIGN",sign);
		outCond.setProperty("ODATE",odat);
		outCond.setProperty("NAME", format);
		
		if(!outConds.containsKey(generalJob)){
			outConds.put(generalJob, new LinkedHashSet<Properties>());
		}
		outConds.get(generalJob).add(outCond);
		
	}
	
	
	/**
	 * The trigger name is always set, possibly to an empty string, so getInCondName can compare
	 * it.
	 */
	private void handleInCondsProp(String format, String odat, String sign ,TngGeneralJob generalJob , String triggerName ){
	
		Properties inCond = new Properties();
		inCond.setProperty("AND_OR",sign);
		inCond.setProperty("ODATE",odat);
		inCond.setProperty("NAME", format);
		// if the in-cond is awaits to trigger (for event trigger mapping)
		inCond.setProperty(TngGlobals.TRIGGER_NAME, triggerName);
		
		if(!inConds.containsKey(generalJob)){
			inConds.put(generalJob, new LinkedHashSet<Properties>());
		}
		inConds.get(generalJob).add(inCond);
		
	}
	
	
	/**
	 * Returns a new list built from the stored entries, or null when that trigger job has none.
	 */
	public ArrayList<Properties> getTriggerListPerJobTrigger(String jobTriggerName){
		
		LinkedHashSet<Properties> tmpProps = triggerConds.get(jobTriggerName);
		
		return  (tmpProps==null)?null:new ArrayList<Properties>(triggerConds.get(jobTriggerName) ); 
	}
	
	/**
	 * Regular mode only. The generated job for a station publishes its condition under (triggers
	 * table, job, "0001"). In direct mode nothing is recorded.
	 */
	public void appendStationsToOutConds(String station){
		String jobName = String.format(TngGlobals.CTMFW_ID_FORMAT,station);
		String format;
		
		if (!isDirectJob()){
			format = formatCondString(TngGlobals.TRIGGERS_TABLE, jobName, "0001", "NULL", "NULL", "NULL", true);
			
			TngSuccessorJob successorJob = new TngSuccessorJob(TngGlobals.TRIGGERS_TABLE, jobName, "0001");
			

			handleOutCondsProp(format, "ODAT", "ADD", successorJob);
			
		}
	}
	
	// case that there is no conditions to the job , and the fw job will handle this jobs
	public void appendTriggerJobs(TngTrigger tngTrigger , TngSuccessorJob tngSuccessorJob, boolean jobIND) {
		
		// Regular mode only. A missing job id becomes empty and a missing number becomes "1". A
		// folder's generated job is named from the set twice with number "NULL".
		if (!isDirectJob()){
			String set_id =  tngSuccessorJob.getSetId();
			String job_id =  (tngSuccessorJob.getJobId() == null || tngSuccessorJob.getJobId().equals("NULL") ? "" : tngSuccessorJob.getJobId());
			String jno_id =  (tngSuccessorJob.getJnoId() == null || tngSuccessorJob.getJnoId().equals("NULL") ? "1" : tngSuccessorJob.getJnoId());
			
			String jobName,condName;
			
			// handle job/job fw
			if (jobIND){
			jobName = String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT , set_id , job_id,jno_id);
			}else{
				jobName = String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT , set_id , set_id,"NULL");
			}
			condName = String.format(TngGlobals.CTMFW_DO_CONDNAME_FORMAT , tngTrigger.getId());
			
			TngSuccessorJob successorJob = new TngSuccessorJob (TngGlobals.TRIGGERS_TABLE, jobName, jno_id);
			successorJob.setWorkday("CURRENT");
			// The job is registered in the predecessor table's trigger list as waiting, by
			// in-condition, on the trigger's DO-condition for the current date.
			JobPredTable.instance().addJobsToTriggerList(condName,TngGlobals.EVENT_IN_COND,successorJob);
		}
	}
	
	
	// TODO - make a real parsing , for now lazy solution
	private String formatCondString(String preSet,String preJob,String preJno,String sucSet,String sucJob,String sucJno , boolean indTrig){
		// The template is re-read from the rules on each call. Each placeholder is swapped with
		// String.replace, so every occurrence is replaced, and one already replaced is a no-op.
		String  format  =   rules.getStringRule("TNG rules" , new String[] {"CONDITION_CONVENTION_FORMAT","FORMAT"});	
		
		// Regular mode without a trigger reads only the successor slots. With a trigger, the
		// predecessor slots come from the triggers table and the generated job.
		if (!isDirectJob()){
			if (indTrig){
					format = format.replace(TngGlobals.FORMATED_PSET, preSet);
					format = format.replace(TngGlobals.FORMATED_PJOB, preJob);
				// With one job per successor, the predecessor number fills its placeholder, or
				// empty when it is null or "NULL".
				if (! fWJobPerTrigger){
					if (preJno == null || preJno.equalsIgnoreCase("NULL")){
						format = format.replace(TngGlobals.FORMATED_PJNO, ""); 
					}else{
						format = format.replace(TngGlobals.FORMATED_PJNO, preJno); 
					}
				}else{
					// handle case for fw job that run another job.
					
					if (sucJno.equals(TngGlobals.TRIGGERS_TABLE) || !preJob.startsWith("CTMFW_FOR_") ){
						
							// Here the number placeholder gets the predecessor number only when
							// the successor number is the triggers-table marker. Otherwise it is
							// left in place.
							if (sucJno != null && sucJno.equalsIgnoreCase(TngGlobals.TRIGGERS_TABLE)){
								// case of fw-smart trigger created job
							  
								if (sucJno == null || sucJno.equalsIgnoreCase("NULL")){
									format = format.replace(TngGlobals.FORMATED_PJNO, ""); 
								}else{
									format = format.replace(TngGlobals.FORMATED_PJNO, preJno); 
								}
							}
					}else{
								
								// case of fw determined set/job/fw
								String localformat  =   rules.getStringRule("TNG rules" , new String[] {"CONDITION_CONVENTION_FORMAT","FORMAT"});	
								// When the predecessor job name starts with CTMFW_FOR_, the
								// successor's own name is rendered from a second copy of the
								// template and placed in the number slot.
								localformat  = localformat.replace(TngGlobals.FORMATED_PSET, sucSet);
								
								if (sucJob == null || sucJob.equalsIgnoreCase("NULL")){
									localformat  = localformat.replace(TngGlobals.FORMATED_PJOB, ""); 
								}else{
									localformat  = localformat.replace(TngGlobals.FORMATED_PJOB, sucJob); 
								}
								
								localformat  = localformat.replace(TngGlobals.FORMATED_PJOB, sucJob);
								
								if (sucJno == null || sucJno.equalsIgnoreCase("NULL")){
									localformat  = localformat.replace(TngGlobals.FORMATED_PJNO, ""); 
								}else{
									localformat  = localformat.replace(TngGlobals.FORMATED_PJNO, sucJno); 
								}								
								
								format = format.replace(TngGlobals.FORMATED_PJNO, localformat);
								
					}		 
				}
			}else{
				
				// For example, set S1, job J1 and number 0002 fill the set, job and number
				// placeholders. For a folder, whose job is "NULL", the job and number placeholders
				// become empty.
				format = format.replace(TngGlobals.FORMATED_PSET, sucSet);	
					if (sucJob == null || sucJob.equalsIgnoreCase("NULL")){
						format = format.replace(TngGlobals.FORMATED_PJOB, ""); 
						format = format.replace(TngGlobals.FORMATED_PJNO, ""); 
					}else{
						format = format.replace(TngGlobals.FORMATED_PJOB, sucJob); 
						format = format.replace(TngGlobals.FORMATED_PJNO, sucJno); 
					}
				}
				
			}else{
				
				// When the template has neither literal "{PSET}" nor "{PSET_A}", each end is
				// written as one token. A predecessor J1 with number 0002 becomes "J1_0002", and a
				// folder successor S2 becomes "S2".
				if (!(format.contains("{PSET}") || format.contains("{PSET_A}"))){
				
					if (preJob.equals("NULL")){
						format = format.replace(TngGlobals.FORMATED_PJOB_A, preSet);	
					}else {
						// A number that is null or "NULL" adds no underscore suffix.
						format = format.replace(TngGlobals.FORMATED_PJOB_A, preJob + (isNotNull(preJno) ? "_" + preJno : ""));
					}
					
				 if (sucJob.equals("NULL")){
						format = format.replace(TngGlobals.FORMATED_JOB_B, sucSet);	
					}else{
						format = format.replace(TngGlobals.FORMATED_JOB_B, sucJob + (isNotNull(sucJno)   ? "_" + sucJno  : ""));	
					}
				}
				
				// With a trigger, the predecessor-A placeholders get the raw ids. The two blocks
				// below both fill the B job and number, one when FW_JOB_PER_TRIGGER is off and one
				// when it is on, so one of them always runs.
				if (indTrig){
						format = format.replace(TngGlobals.FORMATED_PSET_A, preSet);	
						format = format.replace(TngGlobals.FORMATED_PJOB_A, preJob);	
						format = format.replace(TngGlobals.FORMATED_SET_B, sucSet);	
						if (preJno == null || preJno.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_PJNO_A, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_PJNO_A, preJno); 
						}
					if (!fWJobPerTrigger){	
						if (sucJob == null || sucJob.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JOB_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JOB_B, sucJob); 
						}
						if (sucJno == null || sucJno.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JNO_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JNO_B, sucJno); 
						}
					}	
					if (fWJobPerTrigger){	
						if (sucJob == null || sucJob.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JOB_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JOB_B, sucJob); 
						}
						if (sucJno == null || sucJno.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JNO_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JNO_B, sucJno); 
						}
					}
					
				}else{
					
						// Without a trigger, any id that is null or "NULL" becomes empty. Set
						// placeholders are filled last with the raw set ids.
						if (preJob == null || preJob.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_PJOB_A, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_PJOB_A, preJob); 
						}
						if (preJno == null || preJno.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_PJNO_A, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_PJNO_A, preJno); 
						}
						if (sucJob == null || sucJob.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JOB_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JOB_B, sucJob); 
						}
						if (sucJno == null || sucJno.equalsIgnoreCase("NULL")){
							format = format.replace(TngGlobals.FORMATED_JNO_B, ""); 
						}else{
							format = format.replace(TngGlobals.FORMATED_JNO_B, sucJno); 
						}		
					
						format = format.replace(TngGlobals.FORMATED_PSET_A, preSet);	
						format = format.replace(TngGlobals.FORMATED_SET_B, sucSet);	
				}
				
			}
		
		return format;
		
	}
	
	/**
	 * Returns the default condition name for a set, job and number. In direct mode the template
	 * comes back unchanged.
	 */
	public String buildDefaultCondName(String jobSet , String job , String jno){
		// ruleFormat is set by the constructor, so going through instance() loads it before use.
		// mapConditions then runs again on that instance.
		if (ruleFormat == null){
			DependenciesConvertor.instance().mapConditions();
		}
		String  format  =  ruleFormat;
	    // A job of null or "NULL" clears both the job and number placeholders. Otherwise both are
	    // filled, with jno used as given.
	    if (!isDirectJob()){
		    format = format.replace(TngGlobals.FORMATED_PSET, jobSet);						
		    if (job == null || job.equalsIgnoreCase("NULL")){
				format = format.replace(TngGlobals.FORMATED_PJOB, ""); 
				format = format.replace(TngGlobals.FORMATED_PJNO, ""); 
			}else{
				format = format.replace(TngGlobals.FORMATED_PJOB, job); 
				format = format.replace(TngGlobals.FORMATED_PJNO, jno); 
			}
	    }
		 return format;
	}
	
	/**
	 * Treats both Java null and the literal "NULL", in any case, as no value.
	 */
	private static boolean isNotNull (String value){
		return (value == null || value.equalsIgnoreCase("NULL")  ? false: true);
	}
	
	
	/**
	 * Maps null to an empty string, strips one pair of surrounding quotes, then one pair of
	 * parentheses, then applies the case rule. For example, "\"(o)\"" with TOUPPER gives "O". The
	 * parent, default and message arguments are not read.
	 */
	private String getAttrWithDefault(String Attribute, String parentAttrCtm, String parentAttrOrig,String DefaultValue, String MessageId,TngGlobals.CASE_HANDLING caseHandle,QUOTES_HANDLING removeQuotes,PARENTHESES_HANDLING removeParentheses)
	{
		String attrValue;
		attrValue = Attribute;
		if(attrValue == null) { attrValue = ""; }
		if(removeQuotes == QUOTES_HANDLING.REMOVE_DELIMITER)
			if(attrValue.startsWith("\"") && attrValue.endsWith("\""))
				attrValue = attrValue.substring(1,attrValue.length()-1);
		if(removeParentheses == PARENTHESES_HANDLING.REMOVE_DELIMITER)
			if(attrValue.startsWith("(") && attrValue.endsWith(")"))
				attrValue = attrValue.substring(1,attrValue.length()-1);
		

		if(caseHandle == TngGlobals.CASE_HANDLING.TOUPPER)
			attrValue = attrValue.toUpperCase();
		else if(caseHandle == TngGlobals.CASE_HANDLING.TOLOWER)
			attrValue = attrValue.toLowerCase();
		
			return attrValue;
	}
	
	/**
	 * True when critkeys is DAILY, HOLIDAYS, WORKDAYS, a bare month name such as JAN, or a yy/mm/dd
	 * date whose month and day are both "**", or when crithact, upper-cased and stripped, is "O".
	 * critkeys must be non-null. Any specific dates found clear an ALL result.
	 */
	public Boolean getjobRunsEveryDayIND(TngSuccessorJob successorJob)				// TODO This should be taken out of this class
	{
		// Builds daysStr as "ALL" or empty, and the result is true only for "ALL". Specific dates
		// are collected as mmdd strings, and when any exist they clear an "ALL".
		boolean jobRunsEveryDay = false;
		StringBuilder daysStr = new StringBuilder("");
		List <String> Specific_Dates = new ArrayList<String>();
		Integer dayIndex = 0;
	    Integer monthIndex = 0;
	    String[] monthsArray = GlobalFunctions.getMonthsArray();
		String[] monthStr = new String[monthsArray.length];
		for(monthIndex = 0; monthIndex < monthsArray.length; monthIndex++)
			monthStr[monthIndex] = "0";
		// Upper-cased and stripped so the crithact "O" check below ignores case, quotes and
		// parentheses.
		String critHact = getAttrWithDefault(successorJob.getCrithact(),null, null,"",null,TngGlobals.CASE_HANDLING.TOUPPER,QUOTES_HANDLING.REMOVE_DELIMITER,PARENTHESES_HANDLING.REMOVE_DELIMITER);
					
		// days of month

		if(successorJob.getCritkeys().equalsIgnoreCase("DAILY"))
			daysStr.replace(0, daysStr.length(), "ALL");
		else if(successorJob.getCritkeys().equalsIgnoreCase("HOLIDAYS"))
			daysStr.replace(0, daysStr.length(), "ALL");
		
		else if(successorJob.getCritkeys().equalsIgnoreCase("WORKDAYS"))
			daysStr.replace(0, daysStr.length(), "ALL");
			
		else if (successorJob.getCritkeys().startsWith("WORKD")){
			if (daysStr.toString().equalsIgnoreCase("ALL")){
				daysStr.delete(0, daysStr.length());
			}
		} else
			if (successorJob.getCritkeys().length() >= 3 && GlobalFunctions.getMonthIndex(monthsArray, successorJob.getCritkeys().substring(0,3)) >=0 )
			{
				// A key of exactly three letters means the whole month. For example, "JAN" gives
				// "ALL", while a longer key such as "JAN15" leaves daysStr empty.
				monthIndex = GlobalFunctions.getMonthIndex(monthsArray, successorJob.getCritkeys().substring(0,3));
				if ( successorJob.getCritkeys().length() == 3 ){
					daysStr.replace(0, daysStr.length(), "ALL");
				}
			}
			
			else if (successorJob.getCritkeys().length() >= 5 && ((successorJob.getCritkeys().substring(2,3).equalsIgnoreCase("/"))||(successorJob.getCritkeys().substring(4,5).equalsIgnoreCase("/"))))
			{
				String[] yy_mm_dd=successorJob.getCritkeys().split("\\.+|/+");
					
				if (yy_mm_dd.length >= 3 && yy_mm_dd[1].equals("**") && yy_mm_dd[2].equals("**")){				
					daysStr.replace(0, daysStr.length(), "ALL"); 
				} else if (yy_mm_dd.length >= 3) {
					yy_mm_dd[1]=yy_mm_dd[1].replace("*", "\\d");
					yy_mm_dd[2]=yy_mm_dd[2].replace("*", "\\d");
					
					// Every month and day pair up to 31 is tried, including days a month does not
					// have.
					for (monthIndex=1; monthIndex<=12; monthIndex++) {
						String mm=String.format("%02d", monthIndex);
						if (mm.matches(yy_mm_dd[1].toString())){
							for (dayIndex=1; dayIndex<=31; dayIndex++) {
								String dd=String.format("%02d", dayIndex);
								if (dd.matches(yy_mm_dd[2].toString())){
									Specific_Dates.add(mm.toString()+dd.toString());
								}
							}
						}
					}
				}
			}
 		
		if (Specific_Dates.size() > 0 && daysStr.toString().equalsIgnoreCase("ALL"))
			daysStr.replace(0, daysStr.length(), "");
		
 		// crithact "O" counts as running every day
 		if (critHact.equalsIgnoreCase("O"))
 			daysStr.replace(0, daysStr.length(), "ALL");
 		
 		// A crithact of "O" set daysStr to "ALL" above whatever critkeys gave.
 		if (daysStr.toString().equalsIgnoreCase("ALL") ){
				jobRunsEveryDay = true;
		}
 		
		return jobRunsEveryDay;
	}
	
	/**
	 * Runs its body only once, while priorHandling is unset. A PRIOR rule of "Prev", in any case,
	 * selects PREV and then reads PRIOR_EVERYDAY. Any other value, or none, selects DUMMY_JOB.
	 */
	private  void  getPriorHandling() {
		if(priorHandling == null) {
			String prior = rules.getStringRule("TNG rules", new String[] { "PRIOR" });
			if(prior != null && prior.equalsIgnoreCase("Prev")) {
				priorHandling = PRIOR_HANDLING.PREV;
				String prevEveryday = rules.getStringRule("TNG rules", new String[] { "PRIOR_EVERYDAY" });
				if(prevEveryday != null && prevEveryday.equalsIgnoreCase("Prev"))
					priorHandlingPrevEveryday = PRIOR_HANDLING_PREV_EVERYDAY.PREV;
			}
			else {
				priorHandling = PRIOR_HANDLING.DUMMY_JOB;
			}
		}
	}
	
	
}
