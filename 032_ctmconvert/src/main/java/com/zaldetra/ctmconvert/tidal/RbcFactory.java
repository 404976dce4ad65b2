/*
 * Converts calendar records, read as attribute holders with EVNTMST_* fields, into RBC rule-based
 * calendars, and writes them to a calendar definition file. A group record is expanded by
 * recursing into its children through generateRbcs; any other record goes through
 * generateSingleRbc. That method names the RBC, checks frequency, offset and type, fills days by
 * type, attaches an event condition, and applies first weekday, active dates and months. A record
 * that fails any check becomes an RBC holding only its name. The four injected getters supply
 * related records, list calendars leave a day-by-day CtmCalendar in a field for
 * WriteCalendarsToFile, and names already handed out are kept in a static map shared by every
 * instance.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.message.MessageRegistry;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.tidal.utils.ConvertDateUtils;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RbcFactory {
	/**
	 * Longest RBC name allowed once a "#id" suffix is added to resolve a clash; generateName cuts
	 * the base name so that name plus suffix fit.
	 */
	private static final int RBC_NAME_MAX_LENGTH = 19;
	public static final String EVNTMST_MONTHS = "EVNTMST_MONTHS";
	/**
	 * Values of EVNTMST_TYPE; isSupportedType accepts only codes 1 to 7, and setRbcByType fills
	 * days for every one of them except GROUP.
	 */
	public static final int DAILY = 2;
	public static final int WEEKLY = 3;
	public static final int MONTHLY_WITH_DAYS = 4;
	public static final int MONTHLY_WITH_WEEKS = 5;
	public static final int LIST = 6;
	public static final int GROUP = 1;
	public static final int SUBSET = 7;
	// Static so that the used names are shared across all instances of this class
	private static HashMap<Integer, String> idToUsedName;
	/**
	 * Injected name validator and first-weekday rule lookup; when left null, getValidationFunc and
	 * getFirstDayOfWeekRule supply defaults.
	 */
	private Function<String, String> forceValidName;
	private BiFunction<String, String, String> firstDayOfWeekRule;
	/**
	 * One-based position in EVNTMST_MONTHDAYS that means the last day of the month rather than day
	 * 32.
	 */
	private static final int EVNTMST_MONTHDAYS_LASTCHAR = 32;

	/**
	 * Must stay the same in writeAllDaysCalendar and in handleOffsetInCalendarListType, which
	 * points shifted list calendars at this calendar as their confirmation calendar.
	 */
	private final String allDaysCtmCalendarName = "ALLDAYS";
	/**
	 * Reset to empty at the start of each generateSingleRbc call, and present afterwards only when
	 * the record was a LIST calendar; it is null until the first such call.
	 */
	private Optional<CtmCalendar> ctmCalendar;
	private final RbcRetriever.EventGetter eventGetter;
	private final RbcRetriever.EventConditionsGetter eventConditionsGetter;
	private final RbcRetriever.EventYearListGetter eventYearListGetter;
	private final RbcRetriever.GroupChildrenGetter groupChildrenGetter;

	public RbcFactory(RbcRetriever.GroupChildrenGetter groupChildrenGetter,
			RbcRetriever.EventYearListGetter eventYearListGetter,
			RbcRetriever.EventConditionsGetter eventConditionsGetter, RbcRetriever.EventGetter eventGetter) {
		this.groupChildrenGetter = groupChildrenGetter;
		this.eventYearListGetter = eventYearListGetter;
		this.eventConditionsGetter = eventConditionsGetter;
		this.eventGetter = eventGetter;

		// The map is created only once, so every instance after the first keeps adding to the same
		// names; call resetNames to start a fresh run.
		if (idToUsedName == null) {
			resetNames();
		}
	}

	/**
	 * Resets the RBC names used so far, so that name clashes are resolved anew.
	 */
	public static void resetNames() {
		idToUsedName = new HashMap<>();
	}

	void setValidator(Function<String, String> validationFunction) {
		forceValidName = validationFunction;
	}

	void setFirstDayOfWeekRule(BiFunction<String, String, String> firstDayOfWeekRule) {
		this.firstDayOfWeekRule = firstDayOfWeekRule;

	}

	/**
	 * Group records write nothing here. generateSingleRbc must run before ctmCalendar is read,
	 * because it sets the field for this record, so the extra day calendar is written only after a
	 * LIST record.
	 */
	public void WriteCalendarsToFile(IAttrHolder eventMstRecord, DefCalFile defCalFile) {
		if (!isGroupCalendars(eventMstRecord)) {
			defCalFile.writeRBC(generateSingleRbc(eventMstRecord).getRBCForCalendarFile(true));
			ctmCalendar.ifPresent(ctmCal -> defCalFile.write(ctmCal, false));
		}
	}

	public void writeAllDaysCalendar(DefCalFile defCalFile) {
		defCalFile.write(CtmCalendar.createAllDaysCalendar(allDaysCtmCalendarName, Params.instance().getDatacenterName()),
				false);
	}

	/**
	 * Returns one RBC for a plain calendar; a group returns the RBCs of all its children in order,
	 * flattened through any nested groups.
	 */
	public List<RBC> generateRbcs(IAttrHolder eventMstRecord) {
		List<RBC> result;
		if (isGroupCalendars(eventMstRecord)) {
			result = getAllCalendarsInGroupCalendarType(eventMstRecord);
		} else {
			RBC tempResult = generateSingleRbc(eventMstRecord);
			result = Collections.singletonList(tempResult);
		}
		return result;
	}

	private RBC generateSingleRbc(IAttrHolder eventMstRecord) {
		// Cleared first so that a day calendar left by an earlier record is not written out with
		// this one.
		ctmCalendar = Optional.empty();

		RBC result = genrateEmptyRBC(eventMstRecord);

		// Both checks run even when the first fails, so that each issues its own warnings and
		// report action.
		boolean isValidRBC = isSupportedFreqAndOffset(eventMstRecord, result);

		if (!isSupportedType(eventMstRecord, result)) {
			isValidRBC = false;
		}

		setRbcByType(eventMstRecord, result);
		result.getRBCForCalendarFile();

		if (result.isWeekdaysTruncated()) {
			String evntName = eventMstRecord.getAttr("EVNTMST_NAME");
			issueMessage(evntName, "WRN2328", evntName);
			addCalendarAction(evntName,
					"WRN2328 -The Conversion tool was unable to convert Tidal's calendar scheduling. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
			isValidRBC = false;
		}

		// Runs whether or not the RBC is valid, so condition warnings are still issued; on the
		// invalid path the confirmation settings are then thrown away with the replaced RBC.
		handleEventConditions(eventMstRecord, result);

		if (isValidRBC) {
			settingFirstDayOfTheWeek(result);

			final String untilDt = eventMstRecord.getAttr("EVNTMST_UNTILDT");
			final LocalDate untilDate = ConvertDateUtils.tryConvertDate(untilDt);

			final String fromDt = eventMstRecord.getAttr("EVNTMST_FROMDT");
			final LocalDate fromDate = ConvertDateUtils.tryConvertDate(fromDt);

			// A date is applied only when it parsed and its year is 1900 or later; otherwise the
			// RBC keeps no from or until limit.
			if (isDateConverted(fromDate)) {
				result.setActive_from(fromDate);
			}
			if (isDateConverted(untilDate)) {
				result.setActive_till(untilDate);
			}
			addMonths(eventMstRecord.getAttr(EVNTMST_MONTHS), result);
		} else {
			// An invalid calendar becomes a fresh RBC carrying only level and name, dropping the
			// days, conditions, dates and months that were set above.
			String resultName = result.getName();
			result = new RBC();
			result.setLevel(RBC.LEVEL.CONTROL_M);
			result.setName(resultName);
		}
		return result;
	}

	private void handleEventConditions(IAttrHolder eventMstRecord, RBC result) {
		Integer eventMstID = eventMstRecord.getAttrAsInt("EVNTMST_ID");
		List<IAttrHolder> eventConditions = eventConditionsGetter.getConditions(eventMstID);
		final String originalCalendarName = Optional.ofNullable(eventMstRecord.getAttr("EVNTMST_NAME")).orElse("");
		// Exactly one condition is converted, and only for a non-LIST calendar; a LIST calendar
		// with one condition gets WRN2350, more than one gets WRN2347, and none does nothing.
		if (eventConditions.size() == 1) {
			if (!isCalendarTypeList(eventMstRecord)) {
				handleEvntConditionInNonListCalendar(result, eventConditions.getFirst(), originalCalendarName);
			} else {
				issueMessage(originalCalendarName, "WRN2350", originalCalendarName, result.getName());	
			}
		} else if (eventConditions.size() > 1) {
			issueMessage(originalCalendarName, "WRN2347", originalCalendarName, result.getName());
		}
	}

	private void handleEvntConditionInNonListCalendar(RBC result, IAttrHolder eventCondition, String originalCalendarName) {
		// The condition's action id names the calendar to use for confirmation; if that record has
		// no type field, nothing is set and no warning is issued.
		int confirmationCalendarID = eventCondition.getAttrAsInt("EVNTCOND_ACTIONID");
		final IAttrHolder confirmationCalendarRecord = eventGetter.getEvent(confirmationCalendarID);
		if(isCalendarExist(confirmationCalendarRecord)) {
			if (isCalendarTypeList(confirmationCalendarRecord)) {
				addEvntConditionConfirmationCalendar(result, eventCondition, originalCalendarName, confirmationCalendarRecord);
			} else {
				issueMessage(originalCalendarName, "WRN2348", originalCalendarName, result.getName(),
						getCalendarType(confirmationCalendarRecord));
			}
		}

	}

	/**
	 * Checks whether the given record holds an existing calendar, i.e. whether it has a calendar type field.
	 * Example : bad data in which an event condition refers to a non-existing calendar id.
	 *
	 * @param confirmationCalendarRecord - The IAttrHolder that the calendar is stored in
	 * @return returns true/false based on if the calendar was found
	 */
	private boolean isCalendarExist(IAttrHolder confirmationCalendarRecord) {
		return confirmationCalendarRecord.isFieldExist("EVNTMST_TYPE");
	}

	private void addEvntConditionConfirmationCalendar(RBC result, IAttrHolder eventConditions, String originalCalendarName, IAttrHolder confirmationCalendarRecord) {
		// The confirmation calendar is referred to by its event id, the same name under which
		// generateRbcBasedOnRegularCalendar builds the day calendar of a LIST record.
		result.setConfcal(confirmationCalendarRecord.getAttr("EVNTMST_ID"));
		int action = eventConditions.getAttrAsInt("EVNTCOND_ACTION");
		int offest = eventConditions.getAttrAsInt("EVNTCOND_OFFSET");
		// Action 5 shifts to the previous day, 6 to the next day, and 1 skips the job; any other
		// code warns with a readable name from getCalendarConditionActionName.
		switch (action) {

			case 5: result.setShift(RBC.SHIFT.PREVDAY);
			break;
			case 6: result.setShift(RBC.SHIFT.NEXTDAY);
			break;
			case 1 : result.setShift(RBC.SHIFT.IGNOREJOB);
			break;
			default:
				issueMessage(originalCalendarName, "WRN2349", originalCalendarName, result.getName(),
						getCalendarConditionActionName(action));
		}
		// The offset is stored for every action, including the unsupported ones that were only
		// warned about.
		result.setShiftnum(offest);
	}


	/**
	 * Gives a readable type name for warning text; GROUP and unknown codes both give "unknown".
	 */
	private String getCalendarType(IAttrHolder eventMstRecord) {
		int evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
		String calendarType = "unknown";
		switch (evntType) {
			case DAILY:
				calendarType = "DAILY";
				break;
			case WEEKLY:
				calendarType = "WEEKLY";
				break;
			case MONTHLY_WITH_DAYS:
				calendarType = "MONTHLY WITH DAYS";
				break;
			case MONTHLY_WITH_WEEKS:
				calendarType = "MONTHLY WITH WEEKS";
				break;
			case LIST:
				calendarType = "LIST";
				break;
			case SUBSET:
				calendarType = "SUBSET";
				break;
			default:
				break;
		}
		return calendarType;
	}

	/**
	 * Names only codes 2, 3 and 4, which are the unsupported actions reported in WRN2349; any
	 * other code gives "unknown".
	 */
	private String getCalendarConditionActionName(int action) {
		String actionName = "unknown";
		switch (action) {
			case 2:
				actionName = "Previous Day";
				break;
			case 3:
				actionName = "Next Day";
				break;
			case 4:
				actionName = "Next Calendar";
				break;
			default:
				break;
		}
		return actionName;
	}

	//Type Validation
	private boolean isSupportedType(IAttrHolder eventMstRecord, RBC rbcNotValid) {
		boolean result = false;
		Integer evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
		String evntName = eventMstRecord.getAttr("EVNTMST_NAME");
		String evntTypeName = "";
		switch (evntType) {
			case GROUP:
				result = true;
				break;
			case DAILY:
				result = true;
				break;
			case WEEKLY:
				result = true;
				break;
			case MONTHLY_WITH_DAYS:
				result = true;
				break;
			case MONTHLY_WITH_WEEKS:
				result = true;
				break;
			case LIST:
				result = true;
				break;
			case SUBSET:
				result = true;
				break;
			default:
				evntTypeName = "Unknown type";
				break;
		}
		// Only an unknown type code gets here, so the type name in the warning is always "Unknown
		// type" followed by the raw number.
		if (!result) {
			issueMessage(evntName, "WRN2327", evntName, rbcNotValid.getName(), evntTypeName,
					evntType.toString());
			addCalendarAction(rbcNotValid.getName(),
					"WRN2327 -Tidal Calendar Type is currently not supported by the Conversion tool. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
		}
		return result;
	}

	private void addCalendarAction(String calendarName, final String description) {

		// Builds one row for the Reporter action list; quantity and status are fixed at "0", and
		// the job id does not apply to a calendar.
		HashMap<String, String> calendarAction = new HashMap<>();
		calendarAction.put("ACTENTTYPE", "CAL");
		calendarAction.put("JOBID", "Not Relevant");
		calendarAction.put("ACTENTNAME", calendarName);
		calendarAction.put("ACTENTQTY", "0");
		calendarAction.put("ACTSTATUS", "0");
		calendarAction.put("ACTDESC", description);

		Reporter.addAction(calendarAction);
	}

	private RBC genrateEmptyRBC(IAttrHolder eventMstRecord) {
		RBC result = new RBC();
		result.setLevel(RBC.LEVEL.CONTROL_M);
		final String validName = generateName(eventMstRecord);
		result.setName(validName);

		// A record marked not public still converts, but gets INF2029 with both the original and
		// the final name.
		issueMessageIfTheCalendarDefinedAsNoPublic(eventMstRecord, validName);

		return result;
	}

	private void issueMessageIfTheCalendarDefinedAsNoPublic(IAttrHolder eventMstRecord, final String validName) {

		if ("N".equals(eventMstRecord.getAttr("EVNTMST_PUBLIC"))) {
			final String originalName = (eventMstRecord.getAttr("EVNTMST_NAME") == null) ? "" : eventMstRecord.getAttr("EVNTMST_NAME");
			issueMessage(originalName, "INF2029", originalName, validName);

		}
	}

	private void settingFirstDayOfTheWeek(RBC result) {
		// Reads FIRST_DAY_OF_WEEK from the "Additional Tidal rules" section and converts the text
		// with RBC.stringToWEEKDAY.
		String firstDayOfWeekRule = getFirstDayOfWeekRule().apply("Additional Tidal rules", "FIRST_DAY_OF_WEEK");
		result.setFirstDayOfTheWeek(RBC.stringToWEEKDAY(firstDayOfWeekRule));
	}

	private void setRbcByType(IAttrHolder eventMstRecord, RBC rbc) {
		Integer evntType = eventMstRecord.getAttrAsInt("EVNTMST_TYPE");
		// A GROUP or unknown type code matches no case, so the RBC is left without days.
		switch (evntType) {
			case DAILY:
				generateDaliyRbc(eventMstRecord, rbc);
				break;
			case WEEKLY:
				generateWeeklyRbc(eventMstRecord, rbc);
				break;
			case MONTHLY_WITH_DAYS:
				generateMonthlyWithDaysRbc(eventMstRecord, rbc);
				break;
			case MONTHLY_WITH_WEEKS:
				generateMonthlyWithWeeksRbc(eventMstRecord, rbc);
				break;
			case LIST:
				generateRbcBasedOnRegularCalendar(eventMstRecord, rbc);
				break;
			case SUBSET:
				generateSubSetRBCCalendar(eventMstRecord, rbc);
				break;

		}
	}

	private void generateSubSetRBCCalendar(IAttrHolder eventMstRecord, RBC rbc) {
		final String originalCalendarName = Optional.ofNullable(eventMstRecord.getAttr("EVNTMST_NAME")).orElse("");
		// A subset is based on another calendar given by EVNTMST_CALENDAR, which must be a LIST;
		// for any other type only WRN2351 is issued and the RBC gets no days.
		int evntIdOfBaseCalendar = eventMstRecord.getAttrAsInt("EVNTMST_CALENDAR");
		final IAttrHolder evntMstBaseCalendarRecord = eventGetter.getEvent(evntIdOfBaseCalendar);
		if(isCalendarExist(evntMstBaseCalendarRecord)) {
			if ((isCalendarTypeList(evntMstBaseCalendarRecord))) {
				// Uses the base calendar's id as the day calendar name, all months, and a single
				// day picked by occurrence plus offset; when the record is valid, addMonths later
				// replaces the months.
				rbc.setDayscal(String.valueOf(evntIdOfBaseCalendar));
				rbc.addAllMonths();
				int days = getDaysForTheSubsetCalendar(eventMstRecord);
				setDaysInRBC(rbc, days);
			} else {
				issueMessage(originalCalendarName, "WRN2351", originalCalendarName, rbc.getName(),
						getCalendarType(evntMstBaseCalendarRecord));
			}
		}
	}

	private void setDaysInRBC(RBC rbc, int days) {
		try {
			// A positive count picks that working day, and a negative one counts from the end: -1
			// becomes day 1 from the end. Zero adds nothing. A value the RBC rejects is logged to
			// the exception file and skipped.
			if (days > 0) {
				rbc.addDay(RBC.DAY_TYPE.WORKINGDAY, days);
			}
			//When days is 0, an "empty calendar"
			if (days < 0) {
				rbc.addDay(RBC.DAY_TYPE.DAY_FROM_END, Math.abs(days));
			}
		} catch (RBCIllegalValueException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	private int getDaysForTheSubsetCalendar(IAttrHolder eventMstRecord) {
		int evntID = eventMstRecord.getAttrAsInt("EVNTMST_ID");
		int offset = eventMstRecord.getAttrAsInt("EVNTMST_OFFSET");
		int occur = eventMstRecord.getAttrAsInt("EVNTMST_OCCUR");
		// A zero offset on the record falls back to the offset of the first event condition, or 0
		// if there is none. Example: occur 3 and condition offset -1 give 2, the second working
		// day.
		if (offset == 0){
			offset = getOffsetFromEvntConditions(evntID);
		}
		return occur + offset;
	}

	private Integer getOffsetFromEvntConditions(int evntID) {
		return  eventConditionsGetter.getConditions(evntID).stream().findFirst()
				.map(cond -> cond.getAttrAsInt("EVNTCOND_OFFSET")).orElse(0);
	}

	private void generateRbcBasedOnRegularCalendar(IAttrHolder eventMstRecord, RBC rbc) {
		final String datacenterName = Params.instance().getDatacenterName();
		// The event id, as text, names both the CtmCalendar and the RBC's day calendar, so that
		// they match when written out; it is also parsed back to an int to fetch the year rows.
		final String ctmCalendarIdName = eventMstRecord.getAttr("EVNTMST_ID");
		CtmCalendar cal = new CtmCalendar(ctmCalendarIdName, datacenterName);

		rbc.setDayscal(ctmCalendarIdName);
		List<IAttrHolder> eventYEARRecord = eventYearListGetter.getYearList(Integer.parseInt(ctmCalendarIdName));
		for (IAttrHolder evtYear : eventYEARRecord) {
			int year = evtYear.getAttrAsInt("EVNTYEAR_YEAR");
			// The two date columns together form one flag per day of the year; blanks become 'N',
			// so only 'Y' marks a scheduled day.
			String days = evtYear.getAttr("EVNTYEAR_DATES1") + evtYear.getAttr("EVNTYEAR_DATES2");
			days = days.replaceAll(" ", "N"); //turning the white spaces into N
			//The algorithm of filling the given CTM calendar with data
			fillCtmCalendarDays(days, year, cal);

		}
		ctmCalendar = Optional.of(cal);
	}

	private void fillCtmCalendarDays(String days, int year, CtmCalendar cal) {
		// Starts on January 1 of the year and moves one day per character, so index i is day i+1
		// of the year; index 31 is February 1. The month is zero-based, so it is raised by one.
		GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);
		for (int i = 0; i < days.length(); i++) {
			if ("Y".equals(String.valueOf(days.charAt(i)))) {
				cal.addDay(year, tmpCal.get(Calendar.MONTH) + 1, tmpCal.get(Calendar.DATE));
			}
			tmpCal.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	private void generateMonthlyWithDaysRbc(IAttrHolder eventMstRecord, RBC rbc) {
		char[] monthDays = asCharArray(eventMstRecord, "EVNTMST_MONTHDAYS");

		// Index i means day i+1 of the month, except that the 32nd character is stored as day 1
		// from the end. Example: 'Y' at index 14 adds day 15, and at index 31 the last day.
		for (int monthDayNumber = 0; monthDayNumber < monthDays.length; monthDayNumber++) {
			RBC.DAY_TYPE dayType = RBC.DAY_TYPE.DAY;
			int monthsDay = monthDayNumber + 1;
			if (monthsDay == EVNTMST_MONTHDAYS_LASTCHAR) { //the 32nd character of EVNTMST_MONTHDAYS stands for the last day of the month
				dayType = RBC.DAY_TYPE.DAY_FROM_END;
			}
			if (monthDays[monthDayNumber] == 'Y') {
				try {
					rbc.addDay(dayType, monthsDay == EVNTMST_MONTHDAYS_LASTCHAR ? 1 : monthsDay);
				} catch (RBCIllegalValueException e) {
					ExceptionHandler.writeToExceptionFile(e);
				}
			}
		}
	}

	private void generateMonthlyWithWeeksRbc(IAttrHolder eventMstRecord, RBC rbc) {
		char[] days = asCharArray(eventMstRecord, "EVNTMST_WEEKDAYS");
		char[] weeks = asCharArray(eventMstRecord, "EVNTMST_WEEKS");

		// Each 'Y' in the weeks flags, taken as week i+1, receives every weekday flagged in
		// EVNTMST_WEEKDAYS. Example: weeks "YNNNN" with weekdays "NYNNNNN" gives Monday of week 1.
		for (int weekNumber = 0; weekNumber < weeks.length; weekNumber++) {
			if (weeks[weekNumber] == 'Y') {
				addDaysToWeek(rbc, days, weekNumber + 1);
			}
		}
	}

	private char[] asCharArray(IAttrHolder eventMstRecord, String columnName) {
		String evntDays = eventMstRecord.getAttr(columnName);
		return normalize(evntDays).toCharArray();
	}

	private String normalize(String evntDays) {
		// Strips all whitespace and upper-cases, so a lower-case 'y' counts as selected and
		// padding does not move positions.
		return evntDays.replaceAll("[\\s\\t]", "").toUpperCase();
	}

	private void addDaysToWeek(RBC rbc, char[] days, int weekNumber) {
		for (int i = 0; i < days.length; i++) {
			if (days[i] == 'Y') {
				// Positions beyond the seventh have no weekday and are skipped.
				Optional<RBC.WEEKDAYS> week_day = getWeekDay(i);
				if (week_day.isPresent()) {
					try {
						rbc.addDayInWeek(weekNumber, week_day.get());
					} catch (RBCIllegalValueException e) {
						ExceptionHandler.writeToExceptionFile(e);
					}
				}
			}
		}
	}

	private void generateDaliyRbc(IAttrHolder eventMstRecord, RBC rbc) {
		convertWeekDays(eventMstRecord, rbc);
	}

	/**
	 * Daily and weekly calendars are converted in the same way, from the weekday flags alone.
	 */
	private void generateWeeklyRbc(IAttrHolder eventMstRecord, RBC rbc) {
		convertWeekDays(eventMstRecord, rbc);
	}

	private void convertWeekDays(IAttrHolder eventMstRecord, RBC rbc) {
		String evntDays = eventMstRecord.getAttr("EVNTMST_WEEKDAYS");
		char[] days = asCharArray(eventMstRecord, "EVNTMST_WEEKDAYS");
		// The all-'N' test uses the raw column, while the length test uses the normalized one;
		// either way, no weekday is added.
		if (isEmptyWeekDays(evntDays, days)) {
			return;
		}
		addWeekdays(rbc, days);
	}

	private void addWeekdays(RBC rbc, char[] days) {
		for (int i = 0; i < days.length; i++) {
			if (days[i] == 'Y') {
				Optional<RBC.WEEKDAYS> week_day = getWeekDay(i);
				week_day.ifPresent(rbc::addWeekDay);
			}
		}
	}

	private boolean isEmptyWeekDays(String evntDays, char[] days) {
		return (days.length == 0) || evntDays.equals("NNNNNNN");
	}

	/**
	 * Position 0 is Sunday and position 6 is Saturday; any other position gives empty.
	 */
	private Optional<RBC.WEEKDAYS> getWeekDay(int weekday) {
		Optional<RBC.WEEKDAYS> optional;
		switch (weekday) {
			case 0:
				optional = Optional.of(RBC.WEEKDAYS.SUNDAY);
				break;
			case 1:
				optional = Optional.of(RBC.WEEKDAYS.MONDAY);
				break;
			case 2:
				optional = Optional.of(RBC.WEEKDAYS.TUESDAY);
				break;
			case 3:
				optional = Optional.of(RBC.WEEKDAYS.WEDNESDAY);
				break;
			case 4:
				optional = Optional.of(RBC.WEEKDAYS.THURSDAY);
				break;
			case 5:
				optional = Optional.of(RBC.WEEKDAYS.FRIDAY);
				break;
			case 6:
				optional = Optional.of(RBC.WEEKDAYS.SATURDAY);
				break;
			default:
				optional = Optional.empty();
		}
		return optional;
	}

	private void addMonths(String monthsStr, RBC targetRbc) {
		// The string holds one flag per month, January to December. A null value, an all-'N'
		// value, or one that is not exactly 12 characters long selects every month.
		var defaultToAllMonths = monthsStr == null || monthsStr.matches("N{12}") || monthsStr.length() != 12;
		if (defaultToAllMonths) {
			targetRbc.addAllMonths();
		} else {
			// Example: "YNNNNNNNNNNY" adds months 1 and 12 and removes 2 through 11; any character
			// other than 'Y' removes that month.
			for (int i = 0; i < 12; i++) {
				if (monthsStr.charAt(i) == 'Y') {
					targetRbc.addMonth(i + 1);
				} else {
					targetRbc.removeMonth(i + 1);
				}
			}
		}
	}



	private boolean isDateConverted(final LocalDate testedDate) {
		return ((testedDate != null) && (testedDate.getYear() > 1899));
	}

	private String generateName(IAttrHolder eventMstRecord) {
		String validName;
		Integer evntId = eventMstRecord.getAttrAsInt("EVNTMST_ID");

		// An id seen before reuses its stored name and issues no message, so the same calendar
		// keeps one name across calls and instances.
		if (!idToUsedName.containsKey(evntId)) {
			final String originalName = eventMstRecord.getAttr("EVNTMST_NAME");
			validName = getValidationFunc().apply(originalName);
			// On a clash with a name already used by another id, "#id" is appended. Example: with
			// "MONTH_END_CALENDAR1" (19 characters) and id 1234, 19+4+1 exceeds 19, so the name is
			// cut to 14 characters, giving "MONTH_END_CALE#1234".
			if (idToUsedName.containsValue(validName)) {
				final String evntIdAsString = evntId.toString();
				if ((validName.length() + evntIdAsString.length() + 1) > RBC_NAME_MAX_LENGTH) {
					final int cutLength = RBC_NAME_MAX_LENGTH - (evntIdAsString.length() + 1);
					validName = validName.substring(0, cutLength);
				}
				validName = String.format("%s#%d", validName, evntId);
			}

			idToUsedName.put(evntId, validName);

			// INF2027 reports any change, whether it came from the validator or from the clash
			// suffix.
			if (!originalName.equals(validName)) {
				final String msgId = "INF2027";
				issueMessage(originalName, msgId, originalName, validName);
			}
		} else {
			validName = idToUsedName.get(evntId);
		}

		return validName;
	}

	//EVNTMST_FREQ and EVNTMST_OFFSET Validations
	private boolean isSupportedFreqAndOffset(IAttrHolder eventMstRecord, RBC rbc) {
		final String originalCalendarName = (eventMstRecord.getAttr("EVNTMST_NAME") == null) ? "" : eventMstRecord.getAttr("EVNTMST_NAME");
		final String actualFrequency = (eventMstRecord.getAttr("EVNTMST_FREQ") == null) ? "" : eventMstRecord.getAttr("EVNTMST_FREQ");
		final String actualOffset = (eventMstRecord.getAttr("EVNTMST_OFFSET") == null) ? "" : eventMstRecord.getAttr("EVNTMST_OFFSET");

		// Only the exact texts "1" and "0" are accepted; a missing value becomes "" and so fails.
		boolean isSupportedFrequency = actualFrequency.equals("1");
		boolean isSupportedOffset = actualOffset.equals("0");

		// LIST and SUBSET calendars always pass the offset check, since their offset is applied
		// elsewhere. Other types with a nonzero offset get WRN2326 and a report action.
		if (isCalendarTypeList(eventMstRecord) || isCalendarTypeSubset(eventMstRecord)){
			isSupportedOffset = true;
			handleOffsetInCalendarListType(eventMstRecord, actualOffset, rbc);
		} else {
			issueMessageForUnsupportedFreqOrOffset(originalCalendarName, actualOffset, isSupportedOffset, "WRN2326",
					" -Tidal Calendar contains an offset value other than '0'. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior. Consider using the Control-M Confirmation Calendar with the 'Shift By' option.");
		}

		// Example: a frequency of "2" issues WRN2325, adds a report action, and makes the method
		// return false.
		issueMessageForUnsupportedFreqOrOffset(originalCalendarName, actualFrequency, isSupportedFrequency, "WRN2325",
				" -Tidal Calendar contains a frequency value other than '1'. The Calendar was converted to an empty Control-M Global Calendar. You will need to update Control-M Calendar manually to ensure it reflects the same scheduling behavior.");
		return isSupportedFrequency && isSupportedOffset;
	}

	private void issueMessageForUnsupportedFreqOrOffset(String originalCalendarName, String actual, boolean isSupported, String warning, String message) {
		if (!isSupported) {
			issueMessage(originalCalendarName, warning, originalCalendarName, actual);
			addCalendarAction(originalCalendarName, warning + message);
		}
	}

	private void handleOffsetInCalendarListType(IAttrHolder eventMstRecord, String offset, RBC rbc) {
		if (isCalendarTypeList(eventMstRecord) ) {
			// A nonzero LIST offset becomes a shift count against the all-days confirmation
			// calendar; for SUBSET records the offset is used in getDaysForTheSubsetCalendar
			// instead.
			int offsetNumber = offset.isEmpty() ? 0 : Integer.parseInt(offset);
			if (offsetNumber != 0) {
				rbc.setShiftnum(offsetNumber);
				rbc.setConfcal(allDaysCtmCalendarName);
			}
		}
	}
	
	private boolean isCalendarTypeList(IAttrHolder eventMstRecord) {
		return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == LIST;
	}

	private boolean isCalendarTypeSubset(IAttrHolder eventMstRecord) {
		return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == SUBSET;
	}

	void issueMessage(String displayName, String msgId, String... msgArgs) {
		// The display name, usually the original calendar name, comes first, followed by the
		// message id and its arguments.
		new MessageRegistry().addMessage(displayName, msgId, msgArgs);
	}

	// Uses the injected validator if set, otherwise the FieldValidation instance
	private Function<String, String> getValidationFunc() {
		var validationFunction = forceValidName;
		if (validationFunction == null) {
			// The default validator fixes the name under the TAG_NAME field rules.
			validationFunction = name -> FieldValidation.instance().validateAndReturnFixedValue(
					"TAG_NAME", name);
		}
		return validationFunction;
	}

	// Uses the injected rule if set, otherwise the current rules of the RuleManager
	private BiFunction<String, String, String> getFirstDayOfWeekRule() {
		var firstDayOfWeekRule = this.firstDayOfWeekRule;
		if (firstDayOfWeekRule == null) {
			// The default reads the key, wrapped in a one-element array, from the given section of
			// the RuleManager's current rules.
			firstDayOfWeekRule = (x, y) -> RuleManager.instance.getCurrentRules().getStringRule(x, new String[]{y});
		}
		return firstDayOfWeekRule;
	}

	public boolean isGroupCalendars(IAttrHolder eventMstRecord) {
		return eventMstRecord.getAttrAsInt("EVNTMST_TYPE") == GROUP;
	}

	private List<RBC> getAllCalendarsInGroupCalendarType(IAttrHolder eventMstRecord) {
		List<RBC> childRbcs = new ArrayList<>();
		// Children are fetched by the group's id, and each goes back through generateRbcs, so
		// nested groups are flattened into this one list.
		List<IAttrHolder> children = groupChildrenGetter.getchildren(eventMstRecord.getAttrAsInt("EVNTMST_ID"));
		for (IAttrHolder child : children) {
			List<RBC> tempRbcs = generateRbcs(child);
			// Logic code 2 marks a child whose days are excluded from the group.
			boolean excludeChild = (child.getAttrAsInt("EVNTCHLD_LOGIC") == 2);
			Integer offsetChild = child.getAttrAsInt("EVNTCHLD_OFFSET");
			for (RBC rbc : tempRbcs) {
				if (excludeChild){
					rbc.setAsExcludeRbc();
				}
				// A child's offset is not applied; it only raises WRN2346 for each RBC the child
				// yields, under the display name "group_child".
				if (offsetChild != 0){
					final String groupCalendarName = (eventMstRecord.getAttr("EVNTMST_NAME") == null) ? "" : eventMstRecord.getAttr("EVNTMST_NAME");
					final String childCalendarName = (child.getAttr("EVNTMST_NAME") == null) ? "" : child.getAttr("EVNTMST_NAME");
					issueMessage(String.format("%s_%s",groupCalendarName,childCalendarName),  "WRN2346", groupCalendarName,
							childCalendarName, offsetChild.toString());
				}
			}
			childRbcs.addAll(tempRbcs);
		}

		return childRbcs;
	}


}
