/*
 * Groups scripts by the keywords found in them. Each script's keywords, extracted by
 * KeyWordSGetterParser, form a KeyWordPattern used as a map key, and scripts with no keywords are
 * ignored. forEachScript hands every group to a consumer in the key order of the map returned by
 * MapSorter's sortByLength.
 */
package com.zaldetra.ctmconvert.uc4.research.group_key_words;

import com.zaldetra.ctmconvert.uc4.research.KeyWordPattern;
import com.zaldetra.ctmconvert.uc4.research.KeyWordSGetterParser;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.uc4.research.ScriptreaderHandler;
import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class PatternKeyWordFinder implements ScriptreaderHandler {

	private final Map<KeyWordPattern, List<ScriptDetails>> patternToScriptsMap=new HashMap<>();

	public void handleScript(ScriptDetails script) {
		KeyWordSGetterParser parser=new KeyWordSGetterParser();
		List<KeyWord> keyWords = parser.getKeyWords(script.script());
		if(keyWords.isEmpty())
			return;
		KeyWordPattern pattern= new KeyWordPattern(keyWords);
		// Scripts share a list only when their patterns are equal under KeyWordPattern's equals
		// and hashCode; the first script with a given pattern creates the list.
		patternToScriptsMap.computeIfAbsent(pattern, k->new ArrayList<>()).add(script);
	}

	public void forEachScript(BiConsumer<KeyWordPattern,List<ScriptDetails>> collector) {
		MapSorter.CollectionMapSorter<KeyWordPattern, ScriptDetails> sorter = new MapSorter.CollectionMapSorter<>();
		Map<KeyWordPattern, List<ScriptDetails>> sortedMap = sorter.sortByLength(patternToScriptsMap);

		for( KeyWordPattern keywords : sortedMap.keySet()){
			List<ScriptDetails> scripts = sortedMap.get(keywords);
			collector.accept(keywords,scripts);
		}
	}
}
