/*
 * Describes the scheduler's source data to the conversion framework: fixed identifiers and help
 * keys, a table-entry detector for automatic file detection, an assessment-report panel over a
 * data source path, and the assembly of source definitions from CSV exports. getSourceDefinition
 * reads the configured data source directory from Params and hands it to a TidalDefData. It then
 * passes the current rules, that object's separate JOBMST stream, its table map and its JOBDEP
 * stream to TidalDefs. Both the data import getter and the CLI importer getter return null.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DefaultDataForImportDetector;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.tidal.SourceDataTidal;
import com.zaldetra.ctmconvert.tidal.TidalDefs;
import com.zaldetra.ctmconvert.tidal.dataimport.autofiledetect.TidalTableEntryDetector;

import java.io.InputStream;
import java.nio.file.Paths;

public class AppData implements VendorData {

    @Override
    public String getName() {
        return "TIDAL";
    }

    @Override
    public String getDisplayName() {
        return "Tidal Software\u00AE Enterprise Scheduler";
    }

    @Override
    public VendorType getVendorType() {
        return VendorType.Schedulers;
    }

    @Override
    public DataImportVendor getDataImport() {
        return null;
    }

    @Override
    public DataForImportDetector getDataForImportDetector() {
        return new DefaultDataForImportDetector(new TidalTableEntryDetector());
    }

    @Override
    public BasePanel getAssessmentReport(final String dsPath) {
        return new SourceDataTidal(dsPath, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML);
    }

    @Override
    public CliImporter getCLIImporter() {
        return null;
    }

    @Override
    public ImportEntryList getImportEntries() {
        ImportEntryList importEntries = VendorData.super.getImportEntries();
        // Takes the list built by the interface's default implementation and sorts it in place
        // before returning it.
        importEntries.sort();
        return importEntries;
    }

    @Override
    public SourceDefinitions getSourceDefinition(final BaseProgressBar progressBar) {
        // Passing the path through Paths.get and appending the separator gives a prefix to which
        // TidalDefData appends a table name and ".csv", for example the directory plus
        // "JOBDEP.csv".
        final String datasourcePath = Paths.get(Params.instance().getDatasourcePath()) + Globs.DIRSEP;
        final TidalDefData tidalDefData = new TidalDefData(datasourcePath);
        // Arguments are evaluated left to right, so the separate JOBMST stream is opened before
        // getDataSource opens and caches the other tables; JOBDEP is fetched last through the same
        // cache and is not one of the map's entries.
        return new TidalDefs(RuleManager.instance().getCurrentRules(), tidalDefData.getIndipendentJobmstInputStream(), tidalDefData.getDataSource(), tidalDefData.getInputStream("JOBDEP"));
    }

    @Override
    public InputStream getRulesResourceFile() {
        // Loads rules.xml from the classpath root; getResourceAsStream returns null if the
        // resource is absent, and closing the stream is left to the caller.
        InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
        return fileStream;
    }

    @Override
    public boolean isZOS() {
        return false;
    }

    @Override
    public String getHelpTitle(boolean isAutomatic) {
        if (isAutomatic) {
            return "LOAD_DATA_TIDAL_AUTOMATIC";
        } else {
            return "LOAD_DATA_TIDAL_MANUAL";
        }
    }

    @Override
    public RBC.WEEKDAYS getFirstDayOfTheWeek() {
        // Reads the FIRST_DAY_OF_WEEK setting from the rule group named here.
        return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("Additional Tidal rules", "FIRST_DAY_OF_WEEK");
    }
}
