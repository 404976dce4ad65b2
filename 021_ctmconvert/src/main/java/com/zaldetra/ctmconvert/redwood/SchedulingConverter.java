/*
 * Builds a name-to-scheduling map once per converter instance, which callers then read through
 * getSchedulingData. The constructor first stores the fixed every-day and empty calendars. It then
 * groups the RWS_WEL and RWS_SEL rows by their name column and converts each group in turn. Submit
 * frames take their calendar from the every-day entry, so that entry must already be in the map.
 * Each converted entry is a SchedlingAttributes: a main calendar, further calendars, job
 * properties and warnings grouped by message id.
 */
package com.zaldetra.ctmconvert.redwood;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.exceptions.RBCIllegalValueException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Converts the Redwood scheduling tables into target scheduler scheduling. Each time window (the RWS_WEL
 * rows of one WIN$NAME) and each submit frame (the RWS_SEL rows of one SUB$NAME) becomes one
 * SchedlingAttributes, looked up by that name; EVERYDAY_RBC and EMPTY_RBC are always there.
 * Singleton: the first instance() converts the tables of the current datasource, destroy() drops
 * the result so that the next conversion reads its own tables.
 */
public class SchedulingConverter {
	/**
	 * Null until the first instance() call and again after destroy(); instance() builds the
	 * converter on demand.
	 */
	private static SchedulingConverter instance;

	/**
	 * Time windows and submit frames share one name space: a submit frame replaces a time window of
	 * the same name.
	 */
	private final Map<String, SchedlingAttributes> schedulingData = new LinkedHashMap<>();
	/**
	 * Read from the Redwood rules when the converter is built. It decides which weekday the number
	 * 1 in DAY_IN_WEEK_FROM/TO stands for, and it is handed to every RBC made here.
	 */
	private final RBC.WEEKDAYS firstDayOfTheWeek;

	public static SchedulingConverter instance() {
		if (instance == null) {
			instance = new SchedulingConverter();
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	private SchedulingConverter() {
		firstDayOfTheWeek = FirstDayOfTheWeekRule.getFirstDayOfTheWeek(RedwoodGlobals.RULE_GROUP_REDWOOD_RULES,
				RedwoodGlobals.RULE_NAME_FIRST_DAY_OF_WEEK);

		// The every-day calendar is stored before any table is read, because convertSubmitFrame
		// takes its Properties from this map.
		RBC everyday = new RBC(RedwoodGlobals.EVERYDAY_RBC, firstDayOfTheWeek);
		everyday.addAllDays();
		everyday.addAllMonths();
		schedulingData.put(RedwoodGlobals.EVERYDAY_RBC, new SchedlingAttributes(everyday.getRBC()));
		// no day and no month: a folder that only runs when it is ordered
		schedulingData.put(RedwoodGlobals.EMPTY_RBC,
				new SchedlingAttributes(new RBC(RedwoodGlobals.EMPTY_RBC, firstDayOfTheWeek).getRBC()));

		// Windows are stored before frames, so a frame put under the same name overwrites the
		// window. A window or frame named like EVERYDAY_RBC or EMPTY_RBC would likewise replace
		// the built-in entry.
		for (Map.Entry<String, List<IAttrHolder>> window : groupBy(CsvTablesManager.TableName.RWS_WEL,
				RedwoodGlobals.OBJECT_WIN$NAME).entrySet()) {
			schedulingData.put(window.getKey(), convertTimeWindow(window.getKey(), window.getValue()));
		}
		for (Map.Entry<String, List<IAttrHolder>> frame : groupBy(CsvTablesManager.TableName.RWS_SEL,
				RedwoodGlobals.OBJECT_SUB$NAME).entrySet()) {
			schedulingData.put(frame.getKey(), convertSubmitFrame(frame.getKey(), frame.getValue()));
		}
	}

	/**
	 * The scheduling of a time window or submit frame, or null when no such name is defined (an
	 * empty name included).
	 */
	public SchedlingAttributes getSchedulingData(String name) {
		return schedulingData.get(name);
	}

	/**
	 * Rows whose name is missing or empty are dropped. The LinkedHashMap keeps names in the order
	 * of their first row and each list in table order, so the rows of one name need not be
	 * adjacent; for example, rows A, B, A give A with two rows, then B.
	 */
	private static Map<String, List<IAttrHolder>> groupBy(CsvTablesManager.TableName table, String nameColumn) {
		Map<String, List<IAttrHolder>> toRet = new LinkedHashMap<>();
		for (IAttrHolder row : CsvTablesManager.get(table).getAttrHoldersList()) {
			String name = row.getAttr(nameColumn);
			if (name != null && !name.isEmpty()) {
				toRet.computeIfAbsent(name, key -> new ArrayList<>()).add(row);
			}
		}
		return toRet;
	}

	/**
	 * Each element (row) of the window gives one rule-based calendar: the first one is the
	 * window's RBC named after the window, the others are added as "<window>_<SEQ#>". An element
	 * takes the weekdays DAY_IN_WEEK_FROM..DAY_IN_WEEK_TO (1 = the first day of the week of the
	 * rules), the days
	 * DAY_FROM..DAY_TO and the months MONTH_FROM..MONTH_TO; no day means every day, no month every
	 * month. The TIME_FROM/TIME_TO (HHMM or HH:MM) of the first element that has them become the
	 * job's time window. Elements that can't be converted are left out with a warning.
	 */
	private SchedlingAttributes convertTimeWindow(String name, List<IAttrHolder> elements) {
		SchedlingAttributes attributes = new SchedlingAttributes();
		String timeFromTo = null;

		for (IAttrHolder element : elements) {
			String function = value(element, "FUNCTION");
			if (!function.isEmpty()) {
				attributes.addMessage(RedwoodGlobals.MSGID_WRN_WIN_FUNCTION_NOT_SUPPORTED, name, function);
				continue;
			}

			// A colon is removed, so 08:00 and 0800 are the same. After that, each side must be
			// empty or exactly four digits: 8am is warned about and gives no time range, but the
			// element's days are still converted below.
			String timeFrom = value(element, "TIME_FROM").replace(":", "");
			String timeTo = value(element, "TIME_TO").replace(":", "");
			if (!timeFrom.isEmpty() || !timeTo.isEmpty()) {
				if (!(timeFrom.isEmpty() || timeFrom.matches("\\d{4}")) || !(timeTo.isEmpty() || timeTo.matches("\\d{4}"))) {
					attributes.addMessage(RedwoodGlobals.MSGID_WRN_WIN_TIME_FROM_TO_NOT_NUMERIC, name, timeFrom, timeTo);
				} else if (timeFromTo == null) {
					timeFromTo = timeFrom + "-" + timeTo;
					attributes.getJobAttributes().setProperty("TIMEFROM", timeFrom);
					attributes.getJobAttributes().setProperty("TIMETO", timeTo);
				} else if (!timeFromTo.equals(timeFrom + "-" + timeTo)) {
					// one job has one time window: the first one is kept
					attributes.addMessage(RedwoodGlobals.MSGID_WRN_WIN_DUPLICATE_TIME_FROM_TO, name, timeFromTo,
							timeFrom + "-" + timeTo);
				}
			}

			// The element that gives the first calendar is named after the window, whatever its
			// SEQ#. If the first element is skipped, the next converted element takes the plain
			// name.
			String rbcName = attributes.getRbc() == null ? name : name + "_" + value(element, RedwoodGlobals.STEP_SEQ);
			RBC rbc = new RBC(rbcName, firstDayOfTheWeek);
			try {
				Integer weekdayFrom = number(element, "DAY_IN_WEEK_FROM");
				Integer weekdayTo = number(element, "DAY_IN_WEEK_TO");
				Integer dayFrom = number(element, "DAY_FROM");
				Integer dayTo = number(element, "DAY_TO");
				Integer monthFrom = number(element, "MONTH_FROM");
				Integer monthTo = number(element, "MONTH_TO");

				if (weekdayFrom != null || weekdayTo != null) {
					// With only one end given, the range is that single weekday. Weekday n maps to
					// the enum value n - 1 places after firstDayOfTheWeek, wrapping after seven,
					// so weekday 1 is firstDayOfTheWeek itself.
					int first = weekdayFrom != null ? weekdayFrom : weekdayTo;
					int last = weekdayTo != null ? weekdayTo : weekdayFrom;
					// A bad range such as 8-8 or 5-2 skips the whole element, after any time range
					// it gave has already been kept.
					if (first < 1 || last > 7 || first > last) {
						attributes.addMessage(RedwoodGlobals.MSGID_WRN_INVALID_DAYINAWEEK, name, first + "-" + last);
						continue;
					}
					for (int weekday = first; weekday <= last; weekday++) {
						rbc.addWeekDay(RBC.WEEKDAYS.values()[(firstDayOfTheWeek.ordinal() + weekday - 1) % 7]);
					}
				}
				// A single day bound gives that one day. Weekdays without days leave the days
				// unset, so only the weekdays apply; with neither weekdays nor days, every day is
				// taken.
				if (dayFrom != null || dayTo != null) {
					rbc.addDaysRange(RBC.DAY_TYPE.DAY, dayFrom != null ? dayFrom : dayTo, dayTo != null ? dayTo : dayFrom);
				} else if (weekdayFrom == null && weekdayTo == null) {
					rbc.addAllDays();
				}
				if (monthFrom != null || monthTo != null) {
					int first = monthFrom != null ? monthFrom : monthTo;
					int last = monthTo != null ? monthTo : monthFrom;
					if (first < 1 || first > 12 || last < 1 || last > 12) {
						throw new RBCIllegalValueException();
					}
					// a range whose start month is after its end month wraps over the year end
					for (int month = first; month != last % 12 + 1; month = month % 12 + 1) {
						rbc.addMonth(month);
					}
				} else {
					rbc.addAllMonths();
				}
			} catch (NumberFormatException | RBCIllegalValueException e) {
				attributes.addMessage(RedwoodGlobals.MSGID_WRN_WIN_FIELD_VALUE_NOT_NUMERIC, name);
				continue;
			}

			// Only elements that reach this point add a calendar: the first becomes the main
			// calendar and later ones go to the further list.
			if (attributes.getRbc() == null) {
				attributes.rbc = rbc.getRBC();
			} else {
				attributes.getRbcs().add(rbc.getRBC());
			}
		}
		return attributes;
	}

	/**
	 * A submit frame element submits every EVERY UNIT. MINUTE and HOUR make a cyclic job run every
	 * day; DAY is every day (an interval of more than one day is warned about); MONTH can't be
	 * converted; any other unit is not supported.
	 */
	private SchedlingAttributes convertSubmitFrame(String name, List<IAttrHolder> elements) {
		SchedlingAttributes attributes = new SchedlingAttributes();
		for (IAttrHolder element : elements) {
			String every = value(element, "EVERY");
			// The unit is upper-cased, so hour and HOUR are treated the same.
			String unit = value(element, "UNIT").toUpperCase();
			switch (unit) {
				case "MINUTE":
				case "HOUR":
				case "DAY":
					// A non-numeric EVERY such as x leaves that element with no calendar and no
					// job properties. This break ends the switch case, not the loop.
					if (!every.matches("\\d+")) {
						attributes.addMessage(RedwoodGlobals.MSGID_WRN_SUB_MINOTE_INTERVAL_NOT_NUMERIC, name, every);
						break;
					}
					// The frame holds the same Properties object as EVERYDAY_RBC, not a copy, so a
					// change to one shows in the other.
					attributes.rbc = schedulingData.get(RedwoodGlobals.EVERYDAY_RBC).getRbc();
					if (unit.equals("DAY")) {
						if (Integer.parseInt(every) > 1) {
							attributes.addMessage(RedwoodGlobals.MSGID_WRN_SUB_DAY_INTERVAL_MORE_THAN_DAY, name, every);
						}
					} else {
						// Hours become minutes: EVERY 2 with UNIT HOUR gives INTERVAL 120M, and
						// EVERY 30 with MINUTE gives 30M. A later element of the same frame
						// overwrites these properties.
						int minutes = Integer.parseInt(every) * (unit.equals("HOUR") ? 60 : 1);
						attributes.getJobAttributes().setProperty("CYCLIC", "1");
						attributes.getJobAttributes().setProperty("CYCLIC_TYPE", "Interval");
						attributes.getJobAttributes().setProperty("INTERVAL", minutes + "M");
						attributes.getJobAttributes().setProperty("IND_CYCLIC", "START");
					}
					break;
				case "MONTH":
					attributes.addMessage(RedwoodGlobals.MSGID_WRN_SUB_MONTH_INTERVAL_MORE_NOT_SUPPORTED, name, every);
					break;
				default:
					attributes.addMessage(RedwoodGlobals.MSGID_WRN_NOT_SUPPORTED_ATTRIBUTE, name, "UNIT", unit);
					break;
			}
		}
		return attributes;
	}

	private static String value(IAttrHolder row, String column) {
		String value = row.getAttr(column);
		// Missing columns and blank values both read as an empty string, so callers test isEmpty
		// rather than null.
		return value == null ? "" : value.trim();
	}

	/**
	 * Null for an empty field; a field that is no number throws NumberFormatException.
	 */
	private static Integer number(IAttrHolder row, String column) {
		String value = value(row, column);
		return value.isEmpty() ? null : Integer.valueOf(value);
	}

	/**
	 * The target scheduler scheduling of one time window or submit frame.
	 */
	public static class SchedlingAttributes {
		/**
		 * Set directly by the enclosing converter. It stays null when no element of the window or
		 * frame could be converted.
		 */
		private Properties rbc;
		private final List<Properties> rbcs = new ArrayList<>();
		private final Properties jobAttributes = new Properties();
		/**
		 * Keyed by message id, in the order each id was first added. Each String[] holds one
		 * message's parameters, in the order addMessage received them.
		 */
		private final Map<String, List<String[]>> messages = new LinkedHashMap<>();

		SchedlingAttributes() {
		}

		SchedlingAttributes(Properties rbc) {
			this.rbc = rbc;
		}

		/**
		 * The main rule-based calendar, or null when there is none.
		 */
		public Properties getRbc() {
			return rbc;
		}

		/**
		 * The further rule-based calendars (more elements of a time window).
		 */
		public List<Properties> getRbcs() {
			return rbcs;
		}

		/**
		 * Job attributes to set (time window, cyclic interval).
		 */
		public Properties getJobAttributes() {
			return jobAttributes;
		}

		/**
		 * Message id to the parameters of each of its messages.
		 */
		public Map<String, List<String[]>> getMessages() {
			return messages;
		}

		private void addMessage(String messageId, String... params) {
			messages.computeIfAbsent(messageId, key -> new ArrayList<>()).add(params);
		}
	}
}
