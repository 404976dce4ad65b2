/*
 * Checks how SchedulingConverter turns windows and frames into scheduling, using small
 * hand-written RWS_WEL and RWS_SEL tables with one window or frame per case. The tables are
 * written into the data folder of a fresh project before any test asks for the converter. Calling
 * destroy() before and after the tests makes instance() build from these tables and keeps the
 * result away from other tests. Each test then looks up entries by window or frame name.
 */
package com.zaldetra.ctmconvert.redwood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules by which the time windows (RWS_WEL) and submit frames (RWS_SEL) become target scheduler scheduling.
 */
class RedwoodParsingTest {

	@BeforeAll
	static void tables() throws Exception {
		// openProject makes RedwoodRules the current project, and its data folder receives the
		// tables.
		RedwoodConversionTest.openProject("RedwoodRules");
		String data = ConversionEntitiesService.getCurrentProjectDataDirectory();
		Files.writeString(Paths.get(data, "RWS_WEL.csv"),
				"WIN$NAME,SEQ#,FUNCTION,DAY_IN_WEEK_FROM,DAY_IN_WEEK_TO,DAY_FROM,DAY_TO,MONTH_FROM,MONTH_TO,TIME_FROM,TIME_TO\n"
				+ "TUESDAYS,1,,2,2,,,,,08:00,10:00\n"
				+ "TUESDAYS,2,,,,1,1,1,3,0900,1000\n"
				+ "WINTER,1,,,,,,11,2,,\n"
				+ "HOLIDAYS,1,CAL_FUNC,,,,,,,,\n"
				+ "BAD_WEEKDAY,1,,8,8,,,,,,\n"
				+ "BAD_DAY,1,,,,first,,,,,\n"
				+ "BAD_TIME,1,,,,,,,,8am,\n");
		Files.writeString(Paths.get(data, "RWS_SEL.csv"),
				"SUB$NAME,SEQ#,EVERY,UNIT\n"
				+ "HOURLY,1,2,HOUR\n"
				+ "EVERY_3_DAYS,1,3,DAY\n"
				+ "MONTHLY,1,1,MONTH\n"
				+ "BAD_MINUTES,1,x,MINUTE\n"
				+ "WEEKLY,1,1,WEEK\n");
		// A converter left from an earlier conversion would still hold other tables; dropping it
		// makes the first data() call read these.
		SchedulingConverter.destroy();
	}

	@AfterAll
	static void dropTheConvertedTables() {
		// as the end of a conversion does
		SchedulingConverter.destroy();
	}

	private static SchedulingConverter.SchedlingAttributes data(String name) {
		// The first call builds the converter from the current project's tables, and later calls
		// reuse it.
		return SchedulingConverter.instance().getSchedulingData(name);
	}

	@Test
	void timeWindowElementsBecomeCalendarsAndATimeRange() {
		SchedulingConverter.SchedlingAttributes tuesdays = data("TUESDAYS");
		Properties first = tuesdays.getRbc();
		// day 2 of a week that starts on Monday (the FIRST_DAY_OF_WEEK rule), every month
		assertEquals("TUESDAYS", first.getProperty("NAME"));
		assertEquals("2", first.getProperty("WEEKDAYS"));
		assertEquals("1", first.getProperty("DEC"));
		// the second element: day 1 of January to March, its own calendar
		Properties second = tuesdays.getRbcs().get(0);
		assertEquals("TUESDAYS_2", second.getProperty("NAME"));
		assertEquals("1", second.getProperty("DAYS"));
		assertEquals("1", second.getProperty("MAR"));
		assertEquals("0", second.getProperty("APR"));
		// November to February runs over the year end
		Properties winter = data("WINTER").getRbc();
		assertEquals("1", winter.getProperty("NOV"));
		assertEquals("1", winter.getProperty("FEB"));
		assertEquals("0", winter.getProperty("MAR"));
		// the first time range is kept, the second one is warned about
		assertEquals("0800", tuesdays.getJobAttributes().getProperty("TIMEFROM"));
		assertEquals("1000", tuesdays.getJobAttributes().getProperty("TIMETO"));
		assertTrue(tuesdays.getMessages().containsKey(RedwoodGlobals.MSGID_WRN_WIN_DUPLICATE_TIME_FROM_TO));
		// an unknown name (and the empty name of a job without a window) has no scheduling
		assertNull(data(""));
		assertNull(data("NO_SUCH_WINDOW"));
	}

	@Test
	void timeWindowElementsThatCannotBeConvertedAreWarnedAbout() {
		assertNull(data("HOLIDAYS").getRbc());
		assertTrue(data("HOLIDAYS").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_WIN_FUNCTION_NOT_SUPPORTED));
		assertNull(data("BAD_WEEKDAY").getRbc());
		assertTrue(data("BAD_WEEKDAY").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_INVALID_DAYINAWEEK));
		assertNull(data("BAD_DAY").getRbc());
		assertTrue(data("BAD_DAY").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_WIN_FIELD_VALUE_NOT_NUMERIC));
		// a bad time leaves the days: every day
		assertEquals("ALL", data("BAD_TIME").getRbc().getProperty("DAYS"));
		assertTrue(data("BAD_TIME").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_WIN_TIME_FROM_TO_NOT_NUMERIC));
	}

	@Test
	void submitFramesBecomeCyclicJobsOrDailyCalendars() {
		// 2 HOUR is 2 times 60 = 120 minutes.
		assertEquals("120M", data("HOURLY").getJobAttributes().getProperty("INTERVAL"));
		assertEquals("1", data("HOURLY").getJobAttributes().getProperty("CYCLIC"));
		assertEquals("EVERYDAY_RBC", data("HOURLY").getRbc().getProperty("NAME"));
		// 3 DAY keeps the every-day calendar and only warns that the interval is longer than a
		// day.
		assertEquals("ALL", data("EVERY_3_DAYS").getRbc().getProperty("DAYS"));
		assertTrue(data("EVERY_3_DAYS").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_SUB_DAY_INTERVAL_MORE_THAN_DAY));
		assertNull(data("MONTHLY").getRbc());
		assertTrue(data("MONTHLY").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_SUB_MONTH_INTERVAL_MORE_NOT_SUPPORTED));
		// x fails the digits check, so neither a calendar nor any job property is set.
		assertTrue(data("BAD_MINUTES").getJobAttributes().isEmpty());
		assertTrue(data("BAD_MINUTES").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_SUB_MINOTE_INTERVAL_NOT_NUMERIC));
		assertTrue(data("WEEKLY").getMessages().containsKey(RedwoodGlobals.MSGID_WRN_NOT_SUPPORTED_ATTRIBUTE));
		// a chain without scheduling gets the empty calendar: no day
		assertNull(data(RedwoodGlobals.EMPTY_RBC).getRbc().getProperty("DAYS"));
	}
}
