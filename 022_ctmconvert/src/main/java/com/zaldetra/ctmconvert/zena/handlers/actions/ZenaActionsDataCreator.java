/*
 * Turns the action definitions attached to an entity and to a process into ZenaActionsData
 * records, resolving each action's UID through the shared EntitiesDefinitionsManager.
 * parseActionsList collects ACTION elements from both definitions and drops duplicates while
 * keeping first-seen order. For each action it sets the action and event type, merges variables,
 * copies ACTION_ITEM entries from the ACTION definition with the same UID, and, when a PROCESS
 * with that UID exists, records its name and may rewrite a bare email process run into a
 * SEND_EMAIL action. parseTaskEmail instead builds one SEND_EMAIL action, reading attributes from
 * the entity definition and variables, ITEM_UID and the event link from the process definition.
 */
package com.zaldetra.ctmconvert.zena.handlers.actions;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;
import com.zaldetra.ctmconvert.zena.ZenaDefs;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class ZenaActionsDataCreator {
    /**
     * Each of the two definitions may itself be a standalone ACTION (one with ALIAS) or an element
     * holding an ACTIONS child; parseTaskEmail reads ATTRIBUTES from entityDefinition and the link
     * and ITEM_UID from processDefinition.
     */
    private XmlElement entityDefinition;
    private XmlElement processDefinition;
    private EntitiesDefinitionsManager entitiesDefinitionsManager;


    public ZenaActionsDataCreator(Element entityDefinition, Element processDefinition, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        this(XmlElement.ofNullable(entityDefinition), XmlElement.ofNullable(processDefinition), entitiesDefinitionsManager);
    }

    public ZenaActionsDataCreator(XmlElement entityDefinition, XmlElement processDefinition, EntitiesDefinitionsManager entitiesDefinitionsManager) {
        this.entityDefinition = entityDefinition;
        this.processDefinition = processDefinition;
        this.entitiesDefinitionsManager = entitiesDefinitionsManager;
    }

    private Set<XmlElement> getAllActionElements() {
        // Entity actions are streamed first, so an element found in both definitions keeps its
        // entity position in the result order.
        return removeDuplicates(Stream.concat(getAllActionsFrom(entityDefinition), getAllActionsFrom(processDefinition)));
    }

    private LinkedHashSet<XmlElement> removeDuplicates(Stream<XmlElement> allActions) {
        // LinkedHashSet drops elements equal under XmlElement's equals/hashCode and keeps
        // encounter order, so output order follows entity-then-process order.
        return allActions.collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private Stream<XmlElement> getAllActionsFrom(XmlElement xmlDefinition) {
        // A standalone ACTION carrying ALIAS is itself the only action; otherwise all ACTION
        // descendants of the first ACTIONS child are used, and no ACTIONS child yields an empty
        // stream.
        if (isStandaloneAction(xmlDefinition)) {
            return Stream.of(xmlDefinition);
        }
        List<XmlElement> actions = getActionsElement(xmlDefinition).
                map(action -> action.getAllDecnedElementByName("ACTION")).
                orElse(Collections.emptyList());
        return actions.stream();
    }

    private Optional<XmlElement> getActionsElement(XmlElement entityDefinition) {
        return Optional.ofNullable(entityDefinition.getFirstChildElementByName("ACTIONS"));
    }

    /**
     * Actions are either nested in an ACTIONS element or given as a standalone ACTION with an ALIAS:
     * <ACTIONS>
     * <ACTION ACTIONTYPE="RUNPROCESS" EVENTTYPE="NORMAL" PROCESSNAME="..." UID="..."/>
     * </ACTIONS>
     * <ACTION ACTIONTYPE="RUNACTION" ALIAS="...">
     * <ACTION_ITEM ACTION_TYPE="SEND_SMS" ... />
     * </ACTION>
     */
    List<ZenaActionsData> parseActionsList() {
        Set<XmlElement> allActions = getAllActionElements();
        // Each collected element produces exactly one ZenaActionsData, in collection order.
        return allActions.stream().map(action -> parseAction(action)).collect(Collectors.toList());
    }

    private ZenaActionsData parseAction(XmlElement actionFromDefinition) {
        ZenaActionsData actionsData = new ZenaActionsData();
        // The steps run in this order because the UID must be known before the ACTION and PROCESS
        // lookups, and the type set here is what replaceSimpleRunProcessActionWithSendMail checks
        // before changing it.
        setActionAndEventType(actionFromDefinition, actionsData);
        actionsData.uid = getUid(actionFromDefinition);
        Optional<XmlElement> actionByUID = getActionByUID(actionsData.uid);
        List<XmlElement> actionItems = getActionItemElements(actionByUID);
        actionsData.variables = getVariablesFrom(actionFromDefinition, actionByUID);
        // Items from the ACTION definition are added before any SEND_EMAIL item the process
        // rewrite appends, so they come first in actionItems.
        createActionItems(actionsData, actionItems);
        Optional<Element> processElement = getProcessDefinition(actionsData.uid);
        processElement.ifPresent(process -> {
            // Only a UID that resolves to a PROCESS definition sets processName; otherwise it is
            // left untouched.
            actionsData.processName = Optional.ofNullable(ZenaDefs.getSmartTableName(process));
            replaceSimpleRunProcessActionWithSendMail(actionsData, actionsData.uid);
        });

        return actionsData;
    }

    private Optional<String> getUid(XmlElement actionFromDefinition) {
        // An empty UID attribute counts as absent, so no ACTION or PROCESS lookup is made for it.
        return Optional.ofNullable(actionFromDefinition.getAttribute("UID")).filter(Predicate.not(String::isEmpty));
    }

    private void replaceSimpleRunProcessActionWithSendMail(ZenaActionsData actionsData, Optional<String> processUID) {
        // On a match, actionType becomes RUNACTION and one SEND_EMAIL item is appended, with
        // attributes from the process's first item definition when that resolves.
        if (isSimpleProcessWithEmailTask(actionsData, processUID)) {
            ZenaActionItem zenaActionItem = new ZenaActionItem();
            zenaActionItem.actionType = "SEND_EMAIL";
            Optional<XmlElement> emailTask = getEmailTaskFrom(processUID);
            emailTask.ifPresent(emailTaskDef -> parseAttributes(emailTaskDef, zenaActionItem));
            actionsData.actionItems.add(zenaActionItem);
            actionsData.actionType = "RUNACTION";
        }
    }

    private Optional<XmlElement> getEmailTaskFrom(Optional<String> processUID) {
        // Follows the process's first item to its definition; this is only called after
        // isSimpleProcessWithEmailTask has accepted that item as a TASK_EMAIL task.
        return processUID.map(uid -> ZenaXmlUtils.getProcessDefinition(entitiesDefinitionsManager, uid))
                .flatMap(process -> ZenaXmlUtils.getProcessItems(process).findFirst())
                .map(item -> ZenaXmlUtils.getDefinitionFromItem(entitiesDefinitionsManager, item));
    }

    private boolean isSimpleProcessWithEmailTask(ZenaActionsData actionsData, Optional<String> processUID) {
        // Only RUNPROCESS actions qualify; standalone actions are already RUNACTION.
        if (!"RUNPROCESS".equals(actionsData.actionType)) {
            return false;
        }
        // The process must have exactly two items: [TASK resolving to TASK_EMAIL, TERMINATOR]
        // gives true, [TASK, TASK, TERMINATOR] fails on size 3, and [TERMINATOR, TASK] fails the
        // tag check; a missing UID or process gives false.
        return processUID.map(uid -> ZenaXmlUtils.getProcessDefinition(entitiesDefinitionsManager, uid))
                .map(process -> ZenaXmlUtils.getProcessItems(process).collect(Collectors.toList()))
                .filter(processItems -> processItems.size() == 2)
                .map(processItems -> {
                    XmlElement firstItem = processItems.get(0);
                    if ("TASK".equals(firstItem.getTagName())) {
                        boolean firstTaskIsAnEmailTask = Optional.ofNullable(ZenaXmlUtils.getTaskDefinitionFromItem(entitiesDefinitionsManager, firstItem))
                                .filter(taskDefinition -> "TASK_EMAIL".equals(taskDefinition.getTagName()))
                                .isPresent();
                        if (firstTaskIsAnEmailTask) {
                            XmlElement secondItem = processItems.get(1);
                            return "TERMINATOR".equals(secondItem.getTagName());
                        }
                    }
                    return false;
                })
                .orElse(false);
    }

    private Optional<Element> getProcessDefinition(Optional<String> actionDefinitionUID) {
        return actionDefinitionUID.map(uid -> entitiesDefinitionsManager.getElementByTypeAndID("PROCESS", uid));
    }

    private void setActionAndEventType(XmlElement action, ZenaActionsData actionsData) {
        if (isStandaloneAction(action)) {
            // Standalone ACTIONs are not read for ACTIONTYPE or EVENTTYPE and are always treated
            // as a RUNACTION fired on COMPLETE.
            actionsData.actionType = "RUNACTION";
            actionsData.eventType = "COMPLETE";
        } else {
            actionsData.actionType = action.getAttribute("ACTIONTYPE");
            actionsData.eventType = action.getAttribute("EVENTTYPE");
        }
    }

    private Map<String, String> getVariablesFrom(XmlElement actionFromDefinition, Optional<XmlElement> actionFromActionDefinition) {
        Map<String, String> variablesFromDefinition = getVariablesFrom(actionFromDefinition);
        // Without an ACTION definition, XmlElement.nullXmlElement is passed so the same reader
        // runs without a null check.
        Map<String, String> variablesFromActionDefinition = getVariablesFrom(actionFromActionDefinition.orElse(XmlElement.nullXmlElement));
        // Variables on the action in the definition win and the ACTION definition only fills in
        // missing names, e.g. A=1 plus A=2, B=3 gives A=1, B=3.
        variablesFromActionDefinition.forEach((name, value) ->
                variablesFromDefinition.putIfAbsent(name, value)
        );
        return variablesFromDefinition;
    }

    private boolean isStandaloneAction(XmlElement action) {
        // The presence of ALIAS, not its value, marks the standalone form.
        return "ACTION".equals(action.getTagName()) && action.hasAttribute("ALIAS");
    }

    private List<XmlElement> getActionItemElements(Optional<XmlElement> action) {
        // A missing ACTION definition or a missing ACTION_ITEMS child gives an empty list.
        return action.map(actionDefinition -> actionDefinition.getFirstChildElementByName("ACTION_ITEMS"))
                .map(actionItemsElement -> actionItemsElement.getAllDecnedElementByName("ACTION_ITEM"))
                .orElse(Collections.emptyList());
    }

    private Optional<XmlElement> getActionByUID(Optional<String> actionDefinitionUID) {
        // If the manager returns null, the Optional becomes empty before XmlElement::new runs.
        return actionDefinitionUID.map(uid -> entitiesDefinitionsManager.getElementByTypeAndID("ACTION", uid))
                .map(XmlElement::new);
    }

    private void createActionItems(ZenaActionsData actionsData, List<XmlElement> actionItems) {
        actionItems.forEach((actionItemElement) -> {
            ZenaActionItem zenaActionItem = new ZenaActionItem();
            // Items carry ACTION_TYPE with an underscore, unlike ACTIONTYPE on the action element.
            zenaActionItem.actionType = actionItemElement.getAttribute("ACTION_TYPE");
            parseAttributes(actionItemElement, zenaActionItem);
            actionsData.actionItems.add(zenaActionItem);
        });
    }

    private void parseAttributes(XmlElement actionItemElement, ZenaActionItem zenaActionItem) {
        // Each direct child of ATTRIBUTES becomes an entry keyed by its tag name with its text as
        // value; no ATTRIBUTES child adds nothing.
        List<XmlElement> elementAttributes = Optional.ofNullable(actionItemElement.
                getFirstChildElementByName("ATTRIBUTES")).
                map(XmlElement::getAllDirectchildsElement).
                orElse(Collections.emptyList());
        elementAttributes.forEach(e -> zenaActionItem.attributes.put(e.getTagName(), e.getText()));
    }

    private Map<String, String> getVariablesFrom(XmlElement xmlElement) {
        XmlElement variables = Optional.ofNullable(xmlElement.getFirstChildElementByName("VARIABLES")).orElse(XmlElement.nullXmlElement);
        List<XmlElement> variableList = variables.getAllDecnedElementByName("VARIABLE");
        // Collectors.toMap throws IllegalStateException if two VARIABLE elements share a NAME.
        return variableList.stream().
                collect(Collectors.toMap(v -> v.getAttribute("NAME"), v -> v.getValue()));
    }

    /**
     * Builds a single RUNACTION with one SEND_EMAIL item for the entity definition, whose event
     * type comes from the process link leaving sourceItemUid.
     */
    public ZenaActionsData parseTaskEmail(String sourceItemUid) {
        ZenaActionsData actionsData = new ZenaActionsData();
        actionsData.actionType = "RUNACTION";
        actionsData.eventType = convertTaskEmailEventType(sourceItemUid);

        // Here the process's VARIABLES win over the entity's, filling in only names the process
        // lacks.
        actionsData.variables = getVariablesFrom(processDefinition, Optional.ofNullable(entityDefinition));
        // Put after the merge, so the process's ITEM_UID attribute overrides any variable of that
        // name.
        actionsData.variables.put("ITEM_UID", processDefinition.getAttribute("ITEM_UID"));

        ZenaActionItem zenaActionItem = new ZenaActionItem();
        zenaActionItem.actionType = "SEND_EMAIL";
        parseAttributes(entityDefinition, zenaActionItem);
        actionsData.actionItems.add(zenaActionItem);
        return actionsData;
    }

    private String convertTaskEmailEventType(String sourceItemUid) {
        // When no link from sourceItemUid is found in the process, the event type falls back to
        // NORMAL.
        return ZenaXmlUtils.findLinkBetween(sourceItemUid, processDefinition)
                .map(this::linkToOkOrNotOk)
                .orElse("NORMAL");
    }

    private String linkToOkOrNotOk(XmlElement link) {
        String condition = link.getAttribute("CONDITION");
        // Prefix match: "NORMAL..." gives NORMAL, "COMPLETE..." gives COMPLETE, and anything else,
        // including an empty condition, gives ABNORMAL.
        if (condition.startsWith("NORMAL")) {
            return "NORMAL";
        } else if (condition.startsWith("COMPLETE")) {
            return "COMPLETE";
        } else {
            return "ABNORMAL";
        }
    }

}
