/*
 * Groups script records by their pattern, adding each non-empty script as a ScriptDetails entry
 * under that pattern key, and returns the map after reordering it with MapSorter's sortByLength.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.group_key_words.MapSorter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class MainScriptsMapCreator implements Consumer<IScriptRecord> {
	
	private HashMap<String, List<ScriptDetails>> scriptsEntryMap	= new HashMap<String, List<ScriptDetails>>();
	
	@Override
	public void accept(IScriptRecord record) {
		
		String pattern = record.getPattern();
		// Every pattern gets a list even when its script is empty, so a pattern seen only with
		// empty scripts still appears with an empty list.
		scriptsEntryMap.computeIfAbsent(pattern, k-> new ArrayList<>());		
		List<ScriptDetails> list = scriptsEntryMap.get(pattern); 
		
		String  script = record.getScript();
		if (!script.equals(""))
			list.add(ScriptDetails.of("", "", script));
	}

	public HashMap<String, List<ScriptDetails>> getScriptsEntryMap() {
		MapSorter.CollectionMapSorter<String,ScriptDetails>  sorter = new MapSorter.CollectionMapSorter<String,ScriptDetails>(); 		
		// The field itself is replaced by the sorted map, so any accept calls made afterwards
		// write into that map.
		scriptsEntryMap = (HashMap) sorter.sortByLength(scriptsEntryMap);		
		return scriptsEntryMap;
	}
}
