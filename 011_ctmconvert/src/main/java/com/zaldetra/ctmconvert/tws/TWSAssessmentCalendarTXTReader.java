/*
 * Reads a plain-text calendar list, in the constructor, into a map from calendar name to
 * description. A line shaped like a name starts a new calendar and saves the previous one. A
 * quoted line replaces the description, and any other line is appended to it. A read error goes to
 * the exception file, and the map keeps whatever was read before it.
 */
package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class TWSAssessmentCalendarTXTReader {

	/* ====================================================================
	 * Private Members 
	 * =================================================================== */
	private HashMap<String, String> m_CalendarID_CalendarDescription = new HashMap<String, String>();

	/* ====================================================================
	 * Constructors 
	 * =================================================================== */
	public TWSAssessmentCalendarTXTReader (String textCalendarFileName) {
		readCalendars(textCalendarFileName);
	}

	/* ====================================================================
	 * Private Functions 
	 * =================================================================== */


	private void readCalendars(String textCalendarFileName) {

		
		String line = "";

		try {

			FileInputStream sourceStream = new FileInputStream(textCalendarFileName);
			Scanner sourceScanner = new Scanner(sourceStream);
			String name = "";
			String desc = "";
			while (sourceScanner.hasNext()) {
				line = sourceScanner.nextLine().trim();
				// A name is a letter followed by up to 7 letters, digits, "_" or "-", and it must
				// fill the trimmed line: "HOLIDAYS" matches, while "9CAL" and a 9-character word
				// do not.
				if (line.matches("^[a-zA-Z][a-zA-Z0-9_-]{0,7}")) { //$NON-NLS-1$
					if(!name.isEmpty())
						m_CalendarID_CalendarDescription.put(name, desc);  
					name = line;
					desc = "";  //$NON-NLS-1$
				} else 	if (!name.isEmpty() && line.matches("^[\"][^\"]+[\"]$")) { //$NON-NLS-1$
					desc = line + "\n\n";  //$NON-NLS-1$
				} 
				else {
					// Blank lines and text lines are appended with a newline. Text before the
					// first name is thrown away when that name resets desc.
					desc += line + "\n";  //$NON-NLS-1$
				}
				
			}
			// The last calendar has no following name line to save it, so it is saved here.
			if(!name.isEmpty())
				m_CalendarID_CalendarDescription.put(name, desc);  

			sourceStream.close();
			sourceScanner.close();
		}

		catch (IOException ioe) {
			ExceptionHandler.writeToExceptionFile(ioe);
		}
	}


	/* ====================================================================
	 * Public Functions 
	 * =================================================================== */


	public ArrayList<String> getAllCalendarsNames () {
		ArrayList<String> resultList = new ArrayList<String>();
		// Names come back in HashMap order, not in file order.
		for (String calendarID : m_CalendarID_CalendarDescription.keySet()) {
			resultList.add(calendarID);
		}
		return resultList;
	}


	public String getCalendarDescription(String calendarName) {

		if (null != m_CalendarID_CalendarDescription) {
			// A name that is not in the map gives null.
			return m_CalendarID_CalendarDescription.get(calendarName);
		} else {
			return "";
		}
	}
}
