/*
 * Reads an EXCLPARM text file into numbered rules, each the text of one parenthesised group that
 * may span several lines. Lines are trimmed and those starting with "*" are skipped; a line
 * starting with "(" opens a rule, and a line ending with ")" stores the joined text under a key
 * built from the rule number and the first event name.
 */
package com.zaldetra.ctmconvert.jobtrac;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class JobTracAssessmentEXCLPARMReader {
	private HashMap<String,String> m_EntryID_EXCLPARM = new HashMap<String,String>();
	private int m_iEntryID = 0;

	public JobTracAssessmentEXCLPARMReader(String sourceFile)
	{
		readEntries(sourceFile);
	}
	/**
	 * Keys come in HashMap order; the zero-padded number keeps string sorting in rule order, so
	 * "Rule 0002" sorts before "Rule 0010".
	 */
	public ArrayList<String> getAllEntriesNames()
	{
		return new ArrayList<String>(m_EntryID_EXCLPARM.keySet());
	}
	
	public String getEntryValue(String entryName)
	{
		if (null != m_EntryID_EXCLPARM)
		{
			return m_EntryID_EXCLPARM.get(entryName);
		}
		return "";
	}
	private void readEntries(String sourceFile)
	{
	   try{
		   FileInputStream sourceStream = new FileInputStream(sourceFile);
	       String line;
	       Scanner sourceScanner = new Scanner(sourceStream);
	       
	       StringBuilder currVal = new StringBuilder();
	       String sFirstEventName = "";
	       String []listOfEvents = null;
	       while (sourceScanner.hasNext())
	        {
	            line = sourceScanner.nextLine().trim();
	            if(line.startsWith("*")){
	            	continue;
	            }
	            if(line.startsWith("(")){
	            	// Counts the rules opened so far, so the first rule is numbered 0001.
	            	m_iEntryID++;
	            	listOfEvents = line.split(",");
	            	if (listOfEvents.length > 1)
	            	{
	            		// "(EVA,EVB" gives "EVA", and a single-event "(EVA)" gives "EVA" once both
	            		// brackets are removed.
	            		sFirstEventName = listOfEvents[0].replaceAll("\\(", "");
	            	}else{
	            		sFirstEventName = listOfEvents[0].replaceAll("\\(", "");
	            		sFirstEventName = sFirstEventName.replaceAll("\\)", "");
	            	}            	
	            }
	            // Lines are joined with no separator: "(EVA," then "EVB)" store "(EVA,EVB)". Text
	            // after the last closing line is never stored.
	            currVal.append(line);
	            if(line.endsWith(")")){
	            	m_EntryID_EXCLPARM.put("Rule "+String.format("%04d",m_iEntryID)+" - "+sFirstEventName, currVal.toString());
	            	sFirstEventName = "";
	            	currVal.setLength(0);
	            }
	        }
	       sourceStream.close();
	       sourceScanner.close();
	   }catch (IOException ioe)
	   {
		   ExceptionHandler.writeToExceptionFile("Error - AssessmentEXCLPARMReader - readEntries " + ioe);
	   }
	}
}
