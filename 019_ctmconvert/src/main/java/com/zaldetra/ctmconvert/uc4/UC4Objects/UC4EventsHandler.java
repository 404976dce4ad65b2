/*
 * Reads the MSCRI script of each event object line by line to find which objects it activates.
 * Each upper-cased line is matched against one pattern. A :SET assignment stores its name and
 * value in variableNamesMap. An ACTIVATE_UC_OBJECT call gives a triggered name. After each script,
 * names equal to a stored variable are replaced by its value and duplicates are dropped. The
 * results then fill the event-to-objects and job-to-events maps. findTriggeredUC4ObjectNames must
 * run before the getters, which return shallow copies.
 */
package com.zaldetra.ctmconvert.uc4.UC4Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UC4EventsHandler {

	/**
	 * Group 5 is the :SET variable name and group 9 its value without leading quotes. Group 11
	 * (ucObject) is the text from the first argument up to the last ')'. ucType is the first run
	 * of that text free of spaces, quotes, commas and ')'.
	 */
	private static final String ACTIVATE_JOB_REGEX = "(.?)*((:SET(\\s*)(\\S*)(\\s*)=(\\s*)('?\"?)([^'\"]+))|(ACTIVATE_UC_OBJECT\\('?\"?)(?<ucObject>(?<ucType>[^ \",\\)']+)(.*))(\\)))";
	
	private Map<String, List<UC4Object>> jobNameToTriggerringEventMap;
	
	private HashMap<String, UC4Object> eventsMap;
	
	private Map<String, List<String>> eventNameToTriggeredUC4ObjectsMap;
	private Map<String, String> variableNamesMap;
	private List<String> activateVariablesNamesList;

	public UC4EventsHandler(HashMap<String, UC4Object> eventsMap) {
		this.eventsMap = eventsMap;

		eventNameToTriggeredUC4ObjectsMap = new HashMap<>();
		jobNameToTriggerringEventMap = new HashMap<>();
		variableNamesMap = new HashMap<>();
		activateVariablesNamesList = new ArrayList<>();
	}

	public void findTriggeredUC4ObjectNames() {
		for (String eventName : eventsMap.keySet()) {
			UC4Object uc4EventObject = eventsMap.get(eventName);
			// Entries whose value is null are skipped.
			if (uc4EventObject == null)
				continue;

			// getAttribute gives an empty string when MSCRI is absent, so the scanner sees no
			// lines and the event gets no entry.
			String script = uc4EventObject.getAttribute("MSCRI");
			List<String> uc4ObjectNameList = new ArrayList<>();

			readScriptContent(script, uc4ObjectNameList);
			// Runs after the whole script is read, so a :SET later in the script still resolves an
			// earlier reference. variableNamesMap is never cleared, so assignments from events
			// scanned earlier, in map iteration order, apply too.
			uc4ObjectNameList = resolveVariablesToObjectNamesList(uc4ObjectNameList);

			// distinct keeps first-occurrence order; toList() gives an unmodifiable list.
			List<String> distinctUc4ObjectNameList = uc4ObjectNameList.stream().distinct().toList();
			if (!distinctUc4ObjectNameList.isEmpty()) {
				eventNameToTriggeredUC4ObjectsMap.put(eventName, distinctUc4ObjectNameList);
				// Adds this event to each job's list unless an equal event is already there;
				// computeIfAbsent creates the list the first time a job is seen.
				distinctUc4ObjectNameList.forEach(job -> jobNameToTriggerringEventMap
						.computeIfAbsent(job, k -> new ArrayList<UC4Object>())
						.stream()
						.filter(v -> v.equals(uc4EventObject))
						.findAny()
						.orElseGet(() -> {
							jobNameToTriggerringEventMap.get(job).add(uc4EventObject);
							return uc4EventObject;
						}));
			}
		}
	}

	/**
	 * Resolution is one step: a value that is itself a variable name stays as it is.
	 */
	private List<String> resolveVariablesToObjectNamesList(List<String> uc4ObjectNameList) {
		List<String> resolvedNamesList = new ArrayList<>();

		for (String uc4Object : uc4ObjectNameList) {
			if (variableNamesMap.containsKey(uc4Object)) {
				resolvedNamesList.add(variableNamesMap.get(uc4Object));
			}
			else {
				resolvedNamesList.add(uc4Object);
			}
		}

		return resolvedNamesList;
	}

	private String findTriggeredUC4Object(String script) {
		String uc4ObjectName = "";
		script = script.toUpperCase();
		Pattern pattern = Pattern.compile(ACTIVATE_JOB_REGEX);
		Matcher matcher = pattern.matcher(script);

		if (matcher.find()) {

			uc4ObjectName = matcher.group("ucType");
			if (uc4ObjectName == null)
				uc4ObjectName = "";

			if (!uc4ObjectName.isEmpty()) {
				String ucObjectName = matcher.group("ucObject");
				String[] complexName = ucObjectName.split(",");
				String variableName;

				// "JOBS, MY_JOB" yields MY_JOB. With three or more parts, such as "A, B, C", the
				// first part A is used.
				if (complexName.length == 2) {
					variableName = complexName[1].trim();
				} else {
					variableName = complexName[0].trim();
				}

				// Without a comma the whole argument is a single name, so ucType is used;
				// "ACTIVATE_UC_OBJECT(&NAME#)" yields &NAME#, which a prior ":SET &NAME# =
				// 'JOB_X'" later resolves to JOB_X.
				if (!matcher.group(11).contains(","))
					variableName = uc4ObjectName;
				
				// If the chosen part is empty, the method falls through and returns ucType.
				if (!variableName.isEmpty()) {
					if (variableName.startsWith("'") && variableName.endsWith("'")) {
						variableName = variableName.substring(1,variableName.length()-1);
					}
					return variableName;
				}
	

			}
			String key = matcher.group(5);
			String value = matcher.group(9);
			if (key != null && value != null)
				variableNamesMap.put(key, value);
		}

		return uc4ObjectName;

	}

	//read script content, find UC4 Objects triggered by event
	private void readScriptContent(String script, List<String> uc4ObjectNameList) {
		// Each line yields at most one name, taken from the first match on that line.
		try (Scanner scanner = new Scanner(script)) {

			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				String triggerdUc4ObjectName = findTriggeredUC4Object(line);
				
				if (!triggerdUc4ObjectName.isEmpty())
					uc4ObjectNameList.add(triggerdUc4ObjectName);
			}
		}
	}

	/**
	 * The copy is shallow: the inner lists are shared with this handler.
	 */
	public Map<String, List<UC4Object>> getJobNameToTriggerringEventMap() {
		return new HashMap<>(jobNameToTriggerringEventMap);
	}

	public Map<String, List<String>> getEventNameToTriggeredUC4ObjectsMap() {
		return new HashMap<>(eventNameToTriggeredUC4ObjectsMap);
	}

	public Map<String, String> getVariablesNamesMap() {

		return new HashMap<>(variableNamesMap);
	}

}
