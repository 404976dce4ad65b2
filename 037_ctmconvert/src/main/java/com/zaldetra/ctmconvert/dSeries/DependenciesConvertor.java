/*
 * Collects job dependencies from application definitions and turns them into named conditions:
 * in-conditions for successors, out-conditions for predecessors, and ON/DO statements for
 * status-based triggers. registerConditions reads a job's relcondition elements and passes each
 * one to mapConditions. handleExternalJobs records links between ext_job entries and jobs in other
 * applications in two reverse maps. All results live in static maps keyed by event and job path,
 * which every caller shares through the singleton. The getters for a job first merge that job's
 * external links, so links recorded after a job has been queried do not appear in that job's
 * earlier results.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/*
 * Manages in-conditions, out-conditions and external job dependencies
 */
public class DependenciesConvertor {

    /**
     * Marks predecessors that are themselves external jobs; it is joined with an empty separator,
     * so names read like "$EXTERNAL_JOBX".
     */
    public static final String EXTERNAL_CONDITION_PREFIX = "$EXTERNAL_";

    /**
     * Predecessor-TO-successor naming, used unless the CONDITION_NAME rule is JOBA_OK, e.g.
     * "EV_A-TO-EV_B".
     */
    public static final String JOB_A_TO_JOB_B_FORMAT = "%s-TO-%s";

    /**
     * Predecessor-ENDED plus status suffix, used when CONDITION_NAME is JOBA_OK, e.g.
     * "EV_A-ENDED-OK", or "EV_A-ENDED" for an unconditional link.
     */
    public static final String JOB_ENDED_STATUS_FORMAT = "%s-ENDED%s";

    public static final String SEPARATOR = "_";

    /**
     * Shared singleton; the maps below are static and are replaced each time the constructor runs.
     */
    private static DependenciesConvertor instance;

    // LinkedHashMap<application+job, Properties.values={NAME=, AND_OR=, ODATE=odat}>
    private static LinkedHashMap<String, LinkedHashSet<Properties>> inConds;
    /**
     * Out-conditions per predecessor, plus DEL entries per successor when cleanup is on, keyed
     * like inConds; the set drops entries with equal name, sign and date.
     */
    private static LinkedHashMap<String, LinkedHashSet<Properties>> outConds;

    private static LinkedHashMap<String, LinkedHashMap<Properties, List<Properties>>> onDoStatements; //<Key,VALUE> where Key is On Statement
    // Properties, and value is a list of the corresponding Do statements
    // Properties <attribute,value>

    private static HashMap<String, LinkedHashSet<String>> externalJobSuccessor;
    /**
     * Maps an external job's path (eventSuffix_job) to the paths of its successors in the
     * referencing application; externalJobSuccessor is the reverse index from a successor path to
     * its external predecessors.
     */
    private static HashMap<String, LinkedHashSet<String>> externalJobPredecessor;

    /**
     * The key puts the full event name first, e.g. "APP.EV-/-EV_JOBB", while the job part keeps
     * only the event text after the last period.
     */
    private final static String mapKeyFormat = "%s-/-%s";
    /**
     * Replaced on every instance() call, so the most recent definitions drive rules, event lookups
     * and variable resolution.
     */
    private static DseriesDefs dseriesDefs;

    public static DseriesDefs getDseriesDefs() {
        return dseriesDefs;
    }

    /**
     * Starts every map empty; because the maps are static, this also discards anything collected
     * before destroy().
     */
    private DependenciesConvertor() {
        inConds = new LinkedHashMap<>();
        outConds = new LinkedHashMap<>();
        onDoStatements = new LinkedHashMap<>();
        externalJobSuccessor = new HashMap<>();
        externalJobPredecessor = new HashMap<>();
    }

    /**
     * Creates the instance only on first use or after destroy(), but the definitions argument
     * replaces the stored ones on every call.
     */
    public static DependenciesConvertor instance(DseriesDefs dseriesDefs) {
        DependenciesConvertor.dseriesDefs = dseriesDefs;
        if (instance == null) {
            instance = new DependenciesConvertor();
        }
        return instance;
    }

    /**
     * The parameters are job first, then application, but the key puts the application (event
     * name) first.
     */
    private String generateMapKey(String jobname, String application) {
        return String.format(mapKeyFormat, application, jobname);
    }

    /**
     * Registers one dependency for each relcondition that has both a non-empty successorname and a
     * non-empty condition; the registering job is the predecessor.
     */
    public void registerConditions(DSeriesJob registringJob, Node conditionList) {
        // The search is depth-first, so the list may sit at any depth; if none is found, the loop
        // never runs.
        Node conditionNode = DseriesGlobals.findChildNodeDFS(conditionList, "relconditionlist", null, null);

        if (conditionNode != null)
            conditionNode = conditionNode.getFirstChild();

        while (conditionNode != null) {
            // Only relcondition siblings are processed; other sibling nodes are skipped without a
            // message.
            if (DseriesGlobals.elemntNameMatch(conditionNode, "relcondition")) {
                Node condElement = conditionNode.getFirstChild();
                String successorName = null, condStatus = null;
                while (condElement != null) {
                    if (condElement.getNodeType() == Node.ELEMENT_NODE) {
                        // Successor names go through the job's variable resolution; any other
                        // element inside relcondition is reported as WRN16001 and ignored.
                        if (DseriesGlobals.elemntNameMatch(condElement, "successorname"))
                            successorName = registringJob.resolveStrings(condElement.getTextContent(), "successor job definition");
                        else if (DseriesGlobals.elemntNameMatch(condElement, "condition"))
                            condStatus = condElement.getTextContent();
                        else
                            Reporter.addMessage(registringJob.getMessages(), "WRN16001", registringJob.getJobFullPathName(), new String[]{condElement.getNodeName(),
                                    condElement.getParentNode().getNodeName()});
                    }
                    condElement = condElement.getNextSibling();
                }
                // A relcondition with a missing or empty successor or status is dropped silently.
                if (successorName != null && !successorName.isEmpty() && condStatus != null && !condStatus.isEmpty()) {
                    // Both names take the registering job's event, so the successor is placed
                    // under the same event as its predecessor.
                    String eventName = getEventName(registringJob);
                    mapConditions(eventName, createPredecessorName(registringJob, eventName), jobPathOf(eventName, successorName), condStatus);
                }
            }
            conditionNode = conditionNode.getNextSibling();
        }
    }

    /**
     * External jobs get the fixed prefix instead of the event, and any "_%%..." tail is stripped,
     * e.g. "JOBX_%%DATE" becomes "$EXTERNAL_JOBX"; other jobs become eventSuffix_originalName.
     */
    private String createPredecessorName(DSeriesJob registringJob, String eventName) {
        String predecessorName;
        if (isExternalJob(registringJob)) {
            predecessorName = jobPathOf(EXTERNAL_CONDITION_PREFIX, removeVariableFrom(registringJob.getOriginalJobName()), "");
        } else {
            predecessorName = jobPathOf(eventName, registringJob.getOriginalJobName());
        }
        return predecessorName;
    }

    private String removeVariableFrom(String originalJobName) {
        return originalJobName.replaceAll("_%%.*$", "");
    }

    private boolean isExternalJob(DSeriesJob registringJob) {
        return List.of("ext_job", "extmon_job").contains(registringJob.getOrigJobType());
    }

    public String jobPathOf(String eventName, String jobName) {
        return jobPathOf(eventName, jobName, SEPARATOR);
    }

    /**
     * Only the part of the event after its last period is kept: event "APP.EV1" with job "JOBA"
     * gives "EV1_JOBA".
     */
    public String jobPathOf(String eventName, String jobName, String separator) {
        return takeValueAfterPeriod(eventName) + separator + jobName;
    }

    /**
     * The greedy match removes everything up to the last period; a name without a period is
     * returned unchanged.
     */
    private String takeValueAfterPeriod(String eventName) {
        return eventName.replaceFirst("^.*\\.", "");
    }

    /**
     * Jobs without a parent use the fixed event name TOP_LEVEL.
     */
    private String getEventName(DSeriesJob registringJob) {
        return registringJob.getParent() == null ? "TOP_LEVEL" : registringJob.getParent().getEventName();
    }

    /**
     * NORMAL adds an out-condition on the predecessor, ABNORMAL adds an ON NOTOK with a DO, and
     * UNCONDITIONAL adds both. A numeric code or range adds one ON COMPSTAT EQ per code. Every
     * case also adds the in-condition on the successor.
     */
    private void mapConditions(String eventName, String predecessorName, String successorName, String condStatus) {
        condStatus = condStatus.trim().toUpperCase();
        // UNCONDITIONAL sets both flags, which later clears the name suffix and enables both the
        // out-condition and the ON NOTOK branch.
        boolean okCond = condStatus.equalsIgnoreCase("NORMAL") || condStatus.equalsIgnoreCase("UNCONDITIONAL");
        boolean notOkCond = condStatus.equalsIgnoreCase("ABNORMAL") || condStatus.equalsIgnoreCase("UNCONDITIONAL");

        // Matches the whole string after quotes are removed: "4" fills group 1 only, "4-8" fills
        // both groups, and a word such as "NORMAL" does not match.
        Matcher completionStatusMatcher = Pattern.compile("(\\d+)-?(\\d*)").matcher(condStatus.replace("\"", ""));
        boolean completionStatusCond = completionStatusMatcher.matches();

        String condStatusStr = "";

        // The default single code 0 is what the NOTOK branch iterates over, so it emits exactly
        // one ON NOTOK statement.
        int[] coplitionStatus = new int[]{0};
        if (completionStatusCond) {
            try {

                // Numeric statuses keep this -OK suffix, because a numeric status sets neither
                // flag in the checks below.
                condStatusStr = "-OK";
                String value = completionStatusMatcher.group(1);
                int coplitionStatusStart = -1;
                if (value != null && !value.isEmpty())
                    coplitionStatusStart = Integer.parseInt(value);
                value = completionStatusMatcher.group(2);
                int coplitionStatusEnd = -1;
                if (value != null && !value.isEmpty())
                    coplitionStatusEnd = Integer.parseInt(value);

                if (coplitionStatusStart != -1 && coplitionStatusEnd != -1) {
                    // Swaps the bounds without a temporary: for "8-4", start becomes 4, end
                    // becomes 8, then start becomes 4, giving the same codes as "4-8".
                    if (coplitionStatusStart > coplitionStatusEnd) {
                        coplitionStatusStart -= coplitionStatusEnd;
                        coplitionStatusEnd += coplitionStatusStart;
                        coplitionStatusStart = coplitionStatusEnd - coplitionStatusStart;
                    }
                    // The range is inclusive, so "4-8" yields [4, 5, 6, 7, 8] and "5-5" yields
                    // [5].
                    coplitionStatus = new int[coplitionStatusEnd - coplitionStatusStart + 1];
                    for (int index = coplitionStatusStart; index <= coplitionStatusEnd; index++)
                        coplitionStatus[index - coplitionStatusStart] = index;
                } else if (coplitionStatusStart != -1)
                    coplitionStatus = new int[]{coplitionStatusStart};
                else
                    coplitionStatus = new int[]{0};

            } catch (NumberFormatException e) {
                // If a number does not fit in an int, the code list stays {0} and the -OK suffix
                // is kept.
                ConversionLogger.getLogger().info("Coplition status is not in a valid format: " + coplitionStatus);
            }
        }

        if (okCond && notOkCond) {
            condStatusStr = "";
        } else if (okCond) {
            condStatusStr = "-OK";
        } else if (notOkCond) {
            condStatusStr = "-NOTOK";
        }

        // With JOBA_OK naming the suffix matters (e.g. EV_A-ENDED-NOTOK); otherwise only the two
        // paths matter, so NORMAL and ABNORMAL links between the same pair share one name.
        String condName = buildConditionName(predecessorName, successorName, condStatusStr);

        Properties inCond = new Properties();
        inCond.setProperty("AND_OR", "AND");
        inCond.setProperty("ODATE", "ODAT");
        inCond.setProperty("NAME", condName);

        // The successor always gets the in-condition; Properties with equal contents collapse in
        // the set, so registering the same link twice adds it once.
        if (!inConds.containsKey(generateMapKey(successorName, eventName)))
            inConds.put(generateMapKey(successorName, eventName), new LinkedHashSet<>());
        inConds.get(generateMapKey(successorName, eventName)).add(inCond);

        if (okCond) {
            Properties outCond = buildOutCondition(condName);
            if (!outConds.containsKey(generateMapKey(predecessorName, eventName)))
                outConds.put(generateMapKey(predecessorName, eventName), new LinkedHashSet<>());
            outConds.get(generateMapKey(predecessorName, eventName)).add(outCond);
        }

        // Each code gets its own ON key, and ON Properties with equal contents are the same key,
        // so several successors waiting on the same code share one ON entry with several DO
        // conditions.
        if (notOkCond || completionStatusCond) {

            for (int status : coplitionStatus) {

                Properties onStmt = new Properties();
                onStmt.setProperty("STMT", "*");
                if (notOkCond)
                    onStmt.setProperty("CODE", "NOTOK");
                else
                    onStmt.setProperty("CODE", "COMPSTAT EQ " + status);

                Properties doStmt = new Properties();
                doStmt.setProperty("NAME", condName);
                doStmt.setProperty("ACTION", "DOCOND");
                doStmt.setProperty("ODATE", "ODAT");
                doStmt.setProperty("SIGN", "ADD");

                if (!onDoStatements.containsKey(generateMapKey(predecessorName, eventName)))
                    onDoStatements.put(generateMapKey(predecessorName, eventName), new LinkedHashMap<>());
                if (!onDoStatements.get(generateMapKey(predecessorName, eventName)).containsKey(onStmt))
                    onDoStatements.get(generateMapKey(predecessorName, eventName)).put(onStmt, new ArrayList<>());
                onDoStatements.get(generateMapKey(predecessorName, eventName)).get(onStmt).add(doStmt);
            }

        }

        // When condition names are not JOBA_OK style, the successor may delete the condition it consumed
        if (!isJobAOK()) {

            // The rule is read on every call; the DEL entry goes into the successor's own
            // out-condition set, next to any ADD entries that job owns as a predecessor.
            boolean deleteCondition = dseriesDefs.getRules().getBooleanRule("dSeries rules",
                    new String[]{"CLEAN_UP_CONDITIONS"});
            if (deleteCondition) {

                Properties outCondDel = new Properties();
                outCondDel.setProperty("SIGN", "DEL");
                outCondDel.setProperty("ODATE", "ODAT");
                outCondDel.setProperty("NAME", condName);

                if (!outConds.containsKey(generateMapKey(successorName, eventName)))
                    outConds.put(generateMapKey(successorName, eventName), new LinkedHashSet<>());
                outConds.get(generateMapKey(successorName, eventName)).add(outCondDel);
            }
        }
    }

    /**
     * ADD entry for the current order date (ODAT).
     */
    public Properties buildOutCondition(String condName) {
        Properties outCond = new Properties();
        outCond.setProperty("NAME", condName);
        outCond.setProperty("SIGN", "ADD");
        outCond.setProperty("ODATE", "ODAT");
        return outCond;
    }

    /**
     * Reads CONDITION_NAME on every call; any value other than exactly JOBA_OK selects
     * predecessor-TO-successor naming.
     */
    private boolean isJobAOK() {
        return dseriesDefs.getRules()
                .getStringRule("dSeries rules", new String[]{"CONDITION_NAME"})
                .equals("JOBA_OK");
    }

    /**
     * Builds the same key that mapConditions built for a successor, so a job finds conditions
     * registered under its original name and its parent's event.
     */
    public List<Properties> getInconds(DSeriesJob job) {
        String eventName = getEventName(job);
        // Merges conditions from external predecessors first; repeated calls add no duplicates,
        // because the set drops equal entries.
        instance(getDseriesDefs()).getExternalSuccessorInCondition(job, eventName);
        Optional<LinkedHashSet<Properties>> inConditions = Optional.ofNullable(inConds.get(generateMapKey(jobPathOf(eventName, job.getOriginalJobName()), eventName)));
        // Returns a new list, so callers can change it without affecting the stored set; an
        // unknown job yields an empty list.
        return inConditions.map(ArrayList::new).orElse(new ArrayList<>());
    }

    public List<Properties> getOutconds(DSeriesJob job) {
        String eventName = getEventName(job);
        // Adds ADD out-conditions towards successors in other applications before the lookup.
        instance(getDseriesDefs()).getExternalPredecessorOutCondition(job, eventName);
        Optional<LinkedHashSet<Properties>> outConditions = Optional.ofNullable(outConds.get(generateMapKey(jobPathOf(eventName, job.getOriginalJobName()), eventName)));
        return outConditions.map(ArrayList::new).orElse(new ArrayList<>());
    }

    public Map<Properties, List<Properties>> getOnDoStatements(DSeriesJob job) {
        String eventName = getEventName(job);
        // Unlike the other getters, this returns the stored map itself, or null when the job has
        // no ON/DO statements.
        return onDoStatements.get(generateMapKey(jobPathOf(eventName, job.getOriginalJobName()), eventName));
    }

    /**
     * Returns null, after logging, when the stream cannot be read or parsed.
     */
    private XmlElement getXmlRootElement(InputStream newInputStream) {
        XmlLoader xmlLoader = new XmlLoader();
        try {
            xmlLoader.loadFile(newInputStream);
        } catch (SAXException | IOException e) {
            ConversionLogger.getLogger().info(e.getMessage());
            return null;
        }
        return xmlLoader.getXmlElement();
    }

    /**
     * Reads one application file and records the links from its ext_job entries; if parsing fails,
     * only the file name is logged.
     */
    public void handleExternalJobs(String appxmlFileName, InputStream newInputStream) {

        XmlElement root = getXmlRootElement(newInputStream);
        if (root == null) {
            ConversionLogger.getLogger().log(Level.INFO, appxmlFileName);
            return;
        }

        // Only direct children of the root are examined, under either the prefixed or the plain
        // element name.
        List<XmlElement> externalJobList = root.getDirectchildsElementbyName("app:" + DseriesGlobals.JOB_TYPES_ENUM.EXT_JOB,
                DseriesGlobals.JOB_TYPES_ENUM.EXT_JOB.toString());

        if (!externalJobList.isEmpty()) {
            collectExternalJobConditions(root.getAttribute("name"), (ArrayList<XmlElement>) externalJobList);
        }
    }

    /**
     * Links every event of the referenced application (applid) with every successor in every event
     * of the referencing application, in both directions. An ext_job without applid, or an applid
     * without an element, is only logged.
     */
    private void collectExternalJobConditions(String applicationName, ArrayList<XmlElement> externalJobList) {
        for (XmlElement jobExternal : externalJobList) {

            // Name plus optional ".qualifier", with variables resolved against the definitions and
            // no local variables.
            String jobName = getJobNameAfterResolving(jobExternal);

            List<XmlElement> applidXmlElement = jobExternal.getDirectchildsElementbyName("app:applid", "applid");
            // Successors are found at any depth below the ext_job.
            List<XmlElement> successorXmlElementList = jobExternal.getAllDecnedElementByMultipleName("app:successorname", "successorname");

            if (!applidXmlElement.isEmpty()) {

                for (XmlElement applid : applidXmlElement) {

                    if (applid.getElement() != null) {
                        String applidName = applid.getElement().getTextContent();
                        // A group-relative application id takes its group prefix from the referencing application
                        if (applidName.startsWith("%(APPL.group)")) {
                            // The group is the referencing application name up to its first underscore,
                            // or the whole name: with "GRP_APP", "%(APPL.group)_X" becomes "GRP_X".
                            int groupEnd = applicationName.indexOf("_");
                            int applidSuffixStart = applidName.indexOf("_");
                            String successorApplication = groupEnd > -1 ? applicationName.substring(0, groupEnd) : applicationName;
                            // When the marker is not followed by an underscore, the whole marker
                            // is dropped: "%(APPL.group)X" with "GRP_APP" gives "GRPX".
                            applidName = successorApplication + applidName.substring(applidSuffixStart > -1 ? applidSuffixStart : "%(APPL.group)".length());
                        }

                        // An empty event list records no links for this applid.
                        List<String> eventsList = dseriesDefs.getEventsOfApp(applidName);
                        for (String event : eventsList) {

                            for (XmlElement successorXmlElement : successorXmlElementList) {
                                List<String> refEventsList = dseriesDefs.getEventsOfApp(applicationName);
                                for (String refEvent : refEventsList) {

                                    String successorName = successorXmlElement.getElement().getTextContent();
                                    //register predecessor job -> (event, jobName)
                                    if (!externalJobPredecessor.containsKey(jobPathOf(event, jobName)))
                                        externalJobPredecessor.put(jobPathOf(event, jobName), new LinkedHashSet<>());
                                    // The key uses the external application's event, the value the
                                    // successor under the referencing event: events "X.E1" and
                                    // "Y.R1", job JOBX and successor JOBB give E1_JOBX -> R1_JOBB.
                                    externalJobPredecessor.get(jobPathOf(event, jobName)).add(jobPathOf(refEvent, successorName));

                                    //register successor job <- (refEvent, successorName)
                                    if (!externalJobSuccessor.containsKey(jobPathOf(refEvent, successorName)))
                                        externalJobSuccessor.put(jobPathOf(refEvent, successorName), new LinkedHashSet<>());
                                    // Reverse entry R1_JOBB -> E1_JOBX, read when that successor's
                                    // in-conditions are requested.
                                    externalJobSuccessor.get(jobPathOf(refEvent, successorName)).add(jobPathOf(event, jobName));
                                }
                            }
                        }

                    } else {
                        ConversionLogger.getLogger().info("Corrupted Data: we have a ext_job with no applid (1)");
                    }
                }
            } else {
                ConversionLogger.getLogger().info("Corrupted Data: we have a ext_job with no applid (2)");
            }
        }
    }

    private String getJobNameAfterResolving(XmlElement jobExternal) {
        String jobName = jobExternal.getAttribute("name");
        String jobQualifier = jobExternal.getAttribute("qualifier");
        // An empty qualifier leaves the name unchanged; "JOB" with qualifier "Q" becomes "JOB.Q"
        // before resolution.
        if (!jobQualifier.isEmpty()) {
            jobName += "." + jobQualifier;
        }
        ResolvedString resolvedString = new ResolvedString(jobName, new LinkedHashMap<String, String>(), getDseriesDefs());
        jobName = resolvedString.getResolvedValueImmidiate();
        return jobName;
    }

    /**
     * Clears only the singleton reference; the static maps keep their contents until the next
     * instance() call builds a new object.
     */
    public static void destroy() {
        instance = null;
    }

    /**
     * Adds an AND in-condition for the current date under key folder-/-successor, and returns that
     * key.
     */
    private String addInCond(String successor, String successorFolder, String condName) {
        String mapKey = generateMapKey(successor, successorFolder);
        Properties inCondProp = new Properties();
        inCondProp.setProperty("NAME", condName);
        inCondProp.setProperty("AND_OR", "AND");
        inCondProp.setProperty("ODATE", "ODAT");
        inConds.computeIfAbsent(mapKey, k -> new LinkedHashSet<>()).add(inCondProp);
        return mapKey;
    }

    /**
     * The sign is ADD for a predecessor's own condition or DEL for cleanup on the successor.
     */
    private void addOutCond(String predecessor, String predecessorFolder, String condName, String sign) {
        String mapKey = generateMapKey(predecessor, predecessorFolder);
        Properties outCondProp = new Properties();
        outCondProp.setProperty("NAME", condName);
        outCondProp.setProperty("SIGN", sign);
        outCondProp.setProperty("ODATE", "ODAT");
        outConds.computeIfAbsent(mapKey, k -> new LinkedHashSet<>()).add(outCondProp);
    }

    /**
     * Both sides of an external link build the name from the same two paths, so the predecessor's
     * out-condition and the successor's in-condition agree.
     */
    public String buildConditionName(String predecessorName, String successorName, String conditionStatus) {
        String conditionFormat = isJobAOK() ? JOB_ENDED_STATUS_FORMAT : JOB_A_TO_JOB_B_FORMAT;
        String formattedCondition = String.format(conditionFormat, predecessorName, isJobAOK() ? conditionStatus : successorName);
        // The formatted name goes through the COND_NAME field check, and the returned value is
        // used as the name.
        return FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", formattedCondition);
    }

    /**
     * For each external predecessor path P of this job's path S, adds an in-condition named from P
     * and S (e.g. E1_JOBX-TO-R1_JOBB), the same name that getExternalPredecessorOutCondition
     * builds on the external side.
     */
    public void getExternalSuccessorInCondition(DSeriesJob job, String parentName) {
        String fullJobName = job.getOriginalJobName();
        String successorKey = jobPathOf(parentName, fullJobName);
        if (externalJobSuccessor.containsKey(successorKey)) {
            LinkedHashSet<String> successorList = externalJobSuccessor.get(successorKey);
            for (String successor : successorList) {
                String inCondName = buildConditionName(successor, successorKey, "-OK");
                addInCond(successorKey, parentName, inCondName);

                boolean jobAOK = isJobAOK();

                if (!jobAOK) {
                    boolean deleteCondition = dseriesDefs.getRules().getBooleanRule("dSeries rules",
                            new String[]{"CLEAN_UP_CONDITIONS"});
                    if (deleteCondition) {
                        addOutCond(successorKey, parentName, inCondName, "DEL");
                    }
                }
            }
        }
    }

    /**
     * The mirror of the successor side: for each successor path S of this external job's path P,
     * adds an ADD out-condition named from P and S.
     */
    public void getExternalPredecessorOutCondition(DSeriesJob job, String parentName) {
        String fullJobName = job.getOriginalJobName();
        String predecessorKey = jobPathOf(parentName, fullJobName);
        if (externalJobPredecessor.containsKey(predecessorKey)) {
            LinkedHashSet<String> predecessorList = externalJobPredecessor.get(predecessorKey);
            for (String predecessor : predecessorList) {
                String outCondName = buildConditionName(predecessorKey, predecessor, "-OK");
                addOutCond(predecessorKey, parentName, outCondName, "ADD");
            }
        }
    }
}
