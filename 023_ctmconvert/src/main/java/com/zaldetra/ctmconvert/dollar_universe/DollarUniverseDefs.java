/*
 * Builds the Dollar Universe source model that the shared conversion driver reads through
 * SourceDefinitions. It holds the session, uproc, MU and SAP tables, plus maps of session, uproc
 * and template tasks keyed by task ID. loadToTaskTable reads the task tables and works out which
 * sessions and uprocs no task uses. init then builds the top-level entity list once and filters it
 * with the configured rules, and only after that build do the two condition builders behind the
 * job condition getters exist. Synthetic smart folders for taskless sessions, template uprocs and
 * standalone uprocs are written into both sessionTasks and the session table, so later lookups by
 * ID find them. Several rule values are read lazily and cached in nullable fields.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.CsvTable;
import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.dollar_universe.Hdp.logic.HdpLogicInJava;
import com.zaldetra.ctmconvert.dollar_universe.Hdp.logic.HdpLogicInScript;
import com.zaldetra.ctmconvert.dollar_universe.handlers.SessionUprocsUsageHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.HdpHandler;
import com.zaldetra.ctmconvert.dollar_universe.hdpmu.MuHierarchy;
import com.zaldetra.ctmconvert.dollar_universe.utils.DollarUniverseUtils;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DollarUniverseDefs implements SourceDefinitions
{
    // These maps contain sessions and uprs and the associated Task.
    private final HashMap<String, DollarUniverseTaskAttributes> sessionTasks = new HashMap<String, DollarUniverseTaskAttributes>();
    private final HashMap<String, DollarUniverseTaskAttributes> uprTasks = new HashMap<String, DollarUniverseTaskAttributes>();
    /**
     * Template uproc tasks, filled only when the enableReferenceFolders rule is on;
     * getTemplateUprsByNode selects from these keys by substring match on the node name.
     */
    private final Map<String, DollarUniverseTaskAttributes> templatesTasks = new HashMap<String, DollarUniverseTaskAttributes>();

    private final SessionTable sessionTable;
    private final UprTable uprTable;
    private final MUTable muTable;
    private final CsvTable sapTable;
    /**
     * Shared generator passed in by the caller and handed to the A-to-B condition builder in
     * setUpConditions.
     */
    private UniqueConditionNameGenerator uniqueConditionNameGenerator;

    /**
     * Null means not built yet: getTopLevelEntities builds it on first call, and applyFilter later
     * replaces it with the filtered list.
     */
    private AttrHolderList topLevelParents = null;
    private RulesDataSet rules;

    /**
     * Nullable cache so convertPriority reads the rule and scans task priorities only once.
     */
    private Boolean convertEqualPriority = null;

    /**
     * Nullable cache of the filter handler's include/exclude mode, filled on first use by
     * getIncludeType.
     */
    private Boolean mIsIncludeType = null;

    /**
     * Nullable cache of the filter handler's AND/OR mode, filled on first use by getOrCondition.
     */
    private Boolean isOrCond = null;

    /**
     * ON statements per job, keyed by buildJobIdKey of the job's original session, job name and
     * number; entries are created on demand by getJobOnstmts(job, true).
     */
    private final HashMap<String, List<Properties>> onStatements = new HashMap<String, List<Properties>>();


    /**
     * Cached 1-based positions of year, month and day in the DATE_FORMAT rule, at indexes 0, 1 and
     * 2, built once by getDateFormat.
     */
    private int[] datFormatArr = null;

    /**
     * These flags default to true and are passed to the default condition builder when
     * setUpConditions runs; setJobIncondTypes changes them and the builder together.
     */
    private Boolean m_sessionInconds = true;
    private Boolean m_depconInconds = true;
    private Boolean m_resconInconds = true;
    /**
     * Nullable cache of the task type handler's dummy setting, filled by isToDummy.
     */
    private Boolean isToDummy = null;

    private MuHierarchy muHierarchy;
    private NodeGroupCollector nodeGroupCollector;
    /**
     * Separator placed between the parts of a job key by buildJobIdKey; it is static and not
     * final, so it is shared by every instance.
     */
    public static String HASH_SEPARATOR = " - ";
    /**
     * Messages gathered by Reporter.addMessage while top-level entities are built, such as missing
     * header uprocs.
     */
    private ArrayList<String> messages = new ArrayList<String>();
    private FileConfigurationConvertor sapConvertor;
    private ResourceConvertor resourceConvertor;
    private RbcGenerator rbcGenerator;
    private DollarUniverseCreateDefaultConditions defaultConditions;
    private DollarUniverseCreateConditionByNewFormat newFormatCondition;
    /**
     * This list and notInUseSess are computed by generateNotInUseUprocs; their getters hand out
     * copies.
     */
    private List<String> notInUseUprocs = new ArrayList<>();
    private List<String> notInUseSess = new ArrayList<>();
    /**
     * Session tasks generated for taskless sessions when the ConvertUPROCsWithoutATask rule is on;
     * it stays empty otherwise, which makes hasChildren return false for that folder.
     */
    private Map<String, DollarUniverseTaskAttributes> generatedSessionsWithoutATask = new HashMap<>();
    private TaskTable taskToSessionTable;
    private final UniqueValueGenerator uniqueValueGenerator;
    /**
     * Null until addTemplatesFoldersToTopLevelEntities runs, so getNodesWithTemplateUprs returns
     * null when reference folders are off.
     */
    private List<String> nodesWithTemplateUprs;
    /**
     * Set to true when the referenced-entities handler reports template data without nodes;
     * template uprocs then go straight into the main TemplateJobs session.
     */
    public boolean isDataWithoutNodes = false;
    /**
     * MU name to physical node name, filled from the optional mapping stream in the constructor;
     * left empty when no stream is given.
     */
    private final HashMap<String, String> muToPhysicalNodes = new HashMap<String, String>();


    /**
     * Stays null unless the removeHeadersAndTrailers rule is on when top-level entities are built,
     * so getHeaderAndTrailerOfSession depends on that rule.
     */
    public Map<String, Pair<String, String>> sessionsHeaderAndTrailer;


    /**
     * Takes the tables and helpers from the loaded sources and stores the first-day-of-week rule.
     * It loads the MU mapping only when a stream is present. The condition builders are not made
     * here; setUpConditions makes them later.
     */
    public DollarUniverseDefs(DollarUniverseData sources, RulesDataSet rules,
            UniqueConditionNameGenerator uniqueConditionNameGenerator)
    {
        this.rules = rules;

        this.sapTable = sources.getSapTable();
        this.sessionTable = sources.getSessionTable();
        this.uprTable = sources.getUprTable();
        this.muTable = sources.getmUTable();
        this.muHierarchy = sources.getMuHierarchy();

        // The first-day-of-week rule is stored in the process-wide Params singleton rather than on
        // this object.
        Params.instance().setFirstDayOfTheWeek(rules.getStringRule("DOLLAR UNIVERSE rules", new String[] { "FIRST_DAY_OF_WEEK" }));
        resourceConvertor =sources.getResourcrConvertor();
        nodeGroupCollector = new NodeGroupCollector();
        rbcGenerator = sources.getRbcGenertor();
        InputStream dataMappingStream = sources.getDataMappingStream();

        // Without a mapping stream, managmentUnitToPhysicalNode returns an empty string for every
        // MU.
        if(dataMappingStream!=null)
        {
            loadMUmapFile(dataMappingStream);
        }

        uniqueValueGenerator = new UniqueValueGenerator();
        this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
    }



    /**
     * Creates both condition builders from the current incondition flags; it runs at the end of
     * setUpTopLevelEntities, so any condition getter called before top-level entities are built
     * finds the builders null.
     */
    private void setUpConditions()
    {
        defaultConditions = new DollarUniverseCreateDefaultConditions(sessionTable, uprTable, resourceConvertor, m_sessionInconds,
                m_depconInconds, m_resconInconds, rules);
        newFormatCondition = new DollarUniverseCreateConditionByNewFormat(uprTable, sessionTable, resourceConvertor, uniqueConditionNameGenerator, rules);

    }

    /**
     * Computes notInUseSess and notInUseUprocs. Uprocs count as in use when a task names them or
     * when they sit in a session that a task names. Sessions no task names are not in use. Their
     * uprocs are kept out of both lists, so notInUseUprocs holds only uprocs reachable from no
     * session at all. Example: uproc U1 appears only in session S2, which has no task; S2 is
     * listed as not in use, but U1 is not.
     */
    private void generateNotInUseUprocs() {
        TaskDetailsCollector taskDetailsCollector = new TaskDetailsCollector(uprTasks, sessionTasks);
        taskDetailsCollector.collect();

        Set<String> inUseUprocs = taskDetailsCollector.getUsedUprocsFromTask();

        Set<String> inUseSessionsFromTask = taskDetailsCollector.getInUseSessionsFromTask();
        SessionUprocsUsageHandler sessionUprocsUsageHandler = new SessionUprocsUsageHandler(sessionTable.getSessions(), inUseSessionsFromTask);
        sessionUprocsUsageHandler.collectUprocsFromInUseSessions();
        // Extends the set returned by the collector in place with the uprocs of sessions that
        // tasks reference.
        inUseUprocs.addAll(sessionUprocsUsageHandler.getUprocsFromInUseSessions());

        Predicate<? super String> inUseSessionPredicate = s -> !inUseSessionsFromTask.contains(s);
        notInUseSess = sessionTable.getSessions().keySet().stream()
                .filter(inUseSessionPredicate).collect(Collectors.toList());

        // The same handler type is run again with the taskless sessions as input, to collect the
        // uprocs those sessions contain.
        sessionUprocsUsageHandler = new SessionUprocsUsageHandler(sessionTable.getSessions(), new HashSet<>(notInUseSess));
        sessionUprocsUsageHandler.collectUprocsFromInUseSessions();
        Set<String> notInUseSessUprocs = sessionUprocsUsageHandler.getUprocsFromInUseSessions();


        Map<String, DollarUniverseUprAttributes> uprocs = uprTable.getUprs();
        // A uproc is not in use only when it is neither used through tasks nor contained in a
        // taskless session.
        Predicate<? super String> inUseUprocPredicate = u -> !inUseUprocs.contains(u) && !notInUseSessUprocs.contains(u);
        notInUseUprocs = uprocs.keySet().stream().filter(inUseUprocPredicate).collect(Collectors.toList());


    }

    /**
     * Keeps only the top-level entries that pass isFilter and swaps the cached list for the
     * filtered one.
     */
    public void applyFilter(String root)
    {
        AttrHolderList filteredList = new AttrHolderList();

        // Nothing has been built yet, so there is nothing to filter and the call does nothing.
        if(topLevelParents == null)
        {
            return;
        }

        // Apply filter
        for (IAttrHolder parent : topLevelParents)
        {
            if (isFilter(parent))
            {
                filteredList.add(parent);
            }
        }
        topLevelParents = null;
        topLevelParents = filteredList;
    }

    public Map<String, DollarUniverseTaskAttributes> getChildrenForSessionWithoutTaskFolder()
    {
        return generatedSessionsWithoutATask;
    }

    /**
     * Checks the filter conditions in order against the session, MU or user attribute of the
     * record. In AND mode the loop stops at the first mismatch, with rc false. In OR mode it stops
     * at the first match, with rc true. Include mode then returns rc, and exclude mode returns its
     * inverse. Example: AND mode with Session Name "A*" and MU Name "X", and a record with ses
     * "ABC" and mu "Y": the first condition matches and the loop continues, the second fails and
     * it breaks, so include mode drops the record.
     */
    private boolean isFilter(IAttrHolder record)
    {

        boolean rc = true; // Default result is true.
        boolean funcRC = false;

        boolean isInclude = getIncludeType();
        boolean isOrCondition = getOrCondition();

        ArrayList<Map.Entry<String, String>> filterConds = rules.getFilterHandler().getConditions();
        // With no conditions every record is kept, whatever the include/exclude setting.
        if(filterConds.isEmpty())
        {
            return true;
        }

        for (Map.Entry<String, String> entry : filterConds)
        {
            String field = entry.getKey();
            String regVal = entry.getValue();
            // A field name other than the three recognised ones leaves this empty, so only a
            // pattern that matches an empty value, such as "*", can succeed.
            String recordVal = "";

            if (field.equalsIgnoreCase("Session Name"))
            {
                recordVal = record.getAttr("ses");
            }
            else if (field.equalsIgnoreCase("MU Name"))
            {
                recordVal = record.getAttr("mu");
            }
            else if (field.equalsIgnoreCase("User Name"))
            {
                recordVal = record.getAttr("user");
            }

            funcRC = matchWildcard(recordVal, regVal);

            // A match keeps going under AND and decides the result under OR; a mismatch keeps
            // going under OR and decides the result under AND. Reaching the end of the list leaves
            // rc as set by the last condition.
            if (funcRC)
            {
                rc = true;

                if (!isOrCondition)
                {
                    continue;
                }
            }
            else
            {
                rc = false;
                if (isOrCondition)
                {
                    continue;
                }
            }

            break;
        }

        return isInclude == rc;
    }

    private boolean getIncludeType()
    {
        if (mIsIncludeType == null)
        {
            mIsIncludeType = rules.getFilterHandler().isInclude();
        }

        return mIsIncludeType;
    }

    private boolean getOrCondition()
    {
        if (isOrCond == null)
        {
            isOrCond = rules.getFilterHandler().isOr();
        }

        return isOrCond;
    }

    /**
     * Turns the wildcard pattern into a regex by mapping "*" to ".*" and "?" to "."; other regex
     * characters pass through unchanged. String.matches needs the whole value to match. Example:
     * "AB?*" becomes "AB..*", which matches "ABC" but not "AB".
     */
    private boolean matchWildcard(String value, String expr)
    {

        String regExp = expr.replaceAll("\\*", ".*");
        regExp = regExp.replaceAll("\\?", ".");
        return value.matches(regExp);
    }

    @Override
    public void createDependencies(String parentEntityId)
    {
    }

    @Override
    public Set<Properties> createTags(String parentEntityId)
    {
        return null;
    }

    /**
     * Clears the shared DollarUniverseTimeZone state and creates the HDP scripts directory through
     * a newly built HDP logic handler.
     */
    @Override
    public void finalize_()
    {

        DollarUniverseTimeZone.destroy();
        this.getHdpLogic().createHdpScriptsDir();
    }

    @Override
    public AttrHolderList getChildren(String parentEntityId)
    {
        return null;
    }

    @Override
    public String getEntNameFieldName()
    {
        return "upr";
    }

    /**
     * Returns the live message list when it has entries and a fresh empty list otherwise, so
     * changes to an empty result never reach messages.
     */
    @Override
    public ArrayList<String> getGeneralMessages()
    {


        if (!messages.isEmpty())
        {
            return messages;
        }
        return new ArrayList<>();
    }

    @Override
    public String getIdFieldName()
    {
        return "ID";
    }

    @Override
    public List<Properties> getJobControlRes(SchedEntity entity)
    {
        return null;
    }

    /**
     * Must run after setUpConditions, because it calls straight into defaultConditions, which is
     * null before top-level entities are built.
     */
    public void setJobIncondTypes(Boolean session, Boolean depcon, Boolean rescon)
    {
        m_sessionInconds = session;
        m_depconInconds = depcon;
        m_resconInconds = rescon;
        defaultConditions.setJobInConditionTypes(session, depcon, rescon);

    }

    /**
     * The AtoB condition-format rule is checked on every call, so the builder used follows the
     * current rules; the outcondition, rescon and on-ended methods below choose their builder the
     * same way.
     */
    @Override
    public List<Properties> getJobInconds(SchedEntity entity)
    {
        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
         return newFormatCondition.getJobInconds(entity);
        }
        else
        {
            return defaultConditions.getJobInconds(entity);
        }
    }

    /**
     * The A-to-B path uses the prefix, the incondition, the job name, the sub-session number, the
     * job and the parent session. The default path builds ended-not-OK condition names from the
     * incondition, user group, job name, job number, parent session, name mapping, job and
     * sub-session number.
     */
    public List<String> buildCondName(String prefix, String inCond, String jobUserGroup, String jobName, String jobNumber,
                                      String jobNameMapping, int subSessNumber, String parentSession, DollarUniverseJob dollarUniverseJob)
    {
        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
            return newFormatCondition.buildAToBCondName(prefix, inCond, jobName, subSessNumber, dollarUniverseJob, parentSession);
        }
        else
        {
            return defaultConditions.buildEndedNotOkConds(inCond, jobUserGroup, jobName, jobNumber, parentSession,
                    jobNameMapping, dollarUniverseJob, subSessNumber);
        }
    }

    /**
     * Looks up ON statements by the job's original session, job name and number; for example "S1",
     * "JOB", "010" give the key "S1 - JOB - 010". It returns null when nothing is registered. The
     * job must be a DollarUniverseJob.
     */
    @Override
    public List<Properties> getJobOnstmts(SchedEntity job)
    {
        String sessionId = ((DollarUniverseJob) job).getOriginalSessionId();
        String jobName = ((DollarUniverseJob) job).getOriginalSessionJobName();
        String num = ((DollarUniverseJob) job).getOriginalSessionJobNum();
        String key = buildJobIdKey(sessionId, jobName, num);
        return onStatements.get(key);
    }

    /**
     * With create set, a missing entry is registered as an empty list and that same list is
     * returned, so the caller fills the stored list in place.
     */
    public List<Properties> getJobOnstmts(SchedEntity job, boolean create)
    {
        List<Properties> toRet = getJobOnstmts(job);
        if (toRet != null || !create)
        {
            return toRet;
        }

        toRet = new ArrayList<Properties>();
        String sessionId = ((DollarUniverseJob) job).getOriginalSessionId();
        String jobName = ((DollarUniverseJob) job).getOriginalSessionJobName();
        String num = ((DollarUniverseJob) job).getOriginalSessionJobNum();
        String key = buildJobIdKey(sessionId, jobName, num);

        onStatements.put(key, toRet);

        return toRet;
    }

    @Override
    public List<Properties> getJobOutconds(SchedEntity job)
    {
        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
            return newFormatCondition.getJobOutconds(job);
        }
        else
        {
            return defaultConditions.getJobOutconds(job);
        }
    }

    @Override
    public String getParentEntFieldName()
    {
        return null;
    }

    /**
     * Key for the uproc table built as uproc name, underscore, node name; for example "U1" on "N1"
     * gives "U1_N1".
     */
    public String getUprID(String upr, String node){
        return (upr+"_"+node);
    }

    /**
     * Builds the list once; later calls return the cached list, which init may already have
     * filtered.
     */
    @Override
    public AttrHolderList getTopLevelEntities()
    {
        if (topLevelParents != null)
        {
            return topLevelParents;
        }

        setUpTopLevelEntities();

        return topLevelParents;
    }

    /**
     * Builds the top-level list in this order: real session tasks, generated tasks for taskless
     * entities, template folders, header and trailer data, standalone uproc folders, and last the
     * condition builders. The later steps read the maps the earlier steps fill.
     */
    private void setUpTopLevelEntities()
    {
        topLevelParents = new AttrHolderList();

        for (String taskKey : sessionTasks.keySet())
        {
            DollarUniverseTaskAttributes task = sessionTasks.get(taskKey);

            String taskNodeName = task.getAttributes().getAttr("node name");
            String header = task.getAttributes().getAttr("upr");
            // A task is kept only if a session exists with the ID made from its session name,
            // header uproc and node.
            if (getSessions().containsKey(Session.sessionId(task.getAttributes().getAttr("ses"),header,taskNodeName)))
            {
                // A task whose header uproc is missing from the uproc table is reported with
                // ERR7001 and skipped.
                if (!getUprs().containsKey(getUprID(header, taskNodeName)))
                {
                    Reporter.addMessage(messages, "ERR7001", task.getAttributes().getAttr("upr"),
                            new String[] { task.getAttributes().getAttr("ses"), task.getAttributes().getAttr("ID") });
                    continue;
                }
                // Disabled tasks are dropped here when the ConvertEnableTask rule is on.
                if(convertDisabledTask(task)) {
                    topLevelParents.add(task.getAttributes());
                }
            }
            else
            {
                /** check if the session header is the session itself but with no son.
                 it should be moved to session not found header error **/
                if(!sessionTable.sessionHasSon(task.getAttributes().getAttr("ses"), task.getAttributes().getAttr("upr"))) {
                    addSessionUprocHeaderNorFoundError(task);
                }
            }
        }

        // Stays null when the ConvertUPROCsWithoutATask rule is off;
        // putAllStandAloneJobsUnderOneSmartFolder uses that null to decide whether to split the
        // standalone folder.
        EntityNotInUseTaskGenerator UprocNotInUseTaskGenerator = null;
        if (rules.getBooleanRule("DOLLAR UNIVERSE rules",new String[] { "ConvertUPROCsWithoutATask" }))
        {
            UprocNotInUseTaskGenerator = new EntityNotInUseTaskGenerator(this);
            UprocNotInUseTaskGenerator.generateTasksForEntitiessWithoutTask();

            // create a smart folder "SessionsWithoutATask" in case there
            // are sessions without task in data
            generatedSessionsWithoutATask =  UprocNotInUseTaskGenerator.getTasksForNotInUseSessionMap();
            if(generatedSessionsWithoutATask.size() > 0)
            {
                // Synthetic parent task whose ID is "SessionsWithoutATask" and whose session and
                // header are blank; hasChildren treats IDs containing this name specially.
                AttrHolder parentTaskSessionWithoutTask = getTaskAttr("SessionsWithoutATask","","","");
                sessionTasks.put("SessionsWithoutATask", new DollarUniverseTaskAttributes(parentTaskSessionWithoutTask));
                topLevelParents.add(parentTaskSessionWithoutTask);
            }

            // Generated uproc tasks join uprTasks so the standalone grouping below also covers
            // them.
            uprTasks.putAll(UprocNotInUseTaskGenerator.getTasksForNotInUseUprocsMap());
        }


        if(isConvertTemplatesRuleEnabled()) {
            addTemplatesFoldersToTopLevelEntities();
        }
        if (isRemoveHeadersAndTrailersRuleEnabled()) {
            getSessionsHeaderAndTrailer();
        }

        // add all uprs that are not defined as son or father
        // in any session to top level entities
        addTasksWithOutSessionToTopLevelEntities(UprocNotInUseTaskGenerator);

        // The condition builders are created last, after every synthetic session and task exists.
        setUpConditions();
    }

    private void getSessionsHeaderAndTrailer(){
        sessionsHeaderAndTrailer = sessionTable.getSessionsHeaderAndTrailer();
    }
    /**
     * Returns null for a session that has no entry in the header and trailer map.
     */
    public Pair<String, String> getHeaderAndTrailerOfSession(String sessionId){
        return sessionsHeaderAndTrailer.get(sessionId);
    }

    public boolean isRemoveHeadersAndTrailersRuleEnabled() {
        return rules.getBooleanRule("DOLLAR UNIVERSE rules", new String[]{"removeHeadersAndTrailers"});
    }

    public boolean isConvertTemplatesRuleEnabled() {
        return rules.getBooleanRule("DOLLAR UNIVERSE rules", new String[]{"enableReferenceFolders"});
    }

    public List<String> getNodesWithTemplateUprs() {
        return this.nodesWithTemplateUprs;
    }

    public boolean isDataWithoutNodes() {
        return isDataWithoutNodes;
    }

    /**
     * Selects template task IDs that contain the node name as a substring. An empty node name
     * matches every key, and a name such as "N1" also matches IDs holding "N10".
     */
    public List<String> getTemplateUprsByNode(String nodeName){
        return templatesTasks.keySet().stream().filter(taskID -> taskID.contains(nodeName)).collect(Collectors.toList());
    }

    /**
     * Generates the template uproc tasks and records the nodes that have them. It then builds one
     * top-level "TemplateJobs" session and task, with the per-node sessions placed beneath it. The
     * session is stored in the session table and sessionTasks before its task is added to the
     * top-level list.
     */
    private void addTemplatesFoldersToTopLevelEntities() {
        DollarUniverseReferencedEntitiesHandler dollarUniverseReferencedEntitiesHandler =
                new DollarUniverseReferencedEntitiesHandler(this);
        dollarUniverseReferencedEntitiesHandler.generateTasksForTemplateUprs();
        templatesTasks.putAll(dollarUniverseReferencedEntitiesHandler.getTasksForTemplateUprocsMap());
        nodesWithTemplateUprs = dollarUniverseReferencedEntitiesHandler.getListOfNodes();


            String sessName = "TemplateJobs";
            String sessionId = Session.sessionId(sessName,"","");
            IAttrHolder sessionAttrHolder = createSessionAttrHolder(sessionId, "", sessName, "");
            DollarUniverseSessionAttributes session = new DollarUniverseSessionAttributes(sessionAttrHolder);
            putTemplateUprsUnderOneSmartFolder(session, dollarUniverseReferencedEntitiesHandler);
            getSessions().put(sessionId, session);
            AttrHolder templateTasks = getTaskAttr(sessName,sessName,"","");
            sessionTasks.put(sessName, new DollarUniverseTaskAttributes(templateTasks));
            topLevelParents.add(templateTasks);

    }

    /**
     * Without node data, every template uproc goes straight into the main session. Otherwise each
     * node gets its own session, keyed by an ID that includes the node. That session is registered
     * in the session table and in sessionTasks under its ID, but is not added to the top-level
     * list.
     */
    private void putTemplateUprsUnderOneSmartFolder(DollarUniverseSessionAttributes mainSession,
                                                    DollarUniverseReferencedEntitiesHandler dollarUniverseReferencedEntitiesHandler) {
        List<String> nodesWithTemplates = getNodesWithTemplateUprs();
        String sessName = mainSession.getAttributes().getAttr("ses");

        if(dollarUniverseReferencedEntitiesHandler.isDataWithoutNodes()){
            isDataWithoutNodes = true;
            putTemplateUprsUnderSubFoldersAccordingToNode("", mainSession);
            }
            else{

            for (String nodeName : nodesWithTemplates
                 ) {
                String sessionId = Session.sessionId(sessName,"", nodeName);
                IAttrHolder sessionAttrHolder = createSessionAttrHolder(sessionId,
                        "", sessName, nodeName);
                DollarUniverseSessionAttributes session = new DollarUniverseSessionAttributes(sessionAttrHolder);
                putTemplateUprsUnderSubFoldersAccordingToNode(nodeName, session);
                getSessions().put(sessionId, session);
                AttrHolder templateTasks = getTaskAttr(sessionId,sessName,"",nodeName);
                sessionTasks.put(sessionId, new DollarUniverseTaskAttributes(templateTasks));

            }
        }
    }

    /**
     * Numbers the node's template uprocs from 001 with three-digit padding; the third uproc, for
     * example, gets NumS "003". Each uproc adds a row where father and son are the same uproc and
     * NumF is "000". The session is marked with isTemplateSubFolder "1", and each task is
     * registered in sessionTasks under its own ID.
     */
    private void putTemplateUprsUnderSubFoldersAccordingToNode(String nodeName, DollarUniverseSessionAttributes session) {
        List<String> templateUprs = getTemplateUprsByNode(nodeName);
        Integer numberUpr =1;
        Map<String, Integer> attrName2Index = getSessionAttrMap();
        for (String taskKey : templateUprs)
        {
            DollarUniverseTaskAttributes task = templatesTasks.get(taskKey);
            String uprNumberStr = String.format("%03d", numberUpr);
            IAttrHolder attributes = task.getAttributes();
            String uprName = attributes.getAttr("upr");
            addUprToSession (attrName2Index, session, uprNumberStr, attributes, uprName,
                    attributes.getAttr("node name"));


            session.getAttributes().appendAttr("NumF", "000");
            session.getAttributes().appendAttr("NumS", uprNumberStr);
            session.getAttributes().appendAttr("Father", uprName);
            session.getAttributes().appendAttr("Son", uprName);
            session.getAttributes().appendAttr("isTemplateSubFolder", "1");
            sessionTasks.put(attributes.getAttr("ID"), task);

            numberUpr ++;

        }
    }

    /**
     * Reports ERR7004 with the built session ID, the uproc, the task's session name and the tnode
     * of the task's MU; the node is left empty when that MU is not found.
     */
    private void addSessionUprocHeaderNorFoundError(DollarUniverseTaskAttributes task) {
        String uprocName = task.getAttributes().getAttr("upr");
        String taskName = task.getAttributes().getAttr("ses");
        String taskNodeName = task.getAttributes().getAttr("node name");
        String sessionName = Session.sessionId(taskName, uprocName ,taskNodeName);
        String muId = MUTable.buildMuId(task.getAttributes().getAttr("mu"),taskNodeName);
        DollarUniverseMUAttributes dollarUniverseMUAttributes = this.muTable.getMU().get(muId);
        String nodeName = "";
        if(dollarUniverseMUAttributes != null){
            nodeName = dollarUniverseMUAttributes.getAttributes().getAttr("tnode");
        }
        Reporter.addMessage(messages, "ERR7004", uprocName, new String[] { sessionName, uprocName, taskName, nodeName });
    }


    /**
     * Splits a rule expression into chunks, each a parenthesised group plus the text after it up
     * to the next parenthesis. Example: "(R1 01/01) x(R2) y" gives "(R1 01/01) x" and "(R2) y".
     * Text before the first "(" is left out.
     */
    static ArrayList<String> getArrayOfRulesFromRuleField(String rulesExpression){
        ArrayList<String> rulesArr = new ArrayList<>();
        final Pattern rulesPattern = Pattern.compile("\\(.*?\\)[^\\)\\(]*");
        final Matcher match = rulesPattern.matcher(rulesExpression);

        while (match.find())
        {
            if (match.group() != null)
            {
                rulesArr.add(match.group());
            }
        }
        return rulesArr;

    }
    /**
     * Returns the first parenthesised group, parentheses included, so "(R1) rest" gives "(R1)"; an
     * expression with no group comes back unchanged.
     */
    static String getRuleNameAndStartDate(String ruleExp){
        final Pattern rulesPattern = Pattern.compile("\\(.*?\\)");
        final Matcher match = rulesPattern.matcher(ruleExp);

        if (match.find())
        {
            if (match.group() != null)
            {
                return match.group();
            }
        }
        return ruleExp;
    }
    /**
     * Returns the span from "launch time:" to the last hh:mm after it, because the ".*" is greedy;
     * "launch time: 08:00 to 09:30" comes back whole. It returns an empty string when there is no
     * whitespace after the colon or no time.
     */
    static String getLunchTime(String ruleExp){
        final Pattern rulesPattern = Pattern.compile("(launch time:)\\s.*(\\d{2}:\\d{2})");
        final Matcher match = rulesPattern.matcher(ruleExp);

        if (match.find())
        {
            if (match.group() != null)
            {
                return match.group();
            }
        }
        return "";
    }

    /**
     * Chooses between one folder per standalone uproc and grouped folders, based on the
     * GROUP_STANDALONE_JOBS_IN_ONE_TABLE rule.
     */
    private void addTasksWithOutSessionToTopLevelEntities(EntityNotInUseTaskGenerator UprocNotInUseTaskGenerator)
    {
        if(!isStandAloneGrouped())
        {
            putEachStandAloneJobIntoHisOwnSmartFolder();
        }
        else {

            putAllStandAloneJobsUnderOneSmartFolder(UprocNotInUseTaskGenerator);
        }


    }
    /**
     * A generator exists only when the ConvertUPROCsWithoutATask rule is on; only then do
     * generated tasks need a folder of their own.
     */
    private void putAllStandAloneJobsUnderOneSmartFolder(EntityNotInUseTaskGenerator uprocNotInUseTaskGenerator) {
        if (uprocNotInUseTaskGenerator != null)
        {
            splitTheStandAloneJobsFolder(uprocNotInUseTaskGenerator);
        }
        else
        {
                putAllStandAloneJobsUnderOneSmartTable(uprTasks, "StandAloneJobs");
        }
    }

    /**
     * Uproc tasks that the generator created go to "StandAloneJobs_WithoutScheduling", and all
     * others to "StandAloneJobs". A group with no entries produces no folder.
     */
    private void splitTheStandAloneJobsFolder(EntityNotInUseTaskGenerator uprocNotInUseTaskGenerator) {

        Map<String, DollarUniverseTaskAttributes> tasksForNotInUseUprocsMap = uprocNotInUseTaskGenerator.getTasksForNotInUseUprocsMap();
        HashMap<String, DollarUniverseTaskAttributes> uprWithTask = new HashMap<String, DollarUniverseTaskAttributes>();
        HashMap<String, DollarUniverseTaskAttributes> uprWithoutTask = new HashMap<String, DollarUniverseTaskAttributes>();
        for (String entry : uprTasks.keySet())
        {
            if(!tasksForNotInUseUprocsMap.containsKey(entry)) {
                uprWithTask.put(entry, uprTasks.get(entry));
            }
            else
            {
                uprWithoutTask.put(entry, uprTasks.get(entry));
            }
        }

        putAllStandAloneJobsUnderOneSmartTable(uprWithoutTask,"StandAloneJobs_WithoutScheduling");
        putAllStandAloneJobsUnderOneSmartTable(uprWithTask,"StandAloneJobs");

    }

    /**
     * The synthetic task's ID and session are both the folder name, so the sessionTasks key
     * matches the task ID; an empty map adds nothing.
     */
    private void putAllStandAloneJobsUnderOneSmartTable(HashMap<String, DollarUniverseTaskAttributes> uprs, String Sess) {

        if(!uprs.isEmpty()){
            String sessName = Sess;
            String sessionId = Session.sessionId(sessName,"","");
            IAttrHolder sessionAttrHolder = createSessionAttrHolder(sessionId, "", sessName, "");
            DollarUniverseSessionAttributes session = new DollarUniverseSessionAttributes(sessionAttrHolder);
            addAllStandAloneUprsToStanAloneSession(uprs, session);
            getSessions().put(sessionId, session);
            AttrHolder tasksWithoutSession = getTaskAttr(sessName,sessName,"","");
            sessionTasks.put(sessName, new DollarUniverseTaskAttributes(tasksWithoutSession));
            topLevelParents.add(tasksWithoutSession);
        }

    }

    /**
     * Only tasks that pass convertDisabledTask take a number, so the numbers stay consecutive. The
     * order follows HashMap iteration, not uproc names.
     */
    private void addAllStandAloneUprsToStanAloneSession(HashMap<String, DollarUniverseTaskAttributes> uprs,
            DollarUniverseSessionAttributes session) {

        Integer numberUpr =1;
        Map<String, Integer> attrName2Index = getSessionAttrMap();

        for (String taskKey : uprs.keySet())
        {
            DollarUniverseTaskAttributes task = uprs.get(taskKey);
            if(convertDisabledTask(task)) {
                String uprNumberStr = String.format("%03d", numberUpr);
                IAttrHolder attributes = task.getAttributes();
                String uprName = attributes.getAttr("upr");
                addUprToSession (attrName2Index, session, uprNumberStr, attributes, uprName,
                        attributes.getAttr("node name"));

                session.getAttributes().appendAttr("NumF", "000");
                session.getAttributes().appendAttr("NumS", uprNumberStr);
                session.getAttributes().appendAttr("Father", uprName);
                session.getAttributes().appendAttr("Son", uprName);
                // The folder is recognised by its session ID, and the task's session is rewritten
                // to the matching folder name so the job points to its new parent.
                if (session.getAttributes().getAttr("ID").contains("_WithoutScheduling")) {
                    attributes.setAttr("ses", "StandAloneJobs_WithoutScheduling");
                } else {
                    attributes.setAttr("ses", "StandAloneJobs");
                }
                sessionTasks.put(attributes.getAttr("ID"), task);

                numberUpr++;
            }

        }
    }

    /**
     * Builds a row by position against getSessionAttrMap: NumF "000", NumS the padded number, Path
     * "OK", Father and Son the uproc, and node name last. ID is then replaced with the task's ID.
     * Nothing is added when the uproc is missing from the uproc table under its name and node.
     */
    private void addUprToSession(Map<String, Integer> attrName2Index, DollarUniverseSessionAttributes session,
            String uprNumberStr, IAttrHolder attributes, String uprName, String nodeName) {

        DollarUniverseUprAttributes upr = getUprs().get(getUprID(uprName,nodeName));
        if (upr!=null) {
            AttrHolder attr = new AttrHolder(new String[] { session.getAttributes().getAttr("ses"), uprName, "", "000",
                    uprNumberStr, "OK", uprName, uprName, "", "", "", nodeName}, attrName2Index);
            attr.setAttr("ID", attributes.getAttr("ID"));
            session.appendUpr(attr);
        }
    }

    /**
     * Gives each enabled uproc task its own session named "Standalone_" plus the uproc name; uproc
     * PAY, for example, gets "Standalone_PAY". The task's session is rewritten to that name, and
     * the task goes into sessionTasks under its own ID and directly into the top-level list.
     */
    private void putEachStandAloneJobIntoHisOwnSmartFolder() {
        int sessionCounter =sessionTable.sessions.size();

        for (String taskKey : uprTasks.keySet())
        {
            DollarUniverseTaskAttributes task = uprTasks.get(taskKey);
            if(convertDisabledTask(task)) {
                IAttrHolder attributes = task.getAttributes();

                String uprName = attributes.getAttr("upr");
                String nodeName = attributes.getAttr("node name");
                String sessionName = "Standalone_" + uprName;
                attributes.setAttr("ses", sessionName);
                String sessionId = Session.sessionId(sessionName, uprName, nodeName);
                IAttrHolder sessionAttrHolder = createSessionAttrHolder(sessionId, uprName,
                        sessionName, nodeName);
                DollarUniverseSessionAttributes session = new DollarUniverseSessionAttributes(sessionAttrHolder);
                getSessions().put(sessionId, session);
                sessionTasks.put(attributes.getAttr("ID"), task);
                topLevelParents.add(task.getAttributes());
            }

        }
    }


    /**
     * Column positions for the rows built in addUprToSession; a new map is returned on every call.
     */
    @NotNull
    private Map<String, Integer> getSessionAttrMap()
    {
        Map<String, Integer> attrName2Index = new HashMap<>();
        attrName2Index.put("ID", 0);
        attrName2Index.put("ses", 1);
        attrName2Index.put("header", 8);
        attrName2Index.put("NumF", 3);
        attrName2Index.put("NumS", 4);
        attrName2Index.put("Path", 5);
        attrName2Index.put("Father", 6);
        attrName2Index.put("Son", 7);
        attrName2Index.put("HDP/MU", 8);
        attrName2Index.put("LABEL", 9);
        attrName2Index.put("Return Code", 10);
        attrName2Index.put("node name", 11);
        return attrName2Index;
    }

    /**
     * Builds a session header holder with NumF and NumS set to "000" and Path "OK", and with the
     * uproc as both Father and header.
     */
    private IAttrHolder createSessionAttrHolder(String idCounter, String uprName, String sessionName, String nodeName)
    {
        EmptyAttrHolder sessionAttrHolder = new EmptyAttrHolder();
        sessionAttrHolder.appendAttr("ID", String.valueOf(idCounter));
        sessionAttrHolder.appendAttr("NumF", "000");
        sessionAttrHolder.appendAttr("NumS", "000");
        sessionAttrHolder.appendAttr("Father", uprName);
        sessionAttrHolder.appendAttr("header", uprName);
        sessionAttrHolder.appendAttr("ses", sessionName);
        sessionAttrHolder.appendAttr("Path", "OK");
        sessionAttrHolder.appendAttr("HDP/MU", "");
        sessionAttrHolder.appendAttr("LABEL", "");
        sessionAttrHolder.appendAttr("node name", nodeName);
        return sessionAttrHolder;
    }

    /**
     * Any ID containing "SessionsWithoutATask" has children only if taskless sessions were
     * generated; any other ID has children when it is registered in sessionTasks.
     */
    @Override
    public boolean hasChildren(String entId)
    {
        if(entId.contains("SessionsWithoutATask")) {
            return generatedSessionsWithoutATask.size() > 0;
        }

        return sessionTasks.containsKey(entId);
    }

    /**
     * Creates the SAP convertor and loads DUSapMapping.xml from the data directory only if the
     * file exists. It then builds the top-level list and applies the filter.
     */
    @Override
    public void init() throws ConvertorCancelClickException
    {
        sapConvertor = new FileConfigurationConvertor();

        String sapMappingPath = Globs.DATA_DIR + Globs.DIRSEP + "DUSapMapping.xml";
        Path path = Paths.get(sapMappingPath);
        boolean isFileExists = Files.exists(path);
        if (isFileExists)
        {
            sapConvertor.loadConfigurations(sapMappingPath);
        }
        this.getTopLevelEntities();
        String topLevel = "0";
        applyFilter(topLevel);
    }

    @Override
    public boolean isContainerEntity(IAttrHolder entAttr)
    {
        return false;
    }

    /**
     * The rule value must equal "OneTable" exactly, with case counted, for standalone uprocs to be
     * grouped.
     */
    public boolean isStandAloneGrouped()
    {
        return rules.getStringRule("DOLLAR UNIVERSE rules",new String[] { "GROUP_STANDALONE_JOBS_IN_ONE_TABLE" }).equals("OneTable");
    }
    /**
     * With a parent, a job is made only for a uproc task that exists and is not yet marked
     * updated; otherwise null is returned so nothing is spawned. Without a parent, the top-level
     * job is made and its children are loaded at once.
     */
    @Override
    public SchedEntity spawnJob(String parentId, IAttrHolder attrHolder)
    {
        SchedEntity schedEntity;
        if (!parentId.isEmpty())
        {
            DollarUniverseTaskAttributes task = uprTasks.get(attrHolder.getAttr("ID"));

            if(task == null || task.getUpdated())
            {
                return null;
            }

            schedEntity = new DollarUniverseJob(attrHolder.getAttr("ID"), this, uniqueValueGenerator);
        }
        else
        {
            schedEntity = new DollarUniverseJob(attrHolder.getAttr("ID"), this, uniqueValueGenerator);
            schedEntity.getChildren();
        }

        return schedEntity;
    }

    /**
     * Builds a child job from its attributes and its parent, which must be a DollarUniverseJob.
     */
    @Override
    public SchedEntity spawnJob(SchedEntity parent, IAttrHolder attrHolder)
    {
        return new DollarUniverseJob(attrHolder, (DollarUniverseJob) parent, this);
    }

    public HashMap<String, DollarUniverseTaskAttributes> getSessionTasks()
    {
        return sessionTasks;
    }

    public HashMap<String, DollarUniverseTaskAttributes> getUPRTasks()
    {

        return uprTasks;
    }

    public Map<String, DollarUniverseSessionAttributes> getSessions()
    {
        return sessionTable.getSessions();
    }

    public HashMap<String, DollarUniverseMUAttributes> getMUs()
    {
        return muTable.getMU();
    }

    public Map<String, DollarUniverseUprAttributes> getUprs()
    {
        return uprTable.getUprs();
    }

    public Map<String, DollarUniverseUprAttributes> getUprsByNode(String node)
    {
        return uprTable.getUprsByNode(node);
    }
    public Map<String, DollarUniverseSessionAttributes> getSessionsByNode(String node)
    {
        return sessionTable.getSessionsByNode(node);
    }

    public IAttrHolder getSapParams(String name)
    {
        return sapTable.getAttrWhere(name);
    }

    /**
     * Reads lines of two fields split on spaces or tabs, such as "MU1   SRV01", which maps MU1 to
     * SRV01. Blank lines and lines with any other field count are skipped, and a repeated MU keeps
     * the last value. The reader uses the platform default charset. An IOException is logged and
     * leaves whatever was read so far.
     */
    private void loadMUmapFile(InputStream dataMappingFile)
    {
        try
        {
            BufferedReader input = new BufferedReader(new InputStreamReader(dataMappingFile));
            String line;
            while ((line = input.readLine()) != null)
            {
                line = line.trim();
                if (line.isEmpty())
                {
                    continue;
                }

                String[] params = line.split("[ \\t]+");
                if (params.length == 2)
                {
                    muToPhysicalNodes.put(params[0], params[1]);
                }
            }
            input.close();
        }
        catch (IOException e)
        {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    /**
     * Returns an empty string when no mapping is loaded or the MU has no entry.
     */
    public String managmentUnitToPhysicalNode(String mu)
    {
        if (muToPhysicalNodes.isEmpty())
        {
            return "";
        }
        if (muToPhysicalNodes.containsKey(mu))
        {
            return muToPhysicalNodes.get(mu);
        }
        return "";
    }

    /**
     * The CONVERT setting always enables priority conversion. Otherwise conversion is on only when
     * the task priorities differ; if every task has "50", for example, the result is false. The
     * result is computed once and cached.
     */
    protected boolean convertPriority()
    {
        if (this.convertEqualPriority == null)
        {
            if (rules.getStringRule("DOLLAR UNIVERSE rules", new String[]{"CONVERT_EQUAL_PRIORITIES"}).equalsIgnoreCase("CONVERT"))
            {
                convertEqualPriority = true;
            }
            else
            {
                boolean allEqual = areAllPrioritiesEqual();
                if (allEqual)
                {
                    convertEqualPriority = false;
                }
                else
                {
                    convertEqualPriority = true;
                }
            }
        }


        return this.convertEqualPriority;
    }

    /**
     * The first session task's priority becomes the reference, and every other session and uproc
     * task is compared to it. Any value that does not parse as an int is logged and makes the
     * answer false. With no session tasks the reference stays 0, so uproc tasks are compared to 0.
     */
    private boolean areAllPrioritiesEqual()
    {
        boolean isFirst = true;
        int firstPriorityInt = 0;


        for (DollarUniverseTaskAttributes dollarUniverseTaskAttributes : this.getSessionTasks().values())
        {

            if (isFirst)
            {
                try
                {
                    firstPriorityInt = Integer.parseInt(dollarUniverseTaskAttributes.getAttributes().getAttr("prty"));
                    isFirst = false;
                }
                catch (NumberFormatException ex)
                {
                    ExceptionHandler.writeToExceptionFile(ex);
                    return false;
                }
            }
            else
            {
                int priority;
                try
                {
                    priority = Integer.parseInt(dollarUniverseTaskAttributes.getAttributes().getAttr("prty"));

                }
                catch (NumberFormatException ex)
                {
                    ExceptionHandler.writeToExceptionFile(ex);
                    return false;
                }

                if (priority != firstPriorityInt)
                {
                    return false;
                }
            }

        }


        for (DollarUniverseTaskAttributes dollarUniverseTaskAttributes : this.getUPRTasks().values())
        {
            int priority;
            try
            {
                priority = Integer.parseInt(dollarUniverseTaskAttributes.getAttributes().getAttr("prty"));

            }
            catch (NumberFormatException ex)
            {
                ExceptionHandler.writeToExceptionFile(ex);
                return false;
            }

            if (priority != firstPriorityInt)
            {
                return false;
            }
        }

        return true;

    }

    /**
     * Joins the parts with HASH_SEPARATOR; "S1", "J", "10" give "S1 - J - 10".
     */
    public static String buildJobIdKey(String id, String job, String num)
    {
        return id + HASH_SEPARATOR + job + HASH_SEPARATOR + num;
    }

    /**
     * Stores the 1-based position of each "/"-separated part of DATE_FORMAT, so "DD/MM/YYYY" gives
     * [3,2,1] and "YYYY/MM/DD" gives [1,2,3]. A part that is not YY, MM or DD resets all three to
     * [3,2,1], though later parts can still overwrite them. A component that never appears stays
     * 0.
     */
    public int[] getDateFormat()
    {
        if (datFormatArr == null)
        {
            String format = rules.getStringRule("DOLLAR UNIVERSE rules", new String[]{"DATE_FORMAT"});
            String[] formatArr = format.split("/");
            datFormatArr = new int[3];
            int index = 1;
            for (String str : formatArr)
            {
                if (str.toUpperCase().startsWith("YY"))
                {
                    datFormatArr[0] = index;
                }
                else if (str.toUpperCase().startsWith("MM"))
                {
                    datFormatArr[1] = index;
                }
                else if (str.toUpperCase().startsWith("DD"))
                {
                    datFormatArr[2] = index;
                }
                else
                {
                    datFormatArr[0] = 3;
                    datFormatArr[1] = 2;
                    datFormatArr[2] = 1;
                }
                index++;
            }
        }

        return datFormatArr;
    }

    public boolean isToDummy()
    {
        if (isToDummy == null)
        {
            isToDummy = rules.getTaskTypeHandler().isToDummy();
        }

        return isToDummy;
    }

    public ArrayList<String> getSAPHeaders()
    {
        return sapTable.getHeaders();
    }
    /**
     * Restarts the shared SAP convertor before returning it; the convertor is created in init, so
     * this needs init to have run.
     */
    public FileConfigurationConvertor getCleanSapConvertor()
    {
        sapConvertor.restart();
        return sapConvertor;
    }

    public MuHierarchy getMuDependencies()
    {
        return muHierarchy;
    }
    /**
     * Builds a new HDP logic handler on each call, using the script variant with the condition
     * flag off, and resolves MU names through getMuPhysicalName.
     */
    public HdpHandler.HdpLogicHandler getHdpLogic()
    {
        boolean logicInScript = true;
        Boolean isConditionNeeded = false;
        if (logicInScript)
        {
            return new HdpLogicInScript( muHierarchy, this::getMuPhysicalName,isConditionNeeded);
        }
        else
        {
            return new HdpLogicInJava(muHierarchy, this::getMuPhysicalName, isConditionNeeded);
        }
    }

    public NodeGroupCollector getNodeGroupCollector()
    {
        return nodeGroupCollector;
    }

    /**
     * Returns null when no MU exists for the ID made from this MU and node.
     */
    public IAttrHolder getMuAttributes(String mu, String node)
    {
        String muId = MUTable.buildMuId(mu, node);
        DollarUniverseMUAttributes muAttribute = muTable.getMU().get(muId);

        if (muAttribute == null)
        {
            return null;
        }

        return muAttribute.getAttributes();
    }
    /**
     * Takes the MU's "tnode" attribute and maps it to a physical node; the result is an empty
     * string when either the MU or the mapping is missing.
     */
    public String getMuPhysicalName(String mu, String node)
    {
        String physicalName = "";
        IAttrHolder muAttributes = getMuAttributes(mu, node);
        if (muAttributes != null)
        {
            String logicMU = muAttributes.getAttr("tnode");
            physicalName = managmentUnitToPhysicalNode(logicMU);
        }
        return physicalName;
    }

    public ResourceConvertor getResourceConvertor()
    {
        return resourceConvertor;
    }

    public RbcGenerator getRbcGenerator()
    {
        return rbcGenerator;
    }

    public RulesDataSet getRules()
    {
        return rules;
    }

    /**
     * Loads task_session.csv and task_upr.csv from the datasource path, writes the calendars into
     * a definition calendar file that try-with-resources closes, and then computes the not-in-use
     * lists. A calendar IOException is only logged, and the not-in-use lists are still computed.
     */
    public void loadToTaskTable() {
        taskToSessionTable = new TaskTable(this, "SESSION");
        taskToSessionTable.load(Params.instance().getDatasourcePath() + "task_session.csv");

        TaskTable taskToUPRTable = new TaskTable(this, "UPR");
        taskToUPRTable.load(Params.instance().getDatasourcePath() + "task_upr.csv");

        try (DefCalFile defCalFile =  DefCalFile.createDefCalFile()) {
            DollarUniverseCalendars calendars = new DollarUniverseCalendars();
            calendars.writeCalendars(Params.instance().getDatacenterName(), rules.getStringRule("DOLLAR UNIVERSE rules", new String[]{"AREA"}), defCalFile);
        }catch (IOException e)
        {
            ExceptionHandler.writeToExceptionFile(e);
        }

        generateNotInUseUprocs();
    }

    /**
     * Same steps as loadToTaskTable, but the task tables come from the given streams and the
     * calendars from an empty calendar list.
     */
    public void loadTaskTableData_ForTest(DollarUniverseData sources) {
        taskToSessionTable = new TaskTable(this, "SESSION");
        taskToSessionTable.load(sources.getTaskSessionStream());

        TaskTable taskToUPRTable = new TaskTable(this, "UPR");
        taskToUPRTable.load(sources.getTaskUprStream());

        try (DefCalFile defCalFile =  DefCalFile.createDefCalFile()) {
            ArrayList<DollarUCal> calendar = new ArrayList<DollarUCal>();
            DollarUniverseCalendars calendars = new DollarUniverseCalendars(calendar);
            calendars.writeCalendars(Params.instance().getDatacenterName(), rules.getStringRule("DOLLAR UNIVERSE rules", new String[]{"AREA"}), defCalFile);
        }catch (IOException e)
        {
            ExceptionHandler.writeToExceptionFile(e);
        }

        generateNotInUseUprocs();
    }

    public List<Properties> getResconJobInconds(DollarUniverseJob dollarUniverseJob) {
        List<Properties> ret;
        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
            ret = newFormatCondition.getJobRescon(dollarUniverseJob);
        }
        else
        {
            ret = defaultConditions.getResconJobInConditions(dollarUniverseJob);
        }

        return ret;
    }

    /**
     * This getter and the next return copies, so callers cannot change the stored lists.
     */
    public List<String> getNotInUseUprocs()
    {
        return new ArrayList<>(notInUseUprocs);
    }
    public List<String> getNotInUseSession()
    {
        return new ArrayList<>(notInUseSess);
    }

    public TaskTable getTaskToSessionTable() {
        return taskToSessionTable;
    }

    public Map<Properties, List<Properties>> getOnEndedDoCond(DollarUniverseJob dollarUniverseJob) {

        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
            return newFormatCondition.getOnEndedDoCond(dollarUniverseJob);

        }
        else
        {
            return defaultConditions.getOnEndedDoCond(dollarUniverseJob);
        }

    }

    @NotNull
    public Map<Properties, List<Properties>> getOnEndedNotOkDoCond(DollarUniverseJob dollarUniverseJob)
    {
        if (DollarUniverseUtils.isAtoBConditionFormat(rules))
        {
            return newFormatCondition.getOnEndedNotOkDoCond(dollarUniverseJob);
        }
        else
        {
            return defaultConditions.getOnEndedNotOkDoCond(dollarUniverseJob);
        }
    }


    /**
     * True only when the task's "disable" attribute is exactly "disable"; a null task or a null
     * attribute gives false.
     */
    boolean isDisabledTask(DollarUniverseTaskAttributes sourceTaskDefinition) {
        return Optional.ofNullable(sourceTaskDefinition)
                .map(taskDefinition -> taskDefinition.getAttributes().getAttr("disable"))
                .map("disable"::equals)
                .orElse(false);
    }

    /**
     * With the ConvertEnableTask rule on, disabled tasks are not converted; with it off, every
     * task passes.
     */
    boolean convertDisabledTask (DollarUniverseTaskAttributes sourceTaskDefinition ){
        if (Boolean.TRUE.equals(rules.getBooleanRule("DOLLAR UNIVERSE rules", new String[] { "ConvertEnableTask" }))){
          return !isDisabledTask(sourceTaskDefinition);
      }
        return true;
    }


    /**
     * Creates a blank task row with every column set to an empty string. It then fills in the ID,
     * session, header uproc, node name, type "s" and an empty priority. The synthetic folders in
     * this class use this row for their parent tasks.
     */
    public static AttrHolder getTaskAttr(String taskID, String sessionName, String headerName, String nodeName) {
        // The header string fixes the column names and order of the task row; the value array is
        // sized to match.
        HashMap<String, Integer> taskHeaderMap = AttrHolder.buildHeadersMap("ID,ses,vses,upr,vupr,mu,model,type,printer,queue,prty,user,offset,hold,force,central,restart,serial,parallel,mult,pdate,rule,sdate,prlw,autorel,history,edate,xdate,exclusion,dalw,mon,tue,wed,thu,fri,sat,sun,mulw,elapse,relw,cyclical,launchvar,node name");
        String[] values = new String[taskHeaderMap.size()];
        Arrays.fill(values, "");
        AttrHolder taskAttributes = new AttrHolder(values, taskHeaderMap);
        taskAttributes.setAttr("upr", headerName);
        taskAttributes.setAttr("ID", taskID);
        taskAttributes.setAttr("type", "s");
        taskAttributes.setAttr("prty", "");
        taskAttributes.setAttr("ses", sessionName);
        taskAttributes.setAttr("mu", "");
        taskAttributes.setAttr("node name", nodeName);
        return taskAttributes;
    }

}
