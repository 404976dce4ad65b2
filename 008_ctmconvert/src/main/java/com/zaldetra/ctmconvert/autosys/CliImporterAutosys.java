/*
 * Runs the conversion from the command line. The constructor checks the file-path parameters and
 * exits if any check fails; doImport then passes all five input paths to
 * DataImportAutosys.staticDataImport.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

public class CliImporterAutosys extends CliImporter {
	public CliImporterAutosys() {
		checkParamsValidiy();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
		String jobDefinitions = CliParams.instance().get("JIL_FILE_PATH");
		String timeZoneDefinitions = CliParams.instance().get("TIME_ZONE_FILE");
		String calendarDefinitions = CliParams.instance().get("CALENDAR_FILE");
		String extCalDefinitions = CliParams.instance().get("EXTCAL_FILE");
		String globalVariablesDefinitions = CliParams.instance().get("VARIABLE_FILE");

		// The five CliParams values are passed in this order, with null as the last argument.
		return DataImportAutosys.staticDataImport(destinationFolderPath,jobDefinitions,timeZoneDefinitions,calendarDefinitions,extCalDefinitions,globalVariablesDefinitions,null);
	}

	@Override
	public void checkParamsValidiy() {
		// JIL_FILE_PATH must be a file path, while TIME_ZONE_FILE and CALENDAR_FILE may also be
		// empty. Every failure is recorded before exitIfMessages runs, so one run reports all bad
		// parameters at once.
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);

		if(!datasourceValidator.isValid(CliParams.instance().get("JIL_FILE_PATH"))){
			ProcessAlertsManager.instance().addMessage("JIL_FILE_PATH: " + datasourceValidator.getErrorMessage());
		}
		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY);
		if(!datasourceValidator.isValid(CliParams.instance().get("TIME_ZONE_FILE"))){
			ProcessAlertsManager.instance().addMessage("TIME_ZONE_FILE: " + datasourceValidator.getErrorMessage());
		}
		if(!datasourceValidator.isValid(CliParams.instance().get("CALENDAR_FILE"))){
			ProcessAlertsManager.instance().addMessage("CALENDAR_FILE: " + datasourceValidator.getErrorMessage());
		}
		ProcessAlertsManager.instance().exitIfMessages(1);
	}
}
