/*
 * Utilities for ordering strings that embed numbers and for reading the condition format rule.
 * compareContainNumber splits both strings into alternating digit and non-digit runs and compares
 * numerically only when one run differs; other cases fall back to plain string order.
 */
package com.zaldetra.ctmconvert.dollar_universe.utils;

import com.zaldetra.ctmconvert.rules.Rule;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DollarUniverseUtils {

	/**
	 * Example: "job2" vs "job10" splits into [job,2] and [job,10]; the first differing run "2" vs
	 * "10" parses, the remaining runs match, and 2 < 10 gives -1, where compareTo would put
	 * "job10" first. Unparsable or overflowing runs, unequal run counts, or a second differing run
	 * fall back to compareTo.
	 */
	public static int compareContainNumber(Object o1, Object o2) {
		String s1 = (String) o1;
		String s2 = (String) o2;

		List<String> sa1 = split(s1);
		List<String> sa2 = split(s2);

		if (sa1.size() == 0 || sa1.size() != sa2.size())
			return s1.compareTo(s2);

		int i = 0;
		String si1 = "";
		String si2 = "";

		while (i < sa1.size()) {
			si1 = sa1.get(i);
			si2 = sa2.get(i);
			if (!si1.equals(si2))
				break;
			i++;
		}

		if (i == sa1.size())
			// Everything is same!
			return 0;

		int val1, val2;

		try {
			val1 = Integer.parseInt(si1);
			val2 = Integer.parseInt(si2);
			i++;
		} catch (NumberFormatException ne) {
			return s1.compareTo(s2);
		}

		while (i < sa1.size()) {
			si1 = sa1.get(i);
			si2 = sa2.get(i);
			if (!si1.equals(si2))
				return s1.compareTo(s2);
			i++;
		}

		return val1 < val2 ? -1 : 1;

	}


	public static List<String> split(String s) {
		List<String> r = new ArrayList<String>();

		// An empty string yields an empty list.
		Pattern splitter = Pattern.compile("(\\d+|\\D+)");
		Matcher matcher = splitter.matcher(s);
		while (matcher.find()) {
			String m = matcher.group(1);
			r.add(m);
		}
		return r;
	}

	public static boolean isAtoBConditionFormat(RulesDataSet rules){
		Rule formatRule =rules.getRule("DOLLAR UNIVERSE rules", new String[]{"ConvertToFormat"});
		// A missing rule counts as not A-TO-B.
		boolean isAtoBFormat = (formatRule != null) && (formatRule.getData().equals("A-TO-B"));
		return isAtoBFormat;
	}

}
