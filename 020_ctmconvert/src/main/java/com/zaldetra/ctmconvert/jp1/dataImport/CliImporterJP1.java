/*
 * Runs the JP1 file import from the command line. The constructor checks the unit definition file
 * path at once and reports a failure through the process alerts manager. doImport then copies the
 * two command-line path parameters into the matching import entries, runs the FilesImporter and
 * maps its final status to a completion mode. doImport relies on the FilesImporter already holding
 * its entries.
 */
package com.zaldetra.ctmconvert.jp1.dataImport;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.FilesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.progress.Progressable;

public class CliImporterJP1 extends CliImporter {

	private final FilesImporter filesImporter;

	public CliImporterJP1(FilesImporter filesImporter) {
		super();
		this.filesImporter = filesImporter;
		// Validation runs during construction, so a bad path is reported before doImport can be
		// called.
		this.checkParamsValidiy();
	}

	public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {

		for (ImportEntry importEntry : filesImporter.getEntries() ) {

	    	// Entries with other IDs keep their existing source, and the calendar directory path
	    	// is not validated the way the definition file is.
	    	if(importEntry.getID().equals("UNIT_DEFINITION_FILE")){
	    		importEntry.setSourceFullName(CliParams.instance().get("UNIT_DEFINITION_FILE"));
	    	}
	    	if(importEntry.getID().equals("CALENDAR_FILES_DIRECTORY")){
	    		importEntry.setSourceFullName(CliParams.instance().get("CALENDAR_FILES_DIRECTORY"));
	    	}
	    }

   		filesImporter.run();

        Progressable.ProgressStatus importerStatus = filesImporter.getStatus();

      	FlowGlobals.COMPLETION_MODE completionMode = DynamicDataImportPanel.getCompletionMode(importerStatus);

      	return completionMode;
    }



	@Override
	public void checkParamsValidiy() {
		BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
	    if(!datasourceValidator.isValid(CliParams.instance().get("UNIT_DEFINITION_FILE"))) {
	    	ProcessAlertsManager.instance().addMessage("UNIT_DEFINITION_FILE: "+datasourceValidator.getErrorMessage());
	    }
		ProcessAlertsManager.instance().exitIfMessages(1);
	}
}
