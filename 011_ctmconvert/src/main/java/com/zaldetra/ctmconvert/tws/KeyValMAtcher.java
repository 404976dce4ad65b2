/*
 * Splits a string into a key and a value at the first match of a delimiter, whitespace by default,
 * using a regex with named groups; find() must succeed before getKey or getValue.
 */
package com.zaldetra.ctmconvert.tws;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyValMAtcher {
	private static final String VALUE = "value";
	private static final String KEY = "key";
	private Matcher matcher;
	
	public KeyValMAtcher(Matcher matcher) {
		this.matcher=matcher;
	}
	
	public static KeyValMAtcher to(String arg) {
		String delimeter="\\s+";
		return to(arg, delimeter);
	}

	public static KeyValMAtcher to(String arg, String delimeter) {
		// The lazy key stops at the first delimiter and the greedy value takes the rest, e.g. "a b
		// c" gives key "a" and value "b c".
		Pattern KEY_VAL_PATTERN = Pattern.compile("(?<"+KEY+">.*?)"+delimeter+"(?<"+VALUE+">.*)");
		Matcher matcher = KEY_VAL_PATTERN.matcher(arg);
		return new KeyValMAtcher(matcher);
	}
	
	public boolean find() {
		return matcher.find();
	}
	
	public String getKey() {
		return matcher.group(KEY);
	}

	
	public String getValue() {
		return matcher.group(VALUE);
	}
}
