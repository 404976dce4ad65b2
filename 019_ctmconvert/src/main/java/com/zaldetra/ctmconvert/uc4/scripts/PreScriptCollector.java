/*
 * Counts the pre-script content of job XML elements in a ScriptCollector of pre-script type. Each
 * handled element is wrapped and skipped when it has no pre script. It is treated as mainframe
 * only when its OS type is exactly MVS, and then counted by content and OS type. collect,
 * getSumOfPre and getPreScriptsEntryMap expose the totals afterwards.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.xmlJobs.XmlElementHandler;
import com.zaldetra.ctmconvert.utils.Counter;

import java.util.LinkedHashMap;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class PreScriptCollector implements XmlElementHandler {
	
	/**
	 * Lets a handleStatistic lambda be used as a Consumer of IRecord; accept just delegates to it.
	 */
	public interface ScriptRecordConsumer extends Consumer<IRecord>{
		public abstract void handleStatistic(IRecord preRecord);
		
		@Override
		default public void accept(IRecord preRecord) {
			handleStatistic(preRecord);
		}
	}

	
	private ScriptCollector scriptCollector;

	public PreScriptCollector(){
		this.scriptCollector = new ScriptCollector(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE);
	}

	@Override
	public void handleElement(XmlElement jobsElement) {
		JobSElement jobSElement = new JobSElement(jobsElement);
		
		String preScriptContent = jobSElement.getPreScriptContent();
		if (preScriptContent.isEmpty()) {
			return;
		}
		String elementOsType = jobSElement.getOsType();

		UC4Globals.OS_TYPE osType = UC4Globals.OS_TYPE.OS_TYPE_DS;
		// Compares the element's OS type for exact equality, not a tag-name suffix as the
		// post-script collector does; any other value, for example UNIX, stays OS_TYPE_DS.
		if (elementOsType.equals("MVS")) {
			osType = UC4Globals.OS_TYPE.OS_TYPE_MF;
		}
		// Unlike the post-script count, the tag name is not part of this call.
		scriptCollector.increasCounter(preScriptContent, osType);
	}

	@Override
	public Stream<ActionValueRecord> collect() {
		return scriptCollector.getScripts().stream();
	}
	
	public int getSumOfPre() {
		return scriptCollector.getSumScripts();
	}
	
	public LinkedHashMap<ScriptEntry, Counter> getPreScriptsEntryMap(){
		return scriptCollector.getScriptsEntryMap();
	}

}
