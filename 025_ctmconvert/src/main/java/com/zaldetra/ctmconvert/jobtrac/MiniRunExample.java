/*
 * Runs the JobTrac conversion end to end from the command line, printing phase timings and memory
 * figures. It splits the input file argsList[0] into typed files under directory argsList[1], then
 * converts each file to CSV according to its name prefix while recording SCL members in
 * SCLsTrackerOfMEMBERs. Next it merges the per-file SCL CSVs into MergedSCLs.csv and finally shows
 * a JobTracAssessmentReport built from the directory, argsList[2] and EXC.EXC. The tracker must be
 * initialised before the conversion loop and closed after it, and the merge needs the SCL CSVs
 * that the loop wrote.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;

import java.util.ArrayList;

public class MiniRunExample
{
  /**
   * 1,048,576 bytes; every memory figure is divided by this and truncated to whole MB.
   */
  public static final long MB = 1024L * 1024L;
  
  public static void main(String[] argsList)
  {
    ExceptionHandler.initExceptionFile();
    long startT = System.currentTimeMillis();
    long allT = 0;
    long     maxMemory = Runtime.getRuntime().maxMemory() / MB;
    System.out.println("Total Memory : " + Runtime.getRuntime().totalMemory() / MB  + "MB");
    System.out.println("Max Memory : " + maxMemory  + "MB");
    System.out.println("Before running : Free Memory : " + (Runtime.getRuntime().freeMemory() / MB)  + "MB");
    System.out.println("Buffer length (in lines) : " + JobTracGlobals.MaxBufferLines);
    System.out.println("...");
    
    // argsList must hold at least three entries, since index 2 is read for the report.
    String sPath = argsList[1];
    long startX = System.currentTimeMillis();
    JobTracInputFileParser inputParser = new JobTracInputFileParser(argsList[0],sPath);
    try
    {
      // A cancel during splitting is logged and the run carries on with whatever file names the
      // parser reports.
      inputParser.SplitJobTracFile();
    }
    catch (ConvertorCancelClickException e1)
    {
      ExceptionHandler.writeToExceptionFile(e1);
      e1.printStackTrace();
    }
    // Integer division, so each phase time is truncated to whole seconds.
    allT =  (System.currentTimeMillis() - startX) / 1000L;
    System.out.println("Split in seconds : " + allT);

    ArrayList<String> listOfFiles = inputParser.getListOfOutputFileNames();
    // Dropping the reference lets the parser be garbage-collected before the CSV phase.
    inputParser = null;
    
    startX = System.currentTimeMillis();
    SCLsTrackerOfMEMBERs.initSCLsTrackerOfMEMBERs(sPath + Globs.DIRSEP + "MEMBERs_SCL.txt");
    
    ConvertAbstractToCSV convertorToCSV = null;
    for (String fileName : listOfFiles)
    {
      String fullFileName = sPath + Globs.DIRSEP + fileName;
      String filePath = sPath + Globs.DIRSEP;
      
      boolean bIsSCLFile = false;
      // ADR, AMR, SCS and RES. files are given one shared table CSV per type in the directory,
      // while CCPF and SCL files each get an output name built from their own file name.
      if ( fileName.startsWith("ADR_"))
      {
        convertorToCSV = new ConvertADRToCSV(fullFileName,filePath + "ADR_Tables.csv");
      }    
      else if ( fileName.startsWith("AMR_"))
      {
        convertorToCSV = new ConvertAMRToCSV(fullFileName,filePath + "AMR_Tables.csv");
      }
      else if ( fileName.startsWith("CCPF_"))
      {
        convertorToCSV = new ConvertCCPFToCSV(fullFileName,fullFileName + "CCPF_Tables.csv");
      }
      else if ( fileName.startsWith("SCS_"))
      {
        convertorToCSV = new ConvertSCSToCSV(fullFileName,filePath + "SCS_Tables.csv");
      }
      else if ( fileName.startsWith("RES."))
      {
        convertorToCSV = new ConvertRESOURCEToCSV(fullFileName,filePath + "RESOURCE_Table.csv");
      }
      else if ( fileName.startsWith("SCL_"))
      {
        // The name fullFileName + ".csv" is rebuilt in the next loop to find the files to merge.
        convertorToCSV = new ConvertSCLToCSV(fullFileName,fullFileName + ".csv");
        bIsSCLFile = true;
      }
      
      if ( null != convertorToCSV )
      {
        convertorToCSV.doConversion();
        
        if ( bIsSCLFile )
        {
          ConvertSCLToCSV tempSCL = (ConvertSCLToCSV)convertorToCSV;
          // Members are recorded under the file name with every SCL_ removed, e.g. SCL_PAY gives
          // PAY.
          SCLsTrackerOfMEMBERs.writeDataToFile(fileName.replaceAll("SCL_", ""),tempSCL.getListOfMEMBERs());
        }
        
        // Resetting to null means a file with an unrecognised prefix is skipped instead of
        // rerunning the previous convertor.
        convertorToCSV = null;
      }
    }
    
    SCLsTrackerOfMEMBERs.closeSCLsTrackerOfMEMBERs();
    
    allT =  (System.currentTimeMillis() - startX) / 1000L;
    System.out.println("Converting to CSVs in seconds : " + allT);
    
    ArrayList<String> listOfSCLs = new ArrayList<String>();
    for (String fileName : listOfFiles)
    {
      if ( fileName.startsWith("SCL_"))
        listOfSCLs.add(sPath + Globs.DIRSEP + fileName + ".csv");
    }
    
    startX = System.currentTimeMillis();
    // Only files whose names start with SCL_ were collected above, in the order the parser listed
    // them, and that order sets the merge order.
    String outMergedFile = sPath + Globs.DIRSEP + "MergedSCLs.csv";
    
    com.zaldetra.ctmconvert.jobtrac.MergeCSVFilesIntoOne merger = new com.zaldetra.ctmconvert.jobtrac.MergeCSVFilesIntoOne(listOfSCLs,outMergedFile);
    merger.mergeFiles();
    
    merger = null;
    allT =  (System.currentTimeMillis() - startX) / 1000L;
    System.out.println("Merge all CSVs of SCLs in 1 file in seconds : " + allT);

    allT =  (System.currentTimeMillis() - startT) / 1000L;
    
    System.out.println("Total jobs found : " + ConvertSCLToCSV.getJobsCounter());
    System.out.println("Total Memory : " + Runtime.getRuntime().totalMemory() / MB);
    System.out.println("After running : Free Memory : " + (Runtime.getRuntime().freeMemory() / MB));
    System.out.println("Total time in seconds : " + allT );
    
    JobTracAssessmentReport assessmentReport = new JobTracAssessmentReport(sPath,
        argsList[2],
        sPath + Globs.DIRSEP + "EXC.EXC");
    
    assessmentReport.setVisible(true);
  }

}
