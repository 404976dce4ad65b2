/*
 * Turns the cron month, day-of-month and day-of-week fields into calendar Properties, caching one
 * per distinct triple so that jobs with the same schedule share one calendar name. The class is a
 * single shared instance from instance(); destroy drops it together with its cache and name
 * counter. getRbc sets a 1/0 flag for each month, then fills WEEKDAYS and DAYS with explicit
 * lists, writing ALL when every value in the range is covered. Weekday numbers are shifted
 * relative to the first-day-of-week rule.
 */
package com.zaldetra.ctmconvert.cron;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.util.HashMap;
import java.util.Properties;

public class CronRbcGenerator {
	
	private static CronRbcGenerator instance;
	private HashMap<String, Properties> rbcs = new HashMap<String, Properties>();
	/**
	 * Matches when the number is a whole item of a comma list, allowing leading zeros: for 5 it
	 * matches "1,05,7" but not "15".
	 */
	private final static String intInListPatternFormat = "^(.*,)?(0*)?%d(,.*)?$";
	private int rbcCount = 0;
	
	public static CronRbcGenerator instance() {
		return (instance == null)?(instance = new CronRbcGenerator()):instance;
	}
	public static void destroy() {
		instance = null;
	}
	
	private CronRbcGenerator() {}

	public Properties getRbc(String months, String monthDays, String weekDays) {
		if(months.isEmpty() || monthDays.isEmpty() || weekDays.isEmpty())
			return null;
		// The cache key joins the three raw fields with "=@=", so "1-3" and "1,2,3" produce
		// separate calendars.
		String rbcId = String.format("%s=@=%s=@=%s", months, monthDays, weekDays);
		if(!rbcs.containsKey(rbcId)) {
			Properties newRbc = new Properties();
			newRbc.setProperty("NAME", generate_name(rbcId));
			newRbc.setProperty("DAYS_AND_OR", "OR");
			handleMonths(newRbc, months);
			if(!weekDays.equals("*"))
				handleWeekDays(newRbc, weekDays);
			if(!monthDays.equals("*"))
				handleMonthDays(newRbc, monthDays);
			// When both day fields are "*", DAYS becomes ALL and WEEKDAYS is never set.
			if(monthDays.equals("*") && weekDays.equals("*"))
				newRbc.setProperty("DAYS", "ALL");
			rbcs.put(rbcId, newRbc);
		}
		return rbcs.get(rbcId);
	}

	/**
	 * Builds a fresh, uncached calendar that flags every month as 0.
	 */
	public Properties geEmptyRbc() {
		Properties toRet = new Properties();
		String monthsStrArr[] = GlobalFunctions.getMonthsArray();
		for(int i = 0; i < monthsStrArr.length; i++)
			toRet.setProperty(monthsStrArr[i], "0");
		toRet.setProperty("NAME", "Unscheduled");
		return toRet;
	}
	

	private String generate_name(String rbcId) {
		if(rbcId.equals("*=@=*=@=*"))
			return "RBC_ALL";
		// Names run RBC_0, RBC_1 and so on, one per new distinct triple, until destroy resets the
		// count.
		return String.format("RBC_%d", rbcCount++);
	}

	private void setDaysValue(Properties newRbc, String targetField, String value) {
		int minValue, maxValue;
		if(targetField.equals("DAYS")) {
			minValue = 1;
			maxValue = 31;
		} else if (targetField.equals("WEEKDAYS")) {
			minValue = 0;
			maxValue = 6;
		} else
			return;
		value = CronGlobals.value2list(value, minValue, maxValue);
		boolean isAll = true;
		StringBuilder rbcValue = new StringBuilder();
		// A list identical to the full expansion stays ALL. Otherwise every value in the range is
		// tested, so "1-5" for WEEKDAYS becomes "1,2,3,4,5", and a list that covers every value in
		// a different order still ends up as ALL.
		if(!CronGlobals.value2list("*", minValue, maxValue).equals(value)) {			
			for(int i = minValue; i <= maxValue; i++) {
				if(value.matches(String.format(intInListPatternFormat, i))) {
					if(rbcValue.length() > 0)
						rbcValue.append(',');
					rbcValue.append(i);
				} else 
					isAll = false;
			}
		}
		newRbc.setProperty(targetField, (isAll)?"ALL":rbcValue.toString());
	}

	private void handleMonthDays(Properties newRbc, String monthDays) {
		setDaysValue(newRbc, "DAYS", monthDays);
	}

	private void handleWeekDays(Properties newRbc, String weekDays) {
		// Names are upper-cased and each entry of the weekday array that starts from "sun" is
		// replaced by its index; 7 is then mapped to 0.
		weekDays = weekDays.toUpperCase();
		if(weekDays.matches(".*[A-Z].*")) {
			for(int i = 0; i < GlobalFunctions.getWeekDaysArray( "sun" /*cron week days are numbered from sunday*/).length; i++)
				weekDays = weekDays.replace(GlobalFunctions.getWeekDaysArray( "sun" )[i], Integer.toString(i));
		}
		weekDays = weekDays.replace("7", "0"); /* 7 means sunday*/
		weekDays = CronGlobals.value2list(weekDays, 0, 6);
		setDaysValue(newRbc, "WEEKDAYS", weekDays);
		int firstDay = getStartDay();
		// Days are rotated so the configured first day becomes 0: with firstDay 1, day 0 becomes
		// (0-1+7)%7 = 6 and day 3 becomes 2.
		if(!newRbc.getProperty("WEEKDAYS").equals("ALL") && firstDay != 0) {
			String weekDaysArr[] = newRbc.getProperty("WEEKDAYS").split(",");
			StringBuilder offSetValue = new StringBuilder();
			for (int i = 0; i < weekDaysArr.length; i++) {
				if(offSetValue.length() > 0)
					offSetValue.append(',');
				Integer toApp = Integer.valueOf(weekDaysArr[i]);
				toApp = (toApp - firstDay + 7) % 7;
				offSetValue.append(toApp);
			}
			newRbc.setProperty("WEEKDAYS", offSetValue.toString());			
		}
	}

	private int getStartDay() {
		// Returns the matching index in Globs.WEEKDAYS_ARRAY minus one, or 0 when the rule matches
		// no entry; the rule is read again on every call.
		String fromConf = RuleManager.instance().getCurrentRules().getStringRule(CronGlobals.RULE_GROUP_NAME_CRON_RULES, new String[] {CronGlobals.RULE_NAME_FIRST_DAY_OF_WEEK});
		for(int i = 0; i < Globs.WEEKDAYS_ARRAY.length; i++)
			if(fromConf.equals(Globs.WEEKDAYS_ARRAY[i]))
				return i - 1;
		return 0;

	}


	/**
	 * Month names become their 1-based numbers, so "JAN-MAR" turns into "1-3", expands to "1,2,3",
	 * and only the first three month properties are set to "1".
	 */
	private void handleMonths(Properties newRbc, String months) {
		months = months.toUpperCase();
		String monthsStrArr[] = GlobalFunctions.getMonthsArray();
		if(months.matches(".*[A-Z].*")) {
			for(int i = 0; i < monthsStrArr.length; i++)
				months = months.replace(monthsStrArr[i], Integer.toString(i + 1));
		}

		months = CronGlobals.value2list(months, 1, 12);
		
		for(int i = 0; i < monthsStrArr.length; i++)
			newRbc.setProperty(monthsStrArr[i], months.matches(String.format(intInListPatternFormat, i + 1))?"1":"0");
	}
}
