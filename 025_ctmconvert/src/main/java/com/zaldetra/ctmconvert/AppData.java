/*
 * Connects the Jobtrac source to the converter through VendorData. It returns fixed names, vendor
 * type, window size and a fixed true for isZOS, and builds a new importer, CLI importer or
 * assessment report on each call. getSourceDefinition reads the current rule set and the
 * configured datasource path. It then opens the SCL CSV inputs picked by the ProcSclIndipendent
 * rule through createSclFileList and passes the name-to-stream map to a new JobtracDefs for
 * convertScl. The first day of the week also comes from the current rules.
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
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.jobtrac.CliImporterJobTrac;
import com.zaldetra.ctmconvert.jobtrac.DataImportJobtrac;
import com.zaldetra.ctmconvert.jobtrac.JobTracAssessmentReport;
import com.zaldetra.ctmconvert.jobtrac.JobtracDefs;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.rules.RulesDataSet;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AppData implements VendorData {

	@Override
	public String getName() {
		return "JOBTRAC";
	}
	
	@Override
	public String getDisplayName() {
		
		return "Broadcom Jobtrac®";
	}

	@Override
	public VendorData.VendorType getVendorType() {
		return VendorData.VendorType.Schedulers;
	}
	
	@Override
	public DataImportVendor getDataImport() {
		return new DataImportJobtrac();
	}

	@Override
	public BasePanel getAssessmentReport(String path) {
		return new JobTracAssessmentReport(path,
				Globs.ASSESSMENT_REPORT_DESCRIPTION_XML,
				path + Globs.DIRSEP + "EXC.EXC");

	}

	@Override
	public CliImporter getCLIImporter() {
		
		return new CliImporterJobTrac();
		
	}

	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) throws ConvertorCancelClickException {
		
		// Rules and the datasource path are read at call time, so they must be set in RuleManager
		// and Params before this call to decide which SCL files are opened.
		RulesDataSet rules = RuleManager.instance().getCurrentRules();
		String datasourcePath = Params.instance().getDatasourcePath();
		File dir = new File(datasourcePath);
		Map<String, InputStream> 	fileNameMap = createSclFileList(rules, datasourcePath, dir) ;
		
		JobtracDefs jobtracDef = new JobtracDefs();
		// The streams in the map are opened by createSclFileList and handed over still open; this
		// method does not close them.
		jobtracDef.convertScl( fileNameMap );
		return jobtracDef;
	}

	
	/**
	 * With ProcSclIndipendent true, each regular file in dir whose name starts with SCL and ends
	 * with .csv is opened and keyed by its full path, and matching directories are skipped.
	 * Otherwise only MergedSCLs.csv is opened. Its path is datasourcePath with the name appended
	 * and no separator added, so /data/ gives /data/MergedSCLs.csv.
	 */
	Map<String, InputStream> createSclFileList(RulesDataSet rules, String datasourcePath, File dir) {
		FileInputStream sclInputStream = null;
		boolean ProcSclIndipendent;
		File[] fileList = dir.listFiles();
		Map<String, InputStream> fileNameMap = new HashMap<String, InputStream>();
		ProcSclIndipendent = rules.getBooleanRule("Jobtrac rules",
				new String[] { "ProcSclIndipendent" });
		if (ProcSclIndipendent) {
			for (int i = 0; i < fileList.length; i++) {
				String currFileName = fileList[i].getName();
				if (fileList[i].isFile()) {
					// Both checks are case-sensitive: SCL01.csv is taken, but scl01.csv and
					// SCL01.CSV are not.
					if (currFileName.startsWith("SCL") && 
						currFileName.endsWith(".csv")) {
						try {
							sclInputStream = new FileInputStream(new File(
									fileList[i].toString()));
						} catch (IOException e) {
							// An open failure is only written to the exception file, and the loop
							// goes on with the next file.
							ExceptionHandler.writeToExceptionFile(e);
						}
						
						fileNameMap.put(fileList[i].toString(), sclInputStream);
					}
				}
			}
		} else {
			String sclFullFileName = datasourcePath + "MergedSCLs.csv";
			try {
				sclInputStream = new FileInputStream(
						new File(sclFullFileName));
			} catch (FileNotFoundException e) {
				ExceptionHandler.writeToExceptionFile(e);
			}
			fileNameMap.put(sclFullFileName,
					sclInputStream);
		}
		return fileNameMap;
	}
	
	@Override
	public InputStream getRulesResourceFile() {
        // Looks up rules.xml at the classpath root; getResourceAsStream returns null when no such
        // resource exists.
        InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
        return fileStream;
	}

	@Override
	public boolean isZOS() {
		return true;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(670, 700);
	}

	@Override
	public boolean shouldBeLoaded() {
		return SettingsBooleanKeys.isOnPremise();
	}

	@Override
	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		// The SWEEK value in the Jobtrac rules group sets the week start. Only the exact string
		// SUN gives SUNDAY; any other value, such as MON or sun, gives MONDAY.
		String firstDayOfTheWeek = RuleManager.instance().getCurrentRules().getStringRule("Jobtrac rules", new String[] {"SWEEK"});
		RBC.WEEKDAYS weekdays;
		switch(firstDayOfTheWeek){
		case("SUN"):
			weekdays = RBC.WEEKDAYS.SUNDAY;
				break;
		default: weekdays = RBC.WEEKDAYS.MONDAY;
			break;
		}
		return weekdays;
	}
}
