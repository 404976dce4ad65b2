/*
 * Builds an insertion-ordered map from script text and OS type to a counter seeded with each
 * record's occurrence count.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.utils.Counter;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

/**
 * Collects the given script records to Map
 *
 */
public class PrePostScriptsMapCreator implements Consumer<IScriptRecord> {
	
	private LinkedHashMap<ScriptEntry, Counter> scriptEntryMap;
	
	public PrePostScriptsMapCreator(){
		this.scriptEntryMap = new LinkedHashMap<>();
	}
	
	@Override
	public void accept(IScriptRecord record) {
		int numberOfOccurences = record.getNumberofOccurences();
		ScriptEntry ScriptEntry1 = new ScriptEntry(record.getScript(), record.getOsType());
		// Only the first record for an entry is kept; later duplicates neither add to nor replace
		// its count.
		if(scriptEntryMap.get(ScriptEntry1) == null){
			scriptEntryMap.put(ScriptEntry1, new Counter(numberOfOccurences));
		}
	}
	
	public LinkedHashMap<ScriptEntry, Counter> getScriptEntryMap(){
		// Returns a shallow copy, so the map can be changed without touching this creator, but the
		// Counter objects are shared.
		return new LinkedHashMap<>(scriptEntryMap);
	}

}
