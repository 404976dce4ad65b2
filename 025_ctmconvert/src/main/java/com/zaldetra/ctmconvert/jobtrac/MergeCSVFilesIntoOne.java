/*
 * Concatenates a list of CSV files into one output file, keeping the header line only from the
 * first file. Lines are copied unchanged with JobTracGlobals.NewLine after each. mergeFiles
 * returns false on the first open, read, write or close failure and then processes no further
 * inputs.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.log.ConversionLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MergeCSVFilesIntoOne {
  private String       m_outFilne       = null;
  private ArrayList<String>  m_filesList = null;

  /**
   * The list is kept by reference, so changes the caller makes before mergeFiles runs are seen.
   */
  public MergeCSVFilesIntoOne(ArrayList<String> filesList, String outFile)
  {
    m_filesList = filesList;
    m_outFilne  = outFile;
  }

  public boolean mergeFiles()
  {
    boolean    toRet   = true;
    String     sLine   = null;

    BufferedReader   reader = null;
    BufferedWriter   writer = null;
    FileWriter       fileWriter = null;

    try
    {
      fileWriter = new FileWriter(m_outFilne);
      writer = new BufferedWriter(fileWriter);
      // Having toRet in the loop condition stops the merge after the first failing input, leaving
      // the output with the files copied so far.
      for ( int i=0 ; i < m_filesList.size() && toRet ; i++ )
      {
        try
        {
          reader = new BufferedReader(new FileReader(m_filesList.get(i)));

          // For i>0 line one is read and discarded, so only file 0's header appears; an empty
          // later file then contributes nothing.
          if ( i > 0 )
            // Skip the first line, just headers
            sLine = reader.readLine();

          while ((sLine = reader.readLine()) != null)
          {
            writer.write(sLine);
            writer.write(JobTracGlobals.NewLine);
          }
        }
        catch ( IOException e )
        {
          ConversionLogger.getLogger().info("Error in MergeSCLFilesIntoOne - mergeFiles");
          ConversionLogger.getLogger().info("Exception while reading input file or write an output: " + e);

          toRet = false;
        }
        finally
        {
          // Closing each reader here keeps at most one input open at a time, even when the copy
          // loop throws.
          try
          {
            if (null != reader)
              reader.close();
          }
          catch (IOException e) {
            ConversionLogger.getLogger().info("Error in MergeSCLFilesIntoOne - mergeFiles");
            ConversionLogger.getLogger().info("Exception while closing a file : " + e);

            toRet = false;
          }
        }
      }
    }
    catch ( IOException e )
    {
      // Error in opening the output file
      ConversionLogger.getLogger().info("Error in MergeSCLFilesIntoOne - mergeFiles");
      ConversionLogger.getLogger().info("Exception while opening output file : " + e);

      toRet = false;
    }
    finally
    {
      // Closing the BufferedWriter flushes any buffered lines; skipping it could lose the tail of
      // the merged file.
      try
      {
        if (null != writer)
          writer.close();

        if ( fileWriter != null )
          fileWriter.close();
      }
      catch (IOException e) {
        ConversionLogger.getLogger().info("Error in MergeSCLFilesIntoOne - mergeFiles");
        ConversionLogger.getLogger().info("Exception while closing a output file : " + e);

        toRet = false;
      }
    }

    return toRet;
  }
}
