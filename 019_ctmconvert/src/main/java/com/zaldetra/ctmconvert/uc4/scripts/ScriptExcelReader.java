/*
 * Loads an .xlsx workbook with Apache POI and feeds each data row of one sheet to a RecordHandler
 * as a Record of cell strings. The load methods open a workbook and parse a fixed sheet index,
 * while the two-argument constructor opens the workbook up front so that parseSheet can select a
 * sheet by name. Row 0 is always skipped as the header.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ScriptExcelReader {

	private XSSFWorkbook workbook;
	private  RecordHandler handler;

	/**
	 * Pre- and post-scripts are read from the first sheet, index 0.
	 */
	public void loadPrePostScriptsSheet(InputStream fileInputStream) throws IOException {
		workbook = new XSSFWorkbook (fileInputStream);
		int sheetIndex = 0;
		parseSheet(sheetIndex);
	}

	/**
	 * Scripts are read from the second sheet, index 1.
	 */
	public void loadScriptsSheet(InputStream fileInputStream) throws IOException {
		workbook = new XSSFWorkbook (fileInputStream);
		int sheetIndex = 1;
		parseSheet(sheetIndex);
	}
	

	private void parseSheet(int sheetIndex) throws IOException{
		XSSFSheet sheet		 		= workbook.getSheetAt(sheetIndex);
		InternalScriptReader reader = new InternalScriptReader(sheet);

		// Starting at 1 passes over the header in row 0.
		int lineNumber = 1;
		// The loop bound is the last row index; blank (missing) rows are skipped.
		while (lineNumber <= sheet.getLastRowNum()){
			if (sheet.getRow(lineNumber) != null) {
				IRecord record = reader.getRecord(lineNumber);
				handler.handleRecord(record);
			}
			lineNumber++;
		}
	}


	/**
	 * Leaves workbook null, so one of the load methods must run before any parsing.
	 */
	public ScriptExcelReader(RecordHandler recordHandler){
		handler = recordHandler;
	}

	public ScriptExcelReader(RecordHandler recordHandler, InputStream fileInputStream) throws IOException {
		handler = recordHandler;
		workbook = new XSSFWorkbook (fileInputStream);
	}

	/**
	 * Needs a workbook from the two-argument constructor or an earlier load call; an unknown sheet
	 * name gives index -1.
	 */
	public void parseSheet(String sheetName) throws IOException {
		parseSheet(workbook.getSheetIndex(sheetName));
	}


	private class InternalScriptReader {
		private XSSFSheet sheet;
		
		public InternalScriptReader(XSSFSheet sheet) {
			this.sheet = sheet;
		}
		
		/**
		 * Only STRING and NUMERIC cells are kept, so a cell of any other type shifts the later
		 * values one place left in the array; POI's row iterator also passes over cells that were
		 * never defined.
		 */
		public IRecord getRecord(int lineNumber) throws IOException {
			Row row = sheet.getRow(lineNumber);				
			List<String> nextSheetRow = new ArrayList<>();		
			for (Cell cell : row) {						
				CellType type = cell.getCellType();
				if( type.equals(CellType.STRING)) {
					nextSheetRow.add(cell.getStringCellValue());				
				}
				if( type.equals(CellType.NUMERIC)) {
					// Numbers are cast to int, which drops the fraction, so 12.9 becomes "12".
					nextSheetRow.add(String.valueOf((int)cell.getNumericCellValue()));					
				}				
			}
			String[] line	 = nextSheetRow.toArray(new String[nextSheetRow.size()]); 
			return new Record(line);
		}
	}
}
