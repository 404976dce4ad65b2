/*
 * Runs the calendar side of duplicate removal. read parses the calendars stream, groups duplicate
 * regular calendars, rewrites rule-based calendars' references so they name the kept regular
 * calendar, and then groups the rule-based calendars. The rewrite must happen before the
 * rule-based grouping. That way, two RBCs that differed only by pointing at different duplicates
 * of one regular calendar compare equal. The getters expose the parser and both collectors to
 * later steps.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class CtmCalendarsHandler {

	private CalendarsXmlParser calendarsParser = new CalendarsXmlParser();
    private UniqueRbcCollector rbcCollector = new UniqueRbcCollector();
    private UniqueRegularCalendarCollector regularCalendarCollector = new UniqueRegularCalendarCollector();

    public void read(InputStream calendarsInputStream) throws DuplicateRbcException {
        calendarsParser.parse(calendarsInputStream);
        
        regularCalendarCollector.collect(calendarsParser.getRegularCalendars());
        
        // Depends on the map that the collect call above builds, and changes attributes that the
        // rbcCollector comparison below reads.
        updateRbcReferencesToRegularCalendars(calendarsParser);
        
        List<CalendarXmlElement> rbcCalendars  = calendarsParser.getRuleBasedCalendars();
        rbcCollector.collect(rbcCalendars);
    }

    private void updateRbcReferencesToRegularCalendars(CalendarsXmlParser calendarsParser) {
        
    	Map<XmlElement, List<String>> regularCalendarMap = regularCalendarCollector.getUniqueCalendarsMap();
    	
    	List<CalendarXmlElement> ruleBasedCalendars = calendarsParser.getRuleBasedCalendars();
    	
    	// Each rule-based calendar has four reference attributes checked against the duplicate
    	// names.
    	ruleBasedCalendars.forEach((CalendarXmlElement calendarXmlElement)-> {
    		
    		updateCalNameIfNeeded(regularCalendarMap, calendarXmlElement, "CONFCAL");
    		updateCalNameIfNeeded(regularCalendarMap, calendarXmlElement, "DAYSCAL");
    		updateCalNameIfNeeded(regularCalendarMap, calendarXmlElement, "WEEKSCAL");
    		// DAYS is matched against calendar names in the same way as the *CAL attributes.
    		updateCalNameIfNeeded(regularCalendarMap, calendarXmlElement, "DAYS");
    		
    	});
    }

	private void updateCalNameIfNeeded(Map<XmlElement, List<String>> regularCalendarMap, CalendarXmlElement calendarXmlElement, String typeOfCal) {
		// Scans every map entry for every attribute. Example: with an entry from the element named
		// A to ["B","C"], a DAYSCAL of "B" becomes "A".
		regularCalendarMap.forEach((uniqueCalElement, duplicateCalendarNames) ->{
			
			if (isReferringToDuplicateCalendar(calendarXmlElement, typeOfCal, duplicateCalendarNames))
			{
				replaceReferenceCalendarName(calendarXmlElement, typeOfCal, uniqueCalElement);
			}
		});
	}

	private void replaceReferenceCalendarName(CalendarXmlElement calendarXmlElement, String typeOfCal, XmlElement uniqueCalElement) {
		// The replacement name is the NAME attribute of the kept calendar element that is the map
		// key.
		calendarXmlElement.setAttribute(typeOfCal, uniqueCalElement.getAttribute("NAME"));
	}

	private boolean isReferringToDuplicateCalendar(CalendarXmlElement calendarXmlElement, String typeOfCal, List<String> duplicateCalendarNames) {
		return duplicateCalendarNames.contains(getCalendarNameOfType(calendarXmlElement, typeOfCal));
	}

	private String getCalendarNameOfType(CalendarXmlElement calendarXmlElement, String typeOfCal) {
		return calendarXmlElement.getAttribute(typeOfCal);
	}
	
	public CalendarsXmlParser getCalendarsParser() {
		return calendarsParser;
	}
	
	public UniqueRbcCollector getUniqueRbcCollector() {
		return rbcCollector;
	}

	public UniqueRegularCalendarCollector getUniqueRegularCalendarCollector() {
		return regularCalendarCollector;
	}
}
