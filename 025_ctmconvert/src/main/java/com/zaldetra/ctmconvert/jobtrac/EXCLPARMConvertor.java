/*
 * Reads an exclusivity-parameter file of parenthesised, comma-separated event lists, turns each
 * pair of listed events into EXCLUSIVE and SHARED resource names per event, and answers lookups of
 * those resources. The constructor only parses the file into numbered entries, dropping exact
 * duplicates with a warning. doConversion must run before getResourcesListOfEvent, because only
 * doConversion fills the event lists and the resource map. Lookups match a name exactly and also
 * against every declared event ending in '@' or '*', whose last character is treated as a
 * wildcard. Warnings go into one list that getMessages returns.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Reporter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

public class EXCLPARMConvertor {
	
	public static final String EXCLUSIVE = "EXCLUSIVE";
	public static final String SHARED = "SHARED";
	
	/**
	 * Plain event names (no '@' or '*' ending), recorded only from entries that list two or more
	 * events.
	 */
	private ArrayList<String> m_declaredEventsList;
	/**
	 * listOfEventAppearances drops the final character to get the prefix a looked-up name is
	 * matched against.
	 */
	private ArrayList<String> m_declaredEventsPrefixList;           // For events that ends with '@' or '*'.
	private HashMap<String, HashMap<String, ArrayList<String>>> m_eventID_mapEventsID;    //String1=EventName,   String2=EXCLUSIVE or SHARED,  ArrayList=resource names
	private ArrayList<String> m_errorMessagesList;
	/**
	 * Full concatenated text of each stored entry, used only to spot repeated entries.
	 */
	private ArrayList<String> m_alreadyFoundLinesList;
	
	/**
	 * Entry number to entry text. A duplicate entry still uses up a number but is not stored, so
	 * numbers can have gaps.
	 */
	private HashMap<Integer,String> m_EntryID_EXCLPARM;
	private int m_iEntryID;
	
	public EXCLPARMConvertor(String sourceFile) {
		m_declaredEventsList = new ArrayList<String>();
		m_declaredEventsPrefixList = new ArrayList<String>();
		m_eventID_mapEventsID = new HashMap<String, HashMap<String, ArrayList<String>>>();
		m_errorMessagesList = new ArrayList<String>();
		m_alreadyFoundLinesList = new ArrayList<String>();

		m_EntryID_EXCLPARM = new HashMap<Integer,String>();
		m_iEntryID = 0;
		readEntries(sourceFile);
	}

	public ArrayList<String> getMessages() {
		return m_errorMessagesList;
	}

	/**
	 * Collects the keys under which sEventName has resources: the name itself if declared plainly,
	 * plus each prefix event whose stem it starts with. Example: with prefix "PAY@" declared,
	 * "PAY01" yields ["PAY@"].
	 */
	private ArrayList<String> listOfEventAppearances(String sEventName) {  
		String sEventWithoutPrefix;
		ArrayList<String> resList = new ArrayList<String>();

		if (m_declaredEventsList.contains(sEventName)) {
			resList.add(sEventName);
		}

		for (String sEventPrefix : m_declaredEventsPrefixList) {
			sEventWithoutPrefix = sEventPrefix.substring(0, sEventPrefix.length()-1);
			if (sEventName.startsWith(sEventWithoutPrefix)) {
				resList.add(sEventPrefix);
			}
		}

		// Returning null instead of an empty list lets getResourcesListOfEvent return null for a
		// name that matches nothing.
		return ((resList.size() == 0) ? null : resList);
	}

	/**
	 * Merges the sType resources of every matching key, keeping the first occurrence of each name.
	 * Example: "PAY01" matching "PAY01" (EXCLUSIVE [PAY01]) and "PAY@" (EXCLUSIVE [PAY@]) gives
	 * [PAY01, PAY@].
	 */
	public ArrayList<String> getResourcesListOfEvent(String sEventName, String sType) {  // The sEventName without prefix (@\*)  -- sType is EXCLUSIVE or SHARED
		ArrayList<String> sResultList = null;
		ArrayList<String> resourcesList = null;
		ArrayList<String> eventApperanceList = listOfEventAppearances(sEventName);
		HashMap<String, ArrayList<String>> mapOfEvent = null;

		if (null == eventApperanceList) {
			return null;
		}

		sResultList = new ArrayList<String>();

		for (String sEventWithPrefix : eventApperanceList) {
			mapOfEvent = m_eventID_mapEventsID.get(sEventWithPrefix);
			if (null != mapOfEvent) {
				resourcesList = mapOfEvent.get(sType);
				if (null != resourcesList) {		
					for (String sRes : resourcesList) {
						// A single-event entry "(*)" stores "*" as its own resource, and its empty
						// stem matches every name, so "*" is skipped here.
						if (sRes.equals("*") || sResultList.contains(sRes)) {
							continue;
						}
						sResultList.add(sRes);
					}			
				}
			}
		}	
		
		return sResultList;
	}


	/**
	 * Groups lines into entries: a line starting with '(' opens one, and the first line ending
	 * with ')' closes it, so an entry can span several lines.
	 */
	private void readEntries(String sourceFile)
	{
		try {
			FileInputStream sourceStream = new FileInputStream(sourceFile);
			Scanner sourceScanner = new Scanner(sourceStream);

			String line = null;
			StringBuilder currVal = new StringBuilder();
			String sFirstEventName = "";
			String[] listOfEvents = null;

			while (sourceScanner.hasNext()) {
				line = sourceScanner.nextLine().trim();
				// The check runs after trimming, so indented lines starting with '*' are also
				// skipped.
				if (line.startsWith("*")) { //comment
					continue;
				}

				if (line.startsWith("(")) { // start of entry
					m_iEntryID++;
					listOfEvents = line.split(",");
					if (listOfEvents.length > 1) {
						sFirstEventName = listOfEvents[0].replaceAll("\\(","");
					} else {	
						sFirstEventName = listOfEvents[0].replaceAll("\\(","");
						sFirstEventName = sFirstEventName.replaceAll("\\)","");
					}
				}

				// Lines are appended with no separator, so a list broken after a comma rejoins as
				// one comma-separated string.
				currVal.append(line);
				if (line.endsWith(")")) { //end of entry
					// Duplicates are found only by identical text. The same events in another
					// order or split differently count as a new entry.
					if (!m_alreadyFoundLinesList.contains(currVal.toString())) {
						m_EntryID_EXCLPARM.put(m_iEntryID, currVal.toString());
						m_alreadyFoundLinesList.add(currVal.toString());
					} else {
						Reporter.addMessage(m_errorMessagesList, "WRN5007", "$$$_EXC", new String[] {"EXC", currVal.toString()});
					}
					sFirstEventName = "";
					currVal.setLength(0);
				}
			}
			sourceStream.close();
			sourceScanner.close();
		}
		catch (IOException ioe) {
			ExceptionHandler.writeToExceptionFile("Error - EXCLPARMConvertor - readEntries " + ioe);
		}
	}

	/**
	 * Visits each stored entry in the map's iteration order and adds to the shared event lists and
	 * resource map. Running it twice adds nothing new because every insert is guarded by contains.
	 */
	public void doConversion() {
		String sLine = null;
		String tempLine = null;
		String sEventAT  = null; // = event with @ in the end
		String sEventAS  = null; // = event with * in the end
		String[] listOfEvents = null;
		int iPrefixCounterAT = 0;   // Marks how many events ends with @ (0, 1 or 2).
		int iPrefixCounterAS = 0;
		
		HashMap<String, ArrayList<String>> mapResourcesOfEvent = null;
		ArrayList<String> sharedResourcesOfEvent = null;
		ArrayList<String> exclusiveResourcesOfEvent = null;
				
		Iterator<Integer> itrOfEntryIDs = m_EntryID_EXCLPARM.keySet().iterator();
		while (itrOfEntryIDs.hasNext()) {
			sLine = m_EntryID_EXCLPARM.get(itrOfEntryIDs.next());
			if (null != sLine) {
				tempLine = sLine.replaceAll("\\(","");
				tempLine = tempLine.replaceAll("\\)","");
				listOfEvents = tempLine.split(",");
			}

			// A lone event counts only if it ends with '*'. It then becomes a prefix and its own
			// EXCLUSIVE resource. Any other single event is dropped without a message.
			if (listOfEvents.length == 1) {  // Single-event line, e.g. "all(@*)". It is equal to exclusive by prefix. 
				if (listOfEvents[0].endsWith("*")) {
					if (!m_declaredEventsPrefixList.contains(listOfEvents[0])) {
						m_declaredEventsPrefixList.add(listOfEvents[0]);
					}

					mapResourcesOfEvent = m_eventID_mapEventsID.get(listOfEvents[0]); //map of resources of first prefix (listOfEvents[0])
					if (null == mapResourcesOfEvent) {																	
						mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();	
					}
	
					exclusiveResourcesOfEvent = mapResourcesOfEvent.get(EXCLUSIVE);
					if (null == exclusiveResourcesOfEvent) {
						exclusiveResourcesOfEvent = new ArrayList<String>();
					}
					if (!exclusiveResourcesOfEvent.contains(listOfEvents[0])) {
						exclusiveResourcesOfEvent.add(listOfEvents[0]);
					}		
					mapResourcesOfEvent.put(EXCLUSIVE, exclusiveResourcesOfEvent);
					m_eventID_mapEventsID.put(listOfEvents[0], mapResourcesOfEvent);
					mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
				} 

				continue;
			}

			// Every unordered pair is handled once. Four events give six pairs, and each event
			// keeps all resources added by earlier pairs and entries.
			for (int i = 0; i <= listOfEvents.length - 2; i++) {
				for (int j = i + 1; j <= listOfEvents.length - 1; j++) {
					String[] pairOfEvents = {listOfEvents[i], listOfEvents[j]};

					// The counters are reset for each pair. sEventAT and sEventAS keep old values,
					// but they are read only when a counter shows they were set for this pair.
					iPrefixCounterAT = 0;
					iPrefixCounterAS = 0;
					for (String sEvent : pairOfEvents) {
						if (sEvent.endsWith("@")) {
							iPrefixCounterAT++;
							sEventAT = sEvent;
							if (!m_declaredEventsPrefixList.contains(sEvent)) {
								m_declaredEventsPrefixList.add(sEvent);
							} 
						} else if (sEvent.endsWith("*")) {
							iPrefixCounterAS++;
							sEventAS = sEvent;
							if (!m_declaredEventsPrefixList.contains(sEvent)) {
								m_declaredEventsPrefixList.add(sEvent);
							} 
						} else if (!m_declaredEventsList.contains(sEvent)) {
							m_declaredEventsList.add(sEvent);
						}
					}

					// Each event takes itself as EXCLUSIVE and becomes SHARED for its partner.
					// Example: (JOBA,JOBB) gives JOBA EXCLUSIVE [JOBA] SHARED [JOBB] and JOBB
					// EXCLUSIVE [JOBB] SHARED [JOBA].
					if (iPrefixCounterAT == 0) {                       // exclusive = exclusive
						for (String sEvent : pairOfEvents) {
							//1. process sEvent
							mapResourcesOfEvent = m_eventID_mapEventsID.get(sEvent); //map of resources of first event (sEvent)
							if (null == mapResourcesOfEvent) {
								mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
							}

							exclusiveResourcesOfEvent = mapResourcesOfEvent.get(EXCLUSIVE);
							if (null == exclusiveResourcesOfEvent) {
								exclusiveResourcesOfEvent = new ArrayList<String>();
							}
							if (!exclusiveResourcesOfEvent.contains(sEvent)) {
								exclusiveResourcesOfEvent.add(sEvent);
							}		
							mapResourcesOfEvent.put(EXCLUSIVE, exclusiveResourcesOfEvent);
							m_eventID_mapEventsID.put(sEvent, mapResourcesOfEvent);

							//2. process the other just for sEvent
							for (String sOtherEvent : pairOfEvents) {
								if (sOtherEvent.equals(sEvent)) {
									continue;
								}
								mapResourcesOfEvent = m_eventID_mapEventsID.get(sOtherEvent);
								if (null == mapResourcesOfEvent) {
									mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
								}
								sharedResourcesOfEvent = mapResourcesOfEvent.get(SHARED);
								if (null == sharedResourcesOfEvent) {
									sharedResourcesOfEvent = new ArrayList<String>();
								}
								if (!sharedResourcesOfEvent.contains(sEvent)) {
									sharedResourcesOfEvent.add(sEvent);
								}
								mapResourcesOfEvent.put(SHARED, sharedResourcesOfEvent);
								m_eventID_mapEventsID.put(sOtherEvent, mapResourcesOfEvent);
								mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
							}
							mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
						}
					} 
					
					else if (iPrefixCounterAT == 1) {       //If exactly one of the events ends with @
						for (String sEvent : pairOfEvents) {
							mapResourcesOfEvent = m_eventID_mapEventsID.get(sEvent);
							if (null == mapResourcesOfEvent) {
								mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
							}

							if (!sEvent.endsWith("@")) {  // The event that Doesn't end with @   (should be exclusive)
								exclusiveResourcesOfEvent = mapResourcesOfEvent.get(EXCLUSIVE);
								if (null == exclusiveResourcesOfEvent) {
									exclusiveResourcesOfEvent = new ArrayList<String>();
								}
								// With no '*' event in the pair, the plain event holds the '@'
								// event's name exclusively. Otherwise the non-'@' event is the '*'
								// event, and it keeps itself.
								if (iPrefixCounterAS == 0) {
									if (!exclusiveResourcesOfEvent.contains(sEventAT)) {
										exclusiveResourcesOfEvent.add(sEventAT);
									}
								} else {
									if (!exclusiveResourcesOfEvent.contains(sEvent)) {
										exclusiveResourcesOfEvent.add(sEvent);
									}	
								}		
								mapResourcesOfEvent.put(EXCLUSIVE, exclusiveResourcesOfEvent);

							} else {                               // The event that DOES end with @ (should be shared)
								sharedResourcesOfEvent = mapResourcesOfEvent.get(SHARED);
								if (null == sharedResourcesOfEvent) {
									sharedResourcesOfEvent = new ArrayList<String>();
								}
								if (iPrefixCounterAS == 0) {
									if (!sharedResourcesOfEvent.contains(sEventAT)) {
										sharedResourcesOfEvent.add(sEventAT);
									}
								} else {
									if (!sharedResourcesOfEvent.contains(sEventAS)) {
										sharedResourcesOfEvent.add(sEventAS);
									}	
								}

								mapResourcesOfEvent.put(SHARED, sharedResourcesOfEvent);
							}

							m_eventID_mapEventsID.put(sEvent, mapResourcesOfEvent);
							mapResourcesOfEvent = new HashMap<String, ArrayList<String>>();
						}
					} else {// iPrefixCounterAT == 2
						// Both events end with @ - not supported
						Reporter.addMessage(m_errorMessagesList, "WRN5006", "$$$_EXC", new String[] {"EXC", sLine});
					}
				}
			}
		}
	}
}
