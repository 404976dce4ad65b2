/*
 * Runs a regex once against a string at construction, then hands out named groups of that first
 * match. getPattern returns an empty string whenever the group lookup throws, such as when nothing
 * matched.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimePattern {
	private Matcher timeMatcher;

	public TimePattern(String pattern, String string) {
		Pattern compiledTimePattern = Pattern.compile(pattern);
		timeMatcher = compiledTimePattern.matcher(string);
		timeMatcher.find();
	}

	public String getPattern(String group) {
		String retMulwTime;
		try {
			retMulwTime = timeMatcher.group(group);
		} catch (Exception e) {
			retMulwTime = "";
		}
		return retMulwTime;
	}
}
