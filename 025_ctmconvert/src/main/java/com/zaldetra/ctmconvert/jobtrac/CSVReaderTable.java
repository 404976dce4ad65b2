/*
 * Loads a CSV export of AMR, ADR or SCS rule tables into a two-level map and serves it back to
 * callers. loadTableFile checks the table type, finds the table-name, date and message columns
 * through JobTracGlobals, skips the header row and groups each kept data row under a "table -
 * date" key, with the row stored under a numbered message key. The getters read that map, so
 * loadTableFile must run first; before that the field is null, and each successful load replaces
 * earlier content.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class CSVReaderTable
{
        /**
         * Outer key is "<table name> - <date>"; inner key is "<prefix> <NNNN> - <first 16 chars of
         * message>"; value is every raw column of that CSV row in order.
         */
        HashMap<String, HashMap<String, ArrayList<String>>> m_Table_Values;

        /**
         * Maps a table type, ignoring case, to the word that starts each inner key; any other type
         * yields null, which loadTableFile treats as an error.
         */
        public static String getTablePrefix(String tableType)
        {
                if  (tableType.equalsIgnoreCase("AMR"))
                        return "Message";
                else if (tableType.equalsIgnoreCase("ADR"))
                        return "DSN";
                else if (tableType.equalsIgnoreCase("SCS"))
                        return "Command";
                else
                        return null;
        }


        public boolean loadTableFile(String fileName, String tableType)
        {
                // Sequence number for stored rows; it starts at 1 and only advances when a row is
                // kept, so skipped rows leave no gaps in the numbering.
                int lineNumber = 1;
                //1. prepare Table Name Key prefix
                String keyPrefix = getTablePrefix(tableType);

                // On an unknown type the error is logged and nothing is loaded, so any map from an
                // earlier load stays in place.
                if (null == keyPrefix)
                {
                        ExceptionHandler.writeToExceptionFile("Error in CSVReaderTable - loadTableFile");
                        ExceptionHandler.writeToExceptionFile("Table type - " + tableType);
                        ExceptionHandler.writeToExceptionFile("Wrong table prefix - " + keyPrefix);
                        ExceptionHandler.writeToExceptionFile("File : " + fileName);

                        return false;
                }

                //2. check if file exists.
                File file = new File(fileName);
                // A missing file falls through to return false without writing to the exception
                // file.
                if (file.exists())
                {
                        try
                        {
                                CsvReader reader = new CsvReader(fileName);

                                String sTableName = "";
                                String sDate = "";
                                String sMsgText = "";
                                String msgHeader = "";

                                // The prefix check above guarantees one of these three branches
                                // matches.
                                if  (tableType.equalsIgnoreCase("ADR"))
                                        msgHeader = "DSN";
                                else if (tableType.equalsIgnoreCase("AMR"))
                                        msgHeader = "MSGTEXT";
                                else if (tableType.equalsIgnoreCase("SCS"))
                                        msgHeader = "CMD";

                                        //3. get header indexes
                                int indexTable    = JobTracGlobals.getIndexOfHeaderInCSV(tableType, "TABLE");
                                int indexDate     = JobTracGlobals.getIndexOfHeaderInCSV(tableType, "DATE");
                                int indexMsgText  = JobTracGlobals.getIndexOfHeaderInCSV(tableType, msgHeader);

                                String sTableKey = "";
                                String sMessageKey = "";

                                //4. Skip the first header line
                                reader.readRecord();

                                ArrayList<String> tempArray = new ArrayList<String>();

                                //Initiate
                                m_Table_Values = new HashMap<String, HashMap<String, ArrayList<String>>>();
                                while (reader.readRecord())
                                {
                                                // Rows with a blank table name or date are skipped
                                                // without using up a sequence number.
                                                sTableName = reader.getValues()[indexTable].trim();

                                                if (null == sTableName || sTableName.isEmpty())
                                                {
                                                    continue;
                                                }
                                                else
                                                {
                                                		sDate = reader.getValues()[indexDate];
	                                                    if (null == sDate || sDate.isEmpty())
	                                                    {
	                                                        continue;
	                                                    }
                                                        sMsgText = reader.getValues()[indexMsgText];
                                                        if (null != sMsgText)
                                                        {
                                                                // A message made only of single quotes and
                                                                // whitespace, such as "' '", reduces to "" and is
                                                                // replaced by "CONVERSION"; otherwise the original
                                                                // text, quotes included, is kept.
                                                                String sTemp = sMsgText.replaceAll("\'", "");
                                                                sTemp = sTemp.replaceAll("\\s+","");
                                                                if (sTemp.isEmpty())
                                                                {
                                                                    sMsgText="CONVERSION";

                                                                }
                                                        }

                                                        if (null == sMsgText || sMsgText.isEmpty())
                                                                sMsgText="CONVERSION";


                                                        // Rows with the same table name and date share one
                                                        // inner map; table "T1" and date "D1" give key "T1 -
                                                        // D1".
                                                        sTableKey = sTableName + " - " + sDate;

                                                        HashMap<String, ArrayList<String>> tempHash = m_Table_Values.get(sTableKey);
                                                        if (null == tempHash)
                                                               tempHash = new HashMap<String, ArrayList<String>>();

                                                        // Example: prefix "Message", sequence 7 and text
                                                        // "ABEND IN STEP PAYJOB01" give "Message 0007 -
                                                        // ABEND IN STEP PA"; the counter keeps keys distinct
                                                        // when messages repeat, and values above 9999 print
                                                        // with more digits.
                                                        sMessageKey = keyPrefix + " " + String.format("%04d", lineNumber)  + " - " + sMsgText.substring(0, Math.min(sMsgText.length(),16));

                                                        for (int i = 0; i < reader.getValues().length; i++)
                                                        {
                                                             tempArray.add(reader.getValues()[i]);
                                                        }

                                                        tempHash.put(sMessageKey, tempArray);

                                                        m_Table_Values.put(sTableKey, tempHash);
                                                        // A fresh list is needed because the previous one
                                                        // now belongs to tempHash; reusing it would append
                                                        // the next row onto the stored one.
                                                        tempArray = new ArrayList<String>();
                                                        lineNumber++;
                                                }
                                }

                                reader.close();
                                return true;
                        }
                        catch (Exception e)
                        {
                                // The "Line" logged here is the sequence number of the row being
                                // built, not the physical line in the file.
                                ExceptionHandler.writeToExceptionFile("Error in CSVReaderTable - loadTableFile");
                                ExceptionHandler.writeToExceptionFile("File : " + fileName);
                                ExceptionHandler.writeToExceptionFile("Line : " + lineNumber);
                                ExceptionHandler.writeToExceptionFile("Exception while reading csv file: "
                                                + e);
                                return false;
                        }

                }
                return false;

        }


          /**
           * Returns the live map itself, so changes made by the caller show up in later reads.
           */
          public HashMap<String, HashMap<String, ArrayList<String>>> getAllTables()
          {
                return m_Table_Values;
          }

          /**
           * Copies the outer keys into a new list whose order follows HashMap iteration.
           */
          public ArrayList<String> getAllTablesName()
          {
                ArrayList<String> arTableNames = new ArrayList<String>(m_Table_Values.keySet());
                return arTableNames;
          }

          /**
           * Expects the full "table - date" key and returns null when it is absent.
           */
          public HashMap<String, ArrayList<String>> getTableContent(String tableName)
          {
                return m_Table_Values.get(tableName);
          }

}
