/*
 * Each test writes its inputs into a JUnit temporary folder, then either runs one tool through
 * ToolBox.main or calls a comparison class directly, and checks the written files or the tool's
 * returned text. The run helper reads the output from ToolBox.getCompareToolChosed after main
 * returns, so it relies on main keeping the tool it ran. Two shared drafts differ in data center,
 * J1's command and run-as user, a condition pair, and one job on each side, and several tests
 * compare them with different tools. One test calls the XML compare Main directly, which writes
 * its CSV into the working directory instead.
 */
package com.zaldetra.toolbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.toolbox.compare.condition_compare.EntitesCollector;
import com.zaldetra.toolbox.compare.condition_compare.draftReader.DraftReader;
import com.zaldetra.toolbox.compare.condition_compare.gui.CompareAllToCsvAction;
import com.zaldetra.toolbox.compare.condition_compare.gui.CompareDepndenciesAction;
import com.zaldetra.toolbox.compare.csv_compare.ActionsComperator;
import com.zaldetra.toolbox.compare.csv_compare.ChangeCollector;
import com.zaldetra.toolbox.compare.xml_compare.Main;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each tool through ToolBox.main (which exits only on a missing or unknown tool name) on two
 * small inputs written here.
 */
class ToolBoxTest {

	/**
	 * Draft A: folder F1 in data center d1. J1 adds condition J1-OK when it ends OK, and J2 waits
	 * for that condition.
	 */
	private static final String DRAFT_A = "<DEFTABLE><SMART_FOLDER JOBNAME='F1' FOLDER_NAME='F1' DATACENTER='d1'>"
			+ "<JOB JOBNAME='J1' CMDLINE='echo a' RUN_AS='u1'><ON CODE='OK'><DOCOND NAME='J1-OK' ODATE='ODAT' SIGN='+'/></ON></JOB>"
			+ "<JOB JOBNAME='J2' CMDLINE='echo b'><INCOND NAME='J1-OK' ODATE='ODAT' AND_OR='A'/></JOB></SMART_FOLDER></DEFTABLE>";
	/**
	 * Draft B keeps F1 and J1 but changes the data center and J1's command and user. It drops J2
	 * and the condition and adds J3.
	 */
	private static final String DRAFT_B = "<DEFTABLE><SMART_FOLDER JOBNAME='F1' FOLDER_NAME='F1' DATACENTER='d2'>"
			+ "<JOB JOBNAME='J1' CMDLINE='echo A' RUN_AS='u2'/>"
			+ "<JOB JOBNAME='J3' CMDLINE='echo c'/></SMART_FOLDER></DEFTABLE>";

	/**
	 * A fresh folder for each test, removed by JUnit afterwards.
	 */
	@TempDir
	Path dir;

	/**
	 * Parent folders are created first so nested names such as data/p.cdp work. The full path is
	 * returned as text for use as a tool argument.
	 */
	private String write(String name, String text) throws Exception {
		Path file = dir.resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, text);
		return file.toString();
	}

	/**
	 * The output belongs to the tool ToolBox chose during this main call, so it is read straight
	 * afterwards.
	 */
	private String run(String... args) {
		ToolBox.main(args);
		return ToolBox.getCompareToolChosed().getOutput();
	}

	@Test
	void cdDataAnalysisWritesOneRowPerStatement() throws Exception {
		write("data/p.cdp", "P1 PROCESS SNODE=X RETAIN=YES\n* note\nS1 COPY FROM (FILE=A) -\n TO (FILE=B)\n");
		write("data/other.txt", "HELLO WORLD\n");
		String out = dir.resolve("out.csv").toString();
		// The arguments are the input folder, the output CSV and a value written as the first
		// column of every row.
		run("CD_DATA_ANALYSIS", dir.resolve("data").toString(), out, "ACME");
		List<String> rows = Files.readAllLines(Path.of(out));
		// The second test's indexes show an extra first row and then one row per process line and
		// per statement. That gives four here: that first row, P1, S1 and the line of other.txt.
		// The * note line adds no row.
		assertEquals(4, rows.size());
		// S1 spans two lines, joined at the trailing dash into one parameter text.
		assertTrue(rows.contains("ACME,p.cdp,P1,true,S1,COPY,FROM (FILE=A) - TO (FILE=B),2,0,1"), rows.toString());
		// A file with no PROCESS line still gets a row, marked _NOT_CDC_PROCESS with false in the
		// fourth column.
		assertTrue(rows.contains("ACME,other.txt,_NOT_CDC_PROCESS,false,HELLO,HELLO WORLD,,1,0,0"), rows.toString());
	}

	@Test
	void cdDataAnalysisTakesRetainFromEachProcess() throws Exception {
		write("data/p.cdp", "P1 PROCESS SNODE=X RETAIN=YES\nS1 RUN TASK (PGM=A)\nP2 PROCESS SNODE=Y\nS2 RUN TASK (PGM=B)\n");
		String out = dir.resolve("out.csv").toString();
		run("CD_DATA_ANALYSIS", dir.resolve("data").toString(), out, "ACME");
		List<String> rows = Files.readAllLines(Path.of(out));
		// P1 has RETAIN=YES and P2 has none, so the flag must reset to false for P2 rather than
		// carry over.
		assertEquals("ACME,p.cdp,P1,true,S1,RUN,TASK (PGM=A),1,0,0", rows.get(2));
		assertEquals("ACME,p.cdp,P2,false,S2,RUN,TASK (PGM=B),1,0,0", rows.get(4));
	}

	@Test
	void draftXmlCompareIgnoresGivenAttributes() throws Exception {
		String out = dir.resolve("changes.csv").toString();
		// Only CMDLINE is named to be ignored, yet the checks below also expect no DATACENTER
		// entry.
		String output = run("DRAFT_XML_COMPARE", write("a.xml", DRAFT_A), write("b.xml", DRAFT_B), out,
				"-ignore_xml_attributes", "CMDLINE");
		String csv = Files.readString(Path.of(out));
		assertTrue(csv.contains("JOB[@id='J2'],REMOVED,ELEMENT,JOB"), csv);
		assertTrue(csv.contains("JOB[@id='J3'],ADD,ELEMENT,JOB"), csv);
		assertTrue(csv.contains("CHANGED,ATTRIBUTE,RUN_AS,u1 = u2"), csv);
		assertTrue(!csv.contains("CMDLINE") && !csv.contains("DATACENTER"), csv);
		assertTrue(output.contains("Total: 4"), output);
	}

	@Test
	void calendarXmlCompareFindsChangedDays() throws Exception {
		String out = dir.resolve("cal.csv").toString();
		run("CALENDAR_XML_COMPARE",
				write("c1.xml", "<DEFCAL><CALENDAR NAME='C1' DATACENTER='d1'><YEAR NAME='2024' DAYS='YYN'/></CALENDAR><CALENDAR NAME='C2'/></DEFCAL>"),
				write("c2.xml", "<DEFCAL><CALENDAR NAME='C1' DATACENTER='d2'><YEAR NAME='2024' DAYS='YNN'/></CALENDAR></DEFCAL>"), out);
		List<String> rows = Files.readAllLines(Path.of(out));
		// Three lines in all. The row path names each element by its id: the calendar NAME, or the
		// YEAR's NAME.
		assertEquals(3, rows.size(), rows.toString());
		assertTrue(rows.contains("/DEFCAL/CALENDAR[@id='C2'],REMOVED,ELEMENT,CALENDAR,CALENDAR[@id='C2'],CALENDAR[@id='C2'],DEFCAL"));
		assertTrue(rows.contains("/DEFCAL/CALENDAR[@id='C1']/YEAR[@id='2024'],CHANGED,ATTRIBUTE,DAYS,YYN = YNN,YEAR[@id='2024'],CALENDAR[@id='C1'],DEFCAL"));
	}

	@Test
	void propertyCompareListsEachDifference() throws Exception {
		String output = run("PROPERTY_COMPARE", write("p1.properties", "a=1\nb=2\nc=3\n"),
				write("p2.properties", "a=1\nb=5\nd=4\n"));
		// Expected order: the changed value first, then the removal, then the addition. Each line
		// ends with a line break.
		assertEquals("The value of property: b has been changed from: 2 to: 5\n"
				+ "Property: c is Removed from file1\nProperty: d is Added to file2\n", output);
	}

	@Test
	void csvCompareByKeyWritesChanges() throws Exception {
		String out = dir.resolve("diff.csv").toString();
		// Matching by the id column makes id 2's size a change and ids 3 and 4 a removal and an
		// addition, which gives three changes.
		String output = run("CSV_COMPARE", "-old", write("old.csv", "id,name,size\n1,a,10\n2,b,20\n3,c,30\n"),
				"-new", write("new.csv", "id,name,size\n1,a,10\n2,b,25\n4,d,40\n"), "-out", out, "-keys", "id");
		assertTrue(output.startsWith("Done comparing, (3) changes found"), output);
		assertEquals(List.of("change type,record index,value", "Changed size,1 -- 1,20 --> 25",
				"Removed row,2,\"{id=3, name=c, size=30}\"", "Added row,2,\"{id=4, name=d, size=40}\""),
				Files.readAllLines(Path.of(out)));
		// main is called directly here because only the validation errors are read. -old has no
		// value and x.csv does not exist, and both messages must appear in that order.
		ToolBox.main(new String[] { "CSV_COMPARE", "-old", "-new", "x.csv" });
		assertTrue(ToolBox.getCompareToolChosed().getValidationErrors()
				.startsWith("Missing mandatory argument value for '-old'\nFile not found. 'x.csv'"));
	}

	@Test
	void orderedCsvCompareMatchesRepeatedKeysInTurn() throws Exception {
		// Key A appears twice in each file. With -ordered Y, repeats are paired in turn, so
		// identical files give zero changes.
		String csv = "id,name\nA,1\nB,2\nA,3\n";
		String output = run("CSV_COMPARE", "-old", write("old.csv", csv), "-new", write("new.csv", csv), "-out",
				dir.resolve("diff.csv").toString(), "-keys", "id", "-ordered", "Y");
		assertTrue(output.startsWith("Done comparing, (0) changes found"), output);
	}

	@Test
	void actionsCompareFilesTypesFoundOnOneSideUnderTheOtherSide() {
		ChangeCollector changes = new ChangeCollector();
		// The streams are compared in memory. Mail exists only in the first stream and Ftp only in
		// the second, while Shell is on both sides.
		new ActionsComperator(changes).compare(new ByteArrayInputStream("id,type,name\n1,Mail,notify\n2,Shell,backup\n".getBytes()),
				new ByteArrayInputStream("id,type,name\n1,Ftp,push\n2,Shell,backup\n".getBytes()));
		assertEquals(List.of("Mail"), changes.getActionTypeNotExistinSecondChanges());
		assertEquals(List.of("Ftp"), changes.getActionTypeNotExistinFirstChanges());
	}

	@Test
	void copyResultsFilesCopiesEveryMatchingFolder() throws Exception {
		write("conv/run1/CONVERSIONS/sub/a.txt", "one");
		write("conv/run2/CONVERSIONS/b.txt", "two");
		write("conv/run2/other/c.txt", "three");
		Files.createDirectories(dir.resolve("save"));
		// The arguments are the target folder, the search root and the folder name to match. The
		// contents of each matching folder land directly in save, with their subfolders kept.
		run("COPY_RESULTS_FILES", dir.resolve("save").toString(), dir.resolve("conv").toString(), "CONVERSIONS");
		assertEquals("one", Files.readString(dir.resolve("save/sub/a.txt")));
		assertEquals("two", Files.readString(dir.resolve("save/b.txt")));
		// c.txt lies in a folder with a different name, so it must not be copied.
		assertTrue(!new File(dir.toFile(), "save/c.txt").exists());
	}

	@Test
	void jsonXmlCompareWithDefaultMappers() throws Exception {
		String json = write("d.json", "{\"F1\":{\"Type\":\"Folder\","
				+ "\"J1\":{\"Type\":\"Job:Command\",\"Command\":\"echo a\",\"RunAs\":\"u1\",\"Host\":\"h1\"},"
				+ "\"J3\":{\"Type\":\"Job:Command\",\"Command\":\"echo c\"}}}");
		String output = run("JSON_XML_COMPARE", json, write("b.xml", DRAFT_B));
		// The whole output is the single line for J1's Host, prefixed by a tab.
		assertEquals("\tHost->h1", output);
	}

	@Test
	void jsonXmlCompareTakesNullValuesAndEmptyObjects() throws Exception {
		String json = write("d.json", "{\"F1\":{\"Type\":\"Folder\",\"Description\":null,\"J3\":{\"Type\":\"Job:Command\",\"Variables\":{}}}}");
		String output = run("JSON_XML_COMPARE", json, write("b.xml", DRAFT_B));
		// A null value prints as null, and an empty object is reported under unknown. Neither
		// stops the compare.
		assertTrue(output.contains("\tDescription->null") && output.contains("\tunknown->Variables"), output);
	}

	@Test
	void xmlCompareMainWritesChangesCsv() throws Exception {
		// Main writes changes.csv in the working directory (the module's target folder in tests).
		File changes = new File("changes.csv");
		// The file is deleted before and after the run, so a stale file can't satisfy the checks
		// and nothing is left in the working directory.
		changes.delete();
		Main.main(new String[] { write("a.xml", DRAFT_A), write("b.xml", DRAFT_B) });
		String csv = Files.readString(changes.toPath());
		changes.delete();
		assertTrue(csv.contains("CHANGED,ATTRIBUTE,CMDLINE,echo a = echo A"), csv);
		assertTrue(csv.contains("JOB[@id='J3'],ADD,ELEMENT,JOB"), csv);
	}

	@Test
	void draftCompareWindowButtonsWriteCsvAndDependencies() throws Exception {
		JTextArea text = new JTextArea();
		JTextField a = new JTextField(write("a.xml", DRAFT_A));
		JTextField b = new JTextField(write("b.xml", DRAFT_B));
		JTextField csv = new JTextField(dir.resolve("gui.csv").toString());
		// The action reads both draft paths and the CSV target from the text fields and writes its
		// summary into the text area.
		new CompareAllToCsvAction(text, a, b, csv).compare();
		assertTrue(text.getText().contains("Total: 5"), text.getText());
		assertTrue(Files.readString(dir.resolve("gui.csv")).contains("JOB[@id='J3'],ADD,ELEMENT,JOB"));
		// The same text area is reused. The J1-to-J2 dependency exists only in draft A, so it must
		// be reported as present only there.
		new CompareDepndenciesAction(text, a, b).compare();
		assertTrue(text.getText().contains("Only in draft A:\nOut path = F1\\J1 ---> In path = F1\\J2"), text.getText());
	}

	@Test
	void draftReaderNamesJobsAndSubFoldersByJobName() {
		EntitesCollector collector = new EntitesCollector();
		// The SUB_FOLDER carries only a JOBNAME, so the collected names must come from that
		// attribute.
		new DraftReader().read(new ByteArrayInputStream(("<DEFTABLE><SMART_FOLDER JOBNAME='F1' FOLDER_NAME='F1'>"
				+ "<SUB_FOLDER JOBNAME='S1'><JOB JOBNAME='J1'/></SUB_FOLDER></SMART_FOLDER></DEFTABLE>").getBytes()), collector);
		assertEquals("S1", collector.getSubFolders().get(0).getName());
		assertEquals("J1", collector.getJobs().get(0).getName());
	}
}
