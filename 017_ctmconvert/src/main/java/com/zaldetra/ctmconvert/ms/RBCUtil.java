package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.ms.Task.CalendarTrigger;
import com.zaldetra.ctmconvert.ms.Task.Trigger;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * Turns a task's calendar triggers into Properties sets, one per RBC. Names are shared across
 * every job converted since the last init(), so init() must run first.
 */
public class RBCUtil {
	private static  int iRBCIndex = 0;
	private static  String RBC_Prefix = "RBC_";

	/**
	 * Keyed by an RBC's property contents, so equal schedules can share one name. It is null until
	 * init() runs, and every lookup needs it.
	 */
	private static  HashMap<Properties,String> Map_RBCToString_RBCName =null;

	/**
	 * Resets naming so new RBCs start again at index 0 and no name is reused from an earlier run.
	 */
	public static void init() {
		Map_RBCToString_RBCName = new HashMap<Properties, String>();
		iRBCIndex = 0;
	}

	/**
	 * 
	 * @param triggersList	- Triggers of the MS task.
	 * @return			- List of Properties object, each of which will be converted into RBC in Control-M (Basic Mode).
	 */

	public static List<Properties> addRBC(String machineName, List<Trigger> triggersList, String jobName, String originalJobName,
											boolean bIgnoreDisabled, ArrayList<String> errorsList) {
		List<Properties> RBCsList;

		RBCsList = getRBCs(RBC_Prefix, triggersList, jobName, originalJobName, bIgnoreDisabled, errorsList);

		if (null == RBCsList) {
			return null;
		}else {
			List<Properties> propertiesList = new ArrayList<Properties>(RBCsList);
			return propertiesList;

		}
	}

	private static List<Properties> getRBCs(String RBCName, List<Trigger> triggersList, String jobName, String originalJobName,
											boolean bIgnoreDisabled, ArrayList<String> errorsList){

		List<CalendarTrigger> calTriggersList =
				getCalendarTriggersList(triggersList, bIgnoreDisabled, jobName, originalJobName, errorsList);

		return calculateRBC(RBCName, calTriggersList, jobName, originalJobName, errorsList);
	}

	private static List<CalendarTrigger> getCalendarTriggersList(List<Trigger> triggersList, boolean bIgnoreDisabled,
																String jobName, String originalJobName, ArrayList<String> errorsList ) {
		// A missing or empty list gives null, but a list with no calendar triggers gives an empty
		// list. calculateRBC turns both into null.
		if (null == triggersList || triggersList.size() < 1) {
			return null;
		}
		Task.CalendarTrigger calendarTrigger ;
		List<Task.CalendarTrigger> calendarTriggersList = new ArrayList<>();

		for (Trigger trigger : triggersList) {
			// The type is chosen by its name string, so the cast needs every "CalendarTrigger" to
			// be a CalendarTrigger instance.
			if (trigger.getTriggerType().equals("CalendarTrigger")) {
				if (bIgnoreDisabled && ! trigger.getEnabled()) {
					Reporter.addMessage(errorsList, "INF10002", jobName, new String[]{originalJobName});
					continue;
				}
				calendarTrigger = (CalendarTrigger) trigger;
				calendarTriggersList.add(calendarTrigger) ;
			}
		}

		return calendarTriggersList;
	}

	private static List<Properties> calculateRBC(String RBCName, List<CalendarTrigger> triggersList, String jobName, String originalJobName,
												ArrayList<String> errorsList){
		if (null == triggersList || triggersList.size() < 1) {
			return  null;
		}
		Properties currentProperties=null;
		ArrayList<Properties> propertiesList = new ArrayList<>(triggersList.size());
		Calendar cal = Calendar.getInstance();
		String sActiveFrom = "";
		String sActiveTill = "";
		String sRBCName = "";

		// One trigger can yield two RBCs: one from ScheduleByDay, plus at most one from by-month,
		// by-month-day-of-week or by-week, checked in that order.
		for (CalendarTrigger calTrigger : triggersList) {
			if (null != calTrigger) {// 1st Phase of Trigger - Active Period:
				//handling the start boundary date:
				if (null != calTrigger.getStartBoundary()) {
					cal.setTime(calTrigger.getStartBoundary());
					//note that the month is increased by 1 for MS format (to start from 1, c calendar start from 0):
					sActiveFrom = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
				}else{
					sActiveFrom = "";
				}
				//handling the end boundary date:
				if (null != calTrigger.getEndBoundary()) {
					cal.setTime(calTrigger.getEndBoundary());
					//note that the month is increased by 1 for MS format (to start from 1, c calendar start from 0):
					sActiveTill = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
				}else{
					sActiveTill = "";
				}

				if (null != calTrigger.getScheduleByDay()) {
					currentProperties = convertScheduleByDay(calTrigger , errorsList, jobName, originalJobName) ;
					if (currentProperties != null) {
						propertiesList.add(currentProperties);
					}
				}

				if (null != calTrigger.getScheduleByMonth()) { //2nd Phase of Trigger - Specific dates condition as RBC:
					//create the 12 months properties:
					currentProperties = new Properties();
					//******************************************************
					StringBuilder daysList = new StringBuilder();

					Iterator<String> DaysOfMonthsIterator = calTrigger.getScheduleByMonth().getDaysOfMonth().iterator();
					String daysList_Str;
					while(DaysOfMonthsIterator.hasNext()) {
						String day = DaysOfMonthsIterator.next();
						// "Last" has no equivalent here, so it is reported with INF10006 and
						// skipped.
						if (day.equalsIgnoreCase("Last")) {
							Reporter.addMessage(errorsList, "INF10006", jobName, new String[]{originalJobName, "Last"});
						}else {
							daysList.append(day).append(",");// if there are some days included on the given month.
						}
					}

					// Drops the trailing comma, so "1,15," becomes "1,15". When every day was
					// "Last" the builder is empty and DAYS is left out.
					if (daysList.length() > 1) {
						daysList_Str=daysList.substring(0, daysList.length() - 1);
						currentProperties.put("DAYS", daysList_Str);
					}
					//******************************************************
					//handling low level calendar attributes: (handling months combination as RBC (I suppose will be rare...) :
					String[] shortMonths = new DateFormatSymbols(Locale.US).getShortMonths();
					// All 12 months start at "0", then listed months are set to "1", keyed by
					// their first three letters in upper case, e.g. "January" gives "JAN". The
					// loop stops at 12 because the short-month array has a 13th, empty slot.
					for (int i = 0; i < 12; i++) {
						currentProperties.put(shortMonths[i].toUpperCase(), "0");
					}
					List<String> months = calTrigger.getScheduleByMonth().getMonthsAsStrings();
					Iterator<String> monthsIterator = months.iterator();
					String currentMonth;
					while (monthsIterator.hasNext()) {
						currentMonth = monthsIterator.next();
						currentProperties.put(currentMonth.substring(0 , 3).toUpperCase(),"1");
					}

					//handling high level calendar attributes:
					currentProperties.put("DAYS_AND_OR", "OR");
					currentProperties.put("ACTIVE_FROM", sActiveFrom);
					currentProperties.put("ACTIVE_TILL", sActiveTill);
					// The lookup runs before NAME is added, so it compares only schedule fields. A
					// match reuses the stored name instead of using a new index.
					if (Map_RBCToString_RBCName.containsKey(currentProperties)) {
						currentProperties.put("NAME", Map_RBCToString_RBCName.get(currentProperties));
					}else {
						// Postfix increment, so the first new name is the prefix plus 0, e.g.
						// "RBC_0", before TAG_NAME validation adjusts it.
						sRBCName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", RBCName + iRBCIndex ++);
						Map_RBCToString_RBCName.put((Properties) currentProperties.clone(), sRBCName);
						currentProperties.put("NAME", sRBCName);
					}
					propertiesList.add(currentProperties);

				}else if(null != calTrigger.getScheduleByMonthDayOfWeek()) {
					//create the 12 months properties:
					currentProperties = new Properties();
					//handling low level calendar attributes: (last Saturday in each month for example...)
					StringBuilder daysList = new StringBuilder();

					//handling months as RBC (I suppose will be rare...) :
					String[] shortMonths = new DateFormatSymbols(Locale.US).getShortMonths();
					for (int i = 0; i < 12; i++) {
						currentProperties.put(shortMonths[i].toUpperCase(), "0");
					}
					List<String> months = calTrigger.getScheduleByMonthDayOfWeek().getMonthsAsStrings();
					Iterator<String> monthsIterator = months.iterator();
					String currentMonth;
					while (monthsIterator.hasNext()) {
						currentMonth = monthsIterator.next();
						currentProperties.put(currentMonth.substring(0, 3).toUpperCase(), "1");
					}

					//******************************************************
					int iCounter = 0;
					Iterator<String> DaysOfWeekIterator = calTrigger.getScheduleByMonthDayOfWeek().getDaysOfWeekAsStrings().iterator();
					while (DaysOfWeekIterator.hasNext()) {
						String dayOfWeekString = DaysOfWeekIterator.next();
						// Turns the Calendar weekday (Sunday = 1) into a zero-based prefix, e.g.
						// Tuesday (3) with week "2" gives "D2W2".
						String dayPrefix = "D" + (GlobalFunctions.convertWeekdayToCalendarDayOfWeek(dayOfWeekString) - 1) + "W";
						Iterator<String> WeeksIterator = calTrigger.getScheduleByMonthDayOfWeek().getWeeks().iterator();
						while (WeeksIterator.hasNext()) {
							String week = WeeksIterator.next();
							if (week.equalsIgnoreCase("Last")) {
								Reporter.addMessage(errorsList, "INF10006", jobName, new String[]{originalJobName, "Last"});
								continue;
							}
							// Only the first 11 day-and-week pairs are written. The twelfth
							// reports WRN10002 and ends both loops. "Last" weeks are skipped
							// before counting, so they don't use up the limit.
							iCounter++;
							if (iCounter <= 11) {
								daysList.append(dayPrefix).append(week).append(",");
							} else {
								Reporter.addMessage(errorsList, "WRN10002", jobName, new String[]{originalJobName, "ScheduleByMonthDayOfWeek"});
								break;
							}
						}
						if (iCounter > 11)
							break;
					}
					//******************************************************

					//handling high level calendar attributes:
					currentProperties.put("DAYS_AND_OR", "OR");
					currentProperties.put("ACTIVE_FROM", sActiveFrom);
					currentProperties.put("ACTIVE_TILL", sActiveTill);
					Properties rbcKey = (Properties) currentProperties.clone();
					if (!daysList.toString().isEmpty()) {
						rbcKey.put("WEEKDAYS", daysList.toString());
					}
					if (Map_RBCToString_RBCName.containsKey(rbcKey)) {
						sRBCName = Map_RBCToString_RBCName.get(rbcKey);
						currentProperties.put("NAME", sRBCName);
					} else {
						sRBCName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", RBCName + iRBCIndex++);
						Map_RBCToString_RBCName.put(rbcKey, sRBCName);
						currentProperties.put("NAME", sRBCName);
					}
					// WEEKDAYS is set only when at least one pair survived, and validation may
					// shorten it.
					if (!daysList.toString().isEmpty()) {
						String updatesWeekDaysStr = validateAndReturnUpdatedWeekDaysValue(daysList.toString(), errorsList, jobName, sRBCName);
						currentProperties.put("WEEKDAYS", updatesWeekDaysStr);
					}
					propertiesList.add(currentProperties);
				}else if (null != calTrigger.getScheduleByWeek()) {
					currentProperties = new Properties();
					currentProperties.put("DAYS_AND_OR", "OR");
					//prepare all the months as having jobs to run during all months - "1":
					String[] shortMonths = new DateFormatSymbols(Locale.US).getShortMonths();
					for (int i = 0; i < 12; i++) {
						currentProperties.put(shortMonths[i].toUpperCase(), "1");
					}

					// Defaults to every week when the interval is missing or empty. A non-numeric
					// value throws NumberFormatException out of calculateRBC.
					int iWeekinterval = 1;
					if (null != calTrigger.getScheduleByWeek().getWeeksInterval() && !calTrigger.getScheduleByWeek().getWeeksInterval().isEmpty()) {
						iWeekinterval = Integer.parseInt(calTrigger.getScheduleByWeek().getWeeksInterval());
					}
					// A multi-week interval goes through a confirmation calendar chosen by the
					// interval, with SHIFT IGNOREJOB and a zero shift, and is reported with
					// WRN10006.
					if (iWeekinterval > 1) {
						currentProperties.put("CONFCAL", CalendarUtil.getCalendarName(iWeekinterval));
						currentProperties.put("SHIFT","IGNOREJOB");
						currentProperties.put("SHIFTNUM","+00");
						Reporter.addMessage(errorsList, "WRN10006", jobName, new String[]{originalJobName});
					}

					currentProperties.put("ACTIVE_FROM", sActiveFrom);
					currentProperties.put("ACTIVE_TILL", sActiveTill);

					Properties rbcKey = (Properties) currentProperties.clone();
					rbcKey.put("WEEKDAYS", calTrigger.getScheduleByWeek().getDaysOfWeekAsStrings().toString());
					if (Map_RBCToString_RBCName.containsKey(rbcKey)) {
						sRBCName = Map_RBCToString_RBCName.get(rbcKey);
						currentProperties.put("NAME", sRBCName);
					} else {
						sRBCName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", RBCName + iRBCIndex++);
						Map_RBCToString_RBCName.put(rbcKey, sRBCName);
						currentProperties.put("NAME", sRBCName);
					}
					//Preparing Weekdays:
					List<String> daysOfWeek = calTrigger.getScheduleByWeek().getDaysOfWeekAsStrings();

					// Seven listed days become "ALL" and skip validation.
					if (daysOfWeek.size() == 7) {// If we have all days of week - we just put "ALL" as WEEKDAYS value:
						currentProperties.put("WEEKDAYS", "ALL");
					} else {
						// Builds a zero-based list with a trailing comma, e.g. Monday and Friday
						// give "1,5,".
						String sWeekDays = "";
						Iterator<String> weekDaysIter = daysOfWeek.iterator();
						while (weekDaysIter.hasNext()) {
							//converting Calendar's day of week (Sunday = 1) to CTM's weekday number (Sunday = 0):
							sWeekDays += (GlobalFunctions.convertWeekdayToCalendarDayOfWeek(weekDaysIter.next()) - 1);
							sWeekDays += ",";
						}
						String updatedWeekStr = validateAndReturnUpdatedWeekDaysValue(sWeekDays,errorsList,jobName, sRBCName);
						currentProperties.put("WEEKDAYS", updatedWeekStr);

					}

					propertiesList.add(currentProperties);

				}

			}
		}
		// An empty result is returned as null, not as an empty list.
		if (propertiesList.size() < 1) {
			return null;

		}else {
			return propertiesList;
		}
	}

	@NotNull
	static String validateAndReturnUpdatedWeekDaysValue(String sWeekDays, List<String> errorsList, String jobName, String RBCName) {
		// When validation changed the value, a partly cut trailing entry is removed and WRN10008
		// is reported under the RBC name. An unchanged value is returned as is.
		String weekStrValidated = FieldValidation.instance().validateAndReturnFixedValue("WEEKDAYS", sWeekDays);
		//next condition - we'll get here only in case of removing some weekday representation:
		if (! weekStrValidated.equals(sWeekDays)) {
			//trimming the invalid last comma:
			weekStrValidated = removeAfterLastCommaIfInvalid(sWeekDays, weekStrValidated);
			Reporter.addMessage(errorsList, "WRN10008", jobName, new String[]{RBCName});
		}
		return weekStrValidated;
	}

	@NotNull
	private static String removeAfterLastCommaIfInvalid(String sWeekDays, String weekStrValidated) {
		// Expects the validated value to be a shorter prefix of the original that holds a comma.
		// If the original has no comma at the cut point, the last entry was cut part way and is
		// dropped: "D1W1,D2W2," cut to "D1W1,D2" (length 7) finds 'W' there and yields "D1W1".
		if (',' != sWeekDays.charAt(weekStrValidated.length())) {
			weekStrValidated = weekStrValidated.substring(0, weekStrValidated.lastIndexOf(','));
		}
		return weekStrValidated;
	}

	/**
	 * this function sets the activity period data for the current RBC
	 * and returns it
	 *
	 * @param calTrigger	-	calendar parameters data as being taken from MS.
	 * @param RBCProperties	-	the properties currently containing the RBC.
	 * @return				-	a copy of RBCProperties with the Active period data.
	 */
	private static Properties setActivePeriodFromTrigger(CalendarTrigger calTrigger , Properties RBCProperties){
		// Works on a copy, so the passed Properties stays unchanged. A missing boundary becomes an
		// empty string.
		Properties prop = new Properties();
		prop.putAll(RBCProperties);
		Calendar cal = Calendar.getInstance();

		String sActiveFrom = "";
		String sActiveTill = "";

		//handling the start boundary date:
		if (null != calTrigger.getStartBoundary()) {
			cal.setTime(calTrigger.getStartBoundary());
			//note that the month is increased by 1 for MS format (to start from 1, c calendar start from 0):
			sActiveFrom = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
		}
		//handling the end boundary date:
		if (null != calTrigger.getEndBoundary()) {
			cal.setTime(calTrigger.getEndBoundary());
			//note that the month is increased by 1 for MS format (to start from 1, c calendar start from 0):
			sActiveTill = String.format("%04d%02d%02d",cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
		}
		prop.put("ACTIVE_FROM", sActiveFrom);
		prop.put("ACTIVE_TILL", sActiveTill);

		return prop;
	}

	/**
	 * Only day intervals 1 and 7 convert. Any other or non-numeric interval returns null, so no
	 * RBC is added for it.
	 */
	private static Properties convertScheduleByDay(CalendarTrigger calTrigger , ArrayList<String> errorsList,
			String jobname, String OrigJobname){
		Properties RBCProperties = new Properties();
		RBCProperties = initAllMonths(RBCProperties,"1");

		String daysInterval = calTrigger.getScheduleByDay().getDaysInterval();
		try {
			// An interval other than 1 or 7 arrives here after INF10008 was reported. It is logged
			// and dropped.
			RBCProperties = initScheduleByDaysInterval(calTrigger, errorsList, RBCProperties, daysInterval, jobname, OrigJobname);
		} catch (IllegalArgumentException iae) {
			ConversionLogger.getLogger().warning(iae.getMessage());
			return null;
		}
		if (RBCProperties == null) {
			return null;
		}

		RBCProperties.put("DAYS_AND_OR", "OR");
		RBCProperties = setActivePeriodFromTrigger(calTrigger, RBCProperties);
		// The name is assigned last, after the active period and DAYS_AND_OR, so reuse compares
		// the complete schedule.
		RBCProperties = generateRBCName(RBCProperties);
		return RBCProperties;
	}

	private static Properties initScheduleByDaysInterval(CalendarTrigger calTrigger, ArrayList<String> errorsList,
														 Properties RBCProperties, String daysInterval, String jobname, String origJobname)
																												throws IllegalArgumentException {
		//avoiding OriginalParameters values change
		Properties prop = new Properties();
		prop.putAll(RBCProperties);
		int dayIntervalInteger = -1;
		try {
			// A null or non-numeric interval yields null, which convertScheduleByDay also treats
			// as no RBC.
			dayIntervalInteger = Integer.parseInt(daysInterval);
		}catch(NumberFormatException nfe) {
			ConversionLogger.getLogger().severe("NumberFormatException handled while parsing DaysInterval value at:\n" + nfe.getStackTrace().toString() );
			return null;
		}

		// Interval 1 runs daily. Interval 7 becomes a weekly run on the start boundary's weekday,
		// e.g. a Wednesday start gives WEEKDAYS "3".
		if (dayIntervalInteger == 1) {
			prop.put("DAYS", "ALL");

		}else if (dayIntervalInteger == 7){
			// Setting active days of week to be derived from the StartBoundary trigger attribute:
			String weekDayAsString = getWeekDayFromStartBoundary(calTrigger.getStartBoundary());
			prop.put("WEEKDAYS",weekDayAsString);

			ConversionLogger.getLogger().info("Days interval of '7' converted to weekly schedule.\n"
					+ "Day of week derived from the StartBoundary Date of given Trigger.");
			Reporter.addMessage(errorsList, "INF10007", jobname, new String[]{origJobname});

		}else {// days interval is neither 1 nor 7:
			Reporter.addMessage(errorsList, "INF10008", jobname, new String[]{origJobname, String.valueOf(dayIntervalInteger)});
			throw new IllegalArgumentException("Illegal days interval value of " + dayIntervalInteger);
		}

		return prop;
	}

	private static Properties initAllMonths(Properties RBCProperties, String value){
		//avoiding OriginalParameters values change
		Properties prop = new Properties();
		prop.putAll(RBCProperties);

		String[] shortMonths = new DateFormatSymbols(Locale.US).getShortMonths();
		for (int i = 0; i < Globs.MONTHS_IN_YEAR; i++) {
			prop.put(shortMonths[i].toUpperCase(), value);
		}
		return prop;
	}

	private static String getWeekDayFromStartBoundary(Date activeFrom){

		Calendar cal = Calendar.getInstance();
		try {
			// If setTime fails, e.g. for a null date, the Calendar keeps the current time and
			// today's weekday is returned.
			cal.setTime(activeFrom);
		}catch(Exception e) {
			ConversionLogger.getLogger().info("Failed setting Calendar instance from StartBoundary Date Object:\n"
												+ e.getMessage());
		}

		return String.valueOf(cal.get(Calendar.DAY_OF_WEEK) -1 );//CTM weekdays start with 0 for Sunday while Calendar starts with 1 for Sunday
	}

	private static Properties generateRBCName(Properties RBCProperties){
		//avoidind OriginalParameters values change.
		Properties prop = new Properties();
		prop.putAll(RBCProperties);
		String RBCName = "";
		//we want to check if the RBC we try to write was already written if so
		//we want to use the same name only. Note the TAG_NAME value is fixed by the field validation
		if (Map_RBCToString_RBCName.containsKey(prop)) {
			prop.put("NAME", Map_RBCToString_RBCName.get(prop));
		}else {
			RBCName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", RBC_Prefix + iRBCIndex ++);
			Map_RBCToString_RBCName.put((Properties) prop.clone(), RBCName);
			prop.put("NAME", RBCName);
		}

		return prop;
	}

	/**
	 * Keeps the first RBC of each group that differs only by NAME, with its own name, and returns
	 * null for an empty input. As a side effect, the input Properties have NAME set to empty.
	 */
	public static List<Properties>  removeDuplicatedRBCs(List<Properties> inList) {

		HashMap<Properties, String> Map_RBCValues_RBCName = new HashMap<Properties, String>();
		List<Properties> retList = new ArrayList<>();

		Iterator<Properties> iterator = inList.iterator();
		Properties currentProp;

		while (iterator.hasNext()) {
			currentProp = iterator.next();
			// Copied before NAME is cleared, so the kept entry keeps its name.
			Properties toAdd = new Properties();
			toAdd.putAll(currentProp);

			//RBCs are compared without their names:
			currentProp.put("NAME", "");
			if (Map_RBCValues_RBCName.containsKey(currentProp)) {
				continue;
			}else {
				Map_RBCValues_RBCName.put(currentProp, currentProp.getProperty("NAME"));
				retList.add(toAdd);
			}
		}
		if (retList.size() > 0) {
			return retList;
		}else {
			return null;
		}

	}

}
