/*
 * Unit tests for the schedule statement parser. Each statement is parsed alone, and the single
 * result is checked for its rule-based calendar properties, cycle, start time or unsupported
 * words; a last test checks how special-day dates are read.
 */
package com.zaldetra.ctmconvert.dSeries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * The schedule statements of events and jobs, parsed through the token tree.
 */
class DseriesParsingTest {

	/**
	 * Every statement given must parse to exactly one non-empty scheduling.
	 */
	private static EventScheduling.Scheduling parse(String statement) {
		List<EventScheduling.Scheduling> parsed = new EventScheduling(List.of(statement)).parse();
		assertEquals(1, parsed.size());
		assertFalse(parsed.getFirst().isEmpty(), statement);
		return parsed.getFirst();
	}

	private static Properties calendar(String statement) {
		return parse(statement).getRuleBasedCalendars().getFirst();
	}

	@Test
	void calendarStatementsBecomeRuleBasedCalendars() {
		assertEquals("L1", calendar("LAST DAY OF MONTH").getProperty("DAYS"));
		Properties workday = calendar("3RD WORKDAY OF MONTH");
		assertEquals("D3", workday.getProperty("DAYS"));
		assertEquals("WORKDAY", workday.getProperty("DAYSCAL"));
		// "OF MONTH" is every month
		assertEquals("1", workday.getProperty("JUN"));
		assertEquals("1", calendar("LAST FRIDAY OF MONTH").getProperty("JUN"));
		assertEquals("0305", calendar("MARCH 5 2026").getProperty("DATE"));
		assertEquals("1,3", calendar("MONDAY WEDNESDAY").getProperty("WEEKDAYS"));
		// the EVERY nested under the quantity is no cyclic definition of the statement
		Properties firstDay = calendar("1ST DAY OF EVERY MONTH");
		assertEquals("1", firstDay.getProperty("DAYS"));
		assertEquals("1", firstDay.getProperty("DEC"));
		// LESS counts the quantity that follows it
		assertEquals("L3", calendar("LAST DAY OF MONTH LESS 2 DAYS").getProperty("DAYS"));
		// The 5th workday less 2 workdays counts 5 plus 2, giving D7.
		assertEquals("D7", calendar("5TH WORKDAY OF MONTH LESS 2 WORKDAYS").getProperty("DAYS"));
	}

	@Test
	void nthWeekdayOfMonthIsThatWeekdayInItsWeek() {
		Properties secondFriday = calendar("2ND FRIDAY OF MONTH");
		// The second Friday always falls on a day from 8 to 14, so those days ANDed with Friday
		// (weekday 5) pick exactly one day.
		assertEquals("8,9,10,11,12,13,14", secondFriday.getProperty("DAYS"));
		assertEquals("5", secondFriday.getProperty("WEEKDAYS"));
		assertEquals("AND", secondFriday.getProperty("DAYS_AND_OR"));
	}

	@Test
	void cyclesTimesAndUnsupportedWords() {
		EventScheduling.Scheduling every = parse("EVERY 2 HOURS");
		assertEquals(Optional.of(new EventScheduling.Cyclic("2", EventScheduling.PERIOD.HOUR)), every.getCyclic());
		EventScheduling.Scheduling daily = parse("DAILY 02:00 BOGUS");
		assertEquals(Optional.of("0200"), daily.getTimeFrom());
		assertEquals("DAILY_RBC", daily.getRuleBasedCalendars().getFirst().getProperty("NAME"));
		// The unknown word is collected rather than failing the statement.
		assertEquals(List.of("BOGUS"), daily.getNotSupported());
	}

	@Test
	void specialDayStartsWithADate() {
		// Both a date with a time and a compact date of eight digits are accepted.
		assertEquals("2026-03-15", CalendarConvertor.toDate("2026-03-15 00:00").orElseThrow().toString());
		assertEquals("2026-03-15", CalendarConvertor.toDate("20260315").orElseThrow().toString());
		assertFalse(CalendarConvertor.toDate("LAST FRIDAY OF JUNE").isPresent());
		// A date that does not exist, such as February 30, gives no date.
		assertFalse(CalendarConvertor.toDate("2026-02-30").isPresent());
	}
}
