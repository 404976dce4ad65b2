/*
 * Builds an in-memory XLSX workbook with three sheets and serialises it through write.
 * handleStatistic, reached through accept or writePrePostScriptSheet, appends one record per row
 * to the conversion sheet. writeScriptsSheet fills the analysis sheet with one collapsed group of
 * detail rows per pattern, each group followed by a summary row. writeIncludeContentSheet fills
 * the include sheet and then links matching cells of the conversion sheet to it, so it has to run
 * after the conversion rows are written. The row counters live in the instance, so one instance
 * builds one workbook.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.Uc4ScriptFilesCreationHandler;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.stream.IntStream;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCreationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFHyperlink;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ScriptExcelWriter implements Consumer<IRecord> {
	/**
	 * Appended to the titles of columns whose detail rows start out collapsed; the leading
	 * newline, together with the wrap-text header style, puts the hint on a second line.
	 */
	private static final String CLICK_TO_VIEW = "\n(Click '+' to view)";
	private final XSSFWorkbook excelWorkBook;
	private final XSSFSheet prePostSheet;
	private final Sheet scriptsMSheet;
	private final Sheet includeContentSheet;

	private static final String includeContentSheetName = "INCLUDE content";
	/**
	 * Row 0 holds the header, so records start at row 1; the counter grows by one for each handled
	 * record.
	 */
	private int rowNumberForPrePost = 1; // row for first record
	/**
	 * Bold, wrapped and centred; used for all three header rows and for the count cell of each
	 * pattern summary row.
	 */
	private final CellStyle style;
	/**
	 * Reset to 1 at the start of every writeScriptsSheet call, so a second call overwrites the
	 * analysis rows from the top.
	 */
	private int rowNumberForScriptM;
	/**
	 * Applied only to the matched include text inside a conversion-sheet cell, not to the whole
	 * cell.
	 */
	private final XSSFFont blueFont;

	/**
	 * The sheets are created in the order conversion, analysis, include content, which fixes their
	 * tab order. Column widths are in POI units of 1/256 of a character, so 10000 is about 39
	 * characters.
	 */
	public ScriptExcelWriter(String[] header) {
		excelWorkBook = new XSSFWorkbook();
		prePostSheet = excelWorkBook.createSheet("UC4 scripts conversion");
		scriptsMSheet = excelWorkBook.createSheet("UC4_scripts_analysis");
		blueFont = excelWorkBook.createFont();
		blueFont.setColor(IndexedColors.BLUE.getIndex());
		setColumnWidthForPrePostSheet();
		setColumnWidthForUc4ScriptAnalysis();
		style = excelWorkBook.createCellStyle();
		Font font = excelWorkBook.createFont();
		font.setBold(true);
		style.setFont(font);
		style.setWrapText(true);
		HorizontalAlignment align = HorizontalAlignment.CENTER;
		style.setAlignment(align);
		String[] scriptHeader = { "UC4 Script Pattern", "UC4 Script Content " + CLICK_TO_VIEW, "Number of UC4 Jobs use the Script Pattern",
				"Job Name " + CLICK_TO_VIEW, "Job Type " + CLICK_TO_VIEW };
		createRow(header, style, prePostSheet);
		createRow(scriptHeader, style, scriptsMSheet);
		includeContentSheet = excelWorkBook.createSheet(includeContentSheetName);
		createRow(new String[] { "Name", "Usages", "Content" }, style, includeContentSheet);
		includeContentSheet.setColumnWidth(0, 10000);
	}

	@Override
	public void accept(IRecord preRecord) {
		handleStatistic(preRecord);
	}

	/**
	 * Always writes row 0 and freezes everything above row 1, so the header stays visible while
	 * scrolling; column i gets header[i].
	 */
	private void createRow(String[] header, CellStyle style, Sheet sheet) {
		Row row = sheet.createRow(0);
		sheet.createFreezePane(0, 1);
		for (int i = 0; i < header.length; i++) {

			Cell cell = row.createCell(i);
			cell.setCellValue(header[i]);
			cell.setCellStyle(style);

		}
	}

	/**
	 * Nine fixed widths for columns 0 to 8; a record with more columns gets the default width for
	 * the extra ones.
	 */
	private void setColumnWidthForPrePostSheet() {
		prePostSheet.setColumnWidth(0, 5000);
		prePostSheet.setColumnWidth(1, 17000);
		prePostSheet.setColumnWidth(2, 5500);
		prePostSheet.setColumnWidth(3, 5000);
		prePostSheet.setColumnWidth(4, 4000);
		prePostSheet.setColumnWidth(5, 8000);
		prePostSheet.setColumnWidth(6, 6500);
		prePostSheet.setColumnWidth(7, 8000);
		prePostSheet.setColumnWidth(8, 6500);

	}

	private void setColumnWidthForUc4ScriptAnalysis() {
		scriptsMSheet.setColumnWidth(0, 17000);
		scriptsMSheet.setColumnWidth(1, 17000);
		scriptsMSheet.setColumnWidth(2, 5500);
		scriptsMSheet.setColumnWidth(3, 8000);
		scriptsMSheet.setColumnWidth(4, 8000);

	}

	/**
	 * Rows are appended after any already written through accept, because both paths share
	 * rowNumberForPrePost.
	 */
	public void writePrePostScriptSheet(List<ActionValueRecord> records) {
		records.forEach(this::handleStatistic);
	}

	/**
	 * Writes each element of getRecord into the column of the same index. An empty array fails at
	 * newRecord[0].
	 */
	public void handleStatistic(IRecord staticRecord) {

		String[] newRecord = staticRecord.getRecord();
		Row row = prePostSheet.createRow(rowNumberForPrePost);

		for (int columnIndex = 0; columnIndex < newRecord.length; columnIndex++) {
			Cell cell = row.createCell(columnIndex);
			String value = newRecord[columnIndex];
			// Column 2 holds a count. The value must be decimal integer text; empty or non-numeric
			// text makes Integer.parseInt throw NumberFormatException, and the row is then left
			// half filled.
			if (columnIndex == 2) {
				handleNumericColumn(value, cell);
			} else {
				handleStringColumn(value, cell);
			}
		}
		String scriptType = newRecord[0];

		// Only PRE and POST rows get action drop-downs, added through ExcelDropDown on the row
		// just written.
		if (scriptType.equals(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST.getValue()) | scriptType.equals(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE.getValue())) {
			ExcelDropDown.addActionsDropDowns(prePostSheet, rowNumberForPrePost, scriptType);
		}
		rowNumberForPrePost++;
	}

	private void handleNumericColumn(String value, Cell cell) {
		cell.setCellType(CellType.NUMERIC);
		cell.setCellValue(Integer.parseInt(value));
	}

	private void handleStringColumn(String value, Cell cell) {
		cell.setCellValue(value);
		cell.setCellType(CellType.STRING);
	}

	public XSSFWorkbook getExcelWorkBook() {
		return excelWorkBook;
	}

	public void write(OutputStream excelFileOutPut) throws IOException {
		excelWorkBook.write(excelFileOutPut);

	}

	/**
	 * Patterns are written in the map's iteration order. Example: a pattern with 3 scripts
	 * starting at row 1 gives detail rows 1 to 3 and a summary row 4; the next pattern starts at
	 * row 5.
	 */
	public void writeScriptsSheet(Map<String, List<ScriptDetails>> scriptsEntryMap) {
		rowNumberForScriptM = 1;// row for first record
		scriptsEntryMap.forEach((pattern, scripts) -> {
			int firstRow = rowNumberForScriptM;
			scripts.forEach(script -> createRowInScriptExcel(script, pattern, scripts.size()));
			groupScriptM(firstRow, pattern, scripts.size());
		});

	}

	/**
	 * CellCreator fills the pattern, script, job name, job type and count cells. Any failure is
	 * rethrown with the job name attached, and the row counter moves on only after the row
	 * succeeds.
	 */
	private void createRowInScriptExcel(ScriptDetails script, String patternName, int countScript) {
		try {
			Row row = scriptsMSheet.createRow(rowNumberForScriptM);
			CellCreator cellCreator = new CellCreator(row);
			CellStyle cellStyle = excelWorkBook.createCellStyle();
			HorizontalAlignment align = HorizontalAlignment.CENTER;
			cellStyle.setAlignment(align);
			cellCreator.setPattern(patternName);
			cellCreator.setScript(script.script());
			cellCreator.setJobName(script.jobName());
			cellCreator.setJobType(script.jobType());
			cellCreator.setCount(countScript, cellStyle);
			rowNumberForScriptM++;
		} catch (Throwable ex) {
			throw new RuntimeException("Failed to add script for job " + script.jobName(), ex);
		}

	}

	/**
	 * Adds the summary row below the detail rows: pattern in column 0, an empty column 1 and the
	 * script count in column 2. The detail rows are then grouped and collapsed, so only the
	 * summary shows until '+' is clicked.
	 */
	private void groupScriptM(int firstRow, String pattern, int size) {
		int columnIndex = 0;
		Row row = scriptsMSheet.createRow(rowNumberForScriptM);
		Cell cell = row.createCell(columnIndex);

		cell.setCellValue(pattern);
		columnIndex++;
		cell = row.createCell(columnIndex);
		cell.setCellValue("");
		columnIndex++;
		cell = row.createCell(columnIndex);
		cell.setCellValue(size);
		cell.setCellStyle(style);
		// The group spans firstRow up to the row before this summary row. It has to exist before
		// setRowGroupCollapsed can collapse it.
		scriptsMSheet.groupRow(firstRow, rowNumberForScriptM - 1);
		scriptsMSheet.setRowGroupCollapsed(firstRow, true);
		rowNumberForScriptM++;

	}

	/**
	 * Each inner list needs at least three entries (name, usages, content), or get throws
	 * IndexOutOfBoundsException.
	 */
	public void writeIncludeContentSheet(List<List<String>> rows) {
		Map<String, Integer> scriptCellMap = new HashMap<>();
		int rowIndex = 1;
		for (List<String> data : rows) {
			final Row row = includeContentSheet.createRow(rowIndex++);
			IntStream.of(0, 1, 2).forEach(index -> row.createCell(index).setCellValue(data.get(index)));
			// rowIndex is now the 1-based Excel row number of the row just written
			scriptCellMap.put(data.get(0), rowIndex);
		}

		// The loop starts at row 0, so the header is scanned too. Every row up to getLastRowNum
		// must exist and have a cell in column 1, or getRow or getCell returns null and the loop
		// fails.
		for (int rowNum = 0; rowNum <= prePostSheet.getLastRowNum(); rowNum++) {
			XSSFCell scriptCell = prePostSheet.getRow(rowNum).getCell(1);
			Matcher includeMatcher = Uc4ScriptFilesCreationHandler.findIncludeInScript(scriptCell.getStringCellValue());
			if (includeMatcher != null) {
				XSSFHyperlink link = new XSSFCreationHelper(excelWorkBook).createHyperlink(HyperlinkType.DOCUMENT);
				// The sheet name is quoted because it contains a space. The lookup uses the
				// upper-cased captured name, so only names stored upper-case match. Example: a
				// name written at index 4 was stored as 5, giving 'INCLUDE content'!A5.
				link.setAddress("'" + includeContentSheetName + "'!A" + scriptCellMap.get(includeMatcher.group("scriptName").toUpperCase()));
				scriptCell.setHyperlink(link);
				// Colours only the characters from the match start to the match end, so the rest
				// of the script text keeps its font.
				scriptCell.getRichStringCellValue().applyFont(includeMatcher.start(), includeMatcher.end(), blueFont);
			}

		}

	}

}
