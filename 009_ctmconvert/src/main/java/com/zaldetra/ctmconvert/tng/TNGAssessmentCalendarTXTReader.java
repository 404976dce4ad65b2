/*
 * Builds a map from calendar id to description out of a text file, with all reading done in the
 * constructor. A line containing "define cal" (in any case) closes the previous block and starts a
 * new one. Within a block, id=, set= and desc= pairs are collected. A block is stored only when it
 * has both an id and a set; its description may be null.
 */
package com.zaldetra.ctmconvert.tng;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TNGAssessmentCalendarTXTReader {

	/**
	 * Compared with the lower-cased line, so the constant must stay lower case.
	 */
	private static String CALENDAR_DECLARATION = "define cal";
	
	 private HashMap<String, String> m_CalendarID_CalendarDescription = new HashMap<String, String>();

	public TNGAssessmentCalendarTXTReader(String sourceFile) {
		readCalendars(sourceFile);
		
		
	}
	
	public ArrayList<String> getAllCalendarsNames(){
		ArrayList<String> resultList = new ArrayList<String>();
		// The order follows HashMap iteration, which is unspecified.
		for (String jobID : m_CalendarID_CalendarDescription.keySet()) {
			resultList.add(jobID);
		}
		
		return resultList;
	}
	
	/**
	 * Returns null for an unknown name.
	 */
	public String getCalendarDescription(String calendarName) {
		if (null != m_CalendarID_CalendarDescription) {
			return m_CalendarID_CalendarDescription.get(calendarName);
		}
		return "";
	}
	
	private void readCalendars(String sourceFile) {
		try {
			FileInputStream sourceStream = new FileInputStream(sourceFile);
			Scanner sourceScanner = new Scanner(sourceStream);
			String currId = null;
			String currSet = null;
			String currDesc = null;
			// The leading group is greedy, so each match takes the rightmost key on the line, and
			// the loop peels pairs off from right to left. For example, id=C1 set=S desc='Hi'
			// yields desc=Hi, then set=S, then id=C1.
			Pattern pattern = Pattern.compile("(.*)(id|set|desc)=(.*)");
			while (sourceScanner.hasNext()) {
				String line = sourceScanner.nextLine().trim();
				if(line.toLowerCase().contains(CALENDAR_DECLARATION)) {
					// A later block with the same id overwrites the earlier one.
					if(null != currId && null != currSet) {
						m_CalendarID_CalendarDescription.put(currId, currDesc);
					}
					currId = null;
					currSet = null;
					currDesc = null;	
				}
				Matcher matcher = pattern.matcher(line);
				while(matcher.matches()) {
					line = matcher.group(1).trim();
					String key = matcher.group(2).trim();
					String value = matcher.group(3).trim();
					
					matcher = pattern.matcher(line);
					// The first and last characters are removed whenever the value starts with a
					// quote or parenthesis, whatever its last character is.
					if(value.startsWith("\"") || value.startsWith("'") || value.startsWith("(")){
						value = value.substring(1, value.length()-1);
					}
					
					if(key.equalsIgnoreCase("id")) {
						currId = value;
					}
					if(key.equalsIgnoreCase("set")) {
						currSet = value;
					}
					if(key.equalsIgnoreCase("desc")) {
						currDesc = value;
					}
					
				}
			}
			// Stores the final block, which no later declaration line closes.
			if(null != currId && null != currSet) {
				m_CalendarID_CalendarDescription.put(currId, currDesc);
			}
			sourceStream.close();
			sourceScanner.close();
		} catch (IOException ioe) {
			ExceptionHandler.writeToExceptionFile(ioe);

		}		
	}	
}
