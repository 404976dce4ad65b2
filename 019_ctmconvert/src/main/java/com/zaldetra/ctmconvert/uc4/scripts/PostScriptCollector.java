/*
 * Counts the post-script content of job XML elements in a ScriptCollector built for post scripts.
 * handleElement wraps each element, skips it when it has no post script, and treats it as
 * mainframe when its tag name ends in MVS. It then increments the counter keyed by content, OS
 * type and tag name. collect, getSumOfPost and getPostScriptsEntryMap read the collected results
 * afterwards.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;
import com.zaldetra.ctmconvert.utils.Counter;

import java.util.LinkedHashMap;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class PostScriptCollector implements XmlElementHandler {
	
	/**
	 * Lets a lambda over handleStatistic serve as a Consumer of ActionValueRecord; accept forwards
	 * each record unchanged, which compiles because ActionValueRecord is an IScriptRecord.
	 */
	public interface StaticConsumer extends Consumer<ActionValueRecord>{
		public abstract void handleStatistic(IScriptRecord postRecord);
		
		@Override
		default public void accept(ActionValueRecord postRecord) {
			handleStatistic(postRecord);
		}
	}

	private ScriptCollector scriptCollector;

	public PostScriptCollector(){
		this.scriptCollector = ScriptCollector.forPostScript();
	}

	@Override
	public void handleElement(XmlElement jobsElement) {
		JobSElement jobSElement = new JobSElement(jobsElement);
		
		String postScriptContent = jobSElement.getPostScriptContent();
		// Elements without post-script content are not counted at all.
		if (postScriptContent.isEmpty()) {
			return;
		}
		String tagName = jobSElement.getTagName();

		// Every tag name not ending in "MVS" is counted as OS_TYPE_DS.
		UC4Globals.OS_TYPE osType = UC4Globals.OS_TYPE.OS_TYPE_DS;
		if (tagName.endsWith("MVS")) {
			osType = UC4Globals.OS_TYPE.OS_TYPE_MF;
		}
		scriptCollector.increasCounter(postScriptContent, osType, tagName);
	}

	public Stream<ActionValueRecord> collect() {
		return scriptCollector.getScripts().stream();
	}
	
	public int getSumOfPost() {
		// Adds the occurrence counts of all distinct scripts; for example, scripts counted 3 and 2
		// give 5.
		return scriptCollector.getScripts().stream().mapToInt(ActionValueRecord::getNumberOfOccurences).sum();
	}
	
	public LinkedHashMap<ScriptEntry, Counter> getPostScriptsEntryMap(){
		return scriptCollector.getScriptsEntryMap();
	}
	
}
