package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.util.ArrayList;

/**
 * The is a Utility class and holds JobTrac CSV Writing functions.
 * 
**/
public class JobTracCSVWriter {
	
	/*
	 * Write Column Headers to JobTrac CSV file
	 * @param aHeadersList ArrayList of Column Header Elements
	 * @param aCsvWriter
	 */
	public static void writeColumnHeadersToCSV(ArrayList<String> aHeadersList, CsvWriter aCsvWriter){
		try {
			int iColumnCount = aHeadersList.size();
			// An empty header list writes nothing, so the file gets no blank first record.
			if(iColumnCount > 0){
				String[] sColumnHeaders = new String[iColumnCount];
				sColumnHeaders = aHeadersList.toArray(sColumnHeaders);
				aCsvWriter.writeRecord(sColumnHeaders);
			}
		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller cannot tell that a write stopped
			// partway.
			ExceptionHandler.writeToExceptionFile("Error in JobTracCSVWriter - writeColumnHeadersToCSV");
			ExceptionHandler.writeToExceptionFile("In file : " +  aCsvWriter + " , Exception : " + e);
		}
	}

	/*
	 * Write Output Data to JobTrac CSV file
	 * @param aOutputDataArray ArrayList of List using String, representing Output table values
	 * @param aCsvWriter
	 */
	public static void writeToCSV(ArrayList<ArrayList<String>> aOutputDataArray, CsvWriter aCsvWriter){
		try {
			int iArraySize = 0;
			int iColumnCount = 0;

			// Null or empty data leaves both counts at zero, so the loop below writes no records.
			if((null != aOutputDataArray) && (aOutputDataArray.size() > 0)){
				iArraySize = aOutputDataArray.size();
				if((null != aOutputDataArray.get(0)) && (aOutputDataArray.get(0).size() > 0)){
					iColumnCount = aOutputDataArray.get(0).size();
				}
			}

			// The initial width comes from the first row only. Each row is copied into a new
			// array sized to that row.
			String[] values = new String[iColumnCount];
			for (int i = 0; i < iArraySize; i++) {
				values = aOutputDataArray.get(i).toArray(new String[aOutputDataArray.get(i).size()]);
				aCsvWriter.writeRecord(values);
			}
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile("Error in JobTracCSVWriter - writeToCSV");
			ExceptionHandler.writeToExceptionFile("In file : " +  aCsvWriter + " , Exception : " + e);
		}
	}
		
}
