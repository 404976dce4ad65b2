/*
 * Indexes the SEND_EVENT and DEPENDENCY elements of a Zena document by event UID, and gives each
 * send-event and dependency pair a stable numeric condition id. initializeUserEventDependencyMap
 * must run first; until then both lookups return empty lists. Ids come from a counter that starts
 * at 1 and are reused for any pair whose key was seen before.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.utils.ZenaXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SendEventToDependencyMapper {
    private Map<String, List<Element>> eventToSendEvent = new HashMap<>();
    private Map<String, List<Element>> eventToDependency = new HashMap<>();
    private Map<String, Integer> eventIdToConditionId = new HashMap<>();
    private AtomicInteger conditionId = new AtomicInteger();

    /**
     * The empty default list is immutable, so callers must not add to it.
     */
    public List<Element> getSendEventTasksFor(String eventUid) {
        return eventToSendEvent.getOrDefault(eventUid, Collections.emptyList());
    }

    public List<Element> getDependencyTasksFor(String eventUid) {
        return eventToDependency.getOrDefault(eventUid, Collections.emptyList());
    }

    /**
     * The same pair always returns the id assigned the first time; a new key takes the next
     * counter value.
     */
    public Integer getConditionIdFor(Element sendEventTask, Element dependencyTask) {
        String uniqueKey = generateUniqueKeyForCondition(sendEventTask, dependencyTask);
        return eventIdToConditionId.computeIfAbsent(uniqueKey, uid -> conditionId.incrementAndGet());
    }

    /**
     * Concatenates the two item UIDs with the send event's UID or item UID, without separators.
     */
    String generateUniqueKeyForCondition(Element sendEventTask, Element dependencyTask) {
        return ZenaXmlUtils.getItemUid(sendEventTask) + ZenaXmlUtils.getItemUid(dependencyTask)
                + ZenaXmlUtils.getUidOrItemUidFrom(sendEventTask);
    }

    void initializeUserEventDependencyMap(Document document) {
        mapEventUidToElementsOfTagName(document, "SEND_EVENT", eventToSendEvent);
        mapEventUidToElementsOfTagName(document, "DEPENDENCY", eventToDependency);
    }

    /**
     * Walks all descendants of the root element, so nested elements are included, and groups
     * elements sharing an event UID in document order.
     */
    private void mapEventUidToElementsOfTagName(Document document, String tagName, Map<String, List<Element>> targetMap) {
        new XmlElement(document.getDocumentElement()).getAllDecnedElementByName(tagName).forEach(element -> {
            String eventUid = ZenaXmlUtils.getUidOrItemUidFrom(element.getElement());
            targetMap.computeIfAbsent(eventUid, uid -> new ArrayList<>()).add(element.getElement());
        });
    }
}
