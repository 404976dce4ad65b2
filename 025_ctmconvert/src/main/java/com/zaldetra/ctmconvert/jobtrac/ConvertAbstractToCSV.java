package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.csvreader.CsvWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Reads an input report in chunks, hands each chunk to convertData and writes the returned rows to
 * a CSV file whose first row is the column headers.
 */
public abstract class ConvertAbstractToCSV {
	
	protected String 	 m_sInFileName = null;
	protected String 	 m_sOutFileName = null;
	protected ArrayList<String>  m_arrayOfColumnNames = null;
	protected CsvWriter	 m_csvWriter = null;
	protected int        m_iRowCounter = 0;
	protected ArrayList<String>	 m_messagesList = null;
	
	protected abstract ArrayList<String> setArrayOfColumnNames();
	protected abstract ArrayList<ArrayList<String>> convertData(ArrayList<String> sData);

	
		
	//Constructor
	public ConvertAbstractToCSV(String inFile, String outFile) {
		m_sInFileName = inFile;
		m_sOutFileName = outFile;
		// Called before subclass fields are initialised, so implementations may only use static
		// data.
		m_arrayOfColumnNames = setArrayOfColumnNames();
		m_iRowCounter = 0;
		m_messagesList = new ArrayList<String>();

	}

	//Methods
	public ArrayList<String> getColumnNames () { return m_arrayOfColumnNames;}
	public ArrayList<String> getMessages () { return m_messagesList;}

	
	
	/**
	 * Returns false if reading, parsing or closing fails; the error and the last counted row go to
	 * the exception file.
	 */
	public boolean doConversion() {
		
		String 					sLine = null;
		int						iBufferLinesCount = 0;
		BufferedReader			fileReader = null;
		ArrayList<String> 		sBufferList;
		ArrayList<ArrayList<String>> convertedData = null;
		boolean bResult = true;

		sBufferList = new ArrayList<String>(JobTracGlobals.MaxBufferLines);
		
		fileReader = openInputFile();
		if (null != fileReader) {

			m_csvWriter = new CsvWriter(m_sOutFileName);
			JobTracCSVWriter.writeColumnHeadersToCSV(m_arrayOfColumnNames, m_csvWriter );
			bResult = true;
			try {
				while ((sLine = fileReader.readLine()) != null) {
					// Counts every line read, empty ones included, so a chunk holds at most
					// MaxBufferLines non-empty lines.
					iBufferLinesCount++;
					if (sLine.isEmpty() == false) {
						sBufferList.add(sLine);
					}
					if (iBufferLinesCount == JobTracGlobals.MaxBufferLines) {
						//Parse to CSV
						convertedData = convertData (sBufferList);
						JobTracCSVWriter.writeToCSV(convertedData, m_csvWriter);

						iBufferLinesCount = 0;
						sBufferList.clear();
					}
				}
				//Write Remaining of buffer
				if (iBufferLinesCount > 0) {
					//Parse to CSV
					convertedData = convertData (sBufferList);
					// Writes the final partial chunk; skipped when the line count was an exact
					// multiple of MaxBufferLines.
					JobTracCSVWriter.writeToCSV (convertedData, m_csvWriter);
				}
			} catch (Exception e) {
				bResult = false;
				ExceptionHandler.writeToExceptionFile("Error in - doConversion - In File" + m_sInFileName + " at Line : " + m_iRowCounter);
				ExceptionHandler.writeToExceptionFile("Exception : " + e);	
			} finally {
				// Closed here so the output is closed even when parsing throws.
				try {
					if (fileReader != null) fileReader.close();
					if (m_csvWriter != null) m_csvWriter.close();
				} catch (Exception e) {
					bResult = false;
					ExceptionHandler.writeToExceptionFile("Error in - doConversion - In File" + m_sInFileName);
					ExceptionHandler.writeToExceptionFile("Cannot close file , Exception : " + e);				
				}
			}
		}
				
		return bResult;
	}
	

	/**
	 * Returns null, after logging, if the file is missing or cannot be opened.
	 */
	protected BufferedReader openInputFile() {
		BufferedReader fileReader = null;
		
		File inFileName = new File(m_sInFileName);
		
		if (!inFileName.exists()) {
			ExceptionHandler.writeToExceptionFile("Error in - openInputFile");
			ExceptionHandler.writeToExceptionFile("Input file does not exist : " + m_sInFileName);				
			return null;
		} else {	
			try {
				fileReader = new BufferedReader(new FileReader(inFileName));
			} catch (Exception e) {
				ExceptionHandler.writeToExceptionFile("Error in - openInputFile - In File " + m_sInFileName);
				ExceptionHandler.writeToExceptionFile("Exception : " + e);				
				return null;
			}
		}
		return fileReader;
	}
	
	
}
