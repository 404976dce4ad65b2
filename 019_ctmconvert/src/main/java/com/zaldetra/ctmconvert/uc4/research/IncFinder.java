/*
 * Tallies INC values across scripts in a KeyWordMap and reports that tally with two counts.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.analyzTools.KeyWordMap;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.List;

public class IncFinder implements ScriptreaderHandler {
	
    private final KeyWordMap incMap;
    private int totalScripts = 0;
    private int toalInc = 0;
    
	public IncFinder()
	{
		incMap = 	new KeyWordMap();
		
	}
	
	public void handleScript(ScriptDetails script) {
		// Empty scripts are still parsed but not counted, so totalScripts counts only non-empty
		// ones.
		if(!script.script().isEmpty())
		{
			 ++totalScripts;
		}
		ScriptParser parser = new ScriptParser(script.script());
		boolean hasInc = parser.hasKeyWord("INC");
		if(hasInc)
		{
			// Counted once per script with any INC, however many INC values it holds; all of that
			// script's values go into the map in one put.
			++toalInc;
			List<String> incValues = parser.getKeyWordsValues("INC");
			incMap.put(incValues);
		}
	}

	
	public String getResults()
	{
		return incMap.getResult() + "\n total scrips " + totalScripts + "\n total scripts contain INC " + toalInc;
	}

}
