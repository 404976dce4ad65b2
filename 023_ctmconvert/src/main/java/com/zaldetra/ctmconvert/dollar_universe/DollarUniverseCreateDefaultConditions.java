/*
 * Builds condition entries as Properties for Dollar Universe jobs: session in-conditions from the
 * session table, UPR in-conditions parsed from a job's formula, OK out-conditions toward son UPRs,
 * UPR out-conditions from depcon records, and DO-COND actions for ended or aborted depcons. Names
 * are shaped by the rules field editor, which reads the name/number pair last stored by
 * updateNameToNum. So every getFieldEditorFormattedName call must come right after the update for
 * the UPR it should format. Three mutable flags decide which in-condition sources getJobInconds
 * uses; getResconJobInConditions changes them for one call.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.conditions.InCondition;
import com.zaldetra.ctmconvert.dollar_universe.handlers.HandleDepCondName;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.PropertiesBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class DollarUniverseCreateDefaultConditions {
    /**
     * Depcons with these status values are left out of plain out-conditions by notHandledByDoCond
     * and become DO-COND actions in getOnEndedDoCond and getOnEndedNotOkDoCond instead.
     */
    private static final String STATUS = "status";
    private static final String DEPCON_STATUS_ENDED = "ended";
    private static final String DEPCON_STATUS_ABORTED = "aborted";

    private final SessionTable sessionTable;
    private final UprTable uprTable;
    private final ResourceConvertor resourceConvertor;
    /**
     * These three flags gate session, depcon and rescon in-conditions; setJobInConditionTypes can
     * change them after construction.
     */
    private boolean sessionInConditions;
    private boolean depconInConditions;
    private boolean resconInConditions;
    private final DollarUniverseFormulaExtension formulaExtension;
    private final DollarUniverseDependencies dependencies;
    private RulesDataSet rules;
    /**
     * Shared input for getValueForFieldConversion; it stays null until the first updateNameToNum
     * call, so the UPROC and NUM fields can only be resolved after an update.
     */
    private DollarUniverseCreateConditionByNewFormat.nameToNum uprNameToNum;


    public DollarUniverseCreateDefaultConditions(SessionTable UpdatesessionTable, UprTable UpdateuprTable,
            ResourceConvertor UpdateresourceConvertor, boolean UpdatesessionInConditions,
            boolean UpdatedepconInConditions, boolean UpdateresconInConditions, RulesDataSet rules) {
        // Dependency lookups run on the same UPR and session tables that this class queries
        // directly.
        this.dependencies = new DollarUniverseDependencies(UpdateuprTable, UpdatesessionTable);
        this.sessionTable = UpdatesessionTable;
        this.uprTable = UpdateuprTable;
        this.resourceConvertor = UpdateresourceConvertor;
        this.sessionInConditions = UpdatesessionInConditions;
        this.depconInConditions = UpdatedepconInConditions;
        this.resconInConditions = UpdateresconInConditions;
        this.formulaExtension = new DollarUniverseFormulaExtension();
        this.rules = rules;
    }

    public void updateNameToNum(String name, String num) {
        this.uprNameToNum = new DollarUniverseCreateConditionByNewFormat.nameToNum(name, num);
    }

    /**
     * Extracts all Session In-Conditions, Parent \ Child UPR In-Conditions for specific SchedEntity
     *
     * @param job - a SchedEntity to extract In-Conditions for
     * @return list of properties, each representing a single incond
     */
    public List<Properties> getJobInconds(SchedEntity job) {
        // Session in-conditions are skipped for header, stand-alone, hdp and folder jobs, while
        // UPR in-conditions are tried for every job; a null from either source is ignored, so the
        // result is never null but may be empty.
        List<Properties> jobInCondition = new ArrayList<>();

        if (!((DollarUniverseJob) job).isHeaderJob() &&
                !((DollarUniverseJob) job).isStandAloneJob() &&
                !((DollarUniverseJob) job).getHdpExpressionHendler().ishdp() &&
                !DollarUniverseCreateConditionByNewFormat.isFolder((DollarUniverseJob) job)) {
            var sessionInCondition = Optional.ofNullable(getJobSessionInConditions((DollarUniverseJob) job));
            sessionInCondition.ifPresent(it -> jobInCondition.addAll(it));
        }

        List<Properties> uprInCondition = getJobUprInconds((DollarUniverseJob) job);
        if (uprInCondition != null) {
            jobInCondition.addAll(uprInCondition);
        }
        return jobInCondition;
    }

    /**
     * Extracts session specific In-Conditions for SchedEntity job
     * Job input is used for context of a session, to extract the IN-Conditions that are relevant
     *
     * @param job - a SchedEntity to extract In-Conditions for
     * @return list of properties, each representing a single incond
     */
    public List<Properties> getJobSessionInConditions(DollarUniverseJob job) {
        if (!sessionInConditions) {
            return new ArrayList<>();
        }

        // Session fathers are looked up by the job's original session id, its son name and its son
        // number; each returned holder describes one father of this job.
        String sessionId = job.getOriginalSessionId();
        String jobName = job.getOriginalSessionSon();
        String numS = job.getOriginalSessionNumS();
        AttrHolderList jobFathersList = sessionTable.getSessionsBySon(sessionId, jobName, numS);
        if (jobFathersList == null) {
            // Null here means the session has no record for this son, which differs from the empty
            // list returned when session conditions are switched off; getJobInconds treats both
            // the same.
            return null;
        }

        // With the header/trailer rule on, fathers that are the session's header UPR are dropped;
        // fathers with no resolvable child give null and are filtered out.
        return jobFathersList.stream()
                .filter(jobFather -> !isRemoveHeaderAndTrailerRuleEnabled(job) || !fatherIsHeader(job, jobFather))
                .map(jobFather -> createSessionInCond(job, jobFather))
                .filter(Objects::nonNull)
                .toList();
    }

    public static boolean isRemoveHeaderAndTrailerRuleEnabled(SchedEntity job) {
        return ((DollarUniverseJob) job).isRemoveHeaderAndTrailerRuleEnabled();
    }

    private boolean fatherIsHeader(DollarUniverseJob job, IAttrHolder jobFather) {
        // The header name comes from the session found by getSessionId, not the original session
        // id, and the Father attribute must be present.
        return jobFather.getAttr("Father").equals(sessionTable.sessions.get(job.getSessionId()).getHeaderUprName());
    }

    public Properties createSessionInCond(DollarUniverseJob job, IAttrHolder jobIncond) {
        String condName = "";
        String andOr = "AND";
        String odate = "ODAT";
        Properties inCondition;

        String sessionId = job.getOriginalSessionId();
        // The father part of the name comes from the job's own original-session father and number,
        // not from jobIncond.
        String jobName = job.getOriginalSessionFather();
        String numS = job.getOriginalSessionNumF();

        // The update must come before formatting, because the field editor reads the stored pair
        // through getValueForFieldConversion.
        updateNameToNum(jobName, numS);
        jobName = getFieldEditorFormattedName();

        String path = job.getOriginalSessionPath();
        String nodeName = job.getOriginalSessionNode();
        var parent = job.getParent();
        // The parent is dereferenced without a check, so a job reaching this method must have a
        // parent.
        String mu = parent.taskParameterValue("mu");

        DollarUniverseCreateConditionByNewFormat.nameToNum childUpr = getChildUprIfExist(jobIncond);
        // An empty child name means either no Son attribute or no OK dependency found; null tells
        // getJobSessionInConditions to drop this father.
        if (childUpr.name().isEmpty()) {
            return null;
        }

        // The second update makes the getFieldEditorFormattedName call below format the child,
        // while jobName already holds the formatted father.
        updateNameToNum(childUpr.name(), childUpr.number());

        condName = buildCondNameWithEndedStatus(sessionId, mu, jobName, nodeName, path, getFieldEditorFormattedName());
        inCondition = new InCondition(condName, andOr, odate).getProperties();

        return inCondition;
    }

    public String getFieldEditorFormattedName() {
        // The result depends entirely on the current uprNameToNum, because the callback resolves
        // the UPROC and NUM fields from it.
        return rules.getFieldEditor().generateCTMField("JOBNAME",  this::getValueForFieldConversion);
    }

    public String getValueForFieldConversion(String field) {
        String toRet;

        // Field names are matched without regard to case; any other token is returned as it is, so
        // literal parts of the template pass through.
        if (field.equalsIgnoreCase("UPROC")) {
            toRet = uprNameToNum.name();
        }
        else {
            if (field.equalsIgnoreCase("NUM")) {
                toRet = uprNameToNum.number();
            }
            else {
                toRet = field;
            }
        }

        // Each pass strips one pair of enclosing double quotes until the value is no longer
        // quoted, e.g. ""A"" becomes "A" and then A; a lone "" becomes empty and the loop stops.
        while (toRet.matches("^\".*\"$")) {
            toRet = toRet.replaceAll("^\"", "").replaceAll("\"$", "");
        }
        return toRet;
    }

    /**
     * Returns name and number of a child job if it does exist for job defined by the input properties "jobIncond"
     *
     * @param jobIncond - properties of the job to be checked
     * @return name and number of the son job if it does exist, otherwise both empty
     */
    private DollarUniverseCreateConditionByNewFormat.nameToNum getChildUprIfExist(IAttrHolder jobIncond) {
        // Without a Son attribute the empty pair is returned, which createSessionInCond takes as
        // no child.
        if (jobIncond.isFieldExist("Son")) {
            String sonUpr = jobIncond.getAttr("Son");
            // NumF is parsed as an int and reformatted with getFormatNumS, so a non-numeric NumF
            // throws NumberFormatException.
            var uprFather = new DollarUniverseCreateConditionByNewFormat.nameToNum(jobIncond.getAttr("Father"),
                    DollarUniverseDependencies.getFormatNumS(Integer.parseInt(jobIncond.getAttr("NumF"))));
            String session = jobIncond.getAttr("ses");
            String nodeName = jobIncond.getAttr("node name");
            return dependencies.getNameUprOK(uprFather, sonUpr, session, nodeName);
        }
        return new DollarUniverseCreateConditionByNewFormat.nameToNum("", "");
    }

    public String buildCondNameWithEndedStatus(String id, String mu, String job, String nodeName, String path, String son) {

        // Path values OK and RC both map to OK, KO maps to NOTOK, and anything else is kept
        // unchanged; path must not be null.
        if (path.equals("OK") || "RC".equals(path)) {
            path = "OK";
        }
        if (path.equals("KO")) {
            path = "NOTOK" ;
        }
        // Arguments fill the format in the order job, son, session id, mu, node, path.
        return String.format(DollarUniverseGlobals.COND_NAME_FORMAT, job, son, id, mu, nodeName, path);
    }

    public List<String> buildEndedNotOkConds(String id, String mu, String job, String num, String nodeName, String path,
            DollarUniverseJob jobObject, int numS) {

        String originalSessionNode = jobObject.getOriginalSessionNode();

        // Targets are the UPRs that depend on this job's KO outcome in session id on the job's
        // original session node, with numS reformatted the same way as NumF.
        List<DollarUniverseCreateConditionByNewFormat.nameToNum> targetJobsNameUpr = dependencies.getNameUprKO(
            new DollarUniverseCreateConditionByNewFormat.nameToNum(job, DollarUniverseDependencies.getFormatNumS(numS)),
            id,
            originalSessionNode);

        if (targetJobsNameUpr == null) {
            return null;
        }

        // Each target replaces the shared pair before formatting, so the son part matches that
        // target, while the job part comes from jobObject's own JOBNAME conversion.
        return targetJobsNameUpr.stream().map(it -> {
            updateNameToNum(it.name(), it.number());
                return buildCondNameWithEndedStatus(id, mu, jobObject.applyFieldConversion("JOBNAME"),
                    nodeName, path, getFieldEditorFormattedName());
            })
            .collect(Collectors.toList());
    }

    private Properties createUprInCondIfExist(DollarUniverseJob job, IAttrHolder jobDepconAttr, String andOr,
                                                         String op, String condno) {
        Properties prop = null;
        // The op is inverted for the final pending condition. An empty op means an earlier
        // condition already took "(", so this one closes it with ")". A "(" that is still unused
        // means only one condition was written, so it gets no bracket.
        if (op.isEmpty()) {
            op = ")";
        } else {
            op = "";
        }
        if (jobDepconAttr != null) {
            prop = createUprInCond(job, jobDepconAttr, andOr, op, condno);
        }
        return prop;

    }

    /**
     * Conditions are written one step late: each resolved =C reference is held, and it is written
     * only when another resolved =C follows an operator token, using that operator. The last held
     * reference is written after the loop.
     */
    public List<Properties> getJobUprInconds(DollarUniverseJob job) {
        List<Properties> propList = new ArrayList<>();
        String jobName = job.getOriginalJobName();
        String jobNodeName = job.getOriginalSessionNode();
        String andOr = "AND";
        String op = "(";
        IAttrHolder jobDepconAttr = null;
        String condno = "";
        boolean addCond = false;

        String formula = formulaExtension.getFormulaFromJob(job);
        if (formula == null || formula.isEmpty()) {
            return null;
        }

        // Trace for "=C01 AND =C02": =C01 is held; AND sets the operator and addCond; =C02 writes
        // the =C01 condition with that operator and op "(", then clears op; after the loop =C02 is
        // written with ")".
        String[] formulaElements = formula.split(" ");
        for (int element_index = 0; element_index < formulaElements.length; element_index++) {
            String element = formulaElements[element_index];
            if (element.isEmpty()) {
                continue;
            }

            // A leading bracket is reported and stripped
            if (element.startsWith("(")) {
                job.addReporterMessage("WRN7004", jobName, formula, Integer.toString(element_index));
                element = element.substring(1);
            }

            // Tokens starting with # are reported and produce nothing; they leave addCond
            // unchanged.
            if (element.startsWith("#")) {
                job.addReporterMessage("WRN7005", jobName, formula, Integer.toString(element_index), element);
            } else if (element.startsWith("=C")) {
                IAttrHolder prevJobDepconAttr = jobDepconAttr;
                String prevCondno = condno;
                boolean writeMessage = true;
                // The condition number is the two characters after =C, e.g. "=C07" gives "07", so
                // each such token needs at least four characters.
                condno = element.substring(2, 4);
                String uprID = UprTable.getUprID(jobName, jobNodeName);
                // Depcon is tried first; if there is none, rescon is used
                jobDepconAttr = uprTable.getUprsDepconByUpr(uprID, condno);

                if (jobDepconAttr == null) {
                    // In case there is no depcon for this UPR try to get rescon
                    jobDepconAttr = uprTable.getUprsResconByUpr(uprID, condno);
                    if (jobDepconAttr != null) {
                        String res = null;
                        res = jobDepconAttr.getAttr("res");
                        // A rescon is kept only when its resource is a file resource, and resource
                        // messages are written only on that path.
                        if (res != null && !resourceConvertor.isFileRes(res)) {
                            res = null;
                        } else {
                            formulaExtension.writeResMesseges(job, res, resourceConvertor);
                        }
                        if (res == null) {
                            jobDepconAttr = null;
                        } else if (!resconInConditions) {
                            jobDepconAttr = null;
                            writeMessage = false;
                        }
                    } else {
                        // Check if it possible to read incond
                        String id = UprTable.getUprID(jobName, jobNodeName);
                        // Having neither depcon nor rescon, a matching inccon still gives no
                        // condition, but it suppresses the INF7001 message.
                        jobDepconAttr = uprTable.getUprsIncconByUpr(id, condno);
                        if (jobDepconAttr != null) {
                            jobDepconAttr = null;
                            writeMessage = false;
                        }
                    }
                } else if (!depconInConditions) {
                    // Depcon
                    jobDepconAttr = null;
                    writeMessage = false;
                }

                // If all attempts failed to read depcon or rescon, set back to
                // previously set attribute and write warning
                if (jobDepconAttr == null) {
                    if (writeMessage) {
                        job.addReporterMessage("INF7001", jobName, formula, Integer.toString(element_index), element);
                    }
                    // Restoring the previous attribute and number keeps the earlier pending
                    // reference as the one to write; addCond is left as it was, so the operator
                    // still applies to the next resolved reference.
                    jobDepconAttr = prevJobDepconAttr;
                    condno = prevCondno;
                }

                // Write cond only in case we have Depcon/Rescon
                // In case there are two depcons on the same dependency we will have to store them.
                // To do that in first depcon case, store jobDepcon_prev = jobDepcon - we have to wait for andor to know
                // which one to use
                else if (addCond) {
                    // A null previous attribute means this is the first resolved reference, so
                    // nothing is pending to write yet.
                    if (prevJobDepconAttr != null) {
                        Properties prop = createUprInCond(job, prevJobDepconAttr, andOr, op, prevCondno);
                        if (prop != null && !prop.isEmpty()) {
                            propList.add(prop);
                        }
                        // Only the first written condition carries "("; later ones get no op until
                        // the final one closes the group.
                        op = "";
                        addCond = false;
                    }
                }
            } else {
                // Any other token clears addCond, so an operator only pairs a reference with the
                // one directly after it, apart from # tokens in between.
                addCond = false;
                Optional<String> ret = formulaExtension.checkIfItsAndOrCondition(element);
                if (ret.isPresent()) {
                    andOr = ret.get();
                    addCond = true;
                }
            }
        }

        Properties prop = createUprInCondIfExist(job, jobDepconAttr, andOr, op, condno);
        if (prop != null && !prop.isEmpty()) {
            propList.add(prop);
        }

        // Brackets are checked across the whole list before it is returned; an empty list becomes
        // null, which getJobInconds skips.
        if (!propList.isEmpty()) {
            formulaExtension.validateBrackets(propList);
            return propList;
        } else {
            return null;
        }
    }
    
    public String buildUprResCondName(DollarUniverseJob job, String upr, String res, String mu, String condno, Boolean writeMessage) {
        // prefix the resource with the parent job name
        var parentName = job.getParent().getJobName();
        res = parentName + "_" + res;

        String condName;

        condName = String.format(DollarUniverseGlobals.FW_COND_NAME_FORMAT, res, condno, upr);

        // For hdp jobs the name built from the format is passed through the hdp handler together
        // with mu.
        if (job.getHdpExpressionHendler().ishdp()) {
            condName = job.getHdpExpressionHendler().manipulateAssitngJobCondion(mu, condName);
        }
        return condName;
    }


    /**
     * Returns empty Properties rather than null when no name can be built; both callers discard
     * empty results.
     */
    private Properties createUprInCond(DollarUniverseJob job, IAttrHolder jobInCondition, String andOr, String op, String condno) {
        Properties props = new Properties();
        String node = job.getOriginalSessionNode();

        String type, session, dep, mu;

        type = jobInCondition.getAttr("ENTRY_TYPE");
        session = jobInCondition.getAttr("sess");
        dep = jobInCondition.getAttr("dep");
        mu = jobInCondition.getAttr("mu");

        // Flags are reported before the name is built, so they are reported even when the
        // condition is later dropped.
        checkDepconFlag(job, jobInCondition, "all", dep, condno, true);
        checkDepconFlag(job, jobInCondition, "exclud", dep, condno, true);
        checkDepconFlag(job, jobInCondition, "fatal", dep, condno, true);

        String condName;
        // rescon
        if (type.equalsIgnoreCase("rescon")) {
            String uprId = jobInCondition.getAttr("PARENT_UPR");
            String res = jobInCondition.getAttr("res");
            if (!resourceConvertor.isFileRes(res)) {
                return props;
            }
            condName = buildUprResCondName(job, uprId, res, mu, condno, true);
        } else {
            //depcon
            String user = jobInCondition.getAttr("user");
            String status = jobInCondition.getAttr("status");
            condName = buildUprDepCondName(job, dep, mu, session, user, status, condno, true, node);
        }

        if (condName == null) {
            return props;
        }

        String pdate = jobInCondition.getAttr("pdate");
        // The ODATE value is chosen by checkPdate from the session, dependency and pdate
        // attribute.
        String odate = formulaExtension.checkPdate(job, session, dep, pdate);
        InCondition depconIncondition = new InCondition(condName, andOr, odate);
        if (!op.isEmpty()) {
            depconIncondition.setOp(op);
        }

        return depconIncondition.getProperties();
    }

    /**
     * Reports a flag (all, exclud, fatal) that is set to TRUE, unless the pdate parameter is one of the plain values
     */
    private void checkDepconFlag(SchedEntity job, IAttrHolder depconAttr, String flag, String dep, String condno, boolean writeMessage) {
        // A missing flag field gives no message; the value is matched against TRUE without regard
        // to case.
        if (!depconAttr.isFieldExist(flag)) {
            return;
        }

        String flagValue = depconAttr.getAttr(flag);
        if (!checkPdateParameter(depconAttr) && flagValue != null && flagValue.equalsIgnoreCase("TRUE") && writeMessage) {
            ((DollarUniverseJob) job).addReporterMessage("INF7005", flag, dep, condno);
        }
    }

    /**
     * Checks whether the pdate parameter exists and is either "( , , )" or "same"
     */
    static boolean checkPdateParameter(IAttrHolder depconAttr) {
        // The pdate value must match exactly, including the spaces in "( , , )".
        return depconAttr.isFieldExist("pdate") && (depconAttr.getAttr("pdate").equals("( , , )") || depconAttr.getAttr("pdate").equals("same"));
    }

    public String buildUprDepCondName(DollarUniverseJob job, String upr, String mu, String session, String user, String status,
            String condno, Boolean writeMessage, String node) {
        DollarUniverseJob parent = job.getParent();

        HandleDepCondName handleDepCondName = new HandleDepCondName();

        // Each handler may return null to drop the condition; the order is mu, session, user,
        // status, and the status handler receives the mu already returned by handleMu.
        mu = handleDepCondName.handleMu(job, upr, mu, condno, writeMessage, parent);
        if (mu == null) {
            return null;
        }

        session = handleDepCondName.handleSession(job, upr, session, condno, writeMessage);
        if (session == null) {
            return null;
        }
                
        // Only the user step cannot drop the condition, since its result is not checked for null.
        user = handleDepCondName.handleUser(user, parent);
        
        status = handleDepCondName.handleStatus(job, upr, mu, status, condno, writeMessage);
        if (status == null) {
            return null;
        }

        // Arguments fill the format in the order UPR, mu, session, user, node, status.
        return String.format(DollarUniverseGlobals.UPR_COND_NAME_FORMAT, upr, mu, session, user, node, status);
    }

    /**
     * Extract all OUT-Conditions for an SchedEntity
     * @param job - a SchedEntity, which out conditions will be extracted.
     * @return OUT-Conditions (session OK out-conditions and UPR out-conditions), or null if there are none
     */
    public List<Properties> getJobOutconds(SchedEntity job) {
        List<Properties> outCondList = new ArrayList<>();
        // Create OK outcondition for all jobs
        List<Properties> props = createOkOutCondition(job);

        // OK out-conditions come first and UPR out-conditions follow; the result is null only when
        // both are empty.
        outCondList.addAll(props);

        List<Properties> uprOutcond = getJobUprOutConditions((DollarUniverseJob) job);
        if (uprOutcond != null) {
            outCondList.addAll(uprOutcond);
        }

        return (outCondList.isEmpty())? null : outCondList;
    }

    private List<Properties> createOkOutCondition(SchedEntity job) {
       
        // Folders get no OK out-conditions.
        if (DollarUniverseCreateConditionByNewFormat.isFolder((DollarUniverseJob) job)) {
            return new ArrayList<>();
        }

        String sessionId = ((DollarUniverseJob) job).getOriginalSessionId();
        String num = ((DollarUniverseJob) job).getOriginalSessionJobNum();
        var pairJobName = new DollarUniverseCreateConditionByNewFormat.nameToNum(((DollarUniverseJob) job).getOriginalSessionJobName(), num);

        updateNameToNum(pairJobName.name(), pairJobName.number());
        // The job's formatted name is taken before the loop, because each son below replaces the
        // shared pair.
        String jobName = getFieldEditorFormattedName();

        String nodeName = ((DollarUniverseJob) job).getOriginalSessionNode();
        String path = "OK";
        var parent = ((DollarUniverseJob) job).getParent();
        String mu;
        // A job without a parent gets an empty mu here.
        if (parent != null) {
            mu = parent.taskParameterValue("mu");
        } else {
            mu = "";
        }

        // Sons are the UPRs that depend on this job within its original session and node.
        List<DollarUniverseCreateConditionByNewFormat.nameToNum> sons = dependencies.getDependUprsNamesFromSession(pairJobName, sessionId, nodeName);

        return sons.stream()
                .filter(son ->  !isRemoveHeaderAndTrailerRuleEnabled(job) || !son.name().equals(getTrailerName((DollarUniverseJob) job)))
                .map(son -> {
                    updateNameToNum(son.name(), son.number());
                    return buildCondNameWithEndedStatus(sessionId, mu, jobName, nodeName, path, getFieldEditorFormattedName());
                })
                .map(this::initProps)
                .toList();
    }

    private Properties initProps(String condName) {
        final String addDel = "ADD";
        final String odate = "ODAT";
        Properties props = new Properties();
        // The condition is added with the ADD sign for the ODAT order date.
        props.put("NAME", condName);
        props.put("SIGN", addDel);
        props.put("ODATE", odate);
        return props;
    }

    public List<Properties> getJobUprOutConditions(DollarUniverseJob job) {
        List<Properties> propList = new ArrayList<>();
        Map<String, Boolean> condNameHash = new HashMap<>();
        String jobName = job.getOriginalSessionJobName();

        // The records are depcons whose dependency is this job's original session job name.
        AttrHolderList jobDepconList = uprTable.getUprsDepconByDep(jobName);

        // Stand-alone jobs, jobs in the TemplateJobs session, and jobs with no depcons get null.
        if ((job.isStandAloneJob() || isTemplateJob(job)) || (jobDepconList == null)) {
            return null;
        }

        for (IAttrHolder jobDepcon : jobDepconList) {
            // With the header/trailer rule on, depcons owned by the session trailer are skipped;
            // the trailer name is first changed to the UPR id form used in PARENT_UPR.
            if (isRemoveHeaderAndTrailerRuleEnabled(job) && jobDepcon.getAttr("PARENT_UPR").equals(getTrailerUprNameWithNode(job))) {
                continue;
            }

            Properties prop = createUprOutCondition(job, jobDepcon);
            // Dropped depcons include those whose name could not be built and those with ended or
            // aborted status, which the DO-COND methods handle instead.
            if (prop.isEmpty() || !notHandledByDoCond(jobDepcon)) {
                continue;
            }

            String condName = (String) prop.get("NAME");
            // The first depcon that yields a given NAME wins, so duplicates become a single
            // out-condition.
            if (condNameHash.get(condName) == null) {
                propList.add(prop);
                condNameHash.put(condName, true);
            }
        }

        if (!propList.isEmpty()) {
            return propList;
        }
        else {
            return null;
        }
    }

    private static boolean isTemplateJob(DollarUniverseJob job) {
        return job.getSession().getSessionName().equals("TemplateJobs");
    }

    @NotNull
    private String getTrailerUprNameWithNode(DollarUniverseJob job) {
        return job.getUprIdByTaskOrSession(getTrailerName(job));
    }

    private String getTrailerName(DollarUniverseJob job) {
        // The session must exist in the table under the job's session id.
        var session = sessionTable.sessions.get(job.getSessionId());
        return session.getTrailerUprName();
    }

    private static boolean notHandledByDoCond(IAttrHolder jobDepcon) {
        // The constants are compared against the attribute, so a missing status counts as neither
        // and the depcon stays a plain out-condition.
        boolean isEnded = DEPCON_STATUS_ENDED.equals(jobDepcon.getAttr(STATUS));
        boolean isAborted = DEPCON_STATUS_ABORTED.equals(jobDepcon.getAttr(STATUS));
        return !isEnded && !isAborted;
    }

    private Properties createUprOutCondition(DollarUniverseJob job, IAttrHolder jobOutcond) {
        Properties props = new Properties();
        String addDel = "ADD";
        String odate;

        String dep, session, pdate, mu, user, status;

        dep = jobOutcond.getAttr("dep");
        mu = jobOutcond.getAttr("mu");
        session = jobOutcond.getAttr("sess");
        user = jobOutcond.getAttr("user");
        status = jobOutcond.getAttr("status");
        String node = job.getOriginalSessionNode();

        // An empty condition number and writeMessage set to false keep the handlers from reporting
        // anything for out-conditions.
        String condName = buildUprDepCondName(job, dep, mu, session, user, status, "", false, node);
        if (condName == null) {
            return props;
        }

        pdate = jobOutcond.getAttr("pdate");
        // The values (,,), ( , , ) and (same,same,same), matched without regard to case, all give
        // ODAT; any other pdate also gives ODAT but is reported as INF7002.
        if (isPDateODAT(pdate)) {
            odate = "ODAT";
        } else if (isPDateAllSame(pdate)) {
            odate = "****";
        } else {
            odate = "ODAT";
            job.addReporterMessage("INF7002", session, dep, pdate, odate);
        }

        props.put("NAME", condName);
        props.put("SIGN", addDel);
        props.put("ODATE", odate);

        return props;
    }

    private static boolean isPDateODAT(String pdate) {
        return isPDateAllSame(pdate) || pdate.equalsIgnoreCase("(,,)") || pdate.equalsIgnoreCase("( , , )");
    }

    private static boolean isPDateAllSame(String pdate) {
        return pdate.equalsIgnoreCase("(same,same,same)");
    }

    /**
     * The new flags apply to later getJobInconds calls; a null argument fails on unboxing.
     */
    public void setJobInConditionTypes(Boolean session, Boolean depcon, Boolean rescon) {
        this.sessionInConditions = session;
        this.depconInConditions = depcon;
        this.resconInConditions = rescon;
    }

    public List<Properties> getResconJobInConditions(DollarUniverseJob dollarUniverseJob) {
        // Only rescon in-conditions are collected for this call; afterwards all three flags are
        // true, whatever they were before.
        setJobInConditionTypes(false, false, true);
        List<Properties> ret = getJobInconds(dollarUniverseJob);
        setJobInConditionTypes(true, true, true);
        return ret;
    }

    public Map<Properties, List<Properties>> getOnEndedDoCond(DollarUniverseJob job) {
        // Depcons with status ended become DO-COND actions under an ON code that matches any
        // completion status.
        return getOnCodeDoCond(job, DEPCON_STATUS_ENDED, "COMPSTAT EQ ANY");
    }

    @NotNull
    private Map<Properties, List<Properties>> getOnCodeDoCond(DollarUniverseJob job, String status, String onCode) {
        // A missing depcon list or no matching status gives an empty map; otherwise the map has
        // one entry mapping the ON statement to its DO list.
        return Optional.ofNullable(uprTable.getUprsDepconByDep(job.getOriginalJobName()))
                .map(depcon -> getDoFromDepConStatus(job, depcon, status))
                .filter(doList -> !doList.isEmpty())
                .map(doList -> createOnCodedDo(doList, onCode))
                .orElse(Collections.emptyMap());
    }

    @NotNull
    private List<Properties> getDoFromDepConStatus(DollarUniverseJob job, AttrHolderList depConList, String status) {
        // Each matching depcon becomes an out-condition; empty ones are dropped, and ACTION is set
        // to DOCOND on the new Properties.
        return depConList.stream()
                .filter(depcon -> status.equals(depcon.getAttr(STATUS)))
                .map(depcon -> createUprOutCondition(job, depcon))
                .filter(conditionProperties -> !conditionProperties.isEmpty())
                .map(conditionProperties -> {
                    conditionProperties.setProperty("ACTION", "DOCOND");
                    return conditionProperties;
                })
                .collect(Collectors.toList());
    }

    @NotNull
    private static Map<Properties, List<Properties>> createOnCodedDo(List<Properties> doList, String OnCode) {
        // The ON statement matches any step (STMT *) with the given code.
        Properties on = new PropertiesBuilder()
                .setProperty("STMT", "*")
                .setProperty("CODE", OnCode)
                .build();
        // A LinkedHashMap keeps the single ON entry in insertion order for callers that iterate
        // it.
        LinkedHashMap<Properties, List<Properties>> onDo = new LinkedHashMap<>();
        onDo.put(on, doList);
        return onDo;
    }

    public Map<Properties, List<Properties>> getOnEndedNotOkDoCond(DollarUniverseJob job) {
        // Aborted depcons become DO-COND actions triggered by the NOTOK code.
        return getOnCodeDoCond(job, "aborted", "NOTOK");
    }
}
