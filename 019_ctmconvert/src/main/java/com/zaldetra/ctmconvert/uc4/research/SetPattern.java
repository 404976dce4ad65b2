/*
 * Turns a script line that begins with a colon into a lower-cased KeyWord. getKeyWord tries the
 * quoted-assignment pattern first, then the function-call assignment pattern, then a bare keyword
 * pattern, and returns the first hit or empty.
 */
package com.zaldetra.ctmconvert.uc4.research;

import com.zaldetra.ctmconvert.uc4.research.handlers.KeyWord;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPattern implements KeyWordGetter {
	private static final String functionGroup = "functionGroup";
	static String keyWordGruop = "keyword";
	
	private static String var="&.*#?";
	Pattern functionPattern = Pattern.compile("^\\s*:\\s*(?<"+keyWordGruop+">.*?)\\s+"+var+"=\\s*(?<functionGroup>.*?)\\(.*\\)\\s*.*");
	Pattern simpleSetPattern = Pattern.compile("^\\s*:\\s*(?<"+keyWordGruop+">.*?)\\s+"+var+"=\\s*'.*'");
    Pattern singlePattern = Pattern.compile("^\\s*:\\s*(?<"+keyWordGruop+">.*?)((\\s+.*)$|$)");
	
	@Override
	public Optional<KeyWord> getKeyWord(String keyWordLine) {
		// Checked before the function pattern because a quoted value containing parentheses would
		// also match that one. Example: ":SET &X# = 'abc'" gives "set".
		Matcher simpleMatcher = simpleSetPattern.matcher(keyWordLine);
		if(simpleMatcher.find()) {
			String keyWordName = simpleMatcher.group(keyWordGruop);
			keyWordName = keyWordName.toLowerCase();
			KeyWord ret = new KeyWord(keyWordName);
			return Optional.of(ret);
		}
		
		
		// Appends the lower-cased text before the first opening parenthesis. Example: ":SET &X# =
		// GET_VAR(A)" gives "set-get_var".
		Matcher functionMatcher = functionPattern.matcher(keyWordLine);
		if(functionMatcher.find()) {
			String keyWordName = functionMatcher.group(keyWordGruop);
			String function= functionMatcher.group(functionGroup).toLowerCase();

			keyWordName = keyWordName.toLowerCase();
			KeyWord ret = new KeyWord(keyWordName+"-"+function);
			return Optional.of(ret);
		}
		
		// Takes the first word after the colon. Example: ":PRINT hello" gives "print", and
		// ":ENDIF" gives "endif".
		Matcher singleMatcher = singlePattern.matcher(keyWordLine);
		if(singleMatcher.find()) {
			String keyWordName = singleMatcher.group(keyWordGruop);
			keyWordName = keyWordName.toLowerCase();
			KeyWord ret = new KeyWord(keyWordName);
			return Optional.of(ret);
		}
		
		return Optional.empty();
	}
	
	public boolean hasMatch(String line) {
        Matcher matcher = functionPattern.matcher(line);
        if (matcher.find()) {
            return true;
        }
        return false;
    }
	
	
}
