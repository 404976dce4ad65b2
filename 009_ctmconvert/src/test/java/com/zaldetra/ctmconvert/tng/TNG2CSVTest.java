/*
 * Runs TNG2CSV.main on a small cauexpr export written into a temporary folder, then reads the
 * first row of the JOBSET, JOB and JOBPARM tables it writes there. The tests check that quoted
 * values lose their quotes, that an indented line continues the record above it, and that columns
 * missing from the input read NULL. They also check how JOBPARM's PARM columns are numbered.
 */
package com.zaldetra.ctmconvert.tng;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.csvreader.CsvReader;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TNG2CSVTest {

	/**
	 * Leaves the reader on the first data row so that the caller can read columns by header name.
	 */
	private static CsvReader firstRow(Path csv) throws Exception {
		CsvReader reader = new CsvReader(csv.toString());
		reader.readHeaders();
		reader.readRecord();
		return reader;
	}

	@Test
	void mainSplitsRecordsIdsContinuedLinesQuotesAndParameters(@TempDir Path dir) throws Exception {
		// The indented CRITKEYS line belongs to the DEFINE JOBSET record. The JOBPARM id has four
		// parts, the fourth of which becomes HOST, and PARM3 holds a backslash-escaped quote
		// inside single quotes.
		Path cauexpr = Files.writeString(dir.resolve("cauexpr.txt"), String.join("\n",
				"DEFINE JOBSET ID=SET1 DESCRIPTION='Nightly set'",
				"   CRITKEYS=(MON,FRI)",
				"",
				"JOB ID=(SET1,JOBA,0001) STATION=HOSTA",
				"DEFINE JOBPARM ID=(SET1,JOBA,0001,HOSTA) SUBFILE=/bin/a.sh PARM1=x PARM3='it\\'s'"));
		// The second argument is the output folder, passed with a trailing slash.
		TNG2CSV.main(new String[] {cauexpr.toString(), dir + "/"});

		CsvReader jobSet = firstRow(dir.resolve("JOBSET.csv"));
		assertEquals("SET1", jobSet.get("JOBSET_ID"));
		// The surrounding single quotes are removed from DESCRIPTION.
		assertEquals("Nightly set", jobSet.get("DESCRIPTION"));
		assertEquals("(MON,FRI)", jobSet.get("CRITKEYS"));
		// CALENDAR does not appear in the input, so it reads NULL.
		assertEquals("NULL", jobSet.get("CALENDAR"));
		// a line that starts with an entity name opens a record without DEFINE
		CsvReader job = firstRow(dir.resolve("JOB.csv"));
		assertEquals("SET1|JOBA|0001|HOSTA", String.join("|", job.get("JOBSET_ID"), job.get("JOB_ID"), job.get("JNO_ID"), job.get("STATION")));
		// JOBPARM gets PARM columns up to the highest index, and NUMPARM that index
		CsvReader parm = firstRow(dir.resolve("JOBPARM.csv"));
		assertEquals("HOSTA", parm.get("HOST"));
		assertEquals("/bin/a.sh", parm.get("SUBFILE"));
		assertEquals("3", parm.get("NUMPARM"));
		assertEquals("x|NULL|it's", String.join("|", parm.get("PARM1"), parm.get("PARM2"), parm.get("PARM3")));
	}
}
