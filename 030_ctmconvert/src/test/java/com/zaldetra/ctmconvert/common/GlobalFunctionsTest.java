/*
 * Pins down the shared static helpers: weekday and month indexing, strict date parsing, splitting
 * command lines and words, variable prefixes and quotes, wildcards, parenthesis balance, cyclic
 * intervals, unique file names and partial directory deletion. Two further tests cover the
 * automatic-edit concatenator and the naming of global variables under the SaaS and JSON draft
 * settings. The tests share no data; the last one enables two global settings and turns them off
 * again in finally.
 */
package com.zaldetra.ctmconvert.common;

import com.zaldetra.ctmconvert.configuration.ThemeConfiguration;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GlobalFunctionsTest {

	@Test
	void weekdayNumbersFollowTheFirstDayOfTheWeek() {
		// The weekday array starts at the given day and accepts a full name here and an
		// abbreviation below.
		String[] fromMonday = GlobalFunctions.getWeekDaysArray("Monday");
		assertArrayEquals(new String[] { "MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN" }, fromMonday);
		// first day is 1, last day 0
		assertEquals(1, GlobalFunctions.getDayOfTheWeekCtmIndex(fromMonday, "mon"));
		assertEquals(0, GlobalFunctions.getDayOfTheWeekCtmIndex(fromMonday, "SUN"));
		// With a Sunday start, SUN becomes 1, so the index depends on the array's order; matching
		// ignores case, as "mon" above shows.
		assertEquals(1, GlobalFunctions.getDayOfTheWeekCtmIndex(GlobalFunctions.getWeekDaysArray("SUN"), "SUN"));
		assertEquals(-1, GlobalFunctions.getDayOfTheWeekIndex(fromMonday, "XYZ"));
		assertEquals("MON", GlobalFunctions.FullDayNameToCtmName("monday"));
		// Only full day names in any case are accepted; an abbreviation yields null.
		assertNull(GlobalFunctions.FullDayNameToCtmName("Mon"));
		// Calendar.DAY_OF_WEEK round trip: Tuesday is 3
		assertEquals(3, GlobalFunctions.convertWeekdayToCalendarDayOfWeek("tuesday"));
		assertEquals("Tuesday", GlobalFunctions.convertCalendarDayOfWeekToWeekday(3, false));
		// Day 1 is Sunday, as in java.util.Calendar; true asks for the three-letter form, false
		// for the full name.
		assertEquals("Sun", GlobalFunctions.convertCalendarDayOfWeekToWeekday(1, true));
	}

	@Test
	void monthIndexIsOneBasedAndNegativeWhenUnknown() {
		assertEquals(1, GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(), "JAN"));
		assertEquals(12, GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(true), "december"));
		// The plain array does not match the full name "January", while the array built with true
		// matched "december".
		assertEquals(-1, GlobalFunctions.getMonthIndex(GlobalFunctions.getMonthsArray(), "January"));
	}

	@Test
	void datesMustBeRealAndComplete() {
		assertTrue(GlobalFunctions.isValidDate("20040229", "yyyyMMdd"));
		// February 30 is rejected, so parsing is strict rather than lenient; 2004 is a leap year,
		// so February 29 passes.
		assertFalse(GlobalFunctions.isValidDate("20210230", "yyyyMMdd"));
		// Trailing characters make the date invalid, so the whole string must be consumed.
		assertFalse(GlobalFunctions.isValidDate("1231x", "MMdd"));
		assertFalse(GlobalFunctions.isValidDate("ODAT", "MMdd"));
		assertNull(GlobalFunctions.getDateByFormat(null, "yyyyMMdd"));
		// The round trip keeps the leading zeros of month and day.
		assertEquals("20240105",
				GlobalFunctions.getDateStringFromDate(GlobalFunctions.getDateByFormat("20240105", "yyyyMMdd"), "yyyyMMdd"));
	}

	@Test
	void commandLineSplitsIntoLibraryMemberAndArguments() {
		// The path is split at its last slash into directory and file, and quotes around an
		// argument are removed.
		assertEquals(List.of("/opt/app", "run.sh", "a", "b c"), GlobalFunctions.cmdline2ArgArr("/opt/app/run.sh a \"b c\""));
		// With true, the quoted path is still unquoted and split at its last backslash, but the
		// argument keeps its quotes.
		assertEquals(List.of("C:\\My Apps", "x.bat", "\"p 1\""),
				GlobalFunctions.cmdline2ArgArr("\"C:\\My Apps\\x.bat\" \"p 1\"", true));
		// Without a directory part, or with an unclosed quote, the result is null.
		assertNull(GlobalFunctions.cmdline2ArgArr("run.sh a"));
		assertNull(GlobalFunctions.cmdline2ArgArr("/opt/run.sh \"a"));
		assertEquals(List.of("a", "\"b c\"", "d"), GlobalFunctions.string2ArgArr("a \"b c\"  d", false, true));
	}

	@Test
	void wordsKeepQuotedSeparatorsAndOptionallyEmptyWords() {
		assertEquals(List.of("A", "B,C"), GlobalFunctions.stringToWords("A,\"B,C\"", ",", "\"'", null));
		// A null separator splits on spaces; leading and repeated spaces give no empty words.
		assertEquals(List.of("-f", "A", "-a"), GlobalFunctions.stringToWords(" -f  A -a", null, null, null));
		// The trailing false keeps the empty word between adjacent separators.
		assertEquals(List.of("a", "", "b"), GlobalFunctions.stringToWords("a,,b", ",", null, null, false));
	}

	@Test
	void variablesPoolsAndQuotes() {
		assertEquals("$BMCWAIORIGTYPE", GlobalFunctions.removeVariablePrefix("%%$BMCWAIORIGTYPE"));
		assertEquals("%%A", GlobalFunctions.addMissingVariablePrefix("A"));
		assertEquals("%%A", GlobalFunctions.addMissingVariablePrefix("%%A"));
		// The literal is %%\\POOL\VAR; a single backslash name without %% is not a pool variable.
		assertTrue(GlobalFunctions.isPoolVariable("%%\\\\POOL\\VAR"));
		assertFalse(GlobalFunctions.isPoolVariable("\\VAR"));
		assertEquals("a b", GlobalFunctions.removeQuotesIfNeeded("'a b'"));
		// Quotes are removed only when both ends carry the same quote character.
		assertEquals("\"a b'", GlobalFunctions.removeQuotesIfNeeded("\"a b'"));
		assertEquals("&lt;a href=&quot;x&quot;&gt; &amp;", GlobalFunctions.EncodeXMLString("<a href=\"x\"> &"));
		assertEquals("APP_F_a_b.vbs", GlobalFunctions.toValidFilename("APP_F_a/b.vbs"));
	}

	@Test
	void wildcardsParenthesesAndCyclicAttributes() {
		assertTrue(GlobalFunctions.matchWildcard("A0071", "A??7*"));
		assertFalse(GlobalFunctions.matchWildcard("B0071", "A*"));
		// Nulls are skipped and counts span entries: three opens and three closes balance.
		assertTrue(GlobalFunctions.isBalancedParentheses(Arrays.asList("(", null, "((", ")", "))")));
		// A close before any open is unbalanced even though the counts match.
		assertFalse(GlobalFunctions.isBalancedParentheses(List.of(")", "(")));
		Map<String, String> cyclic = GlobalFunctions.attributesCyclicInterval("0800", "90M");
		// 90M is padded to five digits before its unit.
		assertEquals("00090M", cyclic.get("INTERVAL"));
		assertEquals("0800", cyclic.get("TIMEFROM"));
		assertEquals("1", cyclic.get("CYCLIC"));
	}

	@Test
	void uniqueNamesAndPartialDirectoryCleanup(@TempDir Path dir) throws IOException {
		Files.createFile(dir.resolve("rules.xml"));
		Files.createFile(dir.resolve("rules_1.xml"));
		// rules.xml and rules_1.xml are taken, so the first free numbered name is rules_2.xml; a
		// free name comes back unchanged.
		assertEquals("rules_2.xml", GlobalFunctions.getUniqueFileOrFoldertName("rules.xml", dir.toString()));
		assertEquals("other", GlobalFunctions.getUniqueFileOrFoldertName("other", dir.toString()));
		Files.createDirectories(dir.resolve("sub/deep"));
		// Entries matching the filter survive while all others, the subdirectory tree included,
		// are removed; with false the directory itself stays.
		GlobalFunctions.deleteDir(dir.toFile(), name -> name.startsWith("rules_"), false);
		assertEquals(List.of("rules_1.xml"), Arrays.asList(dir.toFile().list()));
		GlobalFunctions.deleteDir(dir.toFile());
		assertFalse(new File(dir.toString()).exists());
	}

	@Test
	void concatenatorSeparatesAdjacentVariables() {
		AutoEditsConcatenator tidal = new AutoEditsConcatenator(Pattern.compile("(<[^>]*?>)"));
		// "%%." is inserted only between adjacent variables; <B> is followed by text, so nothing
		// is added after it.
		assertEquals("<A>%%.<B>%%.x /<C>", tidal.concat("<A><B>x /<C>"));
		AutoEditsConcatenator zena = new AutoEditsConcatenator(Pattern.compile("\\[([^\\[\\]]+)\\]"));
		// The mapper converts each matched name; returning "[C]" leaves that reference as written.
		assertEquals("%%A%%.%%B and [C]", zena.concat("[A][B] and [C]", name -> name.equals("C") ? "[C]" : "%%" + name));
	}

	@Test
	void saasGlobalVariablesDifferingInDigitsKeepDistinctNames() {
		// Both settings are turned off in finally, even when the assertion fails, so later tests
		// run with them off.
		SettingsBooleanKeys.SAAS_DRAFT_FORMAT.enable();
		SettingsBooleanKeys.JSON_DRAFT_FORMAT.enable();
		try {
			assertNotEquals(ThemeConfiguration.get().updateGlobalVariableName("%%MY_VAR1"),
					ThemeConfiguration.get().updateGlobalVariableName("%%MY_VAR2"));
		} finally {
			SettingsBooleanKeys.SAAS_DRAFT_FORMAT.disable();
			SettingsBooleanKeys.JSON_DRAFT_FORMAT.disable();
		}
	}
}
