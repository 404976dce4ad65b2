/*
 * Runs the FlowUpdater plug-in end to end. A one-time setup creates the home folders, links the
 * plug-in into lib/Schedulers and recreates the FlowSample project. It then imports the sample
 * export, the flow to inject and a Command search for /apps/ops/backup.sh. Each test converts
 * under its own conversion name through ConversionExecuter, validates draft.xml, and checks the
 * draft and Results.csv by substring. The static flowUpdater and dataDir are shared, so every test
 * relies on the single import done in importSample.
 */
package com.zaldetra.ctmconvert.flowupdater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.base.AbstractAssessmentReport;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.ListEntry;
import com.zaldetra.ctmconvert.dataimport.TextInputEntry;
import com.zaldetra.ctmconvert.flowupdater.dataimport.FlowUpdaterVendorImporter;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import com.zaldetra.ctmconvert.vc.DraftStructureValidator;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Imports the sample export, the flow to inject and the search criteria as the import dialog does (its panel runs
 * the plug-in's importer on the entries the user filled in), then converts them as the engine does.
 */
class FlowUpdaterConversionTest {
	/**
	 * Set once in importSample. importInto reads its import entries on every call.
	 */
	private static VendorData flowUpdater;
	/**
	 * Project data folder the import writes into. The single-job test temporarily overwrites
	 * flowToInject.xml here.
	 */
	private static Path dataDir;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		// Created up front so later steps find them. createDirectories does nothing when a folder
		// already exists.
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("flowupdater");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			// The plug-in entry is a symbolic link to the location AppData was loaded from. It is
			// created only when missing, so it persists between runs.
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "FlowSample");
		project.setProperty("VENDOR", "FlowUpdater");
		// Registering makes FlowSample the current project, which the getCurrentProject directory
		// lookups below depend on.
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			// Removes the previous run's project contents deepest first: reverse path order puts
			// children before their parents, so every folder is empty when it is deleted.
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		dataDir = Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		flowUpdater = VendorDataManager.instance().getVendorData("FlowUpdater");
		// Imports the multi-job flow into the project data folder. Every test below uses this
		// import.
		assertEquals(Progressable.ProgressStatus.ENDED_SUCCESS, importInto(dataDir, "flowToInject.xml"));
	}

	private static Progressable.ProgressStatus importInto(Path target, String flowToInject) throws Exception {
		// Entry 0 is the export, entry 1 the flow to inject, and entry 2 holds the search criteria
		// as children: first a field list, then a value text box.
		ImportEntryList entries = flowUpdater.getImportEntries();
		entries.get(0).setSourceFullName(sample("ctmInputData.xml").toString());
		entries.get(1).setSourceFullName(sample(flowToInject).toString());
		List<ImportEntry> criteria = entries.get(2).getImportEntryChildren();
		((ListEntry) criteria.get(0)).setSelectedValue("Command");
		((TextInputEntry) criteria.get(1)).setInputTextValue("/apps/ops/backup.sh");
		// performImport reports its outcome as a status, and a rejected flow gives ENDED_FAILURE,
		// as the sub-folder test checks.
		return new FlowUpdaterVendorImporter(entries, target.toFile()).performImport();
	}

	private static Path sample(String name) throws Exception {
		// Samples sit under /flowupdater on the test classpath. toURI turns the resource URL into
		// something Paths.get accepts.
		return Paths.get(FlowUpdaterConversionTest.class.getResource("/flowupdater").toURI()).resolve(name);
	}

	private static String convert(String conversion) throws Exception {
		// The conversion name selects the output folder, so each test passes its own.
		ConversionEntitiesService.setCurrentConversionName(conversion);
		Params.instance().setConversionDescription("sample export");
		// execute(true) returns false when the conversion fails.
		assertTrue(new ConversionExecuter().execute(true));
		Path draft = Paths.get(ConversionEntitiesService.getConversionDirectory("FlowSample", conversion), "draft.xml");
		// the draft keeps the export's schema and passes the program's validation
		new DraftStructureValidator().runDraftValidation(draft.toString());
		return Files.readString(draft);
	}

	/** The draft between the start of the element whose attribute is given and the element's end tag. */
	private static String element(String draft, String tag, String attribute) {
		// Finds the attribute, then the closest start of tag before it, and cuts up to the next
		// end tag of that name. With nested elements of the same tag, the first inner end tag ends
		// the slice. If the attribute is missing, indexOf gives -1, lastIndexOf from -1 gives -1,
		// and substring throws.
		int start = draft.lastIndexOf("<" + tag, draft.indexOf(attribute));
		return draft.substring(start, draft.indexOf("</" + tag + ">", start));
	}

	@Test
	void injectsTheFlowInASubFolderInPlaceOfEachMatchingJob() throws Exception {
		// Converts using the multi-job flow imported in importSample.
		String draft = convert("C1");
		// jobs whose command does not run backup.sh stay as they are
		assertTrue(draft.contains("<JOB APPLICATION=\"FINANCE\" CMDLINE=\"/apps/etl/extract.sh sales\""), draft);
		assertTrue(draft.contains("JOBNAME=\"REPORT\""), draft);
		// Each of the two jobs matched by the backup.sh search now appears as a SUB_FOLDER
		// carrying the job's name.
		String sales = element(draft, "SUB_FOLDER", "JOBNAME=\"BACKUP_SALES\"");
		String files = element(draft, "SUB_FOLDER", "JOBNAME=\"BACKUP_FILES\"");
		assertFalse(draft.contains("<JOB JOBNAME=\"BACKUP_SALES\"") || draft.contains("<JOB JOBNAME=\"BACKUP_FILES\""), draft);
		// the sub folder keeps the job's dependencies, variables and host, and tells the original command
		assertTrue(sales.contains("<INCOND AND_OR=\"A\" NAME=\"EXTRACT-OK\"") && sales.contains("<OUTCOND NAME=\"BACKUP-OK\" ODATE=\"ODAT\" SIGN=\"+\"/>"), sales);
		assertTrue(sales.contains("<VARIABLE NAME=\"%%DB_NAME\" VALUE=\"SALES\"/>"), sales);
		assertTrue(sales.contains("Original job Command Line : &#10;/apps/ops/backup.sh sales"), sales);
		// it runs the injected flow, on the job's host and schedule
		for (String folder : new String[] {sales, files}) {
			assertTrue(folder.contains("JOBNAME=\"STOP_APP\"") && folder.contains("JOBNAME=\"RUN_BACKUP\""), folder);
		}
		assertTrue(files.contains("DAYSCAL=\"WORKDAYS\" JOBNAME=\"RUN_BACKUP\" MEMLIB=\"/apps/backup\" MEMNAME=\"run_backup.sh\" NODEID=\"filehost\""), files);
		assertTrue(sales.contains("TIMEFROM=\"0130\""), sales);
		// the flow's own dependency, with a name of its own in each sub folder
		String salesCondition = sales.replaceAll("(?s).*<OUTCOND NAME=\"(STOP_APP-DONE_[^\"]*)\" ODATE=\"ODAT\" SIGN=\"\\+\".*", "$1");
		String filesCondition = files.replaceAll("(?s).*<OUTCOND NAME=\"(STOP_APP-DONE_[^\"]*)\" ODATE=\"ODAT\" SIGN=\"\\+\".*", "$1");
		assertTrue(sales.contains("<INCOND AND_OR=\"A\" NAME=\"" + salesCondition + "\""), sales);
		// The suffix after STOP_APP-DONE_ must differ between the two sub folders.
		assertFalse(salesCondition.equals(filesCondition), salesCondition);
		// the harmless mistake: BACKUP_SALES's quantitative resource cannot go on the sub folder
		String messages = Files.readString(Paths.get(ConversionEntitiesService.getConversionDirectory("FlowSample", "C1"), "Results.csv"));
		// The expected Results.csv row names the code WRN19000, the job path
		// FIN_NIGHTLY/BACKUP_SALES and the resource TAPES.
		assertTrue(messages.contains("WRN19000,W,0,N,\"FIN_NIGHTLY/BACKUP_SALES\",,2,\"BACKUP_SALES\",\"TAPES\""), messages);
		assertFalse(sales.contains("TAPES"), sales);
		// the plain folder becomes a smart folder to hold a sub folder; the smart folder stays as it is
		assertTrue(draft.contains("<SMART_FOLDER ADJUST_COND=\"N\" APPL_TYPE=\"OS\"") && messages.contains("INF19000,I,0,N,\"OPS_WEEKLY\""), draft);
		// No message row may take FIN_NIGHTLY as both its path and its name.
		assertFalse(messages.contains("\"FIN_NIGHTLY\",,1,\"FIN_NIGHTLY\""), messages);
	}

	@Test
	void replacesEachMatchingJobWithASingleInjectedJob() throws Exception {
		String draft;
		// Swaps in a one-job flow for this conversion only. The finally block restores the
		// multi-job flow so tests that run later still see it.
		Files.copy(sample("singleJobToInject.xml"), dataDir.resolve("flowToInject.xml"), StandardCopyOption.REPLACE_EXISTING);
		try {
			draft = convert("S1");
		} finally {
			Files.copy(sample("flowToInject.xml"), dataDir.resolve("flowToInject.xml"), StandardCopyOption.REPLACE_EXISTING);
		}
		// the job keeps its name, place, dependencies and schedule, and runs what the injected job runs
		assertFalse(draft.contains("SUB_FOLDER") || draft.contains("/apps/ops/backup.sh files\""), draft);
		String job = element(draft, "JOB", "JOBNAME=\"BACKUP_SALES\"");
		assertTrue(job.contains("MEMLIB=\"/apps/backup\" MEMNAME=\"app_backup.sh\" NODEID=\"dbhost\" OWNER=\"backup\""), job);
		assertTrue(job.contains("TASKTYPE=\"Job\" TIMEFROM=\"0130\"") && job.contains("<OUTCOND NAME=\"BACKUP-OK\" ODATE=\"ODAT\" SIGN=\"+\"/>"), job);
	}

	@Test
	void assessmentReportSumsUpTheSearch() throws Exception {
		// Builds the report from the project data folder filled by importSample.
		AbstractAssessmentReport report = (AbstractAssessmentReport) flowUpdater.getAssessmentReport(dataDir.toString());
		// Both methods are called through reflection with the access check switched off.
		Method tree = AbstractAssessmentReport.class.getDeclaredMethod("getDefaultTreeModel");
		Method info = AbstractAssessmentReport.class.getDeclaredMethod("getJobInfo", DefaultMutableTreeNode.class);
		tree.setAccessible(true);
		info.setAccessible(true);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.invoke(report);
		String summary = (String) info.invoke(report, root);
		// Before conversion the summary counts 2 folders and 4 jobs, and it echoes the chosen
		// field and value.
		assertTrue(summary.matches("(?s).*folders\\s*: 2\\n.*jobs\\s*: 4\\n.*Control-M field\\s*: Command\\n.*Value contains\\s*: /apps/ops/backup.sh\\n.*"), summary);
		// After conversion it counts 4 folders and 6 jobs.
		assertTrue(summary.matches("(?s).*Search criteria\\s*: 2\\n.*After conversion.*folders\\s*: 4\\n.*jobs\\s*: 6\\n"), summary);
		assertEquals("Matched jobs(2)", root.getChildAt(0).toString());
	}

	@Test
	void flowWithASubFolderIsNotImported(@TempDir Path target) throws Exception {
		// Clears earlier alerts so the message check sees only this import's.
		ProcessAlertsManager.instance().init();
		// Imports into a fresh temporary folder, leaving the shared project data untouched.
		assertEquals(Progressable.ProgressStatus.ENDED_FAILURE, importInto(target, "subFolderToInject.xml"));
		assertTrue(ProcessAlertsManager.instance().getMessages().contains("contains a Sub Folder entity"));
	}
}
