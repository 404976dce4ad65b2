/*
 * Reads per-type script statistics from a summary sheet and renders them as a plain-text report.
 * Construction parses the job count and at once fills three GenericScript holders, pre, post and
 * main, from consecutive sheet rows; the main count also serves as the total of jobs with
 * keywords. writeSummaryOfScriptsAnalysis then joins a conclusion block, a distribution block and
 * a recurring-pattern block. The last two are left out when all three types have zero scripts.
 * Every percentage goes through one integer helper.
 */
package com.zaldetra.ctmconvert.uc4;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class SummaryOfScriptsAnalysisWriter {
	private Sheet summaryScriptsSeet;
	private int numberOfJobs;
	/**
	 * Copied from the main-script holder, this count is the number of jobs treated as containing
	 * keywords; pre and post counts do not add to it.
	 */
	private int totalNumberOfMScripts;
	private GenericScript preScript;
	private GenericScript postScript;
	private GenericScript scriptM;
	/**
	 * m_newline follows the platform separator, while the job note in getConclusionScripts embeds
	 * a fixed "\r\n".
	 */
	private String m_newline = System.getProperty("line.separator");

	public SummaryOfScriptsAnalysisWriter(String numberOfJobs, Sheet summaryScriptsSeet) {
		// Integer.parseInt throws NumberFormatException for a non-numeric job count, so
		// construction fails before the sheet is read.
		this.numberOfJobs = Integer.parseInt(numberOfJobs);
		this.summaryScriptsSeet = summaryScriptsSeet;
		init();
	}

	private void init() {
		preScript = new GenericScript(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE);
		postScript = new GenericScript(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST);
		scriptM = new GenericScript(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M);
		convertCelltoScript();
	}

	public StringBuilder writeSummaryOfScriptsAnalysis() {
		StringBuilder distributionByScriptType;
		StringBuilder reoccurringPattern;
		StringBuilder mainSummary = new StringBuilder();

		mainSummary.append(getConclusionScripts());
		mainSummary.append(m_newline);

		distributionByScriptType = getDistributionByScriptType();

		// Null means no type had scripts, so nothing of that block, not even its heading, is
		// appended.
		if (distributionByScriptType != null) {
			mainSummary.append(distributionByScriptType);
			mainSummary.append(m_newline);
		}
		reoccurringPattern = getReoccurringPattern();
		if (reoccurringPattern != null) {
			mainSummary.append(m_newline);
			mainSummary.append(reoccurringPattern);
			mainSummary.append(m_newline);
		}
		return mainSummary;
	}

	private StringBuilder getReoccurringPattern() {
		String reccurringTitle;
		String m_title = "--------------------------------------------------------------";
		StringBuilder stringBuilder = new StringBuilder();
		reccurringTitle = "UC4 Scripts \u2013 Reoccurring Patterns Analysis:";
		stringBuilder.append(reccurringTitle);
		stringBuilder.append(m_newline + m_title);
		boolean hasScript = false;
		// Types appear in pre, main, post order, and a type with zero scripts is left out of the
		// block.
		if (this.preScript.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getReoccurringPatternByScriptType(preScript, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE.getValue()));
			hasScript = true;
		}
		if (this.scriptM.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getReoccurringPatternByScriptType(scriptM, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M.getValue()));
			hasScript = true;
		}
		if (this.postScript.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getReoccurringPatternByScriptType(postScript, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST.getValue()));
			hasScript = true;
		}

		if (hasScript == false) {
			return null;
		}
		return stringBuilder;
	}
	
	private String getReoccurringPatternByScriptType(GenericScript genericScript, String scriptType) {
		// The fraction is the highest-pattern script count over that type's script count, so 10 of
		// 40 reads "25% (10/40)".
		String introduction = scriptType + " – by resolving the " + genericScript.getCountOfHighestScripts() + " most common pattern you can clean ";
		String values = getPercentCalculation(genericScript.getNumberOfScripts(), genericScript.getNumberOfHighestScripts())
				+ "%" + " (" + genericScript.getNumberOfHighestScripts() + "/" + genericScript.getNumberOfScripts() + ")";
		return introduction + values;
	}

	private StringBuilder getDistributionByScriptType() {
		String m_title = "-------------------------------------------------";
		m_title = m_title + m_title;
		StringBuilder stringBuilder = new StringBuilder();
		boolean hasScript = false;
		stringBuilder.append("UC4 Scripting Keywords distribution between Pre/Script/Post elements: ");
		stringBuilder.append(m_newline + m_title);
		if (this.preScript.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getDistributionScript(preScript, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE.getValue()));
			hasScript = true;
		}
		if (this.scriptM.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getDistributionScript(scriptM, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M.getValue()));
			hasScript = true;
		}
		if (this.postScript.getNumberOfScripts() != 0) {
			stringBuilder.append(m_newline);
			stringBuilder.append(getDistributionScript(postScript, UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST.getValue()));
			hasScript = true;
		}

		if (hasScript == false) {
			return null;
		}
		return stringBuilder;
	}

	private String getDistributionScript(GenericScript genericScript, String scriptType) {
		String introduction = "Number of UC4 jobs that contain UC4 Scripts Keywords in " + scriptType
				+ ": " + genericScript.getNumberOfScripts();
		// Here the base is all jobs: 30 jobs with pre-script keywords out of 200 gives 15%.
		String percent = " (" + getPercentCalculation(numberOfJobs, genericScript.getNumberOfScripts())
				+ "% from total number of UC4 jobs" + ")";
		return introduction + percent;
	}

	private int getPercentCalculation(int total, int part) {
		if (total == 0) { 
			return 0;
		}
		// Integer division truncates, so 1 of 3 gives 33 and 2 of 3 gives 66; a zero total returns
		// 0 before any division.
		int calculate = (100 * part) / total;
		return calculate;
	}

	private StringBuilder getConclusionScripts() {
		int totalNumberOfUc4JobsWithoutScripts;
		String jobNote = "The number of "
			+ "Control-M"
			+ " jobs that will be created after conversion can be larger than the number of "
			+ "UC4 Jobs" + " objects found in the input data,\r\n"
			+ "as in "
			+ "Control-M"
			+ " we create a job for each "
			+ "UC4" + " job object instance.";
		String m_title = "----------------------------------------------";
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(m_newline);
		stringBuilder.append("Note:");
		stringBuilder.append(m_newline);
		stringBuilder.append(jobNote);
		stringBuilder.append(m_newline);
		stringBuilder.append(m_newline);
		stringBuilder.append("UC4 Scripting Keywords Analysis:");
		stringBuilder.append(m_newline + m_title + m_newline);
		// With 200 jobs and 50 main scripts this yields 150 jobs without keywords, and the next
		// lines report 50 with keywords at 25%.
		totalNumberOfUc4JobsWithoutScripts = numberOfJobs - totalNumberOfMScripts;
		stringBuilder.append("Number of UC4 jobs without UC4 Scripts Keywords: " + totalNumberOfUc4JobsWithoutScripts);
		stringBuilder.append(m_newline);
		int percentCalculation=getPercentCalculation(numberOfJobs, totalNumberOfMScripts);
		stringBuilder.append("Number of UC4 jobs that contain UC4 Scripts Keywords: " + totalNumberOfMScripts
				+ " (" + percentCalculation + "" + "%)");
		stringBuilder.append(m_newline);
		
		return stringBuilder;
	}

	/**
	 * The sheet must hold a header row followed by pre, post and main rows in that order; fewer
	 * than four rows makes next() throw NoSuchElementException.
	 */
	private void convertCelltoScript() {
		Iterator<Row> iterator = summaryScriptsSeet.iterator();
		iterator.hasNext();
		// This first row only moves past the header, and data reading starts on the row after it.
		Row currentRow = iterator.next();
		Iterator<Cell> cellIterator = currentRow.iterator();
		cellIterator = getNextToken(iterator);
		preScript.convertCellToGenericScript(cellIterator);
		cellIterator = getNextToken(iterator);
		postScript.convertCellToGenericScript(cellIterator);
		cellIterator = getNextToken(iterator);
		scriptM.convertCellToGenericScript(cellIterator);
		totalNumberOfMScripts = scriptM.getNumberOfScripts();
	}

	private Iterator<Cell> getNextToken(Iterator<Row> iterator) {
		Row currentRow = iterator.next();
		Iterator<Cell> cellIterator = currentRow.iterator();
		return cellIterator;
	}
}
