/*
 * Runs the TWS import from command-line parameters. The constructor validates every expected
 * parameter first. doImport then reads the same names from the shared CliParams singleton and
 * passes them, with no progress bar, to DataImportTWS.staticDataImport. Every failed check is
 * queued in ProcessAlertsManager before exitIfMessages is called, so all bad parameters are
 * reported together.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

public class CliImporterTWS extends CliImporter {

	public CliImporterTWS() {
		
		super();
		
		// Validation runs during construction, so it happens before doImport can be called on the
		// instance.
		checkParamsValidiy();
	}



	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
		
		String jobsDefinitions = CliParams.instance().get("JOB_DEFINITIONS");
		String CPUDefinitions = CliParams.instance().get("CPU");
		String parameterDefinitions = CliParams.instance().get("PARAMETER");
		String scheduleDefinitions = CliParams.instance().get("SCHEDULE");
		String resourcesDefinitions = CliParams.instance().get("RESOURCE");
		String calendarsDefinitions = CliParams.instance().get("CALENDAR");
		// The key is spelled VARIEBLE_TABLES here and in checkParamsValidiy, and it must match the
		// name under which the parameter is stored.
		String variableTablesDefinitions = CliParams.instance().get("VARIEBLE_TABLES");
		String workstationParametersDirectory = CliParams.instance().get("WORKSTATION_PARAMETER");
	
		// Passing null as the progress bar makes staticDataImport skip setting its label.
		return DataImportTWS.staticDataImport(
				destinationFolderPath, 
				jobsDefinitions,
				CPUDefinitions, 
				parameterDefinitions,
				scheduleDefinitions,
				resourcesDefinitions,
				calendarsDefinitions,
				variableTablesDefinitions,
				workstationParametersDirectory,
				null);
	}

	@Override
	public void checkParamsValidiy() {

		// JOB_DEFINITIONS, CPU, PARAMETER and SCHEDULE are checked as required file paths.
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);

		if (!datasourceValidator.isValid(CliParams.instance().get("JOB_DEFINITIONS"))) 
			ProcessAlertsManager.instance().addMessage("JOB_DEFINITIONS: " + datasourceValidator.getErrorMessage());
		if (!datasourceValidator.isValid(CliParams.instance().get("CPU"))) 
			ProcessAlertsManager.instance().addMessage("CPU: " + datasourceValidator.getErrorMessage());
		if (!datasourceValidator.isValid(CliParams.instance().get("PARAMETER"))) 
			ProcessAlertsManager.instance().addMessage("PARAMETER: " + datasourceValidator.getErrorMessage());
		if (!datasourceValidator.isValid(CliParams.instance().get("SCHEDULE"))) 
			ProcessAlertsManager.instance().addMessage("SCHEDULE: " + datasourceValidator.getErrorMessage());

		// RESOURCE, CALENDAR and VARIEBLE_TABLES may be empty, and staticDataImport leaves an
		// empty one out of its source map.
		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY);
		
		if (!datasourceValidator.isValid(CliParams.instance().get("RESOURCE"))) 
			ProcessAlertsManager.instance().addMessage("RESOURCE: " + datasourceValidator.getErrorMessage());
		if (!datasourceValidator.isValid(CliParams.instance().get("CALENDAR"))) 
			ProcessAlertsManager.instance().addMessage("CALENDAR: " + datasourceValidator.getErrorMessage());
		if (!datasourceValidator.isValid(CliParams.instance().get("VARIEBLE_TABLES"))) 
			ProcessAlertsManager.instance().addMessage("VARIEBLE_TABLES: " + datasourceValidator.getErrorMessage());

		// WORKSTATION_PARAMETER is checked as a directory rather than a file, or empty.
		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY);
		if (!datasourceValidator.isValid(CliParams.instance().get("WORKSTATION_PARAMETER"))) 
			ProcessAlertsManager.instance().addMessage("WORKSTATION_PARAMETER: " + datasourceValidator.getErrorMessage());
	
		// Runs after all eight checks, so every message is queued before exitIfMessages is given
		// status 1.
		ProcessAlertsManager.instance().exitIfMessages(1);
	}
}
