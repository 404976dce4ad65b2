/*
 * Supplies the report text used when summarizing UC4 objects for conversion to Control-M. The
 * constructor sets the padding width and fills the CIT agent-to-display-name table.
 * getConvertUc4TypeToCtm reads that table to label its CIT entries, so the table must exist before
 * the report map is built. getCitTypeDisplayName returns the same display strings that key those
 * CIT entries, so its result can be used to look up a report line. getSameLengthString pads labels
 * so the per-type lines line up.
 */
package com.zaldetra.ctmconvert.uc4;

import java.util.HashMap;

public class HandlerMap {
	private final String title = "---------------------";
	private final String convertTitle = " These objects will be converted to Control-M";
	private final String convertTitleJobs = " These objects will be converted to Control-M";
	/**
	 * Set once in the constructor to the length of "JOB_CIT (ORACLERETAIL): ", which is 24;
	 * getSameLengthString pads labels up to this.
	 */
	private int maxStringLength;
	
	/**
	 * Report text keyed by UC4 object type or report section; each value carries a "#" marker
	 * where a count goes. Filled by getConvertUc4TypeToCtm and handed out as this same map object.
	 */
	private HashMap<String,String> convertMap = new HashMap<String,String>();
	/**
	 * Maps a CIT agent name to its display name; the empty-string key gives the display name for a
	 * CIT job with no agent.
	 */
	private HashMap<String,String> citMap = new HashMap<String,String>();
	
	
	public HandlerMap()
	{
		//	JOB_CIT (ORACLERETAIL) is the longest title
		String maxString = "JOB_CIT (ORACLERETAIL): ";
		maxStringLength = maxString.length();
		// Must run before getConvertUc4TypeToCtm, which reads citMap to form three of its labels.
		buildCITTypesMap();
	}
	
	private void buildCITTypesMap()
	{
		citMap.put("ORACLERETAILAGENT", "ORACLERETAIL (JOB_CIT)");
		citMap.put("FTPAGENT", "FTP (JOB_CIT)");
		citMap.put("OEBSAGENT", "OEBS (JOB_CIT)");
		citMap.put("", "Unknown (JOB_CIT)");
	}
	
	//	Get display name of CIT job type
	public String getCitTypeDisplayName(String citType)
	{
		// Unlisted agent types get a name built from the type itself, e.g. "SAPAGENT" becomes
		// "SAPAGENT (JOB_CIT)"; a null type, which HashMap looks up without error, becomes "null
		// (JOB_CIT)".
		String retVal = citMap.get(citType);
		retVal = retVal == null ? String.format("%s (JOB_CIT)",citType) : retVal;
		return retVal;
	}
	
	/**
	 * Fills convertMap on every call and returns the field itself, so repeated calls rewrite the
	 * same keys with the same text and all callers share one map.
	 */
	public HashMap<String,String> getConvertUc4TypeToCtm()
	{
		convertMap.put("Jobs","Jobs:\n--------\nNumber of UC4 Jobs objects found: #\n\nJobs object type distribution: \n-----------------------------------------");
		
		convertMap.put("JOBS_WINDOWS",getSameLengthString("JOBS_WINDOWS:") + "#.  These objects will be converted to Control-M OS Jobs");
		convertMap.put("JOBS_UNIX",getSameLengthString("JOBS_UNIX:") + "#.  These objects will be converted to Control-M OS Jobs");
		convertMap.put("JOBS_OS400",getSameLengthString("JOBS_OS400:") + "#.  These objects will be converted to Control-M OS400 Jobs");
		// The key equals citMap's display value for this agent, so the output of
		// getCitTypeDisplayName finds this entry; the same holds for the FTP and OEBS lines below.
		convertMap.put("ORACLERETAIL (JOB_CIT)",getSameLengthString(citMap.get("ORACLERETAILAGENT") + ":") + "#.  These objects will be converted to Control-M Oracle Retail jobs");
		convertMap.put("FTP (JOB_CIT)",getSameLengthString(citMap.get("FTPAGENT") + ":") + "#.  UC4 FTP objects with \u2018Copy\u2019 command will be converted to Control-M File Transfer jobs.\r\n" + 
																							"FTP objects with other command types will be converted to Control-M Dummy jobs.");
		convertMap.put("OEBS (JOB_CIT)",getSameLengthString(citMap.get("OEBSAGENT") + ":") + "#.  These objects will be converted to Control-M OEBS jobs");
		convertMap.put("JOBS_CIT",getSameLengthString("JOBS_CIT:") + "#.  These objects will be converted to Control-M Dummy jobs");
		convertMap.put("JOBS_MVS",getSameLengthString("JOBS_MVS:") + "#.  These objects will be converted to Control-M Z/OS Jobs");
		convertMap.put("JOBS_R3",getSameLengthString("JOBS_R3:") + "#.  These objects will be converted to Control-M SAP R3 Jobs");
		convertMap.put("JOBF",getSameLengthString("JOBF:") + "#.  These objects will be converted to Control-M File Transfer Jobs");
		convertMap.put("JOBS_PS",getSameLengthString("JOBS_PS:") + "#.  These objects will be converted to Control-M PeopleSoft Jobs");
		convertMap.put("JOBS_SQL",getSameLengthString("JOBS_SQL:") + "#.  These objects will be converted to Control-M Database Embedded Query Jobs");
		convertMap.put("WEBSERVICEREST (JOB_CIT)",getSameLengthString("WEBSERVICEREST (JOB_CIT):") + "#.  These objects will be converted to Control-M Integration Factory Web Services REST Jobs");
		// Unlike the per-type lines above, this text has no padded label in front of the count.
		convertMap.put("dummy", "#.  These objects will be converted to Control-M Dummy Jobs");
		
		
		convertMap.put("WorkFlow","WorkFlows:\n" + title + "\nNumber of UC4 WorkFlows found: #. " + convertTitle + " Smart or Sub Folders.");
		
		convertMap.put("Event","Events:\n" + title  + "\nNumber of UC4 Events objects found: #");
		
		convertMap.put("EVNT_TIME" ,"Event object type distribution:\n"
				+ "------------------------------------------\n"
				+ "EVNT_TIME: # Objects. These objects cyclic definitions will be added to the equivalent Control-M Job which was triggered by the UC4 Time Event.");
		
		convertMap.put("EVNT_FILE","EVNT_FILE: # Objects. These objects will be converted to Control-M File Watcher Jobs.");
		
		convertMap.put("Schedule","Schedules:\n" + title +  "\nNumber of UC4 Schedules found: #. " + convertTitle + " Smart Folders.");
		
		convertMap.put("Agents in use",
				"UC4 Agents used:\n" +
				"-------------------------\n" + 
				"Number of UC4 agents in use found: #");
		
		convertMap.put("Missing items",
				"Missing UC4 Objects in Input files:\n" + 
				"----------------------------------------------\n" + 
				"Missing UC4 Objects: #\n"
				+ "Missing Objects are Objects which are referenced from other objects Tasks,\n"
				+ "but their definition was not found in the object input files. ");
		
		convertMap.put("Calendar","Calendar:\n" + title + "\nNumber of UC4 Calendar found: #. " + convertTitle + " Calendars.");
		
		convertMap.put("FileTransfer","FileTransfer:\n" + title + "\nNumber of UC4 FileTransfer" 
				+ " found: #. " + convertTitle + " File Transfer jobs.\n\nOther UC4 objects:\n" +"--------------------------");
		
		convertMap.put("Missing items",
				"Missing UC4 Objects in Input files:\n" + 
				"---------------------------------------------------------------\n" + 
				"Missing UC4 Objects: #.\n"
				+ "Missing Objects are UC4 Objects which are referenced from UC4 Schedule or WorkFlows objects,\r\n"
				+ "but their definitions were not found in the objects input files.\r\n" );
		
		convertMap.put("Notification","Notification:\n" + title + "\nNumber of UC4 Notification found: #.");
		
		return convertMap;
	}
	//return a string which has same length as other strings in the UC4 Jobs Report
	public String getSameLengthString(String str)
	{
		// Appends two spaces for each character str is short of maxStringLength; e.g. "JOBS_UNIX:"
		// (10 chars) gets 14 × 2 = 28 spaces and ends 38 chars long. Strings of 24 chars or more
		// come back unchanged.
		int beforeLength = str.length();
		for(int i=beforeLength; i<maxStringLength; i++)
		{
			str += "  ";
		}
		return str;
	}
	
	public String getSpaceLengthAsString(String str)
	{
		// A new char array holds only '\0' characters, so replacing them gives a run of spaces as
		// long as str, e.g. "abc" gives three spaces.
		return new String(new char[str.length()]).replace("\0", " ");
	}
	
	
	
}
