/*
 * Records, per SCL, a list of member names in a plain text file and reads that file back into an
 * in-memory map, with all state static and shared. initSCLsTrackerOfMEMBERs must come first: it
 * stores the file name, empties the map and opens a writer on the file. writeDataToFile then adds
 * one block per SCL. closeSCLsTrackerOfMEMBERs must run before loadMEMBERsFile so the buffered
 * blocks reach the disk. loadMEMBERsFile rebuilds the map and the member count from the file for
 * the getters.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class SCLsTrackerOfMEMBERs {

	private static BufferedWriter m_writer;
	private static final String m_sSeparator = "************************";
	private static final String m_sSCLName = "SCL NAME : ";
	/**
	 * Running total of member names: writeDataToFile adds each list's size, and loadMEMBERsFile
	 * resets it to zero and recounts.
	 */
	private static int m_iNumMEMBERs = 0;

	public static String m_fileName;

	private static HashMap<String, ArrayList<String>> m_SCL_MEMBERsList = new HashMap<String, ArrayList<String>>();

	public static String getMEMBERsFileName() {
		return m_fileName;
	}

	public static int getNumberOfMEMBERsOfAllSCLs() {
		return m_iNumMEMBERs;
	}

	public static void initSCLsTrackerOfMEMBERs(String sFileName) {

		m_fileName = sFileName;

		if(m_SCL_MEMBERsList.size() > 0)
			m_SCL_MEMBERsList.clear();

		try {
			// FileWriter without append mode truncates the file, so whatever an earlier run wrote
			// under this name is lost.
			m_writer = new BufferedWriter(new FileWriter(m_fileName));
		}
		catch (Exception e) {
			ExceptionHandler.writeToExceptionFile("Error in SCLsTrackerOfMEMBERs - initSCLsTrackerOfMEMBERs");
			ExceptionHandler.writeToExceptionFile("Error while creating a file : " + m_fileName);
			ExceptionHandler.writeToExceptionFile("Exception : " + e);
		}
	}

	public static void writeDataToFile(String sSCLName, ArrayList<String> listOfMEMBERs) {

		if(null != m_writer) {
			try {

				if (null != listOfMEMBERs)
					m_iNumMEMBERs = m_iNumMEMBERs + listOfMEMBERs.size();

				// Block layout is a header line of "SCL NAME : " plus the name, one member per
				// line, then the separator line, which is the format loadMEMBERsFile parses. A
				// null list still gets a header and separator, so it reads back as an empty list.
				m_writer.write(m_sSCLName + sSCLName);
				m_writer.newLine();

				if (null != listOfMEMBERs) {
					for (String sNameOfMEMBER : listOfMEMBERs) {
						m_writer.write(sNameOfMEMBER);
						m_writer.newLine();
					}
				}

				m_writer.write(m_sSeparator);
				m_writer.newLine();
			}
			catch (Exception e) {
				ExceptionHandler.writeToExceptionFile("Error in SCLsTrackerOfMEMBERs - writeDataToFile");
				ExceptionHandler.writeToExceptionFile("Error while writing to file : " + m_fileName);
				ExceptionHandler.writeToExceptionFile("Exception : " + e);
			}
		}
	}
	
	public static void closeSCLsTrackerOfMEMBERs() {
		
		if(null != m_writer) {
			try {
				m_writer.close();
			}
			catch(Exception e) {
				ExceptionHandler.writeToExceptionFile("Error in SCLsTrackerOfMEMBERs - closeSCLsTrackerOfMEMBERs");
				ExceptionHandler.writeToExceptionFile("Error while closing file : " + m_fileName);
				ExceptionHandler.writeToExceptionFile("Exception : " + e);
			}
		}
	}

	public static boolean loadMEMBERsFile() {

		if(null != m_SCL_MEMBERsList) {
			if(m_SCL_MEMBERsList.size() > 0)
				m_SCL_MEMBERsList.clear();
		}

		String sLine = "";
		BufferedReader reader;
		String sSCLName = "";

		ArrayList<String> tempArr = new ArrayList<String>();

		try {

			reader = new BufferedReader(new FileReader(m_fileName));

			m_iNumMEMBERs = 0;

			while ((sLine = reader.readLine()) != null) {

				if (sLine.startsWith(m_sSCLName)) {
					// Any line that is neither a header nor the separator counts as a member.
					// Lines after the last separator are counted but never stored in the map.
					sSCLName = sLine.replaceAll(m_sSCLName, "");
				}
				else if (sLine.equalsIgnoreCase(m_sSeparator)) {
					// A repeated SCL name overwrites the earlier list, and members that come
					// before any header are stored under the empty name.
					m_SCL_MEMBERsList.put(sSCLName, tempArr);
					tempArr = new ArrayList<String>();
				}
				else {
					tempArr.add(sLine);
					m_iNumMEMBERs++;
				}
			}

			reader.close();
		}
		catch (Exception e) {
			ExceptionHandler.writeToExceptionFile("Error in SCLsTrackerOfMEMBERs - loadMEMBERsFile");
			ExceptionHandler.writeToExceptionFile("Error while reading from file : " + m_fileName);
			ExceptionHandler.writeToExceptionFile("Exception : " + e);
			return false;
		}

		return true;
	}

	public static ArrayList<String> getListOfAllMEMBERsOfSCL(String sSCLName) {
		return m_SCL_MEMBERsList.get(sSCLName);
	}

	public static ArrayList<String> getListOfAllSCLs() {
		
		// Copies the keys, so callers can change the result without touching the map; HashMap
		// gives the keys no set order.
		return new ArrayList<String>(m_SCL_MEMBERsList.keySet());
	}
}
