/*
 * Runs each flow updater import entry through a matching item importer and folds the results into
 * this importer's status. List and text-input entries become small XML parameter files.
 * Sub-section titles recurse into their children. Any other type is copied as a file, and the
 * control data entry is first checked for sub folder elements. Each item importer runs as soon as
 * it is built, and any non-success status is copied onto this importer. performImport then takes
 * the status of the last importer returned at top level.
 */
package com.zaldetra.ctmconvert.flowupdater.dataimport;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.ProcessAlertsManager;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.ImporterType;
import com.zaldetra.ctmconvert.dataimport.ListEntry;
import com.zaldetra.ctmconvert.dataimport.TextInputEntry;
import com.zaldetra.ctmconvert.dataimport.VendorImporter;
import com.zaldetra.ctmconvert.progress.Progressable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.xml.sax.SAXException;

public class FlowUpdaterVendorImporter extends VendorImporter {
    public FlowUpdaterVendorImporter(ImportEntryList ventorImportEntryList, File targetDir) {
        super(ventorImportEntryList,targetDir.toPath());
    }

    /**
     * The entry list must be non-empty, because fileImporter starts as null. Each result is fed
     * back into the next doImprot call, and the final status comes from the last returned
     * importer, so it replaces any failure that doImprot recorded earlier.
     */
    public Progressable.ProgressStatus performImport() {
        FlowUpdaterItemImporter fileImporter = null;
        for(ImportEntry importEntry:entries){
            fileImporter = doImprot(fileImporter, importEntry);
        }
        setStatus(fileImporter.getStatus());
        return getStatus();
    }

    private FlowUpdaterItemImporter doImprot(FlowUpdaterItemImporter itemImporter, ImportEntry importEntry) {
        ImporterType entryType = importEntry.getType();

        // For SubSectionTitle the incoming importer is not replaced. Its children run, then the
        // same importer is run again below and returned, so a sub-section title needs an earlier
        // importer.
        switch (entryType) {
            case List:
                itemImporter = handleListType(importEntry);
                break;
            case TextInput:
                itemImporter = handleInputTextType(importEntry);
                break;
            case SubSectionTitle:
                handleSubSectionTitle(itemImporter, importEntry);
                break;
            default:
                Path sourcePath = Paths.get(importEntry.getSourceFullName());
                itemImporter = new FlowUpdaterDirectoryFileImporter(sourcePath.toFile(), targetDir.toFile(), importEntry);
                // Only the entry titled exactly "Control-M data to insert" is checked. A skeleton
                // containing sub folder elements marks the importer failed before it runs; the
                // directory importer keeps that failure and still copies the file.
                if ( importEntry.getTitle().equals( "Control-M data to insert" )) {
                    if ( !isValidSkelaton(sourcePath) ) {
                        itemImporter.setStatus(Progressable.ProgressStatus.ENDED_FAILURE);
                    }
                }
                break;
        }

        itemImporter.noProgressBarRun();
        // Any status other than ENDED_SUCCESS is copied to this importer, while a success never
        // clears a failure recorded earlier.
        if (itemImporter.getStatus() != Progressable.ProgressStatus.ENDED_SUCCESS){
            setStatus(itemImporter.getStatus());
        }
        return itemImporter;
    }

    /**
     * A load error is written to the exception file and not rethrown, so the element check runs on
     * whatever the loader holds. Returns true only when neither a SUB_FOLDER nor a SUB_TABLE
     * descendant exists; otherwise it queues an alert for the user.
     */
    private boolean isValidSkelaton(Path sourcePath)
    {
        XmlLoader loader = new XmlLoader();
        try {
            loader.loadFile( Files.newInputStream(sourcePath) );
        }
        catch( SAXException | IOException e )
        {
            ExceptionHandler.writeToExceptionFile(e);
        }
        XmlElement xmlElement = loader.getXmlElement();
        if( xmlElement.getAllDecnedElementByName("SUB_FOLDER").isEmpty() && xmlElement.getAllDecnedElementByName("SUB_TABLE").isEmpty() ) return true;
        else
        {
            // Error in skeleton - has a SUB_FOLDER or SUB_TABLE entity
            ProcessAlertsManager.instance().addMessage( "The Control-M data supplied in the \"Control-M data to insert\" field contains a Sub Folder entity.\nCurrently this is not supported by the Conversion tool.\nPlease update the Control-M data you want to insert and reload the data." );
            return false;
        }
    }

    private void handleSubSectionTitle(FlowUpdaterItemImporter fileImporter, ImportEntry importEntry) {
        // Children go through doImprot with the parent's importer and their returned importers are
        // discarded. Their non-success statuses still reach this importer through doImprot.
        List<ImportEntry> importEntryChildren = importEntry.getImportEntryChildren();
        for (ImportEntry importEntryChild : importEntryChildren) {
            doImprot(fileImporter, importEntryChild);
        }
    }

    private FlowUpdaterItemImporter handleInputTextType(ImportEntry importEntry) {
        String valueFromTextInput = ((TextInputEntry) importEntry).getInputTextValue();
        Path sourcePath = Paths.get(importEntry.getDestinationFileName());
        // The typed text is XML-encoded into a SearchValue element, and the entry's destination
        // file name names the file that gets written.
        String value ="<SearchValue Value=" + "\""+ GlobalFunctions.EncodeXMLString( valueFromTextInput)+"\" />";
        FlowUpdaterItemImporter inputTextItemImporter = new FlowUpdaterParamsImporter(sourcePath.toFile(), targetDir.toFile(), value );
        return inputTextItemImporter;
    }

    private FlowUpdaterItemImporter handleListType(ImportEntry importEntry) {
        String selecteValue = ((ListEntry) importEntry).getSelectedValue();
        Path sourcePath = Paths.get(importEntry.getDestinationFileName());
        // Same as the text input case, but the selected list value is wrapped in a ReplaceCriteria
        // element.
        String value ="<ReplaceCriteria Value=" + "\"" + GlobalFunctions.EncodeXMLString( selecteValue)+"\" />";
        FlowUpdaterItemImporter listItemImporter = new FlowUpdaterParamsImporter(sourcePath.toFile(), targetDir.toFile(),value );
        return listItemImporter;
    }
}
