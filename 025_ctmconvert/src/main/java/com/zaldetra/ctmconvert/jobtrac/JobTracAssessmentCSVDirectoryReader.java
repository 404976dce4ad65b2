/*
 * Builds assessment reports from a directory: it parses MergedSCLs.csv row by row into report maps
 * that group jobs by location, business group, node and cycle or holiday calendar, then loads the
 * optional SCS, ADR and AMR table CSVs. Each distinct event ID (member and event name padded to
 * eight characters, plus any version) gets a position in m_EventsNamesList. The report maps store
 * those positions, and every getJobsListOf method turns them back into names through that list.
 * All loading happens in the constructor, and the getters only read the filled maps.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;
import java.util.HashMap;

public class JobTracAssessmentCSVDirectoryReader {

	/**
	 * Header row of MergedSCLs.csv with double quotes stripped; it stays null if the file cannot
	 * be opened.
	 */
	private String []m_jobColumnsHeaders;
	/**
	 * Count of data rows fully processed, header excluded; it is logged as the failing line when
	 * parsing throws.
	 */
	private int m_rowsCount = 0;
	/**
	 * Parsed from the JobID of the last data row rather than counted.
	 */
	private int m_jobsCount = 0;
	
	private static final String sPrefixCYC = "@CYC";
	private static final String sPrefixHOL = "@HOL";
	/**
	 * Table name to the content returned by CSVReaderTable for the matching *_Tables.csv file;
	 * each map stays empty when its file is absent or fails to load.
	 */
	private HashMap<String, HashMap<String, ArrayList<String>>> m_AMR_Table_Info = new HashMap<String, HashMap<String, ArrayList<String>>>();
	private HashMap<String, HashMap<String, ArrayList<String>>> m_ADR_Table_Info = new HashMap<String, HashMap<String, ArrayList<String>>>();
	private HashMap<String, HashMap<String, ArrayList<String>>> m_SCS_Table_Info = new HashMap<String, HashMap<String, ArrayList<String>>>();
	
    //-- Reports
	//-------------------------------------------------------------------------------------------------------------------------
	//-- Locations ----------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<Integer>> m_Location_JobsIDList = new HashMap<String, ArrayList<Integer>>();
	//-------------------------------------------------------------------------------------------------------------------------
	//-- BUSGRPs ------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<Integer>> m_BUSGRP_JobsIDList = new HashMap<String, ArrayList<Integer>>();
	//-------------------------------------------------------------------------------------------------------------------------
	//-- NODEs --------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<Integer>> m_NODE_JobsIDList = new HashMap<String, ArrayList<Integer>>();
	//-------------------------------------------------------------------------------------------------------------------------
	//-- CAL - Cycle --------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<Integer>> m_CAL_CYC_JobsIDList = new HashMap<String, ArrayList<Integer>>();
	//-------------------------------------------------------------------------------------------------------------------------
	//-- CAL - Hol ----------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<Integer>> m_CAL_HOL_JobsIDList = new HashMap<String, ArrayList<Integer>>();
	
	//-------------------------------------------------------------------------------------------------------------------------
	//-- Jobs Global Information --------------------------------------------------------
	//-------------------------------------------------------------------------------------------------------------------------
	private HashMap<String, ArrayList<String>> m_JobID_Info = new HashMap<String, ArrayList<String>>();
	/**
	 * Distinct event IDs in file order; the report maps hold indexes into this list, so its order
	 * must not change after loading.
	 */
	private ArrayList<String> m_EventsNamesList = new ArrayList<String>();
	
	public int getJobsNumber()
	{
		return m_jobsCount;
	}
	public String[] getJobColumnsHeaders()
	{
		return m_jobColumnsHeaders;
	}
	public ArrayList<String> getJobInfo(String jobName)
	{
		return m_JobID_Info.get(jobName);
	}
	
	//-- Reports -------------------------------------------------------------------------------------------------------------
	//-- All Jobs ------------------------------------------------------------------------------------------------------------
	public ArrayList<String> getAllJobsList()
	{
		return new ArrayList<String>(m_JobID_Info.keySet());
	}
	//-- Locations report ----------------------------------------------------------------------------------------------------
	public ArrayList<String> getJobsListOfLocation(String locationID)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		// locationID must be a key of the map, for example from getAllLocationsList; an unknown ID
		// makes get return null and the loop throw NullPointerException. A name can repeat when
		// several JobIDs share one event ID.
		for(int i : m_Location_JobsIDList.get(locationID)){
			resultList.add(m_EventsNamesList.get(i));
		}
		return resultList;
	}
	public ArrayList<String> getAllLocationsList()
	{
		// Keys come out in HashMap order, not file order.
		return new ArrayList<String>(m_Location_JobsIDList.keySet());
	}
	//-- NODEs report --------------------------------------------------------------------------------------------------------
	public ArrayList<String> getJobsListOfNODE(String nodeID)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		// Same null rule as the location report; node indexes are added for every row with R_NODE
		// set, not only on a new JobID.
		for(int i : m_NODE_JobsIDList.get(nodeID)){
			resultList.add(m_EventsNamesList.get(i));
		}
		return resultList;
	}
	public ArrayList<String> getAllNODEsList()
	{
		return new ArrayList<String>(m_NODE_JobsIDList.keySet());
	}
	
	//-- CAL - CYC report ----------------------------------------------------------------------------------------------------
	public ArrayList<String> getJobsListOfCalendarCYC(String calendarID)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		// Same null rule as the location report; keys carry the "@CYC" prefix only when built from
		// a location.
		for(int i : m_CAL_CYC_JobsIDList.get(calendarID)){
			resultList.add(m_EventsNamesList.get(i));
		}
		return resultList;
	}
	public ArrayList<String> getAllCalendarsCYCList()
	{
		return new ArrayList<String>(m_CAL_CYC_JobsIDList.keySet());
	}
	//-- CAL - HOL report ----------------------------------------------------------------------------------------------------
	public ArrayList<String> getJobsListOfCalendarHOL(String calendarID)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		// Same null rule as the location report, for holiday calendar keys.
		for(int i : m_CAL_HOL_JobsIDList.get(calendarID)){
			resultList.add(m_EventsNamesList.get(i));
		}
		return resultList;
	}
	public ArrayList<String> getAllCalendarsHOLList()
	{
		return new ArrayList<String>(m_CAL_HOL_JobsIDList.keySet());
	}

	//-- BUSGRPs report ------------------------------------------------------------------------------------------------------
	public ArrayList<String> getJobsListOfBUSGRP(String busgrpID)
	{
		ArrayList<String> resultList = new ArrayList<String>();
		// Same null rule as the location report, for BUSGRP values.
		for(int i : m_BUSGRP_JobsIDList.get(busgrpID)){
			resultList.add(m_EventsNamesList.get(i));
		}
		return resultList;
	}
	public ArrayList<String> getAllBUSGRPsList()
	{
		return new ArrayList<String>(m_BUSGRP_JobsIDList.keySet());
	}
	//-- End of Reports -------------------------------------------------------------------------------------------------------
	
	public JobTracAssessmentCSVDirectoryReader(String path)
	{
		// Merged SCL rows are parsed first; the table loading below does not depend on them.
		loadMergedSCLFile(path + Globs.DIRSEP + "MergedSCLs.csv");
		
		// loadTables
		CSVReaderTable tablesReader = new CSVReaderTable();
		boolean bLoaded = false;
		String tempFileName = path +Globs.DIRSEP + "SCS_Tables.csv";
		if(GlobalFunctions.isFileExist(tempFileName)){
			bLoaded = tablesReader.loadTableFile(tempFileName, "SCS");
			if(bLoaded){
				m_SCS_Table_Info = tablesReader.getAllTables();
			}
		}
		tempFileName = path +Globs.DIRSEP + "ADR_Tables.csv";
		if(GlobalFunctions.isFileExist(tempFileName)){
			bLoaded = tablesReader.loadTableFile(tempFileName, "ADR");
			if(bLoaded){
				m_ADR_Table_Info = tablesReader.getAllTables();
			}
		}
		tempFileName = path +Globs.DIRSEP + "AMR_Tables.csv";
		if(GlobalFunctions.isFileExist(tempFileName)){
			bLoaded = tablesReader.loadTableFile(tempFileName, "AMR");
			if(bLoaded){
				m_AMR_Table_Info = tablesReader.getAllTables();
			}
		}
	}
	
	private void loadMergedSCLFile(String fileName)
	{
		try {
			CsvReader reader = new CsvReader(fileName);				
 
			// Information about the job member name
			String sMemberName = "";
			// Column positions come from JobTracGlobals' SCL header list, not from the file's
			// header row, so the CSV must follow that column order.
			int index_MemberName = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "SCLmember");
			
			// Information about the Event name / version
			String sEventName  = "";
			int index_EventName  = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "EVENTNM");
			String sEventVersion= "";
			int index_EventVersion= JobTracGlobals.getIndexOfHeaderInCSV("SCL", "EventVersion");
			String sEventID = "";
			// Empty start values make the first data row count as a new event, and as a new job
			// when its JobID is not empty, because every event ID contains " - ".
			String sPreviousEventID = "";
			
			// LocationID
			String sLocation = "";
			int index_Location = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "LocationID");
			// @SETLOC supplies the location whenever the row's own LocationID is empty.
			int index_G_Location = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "@SETLOC");
			// R_NODE Attribute
			String sNODE = "";
			int index_NODE = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "R_NODE");
			// @BUSGRP
			String s_G_BUSGRP = "";
			int index_G_BUSGRP = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "BUSGRP");
			// @CYC
			String sCAL_CYC = "";
			int index_CAL_G_CYC = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "@CYC");
			// @HOL
			String sCAL_HOL = "";
			int index_CAL_G_HOL = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "@HOL");
			// jobID
			String sCurrentJobID = "";
			String sPreviousJobID = "";
			int index_JobID = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "JobID");
			
			// read first line
			reader.readRecord(); 
			m_jobColumnsHeaders = new String[reader.getValues().length];
			for(int i=0; i<m_jobColumnsHeaders.length;i++){
				//-- Remove quotes from the header names
				m_jobColumnsHeaders[i] = reader.getValues()[i].replaceAll("\"", "");
			}
			
			// Reports
			ArrayList<Integer> sonsList = null;
			// Member and event names are padded to 8 characters
			int iJobCounter = -1;
			// iJobCounter starts at -1 so the first new event ID raises it to 0, its index in
			// m_EventsNamesList. "%1$-8s" left-justifies to width 8 without cutting longer values:
			// "PAY" becomes "PAY" followed by five spaces.
			String charsFormat8 = "%1$-8s";
			
			while (reader.readRecord()){ 
				
				// With member PAYROLL, event JOB1 and version 02 the event ID is "PAYROLL  - JOB1
				// - 02"; with no version it ends after the padded event name.
				sMemberName  = String.format(charsFormat8, reader.getValues()[index_MemberName]);
				sEventName  = String.format(charsFormat8,reader.getValues()[index_EventName]);
				sEventVersion = reader.getValues()[index_EventVersion];
				sCurrentJobID = reader.getValues()[index_JobID];
				
				if(!sEventVersion.isEmpty())
				{
					sEventName = sEventName + " - " + sEventVersion;
				}
				
				sEventID = sMemberName + " - " + sEventName;
				//-- Consecutive rows with the same event ID belong to the same event
				if(!sEventID.equals(sPreviousEventID))
				{
					// After this step the list size equals iJobCounter + 1, which keeps every
					// stored index valid.
					m_EventsNamesList.add(sEventID);
					iJobCounter++;
				}
				//--- LocationID
				if(!reader.getValues()[index_Location].isEmpty())
				{
					sLocation = reader.getValues()[index_Location];
				}else{
					sLocation = reader.getValues()[index_G_Location];
				}
				
				// Location, BUSGRP and both calendars are recorded only on the first row of each
				// run of equal JobIDs (compared ignoring case), so a job spread over several rows
				// is counted once; the stored index is that of the current event ID.
				if(!sCurrentJobID.equalsIgnoreCase(sPreviousJobID) && !sLocation.isEmpty())
				{
				   // An unseen key gets a new list; put is needed for that case and only rewrites
				   // the same list for a known key.
				   sonsList = m_Location_JobsIDList.get(sLocation);
				   if(null == sonsList){
					   sonsList = new ArrayList<Integer>(); 
				   }
				   sonsList.add(iJobCounter);
				   m_Location_JobsIDList.put(sLocation, sonsList);
				}
				//-- R_NODE Attribute------------------------------------------------
				sNODE = reader.getValues()[index_NODE];
				if(!sNODE.isEmpty())
				{//DC03=Y	
					// Keeps the text after the first "=" and before any second one, so "DC03=Y"
					// gives "Y". A value without "=" throws ArrayIndexOutOfBoundsException, which
					// the outer catch logs and which ends the load.
					sNODE = sNODE.split("=")[1];
					sonsList = m_NODE_JobsIDList.get(sNODE);
					   if(null == sonsList){
						   sonsList = new ArrayList<Integer>(); 
					   }
					   sonsList.add(iJobCounter);
					   m_NODE_JobsIDList.put(sNODE, sonsList);
					   
				}
				//-- @BUSGRP ---------------------------------------------------------
				s_G_BUSGRP = reader.getValues()[index_G_BUSGRP];
				if(!sCurrentJobID.equalsIgnoreCase(sPreviousJobID) && !s_G_BUSGRP.isEmpty() && !s_G_BUSGRP.isEmpty())
				{
				   sonsList = m_BUSGRP_JobsIDList.get(s_G_BUSGRP);
				   if(null == sonsList){
					   sonsList = new ArrayList<Integer>(); 
				   }
				   sonsList.add(iJobCounter);
				   m_BUSGRP_JobsIDList.put(s_G_BUSGRP, sonsList);
				}

				//-- Calendars @CYC --------------------------------------------------
				if(!reader.getValues()[index_Location].isEmpty()){
					sCAL_CYC = sPrefixCYC + sLocation; 
				}else if(!reader.getValues()[index_CAL_G_CYC].isEmpty()){
					if (reader.getValues()[index_CAL_G_CYC].endsWith("(OVR)") )
					{//remove (OVR)
					 sCAL_CYC = reader.getValues()[index_CAL_G_CYC].replace("(OVR)", "");	
					}else{
						sCAL_CYC = reader.getValues()[index_CAL_G_CYC];
					}
					
				}else if(!reader.getValues()[index_G_Location].isEmpty()){
					sCAL_CYC = sPrefixCYC + reader.getValues()[index_G_Location];;
				}else{
					sCAL_CYC = "";
				}
							
				if(!sCurrentJobID.equalsIgnoreCase(sPreviousJobID) && !sCAL_CYC.isEmpty())
				{
				   sonsList = m_CAL_CYC_JobsIDList.get(sCAL_CYC);
				   if(null == sonsList){
					   sonsList = new ArrayList<Integer>(); 
				   }
				   sonsList.add(iJobCounter);
				   m_CAL_CYC_JobsIDList.put(sCAL_CYC, sonsList);
				}
				//-- Calendars @HOL --------------------------------------------------
				if(!reader.getValues()[index_Location].isEmpty()){
					sCAL_HOL = sPrefixHOL + sLocation; 
				}else if(!reader.getValues()[index_CAL_G_HOL].isEmpty()){
					if (reader.getValues()[index_CAL_G_HOL].endsWith("(OVR)") )
					{//remove (OVR)
					 sCAL_HOL = reader.getValues()[index_CAL_G_HOL].replace("(OVR)", "");	
					}else{
						sCAL_HOL = reader.getValues()[index_CAL_G_HOL];
					}
				}else if(!reader.getValues()[index_G_Location].isEmpty()){
					sCAL_HOL = sPrefixHOL + reader.getValues()[index_G_Location];;
				}else{
					sCAL_HOL = "";
				}
				
				if(!sCurrentJobID.equalsIgnoreCase(sPreviousJobID) && !sCAL_HOL.isEmpty())
				{
				   sonsList = m_CAL_HOL_JobsIDList.get(sCAL_HOL);
				   if(null == sonsList){
					   sonsList = new ArrayList<Integer>(); 
				   }
				   sonsList.add(iJobCounter);
				   m_CAL_HOL_JobsIDList.put(sCAL_HOL, sonsList);
				}
				
				// update global counters
				m_rowsCount++;
				// Previous values change only after the row is fully handled, so every check above
				// compares with the prior row.
				sPreviousJobID = sCurrentJobID;
				sPreviousEventID = sEventID;
		    }
			//-- End of MergedSCLs.csv parsing
			m_jobsCount = Integer.parseInt(sCurrentJobID);
		    reader.close(); 
		    
		}catch(Exception e) {
			// Failures are logged, not rethrown, so the constructor still loads the tables and the
			// reports keep the rows read before the error.
			ExceptionHandler.writeToExceptionFile("Error in loadSCLFiles");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + m_rowsCount);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
        }
	}
	
	
	public ArrayList<String> getTablesListOfType(String tableType)
	{
		// An unknown type is logged and returns null; a known type also returns null if its map is
		// null.
		if(tableType.equals("AMR")){
			if (null != m_AMR_Table_Info)
			{
				return new ArrayList<String>(m_AMR_Table_Info.keySet());
			}			
		}else if(tableType.equals("ADR")){
			if (null != m_ADR_Table_Info)
			{
				return new ArrayList<String>(m_ADR_Table_Info.keySet());
			}	
		}else if(tableType.equals("SCS")){
			if (null != m_SCS_Table_Info)
			{
				return new ArrayList<String>(m_SCS_Table_Info.keySet());
			}	
		}else{
			ExceptionHandler.writeToExceptionFile("Error in getTablesListOfType - Unknown Table Type : "+ tableType);
		}	
		return null;
	}
	
	//------------------------------------------------------------------------------------------------------------------------
	
	public HashMap<String, ArrayList<String>> getTableContent(String tableType, String tableName)
	{
		// Returns null for an unknown table name as well as for an unknown type.
		if(tableType.equals("AMR")){
			return m_AMR_Table_Info.get(tableName);
		}else if(tableType.equals("ADR")){
			return m_ADR_Table_Info.get(tableName);
		}else if(tableType.equals("SCS")){
			return m_SCS_Table_Info.get(tableName);
		}else{
			ExceptionHandler.writeToExceptionFile("Error in getTableContent - Unknown Table Type : "+ tableType);
		}	
		return null;
	}
}
