/*
 * Supplies the converter with source definitions built from a UC4ObjectTablesMap: it picks the
 * top-level entities to convert, turns each into a UC4Job, and hands shared helpers to those jobs.
 * The constructor reads rules, takes the script handlers, counts how often each object is used and
 * loads per-job script pattern records. getTopLevelEntities builds the top-level list lazily from
 * the JSCH objects. It may add template JOBP entries, splits any JOBP fired by several time events
 * into one clone per event, and appends MF smart-folder entries found by walking that list. init
 * then filters the list with the configured wildcard conditions, spawnJob maps each kept holder
 * back to its object, and finalize_ writes the CSV analyses and clears static state.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.UC4ReferencedEntitiesHandler;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectLogin;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.handlers.Uc4UnscheduledJobsAsDummyReporter;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptsPatternsRecord;
import com.zaldetra.ctmconvert.uc4.scripts.Uc4ScriptsMapCreator;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class UC4Defs implements SourceDefinitions{
    /**
     * Null until getTopLevelEntities builds it; applyFilter later replaces it with the filtered
     * list.
     */
    private AttrHolderList top_level_parents;
    private RulesDataSet rules = null;
    /**
     * These Boolean flags stay null until first read from the rules, then their getters keep the
     * cached value.
     */
    private Boolean isIncludeType = null;
    private Boolean isOrCond = null;
    private boolean includeUnautomatedEntities = false;
    private Boolean isToDummy = null; 
    private final UC4ObjectTablesMap uc4Object;
    private final Map<String, XmlElement> mapJobNametoXmlElement;
    private final MFJobsHandler mfJobsHandler;
    private UniqueValueGenerator uniquValue;
    private final UC4CaleConvertor uc4CaleConvertor;
    private IScriptHandler postScriptHandler;
    private IScriptHandler preScriptHandler;
    private IScriptHandler mscriScriptHandler;
	private UniqueConditionNameGenerator uniqueConditionNameGenerator;
	private final UC4SapR3JobAnalysis sapR3JobAnalysis;
    /**
     * Usage counts per object name, filled in the constructor and again in init from
     * getEntitiesUsagesNumber.
     */
    private Map<String,Long> objectNameToNumberOfUsages;
    /**
     * Starts empty, so getScriptsPatternsRecord returns null for every job if the spreadsheet read
     * fails or yields null.
     */
    private Map<String, ScriptsPatternsRecord> scriptRecordCollectorMap = new HashMap<>();
	/**
	 * Built on the first getSyncAttributes call.
	 */
	private AttrHolderList syncObjects;


    /**
     * The rules must already hold the UC4 rule values read here, because the first-day-of-week
     * value is pushed into the Params singleton, which is shared by the whole run.
     */
    public UC4Defs(RulesDataSet rulesDataSet,
    		UC4ObjectTablesMap uc4Object,
    		Map<String, XmlElement> mapJobNametoXmlElement,
    		UC4CaleConvertor uc4CaleConvertor,
    		ScriptsHandlerGetter getter,
			Uc4ScriptsMapCreator scriptsMapCreator) {
		rules = rulesDataSet;
		sapR3JobAnalysis = new UC4SapR3JobAnalysis();
	    includeUnautomatedEntities = rules.getBooleanRule("UC4 rules", new String[]{"CONVERT_UNAUTOMATED"});
		mfJobsHandler = new MFJobsHandler();
		this.uc4Object = uc4Object;
		this.uniquValue = new UniqueValueGenerator();
		this.mapJobNametoXmlElement = mapJobNametoXmlElement;
		this.uc4CaleConvertor = uc4CaleConvertor;
		uniqueConditionNameGenerator = new UniqueConditionNameGenerator("-");
        Params.instance().setFirstDayOfTheWeek(rules.getStringRule("UC4 rules", new String[]{"FIRST_DAY_OF_WEEK"}));
		init(getter);
		// The usage map is still null here, so this call computes the counts, provided a tables
		// map was passed in.
		objectNameToNumberOfUsages = getEntitiesUsagesNumber();

		// An IOException is ignored and leaves the empty map, so the conversion goes on without
		// script patterns.
		try {
		 	List<IScriptRecord> scripts_analysis_records = scriptsMapCreator.fillScriptsMapByReadingExcelFile();
		    if(scripts_analysis_records != null) {
		        scriptRecordCollectorMap = new HashMap<>(scripts_analysis_records.size());
		        scripts_analysis_records.forEach(record -> {
		            // Each record must be a ScriptsPatternsRecord, or the cast throws. Records
		            // with an empty job name are skipped, and when a job name repeats, the later
		            // record replaces the earlier one.
		            ScriptsPatternsRecord record1 = (ScriptsPatternsRecord)record;
		            if(record1.getJobName().isEmpty())
		                return;
		            scriptRecordCollectorMap.put(record1.getJobName(), record1);
		        });
		    }
	} catch (IOException e) {
		// ignore
	}
	}

    public ScriptsPatternsRecord getScriptsPatternsRecord(String jobName){
        return scriptRecordCollectorMap.get(jobName);
    }
	protected void init(ScriptsHandlerGetter getter) {
		this.postScriptHandler = getter.getPostScriptHandler();
		this.preScriptHandler = getter.getPreScriptHandler();
		this.mscriScriptHandler = getter.getMscriScriptHandler();
	}

    public boolean getIncludeUnautomatedEntities() {
        return this.includeUnautomatedEntities;
    }

	/**
	 * True only when the name occurs at least twice among the descendants of all JSCH objects, for
	 * example a job listed under two different parents.
	 */
	public boolean isObjectUsedMoreThanOne(String uc4ObjName) {
		return getEntitiesUsagesNumber().containsKey(uc4ObjName) && getEntitiesUsagesNumber().get(uc4ObjName) > 1;
	}
	
	/**
	 * On a cache miss with a tables map present, collects the descendant names of every JSCH
	 * object and counts each name; names [A, B, A] give {A=2, B=1}. The fresh map is returned but
	 * not stored here; the constructor and init store it. The JSCH names themselves are not
	 * counted, only what lies below them.
	 */
	public Map<String,Long> getEntitiesUsagesNumber(){
		if (objectNameToNumberOfUsages == null && getUC4ObjectTablesMap() != null) {
			HashMap<String,UC4Object> topLevelList = getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.JSCH);
			List<String> entitiesNames = new ArrayList<>();
			for (UC4Object obj : topLevelList.values()) { // going from top to bottom
				entitiesNames.addAll(getDescendentsNames(obj));
			}
			return entitiesNames.stream().collect(Collectors.groupingBy(name-> name, Collectors.counting()));
		}
		return objectNameToNumberOfUsages;
	}

	/**
	 * A null children list counts as empty. Children are resolved through the triggered-jobs
	 * handler, and when the cyclic sub-folder rule is on, a child fired by a cyclic time event is
	 * not descended into.
	 */
	private List<String> getDescendentsNames(UC4Object obj) {
		List<String> childrenNames = Optional.ofNullable(obj.getChildrenNames()).orElse(new ArrayList<>()) ;
		if (!childrenNames.isEmpty()) {
			AttrHolderList children = getUC4ObjectTablesMap().getTriggeredJobsHandler().getChildrenWithTriggeredJobs(obj);
			for(IAttrHolder childAttr:children) {
				UC4Object child = getUC4ObjectTablesMap().getChild(childAttr);
				if (child != null && (!isCyclicSubFoldersRuleEnabled() || !isUsedByCyclicEvent(child))){
					childrenNames.addAll(getDescendentsNames(child));
				}
			}
		}
		return childrenNames;
	}

	
	/**
	 * True when at least one event that fires the object is both a time event and cyclic.
	 */
	private boolean isUsedByCyclicEvent(UC4Object child) {
		List<UC4Object> eventsForJob = getEventsForJob(child.getName());
		if(eventsForJob==null || eventsForJob.isEmpty()){
			return false;
		}else{
		    return eventsForJob.stream().anyMatch(it-> it.isTimeEvent() && it.isCyclicEvent());
		}
	}
	
	/**
	 * Holds the attributes of every SYNC object, in the order of the HashMap keys.
	 */
	private void generateSyncObjects() {
		syncObjects= new AttrHolderList();
		HashMap<String, UC4Object> syncList = getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.SYNC);
		for(String name : syncList.keySet()) {
			syncObjects.add(syncList.get(name).getAttributes());
		}
	}

	public IAttrHolder getSyncAttributes(String syncName) {

		if (syncObjects == null) {
			generateSyncObjects();
		}
		// Linear search by SYNC_name that returns the first match, or null when there is none.
		return syncObjects.stream().filter(it->it.getAttr("SYNC_name").equals(syncName)).findFirst().orElse(null);
	}

	public UC4Object getSyncObject(String syncName){
		IAttrHolder syncAttributes = getSyncAttributes(syncName);
		if (syncAttributes == null) {
			return  null;
		}
		// Maps the attributes back to the object through the SYNC id field.
		String syncEntityId= getEntityId(syncAttributes, UC4Globals.UC4_TYPES.SYNC);
		return getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.SYNC).get(syncEntityId);
	}

	/**
	 * Built only once; later calls return the cached list. The order matters: template JOBPs come
	 * first, then the JSCH entries, then the time-event split, and last the MF walk, which sees
	 * everything added before it.
	 */
	public AttrHolderList getTopLevelEntities() {
		if (top_level_parents == null) {
			top_level_parents = new AttrHolderList();
			if(isConvertTemplatesRuleEnabled()){
				Reporter.addControlMServerSettingsAction("VARIABLE_INC_SEC","GLOBAL");
                addEntityTemplatesForReference();
            }
			HashMap<String, UC4Object> topLevelList = getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.JSCH);
			for (String name : topLevelList.keySet()) {
				top_level_parents.add(topLevelList.get(name).getAttributes());
			}
			addJobpWithMultipleTimeEventsToTopLevelParents();
			AttrHolderList mfToopLevelEntities = getMFTopLevelEntites(top_level_parents);
			if (!mfToopLevelEntities.isEmpty()) {
				top_level_parents.addAll(mfToopLevelEntities);
			}
			
		}
		// Runs on every call, even when the list is cached, so the unique condition names start
		// from scratch again.
		this.uniqueConditionNameGenerator = new UniqueConditionNameGenerator("-");
		return top_level_parents;
	}

	private void addJobpWithMultipleTimeEventsToTopLevelParents() {

		// Removals and additions are gathered first and applied after the loop, so
		// top_level_parents is not changed while it is being iterated.
		List<IAttrHolder> newEntries = new ArrayList<>();
		List<IAttrHolder> entriesToRemove = new ArrayList<>();
		for (IAttrHolder toplevel : top_level_parents) {
			processTopLevelParent(toplevel, newEntries, entriesToRemove);
		}

		top_level_parents.removeAll(entriesToRemove);
		top_level_parents.addAll(newEntries);
	}

	/**
	 * Entries without a JOBP_name attribute are left as they are. A JOBP fired by two or more time
	 * events is removed and replaced by one clone per time event.
	 */
	void processTopLevelParent(IAttrHolder toplevel,
							   List<IAttrHolder> newEntries,
							   List<IAttrHolder> entriesToRemove) {
		String jobpName = toplevel.getAttr("JOBP_name");
		if (jobpName != null) {
			List<UC4Object> triggeringTimeEvents = getTimeEventsForJob(jobpName);
			if (hasMultipleEvents(triggeringTimeEvents)){
				entriesToRemove.add(toplevel);
				duplicateJobpForTimeEvents(toplevel, triggeringTimeEvents, newEntries);
			}
		}
	}

	/**
	 * Returns time events only when the job has more than one triggering event of any kind. With
	 * one time event and one other event, this returns a single time event, so the caller's
	 * hasMultipleEvents check fails and no split happens.
	 */
	public List<UC4Object> getTimeEventsForJob(String jobpName) {
		List<UC4Object> triggeringEvents = getEventsForJob(jobpName);
		if (hasMultipleEvents(triggeringEvents)) {
			return triggeringEvents.stream().filter(UC4Object::isTimeEvent).toList();
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Each clone gets a timeEventForJobP attribute holding the event name, which spawnJob later
	 * reads.
	 */
	void duplicateJobpForTimeEvents(IAttrHolder toplevel, List<UC4Object> timeEvents, List<IAttrHolder> newEntries) {
		for (UC4Object uc4Object : timeEvents) {
			IAttrHolder newToplevel = ((AttrHolder) toplevel).clone();
			newToplevel.appendAttr("timeEventForJobP", uc4Object.getName());
			newEntries.add(newToplevel);
		}
	}

	/**
	 * Null-safe; needs at least two events.
	 */
	private static boolean hasMultipleEvents(List<UC4Object> triggeringEvents) {
		return triggeringEvents != null && triggeringEvents.size() > 1;
	}
	public List<UC4Object> getEventsForJob(String jobpName) {
		return getUC4ObjectTablesMap().getTriggeredJobsHandler().getEventforJob(jobpName);
	}
    
    /**
     * The handler creates the templates folder attributes and returns the JOBP holders, which are
     * added as top-level parents.
     */
    private void addEntityTemplatesForReference() {
        UC4ReferencedEntitiesHandler uC4ReferencedEntitiesHandler = new UC4ReferencedEntitiesHandler(this.getUC4ObjectTablesMap(),getEntitiesUsagesNumber());
        uC4ReferencedEntitiesHandler.createTemplatesFolderAttr();
        AttrHolderList jobpAttrHolders = uC4ReferencedEntitiesHandler.getAllJobpEntitiesAttributes();
        this.top_level_parents.addAll(jobpAttrHolders);
    }

	/**
	 * A rule that is missing counts as disabled; the rule must exist and be true.
	 * isDeleteConditionsRuleEnabled and isCyclicSubFoldersRuleEnabled follow the same pattern.
	 */
	public boolean isConvertTemplatesRuleEnabled() {
        boolean convertTemplatesRuleExist = getRules().isRuleExist("UC4 rules", new String[] { "UC4_CONVERTING_TEMPLATE_JOBS_TO_CONTROLM_REFERENCED_JOBS" });
        return convertTemplatesRuleExist && getRules().getBooleanRule("UC4 rules", new String[] { "UC4_CONVERTING_TEMPLATE_JOBS_TO_CONTROLM_REFERENCED_JOBS" });
    }

	public boolean isDeleteConditionsRuleEnabled() {
		boolean convertTemplatesRuleExist = getRules().isRuleExist("UC4 rules", new String[] { "UC4_DELETE_CONDITIONS" });
		return convertTemplatesRuleExist && getRules().getBooleanRule("UC4 rules", new String[] { "UC4_DELETE_CONDITIONS" });
	}

    public boolean isCyclicSubFoldersRuleEnabled() {
        boolean cyclicSubFoldersRuleExist = getRules().isRuleExist("UC4 rules", new String[] { "UC4_MOVING_CYCLIC_ATTRIBUTES_FROM_SUB_FOLDER_TO_JOB_LEVEL" });
        return cyclicSubFoldersRuleExist && getRules().getBooleanRule("UC4 rules", new String[] { "UC4_MOVING_CYCLIC_ATTRIBUTES_FROM_SUB_FOLDER_TO_JOB_LEVEL"});
    }
	/**
	 * The walker passes the entities to mfJobsHandler.handle, which collects the smart-folder
	 * attributes. After the walk, uniquValue is replaced, so later callers of
	 * getUniqueValueGenerator get a new instance instead of the one used during the walk.
	 */
	private AttrHolderList getMFTopLevelEntites(AttrHolderList top_level_parents) {
		Uc4EntitesWalker walker = new Uc4EntitesWalker(this);
		walker.walk(top_level_parents, mfJobsHandler::handle);
		AttrHolderList mfAtributes = mfJobsHandler.getMFSmartFoldersAttrHolder();
		this.uniquValue = new UniqueValueGenerator();
		return mfAtributes;
	}

	public AttrHolderList getChildren(String parentEntityId) {
		return null;
	}

	/**
	 * Clears the static time-zone, tables-map and UC4Job counter state, and writes the scripting
	 * and SAP R3 analyses to CSV.
	 */
	public void finalize_() {
		UC4TimeZone.destroy();
		UC4Job.uniqueNumber=0;
		UC4ObjectTablesMap.destroy();
		UC4ScriptingAnalysis.instance().writeAllContentToCsv();
		sapR3JobAnalysis.writeAllContentToCsv();
		UC4Job.uniqueNumber=0;
	}

	/**
	 * Counts usages, builds the top-level list and then filters it; applyFilter ignores its root
	 * argument.
	 */
	public void init() throws ConvertorCancelClickException {
		objectNameToNumberOfUsages = getEntitiesUsagesNumber();
		getTopLevelEntities();
 		applyFilter("0");
 		UC4ConnectionsHelper.saveConnections(uc4Object);
	}

	/**
	 * MF holders go straight to their smart folder. Every clone of a split JOBP maps to the same
	 * object, so the event name is set just before each UC4Job is built from it.
	 */
	public SchedEntity spawnJob(String table, IAttrHolder attributes) {

		if (mfJobsHandler.isMfAttr(attributes)) {
			return mfJobsHandler.getSmartFolder((MFJobsHandler.Uc4MfAttr) attributes);
		}
		UC4Globals.UC4_TYPES uc4Type = getEntityType(attributes);
		String id = getEntityId(attributes, uc4Type);
		UC4Object uc4Obj = getUC4ObjectTablesMap().getObj(uc4Type).get(id);
		if(attributes.isFieldExist("timeEventForJobP")){
			String eventName = attributes.getAttr("timeEventForJobP");
			uc4Obj.setEventNameToUse(eventName);
		}
		return new UC4Job(this,uc4Type, uc4Obj);
	}

	private String getEntityId(IAttrHolder attributes, UC4Globals.UC4_TYPES uc4Type) {
		return attributes.getAttr(UC4XMLStructure.getIdFieldName(uc4Type));
	}

	/**
	 * Falls back to JSCH unless the JOBP id field is present.
	 */
	@NotNull
	private UC4Globals.UC4_TYPES getEntityType(IAttrHolder attributes) {
		UC4Globals.UC4_TYPES uc4Type = UC4Globals.UC4_TYPES.JSCH;
		if (attributes.isFieldExist(UC4XMLStructure.getIdFieldName(UC4Globals.UC4_TYPES.JOBP))) {
			uc4Type = UC4Globals.UC4_TYPES.JOBP;
		}
		return uc4Type;
	}

	/**
	 * Only the table-based overload builds jobs; this one returns null.
	 */
	public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attributes) {
		return null;
	}

	public String getIdFieldName() {
		return UC4XMLStructure.getIdFieldName(UC4Globals.UC4_TYPES.JSCH);
	}

	public String getEntNameFieldName() {
		return null;
	}

	public String getParentEntFieldName() {
		return null;
	}

	public boolean hasChildren(String entId) {
		return true;
	}

	public void createDependencies(String root) {

	}

	/**
	 * Does nothing if the list has not been built yet. Otherwise it keeps the entries for which
	 * isFilter returns true.
	 */
	public void applyFilter(String root) {
		AttrHolderList filteredList = new AttrHolderList();
		if (top_level_parents == null)
			return;
		for (int i = 0; i < top_level_parents.size(); i++) {
			IAttrHolder parent = top_level_parents.get(i);
			if (isFilter(parent))
				filteredList.add(parent);
		}

		top_level_parents = null;
		top_level_parents = filteredList;
	}

	/**
	 * With no conditions the result is true. In AND mode the first mismatch stops the loop with
	 * false; in OR mode the first match stops it with true. Example: conditions Schedule Name=A*
	 * and Client Number=100, record ABC with client 200: OR gives true, AND gives false. An
	 * exclude filter inverts the result.
	 */
	private boolean isFilter(IAttrHolder record) {
		boolean rc = true;
		boolean FuncRC = false;
		boolean isInclude = getIncludeType();
		boolean isOrCondition = getOrCondition();

		String recordVal;
		ArrayList<Map.Entry<String, String>> configurationCondition = rules.getFilterHandler().getConditions();

		for (Map.Entry<String, String> entry : configurationCondition) {
			String field = entry.getKey();
			String regVal = entry.getValue();
			recordVal = "";
			// A field name that is neither of these two is matched against an empty string.
			if (field.equalsIgnoreCase("Schedule Name")) {
				recordVal = record.getAttr(UC4XMLStructure.getIdFieldName(UC4Globals.UC4_TYPES.JSCH));
			} else if (field.equalsIgnoreCase("Client Number")) {
				recordVal = record.getAttr(String.format("%s_%s", UC4Globals.UC4_TYPES.JSCH.getTagName(), "client"));
			}

			FuncRC = matchWildcard(recordVal, regVal);

			if (FuncRC) {
				rc = true;
				if (isOrCondition)
					break;

			} else {
				rc = false;
				if (!isOrCondition)
					break;
			}
		}

		return isInclude ? rc : !rc;
	}

	private boolean getIncludeType() {
		if (isIncludeType == null)
			isIncludeType = rules.getFilterHandler().isInclude();
		return isIncludeType;
	}

	private boolean getOrCondition() {
		if (isOrCond == null)
			isOrCond = rules.getFilterHandler().isOr();
		return isOrCond;
	}

	/**
	 * Turns * into .* and ? into ., then matches the whole string as a regex, so other regex
	 * characters keep their regex meaning. For example, JOB_??* becomes JOB_...* and matches
	 * JOB_01X.
	 */
	private boolean matchWildcard(String value, String expr) {
		String regExp = expr.replaceAll("\\*", ".*");
		regExp = regExp.replaceAll("\\?", ".");
		return value.matches(regExp);
	}

	public List<Properties> getJobInconds(SchedEntity job) {
		return null;
	}

	public List<Properties> getJobOutconds(SchedEntity job) {
		return null;
	}

	public List<Properties> getJobOnstmts(SchedEntity job) {
		return null;
	}

	public List<Properties> getJobControlRes(SchedEntity job) {
		return null;
	}

	public Set<Properties> createTags(String root) {
		return null;
	}

	public boolean isStandAloneGrouped() {
		return false;
	}

	public boolean isContainerEntity(IAttrHolder entAttr) {
		return false;
	}

	/**
	 * The reporter sends each message through the callback, which files it under General.
	 */
	public ArrayList<String> getGeneralMessages() {
		ArrayList<String> messages = new ArrayList<>();
		Uc4UnscheduledJobsAsDummyReporter uc4UnscheduledJobsAsDummyReporter = new Uc4UnscheduledJobsAsDummyReporter(rules,(msgId,params) ->Reporter.addMessage(messages,msgId,"General",params));
		uc4UnscheduledJobsAsDummyReporter.report();
		return messages;
	}

	/**
	 * Saves the calendars that were used and every VARA variable.
	 */
	public void postActions() {
		uc4CaleConvertor.saveUsedCalendars();
		new UC4VariablesHelper().saveVariables(uc4Object.getObj(UC4Globals.UC4_TYPES.VARA));
	}
	

	public UC4Object getUc4Object(UC4Globals.UC4_TYPES type, String id) {
		return getUC4ObjectTablesMap().getObj(type).get(id);
	}
	public UC4ObjectTablesMap getUC4ObjectTablesMap(){
		return  uc4Object;
	}

	/**
	 * Read once from the task type handler, then cached.
	 */
	public boolean isToDummy() {
		if(isToDummy == null)
			isToDummy = rules.getTaskTypeHandler().isToDummy();
		return isToDummy;
	}

	public RulesDataSet getRules() {
		return rules;
	}

	public UC4Object getHostG(String hostName) {
		return getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.HOSTG).get(hostName);
	}

	public UC4Object getObjById(String id) {
		return getUC4ObjectTablesMap().getObjById(id);
	}

	public UC4ObjectLogin getLogin(String login) {
		return (UC4ObjectLogin) getUC4ObjectTablesMap().getObj(UC4Globals.UC4_TYPES.LOGIN).get(login);
	}

	/**
	 * Delegates to the UC4TimeZone singleton, which finalize_ destroys.
	 */
	public String getTimeZoneName(UC4Job uc4Job, String timeZone) {
		return UC4TimeZone.instance().getTimeZoneName(uc4Job,timeZone);
	}
	
	/**
	 * Returns null for a job name with no XML element.
	 */
	public XmlElement getElement(String jobName) {

		return mapJobNametoXmlElement.get(jobName);
	}
	public UniqueValueGenerator getUniqueValueGenerator() {
		return uniquValue;
	}

	public UC4CaleConvertor getUC4CaleConvertor() {
		return uc4CaleConvertor;
	}

	public IScriptHandler getPreScriptHandler() {
		return preScriptHandler;
	}
 
	public IScriptHandler getPostScriptHandler() {
		return postScriptHandler;
	}

	public IScriptHandler getMscriScriptHandler() {
		return mscriScriptHandler;
	}

	/**
	 * The generator is replaced on each getTopLevelEntities call, so uniqueness holds only since
	 * the last such call.
	 */
	public String getUniqueOutConditionName(String condName) {
		return this.uniqueConditionNameGenerator.getUniqueOutConditionName(condName);
	}
	
	public String getUniqueInConditionName(String condName) {
		return this.uniqueConditionNameGenerator.getUniqueInConditionName(condName);
	}

	public UC4SapR3JobAnalysis getSapR3JobAnalysis() {
		return this.sapR3JobAnalysis;
	}
}
