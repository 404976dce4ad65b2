/*
 * Lists the keywords found in a script's text, in the order the collector receives them.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;
import com.zaldetra.ctmconvert.uc4.research.handlers.ScriptScanner;
import com.zaldetra.ctmconvert.uc4.research.handlers.line_predicates.AnyKeyWordPredicate;

import java.util.List;
import java.util.function.Predicate;

public class KeyWordSGetterParser {


	public List<KeyWord> getKeyWords(String scriptValue) {
		// A fresh collector for each call keeps earlier scripts' keywords out of the result. The
		// collector keeps only the lines that SetPattern turns into a KeyWord.
		KeyWordOrdereCollector collector = new KeyWordOrdereCollector();
		Predicate<String> anykeyWordPredicate = new AnyKeyWordPredicate();
		ScriptScanner scanner = new ScriptScanner(anykeyWordPredicate, collector);
		scanner.scan(scriptValue);
		return collector.toList();
	}
	
	

}
