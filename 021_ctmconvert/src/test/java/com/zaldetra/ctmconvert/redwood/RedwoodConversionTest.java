/*
 * Runs the Redwood plug-in end to end on the sample CSV exports kept under the /redwood test
 * resource. The BeforeAll step makes a fresh project through openProject, then detects and imports
 * the sample tables once. Each test then either converts the project under its own conversion name
 * through convert and reads the files written, or builds the assessment report from the project
 * data. The current project, the conversion name and the rules are global, so each path sets the
 * current project before it works.
 */
package com.zaldetra.ctmconvert.redwood;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.dataimport.DefaultImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample table exports as the import dialog does (each table found in a folder by its name, copied into
 * the project, RWS_JOB filtered by the plug-in's importer), then converts them as the engine does.
 */
class RedwoodConversionTest {
	/**
	 * Set once by importSample and shared by all tests; the assessment test asks it for its
	 * report.
	 */
	private static VendorData redwood;

	@BeforeAll
	static void importSample() throws Exception {
		redwood = openProject("RedwoodSample");
		ImportEntryList entries = redwood.getImportEntries();
		// Detection fills the import entries from the sample folder, and it must succeed before
		// the import copies the detected files.
		assertTrue(redwood.getDataForImportDetector().detectData(entries, sample("").toString()));
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new DefaultImporter(false, entries, redwood.getVendorImporter()).performImport());
	}

	/**
	 * A new project of the plug-in, as the new-project dialog makes it; the plug-in is listed only when the setting
	 * SHOULD_LOAD_REDWOOD_CPS is on.
	 */
	static VendorData openProject(String name) throws Exception {
		// createDirectories does nothing for folders that already exist, so another test class can
		// call openProject again without failing here.
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("redwood");
		Files.createDirectories(plugin.getParent());
		// The link points at the folder or jar the classes were loaded from, found through
		// AppData's code source. It is made only when absent, because createSymbolicLink fails on
		// an existing path.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		// Enabled before the vendor data is requested below, since the plug-in is listed only
		// while the setting is on.
		SettingsBooleanKeys.SHOULD_LOAD_REDWOOD_CPS.enable();
		Properties project = new Properties();
		project.setProperty("NAME", name);
		project.setProperty("VENDOR", "Redwood");
		ConversionEntitiesService.registerNewProject(project);
		// the import copies each file into the project once, and a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		// Files.walk lists a folder before its contents, so reverse order deletes the contents
		// first and each folder is empty when its turn comes.
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// Only the data folder is recreated; the import refills it.
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		return VendorDataManager.instance().getVendorData("Redwood");
	}

	private static Path sample(String name) throws Exception {
		// Resolves a name inside the /redwood resource folder. The empty name gives that folder
		// itself, which detectData scans.
		return Paths.get(RedwoodConversionTest.class.getResource("/redwood").toURI()).resolve(name);
	}

	@Test
	void convertsTheTablesIntoADraftWithDependenciesSchedulingAndMessages() throws Exception {
		// the importer kept one row per object of the RWS_JOB export: the chain's step rows are gone
		String jobs = Files.readString(Paths.get(ConversionEntitiesService.getProjectDataDirectory("RedwoodSample"), "RWS_JOB.csv"));
		assertTrue(jobs.contains("100,,WORKDAYS") && !jobs.contains("100,1,"), jobs);

		String draft = convert("C1");
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("RedwoodSample", "C1"));
		// the chain is a folder, its steps sub-folders, the called jobs sit in their steps
		assertTrue(draft.contains("FOLDER_NAME=\"NIGHTLY_CHAIN\"") && draft.contains("PARENT_FOLDER=\"NIGHTLY_CHAIN/STEP2\""), draft);
		for (String job : new String[] {"EXTRACT", "LOAD", "SAP_COPY", "CLEANUP", "ADHOC_REPORT", "REPORT_READY"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		// STEP2 follows STEP1
		assertTrue(draft.contains("<OUTCOND NAME=\"NIGHTLY_CHAIN@STEP1_1\"") && draft.contains("<INCOND NAME=\"NIGHTLY_CHAIN@STEP1_1\""), draft);
		// the SAP copy job, run as the RWS_JOB account
		assertTrue(draft.contains("\"%%SAPR3-JOBNAME\" VALUE=\"ZFIN_CLOSE\"") && draft.contains("RUN_AS=\"SAPPROD\""), draft);
		// LOAD's source lines are numbered 1 and 3: the script keeps both, in their order
		assertTrue(draft.contains("INSTREAM_JCL=\"#!/bin/sh\n/apps/fin/load.sh\n\""), draft);
		// CLEANUP: time window NIGHT_HOURS, submit frame every 30 minutes
		assertTrue(draft.contains("INTERVAL=\"30M\"") && draft.contains("TIMEFROM=\"2200\"") && draft.contains("TIMETO=\"0600\""), draft);
		// ADHOC_REPORT has no scheduling: on demand, after the file watcher of its event
		assertTrue(draft.contains("FOLDER_NAME=\"StandAloneJobs_ON_DEMAND\"") && draft.contains("<INCOND NAME=\"REPORT_READY-TO-ADHOC_REPORT#001\""), draft);
		assertTrue(draft.contains("\"%%FileWatch-INT_FILE_SEARCHES\" VALUE=\"120\""), draft);
		// the harmless mistake: REPORT_READY is defined twice in RWS_SEVT
		String messages = Files.readString(results.resolve("Results.csv"));
		assertTrue(messages.contains("WRN14013") && messages.contains("\"REPORT_READY\",\"RWS_SEVT\""), messages);
		assertTrue(Files.readString(results.resolve("RedwoodEvents.csv")).contains("200,REPORT_READY,105,ADHOC_REPORT,/data/in/report.csv"));
	}

	@Test
	void jsonDraftCarriesTheTimeWindowCalendars() throws Exception {
		String draft;
		// The draft format is a rule in the shared current rules. It is set back to XML in
		// finally, even when the conversion fails, so later conversions keep writing XML.
		RuleManager.instance().getCurrentRules().setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON,
				RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
		try {
			draft = convert("J1");
		} finally {
			RuleManager.instance().getCurrentRules().setData(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML,
					RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
		}
		// the chain's time window WORKDAYS: days 1 to 5 of a week that starts on Monday
		String chain = draft.substring(draft.indexOf("\"NIGHTLY_CHAIN\" : {"));
		assertTrue(chain.contains("\"Included\" : [ \"WORKDAYS\" ]") && chain.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]"), draft);
		assertTrue(draft.contains("\"Included\" : [ \"NIGHT_HOURS\" ]") && draft.contains("\"Every\" : \"30\""), draft);
	}

	@Test
	void assessmentReportListsTheTablesAndTheChains() throws Exception {
		// The current project is global state, so it is set here rather than relied on from
		// importSample or another test.
		ConversionEntitiesService.setCurrentProjectName("RedwoodSample");
		RedwoodAssessmentReport report = (RedwoodAssessmentReport) redwood.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		report.init();
		DefaultMutableTreeNode tree = report.getDefaultTreeModel();
		// Child 0 of the root lists the tables with their row counts, and child 1 lists the
		// chains. RWS_OBJ, with six rows, comes first.
		DefaultMutableTreeNode tables = (DefaultMutableTreeNode) tree.getChildAt(0);
		assertEquals("RWS_OBJ (6)", tables.getChildAt(0).toString());
		// RWS_SRC: one node per object with source lines
		assertTrue(Collections.list(tables.children()).stream().anyMatch(t -> t.toString().equals("RWS_SRC (5)")));
		DefaultMutableTreeNode chain = (DefaultMutableTreeNode) tree.getChildAt(1).getChildAt(0);
		assertEquals("NIGHTLY_CHAIN", chain.toString());
		assertEquals("SAP_COPY", chain.getChildAt(1).getChildAt(1).toString());
		// The job info key is the tree path joined with semicolons, from the project name down to
		// the job.
		assertTrue(report.getJobInfo("RedwoodSample;Redwood Tables Data;RWS_OBJ (6);LOAD;").contains("Load the warehouse"));
	}

	private static String convert(String conversion) throws Exception {
		ConversionEntitiesService.setCurrentProjectName("RedwoodSample");
		ConversionEntitiesService.setCurrentConversionName(conversion);
		Params.instance().setConversionDescription("sample tables");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("RedwoodSample", conversion));
		// JSON is looked for first and XML is read otherwise, so the caller does not need to know
		// which format rule was in force.
		return Files.readString(results.resolve(Files.exists(results.resolve("draft.json")) ? "draft.json" : "draft.xml"));
	}
}
