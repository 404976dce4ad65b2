/*
 * Command-line entry for the JobTrac import. Construction validates the JOB_DEFINITIONS path and
 * stops with exit code 1 on error. doImport then runs JobtracExecuter with that path and the
 * destination folder and maps the outcome to SUCCESS or FAILURE.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

/**
 * Runs the JobTrac import from the command line.
 */
public class CliImporterJobTrac extends CliImporter {

    /**
     * Validation runs here, so a bad JOB_DEFINITIONS value stops the run before doImport can be
     * called.
     */
    public CliImporterJobTrac() {
        checkParamsValidiy();
    }

    public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {
        JobtracExecuter jobtracExecuter = new JobtracExecuter();
        boolean bOk = true;
        try {
            bOk = jobtracExecuter.execute(
                    CliParams.instance().get("JOB_DEFINITIONS"),
                    destinationFolderPath, null);
        } catch (ConvertorCancelClickException e) {
        	// A cancel is treated like any other failed import: it is logged and then reported as
        	// a DATAIMPORT error.
        	bOk = false;
            ExceptionHandler.writeToExceptionFile(e);
        }

        if (!bOk) {
            ProcessAlertsManager.instance().addMessage("DATAIMPORT error");
        }

        // Called whether or not this import failed, so any alert queued earlier in the run also
        // ends the process with code 1.
        ProcessAlertsManager.instance().exitIfMessages(1);

        return (bOk ? FlowGlobals.COMPLETION_MODE.SUCCESS :FlowGlobals.COMPLETION_MODE.FAILURE);
    }

    /**
     * Checks that the job definitions source is a valid file path; exits if it is not.
     */
    public void checkParamsValidiy() {
        BaseFieldValidator datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
        if (!datasourceValidator
                .isValid(CliParams.instance().get("JOB_DEFINITIONS"))) {
            ProcessAlertsManager.instance().addMessage("JOB_DEFINITIONS: " + datasourceValidator.getErrorMessage());
        }
        ProcessAlertsManager.instance().exitIfMessages(1);
    }
}
