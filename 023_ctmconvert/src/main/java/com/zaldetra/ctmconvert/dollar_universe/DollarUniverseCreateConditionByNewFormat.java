/*
 * Turns a job's dependency data from its session and from the UPR table into condition records
 * held as Properties. These are in-conditions (getJobInconds, getJobRescon), out-conditions
 * (getJobOutconds) and DOCOND actions grouped under an ON code. In-conditions come from session
 * predecessors, from the job's dependency formula read token by token, and from file resources;
 * out-conditions come from session and UPR-table dependents. Names built through the rules' field
 * editor read the class-wide uprNameToNum, so each call site here sets it with updateNameToNum
 * just before asking for a name. Most generated names are also recorded in inConditionMap and
 * outConditionMap, and several builders then use the first stored name that mentions the other
 * job.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InCondition;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandleDepCondName;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.PropertiesBuilder;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DollarUniverseCreateConditionByNewFormat {

    /**
     * Session and UPR-table dependency lookups, built in the constructor from the same two tables
     * this class keeps.
     */
    private final DollarUniverseDependencies dependencies;
    private final UprTable uprTable;
    private final DollarUniverseFormulaExtension formulaExtension;
    private final ResourceConvertor resourceConvertor;
    /**
     * Condition names per key (parentPath#node, job name): inConditionMap is keyed by the
     * receiving job, outConditionMap by the sending job. Both start empty and are only added to,
     * so names registered for earlier jobs decide the names picked for later ones.
     */
    private final Map<Pair<String, String>, List<String>> inConditionMap;
    private final Map<Pair<String, String>, List<String>> outConditionMap;
    private final SessionTable sessionTable;
    private RulesDataSet rules;
    private final UniqueConditionNameGenerator uniqueConditionNameGenerator;
    /**
     * Attribute key for a depcon's status value, compared with "aborted" or "ended" below.
     */
    private static final String STATUS = "status";
    /**
     * Current dependent or predecessor as (name, formatted number); getValueForFieldConversion
     * reads it for UPROC and NUM, so updateNameToNum must run before getFieldEditorFormattedName.
     * Being static, the value is shared by all instances.
     */
    private static nameToNum uprNameToNum;


    /**
     * Callback that turns one depcon or rescon chosen by the formula into condition records;
     * createUprInCond and the five-argument createUprResCond both fit it, so getJobUprInconds can
     * walk the same formula for both kinds.
     */
    @FunctionalInterface
    public interface createIncondFunction {
        List<Properties> depconResconCreator(DollarUniverseJob job, IAttrHolder depconAttr,
                                             String andOr, String op, String condno);
    }

    /**
     * A UPR name with its formatted session number; same-run SAP dependencies use an empty number.
     */
    public record nameToNum(String name, String number) {}
    /**
     * Keeps the tables, builds the dependency helper from them and starts with empty condition
     * maps; the rules supply the field editor used by getFieldEditorFormattedName.
     */
    public DollarUniverseCreateConditionByNewFormat(
            UprTable uprTable,
            SessionTable sessionTable,
            ResourceConvertor resourceConvertor,
            UniqueConditionNameGenerator uniqueConditionNameGenerator,
            RulesDataSet rules) {
        this.dependencies = new DollarUniverseDependencies(uprTable, sessionTable);
        this.sessionTable = sessionTable;
        this.inConditionMap = new HashMap<>();
        this.outConditionMap = new HashMap<>();
        this.uprTable = uprTable;
        this.formulaExtension = new DollarUniverseFormulaExtension();
        this.uniqueConditionNameGenerator = uniqueConditionNameGenerator;
        this.resourceConvertor = resourceConvertor;
        this.rules = rules;
    }

    public void updateNameToNum(nameToNum updatedNameToNum) {
        // Copies the fields into a new record and stores it in the static slot, replacing whatever
        // the previous call left.
        this.uprNameToNum = new nameToNum(updatedNameToNum.name, updatedNameToNum.number);
    }

    /// Returns the in conditions for a job based on the Dollar Universe dependencies formula.
    ///
    /// This method processes each in condition of the job. It performs several steps:
    /// 1. **Get Session Conditions:** Gets in condition from the session table that related to the job
    /// 2. **Get Upr Table Conditions:** Gets in condition from the UPR table that related to the job dependencies
    /// 3. **Get Resource Conditions:** Adds Resource to in condition
    ///
    /// @return A list of INCOND conditions as Properties
    public List<Properties> getJobInconds(SchedEntity job) {
        // inConditionList will hold the in conditions for each job
        List<Properties> inConditionList = new ArrayList<>();

        // Step 1: Retrieve the session-based in-condition
        if (!((DollarUniverseJob) job).isHeaderJob() && !((DollarUniverseJob) job).isStandAloneJob() && !((DollarUniverseJob)job).getHdpExpressionHendler().ishdp() && !isFolder((DollarUniverseJob) job)) {
            // Predecessors are looked up by this job's name plus its formatted session number,
            // within its original session and node.
            int numS = ((DollarUniverseJob) job).getUprocNumber();
            String originalSessionId = ((DollarUniverseJob) job).getOriginalSessionId();
            String sessionNodeName = ((DollarUniverseJob) job).getOriginalSessionNode();
            nameToNum uprName = new nameToNum(job.getOriginalJobName(), DollarUniverseDependencies.getFormatNumS(numS));
            ArrayList<nameToNum> dependeduprs = dependencies.getInConditionsOfSessionByNameAndSession(uprName,
                    originalSessionId, sessionNodeName);
            for (nameToNum upr : dependeduprs) {
                // Must run before createInCondSession, which receives the predecessor's name
                // through getFieldEditorFormattedName.
                updateNameToNum(upr);
                // With the header/trailer removal rule on, a predecessor that is the session
                // header produces no condition.
                if (DollarUniverseCreateDefaultConditions.isRemoveHeaderAndTrailerRuleEnabled(job)
                        && fatherIsHeader((DollarUniverseJob) job, upr.name)) {
                    continue;
                }
                inConditionList.add(createInCondSession(getFieldEditorFormattedName(), (DollarUniverseJob) job));
            }

        }
        // Step 2: Check formula for Warnings
        warnCheck((DollarUniverseJob) job);

        // Step 3: Retrieve conditions based on UPR table and merge them with
        // previously created in-conditions
        List<Properties> uprIncond = getJobUprInconds((DollarUniverseJob) job, uprTable::getUprsDepconByUpr,
                this::createUprInCond, uprTable::getUprsResconByUpr);
        // getJobUprInconds returns null when the formula is empty or yields nothing.
        if (uprIncond != null) {
            inConditionList.addAll(uprIncond);
        }

        // Step 4: Handle resource conditions for the job (file resources)
        List<Properties> resconInCondition = getJobUprInconds((DollarUniverseJob) job, uprTable::getUprsResconByUpr,
                this::createUprResCond, uprTable::getUprsDepconByUpr);
        // The call above walks the same formula again with the roles swapped, so rescons become
        // file-resource conditions while depcon numbers only count as known numbers.
        if (resconInCondition != null && !resconInCondition.isEmpty()) {
            inConditionList.addAll(resconInCondition);
        }
        return inConditionList;

    }

    /**
     * Builds the JOBNAME field through the rules' field editor, resolving UPROC and NUM from
     * uprNameToNum; the result reflects whatever updateNameToNum last stored.
     */
    public String getFieldEditorFormattedName() {
        return this.rules.getFieldEditor().generateCTMField("JOBNAME", this::getValueForFieldConversion);

    }

    /**
     * Field resolver handed to the field editor: UPROC and NUM, in any case, map to the stored
     * name and number, and any other field is returned as given.
     */
    private String getValueForFieldConversion(String field) {
        String toRet;
        if (field.equalsIgnoreCase("UPROC")) {
            toRet = uprNameToNum.name;
        } else if (field.equalsIgnoreCase("NUM")) {
            toRet = uprNameToNum.number;
        } else {
            toRet = field;
        }
        // Strips one pair of enclosing double quotes per pass until none remain, e.g. ""X""
        // becomes "X" and then X; a lone quote or an empty string does not match and is left as
        // is.
        while (toRet.matches("^\".*\"$")) {
            toRet = toRet.replaceAll("^\"", "").replaceAll("\"$", "");
        }
        return toRet;
    }

    private boolean fatherIsHeader(DollarUniverseJob job, String upr) {

        // Looks up the job's current session by getSessionId, not the original session id, and
        // compares the predecessor with that session's header UPR name.
        DollarUniverseSessionAttributes session = sessionTable.sessions.get(job.getSessionId());
        return upr.equals(session.getHeaderUprName());
    }

    /**
     * Only reports, never changes the job's conditions. Uses the same space split as
     * getJobUprInconds and reports WRN7004 for each token opening with a parenthesis, and WRN7005
     * for each token that, after that parenthesis is removed, starts with '#', giving the token's
     * index.
     */
    private void warnCheck(DollarUniverseJob job) {
        String jobName = job.getOriginalJobName();
        String formula = formulaExtension.getFormulaFromJob(job);
        // if formula is empty there is no need to check the formula
        if (formula == null || formula.isEmpty())
            return;
        // split the formula to its elements separated by space
        String[] formulaElements = formula.split(" ");
        // The index also counts the empty tokens left by repeated spaces, so it is the position in
        // the split array, e.g. "A  #B" reports index 2.
        for (Integer elementIndex = 0; elementIndex < formulaElements.length; elementIndex++) {
            String element = formulaElements[elementIndex];
            if (!element.isEmpty()) {
                if (element.startsWith("(")) {
                    job.addReporterMessage("WRN7004", jobName, formula, job.getJobName());
                    // Only one leading parenthesis is removed, so "((#X" still starts with '(' and
                    // is not reported as a '#' token.
                    element = element.substring(1);
                }
                if (element.startsWith("#")) {
                    job.addReporterMessage("WRN7005", jobName, formula, elementIndex.toString(), element);
                }
            }
        }
    }

    /**
     * Walks the job's formula as a small state machine. Each =Cnn token picks a condition number,
     * and the previous condition is emitted only when an AND/OR token stands directly before the
     * next known =Cnn. As a result, the operator that follows a condition is the one written on
     * it. op is "(" until the first emission and "" afterwards, and the last chosen condition is
     * emitted after the loop.
     */
    private List<Properties> getJobUprInconds(DollarUniverseJob job, UprTable.UprFunction mainUseFunction,
            createIncondFunction incondCreatorFunction, UprTable.UprFunction checkFunction) {
        List<Properties> propList = new ArrayList<>();
        String jobName = job.getOriginalJobName();
        String jobNodeName = job.getOriginalSessionNode();
        // Defaults used when the formula has no operator, and for the first pending condition.
        String andOr = "AND";
        String op = "(";
        IAttrHolder jobDepconAttr = null;
        String condno = "";
        // True only while the last non-empty token was AND/OR, i.e. an operator is pending between
        // two conditions.
        Boolean addCond = false;
        // get the formula from the job
        String formula = formulaExtension.getFormulaFromJob(job);
        // if the formula is empty or null, return null
        if (formula == null || formula.isEmpty()) {
            return null;
        }
        // split the formula to its elements separated by space
        String[] formulaElements = formula.split(" ");
        // Example: "=C01 AND =C02 OR =C03" emits C01 with AND and "(" when =C02 arrives, then C02
        // with OR and no op when =C03 arrives, and after the loop C03 with OR and ")".
        for (Integer elementIndex = 0; elementIndex < formulaElements.length; elementIndex++) {
            String element = formulaElements[elementIndex];
            if (!element.isEmpty()) {
                if (element.startsWith("(")) {
                    // Parentheses are not tracked: one leading "(" is dropped here, and anything
                    // after the two condition digits is ignored.
                    element = element.substring(1);
                }

                // When finding an "=C", retrieve the connect UPR name based on condno
                if (element.startsWith("=C")) {
                    IAttrHolder prevJobDepconAttr = jobDepconAttr;
                    String prevCondno = condno;
                    // The two characters after =C are the condition number, e.g. "=C03)" gives
                    // "03"; a token shorter than four characters makes substring throw.
                    condno = element.substring(2, 4);
                    jobDepconAttr = mainUseFunction.depconResconGetter(uprTable.getUprID(jobName, jobNodeName), condno);
                    // A number unknown to the main getter, the inccon getter and the check getter
                    // is reported as INF7001 and skipped by restoring the previous condition and
                    // number. A pending operator therefore still links the previous condition to
                    // the next known one.
                    if (jobDepconAttr == null &&
                            uprTable.getUprsIncconByUpr(uprTable.getUprID(jobName, jobNodeName), condno) == null &&
                            checkFunction.depconResconGetter(uprTable.getUprID(jobName, jobNodeName), condno) == null) {
                        job.addReporterMessage("INF7001", jobName, formula, elementIndex.toString(), element);
                        jobDepconAttr = prevJobDepconAttr;
                        condno = prevCondno;
                    } else if (addCond && prevJobDepconAttr != null) {
                        List<Properties> prop = incondCreatorFunction.depconResconCreator(job, prevJobDepconAttr, andOr, op,
                                prevCondno);
                        if (prop != null && !prop.isEmpty()) {
                            propList.addAll(prop);
                        }
                        // After the first emission the opening bracket has been used, so later
                        // conditions carry no op.
                        op = "";
                        addCond = false;
                    }
                } else {
                    // Any other token clears the pending operator, so an AND/OR counts only when
                    // it directly precedes the next =C token.
                    addCond = false;
                    Optional<String> ret = formulaExtension.checkIfItsAndOrCondition(element);
                    if (ret.isPresent()) {
                        andOr = ret.get();
                        addCond = true;
                    }
                }
            }
        }
        // The last chosen condition is emitted here, and its bracket depends on whether anything
        // was emitted before.
        List<Properties> prop = createUprInCondIfExist(job, jobDepconAttr, andOr, op, condno, incondCreatorFunction);
        if (prop != null && !prop.isEmpty()) {
            propList.addAll(prop);
        }
        if (!propList.isEmpty()) {
            // Brackets are validated only on a non-empty list; an empty result reaches the caller
            // as null.
            formulaExtension.validateBrackets(propList);
            return propList;
        } else {
            return null;
        }
    }

    /**
     * Builds the conditions for one depcon. Flags are reported, and mu and status must pass. A
     * samerun dependency then expands to one condition per numbering in the session, and any other
     * dependency becomes a single condition.
     */
    private List<Properties> createUprInCond(DollarUniverseJob job, IAttrHolder jobIncond, String andOr, String op,
            String condno) {
        List<Properties> listProps = new ArrayList<>();
        String condName = "";
        String session = jobIncond.getAttr("sess");
        String dep = jobIncond.getAttr("dep");
        String jobNodeName = job.getOriginalSessionNode();
        String parentUpr = jobIncond.getAttr("PARENT_UPR");
        String user = jobIncond.getAttr("user");
        String status = jobIncond.getAttr(STATUS);
        String mu = jobIncond.getAttr("mu");
        // Run all checks to handle different cases
        checkDepconFlag(job, jobIncond, "all", dep, condno, true);
        checkDepconFlag(job, jobIncond, "exclud", dep, condno, true);
        checkDepconFlag(job, jobIncond, "fatal", dep, condno, true);
        // If mu or status cannot be handled, this depcon yields an empty list.
        if (!checkMuAndStatus(job, dep, mu, session, user, status, condno, true)) {
            return listProps;
        }

        String jobInCondName = dep;
        if (session.equals("samerun")) {
            listProps = createConditionsBasedOnSameRunDepConditions(job, jobIncond, andOr, op);
            job.addReporterMessage("INF7003", session, jobIncond.getAttr("dep"), condno);
        } else {
            // A SAP dependency is named by its SAP name instead of the dep attribute.
            if (uprTable.isSapUpr(uprTable.getUprID(dep, jobNodeName))) {
                jobInCondName = uprTable.getSapName(uprTable.getUprID(dep, jobNodeName));
            }
            // Arguments are (to, from), so dep "PAY" and job UPR ID "X" give "PAY-TO-X"; this form
            // has no folder prefix and is not registered in the condition maps.
            condName = buildAToBCondNameWithoutFolderName(job.getUprIdByUprAttributes(), jobInCondName);
            if (condName == null) {
                return listProps;
            }
            InCondition depconIncondition = createInCondition(job, jobIncond, andOr, op, condName, session, dep);
            listProps.add(depconIncondition.getProperties());

        }
        return listProps;
    }

    /**
     * Formula-pass variant: the condition number comes from the formula token rather than the
     * rescon, and the formula's and/or and op are kept.
     */
    private List<Properties> createUprResCond(DollarUniverseJob job, IAttrHolder rescon, String andOr, String op,
            String condno) {
        List<Properties> listProps = new ArrayList<>();
        // ODAT is the odate
        String odate = "ODAT";
        // The in condition name is built from the file resource name, prefixed with the parent job name
        String res = job.getParent().getJobName() + "_" + rescon.getAttr("res");
        String upr = rescon.getAttr("PARENT_UPR");
        String mu = rescon.getAttr("mu");
        String condName = buildUprResCondName(job, upr, res, mu, condno);
        InCondition condion = new InCondition(condName, andOr, odate, op);
        listProps.add(condion.getProperties());
        return listProps;

    }

    /**
     * Passes the base name through the shared generator supplied to the constructor.
     */
    private String buildUniqueInConditionName(String inConditionName) {
        return uniqueConditionNameGenerator.getUniqueInConditionName(inConditionName);
    }

    /**
     * The odate comes from the depcon's pdate as checkPdate reads it for this session and
     * dependency; op is only set when non-empty, otherwise it is left unset.
     */
    private InCondition createInCondition(DollarUniverseJob job, IAttrHolder jobIncond, String andOr, String op,
            String condName, String session, String dep) {
        String pdate = jobIncond.getAttr("pdate");
        String odate = formulaExtension.checkPdate(job, session, dep, pdate);
        InCondition depconIncondition = new InCondition(condName, andOr, odate);
        // if something is before the condition (i.e. open parentheses) it is set as the op
        if (!op.isEmpty()) {
            depconIncondition.setOp(op);
        }
        return depconIncondition;

    }

    /**
     * For a samerun dependency, creates one condition per number that the dependency UPR has in
     * the job's original session. A SAP UPR uses its SAP name with an empty number, so the field
     * editor sees the same name for each number.
     */
    private List<Properties> createConditionsBasedOnSameRunDepConditions(DollarUniverseJob job, IAttrHolder jobIncond,
            String andOr, String op) {

        List<Properties> inconditions = new ArrayList<>();
        String depUprName = jobIncond.getAttr("dep");
        String originalSessionNode = job.getOriginalSessionNode();
        String depID = uprTable.getUprID(depUprName, originalSessionNode);
        List<Integer> depUprNumS = dependencies.getAllUprNums(depUprName, job.getOriginalSessionId(),
                originalSessionNode);
        for (Integer depUprNum : depUprNumS) {
            int numS = depUprNum;
            nameToNum jobTo;
            if (uprTable.isSapUpr(depID)) {
                jobTo = new nameToNum(uprTable.getSapName(depID), "");
            } else {
                jobTo = new nameToNum(depUprName, DollarUniverseDependencies.getFormatNumS(numS));
            }
            // Sets the static name so that getFieldEditorFormattedName below names the dependency,
            // not the current job.
            updateNameToNum(jobTo);
            String jobFrom = job.applyFieldConversion("JOBNAME");
            // Both sides carry this job's table name, e.g. table "T", field-editor name "D" and
            // job "J" give "T_D-TO-T_J" before the generator.
            String condName = buildUniqueInConditionName(buildAToBCondNameWithFolderName(jobFrom, getFieldEditorFormattedName(), job));
            if (condName == null) {
                continue;
            }
            String session = jobIncond.getAttr("sess");
            InCondition depconIncondition = createInCondition(job, jobIncond, andOr, op, condName, session, depUprName);
            if (!op.isEmpty()) {
                depconIncondition.setOp(op);
            }
            inconditions.add(depconIncondition.getProperties());

        }
        return inconditions;
    }

    /**
     * Runs mu and then status through HandleDepCondName and returns false as soon as either
     * returns null; writeMessage is passed through to both.
     */
    private boolean checkMuAndStatus(DollarUniverseJob job, String upr, String mu, String session, String user,
            String status, String condno, Boolean writeMessage) {

        DollarUniverseJob parent = job.getParent();
        HandleDepCondName handleDepCondName = new HandleDepCondName();
        mu = handleDepCondName.handleMu(job, upr, mu, condno, writeMessage, parent);
        if (mu == null) {
            return false;
        }
        status = handleDepCondName.handleStatus(job, upr, mu, status, condno, writeMessage);
        return status != null;
    }

    /**
     * Folders get an empty list. Dependents come from the session and from the UPR table, each
     * looked up by this job's name and session job number. With the header/trailer rule on, a
     * dependent that is the session trailer is skipped.
     */
    public List<Properties> getJobOutconds(SchedEntity job) {
        List<Properties> outConditionList = new ArrayList<>();
        if (isFolder((DollarUniverseJob) job)) {
            return outConditionList;
        }

        String originalSessionNode = ((DollarUniverseJob) job).getOriginalSessionNode();
        nameToNum pairJobName = new nameToNum(job.getOriginalJobName(),
                ((DollarUniverseJob) job).getOriginalSessionJobNum());
        List<nameToNum> uprIncondNamesFromSession = dependencies.getDependUprsNamesFromSession(pairJobName,
                ((DollarUniverseJob) job).getOriginalSessionId(),
                originalSessionNode);
        // Out conditions towards the dependent uprocs found in the session
        for (nameToNum uprName : uprIncondNamesFromSession) {
            // Sets the dependent before getFieldEditorFormattedName is evaluated as an argument
            // below.
            updateNameToNum(uprName);
            if (DollarUniverseCreateDefaultConditions.isRemoveHeaderAndTrailerRuleEnabled(job)
                    && isTrailer((DollarUniverseJob) job, uprName.name())) {
                continue;
            }
            outConditionList.add(createUprOutCondFromSession((DollarUniverseJob) job,
                    getFieldEditorFormattedName()));
        }
        List<nameToNum> uprIncondNamesFromUprTable = dependencies.getDependUprsNamesFromUprTable(pairJobName,
                ((DollarUniverseJob) job).getOriginalSessionId(),
                originalSessionNode);
        // Out conditions towards the dependent uprocs found in the UPR table
        for (nameToNum uprName : uprIncondNamesFromUprTable) {
            updateNameToNum(uprName);
            if (DollarUniverseCreateDefaultConditions.isRemoveHeaderAndTrailerRuleEnabled(job)
                    && isTrailer((DollarUniverseJob) job, uprName.name())) {
                continue;
            }
            // uprNameToNum here is the record set just above, i.e. the current dependent.
            outConditionList.add(createUprOutCondFromUprTable((DollarUniverseJob) job, uprNameToNum));
        }
        return outConditionList;
    }

    /**
     * Smart-table entities are treated as folders.
     */
    public static boolean isFolder(DollarUniverseJob job) {
        return job.getType().equals(SchedEntity.TYPE.SMART_TABLE);
    }

    /**
     * Matches the session's trailer name either bare or followed by '_' and the session node name;
     * a missing session means no trailer.
     */
    private boolean isTrailer(DollarUniverseJob job, String uprName) {
        DollarUniverseSessionAttributes session = sessionTable.sessions.get(job.getSessionId());
        if (session != null) {
           return uprName.equals(session.getTrailerUprName()) || uprName.equals(getTrailerNameWithNode(session));
        }
        return false;
    }

    @NotNull
    private static String getTrailerNameWithNode(DollarUniverseSessionAttributes session) {
        return session.getTrailerUprName() + "_" + session.getNodeName();
    }

    // ---------------------- Resource conversion
    public List<Properties> getJobRescon(SchedEntity job) {
        // Rescons are looked up by the UPR ID built from the original job name and the NODEID
        // attribute; an empty Optional gives an empty list.
        List<Properties> inResconList = new ArrayList<>();
        Optional<AttrHolderList> resconsOfJob = uprTable
                .getUprsResconsByUpr(uprTable.getUprID(job.getOriginalJobName(), job.getAttr("NODEID")));
        if (resconsOfJob.isPresent()) {
            int size = resconsOfJob.get().size();
            for (int i = 0; i < size; i++) {
                IAttrHolder rescon = resconsOfJob.get().get(i);
                String res = rescon.getAttr("res");
                // Only file resources become conditions; a null or non-file resource is handed to
                // writeResMesseges instead.
                if (res != null && resourceConvertor.isFileRes(res)) {
                    inResconList.add(createUprResCond((DollarUniverseJob) job, rescon));
                } else {
                    formulaExtension.writeResMesseges((DollarUniverseJob) job, res, resourceConvertor);
                }
            }
        }
        return inResconList;
    }

    /**
     * Resource condition built from the rescon alone: and/or is AND, odate is ODAT, there is no
     * op, and the condition number is the rescon's condno attribute.
     */
    private Properties createUprResCond(DollarUniverseJob job, IAttrHolder rescon) {
        String andOr = "AND";
        String odate = "ODAT";
        String condno = rescon.getAttr("condno");
        String parentName = job.getParent().getJobName();
        String res = parentName + "_" + rescon.getAttr("res");
        String upr = rescon.getAttr("PARENT_UPR");
        String mu = rescon.getAttr("mu");
        String condName = buildUprResCondName(job, upr, res, mu, condno);
        InCondition condion = new InCondition(condName, andOr, odate);
        return condion.getProperties();
    }

    public String buildUprResCondName(DollarUniverseJob job, String upr, String res, String mu, String condno) {
        // The format receives the resource, the condition number and the parent UPR, in that
        // order.
        String condName = String.format(DollarUniverseGlobals.FW_COND_NAME_NEW_FORMAT, res, condno, upr);
        // For hdp jobs the expression handler changes the name further, using mu.
        if (job.getHdpExpressionHendler().ishdp()) {
            condName = job.getHdpExpressionHendler().manipulateAssitngJobCondion(mu, condName);
        }
        return condName;
    }

    // ----------------------------------------
    private static String buildAToBCondNameWithFolderName(String toJob, String fromJob, DollarUniverseJob toJobObject) {
        // Arguments are (to, from, job) and both sides use the job's table name, e.g. table "T",
        // from "A" and to "B" give "T_A-TO-T_B".
        return String.format("%s_%s-TO-%s_%s",
                toJobObject.getTableName(),
                fromJob,
                toJobObject.getTableName(),
                toJob);
    }

    private static String buildAToBCondNameWithoutFolderName(String toJob, String fromJob) {
        // Folder-less form from-TO-to, e.g. to "B" and from "A" give "A-TO-B".
        return String.format("%s-TO-%s", fromJob, toJob);
    }

    public static String buildAtoBPart(String jobName, String folderName) {
        // Folder first, e.g. job "J" in folder "T" gives "T_J".
        return String.format("%s_%s", folderName, jobName);
    }

    /**
     * Builds out-condition names from a source job to each target that getNameUprKO returns for it
     * in the session, and returns null when that lookup gives null. Each name is registered as the
     * source's out-condition and the target's in-condition under parentPath#node. The list holds
     * the stored name that mentions each target, which can be an earlier name rather than the one
     * just generated.
     */
    public List<String> buildAToBCondName(String parentPath, String session, String sourceJobName, int numS, DollarUniverseJob job, String nodeName) {

        String originalSessionNode = job.getOriginalSessionNode();
        List<nameToNum> targetJobsNameUpr = dependencies
                .getNameUprKO(new nameToNum(sourceJobName, DollarUniverseDependencies.getFormatNumS(numS)), session,
                        originalSessionNode);

        List<String> condsList = new ArrayList<>();
        if (targetJobsNameUpr == null) {
            return null;
        }
        for (nameToNum targetJobNameUpr : targetJobsNameUpr) {
            updateNameToNum(targetJobNameUpr);
            // The parameter is replaced by the job's converted JOBNAME; the value passed in is
            // used only for the dependency lookup above.
            sourceJobName = job.applyFieldConversion("JOBNAME");
            String targetJobName = getFieldEditorFormattedName();
            String outCond = buildUniqueOutConditionName(buildAToBCondNameWithFolderName(targetJobName, sourceJobName, job));

            addConditionToTheConditionMap(sourceJobName, targetJobName, parentPath, outCond, outConditionMap,
                    originalSessionNode);

            addConditionToTheConditionMap(targetJobName, sourceJobName, parentPath, outCond, inConditionMap,
                    originalSessionNode);

            String path = parentPath + "#" + originalSessionNode;
            Pair<String, String> outCondKey = new Pair<>(path, sourceJobName);
            // Picks the first stored name for the source that contains the target's name, or null
            // if none does.
            condsList.add(
                    outConditionMap.get(outCondKey).stream().filter(condN -> condN.contains(targetJobName)).toList()
                            .stream().findFirst().orElse(null));
        }
        return condsList;
    }

    private static boolean checkIfJobNameIsAlreadyFormatted(String sourceJobName) {
        // True when the name contains '#'.
        return sourceJobName.contains("#");
    }

    private String buildUniqueOutConditionName(String outConditionName) {
        return uniqueConditionNameGenerator.getUniqueOutConditionName(outConditionName);
    }

    /**
     * Builds a predecessor in-condition from the session, named T_source-TO-T_target with the
     * target's table, and registers it in both maps. The record takes the first stored
     * in-condition of the target that mentions the source, or an empty name if none does.
     */
    private Properties createInCondSession(String sourceJobName, DollarUniverseJob targetJob) {
        String andOr = "AND";
        String odate = "ODAT";
        int numS = targetJob.getUprocNumber();
        String originalJobName = targetJob.getOriginalJobName();
        String originalNodeName = targetJob.getOriginalSessionNode();
        String targetJobName;
        // A SAP target uses its SAP name instead of the converted JOBNAME.
        if (uprTable.isSapUpr(uprTable.getUprID(originalJobName, originalNodeName))) {
            targetJobName = uprTable.getSapName(uprTable.getUprID(originalJobName, originalNodeName));
        } else {
            targetJobName = targetJob.applyFieldConversion("JOBNAME");
        }
        String condName = buildUniqueInConditionName(buildAToBCondNameWithFolderName(targetJobName, sourceJobName, targetJob));

        // Must match the key that addConditionToTheConditionMap builds from the same parent name
        // and node.
        String parentPath = targetJob.getParentName() + "#" + originalNodeName;
        Pair<String, String> inCondKey = new Pair<>(parentPath, targetJobName);
        addConditionToTheConditionMap(targetJobName, sourceJobName, targetJob.getParentName(), condName, inConditionMap,
                originalNodeName);

        addConditionToTheConditionMap(sourceJobName, targetJobName, targetJob.getParentName(), condName,
                outConditionMap, originalNodeName);

        InCondition condion = new InCondition(
                inConditionMap
                        .get(inCondKey).stream()
                        .filter(condN -> condN.contains(sourceJobName))
                        .findFirst().orElse(""),
                andOr, odate);

        return condion.getProperties();
    }

    /**
     * Same test as checkIfJobNameIsAlreadyFormatted.
     */
    private static boolean isJobWithSession(String sourceJobName) {
        return checkIfJobNameIsAlreadyFormatted(sourceJobName);
    }

    /**
     * Registers condName under (parentPath#nodeName, jobA). A new key gets a one-item list; an
     * existing list gains the name only if none of its names contains jobB, so each pair keeps the
     * first name made for it. Example: key (P#N, "A") holding "T_A-TO-T_B" ignores a second name
     * offered for jobB "B".
     */
    private void addConditionToTheConditionMap(String jobA, String jobB, String parentPath, String condName,
            Map<Pair<String, String>, List<String>> conditionMap,
            String nodeName) {
        String path = parentPath + "#" + nodeName;
        Pair<String, String> condKey = new Pair<>(path, jobA);
        if (!conditionMap.containsKey(condKey)) {
            List<String> condsList = new ArrayList<>();
            condsList.add(condName);
            conditionMap.put(condKey, condsList);
        } else {
            if (shouldAddCondition(jobB, conditionMap, condKey)) {
                conditionMap.get(condKey).add(condName);
            }
        }
    }

    /**
     * Substring test: true when no stored name contains jobB's text.
     */
    private boolean shouldAddCondition(String jobB, Map<Pair<String, String>, List<String>> conditionMap, Pair condKey) {
        return conditionMap.get(condKey).stream().filter(condN -> condN.contains(jobB)).toList().isEmpty();
    }

    /**
     * Builds an out-condition toward a dependent found in the UPR table. nameJob's key is this
     * job's original name, replaced by the SAP name for SAP jobs. A samerun dependent gets a
     * generator-made name with folder prefixes from the field-editor name; any other gets
     * nameJob-TO-dependent.
     */
    private Properties createUprOutCond(DollarUniverseJob job, nameToNum jobOutcond, Pair<String, String> nameJob,
            String oDate) {
        // The "sess" value of the dependent's depcon that names this job decides the naming form
        // for this condition. A "samerun" dependent is named without its node, any other one by
        // its PARENT_UPR.
        AttrHolderList attrs = uprTable.getUprsDepconByDep(nameJob.getKey());
        String originalSessionNode = job.getOriginalSessionNode();
        IAttrHolder dependentDepcon = attrs.stream()
                .filter(depcon -> jobOutcond.name().equals(depcon.getAttr("PARENT_UPR"))
                        || UprTable.getUprID(jobOutcond.name(), originalSessionNode).equals(depcon.getAttr("PARENT_UPR")))
                .findFirst().orElse(attrs.getFirst());
        Properties props = new Properties();
        String addDel = "ADD";
        if (uprTable.isSapUpr(uprTable.getUprID(job.getOriginalJobName(), originalSessionNode))) {
            nameJob = new Pair<>(uprTable.getSapName(uprTable.getUprID(job.getOriginalJobName(), originalSessionNode)), "");
        }
        String jobName = job.applyFieldConversion("JOBNAME");
        String condName;
        if (dependentDepcon.getAttr("sess").equals("samerun")) {
            condName = buildUniqueOutConditionName(buildAToBCondNameWithFolderName(getFieldEditorFormattedName(), jobName, job));
        } else {
            condName = buildAToBCondNameWithoutFolderName(jobOutcond.name(), nameJob.getKey());
        }
        if (condName == null) {
            return props;
        }
        String path = job.getParentName() + "#" + originalSessionNode;
        Pair<String, String> outCondKey = new Pair<>(path, jobName);

        // Registered as the dependent's in-condition and this job's out-condition; NAME is then
        // the first stored out-condition of this job that mentions the dependent, or empty.
        addConditionToTheConditionMap(jobOutcond.name(), jobName, job.getParentName(), condName, inConditionMap,
                originalSessionNode);

        addConditionToTheConditionMap(jobName, jobOutcond.name(), job.getParentName(), condName, outConditionMap,
                originalSessionNode);
        props.put("NAME",
                outConditionMap.get(outCondKey).stream().filter(condN -> condN.contains(jobOutcond.name())).toList()
                        .stream().findFirst().orElse(""));
        props.put("SIGN", addDel);
        props.put("ODATE", oDate);
        return props;
    }

    /**
     * Finds the depcon that targets this job and whose dep appears in the dependent's name,
     * falling back to the last one scanned. If its mu or status fails, checked with writeMessage
     * false, the odate is ODAT; otherwise checkOdate decides.
     */
    private String getOdate(DollarUniverseJob job, String jobOutcond) {
        IAttrHolder outCondition = null;
        String jobName = job.getOriginalSessionJobName();
        String dep = null, mu = null, session = null, user = null, status = null;
        AttrHolderList jobDepconList = uprTable.getUprsDepconByDep(jobName);
        for (IAttrHolder jobDepcon : jobDepconList) {
            dep = jobDepcon.getAttr("dep");
            mu = jobDepcon.getAttr("mu");
            session = jobDepcon.getAttr("sess");
            user = jobDepcon.getAttr("user");
            status = jobDepcon.getAttr(STATUS);
            outCondition = jobDepcon;
            // contains is a substring test on the dependent's name, so the first depcon whose dep
            // is part of it wins.
            if (jobOutcond.contains(dep)) {
                break;
            }
        }
        if (!checkMuAndStatus(job, dep, mu, session, user, status, "", false)) {
            return "ODAT";
        }
        return checkOdate(job, outCondition);

    }

    /**
     * The neutral pdate forms (same,same,same), (,,) and ( , , ) give ODAT without a message; any
     * other pdate also gives ODAT but reports INF7002 with session, dep, pdate and the chosen
     * odate.
     */
    private String checkOdate(DollarUniverseJob job, IAttrHolder jobOutcond) {
        String odate;
        String session = jobOutcond.getAttr("sess");
        String dep = jobOutcond.getAttr("dep");
        String pdate = jobOutcond.getAttr("pdate");
        if (!(pdate.equalsIgnoreCase("(same,same,same)") || pdate.equalsIgnoreCase("(,,)")
                || pdate.equalsIgnoreCase("( , , )"))) {
            if (pdate.equalsIgnoreCase("(same,same,same)")) {
                odate = "****";
            } else {
                odate = "ODAT";
                job.addReporterMessage("INF7002", session, dep, pdate, odate);
            }
        } else {
            odate = "ODAT";
        }
        return odate;
    }

    /**
     * Builds an out-condition toward a session dependent whose field-editor name is jobOutcond. It
     * uses the generator-made name T_job-TO-T_dependent, registers it in both maps, and always
     * sets SIGN to ADD and ODATE to ODAT.
     */
    private Properties createUprOutCondFromSession(DollarUniverseJob job, String jobOutcond) {
        String nameJob = job.applyFieldConversion("JOBNAME");
        Properties props = new Properties();
        String addDel = "ADD";
        String originalSessionNode = job.getOriginalSessionNode();
        if (uprTable.isSapUpr(uprTable.getUprID(job.getOriginalJobName(), originalSessionNode))) {
            nameJob = uprTable.getSapName(uprTable.getUprID(job.getOriginalJobName(), originalSessionNode));
        }
        String condName = buildUniqueOutConditionName(buildAToBCondNameWithFolderName(jobOutcond, nameJob, job));

        if (condName == null) {
            return props;
        }
        String path = job.getParentName() + "#" + originalSessionNode;
        Pair<String, String> outCondKey = new Pair<>(path, nameJob);

        addConditionToTheConditionMap(jobOutcond, nameJob, job.getParentName(), condName, inConditionMap,
                originalSessionNode);

        addConditionToTheConditionMap(nameJob, jobOutcond, job.getParentName(), condName, outConditionMap,
                originalSessionNode);
        props.put("NAME", outConditionMap.get(outCondKey).stream().filter(condN -> condN.contains(jobOutcond)).toList()
                .stream().findFirst().orElse(""));
        props.put("SIGN", addDel);
        props.put("ODATE", "ODAT");
        return props;
    }

    /**
     * The job's own name and formatted uproc number form the pair; the odate comes from the
     * dependent's depcon via getOdate.
     */
    private Properties createUprOutCondFromUprTable(DollarUniverseJob job, nameToNum jobOutcond) {
        Pair<String, String> nameJob = new Pair<>(job.getOriginalJobName(),
                DollarUniverseDependencies.getFormatNumS(job.getUprocNumber()));
        String odate = getOdate(job, jobOutcond.name());
        return createUprOutCond(job, jobOutcond, nameJob, odate);

    }

    /**
     * An op still at "(" means nothing was emitted yet, so a single condition needs no bracket; an
     * op of "" means earlier ones were, so this last one closes with ")". With no chosen condition
     * the result is null.
     */
    private List<Properties> createUprInCondIfExist(DollarUniverseJob job, IAttrHolder jobDepconAttr, String andOr,
            String op, String condno, createIncondFunction incondCreatorFunction) {
        List<Properties> prop = null;
        if (op.isEmpty()) {
            op = ")";
        } else {
            op = "";
        }
        if (jobDepconAttr != null) {
            prop = incondCreatorFunction.depconResconCreator(job, jobDepconAttr, andOr, op, condno);
        }
        return prop;
    }

    /**
     * Absent flag fields are ignored; only a value of TRUE, in any case, with writeMessage set
     * reports INF7005.
     */
    private void checkDepconFlag(SchedEntity job, IAttrHolder depconAttr, String flag, String dep, String condno,
            Boolean writeMessage) {
        if (!depconAttr.isFieldExist(flag)) {
            return;
        }
        String flag_value = depconAttr.getAttr(flag);
        // If any of those flags are True we will write a message to the job.
        if (flag_value != null && (flag_value.equalsIgnoreCase("TRUE") && writeMessage)) {
            ((DollarUniverseJob) job).addReporterMessage("INF7005", flag, dep, condno);
        }
    }

    /**
     * DOCOND actions for dependents whose depcon on this job has status "aborted", under ON code
     * NOTOK; the map is empty if there are none.
     */
    public Map<Properties,List<Properties>> getOnEndedNotOkDoCond(DollarUniverseJob job) {
        return createOnCodeDoFromDoList(
                getDoListFromDepcons(job,
                        getDepconsFromJobWithStatus(job,"aborted")),
                "NOTOK");
    }

    /**
     * Same as above for status "ended", under ON code COMPSTAT EQ ANY.
     */
    public Map<Properties,List<Properties>> getOnEndedDoCond(DollarUniverseJob job) {
        return createOnCodeDoFromDoList(
                getDoListFromDepcons(job,
                        getDepconsFromJobWithStatus(job, "ended")),
                "COMPSTAT EQ ANY");
    }

    @NotNull
    private List<Properties> getDoListFromDepcons(DollarUniverseJob job, List<nameToNum> depconds) {
        // Only plain jobs and reference subfolders produce DOCOND actions.
        if(! job.getType().equals(SchedEntity.TYPE.JOB) && !job.isReferenceSubFolder()) {
            return Collections.emptyList();
        }
        String originalJobName = job.getOriginalJobName();
        String jobNodeName = job.getOriginalSessionNode();
        String sourceJob = uprTable.isSapUpr(uprTable.getUprID(originalJobName, jobNodeName))
                ? uprTable.getSapName(uprTable.getUprID(originalJobName, jobNodeName))
                : originalJobName;
        // Each target becomes source-TO-target without a folder prefix, with SAP names used on
        // either side; duplicates are dropped in first-seen order before the DOCOND records are
        // built.
        return depconds.stream()
                .map(targetUprName -> {
                    // The target's name() is used directly as the UPR ID for the SAP check.
                    String targetUprId = targetUprName.name();
                    String targetJob = uprTable.isSapUpr(targetUprId)
                            ? uprTable.getSapName(targetUprId)
                            : targetUprId;
                    return buildAToBCondNameWithoutFolderName(targetJob, sourceJob);
                })
                .distinct()
                .map(DollarUniverseCreateConditionByNewFormat::createDoCond)
                .collect(Collectors.toList());
    }

    /**
     * Keeps the dependents from getDepconUprsNames whose name is the PARENT_UPR of a depcon on
     * this job with the given status; the set makes each membership test a hash lookup.
     */
    private List<nameToNum> getDepconsFromJobWithStatus(DollarUniverseJob job, String status) {
        nameToNum pairJobName = new nameToNum(job.getOriginalJobName(),
                job.getOriginalSessionJobNum());
        String originalSessionNodeName = job.getOriginalSessionNode();
        var uprNamesWithStatus = new HashSet<>(getUprNamesOfDepconsWithStatus(pairJobName.name, status));
        return dependencies.getDepconUprsNames(pairJobName,
                        job.getOriginalSessionId(),
                        originalSessionNodeName).stream()
                .filter(it -> uprNamesWithStatus.contains(it.name()))
                .collect(Collectors.toList());
    }

    @NotNull
    private List<String> getUprNamesOfDepconsWithStatus(String originalJobName, String status) {
        // A null depcon list yields an empty name list.
        return Optional.ofNullable(uprTable.getUprsDepconByDep(originalJobName))
                .map(uprsDepconByDep -> uprsDepconByDep.stream()
                        .filter(depcon -> status.equals(depcon.getAttr(STATUS)))
                        .map(depcon -> depcon.getAttr("PARENT_UPR"))
                        .collect(Collectors.toList())
                )
                .orElse(Collections.emptyList());
    }

    @NotNull
    private static Properties createDoCond(String condName) {
        // DOCOND record that adds (+) the named condition for ODAT.
        Properties docond = new Properties();
        docond.setProperty("ACTION", "DOCOND");
        docond.setProperty("ODATE", "ODAT");
        docond.setProperty("SIGN", "+");
        docond.setProperty("NAME", condName);
        return docond;
    }

    @NotNull
    private static Map<Properties,List<Properties>> createOnCodeDoFromDoList(List<Properties> doList, String OnCode) {
        // No actions means no ON block at all.
        if (doList.isEmpty()) {
            return Collections.emptyMap();
        }
        // A single ON entry matching any statement with the given code; the returned map holds
        // just that entry.
        Properties on = new PropertiesBuilder()
                .setProperty("STMT", "*")
                .setProperty("CODE", OnCode)
                .build();
        LinkedHashMap<Properties,List<Properties>> onDo = new LinkedHashMap<>();
        onDo.put(on,doList);
        return onDo;
    }
}
