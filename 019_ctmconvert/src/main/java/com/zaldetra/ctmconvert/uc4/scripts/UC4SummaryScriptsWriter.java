/*
 * Builds an in-memory one-sheet workbook that summarizes script patterns per script type, then
 * writes it to a stream. writeScriptAnalysis fills the sheet and must run before
 * writeScriptsAnalysis, which writes and closes the shared workbook.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;
import com.zaldetra.ctmconvert.utils.Counter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Script_summary.xlsx, read back by SummaryOfScriptsAnalysisWriter: a header row, then one row each
 * for the pre scripts, the post scripts and the scripts (in that order) holding the number of jobs
 * whose script has UC4 script keywords, the number of those jobs that the most common patterns
 * cover, and how many most common patterns that is (at most three).
 */
public class UC4SummaryScriptsWriter {

	private static final int MOST_COMMON_PATTERNS = 3;

	/**
	 * Kept between the two public calls; once writeScriptsAnalysis closes it, the writer cannot be
	 * reused.
	 */
	private final XSSFWorkbook workbook = new XSSFWorkbook();

	public void writeScriptAnalysis(Map<String, List<ScriptDetails>> scriptsEntryMap,
			Map<ScriptEntry, Counter> postScriptEntryMap, Map<ScriptEntry, Counter> preScriptEntryMap) {
		Sheet sheet = workbook.createSheet("Scripts summary");
		Row header = sheet.createRow(0);
		String[] titles = { "Script type", "Jobs with UC4 script keywords", "Jobs of the most common patterns", "Most common patterns" };
		for (int i = 0; i < titles.length; i++) {
			header.createCell(i).setCellValue(titles[i]);
		}
		// Rows 1 to 3 are fixed, so pre, post and main scripts always land on the rows the reader
		// expects.
		writeRow(sheet, 1, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE, jobsPerScriptWithKeywords(preScriptEntryMap));
		writeRow(sheet, 2, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST, jobsPerScriptWithKeywords(postScriptEntryMap));
		// the script patterns are made of UC4 script keywords only
		List<Integer> jobsPerPattern = scriptsEntryMap == null ? List.of()
				: scriptsEntryMap.values().stream().map(Collection::size).toList();
		writeRow(sheet, 3, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M, jobsPerPattern);
	}

	/**
	 * Each distinct ScriptEntry counts as one pattern and its Counter as that pattern's job count;
	 * entries whose script has no UC4 keyword are dropped, and a null map yields an empty list,
	 * which writeRow turns into a row of zeros.
	 */
	private static List<Integer> jobsPerScriptWithKeywords(Map<ScriptEntry, Counter> entries) {
		if (entries == null) {
			return List.of();
		}
		Predicate<String> hasKeyword = new ScriptContainsUc4LanguageKeyword();
		return entries.entrySet().stream().filter(e -> hasKeyword.test(e.getKey().getScript()))
				.map(e -> e.getValue().getCount()).toList();
	}

	private static void writeRow(Sheet sheet, int rowNum, UC4Globals.SCRIPT_TYPE type, List<Integer> jobsPerPattern) {
		// Example: counts [5, 1, 7, 2] give mostCommon [7, 5, 2], so the row holds 15 jobs, 14 of
		// them in the most common patterns, and 3 patterns.
		List<Integer> mostCommon = jobsPerPattern.stream().sorted((a, b) -> b - a).limit(MOST_COMMON_PATTERNS).toList();
		Row row = sheet.createRow(rowNum);
		row.createCell(0).setCellValue(type.getValue());
		row.createCell(1).setCellValue(jobsPerPattern.stream().mapToInt(Integer::intValue).sum());
		row.createCell(2).setCellValue(mostCommon.stream().mapToInt(Integer::intValue).sum());
		row.createCell(3).setCellValue(mostCommon.size());
	}

	public void writeScriptsAnalysis(OutputStream output) throws IOException {
		workbook.write(output);
		workbook.close();
	}
}
