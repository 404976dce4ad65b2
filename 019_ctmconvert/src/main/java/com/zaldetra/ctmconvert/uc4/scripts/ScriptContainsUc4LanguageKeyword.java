/*
 * True when any line of the script, once trimmed, starts with a colon, such as "  :X 1"; otherwise
 * false.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.util.function.Predicate;

public class ScriptContainsUc4LanguageKeyword implements Predicate<String> {

	@Override
	public boolean test(String script) {
    	String[] stringArr = script.split("\n"); 
		for( String line: stringArr) {
			if( line.trim().startsWith(":")) {
				return true;
			}
		}
		return false;
	}

}
