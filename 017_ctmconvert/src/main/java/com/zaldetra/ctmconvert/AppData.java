/*
 * Registers the MS Task Scheduler vendor through the VendorData interface. It gives fixed identity
 * strings and a vendor type, and each factory method builds a new import, assessment report, CLI
 * importer or source-definition object on every call. It reports itself as not z/OS and asks for a
 * fixed 670 by 700 window.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.base.BasePanel;
import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.base.CliImporter;
import com.zaldetra.ctmconvert.base.DataImportVendor;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.ms.CliImporterMs;
import com.zaldetra.ctmconvert.ms.DataImportMS;
import com.zaldetra.ctmconvert.ms.MSAssessmentReport;
import com.zaldetra.ctmconvert.ms.MSDefs;

import java.awt.Dimension;
import java.io.InputStream;

public class AppData implements VendorData{
	public String getName()
	{
		return "MS";
	}
	
	public String getDisplayName()
	{
		return "MS Task Scheduler";
	}
	
	public VendorType getVendorType()
	{
		return VendorType.Schedulers;
	}
	
	public DataImportVendor getDataImport()
	{
		return new DataImportMS();
	}
	
	public BasePanel getAssessmentReport(String modificationAndContractFilePath)
	{
		return new MSAssessmentReport(modificationAndContractFilePath, Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
	}
	
	public CliImporter getCLIImporter()
	{
		return new CliImporterMs();
	}
	
	/**
	 * The progress bar is ignored here.
	 */
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar)
	{
		return new MSDefs();
	}	
	
	public InputStream getRulesResourceFile()
	{
		// The lookup starts at the classpath root and returns null if rules.xml is absent. The
		// caller must close any stream it gets.
		InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
		
		return fileStream;
	}

	public boolean isZOS()
	{
		return false;
	}

	public Dimension getSize() 
	{
		return new Dimension(670,700);
	}
}
