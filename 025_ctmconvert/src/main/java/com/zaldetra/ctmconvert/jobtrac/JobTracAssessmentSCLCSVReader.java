/*
 * Indexes an SCL CSV file by JobID. For each job it keeps the event's full name, its SCL lines
 * joined in row order and the global-variable columns of its first row, and it groups JobIDs by
 * member and by "member - event" name. The constructor loads nothing: loadSCLFile must run before
 * the getters return data, and freeData empties every map. Rows sharing a JobID merge into one
 * job, and each list holds a given JobID once.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.io.csv.CsvReader;

import java.util.ArrayList;
import java.util.HashMap;

public class JobTracAssessmentSCLCSVReader {

	private String []m_jobColumnsHeaders;
	private int m_rowsCount = 0;
	private int m_jobsCount = 0;
	//-- Reports
	private HashMap<String, ArrayList<String>> m_MEMBER_JobsIDList = new HashMap<String, ArrayList<String>>();
	//-- Job info
	private HashMap<String, ArrayList<String>> m_Name_JobIDsList = new HashMap<String, ArrayList<String>>();
	//-- JobID data fields
	private HashMap<String,String> m_JobID_Name = new HashMap<String,String>();
	/**
	 * JobID to the column values after JobID, up to the SCL header count, taken from the job's
	 * first row.
	 */
	private HashMap<String,ArrayList<String>> m_JobID_Globals = new HashMap<String,ArrayList<String>>();
	private HashMap<String,String> m_JobID_SCL = new HashMap<String,String>();
	
	public int getJobsNumber()
	{
		return m_jobsCount;
	}
	public String[] getJobColumnsHeaders()
	{
		return m_jobColumnsHeaders;
	}
	
	/**
	 * The key is "member - event - version" as built in loadSCLFile; an unknown name returns null,
	 * otherwise there is one entry per JobID sharing that name. The lists are the stored objects,
	 * so freeData empties them for callers too.
	 */
	public HashMap<String, ArrayList<String>> getJobGlobalMEMBERsVariables(String jobFullName)
	{	
		HashMap<String, ArrayList<String>> resMap = null;
		ArrayList<String> jobIDsList = m_Name_JobIDsList.get(jobFullName);
		if (null != jobIDsList)
		{
			resMap = new HashMap<String, ArrayList<String>>();
			for(String jobID: jobIDsList)
			{
				resMap.put(jobID, m_JobID_Globals.get(jobID));
			}
		}
		return resMap;
	}
	public HashMap<String, String> getJobSCLDefinition(String jobFullName)
	{	
		HashMap<String, String> resMap = null;
		
		ArrayList<String> jobIDsList = m_Name_JobIDsList.get(jobFullName);
		if (null != jobIDsList)
		{
			resMap = new HashMap<String, String>();
			for(String jobID: jobIDsList)
			{
				
				resMap.put(jobID, m_JobID_SCL.get(jobID));
			}
		}
		return resMap;
	}
	
	/**
	 * Number of distinct JobIDs that share the name; 0 when the name is unknown.
	 */
	public int getNumberOfApperance(String fullJobName)
	{
		int iNum = 0;
		if (m_Name_JobIDsList.containsKey(fullJobName))
		{
		    ArrayList<String> jobIDsList = m_Name_JobIDsList.get(fullJobName);
		    if (null != jobIDsList)
		    {
		    	iNum =jobIDsList.size();  
		    }
		}
		return iNum;
	}

	public ArrayList<String> getJobsListOfMEMBER(String memberID)
	{
		// Returns the event full names, without the member prefix, of the member's JobIDs, or null
		// for an unknown member; names repeat when several JobIDs share an event.
		ArrayList<String> jobsIDArr =  m_MEMBER_JobsIDList.get(memberID);
		if(null == jobsIDArr)
			return null;
		ArrayList<String> resultArr = new ArrayList<String>();
		for(String jobID:jobsIDArr )
		{
			resultArr.add(m_JobID_Name.get(jobID));
		}
		return resultArr;
	}
	
	public ArrayList<String> getAllMEMBERsOfLibrary(String libraryID)
	{
		return new ArrayList<String>(m_MEMBER_JobsIDList.keySet());
	}
	
	/**
	 * Inner lists are cleared before their maps, so lists already handed out become empty as well.
	 */
	public void freeData()
	{
		if(null != m_MEMBER_JobsIDList)
		{
			for(String key: m_MEMBER_JobsIDList.keySet())
			{
				m_MEMBER_JobsIDList.get(key).clear();
			}
			m_MEMBER_JobsIDList.clear();
		}
		if(null != m_JobID_Globals)
		{
			for(String key: m_JobID_Globals.keySet())
			{
				m_JobID_Globals.get(key).clear();
			}
			m_JobID_Globals.clear();
		}
		if(null != m_JobID_SCL)
		{
			m_JobID_SCL.clear();
		}
		if(null != m_JobID_Name)
		{
			m_JobID_Name.clear();
		}
		if(null != m_Name_JobIDsList)
		{
			for(String key: m_Name_JobIDsList.keySet())
			{
				m_Name_JobIDsList.get(key).clear();
			}
			m_Name_JobIDsList.clear();
		}	
	}
	public void loadSCLFile(String fileName)
	{
		try {
			
			CsvReader reader = new CsvReader(fileName);
		
			// Information about the job member name
			String sMemberName = "";
			int index_MemberName = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "SCLmember");
			
			// Information about the Event name / version
			String sEventFullName  = "";
			int index_EventName  = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "EVENTNM");
			String sEventVersion= "";
			int index_EventVersion= JobTracGlobals.getIndexOfHeaderInCSV("SCL", "EventVersion");
			
			// Information about the job SCL line
			int index_SCL = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "SCLLine");
			
			// jobID
			String sCurrentJobID = "";
			int index_JobID = JobTracGlobals.getIndexOfHeaderInCSV("SCL", "JobID");
			
			// read first line
			reader.readRecord(); 
			
			// The row width is taken from the SCL header list; a row with fewer values throws when
			// read past its end, and the catch logs it and ends the load.
			int nAttributes = JobTracGlobals.SCL_HEADERS.length;
			
			// prepare Global variables data structures
			int globalsBeginIndex = index_JobID + 1;// first global variable column
			ArrayList<String> globalsList = null;
			
			// prepare SCLs data structures
			ArrayList<String> jobsList = null;
			String sSCLVal = null;
			
			String[] sValues = new String[nAttributes];
			ArrayList<String> jobIDsList = null;
			
			while (reader.readRecord())
			{ 
				sValues = reader.getValues();
				sMemberName  = sValues[index_MemberName];
				sEventFullName  = sValues[index_EventName];   
				sEventVersion = sValues[index_EventVersion];
				
				sCurrentJobID = sValues[index_JobID];
				if(!sEventVersion.isEmpty())
				{
					sEventFullName = sEventFullName + " - " + sEventVersion;
				}
                
				// 1. - fill HashTables:
				// a. (JobID-EventFullName)
				m_JobID_Name.put(sCurrentJobID, sEventFullName);
				// b. (JobName - List of jobID's that shares that name - EXISTS / FORCE / ...)
				jobIDsList = m_Name_JobIDsList.get(sMemberName+ " - "+sEventFullName);
				// Member PAYJOBS, event RUN1 and version 2 give the key "PAYJOBS - RUN1 - 2", with
				// no padding, unlike the directory reader. The contains check keeps each JobID
				// once per name, at the cost of a linear scan per row.
				if (null == jobIDsList)
				{
					jobIDsList = new ArrayList<String>(); 
				}
				 if(!jobIDsList.contains(sCurrentJobID))
					 jobIDsList.add(sCurrentJobID);
				 m_Name_JobIDsList.put(sMemberName+ " - "+ sEventFullName, jobIDsList);
				 // c. (MemberName - list of jobIDs)
				 jobsList = m_MEMBER_JobsIDList.get(sMemberName);
				 if (null == jobsList)
				 {
					 jobsList = new ArrayList<String>(); 
				 }
				 if(!jobsList.contains(sCurrentJobID))
					 jobsList.add(sCurrentJobID);
				 m_MEMBER_JobsIDList.put(sMemberName, jobsList);
				 
				// d. (jobID - SCL definition)
				sSCLVal = m_JobID_SCL.get(sCurrentJobID);
				// Later rows of the same JobID append their SCL line after JobTracGlobals.NewLine;
				// a second loadSCLFile call without freeData also appends to existing entries.
				if(null != sSCLVal)
				{
					sSCLVal = sSCLVal +JobTracGlobals.NewLine;
					sSCLVal = sSCLVal + sValues[index_SCL];
				}else{
					sSCLVal = sValues[index_SCL];
				}
				m_JobID_SCL.put(sCurrentJobID, sSCLVal);
				// e. (jobID - list of global variable values from its first row)
				globalsList = m_JobID_Globals.get(sCurrentJobID);
				// Only the first row of a JobID supplies globals; values on its later rows are
				// ignored.
				if(null == globalsList)
				{
					globalsList = new ArrayList<String>(); 
					for(int i=globalsBeginIndex; i<nAttributes; i++)
					{
						globalsList.add(sValues[i]);
					}
					 m_JobID_Globals.put(sCurrentJobID, globalsList);
				}
				// update global counters
				m_rowsCount++;
			 }
			 //-- End of SCL file parsing
			 m_jobsCount = Integer.parseInt(sCurrentJobID);
		     reader.close(); 
		}catch(Exception e) {
			// Errors are logged with the count of rows processed; the maps keep the rows read
			// before the failure, and m_jobsCount keeps its previous value.
			ExceptionHandler.writeToExceptionFile("Error in AssessmentCSVFileReader - loadSCLFiles");
			ExceptionHandler.writeToExceptionFile("File : " + fileName);
			ExceptionHandler.writeToExceptionFile("Line : " + m_rowsCount);
			ExceptionHandler.writeToExceptionFile("Exception while reading csv file: " + e);
        }
	}
}
