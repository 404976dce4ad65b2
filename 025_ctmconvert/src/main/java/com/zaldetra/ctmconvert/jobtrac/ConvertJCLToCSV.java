package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lists the steps of each JCL member in a library listing as CSV rows: library, member, step
 * sequence, step name, program, procedure.
 */
public class ConvertJCLToCSV {
	
	private static final String m_sEXEC = " EXEC ";
	private static final String m_sPGM = "PGM=";
	private static final String m_sPROC = "PROC=";

	private static final String m_sPROCstmt = " PROC ";
	private static final String m_sPEND = " PEND ";
	
	
	private String	 			m_sInFile = null;
	private String  			m_sOutFile = null;
	private String	 			m_sJCLLib = null;
	
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.JCL_HEADERS));
	}
	
	//Constructor for ConvertJCLToCSV
	public ConvertJCLToCSV(String sJCLLib, String inFile, String outFile) {	
		m_sJCLLib = sJCLLib;
		m_sInFile = inFile;
		m_sOutFile = outFile;
	}
	
	
	public void convertData () {
		
		ArrayList<ArrayList<String>> stepsListAlreadyFound = null;
		String[]  sArr = null;
		String sStepName = null;
		BufferedReader reader = null;
		BufferedWriter writer = null;
		HashMap <String, ArrayList<ArrayList<String>>> MEMBER_stepsList = new HashMap<String, ArrayList<ArrayList<String>>>();
		String  sMEMBERName = null;
		String sLine = null;
		boolean binProc = false;
		int iLineNumber = 0;
		
		
		try {
			reader = new BufferedReader(new FileReader(m_sInFile));
			writer = new BufferedWriter(new FileWriter(m_sOutFile));
			
			//Read the file
			while ((sLine = reader.readLine()) != null) {
				iLineNumber++;
				// Comment lines are dropped before any other test.
				if (sLine.startsWith("*") || sLine.startsWith("//*")) continue;
				//Find for new Member
				if (sLine.toUpperCase().startsWith("MEMBER NAME")) {
					//New Member is found
					sArr = sLine.split("\\s+");
					// The member name is the third whitespace-separated token, e.g. "MEMBER NAME
					// PAYROLL" gives PAYROLL; a new member also ends any open in-stream procedure.
					if ((null == sArr || sArr.length < 3)) continue;
					sMEMBERName = sArr[2];
					binProc = false;						
					continue;
				}
				//PEND/PROC
				if (sLine.startsWith("//") && (sLine.toUpperCase() + " ").contains(m_sPEND) && sLine.length() > 9 && binProc) {
					binProc = false;					
					continue;
				}

				if (binProc) continue;
				
				//SKIP PROCeduures
				if (sLine.startsWith("//") && sLine.toUpperCase().contains(m_sPROCstmt) && sLine.length() > 9 && binProc == false) {
					binProc= true;
					continue;
				}

				//EXEC 
				if (sLine.startsWith("//") && sLine.toUpperCase().contains(m_sEXEC) && sLine.length() > 9)  {
					// Tokens are step name, EXEC and the operand; a line with fewer than three
					// tokens throws and abandons the whole file. Steps before the first member
					// name are ignored.
					sArr = sLine.split("\\s+");
					if ((null == sArr || null == sMEMBERName)) continue;
					ArrayList<String> Steplist = new ArrayList<String>();
					if (null != sArr[0]) {
						sStepName = sArr[0].replaceAll("//", "");
						stepsListAlreadyFound = MEMBER_stepsList.get(sMEMBERName);
						if (null == stepsListAlreadyFound) stepsListAlreadyFound = new ArrayList<ArrayList<String>>();
						Steplist.add(sStepName);
					}
					if (null != sArr[2]) {
						// Only the text before the first comma counts: "//S1 EXEC
						// PGM=MYPGM,REGION=0M" gives [S1, MYPGM, ""], "PROC=P1" gives [S1, "",
						// P1], and a bare name goes in the procedure column.
						String sEXECWhat = sArr[2].split(",")[0];
						if (sEXECWhat.startsWith(m_sPGM)) {
							Steplist.add (sEXECWhat.split("=")[1]);
							Steplist.add ("");
						} else {
							Steplist.add ("");
							if (sEXECWhat.startsWith(m_sPROC)) {
								Steplist.add (sEXECWhat.split("=")[1]);
							} else {
								Steplist.add (sEXECWhat);	
							}
						}
						stepsListAlreadyFound.add(Steplist);
					}
					MEMBER_stepsList.put(sMEMBERName, stepsListAlreadyFound);
				}
			}
			// The whole input is read before any output, since rows are grouped by member.
			reader.close();
			
			//Write the Column Headers
		    for (String sHeader : JobTracGlobals.JCL_HEADERS ) {
		    	writer.write(sHeader);
				writer.write(",");				
			} 
		    writer.write(JobTracGlobals.NewLine);

		    //Write data in CSV FOrmat
			for (String sMEMBER : MEMBER_stepsList.keySet()) {
				stepsListAlreadyFound = MEMBER_stepsList.get(sMEMBER);
				int sSTEPSEQ = 1;
				if (null != stepsListAlreadyFound ) {
					for (ArrayList<String> step : stepsListAlreadyFound) {
						StringBuilder csvLine = new StringBuilder();
						//Write Library
						csvLine.append(m_sJCLLib);csvLine.append(",");
						//Write Member Name
						csvLine.append(sMEMBER);
						csvLine.append(",");
						//Write Seq . No
						csvLine.append(sSTEPSEQ++);
						csvLine.append(",");
					
						for (int l = 0; l < step.size(); l++) {
							csvLine.append (step.get(l));
							csvLine.append (",");
						}
											
					    // Values are written unquoted, each followed by a comma, plus one extra:
					    // "LIB,MEM,1,S1,MYPGM,,,".
					    csvLine.append(",");
						writer.write(csvLine.toString());
						writer.write(JobTracGlobals.NewLine);
						csvLine.setLength(0);
					}
				}
			}
			writer.close();
		} catch (Exception e) {
			ExceptionHandler.writeToExceptionFile("Error in ConvertJCLToCSV - convertData");					
			ExceptionHandler.writeToExceptionFile("Error while reading from file : " + m_sInFile);	
			ExceptionHandler.writeToExceptionFile("OR Error while writing to file : " + m_sOutFile);	
			ExceptionHandler.writeToExceptionFile("In line number : " + iLineNumber);	
			ExceptionHandler.writeToExceptionFile("Exception : " + e);	
			// Failures are only logged; the caller gets no result to check.
			return;
		}
	}
}
