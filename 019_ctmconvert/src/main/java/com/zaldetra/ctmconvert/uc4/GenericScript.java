/*
 * Holds three script counts for one script type, read from an Apache POI spreadsheet row.
 * convertCellToGenericScript skips the row's first cell and reads the next three as the number of
 * scripts, number of highest scripts and count of highest scripts. The getters return those
 * counts, which are 0 until a row has been read.
 */
package com.zaldetra.ctmconvert.uc4;

import java.util.Iterator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class GenericScript {

	private int numberOfScripts;
	private int numberOfHighestScripts;
	private int countOfHighestScripts;
	private UC4Globals.SCRIPT_TYPE script_type;

	
	public GenericScript(UC4Globals.SCRIPT_TYPE script_type) {
		this.script_type=script_type;
	}

	public void convertCellToGenericScript(Iterator<Cell> cellIterator) {
		// The hasNext result is ignored, and the first cell returned by next is skipped.
		cellIterator.hasNext();
		Cell currentCell = cellIterator.next();

		currentCell = cellIterator.next();
		// The second cell's type decides how all three are read. Numeric cells are cast to int,
		// dropping any fraction, and other cells are read as text and parsed with parseInt. The
		// following two cells must match that type.
		if (currentCell.getCellType() == CellType.NUMERIC) {
			numberOfScripts = (int) currentCell.getNumericCellValue();
			currentCell = cellIterator.next();
			numberOfHighestScripts = (int) currentCell.getNumericCellValue();
			currentCell = cellIterator.next();
			countOfHighestScripts = (int) currentCell.getNumericCellValue();
		} else {
			numberOfScripts = Integer.parseInt(currentCell.getStringCellValue());
			currentCell = cellIterator.next();
			numberOfHighestScripts = Integer.parseInt(currentCell.getStringCellValue());
			currentCell = cellIterator.next();
			countOfHighestScripts = Integer.parseInt(currentCell.getStringCellValue());
		}
	}

	public int getNumberOfScripts() {
		return numberOfScripts;
	}

	public int getNumberOfHighestScripts() {
		return numberOfHighestScripts;
	}

	public int getCountOfHighestScripts() {
		return countOfHighestScripts;
	}

	public UC4Globals.SCRIPT_TYPE getScript_type() {
		return script_type;
	}

}
