/*
 * Describes one scheduler's input format to the converter framework by implementing VendorData. It
 * supplies fixed identifiers, window size and help key, and builds the importer, entry detector,
 * assessment report, command-line importer and source definitions when asked. Each of those
 * builder methods constructs a new object per call, so this class keeps no state of its own.
 * getSourceDefinition wires a data holder and a definitions object around one shared
 * UniqueConditionNameGenerator and fills the task table before returning.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DefaultDataForImportDetector;
import com.zaldetra.ctmconvert.dollar_universe.CliImporterDollarUniverse;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseData;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseDefs;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseEntryDetector;
import com.zaldetra.ctmconvert.dollar_universe.DollarUniverseImporter;
import com.zaldetra.ctmconvert.dollar_universe.assessmentreport.DollarUniverseAssessmentReport;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.utils.UniqueConditionNameGenerator;

import java.awt.Dimension;
import java.io.InputStream;

public class AppData implements VendorData {
	
	@Override
	public String getName(){
		return "DOLLAR_UNIVERSE";
	}

	@Override
	public String getDisplayName() {
		return "Broadcom Dollar Universe\u00ae";
	}

	@Override
	public ImportEntryList getImportEntries(){
		// Takes the list from the interface's default implementation and sorts it in place, so the
		// importer built in getVendorImporter receives the entries already sorted.
		ImportEntryList entries = VendorData.super.getImportEntries();
		entries.sort();
		return entries;
		
	}

	@Override
    public DataImportVendor getDataImport() {
    	return null;
    }

	@Override
	public Importer getVendorImporter() {
		return new DollarUniverseImporter(getImportEntries());
	}

	@Override
	public DataForImportDetector getDataForImportDetector() {
		return new DefaultDataForImportDetector(new DollarUniverseEntryDetector());
	}

	@Override
	public VendorType getVendorType() {
		return VendorType.Schedulers;
	}

	@Override
	public BasePanel getAssessmentReport(String inputFileName) {
		return new DollarUniverseAssessmentReport(inputFileName, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
	}

	@Override
	public CliImporter getCLIImporter() {
		return new CliImporterDollarUniverse();
	}

	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
		// One generator instance goes to both the data holder and the definitions object, so
		// condition names produced by either one come from the same generator; "-" is passed to
		// its constructor as given.
		UniqueConditionNameGenerator uniqueConditionNameGenerator = new UniqueConditionNameGenerator("-");
		DollarUniverseData data = new DollarUniverseData(uniqueConditionNameGenerator);
		DollarUniverseDefs def = new DollarUniverseDefs(data, RuleManager.instance().getCurrentRules(), uniqueConditionNameGenerator);
		// The task table is filled here, so callers receive definitions that are already loaded.
		def.loadToTaskTable();
		return def;
	}

	@Override
	public InputStream getRulesResourceFile() {
		// Looks up rules.xml at the classpath root; Class.getResourceAsStream returns null when no
		// such resource exists, and the caller must close the stream it gets.
		return AppData.class.getResourceAsStream("/rules.xml");
	}

	@Override
	public boolean isZOS() {
		return false;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(670, 700);
	}

	@Override
	public String getHelpTitle(boolean zOSlIST) {
		return "LOAD_DATA_DOLLAR_UNIVERSE";
	}

	@Override
	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		// Delegates to FirstDayOfTheWeekRule with this vendor's rule-set label and key.
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("DOLLAR UNIVERSE rules", "FIRST_DAY_OF_WEEK");
	}
	
}
