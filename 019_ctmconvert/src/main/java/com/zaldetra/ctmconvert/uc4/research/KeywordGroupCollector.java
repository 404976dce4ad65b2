/*
 * Used as a BiConsumer over groups of scripts keyed by pattern, it keeps only how many scripts
 * each KeyWordPattern has.
 */
package com.zaldetra.ctmconvert.uc4.research;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class KeywordGroupCollector implements BiConsumer<KeyWordPattern, List<ScriptDetails>> {

	private final Map<KeyWordPattern, Integer> keyWordPatternMap;

	public KeywordGroupCollector() {		
		this.keyWordPatternMap = new HashMap<>();
	}

	@Override
	public void accept(KeyWordPattern keyWordPattern, List<ScriptDetails> scripts ) {
		// A second call with an equal pattern replaces the earlier count instead of adding to it.
		keyWordPatternMap.put(keyWordPattern, scripts.size());

	}
	 	

	@Override
	public String toString() {
		return "StaticCollector [map=" + keyWordPatternMap + "]";
	}

	public List<KeyWordPattern> getPatterns() {
		// The order follows the HashMap and is not fixed.
		return new ArrayList<>( keyWordPatternMap.keySet() );
	}

	public int getPatternOcurences(KeyWordPattern keyWordPattern) {
		// Unknown patterns give 0 instead of null.
		if(keyWordPatternMap.containsKey(keyWordPattern )) {
			return keyWordPatternMap.get(keyWordPattern );
		}else {
			return 0;
		}
	}


}
