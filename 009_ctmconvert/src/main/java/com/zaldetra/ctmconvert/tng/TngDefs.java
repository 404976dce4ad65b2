package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The Class TngDefs represents the tng data src definitions.
 */
public class TngDefs implements SourceDefinitions {

	/** The singleton instance. */
	private static TngDefs m_instance = null;
	
	/** The Tags map per entity name. */
	private final HashMap<String, Set<Properties>> m_entityTags = new HashMap<String, Set<Properties>>();

	/** The on statements (by entity name). */
	private final HashMap<String, List<Properties>> m_onStatements = new HashMap<String, List<Properties>>();
	
	/** The fw files list. */
	private final HashMap<String, FileWriter> m_fwFilesList = new HashMap<String, FileWriter>();
	
	/** The assisting jobs for the entity name. */
	private final HashMap<String, ArrayList<AssistingJob>> m_assistingJobs = null;
	
	/** The triggers list. */
	private final HashMap<String, String> m_triggersList = new HashMap<String, String>();
	
	/** The rules data set. */
	private RulesDataSet m_rules = null;
	
	/** The job set table data. */
	private JobSetTable m_jobSetTable = null;
	
	/** The job table data. */
	private JobTable m_jobTable = null;	
	
	/** The top level parents list. */
	private AttrHolderList m_topLevelParents = null;
	
	/** The calendars definitions. */
	private TngCalendars m_calendars = null;
	
	/** The job predecessor data. */
	private JobPredTable m_jobPredTable = null;
	
	/** The job set predecessor data. */
	private JobSetPredTable m_jobSetPredTable = null;
	
	/** Whether the filter is of include type (lazily initialized). */
	private Boolean m_isIncludeType = null;
	
	/** Whether the filter conditions are joined with 'or' (lazily initialized). */
	private Boolean m_isOrCond = null;

	
	/**
	 * Instantiates a new tng defs.
	 */
	public TngDefs() {
		//	get the current rules
		m_rules =  RuleManager.instance().getCurrentRules();
	}
		
	/**
	 * Gets the one and only instance.
	 *
	 * @return the instance
	 */
	public static TngDefs instance() {
		// Created on the first call; every later call returns the same object and rules.
		if (m_instance == null){
			m_instance = new TngDefs();
		}
		
		return m_instance;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#applyFilter(java.lang.String)
	 */
	@Override	
	public void applyFilter(String idFieldName) {
		//	build the filters-applyied list
		AttrHolderList filteredList = new AttrHolderList();
		
		//	if null, nothing to do
		if(m_topLevelParents == null)
			return;
		
		//	apply the filter per row
		for (int i=0; i<m_topLevelParents.size(); i++) {
			IAttrHolder parent = m_topLevelParents.get(i);
			
			//	if the row passes the filter
			if (isFiltered(parent, false)) {
				filteredList.add(parent);
			}
		}

		//	clean the old list to free memory
		m_topLevelParents = null;
		//	assign the new list
		m_topLevelParents = filteredList;
	}


	/**
	 * Returns true when the record is kept. Job sets are checked only against JOBSET_ID
	 * conditions. Jobs are checked against all conditions, and SUBUSER is read from the job's
	 * parameter row. With an exclude filter, the match result is negated.
	 */
	public boolean isFiltered(IAttrHolder record, boolean isJob) {
		boolean rc = true;
		boolean funcRC = false;
		
		boolean isInclude = getIncludeType();
		boolean isOrCondition = getOrCondition();
		
		//	get the conditions
		ArrayList<Map.Entry<String, String>> filterConds = m_rules.getFilterHandler().getConditions();
		
		// With no conditions, every record is kept, for include and exclude filters alike.
		if (filterConds == null || filterConds.isEmpty()) {
			return true;
		}
		
		//	iterate the filters
		for (Map.Entry<String, String> entry : filterConds) {
			
			//	get condition
			String field = entry.getKey();
			String regVal = entry.getValue();
			
			// Rule field names map to table column names, for example JOBSET to JOBSET_ID.
			field = getTNGFieldID(field);
			
			IAttrHolder checkRecord = record;
			
			//	special case for SUBUSER field used in FIELD_EXCEPTION on the inc/exc panel
			if (field.equalsIgnoreCase("SUBUSER")) {
				
				//	if checking a job set, skip this condition
				if (!isJob) {
					// A SUBUSER condition does not apply to job sets; under an exclude filter it
					// leaves rc at false.
					if (!isInclude) {
						rc = false;
					}
					continue;
				}
				
				//	set the job set, job and jno to search for
				String jobSet = checkRecord.getAttr("JOBSET_ID");
				String jobName = checkRecord.getAttr("JOB_ID");
				String jno = checkRecord.getAttr("JNO_ID");

				//	get the parameters of the record
				checkRecord = JobParmTable.instance().getParams(jobSet, jobName, jno);

			}
			
			//	for exclude type, start from no match
			if (!isInclude) {
				// Under an exclude filter, each condition starts from "no match".
				rc = false;
			}
			
			//	if the current record doesn't have the wanted field, continue
			if (!checkRecord.isFieldExist(field)) {
				// Under an exclude filter rc was just reset, so a record without the field counts as
				// no match; under an include filter rc keeps its value.
				continue;
			}
			
			//	get the record's value
			String recordVal = checkRecord.getAttr(field);
			
			//	if checking a job set, only the JOBSET_ID field is relevant
			if (!isJob && !field.equalsIgnoreCase("JOBSET_ID")) {
				continue;
			}
			
			//	perform wildcard check
			funcRC = matchWildcard(recordVal, regVal);

			//	if values are equal
			if (funcRC) {
				
				//	if condition is with 'or', one match is enough to deside to keep/thrwo away
				if(!isOrCondition){
					// With 'and', a match keeps going so that later conditions can still fail.
					rc = true;
				}
				else{
					rc = true;
					break;
				}
			}
			//	else, work with 'and' condition
			else {
				
				//	if condition is with 'or', look for at least one match
				if (isOrCondition) {
					// With 'or', a miss keeps looking for a later match.
					rc = false;
				}
				else {
					rc = false;
					break;
				}
			}
		}
		
		// Example, exclude filter with JOBSET=PAY*: "PAYROLL" matches, rc is true, and the record
		// is dropped.
		if (isInclude) {
			return rc;
		}
		else {
			return !rc;
		}
	}

	/**
	 * Gets jobset/job/station of TNG.
	 *
	 * @param field the field
	 * @return the TNG field id
	 */
	private String getTNGFieldID(String field) {
		if (field.equalsIgnoreCase("JOBSET")) {
			return "JOBSET_ID";
		}
		if(field.equalsIgnoreCase("JOB")) {
			return "JOB_ID";
		}
		if(field.equalsIgnoreCase("STATION")) {
			return "STATION";
		}
		if (field.equalsIgnoreCase("SUBUSER")) {
			return "SUBUSER";
		}
		return "";
	}


	/**
	 * Checks if the string matches the expression (using wildcards)
	 *
	 * @param value the value for check
	 * @param expr the expression
	 * @return true, if values might be equal
	 */
	private boolean matchWildcard(String value, String expr) {
		// Only "*" (any run) and "?" (one character) are wildcards. Every other character of expr
		// keeps its regular-expression meaning.
		String regExp = expr.replaceAll("\\*", ".*");
		regExp = regExp.replaceAll("\\?", ".");
		return value.matches(regExp);
	}


	/**
	 * Gets the conditions operator. Note - must have at least one legal condition
	 *
	 * @return true 'or' condition. Otherwise, 'and'
	 */
	private boolean getOrCondition() {
		//	if not initialized
		if(m_isOrCond == null) {
			
			//	set the value
			m_isOrCond = m_rules.getFilterHandler().isOr();
		}
		
		// Read once and cached for the life of this instance.
		return m_isOrCond;
	}


	/**
	 * Gets the operation for the list.
	 *
	 * @return true, if is include type. otherwise, exclude the data sets
	 */
	private boolean getIncludeType() {
		//	if not initialized
		if (m_isIncludeType == null) {
			
			//	get the bln type
			m_isIncludeType = m_rules.getFilterHandler().isInclude();
		}
		
		// Read once and cached for the life of this instance.
		return m_isIncludeType;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#createDependencies(java.lang.String)
	 */
	@Override
	public void createDependencies(String baseFolder) {	
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#createTags(java.lang.String)
	 */
	@Override
	public Set<Properties> createTags(String entityId) {
		
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#finalize_()
	 */
	@Override
	public void finalize_() {		
		//	clear the tables content, to free memory
		JobSetTable.destroy();
		// Drops the per-run singleton tables. Call this only when the conversion no longer needs
		// them.
		JobTable.destroy();
		JobPredTable.destroy();
		JobParmTable.destroy();
		JobResTable.destroy();
		JobSetResTable.destroy();
		JobSetPredTable.destroy();
		ResourceTable.destroy();
		StationGroupTable.destroy();
		StationTable.destroy();
		TriggerTable.destroy();
		TngJob.destroy();
		DependenciesConvertor.destroy();
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getChildren(java.lang.String)
	 */
	@Override
	public AttrHolderList getChildren(String parentEntityId) {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getEntNameFieldName()
	 */
	@Override
	public String getEntNameFieldName() {
		return "JOBSET_ID";
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getIdFieldName()
	 */
	@Override
	public String getIdFieldName() {
		return "JOBSET_ID";
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getNamedCalendar(java.lang.String)
	 */
	public TngCalendars.NamedCalendar getNamedCalendar(String calName) {
		
		//	if there are no converted calendars
		if (m_calendars == null) {
			return null;
		}
		else {
			// A new NamedCalendar wrapper is made on every call.
			return m_calendars.new NamedCalendar(calName, m_calendars);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getJobControlRes(com.zaldetra.ctmconvert.common.SchedEntity)
	 */
	@Override
	public List<Properties> getJobControlRes(SchedEntity job) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getJobInconds(com.zaldetra.ctmconvert.common.SchedEntity)
	 */
	@Override
	public List<Properties> getJobInconds(SchedEntity job) {
		return null;
	}
	
	/**
	 * Checks if has job id.
	 *
	 * @param attrs the attrs holder to check
	 * @return true, if  'JOB_ID' is exist
	 */
	private boolean hassJobId(IAttrHolder attrs) {
		return attrs.isFieldExist("JOB_ID");
	}
	
	/**
	 * Gets the prdecessor header size for the row.
	 *
	 * @param isJob true for job, false for jobset
	 * @return the pred header size
	 */
	private Integer getPredHeaderSize(boolean isJob) {
		if(isJob)
			return m_jobPredTable.getJobPredHeaderSize();
		else
			return m_jobSetPredTable.getJobSetPredHeaderSize();
	}
	
	/**
	 * Gets the pred attribute index.
	 *
	 * @param isJob true for job, false for jobset
	 * @param parentEntName the parent ent name
	 * @return the pred attr index
	 */
	private Integer getPredAttrIndex(boolean isJob, String parentEntName) {
		if(isJob)
			return m_jobPredTable.getJobPredAttrIndex(parentEntName);
		else
			return m_jobSetPredTable.getJobSetPredAttrIndex(parentEntName);
	}
	
	/**
	 * Sets the pred value.
	 *
	 * @param isJob true for job, false for jobset
	 * @param predAttributes the pred attributes (per row)
	 * @param parentEntName the parent ent name
	 * @param parentEntVal the parent ent val
	 */
	private void setPredValue(boolean isJob, String[] predAttributes, String parentEntName, String parentEntVal) {
		// A column missing from the chosen predecessor table gives a null index, and the value is
		// dropped.
		if(getPredAttrIndex(isJob, parentEntName) != null)
			predAttributes[getPredAttrIndex(isJob, parentEntName)] = parentEntVal;
	}
	
	/**
	 * Append pred attributes.
	 *
	 * @param isJob true for job, false for jobset
	 * @param predAttributes the pred attributes (per row)
	 */
	private void appendPredAttributes(boolean isJob, String[] predAttributes) {
		if(isJob)
			m_jobPredTable.addJobs(predAttributes);
		else
			m_jobSetPredTable.addJobs(predAttributes);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getJobOnstmts(com.zaldetra.ctmconvert.common.SchedEntity)
	 */
	@Override
	public List<Properties> getJobOnstmts(SchedEntity job) {
		
		String key = "";
		
		//	if it's jobset
		if (job.type() == SchedEntity.TYPE.SMART_TABLE) {
			// A job set key uses only its name. A job key uses table, job name and the original
			// job number. Any other type gets the key "", so all of them share one list.
			key = TngJob.buildJobIdKey(job.getJobName(), null, null);
		}
		else {
			if(job.type() == SchedEntity.TYPE.JOB) {
				key = TngJob.buildJobIdKey(job.getTableName(), job.getJobName(), ((TngJob)job).getOriginalJobNumber());
			}
		}
		
		return m_onStatements.get(key);
	}	
	
	/**
	 * Adds the job/jobset on stmt.
	 *
	 * @param job the job to add to
	 * @param onDo the on/do or local
	 */
	public void addJobOnstmt(SchedEntity job, Properties onDo) {
		String key = "";
		
		//	if it's jobset
		if (job.type() == SchedEntity.TYPE.SMART_TABLE) {
			key = TngJob.buildJobIdKey(job.getJobName(), null, null);
		}
		else {
			if(job.type() == SchedEntity.TYPE.JOB) {
				key = TngJob.buildJobIdKey(job.getTableName(), job.getJobName(), ((TngJob)job).getOriginalJobNumber());
			}
		}
		
		//	get the full list
		List<Properties> fullList = m_onStatements.get(key);
		
		//	if there is no list yet
		if (fullList == null) {
			// The new list is put into the map below; later adds to it are seen by every holder of
			// the list.
			fullList = new ArrayList<Properties>();
		}
		
		//	add the new job on statement
		fullList.add(onDo);
		
		//	set the list (it is updated java object, so the references uses the updated list)
		m_onStatements.put(key, fullList);
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getJobOnstmts(com.zaldetra.ctmconvert.common.SchedEntity, boolean)
	 */
	public List<Properties> getJobOnstmts(SchedEntity job, boolean create) {
		String key = "";
		
		//	if it's jobset
		if (job.type() == SchedEntity.TYPE.SMART_TABLE) {
			key = TngJob.buildJobIdKey(job.getJobName(), null, null);
		}
		else {
			if (job.type() == SchedEntity.TYPE.JOB) {
				key = TngJob.buildJobIdKey(job.getTableName(), job.getJobName(), ((TngJob)job).getOriginalJobNumber());
			}
		}
		
		//	get the list
		List<Properties> toRet = m_onStatements.get(key);
		
		//	if the list doesn't exist, and the user wants it to be created
		if(toRet == null && create == true) {
			
			//	create the empty list
			toRet = new ArrayList<Properties>();
			
			//	add the empty list to the map
			m_onStatements.put(key, toRet);
		}
		
		// Null when the list is absent and create is false.
		return toRet;
	}


	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getJobOutconds(com.zaldetra.ctmconvert.common.SchedEntity)
	 */
	@Override
	public List<Properties> getJobOutconds(SchedEntity job) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getAssistingJobs(java.lang.String)
	 */
	public ArrayList<AssistingJob> getAssistingJobs(String key) {
		ArrayList<AssistingJob> toRet = null;
		
		//	if there are assisting jobs
		if (m_assistingJobs != null) {
			
			//	if the key is found in the assisting jobs list
			if(m_assistingJobs.containsKey(key)){
				
				//	get the list of assiting jobs for the key
				toRet = m_assistingJobs.get(key);
			}
		}
		return toRet;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getDefaultFieldValue(java.lang.String)
	 */
	public String getDefaultFieldValue(String fieldId) {
		return m_rules.getFieldEditor().getDefaultValue(fieldId);
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getParentEntFieldName()
	 */
	@Override
	public String getParentEntFieldName() {
		return "JOBSET_ID";
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getTopLevelEntities()
	 */
	@Override
	public AttrHolderList getTopLevelEntities() {
		return m_topLevelParents;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#hasChildren(java.lang.String)
	 */
	@Override
	public boolean hasChildren(String entId) {
		// Requires init; a missing or empty child list both mean no children.
		AttrHolderList children = m_jobTable.getJobs().get(entId);
		
		return (children != null && !children.isEmpty());		
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#init()
	 */
	@Override
	public void init() {
		
		//	create the tables
		m_jobSetTable = JobSetTable.instance();
		// The table fields must be set before createCalendars and generateTriggers, which use
		// them.
		m_jobTable = JobTable.instance();
		m_jobPredTable = JobPredTable.instance();
		m_jobSetPredTable = JobSetPredTable.instance();
		
		createCalendars();
		
		// A failure while writing FW files is logged and init goes on with tags and the top-level
		// list.
		try {
			generateTriggers();
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		
		// Runs after generateTriggers, so it sees the job set table as that step left it.
		generateTags();
		
		//	init.the top-level entities
		m_topLevelParents = (AttrHolderList) m_jobSetTable.getChilds().clone();
		
		applyFilter(getParentEntFieldName());
	}


	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#isContainerEntity(com.zaldetra.ctmconvert.common.IAttrHolder)
	 */
	@Override
	public boolean isContainerEntity(IAttrHolder entAttr) {
		
		//	for TNG: all parents are groups
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#isStandAloneGrouped()
	 */
	@Override
	public boolean isStandAloneGrouped() {
		
		//	for TNG: all parents are relevant
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#spawnJob(java.lang.String, com.zaldetra.ctmconvert.common.IAttrHolder)
	 */
	@Override
	public SchedEntity spawnJob(String parentName, IAttrHolder attributes) {
		return new TngJob(parentName, attributes, this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#spawnJob(com.zaldetra.ctmconvert.common.SchedEntity, com.zaldetra.ctmconvert.common.IAttrHolder)
	 */
	@Override
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
		
		//	for TNG: not implemented
		return null;
	}
		
	/**
	 * Generate triggers.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void generateTriggers() throws IOException {
		//	if file watch is not available by the rules
		if (!m_rules.getBooleanRule("TNG rules", new String[] {"FW_AVAILABLE"})) {
			return;
		}
		
		//	get rule for one job per trigger
		boolean jobPerTriggersEnabled = m_rules.getBooleanRule("TNG rules", new String[] {"FW_JOB_PER_TRIGGER"});
		
		// The triggers table row is appended before any trigger job, because every generated order
		// job and FW job is placed in TngGlobals.TRIGGERS_TABLE.
		createTableForTriggerJobs();
		TriggerTable.instance();
		
		//	handle jobs predecessors
		Set<String> triggerJobsList = m_jobPredTable.getJobPredTriggerJobsList();

		//	iterate the list of triggers for job
		for (String key: triggerJobsList) {
			
			//	get the list of predecessors for the job
			AttrHolderList triggersForJobList = m_jobPredTable.getJobPredTriggersForJob(key);

			Integer count = 0;
			
			//	iterate the list of predecessors for the job
			for (IAttrHolder triggerAttr: triggersForJobList) {
				
				// count is raised before the missing-trigger check, so it counts list positions,
				// not found triggers.
				count++;
				
				// Get the trigger event properties
				IAttrHolder TriggerEventAttr = TriggerTable.instance().getTrigger(triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"));
				
				//	if the trigger is not exist
				if (TriggerEventAttr == null) {
					TngJob.addReporterMessage("WRN1002", triggerAttr.getAttr("JOBSET_ID"), triggerAttr.getAttr("JOB_ID"), triggerAttr.getAttr("JNO_ID"), triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"));
					continue;
				}
				
				//	if the user wants a job per trigger
				if (jobPerTriggersEnabled) {
					createFwJobForTrigger(triggerAttr, TriggerEventAttr);
				}
				else {
					//	if there are more than one trigger predecessor
					if (triggersForJobList.size() > 1) {
						
						//	create the order-job
						if (count == 1) {
							createTriggerOrderJob(triggerAttr, TriggerEventAttr);
						}
					}
					
					handleTriggerForJob(triggerAttr, TriggerEventAttr, triggersForJobList.size());
				}
				
			}
		}
		
		//	handle jobset predecessors
		Set<String> triggerJobSetsList = m_jobSetPredTable.getJobSetPredTriggerJobsList();

		//	iterate the list of triggers
		for (String key: triggerJobSetsList) {
			AttrHolderList triggersForJobList = m_jobSetPredTable.getJobSetPredTriggersForJob(key);
			
			Integer count = 0;
			
			//	iterate the list of triggers for the job set
			for (IAttrHolder triggerAttr: triggersForJobList) {
				count++;
				// Get the trigger event properties
				IAttrHolder TriggerEventAttr = TriggerTable.instance().getTrigger(triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"));
				
				//	if the trigger is not exist
				if (TriggerEventAttr == null) {
					TngJob.addReporterMessage("WRN1002", triggerAttr.getAttr("JOBSET_ID"), "" , "", triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"));
					continue;
				}
				
				//	if the user wants a job per trigger
				if (jobPerTriggersEnabled) {
					createFwJobForTrigger(triggerAttr, TriggerEventAttr);
				}
				else {

					//	if there are more than one trigger predecessor
					if (triggersForJobList.size() > 1) {
						
						//	create the order-job
						if (count == 1) {
							createTriggerOrderJob(triggerAttr, TriggerEventAttr);
						}
					}
					
					handleTriggerForJob(triggerAttr, TriggerEventAttr, triggersForJobList.size());
				}
				
			}
		}
		
		// Station FW jobs are created only here, after each file is closed. A FileWriter's
		// buffered lines are not guaranteed to be on disk before close.
		closeFwFiles();
	}


	/**
	 * Creates the table for trigger jobs.
	 */
	private void createTableForTriggerJobs() {
		//	create the Triggers table for trigger jobs
		//	Table (for TriggerJobs)
		String[] tableValue = new String[m_jobSetTable.getJobSetHeaderSize()];

		// Every column defaults to the text "NULL". Only the named columns below are filled in.
		for (Integer i=0; i < tableValue.length; i++) {
			tableValue[i] = "NULL";
		}
		
		tableValue[m_jobSetTable.getJobSetAttrIndex("ID")] = TngGlobals.TRIGGERS_TABLE;
		tableValue[m_jobSetTable.getJobSetAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
		tableValue[m_jobSetTable.getJobSetAttrIndex("DESCRIPTION")] = "Scheduling table for Triggers";
		tableValue[m_jobSetTable.getJobSetAttrIndex("FAILCOND")] = "(9999,9999)";
		tableValue[m_jobSetTable.getJobSetAttrIndex("PRIORITY")] = "1";
		tableValue[m_jobSetTable.getJobSetAttrIndex("BACKLOG")] = "YES";
		tableValue[m_jobSetTable.getJobSetAttrIndex("AUTOSEL")] = "YES";
		tableValue[m_jobSetTable.getJobSetAttrIndex("HOLD")] = "NO";
		tableValue[m_jobSetTable.getJobSetAttrIndex("CRITHACT")] = "O";
		
		m_jobSetTable.appendJobSetAttributes(tableValue);			
	}

	
	/**
	 * Creates the trigger order job.
	 *
	 * @param triggerAttr table for triggers (predecessors of the real calling job)
	 * @param TriggerEventAttr table for triggers events (the caller trigger name)
	 */
	private void createTriggerOrderJob(IAttrHolder triggerAttr, IAttrHolder TriggerEventAttr)	{

		// Table n - Order jobs
		//
		String[] jobValue = new String[m_jobTable.getJobHeaderSize()];
		String job_id = "";
		if( triggerAttr.isFieldExist("JOB_ID"))
			 job_id = triggerAttr.getAttr("JOB_ID");
		// Same defaults as writeTriggerEntryDoCond, where the order job's condition is looked up
		// by this name.
		String jno_id ="1";
		if( triggerAttr.isFieldExist("JNO_ID"))
			jno_id = triggerAttr.getAttr("JNO_ID");

		for (Integer i=0; i < jobValue.length; i++) {
			jobValue[i] = "NULL";
		}
		
		// A job set trigger has an empty job id here, so the order job name is built from the job
		// set and job number only.
		String jobName = String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT, triggerAttr.getAttr("JOBSET_ID"),job_id,jno_id);
		jobValue[m_jobTable.getJobAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE,jobName, jno_id);
		jobValue[m_jobTable.getJobAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
		jobValue[m_jobTable.getJobAttrIndex("JOB_ID")] = jobName;
		jobValue[m_jobTable.getJobAttrIndex("JNO_ID")] = jno_id;
		jobValue[m_jobTable.getJobAttrIndex("DESCRIPTION")] = String.format(TngGlobals.CTMFW_ORDER_DESCRIPT_FORMAT,jobName);
		jobValue[m_jobTable.getJobAttrIndex("FAILCOND")] = "(1,9999)";
		jobValue[m_jobTable.getJobAttrIndex("PRIORITY")] = "1";
		jobValue[m_jobTable.getJobAttrIndex("JOBTYPE")] = "CPU";
		// The order job runs cyclically, every 1, on the trigger event's calendar.
		jobValue[m_jobTable.getJobAttrIndex("CYCLIC")] = "YES";
		jobValue[m_jobTable.getJobAttrIndex("CYCFREQ")] = "1";
		jobValue[m_jobTable.getJobAttrIndex("CALENDAR")] = TriggerEventAttr.getAttr("CALENDAR");
		
		m_jobTable.appendJobAttributes( jobValue );
		
		//  Parameters for order jobs
		//
		JobParmTable jobParmTable = JobParmTable.instance();
		String[] jobParmValue = new String[jobParmTable.getJobParmHeaderSize()];

		for (Integer i=0; i < jobParmValue.length; i++) {
			jobParmValue[i] ="NULL";
		}
	
		jobParmValue[jobParmTable.getJobParmAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE,jobName,jno_id); 
		jobParmValue[jobParmTable.getJobParmAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
		jobParmValue[jobParmTable.getJobParmAttrIndex("JOB_ID")] = jobName;		
		jobParmValue[jobParmTable.getJobParmAttrIndex("JNO_ID")] = jno_id;
		
		if (!triggerAttr.isFieldExist("JOB_ID")) {
			// In the order command, "*" stands for the whole job set when the trigger has no job.
			job_id = "*";
		}
		
		jobParmValue[jobParmTable.getJobParmAttrIndex("SUBFILE")] = String.format(TngGlobals.CTMFW_ORDER_COMMAND_FORMAT, triggerAttr.getAttr("JOBSET_ID"), job_id);
		// An empty station picks the owner configured for an empty or "*" station.
		jobParmValue[jobParmTable.getJobParmAttrIndex("SUBUSER")] = getFwJobOwner(""); // Default station 
		
		jobParmTable.appendJobParmAttributes( jobParmValue );	
	}

	/**
	 * Creates the fw job for trigger.
	 *
	 * @param triggerAttr the trigger attributes
	 * @param TriggerEventAttr the trigger event attributes
	 */
	private void createFwJobForTrigger(IAttrHolder triggerAttr, IAttrHolder TriggerEventAttr){
		
		// Table n+1 - Trigger jobs

		//create job for the trigger if it is not created
		String jobName = String.format(TngGlobals.CTMFW_ID_FORMAT,TriggerEventAttr.getAttr("TRIGGER_ID"));
		
		// The FW job is added once per TRIGGER_ID. The predecessor row and ON statement below are
		// still added on every call, so each triggered job or job set gets its own.
		if( m_triggersList.get(TriggerEventAttr.getAttr("TRIGGER_ID")) == null) {
			m_triggersList.put(TriggerEventAttr.getAttr("TRIGGER_ID"), TriggerEventAttr.getAttr("TRIGGER_ID"));
			
			//	create new row for the jobs-table
			String[] jobValue = new String[m_jobTable.getJobHeaderSize()];
	
			//	clear the new job row
			for (Integer i=0; i < jobValue.length; i++) {
				jobValue[i] = "NULL";
			}
			
			String failCond = TriggerEventAttr.getAttr("FAILCOND");
			
			//	if the fail condition is empty
			if (failCond == null || failCond.isEmpty() || failCond.equals("NULL")) {
				failCond = "(1,9999)";
			}
			
			//	set the job's attributes
			jobValue[m_jobTable.getJobAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE,jobName, "0001");
			jobValue[m_jobTable.getJobAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
			jobValue[m_jobTable.getJobAttrIndex("JOB_ID")] = jobName;
			jobValue[m_jobTable.getJobAttrIndex("JNO_ID")] = "0001";
			jobValue[m_jobTable.getJobAttrIndex("DESCRIPTION")] = TriggerEventAttr.getAttr("DESCRIPTION");
			jobValue[m_jobTable.getJobAttrIndex("FAILCOND")] = failCond;
			jobValue[m_jobTable.getJobAttrIndex("PRIORITY")] = "1";
			jobValue[m_jobTable.getJobAttrIndex("STATION")] = TriggerEventAttr.getAttr("STATION");
			jobValue[m_jobTable.getJobAttrIndex("JOBTYPE")] = "CPU";
			jobValue[m_jobTable.getJobAttrIndex("SKIP")] = TriggerEventAttr.getAttr("SKIP");
			jobValue[m_jobTable.getJobAttrIndex("EXPIRESDATE")] = TriggerEventAttr.getAttr("EXPIRESDATE");
			jobValue[m_jobTable.getJobAttrIndex("EFFECTIVEDATE")] = TriggerEventAttr.getAttr("EFFECTIVEDATE");
			jobValue[m_jobTable.getJobAttrIndex("BACKLOG")] = TriggerEventAttr.getAttr("BACKLOG");
			jobValue[m_jobTable.getJobAttrIndex("AUTOSEL")] = TriggerEventAttr.getAttr("AUTOSEL");
			jobValue[m_jobTable.getJobAttrIndex("CALENDAR")] = TriggerEventAttr.getAttr("CALENDAR");
			jobValue[m_jobTable.getJobAttrIndex("CRITCAL")] = TriggerEventAttr.getAttr("CRITCAL");
			jobValue[m_jobTable.getJobAttrIndex("CRITHACT")] = TriggerEventAttr.getAttr("CRITHACT");
			jobValue[m_jobTable.getJobAttrIndex("CRITKEYS")] = TriggerEventAttr.getAttr("CRITKEYS");
			jobValue[m_jobTable.getJobAttrIndex("CRITCADJ")] = TriggerEventAttr.getAttr("CRITCADJ");
			
			m_jobTable.appendJobAttributes( jobValue );
			   
			// Parameters for trigger jobs      
			JobParmTable jobParmTable = JobParmTable.instance();
			String[] jobParmValue = new String[jobParmTable.getJobParmHeaderSize()];
	
			for (Integer i=0; i < jobParmValue.length; i++) {
				jobParmValue[i] = "NULL";
			}
			
			//	set the job's parameters
			jobParmValue[jobParmTable.getJobParmAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE,jobName, "0001");
			jobParmValue[jobParmTable.getJobParmAttrIndex("JOBSET_ID")] =  TngGlobals.TRIGGERS_TABLE;
			jobParmValue[jobParmTable.getJobParmAttrIndex("JOB_ID")] =  jobName; 
			jobParmValue[jobParmTable.getJobParmAttrIndex("JNO_ID")] = "0001";  
	
			//	get the watch interval
			String fwInterval = m_rules.getStringRule("TNG rules", new String[]{"FW_INTERVAL"});
			//	get the stop time
			String fwStopTime = m_rules.getStringRule("TNG rules", new String[]{"STOP_TIME"});
	
			//	build the file watch command for the trigger's file
			jobParmValue[jobParmTable.getJobParmAttrIndex("SUBFILE")] = String.format(TngGlobals.CTMFW_TRIGGER_JOB_COMMAND_FORMAT, TriggerEventAttr.getAttr("FILENAME"), fwInterval, fwStopTime); 
			//	set the user of the job  
			jobParmValue[jobParmTable.getJobParmAttrIndex("SUBUSER")] =  getFwJobOwner(TriggerEventAttr.getAttr("STATION"));
	
			jobParmTable.appendJobParmAttributes( jobParmValue ); 
		}

		String job_id = "NULL";
		if( triggerAttr.isFieldExist("JOB_ID"))
			 job_id = triggerAttr.getAttr("JOB_ID");
		String jno_id = "NULL";
		if( triggerAttr.isFieldExist("JNO_ID"))
			jno_id = triggerAttr.getAttr("JNO_ID");
		
		// Predecessors for trigger jobs
		String[] jobPredValue = new String[getPredHeaderSize(hassJobId(triggerAttr))];
	
		// The field can exist but still hold null, so the text "NULL" is used as for a missing
		// field.
		if (job_id == null) {
			job_id = "NULL";
		}
		
		if (jno_id == null) {
			jno_id = "NULL";
		}
			
		String id = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, triggerAttr.getAttr("JOBSET_ID"), job_id, jno_id);
	
		for (Integer i=0; i < jobPredValue.length; i++)	{
			jobPredValue[i] = "NULL";
		}
		
		// Columns the chosen predecessor table lacks are skipped by setPredValue and keep "NULL".
		setPredValue(hassJobId(triggerAttr), jobPredValue, "ID", id);
		setPredValue(hassJobId(triggerAttr), jobPredValue, "JOBSET_ID", triggerAttr.getAttr("JOBSET_ID"));          
		setPredValue(hassJobId(triggerAttr), jobPredValue, "JOB_ID", job_id);
			
		//	set jno_id only for job
		setPredValue(hassJobId(triggerAttr), jobPredValue, "JNO_ID", jno_id);     
		
		//	TREV 
		setPredValue(hassJobId(triggerAttr), jobPredValue, "TREV", TngGlobals.EVENT_IN_COND);
			
		//	WORKDAY 
		setPredValue(hassJobId(triggerAttr), jobPredValue, "WORKDAY", triggerAttr.getAttr("WORKDAY"));
		
		//	PJNO
		setPredValue(hassJobId(triggerAttr), jobPredValue, "PJNO", "AND");		
		
		//	append to predecessor table
		appendPredAttributes(hassJobId(triggerAttr), jobPredValue);

		//	set condition for job
		String condName = "";
		ArrayList<Properties> dependenciesConditionsByTriggerName = DependenciesConvertor.instance().getTriggerListPerJobTrigger(jobName);
		if (dependenciesConditionsByTriggerName != null && !dependenciesConditionsByTriggerName.isEmpty()) {
			
			for (Properties prop: dependenciesConditionsByTriggerName) {
				
				String localJobName = prop.getProperty(TngGlobals.JOB_NAME);
				String localFormat  = prop.getProperty(TngGlobals.FORMAT_NAME);
				
				// For a job set trigger, the job set name stands in for the job id when matching
				// the JOB_NAME of the conditions.
				if (job_id == null || job_id.equalsIgnoreCase("NULL")) {
					job_id = triggerAttr.getAttr("JOBSET_ID");
				}
				
				if ( localJobName.equalsIgnoreCase(job_id)) {
					condName = localFormat;					
					
					// The FW job, number 0001, is looked up under its job name with "_0001" appended.
					String key = TngJob.buildJobIdKey(TngGlobals.TRIGGERS_TABLE, jobName + "_0001", "0001");
	
					addPropToOnStmt(key, condName);					
				}
			}
		}
		else {
			
			// When no conditions are listed for this FW job, the default condition name is built
			// from two parts: the triggered job set, job and job number; and the FW job in the
			// triggers table.
			String triggeredJobName = "";
			
			//	based on the trigger's jobset (if there is a relevant job, then this is the job) 
			triggeredJobName = DependenciesConvertor.instance().buildDefaultCondName(triggerAttr.getAttr("JOBSET_ID"), job_id, jno_id);
			condName = DependenciesConvertor.instance().buildDefaultCondName(TngGlobals.TRIGGERS_TABLE, jobName, triggeredJobName);
			
			String key = TngJob.buildJobIdKey(TngGlobals.TRIGGERS_TABLE, jobName + "_0001", "0001");

			addPropToOnStmt(key, condName);
		}
	}

	/**
	 * Adds the prop to on stmt.
	 *
	 * @param key the key
	 * @param condName the condition name
	 */
	private void addPropToOnStmt(String key, String condName) {
		// Builds one ON statement: when any step (STMT "*") ends with COMPSTAT EQ 0, add condName
		// with ODAT. Repeated calls for the same key add more statements; they never replace
		// earlier ones.
		Properties tmpStatement = new Properties();
		tmpStatement.setProperty("CODE", "COMPSTAT EQ 0");
		tmpStatement.setProperty("STMT", "*");
		tmpStatement.setProperty("ACTION", "DOCOND");
		tmpStatement.put("NAME", condName);
		tmpStatement.setProperty("ODATE", "ODAT");
		tmpStatement.put("SIGN", "ADD");
		
		List<Properties> list = m_onStatements.get(key);
		
		//	if the list in the map doesn't exist
		if (list == null) {
			//	create the list and add to the map
			list = new ArrayList<Properties>();
			m_onStatements.put(key, list);
		}
		
		list.add(tmpStatement);

	}
	
	/**
	 * Creates the fw job for station.
	 *
	 * @param station the station FW's job to be created within
	 */
	private void createFwJobForStation(String station) {	
		
		//	create new row for the jobs-table
		String[] jobValue = new String[m_jobTable.getJobHeaderSize()];

		for (Integer i=0; i < jobValue.length; i++) {
			jobValue[i] ="NULL";
		}
				
		//	build the station's FW job name
		String jobName = String.format(TngGlobals.CTMFW_ID_FORMAT, station);
	
		//  Table n+1 - Trigger jobs
		jobValue[m_jobTable.getJobAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE, jobName, "0001");         
		jobValue[m_jobTable.getJobAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
		jobValue[m_jobTable.getJobAttrIndex("JOB_ID")] = jobName;  
		jobValue[m_jobTable.getJobAttrIndex("JNO_ID")] = "0001";         
		jobValue[m_jobTable.getJobAttrIndex("DESCRIPTION")] = String.format(TngGlobals.CTMFW_JOB_DESCRIPT_FORMAT, station);
		jobValue[m_jobTable.getJobAttrIndex("FAILCOND")] = "(1,9999)";     
		jobValue[m_jobTable.getJobAttrIndex("PRIORITY")] = "1";             
		jobValue[m_jobTable.getJobAttrIndex("STATION")] = station;             
		jobValue[m_jobTable.getJobAttrIndex("JOBTYPE")] = "CPU";               
		jobValue[m_jobTable.getJobAttrIndex("CRITHACT")] = "O";               
		m_jobTable.appendJobAttributes( jobValue );
		
		    //  Parameters for trigger jobs  
		JobParmTable jobParmTable = JobParmTable.instance();
		String[] jobParmValue = new String[jobParmTable.getJobParmHeaderSize()];
	
		for (Integer i=0; i < jobParmValue.length; i++) {
			jobParmValue[i] = "NULL";
		}
	
		jobParmValue[jobParmTable.getJobParmAttrIndex("ID")] = String.format(TngGlobals.CTMFW_JOB_ID_FORMAT, TngGlobals.TRIGGERS_TABLE, jobName, "0001");
		jobParmValue[jobParmTable.getJobParmAttrIndex("JOBSET_ID")] = TngGlobals.TRIGGERS_TABLE;
		jobParmValue[jobParmTable.getJobParmAttrIndex("JOB_ID")] = jobName; 
		jobParmValue[jobParmTable.getJobParmAttrIndex("JNO_ID")] = "0001";  
		
		// The file name is built by buildFwFileName, the same way as when the file is created, so
		// the command runs the file that was written.
		jobParmValue[jobParmTable.getJobParmAttrIndex("SUBFILE")] = String.format(TngGlobals.CTMFW_STATION_JOB_COMMAND_FORMAT, buildFwFileName(station)); 
		
		//  Owner of the job  
		jobParmValue[jobParmTable.getJobParmAttrIndex("SUBUSER")] = getFwJobOwner(station);
	
		//  Append parameter
		jobParmTable.appendJobParmAttributes( jobParmValue );
		
		// Reports the created station job and the FW file it runs.
		TngJob.addReporterMessage("INF1001",TngGlobals.TRIGGERS_TABLE, jobName, "0001", buildFwFileName(station), station);
	}

	/**
	 * Gets the FW job owner.
	 *
	 * @param station the station
	 * @return the fw job owner user name
	 */
	private String getFwJobOwner(String station) {
		// The longest matching configured station pattern wins. Length is measured before "*"
		// becomes ".*", and ties keep the earlier entry. Example: "SRV*" (4) and "SRV01" (5) both
		// match "srv01", so the owner of "SRV01" is used. With no match, the owner is
		// "DEFAULT_OWNER".
		String owner = "DEFAULT_OWNER";
		Integer selectedStationLen = 0;
		Integer cfgStationLen = 0;
		  
		//	get the list of pairs exception list: station to owner
		ArrayList<Map.Entry<String, String>> fwStationToOwner = m_rules.getPairsListRule("TNG rules", new String[]{"FW_STATION_TO_OWNER_TABLE"});
		
		//	iterate the rules
		for (Map.Entry<String, String> entry: fwStationToOwner) {
			String cfgStation = entry.getKey().toUpperCase();
			String cfgOwner = entry.getValue();
			
			//	if there is defined station
			if(!station.isEmpty()) {
				try {
					cfgStationLen = cfgStation.length();
					// Only "*" is translated. The rest of the configured station is used as a
					// regular expression and must match the whole upper-cased station.
					cfgStation = cfgStation.replace("*", ".*");
					
					//	if the current config station's length is bigger than a previous selected station
					//		then set it to be the proper one (the longest length value is affect the result user/owner)
					if ((cfgStationLen > selectedStationLen) && (Pattern.matches(cfgStation, station.toUpperCase()))) {
						owner = cfgOwner;
						selectedStationLen = cfgStationLen;
					}
				}
				catch (PatternSyntaxException e) {
					//	not pattern compliant
					continue;
				}
			}
			//	if station not defined and cfg station is *
			else if(cfgStation.isEmpty() || cfgStation.equals("*")) {
				owner = cfgOwner;
				break;
			}
		}
		return owner;
	}

	/**
	 * Handle trigger for job.
	 *
	 * @param triggerAttr the trigger attributes
	 * @param TriggerEventAttr the trigger event attributes
	 * @param numTriggersForJob the number of predecessor triggers for the real job
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void handleTriggerForJob(IAttrHolder triggerAttr, IAttrHolder TriggerEventAttr, int numTriggersForJob) throws IOException {
		
		boolean jobIND = true;
		
		//	if there is no job-id, this is jobset trigger
		if(triggerAttr.getAttr("JOB_ID") == null || triggerAttr.getAttr("JOB_ID").equalsIgnoreCase("NULL")) {
			jobIND = false;
		}

		// Each TRIGGER_ID gets one FW entry only, written for the first job that uses it. Later
		// jobs using the same trigger are only registered with DependenciesConvertor as
		// successors, and nothing more is written.
		if( m_triggersList.get(TriggerEventAttr.getAttr("TRIGGER_ID")) != null) {
			
			TngTrigger tngTrigger = new TngTrigger(triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"), triggerAttr.getAttr("WORKDAY"));
			TngSuccessorJob job = new TngSuccessorJob(triggerAttr.getAttr("JOBSET_ID"), triggerAttr.getAttr("JOB_ID"), triggerAttr.getAttr("JNO_ID"));
			job.setTrev(triggerAttr.getAttr("TREV"));
			job.setTrid(triggerAttr.getAttr("TRID"));
			
			DependenciesConvertor.instance().appendTriggerJobs(tngTrigger, job, jobIND);	

			return;
		}
		else {
			m_triggersList.put(TriggerEventAttr.getAttr("TRIGGER_ID"), TriggerEventAttr.getAttr("TRIGGER_ID"));
		}
		
		String line = "";

		String job_id = null;
		//	if there is a job-id
		if(triggerAttr.isFieldExist("JOB_ID")){
			job_id = triggerAttr.getAttr("JOB_ID");
		}
		
		String jno_id = null;
		
		//	if there is a jno-id
		if(triggerAttr.isFieldExist("JNO_ID")){
			jno_id = triggerAttr.getAttr("JNO_ID");
		}

		// Trigger jobs
		FileWriter fwFile = m_fwFilesList.get(TriggerEventAttr.getAttr("STATION"));
		
		// There is one FW file per station. It is opened on first use and stays open until
		// closeFwFiles. The global parameter block is written only when the file is created, so it
		// stays at the top of the file.
		if (fwFile == null) {
			String fileName =  buildFwFileName(TriggerEventAttr.getAttr("STATION"));
			
			fwFile = new FileWriter(fileName);
			m_fwFilesList.put(TriggerEventAttr.getAttr("STATION"), fwFile);
			
			writeFwGlobalParams(fwFile);
		}
	
		// File Watch Header
		line = String.format(TngGlobals.CTMFW_FILE_HEADER_FORMAT, TngJob.buildJobIdKey(triggerAttr.getAttr("JOBSET_ID"), job_id, jno_id), TriggerEventAttr.getAttr("TRIGGER_ID"), TriggerEventAttr.getAttr("DESCRIPTION") );
		fwFile.write(line);

		// ON filewatch
		line = String.format(TngGlobals.CTMFW_ON_FILEWATCH_FORMAT, TriggerEventAttr.getAttr("FILENAME"));
		fwFile.write(line);

		// ON THEN
		line = String.format(TngGlobals.CTMFW_ON_THEN_FORMAT);
		fwFile.write(line);

		//	if there are more than one trigger to the current job
		if (numTriggersForJob > 1) {
			
			//	write DO COND section
			writeTriggerEntryDoCond(fwFile, triggerAttr, TriggerEventAttr);
			
			TngTrigger tngTrigger = new TngTrigger(triggerAttr.getAttr("TRID"), triggerAttr.getAttr("TREV"), triggerAttr.getAttr("WORKDAY"));
			TngSuccessorJob job = new TngSuccessorJob(triggerAttr.getAttr("JOBSET_ID"), triggerAttr.getAttr("JOB_ID"), triggerAttr.getAttr("JNO_ID"));
			job.setTrev(triggerAttr.getAttr("TREV"));
			job.setTrid(triggerAttr.getAttr("TRID"));
			
			DependenciesConvertor.instance().appendTriggerJobs(tngTrigger, job, jobIND);			
		}		
		else {
			//	write DO CMD section to execute the real job
			writeTriggerEntryDoCmd(fwFile, triggerAttr, TriggerEventAttr);
		}

		// ON END
		line = String.format(TngGlobals.CTMFW_ON_END_FORMAT);
		fwFile.write(line);			 
	}

	/**
	 * Write global FW parameters:
	 * 	INTERVAL
	 *  WAIT_TIME
	 *  CYCLIC_INTERVAL
	 *  STOP_TIME
	 *  CHECK_OPEN
	 *  
	 * (from the rules)
	 *
	 * @param fwFile the FW file to write the parameters to
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeFwGlobalParams(FileWriter fwFile) throws IOException {
		
		//	get the watch interval
		String fwInterval = m_rules.getStringRule("TNG rules", new String[]{"FW_INTERVAL"});
		//	get the stop time
		String fwStopTime = m_rules.getStringRule("TNG rules", new String[]{"STOP_TIME"});
		
		String line = "";
		
//		header
		line = String.format("# Global parameters\n");
		fwFile.write(line);			 
		
//		INTERVAL
		line = String.format("INTERVAL        %s\n", fwInterval);
		fwFile.write(line);
		
//		WAIT_TIME
		line = String.format("WAIT_TIME       0\n");
		fwFile.write(line);
		
//		CYCLIC_INTERVAL
		line = String.format("CYCLIC_INTERVAL 1\n");
		fwFile.write(line);
		
//		STOP_TIME
		line = String.format("STOP_TIME       %s\n", fwStopTime);
		fwFile.write(line);
		
//		CHECK_OPEN
		line = String.format("CHECK_OPEN      Y\n");
		fwFile.write(line);
		
//		empty row (split between parameters and actions)
		line = String.format("\n");
		fwFile.write(line);

	}
	
	/**
	 * Write the trigger entry do cmd.
	 *
	 * @param fwFile the fw file to write the section to
	 * @param triggerAttr the trigger attributes holder
	 * @param TriggerEventAttr the trigger event attributes holder
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeTriggerEntryDoCmd(FileWriter fwFile, IAttrHolder triggerAttr, IAttrHolder TriggerEventAttr) throws IOException {
		
		// "*" means the whole job set when the trigger has no job, as in the order command.
		String job_id = "*";

		//	if the trigger is for specific job
		if(triggerAttr.isFieldExist("JOB_ID")){
			job_id = triggerAttr.getAttr("JOB_ID");
		}

		String line = String.format(TngGlobals.CTMFW_DO_CMD_FORMAT, triggerAttr.getAttr("JOBSET_ID"), job_id);
		fwFile.write(line);			 
	}
	
	/**
	 * Write the trigger's do cond entry.
	 *
	 * @param fwFile the fw file to write the section to
	 * @param triggerAttr the trigger attributes holder
	 * @param TriggerEventAttr the trigger event attributes holder
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void writeTriggerEntryDoCond(FileWriter fwFile, IAttrHolder triggerAttr, IAttrHolder TriggerEventAttr) throws IOException {

		String condName = "";

		//	if should-be direct us the trigger's job condition
		if (DependenciesConvertor.isDirectJob()) {
			String job_id = "";
			//	if there is a job-id
			if(triggerAttr.isFieldExist("JOB_ID")) {
				job_id = triggerAttr.getAttr("JOB_ID");
			}
			
			String jno_id = "1";
			
			//	if there is a jno-id
			if(triggerAttr.isFieldExist("JNO_ID")) {
				jno_id = triggerAttr.getAttr("JNO_ID");
			}
			
			// This name must be built exactly as createTriggerOrderJob builds it, with an empty
			// job id and job number "1" when those fields are absent. Otherwise no in-condition is
			// found and the default name below is used.
			String jobName = String.format(TngGlobals.CTMFW_ORDER_ID_FORMAT, triggerAttr.getAttr("JOBSET_ID"), job_id, jno_id);
			
			TngSuccessorJob job = new TngSuccessorJob(TngGlobals.TRIGGERS_TABLE, jobName, jno_id);

			condName = DependenciesConvertor.instance().getInCondName(job, TriggerEventAttr.getAttr("TRIGGER_ID"));
		}
		
		//	if no condition name was found, use the default one
		if (condName.equals("")) {
			// Used when direct mode is off or no in-condition was found.
			condName = String.format(TngGlobals.CTMFW_DO_CONDNAME_FORMAT, TriggerEventAttr.getAttr("TRIGGER_ID"));
		}
		
		//	build the string and write it to the FW file
		String line = String.format(TngGlobals.CTMFW_DO_COND_FORMAT, condName);
		fwFile.write(line);
	}


	/**
	 * Close file watch files.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void closeFwFiles() throws IOException {
		
		//	for each station
		for (String station: m_fwFilesList.keySet()) {
			// HashMap order, so the order of station jobs in the table can change from run to run.
			FileWriter fwFile = m_fwFilesList.get(station);

			//	close the FW file for the station
			fwFile.close();
			
			//	create the FW job that runs the station's FW file
			createFwJobForStation(station);
			
			//	append the station's FW job to the dependencies
			DependenciesConvertor.instance().appendStationsToOutConds(station);
		}
	}

	/**
	 * Builds the fw file name.
	 *
	 * @param station the station name (the FW file name is based on the station)
	 * @return the string
	 */
	private String buildFwFileName(String station) {
		// handleTriggerForJob and createFwJobForStation both use this name, so both refer to the
		// same file.
		return Globs.TEMP_DIR + Globs.DIRSEP + String.format(TngGlobals.CTMFW_INPUT_FILE_FORMAT,station);
	}

	
	/**
	 * Creates the calendars.
	 */
	private void createCalendars() {
		
		// Check if TngCalendars exists
		String calendarSource = Params.instance().getDatasourcePath() + "TngCalendars.CAL";
		
		//	get the value of number of years for the calendar output calculation
		int numYears = m_rules.getIntegerRule("TNG rules", new String[] {"NUMBER_OF_YEARS"});
		
		//	if the calendar file exist and the rule is above zero
		if (GlobalFunctions.isFileExist(calendarSource) && numYears > 0) {
			try	{
				//	get current year
				int startYear = Calendar.getInstance().get(Calendar.YEAR);
				
				//	get end year (based on number of years from *this* year to calculate the calendars)
				int endYear = startYear + numYears - 1;
			
				//	get the start year (two years before the current)
				startYear = startYear - 2;
				
				m_calendars = new TngCalendars(calendarSource, Params.instance().getDatacenterName());
				
				m_calendars.convert(startYear, endYear);
				m_calendars.writeResults();				
			}
			catch (IOException e){
				// The error is logged and init continues. m_calendars stays set if only convert or
				// writeResults failed.
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
		//	calendar isn't supposed to be created (or delete if exist)
		else {			
			deleteCalendarsIfExists();
		}
	}

	/**
	 * Delete calendar file if it's exist.
	 */
	private void deleteCalendarsIfExists() {

		//	get the path for the calendar's file
		List<String> listFiles = GlobalFunctions.getTempCalendarFilePath();
		
		//	for each calendar's file maybe exists
		listFiles.stream()
			.filter(calendarFile -> Files.exists(Paths.get(calendarFile)))
			.forEach(calendar -> new File(calendar).delete());		
	}
	
	/**
	 * Generate tags.
	 */
	private void generateTags() {
		String tableName;
		
		//	iterate the rows
		for (IAttrHolder row : m_jobSetTable.getChilds()) {
			
			//	get the table's name
			tableName = row.getAttr("JOBSET_ID");
			
			// Each job set gets one tag named after its JOBSET_ID.
			Set<Properties> set = new HashSet<Properties>();
			Properties prop = new Properties();
			set.add(prop);
			prop.put("NAME", tableName);
			
			// A repeated JOBSET_ID replaces the earlier tag set.
			m_entityTags.put(tableName, set);
		}
	}


	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#getTags()
	 */
	public Set<Properties> getTags(String parentName) {

		return  m_entityTags.get(parentName);		
	}
	
	
	/* (non-Javadoc)
	 * @see com.zaldetra.ctmconvert.common.SourceDefinitions#isCalendarConverted(java.lang.String)
	 */
	public boolean isCalendarConverted(String calName) {
		
		// False whenever no calendars were converted.
		return m_calendars != null && m_calendars.wasConverted(calName);		
	}


	@Override
	public ArrayList<String> getGeneralMessages() {
		return null;
	}	
}
