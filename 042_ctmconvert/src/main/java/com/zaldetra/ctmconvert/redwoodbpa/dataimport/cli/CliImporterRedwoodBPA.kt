package com.zaldetra.ctmconvert.redwoodbpa.dataimport.cli

import com.zaldetra.ctmconvert.base.BaseFieldValidator
import com.zaldetra.ctmconvert.base.CliImporter
import com.zaldetra.ctmconvert.common.CliParams
import com.zaldetra.ctmconvert.common.FlowGlobals
import com.zaldetra.ctmconvert.common.ProcessAlertsManager
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.FileProxy
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.FileProxyImpl
import com.zaldetra.ctmconvert.redwoodbpa.dataimport.RedwoodBPADataImporter
import java.nio.file.Path
import java.nio.file.Paths

/**
 * This is CLI (Command Line Interface) implementation of [CliImporter] for Redwood BPA platform. It implements [CliImporter] using [RedwoodBPADataImporter] to fetch Redwood BPA data from source with CLI specific command line parameters.
 * @param fileProxy File access used by [RedwoodBPADataImporter]; defaults to [FileProxyImpl].
 * @constructor Creates instance of [CliImporterRedwoodBPA].
 * @see CliImporter
 * @see RedwoodBPADataImporter
 */
class CliImporterRedwoodBPA(fileProxy: FileProxy = FileProxyImpl()) : CliImporter() {

    /**
     * Instance of [RedwoodBPADataImporter] to fetch Redwood BPA data.
     */
    private val redwoodBPADataImporter = RedwoodBPADataImporter(fileProxy)

    /**
     * Overridden implementation of [doImport].
     * <br><br>
     * Performs the data import from the Redwood BPA folder given by the DATA_DIRECTORY parameter into the destination folder.
     * <br><br>
     * Implementation delegates it to [RedwoodBPADataImporter.performDataImport].
     * @param destinationFolderPath receives single parameter as String, stores information about destination folder.
     * @return [FlowGlobals.COMPLETION_MODE] that indicates success or failure.
     */
    override fun doImport(destinationFolderPath: String): FlowGlobals.COMPLETION_MODE {
        // A relative DATA_DIRECTORY is resolved against the process working directory, so the
        // importer always receives an absolute source path.
        val srcFolderPath = Paths.get(CliParams.instance().get("DATA_DIRECTORY")).toAbsolutePath()
        // The destination path is passed on as given, not made absolute; performDataImport takes
        // the destination first and the source second.
        return redwoodBPADataImporter.performDataImport(Path.of(destinationFolderPath), srcFolderPath)
    }

    /**
     * Overridden implementation of [checkParamsValidiy].
     * <br><br>
     * This method validates single CLI command line parameter. The parameter is DATA_DIRECTORY - path to folder with Redwood BPA data.
     * Validator instance is initialized with [BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH] to ensure input string is a path of directory.
     */
    override fun checkParamsValidiy() {
        val datasourceValidator = BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.DIRECTORY_PATH)
        if (datasourceValidator.isValid(CliParams.instance().get("DATA_DIRECTORY")) == false) {
            // The parameter name is put in front so the alert shows which input failed the
            // directory check.
            ProcessAlertsManager.instance().addMessage("DATA_DIRECTORY: ${datasourceValidator.errorMessage}")
        }
        // Any message queued above ends the run here with exit code 1; with no messages the method
        // returns normally.
        ProcessAlertsManager.instance().exitIfMessages(1)
    }
}
