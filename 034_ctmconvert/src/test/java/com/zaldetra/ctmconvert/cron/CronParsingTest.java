/*
 * Checks CronGlobals.value2list, which expands one cron field into a comma list between a minimum
 * and a maximum, and CronRbcGenerator, a singleton that caches one calendar per month, day and
 * weekday triple.
 */
package com.zaldetra.ctmconvert.cron;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The cron field expressions and the rule-based calendars made of them. */
class CronParsingTest {

	@Test
	void fieldValuesExpandStepsRangesAndWrappedRanges() {
		assertEquals("0,15,30,45", CronGlobals.value2list("*/15", 0, 59));
		assertEquals("8,10,12", CronGlobals.value2list("8-12/2", 0, 23));
		// "5-1" in 0..6 wraps past the maximum to give 5, 6, 0, 1; the 1 that was already listed
		// is repeated, not removed.
		assertEquals("1,5,6,0,1", CronGlobals.value2list("1,5-1", 0, 6));
		assertEquals("11,12,1,2", CronGlobals.value2list("11-2", 1, 12));
	}

	@Test
	void calendarsTakeMonthAndDayNamesAndAreSharedPerSchedule() {
		// Clears the cache so names and sharing start fresh; the destroy at the end leaves nothing
		// behind for other tests.
		CronRbcGenerator.destroy();
		Properties rbc = CronRbcGenerator.instance().getRbc("jan,jul", "*", "*");
		assertEquals("1", rbc.getProperty("JAN"));
		assertEquals("1", rbc.getProperty("JUL"));
		assertEquals("0", rbc.getProperty("FEB"));
		assertEquals("ALL", rbc.getProperty("DAYS"));
		// The same triple returns the same Properties object, not an equal copy.
		assertSame(rbc, CronRbcGenerator.instance().getRbc("jan,jul", "*", "*"));
		assertEquals("RBC_ALL", CronRbcGenerator.instance().getRbc("*", "*", "*").getProperty("NAME"));
		Properties monthly = CronRbcGenerator.instance().getRbc("*", "1,15", "*");
		assertEquals("1,15", monthly.getProperty("DAYS"));
		assertNull(monthly.getProperty("WEEKDAYS"));
		// An empty day field yields no calendar.
		assertNull(CronRbcGenerator.instance().getRbc("*", "", "*"));
		CronRbcGenerator.destroy();
	}
}
