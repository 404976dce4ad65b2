/*
 * Builds one ExtendedCalendarHandler from a script of extended_calendar definitions, shared by all
 * tests. For each calendar name, the tests check the rule-based calendar Properties that getRbcs
 * returns and the warning keys that getMessages returns.
 */
package com.zaldetra.ctmconvert.autosys.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Properties;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * Extended calendar conditions through the tokenizer, token lists, splitter and RBC creator.
 */
class ExtendedCalendarHandlerTest {
	/**
	 * The names after extended_calendar are the keys that getRbcs and getMessages take, and the
	 * condition line after each name is what gets converted.
	 */
	private final ExtendedCalendarHandler handler = new ExtendedCalendarHandler("""
			extended_calendar: WORK2MON
			condition: WORKD#2&mon
			extended_calendar: MON_FRI
			condition: mon|FRI
			extended_calendar: NOT_JAN
			condition: !jan
			extended_calendar: SPLIT
			condition: MNTHD#1|MNTHD#15|WORKD#3
			extended_calendar: BAD
			condition: (MNTHD#1|EOM)&sat
			cyccal: CYC1
			extended_calendar: NOT_NESTED
			condition: !(jan|!mon)
			""");

	/**
	 * Returns the single calendar built for a name, with an empty list as the second argument. If
	 * the list does not hold exactly one entry, it fails and prints the whole list.
	 */
	private Properties only(String calendar) {
		List<Properties> rbcs = handler.getRbcs(calendar, List.of());
		assertEquals(1, rbcs.size(), rbcs.toString());
		return rbcs.get(0);
	}

	@Test
	void workDayAndWeekDayPairIsOneToken() {
		Properties rbc = only("WORK2MON");
		// WORKD#2&mon gives DAYS 2 on the WORKDAYS calendar and WEEKDAYS 1 for Monday, joined by
		// AND.
		assertEquals("2", rbc.getProperty("DAYS"));
		assertEquals("1", rbc.getProperty("WEEKDAYS"));
		assertEquals("AND", rbc.getProperty("DAYS_AND_OR"));
		assertEquals("WORKDAYS", rbc.getProperty("DAYSCAL"));
		// A calendar with no messages gives null, not an empty map.
		assertNull(handler.getMessages("WORK2MON"));
	}

	@Test
	void dayNamesAreCaseInsensitiveAndOredIntoOneCalendar() {
		// The mixed-case names mon and FRI both map, to 1 and 5, in one WEEKDAYS list.
		assertEquals("1,5", only("MON_FRI").getProperty("WEEKDAYS"));
	}

	@Test
	void notMakesAnExcludeCalendar() {
		Properties rbc = only("NOT_JAN");
		// !jan gives a calendar whose name starts with !, with JAN set to 1 and the other months,
		// FEB for example, set to 0.
		assertEquals("!NOT_JAN", rbc.getProperty("NAME"));
		assertEquals("1", rbc.getProperty("JAN"));
		assertEquals("0", rbc.getProperty("FEB"));
	}

	@Test
	void monthDaysAndWorkDaysSplitIntoCalendarsWithUniqueNames() {
		List<Properties> rbcs = handler.getRbcs("SPLIT", List.of());
		// MNTHD#1 and MNTHD#15 stay together as DAYS 1,15. WORKD#3 needs the WORKDAYS calendar, so
		// it goes into a second calendar named by appending 1.
		assertEquals(List.of("SPLIT", "SPLIT1"), rbcs.stream().map(r -> r.getProperty("NAME")).toList());
		assertEquals("1,15", rbcs.get(0).getProperty("DAYS"));
		assertEquals("D3", rbcs.get(1).getProperty("DAYS"));
		assertEquals("WORKDAYS", rbcs.get(1).getProperty("DAYSCAL"));
	}

	@Test
	void andOfGroupsIsReportedAsUnconverted() {
		// An AND of a group still yields one calendar under its own name, together with warnings
		// WRN4016 and WRN4018.
		assertEquals("BAD", only("BAD").getProperty("NAME"));
		assertEquals(Set.of("WRN4016", "WRN4018"), handler.getMessages("BAD").keySet());
	}

	@Test
	void notOfAGroupHoldingANotIsReportedAsUnconverted() {
		// not January and not (not Monday) needs And: no calendar of only part of the group
		assertEquals("NOT_NESTED", only("NOT_NESTED").getProperty("NAME"));
		assertEquals(Set.of("WRN4016"), handler.getMessages("NOT_NESTED").keySet());
	}
}
