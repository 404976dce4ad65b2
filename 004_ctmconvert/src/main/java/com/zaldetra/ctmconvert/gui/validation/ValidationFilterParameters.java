/*
 * Holds the filter choices for a validation view: table, job and application name filters, a match
 * status, a show-validated flag, a calendar name, a scheduling criterion and three dates. Both
 * constructors first reset to the same baseline: empty names and calendar, NONE criterion, ALL
 * status, and validated entries shown. The second constructor also fills the names and the start
 * and end dates from ValidationProperties. The three name setters store the
 * ValidationProperties.valueDefaultAll placeholder as "", so choosing "all" and leaving a name
 * blank give the same stored value.
 */
package com.zaldetra.ctmconvert.gui.validation;

import java.util.Date;
import java.util.Objects;

public class ValidationFilterParameters
{

	public static enum STATUS {
	    ALL, MATCH, UNMATCH
	}
	
	public static enum SCHEDULING_CRITERIA {
		NONE, NEVER, SPECIFIC_DATE
	}
	
	private String m_TableName = null;
	private String m_JobName = null;
	private String m_Application = null;
	/**
	 * Stays null only until a constructor runs, since both constructors set it to ALL.
	 */
	private STATUS m_Status = null;
	private boolean m_ShowValidated = true; 
	private String m_CalendarName = null; 
	private SCHEDULING_CRITERIA m_SchedulingCriteria = null; 
	private Date m_StartDate = null;
	private Date m_EndDate = null;
	/**
	 * No constructor sets this date, so it stays null until setSpecificDate is called.
	 */
	private Date m_SpecificDate = null;
	
	public ValidationFilterParameters()
	{
		// The calendar name starts as "" rather than null, so getCalendarName returns a string on
		// a fresh object.
		setCalendarName("");
		
		setTableName("");
		setJobName("");
		setApplication("");
		
		setSchedulingCriteria(SCHEDULING_CRITERIA.NONE);
		
		setStatus(STATUS.ALL);

		setShowValidated(true);
	}
	
	/**
	 * Builds the filter from saved properties. A missing name is passed on as "" because each
	 * setter calls equalsIgnoreCase on its argument. Start and end dates are copied as the
	 * properties return them.
	 */
	public ValidationFilterParameters(ValidationProperties validationProperties)
	{
		setCalendarName("");
		
		setTableName(Objects.toString(validationProperties.getFilterTableName(), ""));
		setJobName(Objects.toString(validationProperties.getFilterJobName(), ""));
		setApplication(Objects.toString(validationProperties.getFilterApplication(), ""));
		setStartDate(validationProperties.getFilterFromDate());
		setEndDate(validationProperties.getFilterToDate());
		
		setSchedulingCriteria(SCHEDULING_CRITERIA.NONE);
		
		setStatus(STATUS.ALL);
		
		setShowValidated(true);
	}

	public String getTableName() {
		return m_TableName;
	}

	/**
	 * The argument must be non-null, because equalsIgnoreCase is called on it. The match ignores
	 * case, so "(default: all)" is also stored as "".
	 */
	public void setTableName(String tableName) {
		m_TableName = tableName;
		if (m_TableName.equalsIgnoreCase(ValidationProperties.valueDefaultAll)) {
			m_TableName = "";
		}
	}

	public String getJobName() {
		return m_JobName;
	}

	public void setJobName(String jobName) {
		m_JobName = jobName;
		if (m_JobName.equalsIgnoreCase(ValidationProperties.valueDefaultAll)) {
			m_JobName = "";
		}
	}

	public String getApplication() {
		return m_Application;
	}

	public void setApplication(String application) {
		m_Application = application;
		if (m_Application.equalsIgnoreCase(ValidationProperties.valueDefaultAll)) {
			m_Application = "";
		}		
	}

	public STATUS getStatus() {
		return m_Status;
	}

	public void setStatus(STATUS status) {
		m_Status = status;
	}

	public void setShowValidated(boolean showValidated) {
		m_ShowValidated = showValidated;
	}
	
	public boolean isShowValidated() {
		return m_ShowValidated;
	}

	public String getCalendarName() {
		return m_CalendarName;
	}

	public void setCalendarName(String calendarName) {
		m_CalendarName = calendarName;
	}

	public SCHEDULING_CRITERIA getSchedulingCriteria() {
		return m_SchedulingCriteria;
	}

	public void setSchedulingCriteria(SCHEDULING_CRITERIA schedulingCriteria) {
		m_SchedulingCriteria = schedulingCriteria;
	}
	
	public Date getStartDate() {
		return m_StartDate;
	}

	/**
	 * The Date reference is stored as given, so later changes the caller makes to that object show
	 * through getStartDate.
	 */
	public void setStartDate(Date startDate) {
		m_StartDate = startDate;
	}

	public Date getEndDate() {
		return m_EndDate;
	}

	public void setEndDate(Date endDate) {
		m_EndDate = endDate;
	}
	
	public Date getSpecificDate() {
		return m_SpecificDate;
	}

	public void setSpecificDate(Date specificDate) {
		m_SpecificDate = specificDate;
	}

}
