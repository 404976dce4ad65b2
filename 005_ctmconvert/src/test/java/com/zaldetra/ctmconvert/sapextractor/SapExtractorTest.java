/*
 * Runs the extractor twice against the sample system named by a system property, which is set once
 * before all tests. One run goes through MainUtilCMD's extract command and the other through
 * DataImportSAP.performDataImport with a login and a filter. Each test writes into its own
 * temporary directory and checks the written XML as text. The second test then repeats the import
 * with a changed password and expects the failure to reach the alerts that ProcessAlertsManager
 * collects.
 */
package com.zaldetra.ctmconvert.sapextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.sap.DataImportSAP;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Extracts jobs over JCo from the stand-in's sample SAP system (stubs/sapjco), as the command-line extractor and the
 * automatic data import do.
 */
class SapExtractorTest {
	@BeforeAll
	static void pointJCoAtTheSampleSystem() throws Exception {
		// Set before either test runs, so both extractions read the same sample file.
		System.setProperty("sapjco.standin.data", sample("sapjco-standin.xml").toString());
	}

	private static Path sample(String name) throws Exception {
		return Paths.get(SapExtractorTest.class.getResource("/sap").toURI()).resolve(name);
	}

	@Test
	void extractCommandWritesTheReleasedJobsAndTheirFactoryCalendar(@TempDir Path dir) throws Exception {
		Path output = dir.resolve("SAPData-1.xml");
		MainUtilCMD.main(new String[] {"extract", sample("extract.properties").toString(), output.toString()});
		String data = Files.readString(output);
		// The number of pieces after splitting on the element start, minus one, is the number of
		// JobData elements; the limit of -1 keeps trailing empty pieces so the count stays exact.
		assertEquals(5, data.split("<JobData ", -1).length - 1, data);
		// the finished run of BW_EXTRACT is not selected
		assertFalse(data.contains("09990001"), data);
		assertTrue(data.contains("<Calendar NAME=\"01\">") && data.contains("Days=\"1111001111100111110011111001111\" Number=\"12\""), data);
		// The job name is padded with spaces up to the job count, so the match has to include that
		// padding.
		assertTrue(data.contains("VALUE=\"BW_EXTRACT                      10000001\""), data);
	}

	@Test
	void automaticImportExtractsTheFilteredJobsAndReportsAFailedLogon(@TempDir Path dir) throws Exception {
		LoginInfo login = new LoginInfo();
		login.set_hostName("sapapp01");
		login.set_systemNumber("00");
		login.set_clientNumber("100");
		login.set_userName("CTMUSER");
		login.set_password("ctm4sap");
		FilterInfo filter = new FilterInfo();
		filter.set_jobName("FI*");
		filter.set_user("*");
		filter.set_statusReleased("X");
		// Only FI_MONTH_END matches FI* among the sample jobs, and the output path is set so the
		// data is written straight to the temporary directory.
		filter.set_outputFile(dir.resolve("SAPData-1.xml").toString());
		assertEquals(FlowGlobals.COMPLETION_MODE.SUCCESS, DataImportSAP.performDataImport(login, filter, null));
		String data = Files.readString(dir.resolve("SAPData-1.xml"));
		assertTrue(data.contains("JOBNAME=\"FI_MONTH_END\"") && !data.contains("JOBNAME=\"BW_LOAD\""), data);

		// Resets the alerts so the message checked below can only come from the second import.
		ProcessAlertsManager.instance().init();
		login.set_password("wrong");
		assertEquals(FlowGlobals.COMPLETION_MODE.FAILURE, DataImportSAP.performDataImport(login, filter, null));
		assertTrue(ProcessAlertsManager.instance().getMessages().contains("Name or password is incorrect"), ProcessAlertsManager.instance().getMessages());
	}
}
