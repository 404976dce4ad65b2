/*
 * Builds the AppWorx import screen, with a required EXP definitions file and an optional
 * nodes-mapping file, and performs the import. The static performDataImport clears cached AppWorx
 * data first, copies each chosen file into the destination folder under a fixed name, and then
 * runs Exp2Csv to split the EXP file into CSV tables. Progress is set to 3 and 6 during the copies
 * and 30 before conversion, and Exp2Csv reports the rest. The result is SUCCESS, FAILURE, or
 * ABORTED when the user cancels.
 */
package com.zaldetra.ctmconvert.appworx;

import com.zaldetra.ctmconvert.base.BaseBrowseTextField;
import com.zaldetra.ctmconvert.base.BaseContentPanel;
import com.zaldetra.ctmconvert.base.BaseField;
import com.zaldetra.ctmconvert.base.BaseFieldValidator;
import com.zaldetra.ctmconvert.base.BaseFooterPanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.BaseSection;
import com.zaldetra.ctmconvert.base.BaseTitlePanel;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.FileFunctions;
import com.zaldetra.ctmconvert.common.FlowGlobals;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DataImportAppWorx extends DataImportVendor
{

    private BaseBrowseTextField expDefinitions;
    private BaseBrowseTextField nodesMapping;

    public DataImportAppWorx()
    {
        importPanel = new BaseContentPanel(new BaseTitlePanel(TextManager.instance().get("DATA_IMPORT_TITLE_APPWORX")), new BaseFooterPanel(""));
        BaseSection section = new BaseSection(TextManager.instance().get("SECTION_IMPORT_DATA"));

        // Accepts only EXP files, and the validator requires a file path.
        expDefinitions = new BaseBrowseTextField(new String[] {"EXP"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH));
        section.addField(new BaseField(expDefinitions, TextManager.instance().get("DATA_IMPORT_FIELD_APPWORX_EXP_DEFINITIONS"), true,
                TextManager.instance().get("APPWORX_EXP_FILE_DESCRIPTION")));

        // The description text is formatted with five newline arguments, which fill its
        // placeholders so it shows as separate lines.
        String strMapping = String.format(TextManager.instance().get("APPWORX_NODE_MAPPING_DESCRIPTION"), "\n", "\n",
                "\n", "\n", "\n");
        // FILE_PATH_OR_EMPTY lets this field stay blank; an empty path gives an empty file name,
        // and the copy step below is then skipped.
        nodesMapping = new BaseBrowseTextField(new String[] {"TXT", "CFG"}, new BaseFieldValidator(BaseFieldValidator.VALIDATOR_TYPE.FILE_PATH_OR_EMPTY));
        section.addField(new BaseField(nodesMapping, TextManager.instance().get("DATA_IMPORT_FIELD_APPWORX_NODES_MAPPING"), strMapping));

        importPanel.addSection(section);

        importPanel.buildContentPanel();
    }

    /**
     * Returns the same import panel, so the flow needs no further screen after this one.
     */
    @Override
    public BaseContentPanel getNextPanel()
    {
        //no additional panel definition is needed
        return importPanel;
    }

    @Override
    public Component getDefaultFocusedComponent()
    {
        return expDefinitions.getComponent();
    }

    @Override
    public FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, BaseProgressBar progressBar)
    {
        // Passes the current text of both fields to the static method, which needs no UI state.
        return performDataImport(destinationFolderPath, expDefinitions.getText(), nodesMapping.getText(), progressBar);
    }

    /**
     * progressBar may be null, and each progress and cancel step checks for that. The order is
     * clean, copy EXP, copy mapping, convert, because the converter and the later table readers
     * open the copied files by their fixed names.
     */
    public static FlowGlobals.COMPLETION_MODE performDataImport(String destinationFolderPath, String expDefinitionsPath, String nodesMappingPath, BaseProgressBar progressBar)
    {

        // clean existing data
        cleanVendorData();

        if (progressBar != null)
        {
            progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_PROGRESS_LABEL_EXP_COPYING"));
            progressBar.setProgressValue(3);
        }

        //copy exp file to import folder.
        File expFile = new File(expDefinitionsPath);
        // A blank path skips the copy, and conversion then opens whatever
        // AppWorxExpDefinitions.exp is already in the folder; if there is none, it ends as
        // FAILURE.
        if (!expFile.getName().isEmpty())
        {
            // The folder path is joined by plain concatenation, so it must end with a separator:
            // "C:\data\" gives "C:\data\AppWorxExpDefinitions.exp". Exp2Csv opens this exact name.
            File destExpFile = new File(destinationFolderPath + "AppWorxExpDefinitions.exp");
            try
            {
                FileFunctions.copyFile(expFile, destExpFile);
                destExpFile = null;
            }
            catch (IOException e)
            {
                // destExpFile is still set here because the null assignment in the try runs only
                // after a successful copy. Returning here means the mapping file is not copied and
                // no conversion runs.
                ProcessAlertsManager.instance().addMessage(
                        String.format(TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), expFile.toString(), destExpFile.toString()));

                return FlowGlobals.COMPLETION_MODE.FAILURE;
            }
            finally
            {
                destExpFile = null;
            }
        }

        if (progressBar != null)
        {
            progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_PROGRESS_LABEL_NODES_MAPPING_COPYING"));
            progressBar.setProgressValue(6);
        }
        //copy node mapping file to import folder.
        File nodesFile = new File(nodesMappingPath);
        if (!nodesFile.getName().isEmpty())
        {
            // NodesTable reads this exact file name from the datasource folder.
            File destNodesFile = new File(destinationFolderPath + "AppWorxNodesMapping.txt");

            try
            {
                FileFunctions.copyFile(nodesFile, destNodesFile);
                destNodesFile = null;
            }
            catch (IOException e)
            {
                ProcessAlertsManager.instance().addMessage(
                        String.format(TextManager.instance().get("DATA_IMPORT_COPY_FILE_ERROR_FORMAT"), nodesFile.toString(), destNodesFile
                                .toString()));
                return FlowGlobals.COMPLETION_MODE.FAILURE;
            }
            finally
            {
                destNodesFile = null;
            }
        }

        boolean rc;
        try
        {
            // The FileNotFoundException caught below comes from convert2CSV, raised when the
            // copied EXP file is not present in the destination folder.
            Exp2Csv exp2Csv = new Exp2Csv(destinationFolderPath, progressBar);
            try
            {
                if (progressBar != null)
                {
                    progressBar.setLabel(TextManager.instance().get("DATA_IMPORT_PROGRESS_LABEL_EXP_PROCESSING"));
                    progressBar.setProgressValue(30);
                }
                rc = exp2Csv.convert2CSV();
            }
            catch (ConvertorCancelClickException e)
            {
                ExceptionHandler.writeToExceptionFile(e);
                // A cancel during reading or writing the CSVs is logged and reported as ABORTED,
                // not FAILURE.
                return FlowGlobals.COMPLETION_MODE.ABORTED;
            }
        }
        catch (FileNotFoundException e1)
        {
            ExceptionHandler.writeToExceptionFile(e1);
            rc = false;
        }

        return rc ? FlowGlobals.COMPLETION_MODE.SUCCESS : FlowGlobals.COMPLETION_MODE.FAILURE;
    }

    /**
     * Clean AppWorx data after new import files were selected, do it before actually copy new data to the data source folder  
     */
    private static void cleanVendorData()
    {
        // Drops the cached entity tables and the singletons so that each one reloads from the
        // newly imported files on its next use.
        EntityTableManager.clear();
        AppWorxHierarchyTree.destroy();
        AppWorxSchedConvertor.destroy();
        NodesTable.destroy();
        NotificationsTable.destroy();
    }

    @Override
    public String getHelpTitle()
    {
        return "LOAD_DATA_APPWORX";
    }

    @Override
    public String getFieldsData()
    {
        StringBuilder stringBuilder = new StringBuilder();
        // Only the EXP field is recorded, as one "name=path" line.
        stringBuilder.append(expDefinitions.getComponent().getName() + "=" + expDefinitions.getText() + "\n");

        return stringBuilder.toString();
    }
}
