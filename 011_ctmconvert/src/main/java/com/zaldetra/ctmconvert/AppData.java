/*
 * Describes the TWS source to the converter: its names, window size, importer, file detector,
 * assessment report, CLI importer and rules resource. Import runs through TwsImporter over the
 * sorted entry list and turns text files into CSV files. getSourceDefinition later opens five of
 * those CSV files and two time-zone data files, gathers them in a CsvFileInputStreamFolder and
 * hands them to TwsDefs. The CSV files must therefore exist before getSourceDefinition is called,
 * or it fails with a RuntimeException.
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
import com.zaldetra.ctmconvert.common.rbc.RBC;
import com.zaldetra.ctmconvert.dataimport.ImportEntryList;
import com.zaldetra.ctmconvert.dataimport.Importer;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DataForImportDetector;
import com.zaldetra.ctmconvert.dataimport.autofiledetect.DefaultDataForImportDetector;
import com.zaldetra.ctmconvert.interfaces.VendorData;
import com.zaldetra.ctmconvert.rules.FirstDayOfTheWeekRule;
import com.zaldetra.ctmconvert.rules.RuleManager;
import com.zaldetra.ctmconvert.tws.CliImporterTWS;
import com.zaldetra.ctmconvert.tws.TWSAssessmentReport;
import com.zaldetra.ctmconvert.tws.TimeZoneGetter;
import com.zaldetra.ctmconvert.tws.TwsDefs;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppData implements VendorData {

	public AppData() {
		
	}

	public String getName() {
		return "TWS";
	}
	
	public String getDisplayName() {
		// Character 174 is the registered-trademark sign, placed after each product name.
		return "IBM" + (char) 174 + " Tivoli" + (char) 174 + " Workload Scheduler";
	}

	@Override
	public ImportEntryList getImportEntries() {
		// The list from the interface default is sorted in place before it is returned, so
		// TwsImporter receives and processes the entries in sorted order.
		ImportEntryList entries = VendorData.super.getImportEntries();
		entries.sort();
		return entries;
	}

	@Override
	public VendorType getVendorType() {
		return VendorType.Schedulers;
	}
	
	public Importer getVendorImporter() {
		return new TwsImporter(getImportEntries());		
	}
	
	public DataImportVendor getDataImport() {
		return null;
	}
	
	public DataForImportDetector getDataForImportDetector() {
		// Files are matched to entries by their first meaningful word, as TwsEntryDetector
		// decides.
		return new DefaultDataForImportDetector(new TwsEntryDetector());
	}
	
	public BasePanel getAssessmentReport(String currentProjectDataDirectory) {
		return new TWSAssessmentReport(currentProjectDataDirectory,Globs.ASSESSMENT_REPORT_DESCRIPTION_XML, null);
	}

	@Override
	public CliImporter getCLIImporter() {
		return new CliImporterTWS();
	}

	@Override
	public SourceDefinitions getSourceDefinition(BaseProgressBar progressBar) {

		CsvFileInputStreamFolder streamFolder = new CsvFileInputStreamFolder();
		try {
			// The datasource path is joined to each file name with no separator, so it has to end
			// with one. Each key is the file name without its extension, and a missing file raises
			// an IOException here.
			streamFolder.setFileInputStreamByPath(Files.newInputStream(Paths.get(Params.instance().getDatasourcePath() + "schedule.csv")), "schedule");
			streamFolder.setFileInputStreamByPath(Files.newInputStream(Paths.get(Params.instance().getDatasourcePath() + "scheduleParams.csv")), "scheduleParams");
			streamFolder.setFileInputStreamByPath(Files.newInputStream(Paths.get(Params.instance().getDatasourcePath() + "scheduleJobs.csv")), "scheduleJobs");
			streamFolder.setFileInputStreamByPath(Files.newInputStream(Paths.get(Params.instance().getDatasourcePath() + "scheduleJobsParams.csv")), "scheduleJobsParams");
			streamFolder.setFileInputStreamByPath(Files.newInputStream(Paths.get(Params.instance().getDatasourcePath() + "jobs.csv")), "jobs");
			insertTimeZone(streamFolder); 
		} catch (IOException e) {			
			// The failure goes to the exception file and is rethrown unchecked, so no TwsDefs is
			// built from a partial folder.
			ExceptionHandler.writeToExceptionFile(e);  //TODO - resolve exception not in progress bar or log. 
			throw new RuntimeException(e);
		}
				
		// Loading happens only after every stream, the time-zone ones included, is in the folder.
		TwsDefs twsDefs = new TwsDefs(RuleManager.instance().getCurrentRules());
		twsDefs.loadFiles(streamFolder);
		
		return twsDefs;
	}

	private void insertTimeZone(CsvFileInputStreamFolder streamFolder) {

		// Both time-zone files come from the modules data directory, the TWS one from its
		// vendor-named subfolder. Unlike the CSV streams, they are stored under their full file
		// names.
		String path = Globs.MODULES_DATA_DIR + Globs.DIRSEP;
		
		Path tWSTimeZoneFile = new File(path + Params.instance().getVendorName() 
			+ Globs.DIRSEP +  "TimeZones.dat").toPath();
	        	
		Path ctmTimeZoneFile = new File(path + "ctmTimeZones.dat").toPath();
	        	
	    TimeZoneGetter timeZoneGetter = new TimeZoneGetter();    	 
	    InputStream tWSTimeZoneInputStream = timeZoneGetter.getTimeZoneInput(tWSTimeZoneFile);    	
		InputStream ctmTimeZoneInputStream = timeZoneGetter.getInputStream(ctmTimeZoneFile);	        	

		streamFolder.setFileInputStream(tWSTimeZoneInputStream, "TimeZones.dat");
		streamFolder.setFileInputStream(ctmTimeZoneInputStream, "ctmTimeZones.dat");
    } 

	@Override
	public InputStream getRulesResourceFile() {
		// The leading slash resolves rules.xml from the classpath root, and the stream is null if
		// the resource is absent.
		InputStream fileStream = AppData.class.getResourceAsStream("/rules.xml");
		return fileStream;
	}

	@Override
	public boolean isZOS() {
		return false;
	}
	
	public Dimension getSize() {
		return new Dimension(670, 600);
	}

	public RBC.WEEKDAYS getFirstDayOfTheWeek() {
		return FirstDayOfTheWeekRule.getFirstDayOfTheWeek("TWS rules", "FIRST_DAY_OF_WEEK");
	}
}
