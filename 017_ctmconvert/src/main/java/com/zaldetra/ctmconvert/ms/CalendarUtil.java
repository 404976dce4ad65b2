package com.zaldetra.ctmconvert.ms;

import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds the "EveryNWeeks" conf calendars that recurring weekly triggers can refer to.
 */
public class CalendarUtil
{
	/**
	 * Slots 0 to 54 hold "Every0Weeks" through "Every54Weeks". Only slots 2 to 54 are written out
	 * as calendars.
	 */
	public static String[] confCalsList = new String[55];

	public static String sWeeksConfCalName = "Every%dWeeks";

	private static boolean bConfCalsListInitialized = false;

	private static int nWeekDays = 7;

	public static String getCalendarName(int numberOfWeek)
	{
		return FieldValidation.instance().validateAndReturnFixedValue("CONFCAL",String.format(sWeeksConfCalName, numberOfWeek));
	}
	
	/**
	 * Writes one calendar for each period from 2 to 54 weeks. Each covers 1 January of iStartYear
	 * through iEndYear, and every cycle is anchored on 1 January of iStartYear.
	 */
	public static void CreateCalendarsFile(String sDataCenter, int iStartYear, int iEndYear) throws IOException
	{
		// Prevent recreation of conf calendars
		if (bConfCalsListInitialized == true)
		{
			return;
		}
		
		// A reversed range returns before confCalsList is filled, so its entries stay null.
		if (iEndYear < iStartYear)
		{
			return;
		}
		
		for(int index = 0; index < 55; index++)
		{
			confCalsList[index] = String.format(sWeeksConfCalName, index);
		}
		
		try(DefCalFile defcal = DefCalFile.createDefCalFile())
		{
			// getInstance keeps the current time of day. Only year, month and date are set, and
			// the end-of-range comparison includes that time.
			Calendar calendarStart = Calendar.getInstance();
			calendarStart.set(Calendar.YEAR, iStartYear);
			calendarStart.set(Calendar.MONTH, 0);
			calendarStart.set(Calendar.DATE, 1);
			Date startDate = calendarStart.getTime();

			Calendar calendarEnd = Calendar.getInstance();
			calendarEnd.set(Calendar.YEAR, iEndYear);
			calendarEnd.set(Calendar.MONTH, 11);
			calendarEnd.set(Calendar.DATE, 31);

			Calendar calendarIter = Calendar.getInstance();

			// Each calendar marks one week and then skips index - 1 weeks. With index 3, it adds 7
			// days and jumps 14, which gives a 21-day cycle.
			for (int index = 2; index <= 54; index++)
			{
				// Create own calendar for every week number
				CtmCalendar ctmCal = new CtmCalendar(confCalsList[index], sDataCenter);
				ctmCal.setDescription(confCalsList[index]);
				calendarIter.setTime(startDate);
				
				// iterate through all calendars days
				while (calendarIter.compareTo(calendarEnd) < 0)
				{
					// add weeks days (nWeekDays) to the calendar
					for (int iDay = 1; iDay <= nWeekDays; iDay++)
					{
						// Add day to the calendar
						int year = calendarIter.get(1);
						int month = calendarIter.get(2) + 1;
						int day = calendarIter.get(5);
						
						// Do not add more days than the desired calendar year
						if (year <= iEndYear)
						{
							ctmCal.addDay(year, month, day);
						}
						
						// Set the calendar to the next day
						calendarIter.add(Calendar.DAY_OF_MONTH, 1);
					}
	            
					// forward the calendar to the next week according to the current index (weeks)
					// For example: Every2Weeks gets every other week,
					// Every4Weeks gets one week out of every four
					calendarIter.add(Calendar.DAY_OF_MONTH, nWeekDays * (index - 1));
					
				}
				// Write calendar to the CTM calendar file
				defcal.write(ctmCal, false);
			}
		}
	}
}
