/*
 * Reads the NEWDAY value from the DOLLAR UNIVERSE rules and rejects it unless it is a sign
 * followed by a valid 24-hour HHMM time. It returns the value without the sign, e.g. +0630 becomes
 * 0630. A null or malformed value throws RuntimeException.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.rules.RulesDataSet;

public class NewdayTimeRule {
	public static final String VALID_NEWDAY_PATTERN = "[+-]([01][0-9]|2[0-3])[0-5][0-9]";

	private RulesDataSet rules;

	public NewdayTimeRule(RulesDataSet rules) {
		this.rules = rules;
	}

	public String getNewDay() {
		String newDayTime = rules.getStringRule("DOLLAR UNIVERSE rules", new String[] { "NEWDAY" });
		throwExceptionIfInvalid(newDayTime);
		return stripSign(newDayTime);
	}

	private void throwExceptionIfInvalid(String newDayTime) {
		if (newDayTime == null || !newDayTime.matches(VALID_NEWDAY_PATTERN))
			throw new RuntimeException("Given new day time is invalid.");
	}

	private String stripSign(String newDayTime) {
		return newDayTime.substring(1);
	}
}
