/*
 * Feeds small hand-written exports to each text converter through in-memory streams, then checks
 * the parsed entries or the csv text it writes. The same is done for the status handler and the
 * calendar reader. Each test builds its own converter, so no state is shared between tests.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.EmptyAttrHolder;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.dollar_universe.handlers.UprStatusHandler;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The parsing rules of the text-export converters (*2csv, Task, Session) and of the calendar export.
 */
class DollarUniverseParsingTest {

	private static InputStream text(String... lines) {
		// Lines are joined without a trailing newline, so each converter must close its last entry
		// at the end of the stream.
		return new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void uprocExportSplitsSubEntriesIntoExtensionRecordsOfTheUprocAndItsNode() throws Exception {
		Uproc2csv uprocs = new Uproc2csv();
		uprocs.readEntries(text(
				"Command : show upr upr=* node=hostA",
				"TYPE | UPR",
				"ITEMS | upr : U1",
				"      | upt : CMD",
				"      | depcon : (",
				"             condno : 01",
				"             dep : U0",
				"             condno : 02",
				"             dep : U9",
				"             )",
				"      | command : run.sh",
				"      continued",
				"TYPE | UPR",
				"ITEMS | upr : U2",
				"      | command : other.sh"));
		ByteArrayOutputStream main = new ByteArrayOutputStream();
		ByteArrayOutputStream extension = new ByteArrayOutputStream();
		uprocs.dumpUpr2csv(main, extension);
		List<Map<String, String>> entries = uprocs.getEntries();
		assertEquals(2, entries.size());
		// The continuation line, which has no "|" marker, is appended to the command after a
		// newline, with its leading spaces kept.
		assertEquals("run.sh\n      continued", entries.get(0).get("command"));
		// The node named on the Command line applies to every entry below it, not only the first.
		assertEquals("hostA", entries.get(1).get("node_name"));
		// one record a condno, each keyed by upr_node
		List<Map<String, String>> depcons = uprocs.getSubEntries();
		assertEquals(2, depcons.size());
		assertEquals("U0", depcons.get(0).get("dep"));
		assertEquals("02", depcons.get(1).get("condno"));
		// PARENT_UPR is the uproc name, "_", then the node (U1 + "_" + hostA), and it links each
		// depcon record to its uproc.
		assertEquals("U1_hostA", depcons.get(1).get("PARENT_UPR"));
		assertTrue(main.toString().startsWith("upr,vupr,class"), main.toString());
	}

	@Test
	void simpleExportKeepsTheKnownKeysAndTagsEachEntryWithItsNode() {
		ByteArrayOutputStream csv = new ByteArrayOutputStream();
		new Rules2csv(text(
				"Command : show rul rul=* node=hostA",
				"TYPE | RUL",
				"ITEMS | rul : R1",
				"      | label : First",
				"      | unknown : dropped",
				"      | POS : +1c",
				"TYPE | RUL",
				"ITEMS | RUL : R2",
				"Command : show rul rul=* node=hostB",
				"TYPE | RUL",
				"ITEMS | RUL : R3"), csv).writeToCSV();
		List<String> rows = csv.toString().lines().toList();
		assertEquals("RUL,LABEL,PERIOD,POS,AUTHO,OFFSET,AUTHOD,AUTHOM,NODE", rows.get(0));
		assertEquals("R1,First,,+1c,,,,,hostA", rows.get(1));
		// the Command line closes R2, which belongs to the node before it
		assertEquals("R2,,,,,,,,hostA", rows.get(2));
		assertEquals("R3,,,,,,,,hostB", rows.get(3));
	}

	@Test
	void tasksGoToTheSessionOrTheUprocTableByTheirSession() {
		ByteArrayOutputStream withSession = new ByteArrayOutputStream();
		ByteArrayOutputStream withoutSession = new ByteArrayOutputStream();
		new Task(text(
				"Command : show tsk tsk=* node=hostA",
				"TYPE | tsk",
				"ITEMS | tsk : TSK(T1)",
				"      | ses : S1",
				"      | upr : U1",
				"      | mu : M1",
				"      | nohold",
				"      | rule : (R1)",
				"      (R2)",
				"|",
				"TYPE | tsk",
				"ITEMS | tsk : TSK(T2)",
				"      | ses :",
				"      | upr : U2",
				"      | mu : M1",
				"|"), withSession, withoutSession).writeToCSV();
		String sessionRow = withSession.toString().substring(withSession.toString().indexOf('\n') + 1).trim();
		// (?s) lets . match the newline inside the quoted multi-line rule.
		assertTrue(sessionRow.matches("(?s)S1#T1#U1#M1#\\d+,T1,S1,.*"), sessionRow);
		// "nohold" lands in the hold column, the multi-line rule is kept whole, the node is the Command line's
		assertTrue(sessionRow.contains(",nohold,") && sessionRow.contains("\"(R1)\n(R2)\"") && sessionRow.endsWith(",hostA"), sessionRow);
		assertTrue(withoutSession.toString().lines().toList().get(1).startsWith("T2#U2#M1,T2,,"), withoutSession.toString());
	}

	@Test
	void aTaskWithoutASesLineAfterASessionTaskGoesToTheUprocTable() {
		ByteArrayOutputStream withSession = new ByteArrayOutputStream();
		ByteArrayOutputStream withoutSession = new ByteArrayOutputStream();
		new Task(text(
				"Command : show tsk tsk=* node=hostA",
				"TYPE | tsk",
				"ITEMS | tsk : TSK(T1)",
				"      | ses : S1",
				"      | upr : U1",
				"|",
				"TYPE | tsk",
				"ITEMS | tsk : TSK(T2)",
				"      | upr : U2",
				"      | mu : M1",
				"|"), withSession, withoutSession).writeToCSV();
		assertTrue(withoutSession.toString().lines().toList().get(1).startsWith("T2#U2#M1,T2,,"), withoutSession.toString());
	}

	@Test
	void sessionRowsComeFromTheEntryTableAndASessionWithoutOneGetsItsHeader() {
		ByteArrayOutputStream csv = new ByteArrayOutputStream();
		new Session(text(
				"Command : show ses ses=* node=hostA",
				"TYPE | ses",
				"ITEMS | ses : S1",
				"      | header : H1",
				"      | label : First",
				"|",
				"|| NumF | NumS | Path | Father | Son | HDP/MU",
				"|| 0001 | 0002 | OK | H1 | U2 | { }",
				"|| 0002 | 0000 | KO | U2 | U3 | {M }",
				"|",
				"TYPE | ses",
				"ITEMS | ses : S2",
				"      | header : H2",
				"|"), csv).writeToCSV();
		List<String> rows = csv.toString().lines().toList();
		assertEquals("S1#H1#hostA,S1,H1,0001,0002,OK,H1,U2,{ },First,,hostA", rows.get(1));
		// the label is the header's only
		assertEquals("S1#H1#hostA,S1,H1,0002,0000,KO,U2,U3,{M },,,hostA", rows.get(2));
		assertEquals("S2#H2#hostA,S2,H2,0001,,OK,H2,,,,,hostA", rows.get(3));
	}

	@Test
	void aStatusBlockWithoutEnableIsSkipped() {
		// Two status blocks: the first has no enable line, so only the second one gives an action.
		IAttrHolder upr = new EmptyAttrHolder(Map.of("upr_status", "(\nstring : ERROR\nset : A\n), (\nenable : Y\nretcode : 4,LO\nset : A\n)"));
		assertEquals(1, new UprStatusHandler(upr).getOnDoActions().size());
	}

	@Test
	void muExportTakesTheNodeOfTheCommandLine() throws Exception {
		ByteArrayOutputStream csv = new ByteArrayOutputStream();
		new MU2csv(text(
				"Command : show mu mu=* node=hostA",
				"TYPE | MU",
				"ITEMS | mu : M1",
				"      | tnode : t1",
				"      | label :",
				"Command : show mu mu=* node=hostB",
				"TYPE | MU",
				"ITEMS | mu : M2"), csv).writeToCSV();
		// The header spells "node name" with a space; an empty label stays empty, and M2 takes
		// hostB from the second Command line.
		assertEquals(List.of("mu,label,tnode,tz,node name", "M1,,t1,,hostA", "M2,,,,hostB"), csv.toString().lines().toList());
	}

	@Test
	void calendarExportGivesOneCalendarAMuAndJobsUseTheirMusOrTheAreasCalendar(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("Calendars.txt");
		Files.copy(DollarUniverseConversionTest.sample("calendars.txt"), file);
		// The appended entry has a mu but no days, so the reader must drop it.
		Files.writeString(file, "TYPE | CAL\nITEMS | mu : EMPTY\n", java.nio.file.StandardOpenOption.APPEND);
		List<DollarUCal> calendars = DollarUniverseCalendars.readCalendars(file.toFile());
		// the entry without days is dropped
		assertEquals(List.of("", "MU_PARIS"), calendars.stream().map(DollarUCal::getMu).toList());
		DollarUniverseCalendars used = new DollarUniverseCalendars(calendars);
		// A MU with its own calendar gets area_MU_type (EXP_MU_PARIS_WC), a MU without one falls
		// back to the area's calendar (EXP_W), and ALLDAYS passes through unchanged.
		assertEquals("EXP_MU_PARIS_WC", used.geUsedCalendarName("EXP", "MU_PARIS", "WC"));
		assertEquals("EXP_W", used.geUsedCalendarName("EXP", "MU_LYON", "W"));
		assertEquals("ALLDAYS", used.geUsedCalendarName("EXP", "MU_PARIS", "ALLDAYS"));
	}
}
