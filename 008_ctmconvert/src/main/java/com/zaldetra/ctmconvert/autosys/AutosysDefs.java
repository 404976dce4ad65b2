/*
 * Reads Autosys JIL job definitions and turns them into the box-to-children tree, dependency
 * conditions, messages and variables that the conversion reads through SourceDefinitions. The
 * constructor runs one fixed pipeline in this order: load the JIL table and calendars, report
 * boxes that are referenced but not defined, parse each job's condition and
 * box_success/box_failure text into condition maps, optionally add cleanup out-conditions, wrap
 * standalone jobs in folders, build tags, then apply the rule filter. All state is held in maps
 * keyed by job name. In parents, each box name maps to its children, and the key "NULL" stands for
 * the top level. At the end of setup, parents is replaced by the filtered tree, so every later
 * lookup sees only the kept entities.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.autosys.jobtypes.AutosysBoxSuccessFailureAssistingJobsBuilder;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import dependencies.CleanUpConditionHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

public class AutosysDefs implements SourceDefinitions {

    /**
     * Property key that marks a placeholder condition; removeDummyConditions drops any Properties
     * holding this key, whatever its value.
     */
    public static final String DUMMY_CONDITION_NAME = "DUMMY";
    /**
     * The loaded JIL table; it is built with this object, and finalize_ sets it to null.
     */
    private JilTable jil;
    /**
     * Maps a job name to its variables (name to value), filled by look-back dependencies and read
     * through getJobVariables.
     */
    private final Map<String, Map<String, String>> jobVariables = new HashMap<>();
    /**
     * Maps a job name to a list of action maps; it is handed to each Dependency's cross-instance
     * handling and read through getJobActions.
     */
    private final HashMap<String, List<Map<String, String>>> jobActions = new HashMap<>();
    /**
     * Lazy caches of the filter handler's OR and include flags; they stay null until
     * getOrCondition and getIncludeType first read them.
     */
    private Boolean isOrCond = null;
    private Boolean isIncludeType = null;
    private final RulesDataSet rules;

    /**
     * The four condition maps below are keyed by the job name used while parsing, which for
     * box_success and box_failure is an assisting job name. AutosysHandleCondtions fills them, and
     * the getters read them by a SchedEntity's original job name.
     */
    private final HashMap<String, List<Properties>> controlRes = new HashMap<>();
    private final Map<String, List<Properties>> inconds = new HashMap<>();
    private final Map<String, List<Properties>> outconds = new HashMap<>();
    private final Map<String, List<Properties>> onStatements = new HashMap<>();
    /**
     * Per-job warning and info messages; several paths create the list with computeIfAbsent before
     * Reporter.addMessage appends to it.
     */
    private final Map<String, List<String>> jobsMessages = new HashMap<>();
    /**
     * Maps a box name to its direct children, with the key "NULL" holding top-level entities; it
     * is replaced by filteredParents at the end of initialize.
     */
    private Map<String, AttrHolderList> parents = new HashMap<>();
    /**
     * Tree rebuilt by applyFilter from kept entities only; it starts empty and nothing else fills
     * it.
     */
    private final Map<String, AttrHolderList> filteredParents = new HashMap<>();
    // names of entities excluded by the filter
    private final ArrayList<String> deadEntities = new ArrayList<>();
    /**
     * Stays null when the CalendarsFile conversion throws; getConvertedCalendarList returns an
     * empty list in that case.
     */
    private List<String> convertedCals = null;
    private final TimezoneConvert timeZoneConvert;
    /**
     * General messages returned by getGeneralMessages, which also merges the calendar messages
     * into this list.
     */
    private final ArrayList<String> messages = new ArrayList<>();
    /**
     * Extended-calendar messages; they are collected while this list is empty and then copied into
     * messages.
     */
    private final ArrayList<String> calGeneralMessages = new ArrayList<>();
    private CalendarsFile calendarsFile;
    public AutosysSchedulingSettingsConvertor autosysSchedulingConvertor;
    private final ExtendedCalendarConvertor extendedCalendarConvertor;

    private final Map<IAttrHolder, List<IAttrHolder>> predecessorsMap = new HashMap<>();


    public TimezoneConvert getTimeZoneConvert() {
        return timeZoneConvert;
    }

    public Map<String, AttrHolderList> getParents() {
        return parents;
    }

    /**
     * All setup happens through initialize, so the rules, the timezone converter and the extended
     * calendar convertor are assigned first. loadCalendars and createTags read the calendar
     * convertor, and filtering reads the rules.
     */
    public AutosysDefs(RulesDataSet rules, TimezoneConvert timeZoneConvert, InputStream datasource,
                                       OutputStream filteredCsvPath, InputStream calendarsInputStream, InputStream globalVariables,
                                       ExtendedCalendarConvertor extendedCalendarConvertor) {
        this.rules = rules;
        this.timeZoneConvert = timeZoneConvert;
        this.extendedCalendarConvertor = extendedCalendarConvertor;
        initialize(datasource, filteredCsvPath, calendarsInputStream, globalVariables);
    }

    /**
     * Order matters here. Dependencies are parsed over the whole unfiltered tree. Standalone-job
     * folders must exist before tags and filtering walk the tree. The filter runs last, so the
     * saved CSV and the final parents hold only kept entities.
     */
    protected void initialize(InputStream datasource, OutputStream filteredCsvPath, InputStream calendarsInputStream,
                              InputStream globalVariables) {
        loadJilFile(datasource);
        loadCalendars(calendarsInputStream);
        createGlobalVariablesActions(globalVariables);
        issueErrorForOrphanJobs();
        // conditionsMap is static, so each new instance resets it before the not-running scan
        // fills it again.
        conditionsMap = new HashMap<>();
        calculateNotRunningConditions("NULL");
        createDependencies("NULL");
        // Need to be called after createDependencies.
        if (isCleanUpChecked(rules)) {
            addCleanupConditions();
        }
        handleStandaloneJobs();
        createTags("NULL");
        applyFilter("NULL");
        // The CSV is written from the filtered tree before parents is switched to it.
        jil.saveCsv(filteredParents, filteredCsvPath);
        // From here on, getChildren, hasChildren and the other lookups see the filtered tree,
        // including any standalone folders that the filter kept.
        parents = filteredParents;
    }

    private void createGlobalVariablesActions(InputStream globalVariablesStream) {
        // Each global variable becomes an action that is passed straight to the Reporter.
        List<Map<String, String>> actions = new GlobalVariables(globalVariablesStream).toActions();
        actions.forEach(Reporter::addAction);
    }

    /**
     * Builds a JilTable bound to this object and loads it from the stream; every later step of
     * initialize reads from the table or from parents.
     */
    private void loadJilFile(InputStream datasource) {
        jil = new JilTable(this);
        jil.load(datasource);
    }

    /**
     * With no calendar stream and no converted extended calendar, any leftover temporary calendar
     * files are deleted and the converted list is empty. Otherwise a CalendarsFile named after the
     * datacenter converts the calendars. An IOException is only written to the exception file and
     * leaves convertedCals null.
     */
    private void loadCalendars(InputStream calendarsInputStream) {
        boolean hasExtended = !getExtendedCalendarConvertor().getAllConvertedCalendars().isEmpty();
        if (calendarsInputStream == null && !hasExtended) {
            GlobalFunctions.getTempCalendarFilePath().forEach(calendarFile -> {
                if (GlobalFunctions.isFileExist(calendarFile)) {
                    File tmpFile = new File(calendarFile);
                    tmpFile.delete();
                }
            });
            convertedCals = new ArrayList<>();
        } else {
            try {
                calendarsFile = new CalendarsFile(Params.instance().getDatacenterName(), calendarsInputStream, getExtendedCalendarConvertor());
                convertedCals = calendarsFile.convert();
            } catch (IOException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }
    }

    /**
     * Cleanup applies only when the ConvertToFormat rule is exactly the A-TO-B pattern and
     * CLEANUP_CONDITIONS is on; any other format turns cleanup off whatever the boolean rule says.
     */
    public static boolean isCleanUpChecked(RulesDataSet rules) {
        boolean isAtoB = "{Job/Folder Name}-TO-{TargetJob:Job/Folder Name}"
                .equals(rules.getStringRule("Autosys rules", "ConvertToFormat"));

        return isAtoB && rules.getBooleanRule("Autosys rules", "CLEANUP_CONDITIONS");
    }

    /**
     * For each job's in-conditions, the handler's derived out-conditions are appended to the job's
     * existing out-conditions or stored as a new list. Jobs with no derived conditions are left
     * untouched.
     */
    private void addCleanupConditions() {
        CleanUpConditionHandler cleanUpConditionHandler = new CleanUpConditionHandler();
        inconds.forEach((job, conditions) -> {
            List<Properties> outConditions = cleanUpConditionHandler.getCleanUpOutConds(conditions);
            if (!outConditions.isEmpty()) {
                if (outconds.containsKey(job)) {
                    outconds.get(job).addAll(outConditions);
                } else {
                    outconds.put(job, outConditions);
                }
            }
        });

    }

    /**
     * Returns a new list without the placeholders, keeping the order of the rest; the given
     * collection is only streamed, not modified.
     */
    public static List<Properties> removeDummyConditions(Collection<Properties> conditionsWithDummy) {
        return conditionsWithDummy.
                stream().
                filter(condition -> !condition.containsKey(DUMMY_CONDITION_NAME)).
                collect(Collectors.toList());
    }

    /**
     * Without a loaded CalendarsFile, the name is returned as given.
     */
    public String getCalendarFinalName(String name) {
        if (calendarsFile != null) {
            name = calendarsFile.getCalendarFinalName(name);
        }
        return name;
    }

    /**
     * Returns null when no CalendarsFile was loaded.
     */
    public Properties getRegularCalendarRBC(String rbcName) {
        return calendarsFile != null ? calendarsFile.getRegularCalendarRBC(rbcName) : null;
    }

    /**
     * Checks every parent key except "NULL" and the empty string. When the JIL does not define
     * that box explicitly, adds ERR4002 to the general messages with the box name, its children's
     * names and their count. For example, a missing box with jobs J1 and J2 reports "[J1, J2]" and
     * "2".
     */
    private void issueErrorForOrphanJobs() {
        for (String parentBoxName : parents.keySet()) {
            if (!parentBoxName.equals("NULL")) {
                if (!parentBoxName.isEmpty()) {
                    if (parentBoxNotFound(parentBoxName)) {
                        List<String> childrenNames = getChildrenNames(parentBoxName);
                        Reporter.addMessage(getGeneralMessages(),
                                "ERR4002", parentBoxName,
                                parentBoxName,
                                childrenNames.toString(),
                                String.valueOf(childrenNames.size())
                        );
                    }
                }
            }
        }
    }

    private List<String> getChildrenNames(String parentBoxName) {
        return getParents().get(parentBoxName).stream().map(job -> job.getAttr(getEntNameFieldName()))
                .collect(Collectors.toList());
    }

    private boolean parentBoxNotFound(String parentBoxName) {
        return !jil.isExplicitlyDefined(parentBoxName);
    }

    public List<String> getConvertedCalendarList() {
        return convertedCals == null ? new ArrayList<>() : convertedCals;
    }

    /**
     * Depth-first walk from root. Kept entities are copied into filteredParents under their
     * parent, and excluded names go to deadEntities. The walk descends into every child, kept or
     * not, so kept descendants of an excluded box still reach the filtered tree.
     */
    public void applyFilter(String root) {
        AttrHolderList children = getChildren(root);
        if (children == null) {
            return;
        }
        for (IAttrHolder child : children) {
            String jobName = child.getAttr(getEntNameFieldName());
            if (isFiltered(child)) {
                // children of an excluded box are moved to the top level
                String parentName = root;
                // Only the direct parent is checked. If box B is excluded and its kept child J
                // moves to "NULL" with INF4005, then J's own kept children stay under J.
                if (deadEntities.contains(root)) {
                    parentName = "NULL";
                    Reporter.addMessage(jobsMessages.computeIfAbsent(jobName, k -> new ArrayList<>()), "INF4005", jobName, child.getAttr("box_name"));
                }
                // Siblings are appended in input order, and the list for a parent is created by
                // its first kept child.
                filteredParents.computeIfAbsent(parentName, k -> new AttrHolderList()).add(child);
            } else {
                deadEntities.add(jobName);
            }

            // Recurses with the child's name even when the child was excluded, because getChildren
            // still reads the unfiltered parents.
            applyFilter(jobName);
        }
    }

    /**
     * Returns true when the job is kept, and with no filter conditions every job is kept. Under
     * AND the loop stops at the first failed condition, so rc is true only if all conditions
     * matched. Under OR it stops at the first match, so rc is false only if none matched. Include
     * mode returns rc and exclude mode returns its negation. For example, with owner=x* under AND,
     * a job owned by yz is dropped in include mode and kept in exclude mode.
     */
    private boolean isFiltered(IAttrHolder job) {
        boolean rc = false;
        boolean isInclude = getIncludeType();
        boolean isOrCondition = getOrCondition();
        List<Map.Entry<String, String>> filterConds = rules.getFilterHandler().getConditions();
        if ((filterConds == null) || filterConds.isEmpty()) {
            rc = true;
        } else {
            for (Map.Entry<String, String> entry : filterConds) {
                String field = entry.getKey();
                String regVal = entry.getValue();
                String jobVal = job.getAttr(field);
                boolean funcRC;
                // An insert_job condition also matches when any enclosing box matches, so
                // selecting a box by name selects everything inside it.
                if (field.equalsIgnoreCase("insert_job")) {
                    String jobName = job.getAttr("insert_job");
                    funcRC = checkDescendant(regVal, jobName);
                } else {
                    funcRC = matchWildcard(jobVal, regVal);
                }

                if (funcRC) {
                    if (!isOrCondition) {
                        rc = true;
                    } else {
                        rc = true;
                        break;
                    }
                } else if (isOrCondition) {
                    rc = false;
                } else {
                    rc = false;
                    break;
                }
            }
            if (isInclude) {
                return rc;
            }
            return !rc;
        }
        return rc;
    }

    /**
     * Tests the name, then walks up the box chain one parent at a time. A top-level job's parent
     * key "NULL" is tested too. The walk stops when the current name is not a child in any list,
     * where getParentByEntName returns the empty string.
     */
    private boolean checkDescendant(String expr, String toTest) {
        if (matchWildcard(toTest, expr)) {
            return true;
        }
        String desecndantParentBoxName = getParentByEntName(toTest);
        if (desecndantParentBoxName.equals("")) {
            return false;
        }
        if (matchWildcard(desecndantParentBoxName, expr)) {
            return true;
        } else {
            return checkDescendant(expr, desecndantParentBoxName);
        }
    }

    public Set<Properties> getEntTags(String entId) {
        return autosysSchedulingConvertor.getEntTags(entId);
    }

    public void addEntTags(String entId, List<Properties> tags) {
        autosysSchedulingConvertor.addEntTags(entId, tags);
    }

    /**
     * The convertor is created once and reused; tags are always built from the "NULL" top level,
     * whatever root is passed.
     */
    public Set<Properties> createTags(String root) {
        if (autosysSchedulingConvertor == null) {
            autosysSchedulingConvertor = new AutosysSchedulingSettingsConvertor(this, getExtendedCalendarConvertor());
        }
        return autosysSchedulingConvertor.createTags("NULL");
    }

    /**
     * Linear scan of every list in parents, comparing names case-insensitively. Returns the key of
     * the first list holding the name, or the empty string when no list does.
     */
    private String getParentByEntName(String descendant) {
        for (String key : parents.keySet()) {
            AttrHolderList children = parents.get(key);
            for (IAttrHolder child : children) {
                String childName = child.getAttr(getEntNameFieldName());
                if (childName.equalsIgnoreCase(descendant)) {
                    return key;
                }
            }
        }
        return "";
    }

    /**
     * Read once from the filter handler and cached, so later changes to the handler are not seen
     * by isFiltered.
     */
    private boolean getIncludeType() {
        if (isIncludeType == null) {
            isIncludeType = rules.getFilterHandler().isInclude();
        }
        return isIncludeType;
    }

    private boolean getOrCondition() {
        if (isOrCond == null) {
            isOrCond = rules.getFilterHandler().isOr();
        }
        return isOrCond;
    }

    /**
     * String.matches requires the whole value to match; the expression is otherwise used as a Java
     * regular expression. Both * and \* become .*, and both ? and \? become .
     */
    private boolean matchWildcard(String value, String expr) {
        // Escaped wildcards are first reduced to plain ones, so both spellings produce the same
        // regex. For example, PAY_* becomes PAY_.* and matches PAY_DAILY, and A?C becomes A.C.
        String regExp = expr.replace("\\*", "*").replace("\\?", "?");
        regExp = regExp.replace("*", ".*").replace("?", ".");
        return value.matches(regExp);
    }

    /**
     * Clears the tree and drops the JIL table; afterwards getChildren returns null for every name,
     * and getJilHeaders can no longer be used.
     */
    public void finalize_() {
        parents.clear();
        jil = null;
    }

    @Override
    public AttrHolderList getChildren(String ent) {
        return parents.get(ent);
    }

    @Override
    public AttrHolderList getTopLevelEntities() {
        return getChildren("NULL");
    }

    @Override
    public void init() {

    }

    @Override
    public AutosysJob spawnJob(String tableName, IAttrHolder attributes) {
        if (tableName == null || tableName.isEmpty()) {
            tableName = attributes.getAttr(getEntNameFieldName());
        }
        return AutosysJob.createAutosysJob(attributes, this);
    }

    public Map<IAttrHolder, List<IAttrHolder>> getPredecessorsMap() {
        return predecessorsMap;
    }

    @Override
    public AutosysJob spawnJob(SchedEntity parent, IAttrHolder attributes) {
        return AutosysJob.createAutosysJob((AutosysJob) parent, attributes, this);
    }

    @Override
    public String getIdFieldName() {
        return "insert_job";
    }

    @Override
    public boolean hasChildren(String entId) {
        return parents.containsKey(entId);
    }

    @Override
    public String getEntNameFieldName() {
        return "insert_job";
    }

    @Override
    public String getParentEntFieldName() {
        return "box_name";
    }

    /**
     * Normalized conditions of the entities whose condition contains a not running (n) condition,
     * keyed by job name.
     */
    static Map<String, String> conditionsMap = new HashMap<>();

    /**
     * Depth-first from root, recording the normalized condition of each job whose raw condition
     * contains "n(". It runs over the unfiltered tree, so jobs the filter later removes are
     * recorded too.
     */
    private void calculateNotRunningConditions(String root) {
        for (IAttrHolder child : parents.getOrDefault(root, new AttrHolderList())) {
            String rawConditions = child.getAttr("condition");
            String jobName = child.getAttr("insert_job");

            if (rawConditions.contains("n(")) {
                conditionsMap.put(jobName, normalizeOrAnd(rawConditions));
            }
            calculateNotRunningConditions(jobName);
        }
    }

    @Override
    public void createDependencies(String root) {
        if (hasChildren(root)) {
            AutosysHandleCondtions handleConditions = new AutosysHandleCondtions(rules);
            AttrHolderList children = getChildren(root);
            for (IAttrHolder child : children) {

                String rawDependencies = child.getAttr("condition");
                rawDependencies = normalizeOrAnd(rawDependencies);
                String jobName = child.getAttr("insert_job");
                handleEntitiyConditions(handleConditions, "(and|AND|OR|or|&&|&|\\|)", rawDependencies, jobName);
                convertBoxSuccessFailure(handleConditions, child);
                cleanDummyDeps(jobName);
                createDependencies(jobName);
            }
        }
    }

    private void convertBoxSuccessFailure(AutosysHandleCondtions handleCondtions, IAttrHolder child) {
        handleBoxSuccessFail(handleCondtions, child, "box_success");
        handleBoxSuccessFail(handleCondtions, child, "box_failure");
    }

    /**
     * Searches each children list in parents with an exact, case-sensitive name match and returns
     * the first hit, or an empty Optional.
     */
    public Optional<IAttrHolder> getJobAttrByJobName(String jobName) {
        Optional<IAttrHolder> jobsAttr = Optional.empty();
        for (AttrHolderList jobList : getParents().values()) {
            jobsAttr = jobList.stream().filter(job -> job.getAttr("insert_job").equals(jobName)).findFirst();
            if (jobsAttr.isPresent()) {
                return jobsAttr;
            }
        }
        return jobsAttr;
    }

    /**
     * Splits on an operator surrounded by whitespace; after normalizeOrAnd, the text "s(A) and
     * f(B) or d(C)" gives the tokens s(A), f(B) and d(C). The loop does nothing when the text is
     * "NULL" or empty.
     */
    private void handleEntitiyConditions(AutosysHandleCondtions handleCondtions, String opsSubExpr, String rawDependencies, String jobName) {
        checkNestedParentheses(rawDependencies, jobName);
        // Creating the list here means the later get calls for this job return a list rather than
        // null.
        jobsMessages.computeIfAbsent(jobName, k -> new ArrayList<>());
        String[] tokens = rawDependencies.split("\\s+" + opsSubExpr + "\\s+");
        for (int i = 0; i < tokens.length && !rawDependencies.equals("NULL") && rawDependencies.length() != 0; i++) {

            Dependency currDep = new Dependency(tokens[i]);
            currDep.setInJob(jobName);
            // An unparsable token is replaced by a dummy, so any parenthesis it carried can still
            // be balanced by cleanDummyDeps.
            if (currDep.isValid == false) {
                Reporter.addMessage(jobsMessages.get(jobName), "WRN4007", jobName, jobName, tokens[i]);
                addDummyDep(currDep);
                continue;
            }
            currDep.handleCrossInstanceCond(jobsMessages, jobActions);
            if (currDep.isLookbackDep()) {
                handleLookBackConditions(jobName, currDep);
            }


            // The operator after a token is found by looking for "token or next" in the text. In
            // the example, s(A) gets AND, f(B) gets OR, and the last token gets no operator.
            if ((i + 1 < tokens.length)) {
                if (rawDependencies.contains(tokens[i] + " or " + tokens[i + 1])) {
                    currDep.setOrAnd("OR");
                } else {
                    currDep.setOrAnd("AND");
                }
            }
            // Valid dependencies are written into the four condition maps; rejected ones also
            // leave a dummy behind.
            boolean validDep = isValidDep(currDep);
            if (validDep) {
                handleCondtions.handleConditions(currDep, controlRes, onStatements, inconds, outconds);
            } else {
                addDummyDep(currDep);
            }
        }
    }

    /**
     * The variable name is %%LEADTM_ plus the key from the look-back details, validated by
     * FieldValidation as a variable name with the job's message list passed along.
     */
    private void handleLookBackConditions(String jobName, Dependency currDep) {
        Pair<String, String> lookBackDetails = currDep.getLookBackDetails();
        String lookBackVariableName = "%%LEADTM_" + lookBackDetails.getKey();
        List<String> jobMessages = jobsMessages.computeIfAbsent(jobName, k -> new ArrayList<>());
        String validatedLookBackVariableName = FieldValidation.instance()
                .validateAndReturnFixedValue("VARIABLE_NAME", lookBackVariableName, true, "look back condition", jobName, jobMessages);
        String lookBackVariableValue = lookBackDetails.getValue();
        // Each look-back dependency of a job adds its variable to the job's variable map.
        jobVariables.computeIfAbsent(jobName, k -> new HashMap<>())
                .put(validatedLookBackVariableName, lookBackVariableValue);
    }

    /**
     * Brings every operator form to lowercase " and " or " or " with single spaces, so "s(A)  &&
     * f(B)|d(C)" becomes "s(A) and f(B) or d(C)". Spaces and tabs are collapsed first so that " OR
     * " and " AND " match. && is replaced before &, so a double ampersand does not turn into two
     * "and" words. Mixed-case words such as And are left as they are.
     */
    private String normalizeOrAnd(String rawDependencies) {
        rawDependencies = rawDependencies.trim();
        rawDependencies = rawDependencies.replaceAll("[ \t]+", " ");
        rawDependencies = rawDependencies.replace(" OR ", " or ");
        rawDependencies = rawDependencies.replace(" AND ", " and ");
        rawDependencies = rawDependencies.replaceAll("\\s*\\|\\s*", " or ");
        rawDependencies = rawDependencies.replaceAll("\\s*&&\\s*", " and ");
        rawDependencies = rawDependencies.replaceAll("\\s*&\\s*", " and ");
        return rawDependencies;
    }

    /**
     * If the out job is:
     * 1) autosys box
     * 2) the condition type of the dependency is exitcode
     * then add warning message and ignore this dependency
     */
    private boolean isValidDep(Dependency currDep) {
        boolean validDep = true;
        // The condition type matches exitcode or e, with optional spaces around it. The warning
        // goes to the out job's message list, which here is the box's list, not the in job's.
        if (hasChildren(currDep.getOutJob()) && currDep.getCondType().matches("\\s*(exitcode|e)\\s*")) {
            jobsMessages.computeIfAbsent(currDep.getOutJob(), k -> new ArrayList<>());
            Reporter.addMessage(jobsMessages.get(currDep.getOutJob()),
                    "WRN4006",
                    currDep.getInJob(),
                    "exitcode condition",
                    currDep.getOutJob());
            validDep = false;
        }
        return validDep;
    }

    /**
     * Warns once when the nesting depth goes above two, quoting the operand around that point. The
     * scan stops at the first index where the depth reaches three. The excerpt runs from the last
     * " and " or " or " before that index to the first one after it, with endIndex capped at
     * length minus five. For "((( s(A) )))", the depth hits three at index 2 and no operator
     * exists, so the excerpt is "((( s(A) ))".
     */
    private void checkNestedParentheses(String rawDependencies, String jobname) {
        int startIndex;
        int endIndex;
        // Find if the condition is nested inside parentheses more than twice
        int parenthesisCount = 0;
        int i;
        // The last character is not counted; a depth above two can remain after the loop only when
        // the loop broke early.
        for (i = 0; i < rawDependencies.length() - 1; i++) {
            if (rawDependencies.charAt(i) == '(') {
                parenthesisCount++;
            }
            if (rawDependencies.charAt(i) == ')') {
                parenthesisCount--;
            }
            if (parenthesisCount > 2) {
                break;
            }
        }
        if (parenthesisCount > 2) {
            int indexCandidate = 0;
            while ((rawDependencies.indexOf(" and ", indexCandidate + 5) < i) && (rawDependencies.indexOf(" and ", indexCandidate + 5) > 0)) {
                indexCandidate = rawDependencies.indexOf(" and ", indexCandidate + 5);
            }
            startIndex = indexCandidate;
            indexCandidate = 0;
            while ((rawDependencies.indexOf(" or ", indexCandidate + 4) < i) && (rawDependencies.indexOf(" or ", indexCandidate + 4) > 0)) {
                indexCandidate = rawDependencies.indexOf(" or ", indexCandidate + 4);
            }
            startIndex = Math.max(indexCandidate, startIndex);
            indexCandidate = rawDependencies.indexOf(" and ", i);
            endIndex = rawDependencies.indexOf(" or ", i);
            if ((indexCandidate < 0) && (endIndex < 0)) {
                endIndex = rawDependencies.length();
            }
            if (((indexCandidate < endIndex) && (indexCandidate >= 0)) || (endIndex < 0)) {
                endIndex = indexCandidate;
            }
            if ((endIndex < 0) || endIndex >= (rawDependencies.length() - 5)) {
                endIndex = rawDependencies.length() - 5;
            }
            if (!jobsMessages.containsKey(jobname)) {
                jobsMessages.put(jobname, new ArrayList<>());
            }
            Reporter.addMessage(jobsMessages.get(jobname),
                    "WRN4012",
                    jobname,
                    jobname,
                    rawDependencies,
                    "..." + rawDependencies.substring(startIndex, endIndex + 4) + "..."
            );
        }
    }

    /**
     * a dummy dependency probably handle a not supported condition, so we need to check if
     * by mistake we add parentheses and remove them either before or after the dummy dependency to preserve
     * the original meaning.
     */
    private void cleanDummyDeps(String jobName) {
        if (!inconds.containsKey(jobName)) {
            return;
        }
        // Each dummy carrying an OP first strips the matching OP from a real condition. The
        // dummies themselves are filtered out only afterwards, because the index walk needs them
        // in place.
        for (int i = 0; i < inconds.get(jobName).size(); i++) {
            Properties currCond = inconds.get(jobName).get(i);
            if (currCond.containsKey("DUMMY") && currCond.containsKey("OP")) {
                if (currCond.getProperty("OP").equals("(")) {
                    removeMatchingParentheses(jobName, i, "(");
                } else {
                    removeMatchingParentheses(jobName, i, ")");
                }
            }
        }
        // The filtered list replaces the stored one, so the job holds no placeholders after this
        // call.
        List<Properties> conditionsWithoutDummy = removeDummyConditions(inconds.get(jobName));
        inconds.put(jobName, conditionsWithoutDummy);
    }

    /**
     * Works on the live top-level list in parents, so standalone jobs are removed from the "NULL"
     * entry itself and returned in their original order.
     */
    private AttrHolderList removeStandaloneJobsFromTopLevelEntities() {
        AttrHolderList standaloneJobs = new AttrHolderList();
        Iterator<IAttrHolder> iterator = getTopLevelEntities().iterator();
        while (iterator.hasNext()) {
            IAttrHolder entity = iterator.next();
            if (isStandaloneJob(entity)) {
                iterator.remove();
                standaloneJobs.add(entity);
            }
        }
        return standaloneJobs;
    }

    /**
     * The count starts at the dummy itself: each OP equal to the type adds one, any other OP
     * subtracts one. An opening parenthesis is matched forward and a closing one backward, and the
     * first condition where the count returns to zero loses its OP.
     */
    private void removeMatchingParentheses(String jobName, int locationOfDummyDependency, String parenthesesType) {
        // Example: dummy "(" at index 0, then c1 without OP, then c2 with ")". The count is 1 at
        // index 0 and still 1 at c1, and it reaches 0 at c2, whose OP is removed. A dummy whose OP
        // equals the type starts the count at one, so it is never the one stripped.
        int parenthesesCount = 0;
        int j;
        int step = parenthesesType.equals("(") ? 1 : -1;
        // The walk stops at either end of the list; if the count never returns to zero, nothing is
        // removed.
        for (j = locationOfDummyDependency; j >= 0 && j < inconds.get(jobName).size(); j += step) {
            Properties condition = inconds.get(jobName).get(j);
            if (condition.containsKey("OP")) {
                if (condition.get("OP").equals(parenthesesType)) {
                    parenthesesCount += 1;
                } else {
                    parenthesesCount -= 1;
                }
            }
            if (parenthesesCount == 0) {
                condition.remove("OP");
                break;
            }
        }
    }

    /**
     * Conditions from box_success or box_failure are stored under an assisting job name built from
     * the box name, not under the box itself. A missing value or "NULL" is skipped.
     */
    private void handleBoxSuccessFail(AutosysHandleCondtions handleCondtions, IAttrHolder child, String boxSuccessFail) {
        String rawDependencies = child.getAttr(boxSuccessFail);
        if (rawDependencies == null || "NULL".equals(rawDependencies)) {
            return;
        }
        rawDependencies = normalizeOrAnd(rawDependencies);
        String assistingJobName = AutosysBoxSuccessFailureAssistingJobsBuilder.getAssistingJobName(child.getAttr("insert_job"), boxSuccessFail);
        handleEntitiyConditions(handleCondtions, "(and|AND|OR|or|&&|&|\\|)", rawDependencies, assistingJobName);
        cleanDummyDeps(assistingJobName);
    }

    /**
     * No placeholder is added when the dependency has no out job. The token's parenthesis is kept
     * as OP so cleanDummyDeps can strip its counterpart.
     */
    private void addDummyDep(Dependency dep) {
        if (dep.getOutJob() == null || dep.getOutJob().isEmpty()) {
            return;
        }
        Properties dummyCond = createDummyCondition();
        if (dep.getParen() != null) {
            dummyCond.setProperty("OP", dep.getParen());
        }
        List<Properties> jobInConditions = inconds.computeIfAbsent(dep.getInJob(), k -> new ArrayList<>());
        jobInConditions.add(dummyCond);
    }

    public static Properties createDummyCondition() {
        Properties dummyCond = new Properties();
        dummyCond.setProperty(DUMMY_CONDITION_NAME, "I AM A DUMMY CONDITION");
        return dummyCond;
    }

    /**
     * The comma-separated record is mapped onto columns through the JIL header map, so its field
     * order has to follow that layout; the folder name is its second field. The sub-jobs get
     * box_name set to the folder and are registered as its children, and the new record joins the
     * top level.
     */
    private void createSmartFolder(String name, AttrHolderList subJobs) {
        String standaloneJobsContainerRecord = "NULL," + name +
                ",1,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,1,ALL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,b," +
                "NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,wx," +
                "NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL,NULL";
        HashMap<String, Integer> headers = getJilHeaders();
        String[] values = standaloneJobsContainerRecord.split(",");
        IAttrHolder holder = new AttrHolder(values, headers);
        parents.put(name, addBoxNameForEntities(name, subJobs));
        getTopLevelEntities().add(holder);
    }

    public HashMap<String, Integer> getJilHeaders() {
        return jil.getHeaders();
    }

    private AttrHolderList addBoxNameForEntities(String name, AttrHolderList subJobs) {
        for (IAttrHolder entity : subJobs) {
            entity.setAttr(getParentEntFieldName(), name);
        }
        return subJobs;
    }

    /**
     * Runs on the unfiltered tree before tags and filtering; a null top level is skipped.
     */
    private void handleStandaloneJobs() {
        if (getTopLevelEntities() != null) {
            AttrHolderList standaloneJobs = removeStandaloneJobsFromTopLevelEntities();
            if (!standaloneJobs.isEmpty()) {
                if (isStandAloneJobsGrouped()) {
                    createSmartFolder("StandaloneJobs", standaloneJobs);
                } else {
                    createSmartFolderPerStandaloneJob(standaloneJobs);
                }
            }
        }
    }

    /**
     * Any value other than exactly "OneTable" gives one folder per standalone job.
     */
    private boolean isStandAloneJobsGrouped() {
        return rules.getStringRule("Autosys rules", "GROUP_STANDALONE_JOBS_IN_ONE_TABLE")
                .equals("OneTable");
    }

    private void createSmartFolderPerStandaloneJob(AttrHolderList standaloneJobs) {
        for (IAttrHolder attr : standaloneJobs) {
            AttrHolderList subJobs = new AttrHolderList();
            subJobs.add(attr);
            // Each folder is named "Folder_" plus the job name as validated by FieldValidation for
            // table names.
            String folderName = "Folder_" + FieldValidation
                    .instance()
                    .validateAndReturnFixedValue(
                            "TABLE_NAME",
                            attr.getAttr("insert_job"),
                            true,
                            null,
                            null,
                            new ArrayList<>()
                    );
            createSmartFolder(folderName, subJobs);
        }
    }

    /**
     * An entity counts as standalone when no children are recorded under its name and its job type
     * prefix is not "b". TopLevelAttrHolder entities are looked up by their id value instead of
     * the insert_job attribute.
     */
    public boolean isStandaloneJob(IAttrHolder entity) {
        boolean isHasChildren;
        if (entity instanceof TopLevelAttrHolder) {
            isHasChildren = hasChildren(((TopLevelAttrHolder) entity).getIdValue());
        } else
            isHasChildren = hasChildren(entity.getAttr(getIdFieldName()));
        return !isHasChildren && !isContainerEntity(entity);
    }


    /**
     * These getters return null when nothing was parsed for the job, and they key by the original
     * job name.
     */
    public List<Properties> getJobControlRes(SchedEntity job) {
        return controlRes.get(job.getOriginalJobName());
    }

    public List<Properties> getJobInconds(SchedEntity job) {
        return inconds.get(job.getOriginalJobName());
    }

    public List<Properties> getJobInconds(String jobName) {
        return inconds.get(jobName);
    }

    public List<Properties> getJobOnstmts(SchedEntity job) {

        return onStatements.get(job.getOriginalJobName());
    }

    /**
     * When create is set, a missing list is made and stored, so the caller's additions are kept in
     * onStatements.
     */
    public List<Properties> getJobOnstmts(SchedEntity job, boolean create) {
        List<Properties> toRet = onStatements.get(job.getOriginalJobName());
        if (toRet == null && create) {
            toRet = new ArrayList<>();
            onStatements.put(job.getOriginalJobName(), toRet);
        }
        return toRet;
    }

    public List<Properties> getJobOutconds(SchedEntity job) {
        return outconds.get(job.getOriginalJobName());
    }

    /**
     * Always returns false; grouping during setup is decided by isStandAloneJobsGrouped instead.
     */
    public boolean isStandAloneGrouped() {
        return false;
    }

    /**
     * Unknown names get the immutable Collections.emptyList, so callers must not add to the
     * result.
     */
    public List<String> getJobMessages(String jobname) {
        return jobsMessages.getOrDefault(jobname, Collections.emptyList());
    }

    public Map<String, String> getJobVariables(String jobName) {
        return jobVariables.getOrDefault(jobName, Collections.emptyMap());
    }

    public static String getAutosysJobType(IAttrHolder attr) {
        String type = attr.getAttr("job_type");
        return getPrefixType(type);
    }

    /**
     * Known multi-letter types keep their full lowercase name, and any other type is reduced to
     * its first letter: "FTP" gives "ftp", "CMD" gives "c", "BOX" gives "b". Null or empty gives
     * "NULL".
     */
    public static String getPrefixType(String type) {
        if (type == null || type.isEmpty()) {
            return "NULL";
        }
        return (switch (type.toLowerCase()) {
            case "ftp", "scp", "sapjc", "sap", "sapbwpc", "dbproc", "sql", "omtf", "i5", "zos", "http" -> type.toLowerCase();
            default -> type.substring(0, 1).toLowerCase();
        });
    }

    /**
     * Container entities are those whose type prefix, as reduced by getPrefixType, is "b".
     */
    public boolean isContainerEntity(IAttrHolder entAttr) {
        return getAutosysJobType(entAttr).equals("b");
    }

    public List<Map<String, String>> getJobActions(String jobId) {
        return jobActions.getOrDefault(jobId, Collections.emptyList());
    }

    /**
     * Passes "General" along with the message id, and the message goes into the same list that
     * getGeneralMessages returns.
     */
    public void addGeneralMessage(String msgId) {
        Reporter.addMessage(messages, msgId, "General");
    }

    /**
     * Extended-calendar messages are collected into calGeneralMessages only while it is empty,
     * then copied into messages without duplicates. When no calendar produced messages, each call
     * repeats the scan. It always returns the same messages list, so callers see later additions.
     */
    public ArrayList<String> getGeneralMessages() {
        if (calGeneralMessages.isEmpty()) {
            for (String extCalName: getExtendedCalendarConvertor().getAllConvertedCalendars()) {
                Map<String, String[]> calMessages = getExtendedCalendarConvertor().getMessages(extCalName);
                if (calMessages != null) {
                    for (Map.Entry<String, String[]> msgId: calMessages.entrySet()) {
                        Reporter.addMessage(calGeneralMessages,
                                msgId.getKey(),
                                "## Extended Calendar Conversion (" + extCalName + ")",
                                msgId.getValue());
                    }
                }
            }

            calGeneralMessages.forEach(msg -> {
                if (!messages.contains(msg)) {
                    messages.add(msg);
                }
            });
        }
        return messages;
    }

    public RulesDataSet getRules() {
        return rules;
    }

    public ExtendedCalendarConvertor getExtendedCalendarConvertor() {
        return extendedCalendarConvertor;
    }
}
