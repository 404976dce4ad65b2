package com.zaldetra.ctmconvert.zena;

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
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Imports the sample exports as the import dialog does (each chosen file copied into the project, the definitions
 * split by the plug-in's importer), then converts them as the engine does.
 */
class ZenaConversionTest {
	private static VendorData zena;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("zena");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "ZenaSample");
		project.setProperty("VENDOR", "Zena");
		ConversionEntitiesService.registerNewProject(project);
		// the import copies each file into the project once, and a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		zena = VendorDataManager.instance().getVendorData("Zena");
		ImportEntryList entries = zena.getImportEntries();
		for (ImportEntry entry : entries) {
			entry.setSourceFullName(sample(entry.getDestinationFileName()).toString());
		}
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, new DefaultImporter(false, entries, zena.getVendorImporter()).performImport());
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(ZenaConversionTest.class.getResource("/zena").toURI()).resolve(name);
	}

	@Test
	void convertsTheExportsIntoADraftWithDependenciesAndMessages() throws Exception {
		// what the conversion dialog asks for
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample exports");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("ZenaSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// each process is a smart folder of its tasks
		assertTrue(draft.contains("FOLDER_NAME=\"NIGHTLY_ETL\"") && draft.contains("FOLDER_NAME=\"WEEKLY_ARCHIVE\""), draft);
		for (String job : new String[] {"EXTRACT", "LOAD", "REPORT", "ARCHIVE"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		assertTrue(draft.contains("CMDLINE=\"/apps/etl/extract.sh %%PARM1\"") && draft.contains("VALUE=\"daily\""), draft);
		assertTrue(draft.contains("CMDLINE=\"cd /apps/etl ; /apps/etl/load.sh\""), draft);
		// the agent of the process item (AGENTTYPE PROCESS) and of the task item
		assertTrue(draft.contains("NODEID=\"etlhost.example.com\"") && draft.contains("NODEID=\"winhost.example.com\""), draft);
		// the links EXTRACT -> LOAD -> REPORT
		assertTrue(draft.contains("<OUTCOND NAME=\"CID0001@EXTRACT-TO-LOAD\"") && draft.contains("<INCOND NAME=\"CID0001@EXTRACT-TO-LOAD\""), draft);
		assertTrue(draft.contains("<INCOND NAME=\"CID0002@LOAD-TO-REPORT\""), draft);
		// LOAD is a required target of EXTRACT after the optional REPORT: it waits for EXTRACT
		assertTrue(draft.contains("<INCOND NAME=\"CID0001@EXTRACT-TO-LOAD\" ODATE=\"ODAT\" AND_OR=\"AND\" />"), draft);
		// the harmless mistake: REPORT runs on an agent of an unknown type
		String messages = Files.readString(results.resolve("Results.csv"));
		assertTrue(messages.contains("WRN15030") && messages.contains("\"CLUSTER\""), messages);
		// the WORKDAYS calendar of NIGHTLY_ETL's policy, and the global variable of the FINANCE folder
		assertTrue(Files.readString(results.resolve("RuleBasedCalendars.json")).contains("\"WORKDAYS\""));
		assertTrue(Files.readString(results.resolve("Actions.csv")).contains("\\\\FINANCE\\DATA_DIR,0,Global,,,/data/in"));
		// MONTH_END's last Friday, its misspelt second weekday left out
		assertTrue(Files.readString(results.resolve("RuleBasedCalendars.json")).contains("\"MONTH_END\""));
		// the VBScript task sets the process variable FILES: the folder declares it
		assertTrue(draft.contains("<VARIABLE NAME=\"%%FILES\" VALUE=\"\" />"), draft);
	}

	@Test
	void jsonDraftCarriesTheCalendarAndTheTimePolicy() throws Exception {
		String draft;
		setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_JSON);
		try {
			ConversionEntitiesService.setCurrentConversionName("J1");
			Params.instance().setConversionDescription("sample exports");
			assertTrue(new ConversionExecuter().execute(true));
			draft = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("ZenaSample", "J1"), "draft.json"));
		} finally {
			setDraftFormat(RuleManager.CONVERSION_DRAFT_FORMAT_RULE_XML);
		}
		// NIGHTLY_ETL's TIME policy: its calendar and its one time
		String nightly = draft.substring(draft.indexOf("\"NIGHTLY_ETL\" : {"));
		assertTrue(nightly.contains("\"Included\" : [ \"WORKDAYS\" ]") && nightly.contains("\"FromTime\" : \"0200\""), draft);
		assertTrue(draft.contains("\"Included\" : [ \"EMPTY_RBC\" ]"), draft);
		// the VBScript task, embedded, its Process.SetVariableValue turned into a ctmvar of the folder variable
		assertTrue(draft.contains("\"Type\" : \"Job:EmbeddedScript\"") && draft.contains("-var \\\" & \\\"FILES -varexpr \\\" & 3"), draft);
	}

	private static void setDraftFormat(String format) {
		RuleManager.instance().getCurrentRules().setData(format, RuleManager.CONVERSION_DRAFT_FORMAT_RULE_GROUP,
				new String[] {RuleManager.CONVERSION_DRAFT_FORMAT_RULE_NAME});
	}

	@Test
	void saasSubFolderNamedAsItsSmartFolderPointsToTheRenamedFolder() throws Exception {
		SettingsBooleanKeys.SAAS_DRAFT_FORMAT.enable();
		SettingsBooleanKeys.JSON_DRAFT_FORMAT.enable();
		try {
			ZenaJob folder = new ZenaJob("P2", "PROCESS");
			Element item = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("PROCESS");
			item.setAttribute("ITEM_UID", "9");
			item.setAttribute("UID", "P9");
			item.setAttribute("ALIAS", "WEEKLY_ARCHIVE");
			ZenaJob subFolder = new ZenaJob(item, item, folder, null);
			assertEquals("WEEKLY_ARCHIVE_folder/WEEKLY_ARCHIVE", subFolder.getAttr("PARENT_TABLE"));
		} finally {
			SettingsBooleanKeys.SAAS_DRAFT_FORMAT.disable();
			SettingsBooleanKeys.JSON_DRAFT_FORMAT.disable();
		}
	}

	@Test
	void assessmentReportListsTheDefinitionsByType() throws Exception {
		ZenaAssessmentReport report = (ZenaAssessmentReport) zena.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		DefaultMutableTreeNode entities = (DefaultMutableTreeNode) report.getDefaultTreeModel().getFirstChild();
		StringBuilder labels = new StringBuilder();
		for (int index = 0; index < entities.getChildCount(); index++) {
			labels.append(entities.getChildAt(index)).append(';');
		}
		assertTrue(labels.toString().contains("PROCESS (2);") && labels.toString().contains("TASK (4);")
				&& labels.toString().contains("AGENT (2);"), labels.toString());
	}

	@Test
	void cliImporterSplitsTheExport(@TempDir Path dir) throws Exception {
		ProcessAlertsManager.instance().init();
		CliParams cli = CliParams.instance();
		cli.put("DEFINITIONS", sample("ZenaDefinitions.xml").toString());
		cli.put("AGENTS", sample("ZenaAgents.csv").toString());
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, zena.getCLIImporter().doImport(dir + File.separator));
		assertTrue(Files.readString(dir.resolve("ProcessDefinitions.xml")).contains("NIGHTLY_ETL"));
		assertTrue(Files.readString(dir.resolve("TaskDefinitions.xml")).contains("/apps/etl/load.sh"));
		assertTrue(Files.readString(dir.resolve("ZenaAgents.csv")).contains("Windows"));
	}
}
