/*
 * Converts AppWorx schedule records into Control-M rule-based calendar property sets and into
 * assisting "SCHED_" jobs that order the real entity through an embedded ctmorder script. A single
 * shared instance is built through instance(). Building it loads the rules and writes every
 * holiday group as a calendar, recording each group's last year for later warnings. getRBCs and
 * getSchedJobs each cache their results per entity and both pass every schedule through
 * convertAttrs2Rbc, which adds warnings to sched2messages. getMessages then removes those
 * warnings, so call it only after the other two for the same job.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.common.AssistingJob;
import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

// having 1 instance for both process and job
public class AppWorxSchedConvertor {
	/**
	 * Created lazily by instance(); destroy() sets it back to null, so the next instance() call
	 * starts with empty caches and writes the calendars again.
	 */
	private static AppWorxSchedConvertor instance = null;

	/**
	 * Keyed by parent name joined directly to entity display name; each entry is filled only on
	 * the first request for that key.
	 */
	private final LinkedHashMap<String, LinkedHashSet<AssistingJob>>name2AssistingJobs;

	/**
	 * Uses the same key as name2AssistingJobs; the stored set is returned as is, never copied.
	 */
	private final LinkedHashMap<String, LinkedHashSet<Properties>> name2Rbcs;

	// a key is a schedule id (module and schedule name)
	// a value is a list of messages
	private final Map<String,List<Map<String, String[]>>> sched2messages;

	// key = message ID, value = last reported message arguments
	private final Map<String, String> warningIdMessageString = new HashMap<>();

	/**
	 * Value is the highest year among the group's holiday dates, or "0" when the group has no date
	 * that parses; it is read back as an argument of WRN11028.
	 */
	private final HashMap<String, String> negativeCalendarNameToLastYear = new HashMap<>();

	private final RulesDataSet rules;

	// for consistent values of m_tags in first creating assistin job and calendars update
	private UniqueValueGenerator uniqueValueGenerator = new UniqueValueGenerator();

	/**
	 * createCalendars runs last so that negativeCalendarNameToLastYear already exists when it is
	 * filled.
	 */
	private AppWorxSchedConvertor(){

		name2AssistingJobs = new LinkedHashMap<>();

		name2Rbcs = new LinkedHashMap<>();

		sched2messages = new LinkedHashMap<>();

		rules = RuleManager.instance().getCurrentRules();

		createCalendars();
	}

	/**
	 * Removes the messages it returns, so a second call for the same schedules returns an empty
	 * list. A schedule shared by several jobs gives its messages only to the first job that asks.
	 * A smart table with no schedules gets INF11004 with a single empty argument.
	 */
	public List<Map<String, String[]>> getMessages(AppWorxJob job) {
		List<Map<String, String[]>> toRet = new ArrayList<>();
		AttrHolderList schedList = job.getEntityData().getSched();
		// first try to see if there are any recorded schedules to clear out the messages
		if (null != schedList && !schedList.isEmpty()) {
			for(IAttrHolder schedAttrs : schedList) {
				if (sched2messages.containsKey(createSchedId(schedAttrs))) {
					toRet.addAll(sched2messages.remove(createSchedId(schedAttrs)));
				}
			}
		} else if (job.type().equals(SchedEntity.TYPE.SMART_TABLE)) {
			LinkedHashMap<String, String[]> toRetFirst = new LinkedHashMap<>(1);
			toRetFirst.put("INF11004", new String[]{""});
			toRet.add(toRetFirst);
		}
		return toRet;
	}

	/**
	 * Example: module "FIN" and schedule "DAILY" give "FIN-:-DAILY"; the same key is used for
	 * every warning about that schedule.
	 */
	private String createSchedId(IAttrHolder schedAtrs) {
		return String.format("%s-:-%s", schedAtrs.getAttr("so_module"), schedAtrs.getAttr("aw_sch_name"));
	}

	/**
	 * Holiday dates are stored as MMDDYYYY in so_holiday, then so_holiday_1, so_holiday_2 and so
	 * on. For example, "12252024" adds 2024-12-25. An IOException is written to the exception file
	 * and ends the loop, so later groups are not written.
	 */
	private void createCalendars() {
		CsvFileTable calTable = EntityTableManager.get(EntityTableManager.EntityType.so_holiday_grps);
		AttrHolderList calendars = calTable.getAttrHoldersList();
		try (DefCalFile defCal = DefCalFile.createDefCalFile()) {
			for (IAttrHolder calendar : calendars) {
				String calendarName = calendar.getAttr("so_holiday_name");
				CtmCalendar ctmCal = new CtmCalendar(calendarName, Params.instance().getDatacenterName());
				ctmCal.setDescription(calendar.getAttr("so_holid_desc"));
				String nextDate = calendar.getAttr("so_holiday");
				int dayIndex = 0;
				int maxYear = 0;
				// Reading stops at the first field that is missing, null, empty or not exactly
				// eight digits, even if later numbered fields exist.
				while (nextDate != null && !nextDate.isEmpty() && nextDate.matches("\\d{8}")) {
					int month = Integer.parseInt(nextDate.substring(0, 2));
					int day = Integer.parseInt(nextDate.substring(2, 4));
					int year = Integer.parseInt(nextDate.substring(4));
					maxYear = Math.max(maxYear, year);
					ctmCal.addDay(year, month, day);
					// The pre-increment makes so_holiday_1 the first numbered field that is read.
					if (calendar.isFieldExist(String.format("so_holiday_%d", ++dayIndex))) {
						nextDate = calendar.getAttr(String.format("so_holiday_%d", dayIndex));
					} else {
						nextDate = null;
					}
				}
				// Each calendar is written twice, once with each flag value.
				defCal.write(ctmCal, false);
				defCal.write(ctmCal, true);
				// The key is built by the same method setConfcal uses on so_holiday_name, so that
				// method's lookup finds this year.
				negativeCalendarNameToLastYear.put(getValidNegativeCalendarName(calendarName), Integer.toString(maxYear));
			}
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}
	
	public static AppWorxSchedConvertor instance() {
		if (instance == null) {
			instance = new AppWorxSchedConvertor();
		}
		return instance;
	}
	
	public static void destroy() {
		instance = null;
	}
	
	/**
	 * Unlike getSchedJobs, this method needs a non-null schedule list. Schedules for which
	 * convertAttrs2Rbc returns null are skipped, and a default RBC is added when none remain, so
	 * the returned set is never empty.
	 */
	public Set<Properties> getRBCs(AppWorxJob job){
		String entName = job.getParentName() + job.getEntityData().getEntityDisplayName();
		if (!name2Rbcs.containsKey(entName)) {
			AttrHolderList schedList = job.getEntityData().getSched();
			name2Rbcs.put(entName, new LinkedHashSet<>());
			if (!schedList.isEmpty()) {
				for(IAttrHolder sched : schedList) {
					Properties tmpRbc = convertAttrs2Rbc(sched);
					if (tmpRbc != null) {
						name2Rbcs.get(entName).add(tmpRbc);
					}
				}
			}
			if (name2Rbcs.get(entName).isEmpty()) {
				name2Rbcs.get(entName).add(createDefaultRbc(job));
			}
		}
		return name2Rbcs.get(entName);
	}

	/**
	 * Smart tables get "EMPTY_RBC", every other type gets "*".
	 */
	private Properties createDefaultRbc(AppWorxJob job) {
		Properties toRet = new Properties();
		if (job.type().equals(SchedEntity.TYPE.SMART_TABLE)) {
			toRet.setProperty("NAME", "EMPTY_RBC");
		} else {
			toRet.setProperty("NAME", "*");
		}
		return toRet;
	}

	/**
	 * Returns null only when isActiveSched rejects the schedule. All twelve months start enabled
	 * and the unit-specific converters may narrow them. MINUTES and HOURS add no day rule here,
	 * because createAssistingJob turns them into cyclic settings. Any unit not named here is taken
	 * as a calendar name for DAYSCAL.
	 */
	private Properties convertAttrs2Rbc(IAttrHolder schedAttrs) {
		Properties toRet = null;
		if (isActiveSched(schedAttrs)) {
			toRet = new Properties();
			String rbcUnit = schedAttrs.getAttr("so_sch_grp");
			String calendarName = schedAttrs.getAttr("aw_sch_name") + ":" + schedAttrs.getAttr("so_module");
			String uniqueCalendarName = uniqueValueGenerator.getUniqueValue("TAG_NAME", calendarName, 19);
			String validatedCalendarName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", uniqueCalendarName);
			toRet.setProperty("NAME", validatedCalendarName);
			setActivityPeriod(schedAttrs, toRet);
			String[] months = GlobalFunctions.getMonthsArray();
			for (String month : months) {
				toRet.setProperty(month, "1");
			}
			if (rbcUnit.equals("DAYS")) {
				convertDays(schedAttrs, toRet);
			} else if (rbcUnit.equals("WEEKS")) {
				convertWeeks(schedAttrs, toRet);
			} else if (rbcUnit.equals("MONTHS")) {
				convertMonths(schedAttrs, toRet);
			} else if (rbcUnit.equals("FISCAL") || rbcUnit.equals("WORKDAYS")) {
				String mapKey = createSchedId(schedAttrs);
				sched2messages.putIfAbsent(mapKey, new ArrayList<>());
				LinkedHashMap<String, String[]> msg = new LinkedHashMap<>();
				String[] msgArgs = {schedAttrs.getAttr("aw_sch_name"), schedAttrs.getAttr("so_module"),
						rbcUnit};
				msg.put("WRN11017", msgArgs);
				sched2messages.get(mapKey).add(msg);
			} else if (!rbcUnit.equals("MINUTES") && !rbcUnit.equals("HOURS")) {
				toRet.setProperty("DAYSCAL",
						FieldValidation.instance().validateAndReturnFixedValue("DAYSCAL", rbcUnit));
			}
			// convertWeeks may already have set WEEKDAYS from the base date; otherwise the AppWorx
			// day-of-week pattern is used.
			if (!toRet.containsKey("WEEKDAYS")) {
				toRet.setProperty("WEEKDAYS", weekdays2ctm(schedAttrs.getAttr("aw_days_of_week")));
			}
			// WEEKDAYS is always set by this point, so AND is added exactly when DAYS or DAYSCAL
			// is present. For example, a MONTHS schedule sets DAYS, so it gets AND.
			if ((toRet.containsKey("WEEKDAYS") || toRet.containsKey("WEEKSCAL"))
				&& (toRet.containsKey("DAYS") || toRet.containsKey("DAYSCAL"))) {
				toRet.setProperty("DAYS_AND_OR", "AND");
			}
			toRet.setProperty("MAXWAIT", rules.getStringRule("AppWorx rules", new String[]{"MAXWAIT"}));
			// Runs after the day rules because it adds CONFCAL and the shift properties on top of
			// them.
			setConfcal(toRet, schedAttrs);
		}
		return toRet;
	}

	/**
	 * Only runs when the schedule names a holiday group. The "not-" calendar becomes CONFCAL and
	 * WRN11028 reports it. The exception method then decides the shift: "S" leaves no shift, "ND"
	 * shifts to the next day, "N" sets SHIFTNUM 1, and any other value raises WRN11019.
	 */
	private void setConfcal(Properties rbc, IAttrHolder schedAttrs) {
		String holidayCal = schedAttrs.getAttr("so_holiday_name");
		if (holidayCal != null && !holidayCal.isEmpty()) {
			String calendarName = getValidNegativeCalendarName(holidayCal);
			rbc.setProperty("CONFCAL", calendarName);
			String mapKey = createSchedId(schedAttrs);
			sched2messages.putIfAbsent(mapKey, new ArrayList<>());
			LinkedHashMap<String, String[]> msg = new LinkedHashMap<>();
			// The year is null when the holiday group was not in the table loaded by
			// createCalendars.
			String[] messageArgs = {calendarName, negativeCalendarNameToLastYear.get(calendarName), schedAttrs.getAttr("so_module")};
			createWarningMessages(msg, "WRN11028", messageArgs, mapKey);
			String exceptMethod = schedAttrs.getAttr("aw_except_method");
			switch (exceptMethod) {
				case "S":
					break;
				case "ND":
					rbc.setProperty("SHIFT", "NEXTDAY");
					break;
				case "N":
					rbc.setProperty("SHIFTNUM", "1");
					break;
				default:
					mapKey = createSchedId(schedAttrs);
					sched2messages.putIfAbsent(mapKey, new ArrayList<>());
					msg = new LinkedHashMap<>();
					String[] msgArgs = {schedAttrs.getAttr("aw_sch_name"), exceptMethod};
					createWarningMessages(msg, "WRN11019", msgArgs, mapKey);
			}
		}
	}

	/**
	 * Example: "US" becomes "not-US" before validation; createCalendars and setConfcal must both
	 * use this method so that their names match.
	 */
	private String getValidNegativeCalendarName(String name) {
		String name2Use = "not-" + name;
		return FieldValidation.instance().validateAndReturnFixedValue("DAYSCAL", name2Use);
	}

	/**
	 * Converts MM-DD-YYYY to YYYYMMDD, for example "03-07-2025" to "20250307". Parts are not
	 * padded, so "3-7-2025" gives "202537". A date that does not match leaves its property unset.
	 */
	private void setActivityPeriod(IAttrHolder schedAttrs, Properties rbc) {
		String endDate = schedAttrs.getAttr("aw_sch_end");
		String startDate = schedAttrs.getAttr("aw_sch_start");
		// if not active set very old from date to end date for 1 day active calendar,
		// that is always in the past and should not influence the job
		if (schedAttrs.getAttr("aw_active").equalsIgnoreCase("N")) {
			// An empty start never matches the pattern, so an inactive schedule gets no
			// ACTIVE_FROM, only ACTIVE_TILL 19851026.
			startDate = "";
			// a fixed date in the past
			endDate = "10-26-1985";
		}
		if (endDate.matches("^\\d{1,2}-\\d{1,2}-\\d{4}$")) {
			String[] dateArr = endDate.split("-");
			rbc.setProperty("ACTIVE_TILL", String.format("%s%s%s", dateArr[2], dateArr[0], dateArr[1]));
		}
		if (startDate.matches("^\\d{1,2}-\\d{1,2}-\\d{4}$")) {
			String[] dateArr = startDate.split("-");
			rbc.setProperty("ACTIVE_FROM", String.format("%s%s%s", dateArr[2], dateArr[0], dateArr[1]));
		}
	}

	/**
	 * A schedule is dropped only when it is inactive and its end date has passed. An inactive
	 * schedule whose end date is in the future or does not parse is still converted, with the past
	 * ACTIVE_TILL set by setActivityPeriod.
	 */
	private boolean isActiveSched(IAttrHolder schedAttrs) {
		return !(schedAttrs.getAttr("aw_active").equalsIgnoreCase("N")
			 && isPastMmDdYyyy(schedAttrs.getAttr("aw_sch_end")));
	}

	/**
	 * Compares the current time with midnight at the start of the given date, so today's date
	 * already counts as past. Text that does not match the pattern gives false.
	 */
	private boolean isPastMmDdYyyy(String date) {
		boolean toRet = false;
		if (date.matches("^\\d{1,2}-\\d{1,2}-\\d{4}$")) {
			String[] dateArr = date.split("-");
			int day = Integer.parseInt(dateArr[1]);
			int month = Integer.parseInt(dateArr[0]);
			int year = Integer.parseInt(dateArr[2]);
			GregorianCalendar today = new GregorianCalendar();
			toRet = today.compareTo(new GregorianCalendar(year, month - 1, day)) > 0;
		}
		return toRet;
	}

	/**
	 * The base date comes from getDateCalcBase. The last day of a month is found by adding one day
	 * and checking whether the month changes: "2-29-2024" becomes March 1, so DAYS is "L1". DAYS
	 * is set whether or not the interval could be converted.
	 */
	private void convertMonths(IAttrHolder schedAttrs, Properties rbc){
		int interval = schedAttrs.getAttrAsInt("aw_sch_interval");
		String[] fromDate = getDateCalcBase(schedAttrs).split("-");
		int month = Integer.parseInt(fromDate[0]);
		int day = Integer.parseInt(fromDate[1]);
		int year = Integer.parseInt(fromDate[2]);
		GregorianCalendar tmpCal = new GregorianCalendar(year, month - 1, day);
		int tmpMonth = tmpCal.get(GregorianCalendar.MONTH);
		tmpCal.add(GregorianCalendar.DATE, 1);
		boolean isLastOfMonth = tmpCal.get(GregorianCalendar.MONTH) != tmpMonth;
		// Only intervals that divide 12 repeat in the same months every year; otherwise WRN11018
		// is raised and all months stay enabled.
		if (12 % interval == 0) {
			String[] months = GlobalFunctions.getMonthsArray();
			for (String mon : months) {
				rbc.setProperty(mon, "0");
			}
			int monthIndex = month - 1;
			// Example: base month 2 with interval 3 enables indexes 1, 4, 7 and 10 (February, May,
			// August, November) and stops when the index wraps back to 1.
			do {
				rbc.setProperty(months[monthIndex % 12], "1");
				monthIndex += interval;
			} while ((monthIndex % 12) != (month - 1));
		} else {
			String mapKey = createSchedId(schedAttrs);
			sched2messages.putIfAbsent(mapKey, new ArrayList<>());
			LinkedHashMap<String, String[]> msg = new LinkedHashMap<>();
			String[] msgArgs = {Integer.toString(interval), "MONTHS", schedAttrs.getAttr("aw_sch_name"), "0"};
			createWarningMessages(msg, "WRN11018", msgArgs, mapKey);
		}
		if (isLastOfMonth) {
			rbc.setProperty("DAYS", "L1");
		} else {
			rbc.setProperty("DAYS", Integer.toString(day));
		}
	}

	/**
	 * The callers must have created the sched2messages entry first. A message is dropped when its
	 * arguments equal the last arguments recorded for that message ID across all schedules, so two
	 * identical warnings in a row for different schedules are reported once.
	 */
	private void createWarningMessages(Map<String, String[]> message, String messageId, String[] messageArguments,
									   String schedId) {
		message.put(messageId, messageArguments);
		if (null == warningIdMessageString.get(messageId)
			|| !warningIdMessageString.get(messageId).equals(Arrays.deepToString(messageArguments))) {
			sched2messages.get(schedId).add(message);
			warningIdMessageString.put(messageId, Arrays.deepToString(messageArguments));
		}
	}

	/**
	 * The input is seven Y/N flags starting on Monday. "YYYYYYY" gives "ALL". Otherwise each Y is
	 * mapped to its index counted from the configured first day, and the trailing comma is
	 * removed. The "ALL" check needs capital letters, while the per-day check also accepts a
	 * lowercase y.
	 */
	private String weekdays2ctm(String appWrxWDays){
		StringBuilder toRet = new StringBuilder();
		if (appWrxWDays.equals("YYYYYYY")) {
			toRet = new StringBuilder("ALL");
		} else {
			String ctmStartDay = getCtmStartDay();
			String[] ctmWeekDaysArr = GlobalFunctions.getWeekDaysArray(ctmStartDay);
			String[] appWorxeekDaysArr = GlobalFunctions.getWeekDaysArray("MON");
			for (int i=0; i < appWrxWDays.length(); i++) {
				if (appWrxWDays.toUpperCase().charAt(i) =='Y') {
					Integer dayIndex = GlobalFunctions.getDayOfTheWeekCtmIndex(ctmWeekDaysArr, appWorxeekDaysArr[i]);
					toRet.append(dayIndex.toString()).append(",");
				}
			}
		}
		return toRet.toString().replaceAll(",$", "");
	}

	/**
	 * Example: a rule value of "Sunday" gives "SUN"; the value must have at least three
	 * characters.
	 */
	private String getCtmStartDay() {
		return rules
				.getStringRule("AppWorx rules", new String[]{"FIRST_DAY_OF_WEEK"})
				.substring(0, 3)
				.toUpperCase();
	}
	
	/**
	 * Only a daily interval of 1 can be expressed; any other interval raises WRN11018 with last
	 * argument "1".
	 */
	private void convertDays(IAttrHolder schedAttrs, Properties rbc){
		int interval = schedAttrs.getAttrAsInt("aw_sch_interval");
		if (interval == 1) {
			rbc.setProperty("DAYS", "ALL");
		} else {
			String mapKey = createSchedId(schedAttrs);
			sched2messages.putIfAbsent(mapKey, new ArrayList<>());
			LinkedHashMap<String, String[]> msg = new LinkedHashMap<>();
			String[] msgArgs = {Integer.toString(interval), "DAYS", schedAttrs.getAttr("aw_sch_name"), "1"};
			createWarningMessages(msg, "WRN11018", msgArgs, mapKey);
		}
	}

	/**
	 * Returns null unless the text splits into three parts made only of digits and dashes;
	 * otherwise the result is the upper-cased short day name in the root locale.
	 */
	private String mmddyyyy2weekDay(String date) {
		String[] dateArr = date.split("-");
		String toRet = null;
		if (dateArr.length == 3 && date.matches("[0-9-]+")) {
			int month = Integer.parseInt(dateArr[0]);
			int day = Integer.parseInt(dateArr[1]);
			int year = Integer.parseInt(dateArr[2]);
			GregorianCalendar tmpCal = new GregorianCalendar(year, month - 1, day);
			toRet = tmpCal.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.SHORT, Locale.ROOT).toUpperCase();
		}
		return toRet;
	}
	
	/**
	 * With weekly interval 1, the run day is the weekday of the base date from getDateCalcBase;
	 * longer intervals only raise WRN11018.
	 */
	private void convertWeeks(IAttrHolder schedAttrs, Properties rbc){
		int interval = schedAttrs.getAttrAsInt("aw_sch_interval");
		if (interval == 1) {
			Integer weekDay = GlobalFunctions.getDayOfTheWeekCtmIndex(GlobalFunctions.getWeekDaysArray(getCtmStartDay()),
				mmddyyyy2weekDay(getDateCalcBase(schedAttrs)));
			rbc.setProperty("WEEKDAYS", weekDay.toString());
		} else {
			String mapKey = createSchedId(schedAttrs);
			sched2messages.putIfAbsent(mapKey, new ArrayList<>());
			LinkedHashMap<String, String[]> msg = new LinkedHashMap<>();
			String[] msgArgs = {Integer.toString(interval), "WEEKS", schedAttrs.getAttr("aw_sch_name"), "1"};
			createWarningMessages(msg, "WRN11018", msgArgs, mapKey);
		}
	}
	
	/**
	 * Entities under "EntitesWithoutProcessFlows" get an empty set that is not cached. Otherwise
	 * each active schedule gives one assisting job, and the set is built on the first call only.
	 */
	public Set<AssistingJob> getSchedJobs(AppWorxJob job){
		if (!job.getParentName().equals("EntitesWithoutProcessFlows")) {
			String entName = job.getParentName() + job.getEntityData().getEntityDisplayName();
			if (!name2AssistingJobs.containsKey(entName)) {
				name2AssistingJobs.put(entName, new LinkedHashSet<>());
				AttrHolderList schedList = job.getEntityData().getSched();
				if (schedList != null && !schedList.isEmpty()) {
					for(IAttrHolder sched : schedList) {
						if (isActiveSched(sched)) {
							name2AssistingJobs.get(entName).add(createAssistingJob(sched, job));
						}
					}
				}
			}
			return name2AssistingJobs.get(entName);
		} else {
			return Collections.emptySet();
		}
	}

	/**
	 * Builds the ordering job. It sets the names, the task type and the schedule's RBC as its only
	 * tag, copies the activity dates, applies the cyclic and start-time settings, and sets a shell
	 * script that orders the target with ctmorder.
	 */
	private AssistingJob createAssistingJob(IAttrHolder sched, AppWorxJob job) {
		AssistingJob assistingJob = new AssistingJob(job);
		String name = job.getJobName();
		// Example: job "LOAD" with schedule "NIGHTLY" gives "SCHED_LOAD_NIGHTLY" before
		// validation.
		name = String.format("SCHED_%s_%s", name, sched.getAttr("aw_sch_name"));
		assistingJob.setAttribute("JOBNAME", FieldValidation.instance()
			.validateAndReturnFixedValue("JOBNAME", name));
		String table = job.getParentName();
		if (table == null) {
			table = "";
		}
		if (!table.isEmpty()) {
			table = table + "-";
		}
		table = table + job.getJobName();
		// Example: parent "P/Q" and job "J" give "SCHED_P-Q-J", because slashes are replaced after
		// the parent and job are joined.
		table = "SCHED_" + table.replace('/', '-');
		table = FieldValidation.instance()
			.validateAndReturnFixedValue("TABLE_NAME", table);
		assistingJob.setAttribute("PARENT_TABLE", table);
		assistingJob.setAttribute("TABLE_NAME", table);
		boolean bConvertToDummy = rules.getTaskTypeHandler().isToDummy();
		if (bConvertToDummy) {
			if (!Params.instance().getGUIVersion().equals("7")) {
				assistingJob.setAutoedit("%%$BMCWAIORIGTYPE","Job");
			}
			assistingJob.setAttribute("TASKTYPE", "Dummy");
		} else {
			assistingJob.setAttribute("TASKTYPE", "Job");
		}
		assistingJob.setAttribute("TAG_RELATIONSHIP", "AND");
		ArrayList<Properties> tags = new ArrayList<>();
		// Only active schedules reach this method, so the tag is never null. The call adds the
		// schedule's warnings again, and createWarningMessages drops them when they repeat.
		tags.add(convertAttrs2Rbc(sched));
		assistingJob.setM_tags(tags);
		for (Properties tag : tags) {
			if (tag.containsKey("ACTIVE_FROM")) {
				assistingJob.setOptionalAttribute("ACTIVE_FROM", tag.getProperty("ACTIVE_FROM"));
			}
			if (tag.containsKey("ACTIVE_TILL")) {
				assistingJob.setOptionalAttribute("ACTIVE_TILL", tag.getProperty("ACTIVE_TILL"));
			}
		}
		String intervalUnit = sched.getAttr("so_sch_grp");
		Integer interval = sched.getAttrAsInt("aw_sch_interval");
		String startTimes = sched.getAttr("aw_multi_start");
		// Example: interval 15 with unit MINUTES gives INTERVAL "00015M", the count padded to five
		// digits followed by the unit's first letter.
		if (intervalUnit.equals("HOURS") || intervalUnit.equals("MINUTES")) {
			String from = sched.getAttr("aw_day_start");
			String until = sched.getAttr("aw_day_end");
			if (from != null && !from.isEmpty()) {
				assistingJob.setAttribute("TIMEFROM", from.replace(":", ""));
			}
			if (until != null && !until.isEmpty()) {
				assistingJob.setAttribute("TIMETO", until.replace(":", ""));
			}
			assistingJob.setAttribute("CYCLIC", "1");
			assistingJob.setAttribute("IND_CYCLIC", "TARGET");
			assistingJob.setAttribute("CYCLIC_TYPE", "Interval");
			assistingJob.setAttribute("INTERVAL", String.format("%05d%c", interval, intervalUnit.charAt(0)));
		} else if (!startTimes.isEmpty()) {
			startTimes = startTimes.replace(":", "");
			assistingJob.setAttribute("CYCLIC", "1");
			assistingJob.setAttribute("IND_CYCLIC", "TARGET");
			assistingJob.setAttribute("CYCLIC_TYPE", "SpecificTimes");
			assistingJob.setAttribute("CYCLIC_TIMES_SEQUENCE", startTimes);
		}
		// This overrides any TIMEFROM set from aw_day_start. Example: 30600 seconds gives 8 hours
		// and (30600 % 3600) / 60 = 30 minutes, so "0830".
		Integer secFromMidnight = sched.getAttrAsInt("aw_start_time");
		if (secFromMidnight != null) {
			Integer hours = secFromMidnight / 3600;
			Integer minutes = (secFromMidnight % 3600) / 60;
			assistingJob.setAttribute("TIMEFROM", String.format("%02d%02d", hours, minutes));
		}
		// A smart table orders itself, a sub table orders parent/own name, and a job orders from
		// its parent. Only plain jobs pass their own name; the others pass a quoted "*".
		String tableName = job.type().equals(SchedEntity.TYPE.SMART_TABLE) ? job.getJobName() : job.getParentName();
		if (job.type().equals(SchedEntity.TYPE.SUB_TABLE)) {
			tableName += "/" + job.getJobName();
		}
		String jobName = job.type().equals(SchedEntity.TYPE.JOB) ? job.getJobName() : "\"*\"";
		StringBuilder variables = new StringBuilder();
		Properties where = new Properties();
		where.setProperty("so_module", sched.getAttr("so_module"));
		where.setProperty("aw_sch_name", sched.getAttr("aw_sch_name"));
		// Only the arguments of this schedule are used, chosen by module and schedule name.
		AttrHolderList schedArgs = EntityTableManager.get(EntityTableManager.EntityType.aw_sched_args)
			.getAttrHoldersList(where);
		String ctmorderAutoeditSwitch = Params.instance().getGUIVersion().equals("7") ? "-AUTOEDIT" : "-VARIABLE";
		for (IAttrHolder schedArg : schedArgs) {
			AppWorxVariables appWorxVariables = new AppWorxVariables(schedArg.getAttr("so_det_arg"));
			// Each argument becomes a switch such as -VARIABLE %%3 "text" followed by a space,
			// because the doubled percent signs in the format produce "%%".
			variables.append(String.format("%s %%%%%s \"%s\" ", ctmorderAutoeditSwitch,
				schedArg.getAttr("so_det_arg_no"), appWorxVariables.getAnnotatedText()));
			for (Properties message : appWorxVariables.getMessages()) {
				Reporter.addMessage(job.getMessages(), message.getProperty("MSGID"),
					job.originalProductID(), (String[])message.get("RESVAR"));
			}
			AppWorxDefs.addActionsToReporter(job.getMessages(), appWorxVariables.getActions(),
				job.originalProductID());
		}
		String embeddedScript = String
			.format("#!/bin/sh\n\nctmorder -table %s -name %s %s -ODATE ODAT", tableName, jobName, variables);
		assistingJob.setAttribute("USE_INSTREAM_JCL", "Y");
		// Only Windows nodes get the ".bat" suffix on the member name.
		assistingJob.setAttribute("MEMNAME", "OrderingJob" + ((job.getNodePlatform().equals("Windows")) ? ".bat" : ""));
		assistingJob.setOptionalAttribute("INSTREAM_JCL", embeddedScript);
		return assistingJob;
	}

	/**
	 * Falls back from the next run date to the from-date and then to the schedule start, taking
	 * the first value in M-D-YYYY form. The schedule start is returned even when it does not
	 * match.
	 */
	private String getDateCalcBase(IAttrHolder schedAttrs) {
		String candidate = schedAttrs.getAttr("aw_next_rundate");
		if (candidate == null || candidate.isEmpty() || !candidate.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
			candidate = schedAttrs.getAttr("aw_sch_frm_date");
		}
		if (candidate == null || candidate.isEmpty() || !candidate.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
			candidate = schedAttrs.getAttr("aw_sch_start");
		}
		return candidate;
	}
}
