/*
 * Converts one source scheduling item into a folder, sub-folder or job entity. Attributes go into
 * properties, and scheduling entries, auto-edit variables, ON/DO statements, extra conditions and
 * report messages each get their own collection. A constructor fixes the type and then runs either
 * initialize or initializeEventFolder, which is used for trigger folders. Both run a fixed
 * sequence of steps in which naming and condition lookup come first, because later steps read the
 * name, the parent path and the shared condition maps. For folders built through initialize, the
 * scheduling step calls getChildren, which creates a child instance with this object as parent for
 * every accepted ITEMS element, so a whole subtree is converted while its root is still
 * initializing. Children read their direct parent's ProcessConditions, name, path and folder id,
 * and the static jobsStatistics map is shared by every instance.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.Rbc.EveryDayRbc;
import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.MessageIdTable;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.common.ctmutilities.event.ConditionCommandBuilder;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.message.MessageHandler;
import com.zaldetra.ctmconvert.common.message_id.MessageId;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.IdentityProperties;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.vc.IFieldValidation;
import com.zaldetra.ctmconvert.zena.events.EventProcessRelation;
import com.zaldetra.ctmconvert.zena.events.ProcessDetails;
import com.zaldetra.ctmconvert.zena.events.ZenaEvents;
import com.zaldetra.ctmconvert.zena.events.event_directory.EventDirectoryConvertor;
import com.zaldetra.ctmconvert.zena.events.event_directory.EventDirectoryData;
import com.zaldetra.ctmconvert.zena.folders.FolderPath;
import com.zaldetra.ctmconvert.zena.folders.ZenaFolderHierarchy;
import com.zaldetra.ctmconvert.zena.handlers.EnableFlagHandler;
import com.zaldetra.ctmconvert.zena.handlers.ZenaAgentHandler;
import com.zaldetra.ctmconvert.zena.handlers.ZenaVariablesHandler;
import com.zaldetra.ctmconvert.zena.handlers.actions.ZenaActionHandler;
import com.zaldetra.ctmconvert.zena.handlers.actions.ZenaActionsData;
import com.zaldetra.ctmconvert.zena.handlers.actions.ZenaActionsDataCreator;
import com.zaldetra.ctmconvert.zena.handlers.actions.ZenaActionsFactory;
import com.zaldetra.ctmconvert.zena.run_as.RunAsConvertor;
import com.zaldetra.ctmconvert.zena.run_as.ZenaRunAsData;
import com.zaldetra.ctmconvert.zena.run_as.ZenaRunAsDataCreator;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTask;
import com.zaldetra.ctmconvert.zena.tasktypes.ZenaTaskFactory;
import com.zaldetra.ctmconvert.zena.utils.TaskEmailUtils;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZenaJob implements SchedEntity {

    /**
     * Appended to JOBNAME by addFolderSuffix when a SaaS conversion finds a child with the same
     * name as its smart folder; for example "Daily" becomes "Daily_folder".
     */
    public static final String FOLDER_SUFFIX = "_folder";
    /**
     * Names passed to setOptionalAttribute, each kept once in first-use order; the values
     * themselves live in properties.
     */
    private final ArrayList<String> optionalProperties = new ArrayList<>();
    /**
     * Formatted report lines added through Reporter.addMessage; hasWarnings matches them by
     * message-id prefix, and hasMessages only checks that the list is non-empty.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    /**
     * Stays null when the uid constructor gets an empty uid. The uid and EVENT paths set
     * SMART_TABLE before initialize runs, and initialize fills in JOB or SUB_TABLE only while this
     * is still null.
     */
    private SchedEntity.TYPE entityType;
    private boolean validEntity = true;
    /**
     * Set to the uid constructor argument for top-level folders, or read by getEntityUid from the
     * XML for children. It keys the condition lookup for folders, jobsStatistics and the
     * ancestor-cycle check in getChildren.
     */
    private String entityUID;
    private EntitiesDefinitionsManager entitiesDefinitionsManager;
    /**
     * Null until getChildren builds the list, except for trigger folders, where
     * initializeEventFolder fills it eagerly from event directories.
     */
    private List<SchedEntity> children;
    private RulesDataSet rules;
    /**
     * Null for top-level folders; hasParent, getParentName, getUidPath and getProcessConditions
     * all branch on it.
     */
    private ZenaJob entityParent;
    /**
     * Auto-edit variable name to value, in insertion order; initialize swaps in a fresh map before
     * any conversion step adds to it.
     */
    private LinkedHashMap<String, String> autoedits = new LinkedHashMap<>();
    /**
     * Scheduling entries as Properties keyed by NAME; "*" and EMPTY_RBC names are checked
     * specially and a leading "!" marks an exclude entry. getTags returns this live list, which a
     * parent reads in addChildRBCs.
     */
    private final List<Properties> rbcs = new ArrayList<>();
    /**
     * Read directly by children in getProcessConditions, so for any entity with a parent this
     * field is never consulted on its own behalf.
     */
    private ProcessConditions processConditions;
    /**
     * Set on the first getProcessConditions call so the condition messages for this entity are
     * reported only once, although the conditions are read many times.
     */
    private boolean issueConditionMessages = false;
    /**
     * Defaults to Windows until the agent handler in setNodeid reports otherwise through
     * setWindows.
     */
    private boolean isWindows = true;
    /**
     * Cache used by getParentName for entities without a parent; for a top-level JOB it is
     * computed only once.
     */
    private String uniqueTableOrParentName;
    private ZenaTaskFactory taskFactory;

    /**
     * Attribute store for the converted entity, keyed by names such as JOBNAME, PARENT_TABLE or
     * TIMEFROM; getAttr and addAttribute read and write it directly.
     */
    protected Properties properties = new Properties();

    /**
     * Source definition element, such as a process or task; for child items built from a
     * PROCESS_DEPENDENCY or an unknown uid it is the item element itself.
     */
    Element entityDefinition;
    /**
     * Item element that places the definition inside its parent's ITEMS list; null for top-level
     * folders built from a uid.
     */
    Element entityProcessData;

    ZenaVariablesHandler zenaVariablesHandler;
    /**
     * ON part mapped to its DO parts, in insertion order, filled by addOnStmts and
     * addOnDoStatement and pruned by removeJobOnNotOkDoConditions.
     */
    LinkedHashMap<Properties, List<Properties>> onDoStatements = new LinkedHashMap<>();

    /**
     * Folder id found on this entity's own XML ancestors; getFolderId falls back to the parent
     * chain when it is empty.
     */
    private Optional<String> folderId;
    private ZenaActionHandler zenaActionHandler;

    private final ZenaCtmOrderJobConverter zenaCtmOrderJobConverter = new ZenaCtmOrderJobConverter();

    /**
     * Shared by all instances and keyed by uid or item uid. Each value is a nine-element array:
     * id, parent name, job name, type, item tag, definition tag, child count, scheduling flag, and
     * at index 8 how many times the id was converted.
     */
    public static Map<String, String[]> jobsStatistics = new HashMap<>();
    private final VariablesMapping variablesMapping = new VariablesMapping();

    /**
     * Control resources list
     */
    private List<Properties> controlResources = new ArrayList<>();
    /**
     * Extra out conditions from other converters; being a set, equal Properties are kept once, and
     * they are merged into every getOutConds result.
     */
    private Set<Properties> outConditionsToAdd = new HashSet<>();
    /**
     * Extra in conditions, merged into every getInConds result before the OR grouping is applied.
     */
    private Set<Properties> inConditionsToAdd = new HashSet<>();

    /**
     * Constructor for tests only
     */
    private ZenaJob() {
        // Only the variables handler is set; it receives null process data and a null definitions
        // manager, and folderId, rules and properties stay at their defaults.
        this.zenaVariablesHandler = createVariablesHandler();
    }

    public static ZenaJob createZenaJobForTest() {
        return new ZenaJob();
    }

    public ZenaJob(String uid, String type) {
        // Resolves a top-level entity by uid through the shared EntitiesDefinitionsManager
        // instance.
        this(uid, type, EntitiesDefinitionsManager.instance());
    }

    /**
     * A null or empty uid marks the entity invalid and skips all conversion. Otherwise type
     * "EVENT" builds a trigger folder for the process with that uid, and any other type builds a
     * top-level smart folder from the definition found by uid. In that case type must be non-null,
     * since equals is called on it.
     */
    public ZenaJob(String uid, String type, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        entityUID = uid;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        // Created before entityProcessData could be set, so top-level folders give the handler
        // null process data.
        this.zenaVariablesHandler = createVariablesHandler();

        if ((entityUID == null) || (entityUID.isEmpty())) {
            validEntity = false;
        } else {
            if (type.equals("EVENT")) {
                initializeEventFolder(uid);
            } else {
                entityType = SchedEntity.TYPE.SMART_TABLE;
                entityDefinition = entitiesDefinitionsManager.getElementByID(entityUID);
                initialize();
            }
        }
    }

    /**
     * A reduced initialization compared with initialize: no type resolution, policy, task or
     * timing conversion runs, and the scheduling list gets a single every-day entry, so it is
     * never empty.
     */
    private void initializeEventFolder(String uid) {
        this.rules = RuleManager.instance().getCurrentRules();
        entityType = SchedEntity.TYPE.SMART_TABLE;
        Element processXmlElement = entitiesDefinitionsManager.getElementByTypeAndID("PROCESS", uid);

        ProcessDetails processDetails = new ProcessDetails(XmlElement.ofNullable(processXmlElement));

        // A process named "Load" gives a folder named "Triggers_Load"; the name must exist before
        // children are built, because their parent path is read from it.
        addAttribute("JOBNAME", "Triggers_" +processDetails.getName());


        folderId = ZenaXmlUtils.getFolderIdFrom(processXmlElement);
        // Starts empty rather than coming from ConditionsGenerator; the event children built next
        // read their conditions from this object because they have a parent.
        processConditions = new ProcessConditions();
        // Must come after rules, name and folderId are set, because each child's constructor reads
        // them through this parent.
        children = createEventDirectoryChildren(processDetails);
        rbcs.add(new EveryDayRbc().getProperties());
        handleFieldEditorValues();
    }


    public ZenaJob(Element entityData, Element processData, SchedEntity parent, String newName) {
        // Child constructor using the shared definitions manager; parent must be a ZenaJob or
        // null, because it is cast.
        this(entityData, processData, parent, newName, EntitiesDefinitionsManager.instance());
    }

    public ZenaJob(Element entityData, Element processData, SchedEntity parent, String newName,
                   EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // Both elements must be assigned before getEntityUid, since isEventJob reads
        // entityDefinition and the uid is read from one of them.
        entityDefinition = entityData;
        entityProcessData = processData;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
        zenaVariablesHandler =createVariablesHandler();
        entityUID = getEntityUid();
        // The parent has to be known before initialize, which uses it for the parent path,
        // condition maps, agent lookup and folder id.
        setEntityParent((ZenaJob) parent);
        // A null newName sets nothing, so the name is later derived from the XML; a non-null name
        // is the de-duplicated one from getChildren or an event job name.
        setJobNameAttribute(newName);
        initialize();
    }

    /**
     * Sets jobs name attribute if the new name is not null
     * @param newName job name.
     */
    private void setJobNameAttribute(String newName) {
        // Leaving JOBNAME unset means getAttr("JOBNAME") returns null to the name extraction in
        // initialize.
        Optional.ofNullable(newName).ifPresent(newJobName -> addAttribute("JOBNAME", newJobName));
    }
    private ZenaVariablesHandler createVariablesHandler() {
        return new ZenaVariablesHandler(this, entityProcessData,entitiesDefinitionsManager);
    }

    /**
     * For ordinary items the UID attribute of the item points at the referenced definition; event
     * jobs take the UID of the event element itself. A missing attribute yields an empty string
     * under DOM rules.
     */
    private String getEntityUid() {
        if (!isEventJob()) {
            return entityProcessData.getAttribute("UID");
        } else {
            return entityDefinition.getAttribute("UID");
        }
    }

    /**
     * Looks up every event linked to the process uid, drops empty event directories, and turns
     * each remaining event into a job. The job is given every process linked to that event, plus
     * the triggering process as main process.
     */
    private List<SchedEntity> createEventDirectoryChildren(ProcessDetails processDetails) {
        ZenaEvents events = entitiesDefinitionsManager.getEvents();
        EventProcessRelation eventProcessRelation = entitiesDefinitionsManager.getEventProcessRelation();
        Collection<String> eventIDs = eventProcessRelation.getEventUidsByProcessUid(processDetails.getUid());

        return eventIDs.stream()
                .map(events::getEventDirectoryById)
                .filter(event -> !EventDirectoryData.isEmptyEvent(event))
                .map(event -> {
                    Collection<ProcessDetails> processes = eventProcessRelation.getProcessDetailsByEventUid(event.getUid());
                    return createAFTJobFrom(event, processes, processDetails);
                }).collect(Collectors.toList());
    }

    /**
     * Creates a {@link com.zaldetra.ctmconvert.zena.ZenaJob} which represents an AFT job using {@code eventDirectoryData}.
     *
     * @param eventDirectoryData event directory data
     * @param processes all the children processes (including {@code mainProcess})
     * @param mainProcess parent process
     * @return AFT job from the event definition
     */
    private ZenaJob createAFTJobFrom(EventDirectoryData eventDirectoryData, Collection<ProcessDetails> processes, ProcessDetails mainProcess) {
        // The event element becomes the definition and the main process element becomes the
        // process data. isEventJob then holds for the child, which keeps a PROCESS item from
        // turning into a sub-folder.
        Element entityData = eventDirectoryData.getEventXmlElement().getElement();
        Element processElement = mainProcess.getData().getElement();
        ZenaJob zenaJob = new ZenaJob(entityData, processElement, this, eventDirectoryData.getEventJobName());
        // Runs after the child constructor has finished, so the event-specific attributes written
        // here are applied on top of what initialize produced.
        new EventDirectoryConvertor(eventDirectoryData, zenaJob, mainProcess, processes, zenaVariablesHandler).convert();
        return zenaJob;
    }


    private boolean hasSameNameAsParent(ZenaJob parentFolder) {
        // Compares current JOBNAME values, so a parent already renamed with FOLDER_SUFFIX no
        // longer matches.
        return parentFolder.getJobName().equals(getJobName());
    }

    public void addFolderSuffix() {
        // Only JOBNAME changes; TABLE_NAME set earlier by createUniqueTableName keeps its value.
        addAttribute("JOBNAME", getJobName() + FOLDER_SUFFIX);
    }

    private void initialize() {
        // Rules are read first because type resolution, naming, MAXWAIT and condition cleanup all
        // query them.
        rules = RuleManager.instance().getCurrentRules();
        taskFactory = new ZenaTaskFactory(entitiesDefinitionsManager);

        folderId = initFolderId();

        // Children default to JOB; a PROCESS item becomes a SUB_TABLE unless the ordering-job rule
        // is on, in which case it stays a job that orders the sub-process folder, or unless it is
        // an event job.
        if (entityType == null) {
            entityType = SchedEntity.TYPE.JOB;
            if (entityProcessData.getTagName().equals("PROCESS") && !ZenaDefs.isOrderingJobRuleEnabled(getRules()) &&
                    !isEventJob()) {
                entityType = SchedEntity.TYPE.SUB_TABLE;
            }
        }

        setAutoedits(new LinkedHashMap<>());

        // Each branch sets what later steps depend on: condition maps, the name and PARENT_TABLE.
        // For a SUB_TABLE the map is keyed by the ancestor uid path plus its own item uid; for
        // example a top folder "P1" and item "I7" give "P1-I7".
        switch (entityType) {
            case SMART_TABLE:
            case TABLE:
                processConditions = ConditionsGenerator.instance().getProcessConditions(entityUID);
                createUniqueTableName();
                // Folders expose their order id through the FOLDER_OID auto-edit, so variables in
                // converted jobs can reference it.
                addFolderOrderIdVariable();
                break;
            case SUB_TABLE:
                setFolderName();
                updateParentNameIfSameNameWhenConvertingToSaas();
                properties.setProperty("PARENT_TABLE", getParentName());
                processConditions = ConditionsGenerator.instance().getProcessConditions(getUidPath() + "-"
                        + entityProcessData.getAttribute("ITEM_UID"));
                break;
            case JOB:
                if (!isEventJob()) {
                    // The name passed to the constructor is dropped for non-event jobs, so
                    // setJobName derives the name from the item with no current value.
                    removeAttribute("JOBNAME");
                } else {
                    // Spaces become underscores before validation; for example "File arrived" is
                    // validated as "File_arrived".
                    addAttribute("JOBNAME", FieldValidation.instance()
                            .validateAndReturnFixedValue("JOBNAME", getAttr("JOBNAME").replace(" ", "_")));
                }
                setJobName();
                // Must follow setJobName, because the SaaS check compares this entity's final name
                // with its parent's.
                updateParentNameIfSameNameWhenConvertingToSaas();
                // A job under top folder "Daily" gets "Daily"; a job under sub-folder "Load" of
                // "Daily" gets "Daily/Load", following getParentName.
                properties.setProperty("PARENT_TABLE", getParentName());
                properties.setProperty("CYCLIC", "0");
                properties.setProperty("TAG_RELATIONSHIP", "OR");
                properties.setProperty("ACTIVE_FROM", "");
                properties.setProperty("ACTIVE_TILL", "");
                // Reads the parent's uid, so it relies on jobs having a parent, which holds for
                // jobs created in getChildren or createAFTJobFrom.
                setNodeid();
                // Recorded as an optional attribute so it is tracked apart from the fixed job
                // attributes set just above.
                setOptionalAttribute("MAXWAIT", getRules().getStringRule("Zena rules", "MAXWAIT"));
        }

        // Needs the type switch to have run, because getConditionsKey uses the type and item uid.
        // This first condition access also reports the stored condition messages.
        createCombinedOnDoStatements().forEach(this::addOnStmts);
        handleActions();

        // Runs after naming so that the parent path and folder id read by the field editor are
        // final.
        handleFieldEditorValues();
        convertRunAsAttribute();
        if (!type().equals(SchedEntity.TYPE.JOB)) {
            // getDescription builds on the DESCRIPTION value that handleFieldEditorValues just
            // stored.
            properties.setProperty("DESCRIPTION", getDescription());
        }

        setVariables();
        // Event jobs skip this because EventDirectoryConvertor converts them after construction.
        if (type() == SchedEntity.TYPE.JOB && !isEventJob()) {
            convertTask();
        }

        ZenaPolicyProcessor zenaPolicyProcessor = new ZenaPolicyProcessor(type(), entityDefinition, this);
        zenaPolicyProcessor.processPolicy();

        if (!isEventJob()) {
            // Ordering-job conversion reads variables and condition maps, so it comes after
            // setVariables and the ON/DO statements.
            createOrderingJob();
        }
        // For folders this builds the child subtree through addChildRBCs, so every child is
        // initialized here, after this entity's name, conditions and policy are set.
        setSchedulingAttributes();

        convertTimesPolicy(); //after job scheduling

        handleEnableFlag();
        addActionIfNextTaskIsSkippedTaskEmail();
        issueWarningMessageForCalendarUidAttributeIfNeeded();

        // Runs after scheduling so the entry list is non-empty; for folders getChildren returns
        // the already built list.
        handleJobStatistics();

        convertConcurrency();
    }

    /**
     * Applies only to SaaS conversions; when the direct parent is a smart folder with the same
     * name, the parent is renamed, never this entity.
     */
    private void updateParentNameIfSameNameWhenConvertingToSaas() {
        if (SettingsBooleanKeys.isSaas()) {
            ZenaJob parentFolder = getEntityParent();
            if (parentFolder.isSmart() && hasSameNameAsParent(parentFolder)) {
                parentFolder.addFolderSuffix();
            }
        }
    }


    private void setJobName() {
        setNameUsingField("Job name");
    }

    private void setFolderName() {
        setNameUsingField("Folder name");
    }

    /**
     * Set the current name of the {@link ZenaJob}
     * using the appropriate field of the alias.
     * If no highest-level alias field is found,
     * the name currently being used is not changed.
     *
     * @param nameAttribute Name of the field to use for the job name
     */
    private void setNameUsingField(String nameAttribute) {
        // The current JOBNAME, possibly null, and the message list are passed so the extraction
        // can report on them; its result always overwrites JOBNAME.
        String jobName = ZenaDefs.extractJobName(entityProcessData, getAttr("JOBNAME"), messages, nameAttribute);
        properties.setProperty("JOBNAME",jobName);
    }

    private void convertConcurrency() {
        new ConcurrencyConvertor(this).convert();
    }

    /**
     * An empty entityUID falls back to the item uid, so entries from one definition used under
     * several items stay apart.
     */
    private void handleJobStatistics() {
        String id = entityUID;
        if (id.isEmpty()) {
            id = entityProcessData.getAttribute("ITEM_UID");
        }
        String statistics[] = jobsStatistics.get(id);
        if (statistics == null) {
            String zenaInstanceType = "";
            if (entityProcessData != null) {
                zenaInstanceType = entityProcessData.getTagName();
            }
            String zenaType = entityDefinition.getTagName();
            String chidren = String.valueOf(getChildren().size());
            String hasScheduling = "";
            if (type() != SchedEntity.TYPE.JOB) {
                // Folders report "NO" for a single EMPTY_RBC entry and "YES" for several entries
                // or one entry not named "*"; a lone "*" leaves the flag empty, and jobs always
                // leave it empty.
                if ((rbcs.size() == 1) && (rbcs.get(0).getProperty("NAME").equals("EMPTY_RBC"))) {
                    hasScheduling = "NO";
                } else if ((rbcs.size() > 1) || (!rbcs.get(0).getProperty("NAME").equals("*"))) {
                    hasScheduling = "YES";
                }
            }
            statistics = new String[]{id, getParentName(), getJobName(), type().toString(), zenaInstanceType, zenaType, chidren, hasScheduling, "1"};
        } else {
            // A repeated id only increments the count; for example "1" becomes "2", and the other
            // fields keep their first values.
            statistics[8] = String.valueOf(Integer.parseInt(statistics[8]) + 1);
        }
        jobsStatistics.put(id, statistics);
    }

    private void issueWarningMessageForCalendarUidAttributeIfNeeded() {
        // Only items with a non-empty CALENDAR_UID attribute trigger a warning; top-level folders
        // without process data never do.
        Boolean hasCalendarUid = Optional.ofNullable(entityProcessData)
                .map(e -> !e.getAttribute("CALENDAR_UID").isEmpty())
                .orElse(false);
        if (hasCalendarUid) {
            if (entityDefinition.getTagName().equals("PROCESS")) {
                // Processes get WRN15050 and other definitions WRN15049, both given the lowercased
                // tag name, for example "process".
                addMessageWithJobName("WRN15050", entityDefinition.getTagName().toLowerCase());
            } else {
                addMessageWithJobName("WRN15049", entityDefinition.getTagName().toLowerCase());
            }
        }
    }


    /**
     * Public so it can be called again from outside, for example after attributes change;
     * initialize calls it once after timing conversion.
     */
    public void handleEnableFlag() {
        new EnableFlagHandler(entityDefinition, entityProcessData).handleJob(this);
    }

    private void addFolderOrderIdVariable() {
        addAutoEdits("%%FOLDER_OID", "%%$SMART_ORDERID");
    }

    private void createUniqueTableName() {
        // The name comes from the definition's "Folder name" field, and getUniqueTableName may
        // return a different name for this uid.
        String tmpName = ZenaDefs.extractJobName(entityDefinition, getAttr("JOBNAME"), messages, "Folder name");
        String tableName = ZenaDefs.getUniqueTableName(entityUID, tmpName);

        properties.setProperty("JOBNAME", tableName);
        properties.setProperty("TABLE_NAME", tableName);

        // INF0017 reports the rename from the requested name to the unique one only when they
        // differ.
        if (!tmpName.equals(tableName)) {
            addMessage("INF0017", "JOBNAME", "NAME/ALIAS", tmpName, tableName,
                    "since '" + tmpName + "' is already in use. Control-M does not allow duplicate folder names");
        }

    }

    /**
     * Collects the source values "Process name", "Sub process name", "Folder name" and "Sub folder
     * name", then lets the field editor rule build APPLICATION, GROUP, OWNER, AUTHOR and
     * DESCRIPTION from them.
     */
    private HashMap<String, String> handleFieldEditorValues() {
        HashMap<String, String> competitorValues = new HashMap<>();
        setProcessApplicationAndSubApplication(competitorValues);
        setFolderApplicationAndSubApplication(competitorValues);

        List<String> propertyNames = Arrays.asList("APPLICATION", "GROUP", "OWNER", "AUTHOR", "DESCRIPTION");
        for (String propertyName : propertyNames) {
            setFieldEditorValues(competitorValues, propertyName);
        }
        return competitorValues;

    }

    /**
     * Creates the handler for the task actions and runs it.
     */
    private void handleActions() {
        // The handler is kept in a field; it receives the source data through a creator object
        // rather than parsed data.
        zenaActionHandler = new ZenaActionHandler(this,
                new ZenaActionsDataCreator(entityDefinition, entityProcessData, entitiesDefinitionsManager));
        zenaActionHandler.handle();
    }

    private boolean isEventJob() {
        // An event job is recognized by an EVENT_DIRECTORY child element in its definition.
        return XmlElement.ofNullable(entityDefinition).getFirstChildElementByName("EVENT_DIRECTORY") != null;
    }

    private void setFieldEditorValues(HashMap<String, String> competitorValues, String propertyName) {
        FieldEditor fieldEditor = getRules().getFieldEditor();
        String ctmFieldValue = fieldEditor.generateCTMField(propertyName, competitorValues);
        String zenaValidationKey = propertyName;
        // APPLICATION and GROUP are validated under their own "_ZENA" keys; the other three use
        // the property name as key.
        if (propertyName.equals("APPLICATION")) {
            zenaValidationKey = "APPLICATION_ZENA";
        }
        if (propertyName.equals("GROUP")) {
            zenaValidationKey = "GROUP_ZENA";
        }
        String value = FieldValidation.instance().validateAndReturnFixedValue(zenaValidationKey, ctmFieldValue);
        properties.setProperty(propertyName, value);
    }

    private void setFolderApplicationAndSubApplication(HashMap<String, String> competitorValues) {
        // Uses the nearest folder id in this entity or its ancestors; with none, the folder keys
        // stay absent from the map.
        Optional<String> folderId = getFolderId().isPresent()? getFolderId(): getParentFolderId();
        folderId.ifPresent(fldId -> {
            ZenaFolderHierarchy folderHierarchy = entitiesDefinitionsManager.getFolderHierarchy();
            FolderPath folderPath = folderHierarchy.getFolderPath(fldId);
            Optional<String> application = folderPath.getApplication();
            Optional<String> subApplication = folderPath.getSubApplication();
            application.ifPresent(topLevelFolder -> competitorValues.put("Folder name", topLevelFolder));
            subApplication.ifPresent(subTopLevelFolder -> competitorValues.put("Sub folder name", subTopLevelFolder));
        });
    }

    public boolean hasParent() {
        return getEntityParent() != null;
    }

    /**
     * Splits the parent path into its first and last segments; for example "Top/Mid/Sub" gives
     * "Top" and "Sub", while "Top" gives "Top" and an empty sub name, and middle segments are
     * dropped.
     */
    private void setProcessApplicationAndSubApplication(HashMap<String, String> competitorValues) {
        String fullPath = getParentName();
        String names[] = {fullPath, ""};
        if (fullPath.contains("/")) {
            names[0] = fullPath.substring(0, fullPath.indexOf("/"));
            names[1] = fullPath.substring(fullPath.lastIndexOf("/") + 1);
        }
        competitorValues.put("Process name", names[0]);
        competitorValues.put("Sub process name", names[1]);
    }

    private Optional<String> initFolderId() {
        // Items are searched from their process data and top-level folders from their definition.
        XmlElement element = (entityProcessData != null) ? new XmlElement(entityProcessData) :
                new XmlElement(entityDefinition);
        return findFolderId(element);
    }

    private Optional<String> findFolderId(XmlElement elem) {
        // Looks for the nearest ancestor carrying FOLDER_ID; an empty attribute value counts as no
        // folder.
        return Optional.ofNullable(elem)
                .flatMap(e -> e.findParent(p -> p.hasAttribute("FOLDER_ID")))
                .map(parent -> parent.getAttribute("FOLDER_ID"))
                .filter(s -> !s.isEmpty());

    }
    private void convertRunAsAttribute() {
        // Run-as data is read from the item only, so top-level folders pass an empty XmlElement.
        ZenaRunAsData zenaRunAsData = new ZenaRunAsDataCreator(XmlElement.ofNullable(entityProcessData), entitiesDefinitionsManager).create();
        new RunAsConvertor(zenaRunAsData, this, FieldValidation.instance())
                .convert();
    }

    /**
     * Requires at least one parent, or uids.get(0) throws. Each ancestor contributes its item uid,
     * or its entityUID when it has none; for example top "P1" and sub-folder item "I3" give
     * "P1-I3".
     */
    private String getUidPath() {
        List<String> uids = new ArrayList<>();
        // get all parent drop down the real folder. The uidsList will contain all parent level uid's for the job.
        ZenaJob topLevelParent = this;
        while (topLevelParent.hasParent()) {
            String itemUid = null;
            topLevelParent = topLevelParent.getEntityParent();
            if (topLevelParent.entityProcessData != null) {
                itemUid = topLevelParent.entityProcessData.getAttribute("ITEM_UID");
            }
            if ((itemUid == null) || (itemUid.isEmpty())) {
                itemUid = topLevelParent.entityUID;
            }
            uids.add(0, itemUid);
        }
        String topUid = uids.get(0);
        for (int i = 1; i < uids.size(); i++) {
            topUid += "-" + uids.get(i);
        }
        return topUid;
    }

    /**
     * Returns the entityUID of every ancestor, top first. getChildren uses it to skip a child
     * whose UID already appears above it, which stops endless recursion.
     */
    public List<String> getAllParentLevelsUID() {
        List<String> uids = new ArrayList<>();
        // get all parent drop down the real folder. The uidsList will contain all parent level uid's for the job.
        ZenaJob topLevelParent = this;
        while (topLevelParent.hasParent()) {
            topLevelParent = topLevelParent.getEntityParent();
            String parentUID = topLevelParent.entityUID;
            uids.add(0, parentUID);
        }

        return uids;
    }

    private void createOrderingJob() {
        // Only job-typed PROCESS items reach the ordering logic, which happens when the
        // ordering-job rule kept them from becoming sub-folders.
        if ((type() == SchedEntity.TYPE.JOB) && (entityProcessData != null) && (entityProcessData.getTagName().equals("PROCESS"))) {
            String subProcessUid = getEntityUid();
            if ((subProcessUid != null) && (!subProcessUid.isEmpty())) {
                Element entityDef = entitiesDefinitionsManager.getElementByID(subProcessUid);
                if (entityDef != null) {
                    // The ordered folder's name is computed the same way createUniqueTableName
                    // names that sub-process folder, so the command targets the same unique name.
                    String originalSubProcessName = ZenaDefs.extractJobName(entityDef, null, messages, "Folder name");
                    String folderToOrderName = ZenaDefs.getUniqueTableName(subProcessUid, originalSubProcessName);
                    String ctmOrderCommand = createCtmOrderCommand(folderToOrderName);
                    zenaCtmOrderJobConverter.setJobAttributes(ctmOrderCommand, this);
                } else {
                    // A missing sub-process definition is reported on the parent, with the
                    // parent's name, the uid and this job's name.
                    getEntityParent().addMessage("WRN15028",  getEntityParent().getOriginalJobName(), subProcessUid, getOriginalJobName());
                }
            } else {
                // WRN15022 is given the item's ALIAS when the item has no UID.
                addMessage("WRN15022", entityProcessData.getAttribute("ALIAS"));
            }
        }
    }

    private String createCtmOrderCommand(String subFolderTableName) {
        // For folder "Sub" the command begins ctmorder -FOLDER Sub -NAME "*" -ODATE ODAT, followed
        // by the job variables and then any terminator variables.
        String ctmorderCommand = "ctmorder -FOLDER " + subFolderTableName + " -NAME \"*\" -ODATE ODAT";
        String jobVariables = zenaCtmOrderJobConverter.appendJobVariables(filterVariablesForCtmOrder(), this);
        String conditionsToBeRaisedByTerminator = createConditionVariableWhenConvertingTerminatorJobs();
        return ctmorderCommand + jobVariables + conditionsToBeRaisedByTerminator;
    }

    private String createConditionVariableWhenConvertingTerminatorJobs() {
        String conditionVariables = "";
        // Out conditions and NOTOK DOCOND actions are turned into variables for the ordered folder
        // and then removed from this job, so each is raised only once.
        if (ZenaDefs.isOrderingJobRuleEnabled(getRules())) {
            addUniqueFlowVariableForTerminatorConditions();
            // The streams are lazy but are consumed by the joining collect in
            // addTerminatorVariableToCtmOrder, so the names are read before the two removals below
            // change the maps.
            conditionVariables += addTerminatorVariableToCtmOrder(getOutConditionNamesForRemoval(), "%%$$OUT");
            conditionVariables += addTerminatorVariableToCtmOrder(getOnDoNotOkConditionNames(), "%%$$OUTERR");
            removeJobOutCond();
            removeJobOnNotOkDoConditions();
        }
        return conditionVariables;
    }

    private void addUniqueFlowVariableForTerminatorConditions() {
        addAutoEdits("%%BMC_SMART_ORDER_ID", "%%SMART_ORDERID");
    }

    private void removeJobOnNotOkDoConditions() {
        // A NOTOK entry loses only its DOCOND actions; the entry is dropped when no actions
        // remain, and the iterator allows removal during the loop.
        Predicate<Map.Entry<Properties, List<Properties>>> isOnNotOk = entry -> entry
                .getKey()
                .getProperty("CODE")
                .equals("NOTOK");
        Predicate<Properties> isDoCondition = aDo -> aDo.getProperty("ACTION").equals("DOCOND");
        Iterator<Map.Entry<Properties, List<Properties>>> iterator = getOnDoStmt().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Properties, List<Properties>> onDo = iterator.next();
            if (isOnNotOk.test(onDo)) {
                List<Properties> doStatements = onDo.getValue();

                doStatements.removeIf(isDoCondition);
                if (doStatements.isEmpty()) {
                    iterator.remove();
                }
            }
        }
    }

    private void removeJobOutCond() {
        // This list belongs to the shared ProcessConditions object, so removing ADD conditions
        // here also removes them for every later getOutConds call.
        Map<String, List<Properties>> outConditionsMap = getProcessConditions().getOutConditions();
        List<Properties> jobOutCondition = outConditionsMap.get(getConditionsKey());

        if(jobOutCondition != null) {
            jobOutCondition.removeIf(cond -> cond.getProperty("SIGN").equals("ADD"));
        }
    }

    private Stream<String> getOutConditionNamesForRemoval() {
        // Only ADD-sign conditions are moved into the order command.
        return getOutConds()
                .stream()
                .filter(cond -> cond.getProperty("SIGN").equals("ADD"))
                .map(condition -> condition.getProperty("NAME"));
    }

    /**
     * Every name gets the "_%BMC_SMART_ORDER_ID%" suffix and becomes an add-condition command,
     * joined with " && ". An empty stream yields "", so no variable is appended.
     */
    private String addTerminatorVariableToCtmOrder(Stream<String> conditionNames, String terminatorVariable) {
        String conditionCommands = conditionNames
                .map(conditionName -> new ConditionCommandBuilder().
                            setAddAction().
                            setConditionName(conditionName + "_%BMC_SMART_ORDER_ID%")
                    .build()
                    .toCommand())
                .collect(Collectors.joining(" && "));

        if (!conditionCommands.isEmpty()) {
            return zenaCtmOrderJobConverter.formatVariable(GlobalFunctions.removeVariablePrefix(terminatorVariable),
                    GlobalFunctions.AddQuotes(conditionCommands));
        }

        return "";
    }

    private Stream<String> getOnDoNotOkConditionNames() {
        // Lists the NAME of every DOCOND action under NOTOK ON statements, the same set that
        // removeJobOnNotOkDoConditions deletes afterwards.
        return getOnDoStmt().entrySet()
                .stream()
                .filter(entry -> entry.getKey().getProperty("CODE").equals("NOTOK"))
                .flatMap(entry ->
                        entry.getValue()
                        .stream()
                        .filter(aDo -> aDo.getProperty("ACTION").equals("DOCOND"))
                        .map(onDo -> onDo.getProperty("NAME")));
    }


    private Set<String> filterVariablesForCtmOrder() {
        // Every auto-edit except these two is passed on to the ordered folder.
        List<String> filterValues = Arrays.asList("%%ZenaUID", "%%$BMCWAIORIGTYPE");
        return getAutoedits().keySet()
                .stream()
                .filter(varName -> !filterValues.contains(varName))
                .collect(Collectors.toSet());
    }

    private void convertTimesPolicy() {
        // Looks at all TIME descendants; several are accepted only when FROM, UNTIL and text match
        // in every one of them.
        NodeList timeList = entityDefinition.getElementsByTagName("TIME");
        if ((timeList != null) && (timeList.getLength() > 0)) {
            boolean sameTimeDefinition = false;
            if (timeList.getLength() > 1) {
                sameTimeDefinition = true;
                String toCompare = "";
                for (int index = 0; index < timeList.getLength(); index++) {
                    Element timeElement = (Element) timeList.item(index);
                    String timeDefinition = timeElement.getAttribute("FROM") + timeElement.getAttribute("UNTIL") + timeElement.getTextContent();
                    if (index > 0) {
                        sameTimeDefinition = sameTimeDefinition && toCompare.equals(timeDefinition);
                    } else {
                        toCompare = timeDefinition;
                    }
                }
            }
            // Differing definitions produce WRN15011 and no time is set; a single or repeated
            // identical definition is used.
            if (!sameTimeDefinition && (timeList.getLength() != 1)) {
                addMessage("WRN15011");
            } else {
                Element timeElement = (Element) timeList.item(0);
                String timePattern = "\\d{4}";
                // For example text "0630" sets TIMEFROM 0630. With FROM="0800" and UNTIL="17:00"
                // only TIMEFROM is set, because "17:00" fails the four-digit pattern.
                if (timeElement.getTextContent().matches(timePattern)) {
                    properties.setProperty("TIMEFROM", timeElement.getTextContent());
                } else if (!timeElement.hasAttribute("FROM") && !timeElement.hasAttribute("UNTIL")) {
                    // Text that is not four digits, with no FROM or UNTIL attribute, is reported
                    // with WRN15010.
                    addMessage("WRN15010", timeElement.getTextContent());
                } else {
                    if (timeElement.hasAttribute("FROM") && timeElement.getAttribute("FROM").matches(timePattern)) {
                        properties.setProperty("TIMEFROM", timeElement.getAttribute("FROM"));
                    }
                    if (timeElement.hasAttribute("UNTIL") && timeElement.getAttribute("UNTIL").matches(timePattern)) {
                        properties.setProperty("TIMETO", timeElement.getAttribute("UNTIL"));
                    }
                }
            }
        }
    }

    private String getDescription() {
        // The field-editor description comes first, then a newline, then the content of the second
        // TEXT element; the first TEXT element is never used.
        String toRet = properties.getProperty("DESCRIPTION", "");
        if (!toRet.isEmpty()) {
            toRet += "\n";
        }
        NodeList textList = entityDefinition.getElementsByTagName("TEXT");
        Element textElement = null;
        if ((textList != null) && (textList.getLength() > 1)) {
            textElement = (Element) textList.item(1);
        }
        if (textElement != null) {
            toRet += textElement.getTextContent();
        }
        return FieldValidation.instance().validateAndReturnFixedValue("DESCRIPTION", toRet);
    }

    private void setSchedulingAttributes() {
        // Folder calendars and child entries are gathered first, so the include/exclude pairing
        // and the empty check see the full list.
        setSchedulingForFolders();
        removeRedundantCalendarsAndReportUnsupportedExcludeCalendar();
        addDefaultRbcIfEmpty(rbcs);
        // Runs last so it can act on the final entry list, using today's date.
        new EnableFlagHandler(entityDefinition, entityProcessData).disableSchedulingForDisabledTopLevelEntity(this,
                LocalDate.now());
    }

    private void addDefaultRbcIfEmpty(List<Properties> rbcs) {
        // The parameter is the same list as the field at the only call site; the default depends
        // on the entity type.
        if (rbcs.isEmpty()) {
            this.rbcs.add(SchedulingConverter.getDefaultRbc(type()));
        }
    }

    /**
     * An include entry "X" paired with an exclude entry "!X" removes both; for example "WEEKDAYS"
     * and "!WEEKDAYS" cancel out. Removals are collected first so the loop does not change the
     * list it is iterating.
     */
    private void removeRedundantCalendarsAndReportUnsupportedExcludeCalendar() {
        List<Properties> toRemove = new ArrayList<>();
        for (Properties rbc : rbcs) {
            if (!isExcludeRBC(rbc)) {
                for (Properties rbc2 : rbcs) {
                    if (isExcludeRBC(rbc2) && rbc2.getProperty("NAME").substring(1).equals(rbc.getProperty("NAME"))) {
                        toRemove.add(rbc);
                        toRemove.add(rbc2);
                    }
                }
            } else if (Params.instance().getGUIVersion().equals("7")) {
                addMessage("WRN15016");
            }
        }
        rbcs.removeAll(toRemove);
    }

    private boolean isExcludeRBC(Properties rbc) {
        return rbc.getProperty("NAME").startsWith("!");
    }

    private void setSchedulingForFolders() {
        // Only folders read calendars; jobs keep whatever the policy processor added.
        if (!type().equals(SchedEntity.TYPE.JOB)) {
            List<String> calendarIDs = new ArrayList<>();
            NodeList policyElements = entityDefinition.getElementsByTagName("POLICY");
            for (int i = 0; i < policyElements.getLength(); i++) {
                Element policyElement = (Element) policyElements.item(i);
                NodeList calendars = getCalendars(policyElement);
                for (int j = 0; j < calendars.getLength(); j++) {
                    Element calendar = (Element) calendars.item(j);
                    addCalendarsAndIssueMessages(calendarIDs, calendar);
                }
            }
            addChildRBCs();
        }
    }

    /**
     * Calls getChildren, which builds the children if needed, and copies their entries other than
     * "*" and exclude ones, skipping entries equal to one already present.
     */
    private void addChildRBCs() {
        for (SchedEntity child : getChildren()) {
            for (Properties rbc : child.getTags()) {
                if (!rbc.getProperty("NAME").equals("*") && !isExcludeRBC(rbc)) {
                    if (!rbcs.contains(rbc)) {
                        rbcs.add(rbc);
                    }
                }
            }
        }
    }

    private void addCalendarsAndIssueMessages(List<String> calendarIDs, Element calendar) {
        // A calendar UID seen in an earlier policy is skipped, so its entries and messages are
        // added once.
        if (!calendarIDs.contains(calendar.getAttribute("UID"))) {
            calendarIDs.add(calendar.getAttribute("UID"));
            SchedulingConverter.SchedulingAttributes schedulingAttributes =
                    SchedulingConverter.instance().getSchedulingAttributes(calendar.getAttribute("UID"));
            rbcs.addAll(schedulingAttributes.getRbcs());
            addMessages(schedulingAttributes);
        }
    }

    private void addMessages(SchedulingConverter.SchedulingAttributes schedulingAttributes) {
        Map<String, List<String[]>> schedulingMessages = schedulingAttributes.getMessages();
        // One message id can carry several parameter arrays; each array becomes its own message.
        schedulingMessages.forEach((messageId, value) -> value.forEach(params -> addMessage(messageId, params)));
    }

    private NodeList getCalendars(Element policyElement) {
        return policyElement.getElementsByTagName("CALENDAR");
    }

    private void setNodeid() {
        String parentUID = getEntityParent().entityUID;
        ZenaAgentHandler zenaAgentHandler=new ZenaAgentHandler(entitiesDefinitionsManager,
                parentUID, entityProcessData, entityDefinition);
        // The handler reports back through callbacks for messages, attributes and the Windows
        // flag.
        zenaAgentHandler.handle(this::addMessageWithJobName,this::addAttribute, this::setWindows);
    }

    private void setVariables() {
        new ZenaVariablesConvertor(this,entitiesDefinitionsManager).convertVariables();
    }

    /**
     * Extract the variable item uid or uid from the process data.
     * If the variable item uid can not be found, issue a message and use
     * the name of the task.
     *
     * @return item uid, uid or name.
     */
    String getItemUidOrUid() {
        // Tries the item uid, then a non-empty entityUID, and finally the original name, which
        // also adds WRN15039.
        return tryGettingItemUid()
                .orElseGet(() -> Optional.ofNullable(entityUID)
                        .filter(Predicate.isEqual("").negate())
                        .orElseGet(() -> issueMissingItemMessageAndReturnDefaultedName(getZenaOriginalJobName())));
    }

    /**
     * Unlike getItemUidOrUid, this skips the entityUID step and warns as soon as the item uid is
     * missing.
     */
    public String getItemUid() {
        return tryGettingItemUid()
                .orElseGet(() -> issueMissingItemMessageAndReturnDefaultedName(getZenaOriginalJobName()));
    }

    private Optional<String> tryGettingItemUid() {
        return Optional.ofNullable(entityProcessData).map(e -> e.getAttribute("ITEM_UID")).filter(Predicate.isEqual("").negate());
    }


    /**
     * Adds WRN15039 with the job and original names, and returns the given alias unchanged as the
     * fallback value.
     */
    public String issueMissingItemMessageAndReturnDefaultedName(String variableItemAlias) {
        addMessageWithJobNameAndOriginalJobName("WRN15039",  variableItemAlias);
        return variableItemAlias;
    }


    /**
     * Converts the task of this job. The task type specific conversion is done
     * by the task object created by the task factory.
     */
    private void convertTask() {
        // The factory picks the task type from the definition; the task writes its results back
        // through this job.
        ZenaTask createTask = taskFactory.createTask(entityDefinition,this,entityProcessData);
        createTask.convertTask();
    }

    public void setMemLib(String memlib) {
        // Variable references in the library path are rewritten by the variables handler before
        // storing.
        properties.setProperty("MEMLIB", zenaVariablesHandler.annotateVariables(memlib));
    }

    public void setCommandLine(String cmdLine) {
        // Validation runs on the rewritten command, and its messages go into this entity's message
        // list.
        String tempCmd = zenaVariablesHandler.annotateVariables(cmdLine);
        FieldValidation.instance().cmdLineValidateAndReportMessages(tempCmd, getJobName(), messages);
        properties.setProperty("CMDLINE", tempCmd);
    }

    public SchedEntity.TYPE type() {
        return entityType;
    }

    public String originalProductID() {
        return entityUID;
    }

    public List<SchedEntity> getChildren() {
        // Built once; for jobs the list stays empty, and a folder without ITEMS logs its ids and
        // caches the empty list.
        if (children == null) {
            children = new ArrayList<>();
            if (!entityType.equals(SchedEntity.TYPE.JOB)) {
                Node items = entityDefinition.getElementsByTagName("ITEMS").item(0);
                if (items == null) {
                    ConversionLogger.getLogger().info(entityDefinition.getTagName() + ", ITEM_UID: " + entityDefinition.getAttribute("ITEM_UID") + ", UID: " + entityDefinition.getAttribute("UID"));
                    return children;
                }
                NodeList childs = items.getChildNodes();
                List<String> childrenNames = new ArrayList<>();
                for (int childIndex = 0; childIndex < childs.getLength(); childIndex++) {
                    if (childs.item(childIndex).getNodeType() == Node.ELEMENT_NODE) {
                        Element child = (Element) childs.item(childIndex);

                        List<String> notAChild = new ArrayList<>();
                        notAChild.add("TEXT");
                        notAChild.add("TASK_DEPENDENCY");
                        // Terminators are dropped unless the rule allows them, with INF15001 for
                        // each one dropped; TEXT and TASK_DEPENDENCY are never children.
                        if (child.getTagName().equals("TERMINATOR") && !ZenaDefs.shouldConvertTerminators(getRules())) {
                            notAChild.add("TERMINATOR");
                            addMessage("INF15001");
                        }

                        HashMap<String, String> filterDetails = new HashMap<>();
                        if (child.hasAttribute("NAME")) {
                            filterDetails.put("Name", child.getAttribute("NAME"));
                        }

                        if (child.hasAttribute("ALIAS")) {
                            filterDetails.put("Alias", child.getAttribute("ALIAS"));
                        }
                        // Children the rules' filter handler rejects by Name or Alias are skipped
                        // before they reserve a name.
                        if (shouldConvertChild(child, notAChild) && RuleManager.instance().getCurrentRules().getFilterHandler()
                                .isFilter(filterDetails)) {
                            String name = ZenaDefs.extractJobName(child);
                            String newName = name;
							int cnt = 0;
                            // Repeated names get a two-digit counter; for example three items
                            // named "Load" become "Load", "Load_01" and "Load_02". The first keeps
                            // a null newName, so the child derives its own name.
                            while (childrenNames.contains(newName)) {
                                newName = String.format("%s_%02d", name, ++cnt);
                            }
                            childrenNames.add(newName);
                            if (newName.equals(name)) {
                                newName = null;
                            }
                            String childUID = child.getAttribute("UID");
                            List<String> allParentLevelsUID = getAllParentLevelsUID();
							// A child whose UID is already an ancestor is reported with WRN15027
							// instead of being converted; it still keeps its reserved name.
							if (!allParentLevelsUID.contains(childUID)) {
								Element data = entitiesDefinitionsManager.getElementByID(childUID);
								ZenaJob childJob = null;
								// A known definition is used unless the item is a
								// PROCESS_DEPENDENCY; ZEKE definitions produce no child. An
								// unknown uid or a dependency uses the item element as both
								// definition and process data.
								if ((data != null) && (!child.getTagName().equals("PROCESS_DEPENDENCY"))) {
									if (!data.getTagName().equals("ZEKE")) {
										childJob = new ZenaJob(data, child, this, newName);
									}
								} else {
									childJob = new ZenaJob(child, child, this, newName);
								}
								if (childJob != null) {
									children.add(childJob);
								}
                            } else {
                                String childName = child.getAttribute("ALIAS");
                                String originalName = ZenaDefs.getOriginalName(entityProcessData, entityUID);
                                addMessage("WRN15027", getOriginalJobName(), originalName, childName);
                            }
                        }
                    }
                }
            }
        }

        return children;
    }

    /**
     * Check whether the child item should be converted
     *
     * @param child   child item
     * @param notAChild tag names that are not converted as children
     * @return true if the child should be converted
     */
    private boolean shouldConvertChild(Element child, List<String> notAChild) {
        // Email tasks that TaskEmailUtils marks to skip are left out even when their tag is
        // allowed.
        return isConvertableChild(child, notAChild) && !TaskEmailUtils.shouldSkipEmailTask(child, entitiesDefinitionsManager);
    }

    private boolean isConvertableChild(Element child, List<String> notAChild) {
        return !notAChild.contains(child.getTagName());
    }

    public List<AssistingJob> getAssistingJobs() {
        return null;
    }

    public String getAttr(String attrName) {
        return properties.getProperty(attrName);
    }

    public void setOptionalAttribute(String name, String value) {
        // Records the name once, however often the attribute is overwritten.
        if (!optionalProperties.contains(name)) {
            optionalProperties.add(name);
        }
        properties.setProperty(name, value);
    }

    public List<Properties> getInConds() {
        // Builds a new list on each call from this entity's linked conditions plus the extra ones,
        // then groups them; the Properties objects are shared, so the grouping marks stay on them.
        Map<String, List<Properties>> inConditions = getProcessConditions().getInConditions();
        List<Properties> inCond = appendLinksConditions(inConditions);
        return updateInConditionLogic(addAdditionalInConditions(inCond));
    }
    private List<Properties> addAdditionalInConditions(List<Properties> inCond) {
        inCond.addAll(inConditionsToAdd);
        return inCond;
    }

    private List<Properties> updateInConditionLogic(List<Properties> inCond) {
        List<Properties> resultCond = new ArrayList<>();
        Map<String, ArrayList<Properties>> sharedConds = getInConditionMap(inCond);

        // Names that match after prefix stripping are OR-grouped: the first gets OP "(" and AND_OR
        // "O", the second gets ")". Only the first two of a group are marked, and output order
        // follows HashMap iteration rather than input order.
        sharedConds.forEach((key, value) -> {
            if (value.size() > 1) {
                value.get(0).setProperty("OP", "(");
                value.get(0).setProperty("AND_OR", "O");
                value.get(1).setProperty("OP", ")");
            }
            resultCond.addAll(value);
        });

        return resultCond;
    }

    private Map<String, ArrayList<Properties>> getInConditionMap(List<Properties> inCond) {
        // Strips an optional "CID<digits>@" prefix; for example "CID12@A-OK" and "CID15@A-OK"
        // share the key "A-OK". An empty name fails to match and is dropped from the result.
        Pattern pattern = Pattern.compile("(CID[0-9]+@)?(.+)", Pattern.MULTILINE );
        Map<String, ArrayList<Properties>> sharedConds = new HashMap<>();
        inCond.forEach(cond -> {
            Matcher matcher = pattern.matcher((String)cond.get("NAME"));
            if (matcher.find()) {
                String conditionNameWithoutCID = matcher.group(2);
                if(sharedConds.containsKey(conditionNameWithoutCID)) {
                    sharedConds.get(conditionNameWithoutCID).add(cond);
                } else {
                    ArrayList<Properties> condList = new ArrayList<>();
                    condList.add(cond);
                    sharedConds.put(conditionNameWithoutCID, condList);
                }
            }
        });
        return sharedConds;
    }

    public List<Properties> getOutConds() {
        Map<String, List<Properties>> outConditions = getProcessConditions().getOutConditions();
        // Linked conditions, extra conditions and then delete conditions; the last step calls
        // getInConds, so it rebuilds and re-marks the in conditions.
        return addDeleteConditions(addAdditionalOutConditions(appendLinksConditions(outConditions)));
    }

    private List<Properties> addAdditionalOutConditions(List<Properties> appendLinksConditions) {
        appendLinksConditions.addAll(outConditionsToAdd);
        return appendLinksConditions;
    }

    private List<Properties> addDeleteConditions(List<Properties> outConditions) {
        List<Properties> deleteConditions = getDeleteConditions();
        outConditions.addAll(deleteConditions);
        return outConditions;
    }

    private List<Properties> getDeleteConditions() {
        if (shouldAddDeleteConditions()) {
            List<Properties> inConditions = getInConds();
            // Each in condition yields a Remove-sign out condition with the same name and ODATE.
            return inConditions
                    .stream()
                    .map(inCond ->
                            new OutConditionBuilder()
                                    .setSign(Sign.Remove)
                                    .setOdate(inCond.getProperty("ODATE"))
                                    .setConditionName(inCond.getProperty("NAME")))
                    .map(builder -> builder.build().getProperties())
                    .collect(Collectors.toList());
        }

        return Collections.emptyList();
    }

    private boolean shouldAddDeleteConditions() {
        // Cleanup applies only when the JOBA_OK naming rule is off and the CLEAN_UP_CONDITIONS
        // rule is on.
        if (!isConditionNamingWithStatus()) {
            return rules.getBooleanRule("Zena rules", "CLEAN_UP_CONDITIONS");
        }
        return false;
    }

    @Override
    public List<Properties> getTags() {
        // Returns the live list, so callers such as a parent's addChildRBCs see later changes.
        return rbcs;
    }

    public List<Properties> getQuantResources() {
        return Collections.emptyList();
    }

    public List<Properties> getCtrlResources() {
        return controlResources;
    }

    public List<Properties> getOnStmt() {
        return Collections.emptyList();
    }

    private List<Properties> createCombinedOnDoStatements() {
        // ON statements stored under this entity's condition key, with duplicate entries removed.
        Map<String, List<Properties>> onStatementsConditions = getProcessConditions().getOnStatementsConditions();
        return appendLinksConditions(onStatementsConditions);
    }

    private ProcessConditions getProcessConditions() {
        // Entities with a parent use the direct parent's object; for example a job in a sub-folder
        // reads the sub-folder's path-keyed conditions.
        ProcessConditions conditions = hasParent() ? getEntityParent().processConditions : processConditions;
        if (!issueConditionMessages) {
            issueConditionMessages = true;
            List<Properties> conditionsMessages = appendLinksConditions(conditions.getConditionsMessages());
            for (Properties message : conditionsMessages) {
                // Each stored message carries its id in MSGID and its parameter array in RESVAR.
                addMessage(message.getProperty("MSGID"), (String[])message.get("RESVAR"));
            }
        }

        return conditions;
    }

    private String getConditionsKey() {
        String toRet = entityUID;
        // Smart folders are keyed by their own uid and all other types by their item uid, which is
        // also the key a sub-folder's parent map uses for it.
        if (!type().equals(TYPE.SMART_TABLE)) {
            toRet = entityProcessData.getAttribute("ITEM_UID");
        }
        return toRet;
    }

    private List<Properties> appendLinksConditions(Map<String, List<Properties>> linksMap) {
        ArrayList<Properties> list = new ArrayList<>();
        // A key with no entry gives an empty list; equal Properties are kept once, first
        // occurrence first.
        List<Properties> linksConds = linksMap.get(getConditionsKey());
        if (linksConds != null) {
            for (Properties prop : linksConds) {
                if (!list.contains(prop)) {
                    list.add(prop);
                }
            }
        }
        return list;
    }

    public LinkedHashMap<Properties, List<Properties>> getOnDoStmt() {
        return onDoStatements;
    }

    private void addActionIfNextTaskIsSkippedTaskEmail() {
        // For each skipped email item, the email itself becomes an action on this job, keyed by
        // this job's item uid. That task's own actions are then converted onto this job as well.
        TaskEmailUtils.getNextSkippedEmailTasks(entityProcessData, entitiesDefinitionsManager)
                .forEach(skippedTaskEmailItem -> {
                    XmlElement taskDefinition = ZenaXmlUtils.getTaskDefinitionFromItem(entitiesDefinitionsManager, skippedTaskEmailItem);
                    ZenaActionsData emailActionData = new ZenaActionsDataCreator(taskDefinition, skippedTaskEmailItem, entitiesDefinitionsManager).parseTaskEmail(getItemUid());
                    new ZenaActionsFactory(emailActionData, this).createActionConvertor().convertAction();
                    new ZenaActionHandler(this, new ZenaActionsDataCreator(taskDefinition, skippedTaskEmailItem, entitiesDefinitionsManager)).handle();
                });
    }

    /**
     * @return list with shout properties
     */
    public List<Properties> getShouts() {
        return Collections.emptyList();
    }

    public String getJobName() {
        // Returns the current value, including suffixes or uniqueness renames applied after
        // construction.
        return properties.getProperty("JOBNAME");
    }

    public String getOriginalJobName() {
        return properties.getProperty("JOBNAME");
    }

    public String getParentName() {
        if (hasParent()) {
            // A job lives in its parent's path, and a sub-folder adds its own name; for example
            // "Daily/Load". Without a parent, a job computes its unique table name once, while a
            // folder returns its current name.
            if (entityType == SchedEntity.TYPE.JOB) {
                return getEntityParent().getParentName();
            } else if (entityType == SchedEntity.TYPE.SUB_TABLE) {
                return getEntityParent().getParentName() + "/" + getJobName();
            }
        } else {
            if (entityType == SchedEntity.TYPE.JOB) {
                if (uniqueTableOrParentName == null) {
                    uniqueTableOrParentName = ZenaDefs.getUniqueTableName(entityUID, getJobName());
                }
            } else {
                uniqueTableOrParentName = getJobName();
            }
            return uniqueTableOrParentName;
        }
        // Reached for types other than JOB and SUB_TABLE that have a parent; it returns the cached
        // value, which may still be null.
        return uniqueTableOrParentName;
    }

    public SchedEntity getParent() {
        return entityParent;
    }

    // Path of the parent folders; for a job with a parent, the job name is appended.
    public String getTablePathForSons() {
        return getParentName() + ((hasParent() && (entityType == SchedEntity.TYPE.JOB)) ? "/" + getJobName() : "");
    }

    public boolean isValid() {
        return validEntity;
    }

    public boolean hasWarnings() {
        // Returns true when any message starts with an id whose registered type is "W".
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

    public boolean hasMessages() {
        return !messages.isEmpty();
    }

    public boolean isDSJob() {
        return true;
    }

    public String getTableName() {
        return getJobName();
    }

    public boolean isCyclic() {
        // Only "1" counts as cyclic; a missing value is treated as non-cyclic.
        String cyclic = properties.getProperty("CYCLIC");
        if (cyclic == null) {
            return false;
        }
        return cyclic.equals("1");
    }

    public String applyFieldConversion(String field) {
        return null;
    }

    public String getApplication() {
        return properties.getProperty("APPLICATION");
    }

    public String getGroup() {
        return properties.getProperty("GROUP");
    }

    public LinkedHashMap<String, String> getAutoedits() {
        return autoedits;
    }

    public List<String> getOptionalAttributes() {
        return optionalProperties;
    }

    public ArrayList<String> getMessages() {
        return messages;
    }

    public void addAutoEdits(String key, String value) {
        getAutoedits().put(key, value);
    }

    public void addAttribute(String key, String value) {
        properties.setProperty(key, value);
    }

    public void removeAttribute(String key) {
        properties.remove(key);
    }

    public void addMessage(String msgid, String... stringsArr) {
        // Messages are located by getTablePathForSons, so a job's messages carry its full path.
        Reporter.addMessage(getMessages(), msgid, getTablePathForSons(), stringsArr);
    }


    public void addMessageWithJobName(String msgId, String... stringsArr) {
        // Adds the current job name as a parameter through MessageHandler, then reports through
        // addMessage.
        MessageHandler messageHandler = this::addMessage;
        messageHandler
                .addParameter(this.getJobName())
                .handleMessage(msgId, stringsArr);
    }

    public void addMessageWithJobNameAndOriginalJobName(String msgId, String... stringsArr) {
        // Chains through addMessageWithJobName, so the original name and then the job name are
        // added as parameters.
        MessageHandler messageHandler = this::addMessageWithJobName;
        messageHandler
                .addParameter(this.getZenaOriginalJobName())
                .handleMessage(msgId, stringsArr);
    }

    String getZenaOriginalJobName() {
        // Prefers the item's ALIAS when that attribute exists, otherwise the definition's NAME.
        if((entityProcessData!=null)&&entityProcessData.hasAttribute("ALIAS"))
            return entityProcessData.getAttribute("ALIAS");
        return entityDefinition.getAttribute("NAME");
    }

	public void addOnStmts(Properties onStmts) {
		// Keys listed here go to the ON part and all other keys to a single DO; for example
		// CODE=NOTOK with ACTION=DOCOND and NAME=X gives ON {CODE} and DO {ACTION, NAME}, the
		// shape removeJobOnNotOkDoConditions expects.
		Collection<String> onStatementKeys=Arrays.asList("CODE","STMT","PGMS","PROCS","PATTERN","FROM_COLUMN","TO_COLUMN");
		Properties onStatement=new IdentityProperties();
		Properties doStatement=new Properties();
		onStmts.forEach((key,value)->{
        	if(onStatementKeys.contains(key.toString()))
        		onStatement.put(key,value);
        	else
        		doStatement.put(key,value);
        });
		ArrayList<Properties> doStatements= new ArrayList<Properties>();
		doStatements.add(doStatement);
		onDoStatements.put(onStatement,doStatements);
	}

	public void addOnDoStatement(OnStatement onDoStatement) {
        // The statement object supplies its ON and DO parts, which are stored as one entry.
        onDoStatement.accept((onStatement,doStatements)->onDoStatements.put(onStatement,doStatements));
	}

	public boolean isWindows() {
		return isWindows;
	}

	public void setWindows(boolean isWindows) {
		this.isWindows = isWindows;
	}

	public void setAutoedits(LinkedHashMap<String, String> autoedits) {
		// Replaces the map outright; initialize calls this before any step adds auto-edits.
		this.autoedits = autoedits;
	}
	
	public RulesDataSet getRules() {
		return rules;
	}

    public boolean convertToDummyJobs() {
        return getRules().getTaskTypeHandler().isToDummy();
    }

    public IFieldValidation getFieldValidation() {
        return FieldValidation.instance();
    }

    public Optional<String> getFolderId() {
        // Walks up the parent chain until some level has a folder id; with none anywhere the
        // result is empty.
        return folderId.isPresent() ? folderId: getParentFolderId();
    }

    private Optional<String> getParentFolderId() {
     return Optional.ofNullable(getEntityParent()).flatMap(ZenaJob::getFolderId);
    }

    public void addAction(Map<String, String> action) {
        Reporter.addAction(action);
    }

    public boolean isSmart() {
        // Only the two smart types count; SaaS renaming applies only to such parents.
        return type() == SchedEntity.TYPE.SMART_FOLDER || type() == SchedEntity.TYPE.SMART_TABLE;
    }

    public ZenaVariablesHandler getZenaVariablesHandler() {
        return zenaVariablesHandler;
    }

    public ZenaJob getSmartFolder() {
        // Returns the topmost ancestor whatever its type, or this entity when it has no parent.
        if(hasParent()) {
            return getEntityParent().getSmartFolder();
        }
        return this;
    }

    protected ZenaJob getEntityParent() {
        return entityParent;
    }

    protected void setEntityParent(ZenaJob entityParent) {
        this.entityParent = entityParent;
    }

    public VariablesMapping getVariablesMapping() {
        return variablesMapping;
    }

    public String getAlias() {
        // Uses the item's ALIAS whenever process data exists, even if that attribute is missing
        // and yields an empty string, unlike getZenaOriginalJobName.
        return Optional.ofNullable(entityProcessData).map(e -> e.getAttribute("ALIAS")).orElse(entityDefinition.getAttribute("NAME"));
    }


    public void addOutCondition(Properties condition) {
        // Equal Properties collapse in the set; the added conditions appear in every later
        // getOutConds result.
        outConditionsToAdd.add(condition);
    }

    public void addInCondition(Properties condition) {
        inConditionsToAdd.add(condition);
    }

    public boolean isConditionNamingWithStatus() {
        // The constant-first equals returns false when the rule is unset.
        return "JOBA_OK".equals(getRules().getStringRule("Zena rules", "CONDITION_NAME"));
    }
}
