/*
 * Parses event XML documents and records, for each event, the facts other converters look up
 * later: the application it runs, its schedule, its calendar and whether it becomes a top-level
 * entry. handleEvent drives the work: it parses one stream with a DOM builder that skips external
 * entities and external DTDs, derives the event name, and passes that name to every map-filling
 * step. The event name is the runApplication text for file-monitoring events and otherwise the
 * first "name" node, with everything up to the last dot removed. The query methods only return
 * data for events already passed through handleEvent.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dSeries.file_monitor.EventItem;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Create event manager that holds and share all information related to the events (created from the events XMLs)
 */
public class EventHandler {
	private final DseriesDefs dseriesDefs;
	private final LinkedHashMap<String, String> eventToAppMap;	// map between event and application to run
	/**
	 * Event name to its parsed scheduling list; every named event gets an entry, even with no
	 * schedule elements, and a later event with the same name replaces it.
	 */
	private final Map<String, List<EventScheduling.Scheduling>> eventSchedMap;
	/**
	 * Created on the first event that names a calendar, so it stays null when none do; getCalendar
	 * allows for that.
	 */
	private HashMap<String, String> eventCalendarMap;
	private final AttrHolderList topLevel;
	private final DocumentBuilder db;
	
	public EventHandler (DseriesDefs dseriesDefs){
		this.dseriesDefs = dseriesDefs;
		this.eventToAppMap = new LinkedHashMap<>();
		this.eventSchedMap = new HashMap<>();
		topLevel = new AttrHolderList();
		
	    DocumentBuilderFactory docFactory;
		try {
			// If the factory rejects any of the three features, the ParserConfigurationException
			// is rethrown unchecked and the handler cannot be built.
			docFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			db = docFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}			    		
	}
		    
	/**
	 * Handle specific event xml file - 
	 * 
	 * @param eventXmlFileName name of the file that contains the event
	 * @param eventInputStream event input stream
	 * @return the event item if succeeded, an empty event item otherwise
	 */
	EventItem handleEvent(String eventXmlFileName, InputStream eventInputStream) {
		try {
			// Parse the file
			Document evtDoc = db.parse(eventInputStream);
			mapEvtToToplevel(eventXmlFileName, evtDoc);
			// A parsed document with no derivable name still yields an item, with an empty name;
			// only a parse or read failure yields EventItem.empty().
			return new EventItem(getEventName(evtDoc).orElse(""), evtDoc);
		} catch (SAXException | IOException e) {
			ConversionLogger.getLogger().info("Failed to load file: " + eventXmlFileName + "\n" + e.getMessage());
		}
		return EventItem.empty();
	}
	
	private void mapEvtToToplevel(String eventXmlFileName, Document evtDoc) {
		Optional<String> evtNameOpt = getEventName(evtDoc);
		// An unnamed event is parsed but recorded in none of the maps.
		if (evtNameOpt.isPresent()) {
		    String evtName = evtNameOpt.get();
		    		
			// Add event as top_level object to map according to rules 
		    AttrHolder toAdd = new DseriesDefs.DseriesAttrHolder(new String[] { eventXmlFileName, evtName, "appl", "" }, evtName);
		    HashMap<String,String> filterDetails = new HashMap<>();
			filterDetails.put("Application Name", evtName);
			
			// The rules filter decides only the top-level entry; the application, schedule and
			// calendar maps are filled whether or not it passes.
			if(dseriesDefs.getRules().getFilterHandler().isFilter(filterDetails)) 
			{
				addTopLevel(toAdd, evtDoc);
			}
		    
			mapEventToApplication(evtDoc, evtName);
			handleSchedElement(evtDoc, evtName);
			handleEventCalendar(evtDoc, evtName);
		}
	}
		    	
    private void addTopLevel(final IAttrHolder toAdd, Document evtDoc) {
        if (isUniqueFileMonitoringEvent(toAdd, evtDoc)) {
            topLevel.add(toAdd);
        }
    }
    
    private boolean isUniqueFileMonitoringEvent(IAttrHolder toAdd, Document evtDoc) {
        if (isFileMonitoringEvent(evtDoc)) {
            // For file-monitoring events, uniqueness is judged by the "Name" attribute alone, so a
            // second event with the same name is not added again.
            Predicate<IAttrHolder> notInTopLevel = attr -> topLevel.stream()
                    .noneMatch(topLevelItem -> topLevelItem.getAttr("Name").equals(attr.getAttr("Name")));
            return notInTopLevel.test(toAdd);
        }
        // All other events are added unconditionally, duplicates included.
        return true;
    }
    
	private void mapEventToApplication(Document evtDoc, String evtName) {
		Optional<Node> appNode = DseriesGlobals.findChildNodeDFS(evtDoc
				, "runApplication");
		// Falls back to invoketarget when there is no runApplication; if neither exists, null is
		// stored, so the event is still known but has no application.
		String appName = appNode.or(() -> DseriesGlobals.findChildNodeDFS(evtDoc, "invoketarget"))
								.map(Node::getTextContent).orElse(null);
		eventToAppMap.put(evtName, appName);
	}
		
	/*
	Scheduling information is taken from the <even:scheduleelement> or <scheduleelement> elements
	*/
	private void handleSchedElement(Document event, String eventName) {
		XmlElement xml = XmlElement.ofNullable(event.getDocumentElement());
		// Collects the trimmed text of every descendant schedule element in either the prefixed or
		// the unprefixed form.
		List<String> scheduleElements = xml.getAllDecnedElementByMultipleName("even:scheduleelement", "scheduleelement")
											.stream()
											.map(XmlElement::getText)
											.map(String::trim)
											.collect(Collectors.toList());
		boolean isInActiveOnly = getIsInActiveOnly(xml);
		
		eventSchedMap.put(eventName, new EventScheduling(scheduleElements, isInActiveOnly).parse());
	}

	private static boolean getIsInActiveOnly(XmlElement xml) {
		// Only the first inactiveonly element counts, and only the text "true" in any letter case
		// makes the result true.
		return xml.getAllDecnedElementByMultipleName("even:inactiveonly", "inactiveonly")
				.stream()
				.map(XmlElement::getText)
				.map(String::trim)
				.findFirst()
				.filter(s -> s.equalsIgnoreCase("true"))
				.isPresent();
	}

	private void handleEventCalendar(Document evtDoc, String evtName) {
		// This four-argument lookup returns a Node or null, unlike the Optional form used
		// elsewhere.
		Node calendarNameNode = DseriesGlobals.findChildNodeDFS(evtDoc, "calendar", null, null);
		if (calendarNameNode != null) {
			Node nameNode = DseriesGlobals.findChildNodeDFS(calendarNameNode, "name", null, null);
			if (nameNode != null) {
				calendarNameNode = nameNode;
			}
			// Uses the text of the calendar's "name" child when there is one, otherwise the whole
			// text of the calendar element.
			String calendarName = calendarNameNode.getTextContent();
			if (calendarName != null && (! calendarName.isEmpty()) ) {
				if (eventCalendarMap == null) {
					eventCalendarMap = new HashMap<String, String>();
				}
				// Stored upper-cased, so "daily" is returned as "DAILY"; empty names are not
				// stored.
				eventCalendarMap.put(evtName, calendarName.toUpperCase());
			}
        }
	}
	
	private Optional<String> getEventName(Document evtDoc) {
        // Optional.or takes a Supplier, so the "name" search runs only when the file-monitoring
        // lookup is empty, including a file-monitoring event without runApplication.
        return getFileMonitoringEventName(evtDoc)
                .or(getRegularEventName(evtDoc))
                .map(Node::getTextContent)
                .map(EventHandler::removeEventNamePrefix);
    }



    private Supplier<Optional<Node>> getRegularEventName(Document evtDoc) {
        return () -> DseriesGlobals.findChildNodeDFS(evtDoc, "name");
    }

    private Optional<Node> getFileMonitoringEventName(Document evtDoc) {
       if (isFileMonitoringEvent(evtDoc)) {
           return  DseriesGlobals.findChildNodeDFS(evtDoc, "runApplication");
       }
        return Optional.empty();
    }

    private boolean isFileMonitoringEvent(Document evtDoc) {
        return DseriesGlobals.findChildNodeDFS(evtDoc, "filemonitoring").isPresent();
    }
	
	public static String removeEventNamePrefix(String name) {
		// The greedy pattern removes everything through the last dot: "PROD.APP.EVT1" becomes
		// "EVT1", and a name with no dot is unchanged.
		return name.replaceFirst("^.*\\.", "");
	}
	
	/**
	 * get the appname from eventname
	 * 
	 * @param evntName name of the event
	 * @return	appname if found, Optional.empty() otherwise
	 */
	public Optional<String> getAppByEventName(String evntName) {
		// Empty both for an unknown event and for an event that had no runApplication or
		// invoketarget.
		return Optional.ofNullable(eventToAppMap.get(evntName));
	}

	/**
	 * get information about the scheduling
	 * May be null in the case that no scheduling found
	 * @param eventName name of the event
	 * @return the scheduling list of the event
	 */
	public List<EventScheduling.Scheduling> getSchedBYEvent(String eventName) {
		// Returns null for an event name that handleEvent never recorded.
		return eventSchedMap.get(eventName);
	}
	
	public Optional<String> getCalendar(String eventName)
	{
		Optional<String> ret = Optional.empty();
		if (eventCalendarMap != null && eventCalendarMap.containsKey(eventName))
		{
			ret = Optional.of(eventCalendarMap.get(eventName));
		}
		return ret;
	}
    
    public AttrHolderList getTopLevel() 
    {
        return topLevel;
    }
	
    public List<String> getEventsOfApp(String applName) {
    	List<String> eventsList = new ArrayList<>();
    	// Events come back in the order they were first added to the LinkedHashMap; events with a
    	// null application never match.
    	eventToAppMap.keySet().stream()
    		.filter(event -> eventToAppMap.get(event) != null && eventToAppMap.get(event).equals(applName))
    		.forEach(eventsList::add);
    	return eventsList;
    }
}
