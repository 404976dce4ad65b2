/*
 * Loads a CCPF CSV stream into a list of maps, one per data row, each with six fixed keys such as
 * EVENTNAME and CONDCODEVALUE. Column positions come from JobTracGlobals.getIndexOfHeaderInCSV,
 * not from the file's header row, which is read and skipped. Rows build up in one list across
 * calls, so loading twice appends to it.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

public class CSVReaderCCPF {

	private ArrayList<HashMap<String, String>> m_ccpf_attributesMapList = new ArrayList<HashMap<String,String>>();
	private ArrayList<String> m_errorMessagesList = new ArrayList<String>();

	public ArrayList<String> getMessages()
	{
		return m_errorMessagesList;
	}

	
	public boolean loadTableFile(InputStream inputStream){

		int rowsRead = 0;
		try{
			
			// Decodes with the platform default charset; a null stream throws here, so the method
			// returns false.
			Reader read = new InputStreamReader(inputStream);
			CsvReader reader = new CsvReader(read);
			
			int iPROGRAMNAME = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "PROGRAMNAME"); // индекс колонки PROGRAMNAME в .csv
			int iEVENTNAME = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "EVENTNAME");
			int iSTEPNAME = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "STEPNAME");
			int iPROCSTEPNAME = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "PROCSTEPNAME");
			int iCONDCODEOPERATOR = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "CONDCODEOPERATOR");
			int iCONDCODEVALUE = JobTracGlobals.getIndexOfHeaderInCSV("CCPF", "CONDCODEVALUE");

			// пропускаем строку заголовка
			reader.readRecord();
			HashMap<String, String> tempMap = new HashMap<String, String>();

			String sEvent = null, sStep = null, sProcStep = null,
					sCondOp = null, sCondVal = null, sPGM = null;
			
			while (reader.readRecord()) {

				// A row too short for any looked-up column index throws and ends the load with
				// false.
				sPGM = reader.getValues()[iPROGRAMNAME];
				sEvent = reader.getValues()[iEVENTNAME];
				sStep = reader.getValues()[iSTEPNAME];
				sProcStep = reader.getValues()[iPROCSTEPNAME];
				sCondOp = reader.getValues()[iCONDCODEOPERATOR];
				sCondVal = reader.getValues()[iCONDCODEVALUE];
				
				tempMap.put("PROGRAMNAME", sPGM);
				tempMap.put("EVENTNAME", sEvent);
				tempMap.put("STEPNAME", sStep);
				tempMap.put("PROCSTEPNAME", sProcStep);
				tempMap.put("CONDCODEOPERATOR", sCondOp);
				tempMap.put("CONDCODEVALUE", sCondVal);

				m_ccpf_attributesMapList.add(tempMap);
				// A fresh map for each row keeps list entries apart; reusing one map would make
				// every entry point to the last row.
				tempMap = new HashMap<String, String>();

				// rowsRead counts data rows and is logged on failure. Rows read before a failure stay in
				// the list even when false is returned.
				rowsRead++;
			}
			reader.close();

		}// try
		catch (Exception e){

			// The logged count is the number of completed data rows, so a failure on the third
			// data row logs Line : 2.
			ExceptionHandler.writeToExceptionFile("Error in CSVReaderCCPF - loadTableFile");
			ExceptionHandler.writeToExceptionFile("Line : " + rowsRead);
			return false;
		}
		return true;// return value
	}

	/**
	 * @return the m_ccpf_attributesMapList
	 */
	public ArrayList<HashMap<String, String>> getData() {
		// Returns the internal list itself, so a caller's changes show up in this reader.
		return m_ccpf_attributesMapList;
	}

}
