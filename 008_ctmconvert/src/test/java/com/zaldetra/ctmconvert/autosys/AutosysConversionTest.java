/*
 * Prepares the home layout, links the plug-in and imports a JIL sample once, together with its
 * time zone, calendar and extended calendar files, into the current project's data directory held
 * in data. The tests read that import in different ways: the CSV behind the assessment report, the
 * source definitions that spawn folders and jobs, and the calendar JSON written when the
 * definitions are finalized. Two tests do not use the import: the standard rules need only the
 * configurations directory, and the start-time handlers are fed an AttrHolder built in place. All
 * of them share ConversionEntitiesService's current project.
 */
package com.zaldetra.ctmconvert.autosys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.autosys.handlers.StartMinsHandler;
import com.zaldetra.ctmconvert.autosys.handlers.StartTimesHandler;
import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FieldEditor;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample JIL export with its time zone, calendar and extended calendar files as the
 * import panel and the CLI importer do, then converts it through the plug-in's AppData as the
 * engine does.
 */
class AutosysConversionTest {
	private static String data;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("autosys");
		Files.createDirectories(plugin.getParent());
		// Made once and kept; it points at the location AppData was loaded from, so the loader
		// finds the plug-in under test.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "AutosysSample");
		project.setProperty("VENDOR", "CA_AUTOSYS");
		ConversionEntitiesService.registerNewProject(project);
		// Other paths are formed by appending names directly to data, as with jil.csv below, so
		// this path must already end with a separator.
		data = ConversionEntitiesService.getCurrentProjectDataDirectory();
		Files.createDirectories(Paths.get(data));
		// If the import does not return SUCCESS, the failure in this setup makes every test in the
		// class fail.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, DataImportAutosys.staticDataImport(data, sample("sample.jil"),
				sample("timezones.tzo"), sample("calendars.cal"), sample("extended.cal"), "", null));
	}

	private static String sample(String name) throws Exception {
		return Paths.get(AutosysConversionTest.class.getResource("/autosys/" + name).toURI()).toString();
	}

	/**
	 * A later entity with the same job name replaces the earlier one's value, but it keeps the
	 * position where that name was first inserted.
	 */
	private static Map<String, SchedEntity> byName(List<SchedEntity> entities) {
		Map<String, SchedEntity> map = new LinkedHashMap<>();
		entities.forEach(e -> map.put(e.getJobName(), e));
		return map;
	}

	@Test
	void standardRulesGiveTheMandatoryFieldsADefault() throws Exception {
		// the settings screen refuses an empty mandatory value: a job without the source field gets the default
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// The rules are built for the CA_AUTOSYS key at version 9.0.21. Each of the three fields
		// is generated from an empty source map, so only a default can fill it.
		FieldEditor editor = new FieldEditor(new RuleManager("CA_AUTOSYS", "9.0.21", new AppData()).getCurrentRules());
		for (String field : List.of("JOBNAME", "TABLE_NAME", "MEMNAME")) {
			assertFalse(editor.generateCTMField(field, Map.of()).isEmpty(), field);
		}
	}

	@Test
	void assessmentReportCountsTheImportedJobs() {
		// the report screen the GUI opens after the import
		VendorData autosys = VendorDataManager.instance().getVendorData("CA_AUTOSYS");
		// The assessment report is only checked for existence; the counts come from reading
		// jil.csv in the data directory.
		assertNotNull(autosys.getAssessmentReport(data));
		SourceDataReportCSVReader report = new SourceDataReportCSVReader(data + "jil.csv");
		// There are three jobs on two agents, FIN_DAILY is the only box, and only MONTH_CLOSE uses
		// LAST_WORKDAY.
		assertEquals(3, report.getJobsNumber());
		assertEquals(Set.of("finhost01", "finhost02"), report.getAgentsList());
		assertEquals(Set.of("FIN_DAILY"), report.getBoxesList());
		assertEquals(List.of("MONTH_CLOSE"), report.getCalendarsJobsNames("LAST_WORKDAY"));
	}

	@Test
	void unevenStartTimesAndMinutesStaySpecificTimes() {
		// the last gap differs from the others while the wrap across midnight or the hour matches them
		IAttrHolder job = new AttrHolder(new String[]{"00:00, 06:00, 18:00", "0,10,50", "NULL"},
				Map.of("start_times", 0, "start_mins", 1, "run_window", 2));
		Map<String, String> times = new HashMap<>();
		new StartTimesHandler(job, times, new ArrayList<>(), "CYCLIC").startTimesToAttribute();
		assertEquals("SpecificTimes", times.get("CYCLIC_TYPE"));
		// The gaps are 6 hours, then 12, and the wrap from 18:00 back to 00:00 is 6 again. Since
		// the gaps are not all equal, the times are listed as HHmm rather than turned into an
		// interval.
		assertEquals("0000,0600,1800", times.get("CYCLIC_TIMES_SEQUENCE"));
		Map<String, String> minutes = new HashMap<>();
		new StartMinsHandler(job, minutes).startMinutesToAttribute();
		assertEquals("SpecificTimes", minutes.get("CYCLIC_TYPE"));
		// Minutes 0, 10 and 50 give gaps of 10 and 40, and the wrap to the next hour is 10. The
		// minutes are repeated for every hour, so 0100 follows 0050.
		assertTrue(minutes.get("CYCLIC_TIMES_SEQUENCE").startsWith("0000,0010,0050,0100,"), minutes.toString());
	}

	@Test
	void convertsBoxJobsDependencyScheduleAndCalendars() throws Exception {
		VendorData autosys = VendorDataManager.instance().getVendorData("CA_AUTOSYS");
		SourceDefinitions definitions = autosys.getSourceDefinition(null);
		// init must run before getTopLevelEntities, and spawning with an empty parent name builds
		// each top-level entity together with its children.
		definitions.init();
		Map<String, SchedEntity> folders = new LinkedHashMap<>();
		for (IAttrHolder top : definitions.getTopLevelEntities()) {
			SchedEntity folder = definitions.spawnJob("", top);
			folders.put(folder.getJobName(), folder);
		}
		// Jobs outside any box are gathered into the StandaloneJobs folder, which comes after the
		// box.
		assertEquals(List.of("FIN_DAILY", "StandaloneJobs"), List.copyOf(folders.keySet()));

		AutosysJob box = (AutosysJob) folders.get("FIN_DAILY");
		// "newyork" is an alias of US/Eastern in the exported time zone file
		assertEquals("EST", box.getJobAttr().get("TIMEZONE"));
		// TIMEFROM holds the box's start time as HHmm.
		assertEquals("0200", box.getJobAttr().get("TIMEFROM"));
		assertEquals("1,2,3,4,5", box.getTags().get(0).getProperty("WEEKDAYS"));
		Map<String, SchedEntity> jobs = byName(box.getChildren());
		AutosysJob load = (AutosysJob) jobs.get("LOAD_DATA");
		assertEquals("Command", load.getJobAttr().get("TASKTYPE"));
		assertEquals("finhost01", load.getJobAttr().get("NODEID"));
		assertEquals("/apps/finance/load.sh -d /data/in", load.getJobAttr().get("CMDLINE"));
		// REPORT waits for LOAD_DATA to succeed
		assertEquals("LOAD_DATA-TO-REPORT", load.getOutConds().get(0).getProperty("NAME"));
		// The same name serves as LOAD_DATA's out condition and REPORT's in condition, built as
		// predecessor-TO-successor.
		assertEquals("LOAD_DATA-TO-REPORT", jobs.get("REPORT").getInConds().get(0).getProperty("NAME"));

		SchedEntity standalone = folders.get("StandaloneJobs");
		AutosysJob close = (AutosysJob) standalone.getChildren().get(0);
		// MONTH_CLOSE depends on the whole box, so its in condition is named after FIN_DAILY.
		assertEquals("FIN_DAILY-TO-MONTH_CLOSE", close.getInConds().get(0).getProperty("NAME"));
		// the harmless mistake: a misspelt time zone is reported and left out
		assertFalse(close.getJobAttr().containsKey("TIMEZONE"));
		// Only the message code prefix is checked, so the message wording can change without
		// failing the test.
		assertTrue(close.getMessages().stream().anyMatch(m -> m.startsWith("WRN4009")), close.getMessages().toString());
		// the extended calendar becomes a rule-based calendar on the last working day
		Properties lastWorkday = standalone.getTags().stream().filter(t -> "LAST_WORKDAY".equals(t.getProperty("NAME"))).findFirst().orElseThrow();
		// These four properties come from the extended calendar, and they sit in the
		// StandaloneJobs folder's tags rather than on the job.
		assertEquals("L1", lastWorkday.getProperty("DAYS"));
		assertEquals("WORKDAYS", lastWorkday.getProperty("DAYSCAL"));
		assertEquals("not-HOLIDAYS", lastWorkday.getProperty("CONFCAL"));
		assertEquals("PREVDAY", lastWorkday.getProperty("SHIFT"));
		// a regular calendar's rule-based calendar carries the days the calendar files give it
		Properties holidays = close.getTags().stream().filter(t -> "!HOLIDAYS".equals(t.getProperty("NAME"))).findFirst().orElseThrow();
		// On the job, the regular calendar's rule is named with a leading ! and refers to the
		// plain calendar name through DAYSCAL.
		assertEquals("HOLIDAYS", holidays.getProperty("DAYSCAL"));
		// finalize_ writes the regular calendars file read next, so it runs only after every
		// entity has been spawned.
		definitions.finalize_();
		String calendars = Files.readString(Paths.get(Globs.TEMP_EVALUATION_DIR, GlobalFunctions.REGULAR_CALENDAR_JSON_FILE));
		assertTrue(calendars.contains("\"HOLIDAYS\""), calendars);
	}
}
