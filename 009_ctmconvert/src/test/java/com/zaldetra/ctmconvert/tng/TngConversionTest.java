/*
 * Builds one CA_WLM project in @BeforeAll, and each test then reads it back through the plug-in:
 * the assessment report tree, the station and job-set resource tables, the source definitions that
 * spawn the job set with its jobs, conditions and calendar, and the rule deciding whether a
 * successor runs every day. The tests share the static data directory and process-wide singletons
 * such as RuleManager's current rules and the table instances. A test that changes a rule
 * therefore puts the old value back in finally. SourceDefinitions needs init before spawnJob and
 * finalize_ afterwards.
 */
package com.zaldetra.ctmconvert.tng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample export and calendar script as the import panel and the CLI importer do, then
 * converts them through the plug-in's AppData as the engine does.
 */
class TngConversionTest {
	/**
	 * Data directory of the registered project, filled by the import and handed to the assessment
	 * report.
	 */
	private static String data;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("cawlm");
		Files.createDirectories(plugin.getParent());
		// The link to AppData's code location is made only when it is absent, so a rerun in the
		// same home reuses it.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "TngSample");
		project.setProperty("VENDOR", "CA_WLM");
		// Registration comes first because the data directory is then read from the current
		// project.
		ConversionEntitiesService.registerNewProject(project);
		data = ConversionEntitiesService.getCurrentProjectDataDirectory();
		Files.createDirectories(Paths.get(data));
		// Any result other than SUCCESS fails @BeforeAll, so JUnit runs none of the tests.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS,
				DataImportTNG.staticDataImport(data, sample("cauexpr.txt"), sample("calendars.txt"), null));
	}

	private static String sample(String name) throws Exception {
		return Paths.get(TngConversionTest.class.getResource("/tng/" + name).toURI()).toString();
	}

	/**
	 * Renders a tree as the user object followed by its children in brackets, comma-separated and
	 * recursive: A with children B and C, where C holds D, gives "A[B,C[D]]"; a leaf is its bare
	 * text.
	 */
	private static String tree(DefaultMutableTreeNode node) {
		StringBuilder text = new StringBuilder(String.valueOf(node.getUserObject()));
		for (int i = 0; i < node.getChildCount(); i++) {
			text.append(i == 0 ? "[" : ",").append(tree((DefaultMutableTreeNode) node.getChildAt(i)));
		}
		// The bracket opened at the first child is closed only when there was a child.
		return node.getChildCount() == 0 ? text.toString() : text.append("]").toString();
	}

	@Test
	void assessmentReportCountsJobsCalendarsUsersAndStations() throws Exception {
		TNGAssessmentReport report = (TNGAssessmentReport) new AppData().getAssessmentReport(data);
		report.init();
		// Counts sit in parentheses, the in-use calendar label keeps its HTML bold markup, and the
		// job set's jobs appear here in alphabetical order.
		assertEquals("TngSample[Jobs(3)[FIN_DAILY(3)[ARCHIVE - 0001,LOAD - 0001,REPORT - 0001]],"
				+ "Calendars - In Use(1)[<html><b>WORKCAL(4)</b></html>],Calendars - Defined(1)[WORKCAL],Users(1)[finuser(2)],"
				+ "Stations - In Use(1)[UNIXHOST1(4)],Dates(1)[Recommended Date Format]]", tree(report.getDefaultTreeModel()));
	}

	@Test
	void loadsStationAndJobSetResourceTables() {
		// Dropping the singletons means instance() builds new tables rather than returning ones
		// built earlier in the run.
		StationTable.destroy();
		JobSetResTable.destroy();
		assertEquals("UNIX", StationTable.instance().getTrigger("UNIXHOST1").get(0).getAttr("MACHINE_TYPE_ID"));
		assertEquals("FINRES", JobSetResTable.instance().getTrigger("FIN_DAILY").get(0).getAttr("RES_ID"));
	}

	@Test
	void namesEachDependencyByBothJobsInDirectMode() throws Exception {
		// The same pattern goes into both the FORMAT and the FORMAT_OPTIONS entries of the
		// CONDITION_CONVENTION_FORMAT rule.
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		for (String name : new String[] {"FORMAT", "FORMAT_OPTIONS"}) {
			rules.setData("{PJOB_A}-TO-{PJOB_B}", "TNG rules", new String[] {"CONDITION_CONVENTION_FORMAT", name});
		}
		SourceDefinitions definitions = VendorDataManager.instance().getVendorData("CA_WLM").getSourceDefinition(null);
		try {
			definitions.init();
			// The first top-level entity spawns the job set; its children are its jobs in source
			// order, with LOAD first and REPORT second.
			List<SchedEntity> jobs = definitions.spawnJob("", definitions.getTopLevelEntities().get(0)).getChildren();
			// LOAD's out-condition is filed under its predecessor key and found again by value
			assertEquals("LOAD_0001-TO-REPORT_0001", jobs.get(0).getOutConds().get(0).getProperty("NAME"));
			assertEquals("LOAD_0001-TO-REPORT_0001", jobs.get(1).getInConds().get(0).getProperty("NAME"));
		} finally {
			// finalize_ and the restored "{PSET}-{PJOB}-{PJNO}" pattern return later tests to the
			// default naming, which gives FIN_DAILY-LOAD-0001 for LOAD.
			definitions.finalize_();
			for (String name : new String[] {"FORMAT", "FORMAT_OPTIONS"}) {
				rules.setData("{PSET}-{PJOB}-{PJNO}", "TNG rules", new String[] {"CONDITION_CONVENTION_FORMAT", name});
			}
		}
	}

	@Test
	void successorOfABareMonthOrAnyDateRunsEveryDay() {
		// A bare month or the all-wildcard date means every day; a month with a #5 suffix, a
		// wildcarded month 01 or a fixed 12/25 does not.
		Map<String, Boolean> everyDay = Map.of("JAN", true, "**/**/**", true, "JAN#5", false, "**/01/**", false, "12/25", false);
		everyDay.forEach((keys, expected) -> {
			// A fresh successor for each entry keeps one entry's critical keys from reaching the
			// next, so the unspecified order of Map.of does not matter.
			TngSuccessorJob successor = new TngSuccessorJob("FIN_DAILY", "REPORT", "0001");
			successor.setCritkeys(keys);
			assertEquals(expected, DependenciesConvertor.instance().getjobRunsEveryDayIND(successor), keys);
		});
	}

	@Test
	void convertsJobSetJobsDependencyAndCalendar() throws Exception {
		VendorData tng = VendorDataManager.instance().getVendorData("CA_WLM");
		SourceDefinitions definitions = tng.getSourceDefinition(null);
		definitions.init();
		// The sample has exactly one top-level entity, the FIN_DAILY job set.
		assertEquals(1, definitions.getTopLevelEntities().size());
		SchedEntity folder = definitions.spawnJob("", definitions.getTopLevelEntities().get(0));
		assertEquals("FIN_DAILY", folder.getJobName());
		assertEquals("FIN", folder.getAttr("APPLICATION"));
		assertEquals("DAILY", folder.getAttr("GROUP"));

		// LinkedHashMap keeps the spawn order, so the next assertion checks the order as well:
		// LOAD, REPORT, ARCHIVE, not the report tree's alphabetical order.
		Map<String, SchedEntity> jobs = new LinkedHashMap<>();
		folder.getChildren().forEach(j -> jobs.put(j.getJobName(), j));
		// A job and its number are joined with an underscore, so "LOAD - 0001" in the report
		// becomes LOAD_0001.
		assertEquals(List.of("LOAD_0001", "REPORT_0001", "ARCHIVE_0001"), List.copyOf(jobs.keySet()));
		SchedEntity load = jobs.get("LOAD_0001");
		assertEquals("Command", load.getAttr("TASKTYPE"));
		assertEquals("UNIXHOST1", load.getAttr("NODEID"));
		assertEquals("finuser", load.getAttr("OWNER"));
		// The quotes around the argument are kept in CMDLINE.
		assertEquals("/apps/fin/load.sh \"full\"", load.getAttr("CMDLINE"));
		// REPORT waits for LOAD
		assertEquals("FIN_DAILY-LOAD-0001", load.getOutConds().get(0).getProperty("NAME"));
		// REPORT's in-condition has the same name as LOAD's out-condition, and this shared name is
		// what links the two jobs.
		assertEquals("FIN_DAILY-LOAD-0001", jobs.get("REPORT_0001").getInConds().get(0).getProperty("NAME"));
		// FAILCOND with only a low bound: codes below 4 end OK, the high bound stays open
		assertEquals("COMPSTAT LT 4", jobs.get("REPORT_0001").getOnStmt().get(0).getProperty("CODE"));
		// There is exactly one ON statement, so the open high bound adds none.
		assertEquals(1, jobs.get("REPORT_0001").getOnStmt().size());
		// the harmless mistake: ARCHIVE has no JOBPARM, so no script; it becomes a Dummy job
		SchedEntity archive = jobs.get("ARCHIVE_0001");
		assertEquals("Dummy", archive.getAttr("TASKTYPE"));
		assertTrue(archive.getMessages().stream().anyMatch(m -> m.contains("WRN0012")), archive.getMessages().toString());

		// the job set's scheduling goes into its rule-based calendar
		Properties rbc = folder.getTags().get(0);
		// The first tag is the job set's rule-based calendar; WORKCAL supplies the days and DAYS
		// is ALL.
		assertEquals("WORKCAL", rbc.getProperty("DAYSCAL"), folder.getTags().toString());
		assertEquals("ALL", rbc.getProperty("DAYS"));
		definitions.finalize_();
		// The calendar file is read only after finalize_, from the temporary evaluation directory.
		String calendars = Files.readString(Paths.get(Globs.TEMP_EVALUATION_DIR, GlobalFunctions.REGULAR_CALENDAR_JSON_FILE));
		assertTrue(calendars.contains("\"WORKCAL\""), calendars);
	}
}
