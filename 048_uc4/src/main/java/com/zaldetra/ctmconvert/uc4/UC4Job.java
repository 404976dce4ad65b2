/*
 * Converts one UC4 object, as used by a task inside a parent workflow or schedule, into a
 * scheduling entity. The entity holds a flat attribute map, autoedit variables, in and out
 * conditions, ON/DO statements, calendar-based rule tags, resources, shouts and reporter messages.
 * The three-argument and five-argument constructors run initCommon, which does the whole
 * conversion in a fixed order: it derives the entity type, then job attributes, conditions,
 * events, type-specific conversion, variables and scripts. Children are built lazily by
 * getChildren from the object's task rows, each with this entity as parent, so names, parent paths
 * and tags recurse through the tree. A counter, the priority calculator and the max-parallel
 * resource names are static and shared by every instance.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.Rbc.EveryDayRbc;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CommonConnectionsHelper;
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
import com.zaldetra.ctmconvert.uc4.handlers.JobMaxRetCodeHandler;
import com.zaldetra.ctmconvert.uc4.handlers.Uc4UnscheduledJobsAsDummyHandler;
import com.zaldetra.ctmconvert.uc4.handlers.variables.DynValuesVariablesResolver;
import com.zaldetra.ctmconvert.uc4.handlers.variables.DynValuesVariablesResolverFactory;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolver;
import com.zaldetra.ctmconvert.uc4.handlers.variables.PromptsetVariablesResolverFactory;
import com.zaldetra.ctmconvert.uc4.jobTypes.MVSConvertorFactory;
import com.zaldetra.ctmconvert.uc4.predicate.TaskTypeGetter;
import com.zaldetra.ctmconvert.uc4.scripts.EmbeddedScript;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptsPatternsRecord;
import com.zaldetra.ctmconvert.uc4.scripts.UC4ScriptsHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;
import com.zaldetra.ctmconvert.utils.Pair;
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
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class UC4Job implements SchedEntity, IUC4Job {
    static final String PRE_PRE_LNR = "pre_PreLnr";
    /**
     * Null until the switch in initCommon assigns it; each case assigns it before calling
     * generateUniqueID, because generateUniqueID and getJobName branch on it.
     */
    private TYPE type = null;
    /**
     * Not final: initCommon rewrites UNKNOWN to TASK_JOB after the type is chosen.
     */
    protected UC4Globals.UC4_TYPES uc4Type;

    private final UC4Defs sourceDefinitions;
    protected final UC4Object obj;
    /**
     * Null means the children have not been built yet; getChildren fills it once and setChildren
     * can replace it.
     */
    List<SchedEntity> children;
    /**
     * Output fields keyed by names such as JOBNAME, TASKTYPE, OWNER and NODEID; the JOBNAME entry
     * also caches the name computed by getJobName.
     */
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * Names set through setOptionalAtrribute, in call order; stays null when none were set.
     */
    private List<String> optionalAttributes;
    /**
     * Set to false only by the default case of the type switch, which also stops initCommon early.
     */
    private boolean validEntity = true;
    private final ArrayList<String> messages = new ArrayList<>();
    private final UC4Job parent;
    IAttrHolder uc4TaskAttr;

    /**
     * Shared by all instances; the first entity that calls hasMessages or hasWarnings while it is
     * non-null takes every entry into its own messages and resets the field to null.
     */
    private static List<String> ext_messages = null;
    /**
     * Shared counter read and advanced by getUniqueNumber and upUniqueNumber across all entities.
     */
    public static int uniqueNumber = 0;
    /**
     * Maps an inverted UC4 priority in the range 0 to 255 to the target priority string.
     */
    private static final CtmPriority priorityCalculator = new CtmPriority(0, 255);
    /**
     * UC4 object name to the generated max-parallel resource name, shared across entities so every
     * task using the same object gets the same queue resource; its size also supplies the next
     * numeric suffix.
     */
    private static final Map<String, String> resourceNames = new HashMap<>();

    /**
     * Created on the first addAssistingJob call, so getAssistingJobs returns null for an entity
     * that has none.
     */
    private List<AssistingJob> assistingJobs;

    private List<Properties> inConds;
    private List<Properties> outConds;
    /**
     * Original out-condition name to the unique name handed out for it; created at the start of
     * initCommon.
     */
    private Map<String, String> usedOutConds;

    /**
     * Keyed by the ON Properties in insertion order; since Properties compare by content,
     * addOnDoStmt merges DO lists for equal ON statements.
     */
    private final LinkedHashMap<Properties, List<Properties>> onDoStatments = new LinkedHashMap<>();
    private final List<Capture> captures = new ArrayList<>();

    /**
     * Read from MaxParallel2 in the constructor, before initCommon, because initCommon and the
     * resource getters compare it with 1.
     */
    private final int maxParallel;
    private final RulesDataSet rules;

    /**
     * Variable name to value, in insertion order; keys carry the %% prefix where this class adds
     * them.
     */
    private final LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();
    /**
     * Created on the first mail notification converted by convertNotificationToShout; stays null
     * otherwise.
     */
    private List<Properties> shouts = null;
    private boolean convertStartEND = true;


    private EmbeddedScript embeddedScript;

    /**
     * Filled both by addQuantitativeResource and by getQuantResources, which appends its computed
     * entries here.
     */
    private final List<Properties> quantResources = new ArrayList<>();
    private final List<Properties> ctrlResources = new ArrayList<>();

    /**
     * Top-level entity with no parent and no task row; TABLE_DSN is added after initCommon has
     * already run.
     */
    public UC4Job(UC4Defs defs, UC4Globals.UC4_TYPES uc4Type, UC4Object uc4Obj) {
        this(defs, null, uc4Type, null, uc4Obj);
        addAttribute("TABLE_DSN", "CTM.SCHEDULE");
    }

    /**
     * For task rows without a real object (START/END, unknown or missing types), the row itself is
     * wrapped in a dummy task object.
     */
    public UC4Job(UC4Defs defs, UC4Job parent, UC4Globals.UC4_TYPES uc4Type, IAttrHolder data) {
        this(defs, parent, uc4Type, data, new UC4ObjectDummyTask(data, uc4Type));
    }

    /**
     * All fields initCommon reads (rules, parent, task row, type and object) are assigned before
     * it runs; rules stays null when no definitions are given.
     */
    public UC4Job(UC4Defs defs, UC4Job parent, UC4Globals.UC4_TYPES uc4Type, IAttrHolder taskAttr, UC4Object uc4Obj) {
        this.sourceDefinitions = defs;
        this.rules = sourceDefinitions != null ? this.sourceDefinitions.getRules() : null;
        this.parent = parent;
        this.uc4TaskAttr = taskAttr;
        this.uc4Type = uc4Type;
        obj = uc4Obj;

        maxParallel = obj.getAttributeInteger("MaxParallel2");

        initCommon();
    }

    /**
     * Memoizes unique out-condition names per entity. The first request for a name asks the
     * definitions for a unique variant and stores it; a later request for the same name returns
     * the stored value without asking again. Requires initCommon to have created usedOutConds.
     */
    public String getOutConds(String outCond ) {
        if (usedOutConds.containsKey(outCond)) {
            return usedOutConds.get(outCond);
        }

        String origOutCond = outCond;
        outCond = sourceDefinitions.getUniqueOutConditionName(outCond);
        usedOutConds.put(origOutCond, outCond);
        return outCond;
    }

    @Override
    public UC4ObjectTablesMap getUC4ObjectTablesMap() {
        return sourceDefinitions.getUC4ObjectTablesMap();
    }

    public List<UC4Object> getEventsForJob( String jobName ) {
        return sourceDefinitions.getEventsForJob(jobName );
    }

    /**
     * True only for a smart table whose object names an event to use and whose triggering events
     * include one with that name.
     */
    private boolean isSmartTableWithEvent( List<UC4Object> triggeringEventObject) {
        return type.equals(TYPE.SMART_TABLE) && obj.getEventNameToUse() != null && getTheRelevantEvent(triggeringEventObject, obj.getEventNameToUse()) != null;
    }

    /**
     * Looks up the event by exact name; requireNonNull makes a missing match throw
     * NullPointerException rather than return null.
     */
    private UC4Object getTheRelevantEvent(List<UC4Object> triggeringEventObject, String eventNameToUse) {
        return Objects.requireNonNull(triggeringEventObject.stream().filter(it -> it.getName().equals(eventNameToUse)).findAny().orElse(null));
    }

    protected void initCommon() {
        // Read first because getChildren consults it when deciding whether START/END rows become
        // jobs.
        convertStartEND = rules.getBooleanRule("UC4 rules", "CONVERT_START_END");
        // Must exist before the out-condition generators run, because they may call
        // getOutConds(String).
        usedOutConds = new HashMap<>();


        // Set Type
        switch (uc4Type) {

            // A schedule object always becomes a smart table.
            case JSCH:
                type = TYPE.SMART_TABLE;
                break;
            case JOBP:
                // A workflow is a smart table at the top of the tree and a sub-table when nested
                // under another entity.
                type = (parent == null ? TYPE.SMART_TABLE : TYPE.SUB_TABLE);
                break;
            case JOBS:
            case SCRI:
            case TASK_JOB:
            case JOBF:
            case CALL:
            case EVNT:
                type = TYPE.JOB;
                break;
            // A group becomes a sub-table and is reported with WRN8020.
            case JOBG:
                type = TYPE.SUB_TABLE;
                Reporter.addMessage(messages, "WRN8020", generateUniqueID(), getOriginalJobName());
                break;
            // Unknown task types come only from the task-row constructor, so obj is a
            // UC4ObjectDummyTask and the cast holds. getJobName is called here, so the name is
            // computed and cached with type JOB.
            case UNKNOWN:
                type = TYPE.JOB;
                uc4Type = UC4Globals.UC4_TYPES.TASK_JOB;
                Reporter.addMessage(messages, "WRN8014", generateUniqueID()
                        , ((UC4ObjectDummyTask) obj).getOriginalType(), getOriginalJobName(), getJobName());
                break;
            // Missing objects are created by createJob(attr), which always passes this entity as
            // parent, so parent is non-null here.
            case MISSING:
                type = TYPE.JOB;
                Reporter.addMessage(messages, "WRN8016", generateUniqueID()
                    , ((UC4ObjectDummyTask) obj).getOriginalType(), getJobName(), parent.getOriginalJobName(), getOriginalJobName());
                break;
            // Unsupported types mark the entity invalid and return, so no attributes, conditions
            // or ON/DO statements are built and inConds and outConds stay null.
            default:
                validEntity = false;
                type = TYPE.JOB;
                Reporter.addMessage(messages, "ERR8001", generateUniqueID(), obj.getFullType(), getOriginalJobName());
                return;
        }

        // Built before the steps that use it: handleTaskTypeJob receives it, process runs after
        // events, and handleGeneralScriptsForJob asks it whether to stop before pre and post
        // scripts.
        ReferenceJobHandler referenceJobHandler = new ReferenceJobHandler(this);

        CyclicSubFoldersHandler cyclicSubFoldersHandler = new CyclicSubFoldersHandler(this);
        PostConditionsHandler postConditionsHandler = new PostConditionsHandler(this);
        SyncObjectsHandler syncObjectsHandler = new SyncObjectsHandler(this);

        // Created before script handling so that script handlers can reach it through
        // getEmbeddedScript.
        embeddedScript = new EmbeddedScript(this);

        issueMessageForErlstStDaysAttribute();
        issueMessageForErlstStTimeTZattribute();
        // Set TaskType
        handleTaskTypeJob(referenceJobHandler);

        // OWNER goes through the field editor, where the LOGIN_INFO placeholder resolves via the
        // login object and host (see getValueForFieldConversion).
        attributes.put("OWNER", applyFieldConversion("OWNER"));
        // getNodeid may also register a node-group action with the Reporter.
        attributes.put("NODEID", getFieldValidation().validateAndReturnFixedValue("NODEID", getNodeid()));

        // Set AUTHOR
        attributes.put("AUTHOR", applyFieldConversion("AUTHOR"));
        // Set APPLICATION
        attributes.put("APPLICATION", applyFieldConversion("APPLICATION"));
        // Set GROUP
        attributes.put("GROUP", applyFieldConversion("GROUP"));
        // Set DESCRIPTION
        applyDescription();
        // Baseline values; isCyclic reads CYCLIC, so it counts as non-cyclic unless a later step
        // overwrites it.
        attributes.put("CYCLIC", "0");
        attributes.put("TAG_RELATIONSHIP", "OR");

        attributes.put("ACTIVE_FROM", "");
        attributes.put("ACTIVE_TILL", "");
        // TIMEZONE is set only when the definitions resolve a name for the object's time zone.
        String tzName = sourceDefinitions.getTimeZoneName(this, obj.getTimeZone());
        if (tzName != null) {
            attributes.put("TIMEZONE", tzName);
        }

        // Autoedits from the object's Values table are loaded early, so later steps such as the
        // PeopleSoft and file-transfer conversions overwrite them on equal keys.
        setAutoedits();
        String priority = obj.getPriority();
        if (priority != null && !priority.isEmpty()) {
            // Empty or missing priority leaves PRIORITY unset.
            convertPriority(priority);
        }

        handleElseExecute();

        //  Sync Objects
        syncObjectsHandler.process();

        // In-conditions are generated after sync objects are processed and before out-conditions
        // and ON/DO statements.
        inConds = generateInConds();

        outConds = getOutCondsBuild();

        generateOnDoStmt();

        handleStartTime();

        //  Handel Events.
        eventsHandel();
        // Delete conditions are added only when the cyclic transformation does not apply; the two
        // branches never both run.
        if (shouldTransformCyclicFromSubFolderToJobLevel()) {
            cyclicSubFoldersHandler.process();
        } else if ( isDeleteConditionsRuleEnabled() ) {
            addDeleteConds();
        }

        // Entities whose job name starts with NOSCHED or Templates get an empty TABLE_USERDAILY.
        if (getJobName().startsWith("NOSCHED") || getJobName().startsWith("Templates")) {
            attributes.put("TABLE_USERDAILY", "");
        }

        referenceJobHandler.process();

        // Type-specific conversion runs for jobs, and for folders too when templates are not being
        // converted.
        if (isJob() || !isConvertTemplatesRuleEnabled()) {
            String fullType = obj.getFullType();
            // File transfer is checked first, then PeopleSoft, then SAP by the object's full type;
            // at most one of the three runs.
            if (isFileTransferJob()) {
                handleFileTransfer();
            } else if (UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_PS.toString().equalsIgnoreCase(fullType)) {
                    convertPeopleSoftJob();
                } else if (UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_R3.toString().equalsIgnoreCase(fullType)) {
                    new UC4SapConvertor(obj, attributes, autoedits, messages, generateUniqueID(), this, rules).convertSapJobs();
                }

            // The CM convertor runs for every entity that passes the check above, after the
            // type-specific conversion.
            CmConvertor cmConvertor = getCmConvertor();
            cmConvertor.convertToCm( this  );

            if ( needToConvertScriptToCommandLineRuleValue() ) {
                ConvertScriptToCommandLine convertScriptToCommandLine = new ConvertScriptToCommandLine(this);
                convertScriptToCommandLine.convertScriptToCML();
            }
            issueMessageForPreConditions();
            createInactiveEntitiesHandler().handleInactiveEntities();
            // The handler writes through addAttribute, so it can override attributes set above.
            createUc4UnscheduledJobsAsDummyHandler().handleEntity(type, this::addAttribute);
        }

        // Templates, meaning top-level workflows or children of Templates with the template rule
        // on, get no post conditions.
        if ( !isTemplateJobOrFolder() ) {
            postConditionsHandler.process();
        }

        // With a max parallel of 1 and the condition style, a job named J waits on the
        // in-condition J dated PREV, adds J for ODAT and deletes J for PREV, so consecutive runs
        // are chained through that condition.
        if (maxParallel == 1 && "RUN_PARALLEL_STYLE_CONDITION".equals(rules.getStringRule("UC4 rules", "RUN_PARALLEL_STYLE"))) {
            inConds.add(Globs.makeInCond(getJobName(), "PREV", "A"));
            outConds.add(Globs.makeOutCond(getJobName(), "ODAT", "+"));
            outConds.add(Globs.makeOutCond(getJobName(), "PREV", "-"));
        }

        // Converts the values of all autoedits present at this point; entries added by the
        // resolvers and script handling below are not passed through this call.
        fixAutoEdits();

        createPromptsetVariablesResolver().handlePromptsetVariables();
        createDynValuesVariablesResolver().handleDynValuesVariables();

        handleGeneralScriptsForJob(referenceJobHandler);

        JobMaxRetCodeHandler jobmaxRetCodeHandler = new JobMaxRetCodeHandler(this);
        jobmaxRetCodeHandler.handleMaxRetCode();

        userConfirmationCheck();
    }

    private void userConfirmationCheck() {
        // CONFIRM is set only when the task row has after_HoldFlg equal to "1".
        if ( (uc4TaskAttr != null) && uc4TaskAttr.isFieldExist("after_HoldFlg") && uc4TaskAttr.getAttr("after_HoldFlg").equals("1")) {
            addAttribute("CONFIRM", "1");
        }
    }

    private boolean isFileTransferJob() {
        // Decided by the object's own type, not uc4Type.
        return obj.getType().equals(UC4Globals.UC4_TYPES.JOBF);
    }

    //cyclic sub folder
    public boolean shouldTransformCyclicFromSubFolderToJobLevel() {
        // Both the rule and a cyclic sub-table parent (CYCLIC equal to "1") are required.
        return isCyclicSubFoldersRuleEnabled() && parentIsCyclicSubFolder();
    }

    public boolean isDeleteConditionsRuleEnabled() {
        return getSourceDefinitions().isDeleteConditionsRuleEnabled();
    }

    /**
     * For every in-condition that has a NAME, adds an out-condition deleting it for ODAT; an
     * in-condition X yields the out-condition X, ODAT, minus. Does nothing when inConds is null;
     * outConds must already exist.
     */
    public void addDeleteConds() {
        if (getInConds() != null) {
            getInConds().stream()
                    .map(inCond -> inCond.getProperty("NAME"))
                    .filter(Objects::nonNull)
                    .map(name -> Globs.makeOutCond(name, "ODAT", "-"))
                    .forEach(cond -> getOutConds().add(cond));
        }
    }

    /**
     * Event objects handle themselves. Other entities look up the events that trigger their
     * original name and pick one: the event named by the object for a smart table (the job is also
     * renamed to that event), the event named by the task row's isEvent field, or else the first
     * event. checkForMultipleTimeEvents runs first because it can set the event name the
     * smart-table branch uses.
     */
    private void eventsHandel() {

        checkForMultipleTimeEvents();
        if (obj.getType().equals(UC4Globals.UC4_TYPES.EVNT)) {
            EventObjectManager eventObjectHandler = new EventObjectManager(obj, this);
            eventObjectHandler.handleEventObject();
        } else {
            List<UC4Object> triggeringEventObject = getEventsForJob(getOriginalJobName());
            if (triggeringEventObject != null && !triggeringEventObject.isEmpty()) {
                EventObjectManager eventObjectHandler ;
                if (isSmartTableWithEvent(triggeringEventObject)) {
                    UC4Object eventObj = getTheRelevantEvent(triggeringEventObject, obj.getEventNameToUse());
                    eventObjectHandler = new EventObjectManager(eventObj,  this);
                    setJobName(eventObj.getName());
                } else if (taskIsEvent()) {
                    UC4Object eventObj = getTheRelevantEvent(triggeringEventObject, uc4TaskAttr.getAttr("isEvent"));
                    eventObjectHandler = new EventObjectManager(eventObj,  this);
                }
                else {
                    eventObjectHandler = new EventObjectManager(triggeringEventObject.getFirst(),  this);
                }
                eventObjectHandler.handleEventObject();
            }
        }
   }

    private boolean taskIsEvent() {
        return uc4TaskAttr != null && uc4TaskAttr.isFieldExist("isEvent");
    }

    /**
     * Uses the task's event as the event of the object when it is one of the object's time events.
     */
    private void checkForMultipleTimeEvents() {
        if (uc4TaskAttr != null && uc4TaskAttr.isFieldExist("isEvent")) {
            // Time events are looked up by the object name, while eventsHandel looks up triggering
            // events by the original job name, which can be a task alias.
            List<UC4Object> timeEventsForJob = sourceDefinitions.getTimeEventsForJob(obj.getName());
            Predicate<? super UC4Object> isMatchingEvent = event -> event.getName().equals(uc4TaskAttr.getAttr("isEvent"));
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
     * A new factory and convertor are created on each call.
     */
    private CmConvertor getCmConvertor() {
        CmConvertorFactory cmConvertorFactory = new CmConvertorFactory();
        return cmConvertorFactory.getConvertor(this, obj );
    }

    public boolean isConvertTemplatesRuleEnabled() {
        return getSourceDefinitions().isConvertTemplatesRuleEnabled();
    }

    public boolean isCyclicSubFoldersRuleEnabled() {
        return getSourceDefinitions().isCyclicSubFoldersRuleEnabled();
    }

    /**
     * When the task row has a non-empty alias, a line naming the UC4 object is put in front. For
     * example, alias A1 on object JOB.X with converted text d gives "Original job name: JOB.X\nd".
     */
    private String getDescription() {

        String des = applyFieldConversion("DESCRIPTION");
        return getSourceTaskAttr(uc4TaskAttr, "task_Alias")
                .map(val -> String.format("Original job name: %s\n%s", getObj().getName(), des))
                .orElse(des);
    }


    //region Factories & Handlers
    Uc4UnscheduledJobsAsDummyHandler createUc4UnscheduledJobsAsDummyHandler() {
        // Each factory method builds a new instance per call.
        return new Uc4UnscheduledJobsAsDummyHandler(rules);
    }

    PromptsetVariablesResolver createPromptsetVariablesResolver() {
        return new PromptsetVariablesResolverFactory()
                .createPromptsetVariablesResolver(this);
    }

    DynValuesVariablesResolver createDynValuesVariablesResolver() {
        return new DynValuesVariablesResolverFactory()
                .createDynValuesVariablesResolver(this);
    }

    InactiveEntitiesHandler createInactiveEntitiesHandler() {
        return new InactiveEntitiesHandler(this);
    }
    //endregion

    @Override
    public XmlElement getJobXmlElement() {
        return sourceDefinitions.getElement(obj.getName());
    }

    @Override
    public PromptsetVariablesResolver getPrompsetVariablesResolver() {
        // Returns a new resolver, not the one used during initCommon.
        return createPromptsetVariablesResolver();
    }

    /**
     * WRN8033 is reported only for a non-empty earliest-start day count other than "0".
     */
    private void issueMessageForErlstStDaysAttribute() {
        if (uc4TaskAttr != null) {
            String erlstStDays = uc4TaskAttr.getAttr("after_ErlstStDays");
            if (erlstStDays != null && !erlstStDays.isEmpty() && !erlstStDays.equals("0")) {
                Reporter.addMessage(messages, "WRN8033", generateUniqueID(), getOriginalJobName(), erlstStDays);
            }
        }
    }

    private void issueMessageForErlstStTimeTZattribute() {
        if (uc4TaskAttr != null && uc4TaskAttr.getAttr("after_ErlstStTimeTZ") != null) {
            String erlstStTimeTZ =  uc4TaskAttr.getAttr("after_ErlstStTimeTZ");
            if (!erlstStTimeTZ.isEmpty()) {
                Reporter.addMessage(messages, "WRN8032", getOriginalJobName(), getOriginalJobName(), erlstStTimeTZ);
            }
        }
    }

    public void issueMessageForPreConditions()  {
        if (  getUc4TaskAttr() != null ){
            String condition = getUc4TaskAttr().getAttr("PreCon_conditions" ) ;
            if ( condition != null && condition.equals("YES") ) {
                Reporter.addMessage(messages, "WRN8030", generateUniqueID(), getOriginalJobName());
            }
        }
    }

    /**
     * TIMEFROM is the chosen start time with colons removed, so "06:30" becomes "0630"; with no
     * start time it is the empty string.
     */
    private void handleStartTime() {
        Optional<String> timeFrom = getTimeFrom();
        timeFrom.ifPresent(numbers -> numbers = numbers.replaceAll(":", ""));
        String timeFromValue = timeFrom.orElse("").replaceAll(":", "");
        attributes.put("TIMEFROM", timeFromValue);
    }

    /**
     * Prefers the task row's earliest start time unless after_AtimOn is "0"; otherwise falls back
     * to the object's StartTime. Empty values count as absent.
     */
    private Optional<String> getTimeFrom() {
        Optional<String> startTime = Optional.empty();
        if (uc4TaskAttr != null) {
            String erlstStTime = uc4TaskAttr.getAttr("after_ErlstStTime");
            if (needTotakeStartTime() && erlstStTime != null && !erlstStTime.isEmpty()) {
                startTime = Optional.of(erlstStTime);
            }
        }
        if (startTime.isEmpty()) {
            String startTimeValue = obj.getAttribute("StartTime");
            if ( startTimeValue != null && !startTimeValue.isEmpty()) {
                startTime = Optional.of(startTimeValue);
            }
        }
        return startTime;
    }

    /**
     * Any value other than "0", including a missing one, counts as switched on; callers must have
     * checked that uc4TaskAttr is non-null.
     */
    private boolean needTotakeStartTime() {
        String takeStartTime = uc4TaskAttr.getAttr("after_AtimOn");
        return !"0".equals(takeStartTime);
    }

    /**
     * Reads the process definition from MSCRI, whose first space-separated word must match the
     * PS_RUN_PROCESS name, ignoring case. Each missing key gets a DEF_ value with WRN8006, and the
     * values are stored as %%PS8- autoedits. It returns false after a warning and leaves
     * attributes untouched when the script is empty or of another type; initCommon ignores the
     * result.
     */
    private boolean convertPeopleSoftJob() {
        String script = obj.getAttribute("MSCRI");
        if (script.isEmpty()) {
            Reporter.addMessage(messages, "WRN8007", generateUniqueID(), generateUniqueID(), "missing script information");
            return false;
        }

        String peopleSoftJobType = script.trim().split(" ")[0];

        if (!peopleSoftJobType.equalsIgnoreCase( UC4Globals.PSFT_JOB_TYPE.PS_RUN_PROCESS.toString() )) {
            Reporter.addMessage(messages, "WRN8005", generateUniqueID(), peopleSoftJobType);
            return false;
        }
        // Keys missing from the script come back as null and are replaced by defaults below.
        HashMap<String, String> keys2Values = getSupportedAttributesFromScript(script);

        setPeopleSoftConnectionProfile();

        String runControlID = keys2Values.get("RUNCONTROLID");
        if (runControlID == null || runControlID.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), "RUNCONTROLID", "DEF_RUNCONTROLID");
            runControlID = "DEF_RUNCONTROLID";
        }
        autoedits.put("%%PS8-RUNCONTROLID", runControlID);

        String runLocation = keys2Values.get("RUNLOCATION");
        if (runLocation == null || runLocation.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), "RUNLOCATION", "DEF_RUNLOCATION");
            runLocation = "DEF_RUNLOCATION";
        }
        autoedits.put("%%PS8-SERVERNAME", runLocation);

        String processType = keys2Values.get("PROCESSTYPE");
        if (processType == null || processType.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), "PROCESSTYPE", "DEF_PROCESSTYPE");
            processType = "DEF_PROCESSTYPE";
        }
        autoedits.put("%%PS8-PRCSTYPE", processType);

        String processName = keys2Values.get("PROCESSNAME");
        if (processName == null || processName.isEmpty()) {
            Reporter.addMessage(messages, "WRN8006", generateUniqueID(), "PROCESSNAME", "DEF_PROCESSNAME");
            processName = "DEF_PROCESSNAME";
        }
        autoedits.put("%%PS8-PRCSNAME", processName);
        autoedits.put("%%PS8-APOUT", "1");

        // When conversion to dummy is on, the PeopleSoft job keeps its autoedits but becomes a
        // Dummy task.
        if (sourceDefinitions.isToDummy()) {
            attributes.put("TASKTYPE", "Dummy");
        } else {
            attributes.put("TASKTYPE", "Job");
        }
        attributes.put("MEMLIB", "Not in use for PeopleSoft jobs");
        String memname = getFieldValidation().validateAndReturnFixedValue("MEMNAME", getOriginalJobName(), true, null, null, messages);
        attributes.put("MEMNAME", memname);
        setOptionalAtrribute("APPL_FORM", "PEOPLESOFT");
        setOptionalAtrribute("APPL_TYPE", "PS8");
        setOptionalAtrribute("APPL_VER", "9.0.0.000");
        setOptionalAtrribute("CM_VER", "6.1.01");

        Reporter.addMessage(messages, "INF8002", generateUniqueID(), attributes.get("JOBNAME"));

        return true;
    }

    /**
     * Splits the script on commas and, for each part, checks the four keywords in the map's
     * iteration order. The first keyword contained in the part is taken, and the loop breaks
     * whether or not the quoted-value regex matches. The greedy group takes everything between the
     * first quote after the keyword and the last quote of the part, so " PROCESSNAME='XRF'" yields
     * XRF. A comma inside a value splits it across parts.
     */
    private HashMap<String, String> getSupportedAttributesFromScript(String script) {
        String[] scriptArr = script.split(",");

        HashMap<String, String> keys2Values = new HashMap<>();
        keys2Values.put("PROCESSNAME", null);
        keys2Values.put("PROCESSTYPE", null);
        keys2Values.put("RUNLOCATION", null);
        keys2Values.put("RUNCONTROLID", null);
        for (String scriptPart : scriptArr) {
            for (String keyword : keys2Values.keySet()) {
                if (scriptPart.contains(keyword)) {
                    String expr = ".*" + keyword + "='(.+)'.*";
                    Pattern varPattern = Pattern.compile(expr);
                    Matcher matcher = varPattern.matcher(scriptPart);
                    if (matcher.matches()) {
                        String value = matcher.group(1);
                        keys2Values.put(keyword, value);
                    }
                    break;
                }
            }
        }
        return keys2Values;
    }

    /**
     * The connection profile is the object's Login value, or DEF_CON_PROFILE when empty. The user
     * ID is the first comma-separated field of connection, so "USR1,pw" gives USR1, and an empty
     * connection gives DEFAULT_USERID.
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
            String[] split = connection.split(",");
            userID = split[0];
        } catch (PatternSyntaxException e) {
            ConversionLogger.getLogger().info(e.getMessage());
        }

        if (userID == null || userID.isEmpty()) {
            userID = "DEFAULT_USERID";
        }

        autoedits.put("%%PS8-USERID", userID);

    }

    /**
     * UC4 priorities are inverted before calculation: "200" becomes 55. A non-numeric value is
     * written to the exception file and PRIORITY is left unset.
     */
    private void convertPriority(String inPriority) {

        int priorityInt;
        try {
            priorityInt = Integer.parseInt(inPriority);
        } catch (NumberFormatException ex) {
            ExceptionHandler.writeToExceptionFile(ex);
            return;
        }
        priorityInt = 255 - priorityInt;

        String priority = priorityCalculator.calculatePriority(priorityInt);

        attributes.put("PRIORITY", priority);

    }

    private void setAutoedits() {

        // The table name is built from the type, for example JOBS_Values. Each row with a
        // non-empty row_Name and a non-null row_Value becomes an autoedit, so name X and value 1
        // give %%X = 1; a later row with the same name overwrites.
        AttrHolderList valuesList = obj.getMultiAttributes(String.format("%s_%s", uc4Type.toString(), "Values"));
        if (valuesList != null) {
            for (IAttrHolder val : valuesList) {
                String name = val.getAttr(String.format("%s_%s", "row", "Name"));
                String value = val.getAttr(String.format("%s_%s", "row", "Value"));
                if (name != null && !(name.isEmpty()) && value != null) {
                    autoedits.put("%%" + name, value);
                }
            }
        }
    }


    /**
     * Resolution order is: a host group found by the full host name, a name in angle brackets
     * ("<GRP>" gives GRP), the "*" wildcard, then the part after the first "|" ("UNIX|srv01" gives
     * srv01). The first three are node groups and also register a NODEGRP action; anything else is
     * returned unchanged.
     */
    private String getNodeid() { // JobtypeB | HostName | GroupID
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
            hostName = splitHostName[1]; //host name if not a nodegroup...has type prefix
        }

        if (nodegrp != null) {
            HashMap<String, String> nodeGrpAction = new HashMap<>();
            nodeGrpAction.put("ACTENTTYPE", "NODEGRP");
            nodeGrpAction.put("JOBID", generateUniqueID());
            nodeGrpAction.put("ACTENTNAME", nodegrp);
            nodeGrpAction.put("ACTSTATUS", "0");

            Reporter.addAction(nodeGrpAction);

            return nodegrp;
        }

        return hostName;
    }


    @Override
    public String generateUniqueID() {

        boolean forceUnique = rules.getNameManipulator().isForceUniquence();

        if (forceUnique || type == TYPE.SMART_TABLE) {
            return getJobName();
        }

        return getJobName() + "@" + getParentName();
    }


    /**
     * The owner comes from the login object for the host and host type; an unknown login yields an
     * empty string before validation.
     */
    private String getOwner() {
        String owner = getOwner(obj.getHostName(), obj.getAttribute("HostATTR_Type") , obj.getLoginName());
        return FieldValidation.instance().validateAndReturnFixedValue("OWNER", owner, true, "HostATTR_Type", getOriginalJobName(), messages);
    }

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
        return null;
    }


    @Override
    public List<SchedEntity> getChildren() {

        if (children == null) {
            children = new ArrayList<>();

            AttrHolderList attrList = obj.getChildren();
            if (attrList != null) {
                // The original list is only used for the null check; the handler's list replaces
                // it.
                attrList = getUC4ObjectTablesMap().getTriggeredJobsHandler().getChildrenWithTriggeredJobs(obj);

                for (IAttrHolder attr : attrList) {
                    String currType = attr.getAttr("task_OType");
                    String currId = attr.getAttr("task_Object");

                    boolean isStartOrEndTask = currType.equalsIgnoreCase("<START>") || currType.equalsIgnoreCase("<END>");

                    if (isStartOrEndTask && convertStartEND) {

                        children.add(new UC4Job(sourceDefinitions, this, UC4Globals.UC4_TYPES.TASK_JOB, attr));

                    } else {
                        try {
                            UC4Globals.UC4_TYPES currUC4Type = UC4Globals.UC4_TYPES.valueOf(currType);

                            UC4Object taskObj = sourceDefinitions.getUc4Object(currUC4Type,currId);

                            if ( taskObj != null) {
                                // The second lookup uses the found object's own type and name,
                                // which can differ from the type and id given in the task row.
                                UC4Globals.UC4_TYPES uc4Type = taskObj.getType();
                                String id = taskObj.getName();
                                UC4Object uc4Obj = sourceDefinitions.getUc4Object(uc4Type,id);
                                    UC4Job newJob = createJob(attr, uc4Type, uc4Obj);
                                    children.add(newJob);
                            } else {
                                UC4Job newJob = createJob(attr);
                                children.add(newJob);

                            }
                        } catch (IllegalArgumentException e) {  // unknown task type
                            if (!isStartOrEndTask) {
                                children.add(new UC4Job(sourceDefinitions, this, UC4Globals.UC4_TYPES.UNKNOWN, attr));
                            }
                        }
                    }
                }
            }
        }

        // Reference entities report no children under the template rule, although the list is
        // still built and cached.
        if (isConvertTemplatesRuleEnabled() && attributes.containsKey("IS_REFERENCE")) {
            return Collections.emptyList();
        }

        return children;
    }

    UC4Job createJob(IAttrHolder attr) {
        return new UC4Job(sourceDefinitions, this, UC4Globals.UC4_TYPES.MISSING, attr);
    }

    /**
     * Any failure during child construction is rethrown with the object's name, so a single bad
     * object stops the whole getChildren call.
     */
    UC4Job createJob(IAttrHolder attr, UC4Globals.UC4_TYPES uc4Type, UC4Object uc4Obj) {
        try {
            return new UC4Job(sourceDefinitions, this, uc4Type, attr, uc4Obj);
        } catch (Exception ex) {
            throw new RuntimeException("Failed to create Job " + uc4Obj.getName(), ex);
        }
    }

    UC4Object getUc4Object( UC4Globals.UC4_TYPES type, String id) {
        // Goes through the shared tables map rather than through the definitions' own
        // getUc4Object.
        return getUC4ObjectTablesMap().getObj(type).get(id);
    }

    @Override
    public List<AssistingJob> getAssistingJobs() {
        return assistingJobs;
    }

    public void addAssistingJob(AssistingJob assistingJob) {
        if (assistingJobs == null) {
            assistingJobs = new ArrayList<>();
        }
        assistingJobs.add(assistingJob);
    }

    @Override
    public String getAttr(String attrName) {
        return attributes.get(attrName);
    }


    public Optional<String> getSourceTaskAttr(IAttrHolder taskAttr, String attrName) {
        // Empty when the holder is null, the attribute is null, or its value is the empty string.
        return Optional.ofNullable(taskAttr).map( t -> t.getAttr(attrName)).filter(v -> !v.isEmpty());
    }

    public void setAttr(String attrName, String attrValue) {
        attributes.put( attrName, attrValue );
    }


    @Override
    public List<Properties> getInConds() {
        return inConds;
    }

    private List<Properties> generateInConds() {
        return new InConditionsGenerator( this, new ConditionFormat(this)).generateInConds(sourceDefinitions);
    }

    @Override
    public List<Properties> getOutConds() {
        return outConds;
    }

    public void overrideOutCondsWith(List<Properties> conds)
    {
        outConds = conds;
    }

    private  List<Properties> getOutCondsBuild() {
        return new OutConditionsGenerator( this, new ConditionFormat(this)).getOutCond();
    }

    @Override
    public List<Properties> getTags() {
        return getTags(false);
    }

    /**
     * Collects copies of the rules from this entity's calendars, then applies NOT-relation
     * exclusion. Inherited or default rules are used when none were found, and the tags of every
     * child are added after removing their exclusions and the "*" rule. Copies are taken because
     * checkIfExcludeRbcIsSet renames entries in place, which leaves the converter's own Properties
     * unchanged. Children are queried with messages suppressed, so only the entity first asked
     * reports calendar warnings.
     */
    protected List<Properties> getTags(boolean suppressMessages) {
        AttrHolderList caleList = getCaleList();
        Set<Properties> rbcSet = new HashSet<>();


        if (!caleList.isEmpty()) {

            for (IAttrHolder cale : caleList) {

                Set<Properties> tmpProps = getUC4CaleConvertor().getRbcs(cale.getAttr("cale_CaleName"), cale.getAttr("cale_CaleKeyName"));

                if (tmpProps != null) {
                   for (Properties prop : tmpProps){
                        Properties copy = new Properties();
                        copy.putAll(prop);
                        rbcSet.add(copy);
                    }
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

        checkIfExcludeRbcIsSet(rbcSet);

        if (rbcSet.isEmpty()) {
            //  no calendars: fall back to inherited or default rbcs
            inheritCalendars(rbcSet);
        }

        if (getChildren() != null) {
            for (SchedEntity child : children) {
                UC4Job uc4Child = (UC4Job) child;
                Set<Properties> tmpList = new HashSet<>(uc4Child.getTags(true));
                filterNotRelevantRbcs(tmpList);
                rbcSet.addAll(tmpList);
            }
        }
        checkAdditionalMessagePack(rbcSet, suppressMessages);

        // Triggers when at least one rule is an exclusion: a smart folder then gains the default
        // every-day rule and other entities gain "*". For example, "!WORKDAYS" on a smart table
        // ends up alongside ALLDAYS.
        if(!rbcSet.isEmpty() && checkIfAllRBCsAreExcluded(rbcSet)) {
            if (isSmartFolder()) {
                rbcSet.add(generateDefaultRbc());
            } else {
                rbcSet.add(generateStarRbc());
            }
        }

        return new ArrayList<>(rbcSet);
    }

    private boolean checkIfAllRBCsAreExcluded(Set<Properties> rbcSet) {
        // True as soon as any rule name starts with "!", not only when all do; every entry must
        // have a NAME.
        return !rbcSet.stream().filter(it -> it.getProperty("NAME").startsWith("!")).toList().isEmpty();
    }


    /**
     * With the NOT relation (calendars_CCTypeNone equal to "1"), every name gets a "!" prefix;
     * names already prefixed are left as they are.
     */
    public void checkIfExcludeRbcIsSet(Set<Properties> rbcSet) {
        if (uc4TaskAttr != null) {
            if ( isNotCalendarsRelation()) {
                rbcSet.forEach(props -> {
                    String calName = props.getProperty("NAME");
                    if (!calName.startsWith("!")) {
                        props.setProperty("NAME", "!" + calName);
                    }
                });
            }
        }
    }

    private void filterNotRelevantRbcs(Set<Properties> rbcs) {
        // Exclusions and "*" from a child must not widen or restrict the parent's rules.
        rbcs.removeIf(rbc -> rbc.getProperty("NAME").startsWith("!"));
        rbcs.removeIf(rbc -> rbc.getProperty("NAME").equals("*"));
    }


    /**
     * Smart folders and top-level entities keep every calendar. Others keep only calendars named
     * under the parent's XML task element whose Object equals this object's name and whose Lnr
     * equals task_Lnr, compared as CaleName and CaleKeyName pairs. With no parent XML, every
     * calendar is filtered out.
     */
    AttrHolderList filterNonRelevantCalendars(AttrHolderList caleList) {
        if (isSmartFolder() || !hasParent()) {
            return caleList;
        }

        XmlElement parentXmlElement = parent.getJobXmlElement();
        List<Pair<String, String>> calNames;

        if (parentXmlElement == null) {
            calNames = Collections.emptyList();
        } else {
            String jobLnr = uc4TaskAttr.getAttr("task_Lnr");
            calNames = parentXmlElement.getAllDecnedElementByName("task").stream()
                    .filter(task -> task.getAttribute("Object").equals(obj.getName()) &&
                            task.getAttribute("Lnr").equals(jobLnr))
                    .map(task -> task.getFirstChild("calendars"))
                    .filter(Objects::nonNull)
                    .flatMap(calendars -> calendars.getAllDecnedElementByName("cale").stream())
                    .map(calendar -> new Pair<>(calendar.getAttribute("CaleName"), calendar.getAttribute("CaleKeyName")))
                    .toList();
        }

        AttrHolderList relevantCalendars = caleList.stream()
                .filter(cal -> calNames.contains(new Pair<>(cal.getAttr("cale_CaleName"), cal.getAttr("cale_CaleKeyName"))))
                .collect(Collectors.toCollection(AttrHolderList::new));

        return relevantCalendars;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public boolean isSmartFolder() {
        return  (type == TYPE.SMART_FOLDER || type == TYPE.SMART_TABLE);
    }

    /**
     * WRN8017 lists the rule names, such as "A, B", when the task row uses the AND or the
     * external-dependency relation rather than OR or NOT, and messages are not suppressed. The
     * schedule check below runs regardless of suppressMessages and of whether any rules exist.
     */
    private void checkAdditionalMessagePack(Set<Properties> rbcSet, boolean suppressMessages) {
        if (rbcSet != null && !rbcSet.isEmpty()) {
            String relationship = "";

            if ( uc4TaskAttr != null ) {
                if( !isOrCalendarsRelation() && !isNotCalendarsRelation()) {

                    if ( uc4TaskAttr != null && isAndCalendarsRelation()) {
                        relationship = "AND";
                    }  else if (uc4TaskAttr.isFieldExist("calendars_CCTypeExt") && uc4TaskAttr.getAttr("calendars_CCTypeExt").equals("1")) {
                        relationship = "External dependency";
                    }

                    if ((!suppressMessages) && (!relationship.isEmpty())) {

                        StringBuilder rbcList = new StringBuilder();
                        for (Properties rbc : rbcSet) {
                            if (!rbcList.isEmpty()) {
                                rbcList.append(", ");
                            }
                            rbcList.append(rbc.getProperty("NAME"));
                        }

                        Reporter.addMessage(messages, "WRN8017", generateUniqueID(), relationship, rbcList.toString());
                    }
                }
            }
        }

        if (obj != null && obj.getFullType().equals("JSCH")) {
            if (!obj.getAttribute("Period").equals("1")) {
                addMessage("WRN0005", getOriginalJobName(), getJobName(), "Period=" +obj.getAttribute("Period"));
            }
        }

    }

    /**
     * These checks call equals on the attribute value, so the task row must contain the field.
     */
    private boolean isAndCalendarsRelation() {
        return  getTaskAttr().getAttr("calendars_CCTypeAll").equals("1");
    }

    private boolean isNotCalendarsRelation() {
        return getTaskAttr().getAttr("calendars_CCTypeNone").equals("1");
    }

    private boolean isOrCalendarsRelation() {
        return getTaskAttr().getAttr("calendars_CCTypeOne").equals("1");
    }

    /**
     * Each call appends the computed entries after whatever the list already holds, including sync
     * resources from addQuantitativeResource.
     */
    public List<Properties> getQuantResources() {

        maxParallelResources( quantResources::add  );  // add MP quant resource at first
        consumptionResources( quantResources::add  );  // add consumption at second

        return quantResources;
    }

    /**
     * Applies only when max parallel exceeds 1. In queue mode, a job gets a quantity-1 resource
     * shared by every task of the same object. The name is the truncated original name plus
     * separator, registry size and "_Limit": with separator "_" and three names registered, the
     * suffix is "_3_Limit" and the name part is cut to 56 characters. Tables get WRN8035 instead,
     * and skip mode gets WRN8036.
     */
    private void maxParallelResources(Consumer<Properties> resources) {
        if (maxParallel > 1) {
            String mpElse1 = obj.getAttribute("MpElse1");
            String mpElse2 = obj.getAttribute("MpElse2");

            if (mpElse1.equals("1")) { //MpElse_Queue
                if (type.equals(TYPE.JOB)) {
                    if (!resourceNames.containsKey(obj.getName())) {
                        int truncateLength = 64;
                        String forceUniqueDelimiter = rules.getNameManipulator().getUniquenceSeprator();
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
                    issueWarningMessageForTablesWithQuantitativeResource();
                }
            } else if (mpElse2.equals("1")) { //MpElse_Skip
                Reporter.addMessage(messages, "WRN8036", generateUniqueID(), getOriginalJobName(), getJobName());
            }
        }
    }

    /**
     * A positive consumption becomes a resource named after the host, capped at 9999 with WRN8065,
     * so 12000 becomes "9999". Non-job entities get WRN0019 instead.
     */
    private void consumptionResources(Consumer<Properties> resources) {
        int consumption = obj.getAttributeInteger("Consumption");
        if (consumption > 0) {
            if (type.equals(TYPE.JOB)) {
                String consumptionStr = String.valueOf(consumption);
                if (consumption > 9999) {
                    Reporter.addMessage(messages, "WRN8065", generateUniqueID(), getJobName(), getJobName(), consumptionStr);
                    consumptionStr = "9999";
                }

                Properties qr = new Properties();
                qr.setProperty("NAME", getFieldValidation().validateAndReturnFixedValue("QUANTITATIVE_RESOURCE_NAME", obj.getHostName()));
                qr.setProperty("QUANT", consumptionStr);

                resources.accept(qr);

                addQuantResourceAction(qr.getProperty("NAME"), qr.getProperty("QUANT"));
            } else {
                Reporter.addMessage(messages, "WRN0019", generateUniqueID(), "UC4", "Quantitative Resources for table");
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

    public void issueWarningMessageForTablesWithQuantitativeResource() {
        addMessage("WRN8035", generateUniqueID(), getOriginalJobName(), getJobName());
    }

    public UC4Object getSyncObjectByName(String syncName) {
        return getSourceDefinitions().getSyncObject(syncName);
    }

    public void addQuantitativeResource(String syncName, int quant) {
        Properties prop = new Properties();
        prop.put("NAME", syncName);
        prop.put("QUANT", String.valueOf(quant));
        // Sync resources are released (R) on both failure and success.
        prop.put("ONFAIL", "R");
        prop.put("ONOK", "R");
        quantResources.add(prop);
    }

    public void addControlResource(String syncName, String syncStates) {
        Properties prop = new Properties();
        prop.put("NAME", syncName);
        prop.put("TYPE", syncStates);
        prop.put("ONFAIL", "R");
        ctrlResources.add(prop);
    }

    /**
     * In resource style with max parallel 1, an exclusive (E) control resource named after the job
     * is appended on each call.
     */
    public List<Properties> getCtrlResources() {
        if (isParallelStyleResource() && maxParallel == 1) {
            addControlResource(getJobName(), "E");
        }

        return ctrlResources;
    }

    public boolean isParallelStyleResource() {
        return "RUN_PARALLEL_STYLE_RESOURCE".equals(rules.getStringRule("UC4 rules", "RUN_PARALLEL_STYLE"));
    }

    @Override
    public List<Properties> getOnStmt() {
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
     * Statements are collected in onDoStatments through addOnDoStmt; CALL objects additionally get
     * a mail action when their type contains "mail".
     */
    public LinkedHashMap<Properties, List<Properties>> generateOnDoStmt() {
        ConditionFormat conditionFormat = new ConditionFormat(this);
            OutCondForOnStmt  onDoStmt = new OutCondForOnStmt(this, conditionFormat);
            onDoStmt.getOutCondForOnStmt(rules, sourceDefinitions );


        if ( uc4Type.equals(UC4Globals.UC4_TYPES.CALL)) {
            handleOnDoMail() ;
        }

        return onDoStatments;
    }

    @Override
    public void addOnDoStmt(Properties on, List<Properties> dos) {
        List<Properties> orDefault = onDoStatments.getOrDefault(on, new ArrayList<>());
        orDefault.addAll(dos);
        onDoStatments.put(on, orDefault);
    }

    @Override
    public void addCapture(Capture capture) {
        captures.add(capture);
    }

    @Override
    public List<Properties> getShouts() {
        return shouts;
    }

    @Override
    public String getJobName() {
        if (attributes.get("JOBNAME") == null) {
            boolean forceUnique = rules.getNameManipulator().isForceUniquence();
            String uniqueJobName = "";
            if (uc4TaskAttr != null) {
                uniqueJobName = getUniqueJobName(uc4TaskAttr);
            } else {
                uniqueJobName = generateUniqueJobName(getOriginalJobName(), isTemplateJobOrFolder());
            }
            if (!forceUnique) {
                switch (type) {
                    case SMART_TABLE: {
                        forceUnique = true;
                        break;
                    }
                    case SUB_TABLE: {
                        for (SchedEntity child : parent.children) {
                            if (child.getOriginalJobName().equals(getOriginalJobName())) {
                                forceUnique = true;
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            if (forceUnique) {
               attributes.put("JOBNAME", uniqueJobName);
            } else {
                attributes.put("JOBNAME", getOriginalJobName());
            }

        }
        return attributes.get("JOBNAME");
    }

    /**
     * The unique name is cached on the task row together with the parent's job name. It is reused
     * only when both are present and the recorded parent still matches; otherwise it is
     * regenerated and both fields are rewritten. A row reached under parent P1 and then under P2
     * therefore gets a new name.
     */
    public String getUniqueJobName(IAttrHolder taskRec) {
        String uniqueJobName = taskRec.getAttr("uniqueJobName");
        String parentName = taskRec.getAttr("uniqueJobNameParentName");

        initJobNameAttribute(taskRec, uniqueJobName, parentName);
        if (parent != null && isParentNameEqualsParentJobName(uniqueJobName, parentName)) {
            uniqueJobName = getUniqueJobNameByTaskObject(taskRec);
            taskRec.setAttr("uniqueJobName", uniqueJobName);
            taskRec.setAttr("uniqueJobNameParentName", parent.getJobName());
        }
        return uniqueJobName;
    }

    public void setJobName( String jobName ) {
        if ( (jobName != null) && !jobName.isEmpty()) {
            attributes.put("JOBNAME", jobName);
        }
    }

    private boolean isParentNameEqualsParentJobName(String uniqueJobName, String parentName) {
        // Returns true when a new name is needed: the stored name is empty, or the recorded parent
        // differs from the current one.
        boolean parentNameEqualsPArentJobName = parentName != null && this.parent != null && parentName.equals(this.parent.getJobName());
        return uniqueJobName == null || uniqueJobName.isEmpty() || !parentNameEqualsPArentJobName;
    }

    private void initJobNameAttribute(IAttrHolder taskRec, String uniqueJobName, String parentName) {
        // Creates both fields, empty, when neither exists, so the setAttr calls that follow find
        // them.
        if ( uniqueJobName == null && parentName == null) {
            taskRec.appendAttr("uniqueJobName", "");
            taskRec.appendAttr("uniqueJobNameParentName", "");
        }
    }

    /**
     * Uses the alias, else the object name. START and END tasks become name_parent, so END under
     * WF1 gives END_WF1; others are truncated and made unique.
     */
    private String getUniqueJobNameByTaskObject(IAttrHolder taskRec) {
        String taskName = getSourceTaskAttr(taskRec, "task_Alias").orElse(taskRec.getAttr("task_Object"));
        String uniqueJobName;
        if (!taskName.equalsIgnoreCase("start") && !taskName.equalsIgnoreCase("end")) {
            uniqueJobName = generateUniqueJobName(taskName, isTemplateJobOrFolder());
        } else {
            uniqueJobName = String.format("%s_%s", taskName, this.parent.getJobName());
        }
        return uniqueJobName;
    }

    /**
     * The name is cut to 64 characters minus the separator length, made unique unless it is for a
     * template or reference, and then validated.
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
        return generator.getUniqueValue("JOBNAME", value, 64, getUniqueSuffix(), true);
    }


    /**
     * A workflow with an event name returns that name as it is; otherwise the CM convertor's name
     * is truncated and validated but never passed through the unique-value generator.
     */
    public String generateJobNameForReferencePath() {
        if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP) &&
                obj.getEventNameToUse() != null ) {
            return obj.getEventNameToUse();
        }

        CmConvertor cmConvertor = getCmConvertor();
        String convertJobName = cmConvertor.getConvertJobName(this);
        return generateUniqueJobName(convertJobName, true);
    }

    public boolean isThereMultipleUsagesForUc4Object() {
        return sourceDefinitions.isObjectUsedMoreThanOne(getObjName());
    }

    public boolean parentIsCyclicSubFolder() {
        // A parent counts only if it is a sub-table with CYCLIC exactly "1".
        return parent != null &&
                parent.type() == TYPE.SUB_TABLE &&
                Objects.equals(parent.getAttr("CYCLIC"), "1");
    }

    private String getTruncatedJobName(String name) {
        int truncateLength = 64;
        truncateLength -= getUniqueSuffix().length();

        return  truncateJobName(name, truncateLength);
    }

    private String getUniqueSuffix() {
        return rules.getNameManipulator().getUniquenceSeprator();
    }

    /**
     * True only under the template rule, for direct children of a top-level entity named Templates
     * (parent path exactly "Templates") or for a top-level workflow.
     */
    private boolean isTemplateJobOrFolder() {
        return isConvertTemplatesRuleEnabled() && ("Templates".equals(getParentName()) ||
                (parent == null && uc4Type == UC4Globals.UC4_TYPES.JOBP));
    }

    /**
     * The truncation sign counts toward the limit. With limit 63 and a one-character sign, a
     * 63-character name is cut to 62 characters plus the sign. The head is kept and the sign
     * appended, or, when truncating from the head, the tail is kept with the sign in front. Names
     * that fit are only validated.
     */
    public String truncateJobName(String name, int truncateLength ) {
        String tmpJobName = name;
        boolean truncateStart = rules.getNameManipulator().isTruncateFromHead();
        String truncateDelimiter = rules.getNameManipulator().getTruncationSign();
        int beginIndex = 0;
        int endIndex = tmpJobName.length();
        String jobNameFormat = "%s";

        truncateLength -= truncateDelimiter.length();
        if (truncateLength < tmpJobName.length()) {
            if (truncateStart) {
                beginIndex = tmpJobName.length() - truncateLength;
                endIndex = tmpJobName.length();
                jobNameFormat = truncateDelimiter + "%s";
            } else {
                beginIndex = 0;
                endIndex = truncateLength;
                jobNameFormat = "%s" + truncateDelimiter;
            }
        }

        return getFieldValidation().validateAndReturnFixedValue("JOBNAME", String.format(jobNameFormat, tmpJobName.substring(beginIndex, endIndex)));
    }

    @Override
    public String getOriginalJobName() {
        return getSourceTaskAttr( uc4TaskAttr, "task_Alias").orElse(getObj().getName());
    }

    public String getObjName() {
        return getObj().getName();
    }

    /**
     * Walks up to the nearest schedule or top-level workflow and returns its job name.
     */
    private String getScheduleName() {
        if ( (uc4Type == UC4Globals.UC4_TYPES.JSCH) || ((uc4Type == UC4Globals.UC4_TYPES.JOBP) && (parent == null))) {
           return getJobName();
        }

        return parent.getScheduleName();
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
    public String getTableName() {
        return getJobName();
    }


    @Override
    public boolean isCyclic() {
        if ( type.equals(TYPE.SUB_TABLE)) {
            return false;
        }
        String cyclic =  attributes.get("CYCLIC");
        if (cyclic == null) {
            return false;
        }
        return cyclic.equals( "1" ) ;
    }

    @Override
    public String applyFieldConversion(String field) {
        FieldEditor fieldEditor = rules.getFieldEditor();
        String convertedString = fieldEditor.generateCTMField(field, this::getValueForFieldConversion);
        convertedString = getFieldValidation().validateAndReturnFixedValue(field, convertedString, true, null, getJobName(), messages);
        return convertedString;
    }

    /**
     * Placeholder names resolve to entity values, ignoring case; any other text is returned as the
     * literal. Surrounding double quotes are stripped repeatedly, so a value with two quotes on
     * each side around abc becomes abc. DOC gets a leading newline.
     */
    private String getValueForFieldConversion(String field) {
        String toRet;
        if (field.equalsIgnoreCase("SCHEDULE_NAME")) {
            toRet = getScheduleName();
        } else if ( field.equalsIgnoreCase("LOGIN_INFO")) {
            toRet =  getOwner();
        } else if (field.equalsIgnoreCase("CLIENT")) {
            toRet = getObj().getClientNum();
        } else if (field.equalsIgnoreCase("TITLE")) {
            toRet = getObj().getAttribute("Title");
        } else if (field.equalsIgnoreCase("DOC")) {
            toRet = "\n" + getObj().getAttribute("DOCU_Docu_DOC");
        } else if (field.equalsIgnoreCase("NAME")) {
            toRet = getOriginalJobName();
        } else if (field.equalsIgnoreCase("ARCHIVE_KEY_1")) {
            toRet = getArchiveKey1();
        } else if (field.equalsIgnoreCase("ARCHIVE_KEY_2")) {
            toRet = getArchiveKey2();
        } else {
            toRet = field;
        }
        while (toRet.matches("^\".*\"$")) {
            toRet = toRet.replaceAll("^\"", "").replaceAll("\"$", "");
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
     * Reads the text of XHEADER/ArchiveKeyN from the job's XML and falls back to the default when
     * the element or its text is absent.
     */
    private String getArchiveKeyOrDefault(String archiveKeyFormat, String defaultValue) {
        String archiveKey = null;
        XmlElement jobXmlElement = getJobXmlElement();
        if ( jobXmlElement != null) {
            XmlElement headerElement = jobXmlElement.getFirstChild("XHEADER");
            if ( headerElement != null) {
                XmlElement archiveKeyElement = headerElement.getFirstChild(archiveKeyFormat);
                if (archiveKeyElement != null) {
                    archiveKey = archiveKeyElement.getText();
                }
            }
        }
        return archiveKey == null ? defaultValue : archiveKey;
    }

    @Override
    public String getApplication(){
        return attributes.get("APPLICATION");
    }

    @Override
    public String getGroup(){
        return attributes.get("GROUP");
    }

    @Override
    public LinkedHashMap<String,String> getAutoedits(){
        return autoedits;
    }

    @Override
    public List<String> getOptionalAttributes() {
        return optionalAttributes;
    }
    @Override
    public void setOptionalAtrribute(String attribute, String value) {
        if (optionalAttributes == null) {
            optionalAttributes = new ArrayList<>();
        }
        optionalAttributes.add(attribute);
        attributes.put(attribute, value);
    }

    @Override
    public ArrayList<String> getMessages(){
        return messages;
    }

    @Override
    public UC4Globals.UC4_TYPES getUC4Type() {
        return uc4Type;
    }

    boolean isDbEvent( ) {
        return (obj.getFullType().equalsIgnoreCase( UC4Globals.SUPPORTED_JOBS_TYPES.EVNT_DB.toString()) && uc4Type.equals(UC4Globals.UC4_TYPES.EVNT) );
    }

    /**
     * Applies only to jobs. JOBS objects get their task type from TaskTypeGetter, JOBF and SCRI
     * become Job, and all others become Dummy; a lookup failure gives WRN8014 and Dummy. With
     * conversion to dummy on, the original type is kept in %%$BMCWAIORIGTYPE unless the GUI
     * version is "7", and the task type becomes Dummy.
     */
    private void handleTaskTypeJob(ReferenceJobHandler referenceJobHandler) {
        if (type.equals(TYPE.JOB)) {

            try {
                if (uc4Type == UC4Globals.UC4_TYPES.JOBS) {
                    attributes.put("TASKTYPE", TaskTypeGetter.get(obj));
                } else if (uc4Type == UC4Globals.UC4_TYPES.JOBF || uc4Type == UC4Globals.UC4_TYPES.SCRI) {
                    attributes.put("TASKTYPE", "Job");
                } else {
                    attributes.put("TASKTYPE", "Dummy");
                }

            } catch (Exception e) {
                Reporter.addMessage(messages, "WRN8014", generateUniqueID(), obj.getFullType(), getOriginalJobName(), getJobName());
                attributes.put("TASKTYPE", "Dummy");
            }

            CommandHandler commandHandler = new CommandHandler(this, obj);
            commandHandler.handleCommandline();

            // MEMLIB takes the object's working directory and MEMNAME the job name, both
            // validated.
            attributes.put("MEMLIB", getFieldValidation().validateAndReturnFixedValue("MEMLIB", obj.getAttribute("WorkingDirectory")));
            attributes.put("MEMNAME", getFieldValidation().validateAndReturnFixedValue("MEMNAME", getJobName()));

            if (sourceDefinitions.isToDummy()) {
                if (!Params.instance().getGUIVersion().equals("7")) {
                    autoedits.put("%%$BMCWAIORIGTYPE", attributes.get("TASKTYPE"));
                }
                attributes.put("TASKTYPE", "Dummy");
            }
        }
    }

    /**
     * UC4 scripts are always converted. Reference sub-folders stop there. Pre and post scripts run
     * when their rules are false, and file transfers convert MSCRI only when command-line
     * conversion is off.
     */
    private void handleGeneralScriptsForJob(ReferenceJobHandler referenceJobHandler) {
        new UC4ScriptsHandler(this).convertUc4Scripts();
        if (referenceJobHandler.shouldConvertToReferenceSubFolder()) {
            return;
        }
        if (shouldConvertPreScriptRuleValue()) {
            handleScript("PSCRI", this::getPreScriptHandler, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE);
        }
        if (shouldConvertPostScriptRuleValue()) {
            handleScript("OSCRI", this::getPostScriptHandler, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST);
        }
        if (isFileTransferJob() && !needToConvertScriptToCommandLineRuleValue()) {
            handleScript("MSCRI", this::getMscriScriptHandler, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M);
        }

    }

    private void handleScript(String attributeName, Supplier<IScriptHandler> handlerSupplier, UC4Globals.SCRIPT_TYPE scriptType) {
        String script = obj.getAttribute(attributeName);
        IScriptHandler scriptHandler = handlerSupplier.get();
        scriptHandler.handleScript(this, script, scriptType.getValue());
    }

    public IFieldValidation getFieldValidation() {
        return FieldValidation.instance();
    }

    @Override
    public boolean isUnixJob() {
        return obj.getFullType().equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.JOBS_UNIX.toString());
    }

    /**
     * Applies only to objects whose Type contains "mail", ignoring case, and returns true for them
     * even when there are no recipients (WRN8018). Each recipient with a non-empty row_USR_Idnr
     * gets a shout and a SHOUT action. Priority maps low, normal and high to R, U and V; other
     * text leaves URGENCY unset. A null object or a non-mail type returns false.
     */
    private boolean convertNotificationToShout(UC4Object callObj, String when, String time) {
        if ( callObj == null ) {
            return false;
        }

        if (callObj.getAttribute("Type").toLowerCase().contains("mail")) {

            if (shouts == null) {
                shouts = new ArrayList<>();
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

                        shouts.add(shout);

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
                // no mails in the notification attributes. no shouts will be added and message will be issued
                Reporter.addMessage(messages, "WRN8018", generateUniqueID());
            }

            return true;
        }

        return false;
    }

    /**
     * All recipients go into a single DO MAIL under an ON OK statement, joined with ";", so U1 and
     * U2 give "U1;U2". A missing recipient table gives WRN8018 instead.
     */
    private void handleOnDoMail() {
        if (obj.getAttribute("Type").toLowerCase().contains("mail")) {
            AttrHolderList recipientsList = obj.getMultiAttributes("Notification_row");
            Optional.ofNullable(recipientsList)
                    .ifPresentOrElse(v -> {
                                OnStatement onWithOkStar = OnStatement.createOnOkStatement();
                                onWithOkStar.addDo(getDoMail(getRecipientsFromUc4Obj(v)));
                                addOnDoStmt(onWithOkStar);
                            },
                            () -> Reporter.addMessage(messages, "WRN8018", generateUniqueID()));
        }
    }

    private String getRecipientsFromUc4Obj(AttrHolderList recipientsList) {
        return recipientsList.stream()
                .map(recipient -> recipient.getAttr("row_USR_Idnr"))
                .collect(Collectors.joining(";"));
    }

    private Do getDoMail(String recipients){
        return Do.createDoMail(FieldValidation.instance().validateAndReturnFixedValue("MAIL_DESTINATION", recipients))
                .setUrgancy(getCtmUrgency(obj.getAttribute("Priority").toLowerCase()))
                .setMessage(FieldValidation.instance().validateAndReturnFixedValue("MAIL_MESSAGE",
                        obj.getAttribute("Text")))
                .setSubject(FieldValidation.instance().validateAndReturnFixedValue("MAIL_SUBJECT",
                        obj.getAttribute("Subject")));
    }

    public Map<String, String>  getParentAttributes() {
        if ( parent == null) {
            return Collections.emptyMap();
        }
        // Returns the parent's live map, so changes made through it alter the parent's attributes.
        return parent.attributes;
    }

    /**
     * Unlike the shout mapping, text without normal or high, including low, maps to R.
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
     * Skipped for top-level entities and TASK_JOB tasks. It converts runtime, result and
     * checkpoint "else execute" settings into shouts, but only when they point to an existing CALL
     * object and the entity is not a workflow. Each unconvertible case adds a warning, and the
     * object-level checks at the end add WRN8022 or WRN8034.
     */
    private void handleElseExecute() {
        boolean elseConverted = false;
        if ((uc4TaskAttr != null) && !(uc4Type.equals(UC4Globals.UC4_TYPES.TASK_JOB))) {
            if (uc4TaskAttr.getAttr("runtime_MrtOn").equals("1")) {
                //Max Runtime
                elseConverted = false;
                if (uc4TaskAttr.getAttr("runtime_MrtCancel").equals("1")) { //MrtCancel
                    addMessage("WRN0005", getOriginalJobName(), getJobName(), "Runtime limitation: Cancel/Quit");
                }
                if (uc4TaskAttr.getAttr("runtime_MrtExecute").equals("1") ) { //MrtExecute
                    String execName = uc4TaskAttr.getAttr("runtime_MrtExecuteObj");
                    if (execName == null || execName.isEmpty()) {
                        //RunTime limitation: no execute object is set
                        Reporter.addMessage(messages, "WRN0017", generateUniqueID(), "Execute", "UC4", execName, "<Object name>");

                    } else {
                        UC4Object exec = sourceDefinitions.getObjById(execName);
                        if (exec == null) {
                            //Execute Object <Object name> cannot be found in the Objects files
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Runtime else",
                                    execName + " cannot be found in the Objects files");
                        } else if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                            //Execute Object <Object name> monitoring cannot be entered to a sub-table.
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Runtime else",
                                    "Sub-table runtime cannot be monitored");
                        } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                            //Execute Object <Object name> is not a Call object
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Runtime else",
                                    execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString());
                        } else {
                            // Converts HH:MM:SS to minutes, rounding any seconds up to one minute:
                            // "01:30:20" gives 1 + 30 + 60 = 91, so the shout fires at "> 91". A
                            // bare "45" counts as seconds and gives 1.
                            if (uc4TaskAttr.getAttr("runtime_MrtMethodFix").equals("1")) { //MrtMethodFix
                                String whenVal = uc4TaskAttr.getAttr("runtime_MrtFix");
                                String[] whenArr = whenVal.split(":");
                                int min = 0;
                                if (Integer.parseInt(whenArr[whenArr.length - 1]) > 0) {
                                    min = 1;
                                }
                                if (whenArr.length > 1) {
                                    min += Integer.parseInt(whenArr[whenArr.length - 2]);
                                }
                                if (whenArr.length > 2) {
                                    min += 60 * Integer.parseInt(whenArr[whenArr.length - 3]);
                                }
                                String when = "> " + min;
                                elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                            } else if (uc4TaskAttr.getAttr("runtime_MrtMethodErt").equals("1")) { //MrtMethodErt
                                String precent = uc4TaskAttr.getAttr("runtime_MrtErt");
                                String when = "+" + precent + "%";
                                elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                            } else if (uc4TaskAttr.getAttr("runtime_MrtMethodDate").equals("1")) { //MrtMethodDate
                                if (uc4TaskAttr.getAttr("runtime_MrtDays").equals("0") &&
                                        uc4TaskAttr.getAttr("runtime_MrtTZ").equals("")) {  //MrtDays 0 + MrtTZ empty
                                    String whenVal = uc4TaskAttr.getAttr("runtime_MrtTime");
                                    String[] whenArr = whenVal.split(":");
                                    String when = "0000";
                                    if (whenArr.length > 1) {
                                        when = whenArr[0] + whenArr[1];
                                    }
                                    elseConverted = convertNotificationToShout(exec, "LATETIME", when);
                                } else {
                                    //Execute Object <Object name> maximum runtime is monitored on larger than one period day
                                    Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Runtime else",
                                            execName + " maximum runtime is monitored on larger than one period day");
                                }
                            }
                            if (!elseConverted) {
                                elseConverted = false;
                                Reporter.addMessage(messages, "WRN8022", generateUniqueID());
                            }

                            // The minimum runtime overwrites elseConverted; when neither Srt
                            // method is set, the maximum-runtime result decides the warning below.
                            if (uc4TaskAttr.getAttr("runtime_SrtMethodFix").equals("1")) { //SrtMethodFix
                                String whenVal = uc4TaskAttr.getAttr("runtime_SrtFix");
                                String[] whenArr = whenVal.split(":");
                                int min = 0;
                                if (Integer.parseInt(whenArr[whenArr.length - 1]) > 0) {
                                    min = 1;
                                }
                                if (whenArr.length > 1) {
                                    min += Integer.parseInt(whenArr[whenArr.length - 2]);
                                }
                                if (whenArr.length > 2) {
                                    min += 60 * Integer.parseInt(whenArr[whenArr.length - 3]);
                                }
                                String when = "< " + min;
                                elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                            } else if (uc4TaskAttr.getAttr("runtime_SrtMethodErt").equals("1")) { //SrtMethodErt
                                String precent = uc4TaskAttr.getAttr("runtime_SrtErt");
                                String when = "-" + precent + "%";
                                elseConverted = convertNotificationToShout(exec, "EXECTIME", when);
                            }
                            if (!elseConverted) {
                                Reporter.addMessage(messages, "WRN8022", generateUniqueID()); //war cannot be converted to CTM else execute
                            }
                        }
                    }
                }
            }

            // Result actions convert only when result_ChkRExec is "0"; ANY_OK or ENDED_OK becomes
            // OK, any other status NOTOK, with an empty time.
            if (uc4TaskAttr.getAttr("result_RExecFlag").equals("1")) { //RExecFlag
                elseConverted = false;
                String execName = uc4TaskAttr.getAttr("result_RExecute");
                if (execName == null || execName.isEmpty()) {
                    //task afer status notification point to a non-instanciate object
                    Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Result else",
                            execName + " maximum runtime is monitored on larger than one period day");
                } else {
                    UC4Object exec = sourceDefinitions.getObjById(execName);
                    if (exec == null) {
                        //Execute Object <Object name> cannot be found in the Objects files
                        Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Result else",
                                execName + " cannot be found in the Objects files");
                    } else {
                        if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                            //Execute Object <Object name> monitoring cannot be entered to a sub-table.
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Result else",
                                    "Sub-table runtime cannot be monitored");
                        } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                            //Execute Object <Object name> is not a Call object
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Result else",
                                    execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString());
                        } else if (uc4TaskAttr.getAttr("result_ChkRExec").equals("0")) { //ChkRExec
                            elseConverted = convertNotificationToShout(exec, converUC4StatusToCTMStatus(uc4TaskAttr.getAttr("result_RWhen")), "");

                        }
                        if (!elseConverted) {
                            Reporter.addMessage(messages, "WRN8022", generateUniqueID());
                        }
                    }
                }
            }
            //Checkpoint
            if (uc4TaskAttr.isFieldExist("checkpoint_TcpOn") && uc4TaskAttr.getAttr("checkpoint_TcpOn").equals("1")) {
                elseConverted = false;
                String execName = uc4TaskAttr.getAttr("checkpoint_TcpExecute");
                if (execName == null || execName.isEmpty()) {
                    //task afer status notification point to a non-instanciate object
                    Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Checkpoint execute",
                            execName + " maximum runtime is monitored on larger than one period day");
                } else {
                    UC4Object exec = sourceDefinitions.getObjById(execName);
                    if (exec == null) {
                        //Checkpoint Object <Object name> cannot be found in the Objects files
                        Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Checkpoint execute",
                                execName + " cannot be found in the Objects files");
                    } else {
                        if (uc4Type.equals(UC4Globals.UC4_TYPES.JOBP)) {
                            //Checkpoint runtime limitation can not be entered to sub-table.
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Checkpoint execute",
                                    "Sub-table runtime cannot be monitored");
                        } else if (!exec.getType().equals(UC4Globals.UC4_TYPES.CALL)) {
                            //Checkpoint runtime limitation execute must be to call object.
                            Reporter.addMessage(messages, "WRN8008", generateUniqueID(), "Task Checkpoint execute",
                                    execName + " is not a " + UC4Globals.UC4_TYPES.CALL.toString());
                        } else if (uc4TaskAttr.getAttr("checkpoint_TcpADays").equals("0") &&
                                uc4TaskAttr.getAttr("checkpoint_TcpATimeTZ").equals("")) {  //TcpADays 0 + TcpATimeTZ empty
                            String whenVal = uc4TaskAttr.getAttr("checkpoint_TcpATime");
                            String[] whenArr = whenVal.split(":");
                            int min = 0;
                            if (Integer.parseInt(whenArr[whenArr.length - 1]) > 0) {
                                min = 1;
                            }
                            if (whenArr.length > 1) {
                                min += Integer.parseInt(whenArr[whenArr.length - 2]);
                            }
                            if (whenArr.length > 2) {
                                min += 60 * Integer.parseInt(whenArr[whenArr.length - 3]);
                            }
                            String when = String.valueOf(min);
                            elseConverted = convertNotificationToShout(exec, "LATESUB", when);
                        }
                        if (!elseConverted) {
                            Reporter.addMessage(messages, "WRN8022", generateUniqueID());
                        }
                    }
                }
            }

            if (uc4TaskAttr.isFieldExist("when_ChkWhenExec") && uc4TaskAttr.getAttr("when_ChkWhenExec").equals("1") &&
                    !uc4TaskAttr.getAttr("when_WhenExecute").isEmpty()) {
                Reporter.addMessage(messages, "WRN8022", generateUniqueID()); //war cannot be converted to CTM else execute
            }
            if (!obj.getAttribute("RWhen").isEmpty() &&
                    !obj.getAttribute("RExecute").isEmpty()) {
                //else execute feature cannot be converted to CTM automatically. recommend to enter this action manually
                Reporter.addMessage(messages, "WRN8022", generateUniqueID());
            }
            if (!obj.getAttribute("MrtExecute").isEmpty() &&
                    !obj.getAttribute("MrtExecuteObj").isEmpty()) {
                //else execute object of the runtime limitation is not converted
                Reporter.addMessage(messages, "WRN8034", generateUniqueID(), getOriginalJobName(), obj.getAttribute("MrtExecuteObj"), getJobName());
            }
        }
    }



    private String converUC4StatusToCTMStatus(String UC4Status) {
        if (UC4Status.equalsIgnoreCase("ANY_OK") || (UC4Status.equalsIgnoreCase("ENDED_OK"))) {
            return "OK";
        }
        return "NOTOK";
    }


    /**
     * Returns the part before the first "|": "UNIX|srv" gives UNIX, and a name without "|" is
     * returned whole.
     */
    private String getHostTypeFromHostName(String fullHostName) {
        String[] splitHostName = fullHostName.split("\\|");
        return splitHostName.length > 0 ? splitHostName[0] : "";
    }


    /**
     * Owners are resolved from the full host strings before the type prefix is removed, with the
     * rules' default owner when empty. Connection profiles are named host_owner, paths come from
     * :PUT_ATT lines in MSCRI or from the file names, and both connections are saved. WRN8069 is
     * reported when any value contains a variable. A no-matching-files ON statement ends the job
     * NOTOK.
     */
    private void handleFileTransfer() {
        // Fill APPL info
        setOptionalAtrribute("APPL_FORM", "AFT");
        setOptionalAtrribute("APPL_TYPE", "FILE_TRANS");
        setOptionalAtrribute("APPL_VER", "6.1.01");
        setOptionalAtrribute("CM_VER", "610");
        attributes.put("MEMLIB", "Not in use for application jobs");

        // Fill ftp attributes
        String hostSrc = obj.getAttribute("HostSrc");
        String hostDst = obj.getAttribute("HostDst");

        String ownerSrc = getOwner(hostSrc, getHostTypeFromHostName(hostSrc),obj.getAttribute("LoginSrc"));
        if (ownerSrc.isEmpty()) {
            ownerSrc = getDefaultOwner();
        }

        String ownerDst = getOwner(hostDst, getHostTypeFromHostName(hostDst), obj.getAttribute("LoginDst"));
        if (ownerDst.isEmpty()) {
            ownerDst = getDefaultOwner();
        }

        // Source
        hostSrc = extractHostName(hostSrc);
        // Built from the host without its type prefix, so "UNIX|srv01" with owner usr gives the
        // validated name srv01_usr.
        String accountSrc = CommonConnectionsHelper.getValidatedConnectionProfileName(hostSrc + "_" + ownerSrc);
        String fileSrc = getSrcDestPath( "FT_SRC_FILE", obj.getAttribute("FileNameSrc") );

        autoedits.put("%%FTP-CONNTYPE1", "FTP");
        autoedits.put("%%FTP-LHOST", hostSrc);
        autoedits.put("%%FTP-PORT1", "21");
        autoedits.put("%%FTP-LUSER", ownerSrc);
        autoedits.put("%%FTP-LPATH1", fileSrc);

        // Dest
        hostDst = extractHostName(hostDst);
        String accountDst = CommonConnectionsHelper.getValidatedConnectionProfileName(hostDst + "_" + ownerDst);
        String fileDst = getSrcDestPath( "FT_DST_FILE", obj.getAttribute("FileNameDst") );


        autoedits.put("%%FTP-CONNTYPE2", "FTP");
        autoedits.put("%%FTP-RHOST", hostDst);
        autoedits.put("%%FTP-PORT2", "21");
        autoedits.put("%%FTP-RUSER", ownerDst);
        autoedits.put("%%FTP-RPATH1", fileDst);

        // Common
        autoedits.put("%%FTP-ACCOUNT", accountSrc + "+" + accountDst);
        // Binary (I) unless text is selected and binary is not.
        autoedits.put("%%FTP-TYPE1", obj.getAttribute("TextTypeText").equals("1") && obj.getAttribute("TextTypeBin").equals("0") ? "A" : "I");
        autoedits.put("%%FTP-UPLOAD1", "1");
        // Append wins over cancel when both flags are set.
        String fileExist = "0"; //"Overwrite" default value
        if (obj.getAttribute("OvAppend").equals("1")) {
            fileExist = "1";
        } else if (obj.getAttribute("OvCancel").equals("1")) {
            fileExist = "2";
        }
        autoedits.put("%%FTP-IF_EXIST1", fileExist);
        autoedits.put("%%FTP-SRCOPT1", obj.getAttribute("Erase"));
        autoedits.put("%%FTP-RECURSIVE1", obj.getAttribute("RepeatType"));
        autoedits.put("%%FTP-TRANSFER_NUM", "1");

        CommonConnectionsHelper.saveAftConnection(accountSrc, hostSrc, ownerSrc);
        CommonConnectionsHelper.saveAftConnection(accountDst, hostDst, ownerDst);

        if ( CommandHandler.containsVar(hostSrc, ownerSrc, fileSrc, hostDst, ownerDst, fileDst)) {
            Reporter.addMessage(messages, "WRN8069", generateUniqueID(), getOriginalJobName(), getJobName());
        }

        addNoMatchingFilesForPatternOnDoAction();
    }

    private void addNoMatchingFilesForPatternOnDoAction() {
        // No matching files for pattern ON DO action
        OnStatement onNoMatchingFiles = OnStatement.createNoMatchingFilesForPatternStatement();
        onNoMatchingFiles.addDo(Do.createDoNotOk());
        addOnDoStmt(onNoMatchingFiles);
    }

    private String getSrcDestPath( String attributeName, String fileNameFromJobDefinitions)  {

        String mscri = obj.getAttribute("MSCRI");
        String filePath = extractAttributeFromScript( mscri, attributeName );
        if ( filePath == null ) {
            filePath = normalizeAmpersandVars(fileNameFromJobDefinitions);
        }

        return filePath;
    }

    /**
     * Takes the first :PUT_ATT assignment for the attribute, ignoring case, whose value may be
     * double-quoted, single-quoted or a bare token. &name variables are then rewritten, so
     * :put_att FT_SRC_FILE='/in/&day.txt' gives "/in/%%DAY.txt". Returns null when no assignment
     * is found.
     */
    public static String extractAttributeFromScript(String script, String attributeName) {
        Pattern pattern = createPutAttPattern(attributeName);
        Matcher matcher = pattern.matcher(script);

        if (!matcher.find()) return null;

        String value = extractQuotedValue(matcher);
        return normalizeAmpersandVars(value);
    }

    private static Pattern createPutAttPattern(String attributeName) {
        // Pattern.quote makes the attribute name match literally.
        String regex = "(?i):PUT_ATT\\s+" +
                Pattern.quote(attributeName) +
                "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|(\\S+))";
        return Pattern.compile(regex);
    }

    /**
     * Each &word becomes %% plus the word in upper case; text outside the matches is copied
     * unchanged.
     */
    private static String normalizeAmpersandVars(String input) {
        Pattern pattern = Pattern.compile("&(\\w+)");
        Matcher matcher = pattern.matcher(input);

        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String variableName = matcher.group(1).toUpperCase();
            matcher.appendReplacement(result, "%%" + variableName);
        }
        matcher.appendTail(result);

        return result.toString();
    }

    private static String extractQuotedValue(Matcher matcher) {
        // Exactly one of the three alternatives matched, so the first non-null group is the value.
        if (matcher.group(1) != null) {
            return matcher.group(1);
        }
        if (matcher.group(2) != null) {
            return matcher.group(2);
        }

        return matcher.group(3);
    }

    private String cutWildcardsSuffix(String path) {

        if (path == null || path.isEmpty()) {
            return "";
        }
        int lastFileSepIndex = path.lastIndexOf("\\");

        if (lastFileSepIndex == -1) {
            lastFileSepIndex = path.lastIndexOf("/");
        }

        if (lastFileSepIndex != -1 && path.substring(lastFileSepIndex).contains("*")){
            return path.substring(0, lastFileSepIndex + 1);
        }

        return path;
    }


    /**
     * Returns the second "|"-separated field when there is one ("UNIX|srv01|x" gives srv01), the
     * input unchanged otherwise, and "" for null or empty input.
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


    AttrHolderList getCaleList() {
        AttrHolderList calendarsFromCsv = getCalendarListFromCsv();
        return filterNonRelevantCalendars(calendarsFromCsv);
    }

    /**
     * Reads the parent object's "<PARENTTYPE>_cale" rows, such as JOBP_cale, and keeps those whose
     * cale value equals this task's task_Idnr, skipping duplicates. A top-level entity gets an
     * empty list.
     */
    private AttrHolderList getCalendarListFromCsv() {
        AttrHolderList calendars = new AttrHolderList();
        if (parent != null) {
            String task_Idnr = uc4TaskAttr.getAttr("task_Idnr");
            String multiAttrName = parent.getUC4Type().toString() + "_cale";
            AttrHolderList caleAttr = parent.getObj().getMultiAttributes(multiAttrName);

            if (caleAttr != null) {
                for (IAttrHolder caleRec : caleAttr) {

                    if ((!calendars.contains(caleRec)) && (caleRec.getAttr("cale")).equals(task_Idnr)) {
                        calendars.add(caleRec);
                    }
                }
            }
        }

        return calendars;
    }

    /**
     * Adds the rbcs of the job's calendars to the set; when there are none, adds the default rbc
     * for a top-level entity or the "*" rbc otherwise.
     */
    private void inheritCalendars(Set<Properties> rbcSet) {
        AttrHolderList caleAttrs = getCaleList();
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
        // Reached when no calendar produced rules, including calendars the converter does not
        // know.
        if (usedSet == null) {
            ArrayList<Properties> rbcList = new ArrayList<>();
            // No calendars: top-level entity gets the default rbc, others get "*"
            if (parent == null) {
                rbcList.add(generateDefaultRbc());
                usedSet = new HashSet<>(rbcList);
            } else {
                rbcList.add(generateStarRbc());
                usedSet = new HashSet<>(rbcList);
                addAttribute("TAG_RELATIONSHIP", "OR");
            }
        }
        rbcSet.addAll(usedSet);
    }

    private Properties generateStarRbc() {
        // Children of an entity named NOSCHED get the none rule instead of "*".
        if ("NOSCHED".equals(parent.getJobName()) ) {
            return new NoneRbc().getProperties();
        }

        Properties starRbc = new Properties();
        starRbc.put("NAME", "*");
        return starRbc;
    }

    private Properties generateDefaultRbc() {
        // An entity named NOSCHED itself gets the none rule; every other entity gets the every-day
        // ALLDAYS rule.
        if ("NOSCHED".equals(this.getJobName()) ) {
            return new NoneRbc().getProperties();
        }
        return new EveryDayRbc("ALLDAYS").getProperties();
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
    public void addMessage(String msgid, String ... args) {
        // Keys every message with generateUniqueID.
        Reporter.addMessage( messages, msgid, generateUniqueID(), args ) ;
    }

    @Override
    public void validatecmdLine( String cmdLine ) {
        getFieldValidation().cmdLineValidateAndReportMessages(cmdLine, getJobName(), getMessages());
    }

    @Override
    public void addVariable(String key, String value) {
        autoedits.put(key,value);
    }

    @Override
    public void addAutoEdits(String key, String value) {
        addVariable(key, value);
    }

    private void fixAutoEdits() {
        // Only values are replaced on existing keys, so the key set is not structurally changed
        // while iterating.
        autoedits.keySet().forEach(key -> {
            autoedits.put(key, CommandHandler.convertVariablesToControlMFormat(autoedits.get(key)));
        });
    }

    @Override
    public void setName( String jobname) {
        attributes.put("JOBNAME", jobname);
    }

    @Override
    public List<SchedEntity>  getMFChildren() {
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
        return !isDSJob() && type.equals(TYPE.JOB);
    }

    @Override
    public void setChildren( List<SchedEntity> children) {
        this.children = children;
    }

    @Override
    public void setType( TYPE newType) {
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
    public String getConvertedScripFromAnalysisSheet() {
        ScriptsPatternsRecord scriptsPatternsRecord = sourceDefinitions.getScriptsPatternsRecord(getJobName());
        return scriptsPatternsRecord != null ? scriptsPatternsRecord.getConvertedScript() : "";
    }

    @Override
    public IScriptHandler getPostScriptHandler() {
        return sourceDefinitions.getPostScriptHandler();
    }

    @Override
    public IScriptHandler getMscriScriptHandler() {
        return sourceDefinitions.getMscriScriptHandler();
    }

    @Override
    public EmbeddedScript getEmbeddedScript() {
        return embeddedScript;
    }

    @Override
    public UC4Job getParent () {
        return parent;
    }

    public IAttrHolder getUc4TaskAttr() {
        return uc4TaskAttr;
    }

    public String getUc4TaskAttrValue(String attrName) {
        if (uc4TaskAttr != null) {
            return uc4TaskAttr.getAttr(attrName);
        }
        return null;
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

    public int upUniqueNumber() {
        // Returns the value before the increment; the counter is shared by every instance.
        return uniqueNumber++;
    }

    public int getUniqueNumber() {
        return uniqueNumber;
    }

    public boolean isStartJob() {
        // Reads the rule directly rather than the convertStartEND field, and requires a task row.
        String currTypeProcessFlow = uc4TaskAttr.getAttr("task_OType");
        boolean covertStartJob = rules.getBooleanRule("UC4 rules", "CONVERT_START_END");
        return (currTypeProcessFlow.equalsIgnoreCase("<START>") && (covertStartJob));
    }

    private boolean shouldConvertPreScriptRuleValue() {
        // Pre-script conversion runs when CONVERT_PRE_SCRIPT is false; the post-script check below
        // follows the same inverted rule.
        Boolean preScriptEmbedded = rules.getBooleanRule("UC4 Scripts",  "CONVERT_PRE_SCRIPT");
        return !preScriptEmbedded;
    }

    private boolean shouldConvertPostScriptRuleValue() {
        Boolean preScriptEmbedded = rules.getBooleanRule("UC4 Scripts",  "CONVERT_POST_SCRIPT");
        return !preScriptEmbedded;
    }

    private boolean needToConvertScriptToCommandLineRuleValue() {
        return rules.getBooleanRule("UC4 Scripts",  "CONVERT_SCRIPT");
    }
}
