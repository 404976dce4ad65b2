/*
 * Converts a database task that calls a stored procedure. convertJob() splits the storedProcedure
 * name into schema and procedure and writes both after variable conversion. It then turns each
 * ParameterTableValue into four numbered parameter auto-edits and ends with warning WRN6031.
 * init() extends the base setup with the VariablesHandler that both steps use.
 */
package com.zaldetra.ctmconvert.tws.tasks;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.tws.TwsJob;
import com.zaldetra.ctmconvert.tws.VarTable;
import com.zaldetra.ctmconvert.tws.variables.VariablesHandler;

import java.util.ArrayList;
import java.util.List;

public class TwsDBStoredProcedureConvertor extends TwsDBConvertorBase {

	private VariablesHandler variablesHandler;

	public void init(TwsJob twsJob, XmlElement taskDefinitionXml) {
		super.init(twsJob, taskDefinitionXml);
		variablesHandler = new VariablesHandler(twsJob, VarTable.instance());
	}

	public void convertJob() {
		twsJob.addAutoEdits("%%DB-EXEC_TYPE", "Stored Procedure");

		List<XmlElement> taskApplctionXml = taskDefinitionXml.getAllDecnedElementByName("jsdldatabase:sqlActionInfo");
		if (!taskApplctionXml.isEmpty()) {
			String schemaName = getSchemaName(taskApplctionXml.get(0));
			String storedProcedureName = getName(taskApplctionXml.get(0));

			twsJob.addAutoEdits("%%DB-STP_NAME", variablesHandler.convert(storedProcedureName));
			twsJob.addAutoEdits("%%DB-STP_SCHEM", variablesHandler.convert(schemaName));

			List<XmlElement> parameterTableValues = taskApplctionXml.get(0).getAllDecnedElementByName("jsdldatabase:ParameterTableValues");

			if (parameterTableValues != null) {
				fillParametersTable(twsJob, parameterTableValues);
			}
		}

		twsJob.addMessage("WRN6031", twsJob.getOriginalJobName(), twsJob.getJobName());
	}

	private void fillParametersTable(TwsJob twsJob, List<XmlElement> parameterTableValues) {

		// Only the first ParameterTableValues block is read; an empty list yields no parameters.
		List<XmlElement> parameterTableVaribles = parameterTableValues.isEmpty() ? new ArrayList<>()
				: parameterTableValues.get(0).getAllDecnedElementByName("jsdldatabase:ParameterTableValue");

		for (XmlElement varible : parameterTableVaribles) {
			String key = varible.getAttribute("key");
			String value = varible.getValue();

			if (value == null) {
				value = "";
			}
			// The key must hold at least four space-separated fields: direction, name, type and
			// position. For example, "IN P1 VARCHAR 2" produces P002 entries. A non-numeric
			// position maps to index 000 and forces the type to INTEGER.
			String[] keyValues = key.split(" ");
			int varNumber;
			boolean isNumeric = keyValues[3].chars().allMatch(Character::isDigit);
			if (!isNumeric) {
				varNumber = 0;
				keyValues[2] = "INTEGER";
			} else {
				varNumber = Integer.valueOf(keyValues[3]);
			}

			// "%%%%" in the format yields a literal "%%", so position 2 gives
			// %%DB-STP_PARAMS-P002-PRM_DIRECTION.
			twsJob.addAutoEdits(String.format("%%%%DB-STP_PARAMS-P%03d-PRM_DIRECTION", varNumber), keyValues[0]);
			twsJob.addAutoEdits(String.format("%%%%DB-STP_PARAMS-P%03d-PRM_NAME", varNumber), keyValues[1]);
			twsJob.addAutoEdits(String.format("%%%%DB-STP_PARAMS-P%03d-PRM_TYPE", varNumber), keyValues[2]);
			twsJob.addAutoEdits(String.format("%%%%DB-STP_PARAMS-P%03d-PRM_VALUE", varNumber), variablesHandler.convert(value));
		}
	}

	/**
	 * A name like SCHEMA$PROC gives schema SCHEMA and procedure PROC. A name without "$" has no
	 * schema, so this returns an empty string and getName returns the whole name.
	 */
	private String getSchemaName(XmlElement xmlElement) {

		String[] names = getAttrName(xmlElement);
		return names.length > 1 ? names[0] : "";
	}

	private String getName(XmlElement xmlElement) {
		String[] names = getAttrName(xmlElement);
		if (names.length > 1) {
			return names[1];
		} else if (names.length == 1) {
			return names[0];
		}
		return "";
	}

	private String[] getAttrName(XmlElement xmlElement) {
		List<XmlElement> storedProcedureElement = xmlElement.getAllDecnedElementByName("jsdldatabase:storedProcedure");

		String nameAttr = storedProcedureElement.get(0).getAttribute("NAME".toLowerCase());

		// Splits on a literal "$" (escaped for the regex); the callers use only the first two
		// parts.
		return nameAttr.split("\\$");
	}

}
