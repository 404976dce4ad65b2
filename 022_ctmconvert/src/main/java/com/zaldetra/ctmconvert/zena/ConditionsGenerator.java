/*
 * Turns the item and link graphs of process definitions into condition entries (in-conditions,
 * out-conditions, ON/DO statements and messages), grouped per process key, and collects
 * ZEKE-related rows for a CSV report. The singleton's constructor walks every process in the
 * process-children map twice: first it builds conditions only for TASK_DEPENDENCY sources, then
 * for all other sources. Unless the ordering-job rule is on, it also descends into nested PROCESS
 * items. For each process, the static link helpers group every source's targets by link status,
 * following links through skipped email tasks, ZEKE dependencies and task dependencies.
 * ConditionPropertiesCreator turns each grouping into named Properties in a shared ConditionData,
 * numbering names from one AtomicInteger. The results are merged into ProcessConditions objects
 * kept in allConditions.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.conditions.AndOr;
import com.zaldetra.ctmconvert.common.conditions.InConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.OutConditionBuilder;
import com.zaldetra.ctmconvert.common.conditions.Sign;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.ondo.DoCondition;
import com.zaldetra.ctmconvert.ondo.OnStatement;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.vc.FieldValidation;
import com.zaldetra.ctmconvert.zena.conditions.LinkItem;
import com.zaldetra.ctmconvert.zena.utils.TaskEmailUtils;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All generation runs inside the private constructor, so instance() returns a fully populated
 * generator. Calling destroy() and then instance() rebuilds everything from the rules and
 * definitions current at that moment.
 */
public class ConditionsGenerator {
    private static ConditionsGenerator instance;
    /**
     * Shared by every ConditionPropertiesCreator this generator makes, so CID numbers keep rising
     * across all processes and both passes; the first prefix made is CID0001.
     */
    private AtomicInteger uniqueNumber;
    /**
     * True when the "Zena rules" CONDITION_NAME rule equals JOBA_OK. It switches naming from one
     * "prefix-TO-target" condition per target to one "prefix_status" condition per status.
     */
    private boolean jobAOK;

    /**
     * Replaced by a fresh ConditionData at the start of each generateConditionsMaps call. The
     * static link helpers and the creator for that process all write into this one object.
     */
    private ConditionData conditionData;
    /**
     * Keyed by a top-level process UID or by a chained key such as "top-item1-item2" for nested
     * processes; getProcessConditions creates entries on demand.
     */
    private Map<String, ProcessConditions> allConditions;
    /**
     * Rows of id, job name, status and condition name, appended from every process visited and
     * written out by writeZekeConditionsToFile.
     */
    private final List<String[]> zekeConditions = new ArrayList<>();

    /**
     * Target tags taken by the generic branch of addConditionsToSource; TASK_DEPENDENCY and
     * TERMINATOR have their own branches, and any other tag produces no link item.
     */
    private static final List<String> SUPPORTED_TARGETS = Arrays.asList("TASK", "DEPENDENCY", "PROCESS", "TIMER", "FLOW",
            "DATA", "TIME_RANGE", "SYNCHRONIZER", "VAR_DEPENDENCY", "ACTION", "ZEKE_NOTIFIER", "SEND_EVENT", "SCRIPT",
            "PROCESS_DEPENDENCY");

    private ConditionsGenerator() {
        initialize();
    }

    /**
     * Lazy creation: the first call runs initialize through the constructor, and later calls
     * return the same object until destroy clears it.
     */
    public static ConditionsGenerator instance() {
        if (instance == null) {
            instance = new ConditionsGenerator();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    /**
     * Looks the id up among all definitions and compares the tag name with ZEKE, so a DEPENDENCY
     * or source pointing at a ZEKE definition returns true.
     */
    public static boolean isZekeDefinition(String elementId, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        XmlElement sourceElement = XmlElement.ofNullable(entitiesDefinitionsManager.getElementByID(elementId));
        return sourceElement.getTagName().equals("ZEKE");
    }

    /**
     * Reads only the first ITEMS element in document order and keeps its direct element children.
     * Text and comment nodes are skipped. If two children share an ITEM_UID, the later one
     * replaces the earlier. Without ITEMS the map is empty.
     */
    static Map<String, Element> getItemIDToElement(Element definition) {
        Map<String, Element> toRet = new HashMap<>();
        Node itmes = definition.getElementsByTagName("ITEMS").item(0);
        if (itmes != null) {
            NodeList childs = itmes.getChildNodes();
            for (int childIndex = 0; childIndex < childs.getLength(); childIndex++) {
                if (childs.item(childIndex).getNodeType() == Element.ELEMENT_NODE) {
                    Element child = (Element) childs.item(childIndex);
                    toRet.put(child.getAttribute("ITEM_UID"), child);
                }
            }
        }
        return toRet;
    }

    /**
     * Get-or-create for a multimap. A value already in the key's list (by equals) is not added
     * again, so repeated links or messages with equal content collapse into one entry.
     */
    private static <K, V> void addKeydObjectToCollection(Map<K, List<V>> collection, K key, V value) {
        List<V> list = collection.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(value)) {
            list.add(value);
        }
        collection.put(key, list);
    }

    /**
     * Used on the second pass: only sources that are not TASK_DEPENDENCY items qualify, so each
     * source is handled in exactly one of the two passes.
     */
    static boolean shouldGenerateNonDependencyConditions(boolean generateDependencies, Element source) {
        return !generateDependencies && !isTaskDependency(source);
    }

    private static boolean isTaskDependency(Element source) {
        return source.getTagName().equals("TASK_DEPENDENCY");
    }

    /**
     * Used on the first pass, so TASK_DEPENDENCY sources are converted before any other source.
     */
    static boolean shouldGenerateDependenciesConditions(boolean generateDependencies, Element source) {
        return generateDependencies && isTaskDependency(source);
    }

    /**
     * Walks each outgoing link of the source and groups the reached targets by status key. Any
     * exception is written to the exception file and the map built so far is returned. It also
     * recurses through addSubTargetsElements, which lets chains of dependencies fold into one map.
     */
    static Map<String, List<LinkItem>> createStatusToLinkItems(Map<String, Element> itemIDToElement,
                                                               Map<String, List<Element>> sourceItemIDToLinkElement,
                                                               Element source, ConditionData conditionData) {
        Map<String, List<LinkItem>> toRet = new HashMap<>();
        try {
            for (Element sourceLink : sourceItemIDToLinkElement.get(source.getAttribute("ITEM_UID"))) {
                addConditionsToSource(itemIDToElement, sourceItemIDToLinkElement, source, toRet, sourceLink, conditionData);
            }
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
        return toRet;
    }

    /**
     * Chooses how a single link contributes, by target kind. The tag checks run in order, so an
     * email task with the ZENA_EMAIL_TASK_TO_ONDO setting on is handled before the supported-tag
     * check.
     */
    private static void addConditionsToSource(Map<String, Element> itemIDToElement, Map<String, List<Element>> sourceItemIDToLinkElement,
                                              Element source, Map<String, List<LinkItem>> conditionMap,
                                              Element sourceLink, ConditionData conditionData) {
        // The link's CONDITION attribute becomes the status key that groups link items;
        // StatusCalculator later expands it.
        String condition = sourceLink.getAttribute("CONDITION");
        String targetID = sourceLink.getAttribute("TARGET");
        Element target = itemIDToElement.get(targetID);
        String targetTagName = target.getTagName();

        LinkItem linkItem = new LinkItem(source, target, sourceLink);

        // A skipped email task is replaced by its own targets, keyed under the outer link's
        // status, and an INF15008 message is recorded. An email task that is not skipped is kept
        // as an ordinary target.
        if (TaskEmailUtils.isTaskEmail(target, EntitiesDefinitionsManager.instance()) && SettingsBooleanKeys.ZENA_EMAIL_TASK_TO_ONDO.isEnabled()) {
            if (TaskEmailUtils.shouldSkipEmailTask(target, EntitiesDefinitionsManager.instance())) {
                addSubTargetsElements(itemIDToElement, sourceItemIDToLinkElement, target, condition,
                        conditionMap, ConditionsGenerator::sourceConditionStrategy, conditionData);
                issueMessageForSkippedEmailTask(conditionData, source, target);
            } else {
                addKeydObjectToCollection(conditionMap, condition, linkItem);
            }
        } else if (isSupportedTargetTag(targetTagName)) {
            addKeydObjectToCollection(conditionMap, condition, linkItem);

            // Besides the source-to-dependency item, an extra item from the dependent process to
            // the dependency is added under the dependency's own STATUS text. An empty status key
            // is used when no STATUS exists.
            if (targetTagName.equals("PROCESS_DEPENDENCY")) {
                String status = getStatusFromProcessDependency(target);
                LinkItem processToDependency = new LinkItem(getDependentProcessFrom(target).element, target, sourceLink);
                addKeydObjectToCollection(conditionMap, status, processToDependency);
            }

            // A DEPENDENCY on a ZEKE definition also pulls in the dependency's outgoing targets,
            // keyed by their own status, or by the outer status when theirs is empty.
            if (targetTagName.equals("DEPENDENCY") && isZekeDefinition(targetID, EntitiesDefinitionsManager.instance())) {
                addSubTargetsElements(itemIDToElement, sourceItemIDToLinkElement, target, condition,
                        conditionMap, ConditionsGenerator::targetConditionStrategy, conditionData);
            }
        } else if (targetTagName.equals("TASK_DEPENDENCY")) {
            // A task dependency is kept as a target itself and also passes its outgoing targets
            // through to this source.
            addKeydObjectToCollection(conditionMap, condition, linkItem);
            addSubTargetsElements(itemIDToElement, sourceItemIDToLinkElement, target, condition,
                    conditionMap, ConditionsGenerator::targetConditionStrategy, conditionData);
        } else if (targetTagName.equals("TERMINATOR")) {
            addKeydObjectToCollection(conditionMap, condition, linkItem);
        }
    }

    /**
     * Takes the text of the first STATUS element found anywhere below the dependency's first
     * ATTRIBUTES child; with none it returns an empty string.
     */
    private static String getStatusFromProcessDependency(Element target) {
        return XmlElement
                .ofNullable(target)
                .getFirstChildElementByName("ATTRIBUTES")
                .getAllDecnedElementByName("STATUS")
                .stream()
                .findFirst()
                .map(XmlElement::getText)
                .orElse("");
    }

    /**
     * Files the INF15008 message under the source's ITEM_UID, with the skipped task's ALIAS and
     * ITEM_UID as parameters.
     */
    private static void issueMessageForSkippedEmailTask(ConditionData conditionData, Element source, Element target) {
        String sourceItemUid = source.getAttribute("ITEM_UID");
        String skippedTaskAlias = target.getAttribute("ALIAS");
        String skippedTaskItemUid = target.getAttribute("ITEM_UID");
        addMessage(sourceItemUid, "INF15008", conditionData.getMessages(), skippedTaskAlias, skippedTaskItemUid);
    }

    /**
     * Builds a message Properties with MSGID and stores the parameter array under RESVAR, then
     * adds it to the entity's message list.
     */
    public static void addMessage(String entityUID, String messageID, Map<String, List<Properties>> messages, String... messageParams) {
        Properties message = new Properties();
        message.setProperty("MSGID", messageID);
        // put is used rather than setProperty because the value is a String array, not a String.
        message.put("RESVAR", messageParams);
        addKeydObjectToCollection(messages, entityUID, message);
    }

    private static boolean isSupportedTargetTag(String targetTagName) {
        return SUPPORTED_TARGETS.contains(targetTagName);
    }

    /**
     * Recursively groups the links that leave the given target, then re-keys each reached item
     * with conditionStrategy(outer condition, inner status) before adding it to the caller's map.
     */
    private static void addSubTargetsElements(Map<String, Element> itemIDToElement,
                                              Map<String, List<Element>> sourceItemIDToLinkElement,
                                              Element target, String condition, Map<String,
            List<LinkItem>> toRet, BinaryOperator<String> conditionStrategy, ConditionData conditionData) {
        {
            Map<String, List<LinkItem>> subTargets = createStatusToLinkItems(itemIDToElement, sourceItemIDToLinkElement, target, conditionData);
            subTargets.forEach((stat, subTargetLinks) -> subTargetLinks.forEach(item
                    -> addKeydObjectToCollection(toRet, conditionStrategy.apply(condition, stat), item)));
        }
    }

    /**
     * Keeps the outer link's status. For example, a skipped email task reached on "COMPLETED"
     * passes all its targets on under "COMPLETED".
     */
    private static String sourceConditionStrategy(String condition, String stat) {
        return condition;
    }

    /**
     * Prefers the inner link's status. For example, outer "COMPLETED" with inner "FAILED" gives
     * "FAILED", and with inner "" gives "COMPLETED".
     */
    private static String targetConditionStrategy(String condition, String stat) {
        return stat.isEmpty() ? condition : stat;
    }

    /**
     * Collects every LINK element below the definition, nested ones included, and groups them by
     * SOURCE attribute in document order. Unlike addKeydObjectToCollection, it keeps duplicates.
     */
    static Map<String, List<Element>> getSourceItemIDToLinkElement(Element definition) {
        Map<String, List<Element>> toRet = new HashMap<>();
        NodeList links = definition.getElementsByTagName("LINK");
        for (int index = 0; index < links.getLength(); index++) {
            Element link = (Element) links.item(index);
            String sourceID = link.getAttribute("SOURCE");
            List<Element> sourceLinks = toRet.get(sourceID);
            if (sourceLinks == null) {
                sourceLinks = new ArrayList<>();
            }
            sourceLinks.add(link);
            toRet.put(sourceID, sourceLinks);
        }
        return toRet;
    }

    /**
     * Resolves the process a PROCESS_DEPENDENCY points to via its UID attribute. With no
     * PROCESS_ITEM_UID, the element is the process definition and both ids equal the UID.
     * Otherwise the element is that item inside the process (null if not found) and itemUid is the
     * item's UID, while processUid stays the dependency's UID.
     */
    private static DependentProcess getDependentProcessFrom(Element target) {
        String uid = target.getAttribute("UID");
        Element process = EntitiesDefinitionsManager.instance().getElementByTypeAndID("PROCESS", uid);
        String processItemUid = XmlElement
                .ofNullable(target)
                .getAllDecnedElementByName("PROCESS_ITEM_UID")
                .stream()
                .findFirst()
                .map(XmlElement::getText)
                .orElse("");
        if (processItemUid.isEmpty()) {
            return new DependentProcess(process, uid, uid);
        } else {
            Element itemFromProcess = ZenaXmlUtils.getItemFromProcessByUid(process, processItemUid)
                    .orElse(null);
            return new DependentProcess(itemFromProcess, processItemUid, uid);
        }
    }

    /**
     * Holder for the resolved dependency: element names the condition source, processUid picks the
     * ProcessConditions entry, and itemUid picks the out-condition key inside it.
     */
    private static class DependentProcess {
        private final Element element;
        private final String itemUid;
        private final String processUid;

        public DependentProcess(Element element, String itemUid, String processUid) {
            this.element = element;
            this.itemUid = itemUid;
            this.processUid = processUid;
        }
    }

    private void generateDependenciesConditions(String topLevelUID) {
        generateConditions(topLevelUID, topLevelUID, null, null, true);
    }

    private void generateNoneDependenciesConditions(String topLevelUID) {
        generateConditions(topLevelUID, topLevelUID, null, null, false);
    }

    /**
     * A null uid returns a new ProcessConditions that is not registered, so anything added to it
     * is dropped. Otherwise the entry is created if missing and the stored instance is returned,
     * so repeated calls with the same key accumulate.
     */
    public ProcessConditions getProcessConditions(String uid) {
        ProcessConditions toRet = new ProcessConditions();
        if (uid != null) {
            allConditions.putIfAbsent(uid, toRet);
            toRet = allConditions.get(uid);
        }
        return toRet;
    }

    /**
     * The rules are read once here; jobAOK and the counter stay fixed for this generator's
     * lifetime.
     */
    private void initialize() {
        uniqueNumber = new AtomicInteger();
        RulesDataSet rules = RuleManager.instance().getCurrentRules();
        jobAOK = rules.getStringRule("Zena rules", new String[] { "CONDITION_NAME" }).equals("JOBA_OK");

        allConditions = new HashMap<>();
        Map<String, List<String>> processChildsMap = EntitiesDefinitionsManager.instance().getProcessChildsMap();
        // The dependency pass over every process completes before the non-dependency pass starts,
        // so anything stored by the first pass is already in place for setConditions during the
        // second.
        for (String UID : processChildsMap.keySet()) {
            generateDependenciesConditions(UID);
        }
        for (String UID : processChildsMap.keySet()) {
            generateNoneDependenciesConditions(UID);
        }
    }

    /**
     * Generates conditions for one process and merges them under its key. Unless the ordering-job
     * rule is on, it recurses into each PROCESS element inside the process's first ITEMS. Any
     * exception, such as a process without ITEMS, is logged and stops only this branch.
     */
    private void generateConditions(String topLevelUID, String uid, String itemUID, String cyclePath, boolean generateDependencies) {

        try {
            if (uid != null) {
                Element process = EntitiesDefinitionsManager.instance().getElementByID(uid);

                if (process != null) {
                    // Nested keys chain, for example top "P1" with item "I3" gives "P1-I3", and an
                    // item "I7" inside that gives "P1-I3-I7".
                    String key = topLevelUID;
                    if (itemUID != null) {
                        key = topLevelUID + "-" + itemUID;
                    }
                    ConditionData conditionsData = generateConditionsMaps(process, generateDependencies);
                    getProcessConditions(key).addInConditions(conditionsData.getInConditions());
                    getProcessConditions(key).addOutConditions(conditionsData.getOutConditions());
                    getProcessConditions(key).addOnStatementsConditions(conditionsData.getOnStatements());
                    getProcessConditions(key).addConditionsMessages(conditionsData.getMessages());
                    // ZEKE rows are added on both passes, since the list is never filtered by
                    // pass.
                    zekeConditions.addAll(conditionsData.getZekeConditions());

                    // cyclePath is a comma-joined list of process UIDs already on the current
                    // recursion path, for example "P1,P4".
                    if (!ZenaDefs.isOrderingJobRuleEnabled(RuleManager.instance().getCurrentRules())) {
                        if (cyclePath == null) {
                            cyclePath = uid;
                        } else {
                            cyclePath = cyclePath + "," + uid;
                        }
                        NodeList itemsList = process.getElementsByTagName("ITEMS");
                        Element items = (Element) itemsList.item(0);
                        NodeList subProcessList = items.getElementsByTagName("PROCESS");
                        for (int index = 0; index < subProcessList.getLength(); index++) {
                            Element subProcessItem = (Element) subProcessList.item(index);
                            String subFolderUID = subProcessItem.getAttribute("UID");
                            // A sub-process whose UID occurs anywhere in the path text is not
                            // visited again, which stops recursion on cyclic nesting.
                            if (!cyclePath.contains(subFolderUID)) {
                                generateConditions(key, subFolderUID,
                                        subProcessItem.getAttribute("ITEM_UID"), cyclePath, generateDependencies);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    /**
     * Writes the header row, then each collected row in insertion order, to ZekeConditions.csv in
     * the temporary evaluation directory; an IOException is logged.
     */
    public void writeZekeConditionsToFile() {
        CsvWriter writer = new CsvWriter(Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP + "ZekeConditions.csv");
        try {
            writer.writeRecord(new String[] { "ID", "JOBNAME", "STATUS", "CONDITION_NAME" });
            for (String[] row : zekeConditions) {
                writer.writeRecord(row);
            }
            writer.close();
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
        }
    }

    /**
     * Builds the item and link indexes once, then groups every linking source's targets. Messages
     * raised during grouping land in conditionData even when the source is then filtered out by
     * pass or email-task checks.
     */
    private ConditionData generateConditionsMaps(Element parentDefinition, boolean generateDependencies) {
        conditionData = new ConditionData();
        Map<String, Element> itemIDToElement = getItemIDToElement(parentDefinition);
        Map<String, List<Element>> sourceItemIDToLinkElement = getSourceItemIDToLinkElement(parentDefinition);
        Set<String> sourceIDSet = sourceItemIDToLinkElement.keySet();
        for (String sourceItemID : sourceIDSet) {
            Element source = itemIDToElement.get(sourceItemID);
            Map<String, List<LinkItem>> statusToLinkItems = createStatusToLinkItems(itemIDToElement,
                    sourceItemIDToLinkElement, source, conditionData);
            // A skipped email task is never a condition source itself; its targets were already
            // re-attached to whatever links into it.
            if (!TaskEmailUtils.shouldSkipEmailTask(source, EntitiesDefinitionsManager.instance()) &&
                    (shouldGenerateDependenciesConditions(generateDependencies, source) ||
                            shouldGenerateNonDependencyConditions(generateDependencies, source))) {
                generateConditionsProperties(source, statusToLinkItems);
            }
        }
        return conditionData;
    }

    /**
     * Each call gets a new creator, but all of them share the generator's counter, current
     * ConditionData and process-conditions lookup.
     */
    private void generateConditionsProperties(Element source, Map<String, List<LinkItem>> statusToLinkItems) {
        new ConditionPropertiesCreator(uniqueNumber, source, statusToLinkItems, conditionData, jobAOK,
                this::getProcessConditions, EntitiesDefinitionsManager.instance())
                .generate();
    }

    /**
     * Converts one source's status-to-targets grouping into condition Properties. Naming depends
     * on jobAOK, and the destination keys depend on whether the source is a task dependency or an
     * ordering-job process.
     */
    public static class ConditionPropertiesCreator {
        /**
         * Applied as (prefix, status), for example "CID0003@JOBX" and "ENDED_OK" give
         * "CID0003@JOBX_ENDED_OK" before validation.
         */
        public static final String JOB_A_ENDED_OK_FORMAT = "%s_%s";
        private final ConditionData conditionData;
        private final AtomicInteger uniqueNumber;
        private final Element source;
        private final Map<String, List<LinkItem>> statusToLinkItems;
        private final boolean jobAOK;
        private final Function<String, ProcessConditions> getProcessConditions;
        private final EntitiesDefinitionsManager entitiesDefinitionsManager;
        private final boolean isOrderingJob;
        private final boolean isDependency;

        /**
         * source must be assigned before isOrderingJob() and isDependency() run, because both read
         * it.
         */
        public ConditionPropertiesCreator(AtomicInteger uniqueNumber, Element source,
                                          Map<String, List<LinkItem>> statusToLinkItems, ConditionData conditionData,
                                          boolean jobAOK, Function<String, ProcessConditions> getProcessConditions,
                                          EntitiesDefinitionsManager entitiesDefinitionsManager) {
            this.uniqueNumber = uniqueNumber;
            this.source = source;
            this.statusToLinkItems = statusToLinkItems;
            this.conditionData = conditionData;
            this.jobAOK = jobAOK;
            this.getProcessConditions = getProcessConditions;
            this.entitiesDefinitionsManager = entitiesDefinitionsManager;
            this.isOrderingJob = isOrderingJob();
            this.isDependency = isDependency();
        }

        /**
         * Copies each entry stored under id in oldList into newList under key. A null map or a
         * missing id copies nothing, and equal entries are not duplicated.
         */
        private static void addPreviouslyCreatedPropertiesListToCollection(Map<String, List<Properties>> oldList,
                                                                           Map<String, List<Properties>> newList,
                                                                           String id, String key) {
            if (oldList != null) {
                if (oldList.containsKey(id)) {
                    for (Properties prop : oldList.get(id)) {
                        addKeydObjectToCollection(newList, key, prop);
                    }
                }
            }
        }

        private boolean isProcessDependency(Element source) {
            return source.getTagName().equals("PROCESS_DEPENDENCY");
        }

        /**
         * For each status key, StatusCalculator yields one or more statuses. Each status draws a
         * new CID prefix, so conditions for different statuses of the same source never share a
         * name. Only DOMException is caught here.
         */
        public void generate() {
            try {
                // Uses ITEM_UID, falling back to UID when ITEM_UID is empty or missing, since
                // getAttribute returns "" for an absent attribute.
                String sourceID = Optional.of(source.getAttribute("ITEM_UID"))
                        .filter(s -> !s.isEmpty())
                        .orElse(source.getAttribute("UID"));

                // Only PROCESS_DEPENDENCY and TASK_DEPENDENCY sources carry this status; other
                // sources pass "".
                String complexStatus = getProcessOrTaskDependencyStatus();

                for (Map.Entry<String, List<LinkItem>> statusToLinks : statusToLinkItems.entrySet()) {
                    List<LinkItem> targetItems = statusToLinks.getValue();
                    List<StatusCalculator.ConditionStatus> conditionsStatuses = new StatusCalculator(complexStatus, statusToLinks.getKey()).calculate();

                    for (StatusCalculator.ConditionStatus conditionStatus : conditionsStatuses) {
                        String jobName = ZenaDefs.extractJobName(source);
                        String conditionPrefix = createConditionPrefix(jobName);
                        // Flow links get their own ON/IN pair here and are removed from the list,
                        // so the in, out and ON/DO steps below handle only non-flow targets.
                        List<LinkItem> targetItemsWithoutFlows = addFlowConditions(targetItems, conditionPrefix);
                        createInConditions(targetItemsWithoutFlows, conditionStatus, conditionPrefix);
                        createOutConditions(targetItemsWithoutFlows, conditionStatus, conditionPrefix, sourceID);
                        createOnDoConditions(targetItemsWithoutFlows, sourceID, conditionStatus, jobName, conditionPrefix);
                        // Runs once per status, after that status's conditions are added, so later
                        // statuses see earlier ones already stored.
                        setConditions(isDependency, isOrderingJob, sourceID);
                    }
                }
            } catch (DOMException e) {
                ExceptionHandler.writeToExceptionFile(e);
            }
        }

        /**
         * Returns a new list without flow items; the caller's list is left unchanged.
         */
        private List<LinkItem> addFlowConditions(List<LinkItem> targetItems, String conditionPrefix) {
            List<LinkItem> flowItems = targetItems.stream().filter(LinkItem::isFlow).toList();
            for (LinkItem linkItem : flowItems) {
                addFlowCondition(linkItem, conditionPrefix);
            }

            return targetItems.stream()
                    .filter(item -> !item.isFlow())
                    .collect(Collectors.toList());
        }

        /**
         * Out conditions are added only when the status is OK. With jobAOK there is one per
         * status. Otherwise there is one per target, excluding return-value links, which are
         * handled as ON/DO statements instead.
         */
        private void createOutConditions(List<LinkItem> targetItems, StatusCalculator.ConditionStatus conditionStatus,
                                         String conditionPrefix, String sourceID) {
            OutConditionBuilder outConditionAdd = getOutConditionBuilder(Sign.Add);
            String conditionName = getConditionName(conditionPrefix, conditionStatus.getStatus(), JOB_A_ENDED_OK_FORMAT);
            String sourceKey = getSourceKey(isDependency, sourceID);

            if (jobAOK) {
                outConditionAdd.setConditionName(conditionName);
                addConditionsTo(conditionData.getOutConditions(), outConditionAdd.build().getProperties(),
                        sourceKey, conditionStatus.isOk());
            }

            // The builder is reused across targets, and each build() call takes whatever name was
            // set last.
            for (LinkItem targetItem : targetItems.stream().filter(item -> !item.isReturnValueLink()).toList()) {
                Element target = targetItem.getTarget();
                String targetJobName = ZenaDefs.extractJobName(target);
                if (!jobAOK) {
                    conditionName = getConditionName(conditionPrefix, targetJobName, "%s-TO-%s");
                    outConditionAdd.setConditionName(conditionName);
                    addConditionsTo(conditionData.getOutConditions(), outConditionAdd.build().getProperties(),
                            sourceKey, conditionStatus.isOk());
                }


                // For a process dependency, every non-return-value target also stores an out
                // condition on the dependent process.
                if (isProcessDependency(source)) {
                    createProcessDependencyOutCondition(conditionStatus, outConditionAdd, source);
                }
            }
        }

        /**
         * Names a dependency end. An item placed directly under DEFINITION uses its job name
         * alone. A deeper item gets "-IN-" plus its grandparent's job name, for example
         * "STEP2-IN-NIGHTLY".
         */
        public static String getDependencyConditionName(Element element) {
            final String name = ZenaDefs.extractJobName(element);
            XmlElement parent = XmlElement.ofNullable(element).getParent();
            Predicate<XmlElement> isProcess = e -> e.getTagName().equals("DEFINITION");
            if (isProcess.test(parent)) {
                return name;
            } else {
                final String parentName = ZenaDefs.extractJobName(parent.getParent().getElement());
                return String.format("%s-IN-%s", name, parentName);
            }
        }

        /**
         * Records, on the dependent process's ProcessConditions, the out condition that the
         * matching in-condition in createInConditions waits for. Both sides build the name the
         * same way: from_status with jobAOK, otherwise from-TO-to.
         */
        private void createProcessDependencyOutCondition(StatusCalculator.ConditionStatus conditionStatus,
                                                         OutConditionBuilder outConditionAdd,
                                                         Element processDependencyItem) {
            DependentProcess dependentProcess = ConditionsGenerator.getDependentProcessFrom(processDependencyItem);
            String from = getDependencyConditionName(dependentProcess.element);
            String to = getDependencyConditionName(source);
            String conditionName = jobAOK ?
                    getConditionName(from, conditionStatus.getStatus(), JOB_A_ENDED_OK_FORMAT) :
                    getConditionName(from, to, "%s-TO-%s");

            outConditionAdd.setConditionName(conditionName);
            // Looked up by processUid, so the condition goes to that process's entry, which may
            // differ from the one currently being generated.
            ProcessConditions conditions = getProcessConditions.apply(dependentProcess.processUid);
            List<Properties> conditionFromProcessToProcessDependency = conditions.getOutConditions()
                    .getOrDefault(dependentProcess.itemUid, new ArrayList<>());
            // When a list already exists under itemUid, getOrDefault returns it and the add
            // changes it in place; otherwise a new list is filled and stored by the put below.
            conditionFromProcessToProcessDependency.add(outConditionAdd.build().getProperties());
            Map<String, List<Properties>> outConditions = conditions.getOutConditions();
            outConditions.put(dependentProcess.itemUid, conditionFromProcessToProcessDependency);
            conditions.addOutConditions(outConditions);
        }

        /**
         * ON statements start from a NOTOK template and are added only when the status is not OK.
         * For ZEKE sources, each added name is also logged as a CSV row.
         */
        public void createOnDoConditions(List<LinkItem> targetItems, String sourceID,
                                         StatusCalculator.ConditionStatus conditionStatus,
                                         String jobName, String conditionPrefix) {
            boolean addToZEKEConditionMap = isAddToZEKEConditionMap(sourceID);
            String sourceKey = getSourceKey(isDependency, sourceID);
            Properties onStatement = createOnStatement();

            if (jobAOK) {
                String conditionName = getConditionName(conditionPrefix, conditionStatus.getStatus(), JOB_A_ENDED_OK_FORMAT);
                onStatement.setProperty("NAME", conditionName);
                addConditionsTo(conditionData.getOnStatements(), onStatement, sourceKey, conditionStatus.isNotOk());
                if (addToZEKEConditionMap) {
                    addToZekeConditionMap(sourceID, jobName, conditionStatus.getStatus(), conditionName);
                }
            }
            for (LinkItem targetItem : targetItems) {
                Element target = targetItem.getTarget();
                if (!jobAOK) {
                    String targetJobName = ZenaDefs.extractJobName(target);
                    String conditionName = getConditionName(conditionPrefix, targetJobName, "%s-TO-%s");

                    // A return-value link additionally gets one ON completion-status DO per exit
                    // code, added only for OK statuses, while the NOTOK statement below is still
                    // added for non-OK ones.
                    if (targetItem.isReturnValueLink()) {
                        convertReturnValueLinkToOnDoRaiseCondition(sourceKey, conditionName, targetItem, conditionStatus);
                    }

                    // Each target gets its own copy; renaming the shared object would otherwise
                    // alter statements already stored in the list.
                    onStatement = (Properties) onStatement.clone();
                    onStatement.setProperty("NAME", conditionName);
                    addConditionsTo(conditionData.getOnStatements(), onStatement, sourceKey, conditionStatus.isNotOk());
                    if (addToZEKEConditionMap) {
                        addToZekeConditionMap(sourceID, jobName, conditionStatus.getStatus(), conditionName);
                    }
                }
            }

        }

        /**
         * Each exit code becomes a separate ON/DO entry under the source key, all adding the same
         * condition name.
         */
        private void convertReturnValueLinkToOnDoRaiseCondition(String sourceKey, String conditionName,
                                                                LinkItem targetItem,
                                                                StatusCalculator.ConditionStatus conditionStatus) {
            Collection<Integer> exitCodes = targetItem.getExitCodes();
            exitCodes.forEach(exitCode -> {
                Properties onDo = createOnCompletionStatusDoCondition(exitCode, conditionName);
                addConditionsTo(conditionData.getOnStatements(), onDo, sourceKey, conditionStatus.isOk());
            });
        }

        /**
         * Merges the ON properties and the first DO's properties into one flat Properties, so a
         * single entry carries both the trigger and the condition to add.
         */
        public static Properties createOnCompletionStatusDoCondition(int value, String conditionName) {
            Properties onDoStatement = new Properties();
            OnStatement.createOnCompletionStatus(value)
                    .addDo(new DoCondition(conditionName, DoCondition.AddRemoveSign.ADD))
                    .accept((on, doStatements) -> {
                        onDoStatement.putAll(on);
                        onDoStatement.putAll(doStatements.getFirst());
                    });
            return onDoStatement;
        }

        /**
         * Dependencies and ordering jobs push into the ProcessConditions stored under sourceID. In
         * and message maps are pushed whole; out and ON maps are filtered to sourceID. Other
         * sources instead pull in out and ON entries already stored under sourceID, re-keyed to
         * sourceKey.
         */
        public void setConditions(boolean isDependency, boolean isOrderingJob, String sourceID) {
            String sourceKey = getSourceKey(isDependency, sourceID);

            // The in-condition and message maps belong to the whole process's ConditionData, so
            // they are not limited to this source's entries.
            if (isDependency || isOrderingJob) {
                getProcessConditions.apply(sourceID).addInConditions(conditionData.getInConditions());
                getProcessConditions.apply(sourceID).addOutConditions(getMapForID(conditionData.getOutConditions(), sourceID));
                getProcessConditions.apply(sourceID).addOnStatementsConditions(getMapForID(conditionData.getOnStatements(), sourceID));
                getProcessConditions.apply(sourceID).addConditionsMessages(conditionData.getMessages());
            } else {
                ProcessConditions processConditions = getProcessConditions.apply(sourceID);
                addPreviouslyCreatedPropertiesListToCollection(processConditions.getOutConditions(),
                        conditionData.getOutConditions(), sourceID, sourceKey);
                addPreviouslyCreatedPropertiesListToCollection(processConditions.getOnStatementsConditions(),
                        conditionData.getOnStatements(), sourceID, sourceKey);
            }
        }

        /**
         * Each target gets an in-condition under its ITEM_UID. For a process-dependency source, an
         * AND in-condition on the dependent process's name is also added under the source's item
         * uid. An ordering job adds one more under the target.
         */
        private void createInConditions(List<LinkItem> targetItems, StatusCalculator.ConditionStatus conditionStatus,
                                        String conditionPrefix) {
            InConditionBuilder inCondition = getInConditionBuilder();

            for (LinkItem targetItem : targetItems) {
                Element target = targetItem.getTarget();
                String targetKey = target.getAttribute("ITEM_UID");
                // For ordering jobs the full prefix is reused; for other sources it is "", though
                // the result is only used when isOrderingJob is true.
                String restOfTheFlowConditionPrefix = getRestOfTheFlowConditionPrefix(isOrderingJob, conditionPrefix);
                final String targetJobName = ZenaDefs.extractJobName(target);

                // Set on every iteration, because the process-dependency branch forces AND on the
                // shared builder.
                inCondition.setAndOr(targetItem.isOptionalCondition() ? AndOr.OR : AndOr.AND);

                String conditionName = generateConditionName(conditionPrefix, targetJobName, conditionStatus.getStatus(), jobAOK);
                String orderingJobConditionName = generateConditionName(restOfTheFlowConditionPrefix,
                        targetJobName, conditionStatus.getStatus(), jobAOK);
                inCondition.setConditionName(conditionName);
                addKeydObjectToCollection(conditionData.getInConditions(), targetKey, inCondition.build().getProperties());

                if (isProcessDependency(source)) {
                    DependentProcess dependentProcess = ConditionsGenerator.getDependentProcessFrom(source);
                    String sourceKey = ZenaXmlUtils.getItemUid(source);
                    String from = getDependencyConditionName(dependentProcess.element);
                    String to = getDependencyConditionName(source);
                    String processDependencyConditionName = jobAOK ?
                            getConditionName(from, conditionStatus.getStatus(), JOB_A_ENDED_OK_FORMAT) :
                            getConditionName(from, to, "%s-TO-%s");

                    inCondition.setAnd();
                    inCondition.setConditionName(processDependencyConditionName);
                    addKeydObjectToCollection(conditionData.getInConditions(), sourceKey, inCondition.build().getProperties());
                }

                if (isOrderingJob) {
                    inCondition.setConditionName(orderingJobConditionName);
                    addKeydObjectToCollection(conditionData.getInConditions(), targetKey, inCondition.build().getProperties());
                }
            }
        }

        /**
         * Public entry for a fixed id: prefix "CID" plus the padded id and the source job name,
         * with status ENDED_OK when jobAOK is on.
         */
        public static String generateConditionName(Element source, Element target, int id, boolean jobAOK) {
            return generateConditionName(
                    createConditionPrefix(source, id),
                    ZenaDefs.extractJobName(target),
                    "ENDED_OK",
                    jobAOK);
        }

        private static String generateConditionName(String conditionPrefix,
                                                    String targetJobName,
                                                    String conditionStatus,
                                                    boolean jobAOK) {
            return jobAOK ?
                    getConditionName(conditionPrefix, conditionStatus, JOB_A_ENDED_OK_FORMAT) :
                    getConditionName(conditionPrefix, targetJobName, "%s-TO-%s");
        }


        /**
         * Formats the two parts with the given pattern, then passes the result through
         * FieldValidation's COND_NAME check, which may return a changed value.
         */
        public static String getConditionName(String conditionPrefix, String conditionPostfix, String conditionNameFromToFormat) {
            String conditionName = String.format(conditionNameFromToFormat, conditionPrefix, conditionPostfix);
            return FieldValidation.instance().validateAndReturnFixedValue("COND_NAME", conditionName);
        }

        /**
         * Lets callers pass a status test inline; when it is false nothing is stored.
         */
        public void addConditionsTo(Map<String, List<Properties>> target, Properties condition, String targetKey,
                                    boolean shouldAdd) {
            if (shouldAdd) {
                addKeydObjectToCollection(target, targetKey, condition);
            }
        }

        public static String createConditionPrefix(Element element, int id) {
            return createConditionPrefix(id, ZenaDefs.extractJobName(element));
        }

        /**
         * Increments the shared counter first, so ids start at 1 and every call consumes a number.
         */
        public String createConditionPrefix(String jobName) {
            return createConditionPrefix(uniqueNumber.incrementAndGet(), jobName);
        }

        /**
         * Pads to four digits, for example 7 and "PAYROLL" give "CID0007@PAYROLL"; ids from 10000
         * up simply use more digits.
         */
        private static String createConditionPrefix(int id, String jobName) {
            return "CID" + String.format("%04d", id) + "@" + jobName;
        }

        public String getRestOfTheFlowConditionPrefix(boolean isOrderingJob, String conditionPrefix) {
            return isOrderingJob ? conditionPrefix : "";
        }

        /**
         * For non-dependencies, an ITEM_UID attribute that is present wins even if empty, unlike
         * generate, which falls back to UID for an empty value.
         */
        public String getSourceKey(boolean isDependency, String sourceKey) {
            if (source.hasAttribute("ITEM_UID") && !isDependency) {
                sourceKey = source.getAttribute("ITEM_UID");
            }
            return sourceKey;
        }

        /**
         * Returns the status only when exactly one STATUS element exists below the source; zero or
         * several yield "".
         */
        public String getProcessOrTaskDependencyStatus() {
            String dependencyStatus = "";

            if (isProcessDependency(source) || isTaskDependency(source)) {
                NodeList statusList = source.getElementsByTagName("STATUS");
                if (statusList.getLength() == 1) {
                    dependencyStatus = statusList.item(0).getTextContent();
                }
            }
            return dependencyStatus;
        }

        private boolean isDependency() {
            return ConditionsGenerator.isTaskDependency(source);
        }

        /**
         * Empty or null ids are never looked up, so they produce no ZEKE rows.
         */
        public boolean isAddToZEKEConditionMap(String sourceID) {
            if (sourceID == null || sourceID.isEmpty()) {
                return false;
            } else {
                return ConditionsGenerator.isZekeDefinition(sourceID, entitiesDefinitionsManager);
            }
        }

        /**
         * Reads the current rules on every construction, so the result follows the rules in force
         * when the creator is built.
         */
        public boolean isOrderingJob() {
            return source.getTagName().equals("PROCESS") &&
                    ZenaDefs.isOrderingJobRuleEnabled(RuleManager.instance().getCurrentRules());
        }

        /**
         * Template ON statement that adds a condition when the job ends NOTOK; NAME is filled in
         * by the caller.
         */
        public Properties createOnStatement() {
            Properties onStatement = new Properties();
            onStatement.setProperty("CODE", "NOTOK");
            onStatement.setProperty("STMT", "*");
            onStatement.setProperty("ACTION", "DOCOND");
            onStatement.setProperty("ODATE", "ODAT");
            onStatement.setProperty("SIGN", "ADD");
            return onStatement;
        }

        public OutConditionBuilder getOutConditionBuilder(Sign add) {
            OutConditionBuilder outConditionAdd = new OutConditionBuilder();
            outConditionAdd.setSign(add);
            outConditionAdd.setOdate("ODAT");
            return outConditionAdd;
        }

        public InConditionBuilder getInConditionBuilder() {
            InConditionBuilder inCondition = new InConditionBuilder();
            inCondition.setAndOr(AndOr.AND);
            inCondition.setOdate("ODAT");
            return inCondition;
        }

        private void addToZekeConditionMap(String id, String jobname, String status, String conditionName) {
            conditionData.getZekeConditions().add(new String[] { id, jobname, status, conditionName });
        }

        /**
         * A flow link becomes an ON statement on the source keyed by output text and a matching
         * in-condition on the target. Both share the name prefix-TO-target, and an unsupported
         * operator adds a warning.
         */
        private void addFlowCondition(LinkItem item, String conditionPrefix) {
            Element linkItem = item.getLink();
            Element targetItem = item.getTarget();
            Element sourceItem = item.getSource();
            String targetJobName = ZenaDefs.extractJobName(targetItem);
            String conditionName = getConditionName(conditionPrefix, targetJobName, "%s-TO-%s");
            String triggerValue = linkItem.getAttribute("VALUES");
            String operator = linkItem.getAttribute("OPERATOR");
            // The link's VALUES text becomes a wildcard match. For example, "ERR" gives CODE
            // "*ERR*", while an empty value gives "*".
            Properties onStatement = createOnStatement(conditionName, triggerValue);
            Properties inCondition = createInCondition(conditionName, item.isOptionalCondition());
            String sourceKey = sourceItem.getAttribute("ITEM_UID");
            String targetKey = targetItem.getAttribute("ITEM_UID");
            addKeydObjectToCollection(conditionData.getOnStatements(), sourceKey, onStatement);
            addKeydObjectToCollection(conditionData.getInConditions(), targetKey, inCondition);
            addUnsupportedOperatorMessageIfNeeded(sourceItem, conditionName, operator);
        }

        /**
         * Files WRN15029 under the flow's ITEM_UID with the name, the operator and the source's
         * VALUE attribute as parameters.
         */
        private void addUnsupportedOperatorMessageIfNeeded(Element source, String conditionName, String operator) {
            String flowUid = source.getAttribute("ITEM_UID");
            String value = source.getAttribute("VALUE");
            if (isUnsupportedOperators(operator))
                addMessage(flowUid, "WRN15029", conditionData.getMessages(), flowUid, conditionName, operator,
                        value);
        }

        /**
         * Only CONTAINS and "=" pass; any other text, including an empty operator, triggers the
         * warning.
         */
        private boolean isUnsupportedOperators(String operator) {
            boolean isContains = operator.equals("CONTAINS");
            boolean isEquals = operator.equals("=");
            return !isContains && !isEquals;
        }

        /**
         * Optional links become OR in-conditions, others AND.
         */
        private Properties createInCondition(String conditionName, boolean isOptional) {
            InConditionBuilder inCondition = new InConditionBuilder();
            inCondition.setConditionName(conditionName);
            inCondition.setOdate("ODAT");
            AndOr andOrValue = isOptional ? AndOr.OR : AndOr.AND;
            inCondition.setAndOr(andOrValue);
            return inCondition.build().getProperties();
        }

        private Properties createOnStatement(String conditionName, String value) {
            Properties onStatement = new Properties();
            String searchString = value.isEmpty() ? "*" : "*" + value + "*";
            onStatement.setProperty("STMT", "*");
            onStatement.setProperty("CODE", searchString);
            onStatement.setProperty("ACTION", "DOCOND");
            onStatement.put("NAME", conditionName);
            onStatement.setProperty("ODATE", "ODAT");
            onStatement.put("SIGN", "ADD");
            return onStatement;
        }

        /**
         * Returns a map holding only id's list, or an empty map. The list object itself is shared,
         * not copied.
         */
        private Map<String, List<Properties>> getMapForID(Map<String, List<Properties>> map, String id) {
            Map<String, List<Properties>> toRet = new HashMap<>();
            if (map.containsKey(id)) {
                toRet.put(id, map.get(id));
            }
            return toRet;
        }
    }
}
