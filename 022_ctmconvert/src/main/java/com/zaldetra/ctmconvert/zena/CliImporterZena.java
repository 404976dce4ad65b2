/*
 * Runs a command-line Zena import. The AGENTS and DEFINITIONS paths given as CLI parameters are
 * copied into the destination folder through the file importer, then the Zena importer runs over
 * the same entry list and its status becomes a completion mode. Validation happens in the
 * constructor and only records alerts, so doImport still runs when a path is invalid.
 */
package com.zaldetra.ctmconvert.zena;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FIleImporter;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.nio.file.Path;
import java.nio.file.Paths;

public class CliImporterZena extends CliImporter {

 
  private ImportEntryList entries;
  private ZenaImporter importer;
  private FIleImporter fileImporter;

  public CliImporterZena(ImportEntryList entries, ZenaImporter importer,FIleImporter fileImporter) {
    this.entries =  entries;
    this.importer = importer;
    this.fileImporter = fileImporter;
    checkParamsValidiy();
  }

  @Override
  public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderString) {
	String agentsFilePath = CliParams.instance().get("AGENTS");
	String definitionsFilePath = CliParams.instance().get("DEFINITIONS");
	
	Path destinationFolderPath = Paths.get(destinationFolderString);
	// The target directory is set before the loop because every performImport in it copies into
	// that directory.
	fileImporter.setTargetDirPath(destinationFolderPath);
	
	// Only entries whose ID is AGENTS or DEFINITIONS are copied, each after being given the
	// matching CLI path; entries with any other ID are skipped.
	for (ImportEntry importEntry : entries) {
        if(importEntry.getID().equals("AGENTS")) {
      	  importEntry.setSourceFullName(agentsFilePath);
      	  fileImporter.setEntry(importEntry);
      	  fileImporter.performImport();
        }
        if(importEntry.getID().equals("DEFINITIONS")) {
      	  importEntry.setSourceFullName(definitionsFilePath);
      	  fileImporter.setEntry(importEntry);
      	  fileImporter.performImport();
        }		
	}
	// This runs after both copies have been attempted, and its status alone decides the returned
	// completion mode.
	importer.performImport();
    Progressable.ProgressStatus importerStatus = importer.getStatus();
    
    return DynamicDataImportPanel.getCompletionMode(importerStatus);
  }
  
  public void checkParamsValidiy() {
    // One file-path validator checks both parameters; its error message is read right after each
    // failed check, so the message describes that parameter.
    BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
    if (!datasourceValidator.isValid(CliParams.instance().get("AGENTS"))) {
      ProcessAlertsManager.instance().addMessage("AGENTS: " + datasourceValidator.getErrorMessage());
    }    
    if (!datasourceValidator.isValid(CliParams.instance().get("DEFINITIONS"))) {
      ProcessAlertsManager.instance().addMessage("DEFINITIONS: " + datasourceValidator.getErrorMessage());
    }         
  }

}
