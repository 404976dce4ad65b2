/*
 * Exercises SAPJob conversions directly, with no import or engine involved. The second test shows
 * that getAutoedits reflects the job's current settings, because changing the start condition
 * after the edits were added changes what it returns.
 */
package com.zaldetra.ctmconvert.sap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zaldetra.ctmconvert.common.SchedEntity;
import java.util.LinkedHashMap;
import org.junit.jupiter.api.Test;

/** The rules a SAP job's conversion rests on: SAP date and time formats, run-copy mode and the start event. */
class SAPJobRulesTest {
	@Test
	void sapDatesAndTimesBecomeDraftFormats() {
		SAPJob job = new SAPJob(SchedEntity.TYPE.JOB, "CREATE", "", false);
		// Day.month.year becomes yearmonthday, so 31.12.2026 gives 20261231; for times the seconds
		// are dropped, so 23:59:30 gives 2359.
		assertEquals("20261231", job.convertDateString("31.12.2026"));
		assertEquals("2359", job.convertTimeString("23:59:30"));
		// not an SAP time: kept as it is
		assertEquals("24:00:00", job.convertTimeString("24:00:00"));
	}

	@Test
	void runCopyModeCopiesTheJobCountDropsTheStepsAndSubmitsOnTheEvent() {
		SAPJob job = new SAPJob(SchedEntity.TYPE.JOB, "RUN_COPY", "10000004", true);
		job.addAutoEdits("%%SAPR3-STEP-S01-PROGRAM", "ZIMPORT");
		job.addAutoEdits("%%SAPR3-EVENT_ID", "Z_FILE_ARRIVED");
		job.addAutoEdits("%%SAPR3-RECIP_TYPE", "CTM_VALUE_NOT_EXTRACTED");
		LinkedHashMap<String, String> autoedits = job.getAutoedits();
		// Run-copy mode stores the constructor's job count under JOBCOUNT and marks JOB_COUNT as
		// Specific_Job. The step program and the not-extracted recipient type are left out of the
		// result.
		assertEquals("10000004", autoedits.get("%%SAPR3-JOBCOUNT"));
		assertEquals("Specific_Job", autoedits.get("%%SAPR3-JOB_COUNT"));
		assertFalse(autoedits.containsKey("%%SAPR3-STEP-S01-PROGRAM"));
		assertFalse(autoedits.containsKey("%%SAPR3-RECIP_TYPE"));
		assertEquals("E", autoedits.get("%%SAPR3-SUBMIT_ASAP"));
		// without start conditions the event is dropped and the job is submitted at once
		job.setStartCondition(false);
		assertEquals("X", job.getAutoedits().get("%%SAPR3-SUBMIT_ASAP"));
		assertFalse(job.getAutoedits().containsKey("%%SAPR3-EVENT_ID"));
	}
}
