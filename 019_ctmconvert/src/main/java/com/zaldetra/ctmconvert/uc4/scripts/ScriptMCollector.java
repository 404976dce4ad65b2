/*
 * Gathers script lists keyed by the string form of each pattern's keywords, in arrival order. The
 * getter reorders that same map in place so that patterns with more scripts come first, and then
 * returns it.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.research.KeyWordPattern;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class ScriptMCollector {

	private final LinkedHashMap<String, List<ScriptDetails>> scriptEntryMap;

	public ScriptMCollector() {
		scriptEntryMap = new LinkedHashMap<>();

	}

	public void accept(KeyWordPattern pattern, List<ScriptDetails> scripts) {

		String patternName = pattern.getKeyWords().toString();
		// A later pattern whose keywords give the same string replaces the earlier list.
		scriptEntryMap.put(patternName, scripts);

	}

	private void sortedMapByEntityCount(LinkedHashMap<String, List<ScriptDetails>> map) {

		// Orders by descending list size. Equal sizes return 1 instead of 0, so entries with equal
		// sizes are all kept and stay in insertion order. Example: sizes A=2, B=5, C=2 give B, A,
		// C.
		TreeMap<String, List<ScriptDetails>> sorted = new TreeMap<>((s1, s2) -> {
			int sNum1 = map.get(s1).size();
			int sNum2 = map.get(s2).size();
			if (sNum1 == sNum2)
				return 1;
			return sNum2 - sNum1;
		});
		sorted.putAll(map);
		// The comparator reads sizes from map, so map may be cleared only after sorted is filled.
		map.clear();
		map.putAll(sorted);

	}

	public HashMap<String, List<ScriptDetails>> getScriptsMPatternEntryMap() {
		sortedMapByEntityCount(scriptEntryMap);
		return scriptEntryMap;
	}

}
