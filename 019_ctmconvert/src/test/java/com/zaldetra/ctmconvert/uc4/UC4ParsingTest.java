/*
 * Unit tests of the UC4 import pieces below the conversion: export discovery, the Xml2Csv
 * conversion of workflow exports into csv tables and their reload into UC4ObjectTablesMap, the
 * script workbook reader, UC4ScriptAnalyzer and CounterMain. Most tests build their inputs from
 * the /uc4 sample resources, often edited as text into a temporary directory, and check the
 * results row by row.
 */
package com.zaldetra.ctmconvert.uc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import com.zaldetra.ctmconvert.uc4.XML.Xml2Csv;
import com.zaldetra.ctmconvert.uc4.dataImport.DataImportUC4;
import com.zaldetra.ctmconvert.uc4.research.CounterMain;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptExcelReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The parsing the conversion rests on: export discovery, XML export to csv tables, the script analyzer. */
class UC4ParsingTest {

	private static Path sample(String name) throws Exception {
		// An empty name resolves to the sample directory itself.
		return Paths.get(UC4ParsingTest.class.getResource("/uc4").toURI()).resolve(name);
	}

	/**
	 * Collects every record that CsvFile hands to handleRecord, in load order, so tests can index
	 * rows by position.
	 */
	private static List<IAttrHolder> rows(Path csv) {
		List<IAttrHolder> rows = new ArrayList<>();
		new CsvFile() {
			@Override
			protected void handleRecord(IAttrHolder record, int number) {
				rows.add(record);
			}
		}.load(csv.toString());
		return rows;
	}

	@Test
	void discoveryFindsTheExportsByTheirTagsAndNeedsTheJobs(@TempDir Path empty) throws Exception {
		UC4EntryRoot files = DataImportUC4.makeNewUC4Files(false);
		DataImportUC4.getUC4DiscoverData(files, sample(""));
		assertTrue(files.isValid());
		for (UC4TypeEntry type : files.getTypeChilds()) {
			// Only JOBS, JOBP and JSCH exports are in the samples, so every other type must be
			// marked absent.
			boolean exported = List.of("JOBS", "JOBP", "JSCH").contains(type.getTagName());
			assertEquals(exported, type.isExist(), type.getTagName());
		}
		// JOBS_1.XML holds JOBS_UNIX and JOBS_WINDOWS objects: one file of the JOBS type, listed once
		UC4TypeEntry jobs = files.getTypeChilds().stream().filter(t -> t.getTagName().equals("JOBS")).findFirst().orElseThrow();
		assertEquals(1, jobs.getFileChilds().size());
		// A directory holding only the workflow export has no jobs, and discovery must then report
		// it invalid.
		Files.writeString(empty.resolve("JOBP_1.XML"), Files.readString(sample("JOBP_1.XML")));
		UC4EntryRoot noJobs = DataImportUC4.makeNewUC4Files(false);
		DataImportUC4.getUC4DiscoverData(noJobs, empty);
		assertFalse(noJobs.isValid());
	}

	@Test
	void workflowExportBecomesObjectTaskAndPredecessorTables(@TempDir Path dir) throws Exception {
		// The first argument becomes the base name of the csv tables: WorkFlow.csv,
		// WorkFlow_task.csv and WorkFlow_pre.csv.
		UC4TypeEntry jobp = new UC4TypeEntry("WorkFlow", "JOBP", false);
		jobp.addFileChild(new UC4FileEntry(sample("JOBP_1.XML"), false));
		new Xml2Csv(jobp, dir, UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.JOBP)).writeToCsv();

		List<IAttrHolder> flows = rows(dir.resolve("WorkFlow.csv"));
		assertEquals(1, flows.size());
		assertEquals("JOBP.NIGHTLY", flows.get(0).getAttr("JOBP_name"));
		assertEquals("JOBP", flows.get(0).getAttr("root"));
		assertEquals("Nightly load", flows.get(0).getAttr("Title"));

		List<IAttrHolder> tasks = rows(dir.resolve("WorkFlow_task.csv"));
		assertEquals(5, tasks.size());
		// Index 2 is the third task row, which task_Lnr 3 confirms.
		IAttrHolder load = tasks.get(2);
		assertEquals("JOBP.NIGHTLY", load.getAttr("root"));
		assertEquals("JOB.LOAD", load.getAttr("task_Object"));
		assertEquals("3", load.getAttr("task_Lnr"));
		// a repeating element is a YES/NO column of the table above it
		assertEquals("YES", load.getAttr("pre"));
		assertEquals("NO", tasks.get(0).getAttr("pre"));

		// a predecessor row carries its task's Idnr and Lnr (the ids of the enclosing row)
		IAttrHolder pre = rows(dir.resolve("WorkFlow_pre.csv")).get(1);
		assertEquals("11", pre.getAttr("pre"));
		assertEquals("3", pre.getAttr("parent_Lnr"));
		assertEquals("2", pre.getAttr("pre_PreLnr"));
		assertEquals("ANY_OK", pre.getAttr("pre_When"));
	}

	@Test
	void workflowWithAnExternalTaskAndNoPredecessorsLoadsIntoTheObjectTables(@TempDir Path dir) throws Exception {
		Path export = dir.resolve("JOBP_1.XML");
		// The text edits make JOB.EXTRACT an external task, with its OType escaped for XML, and
		// delete every self-closing pre element, so no predecessor table is written.
		Files.writeString(export, Files.readString(sample("JOBP_1.XML"))
				.replace("OType=\"JOBS\" Object=\"JOB.EXTRACT\"", "OType=\"&lt;XTRNL&gt;\" Object=\"JOB.EXTRACT\"")
				.replaceAll("<pre [^>]*/>", ""));
		UC4TypeEntry jobp = new UC4TypeEntry("WorkFlow", "JOBP", false);
		jobp.addFileChild(new UC4FileEntry(export, false));
		new Xml2Csv(jobp, dir, UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.JOBP)).writeToCsv();
		UC4TypeEntry jobs = new UC4TypeEntry("Jobs", "JOBS", true);
		jobs.addFileChild(new UC4FileEntry(sample("JOBS_1.XML"), true));
		new Xml2Csv(jobs, dir, UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.JOBS)).writeToCsv();
		assertFalse(Files.exists(dir.resolve("WorkFlow_pre.csv")));

		// The object map is a shared instance: destroying it first makes instance(dir) load this
		// directory, and destroying it in finally keeps it from leaking into other tests.
		UC4ObjectTablesMap.destroy();
		try {
			assertTrue(UC4ObjectTablesMap.instance(dir).getObjById("JOB.EXTRACT").isExternalDependences());
		} finally {
			UC4ObjectTablesMap.destroy();
		}
	}

	@Test
	void workflowTablesUnderTheOldProcessFlowNameAreLoaded(@TempDir Path dir) throws Exception {
		UC4TypeEntry jobp = new UC4TypeEntry("WorkFlow", "JOBP", false);
		jobp.addFileChild(new UC4FileEntry(sample("JOBP_1.XML"), false));
		new Xml2Csv(jobp, dir, UC4XMLStructure.getXMLStructure(UC4Globals.UC4_TYPES.JOBP)).writeToCsv();
		// The empty suffix renames the main table, so all three tables move to the ProcessFlow
		// names.
		for (String table : List.of("", "_task", "_pre")) {
			Files.move(dir.resolve("WorkFlow" + table + ".csv"), dir.resolve("ProcessFlow" + table + ".csv"));
		}

		UC4ObjectTablesMap.destroy();
		try {
			// The five tasks of JOBP.NIGHTLY must come back as its children from the renamed
			// tables.
			assertEquals(5, UC4ObjectTablesMap.instance(dir).getObj(UC4Globals.UC4_TYPES.JOBP).get("JOBP.NIGHTLY").getChildren().size());
		} finally {
			UC4ObjectTablesMap.destroy();
		}
	}

	@Test
	void scriptsWorkbookIsReadPastABlankRow() throws Exception {
		ByteArrayOutputStream workbook = new ByteArrayOutputStream();
		try (XSSFWorkbook book = new XSSFWorkbook()) {
			XSSFSheet sheet = book.createSheet("UC4 scripts conversion");
			sheet.createRow(0).createCell(0).setCellValue("UC4 Script type");
			sheet.createRow(1).createCell(0).setCellValue("Pre Script");
			// Row 2 is never created, which leaves a blank row between the two script types.
			sheet.createRow(3).createCell(0).setCellValue("Post Script");
			book.write(workbook);
		}
		List<String> types = new ArrayList<>();
		new ScriptExcelReader(record -> types.add(record.getRecord()[0]), new ByteArrayInputStream(workbook.toByteArray()))
				.parseSheet("UC4 scripts conversion");
		// The header row is not passed to the callback, and reading carries on past the blank row.
		assertEquals(List.of("Pre Script", "Post Script"), types);
	}

	@Test
	void scriptAnalyzerCountsVariablesFunctionsLiteralsAndEmbeddedBlocks() {
		UC4ScriptAnalyzer analyzer = new UC4ScriptAnalyzer(String.join("\n",
				":INCLUDE INC.COMMON",
				":SET &DAY# = GET_VAR(VARA.DATES, 'TODAY')",
				"echo &DAY#",
				"ls /tmp",
				":PRINT \"done &DAY#\""));
		analyzer.doAnalyze();
		assertTrue(analyzer.getErrors().isEmpty(), analyzer.getErrors().toString());
		// the :SET line and the OS block; the one in the :PRINT text is part of that literal
		assertEquals(2, analyzer.getVariables().get("&DAY#"));
		assertEquals(1, analyzer.getFunctions().get("GET_VAR"));
		assertTrue(analyzer.getFullFunctions().containsKey("GET_VAR(VARA.DATES, 'TODAY')"), analyzer.getFullFunctions().toString());
		assertTrue(analyzer.getLiterals().containsKey("'TODAY'"), analyzer.getLiterals().toString());
		assertEquals(List.of("\necho &DAY#\nls /tmp\n"), analyzer.getEmbedded());
		assertEquals(3, analyzer.getEmbeddedLines().get(0)[0]);
		assertEquals(4, analyzer.getEmbeddedLines().get(0)[1]);
	}

	@Test
	void counterMainCountsJobsAndTheirUc4CommandLines(@TempDir Path dir) throws Exception {
		Path export = dir.resolve("JOBS_1.XML");
		// Two UC4 command lines are put before the extract.sh command in the copied export.
		Files.writeString(export, Files.readString(sample("JOBS_1.XML"))
				.replace("<![CDATA[/apps/etl/extract.sh orders]]>", "<![CDATA[:SET &A# = 1\n:PRINT &A#\n/apps/etl/extract.sh orders]]>"));
		// CounterMain prints its totals, so System.out is captured here and always restored in
		// finally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			CounterMain.main(new String[] { export.toString() });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Total Jobs 3\n"), printed.toString());
		assertTrue(printed.toString().contains("Total Jobs with UC4 Commands 2\n"), printed.toString());
	}
}
