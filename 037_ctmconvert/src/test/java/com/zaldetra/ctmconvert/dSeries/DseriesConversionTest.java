/*
 * Integration test that imports the sample dSeries exports once through the command-line importer
 * and then runs whole conversions on them. importSample prepares the home, log, configuration and
 * plug-in folders, registers a fresh project and fills the command-line parameters before calling
 * the importer, so every test reads the same data source. The tests check the XML and JSON drafts,
 * the message and action files, the calendar output, and the top level of the assessment report
 * tree.
 */
package com.zaldetra.ctmconvert.dSeries;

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
import com.zaldetra.ctmconvert.dSeries.assessment.DSeriesAssessmentReport;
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
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample XML exports through the plug-in's command-line importer, as a DATAIMPORT run
 * does, then converts them as the engine does.
 */
class DseriesConversionTest {
	/**
	 * Set once in importSample and shared by all tests of the class.
	 */
	private static VendorData dseries;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("dseries");
		Files.createDirectories(plugin.getParent());
		// The plug-in link points at the location the classes were loaded from; it is made only
		// once, and an existing link is left in place.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "DseriesSample");
		project.setProperty("VENDOR", "dSeries");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		// Deletes the project left by an earlier run; reverse path order removes each file before
		// its folder, so every folder is empty when its turn comes.
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		dseries = VendorDataManager.instance().getVendorData("dSeries");
		// the parameter file of a DATAIMPORT run
		ProcessAlertsManager.instance().init();
		CliParams cli = CliParams.instance();
		// Each parameter carries the path of the same-named folder under the /dseries test
		// resources.
		for (String folder : new String[] {"Applications", "Calendars", "Events", "Variables", "Resources"}) {
			cli.put(folder, sample(folder).toString());
		}
		// A blank Agents path makes the import skip that folder.
		cli.put("Agents", "");
		// The import must end in SUCCESS; a failure here stops every test of the class.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, dseries.getCLIImporter().doImport(Params.instance().getDatasourcePath()));
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(DseriesConversionTest.class.getResource("/dseries").toURI()).resolve(name);
	}

	@Test
	void convertsTheExportsIntoADraftWithDependencyCalendarsAndMessages() throws Exception {
		// The conversion name chooses the results folder read below.
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample exports");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("DseriesSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// the event PROD.PAYROLL_DAILY runs the application PAYROLL
		assertTrue(draft.contains("FOLDER_NAME=\"PAYROLL_DAILY\"") && draft.contains("APPLICATION=\"PAYROLL\""), draft);
		for (String job : new String[] {"EXTRACT", "LOAD", "REPORT"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		// %OUTDIR is the PAYROLL context's global variable
		assertTrue(draft.contains("CMDLINE=\"/apps/pay/extract.sh /data/payroll/out\"") && draft.contains("NODEID=\"PAYHOST\""), draft);
		// LOAD follows EXTRACT
		assertTrue(draft.contains("<OUTCOND NAME=\"PAYROLL_DAILY_EXTRACT-ENDED-OK\"")
				&& draft.contains("<INCOND NAME=\"PAYROLL_DAILY_EXTRACT-ENDED-OK\""), draft);
		// the harmless mistake: special day AUDITDAY has no date; TAPES asks more than a resource holds
		String messages = Files.readString(results.resolve("Results.csv"));
		// WRN16012 must name AUDITDAY, the special day that has no date.
		assertTrue(messages.contains("WRN16012") && messages.contains("AUDITDAY"), messages);
		// TAPES asks more than a resource can hold, so its quantity is capped at 9999 in the
		// actions file and WRN16018 is reported.
		assertTrue(messages.contains("WRN16018") && Files.readString(results.resolve("Actions.csv")).contains("QR,TAPES,0,,9999"), messages);
		// LOAD's conditional element is converted, not ignored
		assertFalse(messages.contains("WRN16025"), messages);
		String calendars = Files.readString(results.resolve("RegularCalendars.json"));
		assertTrue(calendars.contains("\"WORKDAYS\"") && calendars.contains("\"HOLIDAYS\"") && calendars.contains("\"BILLDAY\""), calendars);
	}

	@Test
	void jsonDraftCarriesTheSchedules() throws Exception {
		String draft;
		// The rule is switched back to XML in finally, so the other tests keep the XML draft even
		// when this one fails.
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("DseriesSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// the event's DAILY 02:00, REPORT's own LAST DAY OF MONTH, the conditional LOAD kept on its day only
		assertTrue(draft.contains("\"FromTime\" : \"0200\"") && draft.contains("\"Included\" : [ \"LAST_DAY_OF_MONTH\" ]"), draft);
		// The text from LOAD's command up to the next "Name" key is taken as LOAD's own part of
		// the draft, so the check finds LOAD's DaysKeepActive and not another job's.
		String load = draft.substring(draft.indexOf("\"Command\" : \"/apps/pay/load.sh\""));
		assertTrue(load.substring(0, load.indexOf("\"Name\"")).contains("\"DaysKeepActive\" : \"00\""), draft);
	}

	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void assessmentReportListsEachKindOfExport() {
		// A local subclass reaches the report's protected tree model without a screen.
		class Report extends DSeriesAssessmentReport {
			Report() {
				super(Params.instance().getDatasourcePath(), Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
				initSourceData(null, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
			}

			DefaultMutableTreeNode tree() {
				return getDefaultTreeModel();
			}
		}
		DefaultMutableTreeNode root = new Report().tree();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < root.getChildCount(); i++) {
			labels.append(root.getChildAt(i)).append(';');
		}
		// Both the order and the counts of the top-level nodes are fixed by the sample data.
		assertEquals("Applications (1);Agents (2);Calendars (1);Events (1);Variables (1);Resources (1);", labels.toString());
	}
}
