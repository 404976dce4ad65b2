/*
 * Reads an Autosys entity's days_of_week, run_calendar, exclude_calendar, date_conditions and
 * box_name attributes. It turns them into the settings id that AutosysSchedulingSettingsConvertor
 * splits into tags, plus weekday names and numbers for weekday tags. The literal "NULL", and for
 * the calendar and day attributes an empty string, counts as unset. In both day arrays, days are
 * indexed 0 for Sunday through 6 for Saturday.
 */
package com.zaldetra.ctmconvert.autosys;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Arrays;

public class AutosysSchedulingUtils {

	private static final String[]       weekDaysAutosysName = {"su","mo","tu","we","th","fr","sa"};
	private static final String[]       weekDaysCMName = {"Su","Mo","Tu","We","Th","Fr","Sa"};
	public static final String CALENDARS_SEPARATOR = ";";
	public static final String CALENDARS_COLON = ":";
	
	private IAttrHolder entity;
	
	public AutosysSchedulingUtils(IAttrHolder entity) {
		this.entity = entity;
	}
	
	/**
	 * Example: "mo, we" gives "1,3"; all seven days, no days, or no settings at all give "ALL".
	 */
	public String getDaysOfWeekAsNumber()
	{
		if(hasAllDaysOfWeek() || !hasDaysOfWeek() || noSchedulingSettings())
			return "ALL";
		
		boolean [] daysOfWeek = getDaysOfWeek();
		String retVal = "";
		
		for(int i = 0; i < daysOfWeek.length; i++)
		{
			if(daysOfWeek[i])
			{
				
				retVal = retVal.concat((retVal.isEmpty()?"":",") + i);
			}
		}
		return retVal;
	}
	
	/**
	 * Same selection, but joins names with "_"; for example, "mo, we" gives "Mo_We".
	 */
	public String getDaysOfWeekByName()
	{
		if(hasAllDaysOfWeek() || !hasDaysOfWeek() || noSchedulingSettings())
			return "ALL";
		
		boolean [] daysOfWeek = getDaysOfWeek();
		String retVal = "";
		
		for(int i = 0; i < daysOfWeek.length; i++)
		{
			if(daysOfWeek[i])
			{
				
				retVal = retVal.concat((retVal.isEmpty()?"":"_") + weekDaysCMName[i]);
			}
		}
		return retVal;
	}
	
	private boolean [] getDaysOfWeek()
	{
		
		boolean[] toRet = new boolean[7];
		Arrays.fill(toRet, false);
		String daysOfWeek = entity.getAttr("days_of_week");
		for(int i = 0; i < toRet.length; i++)
		{
			if(doesStringContainThisDay(daysOfWeek,weekDaysAutosysName[i]))
				toRet[i] = true;
		}
		return toRet;
	}
	
	/**
	 * A day matches at the start of the string or after a comma, space or tab, and the test is
	 * case-sensitive, so "Mo, tu" does not match "mo".
	 */
	public boolean doesStringContainThisDay(String string, String day)
	{
		String expr = String.format("(^%s.*|.+[, \t]+%s.*)",day,day);
		return string.matches(expr);
	}

	/**
	 * After trimming, "1", "Y" or "YES" in any case count as enabled.
	 */
	public boolean isDateConditions()
	{
		String dateConds = entity.getAttr("date_conditions").trim();
		return !isNullValue(dateConds) && (dateConds.equals("1") || dateConds.equalsIgnoreCase("Y") || dateConds.equalsIgnoreCase("YES"));
	}
	private boolean isNullValue(String attrValue) {
		return attrValue.equals("NULL");
	}
	/**
	 * True for the literal "all" in any case, or when all seven day names are found.
	 */
	public boolean hasAllDaysOfWeek()
	{
		String weekDays = entity.getAttr("days_of_week");
		boolean [] days = getDaysOfWeek();
		boolean [] alldays = new boolean[days.length];
		Arrays.fill(alldays, true);
		return weekDays.equalsIgnoreCase("all") || Arrays.equals(days, alldays);
	}
	public boolean hasExcludeCalendar()
	{
		String excludeCal = entity.getAttr("exclude_calendar");
		return !excludeCal.equals("NULL") && !excludeCal.isEmpty();
	}
	
	public String getExcludeCalendar()
	{
		String excludeCal = "";
		if( hasExcludeCalendar() )
		{
			excludeCal = entity.getAttr("exclude_calendar");
		}
		return excludeCal;
	}
	
	public boolean hasRunCalendar()
	{
		String runCal = entity.getAttr("run_calendar");
		return !runCal.equals("NULL") && !runCal.isEmpty();
	}
	
	public String getRunCalendar()
	{
		String runCal = "";
		if(hasRunCalendar())
		{
			runCal = entity.getAttr("run_calendar");
		}
		return runCal;
	}
	
	public boolean hasDaysOfWeek()
	{
		String weekdays = entity.getAttr("days_of_week");
		return !weekdays.equals("NULL") && !weekdays.isEmpty();
	}
	
	public void setEntity(IAttrHolder entity) {
		this.entity = entity;
	}
	
	public boolean noSchedulingSettings()
	{
		return !hasDaysOfWeek() && !hasExcludeCalendar() && !hasRunCalendar();
	}

	/**
	 * Example: "mo, fr" gives "0100010"; all days or no settings give "ALL".
	 */
	private String getDaysStringID() {

		if(hasAllDaysOfWeek() || noSchedulingSettings())
			return "ALL";
		
		boolean [] days = getDaysOfWeek();
		String id = "";
		for(int i = 0; i < days.length; i++) {
			id += days[i] ? "1" : "0";
		}
		
		return id;
	}
	
	private String appendSchedulingTagID(String tagsId, String schedulingTag) {
		
		String retval = tagsId + (tagsId.isEmpty() ? "" : CALENDARS_SEPARATOR);
		
		return retval + schedulingTag;
	}
	
	/**
	 * Example: date_conditions 1, days "mo, fr" and run_calendar cal1 give
	 * "days_of_week:0100010;run_calendar:cal1". Calendars count only when date conditions are on;
	 * without them and without days, the id is empty. A top-level box with no settings gets
	 * "NONE".
	 */
	public String getSchedulingSettingsIdString() {
		
		boolean notStandaloneFolder = !entity.getAttr("box_name").equals("StandaloneJobs");
		if (notStandaloneFolder && isTopLevelBox(entity) && noSchedulingSettings())
			return "NONE";
		
		
		String ret = "";
		
		if(hasDaysOfWeek()) {
			ret = "days_of_week" + CALENDARS_COLON + getDaysStringID();
		}
		
		if(isDateConditions()) {
			if(hasExcludeCalendar()) {
				
				// An exclude calendar alone gets a base set of days: a box gets every day and a
				// job gets use_parent; ret is still empty here because no days were set.
				if (!hasRunCalendar() && !hasDaysOfWeek()) {
					if(isBox(entity)) {
						ret = "days_of_week" + CALENDARS_COLON + "ALL";						
					} else {
						ret = "use_parent" + CALENDARS_COLON + "*";	
					}
				}
				
				// The exclude part always comes before the run part in the id.
				ret = appendSchedulingTagID(ret, "exclude_calendar" + CALENDARS_COLON + getExcludeCalendar());
			}
			
			if(hasRunCalendar()) {
				ret = appendSchedulingTagID(ret, "run_calendar" + CALENDARS_COLON + getRunCalendar());
			}
		}
		
		return ret;
	}

	/**
	 * Job type "b" in any case marks a box.
	 */
	public static boolean isBox(IAttrHolder entity) {
		String jobType = AutosysDefs.getAutosysJobType(entity);
		return jobType.equalsIgnoreCase("b");
	}
	
	public static boolean isTopLevelBox(IAttrHolder entity) {
		return isBox(entity) && isTopLevel(entity);
	}

	/**
	 * A box_name of "NULL" means the entity sits in no box.
	 */
	private static boolean isTopLevel(IAttrHolder entity) {
		return "NULL".equals(entity.getAttr("box_name"));
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("entity: " + entity.getAttr("insert_job") + " Scheduling Settings: ");

		if(noSchedulingSettings())
			return str.append("NULL").toString();
		
		if(hasDaysOfWeek()) {
			str.append("days_of_week: " + getDaysStringID() + " ");
		}
		if(hasRunCalendar()) {
			str.append("run_calendar: " + getRunCalendar() + " ");
		}
		if(hasExcludeCalendar()) {
			str.append("exclude_calendar: " + getExcludeCalendar());
		}
		return str.toString();
	}
}
