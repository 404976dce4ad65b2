/*
 * Builds, once at construction, a map from UID to directory-event data out of every DEFINITION
 * element anywhere in the document. A definition's type is the tag of its first direct child
 * element. Only EVENT_DIRECTORY definitions are read into EventDirectoryData from their ATTRIBUTES
 * children; the rest become the shared empty event. Lookups by UID fall back to that empty event.
 */
package com.zaldetra.ctmconvert.zena.events;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.zena.events.event_directory.EventDirectoryData;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.w3c.dom.Document;

public class ZenaEvents {

	private Map<String, EventDirectoryData> eventDirectories;

    private XmlElement document;

	public ZenaEvents(Document document) {
		// Must be assigned before createEventDirectories runs, because that method reads this
		// field.
		this.document = XmlElement.fromDocument(document);

		eventDirectories = createEventDirectories();
	}

	public Collection<EventDirectoryData> getEventDirectories() {
		return eventDirectories.values();
	}

	public EventDirectoryData getEventDirectoryById(String uid) {
		return eventDirectories.getOrDefault(uid, EventDirectoryData.emptyEvent);
	}

	private Map<String, EventDirectoryData> createEventDirectories() {

    	List<XmlElement> definitions = document.getAllDecnedElementByName("DEFINITION");

		return definitions
				.stream()
				.map(this::toEventDirectory)
				.filter(event -> !event.getUid().isEmpty())
				.collect(Collectors.toMap(EventDirectoryData::getUid, e -> e));
	}

	private EventDirectoryData toEventDirectory(XmlElement eventXmlElement) {

		String eventType = getEventType(eventXmlElement);
		String uid = getEventUid(eventXmlElement);

		if (eventType.equals("EVENT_DIRECTORY")) {
			return createDirectoryEvent(eventXmlElement, uid);
		}

		return EventDirectoryData.emptyEvent;
	}
	
	private EventDirectoryData createDirectoryEvent(XmlElement eventXmlElement, String uid) {

    	// Takes the first ATTRIBUTES element at any depth, or the null element when there is none,
    	// so the field reads below still have a target.
    	XmlElement attributes = eventXmlElement.getAllDecnedElementByName("ATTRIBUTES")
    	                             .stream()
    	                             .findFirst()
                                     .orElse(XmlElement.nullXmlElement);

        EventDirectoryData eventDirectory = new EventDirectoryData();
        eventDirectory.setUid(uid);
        eventDirectory.setOperation(attributes.getValueOfFirstChildElementByName("OPERATION"));
        eventDirectory.setSourceFilemask(attributes.getValueOfFirstChildElementByName("SOURCE_FILEMASK"));
        eventDirectory.setSourcePath(attributes.getValueOfFirstChildElementByName("SOURCE_PATH"));
        eventDirectory.setTargetPath(attributes.getValueOfFirstChildElementByName("TARGET_PATH"));
        eventDirectory.setWriteover(attributes.getValueOfFirstChildElementByName("WRITEOVER"));

        // toEventDirectory only gets here when the first direct child is EVENT_DIRECTORY, so this
        // lookup has a child to read NAME from.
        String jobName = eventXmlElement.getFirstChildElementByName("EVENT_DIRECTORY").getAttribute("NAME");
        eventDirectory.setEventJobName(jobName);
        eventDirectory.setEventXmlElement(eventXmlElement);
        eventDirectory.setCyclicIntervalSeconds(attributes.getValueOfFirstChildElementByName("POLL_INTERVAL"));

        return eventDirectory;
    }
	
	private String getEventUid(XmlElement eventXmlElement) {
		String uid = eventXmlElement.getAttribute("UID");
		return uid;
	}

	private String getEventType(XmlElement eventXmlElement) {

		List<XmlElement> allDirectchildElements = eventXmlElement.getAllDirectchildsElement();
		return allDirectchildElements
				.stream()
				.findFirst()
				.map(XmlElement::getTagName)
				.orElse("");
	}

}
