/*
 * Checks single Tidal parsing helpers in isolation, without a project. Each test builds one-row
 * tables from CSV text through record() or RecordsHolder and feeds them to one convertor or
 * resolver. RecordingJob overrides the job's output methods, so messages and variables land in
 * plain collections that the assertions read. convert() shows the order a convertor needs:
 * convertCmValues on the JOBDTL row first, then convert on the job.
 */
package com.zaldetra.ctmconvert.tidal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.RecordsHolder;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * The parsing rules the conversion rests on: the adapter XML of JOBDTL_EXTINFO, the business unit's time zone and
 * the runtime user.
 */
class TidalParsingTest {

	/** A Tidal job that keeps what the convertors hand it. */
	private static class RecordingJob extends TidalJob {
		/**
		 * Each entry is the message ID, a space, then its arguments joined by "|", for example
		 * "WRN2318 Workflow|WF_JOB|WF_JOB".
		 */
		final List<String> messages = new ArrayList<>();
		/**
		 * Insertion order is kept, so the variables read back in the order the convertor set them.
		 */
		final Map<String, String> variables = new LinkedHashMap<>();

		RecordingJob() {
			// The record holds only JOBMST_ID 7 and JOBMST_NAME WF_JOB; the cast selects the
			// constructor whose first parameter is a TidalJob.
			super((TidalJob) null, record("JOBMST_ID,JOBMST_NAME", "7,WF_JOB"), null);
		}

		@Override
		public void addMessage(String msgId, String... msgArgs) {
			messages.add(msgId + " " + String.join("|", msgArgs));
		}

		@Override
		public void addVariable(String varName, String value) {
			variables.put(varName, value);
		}

		@Override
		public void setAttribute(String attrName, String attrValue) {
		}

		@Override
		public String getJobName() {
			// A fixed name, so every message argument that carries the job name reads WF_JOB.
			return "WF_JOB";
		}
	}

	private static IAttrHolder record(String header, String row) {
		// A header row plus one data row; the RecordsHolder is keyed by the header's first column,
		// and only its first record is returned.
		String csv = header + "\n" + row + "\n";
		RecordsHolder table = new RecordsHolder(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)), header.split(",")[0]);
		return table.getAllRecords().get(0);
	}

	private static RecordingJob convert(TidalCmConvertor convertor, String extInfo) {
		RecordingJob job = new RecordingJob();
		// Quotes inside the XML are doubled and the whole value is quoted, as CSV requires, so the
		// XML's commas and quotes survive parsing as one field.
		convertor.convertCmValues(record("JOBDTL_ID,JOBDTL_EXTINFO", "1,\"" + extInfo.replace("\"", "\"\"") + "\""));
		convertor.convert(job);
		return job;
	}

	@Test
	void adapterXmlFillsAutoeditsAndListsTheElementsItIgnores() {
		RecordingJob job = convert(new TidalInformaticaConvertor(),
				"<jobdef><folder>PAY</folder><workflow>wf_pay</workflow><taskname>t1</taskname>"
						+ "<parameters><parameter heading=\"H\"><value name=\"n\">v</value></parameter></parameters>"
						+ "<var.compound>x</var.compound><retries>3</retries></jobdef>");
		assertEquals("PAY", job.variables.get("%%INF-REP_FOLDER"));
		assertEquals("wf_pay", job.variables.get("%%INF-WORKFLOW"));
		// a single task is set, so the defaults choose that mode
		assertEquals("SINGLE", job.variables.get("%%INF-WORKFLOW_EXE_MODE"));
		// the parameters through their handler, an unknown leaf by name; suppressed and mapped ones not at all
		assertEquals(List.of("WRN2316 DEFAULT_CONNECTION|[H/n=v, retries=3]|WF_JOB|WF_JOB"), job.messages);
	}

	@Test
	void adapterXmlWithAnEmptyParametersElementConverts() {
		RecordingJob job = convert(new TidalInformaticaConvertor(),
				"<jobdef><folder>PAY</folder><workflow>wf_pay</workflow><parameters></parameters></jobdef>");
		assertEquals("wf_pay", job.variables.get("%%INF-WORKFLOW"));
	}

	@Test
	void unreadableAdapterXmlKeepsTheDefaultsAndReportsMissingMandatoryValues() {
		// The folder element is never closed, so the XML cannot be parsed.
		RecordingJob job = convert(new TidalInformaticaConvertor(), "<jobdef><folder>PAY</jobdef>");
		assertEquals("DEFAULT_CONNECTION", job.variables.get("%%INF-ACCOUNT"));
		assertTrue(job.messages.stream().anyMatch(m -> m.startsWith("WRN2317 ")), job.messages.toString());
		assertTrue(job.messages.contains("WRN2318 Workflow|WF_JOB|WF_JOB"), job.messages.toString());
		assertTrue(job.messages.contains("WRN2318 Repository Folder|WF_JOB|WF_JOB"), job.messages.toString());
	}

	@Test
	void businessUnitTimeZoneIsMappedOrReported() throws Exception {
		RecordsHolder bizunits = new RecordsHolder(new ByteArrayInputStream(
				"BIZUNIT_ID,BIZUNIT_NAME,BIZUNIT_TIMEZONE\n1,NY,America/New_York\n2,MARS,Mars/Olympus\n".getBytes()), "BIZUNIT_ID");
		TidalTimeZoneHandler handler = new TidalTimeZoneHandler(
				new ByteArrayInputStream("AMERICA/NEW_YORK=EST\n".getBytes()), bizunits);
		RecordingJob job = new RecordingJob();
		// "1" finds America/New_York under the upper-case key, so the lookup does not depend on
		// case. "2" has a zone with no mapping and gives "" plus one WRN2340 naming the job and
		// the zone. "9" has no row and gives "" with no message, as the one-entry list shows.
		assertEquals("EST", handler.getControlMTimeZone(job, "1"));
		assertEquals("", handler.getControlMTimeZone(job, "2"));
		assertEquals("", handler.getControlMTimeZone(job, "9"));
		assertEquals(List.of("WRN2340 WF_JOB|Mars/Olympus"), job.messages);
	}

	@Test
	void runtimeUserOfAWindowsJobCarriesItsDomain() {
		HashMap<String, RecordsHolder> tables = new HashMap<>();
		tables.put("USRMST", new RecordsHolder(new ByteArrayInputStream(
				"USRMST_ID,USRMST_NAME,USRMST_DOMAIN\n3,batch,CORP\n".getBytes()), "USRMST_ID"));
		TidalDefs defs = new TidalDefs(null, null, tables, null);
		IAttrHolder jobdtl = record("JOBDTL_ID,JOBDTL_PROXY", "1,3");
		IAttrHolder jobmst = record("JOBMST_ID,JOBMST_OWNER", "7,1");
		// JOBDTL_PROXY 3 selects USRMST row 3, which has the name batch and the domain CORP. true
		// gives the Windows form CORP\batch; false gives the bare name.
		TidalResolveJobOwner windows = new TidalResolveJobOwner(defs, jobdtl, null, true, "WF_JOB", jobmst, new RecordingJob());
		windows.resolveJobOwner();
		assertEquals("CORP\\batch", windows.getJobOwner());
		TidalResolveJobOwner unix = new TidalResolveJobOwner(defs, jobdtl, null, false, "WF_JOB", jobmst, new RecordingJob());
		unix.resolveJobOwner();
		assertEquals("batch", unix.getJobOwner());
	}

	@Test
	void anEpochTimeRoundingUpToMidnightGivesMidnight() {
		assertEquals("0000", CalcTimeFromTo.tryParseEpochDateTime("45000.99999999").get());
	}

	@Test
	void aMailWithoutAMemoGetsAnEmptyMessage() {
		TidalDoMail mail = new TidalDoMail(record("TSKMAIL_ID,TSKMAIL_SUBJECT,TSKMAIL_TO_EXT", "1,Done,ops@example.com"), null, null, 1);
		// There is no memo column, so MESSAGE comes out as the empty string rather than missing.
		assertEquals("", mail.getDoMailProperties().getProperty("MESSAGE"));
	}

	@Test
	void eventGroupsListingEachOtherAreExpandedOnce() {
		RecordsHolder evntmst = new RecordsHolder(new ByteArrayInputStream(
				"EVNTMST_ID,EVNTMST_NAME,EVNTMST_TYPE\n1,G1,1\n2,G2,1\n3,DAILY,0\n".getBytes()), "EVNTMST_ID");
		RecordsHolder evntchld = new RecordsHolder(new ByteArrayInputStream(
				"EVNTCHLD_ID,EVNTMST_ID,EVNTCHLD_PRNTID,EVNTCHLD_OFFSET\n1,1,2,0\n2,2,1,0\n3,2,3,0\n".getBytes()), "EVNTCHLD_ID");
		// Events 1 and 2 each name the other through EVNTCHLD, and 2 also names the type-0 event
		// 3. Starting from {1}, the result holds only 3, and the timeout stops the test if the
		// cycle never ends.
		assertEquals(Set.of(3), assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> EvntGroupChildResolver.expandFolderLevelEvntMstIds(Set.of(1), evntmst, evntchld)));
	}

	@Test
	void customStartTimesBecomeHhmmTimes() {
		// Each H:MM time gets a two-digit hour and loses its colon, so 9:30 becomes 0930; an empty
		// JOBDTL_CUSTOMST gives "".
		assertEquals("0930,1045", new CalcCyclicTimesSequence(record("JOBDTL_ID,JOBDTL_CUSTOMST", "1,\"9:30,10:45\"")).getTimesSequence());
		assertEquals("", new CalcCyclicTimesSequence(record("JOBDTL_ID,JOBDTL_CUSTOMST", "1,")).getTimesSequence());
	}
}
