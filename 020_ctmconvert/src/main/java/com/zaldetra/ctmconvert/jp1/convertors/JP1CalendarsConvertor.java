/*
 * Keeps two kinds of calendars and writes them all into one calendar file. addCalendar stores, per
 * group id, a JP1Calendar built by CalendarConvertor, while addRegularCalendar parses month rows
 * of text into a CtmCalendar. The lookup methods then answer by group id with open or closed
 * calendar names, or with the whole JP1Calendar. writeCalendars only writes what has been added
 * before it is called: each group's open and closed calendar, then each regular calendar followed
 * by a rule-based calendar that points at it.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.utils.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JP1CalendarsConvertor {
    /**
     * Group id to its open/closed calendar pair; only filled for groups whose attributes carry
     * "op" or "cl".
     */
    private final Map<Integer, JP1Calendar> groupToCalendarMap = new HashMap<>();
    private final List<CtmCalendar> regularCalendars = new ArrayList<>();
    
    private final CalendarConvertor calendarGetter = new CalendarConvertor();
    private static final Map<String, Integer> MONTH_MAP = new HashMap<>();
    
    public void addCalendar(Integer id, List<Pair<String, String>> attributes)
	{
		Attributes attributesObj = new Attributes(attributes);
		// Groups with neither attribute are dropped, so their lookups later give "NOT FOUND" or an
		// empty Optional; a second call with the same id replaces the first entry.
		if(attributesObj.findFirstValue("op").isPresent() ||
		   attributesObj.findFirstValue("cl").isPresent())
		{
			JP1Calendar calendar = calendarGetter.getCalendar(id, attributes);
			groupToCalendarMap.put(id, calendar);
		}		
	}

	/**
	 * Expects a month word, a numeric year, two non-digit tokens, two numeric tokens, then the day
	 * marks as the rest of the row; find is used, so the match need not start the row.
	 */
	private final Pattern regCalendarPattern = Pattern.compile("(?<month>\\D+)\\s(?<year>\\d+)\\s(\\D+)\\s(\\D+)\\s(\\d+)\\s(\\d+)\\s(?<days>.*)", Pattern.CASE_INSENSITIVE);
   
    static {
   
        MONTH_MAP.put("JAN", 1);
        MONTH_MAP.put("FEB", 2);
        MONTH_MAP.put("MAR", 3);
        MONTH_MAP.put("APR", 4);
        MONTH_MAP.put("MAY", 5);
        MONTH_MAP.put("JUN", 6);
        MONTH_MAP.put("JUL", 7);
        MONTH_MAP.put("AUG", 8);
        MONTH_MAP.put("SEP", 9);
        MONTH_MAP.put("OCT", 10);
        MONTH_MAP.put("NOV", 11);
        MONTH_MAP.put("DEC", 12);
    }
    
    public void addRegularCalendar(String name, String content)
    {
        CtmCalendar cal = new CtmCalendar(name, Params.instance().getDatacenterName());
        // Rows split on "\n" only; a leftover "\r" is removed by the trim below.
        String[] rows = content.split("\n");
        for(String row : rows)
        {
            Matcher matcher = regCalendarPattern.matcher(row.trim());
            // Rows that do not match the pattern are skipped without a message.
            if(matcher.find()){
                int year = Integer.parseInt(matcher.group("year").trim());
                // The month must be one of the twelve three-letter keys in any case; any other
                // word makes get return null, and unboxing it throws NullPointerException.
                int month = MONTH_MAP.get(matcher.group("month").trim().toUpperCase());
                // Spaces are dropped so position i holds day i+1; for example "o x o" becomes
                // "oxo", which adds days 1 and 3. Only a lowercase 'o' marks a day, and at most 31
                // positions are read.
                String days = matcher.group("days").replaceAll(" ", "");
                for(int i=0;i<31;i++)
                {
                    if(days.length()>i && 'o'==days.charAt(i))
                        cal.addDay(year, month, i+1);
                }
            }
        }
        // The calendar is kept even when no row matched, in which case it has no days.
        regularCalendars.add(cal);
    }

	public String getCalendarNameByGroupId(Integer id, boolean open)
	{
		// Sentinel name returned for unknown group ids.
		String retName = "NOT FOUND";
		if (groupToCalendarMap.containsKey(id))
			retName = (open)? groupToCalendarMap.get(id).getOpenCalendar().getName() : groupToCalendarMap.get(id).getClosedCalendar().getName();
		return retName;
	}
	public String getOpenCalendarNameByGroupId(Integer id)
	{
		return getCalendarNameByGroupId(id, true);
	}
	public String getCloseCalendarNameByGroupId(Integer id)
	{
		return getCalendarNameByGroupId(id, false);
	}
	public Optional<JP1Calendar> getCalendarByGroupId(Integer id)
	{
		if (groupToCalendarMap.containsKey(id))
			return Optional.of(groupToCalendarMap.get(id));
		return Optional.empty();
	}

	public void writeCalendars()
	{
		// try-with-resources closes the writer; an IOException from creating or closing it is only
		// logged, and nothing is rethrown.
		try (DefCalFile writer = DefCalFile.createDefCalFile())
		{
			for (JP1Calendar cal: groupToCalendarMap.values())
			{
				writer.write(cal.getOpenCalendar(), false);
				writer.write(cal.getClosedCalendar(), false);
			}
            // Each regular calendar is written first, then its rule-based calendar, whose DAYSCAL
            // names that calendar.
            regularCalendars.forEach(cal->{
                writer.write(cal, false);
                writer.writeRBC(makeRbcFromRegular(cal));
                }
            );
		}
		catch (IOException e)
		{
			ConversionLogger.getLogger().severe("Failed to open calendar file <" + 
					GlobalFunctions.getTempCalendarFilePath() + "> for writing.");
		}
	}
    
	/**
	 * The rule-based calendar written for the regular calendar of this name, if there is one.
	 */
	public Optional<Properties> getRbcOfRegular(String name)
	{
		// Uses the first regular calendar with this name and builds a new Properties object on
		// each call.
		return regularCalendars.stream().filter(cal -> cal.getName().equals(name)).findFirst().map(this::makeRbcFromRegular);
	}

	private Properties makeRbcFromRegular(CtmCalendar cal)
	{
		// The rule-based calendar takes the regular calendar's name for both NAME and DAYSCAL,
		// with DAYS_AND_OR set to "O".
		Properties rbc = new Properties();
		rbc.setProperty("NAME", cal.getName());
		rbc.put("DAYS_AND_OR", "O");
		rbc.setProperty("DAYSCAL", cal.getName());
		return rbc;
   }
}
