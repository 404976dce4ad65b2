/*
 * Runs the MS plug-in end to end on shared state. A one-time setup creates the program's home
 * directories, links the test classes in as the plug-in, registers a fresh MsSample project and
 * imports one machine's export through the CLI importer. The conversion test runs the engine twice
 * on that data: once for draft.xml, and once for draft.json with the draft-format rule switched to
 * JSON and switched back in a finally block. The assessment test reads the same imported data with
 * its own description texts. Both tests depend on the static setup having succeeded and on
 * singletons such as CliParams, Params and RuleManager.
 */
package com.zaldetra.ctmconvert.ms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Imports a machine's tasks export through the plug-in's CLI importer (MACHINE_NAME_n, DATA_FILE_n, DATE_FORMAT_n),
 * which splits it into one file per task, then converts them as the engine does.
 */
class MsConversionTest {
	/**
	 * Assigned in importSample and used only there, to reach the plug-in's CLI importer.
	 */
	private static VendorData ms;

	@BeforeAll
	static void importSample() throws Exception {
		// createDirectories does nothing for directories that already exist, so these calls also
		// pass on repeated runs.
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("ms");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			// The link is created only when the path is missing, so later runs reuse it. It points
			// at the location AppData was loaded from, so the program loads this build's test
			// classes as the ms plug-in.
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "MsSample");
		project.setProperty("VENDOR", "MS");
		// The project is registered before the lookups below, which return the current project's
		// directories.
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Reverse order visits every entry before its parent directory, so each directory
				// is already empty when its turn comes. Delete results are ignored. This removes
				// data and conversions such as C1 and J1 left by an earlier run.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		ms = VendorDataManager.instance().getVendorData("MS");
		// one machine's schtasks export, and the date format its times are written in
		CliParams.instance().put("MACHINE_NAME_1", "WINSRV1");
		CliParams.instance().put("DATA_FILE_1", sample("winsrv1_tasks.xml").toString());
		CliParams.instance().put("DATE_FORMAT_1", "MM/dd/yyyy");
		// A result other than SUCCESS fails the class setup, and then no test in this class runs.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, ms.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory()));
	}

	private static Path sample(String name) throws Exception {
		// getResource returns null when /ms is absent from the test resources, and toURI then
		// throws NullPointerException.
		return Paths.get(MsConversionTest.class.getResource("/ms").toURI()).resolve(name);
	}

	@Test
	void convertsTheTasksIntoAFolderPerMachine() throws Exception {
		// Checks the split done by the import first: the machine folder, then the task's folder,
		// then one file per task.
		assertTrue(Files.exists(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), "Data", "WINSRV1", "Backup", "NightlyBackup.xml")));
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample tasks");
		// The assertion requires execute to report success. The draft and Results.csv are then
		// read from the C1 conversion directory of MsSample.
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("MsSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		assertTrue(draft.contains("FOLDER_NAME=\"WINSRV1\""), draft);
		// The draft is XML, so the & joining the cd and the script appears as &amp;, and every
		// backslash is doubled inside the Java literal.
		assertTrue(draft.contains("JOBNAME=\"NightlyBackup\"") && draft.contains("CMDLINE=\"cd /D C:\\scripts &amp; C:\\scripts\\backup.cmd sales full\""), draft);
		assertTrue(draft.contains("RUN_AS=\"svc_backup\"") && draft.contains("TIMEFROM=\"2200\""), draft);
		// the task with two actions: a sub folder whose second job waits for the first
		int out = draft.indexOf("<OUTCOND NAME=\"") + 15;
		String cond = draft.substring(out, draft.indexOf('"', out));
		assertTrue(draft.contains("<INCOND NAME=\"" + cond + "\""), draft);
		assertTrue(draft.contains("CMDLINE=\"C:\\reports\\mail_report.exe /to finance\""), draft);
		// the harmless mistake: a disabled task is left out
		assertTrue(!draft.contains("cleanup.cmd"), draft);
		assertTrue(Files.readString(results.resolve("Results.csv")).contains("INF10003"));
		// the folder's rule-based calendar definitions carry their days: a task's own weekly one and a sub folder's monthly one
		assertTrue(draft.matches("(?s).*<RULE_BASED_CALENDAR NAME=\"RBC_\\d+\" WEEKDAYS=\"1,2,3,4,5,?\".*"), draft);
		assertTrue(draft.matches("(?s).*<RULE_BASED_CALENDAR NAME=\"RBC_\\d+\" DAYS=\"1,15\".*"), draft);
		String json;
		// The rule lives in RuleManager's shared current rules, so the finally block puts XML back
		// even when the JSON run fails.
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			// A separate conversion name keeps the JSON output apart from C1.
			ConversionEntitiesService.setCurrentConversionName("J1");
			assertTrue(new ConversionExecuter().execute(true));
			json = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("MsSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// the weekly and the monthly schedules
		assertTrue(json.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]"), json);
		assertTrue(json.contains("\"MonthDays\" : [ \"1\", \"15\" ]"), json);
	}

	@Test
	void assessmentReportDescribesTheMachineAndItsTasks(@TempDir Path dir) throws Exception {
		// The texts file is written afresh in a JUnit temporary directory. The expected strings
		// show each #...# token replaced by the machine's or task's value.
		Path texts = dir.resolve("AssessmentReportDescription.xml");
		Files.writeString(texts, "<AssessmentReportDescription><Vendor name=\"MS\">"
				+ "<Machine>Machine #Name#: #numberOfTasks# tasks, #numberOfEnabledTasks# enabled</Machine>"
				+ "<Task>Task #Name#: #numberOfActions# actions, #numberOfTriggers# triggers</Task>"
				+ "</Vendor></AssessmentReportDescription>");
		MSAssessmentReport report = new MSAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(), texts.toString(), null);
		report.init();
		assertEquals("Machine WINSRV1: 3 tasks, 2 enabled", report.getDescriptionNodes().get("WINSRV1"));
		// The key names the project, the machine, the task folder and the task, each followed by a
		// semicolon, with each folder's entry count in parentheses.
		assertEquals("Task MonthlyReport: 2 actions, 1 triggers", report.getJobInfo("MsSample;WINSRV1(3);Reports(1);MonthlyReport;"));
		// a file that is not a task, left in a task folder, is listed under its own name
		Path note = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), "Data", "WINSRV1", "Reports", "readme.txt");
		Files.writeString(note, "owner: finance");
		try {
			// A new report is built and initialised because the first one was read before the note
			// existed.
			report = new MSAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(), texts.toString(), null);
			report.init();
			assertTrue(report.getDescriptionTypeLookNodes().contains("readme.txt"));
			// With readme.txt added, the counts in the key rise from WINSRV1(3) to WINSRV1(4) and
			// from Reports(1) to Reports(2), while the task's own text is unchanged.
			assertEquals("Task MonthlyReport: 2 actions, 1 triggers", report.getJobInfo("MsSample;WINSRV1(4);Reports(2);MonthlyReport;"));
		} finally {
			// Removing the note in finally leaves the imported data as the conversion test
			// expects, whichever test runs first.
			Files.delete(note);
		}
	}

	/**
	 * Writes the given format into the single draft-format rule of the current rule set. Both
	 * tests share this rule set.
	 */
	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}
}
