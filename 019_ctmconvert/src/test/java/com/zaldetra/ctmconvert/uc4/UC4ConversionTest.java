/*
 * Runs the UC4 plug-in end to end. A one-time setup creates the home directories, loads the texts,
 * links the test classes in as the plug-in, registers a fresh Uc4Sample project and imports the
 * /uc4 exports through the CLI importer using DATA_DIRECTORY. The tests convert that data to an
 * XML draft (C1) and a JSON draft (J1), read the assessment report's counts and summary, and check
 * JclConvertor on its own. The notification test imports edited copies of the exports into a
 * second project, Uc4Notify, and then restores the current project name and DATA_DIRECTORY, which
 * the other tests share through singletons.
 */
package com.zaldetra.ctmconvert.uc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Imports the sample XML exports as the conversion CLI's DATAIMPORT does (CliImporterUC4: the exports of
 * DATA_DIRECTORY copied into the project and turned into csv tables), then converts them as the engine does.
 */
class UC4ConversionTest {
	/**
	 * Assigned in importSample and used for both imports and for building assessment reports.
	 */
	private static VendorData uc4;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads its texts at start; the import tells the exports from the script workbook by them
		TextManager.initiateInstance();
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("uc4");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			// The link is created only when missing, and it points at the location AppData was
			// loaded from.
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "Uc4Sample");
		project.setProperty("VENDOR", "UC4");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Reverse order deletes each entry before its parent directory and ignores delete
				// results, so no C1, J1 or imported data from an earlier run remains.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		uc4 = VendorDataManager.instance().getVendorData("UC4");
		ProcessAlertsManager.instance().init();
		// DATA_DIRECTORY is the /uc4 resource directory itself, and the notification test later
		// points it elsewhere and back.
		CliParams.instance().put("DATA_DIRECTORY", Paths.get(UC4ConversionTest.class.getResource("/uc4").toURI()).toString());
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS,
				uc4.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory() + File.separator));
	}

	@Test
	void convertsTheExportsIntoADraftWithDependenciesAndMessages() throws Exception {
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample exports");
		// The assertion requires execute to report success. The draft and Results.csv are then
		// read from Uc4Sample's C1 directory.
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("Uc4Sample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// the schedule is the folder, the workflow it runs a sub folder, the workflow's jobs its jobs
		assertTrue(draft.contains("FOLDER_NAME=\"JSCH.DAILY\"") && draft.contains("JOBNAME=\"JOBP.NIGHTLY\""), draft);
		for (String job : new String[] {"JOB.EXTRACT", "JOB.LOAD", "JOB.REPORT"}) {
			// The job name is the assertion message, so a failure names the missing job.
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("NODEID=\"ETLHOST\"") && draft.contains("NODEID=\"WINHOST\""), draft);
		assertTrue(draft.contains("DESCRIPTION=\"Load the warehouse\""), draft);
		// the workflow's predecessors: EXTRACT -> LOAD -> REPORT
		assertTrue(draft.contains("<OUTCOND NAME=\"JOB.EXTRACT-JOB.LOAD\" ODATE=\"ODAT\" SIGN=\"ADD\"")
				&& draft.contains("<INCOND NAME=\"JOB.EXTRACT-JOB.LOAD\""), draft);
		assertTrue(draft.contains("<INCOND NAME=\"JOB.LOAD-JOB.REPORT\""), draft);
		// the harmless mistake: JOB.LOAD names a time zone object that is not in the export
		String messages = Files.readString(results.resolve("Results.csv"));
		// Results.csv must hold both the message code and the time zone name as a quoted field,
		// though not necessarily on the same row.
		assertTrue(messages.contains("WRN8001") && messages.contains("\"TZ.NY\""), messages);
	}

	@Test
	void jsonDraftCarriesTheScheduleStartTimeAndScripts() throws Exception {
		String draft;
		// The rule sits in RuleManager's shared rules, so the finally block restores XML even when
		// the JSON run fails.
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("Uc4Sample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// the schedule task's earliest start 02:00 on the workflow, the schedule's every-day calendar
		String nightly = draft.substring(draft.indexOf("\"JOBP.NIGHTLY\" : {"));
		assertTrue(nightly.contains("\"FromTime\" : \"0200\""), draft);
		assertTrue(draft.contains("\"Included\" : [ \"ALLDAYS\" ]"), draft);
		// each job's MSCRI script, embedded
		assertTrue(draft.contains("\"Script\" : \"/apps/etl/extract.sh orders\"") && draft.contains("\"Host\" : \"ETLHOST\""), draft);
	}

	@Test
	void assessmentReportCountsTheObjects() throws Exception {
		// The cast requires this plug-in's report to be a UC4AssessmentReport. init must run
		// before the counts are read.
		UC4AssessmentReport report = (UC4AssessmentReport) uc4.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		report.init();
		Map<String, String> counts = report.getM_NodeName_EntityCount();
		// 3 jobs split into 2 Unix and 1 Windows, plus one workflow and two agents in use, which
		// matches the ETLHOST and WINHOST nodes of the draft.
		assertEquals("3", counts.get("Jobs"));
		assertEquals("2", counts.get("JOBS_UNIX"));
		assertEquals("1", counts.get("JOBS_WINDOWS"));
		assertEquals("1", counts.get("WorkFlow"));
		assertEquals("2", counts.get("Agents in use"));
		// the scripting part of the summary, read back from the import's Script_summary.xlsx
		String summary = report.getDescriptionNodes().get("Uc4Sample");
		assertTrue(summary.contains("Number of UC4 jobs without UC4 Scripts Keywords: 3"), summary);
	}

	@Test
	void assessmentSummaryIsWrittenWithoutTheScriptWorkbook() throws Exception {
		Path workbook = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory(), "Script_summary.xlsx");
		Path aside = workbook.resolveSibling("Script_summary.xlsx.aside");
		UC4AssessmentReport report = (UC4AssessmentReport) uc4.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		// init runs while the workbook is still in place, and the description is requested only
		// after the move. The absent scripting section therefore shows the summary is built when
		// getDescriptionNodes is called.
		report.init();
		Files.move(workbook, aside);
		String summary;
		try {
			summary = report.getDescriptionNodes().get("Uc4Sample");
		} finally {
			// The workbook is moved back in finally, because assessmentReportCountsTheObjects
			// reads it and may run later.
			Files.move(aside, workbook);
		}
		assertTrue(summary.contains("UC4 input data analysis:") && !summary.contains("UC4 Scripting Keywords Analysis"), summary);
	}

	@Test
	void notificationsBecomeAShoutAndAMail(@TempDir Path exports) throws Exception {
		Path sample = Paths.get(UC4ConversionTest.class.getResource("/uc4").toURI());
		Files.copy(sample.resolve("JOBS_1.XML"), exports.resolve("JOBS_1.XML"));
		Files.copy(sample.resolve("JSCH_1.XML"), exports.resolve("JSCH_1.XML"));
		// The empty result element gets an ANY_OK condition that runs CALL.MAIL, and a CALL task
		// with Idnr 13 and Lnr 6 is inserted before the task with Idnr 2. A replacement does
		// nothing if its target text is not in the sample.
		Files.writeString(exports.resolve("JOBP_1.XML"), Files.readString(sample.resolve("JOBP_1.XML")).replace("<result RWhen=\"\" RExecute=\"\"/>",
				"<result RWhen=\"ANY_OK\" ChkRExec=\"0\" RExecute=\"CALL.MAIL\" RExecFlag=\"1\"/>")
				.replace("<task Alias=\"\" Idnr=\"2\"", "<task Alias=\"\" Idnr=\"13\" Lnr=\"6\" OType=\"CALL\" Object=\"CALL.MAIL\" State=\"\" Text2=\"\"/>\n<task Alias=\"\" Idnr=\"2\""));
		// A minimal CALL object named CALL.MAIL of type Mail, whose only recipient row names user
		// OPS, the DEST the draft must show.
		Files.writeString(exports.resolve("CALL_1.XML"), String.join("\n", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<uc-export clientvers=\"12.3.0\"><CALL AllowExternal=\"1\" name=\"CALL.MAIL\">",
				"<XHEADER state=\"1\"><Title>Mail the operators</Title></XHEADER>",
				"<NOTIFICATION><Subject>Extract</Subject><Text>Extract ended</Text></NOTIFICATION>",
				"<ATTR_CALL state=\"1\"><Priority>normal</Priority><Type>Mail</Type></ATTR_CALL>",
				"<CALL state=\"1\"><Cond><row CaleKeyName=\"\" CaleName=\"\" USR_Idnr=\"OPS\" id=\"1\"/></Cond></CALL>",
				"</CALL></uc-export>"));
		// The sample project's name and data directory are saved so the finally block can point
		// the shared state back at them.
		String sampleProject = ConversionEntitiesService.getCurrentProjectName();
		String sampleData = CliParams.instance().get("DATA_DIRECTORY");
		String draft;
		try {
			Properties project = new Properties();
			project.setProperty("NAME", "Uc4Notify");
			project.setProperty("VENDOR", "UC4");
			ConversionEntitiesService.registerNewProject(project);
			// createDirectories returns the path, so the walk always has a directory to start
			// from. The walk includes that directory, which is deleted last and recreated on the
			// next line.
			try (Stream<Path> old = Files.walk(Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDirectory())))) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
			Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
			// The object tables map is cleared so this import builds it from the edited exports
			// alone.
			UC4ObjectTablesMap.destroy();
			CliParams.instance().put("DATA_DIRECTORY", exports.toString());
			assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS,
					uc4.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory() + File.separator));
			ConversionEntitiesService.setCurrentConversionName("N1");
			Params.instance().setConversionDescription("notification");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("Uc4Notify", "N1"), "draft.xml"));
		} finally {
			// Restoring these two values lets tests that run after this one find Uc4Sample's data
			// again.
			ConversionEntitiesService.setCurrentProjectName(sampleProject);
			CliParams.instance().put("DATA_DIRECTORY", sampleData);
		}
		// the task's result else-execute notification, and the notification run as a job of its own
		assertTrue(draft.contains("<SHOUT WHEN=\"OK\" TIME=\"\" DEST=\"OPS\""), draft);
		assertTrue(draft.contains("<DOMAIL DEST=\"OPS\""), draft);
	}

	@Test
	void instreamJclSetKeepsItsValueWhole() {
		// the MVS job's instream JCL goes through JclConvertor; a :SET with no warning needs no job
		JclConvertor convertor = new JclConvertor(null);
		// The quotes around the value are dropped, & becomes %%, and the whole value follows the
		// equals sign. For example, 'a b c' becomes a b c, and in the next line 'x=y' keeps its
		// inner = as x=y.
		assertEquals("%%SET %%X# = a b c", convertor.transform(":SET &X# = 'a b c'"));
		assertEquals("%%SET %%A = x=y", convertor.transform(":SET &A = 'x=y'"));
	}

	/**
	 * Writes the given format into the single draft-format rule of the current rule set, which the
	 * conversion tests share.
	 */
	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}
}
