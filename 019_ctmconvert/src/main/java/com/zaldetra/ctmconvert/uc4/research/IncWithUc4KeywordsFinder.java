/*
 * Sorts INC values into two KeyWordMap tallies, using a map from include name to whether that
 * include holds UC4 keywords. It reports both tallies with three counts.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.analyzTools.KeyWordMap;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncWithUc4KeywordsFinder implements ScriptreaderHandler {
	
    private final KeyWordMap incMapNoKeyWords;
    private final KeyWordMap incMapWithKeyWords;
    private int totalScripts = 0;
    private int toalInc = 0;
    private int toalIncWithUc4Keyword = 0;
    private final Map<String,Boolean> incHasUc4Keywords;
    
	public IncWithUc4KeywordsFinder(Map<String,Boolean> incHasUc4Keywords)
	{
		this.incHasUc4Keywords = incHasUc4Keywords;
		incMapNoKeyWords = 	new KeyWordMap();
		incMapWithKeyWords = 	new KeyWordMap();		
	}
	
	public void handleScript(ScriptDetails script) {
		if(!script.script().isEmpty())
		{
			 ++totalScripts;
		}
		ScriptParser parser = new ScriptParser(script.script());
		boolean hasInc = parser.hasKeyWord("INC");
		if(hasInc)
		{
			// Counted once per script that contains INC, whereas toalIncWithUc4Keyword below is
			// counted once per matching INC value.
			++toalInc;
			List<String> incValues = parser.getKeyWordsValues("INC");
			for (String incValue : incValues) {
				KeyWordMap incMap = incMapNoKeyWords;
				String[] incValueSplit = incValue.split(" ");
				// The include name is the last space-separated token; for example, a value "X
				// NAME" gives "NAME".
				String incName = incValueSplit[incValueSplit.length-1];
				// A name missing from the map, or mapped to false, leaves the value in
				// incMapNoKeyWords.
				if(incHasUc4Keywords.containsKey(incName))
				{
					if(incHasUc4Keywords.get(incName))
					{
						++toalIncWithUc4Keyword;
						incMap = incMapWithKeyWords;
					}
				}
				// Each value is passed to put on its own in a one-element list, so values from one
				// script can land in different tallies.
				List<String> tempIncList = new ArrayList<String>();
				tempIncList.add(incValue);
				incMap.put(tempIncList);
			}
		}
	}
	
	public String getResults()
	{
		return "Scripts distribution with no UC4 Keywords:\n" + incMapNoKeyWords.getResult() + "\n\nScripts distribution with UC4 Keywords:\n" + incMapWithKeyWords.getResult() + "\n\n total scripts " + totalScripts + "\n total scripts contain INC " + toalInc + "\n total scripts contain INC with UC4 Keyword " + toalIncWithUc4Keyword;
	}

}
