/*
 * Splits one large SCL CSV into several CSV files, each starting with the original header row,
 * cutting only where the JobID column changes. Rows are buffered in jobsDataList and written out
 * under a name with .EventsGroup.NNNN inserted before the suffix once the job counter reaches
 * JobTracGlobals.MAX_JOBS_IN_SCL_CSV_FILE. The remaining rows are written at the end. If an
 * earlier group was flushed, the original is then renamed to .unsplit. Any failure is logged to
 * the exception file and reported as false.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SCLsLargeCSVFilesSplitter
{
  /**
   * Receives the name of each group file written inside the read loop.
   */
  private ArrayList<String> m_largeFilesList = new ArrayList<String>();
  
  public ArrayList<String> getSmallFilesList()
  {
    return m_largeFilesList;
  }
  
  /**
   * fileSuffix must occur in fileName because group names come from String.replace on it, which
   * replaces every occurrence, e.g. SCL_A.csv with .csv gives SCL_A.EventsGroup.0000.csv.
   */
  public boolean splitLargeFile(String fileName, String fileSuffix)
  {
    int lineCount = 0;
    String sWriterName = "";
    
    try
    {
      CsvReader reader = new CsvReader(fileName);
      
      int jobsCounter = 0;
      int filesCounter = 0;
      String sJobID = "";
      String sPreviousJobID = "";
      String sGroupSuffix = "";
      CsvWriter writer = null;
      ArrayList<ArrayList<String>> jobsDataList = new ArrayList<ArrayList<String>>();
      ArrayList<String> jobList = new ArrayList<String>();
      // Column of JobID in the SCL layout; a row shorter than this index throws and ends up in the
      // generic handler with the row count.
      int indexJobID = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "JobID");
      
      // This will hold the headers line - all large files will start with it
      reader.readRecord();
      ArrayList<String> headersList = new ArrayList<String>(Arrays.asList(reader.getValues()));
      jobsDataList.add(headersList);
      
      while (reader.readRecord())
      {
        sJobID = reader.getValues()[indexJobID];
        
        // jobsCounter counts JobID changes between consecutive rows, so the rows of one job stay
        // together only when the input is grouped by JobID.
        if ( !sJobID.equals(sPreviousJobID) )
        {
          jobsCounter++;
          
          // The check runs before the row is added, so the row that starts a new job becomes the
          // first data row of the next group.
          if ( jobsCounter >= JobTracGlobals.MAX_JOBS_IN_SCL_CSV_FILE )
          {
            // No new events added to the next files -- next events should go
            // to a new SCL CSV file
            
            sGroupSuffix = ".EventsGroup." + String.format("%04d", filesCounter) + fileSuffix;
            
            sWriterName = fileName.replace(fileSuffix,sGroupSuffix);
            writer = new CsvWriter(sWriterName);
            m_largeFilesList.add(sWriterName);
            
            // This file is ready - write it & close it
            JobTracCSVWriter.writeToCSV(jobsDataList,writer);
            writer.close();
            
            filesCounter++;
            jobsCounter = 0;
            jobsDataList.clear();
            // The same header list object starts every group; it is never modified after it is
            // read.
            jobsDataList.add(headersList);
          } // end if we have to create a new output CSV file
          
        }
        
        for (String val : reader.getValues())
          jobList.add(val);
        
        jobsDataList.add(jobList);
        // A fresh list per row is needed because jobsDataList keeps references; reusing one list
        // would make every buffered row identical.
        jobList = new ArrayList<String>();
        
        sPreviousJobID = sJobID;
        lineCount++;
      }
      
      // Write all pending SCLs
      if ( jobsDataList.size() > 0)
      {
        // The header row is always in jobsDataList, so this final group file is written even when
        // no data rows are left and even when no earlier group was flushed.
        sGroupSuffix = ".EventsGroup." + String.format("%04d", filesCounter) + fileSuffix;
        
        sWriterName = fileName.replace(fileSuffix,sGroupSuffix);
        writer = new CsvWriter(sWriterName);
        
        JobTracCSVWriter.writeToCSV(jobsDataList,writer);
        writer.close();
      }
      
      reader.close();
      
      if ( filesCounter > 0 )
      {
        // Some files were split -- rename the original (unprocessed) CSV to make sure it will not be processed at all
        File ofilename = new File(fileName);
        File nfilename = new File(fileName + ".unsplit");
        
        if (!ofilename.renameTo(nfilename))
          throw new IOException("Couldn't rename unsplit large SCL file '" + fileName + "' to '" + fileName + ".unsplit'");
      }
    }
    catch (IOException e)
    {
      ExceptionHandler.writeToExceptionFile(e);
      return false;
    }
    catch (Exception e)
    {
      ExceptionHandler.writeToExceptionFile("Error in SCLsLargeCSVFilesSplitter - splitLargeFile");
      ExceptionHandler.writeToExceptionFile("Reading File : " + fileName);
      // lineCount is the number of data rows fully buffered before the failure.
      ExceptionHandler.writeToExceptionFile("Line : " + (lineCount));
      ExceptionHandler.writeToExceptionFile("Writing to File : " + sWriterName);
      ExceptionHandler.writeToExceptionFile("Exception while reading/writing csv file: " + e);
      
      return false;
    }
    
    return true;
  }
}
