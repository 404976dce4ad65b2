/*
 * Describes the Redwood CPS scheduler source to the converter. Each method either returns a fixed
 * value or builds a new Redwood-specific helper, such as the table-entry detector, assessment
 * report, source definitions or importer. No state is kept, so calls may come in any order. Two
 * answers are read at call time instead of being fixed: whether the vendor loads at all comes from
 * settings, and its first weekday comes from the rules.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DefaultDataForImportDetector;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.redwood.RedwoodAssessmentReport;
import com.zaldetra.ctmconvert.redwood.RedwoodDefs;
import com.zaldetra.ctmconvert.redwood.RedwoodImporter;
import com.zaldetra.ctmconvert.redwood.RedwoodTableEntryDetector;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Dimension;
import java.io.InputStream;

public class AppData implements VendorData {
    public String getName() {
        return "Redwood";
    }

    @Override
    public String getDisplayName() {
        return "Redwood CPS";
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
        // Wraps the Redwood-specific table-entry check in the generic detector; a new pair is
        // built on every call.
        return new DefaultDataForImportDetector(new RedwoodTableEntryDetector());
    }

    @Override
    public BasePanel getAssessmentReport(String pathName) {
        // No optional file is passed, and the description text comes from the shared assessment
        // XML named in Globs.
        return new RedwoodAssessmentReport(pathName, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
    }

    @Override
    public CliImporter getCLIImporter() {
        return null;
    }

    @Override
    public ImportEntryList getImportEntries() {
        // Starts from the interface's default entry list and sorts it in place before returning
        // it, so callers always see sorted entries.
        ImportEntryList importEntries = VendorData.super.getImportEntries();
        importEntries.sort();
        return importEntries;
    }

    @Override
    public InputStream getRulesResourceFile() {
        // The leading slash starts the lookup at the classpath root; getResourceAsStream gives
        // null when rules.xml is absent, and the caller must close the stream.
        InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
        return fileStream;
    }

    @Override
    public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) throws ConvertorCancelClickException {
        // The progress bar is ignored and nothing here raises the cancel exception; each call
        // builds fresh definitions.
        return new RedwoodDefs();
    }

    @Override
    public boolean isZOS() {
        return false;
    }

    @Override
    public Importer getVendorImporter() {
        return new RedwoodImporter();
    }

    @Override
    public String getHelpTitle(boolean isAutomatic) {
        // The two help keys differ only by mode: automatic or manual loading.
        if (isAutomatic)
            return "LOAD_DATA_REDWOOD_AUTOMATIC";
        else
            return "LOAD_DATA_REDWOOD_MANUAL";
    }

    @Override
    public Dimension getSize() {
        return new Dimension(670, 770);
    }

    @Override
    public boolean shouldBeLoaded() {
        // Read from settings on every call, so a changed setting applies the next time the vendor
        // list is built.
        return SettingsBooleanKeys.SHOULD_LOAD_REDWOOD_CPS.isEnabled();
    }

    @Override
    public RBC.WEEKDAYS getFirstDayOfTheWeek() {
        // Looks up the FIRST_DAY_OF_WEEK entry of the Redwood rules group.
        return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("Redwood rules", "FIRST_DAY_OF_WEEK");
    }
}
