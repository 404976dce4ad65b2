/*
 * Validates every draft file in the current conversion directory by writing an XML input file for
 * each, running an external batch validator on it, and scanning the validator's text output for
 * error and warning totals. runFullValidation calls runDraftForecast, which clears old result
 * files and calls runForecast for each draft. runForecast builds the input through
 * buildForecastInputFile, runs the command, then calls checkErrorsAndWarnings, which adds to
 * counters held in instance fields. Any exception ends the run and is shown as a warning dialog,
 * and the result paths are saved into ValidationProperties only when no exception occurred. XML
 * indentation depends on a static counter that all instances share.
 */
package com.zaldetra.ctmconvert.gui.flow;

import com.zaldetra.ctmconvert.base.BaseMessageDialog;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.ExternalCommand;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.gui.validation.ValidationProperties;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.services.ConversionEntitiesService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

public class ValidationExecuter {
	private ValidationProperties       validationProperties;
	private String m_conversionPath;
	private String m_forecastResultFile;
	private String m_forecastOutputFile;
	private String m_forecastWarningsFile;
	private boolean m_isZOS;
	
	/**
	 * Holds at most the last five lines of validator output read by checkErrorsAndWarnings;
	 * runForecast empties it while building the failure message.
	 */
	private List<String> errorLines = new ArrayList<String>();
	
	/**
	 * Static, so all instances share it; a full buildForecastInputFile write shifts it by +1 and
	 * -1 in equal numbers, so it ends where it started.
	 */
	private static Integer m_currentIndention = 0;
	
	
	/**
	 * Totals build up over every draft file this instance processes; only the constructor sets
	 * them to zero.
	 */
	private Integer m_ForecastErrorCount, m_ForecastWarningCount;

	public ValidationExecuter (ValidationProperties propeties){

		this.m_ForecastErrorCount = 0;
		this.m_ForecastWarningCount = 0;
		
		validationProperties = propeties;
		
		m_conversionPath = ConversionEntitiesService.getCurrentConversionDirectory();

		// The same three paths are used for every draft file, so each validator run writes to the
		// same result, output and warning files.
		m_forecastResultFile = m_conversionPath + Globs.DIRSEP + "CTMForecastResult.csv";
		m_forecastOutputFile = m_conversionPath + Globs.DIRSEP + "CTMForecastOutput.txt";
		m_forecastWarningsFile = m_conversionPath + Globs.DIRSEP + "CTMForecastWarnings.xml";
		
		// The z/OS flag is read once here; buildForecastInputFile uses it for the display mode and
		// the memlib filter.
		m_isZOS = false;
		if (Params.instance().isZOS() == true) {
			m_isZOS = true;
		}
	}

	/**
	 * Runs the forecast validation on the draft files and saves the result file paths.
	 * @return the {@code ValidationProperties}, or {@code null} if the validation failed
	 */
	public ValidationProperties runFullValidation(){
		boolean exceptionOccurred = false;
		// FileNotFoundException must be caught before IOException because it is a subclass, and
		// Java rejects the reverse order as an unreachable catch. The generic catch shows the
		// exception text, which for a failed validation is the message built in runForecast.
		try {
			runDraftForecast();
		} catch (FileNotFoundException e) {
			ExceptionHandler.writeToExceptionFile(e);
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_VALIDATION_REPORT"), e.getMessage(), BaseMessageDialog.TYPE.WARNING_MESSAGE);
			exceptionOccurred = true;		
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_VALIDATION_REPORT"), "File cannot be imported because it is not in the correct format" , BaseMessageDialog.TYPE.WARNING_MESSAGE);
			exceptionOccurred = true;
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile(e);
			BaseMessageDialog.showMessageDialog(TextManager.instance().get("TITLE_VALIDATION_REPORT"), e.getMessage(), BaseMessageDialog.TYPE.WARNING_MESSAGE);
			exceptionOccurred = true;
		}

		// A null return tells the caller that validation failed; only a successful run saves the
		// paths.
		if (!exceptionOccurred){
			saveValidationProperties();
			return validationProperties;
		} else {
			return null;
		}
	}


	/**
	 * Records the three output paths and then has ValidationProperties persist itself.
	 */
	private void saveValidationProperties(){
		validationProperties.setCtmForecast(m_forecastResultFile);
		validationProperties.setForecastOutputFile(m_forecastOutputFile);
		validationProperties.setForecastWarningsFile(m_forecastWarningsFile);
		validationProperties.saveValidationProperties();
	}


	private void runDraftForecast() throws Exception{

		String calendarsFile  = validationProperties.getCalendarFile();
		
		String warningsFoundMessage;
		String messageBoxValidationFailed;
		
		// If the script is missing, a warning is shown and the method returns normally, so
		// runFullValidation still counts the run as a success and saves the paths.
		if (!GlobalFunctions.isFileExist(Globs.XML_FORECAST_COMMAND_PATH + "runRplanValidator.bat")) {
			BaseMessageDialog.showMessageDialog(
					TextManager.instance().get("TITLE_VALIDATION_REPORT"),
					TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_THE_FILE") + " runRplanValidator.bat " + TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_WAS_NOT_FOUND"),
					BaseMessageDialog.TYPE.WARNING_MESSAGE);
			return ;
		}
		
		// Old result and warning files are removed so output from an earlier run is not taken as
		// this run's result.
		File forecastOutFile = new File(m_forecastResultFile);
		if (forecastOutFile.exists()) { 
			forecastOutFile.delete();
		}
		
		File warningFile = new File(m_forecastWarningsFile);
		if (warningFile.exists()) { 
			warningFile.delete();
		}
		

		File dir = new File(m_conversionPath);
		// If the conversion path is not a directory, listFiles returns null and reading length
		// throws; runFullValidation's generic catch then reports it.
		File[] fileList = dir.listFiles();
		for (int i=0;i < fileList.length; i++) {
			String currFileName = fileList[i].getName();
			// Each regular file whose name starts with "draft" is validated. listFiles gives no
			// fixed order, and the first draft with errors stops the loop because runForecast
			// throws.
			if (   fileList[i].isFile()  &&
		           ( currFileName.startsWith("draft") || 
		        		   currFileName.startsWith("draftMF") )  ) {
			 
				runForecast(fileList[i].getAbsolutePath(), calendarsFile);
			}
		}
		
		// Warnings are reported once, after all drafts, using the total; the format string gets
		// two newline arguments.
		if ( this.getForecastWarningCount() > 0 ) {
			warningsFoundMessage = String.format(TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_WARNINGS_WAS_FOUND"), "\n", "\n");
			messageBoxValidationFailed =  this.getForecastWarningCount().toString() + " " +warningsFoundMessage; 
			BaseMessageDialog.showMessageDialog(
					TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_VALIDATION_WARNINGS"),
					messageBoxValidationFailed,
					BaseMessageDialog.TYPE.WARNING_MESSAGE);
		}
	}
	
	private void runForecast(String draftFileName, String calendarsFile) throws Exception {
         	                           
             // The returned path is relative to HOME_DIR, which matches the command's working
             // directory.
             String forecatInputFile = buildForecastInputFile(draftFileName, calendarsFile);  
             String messageBoxValidationFailed;

        	  ExternalCommand extCmd = new ExternalCommand.Builder(
        			   new String[] { Globs.XML_FORECAST_COMMAND_RELATIVE_PATH + "runRplanValidator.bat",
        					  forecatInputFile }).
                   workingDirectory(Globs.HOME_DIR).
                   redirectOutputToFile(m_forecastOutputFile).
                   redirectErrToOut(true).
                   isScript(true).
                   waitFor(true).
                   build();        	  
        	  // With waitFor(true), start blocks until the script ends, so the output file is
        	  // complete before it is scanned.
        	  extCmd.start();

        	  checkErrorsAndWarnings(m_forecastOutputFile);
				
				if ( getForecastErrorCount() > 0 ) {
					messageBoxValidationFailed = TextManager.instance().get("VALIDATION_PANEL_FORECAST_FAILED_MESSAGE");
					messageBoxValidationFailed = messageBoxValidationFailed + "\n" +  getForecastErrorCount().toString() + " " + TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_ERRORS_WERE_FOUND");
					// The message lists the saved tail of the output, for example "3 errors were
					// found, last 5 lines below" followed by those lines, indented and each on its
					// own line.
					if (!errorLines.isEmpty()) {
						messageBoxValidationFailed = messageBoxValidationFailed + " " + TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_LAST") + " " + Integer.toString(errorLines.size()) +
								" " +TextManager.instance().get("VALIDATION_EXEUTER_MSG_DIALOG_LINES_FROM_OUTPUT_BELOW");
										
						while (!errorLines.isEmpty()) {
							String errorLine = errorLines.remove(0);
							if (errorLine != null) {
						       messageBoxValidationFailed = messageBoxValidationFailed  + "\n" + "   " + errorLine;
							}
						}
					}
					// This text becomes the dialog message in runFullValidation, and throwing it
					// skips the remaining draft files.
					throw new Exception(messageBoxValidationFailed);
						
				}
             
	}
	
	private String buildForecastInputFile(String fileName, String calendarsFile) throws Exception {

		
		String inputFileName = "CTMForecast.xml";
		String forecatInputFile = m_conversionPath + inputFileName;
		
		// The DATE parameter is the current year from the default Calendar.
		Integer currYear= Calendar.getInstance().get(Calendar.YEAR);
		String dataCenterName =  validationProperties.getCtmName();
		String dataCenterType = Params.instance().isZOS() ? "MVS" : "MPM";
		String dataCenterVer = "700";
		String display = "JOBNAME";
		String firstDayOfWeek = validationProperties.getFirstDayOfWeek();
		// CALENDAR_APPLY is "true" only when the calendar file exists; CALENDAR_DEF_FILE is
		// written with the path either way.
		String appyCalendar = "false";
		
		File calendarDefFile = new File(calendarsFile);
		if (calendarDefFile.exists()) { 
			appyCalendar = "true";
		}
		
		String filterTable = "*";
		String filterJob = "*";
		String filterMemlib = "*";
		String filterAppl = "*";
		
		// A null, empty or valueDefaultAll filter value leaves the wildcard "*", which matches
		// everything.
		String tableName = validationProperties.getFilterTableName();
		if(tableName != null && !tableName.equals(ValidationProperties.valueDefaultAll) && !tableName.equals("")) {
			filterTable = tableName;
			}
		
		String jobName = validationProperties.getFilterJobName();
		if(jobName != null && !jobName.equals(ValidationProperties.valueDefaultAll) && !jobName.equals("")) {
			filterJob = jobName;
			}
			
		String memLib = validationProperties.getFilterMemlib();
		// On z/OS the display switches to MEMNAME and the memlib filter applies; otherwise MEMLIB
		// stays "*".
		if (m_isZOS == true) {
          display = "MEMNAME";	 
		 if(memLib != null && !memLib.equals(ValidationProperties.valueDefaultAll) && !memLib.equals("")) {
		  	filterMemlib = memLib;
		 }
		} 
		
		// The writer below opens in append mode, so deleting the file first keeps content from a
		// previous draft out of this input.
		File forecastInFile = new File(forecatInputFile);
		if (forecastInFile.exists()) { 
			forecastInFile.delete();
		}
		
		BufferedWriter forecastBW = new BufferedWriter(new FileWriter(forecastInFile, true));
		
		forecastBW.write(xmlIndent(0) + xmlOpenElement("CTMRPLN") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenElement("DATA_FILE") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenCloseElement("JOB_DEF_FILE", fileName) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("CALENDAR_DEF_FILE", calendarsFile) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("OUTPUT_DEF_FILE", m_forecastResultFile) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("OUTPUT_FORMAT", "CSV") +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("WARNING_FILE", m_forecastWarningsFile) +"\n");
		
		// The I18N CJK element is added only when drafts are read as UTF-8.
		if (FileUtils.getDraftCharset().equals(StandardCharsets.UTF_8)) {
		  forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("I18N", "CJK") +"\n");
		}
		 
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("DATA_FILE") +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenElement("PARAMS") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenCloseElement("DISPLAY", display) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("CALENDAR_APPLY", appyCalendar) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("DATE", currYear.toString()) +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("PARAMS") +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenElement("DATA_CENTERS") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenElement("DATA_CENTER") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenCloseElement("NAME", dataCenterName) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("TYPE", dataCenterType) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("VERSION", dataCenterVer) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("FIRST_DAY_OF_WEEK", firstDayOfWeek) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenElement("FILTERS") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenElement("FILTER") +"\n");
		forecastBW.write(xmlIndent(1) + xmlOpenCloseElement("TABLE", filterTable) +"\n");
		forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("JOBNAME", filterJob) +"\n");
	    forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("MEMLIB", filterMemlib) +"\n");
	    forecastBW.write(xmlIndent(0) + xmlOpenCloseElement("APPLICATION", filterAppl) +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("FILTER") +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("FILTERS") +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("DATA_CENTER") +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("DATA_CENTERS") +"\n");
		forecastBW.write(xmlIndent(-1) + xmlCloseElement("CTMRPLN") +"\n");
		forecastBW.close();
		// Removes the HOME_DIR-plus-separator text; with HOME_DIR "/app",
		// "/app/conv/CTMForecast.xml" becomes "conv/CTMForecast.xml". String.replace removes every
		// occurrence, not only the prefix.
		return forecatInputFile.replace(Globs.HOME_DIR + Globs.DIRSEP, "");
	}
	
	
	// Shifts the shared indentation level by delta and returns that many tabs
	private String xmlIndent(Integer delta) {
		String indentValue = "";
		// The delta is applied before counting, so with the counter at 1, xmlIndent(1) gives two
		// tabs for a child line and xmlIndent(-1) gives one tab for the closing tag.
		m_currentIndention += delta;
		for (Integer i= 0; i < m_currentIndention; i++) {
			indentValue  = indentValue.concat("\t");         
		}
		
		return indentValue;
	}
	
	
	private String xmlOpenElement(String element) {
		return "<" + element + ">";
	}
	
	private String xmlCloseElement(String element) {
		return "</" + element + ">";
	}
	
	
	/**
	 * The value is inserted as is, with no escaping; ("TYPE","MVS") gives "<TYPE>MVS</TYPE>".
	 */
	private String xmlOpenCloseElement(String element, String value) {
		return xmlOpenElement(element) + value + xmlCloseElement(element);
	}
	
	
	private void setForecastErrorCount(Integer count) {
		m_ForecastErrorCount = count;
	}
	private Integer getForecastErrorCount() {
		return m_ForecastErrorCount;
	}
	
	private void setForecastWarningCount(Integer count) {
		m_ForecastWarningCount = count;
	}
	private Integer getForecastWarningCount() {
		return m_ForecastWarningCount;
	}
	
	private void checkErrorsAndWarnings(String outputFile) {

		File file = new File(outputFile);
		int errorCount = 0;
		int warningCount = 0;

		Scanner scanner = null;
		// Clearing first means runForecast reports only the lines from this run's output.
		errorLines.clear();

		try {
			scanner = new Scanner(file);
		} catch (FileNotFoundException e) {
			// A missing output file counts as one error and replaces the current count instead of
			// adding to it; runForecast then throws with this line as the detail.
			errorLines.add("File " + outputFile + " can not be opened");
			setForecastErrorCount( 1);
			return ;
		}


		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			// keep only the last 5 output lines
			errorLines.add(line);
			if (errorLines.size() > 5) {
				errorLines.remove(0);
			}

			// For "a total of: 3 errors were found", splitting on spaces gives
			// "a","total","of:","3",…, so index 3 holds the count. A non-zero error total stops
			// the scan, so lines after it, including any later warning total, are not read.
			if (line.matches("a total of: (.*) error(.*) were found")) {
				String[] summaryLine = line.split(" ");
				if (GlobalFunctions.isNumber(summaryLine[3])
						&& Integer.parseInt(summaryLine[3]) != 0) {
					errorCount = Integer.parseInt(summaryLine[3]);
					break;
				}
			}
			// A warning total does not stop the scan; a later matching line replaces the earlier
			// count.
			if (line.matches("a total of: (.*) warning(.*) were found")) {
				String[] summaryLine = line.split(" ");
				if (GlobalFunctions.isNumber(summaryLine[3])
						&& Integer.parseInt(summaryLine[3]) != 0) {
					warningCount = Integer.parseInt(summaryLine[3]);
				}
			}
		}
		scanner.close();
		
		// The totals from this file are added to the instance's running totals, which runForecast
		// and runDraftForecast read.
		setForecastErrorCount(getForecastErrorCount()+ errorCount);
		setForecastWarningCount(getForecastWarningCount() + warningCount);
	}
	
}
