package com.zaldetra.ctmconvert.sap;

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
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Imports the sample SAPData files (made by the extractor from the JCo stand-in's sample system) as the conversion
 * CLI does (the "path..." keys of its parameter file), then converts them as the engine does.
 */
class SapConversionTest {
	private static VendorData sap;

	@BeforeAll
	static void importSample() throws Exception {
		Path home = Paths.get(Globs.HOME_DIR);
		Files.createDirectories(Paths.get(Globs.TEMP_EVALUATION_DIR));
		Files.createDirectories(home.resolve("logs"));
		Files.createDirectories(Paths.get(Globs.CONFIGURATIONS_DIR));
		// the program loads the plug-in from lib/Applications
		Path plugin = home.resolve("lib").resolve(VendorDataManager.APPLICATIONS).resolve("sap");
		Files.createDirectories(plugin.getParent());
		if (!Files.exists(plugin)) {
			Files.createSymbolicLink(plugin, Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		}
		importProject("SapSample", "SAPData-1.xml", "SAPData-2.xml");
	}

	/** Registers a new current project and imports the given sample files into it, as the CLI's DATAIMPORT does. */
	static void importProject(String name, String... samples) throws Exception {
		Properties project = new Properties();
		project.setProperty("NAME", name);
		project.setProperty("VENDOR", "SAP");
		ConversionEntitiesService.registerNewProject(project);
		Path projectDir = Paths.get(ConversionEntitiesService.getCurrentProjectDirectory());
		if (Files.exists(projectDir)) {
			try (Stream<Path> old = Files.walk(projectDir)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		Files.createDirectories(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
		sap = VendorDataManager.instance().getVendorData("SAP");
		CliParams.destroy();
		for (int i = 0; i < samples.length; i++) {
			CliParams.instance().put("path" + (i + 1), sample(samples[i]).toString());
		}
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, sap.getCLIImporter().doImport(ConversionEntitiesService.getCurrentProjectDataDirectory() + File.separator));
	}

	static Path sample(String name) throws Exception {
		return Paths.get(SapConversionTest.class.getResource("/sap").toURI()).resolve(name);
	}

	@Test
	void convertsTheJobsIntoADraftWithTheDependencyCalendarAndMessage() throws Exception {
		ConversionEntitiesService.setCurrentConversionName("C1");
		Params.instance().setConversionDescription("sample SAP jobs");
		assertTrue(new ConversionExecuter().execute(true));
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("SapSample", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		assertTrue(draft.contains("FOLDER_NAME=\"SAP\""), draft);
		for (String job : new String[] {"BW_EXTRACT", "BW_LOAD", "FI_MONTH_END", "Z_FILE_IMPORT", "Z_CLEANUP"}) {
			assertTrue(draft.contains("JOBNAME=\"" + job + "\""), job);
		}
		// BW_LOAD waits for the end of BW_EXTRACT (SAP_END_OF_JOB with BW_EXTRACT's name and count)
		String condition = "BW_EXTRACT#10000001-TO-BW_LOAD#10000002";
		assertTrue(draft.contains("<OUTCOND NAME=\"" + condition + "\"") && draft.contains("<INCOND NAME=\"" + condition + "\""), draft);
		// daily periodic job, 3rd working day of factory calendar 01, job started by a customer event
		assertTrue(draft.contains("CYCLIC=\"1\"") && draft.contains("INTERVAL=\"1440\""), draft);
		assertTrue(draft.contains("DAYS=\"D3\""), draft);
		assertTrue(draft.contains("<VARIABLE NAME=\"%%SAPR3-EVENT_ID\" VALUE=\"Z_FILE_ARRIVED\" />")
				&& draft.contains("<VARIABLE NAME=\"%%SAPR3-SUBMIT_ASAP\" VALUE=\"E\" />"), draft);
		assertTrue(draft.contains("<VARIABLE NAME=\"%%SAPR3-STEP-S02-PROGRAM\" VALUE=\"/usr/sap/scripts/notify.sh\" />"), draft);
		assertTrue(Files.readString(results.resolve("RegularCalendars.json")).contains("\"01\""));
		// the harmless mistake: Z_CLEANUP waits for the end of a job it does not name
		String messages = Files.readString(results.resolve("Results.csv"));
		assertTrue(messages.contains("WRN13002,W,0,N,\"Z_CLEANUP#10000005\""), messages);
	}

	@Test
	void workDayJobsWithBlankOrZeroPeriodValuesKeepTheDefaultsAndAreReported() throws Exception {
		// both have calendar 01 and a last start date without time; FI_WORKDAY's PRDMINS and PRDDAYS are blank,
		// FI_DAILY_WD's PRDMINS and PRDMONTHS are "00"
		importProject("SapBlankPeriod", "SAPData-blank-period.xml");
		ConversionEntitiesService.setCurrentConversionName("C1");
		try {
			assertTrue(new ConversionExecuter().execute(true));
		} finally {
			ConversionEntitiesService.setCurrentProjectName("SapSample");
		}
		Path results = Paths.get(ConversionEntitiesService.getConversionDirectory("SapBlankPeriod", "C1"));
		String draft = Files.readString(results.resolve("draft.xml"));
		// FI_WORKDAY has no day number, so no DAYS; FI_DAILY_WD counts with the "D" default
		assertTrue(draft.contains("JOBNAME=\"FI_WORKDAY\"") && draft.contains("DAYS=\"D1\""), draft);
		assertEquals(1, draft.split("DAYS=\"D").length - 1, draft);
		String messages = Files.readString(results.resolve("Results.csv"));
		assertTrue(messages.contains("WRN13004,W,0,N,\"FI_WORKDAY#10000006\",,1,\"\""), messages);
		assertTrue(messages.contains("WRN13005,W,0,N,\"FI_WORKDAY#10000006\",,2,\"PRDDAYS\",\"\""), messages);
		assertTrue(messages.contains("WRN13005,W,0,N,\"FI_DAILY_WD#10000007\",,2,\"PRDMONTHS\",\"00\""), messages);
	}

	@Test
	void assessmentReportCountsTheJobsAndCalendars() throws Exception {
		String description = Paths.get(SapConversionTest.class.getResource("/sap-report.xml").toURI()).toString();
		SAPAssessmentReport report = new SAPAssessmentReport(ConversionEntitiesService.getCurrentProjectDataDirectory(), description, null);
		report.init();
		assertEquals("Summary:\n\nJobs: 5\nFactory calendars used by the jobs: 1", report.getDescriptionNodes().get(Params.instance().getDatasourceName()));
		assertTrue(report.getJobInfo("SapSample;Jobs(5);BW_LOAD(10000002)").contains("SAP_END_OF_JOB"));
	}
}
