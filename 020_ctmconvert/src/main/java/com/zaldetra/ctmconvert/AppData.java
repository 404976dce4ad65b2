/*
 * Registers the JP1 vendor integration with the converter: it supplies fixed names and a vendor
 * type, and builds the GUI import panel, the command-line importer, the assessment report panel,
 * the source definitions and the rules resource. The GUI path wraps the vendor's import entries in
 * the nested Jp1Importer, which copies each entry into the project data directory. The CLI path
 * hands the same entries to a FilesImporter instead. Every getter builds a new object on each
 * call, so no state is shared between calls.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.dataimport.DirectoryImporter;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.EntriesImporter;
import com.zaldetra.ctmconvert.dataimport.FilesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntry;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.ImporterType;
import com.zaldetra.ctmconvert.dataimport.fileimporter.FIleImporter;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.jp1.assesmentReport.Jp1AssessmentReport;
import com.zaldetra.ctmconvert.jp1.dataImport.CliImporterJP1;
import com.zaldetra.ctmconvert.progress.Progressable;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * @see com.zaldetra.ctmconvert.interfaces.VendorData
 */

public class AppData implements VendorData {
    public String getName() {
        return "JP1";
    }

    @Override
    public String getDisplayName() {
        return "JP1 Automatic Job Scheduler";
    }

    @Override
    public VendorType getVendorType() {
        return VendorType.Schedulers;
    }

    @Override
    public DataImportVendor getDataImport() {
        // Each call builds a new panel around a fresh Jp1Importer over the current import entries.
        // The string key is passed to DynamicDataImportPanel unchanged.
        return new DynamicDataImportPanel(new Jp1Importer(getImportEntries()), "LOAD_DATA_JP1");
    }

    private final static class Jp1Importer extends  EntriesImporter {

        public Jp1Importer(ImportEntryList entries) {
            super(entries);
        }

        /**
         * Runs each entry's importer synchronously, one after another, on the calling thread. It
         * picks DirectoryImporter or FIleImporter by the entry's type and skips entries of any
         * other type without notice. The result comes from the inherited getStatus().
         */
        @Override
        public Progressable.ProgressStatus performImport() {
            // Copies each entry into the current project's data directory
            for (ImportEntry importEntry : entries) {
                // The data directory is looked up again for every entry, not once before the loop.
                Path dataDirectory = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
                if (importEntry.getType() == ImporterType.Directory) {
                    Importer importer = new DirectoryImporter(importEntry, dataDirectory);
                    // The listener is attached before run() so that every progress event from the
                    // child importer reaches this importer's own listeners.
                    importer.addProgressListener(event -> fireProgressEvent(event));
                    importer.run();
                } else if (importEntry.getType() == ImporterType.File) {
                    Importer importer = new FIleImporter(importEntry, dataDirectory);
                    importer.addProgressListener(event -> fireProgressEvent(event));
                    importer.run();
                }
            }

            return getStatus();
        }
    }


    @Override
    public CliImporter getCLIImporter() {
        ImportEntryList entries = getImportEntries();
        // The CLI path wraps the entries in a FilesImporter, not in Jp1Importer, so it does not
        // use the directory/file dispatch in performImport.
        FilesImporter filesImporter = new FilesImporter(entries);
        return new CliImporterJP1(filesImporter);
    }

    @Override
    public BasePanel getAssessmentReport(String path) {
        return new Jp1AssessmentReport(path, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, "");
    }

    @Override
    public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) throws ConvertorCancelClickException {
        // The progress bar is ignored. The returned definitions stay empty until init() is called
        // on them.
        return new Jp1GeneralSourceDefinitions();
    }

    @Override
    public InputStream getRulesResourceFile() {
        // The leading slash makes the lookup start at the classpath root. If the resource is
        // missing, the result is null, and the caller must close the stream.
        return AppData.class.getResourceAsStream("/rules.xml");
    }


}
