/*
 * Supplies the SAP vendor's parts to the converter through VendorData. The factory getters build a
 * new import, CLI importer, source-definition or assessment report object on each call, and the
 * rest return fixed settings. No state is kept between calls.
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
import com.zaldetra.ctmconvert.sap.CliImporterSAP;
import com.zaldetra.ctmconvert.sap.DataImportSAP;
import com.zaldetra.ctmconvert.sap.SAPAssessmentReport;
import com.zaldetra.ctmconvert.sap.SAPDefs;

import java.awt.Dimension;
import java.io.InputStream;

/**
 * This AppData for SAP
 *
 */
public class AppData implements VendorData {

	public String getName() {
		return ("SAP");
	}
	
	public String getDisplayName() {
		return "SAP";
	}
	
	public VendorType getVendorType() {
		return VendorType.Applications;
	}
	
	public DataImportVendor getDataImport() {
		return new DataImportSAP();
	}
	
	public BasePanel getAssessmentReport(String path) {
		// No optional file is passed, so the report is built only from the given path and the
		// shared description XML name.
		return new SAPAssessmentReport(path,  Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
	}

	public CliImporter getCLIImporter() {
		return new CliImporterSAP();
	}
	
	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar jobProgressBar) {
		return new SAPDefs();
	}

	@Override
	public InputStream getRulesResourceFile() {
		// Looks up rules.xml at the classpath root. getResourceAsStream gives null when the
		// resource is absent, and the caller owns closing the stream.
		InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
		return fileStream;
	}
	
	@Override
	public boolean isZOS() {
		return false;
	}

	public Dimension getSize()
	{
		return new Dimension(670, 700);
	}

	@Override
	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		// The weekday is not fixed here. It is delegated to FirstDayOfTheWeekRule with the "SAP
		// rules" and "FIRST_DAY_OF_WEEK" keys.
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("SAP rules", "FIRST_DAY_OF_WEEK");
	}

}
