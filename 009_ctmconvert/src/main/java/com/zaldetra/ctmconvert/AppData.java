/*
 * Describes one scheduler source to the surrounding converter by returning fixed identity strings
 * and creating its import panel, command-line importer, assessment report and source definitions.
 * Each getter builds a new object on every call, so callers never share state through this class.
 * The assessment report reads the calendar file under the name TngCalendars.CAL, the same name
 * that DataImportTNG.staticDataImport copies the optional calendar input to.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.tng.CliImporterTNG;
import com.zaldetra.ctmconvert.tng.DataImportTNG;
import com.zaldetra.ctmconvert.tng.TNGAssessmentReport;
import com.zaldetra.ctmconvert.tng.TngDefs;

import java.awt.Dimension;
import java.io.InputStream;

public class AppData implements VendorData
{

	public String getName() {
		return "CA_WLM";
	}
	
	public String getDisplayName() {
		return "Broadcom Unicenter WLM\u00ae (TNG)";
	}
	
	public VendorType getVendorType() {
		return VendorType.Schedulers;
	}
	
	public DataImportVendor getDataImport()	{
		return new DataImportTNG();
	}
	
	public BasePanel getAssessmentReport(String topDir)	{
		// The calendar path is built as topDir, the directory separator, then TngCalendars.CAL, so
		// topDir must not already end in a separator.
		return new TNGAssessmentReport(topDir, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, topDir + Globs.DIRSEP + "TngCalendars.CAL");
	}
	
	public CliImporter getCLIImporter() {
		return new CliImporterTNG();
	}
	
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
		// The progress bar argument is not used here; a new TngDefs is returned on every call.
		return new TngDefs();
	}
	
	public InputStream getRulesResourceFile() {
		// Class.getResourceAsStream returns null when no rules.xml is on the classpath root, and
		// the caller owns closing a returned stream.
		InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
		return fileStream;
	}
	
	public boolean isZOS() {
		return false;
	}
	
	public Dimension getSize()	{
		return new Dimension(670, 400);
	}
	
	public RBC.WEEKDAYS getFirstDayOfTheWeek()	{
		// The result is taken from the FIRST_DAY_OF_WEEK entry of the "TNG rules" group, not hard
		// coded.
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("TNG rules", "FIRST_DAY_OF_WEEK");
	}
}
