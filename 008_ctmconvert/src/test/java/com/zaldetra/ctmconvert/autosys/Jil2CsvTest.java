/*
 * Feeds JIL text to Jil2Csv and reads the CSV it writes back through CsvReader, expecting one
 * record per insert_job. The tests cover several attributes on one line, repeated condition lines
 * joined into one value, indented continuation lines, repeated notification addresses spread over
 * numbered columns, and NULL in columns a job never sets.
 */
package com.zaldetra.ctmconvert.autosys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.csvreader.CsvReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class Jil2CsvTest {

	@Test
	void splitsJobsAttributesContinuationLinesAndNotifications() throws Exception {
		// The block comment hides its insert_job. A's first line carries two attributes, and its
		// description is quoted and contains a colon. A has two condition lines and two
		// notification addresses, and B's command continues on an indented line.
		String jil = """
				/* insert_job: COMMENTED */
				insert_job: A   job_type: CMD
				command: load.sh
				description: "loads owner: data" owner: u1
				condition: s(B)
				condition: & f(C)
				notification_emailaddress: a@example.com
				notification_emailaddress: b@example.com

				insert_job: B job_type: CMD
				command: run.sh
				   --flag
				""";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The third constructor argument is null, and the test expects convert2CSV to return true.
		assertTrue(new Jil2Csv(new ByteArrayInputStream(jil.getBytes(StandardCharsets.UTF_8)), out, null).convert2CSV());

		CsvReader csv = new CsvReader(new StringReader(out.toString(StandardCharsets.UTF_8)));
		csv.readHeaders();
		assertTrue(csv.readRecord());
		assertEquals("A", csv.get("insert_job"));
		assertEquals("CMD", csv.get("job_type"));
		// a leading quoted value keeps attribute-like text; the next attribute on the line is split off
		assertEquals("\"loads owner: data\"", csv.get("description"));
		assertEquals("u1", csv.get("owner"));
		// The second condition line is appended to the first with a space between them, which
		// gives s(B) & f(C).
		assertEquals("s(B) & f(C)", csv.get("condition"));
		// Repeated notification_emailaddress lines become numbered columns, so the second address
		// goes under notification_emailaddress2.
		assertEquals("b@example.com", csv.get("notification_emailaddress2"));
		// Any column a job does not set holds the text NULL.
		assertEquals("NULL", csv.get("machine"));
		assertTrue(csv.readRecord());
		assertEquals("B", csv.get("insert_job"));
		// The continuation line is appended together with its leading spaces, so three spaces
		// remain before --flag.
		assertEquals("run.sh   --flag", csv.get("command"));
		assertEquals("NULL", csv.get("notification_emailaddress1"));
		assertFalse(csv.readRecord());
	}

	@Test
	void linesBeforeTheFirstInsertJobJoinTheFirstJob() throws Exception {
		// a job row without insert_job makes the whole conversion fail
		String jil = """
				description: "before any job"
				insert_job: A   job_type: CMD
				command: load.sh
				""";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(new Jil2Csv(new ByteArrayInputStream(jil.getBytes(StandardCharsets.UTF_8)), out, null).convert2CSV());

		CsvReader csv = new CsvReader(new StringReader(out.toString(StandardCharsets.UTF_8)));
		csv.readHeaders();
		assertTrue(csv.readRecord());
		// The first record's ID is 0.
		assertEquals("0", csv.get("ID"));
		assertEquals("A", csv.get("insert_job"));
		// An attribute read before any insert_job lands in the record of the first job that
		// follows it.
		assertEquals("\"before any job\"", csv.get("description"));
		assertFalse(csv.readRecord());
	}
}
