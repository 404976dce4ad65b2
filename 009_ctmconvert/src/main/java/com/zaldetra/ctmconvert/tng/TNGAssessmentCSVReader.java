/*
 * Loads a set of CSV exports (JOB, JOBSET, JOBPARM, STATIONGROUP, JOBPRED, TRIGGER, STATION) that
 * share one path prefix into in-memory maps, and answers lookups on them. The maps link jobs and
 * job sets to stations, calendars, users, triggers and unsupported attributes. The constructor
 * runs the loaders in a fixed order because later steps read maps that earlier ones filled:
 * station groups are picked from stations that jobs already use, jobs with no calendar inherit
 * their job set's calendar, and triggers are kept only when JOBPRED declared them. Each step finds
 * cells by fixed column position and strips double quotes from key cells. It logs any exception
 * through ExceptionHandler instead of throwing, which ends that file's read at the failing row.
 * While job and job set rows are read, the class also records unsupported attributes and infers a
 * day/month date order from the date columns.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All parsed state lives in instance maps filled once by the constructor. The getters read those
 * maps and never reload files.
 */
public class TNGAssessmentCSVReader{
	
	/**
	 * Header names from the first row of JOB.csv, with quotes removed. The field stays null if
	 * that file could not be opened.
	 */
	private String[] m_jobColumnsHeaders;	
	private String[] m_jobSetColumnsHeaders;
	private String[] m_stationColumnsHeaders;	
	/**
	 * Parallel with the next array: the name at position k belongs to the JOB.csv column at
	 * position k, so AVGTIME pairs with column 17.
	 */
	private String[] m_UnsupportedAttributes_Job = new String[] {"USERENV","ANYCPU","AVGTIME","JOBTYPE","INTERRUPTIBLE","AUTOSTART","SKIP","HISTORY","CRITCADJ","CRITNWACT"};
	/**
	 * m_indexCPU is static and set to 19 when the class is initialized, before this instance
	 * initializer runs, so the fourth entry is 19.
	 */
	private int[] m_UnsupportedAttributesColumnIndex_Job = new int[] {12,14,17,m_indexCPU,20,22,23,24,34,35};
	/**
	 * JOBPARM.csv names, paired by position with the next array: SUBDOMAIN with column 20 and
	 * SUBPASS with column 21.
	 */
	private String[] m_UnsupportedAttributes_JobParm = new String[] {"SUBDOMAIN","SUBPASS"};						
	private int[] m_UnsupportedAttributesColumnIndex_JobParm = new int[] {20,21};
	/**
	 * JOBSET.csv names, paired by position with the next array, so SKIP pairs with column 17 and
	 * SUBPASS with column 30.
	 */
	private String[] m_UnsupportedAttributes_JobSet = new String[] {"ANYCPU","USERENV","AVGTIME","SKIP","HISTORY","CRITCADJ","SUBDOMAIN","SUBPASS"};
	private int[] m_UnsupportedAttributesColumnIndex_JobSet = new int[] {10,12,15,17,18,26,28,30};
	
	/**
	 * Header names that testDateAttributes treats as date columns; the first match ends its scan.
	 */
	private String[] m_DateAttributes = new String[] {"EFFECTIVEDATE","EXPIRESDATE"};
	private enum m_RecommendedDateFormatType {NO_DATES, MMDD, DDMM, CANNOT_DETERMINE};
	/**
	 * Starts at NO_DATES and is only advanced by testDateAttributes; CANNOT_DETERMINE is never
	 * left once reached.
	 */
	private m_RecommendedDateFormatType m_RecommendedDateFormat = m_RecommendedDateFormatType.NO_DATES;
	
	/**
	 * Counts data rows read from JOB.csv. It is also logged as the failing line when that load
	 * throws.
	 */
	private int m_rowsCount = 0;
	/**
	 * Value in JOBPRED column 8 (compared in any case) that marks the row's trigger in column 9 as
	 * declared.
	 */
	public static String TREV_NAME = "DSCLOSEU";
	/**
	 * Substring searched for in the upper-cased JOBPARM command to classify a job as SAP.
	 */
	public static String SAP_NAME = "SAPJOB";
	/**
	 * Value in JOB column 19 that is not reported as the ANYCPU unsupported attribute.
	 */
	private static String m_CPU = "CPU";
	/**
	 * Prefix of the keys in m_UnsupportedAttribute_JobsList, which gives keys such as "Job -
	 * AVGTIME".
	 */
	public static String m_sJob = "Job - ";
	public static String m_sJobSet = "Job Set - ";
	private static int m_indexCPU = 19;
	
	// <JobID,List<JOBS Record>>
	private HashMap<String, ArrayList<String>> m_JobID_Info = new HashMap<String, ArrayList<String>>();
	/**
	 * Raw JOBPARM column 18 per job ID, with quotes kept, stored for every JOBPARM row.
	 */
	private HashMap<String, String> m_JobID_Command = new HashMap<String, String>();
	private HashMap<String, String> m_JobID_Progname = new HashMap<String, String>();
	private HashMap<String, String> m_JobID_In = new HashMap<String, String>();
	// <JobSetID,List<JOBSET Record>>
	private HashMap<String, ArrayList<String>> m_JobSetID_Info = new HashMap<String, ArrayList<String>>();
	/**
	 * Job set ID to job IDs in JOB.csv row order. A repeated job row is listed again.
	 */
	private HashMap<String, ArrayList<String>> m_JobSetID_JobsIDList = new HashMap<String, ArrayList<String>>();
	private ArrayList<String> m_SAPJobsIDList = new ArrayList<String>();	
	/**
	 * Job IDs whose JOBPARM progname cell is present; they have matching entries in
	 * m_JobID_Progname and m_JobID_In.
	 */
	private ArrayList<String> m_TandemJobsIDList = new ArrayList<String>();
	
	private HashMap<String, ArrayList<String>> m_JobSetID_JobsIDList_NoCAL = new HashMap<String, ArrayList<String>>();	//<JobSetID, JobsIDList w/o calendars>
	/**
	 * Filled only for job sets whose calendar cell is neither empty nor NULL; setCalendars reads
	 * it.
	 */
	private HashMap<String, String> m_JobSetID_CalendarID = new HashMap<String, String>();
	
	/**
	 * Keys are m_sJob plus an attribute name, values are the job IDs that carry a non-NULL value
	 * in that column.
	 */
	private HashMap<String, ArrayList<String>> m_UnsupportedAttribute_JobsList = new HashMap<String, ArrayList<String>>();
	/**
	 * Keys are m_sJobSet plus an attribute name, values are job set IDs.
	 */
	private HashMap<String, ArrayList<String>> m_UnsupportedAttribute_JobSetsList = new HashMap<String, ArrayList<String>>();
	// <StationID, JobID_List>
	private HashMap<String, ArrayList<String>> m_StationID_JobsIDList = new HashMap<String, ArrayList<String>>();	
	// <StationID, Record>
	private HashMap<String, ArrayList<String>> m_StationID_Info = new HashMap<String, ArrayList<String>>();	
	// <UserID,JobID_List> - assigned to JobID
	private HashMap<String, ArrayList<String>> m_User_JobsIDList = new HashMap<String, ArrayList<String>>();
	// <StationGroupID,StationID_List>
	private ArrayList<String> m_stationGroupsList = new ArrayList<String>();
	/**
	 * Every group row in STATIONGROUP.csv, whether or not any job uses the group as its station.
	 */
	private HashMap<String, ArrayList<String>> m_StationGroupID_StationsIDList = new HashMap<String, ArrayList<String>>();
	// <CalendarID,JobID_List>
	private HashMap<String, ArrayList<String>> m_CalendarID_JobsIDList = new HashMap<String, ArrayList<String>>();
	/**
	 * Raw values of date columns, grouped by header name.
	 */
	private HashMap<String, ArrayList<String>> m_DateFields_List = new HashMap<String, ArrayList<String>>();
	private ArrayList<String> m_declaredTriggersList = new ArrayList<String>();	//only accepted triggers
	// <StationID,ArrayList<TriggerID>>
	private HashMap<String, ArrayList<String>> m_StationID_TriggersIDList = new HashMap<String, ArrayList<String>>();	//only accepted triggers
	private HashMap<String, String> m_TriggerID_Info = new HashMap<String, String>();	//only accepted triggers

	/**
	 * Returns the JOB.csv data row count, without the header row.
	 */
	public int getCRowsNumber() {
		return m_rowsCount;
	}
	
	public String[] getJobColumnsHeaders() {
		return m_jobColumnsHeaders;
	}
	
	/**
	 * Returns the raw cells of the job row with quotes kept, or null for an unknown ID. IDs have
	 * the form "JOBSET - JOBNAME - 0007".
	 */
	public ArrayList<String> getJobInfo(String jobName)
	{
		return m_JobID_Info.get(jobName);
	}
	
	public ArrayList<String> getAllSAPJobsList()
	{
		// Returns the internal list itself, so a caller's changes alter this reader's state. The
		// same holds for the other getters that return a map value.
		return m_SAPJobsIDList;
	}
		
	public ArrayList<String> getAllTandemJobsList() { 
		return m_TandemJobsIDList; 
	}
	
	public String getJobCommand(String jobname) { return m_JobID_Command.get(jobname); }
	
	public String getJobProgname(String jobname) { return m_JobID_Progname.get(jobname); }
	
	public String getJobIn(String jobname) { return m_JobID_In.get(jobname); }
	
	/**
	 * Builds a fresh list on each call; the order follows HashMap iteration and is not stable
	 * across runs.
	 */
	public ArrayList<String> getAllJobsList()
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String jobID: m_JobID_Info.keySet())
		{
			resultList.add(jobID);
		}
		
		return resultList;		
	}
	
	public String[] getJobSetColumnsHeaders() {
		return m_jobSetColumnsHeaders;
	}
	
	public ArrayList<String> getJobSetInfo(String jobSetName)
	{
		return m_JobSetID_Info.get(jobSetName);
	}
	
	public ArrayList<String> getJobsListOfJobSet(String jobSetID)
	{
		return m_JobSetID_JobsIDList.get(jobSetID);
	}
	
	public ArrayList<String> getAllJobSetsList()
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String jobSetID: m_JobSetID_Info.keySet())
		{
			resultList.add(jobSetID);
		}

		return resultList;
	}
	
	public String[] getStationColumnsHeaders() {
		return m_stationColumnsHeaders;
	}
	
	public ArrayList<String> getStationInfo(String stationID) {
		return m_StationID_Info.get(stationID);
	}
	
	/**
	 * The list mixes job IDs and job set IDs, because both loaders add to the same station map.
	 */
	public ArrayList<String> getJobsListOfStation(String stationID)
	{
		return m_StationID_JobsIDList.get(stationID);
	}
	
	/**
	 * Lists only stations that some job or job set names as its station. Stations found only in
	 * STATION.csv are left out, and so are IDs that setStationGroups marked as groups.
	 */
	public ArrayList<String> getAllStationsList() {
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String stationID: m_StationID_JobsIDList.keySet())
		{
			if (m_stationGroupsList.contains(stationID))
			{
				//Skip station-groups
				continue;
			}
			
			resultList.add(stationID);
		}
		
		return resultList;
	}
	
	/**
	 * Contains only groups that some job or job set uses as its station, as set by
	 * setStationGroups.
	 */
	public ArrayList<String> getAllStationGroupsList()
	{
		return m_stationGroupsList;
	}
	
	/**
	 * Unlike getAllStationGroupsList, this list includes groups that no job references.
	 */
	public ArrayList<String> getAllDefinedStatinGroups()
	{
		//Return groups list with defined station membership
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String stationGroupID: m_StationGroupID_StationsIDList.keySet())
		{
			resultList.add(stationGroupID);
		}

		return resultList;	
	}
	
	public ArrayList<String> getStationsListOfStationGroup(String stationGroupID)
	{
		return m_StationGroupID_StationsIDList.get(stationGroupID);
	}
	
	/**
	 * The list holds job set IDs and job IDs. After setCalendars it also holds jobs that have no
	 * calendar of their own but belong to a job set on this calendar.
	 */
	public ArrayList<String> getJobsListOfCalendar(String calendarID)
	{
		return m_CalendarID_JobsIDList.get(calendarID);
	}
	
	public ArrayList<String> getAllCalendarsList()
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String calendarID: m_CalendarID_JobsIDList.keySet())
		{
			resultList.add(calendarID);
		}

		return resultList;
	}
	
	public ArrayList<String> getJobsListOfUser(String userID){
		return m_User_JobsIDList.get(userID);
	}
	
	public ArrayList<String> getAllUsersList(){
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String userID: m_User_JobsIDList.keySet())
		{
			resultList.add(userID);
		}
		
		return resultList;
	}
	
	public ArrayList<String> getAllStationsWithTriggersList()
	{
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String stationID: m_StationID_TriggersIDList.keySet())
		{
			resultList.add(stationID);
		}

		return resultList;
	}
	
	/**
	 * The list may repeat an ID if TRIGGER.csv repeats a declared trigger row.
	 */
	public ArrayList<String> getTriggersListOfStation(String stationID){
		return m_StationID_TriggersIDList.get(stationID);
	}
	
	/**
	 * Returns "description;filename;eventID" as built in loadTriggerCSVFile, or null for triggers
	 * that JOBPRED did not declare.
	 */
	public String getTriggerInfo(String triggerID){
		return m_TriggerID_Info.get(triggerID);
	}
	
	public ArrayList<String> getJobsListOfUnsupportedAttribute(String attributeID){
		return m_UnsupportedAttribute_JobsList.get(attributeID);
	}
	
	/**
	 * The keys look like "Job - AVGTIME", so a caller that needs the bare name must strip m_sJob.
	 */
	public ArrayList<String> getAllUnsupportedAttributesJobsList(){
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String userID: m_UnsupportedAttribute_JobsList.keySet())
		{
			resultList.add(userID);
		}
		
		return resultList;
	}
	
	public ArrayList<String> getJobSetsListOfUnsupportedAttribute(String attributeID){
		return m_UnsupportedAttribute_JobSetsList.get(attributeID);
	}
	
	public ArrayList<String> getAllUnsupportedAttributesJobSetsList(){
		
		ArrayList<String> resultList = new ArrayList<String>();
		
		for (String userID: m_UnsupportedAttribute_JobSetsList.keySet())
		{
			resultList.add(userID);
		}
		
		return resultList;
	}
	
/********************************************************************
	
	CTOR
	
*********************************************************************/	
	public TNGAssessmentCSVReader(String path){
		
		// The order matters. Station groups need the station keys from both job loads,
		// setCalendars needs the no-calendar jobs and the job set calendars, and triggers need the
		// list built from JOBPRED. A failed file only leaves its own maps partly filled.
		loadJobsCSVFile(path);
		loadJobSetsCSVFile(path);
		loadJobParmCSVFile(path);
		loadStationGroupCSVFile(path);
		// STATIONGROUP.csv is read a second time here, to mark which stations already used by jobs
		// are in fact groups.
		setStationGroups(path);
		setCalendars();
		loadJobPredCSVFile(path);
		loadTriggerCSVFile(path);
		loadStationCSVFile(path);
	}
	
/********************************************************************
	
	LOAD CSV FILES
	
*********************************************************************/		
	public void loadJobsCSVFile(String filePath)
	{
		// The path is used as a plain prefix, so it must already end with a separator.
		String fileName = filePath + "JOB.csv";
		
		try{	
			CsvReader reader = new CsvReader(fileName);
			// The headers set here are what reader.getHeader(i) returns below for the date-column
			// check.
			reader.setHeaders(TngGlobals.JOB_ATTRIBUTES);
			
			String jobIDStr = "";
			int index_JobID = 2; // C
			String jobSetIDStr = "";
			int index_JobSetID = 1; // B
			int index_JobNum = 3; // D
			String stationIDStr = "";
			int index_StationID = 6;// G
			String calendarIDStr = "";
			int index_CalendarID = 25;//Production Calendar	// Z
			
			ArrayList<String> tempArray = null;
			int length = 0;
			
			// The first row gives the header names; data rows start with the next readRecord.
			reader.readRecord();
			m_jobColumnsHeaders = new String[reader.getValues().length];
			for (int i = 0; i < m_jobColumnsHeaders.length; i++) {
				m_jobColumnsHeaders[i] = reader.getValues()[i].replaceAll("\"", "");
			}
			
			ArrayList<String> sonsList = null;
			
			while (reader.readRecord()){ 

				length = reader.getValues().length;				
				
				//Job ID: JOBSET + JOBNAME + JOBNO
				jobIDStr = reader.getValues()[index_JobSetID].replaceAll("\"", "") + " - " +
							reader.getValues()[index_JobID].replaceAll("\"", "") + " - ";
				// Integer.parseInt needs a plain integer in the number cell; anything else throws,
				// and the catch then ends the read of the rest of the file. Job set PAY, job RUN1,
				// number 7 give "PAY - RUN1 - 0007"; 12345 stays five digits.
				String formatedJobNo = String.format("%04d", Integer.parseInt(reader.getValues()[index_JobNum]));
				jobIDStr =  jobIDStr + formatedJobNo;
				
				tempArray = new ArrayList<String>();
				
				// Each cell is stored raw with its quotes, while the checks below use the unquoted
				// value.
				for (int i=0; i<length;i++){ 
					
					tempArray.add(reader.getValues()[i]);
					
					String sCurrentAttributeValue = reader.getValues()[i].replaceAll("\"", ""); 
					
					// Only a literal NULL in any case is skipped. An empty cell still goes on to
					// the attribute and date checks.
					if(sCurrentAttributeValue.compareToIgnoreCase("NULL") != 0){
						
						testUnsupportedAttributesJob(i, sCurrentAttributeValue, jobIDStr, true);
						testDateAttributes(reader.getHeader(i), sCurrentAttributeValue, jobIDStr);
					}
				}
				
				// A repeated job ID replaces the earlier row's cells, while the relation lists
				// below gain a second entry.
				m_JobID_Info.put(jobIDStr,tempArray);
				
				jobSetIDStr = reader.getValues()[index_JobSetID].replaceAll("\"", "");
				
				if (!jobSetIDStr.isEmpty() && jobSetIDStr.compareToIgnoreCase("NULL") != 0) {
					
					sonsList = m_JobSetID_JobsIDList.get(jobSetIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobIDStr);
					
					m_JobSetID_JobsIDList.put(jobSetIDStr,sonsList);
				}
				
				
				// Job IDs and job set IDs share this station map, which setStationGroups later
				// scans.
				stationIDStr = reader.getValues()[index_StationID].replaceAll("\"", "");
				
				if (!stationIDStr.isEmpty() && stationIDStr.compareToIgnoreCase("NULL") != 0) {
					
					sonsList = m_StationID_JobsIDList.get(stationIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobIDStr);
					
					m_StationID_JobsIDList.put(stationIDStr,sonsList);
				}

				// A job with its own calendar is listed under that calendar. Otherwise the job is
				// parked under its job set so that setCalendars can attach it to the job set's
				// calendar.
				calendarIDStr = reader.getValues()[index_CalendarID].replaceAll("\"", "");
				if (!calendarIDStr.isEmpty() && calendarIDStr.compareToIgnoreCase("NULL") != 0) {
					
					sonsList = m_CalendarID_JobsIDList.get(calendarIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobIDStr);
					
					m_CalendarID_JobsIDList.put(calendarIDStr,sonsList);					
				}
				else
				{
					//Add to the non-calendar-assigned map to later be added to the calendar in case a calendar is assigned to the jobset
					sonsList = m_JobSetID_JobsIDList_NoCAL.get(jobSetIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobIDStr);
					// The key is the raw job set cell even when it is empty or NULL. setCalendars
					// uses such a key only if a job set with that ID has a calendar.
					m_JobSetID_JobsIDList_NoCAL.put(jobSetIDStr, sonsList);
				}				

				m_rowsCount++;				
			}
			
			reader.close();
			
		}catch(Exception e){
			// Any exception, such as a short row or a bad job number, lands here. Rows read before
			// it stay loaded and m_rowsCount gives the failing row.
			ExceptionHandler.writeToExceptionFile("Error in loadJobsCSVFiles");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + m_rowsCount);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}
	
	public void loadJobSetsCSVFile(String filePath){
		
		int rowNumber = 0;
		String fileName = filePath + "JOBSET.csv";
		
		try{	
			CsvReader reader = new CsvReader(fileName);
			// JOBSET rows are keyed by the bare job set name in column 1, which matches the job
			// set part of the job IDs.
			reader.setHeaders(TngGlobals.JOBSET_ATTRIBUTES);
			
			ArrayList<String> tempArray = null;
			int length = 0;
			
			String jobSetIDStr = "";
			int index_JobSetID = 1;
			String stationIDStr = "";
			int index_StationID = 4;
			String calendarIDStr = "";
			int index_CalendarID = 19;	// T
			
			reader.readRecord();
			
			m_jobSetColumnsHeaders = new String[reader.getValues().length];
			for (int i = 0; i < m_jobSetColumnsHeaders.length; i++) {
				m_jobSetColumnsHeaders[i] = reader.getValues()[i].replaceAll("\"", "");
			}

			ArrayList<String> sonsList = null;
			
			while (reader.readRecord()){ 
				
				jobSetIDStr = reader.getValues()[index_JobSetID].replaceAll("\"", "");
				length = reader.getValues().length;
				
				tempArray = new ArrayList<String>();
				
				for (int i=0; i<length;i++){
					
					tempArray.add(reader.getValues()[i]);

					String sCurrentAttributeValue = reader.getValues()[i].replaceAll("\"", "");

					if(sCurrentAttributeValue.compareToIgnoreCase("NULL") != 0){
						// Job set columns are checked against their own index table. There is no
						// CPU exception here, so any non-NULL column 10 value is reported as
						// ANYCPU.
						testUnsupportedAttributesJobSet(i, sCurrentAttributeValue, jobSetIDStr);
						testDateAttributes(reader.getHeader(i), sCurrentAttributeValue, jobSetIDStr);
					}
				}
				
				// A repeated job set name replaces the earlier row.
				m_JobSetID_Info.put(jobSetIDStr,tempArray);
				
				stationIDStr = reader.getValues()[index_StationID].replaceAll("\"", "");
				
				if (!stationIDStr.isEmpty() && stationIDStr.compareToIgnoreCase("NULL") != 0) {
					
					// The job set ID goes into the same station list as the job IDs.
					sonsList = m_StationID_JobsIDList.get(stationIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobSetIDStr);
					
					m_StationID_JobsIDList.put(stationIDStr,sonsList);
				}
				
				calendarIDStr = reader.getValues()[index_CalendarID].replaceAll("\"", "");
				if (!calendarIDStr.isEmpty() && calendarIDStr.compareToIgnoreCase("NULL") != 0) {
					
					sonsList = m_CalendarID_JobsIDList.get(calendarIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobSetIDStr);
					
					m_CalendarID_JobsIDList.put(calendarIDStr,sonsList);
					// Recorded together with the calendar list above, so setCalendars can rely on
					// that calendar's list existing.
					m_JobSetID_CalendarID.put(jobSetIDStr, calendarIDStr);
				}				
				
				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadJobSetsCSVFiles");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}	
	
	public void loadJobParmCSVFile(String filePath){
		
		int rowNumber = 0;
		String fileName = filePath + "JOBPARM.csv";
		
		try{	
			// No headers are set here, so JOBPARM cells skip the date checks.
			CsvReader reader = new CsvReader(fileName);
			
			String jobIDStr = "";
			int index_JobID = 2;
			int index_JobSetID = 1;
			int index_JobNum = 3;
			String commandIDStr = "";
			int index_commandID = 18;
			String userIDStr = "";
			int index_userID = 19;

			String prognameStr = "";
			int index_progname = 5;
			String inStr = "";
			int index_in = 10;
			
			reader.readRecord();
			
			ArrayList<String> sonsList = null;
			// The header row fixes the width; a data row with fewer cells throws when the
			// unsupported-attribute loop reaches past its end.
			int length = reader.getValues().length;
			while (reader.readRecord()){ 
				//Job ID: JOBSET + JOBNAME + JOBNO
				jobIDStr = reader.getValues()[index_JobSetID].replaceAll("\"", "") + " - " +	
							reader.getValues()[index_JobID].replaceAll("\"", "") + " - ";
				// Builds the same key as loadJobsCSVFile, so JOBPARM data joins to JOB rows only
				// when the set, name and number cells agree.
				String formatedJobNo = String.format("%04d", Integer.parseInt(reader.getValues()[index_JobNum]));
				jobIDStr =  jobIDStr + formatedJobNo;
				
				//Command value
				commandIDStr = reader.getValues()[index_commandID];
				m_JobID_Command.put(jobIDStr, commandIDStr);
				// A case-insensitive substring match, so "run sapjob x" also counts as SAP.
				if (commandIDStr.toUpperCase().contains(TNGAssessmentCSVReader.SAP_NAME))
				{
					m_SAPJobsIDList.add(jobIDStr);
				}				
				
				prognameStr = reader.getValues()[index_progname];
				// The raw cell is tested and compared to NULL with exact case, so a quoted value
				// counts as present.
				if (prognameStr != null && ! prognameStr.isEmpty() && ! prognameStr.equals("NULL")) {
					m_TandemJobsIDList.add(jobIDStr);
					m_JobID_Progname.put(jobIDStr, prognameStr);
					inStr = reader.getValues()[index_in];
					m_JobID_In.put(jobIDStr, inStr);
				}
				
				//UserID value
				userIDStr = reader.getValues()[index_userID].replaceAll("\"", "");
				if (!userIDStr.isEmpty() && userIDStr.compareToIgnoreCase("NULL") != 0) {
					
					sonsList = m_User_JobsIDList.get(userIDStr);
					if (null == sonsList)
					{
						sonsList = new ArrayList<String>();		
					}
					
					sonsList.add(jobIDStr);
					
					m_User_JobsIDList.put(userIDStr,sonsList);
				}
				
				//Check unsupported attributes
				for (int i=0; i<length;i++){
					
					String sCurrentAttributeValue = reader.getValues()[i].replaceAll("\"", ""); 
					
					if(sCurrentAttributeValue.compareToIgnoreCase("NULL") != 0){
						// false selects the JOBPARM index table and turns off the CPU exception
						// that only applies to JOB.csv.
						testUnsupportedAttributesJob(i, sCurrentAttributeValue, jobIDStr, false);
					}
				}
				
				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadJobParmCSVFiles");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}
	
	public void loadStationGroupCSVFile(String filePath)
	{
		int rowNumber = 0;
		String fileName = filePath + "STATIONGROUP.csv";
		
		try{	
			CsvReader reader = new CsvReader(fileName);
			
			ArrayList<String> tempArray = null;
			String[] stationsList = null;
			
			String StationGroupIDStr = "";
			int index_StationGroupID = 1;
			String StationsListStr = "";
			int index_StationsList = 2;
			 
			reader.readRecord();
			
			while (reader.readRecord()){ 
		
				// Column 1 is the group ID and column 2 holds its member list in a form like
				// "(ST1,ST2)".
				StationGroupIDStr = reader.getValues()[index_StationGroupID].replaceAll("\"", "");

				//Get the list of stations as string
				StationsListStr = reader.getValues()[index_StationsList];
				// Parentheses are removed before the split, so "(ST1,ST2)" becomes ST1 and ST2.
				// Spaces are kept, so "(A, B)" yields "A" and " B".
				StationsListStr = StationsListStr.replaceAll("\\(", "");
				StationsListStr = StationsListStr.replaceAll("\\)", "");  
				
				//Split the string into an array based on ","
				stationsList = StationsListStr.split(",");
				
				//Convert into a list to easily add into the map
				tempArray = new ArrayList<String>(Arrays.asList(stationsList));
				
				// A group listed twice keeps only its last row's members.
				m_StationGroupID_StationsIDList.put(StationGroupIDStr,tempArray);
				
				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadStationGroupCSVFile");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}
	
	public void setStationGroups(String filePath)
	{
		int rowNumber = 0;
		String fileName = filePath + "STATIONGROUP.csv";
		
		try{	
			CsvReader reader = new CsvReader(fileName);
			
			reader.readRecord();
			
			String stationID = "";
			int index_stationID = 1;
			ArrayList<String> tempStationGroupsList = new ArrayList<String>();
			while (reader.readRecord()){ 
		
				// Only group IDs are collected here; duplicates are dropped by the contains check.
				stationID = reader.getValues()[index_stationID].replaceAll("\"", "");
				if (!tempStationGroupsList.contains(stationID))
				{
					tempStationGroupsList.add(stationID);
				}
			}
			
			reader.close();
			
			//Scan stations list and see if is station group
			for (String stationGroup : m_StationID_JobsIDList.keySet())
			{
				// A group is marked only when a job or job set uses it as its station, which is
				// why this must run after both job loads.
				if (tempStationGroupsList.contains(stationGroup))
				{
					m_stationGroupsList.add(stationGroup);
				}
			}
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in setStationGroups");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}
	
	public void setCalendars()
	{
		//Add the jobs without calendar to the jobset calendar jobs list
		Set<String> jobSetList = m_JobSetID_JobsIDList_NoCAL.keySet();
		ArrayList<String> jobsList = null;
		String calnedarID = null; 
		for (String jobSet: jobSetList)
		{
			// Only job sets with a recorded calendar are used; jobs parked under other keys stay
			// without a calendar.
			calnedarID = m_JobSetID_CalendarID.get(jobSet);
			if (null != calnedarID)
			{
				jobsList = m_JobSetID_JobsIDList_NoCAL.get(jobSet);
				if (null != jobsList)
				{
					// The list exists because loadJobSetsCSVFile creates it in the same step as
					// the job set's calendar. The jobs are appended after the IDs already there.
					m_CalendarID_JobsIDList.get(calnedarID).addAll(jobsList);
				}
			}
		}
	}
	
	private void loadJobPredCSVFile(String filePath){
		
		int rowNumber = 0;
		String fileName = filePath + "JOBPRED.csv";
				
		try{		
			CsvReader reader = new CsvReader(fileName);
			
			String sTREV = "";
			int index_TREV = 8;
			int index_TRID = 9;
			
			reader.readRecord();
			
			while (reader.readRecord()){ 
				
				sTREV = reader.getValues()[index_TREV].replaceAll("\"", "");
				sTREV = sTREV.replaceAll("\"", "");
				// A trigger counts as declared only when column 8 equals DSCLOSEU in any case. The
				// list may hold the same ID more than once.
				if (sTREV.compareToIgnoreCase(TREV_NAME) == 0)
				{
					// The trigger ID is taken from column 9 with quotes removed, so it matches the
					// unquoted ID read from TRIGGER.csv.
					m_declaredTriggersList.add(reader.getValues()[index_TRID].replaceAll("\"", ""));
				}

				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadJobPredCSVFile");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}	
	}
	
	private void loadTriggerCSVFile(String filePath){
		
		int rowNumber = 0;
		String fileName = filePath + "TRIGGER.csv";
				
		try{		
			CsvReader reader = new CsvReader(fileName);
			
			String sTriggerID = "";
			int index_TriggerID = 1;
			String sEventID = "";
			int index_EventID = 2;
			String sDescription = "";
			int index_Description = 3;
			String sStation = "";
			int index_Station = 7;
			String sFileName = "";
			int index_FileName = 8;
			
			reader.readRecord();
			
			ArrayList<String> sonsList = null;
			
			while (reader.readRecord()){ 
				sTriggerID = reader.getValues()[index_TriggerID].replaceAll("\"", "");
				
				// Triggers not declared in JOBPRED are skipped entirely, so they appear in neither
				// trigger map.
				if (m_declaredTriggersList.contains(sTriggerID))
				{
					sStation = reader.getValues()[index_Station].replaceAll("\"", "");
					
					//get list of triggers with station as value
					sonsList = m_StationID_TriggersIDList.get(sStation);
					// The station cell is used as is, so a declared trigger with an empty station
					// is grouped under an empty key.
					if (null == sonsList){sonsList = new ArrayList<String>();}
					sonsList.add(sTriggerID);
					
					m_StationID_TriggersIDList.put(sStation,sonsList);
					
					//Fill map with info of current trigger
					sDescription = reader.getValues()[index_Description].replaceAll("\"", "");
					sFileName = reader.getValues()[index_FileName].replaceAll("\"", "");
					sEventID = reader.getValues()[index_EventID].replaceAll("\"", "");
					
					// The three parts are joined with ";" in the order description, file name,
					// event ID. A repeated trigger row overwrites the earlier text.
					m_TriggerID_Info.put(sTriggerID,sDescription + ";" + sFileName + ";" + sEventID);
				}				
				
				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadTriggerCSVFile");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}	
	}
	
	private void loadStationCSVFile(String filePath)
	{
		int rowNumber = 0;
		String fileName = filePath + "STATION.csv";
				
		try{	
			CsvReader reader = new CsvReader(fileName);
			
			String stationIDStr = "";
			int index_stationID = 1;
			
			reader.readRecord();
			
			//get headers
			m_stationColumnsHeaders = new String[reader.getValues().length];
			for (int i = 0; i < m_stationColumnsHeaders.length; i++) {
				m_stationColumnsHeaders[i] = reader.getValues()[i].replaceAll("\"", "");
			}
			
			// The width comes from the header row; a data row with fewer cells throws and ends the
			// STATION load.
			int length = reader.getValues().length;
			ArrayList<String> tempArray = null;
			
			while (reader.readRecord()){ 
				
				stationIDStr = reader.getValues()[index_stationID].replaceAll("\"", "");
				
				tempArray = new ArrayList<String>();
				for (int i=0; i<length;i++){
					
					tempArray.add(reader.getValues()[i]);
				}
				
				// Cells are stored raw with their quotes. A repeated station ID keeps the last
				// row.
				m_StationID_Info.put(stationIDStr,tempArray);
				
				rowNumber++;
			}
			
			reader.close();
			
		}catch(Exception e){
			ExceptionHandler.writeToExceptionFile("Error in loadStationCSVFile");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + rowNumber);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
		}
	}

	
/********************************************************************
	
	AUXILIARY FUNCTIONS
	
*********************************************************************/	
	
	void testUnsupportedAttributesJob(int index, String sCurrentAttributeValue, String jobIDStr, boolean bFromJobCSVFile){

		// In JOB.csv, column 19 holding CPU in any case is the accepted value and is not reported.
		// Any other non-NULL value there is reported as ANYCPU.
		if (bFromJobCSVFile && (m_indexCPU == index) && (sCurrentAttributeValue.equalsIgnoreCase(m_CPU)))
		{
			//do nothing;
			return;
		}
		
		// The key starts as "Job - " for both JOB and JOBPARM, so both files report into the same
		// map.
		String sCurrentAttributeName = m_sJob;
		ArrayList<String> jobsListOfAttribute = null;
		int[] unsupportedAttributesColumnIndex;
		String[] unsupportedAttributesNames;
		
		if(bFromJobCSVFile)
		{
			unsupportedAttributesColumnIndex = m_UnsupportedAttributesColumnIndex_Job;
			unsupportedAttributesNames = m_UnsupportedAttributes_Job; 
		}else{
			unsupportedAttributesColumnIndex = m_UnsupportedAttributesColumnIndex_JobParm;
			unsupportedAttributesNames = m_UnsupportedAttributes_JobParm; 
		}
		
		// The same column number can mean different attributes in the two files, such as 20 for
		// INTERRUPTIBLE in JOB and SUBDOMAIN in JOBPARM; the flag chooses which table applies.
		for(int attributeIndex = 0; attributeIndex < unsupportedAttributesColumnIndex.length; attributeIndex++)
		{
			if(unsupportedAttributesColumnIndex[attributeIndex] == index){
				
				// The column numbers in each table are distinct, so at most one entry matches and
				// the name is appended once per call.
				sCurrentAttributeName += unsupportedAttributesNames[attributeIndex];
				
				jobsListOfAttribute = m_UnsupportedAttribute_JobsList.get(sCurrentAttributeName);
				
				if (null == jobsListOfAttribute){jobsListOfAttribute = new ArrayList<String>();}
				jobsListOfAttribute.add(jobIDStr);
				
				m_UnsupportedAttribute_JobsList.put(sCurrentAttributeName,jobsListOfAttribute);
			}
		}
	}	
	
	/**
	 * Works like testUnsupportedAttributesJob with the JOBSET table and the "Job Set - " prefix,
	 * and has no CPU exception.
	 */
	void testUnsupportedAttributesJobSet(int index, String sCurrentAttributeValue, String jobSetIDStr){
		
		String sCurrentAttributeName = m_sJobSet;
		ArrayList<String> jobSetsListOfAttribute = null;
				
		for(int attributeIndex = 0; attributeIndex < m_UnsupportedAttributesColumnIndex_JobSet.length; attributeIndex++){
			
			if(m_UnsupportedAttributesColumnIndex_JobSet[attributeIndex] == index){
				
				sCurrentAttributeName += m_UnsupportedAttributes_JobSet[attributeIndex];
				
				jobSetsListOfAttribute = m_UnsupportedAttribute_JobSetsList.get(sCurrentAttributeName);
				
				if (null == jobSetsListOfAttribute){jobSetsListOfAttribute = new ArrayList<String>();}
				jobSetsListOfAttribute.add(jobSetIDStr);
				
				m_UnsupportedAttribute_JobSetsList.put(sCurrentAttributeName, jobSetsListOfAttribute);
			}
		}
	}	
	
	/**
	 * Returns {first field, second field}, or null when the value is null or does not match the
	 * pattern. When the first field is a three-character word, TngJob.getNumericMonth converts it.
	 */
	private String[] parseDateString(String inputData) {
		String[] retVal = null;
		// The groups are the first field (1-2 digits or three word characters), one non-word
		// separator, the second field of 1-2 digits, the same separator again via \2, and a
		// four-digit year. A value that mixes "/" and "-" does not match.
		String datePattern = "(\\d{1,2}|\\w{3})([\\W])(\\d{1,2})\\2(\\d{4})";
		Pattern pat = Pattern.compile(datePattern);
	
		if (inputData != null) {
			Matcher matcher = pat.matcher(inputData);
			if(matcher.matches()){
				// When GlobalFunctions.isNumber accepts the first field it is passed on unchanged;
				// otherwise it is treated as a month name.
				if(GlobalFunctions.isNumber(matcher.group(1))){
					retVal = getDayMonth(matcher.group(3), matcher.group(1), matcher.group(4));
				}
				else
				{
					String month = TngJob.getNumericMonth(matcher.group(1));
					retVal = getDayMonth(matcher.group(3), month, matcher.group(4));
				}
			}
		}
	
		return retVal;
	}

	/**
	 * The year is accepted but not used. The result puts the month argument first and the day
	 * argument second.
	 */
	private String[] getDayMonth(String theDay, String theMonth, String theYear) {
		String[] retVal = new String[2];
		//typical input for amercian/europe date
		//00/00/0000
		retVal[0] = theMonth;
		retVal[1] = theDay;
		
		return retVal;
	}
	
	/**
	 * Records the value when the header is one of m_DateAttributes, then uses its two fields to
	 * narrow m_RecommendedDateFormat. The ID argument is not used.
	 */
	void testDateAttributes(String sCurrentAttributeName, String sCurrentAttributeValue, String jobIDStr){
		
		ArrayList<String> dateFieldsListOfAttribute = null;
				
		for(int dateAttributeIndex = 0; dateAttributeIndex < m_DateAttributes.length; dateAttributeIndex++){
			
			if(m_DateAttributes[dateAttributeIndex] == sCurrentAttributeName){
				
				// The raw value is stored before parsing, so values that do not parse are still
				// collected.
				dateFieldsListOfAttribute = m_DateFields_List.get(sCurrentAttributeName);
				
				if (null == dateFieldsListOfAttribute){dateFieldsListOfAttribute = new ArrayList<String>();}
				dateFieldsListOfAttribute.add(sCurrentAttributeValue);
				
				m_DateFields_List.put(sCurrentAttributeName,dateFieldsListOfAttribute);
				
				//need to know month valuse - if different than 12 then helpful in further analysis.
				String[] dateValues = parseDateString(sCurrentAttributeValue);
				
				//value not in a recognized date format
				if (null == dateValues)
					break;
				
				// A field that GlobalFunctions.isNumber rejects stays 0 and so never moves the
				// state.
				Integer val1 = 0; Integer val2 = 0;

				if(GlobalFunctions.isNumber(dateValues[0]))
					val1 = Integer.parseInt(dateValues[0]);
				if(GlobalFunctions.isNumber(dateValues[1]))
					val2 = Integer.parseInt(dateValues[1]);
				
				// A first field above 12 cannot be a month, so the format becomes DDMM; a second
				// field above 12 gives MMDD instead. When both fields are 12 or less the state
				// stays NO_DATES, even though a date was seen.
				if(m_RecommendedDateFormat == m_RecommendedDateFormatType.NO_DATES){
					if(val1 > 12)
						m_RecommendedDateFormat = m_RecommendedDateFormatType.DDMM;
					else if (val2 > 12)
						m_RecommendedDateFormat = m_RecommendedDateFormatType.MMDD;
				}
				else if (m_RecommendedDateFormat == m_RecommendedDateFormatType.DDMM){
					// Once the format is DDMM, a value whose second field is above 12 conflicts
					// with it. For example, first 13 and second 5 set DDMM, and a later first 3
					// and second 20 give CANNOT_DETERMINE.
					if(val2 > 12)
						m_RecommendedDateFormat = m_RecommendedDateFormatType.CANNOT_DETERMINE;
				}
				else if (m_RecommendedDateFormat == m_RecommendedDateFormatType.MMDD){
					// Once the format is MMDD, a first field above 12 is the conflict that leads
					// to CANNOT_DETERMINE.
					if(val1 > 12)
						m_RecommendedDateFormat = m_RecommendedDateFormatType.CANNOT_DETERMINE;
				}
				
				// Leaves the loop after the first matching date header.
				break;
			}
		}
	}
	
	/**
	 * Maps the inferred state to display text; NO_DATES also covers files whose date values all
	 * had both fields at 12 or less.
	 */
	public String getRecommendedDateFormat()
	{
		// This default is what CANNOT_DETERMINE returns, since no branch below tests for it.
		String ret = "Can not determine";
		
		if(m_RecommendedDateFormat == m_RecommendedDateFormatType.NO_DATES)
			ret = "No dates found";
		else if (m_RecommendedDateFormat == m_RecommendedDateFormatType.DDMM)
			ret = "European (DDMM)";
		else if (m_RecommendedDateFormat == m_RecommendedDateFormatType.MMDD)
			ret = "American (MMDD)";
		
		return ret;
	
	}
}
