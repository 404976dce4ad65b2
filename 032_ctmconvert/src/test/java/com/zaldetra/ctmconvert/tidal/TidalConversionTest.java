/*
 * A one-time setup creates the program's home folders, links the plug-in into the schedulers
 * library folder, registers a fresh project and imports the bundled sample tables through the
 * vendor's detector and importer. Every test then works on that shared project. Two tests run the
 * full conversion under their own conversion names and check the XML or JSON draft, the message
 * CSV and the calendar JSON by substring. The other two read the tables through SourceDataTidal:
 * one checks the assessment description nodes, and the other walks its Swing tree with the
 * recursive find helper. Because the draft format is a shared rule, the JSON test sets it back to
 * XML in a finally block.
 */
package com.zaldetra.ctmconvert.tidal;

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
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample table exports as the import dialog does (each table found in a folder by its name and copied
 * into the project), then converts them through AppData's source definitions as the engine does.
 */
class TidalConversionTest {
	/**
	 * Vendor data resolved once in setup. Its import entries, detector and importer drive the
	 * sample import.
	 */
	private static VendorData tidal;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		// createDirectories does nothing when a folder already exists, so repeated runs don't fail
		// on these folders.
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("tidal");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			// The link points at the code location that holds AppData, so the plug-in the program
			// loads is this build's classes. The link is made only when nothing sits at that path,
			// because createSymbolicLink throws if the target path already exists.
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "TidalSample");
		project.setProperty("VENDOR", "TIDAL");
		ConversionEntitiesService.registerNewProject(project);
		// the import copies each table into the project once, and a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Reverse path order puts each file and subfolder before its parent, so every
				// directory is already empty when File.delete reaches it.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		// The data directory is recreated after the wipe so the importer has a place to copy the
		// tables into.
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		tidal = VendorDataManager.instance().getVendorData("TIDAL");
		ImportEntryList entries = tidal.getImportEntries();
		// The resource URL is turned into a file-system path through toURI. This works only while
		// the test resources sit on disk rather than inside a jar.
		Path sample = Paths.get(TidalConversionTest.class.getResource("/tidal").toURI());
		// A false result from the detector fails this setup method, and with it every test in the
		// class.
		assertTrue(tidal.getDataForImportDetector().detectData(entries, sample.toString()));
		// Only ENDED_SUCCESS passes. Any other progress status fails setup.
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new DefaultImporter(false, entries, tidal.getVendorImporter()).performImport());
	}

	@Test
	void convertsTheTablesIntoADraftWithDependencyCalendarAndMessages() throws Exception {
		// The results directory below is looked up by the same project and conversion names,
		// TidalSample and C1.
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample tables");
		// execute(true) must report success before any result file is read.
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("TidalSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// Each assertion passes the whole produced text as its message, so a failure prints what
		// the conversion wrote.
		assertTrue(draft.contains("<SMART_FOLDER") && draft.contains("FOLDER_NAME=\"PAYROLL\""), draft);
		for (String job : new String[] {"EXTRACT", "LOAD", "REPORT", "INFA_PAY"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("CMDLINE=\"/apps/payroll/load.sh full\"") && draft.contains("NODEID=\"payhost01\""), draft);
		// the runtime user of JOBDTL_PROXY, the group's time window
		assertTrue(draft.contains("RUN_AS=\"payuser\"") && draft.contains("TIMEFROM=\"0200\""), draft);
		// LOAD follows EXTRACT; LOAD's event reruns it when it fails
		assertTrue(draft.contains("<OUTCOND NAME=\"EXTRACT-TO-LOAD\"") && draft.contains("<INCOND NAME=\"EXTRACT-TO-LOAD\""), draft);
		// Only the presence of a NOTOK handler and a RERUN action is checked, not that they belong
		// to the same job.
		assertTrue(draft.contains("<ON STMT=\"*\" CODE=\"NOTOK\" >") && draft.contains("<DOACTION ACTION=\"RERUN\" />"), draft);
		// the Informatica adapter job, through the XML of its JOBDTL_EXTINFO
		assertTrue(draft.contains("<VARIABLE NAME=\"%%INF-WORKFLOW\" VALUE=\"wf_payroll\" />"), draft);
		String messages = Files.readString(results.resolve("Results.csv"));
		// The row is matched as an exact CSV fragment, including field order and quoting, so any
		// change in the message layout fails here.
		assertTrue(messages.contains("WRN2316,W,0,N,\"INFA_PAY (5)\",,4,\"DEFAULT_CONNECTION\",\"[Global/RUN=full, priority=3]\""), messages);
		// the harmless mistake: REPORT waits for LOAD with the operator NE, which only EQ supports
		assertTrue(messages.contains("WRN1007,W,0,N,\"REPORT (4)\",,5,\"REPORT\",\"JOB_STATUS_NORMAL\",\"an Invalid\",\"NE\""), messages);
		// the WORKDAYS calendar (weekly, Monday to Friday) and REPORT's PAYDAY (Fridays, offset by one day)
		String calendars = Files.readString(results.resolve("RuleBasedCalendars.json"));
		assertTrue(calendars.contains("\"WeekDays\" : [ \"MON\", \"TUE\", \"WED\", \"THU\", \"FRI\" ]"), calendars);
		// The expected text includes the line break and eight spaces of indentation. The check
		// therefore depends on the pretty-printed layout of the calendar file, not only its
		// content.
		assertTrue(calendars.contains("\"ShiftBy\" : \"1\",\n        \"ExceptionPolicy\" : \"ShiftAndRunAnyway\""), calendars);
	}

	@Test
	void jsonDraftCarriesCalendarAndTimeZone() throws Exception {
		String draft;
		// The format rule stays set for whichever test runs next. So JSON is switched on only
		// inside try, and finally restores XML even when the conversion throws.
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("TidalSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// The draft is cut at the PAYROLL folder key so the folder checks below ignore earlier
		// text. If the key is absent, indexOf gives -1 and substring throws.
		String folder = draft.substring(draft.indexOf("\"PAYROLL\" : {"));
		// PAYDAY has an offset, so it is a folder-level calendar too
		assertTrue(folder.contains("\"RuleBasedCalendars\" : {\n        \"Included\" : [ \"PAYDAY\", \"WORKDAYS\" ]"), draft);
		// business unit 1's America/New_York through ModulesData/TIDAL/Tidal2CtmTimeZones.txt
		assertTrue(folder.contains("\"TimeZone\" : \"EST\""), draft);
		// These two checks search the whole draft, not just the folder part.
		assertTrue(draft.contains("\"Type\" : \"Job:Informatica\"") && draft.contains("\"Workflow\" : \"wf_payroll\""), draft);
	}

	/**
	 * The draft-format rule is addressed by its group and a one-element name path.
	 */
	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void assessmentReportCountsJobsCalendarsAndAgents() throws Exception {
		String descriptions = Paths.get(TidalConversionTest.class.getResource("/tidal-report.xml").toURI()).toString();
		// The report is built on the imported project's data directory and the report description
		// file. getDescriptionNodes keys its texts by section title.
		SourceDataTidal report = new SourceDataTidal(ConversionEntitiesService.getCurrentProjectDataDirectory(), descriptions);
		Map<String, String> nodes = report.getDescriptionNodes();
		assertEquals("Jobs in TidalSample: 4 (groups: 1)", nodes.get("Jobs"));
		assertEquals("Calendars in use: 2. Jobs that use them: 6", nodes.get("Calendars"));
		assertTrue(nodes.get("Agent Lists").startsWith("Agents in use: 1. Agents that run fewer than 25 jobs: 1 payhost01"), nodes.get("Agent Lists"));
	}

	@Test
	void jobsSharingANameEachShowTheirOwnDetails() throws Exception {
		Path sample = Paths.get(TidalConversionTest.class.getResource("/tidal").toURI());
		// A private copy of the sample tables, so appending a row leaves the shared resources and
		// the imported project untouched.
		Path tables = Files.createTempDirectory(Paths.get(Globs.TEMP_EVALUATION_DIR), "tidal-tree");
		try (Stream<Path> files = Files.list(sample)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, tables.resolve(file.getFileName()));
			}
		}
		// a single job named as the EXTRACT inside PAYROLL
		Files.writeString(tables.resolve("JOBMST.csv"), "6,2,,6,0,1,EXTRACT,,Y,,Archive the old sheets,,,1\n",
				StandardOpenOption.APPEND);
		String descriptions = Paths.get(TidalConversionTest.class.getResource("/tidal-report.xml").toURI()).toString();
		Component panel = new SourceDataTidal(tables.toString(), descriptions).getComponent();
		JTree tree = find(panel, JTree.class);
		// The empty filter shows the whole tree, and EXTRACT narrows it. Both must yield the same
		// two descriptions in the same order.
		for (String filter : new String[] {"", "EXTRACT"}) {
			// the filtered tree shows clones of the nodes
			find(panel, JTextField.class).setText(filter);
			List<String> details = new ArrayList<>();
			// depthFirstEnumeration visits children before their parents, so the order of details
			// follows the tree position of the two EXTRACT nodes.
			for (Object node : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration())) {
				if (node.toString().equals("EXTRACT")) {
					tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
					// Selecting the node fills the text area. The description is the text after
					// the JOBMST_DESC label, up to the next line break. If the label is missing,
					// index 1 throws.
					details.add(find(panel, JTextArea.class).getText().split("JOBMST_DESC : ")[1].split("\\R")[0]);
				}
			}
			assertEquals(List.of("Extract the time sheets", "Archive the old sheets"), details, filter);
		}
	}

	/**
	 * Depth-first search for the first component of the given type, checking the component itself
	 * before its children. It returns null when nothing matches, and the callers here use the
	 * result directly.
	 */
	private static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
