package com.zaldetra.ctmconvert.uc4.scripts;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ExcelDropDown  {
//adds an action drop down to both action columns of the given row
	 public static void addActionsDropDowns(XSSFSheet sheet, int rowIndex, String scriptType) {
		 sheet.addValidationData(addActionsDropDown(sheet, rowIndex, ActionValueRecord.ACTION1_INDEX, scriptType));
		 sheet.addValidationData(addActionsDropDown(sheet, rowIndex, ActionValueRecord.ACTION2_INDEX, scriptType));
	 }

	/**
	 * A new constraint map is built for each call. The constraint depends on scriptType matching a
	 * pre or post value.
	 */
	private static DataValidation addActionsDropDown(XSSFSheet sheet, int rowIndex, int columnIndex, String scriptType) {
		//drop down for action in pre /post
		return new XSSFDataValidationHelper(sheet).createValidation(
					new DropDownConstraint().getDvConstraintByScriptType(scriptType),
					new CellRangeAddressList(rowIndex, rowIndex, columnIndex, columnIndex));
	}


}
