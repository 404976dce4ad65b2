/*
 * Imports a sample export into a new project once for the whole class, then builds folders and
 * jobs from it through the vendor's source definitions and checks the converted attributes,
 * conditions, schedule, calendar and messages. The one-time setup links the plug-in under
 * lib/Schedulers, registers the project and fills the shared data directory that the conversion
 * test reads back. Within that test the order matters: the source definitions are initialised
 * before jobs are spawned, and the calendar file is read only after finalize_.
 */
package com.zaldetra.ctmconvert.appworx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample export as the import panel and the CLI importer do, then converts it through
 * the plug-in's AppData as the engine does.
 */
class AppWorxConversionTest {
	/**
	 * Data directory of the registered project, set once in importSample and passed to the
	 * assessment report in the conversion test.
	 */
	private static String data;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("appworx");
		Files.createDirectories(plugin.getParent());
		// createSymbolicLink throws if the path already exists, so the link is made only on the
		// first run; it points at the directory or jar the AppData class was loaded from.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "AppWorxSample");
		project.setProperty("VENDOR", "AppWorx");
		ConversionEntitiesService.registerNewProject(project);
		data = ConversionEntitiesService.getCurrentProjectDataDirectory();
		Files.createDirectories(Paths.get(data));
		// A failure here fails the @BeforeAll method, and JUnit then fails every test of the
		// class.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS,
				DataImportAppWorx.performDataImport(data, sample("AppWorxExpDefinitions.exp"), sample("AppWorxNodesMapping.txt"), null));
	}

	/**
	 * getResource returns null for a file missing from the test classpath, so toURI then throws a
	 * NullPointerException instead of yielding a bad path.
	 */
	private static String sample(String name) throws Exception {
		return Paths.get(AppWorxConversionTest.class.getResource("/appworx/" + name).toURI()).toString();
	}

	/**
	 * Later entities with an already seen job name replace the earlier one, but the key keeps its
	 * first position, since LinkedHashMap keeps insertion order on reinsertion.
	 */
	private static Map<String, SchedEntity> byName(List<SchedEntity> entities) {
		Map<String, SchedEntity> map = new LinkedHashMap<>();
		entities.forEach(e -> map.put(e.getJobName(), e));
		return map;
	}

	@Test
	void convertsChainJobsDependencyScheduleAndCalendar() throws Exception {
		VendorData appWorx = VendorDataManager.instance().getVendorData("AppWorx");
		// the assessment report writes the list of jobs outside any chain
		appWorx.getAssessmentReport(data);
		SourceDefinitions definitions = appWorx.getSourceDefinition(null);
		definitions.init();
		Map<String, SchedEntity> folders = new LinkedHashMap<>();
		// Each top-level entity spawns one folder with an empty parent name; the ordered map lets
		// the next assertion check both the names and their order.
		for (IAttrHolder top : definitions.getTopLevelEntities()) {
			SchedEntity folder = definitions.spawnJob("", top);
			folders.put(folder.getJobName(), folder);
		}
		assertEquals(List.of("NIGHTLY", "EntitesWithoutProcessFlows"), List.copyOf(folders.keySet()));

		SchedEntity nightly = folders.get("NIGHTLY");
		Map<String, SchedEntity> jobs = byName(nightly.getChildren());
		SchedEntity load = jobs.get("LOAD_DATA");
		SchedEntity report = jobs.get("REPORT");
		assertEquals("Command", load.getAttr("TASKTYPE"));
		assertEquals("host1.example.com", load.getAttr("NODEID"));
		assertEquals("/bin/sh /apps/finance/scripts/load.sh \"%%LOAD_MODE\" ", load.getAttr("CMDLINE"));
		assertEquals("FINANCE", load.getAttr("APPLICATION"));
		assertEquals("UNIXGRP", report.getAttr("NODEID"));
		assertEquals("Y", report.getAttr("MULTY_AGENT"));
		// REPORT waits for LOAD_DATA to end OK
		assertEquals("LOAD_DATA@OK", load.getOutConds().get(0).getProperty("NAME"));
		assertEquals("LOAD_DATA@OK", report.getInConds().get(0).getProperty("NAME"));

		// The schedule is the first folder tag carrying CONFCAL; orElseThrow fails the test if the
		// folder has none.
		Properties rbc = nightly.getTags().stream().filter(t -> t.containsKey("CONFCAL")).findFirst().orElseThrow();
		assertEquals("not-HOLIDAYS", rbc.getProperty("CONFCAL"));
		assertEquals("NEXTDAY", rbc.getProperty("SHIFT"));
		assertEquals("1,2,3,4,5", rbc.getProperty("WEEKDAYS"));
		// The start time is not on the tag but on the folder's first assisting job, named after
		// the schedule.
		SchedEntity orderer = nightly.getAssistingJobs().get(0);
		assertEquals("SCHED_NIGHTLY_WORKDAYS", orderer.getJobName());
		assertEquals("0200", orderer.getAttr("TIMEFROM"));

		// the harmless mistake: CLEANUP names a library the export does not define
		SchedEntity cleanup = folders.get("EntitesWithoutProcessFlows").getChildren().get(0);
		assertEquals("CLEANUP", cleanup.getJobName());
		assertTrue(cleanup.getMessages().stream().anyMatch(m -> m.contains("WRN11029")), cleanup.getMessages().toString());
		// each of CLEANUP's two condition rows sets its own variable
		assertEquals("{%%\\KEEP_DAYS=7, %%\\TARGET=/tmp}", cleanup.getAutoedits().toString());
		definitions.finalize_();
		String calendars = Files.readString(Paths.get(Globs.TEMP_EVALUATION_DIR, GlobalFunctions.REGULAR_CALENDAR_JSON_FILE));
		assertTrue(calendars.contains("\"HOLIDAYS\""), calendars);
	}

	@Test
	void promptNumbersSharingAPrefixAreEachConverted() {
		// Checks that #1 is not matched as a prefix of #12: each prompt becomes its own %%
		// reference ending in a dot.
		assertEquals("%%1. %%12.", new AppWorxVariables("#1 #12", AppWorxVariables.ReplaceType.ONLY_PROMPTS).getAnnotatedText());
	}
}
