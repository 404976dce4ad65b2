/*
 * Sets up one TWS project in @BeforeAll from the composer exports under /tws, deleting any earlier
 * project directory first, and keeps the vendor data in a static field. Three tests run full
 * conversions on that project under the conversion names C1, J1 and O1. Each reads draft.xml or
 * draft.json, Results.csv and RegularCalendars.json from its own conversion directory. Two of them
 * change a shared rule, the draft format or OS400 availability, and restore it in finally, so the
 * others keep XML drafts without OS400. One test runs the CLI importer into a temporary directory
 * instead of the project, and one builds the assessment report from the project data.
 */
package com.zaldetra.ctmconvert.tws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
 * Imports the sample composer exports as the import dialog does (each file found in a folder by its first word,
 * copied into the project, turned into csv tables by the plug-in's importer), then converts them as the engine does.
 */
class TwsConversionTest {
	/**
	 * Vendor data for TWS, looked up after the project is registered and used later by the CLI
	 * import and assessment tests.
	 */
	private static VendorData tws;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("tws");
		Files.createDirectories(plugin.getParent());
		// The link is created only if it is absent, so reruns reuse the one already in place.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "TwsSample");
		project.setProperty("VENDOR", "TWS");
		// Registration makes TwsSample the current project, and the project directory below is
		// derived from it.
		ConversionEntitiesService.registerNewProject(project);
		// the import copies each file into the project once, and a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Reverse order puts every path after its children, so files and subfolders are
				// deleted before the folder that holds them; File.delete leaves a non-empty folder
				// in place.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// The wipe removed the data directory as well, so it is created again before importing.
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		tws = VendorDataManager.instance().getVendorData("TWS");
		ImportEntryList entries = tws.getImportEntries();
		// sample("") resolves to the /tws folder itself; the detector fills the import entries
		// from the files it finds there and must return true.
		assertTrue(tws.getDataForImportDetector().detectData(entries, sample("").toString()));
		// The importer runs over the detected entries with the plug-in's vendor importer and must
		// end in ENDED_SUCCESS.
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new DefaultImporter(false, entries, tws.getVendorImporter()).performImport());
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(TwsConversionTest.class.getResource("/tws").toURI()).resolve(name);
	}

	@Test
	void convertsTheExportsIntoADraftWithDependenciesAndMessages() throws Exception {
		// what the conversion dialog asks for
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample exports");
		// execute(true) returns true when the conversion completes, and its results land in the
		// directory named by the project and the conversion.
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("TwsSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// Each schedule becomes its own folder, NIGHTLY and WEEKLY.
		assertTrue(draft.contains("FOLDER_NAME=\"NIGHTLY\"") && draft.contains("FOLDER_NAME=\"WEEKLY\""), draft);
		for (String job : new String[] {"EXTRACT", "LOAD", "REPORT", "COUNT_ORDERS", "ARCHIVE"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("CMDLINE=\"/apps/etl/load.sh full\""), draft);
		assertTrue(draft.contains("NODEID=\"etlhost.example.com\""), draft);
		// LOAD follows EXTRACT, WEEKLY follows the whole NIGHTLY schedule
		assertTrue(draft.contains("<OUTCOND NAME=\"EXTRACT-TO-LOAD\"") && draft.contains("<INCOND NAME=\"EXTRACT-TO-LOAD\""), draft);
		// The schedule-level dependency becomes a condition between folders, named by the two
		// schedule names.
		assertTrue(draft.contains("<OUTCOND NAME=\"NIGHTLY-TO-WEEKLY\"") && draft.contains("<INCOND NAME=\"NIGHTLY-TO-WEEKLY\""), draft);
		// the database task's embedded query
		assertTrue(draft.contains("SELECT COUNT(*) FROM ORDERS") && draft.contains("ORACLE_SALES"), draft);
		// RECOVERY RERUN
		assertTrue(draft.contains("<DOACTION ACTION=\"RERUN\" />"), draft);
		// the harmless mistake: LOAD's recovery job is defined nowhere
		String messages = Files.readString(results.resolve("Results.csv"));
		// Both the message code and its text must appear; the text names the missing job in the
		// CPU1#NOTIFY_OPS form.
		assertTrue(messages.contains("WRN0016") && messages.contains("Failed to find job CPU1#NOTIFY_OPS"), messages);
		// the HOLIDAYS calendar of the calendars export
		assertTrue(Files.readString(results.resolve("RegularCalendars.json")).contains("HOLIDAYS"));
	}

	@Test
	void jsonDraftCarriesRunCyclesTimesAndTimeZones() throws Exception {
		// Declared outside the try so it can still be read after finally has restored the XML
		// format.
		String draft;
		// With JSON selected the conversion writes draft.json; restoring XML afterwards keeps the
		// other tests, which read draft.xml, working in the same JVM.
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("TwsSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// ON RUNCYCLE ... BYDAY=MO,TU,WE,TH,FR, EXCEPT HOLIDAYS, AT 0200
		String nightly = draft.substring(draft.indexOf("\"NIGHTLY\" : {"));
		// The slice starts at the NIGHTLY key and runs to the end of the draft; Included and
		// Excluded list the run cycle's calendars.
		assertTrue(nightly.contains("\"Included\" : [ \"WEEKDAYS\" ]") && nightly.contains("\"Excluded\" : [ \"HOLIDAYS\" ]"), draft);
		// BYDAY's two-letter days become three-letter names, MO to MON through FR to FRI.
		assertTrue(nightly.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]"), draft);
		// AT 0200 becomes the FromTime.
		assertTrue(nightly.contains("\"FromTime\" : \"0200\""), draft);
		// CPU1's Europe/Rome is GMT+1 in TimeZones.dat, which ctmTimeZones.dat names WET
		assertTrue(nightly.contains("\"TimeZone\" : \"WET\""), draft);
		assertTrue(draft.contains("\"RunAs\" : \"etluser\""), draft);
		// This is matched anywhere in the draft, so it holds for whichever folder or job carries
		// the Sunday cycle.
		assertTrue(draft.contains("\"WeekDays\" : [ \"SUN\" ]"), draft);
	}

	/**
	 * Writes the format into the draft-format rule of the shared current rules, which every later
	 * conversion in the run reads.
	 */
	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void os400RecoveryJobGetsTheRecoveryCommandAndTheJobKeepsItsOwn() throws Exception {
		String draft;
		// OS400_AVAILABLE is turned on only for this conversion and set back to false in finally.
		RuleManager.instance().getCurrentRules().setData(true, "OS400", new String[] {"OS400_AVAILABLE"});
		try {
			ConversionEntitiesService.setCurrentConversionName("O1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("TwsSample", "O1"), "draft.xml"));
		} finally {
			RuleManager.instance().getCurrentRules().setData(false, "OS400", new String[] {"OS400_AVAILABLE"});
		}
		// ARCHIVE's recovery job runs ARCHIVE_FIX's OS400 command (default keywords SBMJOB and CMD); ARCHIVE keeps its own
		int from = draft.indexOf("FOLDER_NAME=\"WEEKLY\"");
		// The WEEKLY slice ends at the first closing SMART_FOLDER tag after the folder's start.
		String weekly = draft.substring(from, draft.indexOf("</SMART_FOLDER>", from));
		assertTrue(weekly.contains("JOBNAME=\"ARCHIVE\"") && weekly.contains("CMDLINE=\"tar czf /backup/etl.tgz /apps/etl/out\""), weekly);
		// ARCHIVE's slice ends at the folder's first closing JOB tag, so ARCHIVE must be the first
		// job in WEEKLY; everything after that tag belongs to the recovery job.
		String archive = weekly.substring(weekly.indexOf("JOBNAME=\"ARCHIVE\""), weekly.indexOf("</JOB>"));
		assertFalse(archive.contains("OS400"), archive);
		String recovery = weekly.substring(weekly.indexOf("</JOB>"));
		assertTrue(recovery.contains("JOBNAME=\"ARCFIX\"") && recovery.contains("APPL_TYPE=\"OS400\""), recovery);
		// The recovery job gets ARCHIVE_FIX's command as its first OS400 command-line variable.
		assertTrue(recovery.contains("<VARIABLE NAME=\"%%OS400-CMDLINE1\" VALUE=\"CALL PGM(ARCLIB/FIX)\" />"), recovery);
		// ARCHIVE_FIX, in no schedule, is converted on its own
		from = draft.indexOf("FOLDER_NAME=\"StandAloneJobs\"");
		// The standalone folder is a plain FOLDER, so its slice ends at the first closing FOLDER
		// tag.
		String standalone = draft.substring(from, draft.indexOf("</FOLDER>", from));
		assertTrue(standalone.contains("<VARIABLE NAME=\"%%OS400-CMDLINE1\" VALUE=\"CALL PGM(ARCLIB/FIX)\" />"), standalone);
	}

	/**
	 * The CLI import writes into a temporary directory and leaves the project data that the other
	 * tests read untouched.
	 */
	@Test
	void cliImporterTurnsTheExportsIntoTables(@TempDir Path dir) throws Exception {
		// a CLI run starts with no alerts held (the import dialog's detection left some); the parameter file of
		// its DATAIMPORT:
		ProcessAlertsManager.instance().init();
		// Each key names one export type and points to its sample file; the last two are given
		// empty values.
		CliParams cli = CliParams.instance();
		cli.put("JOB_DEFINITIONS", sample("jobs.txt").toString());
		cli.put("CPU", sample("cpus.txt").toString());
		cli.put("PARAMETER", sample("parms.txt").toString());
		cli.put("SCHEDULE", sample("schedules.txt").toString());
		cli.put("RESOURCE", sample("resources.txt").toString());
		cli.put("CALENDAR", sample("calendars.txt").toString());
		cli.put("VARIEBLE_TABLES", "");
		cli.put("WORKSTATION_PARAMETER", "");
		// The target directory is passed with a trailing separator; the csv tables and the copied
		// calendar file land in it.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, tws.getCLIImporter().doImport(dir + File.separator));
		assertTrue(Files.readString(dir.resolve("jobs.csv")).contains("CPU1#COUNT_ORDERS"));
		// A schedule line pairs a schedule with one of its jobs, both qualified by CPU1 and
		// separated by a space.
		assertTrue(Files.readString(dir.resolve("scheduleJobs.csv")).contains("CPU1#NIGHTLY CPU1#LOAD"));
		assertTrue(Files.readString(dir.resolve("cpus.csv")).contains("Europe/Rome"));
		assertTrue(Files.readString(dir.resolve("variables.csv")).contains("/data/daily"));
		assertTrue(Files.readString(dir.resolve("resources.csv")).contains("CPU1#TAPES"));
		// The calendars export is kept as a text file under its own name instead of being turned
		// into a csv table.
		assertTrue(Files.exists(dir.resolve("calendars.txt")));
	}

	@Test
	void assessmentReportCountsTheEntitiesAndJobTypes() throws Exception {
		// Built from the project data directory filled in @BeforeAll, not from the CLI test's
		// temporary directory.
		TWSAssessmentReport report = (TWSAssessmentReport) tws.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		report.init();
		// Counts come back as strings keyed by the report's node names.
		Map<String, String> counts = report.getNodeNameToEntityCount();
		assertEquals("2", counts.get("Tables"));
		assertEquals("5", counts.get("Jobs"));
		assertEquals("1", counts.get("Calendars - Defined"));
		assertEquals("1", counts.get("Resources"));
		// the "Jobs type distribution:" node of the report's summary
		TwsAssessmentDataCalculator calculator = new TwsAssessmentDataCalculator();
		calculator.calculateEntityTypes(report.getSchedules());
		String distribution = new JobTypeDistributionStringBuilder("#ORIGINAL_JOB_TYPE#: #JOBS_AMOUNT# -> #TARGET_JOB_TYPE#")
				.buildJobTypeDistribution(calculator.getJobsTypesData());
		// The newlines on each side require a whole line; 4 UNIX jobs plus 1 database task match
		// the 5 jobs counted above.
		assertTrue(distribution.contains("\nUNIX: 4 -> OS\n") && distribution.contains("\nTASK databases: 1 -> Databases\n"), distribution);
	}
}
