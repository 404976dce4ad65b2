/*
 * Runs the import from command-line parameters. The constructor validates the parameters first, so
 * a bad value is caught before doImport is ever reached. doImport then reads six named parameters
 * from the CliParams singleton and passes them, along with the destination folder, to the static
 * importer.
 */
package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

/**
 * this class is responsible for the CLI handling for the dSeries importer
 */
public class CliImporterdSeries extends CliImporter {
	
	public CliImporterdSeries() {
		checkParamsValidiy();
	}

	@Override
	public FlowGlobals.COMPLETION_MODE doImport(String consoleDestinationFolderPath) {
        String Applications = CliParams.instance().get("Applications");
        String Calendars = CliParams.instance().get("Calendars");
        String Events = CliParams.instance().get("Events");
        String Variables = CliParams.instance().get("Variables");
        String Resources = CliParams.instance().get("Resources");
        String Agents = CliParams.instance().get("Agents");
        // The result is the importer's completion mode, returned unchanged; 0.0 and null fill the
        // last two arguments.
        return DataImportDSeries.staticDataImport(consoleDestinationFolderPath, Applications, Calendars, Events, Variables, Resources, Agents, 0.0, null);
    }

	// Check the validity of user Inputs
	@Override
	public void checkParamsValidiy() {
		// Applications is checked as a required directory path, while the three checked after it
		// may also be left empty.
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH);
        if (!datasourceValidator.isValid(CliParams.instance().get("Applications")))
            ProcessAlertsManager.instance().addMessage("Applications: " + datasourceValidator.getErrorMessage());
        // One validator of the permissive type is reused for Calendars, Events and Variables;
        // Resources and Agents are not checked here.
        datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH_OR_EMPTY);
        if (!datasourceValidator.isValid(CliParams.instance().get("Calendars")))
            ProcessAlertsManager.instance().addMessage("Calendars: " + datasourceValidator.getErrorMessage());
        if (!datasourceValidator.isValid(CliParams.instance().get("Events")))
            ProcessAlertsManager.instance().addMessage("Events: " + datasourceValidator.getErrorMessage());
        if (!datasourceValidator.isValid(CliParams.instance().get("Variables")))
            ProcessAlertsManager.instance().addMessage("Variables: " + datasourceValidator.getErrorMessage());
        // Messages are collected first so every invalid parameter is reported in one pass before
        // exitIfMessages is called with 1.
        ProcessAlertsManager.instance().exitIfMessages(1);		
	}


}
