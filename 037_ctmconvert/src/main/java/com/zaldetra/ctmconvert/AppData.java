/*
 * Describes one scheduler source to the converter through VendorData: fixed name and display
 * strings, the vendor type, and factories that return a new importer, CLI importer or assessment
 * report on each call. getSourceDefinition builds the full source model. It reads every file under
 * the data-source path held by the Params singleton, builds a calendar converter from the default
 * calendar file, and derives global variables and resources from the read data. It then bundles
 * these with the rules currently loaded in the RuleManager singleton.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dSeries.CalendarConvertor;
import com.zaldetra.ctmconvert.dSeries.CliImporterdSeries;
import com.zaldetra.ctmconvert.dSeries.DataImportDSeries;
import com.zaldetra.ctmconvert.dSeries.DataReader;
import com.zaldetra.ctmconvert.dSeries.DseriesData;
import com.zaldetra.ctmconvert.dSeries.DseriesDefs;
import com.zaldetra.ctmconvert.dSeries.GlobalVariables;
import com.zaldetra.ctmconvert.dSeries.assessment.DSeriesAssessmentReport;
import com.zaldetra.ctmconvert.dSeries.assessment.resources.ResourceDataExtractor;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppData implements VendorData {

    private static final String D_SERIES = "dSeries";

    @Override
    public String getName() {
        return D_SERIES;
    }
    
    @Override
    public String getDisplayName() {
        return "Broadcom Workload Automation DE\u00ae";
    }

    @Override
    public VendorType getVendorType() {
        return VendorType.Schedulers;
    }

    @Override
    public DataImportVendor getDataImport() {
        return new DataImportDSeries();
    }

    @Override
    public BasePanel getAssessmentReport(String inLogFolderPath) {
        return new DSeriesAssessmentReport(inLogFolderPath, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
    }

    @Override
    public CliImporter getCLIImporter() {
        return new CliImporterdSeries();
    }

    @Override
    public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
        // The path comes from the shared Params singleton, so it must be set before this method
        // runs.
        Path dataDir = Paths.get(Params.instance().getDatasourcePath());
        DseriesData data = new DataReader(dataDir).readAll();
        CalendarConvertor calendarConvertor;
        try {
            calendarConvertor = new CalendarConvertor(DefCalFile.createDefCalFile());
        } catch (IOException e) {
            ExceptionHandler.writeToExceptionFile(e);
            ConversionLogger.getLogger().info(e.getMessage());
            throw new RuntimeException(e);
        }
        var globalVariables = new GlobalVariables(data);
        var resources = new ResourceDataExtractor(data.getResourceXml());
        // This uses the rules already loaded in the RuleManager singleton, unlike getRules below,
        // which builds its own manager.
        RulesDataSet rules = RuleManager.instance().getCurrentRules();
        return new DseriesDefs(data, calendarConvertor, globalVariables, rules, resources.getResources());
    }

    @Override
    public InputStream getRulesResourceFile() {
        // The leading slash resolves the name from the classpath root; Class.getResourceAsStream
        // returns null when no such resource exists.
        return AppData.class.getResourceAsStream("/rules.xml");
    }

    @Override
    public boolean isZOS() {
        return false;
    }

    public static RulesDataSet getRules() {
        // This builds a fresh RuleManager for this vendor name with "9" and a new AppData, instead
        // of reading the singleton's current rules.
        return new RuleManager(D_SERIES, "9", new AppData()).getCurrentRules();
    }

    public RBC.WEEKDAYS getFirstDayOfTheWeek() {
        // The first weekday is taken from the FIRST_DAY_OF_WEEK entry of the named rule group.
        return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("dSeries rules", "FIRST_DAY_OF_WEEK");
    }
}
