/*
 * Checks that Exp2Csv splits an export into one CSV per table. A START to END record becomes a row
 * of its table, a repeated key gets a numbered suffix (so_holiday_1), and a line ending in a
 * backslash is joined with the next value of the same key. A DELETE line goes to DELETE.csv with
 * its table under Table, and unrecognised lines go to Leftover.csv.
 */
package com.zaldetra.ctmconvert.appworx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zaldetra.ctmconvert.common.IAttrHolder;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Exp2CsvTest {

	@Test
	void splitsRecordsRepeatedKeysContinuedLinesDeletesAndLeftovers(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve(AppWorxGlobals.EXP_FILE_NAME), String.join("\n",
				"START=so_holiday_grps so_holiday_name=HOLIDAYS",
				"so_holiday=12252025",
				"so_holiday=01012026",
				"so_holid_desc=Public \\",
				"so_holid_desc=holidays",
				"END",
				"DELETE=so_job_table so_module=OLD_JOB",
				"an unknown line"));
		// The folder ends with a slash because file paths are built by appending file names to it.
		String folder = dir + "/";
		assertTrue(new Exp2Csv(folder, null).convert2CSV());

		IAttrHolder holidays = new CsvFileTable(folder + "so_holiday_grps.csv").getAttrHoldersList().get(0);
		assertEquals("HOLIDAYS", holidays.getAttr("so_holiday_name"));
		assertEquals("12252025", holidays.getAttr("so_holiday"));
		assertEquals("01012026", holidays.getAttr("so_holiday_1"));
		assertEquals("Public holidays", holidays.getAttr("so_holid_desc"));
		IAttrHolder delete = new CsvFileTable(folder + "DELETE.csv").getAttrHoldersList().get(0);
		assertEquals("so_job_table", delete.getAttr("Table"));
		assertEquals("OLD_JOB", delete.getAttr("so_module"));
		assertTrue(Files.readString(dir.resolve("Leftover.csv")).contains("an unknown line"));
	}
}
