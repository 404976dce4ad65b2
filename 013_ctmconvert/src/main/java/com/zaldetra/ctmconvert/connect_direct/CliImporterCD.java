/*
 * Runs the import from the command line. The constructor checks that the PROCESS_FILES_DIRECTORY
 * parameter names a directory. doImport writes that path into the matching import entry, runs the
 * importer and maps its status to a completion mode.
 */
package com.zaldetra.ctmconvert.connect_direct;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.EntriesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.progress.Progressable;

public class CliImporterCD extends CliImporter
{
    private EntriesImporter entriesImporter;

    public CliImporterCD(EntriesImporter entriesImporter)
    {
        this.entriesImporter = entriesImporter;
        // Validation happens at construction, so a bad directory is caught before doImport is ever
        // called.
        checkParamsValidiy();
    }

    @Override
    public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath)
    {
        String filePath = CliParams.instance().get("PROCESS_FILES_DIRECTORY");

        ImportEntryList entries = entriesImporter.getEntries();
        for (ImportEntry importEntry : entries)
        {
            // Only the entry with this exact ID gets the CLI path; other entries keep their own
            // source, and if none match, the run uses the entries unchanged.
            if (importEntry.getID().equals("PROCESS_FILES_DIRECTORY"))
                importEntry.setSourceFullName(filePath);
        }

        entriesImporter.run();
        Progressable.ProgressStatus importerStatus = entriesImporter.getStatus();
        // Uses the panel's mapping so the CLI and the UI report the same mode for a given status.
        return DynamicDataImportPanel.getCompletionMode(importerStatus);
    }

    @Override
    public void checkParamsValidiy()
    {
        // CLI parameters validation
        BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH);
        if (!datasourceValidator.isValid(CliParams.instance().get("PROCESS_FILES_DIRECTORY")))
            ProcessAlertsManager.instance().addMessage("PROCESS_FILES_DIRECTORY: " + datasourceValidator.getErrorMessage());

        // Exit is decided once, after the check above has added any message; 1 is passed as the
        // status argument.
        ProcessAlertsManager.instance().exitIfMessages(1);
    }
}
