/*
 * Connects the Autosys source to the converter through the VendorData interface. It reports the
 * vendor identity, supplies the import, CLI and assessment-report objects, and builds the source
 * definitions. getSourceDefinition takes the current rules, opens the source files through
 * AutoSysDefData, loads the optional extended-calendar file, and passes all of them to
 * AutosysDefs. Every file is looked up under the datasource path held by Params, so that path must
 * be set before any file-based method is called.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.autosys.AutoSysDefData;
import com.zaldetra.ctmconvert.autosys.AutosysDefs;
import com.zaldetra.ctmconvert.autosys.CliImporterAutosys;
import com.zaldetra.ctmconvert.autosys.DataImportAutosys;
import com.zaldetra.ctmconvert.autosys.ExtendedCalendarConvertor;
import com.zaldetra.ctmconvert.autosys.SourceDataPanel;
import com.zaldetra.ctmconvert.autosys.TimezoneConvert;
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarHandler;
import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppData implements VendorData
{
    @Override
    public String getName()
    {
        return "CA_AUTOSYS";
    }

    @Override
    public String getDisplayName()
    {
        return "Broadcom AutoSys® Workload Automation";
    }

    @Override
    public VendorType getVendorType()
    {
        return VendorData.VendorType.Schedulers;
    }

    @Override
    public DataImportVendor getDataImport()
    {
        return new DataImportAutosys();
    }

    /**
     * The path is joined to the file name by plain concatenation, so it should end with a
     * separator; for example, "/data/" gives "/data/jil.csv".
     */
    @Override
    public BasePanel getAssessmentReport(final String path)
    {
        return new SourceDataPanel(path + "jil.csv",
                                   Globs.ASSESSMENT_REPORT_DESCRIPTION_XML);
    }

    @Override
    public CliImporter getCLIImporter()
    {
        return new CliImporterAutosys();
    }

    @Override
    public SourceDefinitions getSourceDefinition(final BaseProgressBar progressBar)
    {
        // Rules are read at call time, so the definitions use whichever set RuleManager holds as
        // current at that moment.
        RulesDataSet rules = RuleManager.instance().getCurrentRules();
        Path datasourcePath = Paths.get(Params.instance().getDatasourcePath());
        // Opens jil.csv and the other source files immediately; a missing jil.csv shows up here as
        // a RuntimeException thrown by AutoSysDefData.
        AutoSysDefData autoSysDefData = new AutoSysDefData(datasourcePath);

        TimezoneConvert timeZoneConvert = autoSysDefData.getTimeZoneConvert();
        InputStream dataInputStream = autoSysDefData.getDataInputStream();
        InputStream calendarsInputStream = autoSysDefData.getCalendarsFile();
        OutputStream outputStreamCsvFile = autoSysDefData.getFilterCsv();
        InputStream globalVariablesInputStream = autoSysDefData.getGlobalVariablesStream();

        // The calendar and global-variable streams may be null when their files are absent; all
        // the streams are handed over still open.
        return new AutosysDefs(rules, timeZoneConvert, dataInputStream, outputStreamCsvFile, calendarsInputStream, globalVariablesInputStream,
                createExtendedCalendarsConvertor());
    }

    private ExtendedCalendarConvertor createExtendedCalendarsConvertor()
    {
        return new ExtendedCalendarHandler(getExtendedCalendarsFileContent());
    }

    private static String getExtendedCalendarsFileContent()
    {
        String result = "";
        // AutoSysDefData uses Path.resolve, but this joins by string concatenation, so the
        // datasource path needs a trailing separator for the file to be found.
        Path extendedCalendarsPath =  Paths.get(Params.instance().getDatasourcePath() +
                "ExtendedCalendars.CAL");

        try
        {
            if (Files.isRegularFile(extendedCalendarsPath))
            {
                result = Files.readString(extendedCalendarsPath);
            }
        }
        catch (IOException e)
        {
            // A read failure is recorded but not rethrown, so the handler gets the empty string as
            // if the file were absent.
            ExceptionHandler.writeToExceptionFile(e);
        }
        return result;
    }

    @Override
    public InputStream getRulesResourceFile()
    {
        // Loads rules.xml from the classpath root; Class.getResourceAsStream returns null if it is
        // not there.
        return AppData.class.getResourceAsStream("/rules.xml");
    }

    @Override
    public boolean isZOS()
    {
        return false;
    }

}
