/*
 * Checks the line readers of the JOBTRAC listings without running a whole conversion. SCL lines
 * are cut into the SCL CSV layout, and SCS, CCPF and AMR table lines are cut into rows that begin
 * with the table name and update date. The JMF and ADI convertors are fed small inputs and their
 * generated output text is matched. Each test also pins one edge case: continuation lines, extra
 * messages that must not carry over, long names and odd dates.
 */
package com.zaldetra.ctmconvert.jobtrac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The fixed-column and keyword rules the SCL, SCS and CCPF listings are read by.
 */
class JobtracParsingTest {

	/**
	 * Looks a cell up by header name through the SCL CSV layout, so the assertions do not depend
	 * on column positions.
	 */
	private static String col(List<String> row, String header) {
		return row.get(JobTracGlobals.getIndexOfHeaderInCSV("SCL", header));
	}

	@Test
	void sclLinesOfOneEventShareAJobIdAndCarryTheMemberGlobals() {
		// The convertors and the job counter are held statically, so they are set up before
		// convertData, and getJobsCounter below reads that same static state.
		ConvertSCLToCSV.initSLCConvertors();
		ConvertSCLToCSV scl = new ConvertSCLToCSV("/x/SCL_PROD.SCL", "/x/out.csv");
		// The member header, @SETLOC and UDEF lines give no rows of their own; their values are
		// copied into the job rows. The two PAYEXTR lines and the keyword line all get JobID 1,
		// and PAYLOAD starts JobID 2, giving four rows.
		ArrayList<ArrayList<String>> rows = scl.convertData(new ArrayList<>(Arrays.asList(
				"MEMBER NAME  PAYROLL",
				"@SETLOC=001",
				"UDEF1=0101:0704",
				"UDEF2=1225",
				"PAYEXTR  0200S*          PAYLOAD                          MTWTF           C00202",
				"PAYEXTR  0400A*                                           ....F               02",
				"         PRED=A,B A=ALTNAME I=0100 NODE=N1 BOGUS=1",
				"PAYLOAD  0300 *+1")));
		assertEquals(4, rows.size());
		assertEquals(List.of("1", "1", "1", "2"), rows.stream().map(r -> col(r, "JobID")).toList());
		List<String> first = rows.get(0);
		// The library name comes from the file name "/x/SCL_PROD.SCL" with the directory and the
		// "SCL_" prefix dropped.
		assertEquals("PROD.SCL", col(first, "LibraryName"));
		assertEquals("0200", col(first, "Time"));
		assertEquals("S", col(first, "Threshold"));
		assertEquals("PAYLOAD", col(first, "R_SuccessorsList"));
		assertEquals("MTWTF", col(first, "ProcessPeriod"));
		// The trailing field C00202 is split into event type C, location 002 and version 02.
		assertEquals("C", col(first, "EventType"));
		assertEquals("002", col(first, "LocationID"));
		assertEquals("02", col(first, "EventVersion"));
		assertEquals("001", col(first, "@SETLOC"));
		assertEquals("UDEF1=0101:0704;UDEF2=1225", col(first, "UDEF"));
		// a keyword line continues the job; PAYLOAD is the next job
		List<String> keywords = rows.get(2);
		// PRED=A,B becomes the space-separated "A B". The A= and I= values keep their leading "=",
		// NODE keeps the whole keyword, and the unknown BOGUS=1 is not stored but appears in the
		// first message.
		assertEquals("A B", col(keywords, "R_PredecessorsList"));
		assertEquals("=ALTNAME", col(keywords, "R_AlternateName"));
		assertEquals("=0100", col(keywords, "R_Interval"));
		assertEquals("NODE=N1", col(keywords, "R_NODE"));
		assertTrue(scl.getMessages().getFirst().contains("BOGUS=1"));
		assertEquals("*+1", col(rows.get(3), "Date"));
		assertEquals(List.of("PAYROLL"), scl.getListOfMEMBERs());
		assertEquals(2, ConvertSCLToCSV.getJobsCounter());
		// The semicolons that join the member's variables in the UDEF cell are turned back into
		// JobTracGlobals.NewLine.
		assertEquals("UDEF1=0101:0704" + JobTracGlobals.NewLine + "UDEF2=1225",
				ConvertSCLToCSV.parseGlobalListOfVariablesInMEMBER("UDEF1=0101:0704;UDEF2=1225"));
	}

	@Test
	void scsAndCcpfColumnsAreShiftedByTheTableHeader() {
		// The two words after TABLE: are joined into NIGHTCMDS, and the LAST-UPDATED date is kept.
		// Both lead every row of the table in both readers.
		String table = "  TABLE: NIGHT  CMDS      LAST-UPDATED: 26/01/02";
		ArrayList<ArrayList<String>> scs = new ConvertSCSToCSV("in", "out").convertData(new ArrayList<>(List.of(table,
				"  CMD:      S PAYSTC",
				"  INTV0100         0000-2359               DAILY            SYSA")));
		// The CMD line and the INTV line form one row. Column 3 holds a command continuation and
		// is null because this command has none.
		assertEquals(Arrays.asList("NIGHTCMDS", "26/01/02", "S PAYSTC", null, "0100", "0000-2359", "DAILY", "SYSA"), scs.getFirst());
		ArrayList<ArrayList<String>> ccpf = new ConvertCCPFToCSV("in", "out").convertData(new ArrayList<>(List.of(table,
				"  PAYPGM    PAYEXTR   STEP1     PROC1          GT        0004")));
		assertEquals(List.of("NIGHTCMDS", "26/01/02", "PAYPGM", "PAYEXTR", "STEP1", "PROC1", "GT", "0004"), ccpf.getFirst());
	}

	@Test
	void jmfConvertorOnItsOwnWritesTheVariablesAndTheDynamicMember(@TempDir Path dir) throws Exception {
		// as README runs it: JobtracJMFConvertor <jmf> <out>
		Path jmf = Files.writeString(dir.resolve("VARS.JMF"), "DAY=&:TODAY\nSEASON='COLD',(90014,90031)\n");
		// main takes the JMF path and the output path. &:TODAY becomes %%TODAY, the dated value
		// becomes a %%IF on %%$JULDAY with 90014 written as 1990014, and the dynamic-date member
		// sets %%DYNDATE from %%ODATE.
		JobtracJMFConvertor.main(new String[] {jmf.toString(), dir.resolve("out.jcl").toString()});
		String out = Files.readString(dir.resolve("out.jcl"));
		assertTrue(out.contains("%%SET %%DAY=%%TODAY") && out.contains("%%IF %%$JULDAY GE 1990014") && out.contains("%%SET %%DYNDATE = %%ODATE"), out);
	}

	@Test
	void scsContinuationStaysWithItsOwnCommand() {
		String table = "  TABLE: NIGHT  CMDS      LAST-UPDATED: 26/01/02";
		String intv = "  INTV0100         0000-2359               DAILY            SYSA";
		ArrayList<ArrayList<String>> scs = new ConvertSCSToCSV("in", "out").convertData(new ArrayList<>(List.of(table,
				"  CMD:      S PAYSTC,", "  CMD(CONT): PARM=X", intv, "  CMD:      S OTHER", intv)));
		// The first command's CMD(CONT) line fills only its own row, so the second command, S
		// OTHER, keeps a null continuation.
		assertEquals(null, scs.get(1).get(3));
	}

	@Test
	void amrExtraMessageIsNotCarriedToTheNextEntry() {
		// The TOD line is padded to 60 characters so it has the full fixed width the columns are
		// cut from.
		String tod = String.format("%-60s", "  TOD RANGE    : 0000-2359");
		ArrayList<ArrayList<String>> amr = new ConvertAMRToCSV("in", "out").convertData(new ArrayList<>(List.of(
				"  TABLE: MSGS  LAST-UPDATED: 26/01/02", "  XMSG: HELLO", tod, tod)));
		// XMSG HELLO belongs to the first TOD entry only, so the second entry's column 4 is empty
		// rather than HELLO.
		assertEquals("", amr.get(1).get(4));
	}

	@Test
	void adiNameLongerThanEightCharactersKeepsTheValueWhole() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new JobtracADIConvertor(new ByteArrayInputStream("ISODATE-11     &Y_\\Y\n".getBytes()), new PrintStream(out), "LIB").convert();
		// The name ISODATE-11 is cut to eight characters for the member name, while the value is
		// kept whole with \Y turned into %%OYEAR.
		assertTrue(out.toString().contains("./ ADD NAME=ISODATE-" + System.lineSeparator() + "&Y_%%OYEAR"), out.toString());
	}

	@Test
	void jmfSingleSixDigitDateDoesNotStopTheConversion(@TempDir Path dir) throws Exception {
		// A single six-digit date, unlike the five-digit pair in the earlier test, must not stop
		// the file. The DAY line after it still being converted shows that processing went on.
		Path jmf = Files.writeString(dir.resolve("VARS.JMF"), "SEASON='COLD',(920123)\nDAY=&:TODAY\n");
		JobtracJMFConvertor.main(new String[] {jmf.toString(), dir.resolve("out.jcl").toString()});
		assertTrue(Files.readString(dir.resolve("out.jcl")).contains("%%SET %%DAY=%%TODAY"));
	}
}
