/*
 * Describes the cron source to the converter: its fixed names and scheduler type, a new data
 * importer, CLI importer, assessment report and source definition on each call, the rules stream
 * and the window size. The first day of the week is read through FirstDayOfTheWeekRule from the
 * Cron rules section.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.cron.CliImporterCron;
import com.zaldetra.ctmconvert.cron.CronAssessmentReport;
import com.zaldetra.ctmconvert.cron.CronDefs;
import com.zaldetra.ctmconvert.cron.DataImportCron;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;

import java.awt.Dimension;
import java.io.InputStream;

public class AppData implements VendorData
{
	public String getName() {
		return "CRON";
	}
	
	@Override
	public String getDisplayName() {
		return "Cron";
	}
	
	@Override
	public VendorType getVendorType() {
		return VendorType.Schedulers;
	}
	
	@Override
	public DataImportVendor getDataImport() {
		return new DataImportCron();
	}
	
    public BasePanel getAssessmentReport(String path){
    	return new CronAssessmentReport(path, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML,null);
    }
    
	public CliImporter getCLIImporter() {
		return new CliImporterCron();
	}
	
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {
		// The progress bar is not used; a new CronDefs is built on every call.
		return new CronDefs();
	}
	
	public InputStream getRulesResourceFile() {
		// Loaded from the classpath root; Class.getResourceAsStream returns null when rules.xml is
		// not on the classpath, and the caller must close the stream.
		return com.zaldetra.ctmconvert.AppData.class.getResourceAsStream("/rules.xml");
	}
	
	public boolean isZOS() {
		return false;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(670, 700);
	}
	
	@Override
	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("Cron rules", "FIRST_DAY_OF_WEEK");
	}
}
