/*
 * Runs the bridge builder's main on a four-row CSV in a temporary directory, then checks the rules
 * file, the trigger jobs draft, the action items workbook and the log that it writes there.
 */
package com.zaldetra.caespToCtmBridgeBuilder;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppTest {

	@TempDir
	Path dir;

	@Test
	void buildsRulesJobsAndActionItemsFromTheBridgesCsv() throws Exception {
		// The rows cover the three bridge types; the last row has no backslash in its first
		// column.
		Path csv = Files.writeString(dir.resolve("bridges.csv"), "ESP job,CTM job,Type\n"
				+ "APP1\\ESPJ1,CTMF\\JOBA,ESPDS_CTMDS\n"
				+ "APP1\\ESPJ2,CTMF\\JOBB,CTMMF_ESPMF\n"
				+ "APP1\\ESPJ3,CTMF\\JOBC,CTMDS_ESPDS\n"
				+ "NOPATH,CTMF\\JOBD,CTMDS_ESPDS\n");

		App.main(new String[] { "-bridgesData", csv.toString(), "-outputDirectory", dir.toString() });

		String rules = Files.readString(dir.resolve("CTORULS"));
		assertTrue(rules.contains("OMAESP6604I") && rules.contains("OS       ESPJ1") && rules.contains("%%CND=GC-EP-ESPJ1-JOBA"), rules);
		String jobs = Files.readString(dir.resolve("Bridge_Trigger_Jobs.xml"));
		assertTrue(jobs.contains("MEMNAME=\"ESPJ2\"") && jobs.contains("0033F ESP,AJ JOBB COMPLETE APPL(CTMF)")
				&& jobs.contains("NAME=\"JOBB-ESPJ2\"") && jobs.contains("NAME=\"GC-EP-JOBC-ESPJ3\""), jobs);
		assertTrue(!jobs.contains("MEMNAME=\"JOB1\""), "the template job is no bridge job");
		try (XSSFWorkbook actions = new XSSFWorkbook(Files.newInputStream(dir.resolve("AdjustCtmConditions.xlsx")))) {
			assertTrue(actions.getSheetAt(0).getRow(1).getCell(0).getStringCellValue().equals("CTMF\\JOBA"));
			assertTrue(actions.getSheetAt(0).getRow(2).getCell(1).getStringCellValue().equals("Out Condition"));
		}
		// The NOPATH row is reported in logs.txt under [SKIP] rather than stopping the run, since
		// main completed and wrote the other outputs.
		assertTrue(Files.readString(dir.resolve("logs.txt")).contains("[SKIP] Invalid Bridge Definition: [NOPATH"));
	}
}
