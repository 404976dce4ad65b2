package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Properties;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts calendar definitions read from one source file into CtmCalendar objects for one
 * datacenter. Rules that only name another calendar are kept as suspects and settled by
 * validateDependencies after every calendar has been converted.
 */
public class TngCalendars {

	// Holds the list of converted calendars
	private ArrayList<CtmCalendar> convertedCalendars = null;

	// Holds the list of calendars that were not converted (data structure only
	// holds
	// the name, as we discard the rest)
	private final ArrayList<String> failedConversions = new ArrayList<String>();

	// The source calendar definitions
	private ArrayList<Properties> sourceCalendars = null;

	// The suspect rules - this MUST remain a HashMap - Keys: Calendar name;
	// Value: List of rules that could not be converted
	private final HashMap<String, ArrayList<String>> suspectRules = new HashMap<String, ArrayList<String>>();

	// The Confirmed calendars - keys: Confirmed Calendars, Values: Dependency.
	// This MUST be a HashMap!
	private final HashMap<String, String> confCals = new HashMap<String, String>();

	// The calendar messages. Keys: Calendar names. Values: HashMaps with
	// following content:
	// Keys: Error/Warning codes; Values: List of arrays of Strings, each array
	// of strings holds the info
	// For each message. The arrays are this:
	// [0] -> Calendar Name
	// [1] -> External Dependency
	// [2] -> Description
	private final HashMap<String, HashMap<String, ArrayList<String[]>>> calendarMessages = new HashMap<String, HashMap<String, ArrayList<String[]>>>();

	// Name of the calendar definition file
	private String sourceFile = null;

	// The datacenter our calendars belong to
	private String datacenter = null;

	/**
	 * Thrown by applySubject when a rule subject matches none of the date forms. convert catches
	 * it and records the rule as a suspect.
	 */
	private class CalendarRuleException extends Exception {

		private static final long serialVersionUID = 1L;

		public CalendarRuleException(String rule) {
			setRule(rule);
		}

		public void setRule(String rule) {
			this.rule = rule;
		}

		public String getRule() {
			return rule;
		}

		private String rule;

	}

	public TngCalendars(String sourceFileName, String datacenter) throws IOException {
		this.sourceFile = sourceFileName;
		this.datacenter = datacenter;
		this.sourceCalendars = new ArrayList<Properties>();
		readCalendars();
	}

	/**
	 * Keys may be spread over several lines and stay with the current calendar until the next
	 * "define cal" line or the end of file. A calendar without both id and set is dropped without
	 * notice. A repeated id adds a second entry with the same name.
	 */
	private void readCalendars() throws IOException {
		FileInputStream sourceStream = new FileInputStream(sourceFile);
		Scanner sourceScanner = new Scanner(sourceStream);

		// Intermediary variables for properties population
		String currId = null;
		String currSet = null;
		String currDesc = null;

		// The greedy first group makes each match take the last key on the line. For example,
		// "define cal id=X set=(A)" matches set first and leaves "define cal id=X" for the next
		// pass.
		Pattern pattern = Pattern.compile("(.*)(id|set|desc)=(.*)");

		while (sourceScanner.hasNext()) {
			String line = sourceScanner.nextLine().trim();

			// Do verify if calendar was fully declare before change
			if (line.toLowerCase().contains(TngCalendars.CALENDAR_DECLARATION)) {
				// If we had a previously declare calendars, we add them to the
				// list of properties
				if ((currId != null) && (currSet != null)) {
					// The flush runs before the current line is parsed, so keys written on the
					// "define cal" line itself go to the new calendar.
					Properties toAdd = new Properties();

					toAdd.put(CAL_NAME, currId);
					toAdd.put(CAL_DESC, currDesc == null ? "" : currDesc);
					toAdd.put(CAL_RULES, currSet);

					// Adds calendar name to the list of SUCCESSFULLY declared
					// calendars
					sourceCalendars.add(toAdd);
				}

				// Reseting everything for a new calendar
				currId = null;
				currSet = null;
				currDesc = null;
			}

			Matcher matcher = pattern.matcher(line);
			// Peels keys off from the right until no "key=" remains in what is left of the line.
			while (matcher.matches()) {
				line = matcher.group(1).trim();

				String key = matcher.group(2).trim();
				String value = matcher.group(3).trim();

				matcher = pattern.matcher(line);

				// Removes exactly one character at each end without checking that the closing
				// character matches. For example, "(JAN ON),(SAT OFF)" becomes "JAN ON),(SAT OFF".
				if (value.startsWith("\"") || value.startsWith("'") || value.startsWith("(")) {
					// Strip quotes or parentheses at the beggining and end
					value = value.substring(1, value.length() - 1);
				}

				if (key.equalsIgnoreCase("id")) {
					currId = value;
				}
				if (key.equalsIgnoreCase("set")) {
					currSet = value;
				}
				if (key.equalsIgnoreCase("desc")) {
					currDesc = value;
				}
			}
		}

		// Stores last read calendar
		if ((currId != null) && (currSet != null)) {
			Properties toAdd = new Properties();

			toAdd.put(CAL_NAME, currId);
			toAdd.put(CAL_DESC, currDesc == null ? "" : currDesc);
			toAdd.put(CAL_RULES, currSet);

			// We only place a calendar name on the list of SUCCESSFULLY
			// declared ones if it has both an id and rules
			sourceCalendars.add(toAdd);
		}

		sourceStream.close();
		sourceScanner.close();
	}

	/**
	 * Rules are applied in their written order, so a later OFF removes days added by an earlier
	 * ON. startYear and endYear are both inclusive.
	 */
	public void convert(int startYear, int endYear) throws FileNotFoundException {
		this.convertedCalendars = new ArrayList<CtmCalendar>();
		String[] rules;

		for (Properties currProps : sourceCalendars) {
			boolean ignored;
			CtmCalendar currCal = new CtmCalendar((String) currProps.get(CAL_NAME), this.datacenter);
			currCal.setDescription((String) currProps.get(CAL_DESC));

			// Splits on "),(" - the outer parentheses remain on the first
			// and last rules
			rules = currProps.getProperty(CAL_RULES).split("\\)[\t ]*,[\t ]*\\(");

			// These only act when the stored text still has its outer parentheses. With "JAN
			// ON),(SAT OFF" the split already yields "JAN ON" and "SAT OFF".
			if (rules[0].startsWith("("))
				rules[0] = rules[0].substring(1);
			if (rules[rules.length - 1].endsWith(")"))
				rules[rules.length - 1] = rules[rules.length - 1].substring(0, rules[rules.length - 1].length() - 1);

			// Rule verification code
			for (int i = 0; i < rules.length; i++) {
				rules[i] = rules[i].trim();

				// Strip beginning and ending characters
				while (rules[i].startsWith("\"") || rules[i].startsWith("'") || rules[i].startsWith("("))
					rules[i] = rules[i].substring(1).trim();
				while (rules[i].endsWith("\"") || rules[i].endsWith("'") || rules[i].endsWith(")"))
					rules[i] = rules[i].substring(0, rules[i].length() - 1).trim();

				// Checks if we have an obvious garbage line or a known
				// unsupported rule
				ignored = false;
				// Each pattern must match the whole lowercased rule. For example, "800-1700 on"
				// matches the third pattern and is skipped without becoming a suspect.
				for (int j = 0; j < TngCalendars.ignoredRulesExprs.length; j++)
					if (rules[i].toLowerCase().matches(ignoredRulesExprs[j]))
						ignored = true;

				// Skips rule application
				if (ignored) {
					continue;
				}

				// Checks to see if we have a rule that we will be able to
				// convert
				// at least partially
				if (rules[i].toLowerCase().matches(".+ (on|off|invert)")) {
					// Action detection
					String action = rules[i].substring(rules[i].lastIndexOf(' ')).trim();

					// The action is the last word and the subject is everything before it. For
					// example, "jan every mon on" gives subject "jan every mon".
					String subject = rules[i].substring(0, rules[i].lastIndexOf(' ')).trim();

					try {
						// Each entry is {day, 1-based month, year}, while the CtmCalendar calls
						// take year, month, day.
						ArrayList<int[]> subjectDates = subject2dates(subject, startYear, endYear);

						// Applies ON, OFF or INVERT rules as requested
						for (int[] currDate : subjectDates) {
							if (action.equalsIgnoreCase("ON"))
								currCal.addDay(currDate[2], currDate[1], currDate[0]);
							if (action.equalsIgnoreCase("OFF"))
								currCal.removeDay(currDate[2], currDate[1], currDate[0]);
							if (action.equalsIgnoreCase("INVERT"))
								currCal.invertDay(currDate[2], currDate[1], currDate[0]);
						}

					}
					// If some error applying the rule occurs, we adds the rule
					// as a suspect
					// for later dependency verification
					catch (CalendarRuleException e) {
						// A subject that is not a date form, such as another calendar's name
						// followed by OFF, lands here. validateDependencies reads the first word
						// of the rule as that calendar's name.
						addSuspect((String) currProps.get(CAL_NAME), rules[i]);
					}
				}
				// Not an ON, OFF or INVERT rule? Add as suspect for the same
				// reasons...
				else {
					addSuspect((String) currProps.get(CAL_NAME), rules[i]);
				}
			}
			convertedCalendars.add(currCal);
		}

		// This must run after the loop, because it checks other calendars' suspects and removes
		// failed calendars from convertedCalendars.
		validateDependencies();
	}

	/**
	 * A calendar with suspects fails if it names more than one dependency, if any dependency's
	 * last action is not OFF, or if a dependency has suspects of its own. Suspects not ending in
	 * on, off or invert add no dependency, so such a calendar stays converted without messages.
	 */
	private void validateDependencies() {

		// Analyze dependencies and matches suspects for each unsuccesfully
		// converted calendar
		for (String suspectCal : suspectRules.keySet()) {
			HashMap<String, String> depMap = new HashMap<String, String>();
			boolean isMultipleDependency = false;
			boolean isSecondaryDependency = false;
			boolean isLastUseOff = true;
			String confCal = null;

			// Creates an empty hash map of messages for this calendar
			if (calendarMessages.get(suspectCal) == null)
				calendarMessages.put(suspectCal, new HashMap<String, ArrayList<String[]>>());

			HashMap<String, ArrayList<String[]>> suspectCalMessages = calendarMessages.get(suspectCal);

			// Creates a list of dependencies for this calendar. If size is one
			// (most likely case) we proceed and check if Last action on all
			// dependencies is OFF and if it is not a secondary dependency.
			for (String suspect : suspectRules.get(suspectCal)) {

				// Extracts the name of the external dependency of the rule
				if (suspect.toLowerCase().matches(".+ (off|on|invert)")) {
					// A later rule for the same dependency overwrites the earlier one, so only the
					// last action counts. For example, "HOL ON" then "HOL OFF" leaves HOL mapped
					// to OFF.
					depMap.put(suspect.substring(0, suspect.indexOf(' ')), suspect.substring(suspect.lastIndexOf(' ') + 1));
					confCal = suspect.substring(0, suspect.indexOf(' '));
				}
			}

			// confCal holds only the dependency from the last matching suspect, so element [1] of
			// these messages names just one of the dependencies.
			if (depMap.keySet().size() > 1) {
				String[] msgElements = new String[3];

				isMultipleDependency = true;
				StringBuilder tmpMsg = new StringBuilder();
				tmpMsg.append(suspectCal);
				tmpMsg.append(' ');
				tmpMsg.append("depends on multiple external calendars: ");
				for (String tmpCal : depMap.keySet()) {
					tmpMsg.append(tmpCal);
					tmpMsg.append(", ");
				}
				// Turns the trailing ", " into ".". For example: "A depends on multiple external
				// calendars: X, Y." The order of names follows HashMap iteration and is not fixed.
				tmpMsg.replace(tmpMsg.lastIndexOf(","), tmpMsg.length(), ".");

				msgElements[0] = suspectCal;
				msgElements[1] = confCal;
				msgElements[2] = tmpMsg.toString();

				if (suspectCalMessages.get("WRN0008") == null)
					suspectCalMessages.put("WRN0008", new ArrayList<String[]>());
				suspectCalMessages.get("WRN0008").add(msgElements);
			}

			// Checks if ALL uses in which calendar was used is OFF
			for (String currDep : depMap.keySet()) {
				if (!depMap.get(currDep).equalsIgnoreCase("OFF")) {
					String[] msgElements = new String[3];

					isLastUseOff = false;
					StringBuilder tmpMsg = new StringBuilder();
					tmpMsg.append("Last application  of dependency ");
					tmpMsg.append(currDep);
					tmpMsg.append(" is with action ");
					tmpMsg.append(depMap.get(currDep));
					tmpMsg.append(". Last action must be \"OFF\" in order to correctly convert  calendar");

					msgElements[0] = suspectCal;
					msgElements[1] = confCal;
					msgElements[2] = tmpMsg.toString();

					if (suspectCalMessages.get("ERR0003") == null)
						suspectCalMessages.put("ERR0003", new ArrayList<String[]>());
					suspectCalMessages.get("ERR0003").add(msgElements);
				}

				// This applies whenever the dependency has suspects, even if that dependency
				// itself ends up converted.
				if (suspectRules.containsKey(currDep)) {
					String[] msgElements = new String[3];
					StringBuilder tmpMsg = new StringBuilder();
					tmpMsg.append(suspectCal);
					tmpMsg.append(" dependeds on ");
					tmpMsg.append(currDep);
					tmpMsg.append(" which also uses external dependency");
					isSecondaryDependency = true;

					msgElements[0] = suspectCal;
					msgElements[1] = confCal;
					msgElements[2] = tmpMsg.toString();

					if (suspectCalMessages.get("WRN0008") == null)
						suspectCalMessages.put("WRN0008", new ArrayList<String[]>());
					suspectCalMessages.get("WRN0008").add(msgElements);
				}
			}

			// Do add to successful or suspect lists
			if (isSecondaryDependency || !isLastUseOff || isMultipleDependency) {
				// Failed conversion, record it as failed
				ArrayList<CtmCalendar> tmpCalList = new ArrayList<CtmCalendar>();

				// The rebuild drops every converted calendar with this name, including duplicates.
				failedConversions.add(suspectCal);

				// Remove CtmCalendar from successful conversions
				for (CtmCalendar currCtmCal : convertedCalendars)
					if (!currCtmCal.getName().equals(suspectCal))
						tmpCalList.add(currCtmCal);
				convertedCalendars = tmpCalList;
			} else {
				// Successful conversion. Record the NOT- dependency of the
				// calendar, if any
				if (confCal != null) {
					// INF1003 entries hold two elements, unlike the three-element arrays used for
					// the other codes.
					String[] msgElements = new String[2];

					msgElements[0] = suspectCal;
					msgElements[1] = "not-" + confCal;

					if (suspectCalMessages.get("INF1003") == null)
						suspectCalMessages.put("INF1003", new ArrayList<String[]>());
					suspectCalMessages.get("INF1003").add(msgElements);

					// This point is reached only when the dependency has no suspects, so it is
					// never a key here. NamedCalendar's dependsOn chain therefore stops after one
					// level.
					confCals.put(suspectCal, confCal);
				}

			}
		}

	}

	private void addSuspect(String calName, String suspect) {
		if (!suspectRules.containsKey(calName)) {
			suspectRules.put(calName, new ArrayList<String>());
		}
		suspectRules.get(calName).add(suspect);
	}

	/**
	 * Does nothing until convert has run. Each calendar is written twice, once per flag value.
	 */
	public void writeResults() throws IOException {
		if (convertedCalendars == null) {
			return;
		}

		try (DefCalFile defcal = DefCalFile.createDefCalFile()) {
			for (CtmCalendar currCal : convertedCalendars) {
				// Write regular calendars
				defcal.write(currCal, true);

				// Write NOT- calendars
				defcal.write(currCal, false);
			}
		}
	}

	/**
	 * Returns an empty list when startYear is greater than endYear. In that case the rule changes
	 * nothing and is not treated as a suspect.
	 */
	private ArrayList<int[]> subject2dates(String subject, int startYear, int endYear) throws CalendarRuleException {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		for (int currYear = startYear; currYear <= endYear; currYear++) {
			toRet.addAll(applySubject(subject.toLowerCase(), currYear));
		}

		return toRet;
	}

	/**
	 * The subject arrives lowercased. The patterns do not overlap, so the order of the checks only
	 * sets which form is tried first.
	 */
	private ArrayList<int[]> applySubject(String subject, int year) throws CalendarRuleException {
		// Single date - XX/XX
		if (subject.matches("([0-9]+|\\*)/([0-9]+|\\*)"))
			return date2dates(subject, year);

		// January every MON
		if (subject.matches("(jan(uary)?|feb(ruary)?|mar(ch)?|apr(il)?|may|jun(e)?|jul(y)?|aug(ust)?|sep(tember)?|oct(ober)?|nov(ember)?|dec(ember)?) every (sun|mon|tues?|wed(n(es)?)?|thu(rs?)?|fri|sat(ur?)?)(days?)?"))
			return monthDays2dates(subject, year);

		// A summary of week days
		if (subject.matches("(sun|mon|tues?|wed(n(es)?)?|thu(rs?)?|fri|sat(ur?)?)(days?)?"))
			return day2dates(subject, year);

		// A summary of months
		if (subject.matches("(jan(uary)?|feb(ruary)?|mar(ch)?|apr(il)?|may|jun(e)?|jul(y)?|aug(ust)?|sep(tember)?|oct(ober)?|nov(ember)?|dec(ember)?)"))
			return month2dates(subject, year);

		// Week days or week ends of the year
		if (subject.matches("week(day|end)s"))
			return dayRange2dates(subject, year);

		// Special all instruction
		if (subject.equals("all"))
			return all2dates(year);

		// No rule applied, rule cannot be parsed (even when we know it is
		// something we could convert
		// but not in current implementation)
		throw new CalendarRuleException(subject);
	}

	/**
	 * Stops once the weekly step leaves the target month or the year. This gives 4 or 5 dates.
	 */
	private ArrayList<int[]> monthDays2dates(String subject, int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();
		GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);

		// Handles month every weekday, e.g. "JAN every SUN"
		Pattern pattern = Pattern.compile("(.+) every (.+)");
		Matcher matcher = pattern.matcher(subject);
		matcher.matches();

		// Parses target month
		String monthStr = matcher.group(1).trim().substring(0, 3).toUpperCase();

		// Parses target weekday
		String weekDayStr = matcher.group(2).trim().substring(0, 3).toUpperCase();

		// Retrieves information
		int monthInt = GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(), monthStr) - 1;
		// The +1 lines the index up with Calendar.DAY_OF_WEEK, which runs from SUNDAY=1 to
		// SATURDAY=7.
		int weekDayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), weekDayStr) + 1;

		while (tmpCal.get(Calendar.YEAR) == year && monthInt >= tmpCal.get(Calendar.MONTH)) {
			// Forwards to correct month
			while (tmpCal.get(Calendar.MONTH) < monthInt)
				tmpCal.add(Calendar.MONTH, 1);

			// Forwards to correct weekday
			while (tmpCal.get(Calendar.DAY_OF_WEEK) != weekDayInt)
				tmpCal.add(Calendar.DAY_OF_MONTH, 1);

			// Adds found date
			int[] currDate = { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
			toRet.add(currDate);

			// Forwards 1 week
			tmpCal.add(Calendar.DAY_OF_MONTH, 7);
		}

		return toRet;
	}

	private ArrayList<int[]> date2dates(String subject, int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		// The month comes before the slash. For example, "3/15" means day 15 of March.
		String monthStr = subject.substring(0, subject.indexOf('/'));
		String dayStr = subject.substring(subject.indexOf('/') + 1);

		if (subject.contains("*")) {
			if (!dayStr.contains("*"))
				dayStr = String.format("%02d", Integer.valueOf(dayStr));
			else
				dayStr = dayStr.replace("*", "[0-9]+");
			if (!monthStr.contains("*"))
				monthStr = String.format("%02d", Integer.valueOf(monthStr));
			else
				monthStr = monthStr.replace("*", "[0-9]+");

			String expr = String.format("%s/%s", monthStr, dayStr);

			// In this case, a regular expression is used. To make regexp
			// numbers parsing easier,
			// numbers are printed here with leading zeroes
			GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);
			while (tmpCal.get(Calendar.YEAR) == year) {
				if (String.format("%02d/%02d", tmpCal.get(Calendar.MONTH) + 1, tmpCal.get(Calendar.DAY_OF_MONTH)).matches(expr)) {
					int[] currDate = { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
					toRet.add(currDate);
				}
				tmpCal.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			// In this case, it is a precise date rule
			int[] currDate = { Integer.parseInt(dayStr), Integer.parseInt(monthStr), year };
			toRet.add(currDate);

		}

		return toRet;
	}

	private ArrayList<int[]> day2dates(String subject, int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		// Shortens the name to three letters. For example, "tuesdays" becomes "TUE" and "thurs"
		// becomes "THU".
		if (subject.length() > 3) {
			subject = subject.substring(0, 3);
		}
		subject = subject.toUpperCase();

		// 0-BASED DAY OF THE WEEK INDEX!!!!
		int dayInt = GlobalFunctions.getDayOfTheWeekIndex(GlobalFunctions.getWeekDaysArray("SUN"), subject) + 1;

		// When instructed to use a weekday, correct forwards to next instance
		// of weekday and adds to list, then 7 days ahead
		GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);
		// Gives 52 or 53 dates. The first pass moves at most six days, so it stays in January.
		while (tmpCal.get(Calendar.YEAR) == year) {
			while (tmpCal.get(Calendar.DAY_OF_WEEK) != dayInt)
				tmpCal.add(Calendar.DAY_OF_MONTH, 1);
			int[] currDate = { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
			toRet.add(currDate);

			tmpCal.add(Calendar.DAY_OF_MONTH, 7);
		}

		return toRet;
	}

	private ArrayList<int[]> month2dates(String subject, int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		if (subject.length() > 3)
			subject = subject.substring(0, 3);

		int monthInt = GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(), subject.toUpperCase());
		// TNG is 1-based whereas java is 0-based
		monthInt--;

		GregorianCalendar tmpCal = new GregorianCalendar(year, monthInt, 1);

		// Sets days, incrementing days whilst on same month
		while (tmpCal.get(Calendar.MONTH) == monthInt) {
			int[] currDate = new int[] { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
			toRet.add(currDate);

			tmpCal.add(Calendar.DAY_OF_MONTH, 1);
		}

		return toRet;
	}

	private ArrayList<int[]> all2dates(int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);

		while (tmpCal.get(Calendar.YEAR) == year) {
			int[] currDate = { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
			toRet.add(currDate);

			tmpCal.add(Calendar.DAY_OF_MONTH, 1);
		}

		return toRet;
	}

	/*
	 * This applies subsets of weekends or weekdays
	 */
	private ArrayList<int[]> dayRange2dates(String subject, int year) {
		ArrayList<int[]> toRet = new ArrayList<int[]>();

		GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);

		boolean isWeekends = subject.equals("weekends");

		while (tmpCal.get(Calendar.YEAR) == year) {
			// && binds tighter than ||, so this reads as (weekend and isWeekends) or (weekday and
			// not isWeekends).
			int currWeekDay = tmpCal.get(Calendar.DAY_OF_WEEK);

			// Adds Saturdays and Sundays when isWeekends, all other days
			// otherwise
			if (((currWeekDay == Calendar.SATURDAY) || (currWeekDay == Calendar.SUNDAY)) && isWeekends || (currWeekDay != Calendar.SATURDAY)
					&& (currWeekDay != Calendar.SUNDAY) && !isWeekends) {
				int[] currDate = { tmpCal.get(Calendar.DAY_OF_MONTH), tmpCal.get(Calendar.MONTH) + 1, year };
				toRet.add(currDate);

			}

			tmpCal.add(Calendar.DAY_OF_MONTH, 1);

		}

		return toRet;
	}

	/**
	 * Call only after convert, because before that the list is null.
	 */
	public boolean wasConverted(String calName) {
		// Calendar converted?
		for (CtmCalendar curCtmCal : convertedCalendars) {
			if (curCtmCal.getName().equals(calName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Covers failed calendars and converted ones. Calendars dropped by readCalendars count as
	 * undefined.
	 */
	public boolean wasDefined(String calName) {
		// Calendar parsed (failed or successfully converted?)
		return failedConversions.contains(calName) || wasConverted(calName);
	}

	public HashMap<String, ArrayList<String[]>> getCalendarMessages(String calName) {
		return calendarMessages.get(calName);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<String> getFailed() {
		return failedConversions;
	}

	public String getConf(String cal) {
		return confCals.get(cal);
	}

	private static final String CALENDAR_DECLARATION = "define cal";
	private static final String weekDaysExpr = "(sun|mon|tues?|wed(n(es)?)?|thu(rs?)?|fri|sat(ur?)?)(days?)?";
	private static final String monthsExpr = "(jan(uary)?|feb(ruary)?|mar(ch)?|apr(il)?|may|jun(e)?|jul(y)?|aug(ust)?|sep(tember)?|oct(ober)?|nov(ember)?|dec(ember)?)";
	private static final String[] ignoredRulesExprs = { "settime", "settime (on|off|invert)", "[0-9]{3,4}-[0-9]{3,4} (on|off|invert)", "stend" };

	// Calendar properties objects
	private static final String CAL_NAME = "name";
	private static final String CAL_DESC = "desc";
	private static final String CAL_RULES = "rules";

	/**
	 * Snapshot of one calendar's conversion outcome, taken when the object is built.
	 */
	public class NamedCalendar {

		private final String name;
		private HashMap<String, ArrayList<String[]>> messages;
		private boolean defined = false;
		private boolean converted = false;
		private NamedCalendar dependsOn = null;

		public NamedCalendar(String name, TngCalendars allCals) {
			this.name = name;

			this.defined = allCals.wasDefined(name);
			if (defined)
				this.converted = allCals.wasConverted(name);

			// Messages and dependsOn are filled only for defined calendars. An undefined name
			// keeps null dependsOn and empty messages.
			if (defined) {
				if (allCals.getConf(name) != null)
					dependsOn = new NamedCalendar(allCals.getConf(name), allCals);
				messages = allCals.getCalendarMessages(name);
			}
		}

		public String getName() {
			return name;
		}

		public HashMap<String, ArrayList<String[]>> getMessages() {
			// When there are no messages, a new empty map is returned on each call, so anything
			// put into it is not kept.
			return messages == null ? new HashMap<String, ArrayList<String[]>>() : messages;
		}

		public boolean isConverted() {
			return converted;
		}

		public boolean isDefined() {
			return defined;
		}

		public NamedCalendar getDependsOn() {
			return dependsOn;
		}

	}

}
