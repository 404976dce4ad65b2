/*
 * Command-line entry for a Dollar Universe import: the constructor validates the input paths taken
 * from the shared CliParams singleton, and doImport reads the same keys again and hands them to
 * DataImportDollarUniverse.staticDataImport. Each failed check queues a message in
 * ProcessAlertsManager, and exitIfMessages(1) runs only after all checks. doImport returns the
 * completion mode it gets back unchanged.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

import java.io.File;

public class CliImporterDollarUniverse extends CliImporter {

	/**
	 * Validation runs in the constructor, so the parameters are checked before doImport can be
	 * called on any instance.
	 */
	public CliImporterDollarUniverse() {
		checkParamsValidiy();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
		// These keys must match the ones checked in checkParamsValidiy; "MuDependencies" is mixed
		// case, unlike the other keys, and must be looked up exactly that way.
		String sessionDetails = CliParams.instance().get("SESSION_DETAILS");
		String task = CliParams.instance().get("TASK");
		String UPR = CliParams.instance().get("UPR");
		String rule = CliParams.instance().get("RULE");
		String resource = CliParams.instance().get("RESOURCE");
		String calendar = CliParams.instance().get("CALENDAR");
		String managementUnitDetails = CliParams.instance().get("MANAGEMENT_UNIT");
		String agentMapping = CliParams.instance().get("AGENT_MAPPING");
		String sapJobs = CliParams.instance().get("SAP_JOBS");
		String muDependencies = CliParams.instance().get("MuDependencies");
		
		// The progress bar argument is null because the command-line path has none, and
		// staticDataImport skips its label update in that case.
		return DataImportDollarUniverse.staticDataImport(destinationFolderPath, 
				sessionDetails, 
				task, 
				UPR, 
				rule, 
				resource, 
				calendar, 
				managementUnitDetails, 
				agentMapping, 
				sapJobs, 
				muDependencies, 
				null);

	}

	@Override
	public void checkParamsValidiy() {
		// One FILE_PATH validator is reused for the eight required inputs; each failure queues a
		// message made of the key and the validator's error, e.g. "TASK: " followed by that error.
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);

		if (!datasourceValidator.isValid(CliParams.instance().get("SESSION_DETAILS"))) {
			ProcessAlertsManager.instance().addMessage("SESSION_DETAILS" 
					+ ": " + datasourceValidator.getErrorMessage());
		}

		if (!datasourceValidator.isValid(CliParams.instance().get("TASK"))) {
			ProcessAlertsManager.instance().addMessage("TASK" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("UPR"))) {
			ProcessAlertsManager.instance().addMessage("UPR" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("RULE"))) {
			ProcessAlertsManager.instance().addMessage("RULE" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("RESOURCE"))) {
			ProcessAlertsManager.instance().addMessage("RESOURCE" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("CALENDAR"))) {
			ProcessAlertsManager.instance().addMessage("CALENDAR" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("MANAGEMENT_UNIT"))) {
			ProcessAlertsManager.instance().addMessage("MANAGEMENT_UNIT" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		if (!datasourceValidator.isValid(CliParams.instance().get("AGENT_MAPPING"))) {
			ProcessAlertsManager.instance().addMessage("AGENT_MAPPING" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		//Skip checking if dependencies file exists if user choose not to convert dependencies
		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY);
		// The validator is replaced rather than reused, so this check and its error text come from
		// the FILE_PATH_OR_EMPTY type.
		if (!datasourceValidator.isValid(CliParams.instance().get("MuDependencies"))) {
			ProcessAlertsManager.instance().addMessage("MuDependencies" 
					+ ": " + datasourceValidator.getErrorMessage());
		}
		
		// Called last, so every failing parameter has queued its message before the exit check
		// runs.
		ProcessAlertsManager.instance().exitIfMessages(1); 
	}

	/**
	 * Existence is checked through java.io.File, so a relative path resolves against the process
	 * working directory.
	 */
	boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

}
