/*
 * Validates the AppWorX command-line parameters and starts the import. The constructor checks the
 * EXP_DEFINITIONS and NODES_MAPPING paths, and doImport passes both, with the destination folder,
 * to DataImportAppWorx.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.common.CliParams;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;

/**
 * The Importer of AppWorX.
 *
 */
public class CliImporterAppWorx extends CliImporter
{

	/**
     * Constructor.
     */
    public CliImporterAppWorx() {
        // The check runs during construction, so any alert it records reaches exitIfMessages
        // before doImport can be called.
        checkParamsValidiy();
    }
    
    /* (non-Javadoc)
     * @see com.zaldetra.ctmconvert.base.CliImporter#doImport(java.lang.String)
     */
    @Override
    public FlowGlobals.COMPLETION_MODE doImport(String destinationFolderPath) {

        String expDefinitons = CliParams.instance().get("EXP_DEFINITIONS");
        String nodesMapping = CliParams.instance().get("NODES_MAPPING");
        // The last argument is passed as null.
        return DataImportAppWorx.performDataImport(destinationFolderPath, expDefinitons, nodesMapping, null);
    }
    
    /* (non-Javadoc)
     * @see com.zaldetra.ctmconvert.base.CliImporter#checkParamsValidiy()
     */
    @Override
    public void checkParamsValidiy() {
        BaseFieldValidator datasourceValidator = 
            new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH);
        
        if (!datasourceValidator.isValid(CliParams.instance().get("EXP_DEFINITIONS")))
            ProcessAlertsManager.instance().addMessage("EXP_DEFINITIONS: " + datasourceValidator.getErrorMessage());
        
        // NODES_MAPPING gets its own validator of type FILE_PATH_OR_EMPTY, unlike the FILE_PATH
        // check used for EXP_DEFINITIONS.
        datasourceValidator = new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY);
        if(!datasourceValidator.isValid(CliParams.instance().get("NODES_MAPPING")))
            ProcessAlertsManager.instance().addMessage("NODES_MAPPING: " + datasourceValidator.getErrorMessage());
        
        // Both checks run before this call, so alerts for both parameters are collected together
        // instead of stopping at the first failure.
        ProcessAlertsManager.instance().exitIfMessages(1);
    }

}
