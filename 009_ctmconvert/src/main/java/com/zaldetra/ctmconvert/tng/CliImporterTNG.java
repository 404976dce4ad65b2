/*
 * Runs the conversion from the command line, taking the job definition and calendar paths from
 * CliParams instead of from the import panel. The constructor validates both parameters first and
 * hands any problems to ProcessAlertsManager, whose exitIfMessages call ends the run before
 * doImport is reached. doImport then passes both paths to the same static routine that the
 * graphical import uses.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

public class CliImporterTNG extends CliImporter
{
	
	public CliImporterTNG()
	{
		// Validation runs at construction, so a bad path is reported before any output is written.
		checkParamsValidiy();
	}
	
	public FlowGlobals.COMPLETION_MODE doImport(String outPath) {
		String cauexpr = CliParams.instance().get("JOB_DEFINITIONS");
		String paramCalBSS = CliParams.instance().get("CALENDAR_FILE");
		
		// A null progress bar is passed because the command line has no window; staticDataImport
		// checks for null before setting its label.
		return DataImportTNG.staticDataImport(outPath, cauexpr, paramCalBSS, null);
	}
	
	public void checkParamsValidiy()
	{
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
		if (!datasourceValidator.isValid(CliParams.instance().get("JOB_DEFINITIONS"))) {
			ProcessAlertsManager.instance().addMessage("JOB_DEFINITIONS: " + datasourceValidator.getErrorMessage());
		}
		
		// The calendar file is optional: FILE_PATH_OR_EMPTY accepts an empty value, which later
		// makes staticDataImport skip the calendar copy.
		datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY);
		if (!datasourceValidator.isValid(CliParams.instance().get("CALENDAR_FILE"))) {
			ProcessAlertsManager.instance().addMessage("CALENDAR_FILE: " + datasourceValidator.getErrorMessage());
		}
		
		// Exit if any parameter problems were found
		ProcessAlertsManager.instance().exitIfMessages(3);
	}
}
