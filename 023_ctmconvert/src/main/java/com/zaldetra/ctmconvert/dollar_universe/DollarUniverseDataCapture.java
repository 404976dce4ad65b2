package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.base.BaseProgressBar;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Gets a list of General Info files and generates CSV files from them.
 * <BR>
 */

public class DollarUniverseDataCapture
{
 /**
  * Enumeration with the Dollar Universe file types required for creating a data source folder
  * 
  */
  
  public enum SOURCE_INPUT_TYPE 
  {
  	SESSION_LIST,
  	SESSION_DETAILS,  
  	TASK,
  	UPR,
  	RULES,
  	RESOURCES,
  	CALENDARS,
  	MU_DETAILS,
  	AGENT_MAPPING,
  	SAP_JOBS,
    MU_DEPENDENCIES,
  }
  
  private String  						dataSourcePath = null;
  private HashMap<SOURCE_INPUT_TYPE,File> fileMap = null;
  private BaseProgressBar          m_progressBar = null;

  /**
   * Constructor
   * 
   * @param dataSourcePath	   a directory name where all the files that will be generated will be located
   * @param fileMap 		       a HashMap of selected files, with the key being the file type
   *
   */
  public DollarUniverseDataCapture(String dataSourcePath, HashMap<SOURCE_INPUT_TYPE,File> fileMap, BaseProgressBar pb)
  {
    // dataSourcePath is joined to file names without a separator in copyToWorkArea, so it must end
    // with one for copies to land inside the folder.
    this.dataSourcePath  = dataSourcePath;
    this.fileMap = fileMap;   
    this.m_progressBar = pb ;
  }
  
  /**
   *  Copy all files selected in the selection pane to the new directory and convert their text files into CSV files
   * 
   * @throws ConvertorCancelClickException ->  if cancel button was clicked while the creation of a data source files
   * 
   */
  public File createDataSource() throws ConvertorCancelClickException
  {
	int i=0;

	// Two progress steps per map entry, copy and conversion, but steps advance only for files that
	// exist; with five entries of which two are missing, the maximum is 10 and the bar stops at 6.
	if (m_progressBar != null)
	  m_progressBar.setProgressMax(fileMap.keySet().size()*2);

	try {
		// HashMap order is unspecified, so types are processed in any order; this works because
		// createCsv reads the selected source file from fileMap, not the copy.
		for (SOURCE_INPUT_TYPE source : fileMap.keySet()) {
			if ((fileMap.get(source) != null) && fileMap.get(source).isFile()) {
				// Cancellation is checked before the copy and before the conversion; files already
				// written for earlier types stay in the folder.
				if (m_progressBar != null && m_progressBar.getTask().isCancelled()) {
					throw new ConvertorCancelClickException();
				}
				if (m_progressBar != null) {
					m_progressBar.setProgressValue(++i);
				}
				copyToWorkArea(source);
				if (m_progressBar != null && m_progressBar.getTask().isCancelled()) {
					throw new ConvertorCancelClickException();
				}
				if (m_progressBar != null) {
					m_progressBar.setProgressValue(++i);
				}
				createCsv(source);
			}
		}
	} catch(IOException e){
  		ExceptionHandler.writeToExceptionFile(e);
  		return null ;
  	}
  	// The Task.csv path is returned whether or not a TASK file was selected.
  	return new File(dataSourcePath + Globs.DIRSEP + "Task.csv");
  }
  
    
  /**
   * Copy a selected file to its correct name in the data source directory
   * 
   * @param source 	- file type
   * @throws IOException 
   */
  private void copyToWorkArea(SOURCE_INPUT_TYPE source) throws IOException {
    File target = null;  
    switch(source) {
      case SESSION_DETAILS     : target = new File(dataSourcePath + "SessionDetails.txt");
                                 break;
      case TASK                : target = new File(dataSourcePath + "Task.txt");
                                 break;
      case UPR                 : target = new File(dataSourcePath + "UPR.txt");
                                 break;
      case RULES               : target = new File(dataSourcePath + "Rules.txt");
                                 break;
      case RESOURCES           : target = new File(dataSourcePath + "Resources.txt");
                                 break;
      case CALENDARS           : target = new File(dataSourcePath + "Calendars.txt");
                                 break;
      case MU_DETAILS          : target = new File(dataSourcePath + "MUDetails.txt");
                                 break;                                           
      case AGENT_MAPPING       : target = new File(dataSourcePath + "AgentMapping.txt");
                                 break;
      case SAP_JOBS            : target = new File(dataSourcePath + "SAPDetails.txt");
                                 break;
      case MU_DEPENDENCIES     : target = new File(dataSourcePath + "MuDependencies.txt");
                                 break;
    }      
    if (target != null)
      GlobalFunctions.copy(fileMap.get(source), target);              
  }
  
  /**
   * Generate a CSV file according to the file type from the data source directory
   * 
   * @param source 	- file type
   * @throws IOException 
   */  
  private void createCsv (SOURCE_INPUT_TYPE source) throws IOException {
    // CALENDARS, AGENT_MAPPING and MU_DEPENDENCIES have no case here, so those files are only
    // copied into the folder, not converted.
    switch(source) {
      case SESSION_DETAILS     :
      {
        Session session2csv = new Session(fileMap.get(SOURCE_INPUT_TYPE.SESSION_DETAILS), dataSourcePath);
        session2csv.writeToCSV();
        break;
      }
      case TASK:
      {
        Task task2csv = new Task(fileMap.get(SOURCE_INPUT_TYPE.TASK), dataSourcePath);
        task2csv.writeToCSV();
        break;
      }
      case UPR:
      {    
        File target =  new File(dataSourcePath + Globs.DIRSEP);

        // Opening these streams truncates any existing UPR.csv and UPR_EXTENSION.csv;
        // try-with-resources closes both even if parsing fails.
        try (	FileOutputStream uprCSVOutput = new FileOutputStream(
                target.getPath() + Globs.DIRSEP +  "UPR.csv");
                FileOutputStream uprCSVExtensionOutput = new FileOutputStream(
        				target.getPath() + Globs.DIRSEP + "UPR_EXTENSION.csv" ))
        				{
            	File uprocSourceFile = fileMap.get(SOURCE_INPUT_TYPE.UPR);
                FileInputStream uprInputStream = new FileInputStream(uprocSourceFile);

                Uproc2csv tmpUpr = new Uproc2csv();
                tmpUpr.readEntries(uprInputStream);
                // One pass over the UPR source writes both the base and the extension CSV.
                tmpUpr.dumpUpr2csv(uprCSVOutput, uprCSVExtensionOutput);
            }
        break;
      }
      case RULES               : 
      {
        Rules2csv rul = new Rules2csv(fileMap.get(SOURCE_INPUT_TYPE.RULES), new File(dataSourcePath + Globs.DIRSEP + "Rules.csv"));
        rul.writeToCSV();
        break;
      }
      case RESOURCES           : 
      {
        Resources2csv res = new Resources2csv(fileMap.get(SOURCE_INPUT_TYPE.RESOURCES), new File(dataSourcePath + Globs.DIRSEP + "Resources.csv"));
        res.writeToCSV();
        break;
      }
      case MU_DETAILS          : 
      {
        MU2csv mu2csv = new MU2csv(fileMap.get(SOURCE_INPUT_TYPE.MU_DETAILS), new File(dataSourcePath + Globs.DIRSEP + "mu.csv"));
        mu2csv.writeToCSV();
        break;
      }
      case SAP_JOBS            : {

        InputStream srcdetailedFile = new FileInputStream(fileMap.get(SOURCE_INPUT_TYPE.SAP_JOBS));
        // write to the data source folder instead of truncating the selected source file
        OutputStream sapCreatedFile = new FileOutputStream(new File(dataSourcePath + Globs.DIRSEP + "sap_jobs.csv"));
        SAP2csv sap2csv = new SAP2csv(srcdetailedFile,sapCreatedFile);
        if (fileMap.get(SOURCE_INPUT_TYPE.SAP_JOBS).exists()){
          sap2csv.writeToCSV();
        }
        break;
      }
    }
    
  }  
}
