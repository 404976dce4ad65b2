/*
 * Loads a resources CSV into a list of rows, each a four-string list of resource, rule, event name
 * and operation in that order, and answers lookups by resource name. Column positions come from
 * JobTracGlobals.getIndexOfHeaderInCSV, and the header row is skipped. The three lookups scan rows
 * in file order and return a field of the first row whose resource matches, ignoring case, or null
 * when none does.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;

public class CSVReaderRESOURCE {

   /**
    * Rows are appended on each loadTableFile call, so loading two files keeps the rows of both.
    */
   ArrayList<ArrayList<String>> m_valuesArray = new ArrayList<ArrayList<String>>();

	/**
	 * Read resources CSV file: resource, rule, event name and operation of each row. 
	 * @return "true" - no exception calculated, "false" - data of CSVReaderRESOURCE class is broken and it can't be used
	 */
	public boolean loadTableFile(String fileName){

		int rowsRead = 0;
		try{
			CsvReader reader = new CsvReader(fileName);
			ArrayList<String> tempList = new ArrayList<String>();

			int iRESOURCE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RES");
			int iRULE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RULE");
			int iEVENTNAME = JobTracGlobals.getIndexOfHeaderInCSV("RES", "EVENTNAME");
			int iOPERATION = JobTracGlobals.getIndexOfHeaderInCSV("RES", "OPERATION");

			// пропускаем строку заголовка
			reader.readRecord();

			while (reader.readRecord()) // пробегаем весь файл построчно
			{
				tempList.add(reader.getValues()[iRESOURCE]);
				tempList.add(reader.getValues()[iRULE]);
				tempList.add(reader.getValues()[iEVENTNAME]);
				tempList.add(reader.getValues()[iOPERATION]);

				m_valuesArray.add(tempList);

				// A new list for each row keeps stored rows independent of each other.
				tempList = new ArrayList<String>();

				rowsRead++;
			}// while - main
			reader.close();

		} catch (Exception e) {
			// Rows added before the failure remain, and Line gives the count of completed data
			// rows.
			ExceptionHandler.writeToExceptionFile("Error in CSVReaderRESOURCE - loadTableFile");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowsRead);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
			return false;
		}
		return true;//return value
	}
	
	public ArrayList<ArrayList<String>> getAllData()
	{
		// Returns the internal list itself, not a copy.
		return m_valuesArray;
	}
	
	/**
	 * 
	 * @param sResourceName
	 * @return String - EVENT_NAME
	 */
	public String getEventNameByResource(String sResourceName)
	{
		String sRet = null;
		if (null != m_valuesArray)
		{
			int iRESOURCE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RES");
			int iEVENTNAME = JobTracGlobals.getIndexOfHeaderInCSV("RES", "EVENTNAME");

			for (ArrayList<String> row : m_valuesArray) {
				// The first match wins: with rows for RES1 and then res1, a query for RES1 gets
				// the earlier row. A null name never matches, because equalsIgnoreCase returns
				// false for null.
				if ( (null != row) && row.get(iRESOURCE).equalsIgnoreCase(sResourceName) )
					return row.get(iEVENTNAME);
			}
		}

		return sRet;
	}
	
	/**
	 * 
	 * @param sResourceName
	 * @return String - RULE - type of rule
	 */
	public String getRuleTypeByResource(String sResourceName)
	{
		String sRet = null;
		if (null != m_valuesArray)
		{
			int iRESOURCE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RES");
			int iRULE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RULE");

			for (ArrayList<String> row : m_valuesArray) {
				// Same first-match scan as getEventNameByResource, returning the rule column.
				if ( (null != row) && row.get(iRESOURCE).equalsIgnoreCase(sResourceName) )
					return row.get(iRULE);
			}
		}

		return sRet;
	}
	
	/**
	 * 
	 * @param sResourceName
	 * @return String - OPERATION
	 */
	public String getOperationTypeByResource(String sResourceName)
	{
		String sRet = null;
		if (null != m_valuesArray)
		{
			int iRESOURCE = JobTracGlobals.getIndexOfHeaderInCSV("RES", "RES");
			int iOPERATION = JobTracGlobals.getIndexOfHeaderInCSV("RES", "OPERATION");

			for (ArrayList<String> row : m_valuesArray) {
				// Same first-match scan, returning the operation column.
				if ( (null != row) && row.get(iRESOURCE).equalsIgnoreCase(sResourceName) )
					return row.get(iOPERATION);
			}
		}

		return sRet;
	}
	
}// class CSVReaderRESOURCE
