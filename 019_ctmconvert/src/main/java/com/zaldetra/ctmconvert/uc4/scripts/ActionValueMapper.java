/*
 * Rebuilds each action value record with the script type given to the mapper, keeping its script
 * text, occurrence count, OS type and job type.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

import java.util.function.Function;

public class ActionValueMapper implements Function<ActionValueRecord, IRecord>{
	private UC4Globals.SCRIPT_TYPE type;

	public ActionValueMapper(UC4Globals.SCRIPT_TYPE scriptType) {
		this.type = scriptType;
	}
	
	public ActionValueRecord apply(ActionValueRecord script) {
		String scriptContent = script.getScript();
		UC4Globals.OS_TYPE osType = script.getOsType() ;
		int numberOFOccurences = script.getNumberOfOccurences();
		// Only the script type changes; the returned record is new and the input is left as it
		// was.
		ActionValueRecord actionScriptRecord= new ActionValueRecord(type, scriptContent, numberOFOccurences, osType, script.getJobType());
		return actionScriptRecord;
	}
}
