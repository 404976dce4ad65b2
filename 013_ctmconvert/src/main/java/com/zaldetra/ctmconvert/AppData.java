/*
 * Plugs one vendor into the converter by filling in the hooks of DefaultVendorData: identity
 * strings, an import panel, a command-line importer, an assessment report panel, source
 * definitions and a data reader. The UI importer and the CLI importer come from the same private
 * factory, so both copy the entries from getImportEntries into the current project's data
 * directory. getReader reads from that same directory, so the files an import brings in are the
 * files the reader later sees. getSourceDefinition builds a converter and its source definitions
 * over one shared Workspace.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.connect_direct.CliImporterCD;
import com.zaldetra.ctmconvert.connect_direct.assessmentReport.CDAssessmentReport;
import com.zaldetra.ctmconvert.connect_direct.convertor.CDConvertor;
import com.zaldetra.ctmconvert.connect_direct.reader.CDDataReader;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.dataimport.DynamicDataImportPanel;
import com.zaldetra.ctmconvert.dataimport.EntriesImporter;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.VendorImporter;
import com.zaldetra.ctmconvert.interfaces.ConversionReader;
import com.zaldetra.ctmconvert.interfaces.DefaultVendorData;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

import java.nio.file.Path;
import java.nio.file.Paths;

public class AppData extends DefaultVendorData
{
    @Override
    public String getName()
    {
        // Machine key for the vendor, kept apart from the user-facing text of getDisplayName.
        return "CONNECT_DIRECT";
    }

    @Override
    public String getDisplayName()
    {
        return "IBM\u00ae Sterling Connect:Direct\u00ae";
    }

    @Override
    public VendorData.VendorType getVendorType()
    {
        return VendorData.VendorType.Applications;
    }

    @Override
    public DataImportVendor getDataImport()
    {
        // Each call builds a new VendorImporter through generateImporter.
        return new DynamicDataImportPanel(generateImporter(), "LOAD_DATA_CD");
    }

    @Override
    public CliImporter getCLIImporter()
    {
        // Building CliImporterCD validates the CLI parameters in its constructor, before any
        // import runs.
        return new CliImporterCD(generateImporter());
    }

    private EntriesImporter generateImporter()
    {
        ImportEntryList entries = getImportEntries();
        // The data directory is looked up on each call, so a project switch between calls changes
        // where later importers write.
        Path destinationPath = Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory());
        return new VendorImporter(entries, destinationPath);
    }

    @Override
    public BasePanel getAssessmentReport(String path)
    {
        return new CDAssessmentReport(path, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, "");
    }

    @Override
    public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) throws ConvertorCancelClickException
    {
        DataObject dataObject = getDataObject();
        Workspace workspace = new Workspace();
        CDConvertor convertor = new CDConvertor(dataObject, workspace);
        GeneralSourceDefinitions sourceDefinitions = new GeneralSourceDefinitions(convertor, workspace);
        // The source definitions need the converter to exist and the converter needs them back, so
        // they are linked only after both are built.
        convertor.addSourceDefinitions(sourceDefinitions);
        return sourceDefinitions;
    }

    @Override
    protected ConversionReader getReader()
    {
        return new CDDataReader(Paths.get(ConversionEntitiesService.getCurrentProjectDataDirectory()));
    }
}
