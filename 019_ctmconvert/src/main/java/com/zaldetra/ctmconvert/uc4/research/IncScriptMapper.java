/*
 * Records, for each include name, whether the script handed in holds any keyword that
 * ScriptParser.hasKeyWord() recognises.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.HashMap;
import java.util.Map;

public class IncScriptMapper implements ScriptreaderJobIAnalyze.ScriptreaderJobIHandler{

	Map<String,Boolean> incHasUc4Keywords = new HashMap<String,Boolean>();
	String includeName = "None";
 
	public void handleScript(ScriptDetails script) {
		ScriptParser parser = new ScriptParser(script.script());
        boolean hasUc4Keyword = parser.hasKeyWord();
        // The key is the name from the latest setIncludeName call, so that call must come before
        // handleScript. Without it, entries go under "None", and a repeated name keeps only the
        // last result.
        incHasUc4Keywords.put(includeName, hasUc4Keyword);
	}

	public Map<String, Boolean> getIncHasUc4Keywords() {
		return incHasUc4Keywords;
	}
	
	@Override
	public void setIncludeName(String includeName) {
		this.includeName = includeName;
	}
}
