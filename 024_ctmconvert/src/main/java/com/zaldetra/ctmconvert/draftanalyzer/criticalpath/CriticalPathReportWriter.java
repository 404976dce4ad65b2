/*
 * Builds an in-memory Excel workbook with Apache POI. The constructor creates a Summary sheet and
 * a Critical Path sheet with bold header rows. Each analysed entity then adds one Critical Path
 * row per dependency and one Summary row, and an Exceptions sheet appears only when skipped
 * entities are reported. Nothing reaches disk until write is called.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.ctmconvert.draftanalyzer.criticalpath.ReportConstants.DependencyType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class CriticalPathReportWriter
{

	private XSSFWorkbook excelWorkBook;

	private Sheet criticalPathSheet;

	private XSSFCellStyle headerStyle;

	private XSSFFont font;
	/**
	 * Next empty row of each sheet; createRow returns the advanced value, which must be stored
	 * back or the next record lands on the same row.
	 */
	private int criticalPathSheetIndex = 0; 
	private int summarySheetIndex = 0; 
	private int exceptionsSheetIndex = 0; 
	private XSSFCellStyle recordStyle;

	private XSSFSheet summarySheet;

	private XSSFSheet exceptionsSheet;
	
	
	public CriticalPathReportWriter()
	{
		setUpReportConfig();
	}

	/**
	 * Summary is created before Critical Path, so it is the first sheet in the workbook; both
	 * styles must exist before the header rows are written, because createRow applies them.
	 */
	private void setUpReportConfig()
	{
		excelWorkBook = new XSSFWorkbook();
		summarySheet = excelWorkBook.createSheet(ReportConstants.SUMMARY_SHEET_TITLE);
		criticalPathSheet = excelWorkBook.createSheet(ReportConstants.CRITICAL_PATH_SHEET_TITLE);
		

		setColumnWidth(criticalPathSheet);
		setColumnWidth(summarySheet);

	    headerStyle = createStyle(true);
		recordStyle = createStyle(false);

		// Freezes the rows above row 1, so the header stays visible while scrolling.
		criticalPathSheet.createFreezePane(0, 1);
		criticalPathSheetIndex  = createRow(criticalPathSheet, ReportConstants.CRITICAL_PATH_HEADERS, criticalPathSheetIndex, headerStyle);
		
		summarySheet.createFreezePane(0, 1);
		summarySheetIndex  = createRow(summarySheet, ReportConstants.SUMMARY_HEADERS, summarySheetIndex, headerStyle);

		font.setBold(false);
	}


	/**
	 * Each call adds a new font and a new style to the workbook; both styles wrap text and centre
	 * it horizontally.
	 */
	private XSSFCellStyle createStyle(Boolean isBold)
	{
		 XSSFCellStyle cellStyle = excelWorkBook.createCellStyle();
		 font = excelWorkBook.createFont();
		 font.setBold(isBold);
		 cellStyle.setFont(font);
		 cellStyle.setWrapText(true);
		 HorizontalAlignment align = HorizontalAlignment.CENTER;
		 cellStyle.setAlignment(align );
		 
		 return cellStyle;
	}

	/**
	 * Writes one row per predecessor, then one per successor, all labelled with the same critical
	 * entity, then its summary row. Returns the same workbook object that write later saves.
	 */
	public XSSFWorkbook addEntitiyDependenciesToReport(List<EntityNode> predecessorsList, List<EntityNode> successorsList, EntityNode criticalEntity)
	{
		System.out.println("[INFO] writing report for entity: " + criticalEntity.getPathAsString());
		
		predecessorsList.stream().forEach(predecessor -> writeRecord(criticalEntity, predecessor, DependencyType.Predecessor));
		
		successorsList.stream().forEach(succsessor -> writeRecord(criticalEntity, succsessor, DependencyType.Succsessor));
		
		writeEntitySummary(criticalEntity,predecessorsList.size(),successorsList.size());
		
		return excelWorkBook;
	}
	
	public XSSFWorkbook addExceptionsToReport(Map<String,String> exceptionEntity2cause)
	{
		// With an empty map no Exceptions sheet is created, and the workbook keeps its two sheets.
		// Rows follow the map's key order, which for a HashMap is not input order.
		if (!exceptionEntity2cause.isEmpty())
		{
			setUpExceptionsSheet();
			exceptionEntity2cause.keySet().stream().forEach(entity ->
				{
				String[] record = {entity , exceptionEntity2cause.get(entity)};
				exceptionsSheetIndex = createRow(exceptionsSheet,  record, exceptionsSheetIndex, recordStyle );
				});
		}
		
		return excelWorkBook;
	}

	private void setUpExceptionsSheet()
	{
		exceptionsSheet = excelWorkBook.createSheet(ReportConstants.EXCEPTIONS_SHEET_TITLE);
		exceptionsSheet.createFreezePane(0, 1);
		setColumnWidth(exceptionsSheet);
		exceptionsSheetIndex  = createRow(exceptionsSheet, ReportConstants.EXCEPTIONS_HEADERS, exceptionsSheetIndex , headerStyle);
	}

	private void writeEntitySummary(EntityNode criticalEntity, int predAmount, int succAmount)
	{
		// For example, 3 predecessors and 5 successors give the row: path, 3, 5, 8.
		String[] record = {criticalEntity.getPathAsString(), Integer.toString(predAmount), Integer.toString(succAmount), Integer.toString(predAmount + succAmount)};
		summarySheetIndex  = createRow(summarySheet, record, summarySheetIndex , recordStyle);
	}

	public void write(OutputStream outputStream) throws IOException
	{
		excelWorkBook.write(outputStream);
	}

	private void writeRecord(EntityNode criticalEntity, EntityNode predecessor, DependencyType dependencyType)
	{
		String[] record = {criticalEntity.getPathAsString(), dependencyType.toString(), predecessor.getPathAsString(), predecessor.getType()};
		criticalPathSheetIndex  = createRow(criticalPathSheet, record, criticalPathSheetIndex , recordStyle);
	}
	

	/**
	 * Widths are in 1/256 of a character, so 5000 is about 19 characters for each of the four
	 * columns.
	 */
	private void setColumnWidth(Sheet sheet)
	{
		sheet.setColumnWidth(0, 5000);
		sheet.setColumnWidth(1, 5000);
		sheet.setColumnWidth(2, 5000);
		sheet.setColumnWidth(3, 5000);
	}
	

	/**
	 * Writes one string per cell starting at column 0, and returns the row after the one written:
	 * called with index 2, it fills row 2 and returns 3.
	 */
	private int createRow(Sheet sheet, String[] header, int index, XSSFCellStyle style)
	{
		Row row = sheet.createRow(index++);
		for(int i= 0 ; i<header.length ; i++)
		{
			Cell cell = row.createCell(i);
			cell.setCellValue(header[i]);
			cell.setCellStyle(style);
		}
		
		return index;
	}

	XSSFWorkbook getExcelObject() {
		return excelWorkBook;
	}

}
