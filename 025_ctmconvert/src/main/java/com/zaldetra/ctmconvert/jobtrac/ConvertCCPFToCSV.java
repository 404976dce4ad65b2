package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Parses the CCPF table report; every line that is neither skipped nor a table header becomes one
 * row of 8 columns.
 */
public class ConvertCCPFToCSV extends ConvertAbstractToCSV {

	private static final String m_sCCPFTable = "CCPF TABLE";
	private static final String m_sLine1 = "PROGRAM   EVENT     STEP      PROCSTEP       CONDCODE  CONDCODE";
	private static final String m_sLine2 = "NAME      NAME      NAME      NAME           OPERATOR  VALUE";
	
		
	/**
	 * Column starts are 0, 10, 20, 30, 45 and 55 from delta; widths are 10, 10, 10, 15 and 10, and
	 * the last column runs to the line end.
	 */
	private static int m_iStartIndexCol1 = 0;
	private static int m_iStartIndexCol2 = m_iStartIndexCol1 + 10;
	private static int m_iStartIndexCol3 = m_iStartIndexCol2 + 10;
	private static int m_iStartIndexCol4 = m_iStartIndexCol3 + 10;
	private static int m_iStartIndexCol5 = m_iStartIndexCol4 + 15;
	private static int m_iStartIndexCol6 = m_iStartIndexCol5 + 10;

	private static final int m_iNumberOfAttributes = 8;
	/**
	 * Kept across lines and calls, so the table name and date from the latest header repeat on
	 * each row.
	 */
	private String[] 		 m_sAttributesList = new String[m_iNumberOfAttributes];

	@Override
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.CCPF_HEADERS));
	}
	
	//Constructor for ConvertCCPFToCSV
	public ConvertCCPFToCSV(String inFile, String outFile) {
		super(inFile, outFile);
	}

	
	@Override	
	public ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {

		ArrayList<String>   tempList = new ArrayList<String>();
		ArrayList<ArrayList<String>>  resultList = new ArrayList<ArrayList<String>> ();
		String sPROGRAMNAME = null;
		String sEVENTNAME = null;
		String sSTEPNAME = null;
		String sPROCSTEPNAME = null;
		String sCONDCODEOPERATOR = null;
		String sCONDCODEVALUE = null;
		int delta = 0;
		
		for (String text: sData) {
			m_iRowCounter++;
			   if (text.contains("-------------------------------------------------------------------------------")) continue;
			   if (text.contains("yy/mm/dd")) continue;
		       if (text.contains("===>")) continue;				 
		       if (text.contains("TOTAL ENTRIES PRINTED")) continue;	
		       if (text.contains(m_sCCPFTable)) continue;
		       // The two column heading lines are matched exactly, spacing included.
		       if (text.contains(m_sLine1)) continue;
		       if (text.contains(m_sLine2)) continue;

				if (text.trim().isEmpty()) continue;

				if (text.toUpperCase().contains("TABLE:")) {
					// Column where "TABLE:" starts; all data columns are shifted by it, e.g. with
					// delta 3 the event name is read from 13 to 23.
					delta = text.indexOf("TABLE:");
					String[] sArray = text.split("LAST-UPDATED:");
					String sDate = sArray[1].trim();
					String sTableName = sArray[0].split(":")[1];
					sTableName = sTableName.replaceAll("\\s+", "");
					m_sAttributesList[0] = sTableName;
					m_sAttributesList[1] = sDate;
					continue;
				}

				
				// Any remaining line is taken as data; one shorter than 55 + delta throws and ends
				// the conversion.
				sPROGRAMNAME = text.substring(m_iStartIndexCol1 + delta , m_iStartIndexCol2 + delta).trim();
				if (sPROGRAMNAME.isEmpty()) sPROGRAMNAME = "";
				m_sAttributesList[2] = sPROGRAMNAME;
		
				sEVENTNAME = text.substring(m_iStartIndexCol2 + delta , m_iStartIndexCol3 + delta).trim();
				if (sEVENTNAME.isEmpty()) sEVENTNAME = "";
				m_sAttributesList[3] = sEVENTNAME;
				
				sSTEPNAME = text.substring(m_iStartIndexCol3 + delta , m_iStartIndexCol4 + delta).trim();
				if (sSTEPNAME.isEmpty()) sSTEPNAME = "";
				m_sAttributesList[4] = sSTEPNAME;
				
				sPROCSTEPNAME = text.substring(m_iStartIndexCol4 + delta , m_iStartIndexCol5 + delta).trim();
				if (sPROCSTEPNAME.isEmpty()) sPROCSTEPNAME = "";
				m_sAttributesList[5] = sPROCSTEPNAME;
				
				sCONDCODEOPERATOR = text.substring(m_iStartIndexCol5 + delta , m_iStartIndexCol6 + delta).trim();
				if (sCONDCODEOPERATOR.isEmpty()) sCONDCODEOPERATOR = "";
				m_sAttributesList[6] = sCONDCODEOPERATOR;
				
				sCONDCODEVALUE = text.substring(m_iStartIndexCol6 + delta , text.length()).trim();
				if (sCONDCODEVALUE.isEmpty()) sCONDCODEVALUE = "";
				m_sAttributesList[7] = sCONDCODEVALUE;

				
				//One Complete Line have been filled. Add them to the row List
				
				for (int i = 0; i < m_iNumberOfAttributes; i++) {
					tempList.add(m_sAttributesList[i]);
				}
				resultList.add(tempList);
				tempList = new ArrayList<String>();
			
		}
		
		
		
		return resultList;
	}

}
