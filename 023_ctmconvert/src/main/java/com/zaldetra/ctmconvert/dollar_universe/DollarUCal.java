/*
 * Parses a Dollar Universe calendar text dump into a per-year list giving each day's type:
 * working, closed or holiday. The constructor scans the lines in order: an "mu" line sets the
 * name, a "year:" line starts a new year, and month-header and day rows are gathered and turned
 * into a day list by convertMatrixToArr. toCtmCals walks every date of each parsed year and adds
 * it to six CtmCalendar objects, one for each single type and each pair of types. The result is
 * cached until a different dcName is asked for.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Pattern;

public class DollarUCal 
{
	/**
	 * Set from the text after "mu...:" on a matching line, passed through the CAL_NAME fix in
	 * FieldValidation; empty string when nothing follows the colon.
	 */
	private String calName;
	/**
	 * The last toCtmCals result, reused while the first calendar's dcName equals the requested
	 * one.
	 */
	private ArrayList<CtmCalendar> convertedCals;
	
	//map key is the year, value - list with the type (working, closed or holiday) of every day of that year
	private final Map<Integer, List<DAY_TYPE>> years = new HashMap<>();
	
	/**
	 * Each day cell is four characters: two digits, a space and a type letter, e.g. "05 W".
	 */
	private static final int DAY_LENGTH = 4;
	/**
	 * Matches a name line such as "ITEMS | mu : NAME", where ITEMS is optional and the name is at
	 * most two space-separated tokens.
	 */
	private static final Pattern currLinePattern = Pattern.compile("\\s*(ITEMS)?\\s*\\|\\s*mu\\s*:\\s*(\\S*\\s?\\S*)\\s*");
	private static final Pattern yearPattern = Pattern.compile("^\\s*year\\s*:\\s*\\d+\\s*$");
	/**
	 * Applied to the lowercased line, so "Monday :" matches as "monday :".
	 */
	private static final Pattern dayPattern = Pattern.compile("^\\s*[a-z]+day\\s*:.*");
	/**
	 * A cell counts only if it is two digits, a space and one of W, C or H; any other cell is
	 * skipped.
	 */
	private static final Pattern wchPattern = Pattern.compile("\\d{2} [WCH]");
	
	private enum DAY_TYPE
	{
		WORKING,
		CLOSED,
		HOLIDAY
	}
	
	@SuppressWarnings("boxing")
	public DollarUCal(List<String> rawCal)
	{
		ArrayList<String> yearLines = new ArrayList<>();
		Integer year = null;
		
		for (String currLine : rawCal)
		{
			// The lowercased copy is used only to detect line kinds; the name and year value are
			// taken from the original line.
			String currLineLowerCase = currLine.toLowerCase();
			
			if (currLinePattern.matcher(currLine).matches())
			{
				// The greedy "mu.*:" split ends at the last colon, so "ITEMS | mu : ABC" gives
				// [“ITEMS | ”, " ABC"], and the second part trimmed is "ABC".
				calName = Optional.of(currLine.split("mu.*:"))
						.filter(x -> x.length > 1).map(x -> x[1])
						.map(String::trim)
						.map(name -> FieldValidation.instance().validateAndReturnFixedValue("CAL_NAME", name))
						.orElse("");
			}
			
			//add new year
			if(yearPattern.matcher(currLineLowerCase).matches())
			{
				// A new year line closes the previous block, which is stored under the year read
				// before it.
				if (!yearLines.isEmpty())
				{
					years.put(year, convertMatrixToArr(yearLines));
					yearLines = new ArrayList<>();
				}
				
				year = Integer.valueOf(currLine.split(":")[1].trim());
			}
			
			//a line that we are interested in, with days configuration (both work and holidays)
			if(currLineLowerCase.contains("jan") && currLineLowerCase.contains("feb") || dayPattern.matcher(currLineLowerCase).matches())
			{
				yearLines.add(currLine);
			}
		}
		
		// The last block has no later year line to close it, so it is stored here.
		if (!yearLines.isEmpty())
		{
			years.put(year, convertMatrixToArr(yearLines));
		}
	}
	
	/**
	 * The first line is the month header. For each month the day cells are read from its column in
	 * every later row, so days are appended January first, then February, and so on. Index i then
	 * equals day-of-year minus 1, provided cells for days that do not exist fail wchPattern.
	 */
	private List<DAY_TYPE> convertMatrixToArr(List<String> yearLines)
	{
		String header = yearLines.get(0);
		String[] headerArr = header.trim().split("\\s+", 12);
		List<DAY_TYPE> retArr = new ArrayList<>();
		int monthIndex;
		
		for (String s : headerArr) //month
		{
			monthIndex = header.indexOf(s);
			
			for(int i = 1 ; i < yearLines.size() ; i++) //1-31
			{
				// Every day row must be at least monthIndex+4 characters long, or substring throws
				// StringIndexOutOfBoundsException.
				String dayDescription = yearLines.get(i).substring(monthIndex, monthIndex+DAY_LENGTH);
				
				if (wchPattern.matcher(dayDescription).matches())
				{
					String dayType = dayDescription.split(" ", 2)[1];
					
					switch (dayType)
					{
						
						case "W":
							retArr.add(DAY_TYPE.WORKING);
							break;
	
						case "C":
							retArr.add(DAY_TYPE.CLOSED);
							break;
	
						case "H":
							retArr.add(DAY_TYPE.HOLIDAY);
							break;

						default :
							break;
					}
				}
			}
		}
		
		return retArr;
	}
	
	public List<CtmCalendar> toCtmCals(String dcName, String area)
	{
		if(this.convertedCals != null && convertedCals.get(0).getDcName().equals(dcName))
			return convertedCals;
		
		this.convertedCals = new ArrayList<>();
		HashMap<String ,CtmCalendar> newCalendars = initCtmCalendars(dcName, area);
	
		for(Integer year : years.keySet())
		{
			// Month 0 is January; the loop runs until the year rolls over (365 or 366 steps), so
			// that year's list needs at least as many entries.
			GregorianCalendar tmpCal = new GregorianCalendar(year, 0, 1);
			while(tmpCal.get(Calendar.YEAR)==year)
			{
				switch(this.years.get(year).get(tmpCal.get(Calendar.DAY_OF_YEAR)-1))
				{
				
				case WORKING:
					// Each day goes to its single-type calendar and to the two pair calendars that
					// contain its letter; MONTH+1 turns Calendar's zero-based month into 1 to 12.
					newCalendars.get("W").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("WC").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("WH").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					break;
					
				case CLOSED:
					newCalendars.get("C").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("CH").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("WC").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					break;
					
				case HOLIDAY:
					newCalendars.get("H").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("CH").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					newCalendars.get("WH").addDay(tmpCal.get(Calendar.YEAR),tmpCal.get(Calendar.MONTH)+1, tmpCal.get(Calendar.DAY_OF_MONTH));
					break;

				default:
					break;
				
				}
				tmpCal.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		// All six calendars are added, in HashMap order, which is not defined.
		convertedCals.addAll(newCalendars.values());
		return convertedCals;
	}

	private HashMap<String ,CtmCalendar> initCtmCalendars(String dcName, String area)
	{
		final String[] calendarTypes = {"W","C","H","WC","WH","CH"};
		// Requires calName to have been set by a name line; trailing zeros are dropped, so "ABC00"
		// becomes "ABC".
		String mu = calName.trim().replaceAll("0+$", "");
		// With area "X", mu "ABC" and type "WC" the name is "X_ABC_WC"; with an empty mu it is
		// "X_WC".
		String areaTypeMu = String.format("%s_%s%s", area,  mu,  (mu.isEmpty() ? "" : "_"));
		HashMap<String ,CtmCalendar> toRet =new HashMap<>();
		CtmCalendar tmpCal;
		String ctmCalName;
		String description;
		
		for (String calendarType : calendarTypes) {

			ctmCalName = areaTypeMu + calendarType;
			tmpCal = new CtmCalendar(ctmCalName, dcName);
			description = generateCalendarDescription(calendarType, mu, area);
			tmpCal.setDescription(description);
			toRet.put(calendarType, tmpCal);

		}
		
		return toRet;
	}

	/**
	 * Each type letter adds one phrase, joined by " and "; "WH" with area "X" and mu "ABC" gives
	 * "Converted calendar for DollarUniverse area 'X' managemnt unit 'ABC' working days and
	 * holidays".
	 */
	private String generateCalendarDescription(String calendarType, String mu, String area) {
		if (calendarType == null || calendarType.isEmpty())
			return null;

		StringBuilder descBuilder = new StringBuilder("Converted calendar for DollarUniverse ");

		if (area != null && !area.isEmpty()) {
			descBuilder.append("area '");
			descBuilder.append(area);
			descBuilder.append("' ");
		}

		if (mu != null && !mu.isEmpty()) {
			descBuilder.append("managemnt unit '");
			descBuilder.append(mu);
			descBuilder.append("' ");
		}

		for (int i = 0; i < calendarType.length(); i++) {

			if (i > 0)
				descBuilder.append(" and ");

			switch (calendarType.charAt(i)) {
			case 'C':
				descBuilder.append("closed days");
				break;
			case 'H':
				descBuilder.append("holidays");
				break;

			case 'W':
				descBuilder.append("working days");
				break;

			default:
				break;
			}
		}

		return descBuilder.toString();
	}
	
		
	/**
	 * Returns the name as parsed, before initCtmCalendars trims its trailing zeros.
	 */
	public String getMu() {
		return this.calName;
	}

	/**
	 * True when no year block with day rows was stored.
	 */
	public boolean isEmpty() {
		return years.isEmpty();
	}
}
