/*
 * Builds an in-memory XLSX workbook of sheets, each with a bold, frozen header row followed by
 * data rows, and writes it to a stream on request. Sheets are numbered from 0 in addSheet order. A
 * map holds each sheet's next free row index, which writeRecord reads and then advances, so rows
 * appear in call order.
 */
package com.zaldetra.ctmconvert.excel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelWriter {

	protected XSSFWorkbook excelWorkBook;

	private List<Sheet> sheetList = new ArrayList<>();
	private Map<Integer, Integer> sheetNumberToCurrentRowNumberMap = new HashMap<>();

	/**
	 * Width is in 1/256ths of a character, so 7000 is about 27 characters; it is applied to the
	 * first four columns only.
	 */
	private final int COLUMN_WIDTH = 7000;
	protected String[] titles;
	protected String[][] headersList;
	
	public ExcelWriter() {
		excelWorkBook = new XSSFWorkbook();
	}

	public void addSheet(final String title, final String[] headers) {
		Sheet sheet = excelWorkBook.createSheet(title);
		setColumnWidth(sheet);
		XSSFCellStyle headerStyle = createStyle(true);
		// Freezes row 0 so the header row stays visible when scrolling.
		sheet.createFreezePane(0, 1);
		sheetList.add(sheet);
		sheetNumberToCurrentRowNumberMap.put(sheetList.size() - 1, 0);
		int sheetCounter = sheetList.size() - 1;
		writeRecord(headers, headerStyle, sheetCounter);

	}

	public void addRowsToSheet(final List<ActionItem> actionItems, final int sheetNumber) {
		// An unknown sheet number is ignored without error.
		if (sheetNumberToCurrentRowNumberMap.containsKey(sheetNumber)) {
			for (ActionItem actionItem : actionItems) {
				// A new cell style is created in the workbook for every row.
				XSSFCellStyle recordStyle = createStyle(false);
				writeRecord(actionItem.toObjectArray(), recordStyle, sheetNumber);
			}
		}
	}

	public void writeReport(OutputStream outputStream) throws IOException {
		excelWorkBook.write(outputStream);
	}
	
	private void writeRecord(final Object[] rowData, final XSSFCellStyle style, final int sheetCounter) {
		Row row = sheetList.get(sheetCounter)
				.createRow(sheetNumberToCurrentRowNumberMap.get(sheetCounter));
		for (int i = 0; i < rowData.length; i++) {
			Cell cell = row.createCell(i);
			// Non-String values are cast to Integer, so any other type throws ClassCastException.
			if (rowData[i] instanceof String) {
				cell.setCellValue((String) rowData[i]);
			} else {
				cell.setCellValue((Integer) rowData[i]);
			}
			cell.setCellStyle(style);
		}
		sheetNumberToCurrentRowNumberMap.put(sheetCounter,
				sheetNumberToCurrentRowNumberMap.get(sheetCounter) + 1);
	}

	private XSSFCellStyle createStyle(final Boolean isBold) {
		XSSFCellStyle cellStyle = excelWorkBook.createCellStyle();
		XSSFFont font = excelWorkBook.createFont();
		font.setBold(isBold);
		cellStyle.setFont(font);
		cellStyle.setWrapText(true);
		HorizontalAlignment align = HorizontalAlignment.CENTER;
		cellStyle.setAlignment(align);
		return cellStyle;
	}

	private void setColumnWidth(final Sheet sheet) {
		sheet.setColumnWidth(0, COLUMN_WIDTH);
		sheet.setColumnWidth(1, COLUMN_WIDTH);
		sheet.setColumnWidth(2, COLUMN_WIDTH);
		sheet.setColumnWidth(3, COLUMN_WIDTH);
	}

	public XSSFWorkbook getExcelWorkBook() {
		return excelWorkBook;
	}
	
}
