/*
 * Reads a string rule by group and rule name from the current rule set and converts it with
 * RBC.WEEKDAYS.from.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.common.rbc.RBC;

public class FirstDayOfTheWeekRule {
	public static RBC.WEEKDAYS getFirstDayOfTheWeek(String groupName, String ruleName) {
		String firstDayOfTheWeek = RuleManager.instance().getCurrentRules().getStringRule(groupName,ruleName);
		return RBC.WEEKDAYS.from(firstDayOfTheWeek);
	}
}
