/*
 * Counts distinct scripts of one kind (pre, main or post) across job XML elements; each factory
 * pairs the kind with the matching JobSElement getter. handleElement extracts the script and
 * treats a tag ending in MVS as mainframe and any other as distributed. It then passes the script
 * to increasCounter, which caps the length, strips converted OS400 lines, skips comment-only text
 * and tallies the rest case-insensitively per script, OS and job type. getScripts reports each
 * distinct entry with its count, most frequent first.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.OS400Convertor;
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

	public static ScriptCollector forMscriScript() {
		return new ScriptCollector(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M, JobSElement::getScriptContent);
	}

	/**
	 * Orders by descending occurrence count; Stream.sorted is stable on an ordered stream, so
	 * equal counts keep their first-seen order.
	 */
	private static final class ByNumberOfJobsComparator implements Comparator<ActionValueRecord> {

		@Override
		public int compare(ActionValueRecord o1, ActionValueRecord o2) {
			return Integer.compare(o2.getNumberOfOccurences(), o1.getNumberOfOccurences());
		}
	}
	private final static Integer MAX_LENGTH = 32767;
	/**
	 * Insertion-ordered, so entries with equal counts come out in the order they were first seen.
	 */
	private final LinkedHashMap<ScriptEntry,Counter> scriptsEntryMap = new LinkedHashMap<>();
	private final UC4Globals.SCRIPT_TYPE script_type;
	private final Function<JobSElement,String> scriptGetter;

	private ScriptCollector(UC4Globals.SCRIPT_TYPE script_type, Function<JobSElement,String> scriptGetter) {
		this.script_type = script_type;
		this.scriptGetter = scriptGetter;
	}

	@Override
	public void handleElement(XmlElement jobsElement) {
		JobSElement jobSElement = new JobSElement(jobsElement);
		String scriptContent = scriptGetter.apply(jobSElement);
		if (scriptContent.isEmpty()) { return;}
		String tagName = jobSElement.getTagName();
		UC4Globals.OS_TYPE osType = tagName.endsWith("MVS") ? UC4Globals.OS_TYPE.OS_TYPE_MF : UC4Globals.OS_TYPE.OS_TYPE_DS;
		increasCounter(scriptContent, osType, tagName);
	}

	public void increasCounter (String scriptContent, UC4Globals.OS_TYPE osType, String jobType) {
		// Long scripts are shortened before normalising, with a warning that names the spreadsheet
		// output.
		if(scriptContent.length()>MAX_LENGTH) {
			scriptContent = scriptContent.substring(0,MAX_LENGTH-1);
			ConversionLogger.getLogger().warning(String.format("the script length was above the Maximum size: %s, therefore it was truncated in the excel file: %s",MAX_LENGTH, "UC4_scripts_conversion_to_ctm.xlsx"));
		}
		scriptContent = OS400Convertor.removeConvertedOS400LinesFromScript(scriptContent);
		if(isNotOnlyComments(scriptContent)) {
			// Uppercasing makes scripts that differ only in letter case share one key, so the
			// reported text is the uppercased form.
			ScriptEntry entryKey = new ScriptEntry(scriptContent.toUpperCase(), osType, jobType);
			// putIfAbsent returns null for a new key, whose fresh counter already holds 1;
			// otherwise clack is called on the existing counter.
			Counter counter = scriptsEntryMap.putIfAbsent(entryKey, new Counter(1));
			if (counter != null) { counter.clack(); }
		}
	}
	/**
	 * Lines starting with ! after trimming count as comments; e.g. '! note\n\n  echo' is kept
	 * because of its echo line, while '! a\n!b' is not.
	 */
	private boolean isNotOnlyComments(String scriptContent) {
		for (String line : scriptContent.split("\n")) {
			String trimmedLine = line.trim();
			if (!trimmedLine.isEmpty() && !trimmedLine.startsWith("!")) return true;
		}
		return false;
	}

	public List<ActionValueRecord> getScripts() {
		return scriptsEntryMap.entrySet().stream().map(scriptEntry -> new ActionValueRecord(
				this.script_type,
				scriptEntry.getKey().getScript(),
				scriptEntry.getValue().getCount(),
				scriptEntry.getKey().getOSType(),
				scriptEntry.getKey().getJobType()
				)).sorted(new ByNumberOfJobsComparator()).toList();
	}

	/**
	 * Reorders the given map in place by descending count through a TreeMap whose comparator never
	 * returns 0, so entries with equal counts are all kept rather than merged. getScriptsEntryMap
	 * therefore hands back the live field after reordering it.
	 */
	private LinkedHashMap<ScriptEntry, Counter> sortedMapByEntityCount(LinkedHashMap<ScriptEntry, Counter> map) {
		TreeMap<ScriptEntry, Counter> sorted = new TreeMap<>((s1, s2) ->{
			int sNum1 = map.get(s1).toInt();
			int sNum2 = map.get(s2).toInt();
			if (sNum1 == sNum2) return 1;
			return sNum2 - sNum1;
		});
		sorted.putAll(map);
		map.clear();
		map.putAll(sorted);
		return map;
	}

	public LinkedHashMap<ScriptEntry, Counter> getScriptsEntryMap() {
		return sortedMapByEntityCount(this.scriptsEntryMap);
	}
}
