/*
 * Builds two indexes between processes and the events their policies reference, fed one process at
 * a time through addProcess. Each call reads the process's UID and the non-empty REF_UID of every
 * POLICY below it. Every reference links the event to a ProcessDetails, while only events never
 * seen in any earlier call are linked back to the process. Because that first-seen set is shared
 * across calls, the order in which processes are added decides which process owns an event.
 */
package com.zaldetra.ctmconvert.zena.events;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

public class EventProcessRelation {

    private static final String REF_UID = "REF_UID";
    private final Map<String, Collection<ProcessDetails>> eventRefUidToProcessDetails = new HashMap<>();
    private final Map<String, Set<String>> processUidToEventUids = new HashMap<>();
    /**
     * Every event UID ever passed through isUniqueEvent; the shown code only adds to it.
     */
    private final Set<String> uniqueEvents = new HashSet<>();

    public Collection<ProcessDetails> getProcessDetailsByEventUid(String eventUid) {
        return eventRefUidToProcessDetails.getOrDefault(eventUid, Collections.emptyList());
    }

    public Collection<String> getEventUidsByProcessUid(String processUid) {
        return processUidToEventUids.getOrDefault(processUid, Collections.emptySet());
    }

    /**
     * Only processes that claimed at least one first-seen event appear here, since
     * addProcessToEvent skips empty lists.
     */
    public List<String> getAllProcessTriggeredByEvent() {
        return new ArrayList<>(processUidToEventUids.keySet());
    }

    public void addProcess(Element process) {
    	XmlElement definitionXmlElement = XmlElement.ofNullable(process);
    	XmlElement processDefinitions = definitionXmlElement.getFirstChildElementByName("PROCESS");
    	Optional<XmlElement> processXmlElement  = Optional.ofNullable(processDefinitions);

        processXmlElement.ifPresent(prcssElem -> {
        	String processUid = getProcessUid(prcssElem);
        	List<String> eventRefUids = getEventReferenceUid(prcssElem);
        	
        	// add unique Events for the process
        	List<String> uniqueEvents = eventRefUids.stream().filter(this::isUniqueEvent).collect(Collectors.toList());
        	addProcessToEvent(processUid, uniqueEvents);

        	// add all events for the process
        	eventRefUids.forEach(eventRef -> addEventToProcess(eventRef, new ProcessDetails(prcssElem)));

		});
    }

	private void addProcessToEvent(String processUid, List<String> eventRefUids) {
		if (!eventRefUids.isEmpty()) {
			Set<String> eventUids = processUidToEventUids.getOrDefault(processUid, new HashSet<>());
			eventUids.addAll(eventRefUids);
			processUidToEventUids.put(processUid, eventUids);
		}
	}

	private boolean isUniqueEvent(String eventUid) {
		return uniqueEvents.add(eventUid);
	}

    private String getProcessUid(XmlElement processElement) {
		return processElement.getAttribute("UID");
	}

	private void addEventToProcess(String eventRefUid, ProcessDetails process) {
        if (!eventRefUidToProcessDetails.containsKey(eventRefUid)) {
            eventRefUidToProcessDetails.put(eventRefUid, new ArrayList<>());
        }

        Collection<ProcessDetails> processNames = eventRefUidToProcessDetails.get(eventRefUid);
        // Duplicates are judged by name only, not by ProcessDetails.equals, so two processes with
        // the same name share one entry; in the example above, E2 lists both P1 and P2 if their
        // names differ.
        if (!containsProcessDetails(processNames, process)) {
            processNames.add(process);
        }
    }

    private boolean containsProcessDetails(Collection<ProcessDetails> list, ProcessDetails item) {
        return list.stream().anyMatch(o -> o.getName().equals(item.getName()));
    }

    private List<String> getEventReferenceUid(XmlElement processXmlElement) {
		List<XmlElement> policies = processXmlElement.getAllDecnedElementByName("POLICY");
		return 	policies
    		.stream()
			.map(policy -> policy.getAttribute(REF_UID))
    		.filter(policyRefId -> !policyRefId.isEmpty())
    		.collect(Collectors.toList());
    }    
}
