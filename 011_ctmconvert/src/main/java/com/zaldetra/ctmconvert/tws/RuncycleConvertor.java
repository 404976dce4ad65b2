/*
 * Turns one scheduling string from a source run-cycle definition into rule-based-calendar keys in
 * a caller-supplied Properties, and can build a negated copy of such a Properties.
 * convertOnRuncycle splits the text into words, sorts each word by pattern into keyword pairs,
 * weekday lists, date lists, offsets, FREQ= rules, shift words, "everyday", "weekdays" or a
 * calendar name, and writes keys such as NAME, DAYS, WEEKDAYS, DAYSCAL, CONFCAL and SHIFT.
 * Constructs it cannot express become messages in the caller's list. The constructor converts
 * calendars.txt once, and that result later decides whether a named calendar needs a follow-up
 * action. The rules set and a fallback-name counter are shared across every call on one instance.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.rbc.RbcNamer;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RuncycleConvertor {
	private final RulesDataSet rules;

	/**
	 * Upper-case words whose next word is read as their value; isKeyWord upper-cases its input, so
	 * "runcycle" also matches.
	 */
	private final HashSet<String> keyWords = new HashSet<>();
	/**
	 * Keywords whose value is consumed and then dropped, so it is not mistaken for a calendar name
	 * or day list.
	 */
	private final HashSet<String> ignoredKeyWords = new HashSet<>();
	/**
	 * Maps the lower-case two-letter day codes used in the source text to the three-letter names
	 * that GlobalFunctions.getDayOfTheWeekCtmIndex looks up.
	 */
	private final HashMap<String, String> dayNameMap = new HashMap<>();

	private static final String WEEK_DAY_EXPR = "(mo|tu|we|th|fr|sa|su)";
	/**
	 * An optional sign and a single digit before the day, e.g. "2tu" or "-1fr"; a two-digit prefix
	 * such as "10mo" does not match.
	 */
	private static final String NUMBERED_WEEK_DAY_EXPR = "(([-+]?[0-9])?(mo|tu|we|th|fr|sa|su))";
	private static final String MMDDYYYY_EXPR = "([0-9][0-9]/[0-9][0-9]/[0-9][0-9][0-9][0-9])";
	private static final String MMDDYY_EXPR = "([0-9][0-9]/[0-9][0-9]/[0-9][0-9])";
	
	/**
	 * One item, an optional comma, then comma-separated items with optional spaces, so "mo,tu,
	 * we", "mo," and "mo,,tu" all match; the date-list forms below allow no extra comma.
	 */
	private static final String WEEK_DAY_LIST_EXPR = String.format("^%s,?(, *%s)*$", WEEK_DAY_EXPR, WEEK_DAY_EXPR);
	private static final String NUMBERED_WEEK_DAY_LIST_EXPR = String.format("^%s,?(, *%s)*$", NUMBERED_WEEK_DAY_EXPR, NUMBERED_WEEK_DAY_EXPR);
	private static final String MMDDYYYY_LIST_EXPR = String.format("^%s(, *%s)*$", MMDDYYYY_EXPR, MMDDYYYY_EXPR);
	private static final String MMDDYY_LIST_EXPR = String.format("^%s(, *%s)*$", MMDDYY_EXPR, MMDDYY_EXPR);
	/**
	 * Post-incremented for each fallback name, giving RBC_0, RBC_1 and so on for the life of this
	 * instance.
	 */
	private Integer anonymousCount = 0;

	/**
	 * Stays null when calendars.txt is absent; every calendar name then triggers an action.
	 */
	private TwsCalendars calendarsConvertor = null;

	public RuncycleConvertor(RulesDataSet rules) {
		ignoredKeyWords.add("DESCRIPTION");
		ignoredKeyWords.add("AT");
		ignoredKeyWords.add("UNTIL");
		ignoredKeyWords.add("ONUNTIL");
		ignoredKeyWords.add("SCHEDTIME");
		ignoredKeyWords.add("DEADLINE");

		keyWords.add("RUNCYCLE");
		keyWords.add("VALIDFROM");
		keyWords.add("VALIDTO");
		keyWords.add("VARTABLE");
		keyWords.addAll(ignoredKeyWords);

		dayNameMap.put("su", "SUN");
		dayNameMap.put("mo", "MON");
		dayNameMap.put("tu", "TUE");
		dayNameMap.put("we", "WED");
		dayNameMap.put("th", "THU");
		dayNameMap.put("fr", "FRI");
		dayNameMap.put("sa", "SAT");

		// No separator is inserted, so the configured datasource path must end with one for the
		// file to be found.
		File sourceCalendars = new File(Params.instance().getDatasourcePath() + "calendars.txt");
		if (sourceCalendars.exists()) {
			calendarsConvertor = new TwsCalendars(sourceCalendars.toPath(),
					Params.instance().getDatacenterName());
			// An IO failure is only logged, and the convertor is kept, so isConverted still
			// answers later lookups.
			try {
				calendarsConvertor.convert();
				calendarsConvertor.writeCalendars();
			} catch (IOException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
		}

		this.rules = rules;
	}

	/**
	 * Runs the normal conversion, then prefixes the resulting NAME with "!", e.g. "RC1" becomes
	 * "!RC1".
	 */
	public void convertExceptRuncycle(String sourceCycle, Properties targetRbc, List<String> conversionMessages,
			String schedule) {
		convertOnRuncycle(sourceCycle, targetRbc, conversionMessages, schedule);
		targetRbc.setProperty("NAME", "!" + targetRbc.getProperty("NAME"));
	}
	/**
	 * Converts a run cycle string to Rbc members
	 * 
	 * @param sourceCycle       - String from the Tws scheduling definition
	 *                          (FOLLOWS/AT/RUNCYCLE etc)
	 * @param targetRbc         - Properties object to append to
	 * @param conversionMessages List of conversion messages
	 * @param schedule          (full path schedule name)
	 */
	public void convertOnRuncycle(String sourceCycle, Properties targetRbc, List<String> conversionMessages,
			String schedule) {
		// A local list lets the message calls proceed; anything added to it is not returned to the
		// caller.
		if (null == conversionMessages) {
			conversionMessages = new ArrayList<>();
		}

		ArrayList<String> cycleWords = stringToWords(sourceCycle);
		// Words that follow a calendar name and match a signed number or a day unit; index 0 is
		// later read as SHIFTNUM and index 1 as CONFCAL.
		ArrayList<String> offsetArray = new ArrayList<>();

		for (int i = 0; i < cycleWords.size(); i++) {
			if (isKeyWord(cycleWords.get(i))) {
				// The post-increment moves i onto the value, so the loop's own increment skips it;
				// a keyword at the end of the text gets "".
				String keyWord = cycleWords.get(i++);
				String value = i >= cycleWords.size() ? "" : cycleWords.get(i);
				handleKeyVal(keyWord, value, targetRbc);
			}

			else if (cycleWords.get(i).toLowerCase().matches(RuncycleConvertor.WEEK_DAY_LIST_EXPR)) {
				weekdayListToRbc(cycleWords.get(i), targetRbc);
			}

			else if (cycleWords.get(i).matches(RuncycleConvertor.MMDDYYYY_LIST_EXPR)
					|| cycleWords.get(i).matches("^[0-9]{8}(,[0-9]{8})*$")) {
				Reporter.addMessage(conversionMessages, "WRN6007", schedule,
						new String[] { schedule, "Dates list: " + cycleWords.get(i) });
			}

			else if (cycleWords.get(i).matches(RuncycleConvertor.MMDDYY_LIST_EXPR)
					|| cycleWords.get(i).matches("^[0-9]{6}(,[0-9]{6})*$")) {
				Reporter.addMessage(conversionMessages, "WRN6007", schedule,
						new String[] { schedule, "Dates list: " + cycleWords.get(i) });
			}

			else if (cycleWords.get(i).toLowerCase().matches("^[+-][0-9]+((day|weekday|workday)s?)?$")) {
				String offsetStr = cycleWords.get(i);
				if (i + 1 < cycleWords.size()
						&& cycleWords.get(i+1).toLowerCase().matches("(day|weekday|workday)s?")) {
					offsetStr += " ";
					offsetStr += cycleWords.get(++i);
				}
				Reporter.addMessage(conversionMessages, "WRN6007", schedule,
						new String[] { schedule, "Offset: " + offsetStr });
			}

			else if (cycleWords.get(i).toUpperCase().startsWith("FREQ=")) {
				iCalendarToRbc(cycleWords.get(i), targetRbc, conversionMessages, schedule);
			}

			else if (cycleWords.get(i).equalsIgnoreCase("request")) {
			}

			else if (cycleWords.get(i).toLowerCase().matches("fd(ignore|prev|next)")) {
				// offsetArray is only filled by the calendar-name branch, so this applies when a
				// calendar with two or more offset words came earlier in the same text.
				if (offsetArray.size() > 1) {
					Reporter.addMessage(conversionMessages, "WRN0014", schedule, new String[] { "TWS", "CONFCAL",
							offsetArray.get(1), cycleWords.get(i), "Offset definition is not simple" });
				}

				else {
					setConfCal(cycleWords.get(i).toLowerCase(), targetRbc);
				}
			}

			else if (cycleWords.get(i).equalsIgnoreCase("everyday")) {
				for (int j = 0; j < GlobalFunctions.getMonthsArray().length; j++) {
					targetRbc.put(GlobalFunctions.getMonthsArray()[j], "1");
				}
				targetRbc.setProperty("DAYS", "ALL");
			}

			else if (cycleWords.get(i).equalsIgnoreCase("weekdays")) {
				String startDay = rules.getStringRule("TWS rules", new String[] { "FIRST_DAY_OF_WEEK" }).substring(0, 3)
						.toUpperCase();
				if (startDay.equals("SUN"))
					targetRbc.setProperty("WEEKDAYS", "2,3,4,5,6");
				else
					targetRbc.setProperty("WEEKDAYS", "1,2,3,4,5");
			}

			else if (cycleWords.get(i).trim().matches("^[A-Za-z][A-Za-z0-9_-]*$")
					&& !targetRbc.containsKey("DAYSCAL")) {
				targetRbc.put("DAYSCAL", cycleWords.get(i));
				// An action is recorded when there is no converted calendar file or the name was
				// not found in it.
				if (calendarsConvertor == null || !calendarsConvertor.isConverted(cycleWords.get(i)))
				{
					HashMap<String, String> action = new HashMap<>();
					action.put("ACTENTTYPE", "CAL");
					action.put("JOBID", schedule);
					action.put("ACTENTNAME", cycleWords.get(i));
					action.put("ACTENTQTY", "0");
					action.put("ACTSTATUS", "0");
					Reporter.addAction(action);
				}

				// The pattern also matches an empty word, so empty words between calendar and
				// offset are swallowed as well. E.g. "CAL1 +1 workday" stores ["+1", "workday"].
				while (i + 1 < cycleWords.size() && cycleWords.get(i + 1).toLowerCase()
						.matches("((day|weekday|workday)s?)|([-+]?[0-9]*)")) {
					offsetArray.add(cycleWords.get(++i));
				}
			}
		}

		// Reassigning the parameter only affects this method; the caller's Properties stays empty
		// and gets no month flags or name.
		if (targetRbc.keySet().isEmpty()) {
			targetRbc = null;
		} else {
			if (offsetArray.size() > 1) {
				// Applies only when exactly two keys exist before month flags are added, e.g. NAME
				// from RUNCYCLE plus DAYSCAL. Tracing "RUNCYCLE RC1 CAL1 +1 workday":
				// CONFCAL="workday", SHIFT=NOCONFCAL, SHIFTNUM=1.
				if (targetRbc.size() == 2) {
					targetRbc.put("CONFCAL", offsetArray.get(1));
					targetRbc.put("SHIFT", "NOCONFCAL");
					int shiftnum = 0;
					try {
						// "+3" parses as 3 and "-2" as -2; an out-of-range value is reported but
						// still stored.
						shiftnum = Integer.parseInt(offsetArray.get(0).replace("+", ""));
						if (shiftnum < -62 || shiftnum > 62) {
							Reporter.addMessage(conversionMessages, "WRN0020", schedule,
									new String[] { "TWS", "Shift", offsetArray.get(0), "SHIFTNUM",
											String.valueOf(shiftnum), "Number from -62 to 62" });
						}
					} catch (NumberFormatException e) {
						// A non-numeric first word, e.g. "days", is reported and stored as 0; the
						// finally block writes SHIFTNUM on both paths.
						Reporter.addMessage(conversionMessages, "WRN0010", schedule, new String[] { "TWS", "Shift",
								offsetArray.get(0), "SHIFTNUM", String.valueOf(shiftnum) });
						shiftnum = 0;
					} finally {
						targetRbc.put("SHIFTNUM", String.valueOf(shiftnum));
					}
				} else {
					Reporter.addMessage(conversionMessages, "WRN6007", schedule, new String[] { schedule,
							"More than one scheduling definition " + cycleWords.toString().replace(",", "") });
				}
			}

			// Every non-empty result gets all month flags set to "1", overwriting any earlier
			// values.
			String[] monthsArr = GlobalFunctions.getMonthsArray();
			for (String s : monthsArr) {
				targetRbc.put(s, "1");
			}

			if (!targetRbc.containsKey("NAME")) {
				// A counter-based name is used only when RbcNamer.nameRbc returns false.
				if (!RbcNamer.nameRbc(targetRbc, rules.getStringRule("TWS rules", new String[] { "FIRST_DAY_OF_WEEK" })
						.substring(0, 3).toUpperCase()))
				{
					targetRbc.put("NAME", "RBC_" + (anonymousCount++).toString());
					Reporter.addMessage(conversionMessages, "INF6105", schedule, new String[] { sourceCycle,
							targetRbc.getProperty("NAME") });
				}
			}
		}
	}

	/**
	 * putIfAbsent keeps a CONFCAL set earlier; "fdignore" sets the calendar but no SHIFT.
	 */
	private void setConfCal(String shift, Properties targetRbc) {
		targetRbc.putIfAbsent("CONFCAL",
				rules.getStringRule("TWS rules", new String[] { "WORKDAYS_CALENDAR" }));
		if (shift.equalsIgnoreCase("fdnext"))
			targetRbc.put("SHIFT", "NEXTDAY");

		if (shift.equalsIgnoreCase("fdprev"))
			targetRbc.put("SHIFT", "PREVDAY");
	}

	/**
	 * Splits on ';' and then '='. Only the last pair that is neither FREQ nor INTERVAL is kept as
	 * the modifier. E.g. "FREQ=WEEKLY;BYDAY=MO,FR" gives freq WEEKLY, modifier BYDAY with "MO,FR".
	 * Any INTERVAL other than "1" reports and stops the whole rule.
	 */
	private void iCalendarToRbc(String iCal, Properties targetRbc, List<String> conversionMessages, String schedule) {
		String[] iCalRules = iCal.split(";");
		String freq = null;
		String modifierKey = null;
		String modifierValue = null;

		for (String iCalRule : iCalRules) {
			String[] ruleArr = iCalRule.split("=");
			String key = ruleArr[0].trim();
			String value = ruleArr.length > 1 ? ruleArr[1].trim() : "";
			if (key.equalsIgnoreCase("FREQ")) {
				freq = value;
			} else if (key.equalsIgnoreCase("INTERVAL")) {
				if (!value.equals("1")) {
					Reporter.addMessage(conversionMessages, "WRN6007", schedule, new String[] { schedule, "INTERVAL" });
					return;
				}
			} else {
				modifierKey = key;
				modifierValue = value;
			}
		}

		// DAILY sets DAYS=ALL. BYWORKDAY supplies the workdays calendar only if none is set.
		// BYFREEDAY supplies the freedays calendar, or cuts an existing CONFCAL after its first
		// '-', e.g. "not-WORK" becomes "WORK"; without a '-', indexOf gives -1, so the whole name
		// is kept.
		if ("DAILY".equalsIgnoreCase(freq)) {
			targetRbc.setProperty("DAYS", "ALL");
			if (modifierKey != null) {
				String currConfcal = targetRbc.getProperty("CONFCAL");
				if (modifierKey.equalsIgnoreCase("BYWORKDAY") && currConfcal == null)
					targetRbc.put("CONFCAL",
							rules.getStringRule("TWS rules", new String[] { "WORKDAYS_CALENDAR" }));

				if (modifierKey.equalsIgnoreCase("BYFREEDAY")) {
					if (currConfcal == null) {
						targetRbc.put("CONFCAL",
								rules.getStringRule("TWS rules", new String[] { "FREEDAYS_CALENDAR" }));
					} else {
						targetRbc.put("CONFCAL", currConfcal.substring(currConfcal.indexOf('-') + 1));
					}
				}
			}
		} else if ("WEEKLY".equalsIgnoreCase(freq)) {
			// WEEKLY is converted only with a BYDAY modifier.
			if (modifierKey == null || !modifierKey.equalsIgnoreCase("BYDAY")) {
				Reporter.addMessage(conversionMessages, "WRN6007", schedule,
						new String[] { schedule, iCal + " invalid modifier " + modifierKey });
				return;
			}
			weekdayListToRbc(modifierValue, targetRbc);
		} else if ("MONTHLY".equalsIgnoreCase(freq)) {
			if (modifierKey == null || (!modifierKey.equalsIgnoreCase("BYDAY")
					&& !modifierKey.equalsIgnoreCase("BYMONTHDAY"))) {
				Reporter.addMessage(conversionMessages, "WRN6007", schedule,
						new String[] { schedule, iCal + " invalid modifier " + modifierKey });
				return;
			}
			if (modifierKey.equalsIgnoreCase("BYMONTHDAY")) {
				monthDayListToRbc(modifierValue, targetRbc);
			} else if (modifierKey.equalsIgnoreCase("BYDAY")) {
				// A plain list becomes WEEKDAYS indices, and a numbered list becomes
				// week-qualified days; a value matching neither writes nothing.
				if (modifierValue.toLowerCase().matches(RuncycleConvertor.WEEK_DAY_LIST_EXPR)) {
					weekdayListToRbc(modifierValue, targetRbc);
				} else if (modifierValue.toLowerCase().matches(RuncycleConvertor.NUMBERED_WEEK_DAY_LIST_EXPR)) {
					numberedWeekdayListToRbc(modifierValue, targetRbc, conversionMessages, schedule);
				}
			}
		} else {
			Reporter.addMessage(conversionMessages, "WRN6007", schedule, new String[] { schedule, "FREQ=" + freq });
		}
	}

	/**
	 * Turns month-day tokens into a DAYS list: "+5" becomes "5", "-1" becomes "L1" and ensures a
	 * DAYSCAL, and "05" becomes "5" through Integer.valueOf. E.g. "1,15,-1" gives "1,15,L1". Other
	 * tokens are skipped, and a number beyond int range throws NumberFormatException.
	 */
	private void monthDayListToRbc(String dayList, Properties targetRbc) {
		String[] daysArr = dayList.split(", *");
		StringBuilder monthDays = new StringBuilder();
		for (int i = 0; i < daysArr.length; i++) {
			if (daysArr[i].matches("^[+-][0-9]+$")) {
				char operator = daysArr[i].charAt(0);
				if (operator == '+') {
					// Stripping the '+' in place lets the digits-only test below append the value.
					daysArr[i] = daysArr[i].substring(1);
				} else {
					if (!targetRbc.containsKey("DAYSCAL")) {
						targetRbc.put("DAYSCAL",
								rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }));
					}
					if (monthDays.length() > 0) {
						monthDays.append(',');
					}
					monthDays.append('L');
					monthDays.append(Integer.valueOf(daysArr[i].substring(1)));
				}
			}
			if (daysArr[i].matches("^[0-9]+$")) {
				if (monthDays.length() > 0) {
					monthDays.append(',');
				}
				monthDays.append(Integer.valueOf(daysArr[i]));
			}
		}
		// Replaces any earlier DAYS; if no token matched, it is the empty string.
		targetRbc.put("DAYS", monthDays.toString());
	}

	private void numberedWeekdayListToRbc(String daysList, Properties targetRbc, List<String> conversionMessages,
			String schedule) {
		String firstDay = rules.getStringRule("TWS rules", new String[] { "FIRST_DAY_OF_WEEK" }).substring(0, 3)
				.toUpperCase();
		String[] daysArr = daysList.toLowerCase().split(", *");
		StringBuilder ctmWeekDays = new StringBuilder();
		// Group 2 is the sign, group 3 the week digit and group 4 the day code; a sign without a
		// digit does not match.
		Pattern pattern = Pattern.compile(String.format("^(([+-])?([0-9]))?%s$", WEEK_DAY_EXPR));

		for (String s : daysArr) {
			Matcher matcher = pattern.matcher(s.trim());
			if (matcher.matches()) {
				String operator = matcher.group(2);
				if (operator == null) {
					operator = "+";
				}
				String week = matcher.group(3);

				if (ctmWeekDays.length() > 0) {
					ctmWeekDays.append(",");
				}

				// With no digit, e.g. "mo", the token itself is looked up and only the weekday
				// index is written.
				if (null == week || week.isEmpty()) {
					ctmWeekDays.append(GlobalFunctions.getDayOfTheWeekCtmIndex(
								GlobalFunctions.getWeekDaysArray(firstDay), dayNameMap.get(s)));

				} else if (operator.equals("-")) {
						// A counted-from-end day such as "-1fr" is reported, not converted.
						Reporter.addMessage(conversionMessages, "WRN6007", schedule, new String[] { schedule, s });
				}

				else {
					// E.g. "2tu" becomes "D<index of TUE>W2"; a "+" sign is treated like no sign.
					String day = GlobalFunctions.getDayOfTheWeekCtmIndex(GlobalFunctions.getWeekDaysArray(firstDay),
							dayNameMap.get(matcher.group(4))).toString();
					ctmWeekDays.append(String.format("D%sW%s", day, week));
				}
			}
		}
		// Both keys are replaced, not merged with earlier values.
		targetRbc.put("WEEKSCAL", rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }));
		targetRbc.put("WEEKDAYS", ctmWeekDays.toString());
	}

	/**
	 * Appends to any existing WEEKDAYS, so several day lists in one text accumulate; empty tokens,
	 * e.g. from "mo,,tu", are skipped.
	 */
	private void weekdayListToRbc(String daysList, Properties targetRbc) {
		String firstDay = rules.getStringRule("TWS rules", new String[] { "FIRST_DAY_OF_WEEK" }).substring(0, 3)
				.toUpperCase();
		String[] daysArr = daysList.toLowerCase().split(", *");
		StringBuilder ctmWeekDays = new StringBuilder(
				targetRbc.getProperty("WEEKDAYS") == null ? "" : targetRbc.getProperty("WEEKDAYS"));
		for (String s : daysArr) {
			if (!s.isEmpty()) {
				if (ctmWeekDays.length() > 0) {
					ctmWeekDays.append(",");
				}
				ctmWeekDays.append(GlobalFunctions.getDayOfTheWeekCtmIndex(GlobalFunctions.getWeekDaysArray(firstDay),
						dayNameMap.get(s.toLowerCase())));
			}
		}
		targetRbc.put("WEEKDAYS", ctmWeekDays.toString());
	}

	private void handleKeyVal(String keyWord, String value, Properties targetRbc) {
		if (keyWord.equalsIgnoreCase("RUNCYCLE")) {
			targetRbc.put("NAME", value);
		}

		else if (keyWord.equalsIgnoreCase("VALIDFROM") || keyWord.equalsIgnoreCase("VALIDTO")) {
			// Values without two slashes are dropped; the split limit keeps any further slashes
			// inside the year part.
			String key = keyWord.equalsIgnoreCase("VALIDFROM") ? "ACTIVE_FROM" : "ACTIVE_TILL";
			// MM/DD/YYYY -> YYYYMMDD
			String[] date = value.split("/", 3);
			if (date.length == 3) {
				targetRbc.put(key, String.format("%s%s%s", date[2], date[0], date[1]));
			}
		}

		else if (ignoredKeyWords.contains(keyWord)) { }

		else if (keyWord.equalsIgnoreCase("VARTABLE")) { }
	}

	private boolean isKeyWord(String string) {
		return keyWords.contains(string.toUpperCase());
	}

	/**
	 * Splits on whitespace outside double quotes and drops the quote characters, e.g. RUNCYCLE "R
	 * 1" gives ["RUNCYCLE", "R 1"]. Each whitespace character ends a word even when it is empty,
	 * so "a  b" gives ["a", "", "b"]; a trailing empty word is not added.
	 */
	private ArrayList<String> stringToWords(String source) {
		ArrayList<String> toRet = new ArrayList<>();
		boolean quoted = false;

		StringBuilder currWord = new StringBuilder();
		for (int i = 0; i < source.length(); i++) {
			boolean escaped = false;

			if (source.charAt(i) == '\\' && !escaped) {
				escaped = true;
			}

			if (source.charAt(i) == '"' && !escaped) {
				quoted = !quoted;
			}

			else if (Character.isWhitespace(source.charAt(i)) && !escaped && !quoted) {
				toRet.add(currWord.toString());
				currWord.delete(0, currWord.length());
			}

			else {
				currWord.append(source.charAt(i));
			}
		}

		if (currWord.length() > 0) {
			toRet.add(currWord.toString());
		}

		return toRet;
	}

	/**
	 * The clone receives the changes while each step reads only the original, so the steps do not
	 * see each other's output.
	 */
	public Properties invertRbc(Properties sourceRbc) {
		Properties toRet = (Properties) sourceRbc.clone();

		invertCalendars(sourceRbc, toRet);
		invertWeekDays(sourceRbc, toRet);
		invertMonthDays(sourceRbc, toRet);

		return toRet;
	}

	private void invertWeekDays(Properties sourceRbc, Properties toRet) {
		String sourceDays = sourceRbc.getProperty("WEEKDAYS");
		if (null == sourceDays) {
			return;
		}

		// Only plain single-digit lists are inverted, as the complement over 0 to 6, e.g.
		// "1,2,3,4,5" becomes "0,6"; week-qualified forms such as "D2W1" are left as copied.
		if (sourceDays.matches("[0-9](,[0-9])*")) {
			StringBuilder inverted = new StringBuilder();
			for (Integer i = 0; i < 7; i++) {
				if (!sourceDays.contains(i.toString())) {
					if (inverted.length() > 0) {
						inverted.append(',');
					}
					inverted.append(i);
				}
			}
			toRet.put("WEEKDAYS", inverted.toString());
		}
	}

	private void invertMonthDays(Properties sourceRbc, Properties toRet) {
		if (!sourceRbc.containsKey("DAYS")) {
			return;
		}

		StringBuilder invertedDays = new StringBuilder();

		// The negated days need a calendar, so the all-days calendar is used when the source has
		// none.
		if (!sourceRbc.containsKey("DAYSCAL")) {
			toRet.put("DAYSCAL", rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }));
		}

		String[] sourceDays = ((String) sourceRbc.get("DAYS")).split(",");

		for (String sourceDay : sourceDays) {
			// Plain days become exclusions, "15" becomes "-D15"; "L1" or "D3" become "-L1" or
			// "-D3", and anything else such as "ALL" is copied unchanged.
			if (sourceDay.matches("^[0-9]+$")) {
				if (invertedDays.length() > 0) {
					invertedDays.append(',');
				}
				invertedDays.append("-D");
				invertedDays.append(sourceDay);
			}

			else if (sourceDay.matches("^[LD][0-9]+$")) {
				if (invertedDays.length() > 0) {
					invertedDays.append(',');
				}
				invertedDays.append("-");
				invertedDays.append(sourceDay);
			}

			else {
				if (invertedDays.length() > 0) {
					invertedDays.append(',');
				}
				invertedDays.append(sourceDay);
			}
		}

		toRet.put("DAYS", invertedDays.toString());
	}

	private void invertCalendars(Properties sourceRbc, Properties toRet) {
		// A calendar other than the all-days one is negated with a "not-" prefix; the all-days
		// calendar is left as is.
		if (sourceRbc.containsKey("WEEKSCAL") && !sourceRbc.get("WEEKSCAL")
				.equals(rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }))) {
			toRet.put("WEEKSCAL", "not-" + sourceRbc.get("WEEKSCAL"));
		}

		if (sourceRbc.containsKey("DAYSCAL") && !sourceRbc.get("DAYSCAL")
				.equals(rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }))) {
			toRet.put("DAYSCAL", "not-" + sourceRbc.get("DAYSCAL"));
		}

		if (sourceRbc.containsKey("CONFCAL")) {
			String confCal = (String) sourceRbc.get("CONFCAL");
			if (confCal == null) {
				confCal = "";
			}

			// The workdays and freedays calendars swap. An empty value or the all-days calendar
			// stays, "not-X" becomes "X", and any other name becomes "not-" plus the name.
			if (confCal.equals(rules.getStringRule("TWS rules", new String[] { "FREEDAYS_CALENDAR" }))) {
				toRet.put("CONFCAL",
						rules.getStringRule("TWS rules", new String[] { "WORKDAYS_CALENDAR" }));
			}

			else if (confCal.equals(rules.getStringRule("TWS rules", new String[] { "WORKDAYS_CALENDAR" }))) {
				toRet.put("CONFCAL",
						rules.getStringRule("TWS rules", new String[] { "FREEDAYS_CALENDAR" }));
			}

			else if (confCal.isEmpty() || sourceRbc.get("CONFCAL")
					.equals(rules.getStringRule("TWS rules", new String[] { "ALL_DAYS_CALENDAR" }))) {
			}

			else {
				if (confCal.startsWith("not-")) {
					toRet.put("CONFCAL", confCal.substring(confCal.indexOf('-') + 1));
				} else {
					toRet.put("CONFCAL", "not-" + confCal);
				}
			}
		}
	}
}
