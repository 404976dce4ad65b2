/*
 * Turns one input line of KEY=value pairs into a map. handleLine strips the entity type token and
 * passes the rest to updateHashMap. Each updateHashMap call takes off the last recognised key with
 * its value, stores it after replaceSpecialCharacters rewrites quotes, and recurses on the text
 * before it. The attributes argument is regex alternation text and decides which words count as
 * keys.
 */
package com.zaldetra.ctmconvert.tng;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TngLineToMap {

	/**
	 * type is applied as a regex, and its first match anywhere in the line is removed. For
	 * example, type JOB on "JOB ID=1" leaves "ID=1". A new map is returned on every call.
	 */
	public HashMap<String, String> handleLine(String type, String regexpAttributes, String line) {
		String tmpLine = line.replaceFirst(type, "").trim();
		HashMap<String, String> tmpHM = new HashMap<String, String>();
		updateHashMap(regexpAttributes, tmpHM, tmpLine);
		return tmpHM;
	}

	public void updateHashMap(String attributes, HashMap<String, String> tmpHM, String line) {
		// Applies to lines starting with PARM and a digit that contain ID right after a letter, or
		// to lines matching the short PARM form. For these, a standalone ID alternative is
		// rewritten to "^ID|(?<=\s)ID", so ID counts only at line start or after whitespace.
		// quoteReplacement keeps the backslash from being read as a group reference.
		if ((line.matches("PARM[0-9](.*)") && line.matches("(.*)[a-zA-Z]ID(.*)")) || line.matches("PARM[0-9]=(\\w+)'")) {
			attributes = attributes.replaceAll("(?<!\\w)ID(?!\\w)", Matcher.quoteReplacement("^ID|(?<=\\s)ID"));
		}
		// takes the last KEY=value pair off the line and parses the remainder recursively
		String regexp = "((" + attributes + "=).*)\\s+((" + attributes + "))=(.*)";
		Pattern p = Pattern.compile(regexp);
		Matcher m = p.matcher(line);

		// The greedy .* in group 1 makes group 3 the last key that follows whitespace and precedes
		// "=". With keys ID|JOBSET_ID|DESCRIPTION, the line "ID=5 JOBSET_ID=A B DESCRIPTION=x y"
		// stores DESCRIPTION as "x y" and recurses on "ID=5 JOBSET_ID=A B".
		if (m.matches()) {
			String rest = m.group(1);
			String key = m.group(3);
			String value = m.group(5);
			value = replaceSpecialCharacters(key, value);
			tmpHM.put(key, value);
			// Keys are stored from last to first, so for a repeated key the value from its first
			// occurrence overwrites later ones. The possibly rewritten attributes string is passed
			// on.
			updateHashMap(attributes, tmpHM, rest);
		} else {
			// Base case for the single remaining pair, which must start the line. A line that does
			// not begin with a known key adds nothing, so the map can end up empty.
			regexp = "^(" + attributes + ")=(.*)";
			p = Pattern.compile(regexp);
			m = p.matcher(line);
			if (m.matches()) {
				String key = m.group(1);
				String value = m.group(2);
				value = replaceSpecialCharacters(key, value);
				tmpHM.put(key, value);

			}
		}

	}

	public static String replaceSpecialCharacters(String key, String value) {

		String newValue = value;

		// startsWith is case-sensitive, and PARAMETERS does not start with PARM. For PARM keys,
		// "it\'s" becomes "it's" and a doubled backslash becomes one. For all other keys, every
		// single quote becomes a double quote, so 'abc' becomes "abc".
		if (key.startsWith("PARM")) {
			newValue = newValue.replace("\\'", "'");
			newValue = newValue.replace("\\\\", "\\");
		} else {
			newValue = newValue.replace('\'', '"');

		}

		return newValue;
	}
}
