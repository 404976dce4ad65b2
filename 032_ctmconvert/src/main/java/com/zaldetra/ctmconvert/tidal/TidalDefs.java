/*
 * Converts job definitions held in CSV record tables into the converter's job model. It answers
 * the tree-walking questions (top-level entities, children, containers) and builds each job's
 * in-conditions, out-conditions and On statements as Properties maps. init must run first, because
 * it loads the job master and dependency singletons, computes the top-level list, writes calendars
 * and creates the priority, content-manager and time-zone helpers. The getJob* entry points store
 * the current job's ID in the jobID field, so helpers deeper in the call chain file their warnings
 * under that job in jobID2Messages. File dependencies also produce file-watcher jobs kept per job
 * ID, and finalize_ tears down the shared table singletons and the static message list.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.file_watcher.AgeFormatBuilder;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.tidal.variables.AbstractVariable;
import com.zaldetra.ctmconvert.tidal.variables.ConstantVariables;
import com.zaldetra.ctmconvert.tidal.variables.VariableNamer;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.Message;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * State held here spans a whole run: the per-job message map, the assisting-job map and the
 * agent-name set grow with every job converted between init and finalize_, and nothing in this
 * class removes entries from them.
 */
public class TidalDefs implements SourceDefinitions {

	/**
	 * Column names read from trigger-action and trigger-event records; TRGMST_TRIGGER holds the
	 * event's trigger kind and TRGMST_TYPE filters which events produce statements.
	 */
	private static final String TSKMST_ID = "TSKMST_ID";
	private static final String TRGMST_TRIGGER = "TRGMST_TRIGGER";
	private static final String TRGMST_TYPE = "TRGMST_TYPE";

	/**
	 * Declaration order matters: trackToOnDoStmt turns the numeric JOBDTL_NORMALOP into a constant
	 * with values()[n], so 0 is NOT_VALID, 1 is OP_EQUALS and so on up to 8 for OP_EVEN.
	 * Reordering or inserting constants changes how every stored operator is read.
	 */
	private enum JOBDTL_NORMALOP_VALUES {NOT_VALID, OP_EQUALS, OP_NOT_EQUALS, OP_LESS_THAN, 
			OP_LESS_THAN_OR_EQUAL, OP_GREATER_THAN, OP_GREATER_THAN_OR_EQUAL, OP_ODD, OP_EVEN};
	/**
	 * Record tables keyed by CSV table name, for example "JOBMST", "RESMST" or "BIZUNIT";
	 * getTableByName and getRecordByID read it, and finalize_ nulls it.
	 */
	private HashMap<String, RecordsHolder> m_dataSource = null;	
	/**
	 * Parent ID that marks a job with no parent; init asks the job master for the children of this
	 * ID to get the top level.
	 */
	private final static int TOP_LEVEL_PARENT_ID = 0;
	/**
	 * Set in init; hasChildren and getChildren dereference it, so calling them before init throws
	 * a NullPointerException.
	 */
	private Jobmst jobmstTable = null;
	/**
	 * Children of TOP_LEVEL_PARENT_ID, computed once in init and returned as is by
	 * getTopLevelEntities; null before init.
	 */
	private AttrHolderList top_level_parents = null;	
	/**
	 * Rule set passed to the constructor; createFilewatcherJob reads its task-type handler and
	 * getRules exposes it, while spawnJob and both cleanup checks ask RuleManager for its current
	 * rules instead.
	 */
	private RulesDataSet m_rules = null;
	/**
	 * Agent list names reported so far; the set drops duplicates and getAgentListNames hands out a
	 * copy.
	 */
	private Set<String> agentListNamesReported = new HashSet<String>();
	/**
	 * File-watcher jobs created for file dependencies, keyed by the dependent job's ID;
	 * createFileDep appends to these lists and getAssistingJobs reads them.
	 */
	private HashMap<Integer, List<AssistingJob>> assistingJobs = new HashMap<Integer, List<AssistingJob>>();
	/**
	 * Messages collected per job ID. Each inner list starts with a message ID followed by its
	 * arguments, for example ["INF2006"] or ["WRN1007", status name, "a Valid", operator,
	 * condition name].
	 */
	private HashMap<Integer, List<List<String>>> jobID2Messages = new HashMap<>();
	/**
	 * Job currently being converted. getJobInconds, getJobOnstmts, getJobOutconds and
	 * generateOutConds overwrite it, and createOnStmt, createOutCond and
	 * handleCleanUpConditionRule read it, so those helpers must run inside one of these entry
	 * points for their messages and conditions to land on the right job.
	 */
	private int jobID = 0; // TEMP holding here...
	/**
	 * Built in init from the minimum and maximum priority bounds; getPriority delegates to it.
	 */
	private CtmPriority priorityCalculator = null;
	private TidalCmsManager cmManager;
	private VariableNamer variableNamer;
	/**
	 * Stays null when handleTimezone can't read the time-zone mapping file.
	 */
	private TidalTimeZoneHandler timeZoneConvertor;
	
	/**
	 * Static, so messages from every instance share one list until finalize_ replaces it.
	 */
	private static ArrayList<String> generalMesssages = new ArrayList<String>();
	/**
	 * Optional streams: without the master stream init lets the job master singleton load itself,
	 * and without the dependency stream init does not create the dependency table.
	 */
	private InputStream mstInStream;
	private InputStream depInStream;
	
	/**
	 * Only stores its inputs and creates the variable namer; no table is read until init.
	 */
	public TidalDefs(RulesDataSet ruleManager, InputStream mstInStream, HashMap<String, RecordsHolder> m_dataSource, InputStream depInStream) {
		m_rules = ruleManager;
		// for JOBMST.CSV
		this.mstInStream = mstInStream;
		this.m_dataSource = m_dataSource;
		//for JOBDEP.CSV
		this.depInStream = depInStream;
		variableNamer = new VariableNamer();
	}
	
	@Override
	public void finalize_() {
		// Destroys the shared table singletons, calendar state and name counters so a later
		// conversion starts empty; without this, static state from this run would carry into the
		// next one. Instance fields such as jobmstTable, jobID2Messages and assistingJobs are left
		// as they are.
		Jobmst.destroy();
		m_dataSource = null;
		Calendars.destroy();
		JobDepTable.destroy();
		JobRscTable.destroy();
		NodeGroupsTable.destroy();
		NodesTable.destroy();
		TrgJobTable.destroy();
		TrgMstTable.destroy();
		TrgTskTable.destroy();
		TskAlrtTable.destroy();
		TskLogTable.destroy();
		TskMailTable.destroy();
		TskMstTable.destroy();
		TskSchTable.destroy();
		TskVarTable.destroy();
		VarMstTable.destroy();
		DependenciesAccumulator.destroy();
		RbcFactory.resetNames();
		
		// generalMesssages is static, so it is replaced here rather than per instance; otherwise
		// messages of one run would be reported again in the next.
		generalMesssages = new ArrayList<String>();
		AbstractVariable.clearInternalID();
	}
	
	/**
	 * Column names through which the generic tree-walking code reads a job record's name, ID and
	 * parent name.
	 */
	@Override
	public String getEntNameFieldName() {
		return "JOBMST_NAME";
	}
	
	@Override
	public String getIdFieldName() {
		return "JOBMST_ID";
	}
	
	@Override
	public String getParentEntFieldName() {
		return "JOBMST_PRNTNAME";
	}
	
	@Override
	public AttrHolderList getTopLevelEntities() {
		return top_level_parents;
	}
	
	@Override
	public boolean hasChildren(String entId) {
		// IDs arrive as strings; a non-numeric ID is logged to the exception file and treated as
		// having no children, so the walker stops descending there instead of failing. The initial
		// value of parentID is never used, since the parse either succeeds or the method returns.
		int parentID = TOP_LEVEL_PARENT_ID;
		try {
			parentID = Integer.parseInt(entId);
		} catch(NumberFormatException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return false;
		}
		return jobmstTable.hasChilds(parentID);
	}
	
	/**
	 * Loads the job tables, writes the calendars and prepares the helpers used during conversion.
	 */
	@Override
	public void init() {
		// Without a stream the job master singleton is obtained through its no-argument
		// instance(); with one, the given JOBMST data is passed in. The dependency table is
		// created here only when a dependency stream was supplied.
		if(mstInStream==null)
			jobmstTable = Jobmst.instance();
		else
			jobmstTable = Jobmst.instance(mstInStream);
		
		//initialize the Job Dependencies Table
		if(depInStream!=null)
			JobDepTable.instance(depInStream, m_rules);
		
		// Top-level entities are the job master's children of parent ID 0; computing them needs
		// the job master loaded just above.
		top_level_parents = jobmstTable.getChilds(TOP_LEVEL_PARENT_ID);
		// Calendar data from the event tables and the job master is written out once, here, before
		// any job is converted.
		Calendars.getInstance().writeRbcsToXml(m_dataSource.get("EVNTMST"), m_dataSource.get("EVNTYEAR"), m_dataSource.get("EVNTCOND"), m_dataSource.get("JOBMST"), m_dataSource.get("EVNTCHLD"));
		
		// The calculator is bounded by the minimum and maximum priority constants from the
		// globals; getPriority passes each job's priority through it.
		priorityCalculator = new CtmPriority(TidalGlobals.TIDAL_MIN_PRIORITY, TidalGlobals.TIDAL_MAX_PRIORITY);
		
		// The content manager gets the JOBMST, JOBDTL and SERVICEMST tables; getTableByName
		// returns null for any of them that is not in m_dataSource.
		cmManager = new TidalCmsManager(getTableByName("JOBMST"), getTableByName("JOBDTL"), getTableByName("SERVICEMST"));
		// Time-zone handling and the global date-format variables come last; handleTimezone reads
		// BIZUNIT from m_dataSource.
		handleTimezone();
		createGlobalVariablesForDateTimeFormats();
	}
	
	/**
	 * Builds the time-zone converter from a mapping file under the modules data directory, in a
	 * subfolder named after the vendor from Params, together with the BIZUNIT table. The
	 * try-with-resources closes the stream once the handler is constructed, so any later read of
	 * that stream by the handler would find it closed. An IOException, for instance a missing
	 * file, is logged and timeZoneConvertor stays null.
	 */
	private void handleTimezone() {

		RecordsHolder table_BIZUNIT = getTableByName("BIZUNIT");
		String vendorName = Params.instance().getVendorName();
		
		try (InputStream timeZoneMapperInputStream = new FileInputStream(Globs.MODULES_DATA_DIR + Globs.DIRSEP + vendorName 
				+ Globs.DIRSEP + "Tidal2CtmTimeZones.txt")) {
			timeZoneConvertor = new TidalTimeZoneHandler(timeZoneMapperInputStream, table_BIZUNIT);

		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	/**
	 * Registers every date-format autoedit from ConstantVariables as a global autoedit action,
	 * passing null as the first argument and "ALL" as the report display name.
	 */
	private void createGlobalVariablesForDateTimeFormats() {
		for (Map.Entry<String, String> autoedit : ConstantVariables.getGlobalDateFormatAutoedits()) {
			String name = autoedit.getKey();
			String value = autoedit.getValue();

			String reportDisplayName = "ALL";
			Reporter.addGlobalAutoEditAction(null, name, value, reportDisplayName);
		}
	}
	
	public TidalCmsManager getCmManager() {
		return cmManager;
	}

	public TidalTimeZoneHandler getTimeZoneConvertor() {
		return timeZoneConvertor;
	}
	
	/**
	 * Filtering by root is not applied for this source; the method does nothing.
	 */
	@Override
	public void applyFilter(String root) {
	}
	
	@Override
	public AttrHolderList getChildren(String parentEntityId) {
		// Same ID handling as hasChildren, except that a non-numeric ID yields null rather than an
		// empty list, so callers must handle null. Integer.valueOf is unboxed into the int
		// parentID.
		int parentID = TOP_LEVEL_PARENT_ID;
		try {
			parentID = Integer.valueOf(parentEntityId);
		} catch(NumberFormatException e) {
			ExceptionHandler.writeToExceptionFile(e);
			return null;
		}
		return jobmstTable.getChilds(parentID);
	}
	
	/**
	 * spawnJob
	 * 
	 * @param table - table_name for build new Job/Table
	 * @param attributes - attributes List of new Job/Table
	 */
	@Override
	public SchedEntity spawnJob(String table, IAttrHolder attributes) {
		// The rules handed to the new job are RuleManager's current rules, not the m_rules given
		// to the constructor; this instance is passed along as the job's definitions source.
		TidalJob job = TidalJob.createTidalJob(table, attributes, this, RuleManager.instance().getCurrentRules());
		return job;
	}

	/**
	 * spawnJob
	 * 
	 * @param parent - Parent entity to this Job/Table
	 * @param attributes - attributes List of new Job/Table
	 */
	@Override
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
		// Same as the table-based overload but with a parent; the cast requires parent to be the
		// source job type, otherwise a ClassCastException is thrown.
		TidalJob job = TidalJob.createTidalJob((TidalJob)parent, attributes, this, RuleManager.instance().getCurrentRules());
		return job;
	}
	
	/**
	 * getRecordByID
	 * 
	 * @param CSVTableName - name of the table which should be searched
	 * @param 	id - id of the record
	 * @return record with the given id
	 */
	public IAttrHolder getRecordByID(String CSVTableName, int id) {
		// Looks the table up by name and then the record by ID; the table must be present in
		// m_dataSource, since a missing table leaves nothing to call get on.
		return getTableByName(CSVTableName).get(id);
	}
	
	/**
	 * getTable
	 * 
	 * @param CSVTableName - name of the table which should be searched
	 * @return the table with the given name
	 */
	public RecordsHolder getTableByName(String CSVTableName) {
		return m_dataSource.get(CSVTableName); 
	}
	
	/**
	 * gets list of assisting jobs
	 * 
	 * @param jobID - id of container job
	 * @return list of assisting jobs
	 */	
	public List<AssistingJob> getAssistingJobs(int jobID) {
		// Returns null, not an empty list, for a job that had no file dependency, because
		// createFileDep is the only place that adds entries.
		return assistingJobs.get(jobID);
	}

	/**
	 * Builds one in-condition: NAME is the dependency's condition name after COND_NAME validation,
	 * AND_OR is the relation chosen by getConditionsRelationship, and ODATE comes from the
	 * dependency's date offset, e.g. offset -1 gives "NEXT".
	 */
	private Properties createInCond(JobDep dep, String condReleation) {
		String condName = FieldValidation.instance().validateAndReturnFixedValue(
				"COND_NAME", JobDepTable.instance().getCondName(dep));

		Properties props = new Properties();
		props.put("NAME", condName);
		props.put("AND_OR", condReleation);
		props.put("ODATE", calculateConditionOdate(dep.getDateOffset()));

		return props;
	}
	
	/**
	 * Collects the out-conditions a job adds for its dependents: each outgoing dependency whose
	 * status fits the requested outcome becomes an ADD condition. jobID is stored first so
	 * createOutCond files unsupported-dependency warnings under this job. A job with no outgoing
	 * dependencies gets an empty list, never null. With assertions enabled, a dependency that is
	 * not job-to-job stops the run.
	 */
	List<Properties> generateOutConds(boolean forSuccesfulCompletion, int jobmst_id) {
		jobID= jobmst_id;
		List<Properties> retList = new ArrayList<Properties>();
		JobDepList out_deps = JobDepTable.instance().getOutDeps(jobmst_id);
		if(out_deps == null) return retList;
		for(JobDep dep:out_deps) {
			int type = dep.type();
			assert(type == JobDep.JOB_DEP_JOB);
			boolean dependencyRelevant = isDepRelevant(forSuccesfulCompletion, dep.getJobDepType());
			if(dependencyRelevant) {
				Properties cond = createOutCond(dep);
				retList.add(cond);
			}
		}
		return retList;
	}

	/**
	 * Decides whether a dependency status belongs on the success side or the failure side. Success
	 * takes COMPLETED, ENDED_OK, LAUNCH and UNSUPPORTED_JOBDEP; failure takes COMPLETED, LAUNCH
	 * and ENDED_NOTOK. COMPLETED and LAUNCH appear in both, so such a dependency yields an
	 * out-condition in getJobOutconds and a NOTOK DOCOND through failureDepToOnDocond.
	 */
	private boolean isDepRelevant(boolean forSuccesfulCompletion, JobDep.JobDepType jobDepType) {
		boolean dependencyRelevant = false;
		if(forSuccesfulCompletion && (jobDepType == JobDep.JobDepType.COMPLETED || jobDepType == JobDep.JobDepType.ENDED_OK || jobDepType == JobDep.JobDepType.LAUNCH || jobDepType ==  JobDep.JobDepType.UNSUPPORTED_JOBDEP))
			dependencyRelevant = true;
		else if(!forSuccesfulCompletion && (jobDepType == JobDep.JobDepType.COMPLETED || jobDepType == JobDep.JobDepType.LAUNCH || jobDepType == JobDep.JobDepType.ENDED_NOTOK))
			dependencyRelevant = true;
		return dependencyRelevant;
	}

	/**
	 * Builds an ADD out-condition with the validated condition name and the offset-derived ODATE,
	 * without an AND_OR entry. A dependency with an unsupported status is still converted, but a
	 * WRN1007 message is recorded first under the current jobID.
	 */
	private Properties createOutCond(JobDep dep) {
		JobDep.JobDepType jobDepType = dep.getJobDepType();
		if( jobDepType == JobDep.JobDepType.UNSUPPORTED_JOBDEP ) {					
			//Adding Msg to Messages Reporter
			ArrayList<String> list = getUnSupportedJobDependencyMessage(dep);
			updateJobMessages(jobID, list);
		}
		
		String condName = FieldValidation.instance().validateAndReturnFixedValue(
				"COND_NAME", JobDepTable.instance().getCondName(dep));

		Properties props = new Properties();
		props.put("NAME", condName);
		props.put("ODATE", calculateConditionOdate(dep.getDateOffset()));
		props.put("SIGN", "ADD");

		return props;
	}
	
	/**
	 * Maps a dependency date offset to an ODATE keyword: -1 gives "NEXT", 1 gives "PREV", and
	 * every other value, including 0 or 2, gives "ODAT".
	 */
	private String calculateConditionOdate(int dateOffset) {
		String odate = "ODAT";
		if (dateOffset == - 1) {
			odate = "NEXT";
		} else if (dateOffset == 1) {
			odate = "PREV";
		}
		return odate;
	}
	
	/**
	 * Builds the WRN1007 message in a fixed order: message ID, the status name from JOB_STATUS, "a
	 * Valid" or "an Invalid" from the operator check, the raw operator, then the validated
	 * condition name.
	 */
	private ArrayList<String> getUnSupportedJobDependencyMessage(JobDep dep) {
		Integer status = new Integer(dep.getJobStatus());
		
		String JobStatusName = JobDep.JOB_STATUS.toEnum(status).toString();
		String operatorString = dep.operatorIsValid() ?"a Valid":"an Invalid";
		String operator = dep.getOperator();
		
		String condName = FieldValidation.instance().validateAndReturnFixedValue(
				"COND_NAME", JobDepTable.instance().getCondName(dep));
							
		ArrayList<String> list = new ArrayList<String>();
		list.add("WRN1007");
		list.add(JobStatusName);
		list.add(operatorString);
		list.add(operator);
		list.add(condName);
		return list;
	}
	
	/**
	 * Turns the job's resource-usage rows into quantitative resources with NAME and QUANT. Returns
	 * null, not an empty list, when the job uses no resource, so callers must check for null. A
	 * resource whose master record or name is missing comes back empty and is skipped with an
	 * INF2006 message under this job.
	 */
	public List<Properties> getQuantResources(int jobmstID) {
		List<Properties> retList = null;
		AttrHolderList my_resources = JobRscTable.instance().getJobResources(jobmstID);
		if (my_resources != null && !my_resources.isEmpty()) {
			retList = new ArrayList<Properties>();
			for(IAttrHolder res:my_resources) {
				Properties resource = createResource(res.getAttrAsInt("RESMST_ID"),
						res.getAttrAsInt("RESJOB_USE"), jobmstID);
				if(resource.isEmpty()){
					// resource was not created for tidal job
					ArrayList<String> list = new ArrayList<String>();
					list.add("INF2006");
					updateJobMessages(jobmstID, list);
				}
				else
					retList.add(resource);
			}
		}
		return retList;
	}

	/**
	 * Looks the resource up in RESMST by ID and returns NAME and QUANT, where QUANT is the amount
	 * used, e.g. res_used 2 gives "2". An empty Properties means no RESMST record or a null name.
	 * An empty name is kept as NAME "" without validation. Otherwise the validator's error list,
	 * read right after validation, turns a LENGTH problem into INF0013 and an invalid character
	 * into INF0014, each carrying the original and the fixed name.
	 */
	private Properties createResource(int res_id, int res_used, int jobmstID) {
		Properties props= new Properties();
		IAttrHolder temp = getRecordByID("RESMST", res_id);
		if(temp != null) {
			String name = temp.getAttr("RESMST_NAME");
			if (name != null) {
				String validatedValue = "";
				if (! name.isEmpty()) {
					validatedValue = FieldValidation.instance().validateAndReturnFixedValue(
							"QUANTITATIVE_RESOURCE_NAME", name);
					
					ArrayList<Message> validObjectMessages = FieldValidation.instance().getErrMsgs();
					for (Message message : validObjectMessages) {
						if (message.getMsgType() == Message.MessageType.LENGTH) {
							ArrayList<String> msgList = new ArrayList<String>();
							msgList.add("INF0013");
							msgList.add("QUANTITATIVE_RESOURCE_NAME");
							msgList.add("(TIDAL- RESMST_NAME)");
							msgList.add(name);
							msgList.add(validatedValue);
							updateJobMessages(jobmstID, msgList); 
						} else if (message.getMsgType() == Message.MessageType.INVALID_CHARACTER) {
							ArrayList<String> msgList = new ArrayList<String>();
							msgList.add("INF0014");
							msgList.add("QUANTITATIVE_RESOURCE_NAME");
							msgList.add("(TIDAL- RESMST_NAME)");
							msgList.add(name);
							msgList.add(validatedValue);
							updateJobMessages(jobmstID, msgList);
						}
					}
				}
				props.put("NAME", validatedValue);
				props.put("QUANT", String.valueOf(res_used));
			}
		}
		return props;
	}
	
	/**
	 * Builds one On statement in two stages: trig_type sets CODE and STMT, then action adds the DO
	 * part. When the first stage leaves the map empty (TRIG_COMPLETE, an exit-code trigger with a
	 * negative code, or an unknown trigger type) the empty map is returned and callers drop it. An
	 * unsupported action, variable type or shout subtype also clears the map. tsk_id selects the
	 * mail, variable, alert, log or schedule rows; subtype matters only for DOSHOUT. Messages go
	 * under the jobID field, so the caller must have set it.
	 */
	private Properties createOnStmt(int tsk_id, int trig_type, int action, int subtype, int exit_code, SchedEntity job) {
		Properties props = new Properties();
		
			switch (trig_type) {
			case TidalGlobals.TRIG_COMPLETE:
				// no such concept in Control-M; no statement is created
				break;
			// Abnormal and error triggers both become a NOTOK code on any statement ("*").
			case TidalGlobals.TRIG_ABNORMAL:
			case TidalGlobals.TRIG_ERROR:
				props.put("CODE", "NOTOK");
				props.put("STMT", "*");
				break;
			case TidalGlobals.TRIG_NORMAL:
				props.put("CODE", "OK");
				props.put("STMT", "*");
				break;
			// Exit code 3 gives CODE "COMPSTAT=3". A negative exit_code, which callers pass for
			// codes that don't parse, leaves the map empty so the statement is dropped.
			case TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE: {
				if(exit_code < 0) break;
				props.put("STMT", "*");
				String temp = "COMPSTAT=" + exit_code;
				props.put("CODE", temp);
				break;
			}
			// Unknown trigger types are reported as WRN1008 with the number as text, and the map
			// stays empty.
			default: {
				String detailedMsg = String.format("%d", trig_type);
				ArrayList<String> list = new ArrayList<String>();
				list.add("WRN1008");
				list.add(detailedMsg);
				updateJobMessages(jobID, list);
				break;
			}
			}
			
			// Returning here keeps an action from being attached to a statement that has no CODE.
			if(props.isEmpty()) return props;
			switch (action) {
			// Mail settings come from the task's mail row; the mail builder receives lookups for
			// records and for autoedit expansion, and its properties are merged in with putAll, so
			// its keys overwrite any of the same name. Each of its messages is recorded with its
			// ID first, followed by its arguments. Without a mail row only CODE and STMT remain.
			// The cast requires job to be the source job type.
			case TidalGlobals.DOMAIL: {
				IAttrHolder mail_detail = TskMailTable.instance().getTskMail(tsk_id);
				if (mail_detail != null) {
					TidalDoMail doMail = new TidalDoMail(mail_detail, this::getRecordByID, ((TidalJob)job)::expandAutoedits, tsk_id);
					Properties doMailProperties = doMail.getDoMailProperties();
					props.putAll(doMailProperties);
					LinkedHashMap<String, List<String>> doMailMessages = doMail.getMessages();
					for (String messageId : doMailMessages.keySet()) {
						ArrayList<String> list = new ArrayList<String>();
						list.add(messageId);
						list.addAll(doMailMessages.get(messageId));
						updateJobMessages(jobID, list);
					}
				}
				break;
			}
			// Each variable task row names a variable by VARMST_ID; the name gets a "%%" prefix
			// and is validated as VARIABLE_NAME with messages added to the job. The value depends
			// on TSKVAR_TYPE: set uses the expanded TSKVAR_VAL, increment "%%plus1", decrement
			// "%%minus1". All rows write the same NAME and VALUE keys, so with several variables
			// the last one is what remains. An unknown type clears the map and returns at once.
			case TidalGlobals.DOAUTOEDIT2: {
				props.put("ACTION", "DOAUTOEDIT2");
				AttrHolderList job_details = TskVarTable.instance().getTskVar(tsk_id);
				if (job_details != null) {
					for (IAttrHolder job_detail : job_details) {
						int var_id = job_detail.getAttrAsInt("VARMST_ID");
						AttrHolderList var_list = VarMstTable.instance().getJobResources(var_id);
						if (var_list != null) {
							for(IAttrHolder var:var_list) {
								String temp = var.getAttr("VARMST_NAME");
								temp = "%%" + temp;
								String validatedAutoeditName = FieldValidation.instance().validateAndReturnFixedValue("VARIABLE_NAME", temp, 
										true, "Variable", job.getOriginalJobName(), job.getMessages());
								props.put("NAME", validatedAutoeditName);
								int type = job_detail.getAttrAsInt("TSKVAR_TYPE");
								switch(type) {
								case TidalGlobals.VAR_TASK_SET:
									String value = job_detail.getAttr("TSKVAR_VAL");
									props.put("VALUE", ((TidalJob) job).expandAutoedits(value));
									break;
								case TidalGlobals.VAR_TASK_INCREMENT:
									props.put("VALUE", "%%plus1");
									break;
								case TidalGlobals.VAR_TASK_DECREMENT:
									props.put("VALUE", "%%minus1");
									break;
								default:
									String detailedMsg = String.format("Unsupported CODE for VAR TASK TYPE : <%d>", type);
									ArrayList<String> list = new ArrayList<String>();
									list.add("WRN1008");
									list.add(detailedMsg);
									updateJobMessages(jobID, list);
									props.clear();
									return props;
								}
							}
						}
					}
				}
				break;
			}
			// The destination follows the subtype: TASK_TYPE_OPALERT goes to "EM" and
			// TASK_TYPE_LOG to "IOALOG"; any other subtype is reported and clears the map. Column
			// names are built from the prefix, so ALRT reads TSKALRT_MSG and TSKALRT_LEVEL, and
			// LOG reads TSKLOG_MSG and TSKLOG_LEVEL.
			case TidalGlobals.DOSHOUT: {
				props.put("ACTION", "DOSHOUT");
				String message = null;
				AttrHolderList job_details_1;
				String prefix;
				switch (subtype) {
				case TidalGlobals.TASK_TYPE_OPALERT:
					props.put("DEST", "EM"); 
					job_details_1 = TskAlrtTable.instance().getTskAlrt(tsk_id);
					prefix = "ALRT";
					break;
				case TidalGlobals.TASK_TYPE_LOG:
					props.put("DEST", "IOALOG"); 
					job_details_1 = TskLogTable.instance().getTskLog(tsk_id);
					prefix = "LOG";
					break;
				default:
					String detailedMsg = String.format("TASK_TYPE <%d> is not implemented for DOSHOUT", subtype);
					ArrayList<String> list = new ArrayList<String>();
					list.add("WRN1008");
					list.add(detailedMsg);
					updateJobMessages(jobID, list);
					props.clear();
					return props;
				}
				// Each message is expanded for autoedits and shortened when longer than 255
				// characters. Level 1 gives URGENCY "V", 2 gives "U" and any other value "R". With
				// several rows the last row's values are kept, as all rows write the same keys.
				if (job_details_1 != null) {
					for (IAttrHolder job_detail : job_details_1) {
						message = job_detail.getAttr("TSK" + prefix + "_MSG");
						//Handling of Tidal autoedit
						message = ((TidalJob) job).expandAutoedits(message);
						int max_message_size = 255;
						if (message.length() > max_message_size) {
							message = message.substring(0, max_message_size-1);
						}
						props.put("MESSAGE", message);
						int level = job_detail.getAttrAsInt("TSK" + prefix + "_LEVEL");
						switch(level) {
						case 1: 
							props.put("URGENCY", "V");
							break;
						case 2: 
							props.put("URGENCY", "U");
							break;
						default: 
							props.put("URGENCY", "R");
							break;
						}
					}
				}
				break;
			}
			// RERUN and SPCYC carry no task data; NAME repeats the action keyword.
			case TidalGlobals.RERUN:
				props.put("ACTION", "RERUN");
				props.put("NAME", "RERUN");
				break;
			case TidalGlobals.SPCYC:
				props.put("ACTION", "SPCYC");
				props.put("NAME", "SPCYC");
				break;
			// Only the first schedule row is used; its JOBMST_ID names the job to order. If that
			// job is not in JOBMST, INF2012 is recorded and the statement keeps only CODE, STMT
			// and ACTION.
			case TidalGlobals.DOFORCEJOB: {
				props.put("ACTION", "DOFORCEJOB");
				AttrHolderList job_details = TskSchTable.instance().getTskSch(tsk_id);
				if (job_details != null) {
					IAttrHolder ah = job_details.get(0);
					int recovery_job_id = ah.getAttrAsInt("JOBMST_ID");
					IAttrHolder recovery_job_record = getRecordByID("JOBMST", recovery_job_id);
					if (recovery_job_record == null) {
						String detailedMsg = "Could not find recovery job for jobID - " + recovery_job_id;
						// Adding Msg to Messages Reporter
						ArrayList<String> list = new ArrayList<String>();
						list.add("INF2012");
						list.add(detailedMsg);
						updateJobMessages(jobID, list);
						break;
					}
					String recovery_job_name = recovery_job_record.getAttr("JOBMST_NAME");
					
					// The table name is chosen three ways: a job whose parent ID is set and not 0
					// uses the parent's name; otherwise a job that has children is itself the
					// table, so its name becomes the table and the job name becomes a single
					// space; otherwise the name plus "_TABLE" is used, e.g. "LOAD" gives table
					// "LOAD_TABLE" with job "LOAD".
					String table_name = "";
					Integer recoveryJobParentID = recovery_job_record.getAttrAsInt("JOBMST_PRNTID");
					if (recoveryJobParentID != null && recoveryJobParentID != TOP_LEVEL_PARENT_ID) {
						IAttrHolder recovery_job_parent = getRecordByID("JOBMST", recoveryJobParentID);
						table_name = recovery_job_parent.getAttr("JOBMST_NAME");
					} else if (Jobmst.instance().hasChilds(recovery_job_id)) {
						table_name = recovery_job_name;
						recovery_job_name = " ";
					} else {
						table_name = recovery_job_name + "_TABLE";
					}
					// Job and table name must meet CMS rules
					table_name = FieldValidation.instance().validateAndReturnFixedValue(
							"TABLE_NAME", table_name);

					recovery_job_name = FieldValidation.instance().validateAndReturnFixedValue(
							"JOBNAME", recovery_job_name);
					
					props.put("NAME", recovery_job_name);
					props.put("ODATE", "ODAT");
					props.put("TABLE_NAME", table_name);
					
				}
				break;
			}
			// Like RERUN and SPCYC, OK and NOTOK carry no task data and NAME repeats the keyword.
			case TidalGlobals.OK:
				props.put("ACTION", "OK");
				props.put("NAME", "OK");
				break;
			case TidalGlobals.NOTOK:
				props.put("ACTION", "NOTOK");
				props.put("NAME", "NOTOK");
				break;
			// An unknown action code is reported as WRN1008 and clears the map, so the statement
			// is dropped.
			default: {
				String detailedMsg = String.format("Unsupported CODE for ACTION : <%d>", action);
				ArrayList<String> list = new ArrayList<String>();
				list.add("WRN1008");
				list.add(detailedMsg);
				updateJobMessages(jobID, list);
				props.clear();
				break;
			}
			} // switch(action) 

			return props;
	} // createOnStmt

	/**
	 * Tags are not produced for this source; null is returned, as getJobControlRes below also
	 * does.
	 */
	@Override
	public Set<Properties> createTags(String root) {
		
		return null;
	}

	@Override
	public  List<Properties> getJobControlRes(SchedEntity job) {
		
		return null;
	}

	/**
	 * getJobInconds builds the in-conditions of the given Job/Table.
	 * 
	 * @param job - SchedEntity of Job/Table for getting all conditions of it
	 * @return The conditions of the Job/Table
	 */
	@Override
	public List<Properties> getJobInconds(SchedEntity job) {
		// Sets jobID so helper messages land on this job, then turns each dependency into an
		// in-condition. Job dependencies also get WRN2320 and WRN2322 checks; file dependencies
		// first create file-watcher jobs through createFileDep; variable dependencies report
		// through VariableDepMsgReporter; other types are noted with INF2016. Every type still
		// yields an in-condition, and the list passes through DependenciesAccumulator before being
		// returned.
		TidalJob _job = (TidalJob)job;
		jobID = _job.getJobID();
		List<Properties> retList = new ArrayList<Properties>();
		JobDepList my_deps = JobDepTable.instance().getJobDependencies(_job.getJobID());
		// Counts this job's file dependencies, starting at 1 for the first, and is handed to
		// createFileDep.
		int counter = 0;
		// Handle in conditions relationship
		String condRelation = getConditionsRelationship(_job);
		// Every in-condition of the job carries the same AND_OR value computed above. A job
		// without dependencies skips the loop but still goes through the accumulator with an empty
		// list.
		if(my_deps != null) { 
			for(JobDep dep:my_deps) {
				Properties cond = null;
				int type = dep.type();
				switch(type) {
				case JobDep.JOB_DEP_JOB:
					JobDep.JobDepType jobDepType = dep.getJobDepType();
					// An unsupported status is reported but still converted like any other job
					// dependency.
					if (jobDepType == JobDep.JobDepType.UNSUPPORTED_JOBDEP) {
						ArrayList<String> list = getUnSupportedJobDependencyMessage(dep);
						updateJobMessages(jobID, list);
					}
					cond = createInCond(dep, condRelation);
					
					// The two report calls need the validated condition name, so they run after
					// createInCond.
					reportCanIgnoreDependency(dep, jobID, cond.getProperty("NAME"));
					reportDependencyRelativeToGroupInstance(dep, jobID, cond.getProperty("NAME"));
					retList.add(cond);
					break;
				case JobDep.JOB_DEP_FILE:
					counter++;
					// The watcher's ADD condition and this in-condition both use the validated
					// condition name from JobDepTable, so they name the same condition.
					createFileDep(dep, job, counter);
					cond = createInCond(dep, condRelation);
					retList.add(cond);
					break;
				case JobDep.JOB_DEP_VARIABLE:
					//Job Dep Variables without passing through the Var Tab 
					VarMstTable varMstTable = VarMstTable.instance();
					// The reporter receives the variable lookup and updateJobMessages as method
					// references, so its messages are filed in jobID2Messages under the jobID it
					// is given.
					VariableDepMsgReporter msgParameterProvider = new VariableDepMsgReporter(varMstTable::getJobResources, this::updateJobMessages);
					msgParameterProvider.reportVarDepMessage(_job.getJobName(), dep, jobID);
					cond = createInCond(dep, condRelation);
					retList.add(cond);
					break;
				default:
					ArrayList<String> list = new ArrayList<String>();
					list.add("INF2016");
					updateJobMessages(jobID, list);
					cond = createInCond(dep, condRelation);
					retList.add(cond);
					break;
				}
			}
		}
		// The accumulator gets true here, and false for out-conditions in getJobOutconds and for
		// the cleanup list; its returned list, not retList, is what the job receives.
		List<Properties> jobIndCondsPropList = DependenciesAccumulator.getInstance().getJobConds(retList, jobID, true);
		// Cleanup conditions are derived from the accumulated list, so they use the same names the
		// job's in-conditions carry.
		handleCleanUpConditionRule(jobIndCondsPropList);
		return jobIndCondsPropList;
	}

	/**
	 * JOBDTL_DEPLOGIC 2 gives "OR"; 1 and any other value give "AND", so an unrecognised setting
	 * falls back to AND.
	 */
	String getConditionsRelationship(TidalJob job) {
		IAttrHolder jobdtlRecord = job.getJobdtlRec();
		
		Integer depLogic = jobdtlRecord.getAttrAsInt("JOBDTL_DEPLOGIC");
		String condRelation;
		switch(depLogic) {
			case 1:
				condRelation = "AND"; 
				break;
			case 2:
				condRelation = "OR";
				break;
			default:
				condRelation = "AND";
				break;
		}
		
		return condRelation;
	}

	/**
	 * With the CLEANUP_CONDITIONS rule on, every in-condition gets a matching DEL out-condition,
	 * registered for the current jobID through the accumulator with false. The accumulator's
	 * return value is not used, and the in-condition list passed in is not changed.
	 */
	private void handleCleanUpConditionRule(List<Properties> jobIndCondsPropList) {
		boolean cleanup = RuleManager.instance().getCurrentRules().getBooleanRule(
												"Additional Tidal rules", 
												new String[] {"CLEANUP_CONDITIONS"});
		if (cleanup) {
			List<Properties> delPropOutConds = new ArrayList<>();
			for (Properties incondition : jobIndCondsPropList) {
				Properties cleanupOutCondition = addCleanUpCondition(incondition);
				delPropOutConds.add(cleanupOutCondition);
			}
			
			DependenciesAccumulator.getInstance().getJobConds(delPropOutConds, jobID, false);
		}
	}

	/**
	 * ODATE is "ODAT" whatever the in-condition's ODATE was, so an in-condition on "PREV" still
	 * gets its DEL on "ODAT"; the name goes through COND_NAME validation again.
	 */
	private Properties addCleanUpCondition(Properties incondition) {
		String condName = FieldValidation.instance().validateAndReturnFixedValue(
				"COND_NAME", incondition.getProperty("NAME"));
		Properties cleanupOutCondition = new Properties();
		cleanupOutCondition.put("NAME", condName);
		cleanupOutCondition.put("ODATE", "ODAT");
		cleanupOutCondition.put("SIGN", "DEL");
		return cleanupOutCondition;
	}
	
  // JOBDEP_CANIGNORE: warn about a dependency that can be ignored
  private void reportCanIgnoreDependency(JobDep dep, int jobId, String controlMconditionName) 
  {
    // Only the exact value "Y" counts; a missing attribute gives null and the constant-first
    // equals returns false instead of throwing. The message holds the dependency ID and the
    // converted condition name.
    boolean isTidalCanIgnoreDependency = "Y".equals(dep.getAttr("JOBDEP_CANIGNORE"));

    if (isTidalCanIgnoreDependency) {
  		ArrayList<String> list = new ArrayList<String>();
  		list.add("WRN2320");
  		list.add(dep.getAttr("JOBDEP_ID"));
  		list.add(controlMconditionName);
  		updateJobMessages(jobId, list);
    }
  }
  
  // JOBDEP_INGROUP: warn about a dependency relative to the group instance
  private void reportDependencyRelativeToGroupInstance(JobDep dep, int jobId, String controlMconditionName)
  {
    // Same check as reportCanIgnoreDependency, on JOBDEP_INGROUP and reported as WRN2322.
    boolean isDependencyRelativeToGroupInstance = "Y".equals(dep.getAttr("JOBDEP_INGROUP"));

    if (isDependencyRelativeToGroupInstance) {
      ArrayList<String> list = new ArrayList<String>();
      list.add("WRN2322");
      list.add(dep.getAttr("JOBDEP_ID"));
      list.add(controlMconditionName);
      updateJobMessages(jobId, list);
    }
  }
  
	/**
	 * getJobOnstmts method generate all 'On' statements of the Job/Table.
	 * 
	 * @param job - SchedEntity of Job/Table for getting all 'On' statements of it
	 * @return The 'On' statements of the Job/Table
	 */
	@Override
	public List<Properties> getJobOnstmts(SchedEntity job) {
		// Tables get no On statements. For jobs the order is tracking statements, then trigger
		// statements, then DOCOND statements for failure dependencies; jobID is set first because
		// all three record messages through it. Trigger statements come from a HashSet, so their
		// order within that group is not fixed.
		List<Properties> retList = new ArrayList<Properties>();
		if (job.type() != SchedEntity.TYPE.TABLE) {
			TidalJob _job = (TidalJob)job;
			
			jobID = _job.getJobID();
			retList.addAll(trackToOnDoStmt(_job));
			
			retList.addAll(triggersToOnStmts(job));
			retList.addAll(failureDepToOnDocond(_job));
			
		}
		
		return retList;
	} // getJobOnstmts
	
	/**
	 * Reuses generateOutConds for the failure side and turns each ADD out-condition into an On
	 * statement with CODE "NOTOK" and a DOCOND action. The cast holds because generateOutConds
	 * builds an ArrayList.
	 */
	ArrayList<Properties> failureDepToOnDocond(TidalJob job) {
		ArrayList<Properties> onFailureOutcondList = 
			(ArrayList<Properties>)generateOutConds(false, job.getJobID());
		for(Properties outcond:onFailureOutcondList){
			outcond.put("CODE", "NOTOK");
			outcond.put("ACTION", "DOCOND");
		}
		return onFailureOutcondList;
	}
	
	/**
	 * Translates the job's completion-tracking setting into On statements. Exit-code tracking
	 * builds an OK and a NOTOK statement from JOBDTL_NORMALOP, JOBDTL_NORMALEXIT and
	 * JOBDTL_NORMALRANGE; string tracking turns each listed string into a statement; any other
	 * method yields an empty list.
	 */
	List<Properties> trackToOnDoStmt(TidalJob job) {
		List<Properties> retList = new ArrayList<Properties>();
		
		int trackMethod = job.getJobdtlRec().getAttrAsInt("JOBDTL_TRACKMETHOD");
		if (trackMethod == TidalGlobals.JOBDTL_TRACK_EXITCODE) {
			int int_normal_op = 0, int_normal_range = 0, int_normal_exit = 0;
			Properties Statement = new Properties();
			String normal_op = job.getJobdtlRec().getAttr("JOBDTL_NORMALOP").trim();
			String normal_range = job.getJobdtlRec().getAttr("JOBDTL_NORMALRANGE").trim();
			String normal_exit = job.getJobdtlRec().getAttr("JOBDTL_NORMALEXIT").trim();

			JOBDTL_NORMALOP_VALUES normalOpValues;
			// All three values must parse; if any fails, the operator falls back to 0, NOT_VALID,
			// which ends in the WRN1013 warning below. The operator number indexes the enum by
			// position, e.g. "4" gives values()[4], OP_LESS_THAN_OR_EQUAL.
			try {
				int_normal_op = Integer.valueOf(normal_op);
				int_normal_range = Integer.valueOf(normal_range);
				int_normal_exit = Integer.valueOf(normal_exit);
				normalOpValues = JOBDTL_NORMALOP_VALUES.values()[int_normal_op];
			} catch (NumberFormatException e) {
				ExceptionHandler.writeToExceptionFile(e);
				int_normal_op = 0;
				normalOpValues = JOBDTL_NORMALOP_VALUES.values()[int_normal_op];
			}
			
			switch (normalOpValues) {
			// With exit 2 and range 5 this gives OK on "COMPSTAT GT 1" and NOTOK on "COMPSTAT GT
			// 5". When both exit and range are 0 nothing is added.
			case OP_EQUALS:
				if(int_normal_exit != 0 || int_normal_range != 0) {
					Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_exit-1));
					Statement.setProperty("STMT", "*");
					Statement.setProperty("ACTION", "OK");
					retList.add(Statement);
					
					Statement = new Properties();
					Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_range));
					Statement.setProperty("STMT", "*");
					Statement.setProperty("ACTION", "NOTOK");
					retList.add(Statement);
				}
				break;
			// With exit 2 and range 5 this gives OK on "COMPSTAT LT 2" and OK on "COMPSTAT GT 5";
			// both statements use the OK action.
			case OP_NOT_EQUALS:
				Statement.setProperty("CODE", String.format("COMPSTAT LT %d", int_normal_exit));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				Statement = new Properties();
				Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_range));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				break;
			// With exit 4 this gives OK on "COMPSTAT LT 4" and NOTOK on "COMPSTAT GT 3", so 4 and
			// above take the NOTOK action.
			case OP_LESS_THAN:
				Statement.setProperty("CODE", String.format("COMPSTAT LT %d", int_normal_exit));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				Statement = new Properties();
				Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_exit-1));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "NOTOK");
				retList.add(Statement);
				
				break;
			// With exit 4 this gives OK on "COMPSTAT LT 5" and NOTOK on "COMPSTAT GT 4"; the plus
			// one turns the strict comparison into less-or-equal.
			case OP_LESS_THAN_OR_EQUAL:
				Statement.setProperty("CODE", String.format("COMPSTAT LT %d", int_normal_exit+1));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				Statement = new Properties();
				Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_exit));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "NOTOK");
				retList.add(Statement);
				
				break;
			// With exit 4 this gives OK on "COMPSTAT GT 4" and NOTOK on "COMPSTAT LT 5"; the range
			// value is read only by OP_EQUALS and OP_NOT_EQUALS.
			case OP_GREATER_THAN:
				Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_exit));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				Statement = new Properties();
				Statement.setProperty("CODE", String.format("COMPSTAT LT %d", int_normal_exit+1));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "NOTOK");
				retList.add(Statement);
				
				break;
			// With exit 4 this gives OK on "COMPSTAT GT 3" and NOTOK on "COMPSTAT LT 4".
			case OP_GREATER_THAN_OR_EQUAL:
				Statement.setProperty("CODE", String.format("COMPSTAT GT %d", int_normal_exit-1));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "OK");
				retList.add(Statement);
				
				Statement = new Properties();
				Statement.setProperty("CODE", String.format("COMPSTAT LT %d", int_normal_exit));
				Statement.setProperty("STMT", "*");
				Statement.setProperty("ACTION", "NOTOK");
				retList.add(Statement);
				
				break;
			// NOT_VALID, OP_ODD and OP_EVEN have no conversion and produce WRN1013 in the general
			// messages with the raw operator text.
			default: {
				this.addMessage(job.getJobname4Report(), "WRN1013", job.getJobName(), String.valueOf(normal_op));
				break;
			}
			} // switch(normalOpValues)
		} else if ((trackMethod == TidalGlobals.JOBDTL_TRACK_NORMALSTR) || (trackMethod == TidalGlobals.JOBDTL_TRACK_ABNORMSTR)) {
			// each listed string becomes an On statement on the job output
			String testStrings = job.getJobdtlRec().getAttr("JOBDTL_TRACKCMD").trim();
			if (testStrings != null && !testStrings.isEmpty()) {
				// Carriage returns, line feeds and commas all separate entries, and a run of them
				// counts as one separator: "ERROR,\nFATAL" gives two statements with CODE
				// "*ERROR*" and "*FATAL*".
				String[] abnormalStrings = testStrings.split("[\r\n,]+");
				for (int i = 0; i < abnormalStrings.length; i++) {
					Properties currOnStmt = new Properties();
					currOnStmt.put("STMT", "*");
					currOnStmt.put("CODE", "*" + abnormalStrings[i] + "*");
					// Abnormal-string tracking uses the NOTOK action and normal-string tracking
					// the OK action.
					currOnStmt.put("ACTION", (trackMethod == TidalGlobals.JOBDTL_TRACK_ABNORMSTR) ? "NOTOK" : "OK");
					retList.add(currOnStmt);
				}
			}
		}
		return retList;
	}		
	
	/**
	 * triggersToOnStmts
	 * 
	 * for each Tidal Trigger (Event), create an "On" statement
	 * 
	 * @param job
	 * @return the "On" statements created from the job's triggers
	 */
	Set<Properties> triggersToOnStmts(SchedEntity job) {
		// Walks the triggers attached to the job, each trigger's events and each event's tasks,
		// turning them into On statements. The result is a HashSet, so statements with identical
		// keys and values are kept once, for instance the same RERUN produced by two events.
		TidalJob _job = (TidalJob)job;
		AttrHolderList triggers_list = TrgJobTable.instance().getJobTrg(_job.getJobID());
		Set<Properties> retList = new HashSet<Properties>();
		if (triggers_list != null) {
			for(IAttrHolder trigger:triggers_list) {
				// send warning if TRGJOB_TYPE doesn't exist
				if (!trigger.isFieldExist("TRGJOB_TYPE")) {
					ArrayList<String> list = new ArrayList<String>();
					list.add("WRN2309");
					updateJobMessages(jobID, list);
					continue;
				}
				// Created per trigger, not per event, so exit codes parsed from one event also
				// apply to the later events of the same trigger.
				List<String> exit_codes = new ArrayList<String>();
				// Only job-type triggers are converted; other trigger types are passed over
				// without a message.
				if (trigger.getAttrAsInt("TRGJOB_TYPE") == TidalGlobals.TRGJOB_TYPE_JOB) {
					// A cyclic job whose JOBDTL_CONCUR equals JOB_CONCURRENCY_DEFER_COMPLETE also
					// gets an SPCYC action on abnormal completion; tsk_id is -1 because SPCYC
					// reads no task rows.
					if ((_job.getJobdtlRec().getAttrAsInt("JOBDTL_CONCUR") == TidalGlobals.JOB_CONCURRENCY_DEFER_COMPLETE) && (job.isCyclic())) {
						Properties cond = new Properties();
						cond = createOnStmt(-1, TidalGlobals.TRIG_ABNORMAL, TidalGlobals.SPCYC, -1, -1, job);
						if (!cond.isEmpty()) retList.add(cond);
					}
					
					AttrHolderList events_list = TrgMstTable.instance().getTrgMst(trigger.getAttrAsInt("TRGMST_ID"));
					if (events_list != null) {
						for(IAttrHolder event:events_list) {
							// only trigger events create "On" statements
							if (event.getAttrAsInt(TRGMST_TYPE) != 1) {
								continue;
							}
							// TRGMST_PARM is a comma list; each item containing "EX" and "="
							// contributes the text after its first "=". Example: "EX=3,EX=5" gives
							// ["3", "5"]. An item such as "EX=ab" is kept here, later parses to
							// -1, and createOnStmt drops it.
							if (event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE) {
								// prepare exit codes list
								String params = event.getAttr("TRGMST_PARM");
								String[] params_list = params.split(",");
								if (params_list != null) {
									for (String current_param : params_list) {
										if ((current_param.contains("EX")) && (current_param.contains("="))) {
											String target_str = current_param.substring(current_param.indexOf("=") + 1);
											exit_codes.add(target_str);
										}
									}
								}
							}
							// TRGMST_JOBCTL chooses the action: rerun, NOTOK for abnormal or
							// error, OK for normal; other values only produce a WRN2332 warning.
							// Whatever the value, the event's tasks are processed afterwards.
							switch (event.getAttrAsInt("TRGMST_JOBCTL")) {
							case TidalGlobals.JOB_CTL_RERUN: // Tidal Rerun => CMS Rerun
								{
									Properties cond = new Properties();
									// createOnStmt returns an empty map for TRIG_COMPLETE, so a
									// complete trigger is split into one RERUN on the normal
									// trigger and one on the abnormal trigger.
									if (event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE) {
										cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"), TidalGlobals.TRIG_NORMAL, TidalGlobals.RERUN, -1, -1, job);
										if (!cond.isEmpty()) retList.add(cond);
										cond = new Properties();
										cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"), TidalGlobals.TRIG_ABNORMAL, TidalGlobals.RERUN, -1, -1, job);
										if (!cond.isEmpty()) retList.add(cond);
									} else if ((event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE) && !exit_codes.isEmpty()) {
										// add all exit codes
										for (String exit_code : exit_codes) {
											// One RERUN statement per exit code, e.g. codes 3 and
											// 5 give "COMPSTAT=3" and "COMPSTAT=5"; an unparsable
											// code becomes -1 and is dropped.
											int intVal;
											try {
												intVal = Integer.parseInt(exit_code);
											} catch (NumberFormatException ex) {
												intVal = -1;
											}
											cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
													event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.RERUN, -1, intVal, job);
											if (!cond.isEmpty()) retList.add(cond);
										}
									} else {
										// Other trigger kinds are passed through as they are; an
										// exit-code trigger without parsed codes arrives with exit
										// code -1 and yields no statement.
										cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
												event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.RERUN, -1, -1, job);
										if (!cond.isEmpty()) retList.add(cond);
									}
								}
								break;
							// Unlike the rerun branch, a TRIG_COMPLETE trigger is not split here,
							// so createOnStmt returns an empty map and no NOTOK statement results;
							// the normal branch below behaves the same way.
							case TidalGlobals.JOB_CTL_ABNORMAL:
							case TidalGlobals.JOB_CTL_ERROR:
								{
									Properties cond = new Properties();
									if ((event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE) && !exit_codes.isEmpty()) {
										// add all exit codes
										for (String exit_code : exit_codes) {
											int intVal;
											try {
												intVal = Integer.parseInt(exit_code);
											} catch (NumberFormatException ex) {
												intVal = -1;
											}
											cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
													event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.NOTOK, -1, intVal, job);
											if (!cond.isEmpty()) retList.add(cond);
										}
									} else {
										cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
												event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.NOTOK, -1, -1, job);
										if (!cond.isEmpty()) retList.add(cond);
									}
								}
								break;	
							case TidalGlobals.JOB_CTL_NORMAL:
								{
									Properties cond = new Properties();
									if ((event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE) && !exit_codes.isEmpty()) {
										// add all exit codes
										for (String exit_code : exit_codes) {
											int intVal;
											try {
												intVal = Integer.parseInt(exit_code);
											} catch (NumberFormatException ex) {
												intVal = -1;
											}
											cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
													event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.OK, -1, intVal, job);
											if (!cond.isEmpty()) retList.add(cond);
										}
									} else {
										cond = createOnStmt(trigger.getAttrAsInt("TRGMST_ID"),
												event.getAttrAsInt(TRGMST_TRIGGER), TidalGlobals.OK, -1, -1, job);
										if (!cond.isEmpty()) retList.add(cond);
									}
								}
								break;	
							default: {
								// The label only serves the wording of WRN2332; codes outside the
								// listed ones give an empty label. No statement is created for
								// these controls.
								int type_t = event.getAttrAsInt("TRGMST_JOBCTL");
								String temp = "";
								switch (type_t) {
								case 1 : temp = "JOB_CTL_CANCEL";
									break;
								case 2 : temp = "JOB_CTL_HOLD";
									break;
								case 3 : temp = "JOB_CTL_OVERRIDE";
									break;
								case 4 : temp = "JOB_CTL_RELEASE";
									break;
								case 9 : temp = "JOB_CTL_SET_EXTERNAL";
									break;
								case 10 : temp = "JOB_CTL_SET_ORPHANED";
									break;
								case 11 : temp = "JOB_CTL_SET_SKIPPED";
									break;
								case 12 : temp = "JOB_CTL_SET_CANCEL_PENDING";
									break;
								case 13 : temp = "JOB_CTL_SET_WAITOP";
									break;
								case 14 : temp = "JOB_CTL_SET_CANCEL_WAITOP";
									break;
								}
								
								this.addMessage(_job.getJobname4Report(), "WRN2332", job.getJobName(), String.valueOf(type_t), String.valueOf(temp));
							}
							} // switch (event.getAttrAsInt("TRGMST_JOBCTL"))
							// Tasks are looked up by the trigger's TRGMST_ID, so they are
							// processed for every qualifying event of that trigger; each task's
							// TSKMST_ID then leads to its TSKMST rows.
							AttrHolderList action_list = TrgTskTable.instance().getTrgTsk(trigger.getAttrAsInt("TRGMST_ID"));
							if (action_list != null) {
								for (IAttrHolder current_action : action_list) {
									// for all actions for this trigger, create an "On" statement
									AttrHolderList action_details = TskMstTable.instance().getTskMst(current_action.getAttrAsInt(TSKMST_ID));
									if (action_details != null) {
										for(IAttrHolder detail: action_details) {
											// TSKMST_TYPE picks the action: TASK_TYPE_EMAIL maps
											// to DOMAIL, TASK_TYPE_OPALERT and TASK_TYPE_LOG to
											// DOSHOUT, TASK_TYPE_JOBADD to DOFORCEJOB and
											// TASK_TYPE_VARIABLE to DOAUTOEDIT2. Other types keep
											// task_type at -1, produce WRN2333 with a label for
											// the listed codes, and create no statement.
											int sub_type = detail.getAttrAsInt("TSKMST_TYPE");
											Properties cond = new Properties();
											int task_type = -1;
											switch (sub_type) {
											case TidalGlobals.TASK_TYPE_EMAIL:
												task_type = TidalGlobals.DOMAIL; 
												break;
											case TidalGlobals.TASK_TYPE_OPALERT:
											case TidalGlobals.TASK_TYPE_LOG:
												task_type = TidalGlobals.DOSHOUT;  
												break;
											case TidalGlobals.TASK_TYPE_JOBADD:
												task_type = TidalGlobals.DOFORCEJOB; 
												break;
											case TidalGlobals.TASK_TYPE_VARIABLE:
												task_type = TidalGlobals.DOAUTOEDIT2; 
												break;
											default:
												String temp = "";
												switch (sub_type) {
												case 3 : temp = "TASK_TYPE_SNMP";
													break;
												case 7 : temp = "TASK_TYPE_ITO";
													break;
												case 8 : temp = "TASK_TYPE_ALARMPOINT";
													break;
												case 9 : temp = "TASK_TYPE_WMI";
													break;
												case 10 : temp = "TASK_TYPE_MANAGEX";
													break;
												case 11 : temp = "TASK_TYPE_NETIQ";
													break;
												case 14 : temp = "TASK_TYPE_IRC";
													break;
												case 17 : temp = "TASK_TYPE_SAP";
													break;
												case 18 : temp = "TASK_TYPE_SERVICE";
													break;
												}									
												this.addMessage(_job.getJobname4Report(), "WRN2333", job.getJobName(), String.valueOf(sub_type), temp);												
											}
											// The same three-way split as for job controls: a
											// complete trigger gives one statement on the normal
											// and one on the abnormal trigger, an exit-code
											// trigger gives one per code, anything else is passed
											// through. Here tsk_id is the task's TSKMST_ID,
											// whereas the job-control statements above pass the
											// trigger's TRGMST_ID.
											if (task_type != -1) {
												if (event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE) { 
													// split it in order to not have black holes when both are missed
													cond = createOnStmt(current_action.getAttrAsInt(TSKMST_ID), TidalGlobals.TRIG_NORMAL, task_type, sub_type, -1, job);
													if (!cond.isEmpty()) retList.add(cond);
													cond = new Properties();
													cond = createOnStmt(current_action.getAttrAsInt(TSKMST_ID), TidalGlobals.TRIG_ABNORMAL, task_type, sub_type, -1, job);
													if (!cond.isEmpty()) retList.add(cond);
												} else if ((event.getAttrAsInt(TRGMST_TRIGGER) == TidalGlobals.TRIG_COMPLETE_WITH_EXIT_CODE) && !exit_codes.isEmpty()) {
													// add all exit codes
													for (String exit_code : exit_codes) {
														int intVal;
														try {
															intVal = Integer.parseInt(exit_code);
														} catch (NumberFormatException ex) {
															intVal = -1;
														}
														cond = createOnStmt(current_action.getAttrAsInt(TSKMST_ID),
																event.getAttrAsInt(TRGMST_TRIGGER), task_type, sub_type, intVal, job);
														if (!cond.isEmpty()) retList.add(cond);
													}
												} else {
													cond = createOnStmt(current_action.getAttrAsInt(TSKMST_ID), event.getAttrAsInt(TRGMST_TRIGGER), task_type, sub_type, -1, job);
													if (!cond.isEmpty()) retList.add(cond);
												}
											}
										} // for(IAttrHolder detail: action_details) {
									} // if (action_details != null) {
								} // for (IAttrHolder current_action : action_list) {
							} // if (action_list != null) {
						} // for(IAttrHolder event:events_list) {
					} // if (events_list != null) { 
				}
			}
		}
		
		// getJobOnstmts appends these after the tracking statements and before the failure DOCOND
		// statements.
		return retList;
	}		

	@Override
	public List<Properties> getJobOutconds(SchedEntity job) {
		// Success-side counterpart of failureDepToOnDocond: generateOutConds with true gives ADD
		// conditions for COMPLETED, ENDED_OK, LAUNCH and unsupported statuses, which then pass
		// through DependenciesAccumulator with false; the accumulator's list is returned.
		TidalJob _job = (TidalJob)job;
		jobID = _job.getJobID(); 
		
		List<Properties> jobPropList = generateOutConds(true, _job.getJobID());
		List<Properties> returnsJobOutConds = DependenciesAccumulator.getInstance().getJobConds(jobPropList, jobID, false);
		
		return returnsJobOutConds;
	}
	
	@Override
	public boolean isStandAloneGrouped() {
		return false;
	}

	/**
	 * Returns the stored list itself, not a copy, or null when nothing was recorded for the job.
	 */
	public List<List<String>> getMessages(int jobID) {
		return jobID2Messages.get(jobID);
	}
	
	/**
	 * The given list is stored as is, so later changes to it by the caller show up in the report.
	 * Nothing checks for duplicates, so the same warning raised twice appears twice.
	 */
	private void updateJobMessages(int jobID, List<String> list) {
		// append to the job's message list, creating it when missing
		if(jobID2Messages.get(jobID) != null){
			jobID2Messages.get(jobID).add(list);
		}
		else {
			List<List<String>> list2 = new ArrayList<List<String>>();
			list2.add(list);
			jobID2Messages.put(jobID, list2);
		}
	}
	
	@Override
	public boolean isContainerEntity(IAttrHolder entAttr) {
		// A record counts as a container when JOBMST_TYPE is 1; any other value makes it a plain
		// job.
		return (entAttr.getAttrAsInt("JOBMST_TYPE") == 1) ? true:false;
	}
	
	/**
	 * Delegates to the calculator made in init; calling it before init throws a
	 * NullPointerException.
	 */
	public String getPriority(int priority) {
		return priorityCalculator.calculatePriority(priority);
	}
	
	/**
	 * Creates the file-watcher jobs that stand in for one file dependency of a job and stores them
	 * under the job's ID in assistingJobs. JOBDEP_FILETYPE decides how the main watcher is set up
	 * and whether a first-step watcher is added, linked to the main one by an "ASST_" condition.
	 * Each created watcher is also reported with INF2014.
	 */
	private void createFileDep(JobDep dep, SchedEntity job, int counter) {
		int jobId = ((TidalJob)job).getJobID();
		
		// The list is created on first use; a job with several file dependencies collects all
		// their watchers in one list.
		if (!assistingJobs.containsKey(jobId)) {
			assistingJobs.put(jobId, new ArrayList<AssistingJob>());
		}
		
		ArrayList<AssistingJob> asstJobList = (ArrayList<AssistingJob>)assistingJobs.get(jobId);
		
		String jobname4Report = ((TidalJob)job).getJobname4Report();
		String jobName = ((TidalJob)job).getJobName();
		Properties assistInCond = new Properties();
		
		int jobDepFileType = dep.getAttrAsInt("JOBDEP_FILETYPE");
		
		String depFile = dep.getAttr("JOBDEP_FILENAME");
		int depModifier = dep.getAttrAsInt("JOBDEP_FILEEXTENT");
		
		NodesTable.Node node = null;
		// A node found through NODMST_ID supplies the watcher's node name; otherwise the empty
		// string makes createFilewatcherJob take the job's own NODEID.
		Integer nodekey = dep.getAttrAsInt("NODMST_ID");
		if(nodekey!=null) 
			node = NodesTable.instance().get(nodekey);
		
		// The main watcher is named "FW-" plus the job name, "_" and the dependency ID, e.g. job
		// "LOAD" with dependency 42 gives "FW-LOAD_42" before validation.
		AssistingJob fwJob = createFilewatcherJob(depFile, job, (node != null)? node.fullName() : "");
		// Job and table names must meet CMS rules
		fwJob.setAttribute("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue(
						"JOBNAME", "FW-" + job.getJobName() + "_" + String.valueOf(dep.getJobDepID()))); 
		// MEMNAME is the validated job name with slashes and backslashes removed. The TIME_LIMIT
		// set next is 23*60 = 1380, which the changed-file case below overwrites.
		fwJob.setAttribute("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue(
						"MEMNAME", fwJob.getAttr("JOBNAME").replace("/", "").replace("\\", "")));
		// 23 hours timeout for raw file dependencies
		fwJob.setAutoedit("%%FileWatch-TIME_LIMIT", Integer.toString(23*60)); // not 0
			
		// -- Condition --------------------------------------------------------
		Properties satisfiedCond = new Properties(); // satisfied in created jobs (FW/REG)
		// The same validated condition name the dependent job's in-condition uses, so both name
		// the same condition.
		String condName = FieldValidation.instance().validateAndReturnFixedValue(
				"COND_NAME", JobDepTable.instance().getCondName(dep));
		satisfiedCond.put("NAME", condName);
		satisfiedCond.put("ODATE", "ODAT");
		satisfiedCond.put("SIGN", "ADD");
		
		// Every case starts from the fwJob created above; the two two-step cases also build
		// fwStep1 and fill assistInCond, which enables the cleanup block after the switch.
		switch (jobDepFileType) {
		case TidalGlobals.JOB_DEP_FILE_EXISTS:
			// job satisfied when any file exists
			fwJob.addOutCondition(satisfiedCond);
			break;
		// fwStep1 gets a TIME_LIMIT of 1 and the ASST_ condition as out-condition; fwJob, switched
		// to DELETE mode, waits on that condition as in-condition and then adds the main
		// condition. On NOTOK, fwStep1 adds the main condition itself through DOCOND and also gets
		// an OK action.
		case TidalGlobals.JOB_DEP_FILE_NOT_EXISTS: {
			// 2 jobs: the 1st detects an existing file, the 2nd waits for it to be deleted
			String assistCondName = FieldValidation.instance().validateAndReturnFixedValue(
					"COND_NAME", "ASST_" + JobDepTable.instance().getCondName(dep));

			Properties assistOutCond = new Properties();
			assistOutCond.put("NAME", assistCondName);
			assistOutCond.put("ODATE", "ODAT");
			assistOutCond.put("SIGN", "ADD");
			assistInCond.put("NAME", assistCondName);
			assistInCond.put("AND_OR", "AND");
			assistInCond.put("ODATE", "ODAT");

			// fwStep1 is named from the job name and the watched file, e.g.
			// "FW-LOAD-/data/in.csv-0" before validation; MEMNAME removes the slashes from it.
			AssistingJob fwStep1 = createFilewatcherJob(depFile, job, (node != null)? node.fullName() : "");
			// Job and table names must meet CMS rules
			fwStep1.setAttribute("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue(
							"JOBNAME", "FW-" + job.getJobName() + "-" + depFile + "-0")); 
			fwStep1.setAttribute("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue(
							"MEMNAME", fwStep1.getAttr("JOBNAME").replace("/", "").replace("\\", "")));
			// Minimal time out:
			fwStep1.setAutoedit("%%FileWatch-TIME_LIMIT", Integer.toString(1));
			fwStep1.addOutCondition(assistOutCond);
			
			// Docond:
			Properties docondStmt = new Properties();
			docondStmt.put("STMT", "*");
			docondStmt.put("CODE", "NOTOK"); 
			docondStmt.put("ACTION", "DOCOND");
			docondStmt.put("NAME", condName);
			docondStmt.setProperty("ODATE", "ODAT");
			docondStmt.put("SIGN", "ADD");
			fwStep1.addOnStmt(docondStmt);
			
			// OK:
			Properties doOKStmt = new Properties();
			doOKStmt.setProperty("CODE", "NOTOK");
			doOKStmt.setProperty("STMT", "*");
			doOKStmt.setProperty("ACTION", "OK");
			fwStep1.addOnStmt(doOKStmt);

			// 2nd
			fwJob.setAutoedit("%%FileWatch-MODE", "DELETE");
			fwJob.addOutCondition(satisfiedCond);
			
			fwJob.addInCondition(assistInCond);
			
			// INF2014 is reported for fwStep1 here and again for fwJob after the switch.
			new MessageRegistry().addMessage(jobname4Report, "INF2014",
					new String[] {jobName, TidalGlobals.fileDepIdToName.get(jobDepFileType), fwStep1.getJobName()});

			// fwStep1 is added before fwJob, so the list holds the first step ahead of the main
			// watcher.
			asstJobList.add(fwStep1);
			break;
		}
		// fwStep1 gets a TIME_LIMIT of 1 and the ASST_ condition; fwJob waits on it with
		// MIN_DET_SIZE set to JOBDEP_FILEEXTENT. In this case fwJob gets no ADD of the main
		// condition as out-condition; the main condition is added only by its NOTOK DOCOND,
		// alongside an OK action.
		case TidalGlobals.JOB_DEP_FILE_SIZE_LE: {
			// 2 jobs: the 1st detects an existing file, the 2nd checks the file's size
			String assistCondName = FieldValidation.instance().validateAndReturnFixedValue(
					"COND_NAME", "ASST_" + JobDepTable.instance().getCondName(dep));

			Properties assistOutCond = new Properties();
			assistOutCond.put("NAME", assistCondName);
			assistOutCond.put("ODATE", "ODAT");
			assistOutCond.put("SIGN", "ADD");
			assistInCond.put("NAME", assistCondName);
			assistInCond.put("AND_OR", "AND");
			assistInCond.put("ODATE", "ODAT");

			AssistingJob fwStep1 = createFilewatcherJob(depFile, job, (node != null)? node.fullName() : "");
			// Job and table names must meet CMS rules
			fwStep1.setAttribute("JOBNAME", FieldValidation.instance().validateAndReturnFixedValue(
							"JOBNAME", "FW-" + job.getJobName() + "-" + depFile + "-0")); 
			fwStep1.setAttribute("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue(
							"MEMNAME", fwStep1.getAttr("JOBNAME").replace("/", "").replace("\\", "")));
			
			// Minimal time out:
			fwStep1.setAutoedit("%%FileWatch-TIME_LIMIT", Integer.toString(1));
			
			fwStep1.addOutCondition(assistOutCond);
			
			// 2nd
			fwJob.setAutoedit("%%FileWatch-MIN_DET_SIZE", Integer.toString(depModifier));
			fwJob.addInCondition(assistInCond);
			
			// Docond:
			Properties docondStmt = new Properties();
			docondStmt.put("STMT", "*");
			docondStmt.put("CODE", "NOTOK"); 
			docondStmt.put("ACTION", "DOCOND");
			docondStmt.put("NAME", condName);
			docondStmt.setProperty("ODATE", "ODAT");
			docondStmt.put("SIGN", "ADD");
			fwJob.addOnStmt(docondStmt);
			
			// OK:
			Properties doOKStmt = new Properties();
			doOKStmt.setProperty("CODE", "NOTOK");
			doOKStmt.setProperty("STMT", "*");
			doOKStmt.setProperty("ACTION", "OK");
			fwJob.addOnStmt(doOKStmt);
			
			new MessageRegistry().addMessage(jobname4Report, "INF2014",
					new String[] {jobName, TidalGlobals.fileDepIdToName.get(jobDepFileType), fwStep1.getJobName()});
			asstJobList.add(fwStep1);
			
			break;
		}
		// A single watcher: MIN_DET_SIZE takes the dependency's size value, e.g. 1024, and the
		// main condition is its out-condition.
		case TidalGlobals.JOB_DEP_FILE_SIZE_GE:
			// simple filewatcher to check file's size
			fwJob.setAutoedit("%%FileWatch-MIN_DET_SIZE", Integer.toString(depModifier));
			fwJob.addOutCondition(satisfiedCond);
			break;
		case TidalGlobals.JOB_DEP_FILE_STABLE:
			// job completes when a file older than the given age exists
			fwJob.setAutoedit("%%FileWatch-MIN_AGE", new AgeFormatBuilder().setMinutes(depModifier/60).buildMinAge());
			// The age passed to the builder is JOBDEP_FILEEXTENT divided by 60 with integer
			// division, so 600 gives 10 minutes and 59 gives 0.
			fwJob.addOutCondition(satisfiedCond);
			break;
		case TidalGlobals.JOB_DEP_FILE_CHANGED:
			// job completes when a file younger than the given age exists
			fwJob.setAutoedit("%%FileWatch-TIME_LIMIT", Integer.toString(1)); // not 0
			// Same division into MAX_AGE, e.g. 3600 gives 60 minutes; TIME_LIMIT was lowered to 1
			// from the 1380 set above.
			fwJob.setAutoedit("%%FileWatch-MAX_AGE", new AgeFormatBuilder().setMinutes(depModifier/60).buildMaxAge());
			fwJob.addOutCondition(satisfiedCond);
			break;
		// Unknown file types leave fwJob without any condition, yet it is still stored and
		// reported below.
		default:
			break;
		}
		
		// assistInCond is filled only by the two two-step cases, so only they get here; with
		// CLEANUP_CONDITIONS on, fwJob also gets a DEL of the ASST_ condition.
		if (assistInCond != null && !assistInCond.isEmpty()) {
			// CLEANUP_CONDITIONS
			boolean cleanup = RuleManager.instance().getCurrentRules().getBooleanRule(
					"Additional Tidal rules", 
					new String[] {"CLEANUP_CONDITIONS"});
			if (cleanup) {
				Properties cleanupCondition = new Properties();
				String cleanupConditionValidName = FieldValidation.instance().validateAndReturnFixedValue(
						"COND_NAME", assistInCond.getProperty("NAME"));
				cleanupCondition.put("NAME", cleanupConditionValidName);
				cleanupCondition.put("ODATE", "ODAT");
				cleanupCondition.put("SIGN", "DEL");
				fwJob.addOutCondition(cleanupCondition);
			}
		}

		// Reporter
		new MessageRegistry().addMessage(jobname4Report, "INF2014",
				new String[] {jobName, TidalGlobals.fileDepIdToName.get(jobDepFileType), fwJob.getJobName()});
		// fwJob is always appended, after any first-step job.
		asstJobList.add(fwJob);
	} // createFileDep(dep,job);
	
	/**
	 * Builds a watcher with default settings that createFileDep then adjusts: node, task type,
	 * application attributes and the full set of FileWatch autoedits, starting in CREATE mode with
	 * minimum size 0, no age limits and TIME_LIMIT 0.
	 */
	private AssistingJob createFilewatcherJob(String watchedFile, SchedEntity assisted, String node) {
		AssistingJob fwJob = new AssistingJob(assisted);
		
		// -- Technical attributes: --------
		fwJob.setAttribute("MEMLIB", "Not in use for File Watcher jobs");
		// An empty node name, which createFileDep passes when the dependency has no node, falls
		// back to the assisted job's NODEID.
		if (node.isEmpty()) {
			node = assisted.getAttr("NODEID");
		}
		
		fwJob.setAttribute("NODEID", FieldValidation.instance().validateAndReturnFixedValue(
				"NODEID", node));
		
		// The rules' task-type handler decides between a Dummy and a real Job task type.
		if (m_rules.getTaskTypeHandler().isToDummy()) 
			fwJob.setAttribute("TASKTYPE", "Dummy");
		else
			fwJob.setAttribute("TASKTYPE", "Job");
			
		fwJob.setOptionalAttribute("APPL_FORM", "File Watcher");
		fwJob.setOptionalAttribute("APPL_TYPE", "FileWatch");
		
		fwJob.setOptionalAttribute("APPL_VER", "W2K/XP");
		fwJob.setOptionalAttribute("CM_VER", "610");
		
		// -------- AutoEdits: ---------------
		String file = resolveParametersForFileWatcherJob(watchedFile, assisted, fwJob);
		// FILE_PATH holds the watched file after the assisted job's autoedits are expanded in it;
		// those autoedits are also copied onto the watcher.
		fwJob.setAutoedit("%%FileWatch-FILE_PATH", file);
		fwJob.setAutoedit("%%FileWatch-MIN_DET_SIZE", "0");
			
		fwJob.setAutoedit("%%FileWatch-INT_FILE_SEARCHES", "60");
		fwJob.setAutoedit("%%FileWatch-INT_FILESIZE_COMPARISON", "10");
		fwJob.setAutoedit("%%FileWatch-NUM_OF_ITERATIONS", "3");
		// calculation of time limit is done outside
		fwJob.setAutoedit("%%FileWatch-TIME_LIMIT", "0");
			
		fwJob.setAutoedit("%%FileWatch-MIN_AGE", "NO_MIN_AGE"); // none
		fwJob.setAutoedit("%%FileWatch-MAX_AGE", "NO_MAX_AGE"); // none
			
		fwJob.setAutoedit("%%FileWatch-PATH", "Not in use for File Watcher jobs"); // defined in name // not used
		fwJob.setAutoedit("%%FileWatch-MODE", "CREATE");
		
		// wild cards not defined:
		fwJob.setAutoedit("%%FileWatch-FILESIZE_WILDCARD", "N");
		fwJob.setAutoedit("%%FileWatch-START_TIME", "NOW");
		fwJob.setAutoedit("%%FileWatch-STOP_TIME", "0");
		
		return fwJob;
	}
	
	private String resolveParametersForFileWatcherJob(String watchedFile, SchedEntity assisted, AssistingJob fwJob) {
		
		// The file name is expanded first and the autoedits copied afterwards; both read the
		// assisted job, which must be the source job type for the cast.
		String file = ((TidalJob) assisted).expandAutoedits(watchedFile);

		// Local Autoedits - has to rewrite them in FW job as well!!
		fwJob.addAllAutoedits(assisted.getAutoedits()); // copy all autoedits if defined
		
		return file;
		
	}			// resolveParametersForFileWatcherJob()
	
	@Override
	public ArrayList<String> getGeneralMessages() {
		// Duplicates are removed while first-seen order is kept, e.g. [A, B, A] gives [A, B]; a
		// new list is returned on each call.
		return new ArrayList<String>(new LinkedHashSet<String>(generalMesssages));
	}

	public String resolveSystemVariables(String unresolved) {
		// Replaces system-variable tokens with target autoedits, every occurrence and
		// case-sensitively, e.g. "run_<JobName>_<SysDate>" becomes "run_%%JOBNAME_%%$DATE". Tokens
		// not listed stay as they are, and a null argument throws a NullPointerException.
		unresolved = unresolved.replace("<SystemDate>", "%%$DATE");
		unresolved = unresolved.replace("<SysDate>", "%%$DATE");
		unresolved = unresolved.replace("<SystemTime>", "%%TIME");
		unresolved = unresolved.replace("<SysTime>", "%%TIME");
		unresolved = unresolved.replace("<SystemName>", "%%DATACENTER");
		unresolved = unresolved.replace("<UserName>", "%%USER");
		unresolved = unresolved.replace("<JobRuleID>", "%%JOBNO");
		unresolved = unresolved.replace("<JobID>", "%%ORDERID");
		unresolved = unresolved.replace("<JobName>", "%%JOBNAME");
		unresolved = unresolved.replace("<JobName..p>", "%%SCHEDTAB");
		unresolved = unresolved.replace("<JobName.p>", "%%SCHEDTAB");
		unresolved = unresolved.replace("<JobParent>", "%%GROUP_ORDID");
		unresolved = unresolved.replace("<AgentName>", "%%NODEID");
		unresolved = unresolved.replace("<JobAgent>", "%%NODEID");
		unresolved = unresolved.replace("<JobRunID>", "%%ORDERID");
		unresolved = unresolved.replace("<ExitCode>", "%%COMPSTAT");
		unresolved = unresolved.replace("<JobExit>", "%%COMPSTAT");
		unresolved = unresolved.replace("<ExternalID>", "%%JOBID");  
		unresolved = unresolved.replace("<RuntimeUser>", "%%OWNER");
		unresolved = unresolved.replace("<JobOwner>", "%%OWNER");
		unresolved = unresolved.replace("<ScheduledDate>", "%%$ODATE");
		return unresolved;
	}
	
	public void createDependencies(String root){
		// should be empty for Tidal
	}
	
	public void addMessage(String displayNameForReport, String messageID, String... args){
		// Messages go to the static list shared by all instances; getGeneralMessages later removes
		// duplicates.
		Reporter.addMessage(generalMesssages, messageID, displayNameForReport, args);
	}

	public Set<String> getAgentListNames() {
		// A copy, so callers can't change the set of reported names through it.
		return new HashSet<String> (agentListNamesReported);
	}
	
	public void addAgentListNames(String name) {
		agentListNamesReported.add(name);
	}

	public VariableNamer getVariableNamer() {
		return this.variableNamer;
	}

	public RulesDataSet getRules() {
		return this.m_rules;
	}
	
}
