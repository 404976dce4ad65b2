/*
 * Builds one converted scheduling entity from the source task, session and UPROC definitions held
 * by DollarUniverseDefs: a top-level folder (SMART_TABLE), a sub-folder (SUB_TABLE) or a job
 * (JOB). A constructor picks the kind and calls init, then initSmartTable or initJob. These fill
 * the attributes and autoedits maps, set the name, node, task type, notification, retry and
 * scheduling fields, and append report lines to messages. Folders build their children lazily in
 * getChildren by spawning jobs through the definitions. Children read the parent's task
 * attributes, uprFieldName, fatherUpr, parentTags and containsFileWatcherJob, so those parent
 * fields must be in place before each child is constructed. Conditions, ON/DO maps, tags and
 * assisting jobs are also built on first request and cached.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.SAP.SapBWHandler;
import com.zaldetra.ctmconvert.SAP.SapXBP2Handler;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InConditionUtils;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.dollar_universe.condition.CleanUpConditionsHandler;
import com.zaldetra.ctmconvert.dollar_universe.handlers.DollarUniverseDummyEntityHandler;
import com.zaldetra.ctmconvert.dollar_universe.handlers.DollarUniverseTaskOffsetHandler;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandlerEndFolderDummyJobTriggeredByFolderJobs;
import com.zaldetra.ctmconvert.dollar_universe.handlers.ReferenceJobHandler;
import com.zaldetra.ctmconvert.dollar_universe.handlers.SapApiCommandConverter;
import com.zaldetra.ctmconvert.dollar_universe.handlers.UprStatusHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandlerFactory;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.NoHDP;
import com.zaldetra.ctmconvert.dollar_universe.launch_window.LaunchWindow;
import com.zaldetra.ctmconvert.dollar_universe.launch_window.LaunchWindowCrossesNewdayCalculator;
import com.zaldetra.ctmconvert.dollar_universe.launch_window.LaunchWindowCrossesNewdayMessageIssuer;
import com.zaldetra.ctmconvert.dollar_universe.launch_window.LaunchWindowFactory;
import com.zaldetra.ctmconvert.dollar_universe.launch_window.NewdayTimeRule;
import com.zaldetra.ctmconvert.dollar_universe.session.DollarUniverseSession;
import com.zaldetra.ctmconvert.dollar_universe.session.SessionEntry;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.DoCondition;
import com.zaldetra.ctmconvert.ondo.DoMail;
import com.zaldetra.ctmconvert.ondo.DoStopCyclic;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.shouts.ShoutsGenerator;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.PropertiesBuilder;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class DollarUniverseJob implements SchedEntity {

	/**
	 * Shared by every instance and constructed with 1 and 255; setPriority uses it only when the
	 * definitions' convertPriority option is on, to turn a numeric source priority into the
	 * PRIORITY attribute.
	 */
	private static final CtmPriority priorityCalculator = new CtmPriority(1, 255);

	/**
	 * Static buffer for messages raised through addExtReporterMessage, outside any instance. The
	 * first entity that later calls getMessages, hasMessages or hasWarnings moves the whole buffer
	 * into its own list and resets it to null, whichever job key the lines carry.
	 */
	private static List<String> extMessages = null;

	/**
	 * Creates the shared buffer on first use, then formats the message with a key built from
	 * session, mu and job name.
	 */
	public static void addExtReporterMessage(String msgId, String session, String mu, String jobName, String... stringsArr) {
		if (extMessages == null) {
			extMessages = new ArrayList<String>();
		}
		Reporter.addMessage(extMessages, msgId, buildJobIdKey(session, mu, jobName), stringsArr);
	}

	/**
	 * Null parts are dropped before joining with '#'. For example session "S1", mu null and job
	 * "J" give "S1#J", and three nulls give an empty string.
	 */
	public static String buildJobIdKey(String session, String mu, String jobName) {
		return Stream.of(session, mu, jobName)
				.filter(Objects::nonNull)
				.collect(Collectors.joining("#"));
	}

	/**
	 * Report lines for this entity; Reporter.addMessage appends formatted entries here, and
	 * getMessages returns it after merging the shared external buffer.
	 */
	private final ArrayList<String> messages = new ArrayList<String>();
	/**
	 * Output fields keyed by name, such as JOBNAME, TABLE_NAME, NODEID or TASKTYPE. getAttr reads
	 * from here; setField validates a value before storing it, while many steps put values
	 * directly.
	 */
	private final Map<String, String> attributes = new HashMap<String, String>();
	/**
	 * Variables keyed with a %% prefix, kept in insertion order; getAutoeditName counts the
	 * entries to find a free %%CONVSUBSTRn name.
	 */
	private final LinkedHashMap<String, String> autoedits = new LinkedHashMap<String, String>();
	/**
	 * Tags a folder generated through addTag; session jobs without their own rule copy these in
	 * handleJobTags.
	 */
	private final List<Properties> parentTags = new ArrayList<Properties>();
	protected SchedEntity.TYPE type;
	/**
	 * Names the session column, "Father" or "Son", that holds the UPROC of the child being
	 * spawned. A folder sets it before each spawnJob call and the new child reads it through
	 * getUprFieldName during construction.
	 */
	private String uprFieldName;
	private RulesDataSet rules = null;
	private DollarUniverseJob parent;
	/**
	 * Cleared when a folder's task type is optional or illegal, or when a job has no UPROC
	 * definition; initialisation then stops early.
	 */
	private boolean validEntity = true;
	/**
	 * True for UPROCs converted outside a session: a top-level UPR task, or a row under a
	 * StandAloneJobs folder. Many getters then read this entity's own task instead of the
	 * parent's.
	 */
	private boolean standAloneJob = false;
	/**
	 * Session row for a job, or the whole session's attributes for a sub-folder; null for
	 * top-level entities, which makes getSessionUprAttribute return null.
	 */
	private IAttrHolder sessionUprAttributes = null;

	private DollarUniverseDefs sourceDefinitions;
	private DollarUniverseUprAttributes uprAttributes = null;
	private DollarUniverseTaskAttributes sourceTaskDefinition;
	private List<String> optionalAttributes;
	/**
	 * True when this job stands for the session's Father UPROC.
	 */
	private boolean isHeaderJob = false;
	private List<Properties> onStatements = null;
	private List<AssistingJob> assistingJobs = null;
	/**
	 * Set on a folder by getChildrenForTaskSession to the session's Father UPROC, and replaced
	 * when a later son row names a different non-empty Father. Each son's updateUprTaskAttributes
	 * reads the value current when that son is constructed.
	 */
	private String fatherUpr = null;
	/**
	 * Rule taken from an optional or scheduled task found in updateUprTaskAttributes. When set,
	 * getTags uses it instead of the task rule, and handleJobTags builds the job's own tag.
	 */
	private String uprUpdatedRule;
	/**
	 * Cached result of getChildren; stays null until computed, and also when a session's Father
	 * UPROC is unknown.
	 */
	private List<SchedEntity> children;
	private List<Properties> rbcs;
	/**
	 * ON statement properties mapped to their DO action lists, in insertion order.
	 */
	private LinkedHashMap<Properties, List<Properties>> onDoList;
	private ArrayList<Properties> shouts = null;
	private HdpHandler.HdpExpressionHandler hdpHandler;
	private List<Properties> inConditions;
	private List<Properties> outConds;
	private CleanUpConditionsHandler cleanUpConditionsHandler;
	private RbcGenerator rbcGenerator;
	private ResourceConvertor resourceConvertor;
	private DollarUniverseSession session;

	private DollarUniverseDummyEntityHandler dummyEntityHandler;
	/**
	 * Result of the dummy-entity handler for %%uxAUTOSEL; when a folder set it, its jobs skip
	 * their own handling in initJob.
	 */
	private boolean handleDuxAUTOSETVariable = false;
	private UniqueValueGenerator uniqueValueGenerator;
	private UniqueConditionNameGenerator uniqueConditionNameGenerator;
	private HandlerEndFolderDummyJobTriggeredByFolderJobs handlerEndFolderDummyJob;
	/**
	 * Set on a parent folder to the resource name of the first child found with a file-watcher IN
	 * condition; while non-null, every later sibling gets the end-folder OUT condition.
	 */
	private String containsFileWatcherJob = null;
	/**
	 * Set by checkHeaderAndTrailerRule; getChildrenForTaskSession then leaves the job out of the
	 * folder's children.
	 */
	private boolean canceledJob = false;

	// Constructor for SmartTable
	public DollarUniverseJob(String id, DollarUniverseDefs defs, UniqueValueGenerator uniqueValueGenerator) {
		// A session task id builds a folder; any other id is looked up among UPR tasks and becomes
		// a stand-alone job.
		constructTopLevel(id, defs, uniqueValueGenerator);
	}

	// Constructor for SubFolder
	public DollarUniverseJob(String id, DollarUniverseJob parent, DollarUniverseDefs defs, UniqueValueGenerator uniqueValueGenerator) {
		// init receives no generator here, so uniqueValueGenerator is assigned right after. The
		// task comes from the sessions-without-task map, keyed by the session name.
		init(defs, null);
		sourceTaskDefinition = sourceDefinitions.getChildrenForSessionWithoutTaskFolder().get(id);
		this.uniqueValueGenerator = uniqueValueGenerator;
		// The session key combines the task's ses, upr and node name. A session must exist under
		// this key, because its attributes are read below without a check.
		String sessionId = Session.sessionId(taskParameterValue("ses"), taskParameterValue("upr"), taskParameterValue("node name"));
		DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
		MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
		session = new DollarUniverseSession(taskSession, "", muHierarchy);

		sessionUprAttributes = taskSession.getAttributes();
		hdpHandler = new NoHDP();
		isHeaderJob = false;
		// type must be SUB_TABLE before initSmartTable, because setTableName, getTaskAttribute and
		// getSessionUprAttribute branch on it.
		type = SchedEntity.TYPE.SUB_TABLE;
		initSmartTable();
		// initSmartTable clears parent, so the parent is assigned afterwards and PARENT_TABLE is
		// computed from it last.
		this.parent = parent;
		setField("PARENT_TABLE", getParentName());
	}

	public DollarUniverseJob() {

	}

	// Construct job
	public DollarUniverseJob(IAttrHolder sessionUprAttributes, DollarUniverseJob parent, DollarUniverseDefs defs) {
		// Delegates so that a template row can become a reference sub-folder instead of a job.
		constructChild(sessionUprAttributes, parent, defs);
	}

	/**
	 * This method initializes all fields
	 *
	 * @param defs - Definitions instance from which we get all mappings
	 */
	private void init(DollarUniverseDefs defs, UniqueValueGenerator uniqueValueGenerator) {
		// Shared setup for every constructor path; it must run before any method that touches
		// rules, resources or generators. Each instance gets its own condition-name generator and
		// end-folder handler.
		sourceDefinitions = defs;
		resourceConvertor = sourceDefinitions.getResourceConvertor();
		rbcGenerator = defs.getRbcGenerator();
		rules = defs.getRules();
		cleanUpConditionsHandler = new CleanUpConditionsHandler(rules);
		dummyEntityHandler = new DollarUniverseDummyEntityHandler();
		// constructChild and constructReferenceSubFolder pass this instance's own field, which is
		// still unset at that point. Their entities therefore keep null here, and
		// createUniqueJobName returns names unchanged for them.
		this.uniqueValueGenerator = uniqueValueGenerator;
		uniqueConditionNameGenerator = new UniqueConditionNameGenerator("_");
		handlerEndFolderDummyJob = new HandlerEndFolderDummyJobTriggeredByFolderJobs(rules, uniqueConditionNameGenerator);
	}

	/**
	 * This method used to add attribute to the entity (will return as one of the CTM parameters)
	 *
	 * @param key   Attribute name
	 * @param value Attribute value
	 */
	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	/**
	 * This method adds an OnDo statement to the attributes
	 *
	 * @param onStatement Statement to be added
	 */
	public void addOnDoStmt(OnStatement onStatement) {
		// Goes through getOnDoStmt, which first merges the dependency-derived ended and not-OK DO
		// conditions into onDoList, and then adds the statement to that map.
		OnStatement.addOnToOnMap(getOnDoStmt(), onStatement);
	}

	/**
	 * This method adds auto-edit to the list of AutoEdits
	 *
	 * @param key   Autoedit name
	 * @param value Autoedit value
	 */
	public void addAutoEdits(String key, String value) {
		autoedits.put(key, value);
	}

	/**
	 * This method is used when creating a new instance of a smarttable
	 * Assuming no parent since not relevant in the level
	 *
	 * @param id Smarttable name / kep
	 */
	protected void constructTopLevel(String id, DollarUniverseDefs defs, UniqueValueGenerator uniqueValueGenerator) {
		// Tries the session task table first. If the id is not there, the entity becomes a
		// stand-alone job built from the UPR task table.
		init(defs, uniqueValueGenerator);
		sourceTaskDefinition = sourceDefinitions.getSessionTasks().get(id);
		hdpHandler = new NoHDP();
		isHeaderJob = false;
		// The id must then be present among UPR tasks, since that task's attributes are read
		// without a check.
		if (sourceTaskDefinition == null) {
			type = SchedEntity.TYPE.JOB;
			sourceTaskDefinition = sourceDefinitions.getUPRTasks().get(id);
			String uprId = getUprIdByTaskOrSession(sourceTaskDefinition.getAttributes().getAttr("upr"));
			uprAttributes = sourceDefinitions.getUprs().get(uprId);
			// A missing UPROC is reported as ERR7003; initJob then marks the entity invalid
			// because uprAttributes stays null.
			if (uprAttributes == null) {
				Reporter.addMessage(messages, "ERR7003", getOriginalJobName(), new String[]{sourceTaskDefinition.getAttributes().getAttr("upr"), "", id});
			}
			standAloneJob = true;
			initJob();
		} else {
			type = SchedEntity.TYPE.SMART_TABLE;
			initSmartTable();
		}
	}

	/**
	 * UPROC keys have the form name_node, with the node taken from getNodeName. For example UPROC
	 * "U1" on node "N1" gives "U1_N1".
	 */
	public String getUprIdByTaskOrSession(String uprName) {
		String node = getNodeName();
		return uprName + "_" + node;
	}

	/**
	 * Same key shape, but built from the UPROC's own upr and node_name attributes, so
	 * uprAttributes must already be set.
	 */
	public String getUprIdByUprAttributes() {
		return getUprAttribute("upr") + "_" + getUprAttribute("node_name");
	}

	/**
	 * Builds a sub-folder that stands in for a template UPROC row. The session is the TemplateJobs
	 * session of the row's node, and the task is looked up by the handler's UPROC id.
	 * referenceJobHandler.process runs before initSmartTable so its effects are in place there.
	 * parent is assigned afterwards because initSmartTable clears it.
	 */
	public void constructReferenceSubFolder(ReferenceJobHandler referenceJobHandler, IAttrHolder sessionUprAttributes, DollarUniverseJob parent, DollarUniverseDefs defs) {
		init(defs, uniqueValueGenerator);
		String sessionId = Session.sessionId("TemplateJobs", "", sessionUprAttributes.getAttr("node name"));
		sourceTaskDefinition = sourceDefinitions.getSessionTasks().get(referenceJobHandler.getUprIdBySessionUprAttributes());
		DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
		MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
		session = new DollarUniverseSession(taskSession, "", muHierarchy);
		this.sessionUprAttributes = sessionUprAttributes;
		String uprId = getUprIdByTaskOrSession(getSessionUprAttribute(parent.getUprFieldName()));
		uprAttributes = sourceDefinitions.getUprs().get(uprId);
		hdpHandler = new NoHDP();
		type = SchedEntity.TYPE.SUB_TABLE;
		referenceJobHandler.process(this);
		initSmartTable();
		this.parent = parent;
		// Read only after parent is set; the parent's uprFieldName tells whether this row came
		// from the Father column.
		isHeaderJob = getParent().uprFieldName.equals("Father");
		setField("PARENT_TABLE", getParentName());
		// Reference sub-folders get the same asterisk-return-code and end-folder OUT handling as
		// session jobs. Both read getOutConds, which serves reference sub-folders.
		addOnDoNotOkConditionWhenReturnCodeIsAsterisk();
		handelOutConditionForEndFolderJob();
	}

	/**
	 * Constructs child job - job within a session
	 *
	 * @param sessionUprAttributes Data of UPROC within a session
	 * @param parent               DU task job
	 */
	protected void constructChild(IAttrHolder sessionUprAttributes, DollarUniverseJob parent, DollarUniverseDefs defs) {
		// Template rows become reference sub-folders and every other row becomes a job.
		ReferenceJobHandler referenceJobHandler = new ReferenceJobHandler(sessionUprAttributes, parent, defs);
		if (referenceJobHandler.isTemplateJob()) {
			constructReferenceSubFolder(referenceJobHandler, sessionUprAttributes, parent, defs);
		} else {
			init(defs, uniqueValueGenerator);
			// Must run before the UPROC lookup: under a StandAloneJobs parent it loads the row's
			// UPR task and marks the job stand-alone.
			updateStandAloneFlag(sessionUprAttributes, parent);
			type = SchedEntity.TYPE.JOB;
			this.parent = parent;
			this.sessionUprAttributes = sessionUprAttributes;
			// The UPROC name comes from the session column named by the parent's uprFieldName,
			// Father or Son.
			String uprId = getUprIdByTaskOrSession(getSessionUprAttribute(parent.getUprFieldName()));
			uprAttributes = sourceDefinitions.getUprs().get(uprId);
			isHeaderJob = getParent().uprFieldName.equals("Father");
			Integer uprocNumber = getUprocNumber();
			// The uproc number from the session entry selects the HDP handler for the parent's
			// session.
			hdpHandler = HdpHandlerFactory.createHendler(uprocNumber, this.parent.getSession());
			initJob();
		}
	}

	/**
	 * Parents whose job name contains StandAloneJobs hold UPROCs without a session; the row's ID
	 * then keys the UPR task table.
	 */
	private void updateStandAloneFlag(IAttrHolder sessionUprAttributes, DollarUniverseJob parent) {
		if (parent.getJobName().contains("StandAloneJobs")) {
			sourceTaskDefinition = sourceDefinitions.getUPRTasks().get(sessionUprAttributes.getAttr("ID"));
			standAloneJob = true;
		}
	}

	/**
	 * Header jobs use the session entry's father number and all others its son number.
	 */
	public Integer getUprocNumber() {
		SessionEntry session = new SessionEntry(sessionUprAttributes, getSession());
		if (isHeaderJob()) {
			return session.getFatherNumber();
		} else {
			return session.getSonNumber();
		}
	}

	/**
	 * This method does initialization process that is common for job and smarttable and call method with relevant initialization process
	 */
	private void initCommon() {
		// Priority comes first, then five descriptive fields through the rule-driven field editor.
		// Each field goes through setField, so a value changed by validation yields an INF0013 or
		// INF0014 message.
		setPriority(getTaskAttribute("prty"));
		setField("OWNER", applyFieldConversion("OWNER"));
		setField("AUTHOR", applyFieldConversion("AUTHOR"));
		setField("APPLICATION", applyFieldConversion("APPLICATION"));
		setField("GROUP", applyFieldConversion("GROUP"));
		setField("DESCRIPTION", applyFieldConversion("DESCRIPTION"));
	}

	/**
	 * This method does initialization process for smarttable
	 */
	private void initSmartTable() {
		// A null task type counts as illegal here. Optional and illegal types get WRN7017, the
		// folder is marked invalid, and the rest of the setup is skipped.
		TASKTYPES taskType = getTaskType(taskParameterValue("type"));
		if (taskType == TASKTYPES.optional || taskType == TASKTYPES.illegal) {
			Reporter.addMessage(messages, "WRN7017", getTaskAttribute("upr"), new String[]{sourceTaskDefinition.getName(), taskParameterValue("type"), getTaskAttribute("upr")});
			validEntity = false;
			return;
		}
		initCommon();
		// Clears any parent set before this call; callers that need a parent assign it after this
		// method returns.
		parent = null;
		setTableName();
		getCommonAutoedits();
		// Provoked tasks get an empty TABLE_USERDAILY. A disabled task overrides it with DISABLED
		// because that check comes second.
		if (taskType == TASKTYPES.provoked) {
			attributes.put("TABLE_USERDAILY", "");
		}
		if (sourceDefinitions.isDisabledTask(sourceTaskDefinition)) {
			attributes.put("TABLE_USERDAILY", "DISABLED");
		}

		setTimeZone();
		handleTaskScheduling();

		// Parses launchvar into a temporary map and hands only its %%uxAUTOSEL entry to the
		// dummy-entity handler; the other parsed variables are not added to autoedits here.
		handleVariableuxAUTOSEL(getAutoeditsFromLaunchvar(taskParameterValue("launchvar")));
	}

	/**
	 * The default name is AREA_ses_mu plus _node when a node exists. For example AREA "P", ses
	 * "S1", mu "M1" and node "N1" give "P_S1_M1_N1".
	 */
	private void setTableName() {
		String value = rules.getStringRule("DOLLAR UNIVERSE rules", "AREA")
				+ "_" + taskParameterValue("ses")
				+ "_" + taskParameterValue("mu")
				+ getNodeNameSuffixIfExist();
		// The catch-all folder for sessions without a task keeps the fixed name
		// SessionsWithoutATask when its ses is empty.
		if (taskParameterValue("ID").contains("SessionsWithoutATask") && taskParameterValue("ses").isEmpty()) {
			value = "SessionsWithoutATask";
		}
		// Sub-folders under the template folder are named after their node.
		if (taskParameterValue("ID").contains("TemplateJobs") && isSubTable()) {
			value = taskParameterValue("node name");
		}

		String fixedTableName;
		// Reference sub-folders keep their task ID as the name. Every other name goes through
		// TABLE_NAME validation, which also makes it unique through the generator.
		if (isReferenceSubFolder()) {
			fixedTableName = taskParameterValue("ID");
		} else {
			fixedTableName = FieldValidation.instance().validateAndReturnFixedUniqueValue("TABLE_NAME", "Folder Name", value,
					true, "Session/Task Name", getOriginalJobName(), new ArrayList<>(), uniqueValueGenerator, "TABLE_NAME", 64, "_", true);
		}
		attributes.put("TABLE_NAME", fixedTableName);
		// A folder's JOBNAME equals its TABLE_NAME, and setJobName validates it once more.
		setJobName(fixedTableName);
	}

	/**
	 * Only the exact value "1" counts; a missing attribute gives false.
	 */
	public boolean isReferenceSubFolder() {
		String isReferencedAttr = getAttr("IS_REFERENCE");
		return isReferencedAttr != null && isReferencedAttr.equals("1");
	}

	/**
	 * This method does create calendar (directly or RBC string) and time windows for job or smarttable
	 */
	private void handleTaskScheduling() {
		// The window is set first because handleOffset reads the TIMEFROM attribute it may
		// produce.
		setLaunchWindow();
		handleOffset();
	}

	/**
	 * A value without a number leaves PRIORITY untouched, so an earlier priority survives a later
	 * call that has no number.
	 */
	private void setPriority(String inPriority) {
		if (sourceDefinitions.convertPriority()) {
			GlobalFunctions.getNumberFrom(inPriority)
					.map(priorityCalculator::calculatePriority)
					.ifPresent(priority -> attributes.put("PRIORITY", priority));
		}
	}

	/**
	 * Lets the calculator reshape a launch window that crosses the new-day time from the rules;
	 * its messages go through addReporterMessage, keyed by this entity's original job id.
	 */
	private HashMap<String, String> timeWindowThatCrossesNewdayMapper(HashMap<String, String> launchWindowAttributes) {
		String newDayTime = getNewDayTime();
		LaunchWindowCrossesNewdayMessageIssuer messageIssuer = new LaunchWindowCrossesNewdayMessageIssuer(this::addReporterMessage, launchWindowAttributes, getOriginalJobName(), newDayTime);
		return new LaunchWindowCrossesNewdayCalculator(launchWindowAttributes, messageIssuer, newDayTime).handleTimeWindowThatCrossesNewday();

	}

	private String getNewDayTime() {
		NewdayTimeRule newdayTimeRule = new NewdayTimeRule(rules);
		String newDayTime = newdayTimeRule.getNewDay();
		return newDayTime;
	}

	/**
	 * The method is responsible for creating the time window and the calendar on his attributes.
	 */
	private void setLaunchWindow() {
		// An empty Optional from the factory leaves attributes unchanged. Otherwise the window's
		// map, adjusted for new-day crossing, is merged over any existing values.
		LaunchWindowFactory launchWindowFactory = new LaunchWindowFactory(sourceTaskDefinition, this);
		launchWindowFactory.getLaunchWindow()
				.map(LaunchWindow::getAttributes)
				.map(this::timeWindowThatCrossesNewdayMapper)
				.ifPresent(attributes::putAll);
	}

	/**
	 * Handles the task offset relative to the launch window start time
	 */
	private void handleOffset() {
		// TIMEFROM is null when no window was produced; the offset handler receives it as it is
		// and reports through addMessageWithJobName.
		String fromTime = getAttr("TIMEFROM");
		String newDayTime = getNewDayTime();
		DollarUniverseTaskOffsetHandler taskOffsetHandler = new DollarUniverseTaskOffsetHandler(sourceTaskDefinition, fromTime, newDayTime, this::addMessageWithJobName);
		taskOffsetHandler.handle();
	}

	/**
	 * Fixed and set a single attribute
	 *
	 * @param field Field name to set
	 * @param value Field value
	 */
	private void setField(String field, String value) {
		// Every value set this way passes through validateField, which may change the text and
		// report the change.
		String validateValue = validateField(field, value);
		attributes.put(field, validateValue);
	}

	/**
	 * @param key   - variable name
	 * @param value - variable value
	 */
	private void setAutoedit(String key, String value) {
		autoedits.put(key, value);
	}

	// start of Job initialization code

	/**
	 * This method does initialization process for jobs
	 */
	private void initJob() {

		// Without a UPROC definition the job is marked invalid and nothing else is set.
		if (uprAttributes == null) {
			validEntity = false;
			return;
		}
		initCommon();
		// For session jobs, a parent that was reading the Father column marks this job as the
		// header.
		if (!standAloneJob) {

			if (getParent().uprFieldName.equals("Father")) {
				isHeaderJob = true;
			}
		}
		// JOBNAME comes from the field-conversion rule and is made unique only when a generator
		// exists.
		setJobName(createUniqueJobName(applyFieldConversion("JOBNAME")));
		attributes.put("ACTIVE_TILL", "");
		// Stand-alone jobs take ACTIVE_FROM from their own task's sdate, and session jobs from the
		// folder task's sdate.
		if (standAloneJob) {
			attributes.put("ACTIVE_FROM", convertDate(getTaskAttribute("sdate")));
		} else {
			attributes.put("ACTIVE_FROM", convertDate(parent.getTaskAttribute("sdate")));
		}

		// These steps follow JOBNAME on purpose: updateTasktype copies JOBNAME into MEMNAME for
		// several task types.
		updateJobAccordingToMuAttributes();
		updateJobHostNameAccordingToSessionNodeID();
		updateTasktype();

		// Defaults set before handleRetry; the cyclic-interval attributes that handleRetry merges
		// later overwrite any key they share with these.
		attributes.put("CYCLIC", "0");
		attributes.put("MAXRERUN", "0");
		attributes.put("TAG_RELATIONSHIP", "OR");

		// UPROC launch variables become autoedits first. The UPROC status settings then become
		// ON/DO actions, added straight to onDoList without the dependency merge.
		getUprAutoedits();
		addOnDoFromUprStatus();

		// Only session jobs get these: non-header jobs may take rule, owner, priority and
		// launchvar from a task bound to their UPROC or to the session's Father. Every session job
		// gets the default NOT OK conditions and MAXWAIT.
		if (!standAloneJob) {
			if (!isHeaderJob) {
				updateUprTaskAttributes();
			}
			createDefaultNotokOutCond();
			addMaxWaitToJobIfParentHasAllowSubmissionPastNextNewDay();
		} else {
			// Stand-alone jobs get their own folder name AREA_mu_upr plus the node suffix, for
			// example "P_M1_U1_N1". It is validated but not made unique.
			String value = rules.getStringRule("DOLLAR UNIVERSE rules", "AREA") +
					"_" + taskParameterValue("mu") +
					"_" + taskParameterValue("upr") +
					getNodeNameSuffixIfExist();
			attributes.put("TABLE_NAME", FieldValidation.instance().validateAndReturnFixedValue("TABLE_NAME", value));
		}

		handleNotify();
		handleRetry();

		// Stand-alone jobs schedule themselves; session jobs take their window and tags from the
		// folder.
		if (standAloneJob) {
			handleTaskScheduling();
		}
		// When the parent folder already handled %%uxAUTOSEL it covers its jobs; otherwise this
		// job's own autoedits are examined.
		if (!isParentHandledUXAUTOSEL()) {
			handleVariableuxAUTOSEL(this.autoedits);
		}

		// Jobs under a TemplateJobs folder keep their source name and lose all conditions; other
		// jobs get the condition extras.
		if (!isTemplatesFolder()) {
			if (!standAloneJob) {
				addOnDoNotOkConditionWhenReturnCodeIsAsterisk();
			}
			handelOutConditionForEndFolderJob();
		} else {
			setJobNameForTemplateJob();
			clearDefaultOutCondsAndFileResInConds();
		}

		// Runs last because a cancelled header or trailer hands its finished IN or OUT conditions
		// to the parent.
		checkHeaderAndTrailerRule();
	}

	/**
	 * Uses the UPROC key built from the UPROC's own attributes, and adds through getOnDoList so
	 * dependency conditions are not merged at this point.
	 */
	private void addOnDoFromUprStatus() {
		String uprKey = getUprIdByUprAttributes();
		IAttrHolder uptAttr = sourceDefinitions.getUprs().get(uprKey).getAttributes();
		UprStatusHandler uprStatusHandler = new UprStatusHandler(uptAttr);
		for (OnStatement onDoAction : uprStatusHandler.getOnDoActions()) {
			OnStatement.addOnToOnMap(getOnDoList(), onDoAction);
		}
	}

	/**
	 * Applies only when the removal rule is on and this session job's UPROC is the session's
	 * recorded header or trailer. The job is then cancelled, and a header hands its IN conditions
	 * to the parent folder while a trailer hands over its OUT conditions.
	 */
	private void checkHeaderAndTrailerRule() {
		if (sourceDefinitions.isRemoveHeadersAndTrailersRuleEnabled()) {
			if (!isStandAloneJob()) {
				Pair<String, String> headerAndTrailer = sourceDefinitions.getHeaderAndTrailerOfSession(getSessionId());
				if (headerAndTrailer != null) {
					String upr = sessionUprAttributes.getAttr(parent.getUprFieldName());
					boolean isHeader = headerAndTrailer.getKey().equals(upr);
					boolean isTrailer = headerAndTrailer.getValue().equals(upr);
					if (isHeader || isTrailer) {
						canceledJob = true;
						if (isHeader) {
							addAllHeaderInConditionsToParentLevel(this.inConditions, parent);
						} else {
							addAllTrailerOutCondtionsToParentLevel(this.outConds, parent);
						}
					}
				}
			}
		}
	}

	public boolean isRemoveHeaderAndTrailerRuleEnabled() {
		return sourceDefinitions.isRemoveHeadersAndTrailersRuleEnabled();
	}

	/**
	 * Template jobs carry no conditions, so both cached lists are emptied in place.
	 */
	private void clearDefaultOutCondsAndFileResInConds() {
		getOutConds().clear();
		getInConds().clear();
	}

	public void setJobNameForTemplateJob() {
		setJobName(getOriginalJobName());
	}

	private void handelOutConditionForEndFolderJob() {
		// The first job with a file-watcher IN condition records its UPROC's resource name on the
		// parent. From then on every sibling, this job included, gets the end-folder OUT
		// condition. Jobs without a parent are skipped.
		if (handlerEndFolderDummyJob.checkIfJobHasInCondFromFW(getInConds()) && getParent() != null && getParentContainsFwJobAttr() == null) {
			getParent().containsFileWatcherJob = getResNameByUprId();
		}
		if (getParent() != null && getParentContainsFwJobAttr() != null) {
			// The handler names this OUT condition from this job's name and the parent folder's
			// name.
			addOutCondtions(handlerEndFolderDummyJob.addOutCondForEndFolderJob(getJobName(), getParent().getJobName()));
		}
	}

	private String getResNameByUprId() {
		return resourceConvertor.getResNameByUprId(getUprIdByUprAttributes());
	}

	/**
	 * Null or blank node names add nothing; node "N1" adds "_N1".
	 */
	private String getNodeNameSuffixIfExist() {
		String nodeName = taskParameterValue("node name");
		if (nodeName == null) {
			return "";
		} else if (nodeName.trim().isEmpty()) {
			return "";
		} else {
			return "_" + nodeName;
		}
	}

	/**
	 * A parent whose TIMETO is ">" gets MAXWAIT 01 and a WRN7046 message; every other case,
	 * including no TIMETO, gets 00.
	 */
	private void addMaxWaitToJobIfParentHasAllowSubmissionPastNextNewDay() {
		if (getParent().getAttr("TIMETO") != null && getParent().getAttr("TIMETO").equals(">")) {
			attributes.put("MAXWAIT", "01");
			Reporter.addMessage(messages, "WRN7046", getOriginalJobId(), new String[]{getOriginalJobName(), getJobName()});
		} else {
			attributes.put("MAXWAIT", "00");
		}
	}

	/**
	 * Without a generator the name is returned unchanged; this is the case for children whose init
	 * received null.
	 */
	private String createUniqueJobName(String jobName) {
		return Optional.ofNullable(uniqueValueGenerator)
				.map(uvg -> uvg.getUniqueValue("JOBNAME", jobName))
				.orElse(jobName);
	}

	/**
	 * Each ADD-sign OUT condition whose name the session flags with an asterisk return code gets
	 * an ON NOT OK that adds the same condition, so it is posted whether the job ends OK or not.
	 * Calling getOutConds also builds and caches the IN and OUT lists.
	 */
	private void addOnDoNotOkConditionWhenReturnCodeIsAsterisk() {
		getOutConds().stream()
				.filter(outCondition -> "ADD".equals(outCondition.getProperty("SIGN")))
				.map(outCondition -> outCondition.getProperty("NAME"))
				.filter(outConditionName -> session.hasAsteriskReturnCode(outConditionName, getTableName()))
				.forEach(outConditionName -> {
					OnStatement.OnNotOkStatement onNotOkStatement = OnStatement.createOnNotOkStatement();
					DoCondition doCondition = Do.createDoCondition(outConditionName, DoCondition.AddRemoveSign.ADD);
					onNotOkStatement.addDo(doCondition);
					addOnDoStmt(onNotOkStatement);
				});
	}

	/**
	 * Checks the MU named by the task's mu and node name.
	 */
	private boolean hasMu() {
		return hasMu(getTaskAttribute("mu"), getTaskAttribute("node name"));
	}

	/**
	 * Only the %%uxAUTOSEL entry matters. The handler gets the entity type plus setters for fields
	 * and autoedits, and its boolean result is kept for child jobs to check.
	 */
	private void handleVariableuxAUTOSEL(Map<String, String> autoeditMap) {
		String uxAUTOSEVar = autoeditMap.get("%%uxAUTOSEL");
		handleDuxAUTOSETVariable = dummyEntityHandler.handle(type(), uxAUTOSEVar, this::setField, this::setAutoedit, attributes::get);
	}

	/**
	 * This method updates the timezone if the task has a matching MU entity.
	 * Otherwise issued a warning
	 */
	private void updateJobAccordingToMuAttributes() {
		// initJob calls both this method and the host-name update, so a missing MU yields a
		// WRN7024 from each.
		if (hasMu()) {
			setTimeZone();
		} else {
			issueWarningAboutMUNotFound();
		}
	}

	private void issueWarningAboutMUNotFound() {
		String taskMuName = getTaskAttribute("mu");
		String taskUPRName = getTaskAttribute("upr");
		Reporter.addMessage(messages, "WRN7024", getOriginalJobId(), new String[]{taskMuName, taskUPRName});
	}

	/**
	 * Set Host name according to Node ID and add warnings to report:
	 * <p>
	 * 1. mu name
	 * 2. upr
	 */
	public void updateJobHostNameAccordingToSessionNodeID() {
		// With an MU, NODEID is the MU's tnode. Otherwise it is the first non-empty value among
		// the session node and the task node, and DEFAULT_HOST when both are empty.
		if (hasMu()) {
			IAttrHolder attr = getTaskMuAttributes();
			String tnode = attr.getAttr("tnode");
			setNodeId(tnode);

		} else {
			issueWarningAboutMUNotFound();
			String sessionNodeID = getOriginalSessionNode();
			String taskNodeID = getOriginalTaskNode();
			if (sessionNodeID != null && !sessionNodeID.isEmpty()) {
				setNodeId(sessionNodeID);
			} else if (taskNodeID != null && !taskNodeID.isEmpty()) {
				setNodeId(taskNodeID);
			} else {
				setNodeId("DEFAULT_HOST");
			}
		}
	}

	public String getOriginalSessionId() {
		return getSessionUprAttribute("ses");
	}

	public String getSessionId() {
		return getSessionUprAttribute("ID");
	}

	public String getOriginalSessionNode() {
		return getSessionUprAttribute("node name");
	}

	/**
	 * A non-empty node on the session row wins. Otherwise the task's node is used, or "" when no
	 * task definition exists; top folders always take the task's node, since
	 * getSessionUprAttribute returns null for them.
	 */
	public String getNodeName() {
		String nodeSession = getSessionUprAttribute("node name");
		String nodeName = "";
		if (nodeSession != null && !nodeSession.isEmpty()) {
			nodeName = nodeSession;
		} else {
			nodeName = getOriginalTaskNode();
		}
		return nodeName;
	}

	public String getOriginalTaskNode() {
		if (sourceTaskDefinition != null) {
			return taskParameterValue("node name");
		} else {
			return "";
		}
	}

	public String getOriginalSessionFather() {
		return getSessionUprAttribute("Father");
	}

	public String getOriginalSessionNumF() {
		return getSessionUprAttribute("NumF");
	}

	public String getOriginalSessionSon() {
		return getSessionUprAttribute("Son");
	}

	public String getOriginalSessionNumS() {
		return getSessionUprAttribute("NumS");
	}

	/**
	 * MUTable builds the MU key from name and node; an entry whose attributes are null counts as
	 * missing.
	 */
	private boolean hasMu(String muName, String commandNode) {
		String muId = MUTable.buildMuId(muName, commandNode);
		DollarUniverseMUAttributes muAttributes = sourceDefinitions.getMUs().get(muId);
		return muAttributes != null && muAttributes.getAttributes() != null;
	}

	private IAttrHolder getTaskMuAttributes() {
		return sourceDefinitions.getMuAttributes(getTaskAttribute("mu"), getTaskAttribute("node name"));
	}

	public String getOriginalSessionPath() {
		return getSessionUprAttribute("Path");
	}

	@Override
	public DollarUniverseJob getParent() {
		return parent;
	}

	public boolean isHeaderJob() {
		return isHeaderJob;
	}

	/**
	 * The header job is named by the Father column and all other jobs by the Son column.
	 */
	public String getOriginalSessionJobName() {
		if (isHeaderJob()) {
			return getSessionUprAttribute("Father");
		}

		return getSessionUprAttribute("Son");
	}

	/**
	 * Asks the rules' field editor to build the field; tokens inside its template are resolved
	 * through getValueForFieldConversion.
	 */
	public String applyFieldConversion(String field) {
		return rules.getFieldEditor().generateCTMField(field, this::getValueForFieldConversion);
	}

	public String getOriginalSessionJobNum() {
		if (isHeaderJob()) {
			return getSessionUprAttribute("NumF");
		} else {
			return getSessionUprAttribute("NumS");
		}
	}

	/**
	 * This method will return original job ID (For reporting)
	 *
	 * @return - Original job ID
	 */
	public String getOriginalJobId() {
		// Session jobs are reported as name@session, for example "U1@S1". Stand-alone jobs, whose
		// session id is null or empty, and all folders use the name alone.
		if (type.equals(SchedEntity.TYPE.JOB)) {
			String retJobId = getOriginalJobName(); // for standAlone jobs we don't have session ID
			String sessionId = getOriginalSessionId();
			if (sessionId != null && !sessionId.isEmpty()) {
				retJobId = String.format("%s@%s", getOriginalJobName(), sessionId);
			}
			return retJobId;
		} else {
			// smart table
			return getOriginalJobName();
		}
	}

	/**
	 * This method get the job application
	 *
	 * @return - job application
	 */
	public String getApplication() {
		return attributes.get("APPLICATION");
	}

	/**
	 * This method validate a field value against CTM and modify if needed
	 *
	 * @param field           - CTM field name
	 * @param convertedString - field content
	 * @return - fixed string
	 */
	private String validateField(String field, String convertedString) {
		// A changed value whose length differs reports INF0013, and one with the same length
		// reports INF0014. The message quotes the JOBNAME attribute current at that moment.
		String validatedValue = FieldValidation.instance().validateAndReturnFixedValue(field, convertedString);
		if (validatedValue.compareTo(convertedString) != 0) {
			String msgID;
			if (convertedString.length() != validatedValue.length()) {
				msgID = "INF0013";
			} else {
				msgID = "INF0014";
			}
			Reporter.addMessage(messages, msgID, getOriginalJobId(), new String[]{getAttr("JOBNAME"), convertedString, validatedValue});
			convertedString = validatedValue;
		}
		return convertedString;
	}

	/**
	 * This method used to handle tokens that found in the field definitions
	 *
	 * @param field - Field content
	 * @return - Converted field
	 */
	private String getValueForFieldConversion(String field) {
		// Known tokens map to source values, with jobs and folders reading LABEL and APPLICATION
		// from different places. NUM is empty for stand-alone jobs, and any unknown token is
		// returned as literal text.
		String toRet;
		if (field.equalsIgnoreCase("UPROC")) {
			toRet = getUprAttribute("upr");
		} else if (field.equalsIgnoreCase("LABEL")) {
			toRet = isJob() ? getUprAttribute("label") : getSessionAttributeValue();
		} else if (field.equalsIgnoreCase("APPLICATION")) {
			toRet = isJob() ? getUprAttribute("appl") : getHeaderSessionUprAttributeValue();
		} else if (field.equalsIgnoreCase("MANAGEMENT_UNIT")) {
			toRet = getTaskAttribute("mu");
		} else if (field.equalsIgnoreCase("USER")) {
			toRet = getTaskAttribute("user");
		} else if (field.equalsIgnoreCase("NUM")) {
			toRet = standAloneJob ? "" : getOriginalSessionJobNum();
		} else {
			toRet = field;
		}

		// Strips enclosing double quotes and repeats while both ends still have one: the text
		// ""X"" becomes X.
		while (toRet.matches("^\".*\"$")) {
			toRet = toRet.replaceAll("^\"", "").replaceAll("\"$", "");
		}

		return toRet;
	}

	/**
	 * This method used to get the value of attribute
	 *
	 * @param attrName Attribute name
	 * @return Attribute value
	 */
	@Override
	public String getAttr(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * This method return the AutoEdits of the entity
	 *
	 * @return AutoEdits
	 */
	public LinkedHashMap<String, String> getAutoedits() {
		return autoedits;
	}

	/**
	 * This method return automatically generated jobs
	 *
	 * @return Generated jobs list
	 */
	public List<AssistingJob> getAssistingJobs() {
		// Built once for jobs and top folders; sub-folders always get null. File-watcher jobs
		// defined for the UPROC are copied so each job gets its own instance, then completed with
		// this job's fields. An end-folder dummy job is appended when this UPROC's resource is the
		// one recorded on the parent; under a template folder the list stays empty.
		if (assistingJobs == null && !isSubTable()) {
			assistingJobs = new ArrayList<AssistingJob>();
			ArrayList<AssistingJob> fwJobs = resourceConvertor.getResconFwJobs(getUprIdByUprAttributes());
			if (fwJobs != null && !isTemplatesFolder()) {
				for (AssistingJob assisting : fwJobs) {
					AssistingJob clonedAssistingJob = assisting.copy();
					completeFwJobAttrs(clonedAssistingJob, handlerEndFolderDummyJob);
					assistingJobs.add(clonedAssistingJob);
				}
				if (isEndFolderForJobsNeeded() && !isTemplatesFolder()) {
					assistingJobs.add(handlerEndFolderDummyJob.initEndFolderJob(this));
				}
			}

		}
		return assistingJobs;
	}

	/**
	 * True only when this job's UPROC owns the file-watcher resource recorded on the parent.
	 */
	private boolean isEndFolderForJobsNeeded() {
		return getParentContainsFwJobAttr() != null && getParentContainsFwJobAttr().equals(getResNameByUprId());
	}

	/**
	 * A top-level entity is never inside a template folder; otherwise the parent's name must
	 * contain TemplateJobs.
	 */
	private boolean isTemplatesFolder() {
		return getParent() == null ? false : getParentName().contains("TemplateJobs");
	}

	/**
	 * Null when there is no parent or when no file-watcher job has been recorded on it yet.
	 */
	private String getParentContainsFwJobAttr() {
		return getParent() == null ? null : getParent().containsFileWatcherJob;
	}

	/**
	 * Creates one sub-folder per entry in the sessions-without-task map, keyed by that entry's
	 * ses. Each sub-folder builds its children at once and gets a WRN7047 message.
	 */
	private List<SchedEntity> getChildrenForUPROCsAndSessionsWithoutATask() {
		ArrayList<SchedEntity> childs = new ArrayList<>();
		Map<String, DollarUniverseTaskAttributes> uprocs = sourceDefinitions.getChildrenForSessionWithoutTaskFolder();
		for (DollarUniverseTaskAttributes iAttrHolder : uprocs.values()) {
			String session = iAttrHolder.getAttributes().getAttr("ses");
			SchedEntity subFolder = new DollarUniverseJob(session, this, sourceDefinitions, uniqueValueGenerator);
			subFolder.getChildren();
			((DollarUniverseJob) subFolder).addMessageWithJobName("WRN7047");
			childs.add(subFolder);
		}
		this.children = childs;
		return childs;
	}

	/**
	 * Every UPROC of this folder's session becomes a son job. uprFieldName is set to Son before
	 * spawning, so each child reads the Son column, and each job is registered with the session
	 * manipulator.
	 */
	private List<SchedEntity> getChildenForUPROCsWithoutASession() {
		ArrayList<SchedEntity> childs = new ArrayList<>();

		String sessionId = Session.sessionId(taskParameterValue("ses"), taskParameterValue("upr"), taskParameterValue("node name"));
		DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
		MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
		SessionManipulator sessionManipulator = new SessionManipulator(session, muHierarchy, sourceDefinitions);

		AttrHolderList uprs = taskSession.getUprs();
		uprFieldName = "Son";
		for (IAttrHolder upr : uprs) {
			SchedEntity sonJob = sourceDefinitions.spawnJob(this, upr);
			sessionManipulator.addConvertedUprocInSession(upr, (DollarUniverseJob) sonJob);
			childs.add(sonJob);
		}

		children = childs;
		return childs;
	}

	/**
	 * Copies this job's descriptive fields, tags and IN conditions, without the resource ones,
	 * onto the assisting job. NODEID "same" or "any" takes this job's node; any other value is an
	 * MU mapped to a physical node, and a null mapping leaves NODEID as it was.
	 */
	private void completeFwJobAttrs(AssistingJob assisting, HandlerEndFolderDummyJobTriggeredByFolderJobs handlerEndFolderDummyJob) {
		if (sourceDefinitions.isToDummy()) {
			assisting.setAttribute("TASKTYPE", "Dummy");
		}
		assisting.setAttribute("APPLICATION", getApplication());
		assisting.setAttribute("GROUP", FieldValidation.instance().validateAndReturnFixedValue("GROUP", getGroup()));
		assisting.setAttribute("OWNER", getAttr("OWNER"));
		assisting.setAttribute("AUTHOR", getAttr("AUTHOR"));
		assisting.setAttribute("PARENT_TABLE", FieldValidation.instance().validateAndReturnFixedValue("PARENT_TABLE", getParentName()));
		assisting.setAttribute("TAG_RELATIONSHIP", getAttr("TAG_RELATIONSHIP"));
		assisting.setAttribute("PRIORITY", getAttr("PRIORITY"));
		assisting.setM_tags(getTags());
		AddParentNameToTheOutConditions(assisting);
		handlerEndFolderDummyJob.UpdateJobAndCondsNamesForEndFolderJob(assisting, this);
		ArrayList<Properties> inconds = (ArrayList<Properties>) getAssitingJobInConds();
		if (inconds != null) {
			for (Properties tmpCond : inconds) {
				assisting.addInCondition(tmpCond);
			}
		}
		String tmpNode = assisting.getAttr("NODEID");
		if (tmpNode.equalsIgnoreCase("same") || tmpNode.equalsIgnoreCase("any")) {
			tmpNode = getAttr("NODEID");
		} else {
			tmpNode = sourceDefinitions.managmentUnitToPhysicalNode(tmpNode);
		}
		if (tmpNode != null) {
			String validatedNodeID = FieldValidation.instance().validateAndReturnFixedValue("NODEID", tmpNode, true, "mu", assisting.getJobName(), assisting.getMessages());
			assisting.setAttribute("NODEID", validatedNodeID);
		}
	}

	/**
	 * OUT condition names that contain RES are used as format strings, and the parent folder's job
	 * name fills their placeholder; a parent must therefore exist.
	 */
	private void AddParentNameToTheOutConditions(AssistingJob assisting) {
		List<Properties> outConds = assisting.getOutConds();
		List<Properties> resConds = outConds.stream().filter((c) -> c.getProperty("NAME").contains("RES")).collect(Collectors.toList());
		for (Properties resCond : resConds) {
			String condName = resCond.getProperty("NAME");
			String condNameWithParentName = String.format(condName, this.getParent().getJobName());
			resCond.setProperty("NAME", condNameWithParentName);
		}
	}

	@Override
	public List<SchedEntity> getChildren() {
		// Cached after the first call. Jobs and reference sub-folders have none and get null.
		// Folders choose by JOBNAME: the exact SessionsWithoutATask name, a StandAloneJobs folder,
		// a TemplateJobs folder unless the data has no nodes, or else a normal session.
		if (children != null) {
			return children;
		}

		if (isJob() || isReferenceSubFolder()) {
			return null;
		} else if ("SessionsWithoutATask".equals(getJobName())) {
			return getChildrenForUPROCsAndSessionsWithoutATask();
		} else if (getJobName().contains("StandAloneJobs")) {
			return getChildenForUPROCsWithoutASession();
		} else if (getJobName().contains("TemplateJobs") && !sourceDefinitions.isDataWithoutNodes()) {
			return getChildrenForTemplatesFolder();
		} else {
			return getChildrenForTaskSession();
		}
	}

	/**
	 * One sub-folder per node that holds template UPROCs, each building its children at once.
	 */
	private List<SchedEntity> getChildrenForTemplatesFolder() {
		List<SchedEntity> childrens = new ArrayList<>();
		uprFieldName = "Son";
		List<String> nodesWithTemplateUprs = sourceDefinitions.getNodesWithTemplateUprs();
		for (String nodeName : nodesWithTemplateUprs) {
			SchedEntity subFolder = new DollarUniverseJob(uniqueValueGenerator, "TemplateJobs", this, sourceDefinitions, nodeName);
			subFolder.getChildren();
			childrens.add(subFolder);
		}

		this.children = childrens;
		return childrens;
	}
	/**
	 * Builds the sub-folder for one node under the template folder. The task and the session are
	 * both found under the session id made from the task id, an empty upr and the node; parent is
	 * assigned after initSmartTable, which clears it.
	 */
	public DollarUniverseJob(UniqueValueGenerator uniqueValueGenerator, String subFolderTaskId, DollarUniverseJob parent, DollarUniverseDefs defs, String nodeName) {
		init(defs, uniqueValueGenerator);
		String sessionId = Session.sessionId(subFolderTaskId, "", nodeName);
		sourceTaskDefinition = sourceDefinitions.getSessionTasks().get(sessionId);
		this.uniqueValueGenerator = uniqueValueGenerator;
		DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
		MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
		session = new DollarUniverseSession(taskSession, "", muHierarchy);

		sessionUprAttributes = taskSession.getAttributes();
		hdpHandler = new NoHDP();
		isHeaderJob = false;
		type = SchedEntity.TYPE.SUB_TABLE;
		initSmartTable();
		this.parent = parent;
		setField("PARENT_TABLE", getParentName());
	}
	/**
	 * This method extracts all jobs that are in the Smart Table and pass for them configuration required
	 */
	private List<SchedEntity> getChildrenForTaskSession() {
		// The header job is spawned while uprFieldName reads Father, and then the field switches
		// to Son for the session's rows. After all rows are added, the manipulator rewrites the
		// jobs as a group and its node groups are reported.
		ArrayList<SchedEntity> jobs = new ArrayList<>();

		String sessionId = Session.sessionId(taskParameterValue("ses"), taskParameterValue("upr"), taskParameterValue("node name"));
		DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
		DollarUniverseSession session = getSession();
		MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
		SessionManipulator sessionManipulator = new SessionManipulator(session, muHierarchy, sourceDefinitions);
		uprFieldName = "Father";
		SchedEntity fatherJob;

		// A Father UPROC unknown on this node aborts the whole folder with ERR7001 and leaves
		// children null, so a later call tries again.
		if (!existUpr(taskSession.getAttributes().getAttr(uprFieldName), getNodeName())) {
			Reporter.addMessage(messages, "ERR7001", taskSession.getAttributes().getAttr(uprFieldName), new String[]{sessionId, taskParameterValue("ID")});
			return null;
		}
		// Sessions marked as template sub-folders get no header job.
		if (!taskSession.getAttributes().isFieldExist("isTemplateSubFolder")) {
			fatherJob = sourceDefinitions.spawnJob(this, taskSession.getAttributes());
			// Jobs cancelled by the header and trailer rule are neither registered with the
			// manipulator nor listed.
			if (!((DollarUniverseJob) fatherJob).isCanceledJob()) {
				sessionManipulator.setHeader(taskSession.getAttributes(), (DollarUniverseJob) fatherJob);
				jobs.add(fatherJob);
			}

		}
		fatherUpr = taskSession.getAttributes().getAttr(uprFieldName);
		uprFieldName = "Son";
		AttrHolderList uprs = taskSession.getUprs();
		for (IAttrHolder upr : uprs) {
			if (existUpr(upr.getAttr(uprFieldName), getNodeName())) {

				// A non-empty Father column that differs from fatherUpr replaces it before the son
				// is spawned, so that son's task lookup in updateUprTaskAttributes uses the new
				// value.
				String father = upr.getAttr("Father");
				if (father != null) {
					father = father.trim();
					if (!father.isEmpty() && !father.equals(fatherUpr)) {
						fatherUpr = father;
					}
				}
				SchedEntity sonJob = sourceDefinitions.spawnJob(this, upr);
				if (!((DollarUniverseJob) sonJob).isCanceledJob()) {
					sessionManipulator.addConvertedUprocInSession(upr, (DollarUniverseJob) sonJob);
					jobs.add(sonJob);
				}
			} else {
				// A son whose UPROC is unknown on this node is reported as ERR7003 and skipped.
				Reporter.addMessage(messages, "ERR7003", getJobName(), new String[]{upr.getAttr(uprFieldName), sessionId, taskParameterValue("ID")});
			}
		}
		sessionManipulator.manipulateJobs();
		addNodeGroupsToActionsReport(sessionManipulator);
		children = jobs;
		return jobs;
	}

	public boolean isCanceledJob() {
		return this.canceledJob;
	}

	public String getGroup() {
		return attributes.get("GROUP");
	}

	/**
	 * Node groups are collected by name across all sessions. A new name is stored and reported as
	 * an action; a known name with different nodes gives WRN7023; a known name with the same nodes
	 * is ignored.
	 */
	private void addNodeGroupsToActionsReport(SessionManipulator sessionManipulator) {
		List<NodeGroup> nodeGroups = sessionManipulator.getNodeGroupsInSession();
		NodeGroupCollector nodeGroupCollector = sourceDefinitions.getNodeGroupCollector();

		for (NodeGroup nodeGroup : nodeGroups) {
			String nodeGroupName = nodeGroup.getName();
			if (nodeGroupCollector.containsNodeGroupWithName(nodeGroupName)) {
				if (nodeGroupCollector.hasDifferentNodes(nodeGroup)) {
					Reporter.addMessage(messages, "WRN7023", getOriginalJobId(), new String[]{nodeGroupName, nodeGroupCollector.get(nodeGroupName).getNodesAsString(), nodeGroup.getNodesAsString()});
				}
			} else {
				nodeGroupCollector.add(nodeGroup);
				Reporter.addNodeGroupAction(nodeGroupName, nodeGroup, getOriginalJobId());
			}
		}
	}

	/**
	 * @return - Control resources of the job
	 */
	public List<Properties> getCtrlResources() {
		// Jobs only. Each control resource found for the UPROC adds its resource messages and a
		// CTL action. Folders, and UPROCs without control resources, get null.
		ArrayList<Properties> toRet = null;
		if (type == SchedEntity.TYPE.JOB) {
			toRet = resourceConvertor.getControlResource(getUprIdByUprAttributes());
			if (toRet != null) {

				for (Properties resource : toRet) {
					addResourceMessages(resource.getProperty("NAME"));
					HashMap<String, String> action = new HashMap<String, String>();
					action.put("ACTENTTYPE", "CTL");
					action.put("JOBID", getOriginalJobId());
					action.put("ACTENTNAME", resource.getProperty("NAME"));
					action.put("ACTSTATUS", "0");
					Reporter.addAction(action);
				}
			}
		}
		return toRet;
	}

	/**
	 * This method returns the IN conditions of the entity
	 *
	 * @return IN conditions
	 */
	@Override
	public List<Properties> getInConds() {
		// IN conditions are built once from the definitions for jobs, reference sub-folders, or
		// any entity when the header and trailer rule is on. In every other case each call returns
		// a new empty list, so anything added to it is not kept.
		if (isJob() || isReferenceSubFolder() || isRemoveHeaderAndTrailerRuleEnabled()) {
			if (inConditions == null) {
				initInconditions();
			}
			return inConditions;
		} else {
			return new ArrayList<Properties>();
		}
	}

	/**
	 * Conditions the definitions derive from this job's resources; getAssitingJobInConds removes
	 * them.
	 */
	private List<Properties> getResconInConds() {

		return sourceDefinitions.getResconJobInconds(this);

	}

	@Override
	public String getJobName() {
		return attributes.get("JOBNAME");
	}

	public void setJobName(String jobName) {
		setField("JOBNAME", jobName);
	}

	/**
	 * This method builds a condition job name from the uproc name and its number in the session
	 *
	 * @param uprocName Name of CTM job
	 * @param num       Job number in session
	 */

	public static String generateConditionJobName(String uprocName, String num) {
		// Fills DollarUniverseGlobals.JOB_NAME_FORMAT with the UPROC name first and the number
		// second.
		return String.format(DollarUniverseGlobals.JOB_NAME_FORMAT, uprocName, num);
	}

	public static String generateConditionJobName(String uprocName, int num) {
		return generateConditionJobName(uprocName, Integer.toString(num));
	}

	/**
	 * This method builds INCondition collection
	 */
	private void initInconditions() {
		// inConditions is assigned before addAllInConditions runs, which stops that method from
		// calling back into this one.
		inConditions = new ArrayList<Properties>();
		List<Properties> jobinconds = sourceDefinitions.getJobInconds(this);
		addAllInConditions(jobinconds);
	}

	/**
	 * The job's IN conditions minus the resource-derived ones, for use by assisting jobs.
	 */
	public List<Properties> getAssitingJobInConds() {
		return InConditionUtils.removeConditionsByName(getInConds(), getResconInConds());
	}


	/**
	 * Returns job messages
	 *
	 * @return ArrayList containing report warnings and error messages relevant for job
	 */
	public ArrayList<String> getMessages() {
		// Merges the shared external buffer first, so the first caller receives every pending
		// external line.
		appendExtReporterMessage();
		return messages;
	}

	/**
	 * This method returns  optional Attributes
	 *
	 * @return optional Attributes for hash map
	 */

	public List<String> getOptionalAttributes() {
		return optionalAttributes;
	}

	/**
	 * For session jobs each call appends the list the definitions return at that moment, without
	 * checking what is already held. Stand-alone jobs get the current list, which may be null.
	 */
	public List<Properties> getOnStmt() {
		if (!standAloneJob) {
			List<Properties> nonStandAlone = sourceDefinitions.getJobOnstmts(this, true);
			if (nonStandAlone != null) {
				if (onStatements == null) {
					onStatements = new ArrayList<>();
				}
				onStatements.addAll(nonStandAlone);
			}
		}
		return onStatements;
	}

	/**
	 * Each call merges the dependency-derived ended and ended-not-OK DO conditions into onDoList.
	 * putAll replaces equal keys, so one entry per ON key remains; top folders merge nothing.
	 */
	public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
		if (onDoList == null) {
			onDoList = new LinkedHashMap<>();
		}

		onDoList.putAll(getOnEndedDoConditionsFromDepCons());
		onDoList.putAll(getOnAbortedDoConditionsFromDepCons());

		return onDoList;
	}

	/**
	 * Returns the map without the dependency merge, creating it on first use.
	 */
	public LinkedHashMap<Properties, List<Properties>> getOnDoList() {
		if (onDoList == null) {
			onDoList = new LinkedHashMap<>();
		}
		return onDoList;
	}

	@NotNull
	private Map<Properties, List<Properties>> getOnAbortedDoConditionsFromDepCons() {
		// Top folders have no dependency DO conditions, so an empty map is returned for them.
		if (SchedEntity.TYPE.SMART_TABLE.equals(type())) {
			return Collections.emptyMap();
		}
		return sourceDefinitions.getOnEndedNotOkDoCond(this);
	}

	private Map<Properties, List<Properties>> getOnEndedDoConditionsFromDepCons() {
		if (SchedEntity.TYPE.SMART_TABLE.equals(type())) {
			return Collections.emptyMap();
		}
		return sourceDefinitions.getOnEndedDoCond(this);
	}

	/**
	 * This method return the original name of the job
	 *
	 * @return Job name
	 */
	@Override
	public String getOriginalJobName() {
		// Stand-alone jobs use the UPROC name, null when the UPROC is missing. Top folders use the
		// task's tsk, and session jobs the Father or Son column; sub-folders also fall through to
		// the Son column.
		String origName = null;
		if (standAloneJob) {
			if (uprAttributes != null) {
				origName = getUprAttribute("upr");
			}
		} else if (isSmartTable()) {
			origName = getTaskAttribute("tsk");
		} else if (isHeaderJob()) {
			origName = getSessionUprAttribute("Father");
		} else {
			origName = getSessionUprAttribute("Son");
		}
		return origName;

	}

	/**
	 * @return - OUT condition collection of the entity
	 */
	public List<Properties> getOutConds() {
		// Same eligibility as getInConds. On each call the cached list passes through the clean-up
		// handler together with the current IN conditions, and the result is stored back.
		if (isJob() || isReferenceSubFolder() || isRemoveHeaderAndTrailerRuleEnabled()) {
			if (outConds == null) {
				initOutConditions();
			}
			outConds = cleanUpConditionsHandler.addCleanUpConditions(outConds, getInConds());
			return outConds;
		} else {
			return new ArrayList<Properties>();
		}
	}

	private void initOutConditions() {
		outConds = new ArrayList<Properties>();
		List<Properties> jobConditions = sourceDefinitions.getJobOutconds(this);
		addAllOutCondtions(jobConditions);
	}

	/**
	 * Condition names come from the session row's Son columns, or the Father columns for the
	 * header, plus the parent's mu. Each name becomes an ON NOT OK that adds it. The number column
	 * must hold an integer, since it is parsed, and a null name list adds nothing.
	 */
	private void createDefaultNotokOutCond() {
		String sessionId = getOriginalSessionId();
		String jobName = getOriginalSessionSon();
		String num = getOriginalSessionNumS();
		String nodeName = getOriginalSessionNode();
		if (isHeaderJob()) {
			jobName = getOriginalSessionFather();
			num = getOriginalSessionNumF();
		}
		int numS = Integer.parseInt(num);
		String path = "KO";
		DollarUniverseJob parent = getParent();
		String mu = parent.taskParameterValue("mu");
		List<String> condsNames = sourceDefinitions.buildCondName(getParentName(), sessionId, mu, jobName, num, path, numS, nodeName, this);
		if (condsNames == null) {
			return;
		} else {
			for (String condName : condsNames) {
				OnStatement.OnNotOkStatement onNotOk = OnStatement.createOnNotOkStatement();
				DoCondition doCondition = Do.createDoCondition(condName, DoCondition.AddRemoveSign.ADD);
				onNotOk.addDo(doCondition);
				addOnDoStmt(onNotOk);
			}
		}
	}

	public String getParentName() {
		if (parent != null && parent.isSubTable()) {
			// Nested sub-tables are joined with "/". For example sub-table "N1" under TABLE_NAME
			// "TemplateJobs" gives "TemplateJobs/N1". Without a parent the entity's own table is
			// used.
			return parent.getParentName() + "/" + parent.getJobName();
		} else {
			// A job directly under a top folder uses the parent's TABLE_NAME attribute.
			return parent == null ? getTableName() : parent.getAttr("TABLE_NAME");
		}
	}

	/**
	 * Copies the arguments and appends the current JOBNAME: ["R1"] becomes ["R1", job name].
	 */
	private String[] addJobNameToMessage(String[] args) {
		List<String> argLit = Arrays.asList(args);
		List<String> newArgLsit = new ArrayList<String>(argLit);
		newArgLsit.add(getJobName());
		return newArgLsit.toArray(new String[args.length + 1]);
	}

	public List<Properties> getShouts() {
		if (shouts == null) {
			shouts = new ArrayList<Properties>();
		}
		return shouts;
	}

	/**
	 * This method goes through qantitative resources of an CTM entity and extracting all quantitative resources for this entity
	 *
	 * @return All quantitative resources of requested element
	 */
	public List<Properties> getQuantResources() {
		// UPROC resources come first, then the task queue; each call records the report actions
		// again.
		List<Properties> resources = new ArrayList<Properties>();
		resources.addAll(convertUprocQuantitativeResources());
		resources.addAll(convertTaskQuantitativeResources());
		return resources;
	}

	/**
	 * Jobs with a non-blank task queue get one quantitative resource named after it, with QUANT 1
	 * and both ONFAIL and ONOK set to R. The Optional stream yields zero or one element.
	 */
	private List<Properties> convertTaskQuantitativeResources() {
		boolean isJob = type == SchedEntity.TYPE.JOB;
		Optional<String> queue = Optional.ofNullable(getTaskAttribute("queue"))
				.filter(q -> !q.isBlank() && isJob);
		return queue.map(resourceName -> {
			HashMap<String, String> action = new HashMap<String, String>();
			action.put("ACTENTTYPE", "QR");
			action.put("JOBID", getOriginalJobId());
			action.put("ACTENTNAME", resourceName);
			action.put("ACTENTQTY", "1");
			action.put("ACTSTATUS", "0");
			Reporter.addAction(action);
			return new PropertiesBuilder()
					.setProperty("QUANT", "1")
					.setProperty("NAME", resourceName)
					.setProperty("ONFAIL", "R")
					.setProperty("ONOK", "R")
					.build();
		}).stream().collect(Collectors.toList());
	}

	/**
	 * Entries that carry MSG only produce report lines: INF7004 and WRN7008 are reported, other
	 * ids are skipped silently, and none of them is returned. The remaining entries are returned
	 * and recorded as QR actions with their QUANT.
	 */
	private List<Properties> convertUprocQuantitativeResources() {
		ArrayList<Properties> resources = new ArrayList<Properties>();
		if (type == SchedEntity.TYPE.JOB) {
			ArrayList<Properties> toRet = resourceConvertor.getResconQr(getUprIdByUprAttributes());
			if (toRet != null) {
				for (Properties properties : toRet) {
					String resName = (String) properties.get("NAME");

					addResourceMessages((String) properties.get("NAME"));
					if (properties.containsKey("MSG")) {
						String msgID = (String) properties.get("MSG");
						if (msgID.equalsIgnoreCase("INF7004")) {
							Reporter.addMessage(messages, msgID, getOriginalJobId(), new String[]{getUprAttribute("upr"), resName});
						} else if (msgID.equalsIgnoreCase("WRN7008")) {
							Reporter.addMessage(messages, msgID, getOriginalJobId(), new String[]{resName});
						}
						continue;
					}
					resources.add(properties);
					HashMap<String, String> action = new HashMap<String, String>();
					action.put("ACTENTTYPE", "QR");
					action.put("JOBID", getOriginalJobId());
					action.put("ACTENTNAME", resName);
					action.put("ACTENTQTY", (String) properties.get("QUANT"));
					action.put("ACTSTATUS", "0");
					Reporter.addAction(action);
				}
			}
		}
		return resources;
	}

	public String getTablePathForSons() {
		return null;
	}

	/**
	 * Each stored argument array gets the job name appended before its message is added.
	 */
	private void addResourceMessages(String resName) {
		HashMap<String, ArrayList<String[]>> messageMap = resourceConvertor.getResourceMessages(resName);
		if (messageMap != null) {
			for (String msgId : messageMap.keySet()) {
				for (String[] args : messageMap.get(msgId)) {
					args = addJobNameToMessage(args);
					addReporterMessage(msgId, args);
				}
			}
		}

	}

	/**
	 * this method return the table name of the CTM job/smart table
	 *
	 * @return table name
	 */
	public String getTableName() {
		// Session jobs use the parent's JOBNAME and top folders their own JOBNAME. Stand-alone
		// jobs and sub-folders use their TABLE_NAME attribute.
		if (isJob() && !standAloneJob) {
			return parent.attributes.get("JOBNAME");
		} else if (isSmartTable()) {
			return attributes.get("JOBNAME");
		} else {
			return attributes.get("TABLE_NAME");
		}
	}

	/**
	 * This method clears the scheduling tags
	 */
	private void clearScheduling() {
		getTags().clear();
	}

	/**
	 * Folders and stand-alone jobs check their own task type, and session jobs the folder's.
	 */
	boolean isProvokedTask() {
		TASKTYPES task;
		if (isSmartTable() || standAloneJob) {
			task = getTaskType(taskParameterValue("type"));
		} else {
			task = getTaskType(parent.taskParameterValue("type"));
		}
		return task == TASKTYPES.provoked;
	}

	// ----- Start of RBC and scheduling code------------

	/**
	 * This method creates RBC and build string from it
	 *
	 * @return - All RBCs for entity
	 */
	public List<Properties> getTags() {
		// Computed once. Under a provoked task only a top folder gets a tag, one RBC for its mu,
		// while jobs and sub-folders get an empty list. Otherwise tags come from the rules. An HDP
		// expression handler then clears the whole list.
		if (rbcs == null) {
			rbcs = new ArrayList<Properties>();
			if (isProvokedTask()) {
				if (isSmartTable()) {
					rbcs.add(rbcGenerator.getRbc(null, getTaskAttribute("mu"), rules.getStringRule("DOLLAR UNIVERSE rules", "AREA"), getNodeName()));
				}
			} else {
				rbcs = getTags(messages, getOriginalJobId());
			}

			if (getHdpExpressionHendler().ishdp()) {
				clearScheduling();
			}
		}
		return rbcs;
	}

	/**
	 * Uses uprUpdatedRule when present, otherwise the task rule, and splits it into rule strings.
	 * Each string loses its outer parentheses and splits at the first comma into a rule and an
	 * optional start date: "(R1,d)" gives rule R1 and fromDate convertDate("d"). A rule that is
	 * itself an n/n/n date is blanked.
	 */
	public List<Properties> getTags(List<String> messagesTarget, String recievingEnt) {
		ArrayList<Properties> toRet = new ArrayList<Properties>();
		HashSet<String> addedTags = new HashSet<>();
		HashMap<String, Integer> rulesMap = new HashMap<String, Integer>();
		String rulesExpression;

		if (uprUpdatedRule != null) {
			rulesExpression = uprUpdatedRule;
		} else {
			rulesExpression = getTaskAttribute("rule");
		}
		ArrayList<String> rulesArr = sourceDefinitions.getArrayOfRulesFromRuleField(rulesExpression);
		for (String ruleStr : rulesArr) {
				String rule = sourceDefinitions.getRuleNameAndStartDate(ruleStr);
				String[] tmpArr = rule.trim().replaceAll("^\\(+", "").replaceAll("\\)+$", "").split(",", 2);
				rule = tmpArr[0];
				rule = rule.trim();
				// remove a rule that ameans an start date
				if (rule.matches("^\\d+/\\d+/\\d+$")) {
					rule = "";
				}
				String fromDate = "";
				if (tmpArr.length > 1) {
					fromDate = convertDate(tmpArr[1].trim());
				}
				if (type() == SchedEntity.TYPE.JOB) {
					handleJobTags(messagesTarget, recievingEnt, toRet, rule, fromDate);

				} else { // infolders each line is RBC
					handleFolderTags(messagesTarget, recievingEnt, toRet, addedTags, rulesMap, rule, fromDate);
				}
		}
		// Also pulls in each child's tags whose names are not present yet; this only has an effect
		// once children have been built.
		addTagsToChildrens(toRet, addedTags);

		return toRet;
	}

	/**
	 * Jobs with their own rule, and stand-alone jobs, build one RBC per rule, skipping null
	 * results. Other jobs copy each of the parent folder's generated tags once, whatever rule was
	 * passed.
	 */
	private void handleJobTags(List<String> messagesTarget, String recievingEnt, ArrayList<Properties> toRet, String rule, String fromDate) {
		// rules of the job from the level of job, if exist else from the level of the folder
		if ((uprUpdatedRule != null || standAloneJob)) {
				Properties jobTag = rbcGenerator.getRbc(rule, getTaskAttribute("mu"), rules.getStringRule("DOLLAR UNIVERSE rules", "AREA"), getNodeName());
				if (jobTag != null) {
					if (fromDate != null && !fromDate.isEmpty()) {
						jobTag.put("ACTIVE_FROM", fromDate);
					}
					toRet.add(jobTag);
					addRbcMessages(recievingEnt, messagesTarget, rule, getNodeName());
				}
		} else {
			if (!parent.parentTags.isEmpty()) {
				for (Properties parentTag : parent.parentTags) {
					if (!toRet.contains(parentTag)) {
						toRet.add(parentTag);
					}
				}
			}
		}
	}

	/**
	 * Each rule yields a tag, and folders with a cyclical launch window use the every-day RBC
	 * instead. Repeated names get a counter, so the second "R" becomes "R#1" and the third "R#2".
	 */
	private void handleFolderTags(List<String> messagesTarget, String recievingEnt, ArrayList<Properties> tagsToRet, HashSet<String> addedTags, HashMap<String, Integer> rulesMap,
			String rule, String fromDate) {
		Properties newTag = rbcGenerator.getRbc(rule, getTaskAttribute("mu"), rules.getStringRule("DOLLAR UNIVERSE rules", "AREA"), getNodeName());
		if (isFolderHasCyclicalLaunchWindow()) {
			newTag = rbcGenerator.getEveryDayRBC();
		}
		if (fromDate != null && !fromDate.isEmpty()) {
			newTag.put("ACTIVE_FROM", fromDate);
		}
		if (!addedTags.contains(newTag.get("NAME"))) {
			addTag(messagesTarget, recievingEnt, tagsToRet, addedTags, rule, newTag);
		} else {
			// if the tag is duplicate, add an index to the end of the tag name.
			String ruleName = (String) newTag.get("NAME");
			if (rulesMap.containsKey(ruleName)) {
				int ruleCount = rulesMap.get(ruleName) + 1;
				rulesMap.put(ruleName, ruleCount);
			} else {
				rulesMap.put(ruleName, 1);
			}
			int ruleNumber = rulesMap.get(ruleName);
			newTag.setProperty("NAME", newTag.get("NAME") + "#" + ruleNumber);
			addTag(messagesTarget, recievingEnt, tagsToRet, addedTags, rule, newTag);
		}
	}

	/**
	 * A value made only of spaces or tabs followed by "()" counts as no cyclical window.
	 */
	private boolean isFolderHasCyclicalLaunchWindow() {
		String cyclical = getTaskAttribute("cyclical");
		return cyclical != null && !cyclical.isEmpty() && !cyclical.matches("^[ \t]*\\(\\)");
	}

	/**
	 * Issues rule messages for the rule with its prefix trimmed and for the tag name. The tag is
	 * also stored in parentTags for this folder's jobs.
	 */
	private void addTag(List<String> messagesTarget, String recievingEnt, ArrayList<Properties> tagsToRet, HashSet<String> addedTags, String rule, Properties newTag) {
		addedTags.add((String) newTag.get("NAME"));
		addRbcMessages(recievingEnt, messagesTarget, RbcGenerator.trimRulePrefix(rule), getNodeName());
		addRbcMessages(recievingEnt, messagesTarget, (String) newTag.get("NAME"), getNodeName());
		tagsToRet.add(newTag);
		parentTags.add(newTag);
	}

	/**
	 * Calling getTags on each child computes that child's tags if it has not done so yet.
	 */
	private void addTagsToChildrens(List<Properties> toRet, Set<String> addedTags) {
		if (children != null) {
			for (SchedEntity child : children) {
				DollarUniverseJob duChild = (DollarUniverseJob) child;
				ArrayList<Properties> tags = (ArrayList<Properties>) duChild.getTags();
				if (tags != null) {
					for (Properties jobTag : tags) {
						if (jobTag != null && !addedTags.contains(jobTag.get("NAME")) && !toRet.contains(jobTag)) {
							toRet.add(jobTag);
							addedTags.add((String) jobTag.get("NAME"));
						}
					}
				}
			}
		}
	}

	/**
	 * Formats the messages into a temporary list, then appends only lines the target does not
	 * already hold, so the same rule message appears once per target.
	 */
	private void addRbcMessages(String recievingEntId, List<String> messages, String dollarURule, String nodeName) {
		Map<String, String[]> ruleMessages =  rbcGenerator.getRuleMessages(dollarURule, nodeName);
		if (ruleMessages == null) return  ;
		ArrayList<String> tmpMessages = new ArrayList<>();
		for (Map.Entry<String, String[]> msg : ruleMessages.entrySet()) {
			Reporter.addMessage(tmpMessages, msg.getKey(), recievingEntId, msg.getValue());
		}
		for(String msg :tmpMessages) {
			if (messages == null) messages = new ArrayList<>();
			if (!messages.contains(msg)) {
				messages.add(msg);
			}
		}

	}

	/**
	 * Arguments are prefixed with the original name and the current JOBNAME.
	 */
	public void addMessageWithJobName(String msgID, String... stringsArr) {

		ArrayList<String> paramList = new ArrayList<String>();
		paramList.add(getOriginalJobName());
		paramList.add(getJobName());
		paramList.addAll(Arrays.asList(stringsArr));
		String[] paramListAsArray = paramList.toArray(String[]::new);
		Reporter.addMessage(messages, msgID, getOriginalJobId(), paramListAsArray);
	}

	/**
	 * Only the exact value "1" counts as cyclic; a missing CYCLIC gives false.
	 */
	public boolean isCyclic() {
		String cyclic = attributes.get("CYCLIC");
		if (cyclic == null) {
			return false;
		}
		return cyclic.equals("1");
	}

	public boolean isDSJob() {
		return true;
	}

	public boolean isValid() {
		return validEntity;
	}

	/**
	 * This method used to uniquely identify a task in the original definitions.
	 * specifically to be used with Dependency
	 *
	 * @return - unique Id
	 */
	public String originalProductID() {
		// Jobs append @ and the parent's unique id: job "J1" in folder "T1" gives "J1@T1".
		String name = getUniqueId();
		if (isJob()) {
			name += "@" + parent.getUniqueId();
		}
		return name;
	}

	public SchedEntity.TYPE type() {
		return type;
	}

	private boolean isSmartTable() {
		return type == SchedEntity.TYPE.SMART_TABLE;
	}

	/**
	 * This method return the task attribute according given param name
	 *
	 * @param param attribute name
	 * @return attribute value
	 */
	public String taskParameterValue(String param) {
		// Requires a task definition; session jobs normally go through getTaskAttribute, which
		// reads the parent's task.
		return sourceTaskDefinition.getAttributes().getAttr(param);
	}

	public boolean hasMessages() {
		appendExtReporterMessage();
		return !messages.isEmpty();
	}

	/**
	 * True when any message line starts with an id that the message table types as W.
	 */
	public boolean hasWarnings() {
		appendExtReporterMessage();
		if(messages.isEmpty()) {
			return false;
		} else {
			HashMap <String, MessageId > messageIds = MessageIdTable.instance().getMessageIds();
			return messageIds.keySet().stream()
					.filter(id -> messageIds.get(id).getMessageType(id).equals("W"))
					.anyMatch(id -> messages.stream().anyMatch(currMessage -> currMessage.startsWith(id)));
		}
	}

	/**
	 * The session's LABEL, or "" when no session exists for this task.
	 */
	private String getSessionAttributeValue() {
		String sessionId = Session.sessionId(taskParameterValue("ses"), taskParameterValue("upr"), taskParameterValue("node name"));
		if (sourceDefinitions.getSessions().get(sessionId) != null) {
			return sourceDefinitions.getSessions().get(sessionId).getAttributes().getAttr("LABEL");
		} else {
			return "";
		}

	}

	private boolean isSubTable() {
		return type == SchedEntity.TYPE.SUB_TABLE;
	}

	/**
	 * Application of the UPROC named by the task; "" when that UPROC is unknown.
	 */
	private String getHeaderSessionUprAttributeValue() {
		String uprId = getUprIdByTaskOrSession(taskParameterValue("upr"));
		if (sourceDefinitions.getUprs().containsKey(uprId)) {
			return sourceDefinitions.getUprs().get(uprId).getAttributes().getAttr("appl");
		} else {
			return "";
		}
	}

	/**
	 * This method returns an attribute of the task.
	 * For jobs within a session the attribute is taken from the parent task
	 *
	 * @param attr Attribute name
	 * @return Attribute value of Task
	 */
	public String getTaskAttribute(String attr) {
		// Session jobs read the folder's task, and every other entity its own.
		if (isSmartTable() || isSubTable() || standAloneJob) {
			return taskParameterValue(attr);
		} else {
			return parent.taskParameterValue(attr);
		}
	}

	/**
	 * Returns a given attribute from session if applicable
	 *
	 * @param attr Name to attribute
	 * @return Value of attribute
	 */
	private String getSessionUprAttribute(String attr) {
		// Null for top folders, when there is no session row, or when the column is absent.
		if (isSmartTable()) {
			return null;
		} else if (sessionUprAttributes == null) {
			return null;
		} else if (!sessionUprAttributes.isFieldExist(attr)) {
			return null;
		} else {
			return sessionUprAttributes.getAttr(attr);
		}
	}

	/**
	 * Top folders are identified by TABLE_NAME and all other entities by JOBNAME.
	 */
	public String getUniqueId() {
		if (isSmartTable()) {
			return attributes.get("TABLE_NAME");
		}

		return attributes.get("JOBNAME");
	}

	/**
	 * This method sets attributes for dummy entity.
	 */
	private void setDummyJob() {
		// Records the current task type in an autoedit before the caller switches TASKTYPE to
		// Dummy. An absent TASKTYPE is recorded as Job; the default case of updateTasktype sets it
		// to "" first, so that case records an empty type.
		String sTaskType = attributes.get("TASKTYPE");
		if (null == sTaskType) {
			sTaskType = "Job";
		}
		autoedits.put("%%$BMCWAIORIGTYPE", sTaskType);
	}

	// ------------------------------ Methods that relate to converting the UPT ---------------------------------------------------------------------------

	/**
	 * Returns a value of given attribute in UPROC
	 *
	 * @param attr Name of attribute to fetch
	 * @return Value of given attribute
	 */
	public String getUprAttribute(String attr) {
		// Null for top folders and whenever no UPROC definition was found.
		if (isSmartTable()) {
			return null;
		} else if (uprAttributes == null) {
			return null;
		} else {
			return uprAttributes.getAttributes().getAttr(attr);
		}
	}

	/**
	 * Maps the UPROC type upt, lower-cased, to a task type and its command fields; upt must be
	 * present because it is lower-cased without a check. Afterwards the to-dummy option forces
	 * Dummy whatever case ran.
	 */
	private void updateTasktype() {
		if (isSmartTable()) {
			return;
		}
		String upt = getUprAttribute("upt").toLowerCase();

		switch (upt) {
			// Scripts matching isSapScript get autoedits from the parameter file, scripts matching
			// isSapApiScript go to their converter, and anything else is embedded as instream JCL
			// with !var! references resolved and MEMNAME JOBNAME.bat.
			case "cl_int":
				attributes.put("TASKTYPE", "Job");
				String script = getUprAttribute("script");
				if (isSapScript(script)) {
					addSapAttrToAttributes();
				} else if (isSapApiScript(script)) {
					new SapApiCommandConverter(script, this).convert();
				} else {
					attributes.put("USE_INSTREAM_JCL", "Y");
					attributes.put("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", attributes.get("JOBNAME") + ".bat"));
					setOptionalAtrribute("INSTREAM_JCL", resolveVariables(getUprAttribute("script"), "Instream JCL"));
				}
				break;
			// External command file: clfil becomes the command line after validation messages are
			// reported.
			case "cl_ext":
				attributes.put("TASKTYPE", "Command");
				String cmdLineClfil = getUprAttribute("clfil");
				FieldValidation.instance().cmdLineValidateAndReportMessages(cmdLineClfil, getOriginalJobId(), messages);
				attributes.put("CMDLINE", cmdLineClfil);
				attributes.put("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", attributes.get("JOBNAME")));
				break;
			case "cmd":
				String execDir = getUprAttribute("execdir");
				// Without execdir the command runs as it is. With one, a backslash or colon in the
				// directory or command switches the prefix from "cd dir ; cmd" to "pushd dir &&
				// cmd".
				if (execDir.isEmpty()) {
					attributes.put("TASKTYPE", "Command");
					String cmdLine = resolveVariables(getUprAttribute("command"), "Command line");
					FieldValidation.instance().cmdLineValidateAndReportMessages(cmdLine, getOriginalJobId(), messages);
					attributes.put("CMDLINE", cmdLine);
					attributes.put("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", attributes.get("JOBNAME")));
				} else {
					String cmdLine = resolveVariables(getUprAttribute("command"), "Command line");
					FieldValidation.instance().cmdLineValidateAndReportMessages(cmdLine, getOriginalJobId(), messages);
					String cd = "cd";
					String concat = " ; ";
					if (execDir.contains("\\") || execDir.contains(":") || cmdLine.contains("\\") || cmdLine.contains(":")) {
						cd = "pushd";
						concat = " && ";
					}
					// Commands that start with the directory, exceed 64 characters, or contain /,
					// \, : or a space stay Command with the directory change prefixed. A short
					// plain name becomes a Job: execdir /app with command run.sh gives MEMNAME
					// run.sh and MEMLIB /app.
					if (cmdLine.startsWith(execDir) || cmdLine.length() > 64 || cmdLine.contains("/")
							|| cmdLine.contains("\\") || cmdLine.contains(":") || cmdLine.contains(" ")) {
						attributes.put("TASKTYPE", "Command");
						attributes.put("CMDLINE", cd + " " + execDir + concat + cmdLine);
						attributes.put("MEMNAME", FieldValidation.instance().validateAndReturnFixedValue("MEMNAME", attributes.get("JOBNAME")));
					} else {
						attributes.put("TASKTYPE", "Job");
						attributes.put("MEMNAME", cmdLine);
						attributes.put("MEMLIB", execDir);
					}
				}
				break;
			// Both FTP types become file-transfer application jobs; their details go into %%FTP-
			// autoedits read from the UPROC's variable parameters for that type.
			case "ftp_get":
			case "ftp_put":
				//FTP Converting section
				attributes.put("TASKTYPE", "Job");
				attributes.put("MEMNAME", attributes.get("JOBNAME"));
				setOptionalAtrribute("APPL_FORM", "AFT");
				setOptionalAtrribute("APPL_TYPE", "FILE_TRANS");
				setOptionalAtrribute("APPL_VER", "6.1.01");
				setOptionalAtrribute("CM_VER", "610");
				attributes.put("MEMLIB", "Not in use for application jobs");
				autoedits.put("%%FTP-ACCOUNT", safeGetFTPAttribute(upt, "logon") + "_" + safeGetFTPAttribute(upt, "partner"));
				autoedits.put("%%FTP-TYPE1", getFTPType(upt));
				autoedits.put("%%FTP-SRCOPT1", safeGetFTPAttribute(upt, "delete").equalsIgnoreCase("TRUE") ? "1" : "0");
				autoedits.put("%%FTP-USE_DEF_NUMRETRIES", "0");
				autoedits.put("%%FTP-NUM_RETRIES", getFTPRetry(upt));
				setFTPFilePath(upt);
				setFTPDirection(upt);
				autoedits.put("%%FTP-TRANSFER_NUM", "1");
				addAFTAction();
				break;
			case "sap_xbp2":
				SapXBP2Handler uprocSapXBP2Upt = new SapXBP2Handler(this, uprAttributes);
				uprocSapXBP2Upt.execute();
				break;
			case "sap_pchain":
				SapBWHandler uprocSapBWUpt = new SapBWHandler(this, uprAttributes);
				uprocSapBWUpt.execute();
				break;
			// Unknown types are reported with WRN7036 and become Dummy.
			default:
				attributes.put("TASKTYPE", "");
				Reporter.addMessage(messages, "WRN7036", getOriginalJobId(), new String[]{getUprAttribute("upt"), getUprAttribute("upr")});
				setDummyJob();
				attributes.put("TASKTYPE", "Dummy");
				break;
		}
		// When the GUI version is 7, the original type is not recorded in an autoedit.
		if (sourceDefinitions.isToDummy()) {
			if (!Params.instance().getGUIVersion().equals("7")) {
				setDummyJob();
			}
			attributes.put("TASKTYPE", "Dummy");
		}

	}

	/**
	 * Matches "uxstr SAP API" in upper case anywhere in the script; because isSapScript is checked
	 * first and looks for lower-case "uxstr sap ", a lower-case script never reaches this test.
	 */
	private boolean isSapApiScript(String script) {
		if (script == null) {
			return false;
		}
		return Pattern.compile(".*uxstr\\s+SAP\\s+API.*").matcher(script).find();
	}

	/**
	 * Reads the first variable-parameter row for the FTP type from the UPROC keyed by name and
	 * node. A missing attribute gives "". Other values have !var! references resolved, which may
	 * add autoedits and INF7007 messages on each call.
	 */
	private String safeGetFTPAttribute(String ftpType, String attr) {
		String uprId = getUprIdByTaskOrSession(getUprAttribute("upr"));
		IAttrHolder ftpAttributes = sourceDefinitions.getUprs().get(uprId).getVariableParameters(ftpType).get(0);
		String toRet = ftpAttributes.getAttr(attr);
		return toRet == null ? "" : resolveVariables(toRet, "FTP attribute " + attr);
	}

	/**
	 * The ASCII mode, in any case, maps to A; everything else maps to I.
	 */
	private String getFTPType(String ftpType) {
		String toRet;
		if (safeGetFTPAttribute(ftpType, "mode").equalsIgnoreCase("ASCII")) {
			toRet = "A";
		} else {
			toRet = "I";
		}
		return toRet;
	}

	/**
	 * For each SAP header with a value, the converter gives an autoedit name format and a value.
	 * With both present the name is formatted with index 1; a value without a name gives WRN7022
	 * and a log line. Mandatory autoedits and attributes left by the converter are added with
	 * their defaults, and fixed type, form and version values become optional attributes.
	 */
	private void addSapAttrToAttributes() {
		String uxJobName = getUprAttribute("upr");
		IAttrHolder sapJobAttributes = sourceDefinitions.getSapParams(uxJobName);
		FileConfigurationConvertor sapConvertor = sourceDefinitions.getCleanSapConvertor();
		if (sapJobAttributes == null) {
			Reporter.addMessage(messages, "WRN7021", getOriginalJobId(), new String[]{getUprAttribute("upr")});
		} else {
			for (String parameterName : sourceDefinitions.getSAPHeaders()) {
				String parameterValue = sapJobAttributes.getAttr(parameterName);
				if (parameterValue == null || parameterValue.isEmpty()) {
					continue;
				}
				String controlMSAPParameter = sapConvertor.getEquivalentAutoEdit(parameterName);
				String controlMSAPParameterValue = sapConvertor.getEquivalentParameterValue(parameterName, parameterValue);
				if (controlMSAPParameter != null && controlMSAPParameterValue != null) {
					autoedits.put(String.format(controlMSAPParameter, 1), controlMSAPParameterValue);
				} else if (controlMSAPParameterValue != null) {
					Reporter.addMessage(messages, "WRN7022", getOriginalJobId(), new String[]{uxJobName, parameterName, parameterValue});
					ConversionLogger.getLogger().info(() -> "job " + getJobName() + " : parameter value '" + parameterValue + "' of dollar Universe parameter : " + parameterName
							+ " was not converted");
				}
			}
		}
		Map<String, String> manadatoryAutoeditDefaultValueMap = sapConvertor.getLeftMandatoryAutoEdits();
		for (String parameter : manadatoryAutoeditDefaultValueMap.keySet()) {
			autoedits.put(String.format(parameter, 1), manadatoryAutoeditDefaultValueMap.get(parameter));
		}
		Map<String, String> mandatoryAttributesDefaultValueMap = sapConvertor.getLeftMandatoryAttributes();
		for (String parameter : mandatoryAttributesDefaultValueMap.keySet()) {
			attributes.put(String.format(parameter, 1), mandatoryAttributesDefaultValueMap.get(parameter));
		}
		Globs.SAP_TYPE_FORM_VERSION.forEach((k, v) -> setOptionalAtrribute(k, v));

	}

	private boolean isSapScript(String script) {
		if (script == null) {
			return false;
		}
		return Pattern.compile(".*uxstr\\s+sap\\s+.*").matcher(script).find();
	}

	/**
	 * Local host and user stay empty, and the remote side comes from partner and logon. The upload
	 * flag is 1 only for ftp_put.
	 */
	private void setFTPDirection(String upt) {
		autoedits.put("%%FTP-LHOST", "");
		autoedits.put("%%FTP-LUSER", "");
		autoedits.put("%%FTP-RHOST", safeGetFTPAttribute(upt.toLowerCase(), "partner"));
		autoedits.put("%%FTP-RUSER", safeGetFTPAttribute(upt.toLowerCase(), "logon"));
		if (upt.equalsIgnoreCase("ftp_put")) {
			autoedits.put("%%FTP-UPLOAD1", "1");
		} else {
			autoedits.put("%%FTP-UPLOAD1", "0");
		}
	}

	/**
	 * An empty retry value becomes "0".
	 */
	private String getFTPRetry(String ftpType) {
		String toRet = safeGetFTPAttribute(ftpType, "retry");
		if (toRet.equalsIgnoreCase("")) {
			toRet = "0";
		}
		return toRet;
	}

	/**
	 * REPLACE maps to 0, APPEND to 1 and NONE to 3; any other action maps to 2.
	 */
	private String getFTPExist(String ftpType) {
		String toRet;
		String action = safeGetFTPAttribute(ftpType, "action");
		if (action.equalsIgnoreCase("REPLACE")) {
			toRet = "0";
		} else if (action.equalsIgnoreCase("APPEND")) {
			toRet = "1";
		} else if (action.equalsIgnoreCase("NONE")) {
			toRet = "3";
		} else {
			toRet = "2";
		}
		return toRet;
	}

	/**
	 * If the target name equals the origin name, only the target directory and a separator are
	 * used. A wildcard origin forces IF_EXIST 1. For ftp_put the origin is local, otherwise
	 * remote. Example: origin /in with a.txt and target /out with a.txt give /in/a.txt and /out/.
	 */
	private void setFTPFilePath(String upt) {
		String originPath = safeGetFTPAttribute(upt.toLowerCase(), "origin_pathname");
		String originFile = safeGetFTPAttribute(upt.toLowerCase(), "origin_filename");
		String originPathFile = originPath + getFTPFilePathSeparator(originPath, originFile) + originFile;

		String targetPath = safeGetFTPAttribute(upt.toLowerCase(), "target_pathname");
		String targetFile = safeGetFTPAttribute(upt.toLowerCase(), "target_filename");
		autoedits.put("%%FTP-IF_EXIST1", getFTPExist(upt.toLowerCase()));
		String targetPathFile;
		if (targetFile.equals(originFile)) {
			targetPathFile = targetPath + getFTPFilePathSeparator(targetPath, null);
		} else if (originFile.contains("*") || originFile.contains("?")) {
			autoedits.put("%%FTP-IF_EXIST1", "1");
			targetPathFile = targetPath + getFTPFilePathSeparator(targetPath, targetFile) + targetFile;
		} else {
			targetPathFile = targetPath + getFTPFilePathSeparator(targetPath, targetFile) + targetFile;
		}
		if (upt.equalsIgnoreCase("ftp_put")) {
			autoedits.put("%%FTP-LPATH1", originPathFile);
			autoedits.put("%%FTP-RPATH1", targetPathFile);
		} else {
			autoedits.put("%%FTP-LPATH1", targetPathFile);
			autoedits.put("%%FTP-RPATH1", originPathFile);
		}
	}

	/**
	 * The default is "/", and it is dropped when the path ends with a slash or the file starts
	 * with one. Any backslash in the path then forces "\": path C:\in with a.txt gives "\".
	 */
	private String getFTPFilePathSeparator(String path, String file) {
		String dirSep = "/";
		if (path.endsWith("/") || path.endsWith("\\")) {
			dirSep = "";
		}
		if (file != null && (file.startsWith("/") || file.startsWith("\\"))) {
			dirSep = "";
		}
		if (path.contains("\\")) {
			dirSep = "\\";
		}
		return dirSep;

	}

	/**
	 * Records an AFTACC action keyed by JOBNAME, with OWNER as the entity name.
	 */
	private void addAFTAction() {
		Map<String, String> aftAction = new HashMap<>();
		aftAction.put("ACTENTTYPE", "AFTACC");
		aftAction.put("JOBID", getAttr("JOBNAME"));
		aftAction.put("ACTENTNAME", getAttr("OWNER"));
		aftAction.put("ACTSTATUS", "0");
		Reporter.addAction(aftAction);

	}

	/**
	 * Splits the text at each ']' and reads varname and vvalue from each chunk. Each key needs ":
	 * " and then text up to a newline; a chunk missing either is skipped, and text after the last
	 * ']' is ignored. Chunk "varname : X\nvvalue : 5\n]" gives %%X = 5. launchvar must not be
	 * null.
	 */
	private Map<String, String> getAutoeditsFromLaunchvar(String launchvar) {
		/** Extracts autoeditName and autoeditValue from launchvar of scheduling folder task
		 *
		 */
		Pattern varExpr = Pattern.compile("(.*)varname[ ]*:[ ](.*?)\\n(.*)", Pattern.DOTALL);
		Pattern valueExpr = Pattern.compile("(.*)vvalue[ ]*:[ ](.*?)\\n(.*)", Pattern.DOTALL);

		Map<String, String> tempAutoedits = new HashMap<String, String>();

		String line = launchvar;
		int index;
		while ((index = line.indexOf(']')) >= 0) {
			String next = line.substring(0, index + 1);
			Matcher matcher = varExpr.matcher(next);
			String variable;
			if (matcher.matches()) {
				variable = "%%" + matcher.group(2);
			} else {
				variable = "";
			}

			matcher = valueExpr.matcher(next);
			String value;
			if (matcher.matches()) {
				value = matcher.group(2);
			} else {
				value = "";
			}
			if (variable.isEmpty() || value.isEmpty()) {
			} else {
				tempAutoedits.put(variable, value);
			}
			line = line.substring(index + 1);
		}
		return tempAutoedits;
	}

	/**
	 * Attribute names are tracked in call order and appear twice if set twice.
	 */
	public void setOptionalAtrribute(String attribute, String value) {
		if (optionalAttributes == null) {
			optionalAttributes = new ArrayList<String>();
		}
		optionalAttributes.add(attribute);
		attributes.put(attribute, value);
	}

	/**
	 * %%ESP is X when the AREA rule starts with E and otherwise the AREA's first letter, so "P"
	 * gives P and "EX" gives X; AREA must not be empty. Queue and task autoedits appear only when
	 * non-blank, and disabled tasks add %%DISABLE YES.
	 */
	private void getCommonAutoedits() {
		autoedits.put("%%UG", taskParameterValue("mu"));
		String value = rules.getStringRule("DOLLAR UNIVERSE rules", "AREA");
		if (value.charAt(0) == 'E') {
			value = "X";
		} else {
			value = value.substring(0, 1);
		}
		autoedits.put("%%ESP", value);

		Optional.ofNullable(taskParameterValue("queue"))
				.filter(q -> !q.isBlank())
				.ifPresent(queue -> autoedits.put("%%QUEUE", queue));
		Optional.ofNullable(sourceTaskDefinition.getAttributes().getAttr("tsk"))
				.filter(task -> !task.isBlank())
				.ifPresent(task -> autoedits.put("%%TASK", task));
		if (sourceDefinitions.isDisabledTask(sourceTaskDefinition)) {
			autoedits.put("%%DISABLE", "YES");
		}

	}

	/**
	 * UPROC launch variables come first, each varname trimmed and prefixed with %%, and a null
	 * value stored as "". Stand-alone jobs then add common autoedits and their task's launchvar;
	 * header jobs add the folder task's launchvar. Later puts win on name clashes.
	 */
	private void getUprAutoedits() {
		String uprKey = getUprIdByUprAttributes();
		IAttrHolder rule;
		AttrHolderList launchvarList = sourceDefinitions.getUprs().get(uprKey).getVariableParameters("launchvar");
		if (launchvarList != null && !launchvarList.isEmpty()) {
			for (IAttrHolder iAttrHolder : launchvarList) {
				rule = iAttrHolder;
				String variable = "%%" + rule.getAttr("varname").trim();
				String varExpr = rule.getAttr("vvalue");
				if (varExpr == null || varExpr.isEmpty()) {
					varExpr = "";
				}
				autoedits.put(variable, varExpr);
			}
		}
		if (standAloneJob) {
			getCommonAutoedits();
			autoedits.putAll(getAutoeditsFromLaunchvar(taskParameterValue("launchvar")));
		} else if (isHeaderJob) {
			autoedits.putAll(getAutoeditsFromLaunchvar(this.parent.taskParameterValue("launchvar")));
		}

	}

	/**
	 * Reorders an 8-digit date by the DATE_FORMAT rule. With ddmmyyyy "12345678" becomes
	 * "56783412", with mmddyyyy it becomes "56781234", and other formats leave it unchanged.
	 */
	private String getDateWithoutBackSlash(String inDate) {
		String s;
		String rule = rules.getStringRule("DOLLAR UNIVERSE rules", "DATE_FORMAT");
		switch (rule) {
			case "ddmmyyyy":
				s = inDate.substring(4, 8) + inDate.substring(2, 4) + inDate.substring(0, 2);
				break;
			case "mmddyyyy":
				s = inDate.substring(4, 8) + inDate.substring(0, 4);
				break;
			default:
				s = inDate;
				break;
		}
		return s;
	}

	/**
	 * Text with two slashes uses the slash format and exactly eight digits use the rule; anything
	 * else gives "". The input must not be null.
	 */
	private String convertDate(String inDate) {
		String res = "";
		if (Pattern.matches("(.*)/(.*)/(.*)", inDate)) {
			res = getDateWithBackSlash(inDate);
		} else if (Pattern.matches("\\d{8}", inDate)) {
			res = getDateWithoutBackSlash(inDate);
		}
		return res;
	}

	/**
	 * The three slash-separated groups are joined in the order the definitions' date format array
	 * lists them.
	 */
	private String getDateWithBackSlash(String inDate) {
		int[] formatArr = sourceDefinitions.getDateFormat();
		Pattern duDateFormat = Pattern.compile("(.*)/(.*)/(.*)");
		Matcher matcher = duDateFormat.matcher(inDate);
		matcher.matches();
		return (matcher.group(formatArr[0]) + matcher.group(formatArr[1]) + matcher.group(formatArr[2]));
	}

	public void addReporterMessage(String msgId, String... stringsArr) {
		Reporter.addMessage(messages, msgId, getOriginalJobId(), stringsArr);
	}

	/**
	 * Moves the shared buffer into this entity once and clears it, so no other entity receives the
	 * same lines.
	 */
	private void appendExtReporterMessage() {
		if (extMessages != null) {
			messages.addAll(extMessages);
			extMessages = null;
		}
	}

	public String getUprFieldName() {
		return uprFieldName;
	}

	/**
	 * UPROC keys have the form name_node, the same shape as getUprIdByTaskOrSession.
	 */
	private boolean existUpr(String uprName, String nodeName) {
		return sourceDefinitions.getUprs().containsKey(uprName + "_" + nodeName);
	}

	/**
	 * True only for a header job whose session row has a header column equal to its Father column.
	 */
	private boolean isSessionHeader() {
		String header = getSessionUprAttribute("header");
		String fatherColumn = getSessionUprAttribute("Father");
		if (header != null && fatherColumn != null) {
			return header.equals(fatherColumn) && isHeaderJob;
		}
		return false;
	}

	/**
	 * This method will get upr name and node ID , search for a task that contain upr name parameter and node.
	 * @param uprName name of upr
	 * @param uprNodeName upr node name
	 * @return DollarUniverseTaskAttributes
	 */
	private DollarUniverseTaskAttributes getSpecificTask(String uprName, String uprNodeName) {
		// Null or blank names give null; otherwise the result is the task the task-to-session
		// table binds to that UPROC and node.
		if (uprName == null)
			return null;
		if (uprName.trim().isEmpty()) {
			return null;
		}

		String id = sourceDefinitions.getTaskToSessionTable().getTaskForUpr(uprName, uprNodeName);
		return sourceDefinitions.getSessionTasks().get(id);

	}

	/**
	 * Checks two candidate tasks, one bound to this job's UPROC and one to the folder's current
	 * fatherUpr. Each is skipped when a session already exists for that UPROC. Every typed task
	 * adds its launchvar autoedits and sets OWNER. Provoked sets priority, optional sets the rule,
	 * cyclical warns only for the first, scheduled sets priority, rule and ACTIVE_FROM, others
	 * warn. The Father task runs second, so its values win.
	 */
	private void updateUprTaskAttributes() {
		DollarUniverseTaskAttributes[] tasks = new DollarUniverseTaskAttributes[2];

		String sessionId = Session.sessionId(getTaskAttribute("ses"), getUprAttribute("upr"), getTaskAttribute("node name"));
		if (sourceDefinitions.getSessions().containsKey(sessionId)) {
			tasks[0] = null;
		} else {
			tasks[0] = getSpecificTask(getUprAttribute("upr"), getUprAttribute("node_name"));
		}

		sessionId = Session.sessionId(getTaskAttribute("ses"), this.parent.fatherUpr, getTaskAttribute("node name"));
		if (sourceDefinitions.getSessions().containsKey(sessionId)) {
			tasks[1] = null;
		} else {
			tasks[1] = getSpecificTask(this.parent.fatherUpr, this.parent.getNodeName());
		}

		DollarUniverseTaskAttributes task;
		for (int i = 0; i < tasks.length; i++) {
			task = tasks[i];
			if (task != null) {
				String type = task.getAttributes().getAttr("type");

				if (type != null && !type.trim().isEmpty()) {
					TASKTYPES taskType = getTaskType(type);

					autoedits.putAll(getAutoeditsFromLaunchvar(task.getAttributes().getAttr("launchvar")));
					attributes.put("OWNER", task.getAttributes().getAttr("user"));
					if (taskType == TASKTYPES.provoked) {
						setPriority(task.getAttributes().getAttr("prty"));
					} else if (taskType == TASKTYPES.optional) {
						uprUpdatedRule = task.getAttributes().getAttr("rule");
					} else if (taskType == TASKTYPES.cylical) {
						if (i == 0) {
							Reporter.addMessage(messages, "WRN7017", getUprAttribute("upr"), new String[]{task.getName(), type, getUprAttribute("upr")});
						}
					} else if (taskType == TASKTYPES.schedule) {
						setPriority(task.getAttributes().getAttr("prty"));
						uprUpdatedRule = task.getAttributes().getAttr("rule");
						attributes.put("ACTIVE_FROM", convertDate(task.getAttributes().getAttr("sdate")));
					} else {
						Reporter.addMessage(messages, "WRN7017", getUprAttribute("upr"), new String[]{task.getName(), type, getUprAttribute("upr")});
					}
				}
			}
		}
	}

	/**
	 * Without a parent the job handles %%uxAUTOSEL itself.
	 */
	private boolean isParentHandledUXAUTOSEL() {
		if (parent != null)
			return parent.ishandleduxAUTOSET();
		return false;
	}

	private boolean ishandleduxAUTOSET() {
		return handleDuxAUTOSETVariable;
	}

	/**
	 * A plain name becomes %%name. A name of the form name:offset[:length] becomes a new
	 * %%CONVSUBSTRn autoedit holding a %%SUBSTR expression, using the first free n: "V:2" gives
	 * %%CONVSUBSTR1 = "%%SUBSTR %%V 3 255", and "V:2:5" uses length 5. A non-numeric offset is
	 * logged and start 1 is used. INF7007 is reported when no autoedit carries the resulting name.
	 */
	private String getAutoeditName(String var, String where) {
		int index = var.indexOf(':');
		String retVar = "%%" + var;
		String addAutoedit;
		if (index >= 0) {
			String[] params = var.split(":");
			int from;
			try {
				from = Integer.parseInt(params[1]) + 1;
			} catch (NumberFormatException ex) {
				ExceptionHandler.writeToExceptionFile(ex);
				from = 1;
			}

			if (params.length == 2) {
				addAutoedit = "%%SUBSTR %%" + params[0] + " " + from + " 255";
			} else {
				addAutoedit = "%%SUBSTR %%" + params[0] + " " + from + " " + params[2];
			}
			retVar = "%%CONVSUBSTR1";
			// The loop bound is the autoedit count, which is enough to step past every existing
			// CONVSUBSTR name.
			for (int i = 0; i < autoedits.size(); i++) {
				if (autoedits.containsKey(retVar)) {
					retVar = "%%CONVSUBSTR" + (i + 2);
				} else {
					break;
				}
			}
			autoedits.put(retVar, addAutoedit);
		}
		if (!autoedits.containsKey(retVar)) {
			Reporter.addMessage(messages, "INF7007", getOriginalJobId(), new String[]{retVar, where});
		}
		return retVar;
	}

	/**
	 * Replaces each !name! with its autoedit reference from left to right, rescanning after each
	 * one: "run !X! now" becomes "run %%X now". When the character after the closing ! is not a
	 * delimiter a dot is inserted, so "!X!abc" becomes "%%X.abc". Null or empty input is returned
	 * as it is.
	 */
	private String resolveVariables(String input, String where) {
		String retVal = input;
		String pre;
		String variable;
		String after;
		String delimiters = "<>[]{}()=;`~|:?+-*/&^#@,\"\'\n\r ";
		Pattern findVar = Pattern.compile("(.*?)!([^! ]+?)!(.*)");
		Matcher matcher;

		if (input == null || input.isEmpty()) {
			return input;
		}

		matcher = findVar.matcher(retVal);
		while (matcher.matches()) {
			pre = matcher.group(1);
			variable = matcher.group(2);
			after = matcher.group(3);
			if (after != null && !after.isEmpty()) {
				int index = delimiters.indexOf(after.charAt(0));
				if (index < 0) {
					after = "." + after;
				}
			}
			retVal = pre + getAutoeditName(variable, where) + after;
			matcher = findVar.matcher(retVal);
		}

		return retVal;
	}

	/**
	 * An empty recipient gives WRN7009 and returns true, which stops mail handling. A time overrun
	 * with no TIMETO anywhere gives WRN7045, a refused notification is reported once through the
	 * general messages, and a numeric joblog counts as Y.
	 */
	private boolean notifyWarnings(HashMap<String, String> params) {
		if (params.get("recipient").isEmpty()) {
			Reporter.addMessage(messages, "WRN7009", getOriginalJobId(), new String[]{getUprAttribute("upr")});
			return true;
		}

		if (params.get("timeoverrun").equalsIgnoreCase("Y")) {
			if (uprTimeTo().equals("")) {
				if (!uprTimeTo().equals(">")) {
					Reporter.addMessage(messages, "WRN7045", getOriginalJobId(), new String[]{getOriginalJobName(), getJobName(), "timeoverrun", params.get("timeoverrun")});
				}
			}
		}

		if (shouldIssueUnsupportedNotifyRefusedMessage(params)) {
			issueUnsupportedNotifyRefusedMessage();
		}

		if (GlobalFunctions.isNumber(params.get("joblog"))) {
			params.put("joblog", "Y");
		}

		return false;
	}

	/**
	 * The general list is searched for WRN7044 first, so that message is added at most once per
	 * definitions object.
	 */
	private boolean shouldIssueUnsupportedNotifyRefusedMessage(HashMap<String, String> params) {
		return isNotifyRefused(params) && messageNotAlreadyIssued("WRN7044");
	}

	private boolean notifyRefusedMessageNotAlreadyIssued() {
		return messageNotAlreadyIssued("WRN7044");
	}

	private static boolean isNotifyRefused(HashMap<String, String> params) {
		return params.get("refused").equalsIgnoreCase("Y");
	}

	private void issueUnsupportedNotifyRefusedMessage() {
		Reporter.addMessage(sourceDefinitions.getGeneralMessages(), "WRN7044", "General", new String[]{});
	}

	private boolean messageNotAlreadyIssued(String messageId) {
		return sourceDefinitions.getGeneralMessages().stream()
				.noneMatch(message -> message.contains(messageId));
	}

	/**
	 * Parses the UPROC notify text, with parentheses removed, into key lines of the form key:
	 * value. Unlisted keys default to N and recipient to "". For example "(mail: Y\nrecipient:
	 * ops\naborted: Y)" gives one mail to ops on NOT OK. A time overrun adds a late-submission
	 * shout when a TIMETO other than ">" exists.
	 */
	private void handleNotify() {
		String address;
		HashMap<String, String> params = new HashMap<String, String>();
		String notifyString = getUprAttribute("notify");
		if (notifyString == null) {
			return;
		}
		String inLine = notifyString.replaceAll("[\\(\\)]", "");
		inLine = inLine.trim();
		if(inLine.isEmpty()){
			return;
		}
		inLine = inLine.trim() + "\n";
		params.put("mail", "N");
		params.put("completed", "N");
		params.put("aborted", "N");
		params.put("refused", "N");
		params.put("timeoverrun", "N");
		params.put("joblog", "N");
		params.put("recipient", "");

		Pattern notifyExpr = Pattern.compile("(.*?)(mail|completed|aborted|refused|timeoverrun|joblog|recipient)[ ]*:[ ](.*?)\\n(.*)", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

		Matcher matcher = notifyExpr.matcher(inLine);
		// Each match consumes one key line and continues on the remainder; text before a key is
		// skipped, and parsing ends when no further key line follows.
		while (matcher.matches()) {
			params.put(matcher.group(2).toLowerCase(), matcher.group(3).trim());
			if (matcher.group(4) == null) {
				break;
			}
			matcher = notifyExpr.matcher(matcher.group(4));
		}

		if (params.get("mail").equalsIgnoreCase("Y")) {

			if (notifyWarnings(params)) {
				return;
			}
			address = params.get("recipient");
			DoMail domail = Do.createDoMail(address);
			// DoMail do action section
			String attachSysout = params.get("joblog");
			if (attachSysout.equalsIgnoreCase("Y")) {
				domail.setAttachSysout(DoMail.AttachSysout.YES);
			} else {
				domail.setAttachSysout(DoMail.AttachSysout.NO);
			}

			if (params.get("completed").equalsIgnoreCase("Y")) {
				addOnDoStatement(domail, OnStatement.createOnOkStatement(),"Ended OK");
			}

			if (params.get("aborted").equalsIgnoreCase("Y")) {
				addOnDoStatement(domail, OnStatement.createOnNotOkStatement(),"Ended NOTOK");
			}
		}

		if (params.get("timeoverrun").equalsIgnoreCase("Y")) {
			if (!uprTimeTo().equals("")) {
				if (!uprTimeTo().equals(">")) {
					ShoutsGenerator generatorShouts = new ShoutsGenerator();
					getShouts().add(
							generatorShouts.generateShoutOnLateSub("EM", String.format("Job %s was not submitted by %s", getJobName(), uprTimeTo()), "", String.valueOf(uprTimeTo())));
				}
			}
		}
	}

	private void addOnDoStatement(DoMail domail, OnStatement on, String message) {
		if(on != null){
			// The subject is "%%JOBNAME %%ORDERID %%RUNCOUNT " followed by the status text, and
			// the message is the status text alone.
			String subject = "%%JOBNAME %%ORDERID %%RUNCOUNT " + message;
			domail.setMessage(message);
			domail.setSubject(subject);
			on.addDo(domail);
			addOnDoStmt(on);
		}
	}

	/**
	 * The job's own TIMETO wins, then the parent's if there is one, otherwise "".
	 */
	private String uprTimeTo() {
		if ((parent == null || parent.getAttr("TIMETO") == null) && getAttr("TIMETO") == null) {
			return "";
		} else if (getAttr("TIMETO") == null) {
			return parent.getAttr("TIMETO");
		} else {
			return getAttr("TIMETO");
		}
	}

	/**
	 * Accepts "n,m" with optional parentheses and spaces. For "(3,15)" the 15-minute interval
	 * becomes the cyclic value "00015M" with an ON OK stop-cyclic, and the numeric 3 adds a stop
	 * after three reruns. Text in any other shape reports WRN7010, and a blank value does nothing.
	 */
	private void handleRetry() {
		String retryString = getUprAttribute("retry");
		Pattern retryFields = Pattern.compile("\\(*\\s*(\\d*),(\\d*)\\s*\\)*");
		if (retryString != null) {

			retryString = retryString.trim();
			if (retryString.isEmpty()) {
				return;
			}
			Matcher matcher = retryFields.matcher(retryString);
			if (matcher.matches()) {

				int interval = Integer.parseInt(matcher.group(2).trim());
				attributes.putAll(GlobalFunctions.attributesCyclicInterval(null, String.format("%05dM", interval)));
				OnStatement.OnOkStatement onOkStatment = OnStatement.createOnOkStatement();
				DoStopCyclic doStopCyclic = Do.createDoStopCyclic();
				onOkStatment.addDo(doStopCyclic);
				addOnDoStmt(onOkStatment);
				String numberOfReruns = matcher.group(1).trim();
				if (GlobalFunctions.isNumber(numberOfReruns)) {
					OnStatement onNumbreOfReruns = OnStatement.createOnNumberOfReruns(Integer.parseInt(numberOfReruns));
					onNumbreOfReruns.addDo(Do.createDoStopCyclic());
					addOnDoStmt(onNumbreOfReruns);
				}
			} else {
				Reporter.addMessage(messages, "WRN7010", getOriginalJobId(), new String[]{getUprAttribute("upr")});
			}
		}
	}

	/**
	 * Only when the MU exists and has a tz; the name comes from DollarUniverseTimeZone, and a null
	 * result leaves TIMEZONE unset.
	 */
	private void setTimeZone() {
		if (!hasMu()) {
			return;
		}
		IAttrHolder attr = getTaskMuAttributes();
		String muName = attr.getAttr("mu");
		String currTz = attr.getAttr("tz");
		if (currTz == null || currTz.isEmpty()) {
			return;
		} else {
			String tzName = DollarUniverseTimeZone.getInstance().getTimeZoneName(this, currTz, muName);
			if (tzName != null) {
				attributes.put("TIMEZONE", tzName);
			}
		}
	}

	/**
	 * Only the first letter counts, in any case: "Scheduled" gives schedule and "c" gives cylical;
	 * null gives illegal. A non-null value must not be empty.
	 */
	private TASKTYPES getTaskType(String in) {
		if (in == null)
			return TASKTYPES.illegal;
		TASKTYPES res;
		char type = in.toLowerCase().charAt(0);
		switch (type) {
			case 's':
				res = TASKTYPES.schedule;
				break;
			case 'c':
				res = TASKTYPES.cylical;
				break;
			case 'p':
				res = TASKTYPES.provoked;
				break;
			case 'o':
				res = TASKTYPES.optional;
				break;
			default:
				res = TASKTYPES.illegal;
				break;
		}
		return res;
	}

	public boolean isStandAloneJob() {
		return standAloneJob;
	}

	/**
	 * The node id is validated before it is stored.
	 */
	public void setNodeId(String nodeID) {
		attributes.put("NODEID", FieldValidation.instance().validateAndReturnFixedValue("NODEID", nodeID));
	}

	public void setMultyAgent(boolean b) {
		if (b) {
			attributes.put("MULTY_AGENT", "Y");
		} else {
			attributes.put("MULTY_AGENT", "N");
		}

	}

	/**
	 * Built lazily. Top folders build the session from their task and log a warning when none is
	 * found. Entities without a session row, and stand-alone jobs, get null; session jobs share
	 * the parent's session.
	 */
	public DollarUniverseSession getSession() {
		if (session == null) {
			if (isSmartTable()) {
				String sessionId = Session.sessionId(taskParameterValue("ses"), taskParameterValue("upr"), taskParameterValue("node name"));
				DollarUniverseSessionAttributes taskSession = sourceDefinitions.getSessions().get(sessionId);
				if (taskSession == null) {
					ConversionLogger.getLogger().warning("Smart Table contain No Session atrribute , Smart Table : " + getJobName());
				}
				String headerMU = getTaskAttribute("mu");
				MuHierarchy muHierarchy = sourceDefinitions.getMuDependencies();
				session = new DollarUniverseSession(taskSession, headerMU, muHierarchy);
			} else if (!isConvertedFromSession()) {
				session = null;
			} else {
				session = getParent().getSession();
			}
		}
		return session;
	}

	/**
	 * True only for jobs that came from a session row and are not stand-alone.
	 */
	private boolean isConvertedFromSession() {
		return sessionUprAttributes != null && !isStandAloneJob();
	}

	public HdpHandler.HdpExpressionHandler getHdpExpressionHendler() {
		return hdpHandler;
	}

	/**
	 * Builds the list from the definitions first if needed, then appends without fixing the
	 * condition name.
	 */
	public void addOutCondtions(Properties outcondition) {
		if (outConds == null) {
			initOutConditions();
		}
		outConds.add(outcondition);
	}

	/**
	 * Names are fixed in place on the caller's objects before they are appended; a null list is
	 * ignored.
	 */
	public void addAllOutCondtions(List<Properties> outconditions) {
		if (outconditions != null) {
			if (outConds == null) {
				initOutConditions();
			}
			for (Properties outcondition : outconditions) {
				fixConditionName(outcondition);
			}
			outConds.addAll(outconditions);
		}
	}

	/**
	 * When the parent has no list yet, it adopts this job's list object itself, so later changes
	 * to either list are seen by both.
	 */
	public void addAllTrailerOutCondtionsToParentLevel(List<Properties> conditions, DollarUniverseJob parent) {
		if (parent.outConds == null) {
			parent.outConds = conditions;
		} else {
			parent.outConds.addAll(conditions);
		}
	}

	/**
	 * Replaces NAME only when COND_NAME validation changed it.
	 */
	private void fixConditionName(Properties condition) {
		String name = condition.getProperty("NAME");
		String newIncondName = FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", name);
		if (!name.equals(newIncondName)) {
			condition.put("NAME", newIncondName);
		}
	}

	/**
	 * Names are fixed before the list is built, and the build from the definitions happens only
	 * when the list is still null.
	 */
	public void addAllInConditions(List<Properties> conditions) {
		for (Properties condition : conditions) {
			fixConditionName(condition);
		}
		if (inConditions == null) {
			initInconditions();
		}
		inConditions.addAll(conditions);
	}

	/**
	 * When the parent has no list yet, it adopts this job's list object itself, so later changes
	 * to either list are seen by both.
	 */
	public void addAllHeaderInConditionsToParentLevel(List<Properties> conditions, DollarUniverseJob parent) {
		if (parent.inConditions == null) {
			parent.inConditions = conditions;
		} else {
			parent.inConditions.addAll(conditions);
		}
	}
	/**
	 * Values are chosen by getTaskType from the first letter of a task's type field.
	 */
	public enum TASKTYPES {
		illegal, schedule, provoked, optional, cylical
	}

	@Override
	public String toString() {
		return "DollarUniverseJob [uprFieldName=" + uprFieldName + "\n type=" + type + "\n parent=" + parent + "\n validEntity=" + validEntity + "\n standAloneJob=" + standAloneJob
				+ "\n optionalAttributes=" + optionalAttributes + "\n sessionUprAttributes=" + sessionUprAttributes + "\n sourceDefinitions=" + sourceDefinitions + "\n assistingJobs="
				+ assistingJobs + "\n uprAttributes=" + uprAttributes + "\n sourceTaskDefinition=" + sourceTaskDefinition + "\n messages=" + messages + "\n attributes=" + attributes + "\n autoedits="
				+ autoedits + "\n isHeaderJob=" + isHeaderJob + "\n onStatements=" + onStatements + "\n children=" + children + "\n fatherUpr=" + fatherUpr + "\n uprUpdatedRule=" + uprUpdatedRule
				+ "\n parentTag=" + parentTags + "\n rbcs=" + rbcs + "\n onDoList=" + onDoList + "\n hdpHandler=" + hdpHandler + "]";
	}

	/**
	 * UPROC attributes come first, then task attributes, one line per field in CSV header order,
	 * each ending in CRLF.
	 */
	public String getOriginalJobData() {
		StringBuilder jobData = new StringBuilder();
		if (uprAttributes != null) {
			attrHolderToString(jobData, uprAttributes.getAttributes());
		}
		if (sourceTaskDefinition != null) {
			attrHolderToString(jobData, sourceTaskDefinition.getAttributes());
		}
		return jobData.toString();
	}

	/**
	 * Each line pads the field name to 20 characters and then shows a tab, a colon and the value.
	 */
	private void attrHolderToString(StringBuilder jobData, IAttrHolder jobAttributes) {
		if (jobAttributes != null) {
			String[] header = jobAttributes.getCsvHeader().split(",");
			for (String field : header) {
				jobData.append(String.format("%-20s\t: %s%s", field, jobAttributes.getAttr(field), "\r\n"));
			}
		}
	}

	public SchedEntity.TYPE getType() {
		return type;
	}
}
