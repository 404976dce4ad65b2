/*
 * Rewrites calendar references in scheduling data so they point at the surviving unique calendars,
 * and drops entries that have become identical. The constructor flattens two grouping maps into
 * old-name-to-unique-name lookups. For each top-level element, updateElement renames its
 * RULE_BASED_CALENDAR children and its RULE_BASED_CALENDARS references, then removes repeats. For
 * each JOB and SUB_FOLDER it then rewrites DAYSCAL, CONFCAL and WEEKSCAL and removes repeated
 * RULE_BASED_CALENDARS children. Names of calendars defined with LEVEL="N" are neither renamed
 * when referenced nor removed as duplicates.
 */
package com.zaldetra.ctmconvert.calendars.find.duplicate.rbcs;

import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.xml.XmlElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class RbcUpdater implements IElementUpdater {

	/**
	 * Maps each rule-based calendar name in a group to the NAME of that group's unique calendar;
	 * filled once in the constructor and read only by changeToUniqueName.
	 */
	private final Map<String, String> nameToCalendarMap;
	/**
	 * Same lookup for regular calendars, read by updateCal through getNewCalendarNameFor.
	 */
	private final Map<String, String> oldRegularCalendarNameToNewName;
	
	public RbcUpdater(Map<CalendarXmlElement, List<String>> uniqueCalendarsMap, 
				   Map<XmlElement, List<String>> uniqueRegularCalendarsMap) {
		this.nameToCalendarMap = new HashMap<>();
		this.oldRegularCalendarNameToNewName = new HashMap<>();
		initNamesToXmlElementMap(uniqueCalendarsMap);
		initOldRegularCalendarNameToNewName(uniqueRegularCalendarsMap);
	}
	
	private void initOldRegularCalendarNameToNewName(Map<XmlElement, List<String>> uniqueRegularCalendarsMap) {
		// A name listed in two groups keeps the mapping from whichever group is visited last, and
		// HashMap iteration order is unspecified.
		uniqueRegularCalendarsMap.forEach((uniqueRegularCalendar,	duplicateRegularCalendarNames) ->
			duplicateRegularCalendarNames.forEach(duplicateRegularCalendarName ->
						this.oldRegularCalendarNameToNewName.put(duplicateRegularCalendarName, uniqueRegularCalendar.getAttribute("NAME"))));
	}

	@Override
	public void updateElement(XmlElement topLevelElement) {
		List<XmlElement> rbcelements = topLevelElement.getDirectchildsElementbyName("RULE_BASED_CALENDAR");
		// Filled by handleRbcForFolder with the NAMEs of LEVEL="N" calendars; consulted both when
		// renaming references and when removing duplicates.
		List<String> localRbcsForFolder = new ArrayList<>();
		rbcelements.stream().forEach((rbc) -> handleRbcForFolder(localRbcsForFolder, rbc));
		handleReferences(topLevelElement, localRbcsForFolder);
		// Renaming must come before the duplicate search, because isEqualNode compares attribute
		// values: two entries that differed only in their old names become equal once both carry
		// the unique name.
		List<Element> duplicateRbcs = getDuplicateRbcs(rbcelements);
		duplicateRbcs.forEach((duplicateRbc) -> {
					// getDuplicateRbcs kept the first of each set of equal nodes, so only later
					// copies reach here, and copies with a local name survive.
					if (! localRbcsForFolder.contains(duplicateRbc.getAttribute("NAME"))) {
						topLevelElement.removeChild(new XmlElement(duplicateRbc));
					}
		});
		
		// The list returned for JOB is extended with addAll, so it has to be mutable.
		List<XmlElement> subEntitiesElements = topLevelElement.getAllDecnedElementByName(SchedEntity.TYPE.JOB.name());
		subEntitiesElements.addAll(topLevelElement.getAllDecnedElementByName(SchedEntity.TYPE.SUB_FOLDER.name()));
		subEntitiesElements.forEach((subEntity) -> {
			updateRegularCalendarsForJob(subEntity);
			// Only direct RULE_BASED_CALENDARS children of one element are compared with each
			// other, so equal entries under different jobs are all kept.
			List<XmlElement> EntityRbcs = subEntity.getDirectchildsElementbyName("RULE_BASED_CALENDARS");
			List<Element> duplicateJobRbcs = getDuplicateRbcs(EntityRbcs);

			duplicateJobRbcs.forEach((duplicateRbc)-> {
				if (! localRbcsForFolder.contains(duplicateRbc.getAttribute("NAME"))) {
					subEntity.removeChild(new XmlElement(duplicateRbc));
				}

			});
		});
	}

	private void updateRegularCalendarsForJob(XmlElement subEntity) {
		updateDaysCal(subEntity);
		updateConfCal(subEntity);
		updateWeeksCal(subEntity);
	}

	private void updateWeeksCal(XmlElement subEntity) {
		updateCal(subEntity, "WEEKSCAL");
	}

	private void updateConfCal(XmlElement subEntity) {
		updateCal(subEntity, "CONFCAL");
	}

	private void updateDaysCal(XmlElement subEntity) {
		updateCal(subEntity, "DAYSCAL");
	}

	/**
	 * Example: DAYSCAL="C2" with C2 mapped to C1 becomes DAYSCAL="C1". A missing or empty
	 * attribute, or a name with no mapping, leaves the element untouched.
	 */
	private void updateCal(XmlElement subEntity, String calType) {
		String calName = subEntity.getAttribute(calType);
		if (calName == null || "".equals(calName)) {
			return;
		}
		String newCalendarName = getNewCalendarNameFor(calName);
		if (newCalendarName == null || "".equals(newCalendarName)) {
			return;
		}
		subEntity.setAttribute(calType, newCalendarName);
	}

	private String getNewCalendarNameFor(String daysCalName) {
		return oldRegularCalendarNameToNewName.get(daysCalName);
	}

	private void handleRbcForFolder(List<String> localRbcsForFolder, XmlElement rbc) {
		// Local calendars keep their name; every other one is renamed in place to its group's
		// unique name.
		if (rbc.hasAttributeWithValue("LEVEL", "N")) {
			localRbcsForFolder.add(rbc.getAttribute("NAME"));
		} else {
			changeToUniqueName(rbc);
		}
	}

	private void handleReferences(XmlElement xmlElement, List<String> localRbcsForFolder) {
		// References whose NAME is local are left alone, because they point at a calendar defined
		// in this folder.
		List<XmlElement> rbcReferences = xmlElement.getAllDecnedElementByName("RULE_BASED_CALENDARS");
		rbcReferences.forEach((reference)-> {
			if (! localRbcsForFolder.contains(reference.getAttribute("NAME"))) {
				changeToUniqueName(reference);
			}
		});
	}
	
	/**
	 * Keeps the first element of each group of equal nodes and returns the rest: for A, B, A'
	 * where A' equals A, it returns [A']. Every element is compared with all kept ones, so cost
	 * grows with the square of the list size.
	 */
	private List<Element> getDuplicateRbcs(List<XmlElement> rbcelements) {
		List<Element> uniqueRbcs = new ArrayList<>();
		List<Element> forRemove = new ArrayList<>();
	    rbcelements.forEach((rbc) -> 
	    {
	    	Element rbcElement = rbc.getElement();
	    	boolean isAlreadyExist = isRbcExist(uniqueRbcs, rbcElement);
	    	if (isAlreadyExist) {
	    		forRemove.add(rbcElement);
	    	} else {
	    		uniqueRbcs.add(rbcElement);
	    	}
	    });
	    return forRemove;
	}
	
	/**
	 * Scans the whole list even after a match; returns true if any element is an equal node.
	 */
	private boolean isRbcExist(List<Element> uniqueRbcs, Element rbcElement) {
		boolean isAlreadyExist = false;
		for (Element element : uniqueRbcs) {
			if(rbcElement.isEqualNode(element)) {
				isAlreadyExist = true;
			}
		}
		return isAlreadyExist;
	}
	
	private void initNamesToXmlElementMap(Map<CalendarXmlElement, List<String>> uniqueCalendarsMap) {
		uniqueCalendarsMap.forEach((calendar,nameList) -> {
			nameList.forEach(name -> {
				this.nameToCalendarMap.put(name, calendar.getAttribute("NAME"));
			});
		});
	}

	/**
	 * A leading "!" is stripped for the lookup and put back on the new name, so with X mapped to
	 * Y, "!X" becomes "!Y". The name "*" and names absent from the map stay as they are.
	 */
	private void changeToUniqueName(XmlElement rbc) {
		String originalRbcName = rbc.getAttribute("NAME");
		String rbcName = originalRbcName;
		if (originalRbcName.startsWith("!")) {
			rbcName = rbcName.substring(1);
		}
		if (! this.nameToCalendarMap.containsKey(rbcName) 
				|| originalRbcName.equals("*")) {
			return;	
		}
		String desiredRbcName = originalRbcName.startsWith("!")? 
						"!" + this.nameToCalendarMap.get(rbcName):
							this.nameToCalendarMap.get(rbcName);
		rbc.setAttribute("NAME", desiredRbcName);
	}
	
}
