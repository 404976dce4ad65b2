/*
 * Converts one source scheduling object, plus the task record its parent folder keeps for it, into
 * a target scheduling entity that serves as a smart table, sub-table or job. The constructor does
 * most of the work at once through initCommon. It fills the attributes map, the autoedits, the
 * in/out conditions and the ON/DO statements, and it runs a chain of helper handlers that read and
 * write back through this object's public methods. Children, tags (RBCs) and quantitative
 * resources are built later, when they are first asked for. The job name is worked out on its
 * first read and cached in attributes. Static state (resourceNames, uniqueNumber, ext_messages) is
 * shared by every instance.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.Rbc.EveryDayRbc;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CtmPriority;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.OriginalJobData;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.common.rbc.NoneRbc;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;
import com.zaldetra.ctmconvert.ondo.Capture;
import com.zaldetra.ctmconvert.ondo.Do;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectDummyTask;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectLogin;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.handlers.InactiveEntitiesHandler;
import com.zaldetra.ctmconvert.uc4.handlers.Uc4UnscheduledJobsAsDummyHandler;
import com.zaldetra.ctmconvert.uc4.handlers.variables.DynValuesVariablesResolver;
import com.zaldetra.ctmconvert.uc4.handlers.variables.DynValuesVariablesResolverFactory;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolverFactory;
import com.zaldetra.ctmconvert.uc4.jobTypes.MVSConvertorFactory;
import com.zaldetra.ctmconvert.uc4.predicate.TaskTypeGetter;
import com.zaldetra.ctmconvert.uc4.scripts.EmbbededScript;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptHandler;
import com.zaldetra.ctmconvert.uc4.scripts.UC4ScriptsHandler;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.IFieldValidation;

import java.util.ArrayList;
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
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * One class covers folders and jobs alike; the value of type decides which branches of the shared
 * methods apply.
 */
public class UC4Job implements SchedEntity, IUC4Job {

    static final String PRE_PRE_LNR = "pre_PreLnr";
    /**
     * Stays null until the switch in initCommon runs; every branch of that switch assigns it, and
     * setType may replace it later.
     */
    private TYPE type = null;
    protected UC4Globals.UC4_TYPES uc4Type;
    private final UC4Defs sourceDefinitions;
    protected final UC4Object obj;
    /**
     * Null means not built yet; getChildren fills it on first call, setChildren replaces it, and
     * getJobName of a sub-table child reads this field on the parent directly.
     */
    List<SchedEntity> children = null;
    /**
     * Target-side attributes keyed by names such as JOBNAME, TASKTYPE, MEMNAME and DESCRIPTION;
     * JOBNAME doubles as the cache for getJobName.
     */
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * Only the attribute names are kept here; their values live in attributes. Stays null until
     * setOptionalAtrribute is first called.
     */
    private List<String> optionalAttributes;
    private boolean validEntity = true;
    /**
     * Per-entity message list filled through Reporter.addMessage; hasWarnings and hasMessages
     * inspect it.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    private final UC4Job parent;
    /**
     * The task record from the parent's definition, or null for a top-level object; most
     * task-related checks guard on null first.
     */
    IAttrHolder uc4TaskAttr;
    /**
     * Shared by all instances; the first instance to call hasWarnings or hasMessages takes these
     * messages into its own list and clears the field, so only that one entity receives them.
     */
    private static List<String> ext_messages = null;

    /**
     * Shared counter across every instance; upUniqueNumber hands out the current value and then
     * increments it.
     */
    public static int uniqueNumber = 0;

    /**
     * One calculator for all jobs, built for the range 0 to 255 that convertPriority feeds it
     * after inverting the source priority.
     */
    private static final CtmPriority priorityCalculator = new CtmPriority(0, 255);

    /**
     * Maps a source object name to its generated limit-resource name. It is shared by all jobs, so
     * every job using the same object gets the same resource, and its size feeds the numeric part
     * of each new name.
     */
    private static final Map<String, String> resourceNames = new HashMap<>();

    private List<AssistingJob> assistingJobs;
    private List<Properties> inConds;
    private List<Properties> outConds;
    /**
     * Per-job memo from an original out-condition name to the unique name chosen for it.
     */
    private Map<String, String> usedOutConds;
    /**
     * Insertion-ordered so ON blocks keep the order they were added in. Properties compare by
     * content, so equal ON blocks map to one key.
     */
    private final LinkedHashMap<Properties, List<Properties>> onDoStatments = new LinkedHashMap<>();
    private final List<Capture> captures = new ArrayList<>();

    /**
     * Read once from MaxParallel2; a value of 1 selects the serialising styles, and a value above
     * 1 selects the limit resource in maxParallelResources.
     */
    private final int maxParallel;
    private final RulesDataSet rules;

    /**
     * Insertion-ordered map of autoedit name (prefixed "%%") to value. fixAutoEdits rewrites the
     * values near the end of initCommon.
     */
    private final LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();

    /**
     * Null until convertNotificationToShout first meets a mail-type object.
     */
    private List<Properties> shouts = null;
    /**
     * The rule CONVERT_START_END overwrites this in initCommon; getChildren reads it to decide
     * whether START/END tasks become jobs.
     */
    private boolean convertStartEND = true;
    private EmbbededScript embbededScript;

    /**
     * Top-level constructor with no parent and no task record. TABLE_DSN is added only after
     * initCommon has run in the delegated constructor.
     */
    public UC4Job(UC4Defs defs, UC4Globals.UC4_TYPES uc4Type, UC4Object uc4Obj) {
        this(defs, null, uc4Type, null, uc4Obj);
        addAttribute("TABLE_DSN", "CTM.SCHEDULE");
    }

    /**
     * Child constructor for a task that has no real object behind it: the task record itself is
     * wrapped as a dummy object of the given type.
     */
    public UC4Job(UC4Defs defs, UC4Job parent, UC4Globals.UC4_TYPES uc4Type, IAttrHolder data) {
        this(defs, parent, uc4Type, data, new UC4ObjectDummyTask(data,uc4Type));
    }
    /**
     * Builds an entity of type UNKNOWN, which initCommon marks invalid and reports before
     * returning early.
     */
    public UC4Job(UC4Defs defs,IAttrHolder data) {
        this(defs, null, UC4Globals.UC4_TYPES.UNKNOWN, null, new UC4ObjectDummyTask(data,UC4Globals.UC4_TYPES.UNKNOWN));
    }

    /**
     * Every other constructor ends here. The fields must be set before initCommon because it reads
     * rules, parent, uc4TaskAttr and obj. rules is null when defs is null, and initCommon reads a
     * rule on its first line, so defs is required in practice.
     */
    public UC4Job(UC4Defs defs, UC4Job parent, UC4Globals.UC4_TYPES uc4Type, IAttrHolder taskAttr, UC4Object uc4Obj) {
        this.sourceDefinitions = defs;


        this.rules = sourceDefinitions != null ? sourceDefinitions.getRules() : null;
        this.parent = parent;
        this.uc4TaskAttr = taskAttr;

        this.uc4Type = uc4Type;
        obj = uc4Obj;

        // maxParallel is final and read before initCommon, which tests it near the end of the
        // conversion.
        this.maxParallel = obj.getAttributeInteger("MaxParallel2");
        initCommon();
    }

    /**
     * Memoised per job. The first request for a name asks the source definitions for a unique
     * variant and stores it, and later requests for the same name return that stored value without
     * asking again.
     */
    public String getOutConds(String conditionName){
        if (usedOutConds.containsKey(conditionName)) {
            return usedOutConds.get(conditionName);
        }
        String uniqueCondName =  conditionName ;
        uniqueCondName = sourceDefinitions.getUniqueOutConditionName(uniqueCondName);
        usedOutConds.put(conditionName,uniqueCondName);
        return uniqueCondName;
    }


    @Override
    public UC4ObjectTablesMap getUC4ObjectTablesMap() {
        return sourceDefinitions.getUC4ObjectTablesMap();
    }



    public List<UC4Object> getEventsForJob(String jobName) {
        return sourceDefinitions.getEventsForJob(jobName);
    }

    /**
     * True only for a smart table whose object names an event to use that is also among the
     * triggering events.
     */
    private boolean isSmartTableWithEvent(List<UC4Object> triggeringEventObject) {


        return  type.equals(TYPE.SMART_TABLE) && obj.getEventNameToUse() != null && getTheRelevantEvent(triggeringEventObject, obj.getEventNameToUse())!= null;
    }

    /**
     * Returns any event whose name equals eventName. Objects.requireNonNull turns a miss into a
     * NullPointerException, so callers get either a match or an exception, never null.
     */
    private UC4Object getTheRelevantEvent(List<UC4Object> triggeringEventObject,  String eventName) {
        return Objects.requireNonNull(triggeringEventObject.stream().filter(it -> it.getName().equals(eventName)).findAny().orElse(null));
    }

    /**
     * Runs the whole conversion once, from the constructor. The order of the steps matters: type
     * first, because getJobName and generateUniqueID depend on it; then attributes, conditions and
     * ON/DO; then job-specific conversion; and fixAutoEdits after every known autoedit has been
     * added.
     */
    protected void initCommon() {
        // Read before anything else because getChildren and job naming rely on it.
        this.convertStartEND = rules.getBooleanRule("UC4 rules", new String[]{"CONVERT_START_END"});
        // Must exist before getOutCondsBuild below, which may call getOutConds.
        usedOutConds = new HashMap<>();

        // Maps the source type to an entity type. A JOBP with no parent is a smart table, and a
        // nested one becomes a sub-table.
        switch (uc4Type) {
            case JSCH -> type = TYPE.SMART_TABLE;
            case JOBP -> type = (parent == null) ? TYPE.SMART_TABLE : TYPE.SUB_TABLE;
            case JOBS, SCRI, TASK_JOB,JOBF,CALL,EVNT -> type = TYPE.JOB;
            // A JOBG becomes a sub-table with a warning, and conversion continues.
            case JOBG -> {
                type = TYPE.SUB_TABLE;
                Reporter.addMessage(messages, "WRN8020", generateUniqueID(), new String[]{getOriginalJobName()});
            }
            // An unknown type marks the entity invalid and returns at once, so no other attribute,
            // condition or ON/DO is produced; inConds and outConds stay null.
            case UNKNOWN -> {
                validEntity = false;
                type = TYPE.JOB;
                Reporter.addMessage(messages, "ERR8002", generateUniqueID(), new String[]{obj.getFullType(), getOriginalJobName()});
                return;
            }
            // Placeholder for a task whose object was not found. The cast holds because
            // createJob(attr) builds MISSING through the constructor that wraps the task record in
            // a UC4ObjectDummyTask; parent must be non-null here.
            case MISSING -> {//dummy type for missing jobs
                type = TYPE.JOB;
                Reporter.addMessage(messages, "WRN8016", generateUniqueID(),
                        new String[]{((UC4ObjectDummyTask)obj).getOriginalType(),getJobName(), parent.getOriginalJobName(), getOriginalJobName()});
                break;
            }
            // Any other type is marked invalid and reported, and the conversion stops here just as
            // for UNKNOWN.
            default -> {
                validEntity = false;
                type = TYPE.JOB;
                Reporter.addMessage(messages, "ERR8001", generateUniqueID(), new String[]{obj.getFullType(), getOriginalJobName()});
                return;
            }
        }

        // Both handlers are created before the attributes are filled; referenceJobHandler is also
        // passed to the task-type and script steps, and its process call comes later, after start
        // time and events.
        ReferenceJobHandler referenceJobHandler = new ReferenceJobHandler(this);
        CyclicSubFoldersHandler cyclicSubFoldersHandler = new CyclicSubFoldersHandler(this);

        this.embbededScript = new EmbbededScript(this);
        issueMessageForErlstStDaysAttribute();
        issueMessageForErlstStTimeTZattribute();
        // For jobs, sets TASKTYPE, the command line, MEMLIB and MEMNAME; MEMNAME comes from
        // getJobName, which computes and caches the job name at this point.
        handleTaskTypeJob(referenceJobHandler);

        // Values come from the rule-driven field templates; NODEID goes through getNodeid, which
        // may also register a NODEGRP action.
        this.attributes.put("OWNER", applyFieldConversion("OWNER"));
        this.attributes.put("NODEID", getFieldValidation().validateAndReturnFixedValue("NODEID", getNodeid()));
        this.attributes.put("AUTHOR", applyFieldConversion("AUTHOR"));
        this.attributes.put("APPLICATION", applyFieldConversion("APPLICATION"));
        this.attributes.put("GROUP", applyFieldConversion("GROUP"));

        // Runs after the task-type step, so any DESCRIPTION already placed by it is kept and
        // appended below the converted description.
        applyDescription();

        // Defaults; isCyclic treats only the value "1" as cyclic.
        attributes.put("CYCLIC", "0");
        attributes.put("TAG_RELATIONSHIP", "OR");

        attributes.put("ACTIVE_FROM", "");
        attributes.put("ACTIVE_TILL", "");

        // TIMEZONE is set only when the definitions resolve a name for the object's time zone.
        String tzName = sourceDefinitions.getTimeZoneName(this, obj.getTimeZone());
        if (tzName != null) {
            attributes.put("TIMEZONE", tzName);
        }

        setAutoedits();

        // A missing or empty priority leaves PRIORITY unset.
        String priority = obj.getPriority();
        if (priority != null && !priority.isEmpty()) {
            convertPriority(priority);
        }

        handleElseExecute();
        handleSyncObject();

        // Conditions are generated after naming and attributes so the generators can read them;
        // the lists may be extended further down.
        inConds = generateInConds();

        outConds = getOutCondsBuild();

        // Fills onDoStatments; the returned map is the same field, so the return value is not
        // needed here.
        generateOnDoStmt();

        handleStartTime();
        // May rename the job through setJobName when a smart table is triggered by a chosen event.
        eventsHandel();

        cyclicSubFoldersHandler.process();

        // Uses the job name as it stands after events handling; names starting with NOSCHED or
        // Templates get an empty TABLE_USERDAILY.
        if (getJobName().startsWith("NOSCHED") || getJobName().startsWith("Templates")) {
            attributes.put("TABLE_USERDAILY", "");
        }

        referenceJobHandler.process();

        // Job-specific conversion runs for jobs always, and for folders only when the
        // convert-templates rule is off.
        if (isJob() || !isConvertTemplatesRuleEnabled()) {

            String fullType = obj.getFullType();

            // At most one of the file-transfer, JOBS_PS and JOBS_R3 conversions applies; the CM
            // convertor below runs in every case.
            if (obj.getType().equals(UC4Globals.UC4_TYPES.JOBF)) {
                handleFileTransfer();
            } else if (UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_PS.toString().equalsIgnoreCase(fullType)) {
                convertPeopleSoftJob();
            } else if( UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_R3.toString().equalsIgnoreCase(fullType)) {
                new UC4SapConvertor(obj,attributes,autoedits,messages,generateUniqueID(),this,rules).convertSapJobs();
            }

            CmConvertor cmConvertor = getCmConvertor();

            cmConvertor.convertToCm(this);
            
            // Optional, controlled by the CONVERT_SCRIPT rule in the "UC4 Scripts" group.
            if(needToConvertScriptToCML()) {
                ConvertScriptToCommandLine convertScriptToCommandLine = new ConvertScriptToCommandLine(this);
                convertScriptToCommandLine.convertScriptToCML();
            }
            issueMessageForPrePostConditions("PreCon_conditions", "WRN8030");
            issueMessageForPrePostConditions("PostCon_conditions", "WRN8031");
            createInactiveEntitiesHandler().handleInactiveEntities();
            createUc4UnscheduledJobsAsDummyHandler().handleEntity(type, this::addAttribute);
        }

        // With the condition style and a single allowed parallel run, the job waits on its own
        // PREV condition, adds an ODAT condition with its name when it ends, and deletes the PREV
        // one, so runs of the same job follow each other.
        if (maxParallel == 1 && "RUN_PARALLEL_STYLE_CONDITION".equals(rules.getStringRule("UC4 rules", new String[]{"RUN_PARALLEL_STYLE"}))) {
            inConds.add(Globs.makeInCond(getJobName(), "PREV", "A"));
            outConds.add(Globs.makeOutCond(getJobName(), "ODAT", "+"));
            outConds.add(Globs.makeOutCond(getJobName(), "PREV", "-"));
        }

        // Applied after all autoedits above are in place; entries added later by the resolvers and
        // script handlers are not rewritten by this call.
        fixAutoEdits();

        createPromptsetVariablesResolver().handlePromptsetVariables();

        createDynValuesVariablesResolver().handleDynValuesVariables();

        handleGeneralScriptsForJob(referenceJobHandler);

    }

    /**
     * EVNT objects process themselves as events. For every other object, the events triggering the
     * original job name are looked up and exactly one of them is chosen to process.
     */
    private void eventsHandel()
    {
        checkForMultipleTimeEvents();
        if (obj.getType().equals(UC4Globals.UC4_TYPES.EVNT)) {//regular event
            EventObjectManager eventObjectHandler = new EventObjectManager(this.obj, this);
            eventObjectHandler.handleEventObject();
        }
        else {
            List<UC4Object> triggeringEventObject;
            triggeringEventObject = getEventsForJob(getOriginalJobName());
            if (triggeringEventObject != null && !triggeringEventObject.isEmpty()) {


                EventObjectManager eventObjectHandler;

                // A smart table with a chosen event takes that event's name as its job name.
                if (isSmartTableWithEvent(triggeringEventObject)) {
                    final UC4Object eventObj = getTheRelevantEvent(triggeringEventObject, obj.getEventNameToUse());
                    eventObjectHandler = new EventObjectManager(eventObj, this);
                    setJobName(eventObj.getName());
                }
                else if(taskIsEvent()) {
                    final UC4Object eventObj = getTheRelevantEvent(triggeringEventObject, uc4TaskAttr.getAttr("isEvent"));
                    eventObjectHandler = new EventObjectManager(eventObj, this);
                }
                else {
                    // Otherwise the first triggering event in the list is used.
                    eventObjectHandler = new EventObjectManager(triggeringEventObject.getFirst(), this);
                }

                eventObjectHandler.handleEventObject();
            }
        }
    }

    private boolean taskIsEvent() {
            return uc4TaskAttr != null && uc4TaskAttr.isFieldExist("isEvent");

    }

    private void checkForMultipleTimeEvents() {

        /*
          In cases like events with lnr names define
          needed only for time trigger.
          if the task have multi time events need to get the relevant event name and check if its time
         */

        if (uc4TaskAttr != null && uc4TaskAttr.isFieldExist("isEvent")) {
            // Only time events for this object count; a match records the event name on the
            // object, which isSmartTableWithEvent later reads, so this must run before the event
            // choice in eventsHandel.
            List<UC4Object> timeEventsForJob = sourceDefinitions.getTimeEventsForJob(obj.getName());
            Predicate<? super UC4Object> isMatchingEvent = (UC4Object event) -> event.getName().equals(uc4TaskAttr.getAttr("isEvent"));
            boolean isItTimeEvent = timeEventsForJob.stream().anyMatch(isMatchingEvent);
            if (isItTimeEvent) {
                obj.setEventNameToUse(uc4TaskAttr.getAttr("isEvent"));
            }
        }
    }

    @Nullable
    private String applyDescription() {
        String finalDescription = getDescription();
        if (attributes.containsKey("DESCRIPTION")) {
            String description = attributes.get("DESCRIPTION");
            finalDescription = getDescription() + "\n" + description;
        }
        return attributes.put("DESCRIPTION", finalDescription);
    }

    /**
     * A new convertor is built on every call, chosen by the factory from this job and its object.
     */
    private CmConvertor getCmConvertor() {
        return new CmConvertorFactory().getConvertor(this, obj);
    }

    public boolean isConvertTemplatesRuleEnabled() {
        return getSourceDefinitions().isConvertTemplatesRuleEnabled();
    }

    public boolean isCyclicSubFoldersRuleEnabled() {
        return getSourceDefinitions().isCyclicSubFoldersRuleEnabled();
    }

    /**
     * With a non-empty task alias, a line naming the underlying object comes first: alias "A1",
     * object "OBJ" and converted text "D" give "Original job name: OBJ\nD".
     */
    private String getDescription() {
        String des = applyFieldConversion("DESCRIPTION");
        return getSourceTaskAttr(uc4TaskAttr, "task_Alias")
                .map(val -> String.format("Original job name: %s\n%s", getObj().getName(), des))
                .orElse(des);
    }

    /**
     * Package-private factory; subclasses in the package can return a different handler.
     */
    Uc4UnscheduledJobsAsDummyHandler createUc4UnscheduledJobsAsDummyHandler() {
        return  new Uc4UnscheduledJobsAsDummyHandler(rules);
    }

    PromptsetVariablesResolver createPromptsetVariablesResolver() {
       return new PromptsetVariablesResolverFactory().createPromptsetVariablesResolver(this);
    }

    DynValuesVariablesResolver createDynValuesVariablesResolver() {
        return new DynValuesVariablesResolverFactory().createDynValuesVariablesResolver(this);
    }

    InactiveEntitiesHandler createInactiveEntitiesHandler() {
        return new InactiveEntitiesHandler(this);
    }

    @Override
    public XmlElement getJobXmlElement() {
        // Looked up by object name, not by the job name or the alias.
        return sourceDefinitions.getElement(obj.getName());
    }

    @Override
    public PromptsetVariablesResolver getPrompsetVariablesResolver() {
        // Builds a new resolver on each call rather than reusing one.
        return createPromptsetVariablesResolver();
    }

    /**
     * Warns only when the task's earliest-start-days value is present, non-empty and not "0".
     */
    private void issueMessageForErlstStDaysAttribute() {
        if (this.uc4TaskAttr != null) {
            String erlstStDays = this.uc4TaskAttr.getAttr("after_ErlstStDays");
            if (erlstStDays != null && !erlstStDays.isEmpty() && !erlstStDays.equals("0")) {
                Reporter.addMessage(messages, "WRN8033", generateUniqueID(), new String[]{getOriginalJobName(), erlstStDays});
            }
        }
    }

    private void issueMessageForErlstStTimeTZattribute() {
        if (this.uc4TaskAttr != null && this.uc4TaskAttr.getAttr("after_ErlstStTimeTZ") != null) {
            String erlstStTimeTZ = this.uc4TaskAttr.getAttr("after_ErlstStTimeTZ");
            if (!erlstStTimeTZ.isEmpty()) {
                // Unlike the other warnings, this one is keyed by the original job name instead of
                // generateUniqueID.
                Reporter.addMessage(messages, "WRN8032", getOriginalJobName(), new String[]{getOriginalJobName(), erlstStTimeTZ});
            }
        }
    }

    private void issueMessageForPrePostConditions(String attrName,String messageID) {
        if (this.uc4TaskAttr != null) {
            String condition = this.uc4TaskAttr.getAttr(attrName);
            // Only the exact value "YES" triggers the warning.
            if (condition != null && condition.equals("YES")) {
                Reporter.addMessage(messages, messageID, generateUniqueID(), new String[]{getOriginalJobName()});
            }
        }
    }

    /**
     * TIMEFROM is always written: colons are removed, so "08:30" becomes "0830", and the value is
     * empty when no start time exists.
     */
    private void handleStartTime() {
        Optional<String> timeFrom = getTimeFrom();

        timeFrom.ifPresent(numbers->numbers.replaceAll(":",  ""));

        String timeFromValue = timeFrom.orElse("").replaceAll(":", "");
        attributes.put("TIMEFROM", timeFromValue);
    }

    /**
     * The task's earliest start time wins when present and when after_AtimOn is not "0"; otherwise
     * the object's StartTime is used, and empty values count as absent.
     */
    private Optional<String> getTimeFrom() {
        Optional<String> startTime = Optional.empty();
        if (this.uc4TaskAttr != null) {
            String erlstStTime = this.uc4TaskAttr.getAttr("after_ErlstStTime");
            if (needTotakeStartTime()) {
                if (erlstStTime != null && !erlstStTime.isEmpty()) {
                    startTime = Optional.of(erlstStTime);
                }
            }
        }
        if (startTime.isEmpty()) {
            String startTimeValue = this.obj.getAttribute("StartTime");
            if (startTimeValue != null && !startTimeValue.isEmpty()) {
                startTime = Optional.of(startTimeValue);
            }
        }

        return startTime;
    }

    /**
     * A missing after_AtimOn counts as "take the start time", because only the exact string "0"
     * switches it off.
     */
    private boolean needTotakeStartTime() {
        String takeStartTime = this.uc4TaskAttr.getAttr("after_AtimOn");
        return !"0".equals(takeStartTime);
    }

    /**
     * Stops with a warning when the MSCRI script is empty or its first word is not PS_RUN_PROCESS.
     * Otherwise fills the PS8 autoedits, with placeholder defaults and a warning for each value
     * the script lacks.
     */
    private boolean convertPeopleSoftJob() {
        String script = obj.getAttribute("MSCRI");
        if (script.isEmpty()) {
            Reporter.addMessage(messages, "WRN8007", generateUniqueID(), new String[]{generateUniqueID(), "missing script information"});
            return false;
        }
        // The job type is the first space-separated word of the trimmed script.
        String peopleSoftJobType = script.trim().split(" ")[0];
        if (!peopleSoftJobType.equalsIgnoreCase(UC4Globals.PSFT_JOB_TYPE.PS_RUN_PROCESS.toString())) {
            Reporter.addMessage(messages, "WRN8005", generateUniqueID(), new String[]{peopleSoftJobType});
            return false;
        }

        HashMap<String, String> keys2Values = getSupportedAttributesFromScript(script);

        setPeopleSoftConnectionProfile();


        String runControlID = keys2Values.get("RUNCONTROLID");
        if (runControlID == null || runControlID.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), new String[]{"RUNCONTROLID", "DEF_RUNCONTROLID"});
            runControlID = "DEF_RUNCONTROLID";
        }
        autoedits.put("%%PS8-RUNCONTROLID", runControlID);


        String runLocation = keys2Values.get("RUNLOCATION");
        if (runLocation == null || runLocation.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), new String[]{"RUNLOCATION", "DEF_RUNLOCATION"});
            runLocation = "DEF_RUNLOCATION";
        }
        autoedits.put("%%PS8-SERVERNAME", runLocation);


        String processType = keys2Values.get("PROCESSTYPE");
        if (processType == null || processType.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), new String[]{"PROCESSTYPE", "DEF_PROCESSTYPE"});
            processType = "DEF_PROCESSTYPE";
        }
        autoedits.put("%%PS8-PRCSTYPE", processType);

        String processName = keys2Values.get("PROCESSNAME");
        if (processName == null || processName.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), new String[]{"PROCESSNAME", "DEF_PROCESSNAME"});
            processName = "DEF_PROCESSNAME";
        }
        autoedits.put("%%PS8-PRCSNAME", processName);


        autoedits.put("%%PS8-APOUT", "1");

        // In to-dummy mode the job keeps its PS8 settings but runs as Dummy.
        if (sourceDefinitions.isToDummy()) {
            attributes.put("TASKTYPE", "Dummy");
        } else {
            attributes.put("TASKTYPE", "Job");
        }
        attributes.put("MEMLIB", "Not in use for PeopleSoft jobs");
        // MEMNAME is built from the original job name, not from the converted one.
        String memname = getFieldValidation().validateAndReturnFixedValue("MEMNAME", getOriginalJobName(), true, null, null, messages);
        attributes.put("MEMNAME", memname);

        setOptionalAtrribute("APPL_FORM", "PEOPLESOFT");
        setOptionalAtrribute("APPL_TYPE", "PS8");
        setOptionalAtrribute("APPL_VER", "9.0.0.000");
        setOptionalAtrribute("CM_VER", "6.1.01");

        // Uses the JOBNAME attribute, which is set by now because earlier steps called getJobName.
        Reporter.addMessage(messages, "INF8002", generateUniqueID(), new String[]{attributes.get("JOBNAME")});
        return true;

    }

    /**
     * Splits the script at commas, and in each piece looks for the first of the four keywords it
     * contains; the value is the text between the quotes of KEYWORD='value'. For example
     * "RUNLOCATION='PSNT'" yields RUNLOCATION=PSNT. A keyword that is never found keeps its null
     * value.
     */
    private HashMap<String, String> getSupportedAttributesFromScript(String script) {
        String[] scriptArr = script.split(",");
        HashMap<String, String> keys2Values = new HashMap<>();
        keys2Values.put("PROCESSNAME", null);
        keys2Values.put("PROCESSTYPE", null);
        keys2Values.put("RUNLOCATION", null);
        keys2Values.put("RUNCONTROLID", null);

        for (String str : scriptArr) {
            for (String keyword : keys2Values.keySet()){
                if(!str.contains(keyword)) {
                    continue;
                }
                String expr = ".*" + keyword + "='(.+)'.*";
                Pattern varPattern = Pattern.compile(expr);
                Matcher matcher = varPattern.matcher(str);
                if (matcher.matches()) {
                    String value =  matcher.group(1);
                    keys2Values.put(keyword, value);
                }
                // Stops at the first keyword found in the piece even when the pattern did not
                // match, so one piece gives at most one value.
                break;

            }
        }

        return keys2Values;
    }

    /**
     * An empty Login gives DEF_CON_PROFILE. The user ID is the text before the first comma of the
     * connection attribute, so "psuser,extra" yields "psuser", and an empty result falls back to
     * DEFAULT_USERID.
     */
    private void setPeopleSoftConnectionProfile() {
        String connectionProfile = obj.getAttribute("Login");
        if (connectionProfile.isEmpty()) {
            connectionProfile = "DEF_CON_PROFILE";
        }
        autoedits.put("%%PS8-CON_PROFILE", connectionProfile);
        String connection = obj.getAttribute("connection");
        String userID = null;
        try {
            userID = connection.split(",")[0];
        } catch (PatternSyntaxException e) {
            ConversionLogger.getLogger().info(e.getMessage());
        }
        if (userID == null || userID.isEmpty()) {
            userID = "DEFAULT_USERID";
        }
        autoedits.put("%%PS8-USERID", userID);
    }

    /**
     * Unparsable text is logged and leaves PRIORITY unset. Otherwise the value is inverted before
     * mapping: a source priority of 200 becomes 255 - 200 = 55.
     */
    private void convertPriority(String inPriority) {
        int priorityInt;
        try {
            priorityInt = Integer.parseInt(inPriority);
        } catch (NumberFormatException ex) {
            ExceptionHandler.writeToExceptionFile(ex);
            return;
        }
        priorityInt = 255 - priorityInt;//ctm priority direction is reversed
        String priority = priorityCalculator.calculatePriority(priorityInt);
        this.attributes.put("PRIORITY", priority);
    }

    /**
     * Reads the multi-attribute named after the type, such as "JOBS_Values". Each row with a
     * non-empty name and a non-null value becomes "%%name"; a row Name=DIR, Value=/tmp gives
     * %%DIR=/tmp, and later rows overwrite earlier ones with the same name.
     */
    private void setAutoedits() {
        AttrHolderList valuesList = obj.getMultiAttributes(String.format("%s_%s", uc4Type.toString(), "Values"));
        if (valuesList != null) {
            for (IAttrHolder val : valuesList) {
                String name = val.getAttr(String.format("%s_%s", "row", "Name"));
                String value = val.getAttr(String.format("%s_%s", "row", "Value"));
                if (name != null && !name.isEmpty() && (value != null)) {
                    this.autoedits.put("%%" + name, value);
                }
            }
        }
    }

    /**
     * Checks in this order: a host group object gives its name; "<GRP1>" gives "GRP1"; "*" is kept
     * as is; "UNIX|srv01" gives "srv01". Only the group cases register a NODEGRP action, and any
     * other host name is returned unchanged.
     */
    private String getNodeid() {
        String hostName = obj.getHostName();
        String nodegrp = null;
        UC4Object nodegrpObj = sourceDefinitions.getHostG(hostName);
        String[] splitHostName = hostName.split("\\|");
        if (nodegrpObj != null) {
            nodegrp = nodegrpObj.getName();
        } else if (hostName.matches("<.*>")) {
            nodegrp = hostName.substring(1, hostName.length() - 1);
        } else if (hostName.equals("*")) {
            nodegrp = hostName;
        } else if (splitHostName.length >= 2) {
            hostName = splitHostName[1];
        }
        if (nodegrp != null) {
            HashMap<String, String> nodeGrpAction = new HashMap<>();
            nodeGrpAction.put("ACTENTTYPE", "NODEGRP");
            nodeGrpAction.put("JOBID", generateUniqueID());
            nodeGrpAction.put("ACTENTNAME", nodegrp);
            nodeGrpAction.put("ACTSTATUS", "0");
            Reporter.addAction(nodeGrpAction);
            return nodegrp;
        } else {
            return hostName;
        }
    }

    /**
     * Key used for messages and actions. Without forced uniqueness a non-smart-table gets
     * "job@parentPath", for example "J1@F1/SUB"; otherwise it is just the job name.
     */
    @Override
    public String generateUniqueID() {
        boolean forceUnique = this.rules.getNameManipulator().isForceUniquence();
        if (!forceUnique && type != TYPE.SMART_TABLE) {
            return getJobName() + "@" + getParentName();
        } else {
            return getJobName();
        }

    }


    private String getOwner() {
        return getOwner(obj.getHostName(), obj.getAttribute("HostATTR_Type"), obj.getLoginName());

    }

    /**
     * Returns the login object's login name for this host and host type, or "" when no login
     * object is found.
     */
    private String getOwner(String host, String hostType, String login) {
        UC4ObjectLogin loginObj = sourceDefinitions.getLogin(login);
        if (loginObj != null) {
            return loginObj.getLoginName(host, hostType);
        }
        return "";
    }

    private String getDefaultOwner() {
        return rules.getFieldEditor().getDefaultValue("OWNER");
    }

    @Override
    public UC4Object getObj() {
        return obj;
    }

    @Override
    public IAttrHolder getTaskAttr() {
        return uc4TaskAttr;
    }

    @Override
    public TYPE type() {
        return type;
    }

    @Override
    public String originalProductID() {
        // Always null for this entity.
        return null;
    }

    /**
     * Builds the list once and caches it. START/END tasks become TASK_JOB children only when
     * convertStartEND is set. Other tasks are resolved by their OType, and a task whose object is
     * not found becomes a MISSING placeholder.
     */
    @Override
    public List<SchedEntity> getChildren() {
        if (children == null) {
            // Assigned before the loop, so each child built below already sees its earlier
            // siblings through parent.children when it computes its name.
            children = new ArrayList<>();
            AttrHolderList attrList = obj.getChildren();
            if (attrList != null) {
                // The object's own child list is used only for the null check; iteration runs over
                // the list that includes triggered jobs.
                attrList = getUC4ObjectTablesMap().getTriggeredJobsHandler().getChildrenWithTriggeredJobs(obj);
                for (IAttrHolder attr : attrList) {
                    String currType = attr.getAttr("task_OType");
                    String currId = attr.getAttr("task_Object");

                    if ((currType.equalsIgnoreCase("<START>") || currType.equalsIgnoreCase("<END>")) && convertStartEND) {
                        children.add(new UC4Job(sourceDefinitions, this, UC4Globals.UC4_TYPES.TASK_JOB, attr));
                    }
                    else {
                        try {
                            UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.valueOf(currType);
                            // The found object is looked up again under its own type and name, and
                            // that second result is the one converted.
                            UC4Object tmp = sourceDefinitions.getUc4Object(currUC4Type,currId);
                            if( tmp != null) {
                                UC4Globals.UC4_TYPES uc4Type = tmp.getType();
                                String id = tmp.getName();
                                UC4Object uc4Obj = sourceDefinitions.getUc4Object(uc4Type, id);
                                UC4Job newJob = createJob(attr, uc4Type, uc4Obj);
                                children.add(newJob);
                            } else {
                                UC4Job newJob = createJob(attr);
                                children.add(newJob);
                            }
                        }catch (IllegalArgumentException e) {
                            new UC4Job(sourceDefinitions, attr);
                        }
                    }

                }
            }
        }
        // With the templates rule on, reference folders report no children, although the list is
        // still built and cached.
        if (isConvertTemplatesRuleEnabled() && attributes.containsKey("IS_REFERENCE")) {
            return Collections.emptyList();
        }

        return children;
    }

    UC4Job createJob(IAttrHolder attr) {
        return new UC4Job(sourceDefinitions,this, UC4Globals.UC4_TYPES.MISSING, attr);
    }
    /**
     * Wraps any construction failure with the object's name, so the failing object can be
     * identified.
     */
    UC4Job createJob(IAttrHolder attr, UC4Globals.UC4_TYPES uc4Type, UC4Object uc4Obj) {

        try {
            return new UC4Job(sourceDefinitions, this, uc4Type,attr, uc4Obj);
        }
        catch (Exception ex) {
            throw new RuntimeException("Failed to create Job " + uc4Obj.getName(), ex);
        }
    }

    UC4Object getUc4Object(UC4Globals.UC4_TYPES uc4Type, String id) {

        return getUC4ObjectTablesMap().getObj(uc4Type).get(id);
    }

    @Override
    public List<AssistingJob> getAssistingJobs() {
        return assistingJobs;
    }

    /**
     * getAssistingJobs returns null until the first job is added.
     */
    public void addAssistingJob(AssistingJob assistingJob) {
        if (this.assistingJobs == null) {
            this.assistingJobs = new ArrayList<>();
        }
        assistingJobs.add(assistingJob);
    }

    @Override
    public String getAttr(String attrName) {
        return this.attributes.get(attrName);
    }

    /**
     * Empty when the holder is null, the attribute is missing or its value is empty.
     */
    public Optional<String> getSourceTaskAttr(IAttrHolder taskAttr, String attrName) {
        return  Optional.ofNullable(taskAttr)
                .map(t->t.getAttr(attrName))
                .filter(v ->!v.isEmpty());
    }


    public void setAttr(String attrName, String attrValue) {
        this.attributes.put(attrName, attrValue);
    }

    @Override
    public List<Properties> getInConds() {
        return inConds;
    }

    private List<Properties> generateInConds() {
        return new InConditionsGenerator(this, new ConditionFormat(this)).generateInConds(sourceDefinitions);
    }

    @Override
    public List<Properties> getOutConds() {
        return outConds;
    }

    /**
     * Replaces the list reference; the previous list is not changed.
     */
    public void overrideOutCondsWith(List<Properties> conds) {
        outConds = conds;
    }

    private List<Properties> getOutCondsBuild() {
        return new OutConditionsGenerator(this, new ConditionFormat(this)).getOutCond();
    }

    @Override
    public List<Properties> getTags() {
        return getTags(false);
    }

    @SuppressWarnings("unchecked")
    protected List<Properties> getTags(boolean suppressMessages) {
        AttrHolderList caleList = getCaleList();
        Set<Properties> rbcSet = new HashSet<>();
        if (!caleList.isEmpty()) {
            for (IAttrHolder cale : caleList) {
                Set<Properties> tmpProps = getUC4CaleConvertor().getRbcs(cale.getAttr("cale_CaleName"), cale.getAttr("cale_CaleKeyName"));
                if (tmpProps != null) {
                    rbcSet.addAll(tmpProps);
                    if (!suppressMessages) {
                        Map<String, List<String[]>> rbcMessges = getUC4CaleConvertor().getkeyWordMessages(cale.getAttr("cale_CaleName"), cale.getAttr("cale_CaleKeyName"));
                        if (rbcMessges != null) {
                            for (String msgId : rbcMessges.keySet()) {
                                for (String[] msgParams : rbcMessges.get(msgId)) {
                                    Reporter.addMessage(messages, msgId, generateUniqueID(), msgParams);
                                }
                            }
                        }
                    }
                }
            }
        }

        // getChildren builds the cache; the loop then uses the children field, so a reference
        // folder's children are still visited even when getChildren returned an empty list.
        if (getChildren() != null) {
            for (SchedEntity child : children) {
                UC4Job uc4Child = (UC4Job) child;
                        Set<Properties> tmpList = new HashSet<>(uc4Child.getTags(true));
                        filterExcludeRbcs(tmpList);
                        rbcSet.addAll(tmpList);
                }
            }

        checkAddtionalSchedMessages(rbcSet, suppressMessages);
        return rbcSet.isEmpty() ? inheritCalendars() : new ArrayList<>(rbcSet);
    }

    /**
     * Drops RBCs whose name starts with "!", such as "!HOLIDAYS", before they are merged upward.
     */
    private void filterExcludeRbcs(Set<Properties> rbcs) {
        rbcs.removeIf(rbc -> rbc.getProperty("NAME").startsWith("!"));
    }

    /**
     * Keeps only the calendars referenced by this task in the parent's definition;
     * falls back to the parent's relevant calendars when none match.
     */
    AttrHolderList filterNonRelevantCalendars(AttrHolderList caleList) {
        if(!this.isSmartFolder() && this.hasParent()) {
            XmlElement parentXmlElement = this.parent.getJobXmlElement();
            List<String> calNames;
            if (parentXmlElement == null) {
                calNames = Collections.emptyList();
            } else {
                // Matches tasks on both Object and Lnr, so an object used twice under one parent
                // gets only the calendars of its own occurrence.
                String jobLnr = this.uc4TaskAttr.getAttr("task_Lnr");
                calNames =
                        parentXmlElement
                        .getAllDecnedElementByName("task")
                        .stream()
                        .filter(task -> task.getAttribute("Object").equals(this.obj.getName()) && task.getAttribute("Lnr").equals(jobLnr))
                        .map(task -> task.getFirstChild("calendars"))
                        .filter(Objects::nonNull)
                        .flatMap(calendars -> calendars.getAllDecnedElementByName("cale").stream())
                        .map(calendar -> calendar.getAttribute("CaleKeyName"))
                        .toList();
            }
            AttrHolderList relevantCalendars = caleList.stream().filter(cal -> calNames.contains(cal.getAttr("cale_CaleKeyName")))
                    .collect(Collectors.toCollection(AttrHolderList::new));
            // With no match, the parent's filtered calendars are used; this climbs until a smart
            // folder or the root returns its list unchanged.
            if(relevantCalendars.isEmpty()){
                relevantCalendars = this.parent.filterNonRelevantCalendars(this.parent.getCaleList());
            }
            return relevantCalendars;
        } else {
            return caleList;
        }
    }

    public boolean hasParent() {
        return this.parent != null;
    }

    public boolean isSmartFolder() {
        return this.type == TYPE.SMART_FOLDER || this.type == TYPE.SMART_TABLE;
    }

    /**
     * When the task does not use the "one of" calendar mode, All, None or External maps to AND,
     * NOT or "External dependency". The warning lists the RBC names joined by ", ", for example
     * "A, B". A JSCH whose Period is not "1" also gets a warning.
     */
    private void checkAddtionalSchedMessages(Set<Properties> rbcSet, boolean suppressMessages) {
        if (rbcSet != null && rbcSet.size() > 0) {
            String relationship = "";
            if (uc4TaskAttr != null && !uc4TaskAttr.getAttr("calendars_CCTypeOne").equals("1")) {
                if (uc4TaskAttr.getAttr("calendars_CCTypeAll").equals("1")) {
                    relationship = "AND";
                } else if (uc4TaskAttr.getAttr("calendars_CCTypeNone").equals("1")) {
                    relationship = "NOT";
                } else if (uc4TaskAttr.isFieldExist("calendars_CCTypeExt") && uc4TaskAttr.getAttr("calendars_CCTypeExt").equals("1")) {
                    relationship = "External dependency";
                }
                if (!suppressMessages && !relationship.isEmpty()) {

                    StringBuilder rbcList = new StringBuilder();
                    for (Properties rbc : rbcSet) {
                        if (rbcList.length() > 0) {
                            rbcList.append(", ");
                        }
                        rbcList.append(rbc.getProperty("NAME"));
                    }
                    Reporter.addMessage(messages, "WRN8017", generateUniqueID(), new String[]{relationship, rbcList.toString()});
                }
            }
        }

        if (obj != null && obj.getFullType().equals("JSCH")) {
            if (!obj.getAttribute("Period").equals("1")) {
                addMessage("WRN0005", getOriginalJobName(), getJobName(), "Period=" + obj.getAttribute("Period"));
            }
        }
    }

    /**
     * Max-parallel resources come first, then the consumption resource; both are also reported as
     * QR actions.
     */
    public List<Properties> getQuantResources() {
        List<Properties> quantResources = new ArrayList<>();
        maxParallelResources(quantResources::add);
        consumptionResources(quantResources::add);
        return quantResources;
    }

    /**
     * Acts only when MaxParallel2 is above 1. With MpElse1 a job gets a limit resource whose name
     * is made once per object: with separator "_" and three names already stored, the suffix is
     * "_3_Limit", and the original name is cut to 64 minus 8 characters before it is added.
     * Folders and MpElse2 only produce warnings.
     */
    private void maxParallelResources(Consumer<Properties> resources) {
        if (maxParallel > 1) {
            String mpElse1 = obj.getAttribute("MpElse1");
            String mpElse2 = obj.getAttribute("MpElse2");
            if (mpElse1.equals("1")) {//adding limitation

                if (type.equals(SchedEntity.TYPE.JOB)) {
                    if (!resourceNames.containsKey(obj.getName())) {
                        int truncateLength = 64;
                        String forceUniqueDelimiter = this.rules.getNameManipulator().getUniquenceSeprator();
                        String uniqueSuffix = forceUniqueDelimiter + resourceNames.keySet().size() + "_Limit";
                        truncateLength -= uniqueSuffix.length();

                        resourceNames.put(obj.getName(), truncateJobName(getOriginalJobName(), truncateLength) + uniqueSuffix);
                    }
                    Properties qr = new Properties();
                    qr.setProperty("NAME", getFieldValidation().validateAndReturnFixedValue("QUANTITATIVE_RESOURCE_NAME", resourceNames.get(obj.getName())));
                    qr.setProperty("QUANT", "1");
                    resources.accept(qr);
                    addQuantResourceAction(qr.getProperty("NAME"), qr.getProperty("QUANT"));
                } else {
                    Reporter.addMessage(messages, "WRN8035", generateUniqueID(), new String[]{getOriginalJobName(), getJobName()});
                }
            } else if (mpElse2.equals("1")) {
                Reporter.addMessage(messages, "WRN8036", generateUniqueID(), new String[]{getOriginalJobName(), getJobName()});
            }
        }

    }

    /**
     * Folders only get a warning. For jobs the resource is named after the host; values above 9999
     * are capped with a warning, so 12000 becomes "9999".
     */
    private void consumptionResources(Consumer<Properties> resources) {
        int consumption = obj.getAttributeInteger("Consumption");
        if (consumption > 0) {
            if (type.equals(SchedEntity.TYPE.JOB)) {
                String consumptionStr = String.valueOf(consumption);
                if (consumption > 9999) {
                    Reporter.addMessage(messages, "WRN8065", generateUniqueID(), new String[]{getJobName(), getJobName(), consumptionStr});
                    consumptionStr = "9999";
                }
                Properties qr = new Properties();
                qr.setProperty("NAME", getFieldValidation().validateAndReturnFixedValue("QUANTITATIVE_RESOURCE_NAME", obj.getHostName()));
                qr.setProperty("QUANT", consumptionStr);
                resources.accept(qr);
                addQuantResourceAction(qr.getProperty("NAME"), qr.getProperty("QUANT"));
            } else {
                Reporter.addMessage(messages, "WRN0019", generateUniqueID(), new String[]{"UC4", "Quantitative Resources for table"});
            }
        }

    }

    private void addQuantResourceAction(String name, String quant) {
        HashMap<String, String> action = new HashMap<>();
        action.put("ACTENTTYPE", "QR");
        action.put("JOBID", generateUniqueID());
        action.put("ACTENTNAME", name);
        action.put("ACTENTQTY", quant);
        action.put("ACTSTATUS", "0");
        Reporter.addAction(action);

    }

    private void handleSyncObject() {
        if (obj.getAttribute("Syncs").equalsIgnoreCase("YES")) {
            Reporter.addMessage(messages, "WRN0019", generateUniqueID(), new String[]{"UC4", UC4Globals.UC4_TYPES.SYNC.toString()});
        }

    }

    /**
     * Used with the RESOURCE style and a single parallel run: a control resource named after the
     * job. The CONDITION style in initCommon handles the same case with conditions instead.
     */
    public List<Properties> getCtrlResources() {
        List<Properties> ctrlResources = new ArrayList<>();
        boolean isStyleResource = "RUN_PARALLEL_STYLE_RESOURCE"
                .equals(rules.getStringRule("UC4 rules", new String[]{"RUN_PARALLEL_STYLE"}));
        if (isStyleResource && maxParallel == 1) {
            Properties prop = new Properties();
            prop.put("NAME", getJobName());
            prop.put("TYPE", "E");
            prop.put("ONFAIL", "R");
            ctrlResources.add(prop);
        }
        return ctrlResources;
    }

    @Override
    public List<Properties> getOnStmt() {
        // Always null; ON/DO data is returned by getOnDoStmt instead.
        return null;
    }

    @Override
    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return onDoStatments;
    }

    public List<Capture> getCaptures() {
        return captures;
    }

    /**
     * Out-conditions are turned into ON statements first; CALL objects then add a mail action.
     * Returns the shared field, not a copy.
     */
    public LinkedHashMap<Properties, List<Properties>> generateOnDoStmt() {

        ConditionFormat conditionFormat = new ConditionFormat(this);
        OutCondForOnStmt onDoStmt = new OutCondForOnStmt(this, conditionFormat);

        onDoStmt.getOutCondForOnStmt(rules, sourceDefinitions);

        if (uc4Type.equals(UC4Globals.UC4_TYPES.CALL)) {
            handleOnDoMail();
        }

        return onDoStatments;
    }

    @Override
    public void addOnDoStmt(Properties on, List<Properties> dos) {
        List<Properties> orDefault = onDoStatments.getOrDefault(on, new ArrayList<>());
        orDefault.addAll(dos);
        onDoStatments.put(on, orDefault);
    }

    public void addCapture(Capture capture) {
        captures.add(capture);
    }

    @Override
    public List<Properties> getShouts() {
        return shouts;
    }

    /**
     * Computed once and cached in JOBNAME. Uniqueness is forced by the rule, for every smart
     * table, and for a sub-table whose original name repeats among earlier siblings. This entity
     * is not yet in parent.children while it is being built, so it does not match itself. Without
     * forcing, the original name is used.
     */
    @Override
    public String getJobName() {
        if (this.attributes.get("JOBNAME") == null) {
            boolean forceUnique = this.rules.getNameManipulator().isForceUniquence();
            String uniqueJobName = "";
            if (this.uc4TaskAttr != null) {
                // A task-based name is reused from the task record when possible; a top-level
                // object gets a freshly generated one.
                uniqueJobName = getUniqueJobName(this.uc4TaskAttr);
            } else {
                uniqueJobName = generateUniqueJobName(getOriginalJobName(), isTemplateJobOrFolder());
            }
            if (!forceUnique) {
                switch (type) {
                    case SMART_TABLE -> forceUnique = true;
                    case SUB_TABLE -> {
                        for (SchedEntity child : this.parent.children) {
                            if (child.getOriginalJobName().equals(getOriginalJobName())) {
                                forceUnique = true;
                                break;
                            }
                        }
                    }
                    default -> {
                    }
                }
            }

            if (forceUnique) {
                this.attributes.put("JOBNAME", uniqueJobName);
            } else {
                this.attributes.put("JOBNAME", getOriginalJobName());
            }
        }
        return this.attributes.get("JOBNAME");
    }


    /**
     * The task record stores the generated name together with the parent's job name. The stored
     * name is reused only when it is non-empty and that parent name still matches; otherwise a new
     * name is generated and written back to the record.
     */
    public String getUniqueJobName(IAttrHolder taskRec) {
        String uniqueJobName = taskRec.getAttr("uniqueJobName");
        String parentName = taskRec.getAttr("uniqueJobNameParentName");
        initJobNameAttribute(taskRec, uniqueJobName, parentName);
        if (isParentNameEqualsParentJobName(uniqueJobName, parentName)) {
            uniqueJobName = getUniqueJobNameByTaskObject(taskRec);
            taskRec.setAttr("uniqueJobName", uniqueJobName);
            taskRec.setAttr("uniqueJobNameParentName", this.parent.getJobName());
        }
        return uniqueJobName;
    }

    /**
     * Null or empty names are ignored, unlike setName.
     */
    public void setJobName(String jobName) {
        if(jobName != null && !jobName.isEmpty()) {
            this.attributes.put("JOBNAME", jobName);
        }
    }

    /**
     * Returns true when a new name must be generated: the stored name is empty, or the stored
     * parent name does not match the current parent's job name.
     */
    private boolean isParentNameEqualsParentJobName(String uniqueJobName, String parentName) {
        boolean parentNameEqualsPArentJobName = parentName != null && this.parent != null && parentName.equals(this.parent.getJobName());
        return (uniqueJobName == null || uniqueJobName.isEmpty())
                || !parentNameEqualsPArentJobName;
    }

    /**
     * Creates both fields once, empty, when the record has neither.
     */
    private void initJobNameAttribute(IAttrHolder taskRec, String uniqueJobName, String parentName) {
        if (uniqueJobName == null && parentName == null) {
            taskRec.appendAttr("uniqueJobName", "");
            taskRec.appendAttr("uniqueJobNameParentName", "");
        }
    }

    /**
     * Uses the alias, or else the object name. "start" and "end" in any case skip the unique
     * generator and take the parent's name: "END" under parent "P1" gives "END_P1".
     */
    private String getUniqueJobNameByTaskObject(IAttrHolder taskRec) {
        String taskName = getSourceTaskAttr(taskRec, "task_Alias").orElse(taskRec.getAttr("task_Object"));
        String uniqueJobName;
        if ((taskName.equalsIgnoreCase("start") || taskName.equalsIgnoreCase("end"))) {
            uniqueJobName = String.format("%s_%s", taskName, this.parent.getJobName());
        } else {
            uniqueJobName = generateUniqueJobName(taskName, isTemplateJobOrFolder());
        }
        return uniqueJobName;
    }


    /**
     * Truncates to leave room for the uniqueness separator, adds a unique suffix unless the name
     * is for a template or reference, and then validates the result as JOBNAME.
     */
    protected String generateUniqueJobName(String name, boolean forTemplateJobOrReference) {
        String value = getTruncatedJobName(name);
        String newvalue = generateUniqueJobNameForNonTemplateJobs(value, forTemplateJobOrReference);
        return getFieldValidation().validateAndReturnFixedValue("JOBNAME", newvalue);
    }

    private String generateUniqueJobNameForNonTemplateJobs(String value, boolean forTemplateJobOrReference) {
        if (forTemplateJobOrReference) {
            return value;
        }
        UniqueValueGenerator generator = sourceDefinitions.getUniqueValueGenerator();

        // The generator may append a suffix, and the result is limited to 64 characters.
        return generator.getUniqueValue("JOBNAME", value, 64, getUniqueSuffix(), true);
    }

    /**
     * A JOBP with a chosen event uses that event's name. Otherwise the convertor's name is used
     * without a unique suffix, so the same source name always gives the same path name.
     */
    public String generateJobNameForReferencePath() {

        if (this.uc4Type.equals(UC4Globals.UC4_TYPES.JOBP) && obj.getEventNameToUse() != null) {
            return obj.getEventNameToUse();
        }
        CmConvertor cmConvertor = getCmConvertor();
        String convertJobName = cmConvertor.getConvertJobName(this);
        return generateUniqueJobName(convertJobName, true);
    }

    public boolean isThereMultipleUsagesForUc4Object() {
        return sourceDefinitions.isObjectUsedMoreThanOne(getObjName());
    }

    /**
     * True only when the parent is a sub-table whose CYCLIC attribute is exactly "1".
     */
    public boolean parentIsCyclicSubFolder() {
        return parent != null &&
                parent.type() == TYPE.SUB_TABLE
                && Objects.equals(parent.getAttr("CYCLIC"), "1");
    }

    /**
     * The limit is 64 minus the separator length; with separator "_" a name is cut to 63, and
     * truncateJobName then also subtracts the truncation sign.
     */
    private String getTruncatedJobName(String name) {
        int truncateLength = 64;
        truncateLength -= getUniqueSuffix().length();
        return truncateJobName(name, truncateLength);
    }

    private String getUniqueSuffix() {
        return rules.getNameManipulator().getUniquenceSeprator();
    }

    /**
     * True only with the templates rule on, for a job directly under "Templates" or for a
     * top-level JOBP.
     */
    private boolean isTemplateJobOrFolder() {
        return isConvertTemplatesRuleEnabled() && (
                "Templates".equals(getParentName())
                        || (parent == null && uc4Type == UC4Globals.UC4_TYPES.JOBP));
    }

    /**
     * Reserves room for the truncation sign and cuts only names that are too long. Example:
     * "ABCDEFGHIJ" with limit 8 and sign "~" keeps 7 characters, giving "ABCDEFG~" when cutting
     * the tail and "~DEFGHIJ" when cutting the head. Shorter names pass unchanged, without the
     * sign.
     */
    public String truncateJobName(String name, int truncateLength) {

        String tmpJobName = name;
        boolean truncateStart = this.rules.getNameManipulator().isTruncateFromHead();
        String truncateDelimiter = this.rules.getNameManipulator().getTruncationSign();

        int beginIndex = 0;
        int endIndex = tmpJobName.length();
        String jobNameFormat = "%s";
        truncateLength -= truncateDelimiter.length();
        if (truncateLength < tmpJobName.length()) {
            if (truncateStart) {
                beginIndex = tmpJobName.length() - truncateLength;
                endIndex = tmpJobName.length();
                jobNameFormat = truncateDelimiter + "%s";
            } else { //default will be truncate from TAIL
                beginIndex = 0;
                endIndex = truncateLength;
                jobNameFormat = "%s" + truncateDelimiter;
            }
        }
        return getFieldValidation().validateAndReturnFixedValue("JOBNAME",
                String.format(jobNameFormat, tmpJobName.substring(beginIndex, endIndex)));
    }

    @Override
    public String getOriginalJobName() {
        // A non-empty task alias wins over the object name.
        return getSourceTaskAttr(uc4TaskAttr, "task_Alias")
                .orElse(getObj().getName());
    }

    public String getObjName() {
        return getObj().getName();
    }

    /**
     * Climbs to the nearest JSCH or top-level JOBP; any other entity needs a parent for this to
     * work.
     */
    private String getScheduleName() {
        if (uc4Type == UC4Globals.UC4_TYPES.JSCH || (uc4Type == UC4Globals.UC4_TYPES.JOBP && parent == null)) {
            return getJobName();
        } else {
            return parent.getScheduleName();
        }
    }

    @Override
    public String getParentName() {
        if (parent == null) {
            return "";
        }
        String grandParent = parent.getParentName();
        if (grandParent == null) {
            grandParent = "";
        }
        return grandParent + (grandParent.isEmpty() ? "" : "/") + parent.getJobName();
    }

    @Override
    public String getTablePathForSons() {
        return null;
    }

    @Override
    public boolean isValid() {
        return validEntity;
    }

    @Override
    public boolean hasWarnings() {
        appendExtReporterMessage();
        if (messages.isEmpty()) {
            return false;
        }

        HashMap<String, MessageId> messageIds = MessageIdTable.instance().getMessageIds();
        for (String id : messageIds.keySet()) {
            if (messageIds.get(id).getMessageType(id).equals("W")) {
                for (String currMessage : messages) {
                    if (currMessage.startsWith(id)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The static list is cleared after the first merge, so only the first entity to call this gets
     * those messages.
     */
    private void appendExtReporterMessage() {
        if (ext_messages != null) {
            messages.addAll(ext_messages);
            ext_messages = null;
        }
    }

    @Override
    public boolean hasMessages() {
        appendExtReporterMessage();
        return !messages.isEmpty();
    }


    @Override
    public boolean isDSJob() {
        String hostType = getObj().getAttribute("HostATTR_Type");
        boolean isMF = MVSConvertorFactory.isMVSType(hostType);
        return !isMF;
    }

    @Override
    public String getTableName()
    {
        return getJobName();
    }

    @Override
    public boolean isCyclic() {
        // Sub-tables are never cyclic, whatever CYCLIC holds.
        if (type.equals(SchedEntity.TYPE.SUB_TABLE))
        {
            return false;
        }

        String cyclic = attributes.get("CYCLIC");
        if (cyclic == null) {
            return false;
        }
        return cyclic.equals("1");
    }

    @Override
    public String applyFieldConversion(String field) {

        FieldEditor fieldEditor = rules.getFieldEditor();

        String convertedString = fieldEditor.generateCTMField(field, this::getValueForFieldConversion);
        convertedString = getFieldValidation().validateAndReturnFixedValue(field, convertedString, true, null, getJobName(),
                messages);
        return convertedString;
    }

    /**
     * Known keys map to source values; any other key is returned as is. Surrounding double quotes
     * are stripped one pair per pass until none are left, so "\"\"x\"\"" becomes "x".
     */
    private String getValueForFieldConversion(String field) {
        String toRet;
        if (field.equalsIgnoreCase("SCHEDULE_NAME")) {
            toRet = getScheduleName();
        } else if (field.equalsIgnoreCase("LOGIN_INFO")) {
            toRet = getOwner();
        } else if (field.equalsIgnoreCase("CLIENT")) {
            toRet = getObj().getClientNum();
        } else if (field.equalsIgnoreCase("TITLE")) {
            toRet = getObj().getAttribute("Title");
        } else if (field.equalsIgnoreCase("DOC")) {
            // DOC text always starts on a new line.
            toRet = "\n" + getObj().getAttribute("DOCU_Docu_DOC");
        } else if (field.equalsIgnoreCase("NAME")) {
            toRet = getOriginalJobName();
        } else if (field.equalsIgnoreCase("ARCHIVE_KEY_1")) {
            toRet = getArchiveKey1();
        } else if (field.equalsIgnoreCase("ARCHIVE_KEY_2")) {
            toRet = getArchiveKey2();
        } else {
            toRet = field; //return the original string in case of unknown field value
        }

        while (toRet.matches("^\".*\"$")) {
            toRet = toRet.replaceAll("^\"", "");
            toRet = toRet.replaceAll("\"$", "");
        }
        return toRet;
    }

    private String getArchiveKey2() {
        String archiveKeyFormat = "ArchiveKey2";
        return getArchiveKeyOrDefault(archiveKeyFormat, "DEFAULT_SUB_APPLICATION");
    }

    private String getArchiveKey1() {
        String archiveKeyFormat = "ArchiveKey1";
        return getArchiveKeyOrDefault(archiveKeyFormat, "DEFAULT_APPLICATION");
    }

    /**
     * Reads XHEADER/<key> from the job's XML element; a missing element or child at any level
     * gives the default.
     */
    private String getArchiveKeyOrDefault(String archiveKeyFormat, String defaultValue) {
        String archiveKey = null;
        XmlElement jobXmlElement = getJobXmlElement();
        if (jobXmlElement != null) {
            XmlElement headerElement = jobXmlElement.getFirstChild("XHEADER");
            if (headerElement != null) {
                XmlElement archiveKeyElement = headerElement.getFirstChild(archiveKeyFormat);
                if (archiveKeyElement != null) {
                    archiveKey = archiveKeyElement.getText();
                }
            }
        }
        return archiveKey == null ? defaultValue : archiveKey;
    }

    @Override
    public String getApplication() {
        return attributes.get("APPLICATION");
    }

    @Override
    public String getGroup() {
        return attributes.get("GROUP");
    }

    @Override
    public LinkedHashMap<String, String> getAutoedits() {
        return autoedits;
    }

    @Override
    public List<String> getOptionalAttributes() {
        return optionalAttributes;
    }

    @Override
    public void setOptionalAtrribute(String attribute, String value) {
        if (this.optionalAttributes == null) {
            this.optionalAttributes = new ArrayList<>();

        }
        optionalAttributes.add(attribute);
        this.attributes.put(attribute, value);
    }

    @Override
    public ArrayList<String> getMessages() {
        return messages;
    }

    @Override
    public UC4Globals.UC4_TYPES getUC4Type() {
        return uc4Type;
    }

    boolean isDbEvent() {
        // Needs both the EVNT_DB full type and the EVNT source type.
        return obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.EVNT_DB.toString()) && uc4Type.equals(UC4Globals.UC4_TYPES.EVNT);
    }



    /**
     * Only jobs are affected. JOBS ask TaskTypeGetter, JOBF and SCRI become "Job", and any other
     * type, or a lookup failure (which also adds a warning), becomes "Dummy". Then the command
     * line, MEMLIB from WorkingDirectory and MEMNAME from the job name are set.
     */
    private void handleTaskTypeJob(ReferenceJobHandler referenceJobHandler) {
        if (type.equals(SchedEntity.TYPE.JOB)) {


            try {
                if (uc4Type == UC4Globals.UC4_TYPES.JOBS)//need to add another switch case, for what kind of objects doesn't need to get the type.
                {
                    attributes.put("TASKTYPE", TaskTypeGetter.get(obj));
                } else if (uc4Type == UC4Globals.UC4_TYPES.JOBF|| uc4Type == UC4Globals.UC4_TYPES.SCRI)
                {
                    attributes.put("TASKTYPE", "Job");
                } else {
                    attributes.put("TASKTYPE", "Dummy");
                }
            } catch (Exception e) {
                Reporter.addMessage(messages, "WRN8014", generateUniqueID(), new String[]{obj.getFullType(), getOriginalJobName(), getJobName()});
                attributes.put("TASKTYPE", "Dummy");
            }

            CommandHandler commandHandler = new CommandHandler(this,obj);
            commandHandler.handleCommandline();


            attributes.put("MEMLIB", getFieldValidation().validateAndReturnFixedValue("MEMLIB", obj.getAttribute("WorkingDirectory")));
            attributes.put("MEMNAME", getFieldValidation().validateAndReturnFixedValue("MEMNAME", getJobName()));
            // In to-dummy mode the earlier task type is kept in an autoedit, except when the GUI
            // version is "7", and the job becomes Dummy.
            if (sourceDefinitions.isToDummy()) {
                if (!Params.instance().getGUIVersion().equals("7")) {
                    autoedits.put("%%$BMCWAIORIGTYPE", attributes.get("TASKTYPE"));
                }
                attributes.put("TASKTYPE", "Dummy");
            }

        }
    }
    /**
     * The general script conversion always runs first. Pre and post scripts are embedded only when
     * their CONVERT rule is off and the job is not being turned into a reference sub-folder.
     */
    private void handleGeneralScriptsForJob(ReferenceJobHandler referenceJobHandler) {
        new UC4ScriptsHandler(this).convertUc4Scripts();

        if (needToEmbeddedPreScript(referenceJobHandler)) {
                    String preScript = obj.getAttribute("PSCRI");
                    IScriptHandler preScriptHandler = this.getPreScriptHandler();
                    preScriptHandler.handleScript(this, preScript);
                }
                if (needToEmbeddedPostScript(referenceJobHandler)) {
                    String postScript = obj.getAttribute("OSCRI");
                    IScriptHandler postScriptHandler = this.getPostScriptHandler();
                    postScriptHandler.handleScript(this, postScript);
                }
    }

    public IFieldValidation getFieldValidation() {
        return FieldValidation.instance();
    }

    @Override
    public boolean isUnixJob() {
        return obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_UNIX.toString());
    }


    /**
     * Returns false for a null or non-mail object and true for any mail object, even one without
     * recipients, which only gets a warning. Each recipient with a non-empty ID becomes one shout
     * plus a SHOUT action keyed by the job name. Priority text containing low, normal or high sets
     * urgency R, U or V, and other text sets no urgency.
     */
    private boolean convertNotificationToShout(UC4Object callObj, String when, String time) {
        if (callObj == null) {
            return false;
        }

        if (callObj.getAttribute("Type").toLowerCase().contains("mail")) {

            if (shouts == null) {
                this.shouts = new ArrayList<>();
            }

            AttrHolderList recipients = callObj.getMultiAttributes("Notification_row");
            if (recipients != null) {
                for (IAttrHolder recipient : recipients) {
                    Properties shout = new Properties();
                    shout.put("WHEN", when);
                    shout.put("TIME", time);

                    String dest = recipient.getAttr("row_USR_Idnr");
                    if (dest != null && !dest.isEmpty()) {

                        shout.put("DEST", dest);
                        String UC4Urgency = callObj.getAttribute("Priority").toLowerCase();
                        if (UC4Urgency.contains("low")) {
                            shout.put("URGENCY", "R");
                        } else if (UC4Urgency.contains("normal")) {
                            shout.put("URGENCY", "U");
                        } else if (UC4Urgency.contains("high")) {
                            shout.put("URGENCY", "V");
                        }
                        shout.put("MESSAGE", callObj.getAttribute("Text"));

                        this.shouts.add(shout);

                        HashMap<String, String> action = new HashMap<>();
                        action.put("ACTENTTYPE", "SHOUT");
                        action.put("JOBID", getJobName());
                        action.put("ACTENTNAME", dest);
                        action.put("ACTENTQTY", "1");
                        action.put("ACTSTATUS", "0");
                        Reporter.addAction(action);

                    }
                }
            } else {
                Reporter.addMessage(messages, "WRN8018", generateUniqueID(), new String[]{});
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Only mail-type CALL objects get this. One OK ON block receives a single mail DO addressed to
     * all recipients; no recipient list gives a warning instead.
     */
    private void handleOnDoMail() {
        if (obj.getAttribute("Type").toLowerCase().contains("mail")) {

            AttrHolderList recipientsList = obj.getMultiAttributes("Notification_row");
            Optional.ofNullable(recipientsList).ifPresentOrElse(v -> {
                OnStatement onWithOkStar = OnStatement.createOnOkStatement();
                onWithOkStar.addDo(getDoMail(getRecipientsFromUc4Obj(v)));
                addOnDoStmt(onWithOkStar);
            }, () -> Reporter.addMessage(messages, "WRN8018", generateUniqueID(), new String[]{}));
        }
    }

    /**
     * Joins recipient IDs with ";", for example "u1;u2".
     */
    private String getRecipientsFromUc4Obj(AttrHolderList recipientsList) {
        return recipientsList.stream()
                .map(recipient -> recipient.getAttr("row_USR_Idnr"))
                .collect(Collectors.joining(";")
                );
    }

    /**
     * Every mail field is validated before use, and urgency falls back to R.
     */
    private Do getDoMail(String recipients) {

        return Do.createDoMail(FieldValidation.instance().validateAndReturnFixedValue("MAIL_DESTINATION", recipients))
                .setUrgancy(getCtmUrgency(obj.getAttribute("Priority").toLowerCase()))
                .setMessage(FieldValidation.instance().validateAndReturnFixedValue("MAIL_MESSAGE", obj.getAttribute("Text")))
                .setSubject(FieldValidation.instance().validateAndReturnFixedValue("MAIL_SUBJECT", obj.getAttribute("Subject")));

    }

    /**
     * Returns the parent's own map, not a copy, so writing to it changes the parent's attributes.
     */
    public Map<String, String> getParentAttributes() {

        if (parent == null) {
            return Collections.emptyMap();
        }
        return parent.attributes;
    }

    /**
     * Priority text containing "normal" gives U and "high" gives V; anything else, including
     * "low", gives R.
     */
    private String getCtmUrgency(String uc4Urgency) {
        String ctmUrgency;
        if (uc4Urgency.contains("normal")) {
            ctmUrgency = "U";
        } else if (uc4Urgency.contains("high")) {
            ctmUrgency = "V";
        } else {
            ctmUrgency = "R";
        }
        return ctmUrgency;
    }

    /**
     * Applies only to entities with a task record that are not TASK_JOB. It converts the runtime,
     * result and checkpoint "execute" settings into shouts when the executed object is a CALL, and
     * reports what it cannot convert.
     */
    private void handleElseExecute() {
        boolean elseConverted = false;

        if (this.uc4TaskAttr != null) {
            if (!uc4Type.equals(UC4Globals.UC4_TYPES.TASK_JOB)) { // no implement for tasks

                // Runtime limit: cancel/quit is only reported, while execute needs an existing
                // CALL object, and sub-table runtimes are not monitored.
                if (this.uc4TaskAttr.getAttr("runtime_MrtOn").equals("1")) {
                    elseConverted = false;
                    if (uc4TaskAttr.getAttr("runtime_MrtCancel").equals("1")) // cancel/quit not handeld
                    {
                        addMessage("WRN0005", getOriginalJobName(), getJobName(), "Runtime limitation: Cancel/Quit");
                    }
                    if (uc4TaskAttr.getAttr("runtime_MrtExecute").equals("1")) { //execute
                        String execName = uc4TaskAttr.getAttr("runtime_MrtExecuteObj");
                        if (execName != null && !execName.isEmpty()) {
                            UC4Object exec = sourceDefinitions.getObjById(execName);
                            if (exec == null) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Runtime else", execName + " cannot be found in the Objects files"});
                            } else if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Runtime else", "Sub-table runtime cannot be monitored"});
                            } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Runtime else", execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString()});
                            } else {
                                // A fixed limit "HH:MM:SS" becomes whole minutes, with any seconds
                                // rounding up one minute: "01:30:15" gives 1 + 30 + 60 = 91, so
                                // the shout is "> 91".
                                if (this.uc4TaskAttr.getAttr("runtime_MrtMethodFix").equals("1")) {
                                    String whenVal = this.uc4TaskAttr.getAttr("runtime_MrtFix");
                                    String[] whenArr = whenVal.split(":");
                                    int min = 0;
                                    min = Integer.parseInt(whenArr[whenArr.length - 1]) > 0 ? 1 : 0;
                                    if (whenArr.length > 1) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 2]);
                                    }
                                    if (whenArr.length > 2) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 3]) * 60;
                                    }

                                    String when = "> " + min;
                                    elseConverted = convertNotificationToShout(exec, "EXECTIME", when);

                                } else if (this.uc4TaskAttr.getAttr("runtime_MrtMethodErt").equals("1")) {
                                    String precent = this.uc4TaskAttr.getAttr("runtime_MrtErt");
                                    String when = "+" + precent + "%";
                                    elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                                } else if (this.uc4TaskAttr.getAttr("runtime_MrtMethodDate").equals("1")) {
                                    if (this.uc4TaskAttr.getAttr("runtime_MrtDays").equals("0") && this.uc4TaskAttr.getAttr("runtime_MrtTZ").equals("")) {
                                        String whenVal = this.uc4TaskAttr.getAttr("runtime_MrtTime");
                                        String[] whenArr = whenVal.split(":");
                                        String when = "0000";
                                        if (whenArr.length > 1) {
                                            when = whenArr[0] + whenArr[1];
                                        }
                                        elseConverted = convertNotificationToShout(exec, "LATETIME", when);
                                    } else {
                                        Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Runtime else", execName + " maximum runtime is monitored on larger than one period day"});
                                    }
                                }

                                if (elseConverted == false) {
                                    elseConverted = false;
                                    Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                                }

                                // The minimum runtime uses the same minute arithmetic as above,
                                // with "<" ("< 91"), or a "-20%" percentage.
                                if (this.uc4TaskAttr.getAttr("runtime_SrtMethodFix").equals("1")) {
                                    String whenVal = this.uc4TaskAttr.getAttr("runtime_SrtFix");
                                    String[] whenArr = whenVal.split(":");
                                    int min = Integer.parseInt(whenArr[whenArr.length - 1]) > 0 ? 1 : 0;
                                    if (whenArr.length > 1) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 2]);
                                    }
                                    if (whenArr.length > 2) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 3]) * 60;
                                    }
                                    String when = "< " + min;
                                    elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                                } else if (this.uc4TaskAttr.getAttr("runtime_SrtMethodErt").equals("1")) {
                                    String precent = this.uc4TaskAttr.getAttr("runtime_SrtErt");
                                    String when = "-" + precent + "%";
                                    elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                                }

                                if (elseConverted == false) {
                                    Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                                }
                            }
                        } else {

                            Reporter.addMessage(messages, "WRN0017", generateUniqueID(), new String[]{"Execute", "UC4", execName, "<Object name>"});
                        }
                    }

                }
                // Result execute converts only in "once" mode; ANY_OK or ENDED_OK becomes an OK
                // shout, and any other status a NOTOK shout.
                if (this.uc4TaskAttr.getAttr("result_RExecFlag").equals("1")) {
                    elseConverted = false;
                    String execName = this.uc4TaskAttr.getAttr("result_RExecute");
                    if (execName != null && !execName.isEmpty()) {
                        UC4Object exec = sourceDefinitions.getObjById(execName);
                        if (exec == null) {
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Result else", execName + " cannot be found in the Objects files"});
                        } else {


                            if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Result else", "Sub-table runtime cannot be monitored"});
                            } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Result else", execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString()});
                            } else {
                                if (this.uc4TaskAttr.getAttr("result_ChkRExec").equals("0")) // once
                                {
                                    elseConverted = convertNotificationToShout(exec, converUC4StatusToCTMStatus(this.uc4TaskAttr.getAttr("result_RWhen")), "");
                                }
                            }

                            if (elseConverted == false) {
                                Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                            }
                        }
                    } else {

                        Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Result else", execName + " maximum runtime is monitored on larger than one period day"});
                    }

                }
                // A checkpoint converts only when its days value is "0" and it has no time zone;
                // the shout time joins the first two fields, so "07:05:00" gives LATESUB "0705".
                if (this.uc4TaskAttr.isFieldExist("checkpoint_TcpOn")) {
                    if (this.uc4TaskAttr.getAttr("checkpoint_TcpOn").equals("1")) {
                        elseConverted = false;
                        String execName = uc4TaskAttr.getAttr("checkpoint_TcpExecute");
                        if (execName != null && !execName.isEmpty()) {
                            UC4Object exec = sourceDefinitions.getObjById(execName);
                            if (exec == null) {
                                Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Checkpoint execute", execName + " cannot be found in the Objects files"});
                            } else {
                                if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                                    Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Checkpoint execute", "Sub-table runtime cannot be monitored"});
                                } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                                    Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Checkpoint execute", execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString()});
                                } else if (this.uc4TaskAttr.getAttr("checkpoint_TcpADays").equals("0") && this.uc4TaskAttr.getAttr("checkpoint_TcpATimeTZ").equals("")) {
                                    String whenVal = this.uc4TaskAttr.getAttr("checkpoint_TcpATime");
                                    String[] whenArr = whenVal.split(":");
                                    int min = Integer.parseInt(whenArr[whenArr.length - 1]) > 0 ? 1 : 0;
                                    if (whenArr.length > 1) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 2]);
                                    }
                                    if (whenArr.length > 2) {
                                        min += Integer.parseInt(whenArr[whenArr.length - 3]) * 60;
                                    }
                                    String when = whenArr.length > 1 ? whenArr[0] + whenArr[1] : "0000";
                                    elseConverted = convertNotificationToShout(exec, "LATESUB", when);
                                }
                                if (elseConverted == false) {
                                    Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                                }
                            }
                        } else {

                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), new String[]{"Task Checkpoint execute", execName + " maximum runtime is monitored on larger than one period day"});
                        }
                    }
                }
                // When-execute settings and the object-level RWhen/RExecute and MrtExecute
                // settings are only reported, never converted.
                if (this.uc4TaskAttr.isFieldExist("when_ChkWhenExec")) {
                    if (this.uc4TaskAttr.getAttr("when_ChkWhenExec").equals("1")) {
                        if (!(this.uc4TaskAttr.getAttr("when_WhenExecute").isEmpty())) {
                            Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                        }
                    }
                }
                if (!obj.getAttribute("RWhen").isEmpty()) {
                    if (!obj.getAttribute("RExecute").isEmpty()) {
                        Reporter.addMessage(messages, "WRN8022", generateUniqueID(), new String[]{});
                    }
                }
                if (!(obj.getAttribute("MrtExecute").isEmpty())) {
                    if (!(obj.getAttribute("MrtExecuteObj").isEmpty())) {
                        Reporter.addMessage(messages, "WRN8034", generateUniqueID(), new String[]{getOriginalJobName(), obj.getAttribute("MrtExecuteObj"), getJobName()});
                    }
                }

            }
        }
    }

    /**
     * ANY_OK and ENDED_OK, in any case, map to OK; every other status maps to NOTOK.
     */
    private String converUC4StatusToCTMStatus(String UC4Status) {
        if (UC4Status.equalsIgnoreCase("ANY_OK") || UC4Status.equalsIgnoreCase("ENDED_OK")) {
            return "OK";
        } else {
            return "NOTOK";
        }
    }

    /**
     * Text before the first "|": "UNIX|srv" gives "UNIX", and a name without "|" is returned
     * whole.
     */
    private String getHostTypeFromHostName(String fullHostName) {
        String[] splitHostName = fullHostName.split("\\|");
        return splitHostName.length > 0 ? splitHostName[0] : "";
    }

    /**
     * Fills the FTP autoedits for a two-sided transfer. The source side uses the L* keys and the
     * destination the R* keys, and each side's owner comes from its login object or the default
     * owner. Both connection profiles are saved, and variables in any of the six values trigger a
     * warning.
     */
    private void handleFileTransfer() {
        setOptionalAtrribute("APPL_FORM", "AFT");
        setOptionalAtrribute("APPL_TYPE", "FILE_TRANS");
        setOptionalAtrribute("APPL_VER", "6.1.01");
        setOptionalAtrribute("CM_VER", "610");
        attributes.put("MEMLIB", "Not in use for application jobs");

        String hostSrc = obj.getAttribute("HostSrc");
        String hostDst = obj.getAttribute("HostDst");

        String ownerSrc = getOwner(hostSrc,
                getHostTypeFromHostName(hostSrc),
                obj.getAttribute("LoginSrc"));
        if (ownerSrc.isEmpty()) {
            ownerSrc = getDefaultOwner();
        }

        String ownerDst = getOwner(hostDst,
                getHostTypeFromHostName(hostDst),
                obj.getAttribute("LoginDst"));
        if (ownerDst.isEmpty()) {
            ownerDst = getDefaultOwner();
        }

        // The host prefix is stripped only after the owner lookup, which needs the full
        // "type|host" string.
        hostSrc = extractHostName(hostSrc);
        String accountSrc = UC4ConnectionsHelper.getValidatedConnectionProfileName(hostSrc + "_" + ownerSrc);
        String fileSrc = obj.getAttribute("FileNameSrc");
        autoedits.put("%%FTP-CONNTYPE1", "FTP");
        autoedits.put("%%FTP-LHOST", hostSrc);
        autoedits.put("%%FTP-PORT1", "21");
        autoedits.put("%%FTP-LUSER", ownerSrc);
        autoedits.put("%%FTP-LPATH1", fileSrc);


        hostDst = extractHostName(hostDst);
        String accountDst = UC4ConnectionsHelper.getValidatedConnectionProfileName(hostDst + "_" + ownerDst);
        String fileDst = cutWildcardsSuffix(obj.getAttribute("FileNameDst"));
        autoedits.put("%%FTP-CONNTYPE2", "FTP");
        autoedits.put("%%FTP-RHOST", hostDst);
        autoedits.put("%%FTP-PORT2", "21");
        autoedits.put("%%FTP-RUSER", ownerDst);
        autoedits.put("%%FTP-RPATH1", fileDst);

        // The account joins both profile names with "+", such as "srv1_u1+srv2_u2".
        autoedits.put("%%FTP-ACCOUNT", accountSrc + "+" + accountDst);


        // Text mode gives "A" only when text is on and binary is off; everything else gives "I".
        // IF_EXIST is 0 by default, 1 for append and 2 for cancel.
        autoedits.put("%%FTP-TYPE1", obj.getAttribute("TextTypeText").equals("1") && obj.getAttribute("TextTypeBin").equals("0") ? "A" : "I");
        autoedits.put("%%FTP-UPLOAD1", "1");
        String fileExist = "0";
        if (obj.getAttribute("OvAppend").equals("1")) {
            fileExist = "1";
        } else if (obj.getAttribute("OvCancel").equals("1")) {
            fileExist = "2";
        }
        autoedits.put("%%FTP-IF_EXIST1", fileExist);
        autoedits.put("%%FTP-SRCOPT1", obj.getAttribute("Erase"));
        autoedits.put("%%FTP-RECURSIVE1", obj.getAttribute("RepeatType"));
        autoedits.put("%%FTP-TRANSFER_NUM", "1");

        UC4ConnectionsHelper.saveAftConnection(accountSrc, hostSrc, ownerSrc);
        UC4ConnectionsHelper.saveAftConnection(accountDst, hostDst, ownerDst);
        
        if(CommandHandler.containsVar(hostSrc, ownerSrc, fileSrc, hostDst, ownerDst, fileDst)){
          Reporter.addMessage(messages, "WRN8069", generateUniqueID(), new String[]{getOriginalJobName(), getJobName()});
        }
    }

    private String cutWildcardsSuffix(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        int lastFileSepIndex = path.lastIndexOf("\\");
        if (lastFileSepIndex == -1) {
            lastFileSepIndex = path.lastIndexOf("/");
        }
        if (lastFileSepIndex != -1) {
            String pathSuffix = path.substring(lastFileSepIndex);
            if (pathSuffix.contains("*")) {
                return path.substring(0, lastFileSepIndex + 1);
            } else {
                return path;
            }
        } else {
            return path;
        }
    }

    /**
     * Returns the second "|" field: "UNIX|srv01" gives "srv01", and a value without "|" is
     * returned as is.
     */
    private String extractHostName(String host) {
        if (host == null || host.isEmpty()) {
            return "";
        }
        String[] hostArr = host.split("\\|");
        if (hostArr.length > 1) {
            return hostArr[1];
        }
        return host;
    }


    /**
     * The calendars from the parent's rows for this task, narrowed to those named in the parent's
     * XML for this exact task.
     */
    AttrHolderList getCaleList() {
        AttrHolderList calendarsFromCsv = getCalendarListFromCsv();
        return this.filterNonRelevantCalendars(calendarsFromCsv);
    }

    /**
     * Top-level entities get an empty list. Children read the parent's "<TYPE>_cale" rows whose
     * "cale" equals this task's Idnr, skipping holders that are already in the list.
     */
    private AttrHolderList getCalendarListFromCsv() {
        AttrHolderList calendars = new AttrHolderList();
        if (parent != null) {
            String task_Idnr = uc4TaskAttr.getAttr("task_Idnr");
            String multiAttrName = parent.getUC4Type().toString() + "_cale";
            AttrHolderList caleAttr = parent.getObj().getMultiAttributes(multiAttrName);
            if (caleAttr != null) {
                for (IAttrHolder caleRec : caleAttr) {
                    if (!calendars.contains(caleRec)) {
                        if (caleRec.getAttr("cale").equals(task_Idnr)) {
                            calendars.add(caleRec);
                        }
                    }
                }
            }
        }
        return calendars;
    }


    /**
     * Uses this entity's calendar RBCs when any map to RBCs. Otherwise it asks the parent
     * recursively, and a root with none gets a single default RBC.
     */
    private List<Properties> inheritCalendars() {
        AttrHolderList caleAttrs = this.getCaleList();

        Set<Properties> usedSet = null;
        if (caleAttrs != null) {
            for (IAttrHolder attrs : caleAttrs) {
                Set<Properties> tmpProps = getUC4CaleConvertor().getRbcs(attrs.getAttr("cale_CaleName"), attrs.getAttr("cale_CaleKeyName"));
                if (tmpProps != null) {
                    if (usedSet == null) {
                        usedSet = new HashSet<>();
                    }
                    usedSet.addAll(tmpProps);
                }
            }
        }

        if (usedSet == null) {
            if (parent == null) {
                ArrayList<Properties> rbcList = new ArrayList<>();
                rbcList.add(generateDefaultRbc());
                usedSet = new HashSet<>(rbcList);
            } else {
                usedSet = new HashSet<>(parent.inheritCalendars());
            }
        }
        return new ArrayList<>(usedSet);
    }

    /**
     * Only the exact name "NOSCHED" gets the no-schedule RBC; every other name gets an every-day
     * RBC named ALLDAYS.
     */
    private Properties generateDefaultRbc() {

        if ("NOSCHED".equals(this.getJobName())) {
            return NoneRbc.getProperties();
        } else {
            return new EveryDayRbc("ALLDAYS").getProperties();
        }
    }

    private UC4CaleConvertor getUC4CaleConvertor() {
        return sourceDefinitions.getUC4CaleConvertor();
    }

    @Override
    public String getOriginalJobData() {
        IAttrHolder origattributes = null;
        if (obj != null) {
            origattributes = obj.getAttributes();
        }
        return new OriginalJobData(origattributes).get();
    }

    @Override
    public void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public boolean isExist(String attr) {
        return attributes.containsKey(attr);
    }

    @Override
    public void addMessage(String msgid, String... args) {
        Reporter.addMessage(messages, msgid, generateUniqueID(), args);
    }

    @Override
    public void validatecmdLine(String cmdLine) {
        getFieldValidation().cmdLineValidateAndReportMessages(cmdLine, getJobName(), getMessages());

    }

    @Override
    public void addVariable(String key, String value) {
        autoedits.put(key, value);
    }

    @Override
    public void addAutoEdits(String key, String value) {
        addVariable(key, value);
    }

    /**
     * Values are replaced in place; putting to an existing key is not a structural change, so
     * iterating the key set while doing so is allowed.
     */
    private void fixAutoEdits() {
        autoedits.keySet().forEach(key ->autoedits.put(key, CommandHandler.convertVariablesToControlMFormat(autoedits.get(key))));
    }

    @Override
    public void setName(String jobname) {
        attributes.put("JOBNAME", jobname);
    }

    /**
     * Built from getChildren, so a reference folder under the templates rule yields none; only
     * children that are MF jobs are kept.
     */
    @Override
    public List<SchedEntity> getMFChildren() {
        List<SchedEntity> mfChildren = new ArrayList<>();
        List<SchedEntity> children = getChildren();
        for (SchedEntity child : children) {
            if (((UC4Job) child).isMFJob()) {
                mfChildren.add(child);
            }
        }
        return mfChildren;
    }

    @Override
    public boolean isMFJob() {
        // True only for jobs on MVS host types.
        return !isDSJob() && type.equals(SchedEntity.TYPE.JOB);
    }

    @Override
    public void setChildren(List<SchedEntity> children) {
        this.children = children;
    }

    @Override
    public void setType(TYPE newType) {
        this.type = newType;
    }

    @Override
    public void addAttribute(Attribute attribute) {
        addAttribute(attribute.getName(), attribute.getValue());
    }

    @Override
    public void addAllAttrubtes(List<Attribute> generalAttributes) {
        for (Attribute attribute : generalAttributes) {
            addAttribute(attribute);
        }

    }

    @Override
    public IScriptHandler getPreScriptHandler() {
        return sourceDefinitions.getPreScriptHandler();
    }

    @Override
    public IScriptHandler getPostScriptHandler() {
        return sourceDefinitions.getPostScriptHandler();
    }

    @Override
    public EmbbededScript getEmbbededScript() {
        return embbededScript;
    }

    @Override
    public UC4Job getParent() {
        return parent;
    }

    public IAttrHolder getUc4TaskAttr() {
        return uc4TaskAttr;
    }
    public String getUc4TaskAttrValue(String attrName) {
        if(uc4TaskAttr != null) {
            return uc4TaskAttr.getAttr(attrName);
        } else {
            return null;
        }
    }

    public UC4Defs getSourceDefinitions() {
        return sourceDefinitions;
    }

    public boolean getConvertStartEND() {
        return convertStartEND;
    }

    public RulesDataSet getRules() {
        return rules;
    }
    /**
     * Returns the current value and then increments it; the counter is shared by all instances.
     */
    public int upUniqueNumber() {
        return uniqueNumber++;
    }
    public int getUniqueNumber() {
        return uniqueNumber;
    }

    /**
     * Needs a task record; it reads the CONVERT_START_END rule again instead of using the stored
     * field.
     */
    public boolean isStartJob(){
        String   currTypeProcessFlow = uc4TaskAttr.getAttr("task_OType");
        boolean covertStartJob = rules.getBooleanRule("UC4 rules", new String[]{"CONVERT_START_END"});
        return  currTypeProcessFlow.equalsIgnoreCase("<START>") && covertStartJob;
    }

    /**
     * True when the CONVERT_PRE_SCRIPT rule is off and the job is not turned into a reference
     * sub-folder; the post-script check below follows the same pattern with CONVERT_POST_SCRIPT.
     */
    private boolean needToEmbeddedPreScript(ReferenceJobHandler referenceJobHandler) {
        Boolean preScriptEmbedded = rules.getBooleanRule("UC4 Scripts", new String[]{"CONVERT_PRE_SCRIPT"});
        return !preScriptEmbedded && !referenceJobHandler.shouldConvertToReferenceSubFolder();
    }

    private boolean needToEmbeddedPostScript(ReferenceJobHandler referenceJobHandler) {
        Boolean preScriptEmbedded = rules.getBooleanRule("UC4 Scripts", new String[]{"CONVERT_POST_SCRIPT"});
        return !preScriptEmbedded && !referenceJobHandler.shouldConvertToReferenceSubFolder();
    }

    private boolean needToConvertScriptToCML() {
        return rules.getBooleanRule("UC4 Scripts", new String[]{"CONVERT_SCRIPT"});
    }
}
