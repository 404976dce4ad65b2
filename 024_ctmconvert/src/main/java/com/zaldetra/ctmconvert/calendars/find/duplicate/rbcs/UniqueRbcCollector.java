/*
 * Groups rule-based calendars by CalendarXmlElement equality. Each group's first-seen element is
 * mapped to the NAMEs of all its members, itself included. For example, A, B (equal to A) and C
 * give {A:[A,B], C:[C]}.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniqueRbcCollector {
	
	private Map<CalendarXmlElement, List<String>> uniqueCalendarsMap;

	public UniqueRbcCollector() {
		this.uniqueCalendarsMap = new HashMap<>();
	}
	
	public void collect(List<CalendarXmlElement> rbcList) {
		rbcList.forEach(
				rbcElement -> {
					String rbcName = rbcElement.getAttribute("NAME");
					if (!uniqueCalendarsMap.containsKey(rbcElement)) {
						uniqueCalendarsMap.put(rbcElement, new ArrayList<>());
					}
					uniqueCalendarsMap.get(rbcElement).add(rbcName);
				});
	}

	public Map<CalendarXmlElement, List<String>> getUniqueCalendarsMap() {
		// The copy is shallow, so the name lists are shared with this collector.
		return new HashMap<>(this.uniqueCalendarsMap);
	}
}
