/*
 * Runs a command-line UC4 import. The constructor first checks the DATA_DIRECTORY parameter.
 * doImport then imports two file sets, the regular UC4 files and then the script files, from that
 * directory into the destination folder. Each set goes through executeImport, which reads the
 * discovery data, checks that the set is valid and builds the data source with UC4DataCapture.
 * Failures are recorded through ProcessAlertsManager.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.uc4.dataImport.DataImportUC4;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CliImporterUC4 extends CliImporter {


    public CliImporterUC4() {
        checkParamsValidiy();

    }

    /**
     * The script set is imported even when the first set fails. The result is SUCCESS only when
     * both imports return SUCCESS; otherwise it stays FAILURE.
     */
    public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
        FlowGlobals.COMPLETION_MODE retVal = FlowGlobals.COMPLETION_MODE.FAILURE;
        UC4EntryRoot files = DataImportUC4.makeNewUC4Files(false);
        FlowGlobals.COMPLETION_MODE retValFiles =executeImport(files,destinationFolderPath);
        // Reuses the files variable for the script set, so the first set is no longer referenced
        // here.
        files = DataImportUC4.makeNewUC4ScriptFiles(false);
        FlowGlobals.COMPLETION_MODE retValScriptFiles =executeImport(files,destinationFolderPath);
        if (retValFiles.equals(FlowGlobals.COMPLETION_MODE.SUCCESS) && retValScriptFiles.equals(FlowGlobals.COMPLETION_MODE.SUCCESS)) {
            retVal = FlowGlobals.COMPLETION_MODE.SUCCESS;
        }
        return retVal;
    }

    private FlowGlobals.COMPLETION_MODE executeImport(UC4EntryRoot  files,String destinationFolderPath) {
        boolean isSucceed = false;
        // The constructor already validated this value with checkParamsValidiy before any import
        // runs.
        String dataDirectory = CliParams.instance().get("DATA_DIRECTORY");
        Path path = Paths.get(dataDirectory);

        try {
            // Fills files from the data directory. A read error and an invalid set are both
            // reported with the same message and status 1.
            DataImportUC4.getUC4DiscoverData(files, path);
        } catch (IOException e) {
            ProcessAlertsManager.instance().addMessagesAndExit(" file is invalid", 1);
        }
        if (!files.isValid()) {
            ProcessAlertsManager.instance().addMessagesAndExit(" file is invalid", 1);
        }

        UC4DataCapture uc4DataCapture = new UC4DataCapture(Paths.get(destinationFolderPath), files, null);
        try {
            // A cancel exception is written to the exception file and, like a false result, yields
            // FAILURE with a DATAIMPORT error message.
            isSucceed = uc4DataCapture.createDataSource();
        } catch (ConvertorCancelClickException e) {
            ExceptionHandler.writeToExceptionFile(e);
            ProcessAlertsManager.instance().addMessage("DATAIMPORT error");
            return FlowGlobals.COMPLETION_MODE.FAILURE;
        }

        if (!isSucceed) {
            ProcessAlertsManager.instance().addMessage("DATAIMPORT error");
            return FlowGlobals.COMPLETION_MODE.FAILURE;
        }
        return FlowGlobals.COMPLETION_MODE.SUCCESS;
    }

    /**
     * Adds an error only when DATA_DIRECTORY is not a valid directory path. exitIfMessages(1) then
     * acts on every message collected so far, not just this one.
     */
    public void checkParamsValidiy() {

        BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH);
        if (!datasourceValidator.isValid(CliParams.instance().get("DATA_DIRECTORY"))) {
            ProcessAlertsManager.instance().addMessage("DATA_DIRECTORY: " + datasourceValidator.getErrorMessage());
        }
        ProcessAlertsManager.instance().exitIfMessages(1);

    }
}
