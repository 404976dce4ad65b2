/*
 * Counts how often each distinct pre- or post-script appears across job XML elements, keyed by
 * upper-cased script text, OS type and job tag name. handleElement pulls the script through the
 * getter chosen by the factory method, derives the OS type and passes both to increasCounter,
 * which adds new scripts in first-seen order. getScripts turns these tallies into
 * ActionValueRecords sorted by count, and getScriptsEntryMap reorders the map itself by count.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;
import com.zaldetra.ctmconvert.utils.Counter;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Function;

public class ScriptCollector implements XmlElementHandler {

    public static ScriptCollector forPostScript() {
        return new ScriptCollector(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST, JobSElement::getPostScriptContent);
    }

    public static ScriptCollector forPreScript() {
        return new ScriptCollector(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE, JobSElement::getPreScriptContent);
    }

	/**
	 * Orders records by occurrence count, highest first; the arguments are swapped in
	 * Integer.compare to get descending order.
	 */
	private static final class ByNumberOfJobsComparator implements Comparator<ActionValueRecord> {
		@Override
		public int compare(ActionValueRecord o1, ActionValueRecord o2) {
			return Integer.compare(o2.getNumberOfOccurences(), o1.getNumberOfOccurences());
		}

	}

	static final private Integer MAX_LENGTH = 32767;
	/**
	 * LinkedHashMap keeps first-seen order, which decides the order of ties in getScripts.
	 */
	private final LinkedHashMap<ScriptEntry, Counter> scriptsEntryMap = new LinkedHashMap<>();
    private final UC4Globals.SCRIPT_TYPE script_type;
	private final Function<JobSElement, String> scriptGetter;
	
	private ScriptCollector(UC4Globals.SCRIPT_TYPE script_type, Function<JobSElement, String> scriptGetter) {
        this.script_type = script_type;
		this.scriptGetter = scriptGetter;
	}
	
	@Override
	public void handleElement(XmlElement jobsElement) {
		JobSElement jobSElement = new JobSElement(jobsElement);
		String scriptContent = scriptGetter.apply(jobSElement);
		// Jobs without this kind of script yield an empty string from JobSElement and are not
		// counted.
		if (scriptContent.isEmpty()) {
			return;
		}

		String tagName = jobSElement.getTagName();
		// A tag name ending in MVS marks a mainframe job; every other tag is counted as
		// OS_TYPE_DS.
		UC4Globals.OS_TYPE osType = tagName.endsWith("MVS") ?  UC4Globals.OS_TYPE.OS_TYPE_MF : UC4Globals.OS_TYPE.OS_TYPE_DS; //$NON-NLS-1$
		increasCounter(scriptContent, osType, tagName);
	}
	
	public void increasCounter(String scriptContent, UC4Globals.OS_TYPE osType, String jobType) {
		// An over-long script is cut down and a warning naming the limit and the workbook file is
		// logged, before the comment check and counting.
		if( scriptContent.length() > MAX_LENGTH ) {
			scriptContent = scriptContent.substring(0, MAX_LENGTH-1);
			ConversionLogger.getLogger().warning(String.format("the script length was above the Maximum size: %s, therefore it was truncated in the excel file: %s",MAX_LENGTH,"UC4_scripts_conversion_to_ctm.xlsx"));//$NON-NLS-1$ //$NON-NLS-2$
		}

		// Scripts made up only of blank lines and lines starting with ! are not counted at all.
		if (isNotOnlyComments(scriptContent)) {
			// Upper-casing merges scripts that differ only in letter case, e.g. "echo x" and "ECHO
			// X" share one counter.
			ScriptEntry entryKey = new ScriptEntry(scriptContent.toUpperCase(), osType, jobType);
			// putIfAbsent returns null for a new key, which keeps the fresh Counter(1); for a
			// repeated key it returns the stored counter, on which clack() is called.
			Counter counter = scriptsEntryMap.putIfAbsent(entryKey, new Counter(1));
			if (counter != null) {
				counter.clack();
			}
		}
	}
	/**
	 * @return true if the script contains a line which is not blank and not comment (blank line or comment as first char after trim)
	 */
	private boolean isNotOnlyComments(String scriptContent){
		// Splits only on \n, so a trailing \r from Windows line endings is removed by trim.
		// Example: "! note\n\n" has no counted line and gives false, while "! note\nrun" gives
		// true.
		for (String line : scriptContent.split("\n")) {
			String trimmedLine = line.trim();
			if(!trimmedLine.isEmpty() && !trimmedLine.startsWith("!")){
				return true;
			}
		}
		return false;
	}

	/**
	 * Stream sorting is stable here, so scripts with equal counts stay in first-seen order; the
	 * list from toList() cannot be modified.
	 */
	public List<ActionValueRecord> getScripts() {
		return scriptsEntryMap
				.entrySet()
				.stream()
				.map(scriptEntry -> new ActionValueRecord(script_type, scriptEntry.getKey().getScript(), scriptEntry.getValue().getCount(),scriptEntry.getKey().getOSType(),
						scriptEntry.getKey().getJobType() ))
				.sorted(new ByNumberOfJobsComparator())
				.toList();
	}
	private LinkedHashMap<ScriptEntry, Counter> sortedMapByEntityCount(LinkedHashMap<ScriptEntry, Counter> map){
		// Ties return 1 instead of 0, so two entries with equal counts are both kept by the
		// TreeMap rather than merged during putAll.
		TreeMap<ScriptEntry, Counter> sorted =  new TreeMap<ScriptEntry, Counter>((s1,s2) ->
		{
			int sNum1 = map.get(s1).toInt();
			int sNum2 = map.get(s2).toInt();

			if(sNum1 == sNum2) return 1; // if the same, then go ahead and add it.
			else
				return (sNum2-sNum1);

		});

		sorted.putAll(map);

		// The same map instance that was passed in is cleared and refilled in count order, so the
		// collector's own field is reordered and also returned.
		map.clear();
		map.putAll(sorted);
		return map;
	}
	public LinkedHashMap<ScriptEntry, Counter> getScriptsEntryMap(){
		return sortedMapByEntityCount(scriptsEntryMap);
	}
}
