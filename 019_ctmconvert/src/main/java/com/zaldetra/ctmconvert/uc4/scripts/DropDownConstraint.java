/*
 * Maps a script type's value to the action names allowed in its spreadsheet drop-down: post
 * scripts offer add-ondo and ignore, and pre scripts offer add-variable, replace-script and
 * ignore.
 */
package com.zaldetra.ctmconvert.uc4.scripts;

import com.zaldetra.ctmconvert.uc4.UC4Globals;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFDataValidationConstraint;

public class  DropDownConstraint {
	Map<String, XSSFDataValidationConstraint> constraintMap;

	/** Creates a map of drop down constraints keyed by script type
	 */
	DropDownConstraint() {
		String [] explicitListValuesPost = {UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_ADD_ONDO.getValue(), UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_IGNORE.getValue() };
		String [] explicitListValuesPre = {UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_ADD_VARIABLE.getValue(), UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_REPLACE_SCRIPT.getValue(), UC4Globals.SCRIPT_ACTION.SCRIPT_ACTION_IGNORE.getValue()};

		XSSFDataValidationConstraint postConstrant =
				new XSSFDataValidationConstraint(explicitListValuesPost);

		XSSFDataValidationConstraint preConstrant =
				new XSSFDataValidationConstraint(explicitListValuesPre);

		constraintMap = new HashMap<>();
		constraintMap.put(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST.getValue(), postConstrant);
		constraintMap.put(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE.getValue(), preConstrant);
	}

	/**
	 * get a constraint for a specific type
	 * @param scriptType
	 * @return
	 */
	public XSSFDataValidationConstraint getDvConstraintByScriptType(String scriptType) {
		// Any other script type, such as an unknown one, has no entry and yields null.
		return constraintMap.get(scriptType);
	}


}
