package com.zaldetra.ctmconvert.zena.utils;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.EntitiesDefinitionsManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public class ZenaXmlUtils {

    /**
     * Only static helpers exist, so instances are not allowed.
     */
    private ZenaXmlUtils() {
        // Do nothing
    }

    /**
     * Retrieves a list of elements representing the "LINK" type elements from a given task.
     * Specifically, it looks for the parent element of type "PROCESS" and then returns its
     * descendant elements named "LINK".
     * 
     * @param task The task from which to find the "LINK" elements.
     * @return A list of "LINK" elements. If no "PROCESS" parent is found, an empty list is returned.
     */
    public static List<XmlElement> getProcessLinksFrom(XmlElement task) {
        return task.findParent(parent -> "PROCESS".equals(parent.getTagName()))
                .map(parent -> parent.getAllDecnedElementByName("LINK"))
                .orElse(Collections.emptyList());
    }

    /**
     * Retrieves the tag name associated with a task from the provided {@link EntitiesDefinitionsManager}.
     * Looks up the task definition element by its UID and returns its tag name if found.
     * 
     * @param task The task node representing the execution node.
     * @param entitiesDefinitionsManager The manager that provides access to task definitions.
     * @return The tag name of the task definition, or an empty string if not found.
     */
    public static String getTagNameFromTaskDefinition(XmlElement task,
            EntitiesDefinitionsManager entitiesDefinitionsManager) {
        // The lookup uses UID, which names the definition, not ITEM_UID, which names this
        // occurrence in the process.
        return Optional.ofNullable(entitiesDefinitionsManager.getElementByTypeAndID("TASK", task.getAttribute("UID")))
                .map(Element::getTagName)
                .orElse("");
    }

    /**
     * Counts the number of outgoing conditions for a given item/task, identified by its UID,
     * from a list of process links.
     *
     * @param itemUid The UID of the item for which to count outgoing conditions.
     * @param links The list of process links to search through for outgoing conditions.
     * @return The number of outgoing conditions for the given item.
     */
    public static long countOutConditions(String itemUid, List<XmlElement> links) {
        return links.stream().filter(link -> isSourceLink(link, itemUid)).count();
    }

    /**
     * Checks if the given task has a trivial condition structure, where there is exactly one
     * outgoing condition and one incoming condition linked to the task.
     *
     * @param task The task for which to check the condition structure.
     * @return true if the task has exactly one outgoing condition and one incoming condition,
     *         false otherwise.
     */
    public static boolean hasTrivialConditionStructure(XmlElement task) {
        // Links refer to items by ITEM_UID, so that attribute is used here rather than UID.
        String itemUid = task.getAttribute("ITEM_UID");
        List<XmlElement> links = getProcessLinksFrom(task);
        long outConditionsCount = countOutConditions(itemUid, links);
        long inConditionsCount = countInConditions(itemUid, links);

        // Both counts must be exactly 1. A task outside any PROCESS has no links, so it gets 0 and
        // 0 and returns false. Duplicate links between the same pair count twice, so in=1 with
        // out=2 is false.
        return outConditionsCount == 1 && inConditionsCount == 1;
    }

    /**
     * Counts the number of incoming conditions for a given item/task, identified by its UID,
     * from a list of process links.
     *
     * @param itemUid The UID of the item for which to count incoming conditions.
     * @param links The list of process links to search through for incoming conditions.
     * @return The number of incoming conditions for the given item.
     */
    private static long countInConditions(String itemUid, List<XmlElement> links) {
        return links.stream().filter(link -> itemUid.equals(link.getAttribute("TARGET"))).count();
    }

    /**
     * Retrieves the item UID from an XML element.
     *
     * @param source The XML element representing the execution node.
     * @return The ITEM_UID attribute value of the element.
     */
    public static String getItemUid(Element source) {
        // For DOM, an absent attribute gives an empty string, not null.
        return source.getAttribute("ITEM_UID");
    }

    /**
     * Retrieves the items of the process, searching upwards from the given element for the
     * "DEFINITION" parent and then descending to its "PROCESS" and "ITEMS" children.
     * 
     * @param element The element used to start the search.
     * @return A stream of the direct children of the "ITEMS" element, or an empty stream if it is not found.
     */
    public static Stream<XmlElement> getProcessItems(XmlElement element) {
        // Optional.map turns a null PROCESS or ITEMS child into an empty Optional, so any missing
        // level gives an empty stream.
        return element.findParent(parent -> "DEFINITION".equals(parent.getTagName()))
                .map(parent -> parent.getFirstChildElementByName("PROCESS"))
                .map(parent -> parent.getFirstChildElementByName("ITEMS"))
                .map(XmlElement::getAllDirectchildsElement).orElse(Collections.emptyList()).stream();
    }

    /**
     * Checks if the link's source matches the ITEM_UID of the given element.
     * 
     * @param link The link element.
     * @param entityProcessData The element whose ITEM_UID is compared with the link source.
     * @return true if the link starts at the given element; false otherwise.
     */
    private static boolean isSourceLink(XmlElement link, XmlElement entityProcessData) {
        String itemUid = entityProcessData.getAttribute("ITEM_UID");
        return isSourceLink(link, itemUid);
    }

    /**
     * Checks if a link with a source matches the specified item UID.
     *
     * @param link The link representing the source relationship.
     * @param itemUid The UID of the item.
     * @return true if the link is a source of the item; false otherwise.
     */
    public static boolean isSourceLink(XmlElement link, String itemUid) {
        return itemUid.equals(link.getAttribute("SOURCE"));
    }

    /**
     * Creates a predicate to check if an item is the target of a given link(LINK).
     * 
     * @param sourceLink The link element representing the source relationship.
     * @return A predicate that returns true if the given item is the target of the link.
     */
    public static Predicate<XmlElement> isTargetTask(XmlElement sourceLink) {
        // The link is captured so that the predicate can filter a stream of process items.
        return item -> isTargetTask(sourceLink, item);
    }

    /**
     * Checks if the given item is the target of the link.
     * 
     * @param link The link element representing the source relationship.
     * @param item The item element to check against the link target.
     * @return true if the item matches the link target; otherwise, false.
     */
    public static boolean isTargetTask(XmlElement link, XmlElement item) {
        String itemUid = item.getAttribute("ITEM_UID");
        String targetUid = link.getAttribute("TARGET");
        return itemUid.equals(targetUid);
    }

    /**
     * Finds the next tasks in a process graph that correspond to target items for each source link.
     *
     * @param entityProcessData the {@link Element} whose next tasks are retrieved
     * @return a {@link Stream} containing the next tasks
     * */
    public static Stream<XmlElement> getNextTasks(Element entityProcessData) {
        return getNextTasks(XmlElement.ofNullable(entityProcessData));
    }

    /**
     * Retrieves the next tasks, i.e. the process items targeted by links starting at the given task.
     *
     * @param task The {@link XmlElement} representing the current task item.
     * @return A {@link Stream} of {@link XmlElement} objects representing the next tasks.
     *         If no tasks are found, the stream is empty.
     */
    public static Stream<XmlElement> getNextTasks(XmlElement task) {
        // Each outgoing link rescans every process item, so the cost is links times items. Two
        // links to the same target yield that target twice. Output follows link order.
        return getProcessLinksFrom(task).stream()
                .filter(link -> isSourceLink(link, task))
                .flatMap(sourceLink -> getProcessItems(sourceLink).filter(isTargetTask(sourceLink)));
    }

    /**
     * Retrieves a task definition element from the provided task item.
     * The method looks up the definition using the task item's UID and returns the corresponding
     * element from the entities definitions manager.
     *
     * @param entitiesDefinitionsManager The manager that holds the entity definitions.
     * @param taskItem                   The task item element from which the UID is extracted.
     * @return The {@link XmlElement} wrapping the task definition found for the given UID.
     */
    public static XmlElement getTaskDefinitionFromItem(EntitiesDefinitionsManager entitiesDefinitionsManager,
            XmlElement taskItem) {
        // The lookup is restricted to the TASK type, unlike getDefinitionFromItem.
        return XmlElement.ofNullable(entitiesDefinitionsManager.getElementByTypeAndID("TASK", taskItem.getAttribute("UID")));
    }

    /**
     * The lookup is by UID across all types, so it also resolves definitions that are not tasks.
     */
    public static XmlElement getDefinitionFromItem(EntitiesDefinitionsManager entitiesDefinitionsManager,
            XmlElement taskItem) {
        return XmlElement.ofNullable(entitiesDefinitionsManager.getElementByID(taskItem.getAttribute("UID")));
    }

    /**
     * Retrieves the FOLDER_ID attribute from the provided {@link Element}'s parent.
     *
     * @param element  the {@link Element} whose parent is inspected
     * @return an {@link Optional} containing the parent's FOLDER_ID attribute value
     */
    public static Optional<String> getFolderIdFrom(Element element) {
        // FOLDER_ID is read from the parent, not from the element itself.
        return Optional.ofNullable(XmlElement.ofNullable(element).getParent().getAttribute("FOLDER_ID"));
    }

    /**
     * Finds the link going from the item with {@code sourceItemUid} to {@code targetItem}.
     *
     * @param sourceItemUid The ITEM_UID of the link source.
     * @param targetItem    The target item of the link.
     * @return The first link from {@code sourceItemUid} to {@code targetItem}, if any.
     */
    public static Optional<XmlElement> findLinkBetween(String sourceItemUid, XmlElement targetItem) {
        // Links are filtered by target, then by source, and the first match in link order is
        // returned.
        return getProcessLinksFrom(targetItem).stream().filter(link -> isTargetTask(link, targetItem))
                .filter(link -> isSourceLink(link, sourceItemUid)).findFirst();

    }

    /**
     * Checks if the given task is a dependency, i.e. its tag name contains "DEPENDENCY".
     *
     * @param task The task represented by a {@link XmlElement}.
     * @return {@code true} if the task is a dependency; {@code false} otherwise.
     */
    public static boolean isDependency(XmlElement task) {
        // This is a substring match, so any tag name containing DEPENDENCY qualifies.
        return task.getTagName().contains("DEPENDENCY");
    }
    



    /**
     * Extracts parameters from a given task definition node.
     *
     * @param taskDefinition The task definition element.
     * @return A stream of parameter elements having an ORDER attribute, sorted by it.
     */
    public static Stream<XmlElement> extractParametersOrdered(XmlElement taskDefinition) {
        // ORDER is compared as an integer, so "2" sorts before "10". Variables without ORDER are
        // dropped. A missing VARIABLES child gives an empty stream.
        return Optional.ofNullable(taskDefinition.getFirstChildElementByName("VARIABLES"))
                .map(XmlElement::getAllDirectchildsElement)
                .orElse(Collections.emptyList()).stream()
                .filter(variable -> variable.hasAttribute("ORDER"))
                .sorted(Comparator.comparingInt(variable -> Integer.parseInt(variable.getAttribute("ORDER").trim())));
    }

    /**
     * Items come from the process enclosing taskDefinition via its DEFINITION ancestor. The first
     * item with a matching ITEM_UID wins.
     */
    public static Optional<XmlElement> getItemDefinition(XmlElement taskDefinition, String itemUid) {
        return getProcessItems(taskDefinition)
                .filter(item -> item.getAttribute("ITEM_UID").equals(itemUid))
                .findFirst();
    }
    /**
     * An empty processItem or a missing VARIABLES child gives an empty list. All direct children
     * are returned, not only those named VARIABLE.
     */
    public static List<XmlElement> getVariablesFromDefinition(Optional<XmlElement> processItem, EntitiesDefinitionsManager entitiesDefinitionsManager){
        return processItem.map(item -> ZenaXmlUtils.getDefinitionFromItem(entitiesDefinitionsManager, item))
                .map(definition -> definition.getFirstChildElementByName("VARIABLES"))
                .map(XmlElement::getAllDirectchildsElement)
                .orElseGet(Collections::emptyList);
    }

    /**
     * Only direct children named VARIABLE are mapped, in document order. A missing VARIABLES child
     * gives an empty list.
     */
    public static <T> List<T> getVariablesFrom(XmlElement processItem, Function<XmlElement, T> getFromVariable) {
        List<XmlElement> variables = Optional.ofNullable(processItem.getFirstChildElementByName("VARIABLES"))
                .map(vars -> vars.getDirectchildsElementbyName("VARIABLE"))
                .orElseGet(Collections::emptyList);
        return variables.stream().map(getFromVariable).collect(Collectors.toList());
    }

    public static Optional<Element> getItemFromProcessByUid(Element process, String itemUid) {
        List<XmlElement> processItems = XmlElement.ofNullable(process).getFirstChildElementByName("ITEMS")
                .getAllDirectchildsElement();
        // The underlying DOM element of the first match is returned.
        return processItems.stream().filter(child -> itemUid.equals(child.getAttribute("ITEM_UID")))
                .map(XmlElement::getElement)
                .findFirst();
    }

    public static String getUidOrItemUidFrom(Element element) {
        // UID is preferred. An empty UID, which is what DOM returns for an absent attribute, falls
        // back to ITEM_UID.
        return Optional.of(element.getAttribute("UID")).filter(s -> !s.isEmpty())
                .orElse(element.getAttribute("ITEM_UID"));
    }


    public static XmlElement getProcessDefinition(EntitiesDefinitionsManager entitiesDefinitionsManager,
            String processUID) {
        return XmlElement.ofNullable(entitiesDefinitionsManager.getElementByTypeAndID("PROCESS", processUID));
    }
}
