/*
 * Runs this plug-in from import to draft. The one-time setup creates the home folders, links the
 * plug-in into lib/Applications, recreates the CdSample project, and imports the process files
 * under /connect_direct through the CLI importer. The conversion test runs ConversionExecuter as
 * conversion C1 and checks draft.xml and Results.csv by substring. The report test reads the
 * assessment tree built from the same imported data. Both depend on the static cd set in
 * importSample.
 */
package com.zaldetra.ctmconvert.connect_direct.assessmentReport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.interfaces.VendorData;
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
 * Imports the sample process files as the conversion CLI's DATAIMPORT does (the plug-in loaded from
 * lib/Applications), then converts them as the engine does: AppData -> source definitions -> draft.
 */
class ConnectDirectConversionTest {
	/**
	 * Set once in importSample and used again by the report test.
	 */
	private static VendorData cd;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// This plug-in is loaded from lib/Applications, not lib/Schedulers. The link points at the
		// location AppData was loaded from and is only created when missing.
		Path plugin = home.resolve("lib").resolve(VendorDataManager.APPLICATIONS).resolve("connect_direct");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "CdSample");
		project.setProperty("VENDOR", "CONNECT_DIRECT");
		ConversionEntitiesService.registerNewProject(project);
		// a conversion name is used once: start afresh
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				// Deletes deepest first, so every folder is already empty when its turn comes.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		cd = VendorDataManager.instance().getVendorData("CONNECT_DIRECT");
		// The CLI importer takes its source folder from this parameter, so it is set before
		// doImport.
		CliParams.instance().put("PROCESS_FILES_DIRECTORY", Paths.get(ConnectDirectConversionTest.class.getResource("/connect_direct").toURI()).toString());
		// The import still ends in SUCCESS although one sample file does not parse. That file
		// appears as an error row only after conversion.
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, cd.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory()));
	}

	@Test
	void convertsEachProcessIntoAFolderOfJobs() throws Exception {
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample process files");
		// execute(true) runs the full conversion and returns false if it fails.
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("CdSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// Each parsed process gives a folder named after the process.
		assertTrue(draft.contains("FOLDER_NAME=\"NIGHTLY\"") && draft.contains("FOLDER_NAME=\"SENDLOGS\""), draft);
		assertTrue(draft.contains("<VARIABLE NAME=\"PNODE\" VALUE=\"CD.LOCAL\" />") && draft.contains("<VARIABLE NAME=\"HLQ\" VALUE=\"PROD.SALES\" />"), draft);
		// COPY -> file transfer; RUN JOB, RUN TASK (also inside IF/ELSE) and SUBMIT -> dummy jobs
		assertTrue(draft.contains("JOBNAME=\"STEP01#COPY#1\""), draft);
		assertTrue(draft.contains("VALUE=\"CD.LOCAL-CD.REMOTE\"") && draft.contains("VALUE=\"BACKUP.SALES.EXTRACT\""), draft);
		assertTrue(draft.contains("JOBNAME=\"STEP02#RUN JOB#2\"") && draft.contains("JOBNAME=\"STEP03#RUN TASK#3\"")
				&& draft.contains("JOBNAME=\"STEP04#SUBMIT#4\""), draft);
		// TO side first, FILE= names, the symbolic SNODE stays a variable
		assertTrue(draft.contains("VALUE=\"/var/log/app.log\"") && draft.contains("<VARIABLE NAME=\"SNODE\" VALUE=\"%%REMOTE\" />"), draft);
		// a literal node name goes into the account as it is written, '$' too
		assertTrue(draft.contains("VALUE=\"CD$LOGS-%%SNODE\""), draft);
		String messages = Files.readString(results.resolve("Results.csv"));
		// Each expected row carries a code, the folder NIGHTLY and the start of the source
		// statement text.
		assertTrue(messages.contains("WRN18001,W,0,N,\"NIGHTLY\",,2,\"NIGHTLY\",\"IF (STEP02 EQ 0) THEN"), messages);
		assertTrue(messages.contains("WRN18002,W,0,N,\"NIGHTLY\",,2,\"NIGHTLY\",\"STEP05   SYMBOL &DAY=MON\""), messages);
		assertTrue(messages.contains("WRN18000,W,0,N,\"NIGHTLY/STEP04#SUBMIT#4\""), messages);
		// the harmless mistake: BROKEN.cdp does not parse, is reported and left out
		assertTrue(messages.contains("ERR18000,E,0,N,\"BROKEN.cdp\""), messages);
		assertTrue(!draft.contains("BROKEN"), draft);
	}

	@Test
	void assessmentReportCountsTheStatementsOfEachProcess() {
		CDAssessmentReport report = (CDAssessmentReport) cd.getAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory());
		// Called before the tree and summaries below are read. null and an empty string are passed
		// for the unused arguments.
		report.initSourceData(null, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, "");
		DefaultMutableTreeNode root = report.getDefaultTreeModel();
		// Two process files parse and one does not, which matches the two folders in the draft and
		// the ERR18000 row.
		assertEquals("Process Files(2)", root.getChildAt(0).toString());
		assertEquals("Unrecognized Files(1)", root.getChildAt(1).toString());
		String summary = report.getJobInfo(root);
		// The totals cover both processes: two COPY and two RUN statements.
		assertTrue(summary.contains("Total Number of COPY statements         \t: 2"), summary);
		assertTrue(summary.contains("Total Number of RUN statements          \t: 2"), summary);
		// The first child of the first group is the NIGHTLY process, and its summary counts
		// statements by type.
		String nightly = report.getJobInfo((DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0));
		assertTrue(nightly.startsWith("Process NIGHTLY consists of") && nightly.contains("SUBMIT                                  \t: 1"), nightly);
	}
}
