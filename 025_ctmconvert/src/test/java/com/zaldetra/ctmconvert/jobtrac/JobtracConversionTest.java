/*
 * Runs an end-to-end JOBTRAC conversion in one test. It prepares the home directory tree and links
 * the built plug-in classes where the program loads schedulers. It then registers a fresh project,
 * imports the bundled JOBTRAC.TXT dump through the CLI importer and runs ConversionExecuter on the
 * result. The checks read back the draft XML, the Results.csv messages and the assessment report
 * tree. Order matters: the project is registered before its directories are asked for,
 * JOB_DEFINITIONS is set before doImport, and the conversion name is set before execute.
 */
package com.zaldetra.ctmconvert.jobtrac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.AppData;
import com.zaldetra.ctmconvert.ConversionExecuter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.services.VendorDataManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample dump through the plug-in's CLI importer (split, CSV tables, merged SCLs), then converts it as
 * the engine does.
 */
class JobtracConversionTest {

	@Test
	void convertsTheDumpIntoADraftWithDependenciesSchedulesAndMessages() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Schedulers
		Path plugin = home.resolve("lib").resolve(VendorDataManager.SCHEDULERS).resolve("jobtrac");
		Files.createDirectories(plugin.getParent());
		// The link is made only when the path is absent, because createSymbolicLink throws if the
		// path already exists, so later runs reuse the first link.
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		Properties project = new Properties();
		project.setProperty("NAME", "JobtracSample");
		project.setProperty("VENDOR", "JOBTRAC");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		// Earlier runs leave files in the project directory. The walk is sorted in reverse so each
		// file is deleted before the directory holding it, since a non-empty directory cannot be
		// deleted.
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Path data = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
		Files.createDirectories(data);
		VendorData jobtrac = VendorDataManager.instance().getVendorData("JOBTRAC");
		ProcessAlertsManager.instance().init();
		// The importer takes the dump's path from the JOB_DEFINITIONS CLI parameter, not from an
		// argument. Converting the resource URL to a Path needs the test resources to be plain
		// files on disk.
		CliParams.instance().put("JOB_DEFINITIONS", Paths.get(getClass().getResource("/jobtrac/JOBTRAC.TXT").toURI()).toString());
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, jobtrac.getCLIImporter().doImport(data.toString()));
		// Finding PAYLOAD in MergedSCLs.csv shows the SCL lines of the dump reached the merged
		// table.
		assertTrue(Files.readString(data.resolve("MergedSCLs.csv")).contains("PAYLOAD"));

		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample dump");
		// The conversion name set above decides the result directory that getConversionDirectory
		// returns for "JobtracSample" and "C1".
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("JobtracSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// The job name is the assertion message, so a failure names the job whose JOBNAME
		// attribute is absent.
		for (String job : new String[] {"PAYEXTR", "PAYLOAD", "PAYRPT", "WKBACKUP", "WKCLEAN"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		// PAYEXTR releases PAYLOAD, PAYRPT and WKCLEAN name their predecessors
		assertTrue(draft.contains("<INCOND NAME=\"PAYROLL-PAYEXTR_OK\"") && draft.contains("<INCOND NAME=\"PAYROLL-PAYLOAD_OK\"")
				&& draft.contains("<INCOND NAME=\"WEEKLY-WKBACKUP_OK\""), draft);
		// process periods MTWTF and ....F, the dummy event type D
		assertTrue(draft.contains("WEEKDAYS=\"1,2,3,4,5\"") && draft.contains("WEEKDAYS=\"5\"") && draft.contains("MEMLIB=\"DUMMY\""), draft);
		// the harmless mistake: PAYRPT's date "*+AB" is reported and read as "*"
		String messages = Files.readString(results.resolve("Results.csv"));
		assertTrue(messages.contains("WRN0006") && messages.contains("*+AB"), messages);
		// the assessment report's tree: one SCL library, five jobs, two locations
		JobTracAssessmentReport report = (JobTracAssessmentReport) jobtrac.getAssessmentReport(data.toString());
		// The report is initialised before its tree model is read. The root's direct children are
		// turned into one string, so the counts are matched inside labels such as Jobs(5).
		report.init();
		String tree = Collections.list(report.getDefaultTreeModel().children()).toString();
		assertTrue(tree.contains("Jobs(5)") && tree.contains("Locations(2)"), tree);
	}
}
