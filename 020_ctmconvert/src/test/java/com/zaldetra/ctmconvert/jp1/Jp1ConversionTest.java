/*
 * Integration test of the JP1 path. The BeforeAll step builds the home layout, links the plug-in,
 * registers a fresh Jp1Sample project and imports the sample unit definitions and calendar
 * directory through the CLI importer once. The tests then run conversions C1 and J1 over that
 * import, checking the XML and JSON drafts, Results.csv and the calendar files, and count the
 * report's groups, jobnets and jobs.
 */
package com.zaldetra.ctmconvert.jp1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.jp1.assesmentReport.Jp1AssessmentReport;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample unit definitions and calendar directory as the CLI's DATAIMPORT does, then converts them as
 * the engine does (AppData -> Jp1GeneralSourceDefinitions -> Jp1Convertor).
 */
class Jp1ConversionTest {
	/**
	 * Set once in importSample; the import it performs is shared by every test.
	 */
	private static VendorData jp1;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("jp1");
		Files.createDirectories(plugin.getParent());
		// Made only when missing, pointing at the location AppData was loaded from, so the program
		// finds the plug-in.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "Jp1Sample");
		project.setProperty("VENDOR", "JP1");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		// A project directory from an earlier run is deleted deepest-first, so each directory is
		// empty by the time its turn comes.
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		jp1 = VendorDataManager.instance().getVendorData("JP1");
		// the parameter file of the CLI's DATAIMPORT
		ProcessAlertsManager.instance().init();
		// These two parameters tell the importer where the unit definitions and the calendar files
		// are.
		CliParams.instance().put("UNIT_DEFINITION_FILE", sample("units.txt").toString());
		CliParams.instance().put("CALENDAR_FILES_DIRECTORY", sample("calendars").toString());
		// If the import does not report SUCCESS, BeforeAll fails and every test of the class fails
		// with it.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS,
				jp1.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory()));
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(Jp1ConversionTest.class.getResource("/jp1").toURI()).resolve(name);
	}

	@Test
	void convertsTheUnitsIntoFoldersJobsConditionsAndCalendars() throws Exception {
		// what the conversion dialog asks for
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample units");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("Jp1Sample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// each root jobnet is a folder, the job group its application
		for (String folder : new String[] {"NIGHTLY", "WEEKLY", "MONTHEND"}) {
			assertTrue(draft.contains("FOLDER_NAME=\"" + folder + "\""), folder);
		}
		assertTrue(draft.contains("APPLICATION=\"SALES\""), draft);
		// sc with a directory is a script, te a command whose $1 is the first prm value
		assertTrue(draft.contains("MEMNAME=\"extract.sh\"") && draft.contains("MEMLIB=\"/apps/etl\""), draft);
		// The first argument of load.sh is replaced by %%PARM1, whose value daily comes from the
		// prm list.
		assertTrue(draft.contains("CMDLINE=\"/apps/etl/load.sh %%PARM1\"") && draft.contains("<VARIABLE NAME=\"%%PARM1\" VALUE=\"daily\" />"), draft);
		// a quoted prm argument stays one parameter, the next argument is the next one
		assertTrue(draft.contains("<VARIABLE NAME=\"%%PARM1\" VALUE=\"&quot;orders full&quot;\" />") && draft.contains("<VARIABLE NAME=\"%%PARM2\" VALUE=\"eu\" />"), draft);
		// The unit's host and user map to the node id and the run-as user.
		assertTrue(draft.contains("NODEID=\"etlhost\"") && draft.contains("RUN_AS=\"etluser\""), draft);
		// eu=def runs REPORT as the unit's owner; a bare sc file name takes its directory from wkp
		assertTrue(draft.contains("MEMLIB=\"C:\\reports\"") && draft.contains("RUN_AS=\"jp1admin\""), draft);
		// ar=(f=EXTRACT,t=LOAD,seq)
		assertTrue(draft.contains("<OUTCOND NAME=\"CID3@EXTRACT-ENDED-OK\"") && draft.contains("<INCOND NAME=\"CID3@EXTRACT-ENDED-OK\""), draft);
		// the harmless mistake: WEEKLY's start time 26:00 is reported and left out
		String messages = Files.readString(results.resolve("Results.csv"));
		// The check matches the whole Results.csv row text, so any change to its columns breaks
		// it.
		assertTrue(messages.contains("WRN17012,W,0,N,\"SALES/WEEKLY\",,1,\"1,26:00\""), messages);
		// and its second rule, whose start date February lacks, is still converted: every day, with no start date
		assertTrue(draft.contains("<RULE_BASED_CALENDARS NAME=\"Everyday\" />"), draft);
		// the group's operating days and the calendar file
		String calendars = Files.readString(results.resolve("RegularCalendars.json"));
		assertTrue(calendars.contains("\"WORKDAYS-SALES\"") && calendars.contains("\"NON_WORKDAYS-SALES\"") && calendars.contains("\"HOLIDAYS\""), calendars);
		// The calendar-based rule must take its month days from the HOLIDAYS calendar.
		assertTrue(Files.readString(results.resolve("RuleBasedCalendars.json")).contains("\"MonthDaysCalendar\" : \"HOLIDAYS\""));
		// and MONTHEND's jc=/CALENDARS/HOLIDAYS carries that definition in the folder
		assertTrue(draft.contains("<RULE_BASED_CALENDAR NAME=\"HOLIDAYS\" LEVEL=\"Y\" DAYS_AND_OR=\"O\" DAYSCAL=\"HOLIDAYS\" />"), draft);
	}

	@Test
	void jsonDraftCarriesSchedulesStartTimesAndNamedConditions() throws Exception {
		String draft;
		// Two shared rules are changed for this run: JSON output, and a condition name pattern
		// that puts the target job's name in place of the status. finally restores the XML format
		// and the pattern that the first test's CID3@EXTRACT-ENDED-OK check depends on.
		setRule(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		setRule("JP1_rules", "CONDITION_NAME", "CID<Unique Number>@JOBA-TO-JOBB");
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample units");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("Jp1Sample", "J1"), "draft.json"));
		} finally {
			setRule(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
			setRule("JP1_rules", "CONDITION_NAME", "CID<Unique Number>@JOBA-ENDED-<STATUS>");
		}
		// sd=1,2027/01/*04 cy=1,(1,d) st=1,02:00: daily on the group's open days from that date
		String nightly = draft.substring(draft.indexOf("\"NIGHTLY\" : {"));
		assertTrue(nightly.contains("\"MonthDaysCalendar\" : \"WORKDAYS-SALES\"") && nightly.contains("\"StartDate\" : \"20270104\""), draft);
		assertTrue(nightly.contains("\"FromTime\" : \"0200\""), draft);
		// With the changed pattern, the EXTRACT to LOAD condition becomes CID3@EXTRACT-TO-LOAD
		// instead of ending in ENDED-OK.
		assertTrue(draft.contains("\"Event\" : \"CID3@EXTRACT-TO-LOAD\""), draft);
		// sd=1,mo cy=1,(1,w)
		assertTrue(draft.substring(draft.indexOf("\"WEEKLY\" : {")).contains("\"WeekDays\" : [ \"MON\" ]"), draft);
		// jc=/CALENDARS/HOLIDAYS
		assertTrue(draft.substring(draft.indexOf("\"MONTHEND\" : {")).contains("\"Included\" : [ \"HOLIDAYS\" ]"), draft);
	}

	/**
	 * Writes value under the given rule group and rule name of the current rules.
	 */
	private static void setRule(String group, String name, String value) {
		RuleManager.instance().getCurrentRules().setData(value, group, new String[] {name});
	}

	@Test
	void assessmentReportCountsGroupsJobnetsAndJobs() throws Exception {
		// A one-element array lets the anonymous subclass hand back the summary, since captured
		// locals must be effectively final.
		String[] summary = new String[1];
		Jp1AssessmentReport report = new Jp1AssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(),
				Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, "") {
			@Override
			protected DefaultMutableTreeNode getDefaultTreeModel() {
				DefaultMutableTreeNode root = super.getDefaultTreeModel();
				summary[0] = getJobInfo((DefaultMutableTreeNode) root.getFirstChild());
				return root;
			}
		};
		report.init();
		// The whole summary text is compared exactly, blank lines included: one group, three
		// jobnets and four jobs.
		assertEquals("Summary:\n\nNumber Of Groups:1\n\nNumber Of Jobnets:3\n\nNumber Of Jobs:4\n\n", summary[0]);
	}
}
