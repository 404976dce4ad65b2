/*
 * Rebuilds SCS table report lines into eight-value rows. A TABLE: line sets the table name and
 * date, and CMD: and CMD(CONT): lines set the command text. Each INTV line fills the remaining
 * fixed-column fields and emits one row from the accumulated values. The values live in an
 * instance array, so a table name, date or command carries into every later row until replaced,
 * also across calls on the same instance.
 */
package com.zaldetra.ctmconvert.jobtrac;

import java.util.ArrayList;
import java.util.Arrays;

public class ConvertSCSToCSV extends ConvertAbstractToCSV {

	private static final String m_sCMD = "CMD:"; //Searching for string "CMD:" to get command
	private static final String m_sCMDCNT = "CMD(CONT):"; //Searching for string "CMD(CONT):" to get command
	private static final String m_sINTV = "INTV"; //Searching for string "INTV"
	private static final String m_sSCSTable = "SCS TABLE";//Searching for string "SCS TABLE"
	private static final int m_iNumberOfAttributes = 8;
	// Values of the current row, carried over between input lines
	private String[] m_sAttributesList = new String[m_iNumberOfAttributes];
	private static final int m_startIndexCMD = 10;
	private static final int m_startIndexINTV = 4;
	private static final int m_endIndexINTV = 12;
	private static final int m_startIndexRANGE = 17;
	private static final int m_endIndexRANGE = 31;
	private static final int m_startIndexPROCESSPE = 41;
	private static final int m_endIndexPROCESSPE = 53;
	private static final int m_startIndexSYSID = 58;

	@Override
	protected ArrayList<String> setArrayOfColumnNames() {
		return new ArrayList<String>(Arrays.asList(JobTracGlobals.SCS_HEADERS));
	}
	
	public ConvertSCSToCSV(String inFile, String outFile) {
		super(inFile, outFile);
	}
	
	@Override
	public ArrayList<ArrayList<String>> convertData(ArrayList<String> sData) {
		
		// ArrayList for storing one row's data
		ArrayList<String> tempList = new ArrayList<String>();
		ArrayList<ArrayList<String>> resultList = new ArrayList<ArrayList<String>>();
		
		String sCMD = null;
		String sCMDCONT = null;
		String sINTV = null;
		String sRANGE = null;
		String sPROCESSPE = null;
		String sSYSID = null;
		
		
		// Slots in m_sAttributesList are placed by header position from the shared SCS header
		// lookup, so row order follows that header definition.
		int indexTable = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "TABLE");
		int indexDate = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "DATE");
		int indexCMD = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "CMD");
		int indexCMDCNT = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "CMDCONT");
		int indexINTV = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "INTV");
		int indexRANGE = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "RANGE");
		int indexPROCESSPE = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "PROCESSPE");
		int indexSYSID = JobTracGlobals.getIndexOfHeaderInCSV("SCS", "SYSID");

		
		// Column where "TABLE:" starts on the latest table line; every fixed column below is
		// shifted by it, so in a report indented by two characters the command is read from column
		// 12.
		int delta = 0;
		for (String text : sData) {
			
			m_iRowCounter ++;
			
			if (text.toUpperCase().contains("TABLE:")) {
				delta = text.indexOf("TABLE:");
				// The date is everything after "LAST-UPDATED:", trimmed; the table name is the
				// text between the first colon and that marker, with all whitespace removed.
				String[] sArray = text.split("LAST-UPDATED:");
				String sDate = sArray[1].trim();
				String sTableName = sArray[0].split(":")[1];
				sTableName = sTableName.replaceAll("\\s+", ""); // removing all whitespace from the table name
				m_sAttributesList[indexTable] = sTableName;
				m_sAttributesList[indexDate] = sDate;
			} else if (text.contains("-------------------------------------------------------------------------------")
					|| text.contains("yy/mm/dd") || text.contains("===>") || text.contains(m_sSCSTable)
					|| text.toUpperCase().contains("TOTAL ENTRIES PRINTED") || text.isEmpty()) { // ignore these lines
				//ignore
				} else if (text.toUpperCase().contains(m_sCMD)) {
				// Command text starts ten characters after the table column and runs to the end of
				// the line.
				sCMD = text.substring(10 + delta, text.length()).trim();
				if (sCMD.isEmpty())
					sCMD = "";
				m_sAttributesList[indexCMD] = sCMD;
				} else if (text.toUpperCase().contains(m_sCMDCNT)) {
				sCMDCONT = text.substring(10 + delta, text.length()).trim();
				if (sCMDCONT.isEmpty())
					sCMDCONT = "";
				m_sAttributesList[indexCMDCNT] = sCMDCONT;
				} else if (text.toUpperCase().contains(m_sINTV)) { 
					// CMD lines are tested before this branch, so command text containing INTV
					// never emits a row. The four values come from columns 4-12, 17-31, 41-53 and
					// 58 to the end, each offset by delta, so the line must reach at least column
					// 58 plus delta.
					sINTV = text.substring(4 + delta, 12 + delta).trim();
					if (sINTV.isEmpty())
						sINTV = "";
					m_sAttributesList[indexINTV] = sINTV;
					sRANGE = text.substring(17 + delta, 31 + delta).trim();
					if (sRANGE.isEmpty())
						sRANGE = "";
						m_sAttributesList[indexRANGE] = sRANGE;
					sPROCESSPE = text.substring(41 + delta, 53 + delta).trim();
					if (sPROCESSPE.isEmpty())
						sPROCESSPE = "";
						m_sAttributesList[indexPROCESSPE] = sPROCESSPE;
					sSYSID = text.substring(58 + delta, text.length()).trim();
					if (sSYSID.isEmpty())
						sSYSID = "";
						m_sAttributesList[indexSYSID] = sSYSID;
					// Copies all eight slots, and any slot never set stays null in the row.
					for(int i=0; i<m_iNumberOfAttributes; i++){
						tempList.add(m_sAttributesList[i]);
					}
					resultList.add(tempList);
					// Clearing the continuation keeps it out of the next row, while table, date
					// and command are kept.
					m_sAttributesList[indexCMDCNT] = null;
					tempList = new ArrayList<String>();
				}
			}
		return resultList;

	}
}
