package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parses the fixed-width AMR table report into rows of 16 columns; one row is emitted per entry,
 * when its TOD RANGE line is read.
 */
public class ConvertAMRToCSV extends ConvertAbstractToCSV {

	
	private static final String m_sMSGTEXT = "MSG TEXT   :";
	private static final String m_sXMSG = "XMSG:";
		
	private static final String m_sCMDREPLY = "COMMAND/REPLY:";
	private static final String m_sXMCD = "XCMD:";

	private static final String m_sALTTEXT = "ALTERED TEXT :";
	private static final String m_sXALT= "XALT:";
	
	private static final String m_sPROCESSPE = "PROCESS PE   :";
	private static final String m_sTODRANGE = "TOD RANGE    :";

	private static final String m_sAMRTable = "AMR TABLE";
	
	private static final int m_iNumberOfAttributes = 16;
	/**
	 * Kept across lines and across convertData calls, so the table name and date (0 and 1) repeat
	 * on every row; the other fields are cleared to "" at each table header and after each row.
	 */
	private String[] 		 m_sAttributesList = new String[m_iNumberOfAttributes];
	
	/**
	 * Value start for the 14-character labels such as "COMMAND/REPLY:", measured from delta.
	 */
	private static int  m_iStartIndexColType1 = 14;
	private static int  m_iEndIndexTEXT = 66 ;

	/**
	 * Value start for the 5-character labels "XMSG:", "XCMD:" and "XALT:", measured from delta.
	 */
	private static int  m_iStartIndexColType2 = 5;

	private static int m_iStartOFFSET = 74;
	
	private static int m_iEndPROCESSPE = 25;

	private static int m_iStartCREATEEVENT = 39;
	private static int m_iEndCREATEEVENT = 48;
	private static int m_iStartTRIGGEREVENT = 63;
	
	private static int m_iEndTODRANGE = 25;
	private static int m_iStartSYS = 30;
	private static int m_iEndSYS = 48;
	private static int m_iStartTRGACT = 57;

	
	
	
	@Override
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.AMR_HEADERS));
	}
	
	//Constructor for ConvertAMRToCSV
	public ConvertAMRToCSV(String inFile, String outFile) {
		super(inFile, outFile);
	}
	
	@Override	
	public ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {
		
		ArrayList<String>   tempList = new ArrayList<String>();
		ArrayList<ArrayList<String>>  resultList = new ArrayList<ArrayList<String>> ();
		String sMSGTEXT = null;
		String sOFFSET1 = null;
		String sXMSG = null;
		String sCOMMANDREPLY = null;
		String sXCMD = null;
		String sALTEREDTEXT = null;
		String sOFFSET2 = null;
		String sXALT = null;
		String sPROCESSPE = null;
		String sCREATEEVENT = null;
		String sTRIGGEREVENT = null;
		String sTODRANGE = null;
		String sSYS = null;
		String sTRGACT = null;
		int delta = 0;
		
		for (String text: sData) {
			// Counts only the lines passed in; doConversion drops empty lines before they get
			// here.
			m_iRowCounter++;
			   if (text.contains("-------------------------------------------------------------------------------")) continue;
			    if (text.contains("yy/mm/dd")) continue;
		        if (text.contains("===>")) continue;				 
		        if (text.contains(m_sAMRTable)) continue;	
		        if (text.contains("TOTAL ENTRIES PRINTED")) continue;
				if (text.isEmpty()) continue;

				// The table header sets delta, the column where "TABLE:" starts, and every fixed
				// column below is shifted by it. With "TABLE:" at 2, message text is read from 16
				// to 68.
				if (text.toUpperCase().contains("TABLE:")) {
					delta = text.indexOf("TABLE:");
					// The table name is the text between the first colon and "LAST-UPDATED:", with
					// all whitespace removed; the date is whatever follows that marker.
					String[] sArray = text.split("LAST-UPDATED:");
					String sDate = sArray[1].trim();
					String sTableName = sArray[0].split(":")[1];
					sTableName = sTableName.replaceAll("\\s+", "");
					m_sAttributesList[0] = sTableName;
					m_sAttributesList[1] = sDate;
					Arrays.fill(m_sAttributesList, 2, m_iNumberOfAttributes, "");
					continue;
				}

			    if (text.toUpperCase().contains(m_sMSGTEXT)) {
					// The line must reach column 66 + delta, or substring throws and doConversion
					// stops the whole file.
					sMSGTEXT = text.substring(m_iStartIndexColType1 + delta, m_iEndIndexTEXT + delta).trim();
					if (sMSGTEXT.isEmpty()) sMSGTEXT = "";
					m_sAttributesList[2] = sMSGTEXT;
					
					sOFFSET1 = text.substring(m_iStartOFFSET + delta, text.length()).trim();
					if (sOFFSET1.isEmpty()) sOFFSET1 = "";
					m_sAttributesList[3] = sOFFSET1;
					continue;
				}

				if (text.toUpperCase().contains(m_sXMSG)) {
					// Continuation text is kept untrimmed, from column 5 + delta to the end.
					if (text.length() > m_sXMSG.length())
						 sXMSG = text.substring(m_iStartIndexColType2 + delta , text.length());
					else sXMSG = "";
					m_sAttributesList[4] = sXMSG;
					continue;
				}

				if (text.toUpperCase().contains(m_sCMDREPLY)) {
					if (text.length() > m_sCMDREPLY.length())
						 sCOMMANDREPLY = text.substring(m_iStartIndexColType1 + delta, text.length());
					else sCOMMANDREPLY = "";
					m_sAttributesList[5] = sCOMMANDREPLY;
					continue;
				}

				if (text.toUpperCase().contains(m_sXMCD)) {
					if (text.length() > m_sXMCD.length())
						 sXCMD = text.substring(m_iStartIndexColType2 + delta, text.length());
					else sXCMD = "";
					m_sAttributesList[6] = sXCMD;
					continue;
				}
	
				if (text.toUpperCase().contains(m_sALTTEXT)) {
					sALTEREDTEXT = text.substring(m_iStartIndexColType1 + delta, m_iEndIndexTEXT + delta).trim();
					if (sALTEREDTEXT.isEmpty()) sALTEREDTEXT = "";
					m_sAttributesList[7] = sALTEREDTEXT;

					sOFFSET2 = text.substring(m_iStartOFFSET + delta , text.length()).trim();
					if (sOFFSET2.isEmpty()) sOFFSET2 = "";
					m_sAttributesList[8] = sOFFSET2;
					continue;
				}
				if (text.toUpperCase().contains(m_sXALT)) {
					if (text.length() > m_sXALT.length())
						 sXALT = text.substring(m_iStartIndexColType2 + delta , text.length());
					else sXALT = "";
					m_sAttributesList[9] = sXALT;
					continue;
				}
				if (text.toUpperCase().contains(m_sPROCESSPE)) {
					sPROCESSPE = text.substring(m_iStartIndexColType1 + delta, m_iEndPROCESSPE + delta).trim();
					if (sPROCESSPE.isEmpty()) sPROCESSPE = "";
					m_sAttributesList[10] = sPROCESSPE;

					sCREATEEVENT = text.substring(m_iStartCREATEEVENT + delta, m_iEndCREATEEVENT + delta).trim();
					if (sCREATEEVENT.isEmpty()) sCREATEEVENT = "";
					m_sAttributesList[11] = sCREATEEVENT;

					sTRIGGEREVENT = text.substring(m_iStartTRIGGEREVENT  + delta , text.length()).trim();
					if (sTRIGGEREVENT.isEmpty()) sTRIGGEREVENT = "";
					m_sAttributesList[12] = sTRIGGEREVENT;
					
					continue;
				}
				// This line closes an entry, so it must come last; only here is a row copied out
				// of the attribute array.
				if (text.toUpperCase().contains(m_sTODRANGE)) {
					sTODRANGE = text.substring(m_iStartIndexColType1 + delta, m_iEndTODRANGE + delta).trim();
					if (sTODRANGE.isEmpty()) sTODRANGE = "";
					m_sAttributesList[13] = sTODRANGE;

					sSYS = text.substring(m_iStartSYS + delta, m_iEndSYS + delta).trim();
					if (sSYS.isEmpty()) sSYS = "";
					m_sAttributesList[14] = sSYS;

					sTRGACT = text.substring(m_iStartTRGACT + delta, text.length()).trim();
					if (sTRGACT.isEmpty()) sTRGACT = "";
					m_sAttributesList[15] = sTRGACT;
					
					//One Complete Line have been filled. Add them to the row List
					for (int i = 0; i < m_iNumberOfAttributes; i++) {
						// Strings are added by value, so later lines overwriting the array do not
						// change rows already added.
						tempList.add(m_sAttributesList[i]);
					}
					resultList.add(tempList);
					Arrays.fill(m_sAttributesList, 2, m_iNumberOfAttributes, "");
					tempList = new ArrayList<String>();
					continue;
				}
		 }
		
		
		return resultList;
	}

}
