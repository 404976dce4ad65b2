/*
 * Collects one row per converted UC4 script, counting totals and successes, for
 * UC4ScriptsConvertedAnalysis.csv in the temporary evaluation directory. The header row is written
 * as soon as the singleton is built, while rows stay in memory until writeAllContentToCsv writes
 * them. That method then closes the writer and destroys the singleton, so a later instance() opens
 * a new writer on the same path and writes the header again.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.csvreader.CsvWriter;

import java.io.IOException;
import java.util.ArrayList;

public class UC4ScriptingAnalysis {

	private static UC4ScriptingAnalysis instance = null;
	private ArrayList<String[]> content;
	private CsvWriter writer = null;
	private int totalScripts = 0;
	private int totalScriptConvertedSuccessfully = 0;

	private String[] headers = { "Job Name", "Original Job Name", "Job Type", "Script Type",
			"Script Generated", "Converted" };

	private UC4ScriptingAnalysis() {
		String csv = Globs.TEMP_EVALUATION_DIR + Globs.DIRSEP
				+ "UC4ScriptsConvertedAnalysis.csv";
		content = new ArrayList<String[]>();
		if (writer == null)
			writer = new CsvWriter(csv);
		try {
			writer.writeRecord(headers);
		} catch (IOException e) {
			ConversionLogger.getLogger().info(e.getMessage());
		}
	}

	public static UC4ScriptingAnalysis instance() {
		if (instance == null)
			instance = new UC4ScriptingAnalysis();
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	/**
	 * Rows are expected to follow headers and hold at least six entries. A row counts as converted
	 * only when its last column, "Converted", is exactly "YES".
	 */
	public void addToContent(String[] content) {
		totalScripts++;
		if (content[headers.length - 1].equals("YES"))
			totalScriptConvertedSuccessfully++;
		this.content.add(content);
	}

	public void writeAllContentToCsv() {
		ConversionLogger.getLogger().info("Total Scripts: " + this.getTotalScripts());
		ConversionLogger.getLogger().info("Total Scripts Converted: " + this.getTotalScriptConvertedSuccessfully());
		// A failed row write is logged, and the remaining rows are still written.
		for (String[] strArr : content) {
			try {
				writer.writeRecord(strArr);
			} catch (IOException e) {
				ConversionLogger.getLogger().info(e.getMessage());
			}
		}
		finalize_();
	}

	private void finalize_() {
		writer.close();
		destroy();
	}

	public int getTotalScripts() {
		return totalScripts;
	}

	public int getTotalScriptConvertedSuccessfully() {
		return totalScriptConvertedSuccessfully;
	}
	
	

}
