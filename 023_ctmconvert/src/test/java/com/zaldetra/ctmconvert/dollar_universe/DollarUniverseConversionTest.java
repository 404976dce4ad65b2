package com.zaldetra.ctmconvert.dollar_universe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.dataimport.DefaultImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dollar_universe.assessmentreport.DollarUniverseAssessmentReport;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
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
 * Imports the sample text exports as the import dialog does (each file found in a folder by its "Command :" line,
 * copied into the project, turned into csv tables by the plug-in's importer), then converts them as the engine does.
 */
class DollarUniverseConversionTest {
	private static VendorData du;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("dollar-universe");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		importProject("DuSample", sample(""));
	}

	static void importProject(String name, Path exports) throws Exception {
		Properties project = new Properties();
		project.setProperty("NAME", name);
		project.setProperty("VENDOR", "DOLLAR_UNIVERSE");
		ConversionEntitiesService.registerNewProject(project);
		// the import copies each file into the project once, and a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		du = VendorDataManager.instance().getVendorData("DOLLAR_UNIVERSE");
		ImportEntryList entries = du.getImportEntries();
		assertTrue(du.getDataForImportDetector().detectData(entries, exports.toString()));
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new DefaultImporter(false, entries, du.getVendorImporter()).performImport());
	}

	static Path sample(String name) throws Exception {
		return Paths.get(DollarUniverseConversionTest.class.getResource("/dollar_universe").toURI()).resolve(name);
	}

	@Test
	void convertsTheExportsIntoADraftWithDependenciesCalendarsAndMessages() throws Exception {
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample exports");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("DuSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// the session's task gives a folder AREA_session_mu_node; the task of no session goes to the stand-alone folder
		assertTrue(draft.contains("FOLDER_NAME=\"EXP_S_NIGHTLY_MU_PARIS_duhost1\"") && draft.contains("FOLDER_NAME=\"EXP_StandAloneJobs_\""), draft);
		for (String job : new String[] {"U_EXTRACT", "U_LOAD", "U_REPORT", "U_CLEAN"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("CMDLINE=\"/apps/etl/load.sh full\"") && draft.contains("NODEID=\"duhost1\""), draft);
		// the session tree: U_EXTRACT -> U_LOAD
		String extractToLoad = "EXP_S_NIGHTLY_MU_PARIS_duhost1_U_EXTRACT-TO-EXP_S_NIGHTLY_MU_PARIS_duhost1_U_LOAD";
		assertTrue(draft.contains("<OUTCOND NAME=\"" + extractToLoad + "\"") && draft.contains("<INCOND NAME=\"" + extractToLoad + "\""), draft);
		// U_CLEAN's depcon on U_REPORT (its formula =C01)
		assertTrue(draft.contains("<OUTCOND NAME=\"U_REPORT-TO-U_CLEAN_duhost1\""), draft);
		// the area's calendar and the MU's own one (Bastille day is a holiday of MU_PARIS only)
		String calendars = Files.readString(results.resolve("RegularCalendars.json"));
		assertTrue(calendars.contains("\"EXP_W\"") && calendars.contains("\"EXP_MU_PARIS_H\""), calendars);
		// the {M } entry: host groups of the father MU and its child MU, their tnodes through the agent mapping
		String actions = Files.readString(results.resolve("Actions.csv"));
		assertTrue(actions.contains("NODEGRP,MU_PARIS,0,T_NIGHTLY,,etlhost.example.com") && actions.contains("NODEGRP,MU_LYON,0,T_NIGHTLY,,lyon.example.com"), actions);
	}

	@Test
	void jsonDraftCarriesTheRuleTheLaunchWindowAndTheDepcon() throws Exception {
		String draft;
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DuSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// R_WORKDAYS: AUTHO ynn on Monday to Friday -> those week days, confirmed by the working days of the task's MU
		String nightly = draft.substring(draft.indexOf("\"EXP_S_NIGHTLY_MU_PARIS_duhost1\" : {"));
		assertTrue(nightly.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]"), draft);
		assertTrue(nightly.contains("\"R_WORKDAYS_MU_PARIS\" : {") && nightly.contains("\"Calendar\" : \"EXP_MU_PARIS_W\""), draft);
		// dalw (0200,002,00): from 02:00 for two hours
		assertTrue(nightly.contains("\"FromTime\" : \"0200\"") && nightly.contains("\"ToTime\" : \"0400\""), draft);
		String clean = draft.substring(draft.indexOf("\"EXP_StandAloneJobs_\" : {"), draft.indexOf("\"Name\" : \"U_CLEAN\""));
		assertTrue(clean.contains("\"Event\" : \"U_REPORT-TO-U_CLEAN_duhost1\""), draft);
		// the folder made for the stand-alone jobs takes the field editor's defaults, none of the task's field names
		assertTrue(clean.contains("\"RunAs\" : \"duuser\"") && !clean.contains("\"queue\""), draft);
		// the harmless mistake: T_CLEAN's rule R_MONTHEND is in no rules export (reported when the rule-based
		// calendars are made, which the XML draft formats leave out); the formula =C01 raises no INF7001
		String messages = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DuSample", "J1"), "Results.csv"));
		assertTrue(messages.contains("WRN7020") && messages.contains("R_MONTHEND"), messages);
		// the messages export shows the warning's argument in its text
		String export = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DuSample", "J1"), "ConversionMessagesMapping.csv"));
		assertTrue(export.contains("Warning WRN7020: \"\"R_MONTHEND\"\""), export);
		assertTrue(!messages.contains("INF7001"), messages);
	}

	@Test
	void eachDependentOfAJobGetsTheConditionOfItsOwnSessionMode(@TempDir Path exports) throws Exception {
		// U_ARCHIVE, a later uproc of the session, waits for U_REPORT of the same run; U_CLEAN for any run of it
		try (Stream<Path> files = Files.list(sample(""))) {
			for (Path file : files.toList()) {
				Files.copy(file, exports.resolve(file.getFileName()));
			}
		}
		Files.writeString(exports.resolve("uprocs.txt"), Files.readString(exports.resolve("uprocs.txt"))
				+ "TYPE | UPR\nITEMS | upr : U_ARCHIVE\n      | vupr : 000\n      | upt : CMD\n"
				+ "      | depcon : (\n             condno : 01\n             dep : U_REPORT\n             dtype : a\n"
				+ "             sess : samerun\n             mu : same\n             user : any\n             status : completed\n"
				+ "             pdate : (,,)\n             )\n      | formula : =C01\n      | command : /apps/etl/archive.sh\n");
		Files.writeString(exports.resolve("sessions.txt"), Files.readString(exports.resolve("sessions.txt"))
				.replace("| U_REPORT | {M }\n", "| U_REPORT | {M }\n|| 0002 | 0004 | OK   | U_LOAD    | U_ARCHIVE | { }\n"));
		String draft;
		try {
			importProject("DuSameRun", exports);
			ConversionEntitiesService.setCurrentConversionName("C1");
			Params.instance().setConversionDescription("a samerun depcon");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DuSameRun", "C1"), "draft.xml"));
		} finally {
			ConversionEntitiesService.setCurrentProjectName("DuSample");
		}
		String sameRun = "EXP_S_NIGHTLY_MU_PARIS_duhost1_U_REPORT-TO-EXP_S_NIGHTLY_MU_PARIS_duhost1_U_ARCHIVE";
		assertTrue(draft.contains("<OUTCOND NAME=\"" + sameRun + "\"") && draft.contains("<INCOND NAME=\"" + sameRun + "\""), draft);
		assertTrue(draft.contains("<OUTCOND NAME=\"U_REPORT-TO-U_CLEAN_duhost1\""), draft);
	}

	@Test
	void anIncconReportsItsControlResourceOnTheJob(@TempDir Path exports) throws Exception {
		// U_CLEAN may not run with U_REPORT: the inccon becomes a control resource, told of by INF7006
		try (Stream<Path> files = Files.list(sample(""))) {
			for (Path file : files.toList()) {
				Files.copy(file, exports.resolve(file.getFileName()));
			}
		}
		Files.writeString(exports.resolve("uprocs.txt"), Files.readString(exports.resolve("uprocs.txt"))
				.replace("      | formula : =C01\n", "      | formula : =C01\n      | inccon : (\n             inc : U_REPORT\n             )\n"));
		String messages;
		try {
			importProject("DuInccon", exports);
			ConversionEntitiesService.setCurrentConversionName("C1");
			Params.instance().setConversionDescription("an inccon");
			assertTrue(new ConversionExecuter().execute(true));
			messages = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DuInccon", "C1"), "Results.csv"));
		} finally {
			ConversionEntitiesService.setCurrentProjectName("DuSample");
		}
		assertTrue(messages.contains("INF7006"), messages);
	}

	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void cliImporterTurnsTheExportsIntoTables(@TempDir Path dir) throws Exception {
		// the parameter file of a CLI DATAIMPORT
		ProcessAlertsManager.instance().init();
		CliParams cli = CliParams.instance();
		cli.put("SESSION_DETAILS", sample("sessions.txt").toString());
		cli.put("TASK", sample("tasks.txt").toString());
		cli.put("UPR", sample("uprocs.txt").toString());
		cli.put("RULE", sample("rules.txt").toString());
		cli.put("RESOURCE", sample("resources.txt").toString());
		cli.put("CALENDAR", sample("calendars.txt").toString());
		cli.put("MANAGEMENT_UNIT", sample("mus.txt").toString());
		cli.put("AGENT_MAPPING", sample("agents.sck").toString());
		// no SAP report: the empty path is skipped
		cli.put("SAP_JOBS", "");
		cli.put("MuDependencies", sample("mudeps.txt").toString());
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, du.getCLIImporter().doImport(dir + File.separator));
		assertTrue(Files.readString(dir.resolve("session.csv")).contains("S_NIGHTLY#U_EXTRACT#duhost1"));
		assertTrue(Files.readString(dir.resolve("task_upr.csv")).contains("T_CLEAN#U_CLEAN#MU_PARIS"));
		assertTrue(Files.readString(dir.resolve("UPR_EXTENSION.csv")).contains("U_CLEAN_duhost1,depcon"));
		assertTrue(Files.readString(dir.resolve("mu.csv")).contains("MU_LYON,Lyon batch unit,lyonhost"));
		assertTrue(Files.exists(dir.resolve("Calendars.txt")) && Files.exists(dir.resolve("AgentMapping.txt")));
	}

	@Test
	void aRuleWithAMonthZeroIsReportedAndRunsEveryMonth() {
		RbcGenerator rbcs = new RbcGenerator(new java.io.ByteArrayInputStream(("RUL,LABEL,PERIOD,POS,AUTHO,OFFSET,AUTHOD,AUTHOM,NODE\n"
				+ "R1,,1d,+1w,\"(ynn,ynn,ynn,ynn,ynn,nnn,nnn)\",n,,\"(0,1)\",h1\n").getBytes()), RuleManager.instance().getCurrentRules());
		assertEquals("1", rbcs.getRbc("R1", "MU_PARIS", "EXP", "h1").get("JAN"));
		assertTrue(rbcs.getRuleMessages("R1", "h1").containsKey("WRN0017"));
	}

	@Test
	void assessmentReportCountsTheEntities() throws Exception {
		// the report's texts: the Dollar Universe section of HOME/data/AssessmentReportDescription.xml
		var report = new DollarUniverseAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(),
				sample("AssessmentReportDescription.xml").toString(), null) {
			Map<String, String> descriptions() {
				return m_NodeName_NodeDescription;
			}
		};
		report.init();
		Map<String, String> nodes = report.descriptions();
		assertEquals("Tasks: 2", nodes.get("Tasks"));
		assertEquals("UPROCs: 4", nodes.get("UPROCs"));
		assertEquals("With a task: 4", nodes.get("UPROCs- With Task"));
		assertEquals("Sessions: 1", nodes.get("Sessions"));
		assertEquals("Calendars: 2", nodes.get("Calendars"));
		assertEquals("Rules: 2", nodes.get("Rules"));
		assertTrue(nodes.get(Params.instance().getDatasourceName()).contains("UPROCs type distribution:"), nodes.toString());
	}
}
