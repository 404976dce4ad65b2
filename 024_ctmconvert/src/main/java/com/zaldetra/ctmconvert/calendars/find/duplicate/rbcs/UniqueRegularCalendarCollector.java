/*
 * Groups regular calendars into a map from the first-seen element of each equal set to the NAMEs
 * of every element in that set. Equality is decided by the keys' equals and hashCode.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniqueRegularCalendarCollector {
	
	private final Map<XmlElement, List<String>> uniqueCalendarsMap;

	public UniqueRegularCalendarCollector() {
		this.uniqueCalendarsMap = new HashMap<>();
	}

	public void collect(List<XmlElement> calendarList) {
		for (XmlElement calendarElement : calendarList) {
			String calendarName = calendarElement.getAttribute("NAME");
			// putIfAbsent keeps the first-seen element as the key; later equal elements only add
			// their name to its list.
			uniqueCalendarsMap.putIfAbsent(calendarElement, new ArrayList<>());
			uniqueCalendarsMap.get(calendarElement).add(calendarName);
		}
	}

	public Map<XmlElement, List<String>> getUniqueCalendarsMap() {
		// The copy is shallow; the lists are the collector's own.
		return new HashMap<>(this.uniqueCalendarsMap);
	}
}
