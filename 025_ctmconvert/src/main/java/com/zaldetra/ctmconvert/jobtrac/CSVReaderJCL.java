/*
 * Reads a JCL steps CSV by file name and groups its data rows by the JCLmember column into a map
 * from member to its steps in file order. Each step is a four-string list of step name, step
 * sequence, proc and program, in that order. Column positions come from
 * JobTracGlobals.getIndexOfHeaderInCSV, and the header row is skipped. Nothing is read until
 * loadTableFile runs.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;
import java.util.HashMap;

public class CSVReaderJCL {
	
	private HashMap<String, ArrayList<ArrayList<String>>> m_eventID_AllList = new HashMap<String, ArrayList<ArrayList<String>>>();
	private String m_sFileName = null;
	
	public ArrayList<String> getAllEventsList()
	{
		// Gives null, not an empty list, when no member is loaded; the list copies the keys in
		// HashMap order, which is unspecified.
		ArrayList<String> resultList = null;
		if (null != m_eventID_AllList && m_eventID_AllList.keySet().size() > 0)
			resultList = new ArrayList<String>(m_eventID_AllList.keySet());

		return resultList;
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, ArrayList<ArrayList<String>>> getDataMapOfSteps(){	
		return m_eventID_AllList;
	} // public
	
	public CSVReaderJCL(String sFileName)
	{
		m_sFileName = sFileName;
	}

	/**
	 * Read JCL steps CSV, grouping the steps by member.
	 * @return "true" - no exception calculated, "false" - data of CSVReaderJCL-class is broken and it can't be used
	 */
	
	public boolean loadTableFile(){

		int rowsRead = 0;
		try{
			CsvReader reader = new CsvReader(m_sFileName);

			int iMEMBERName = JobTracGlobals.getIndexOfHeaderInCSV("JCL", "JCLmember"); // индекс колонки MEMBER в .csv
			int iStepName = JobTracGlobals.getIndexOfHeaderInCSV("JCL", "JCLstepname");
			int iStepSeq = JobTracGlobals.getIndexOfHeaderInCSV("JCL", "JCLstepseq");
			int iStepProc = JobTracGlobals.getIndexOfHeaderInCSV("JCL", "JCLproc");
			int iStepPGM = JobTracGlobals.getIndexOfHeaderInCSV("JCL", "JCLpgm");
			
			// пропускаем строку заголовка
			reader.readRecord();
			String sEvent = null;
			ArrayList<ArrayList<String>> sExistingStepsList = null;
			
			while (reader.readRecord()) // пробегаем весь файл построчно
			{
				ArrayList<String> thisStep = new ArrayList<String>();
				sEvent = reader.getValues()[iMEMBERName];
				thisStep.add(reader.getValues()[iStepName]);
				thisStep.add(reader.getValues()[iStepSeq]);
				thisStep.add(reader.getValues()[iStepProc]);
				thisStep.add(reader.getValues()[iStepPGM]);
				// Example: rows JOBA S1, JOBB S1, JOBA S2 give JOBA with steps S1 then S2 and JOBB
				// with S1. The put for an existing member stores the same list again.
				sExistingStepsList = m_eventID_AllList.get(sEvent);
				if (null == sExistingStepsList)
					sExistingStepsList = new ArrayList<ArrayList<String>>();
				sExistingStepsList.add(thisStep);
				m_eventID_AllList.put(sEvent, sExistingStepsList);

				rowsRead++;
			}
			reader.close();			
		} catch (Exception e) {
			// Any exception, including one from a row too short for a column index, ends the load
			// with false; members added before it stay in the map.
			ExceptionHandler.writeToExceptionFile("Error in CSVReaderJCL - loadTableFile");
			ExceptionHandler.writeToExceptionFile("File : " + m_sFileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowsRead);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
			return false;
		}//try-catch
		return true;//return value
	}// public boolean...

}// class CSVReaderJCL
