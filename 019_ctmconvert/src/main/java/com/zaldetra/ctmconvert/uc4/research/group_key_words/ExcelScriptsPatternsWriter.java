/*
 * Collects keyword patterns with their scripts into an in-memory XLSX workbook, one row per
 * script, and writes the workbook to a stream on request. The constructor creates the sheet with a
 * bold, centred, frozen header row. Each accept call appends rows below that header, and write
 * serialises everything accepted so far.
 */
package com.zaldetra.ctmconvert.uc4.research.group_key_words;

import com.zaldetra.ctmconvert.uc4.research.KeyWordPattern;
import com.zaldetra.ctmconvert.uc4.research.ScriptDetails;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelScriptsPatternsWriter implements BiConsumer<KeyWordPattern,List<ScriptDetails>> {
	private static final int PATTERN_INDEX=0;
	private static final int SCRIPT_INDEX=1;
	private final Workbook excelWorkBook;
	private final Sheet sheet;
	/**
	 * Next free row; starts at 1 because row 0 holds the header.
	 */
	private int rowNumber=1;
	public static class CellCreator{
		private final Row row;
		public  CellCreator(Row row) {
			this.row = row;
		}
		public void setScript(String script) {
			Cell cell = row.createCell(SCRIPT_INDEX);
			cell.setCellValue(script);
		}
		/**
		 * Standard List.toString gives "[a, b]", so dropping the first and last characters leaves
		 * "a, b" in the cell.
		 */
		public void setPattern(List<String> list) {
			Cell cell = row.createCell(PATTERN_INDEX);
			String Keywordlist=list.toString();
			cell.setCellValue(Keywordlist.substring(1, Keywordlist.length()-1));
		}
	}
	public ExcelScriptsPatternsWriter(){
		final String[] header = { "pattern","script"};
		final String sheetName = "script's patterns";
		excelWorkBook = new XSSFWorkbook();
		sheet = excelWorkBook.createSheet(sheetName);
		setColumnWidth();
		CellStyle style = excelWorkBook.createCellStyle();
		Font font = excelWorkBook.createFont();
		font.setBold(true);
		style.setFont(font);
		style.setWrapText(true);
		HorizontalAlignment align=HorizontalAlignment.CENTER;
		style.setAlignment(align);
		Row row = sheet.createRow(0);
		// Freezes the top row so the header stays visible while scrolling.
		sheet.createFreezePane(0, 1);
		for (int i = 0; i < header.length; i++) { 
			Cell cell = row.createCell(i);
			cell.setCellValue(header[i]);  
			cell.setCellStyle(style);
		}
	}
	@Override
	public void accept(KeyWordPattern pattern, List<ScriptDetails> scripts) {
		// Every script gets its own row that repeats the pattern text; an empty list adds no rows.
		for (ScriptDetails script : scripts) {
			Row row = sheet.createRow(rowNumber);
			CellCreator cellCreator = new CellCreator(row);
			cellCreator.setPattern(pattern.getKeyWords());
			cellCreator.setScript(script.script());
			rowNumber++;
		}
	}
	private void setColumnWidth() {
		// Widths are in units of 1/256 of a character, so 4000 is about 15 characters and 17000
		// about 66.
		sheet.setColumnWidth(PATTERN_INDEX, 4000);
		sheet.setColumnWidth(SCRIPT_INDEX, 17000);
		sheet.setColumnWidth(2, 5500);
	}
	public Workbook getExcelWorkBook() {
		return excelWorkBook;
	}
	public void write(OutputStream excelFileOutPut) throws IOException { 
			excelWorkBook.write(excelFileOutPut);
	}
}
