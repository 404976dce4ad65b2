/*
 * Lets callers set and read the calendar name of a rule-based calendar without knowing its
 * concrete class.
 */
package com.zaldetra.ctmconvert.common.rbc;

/**
 * A rule-based calendar whose days are taken from a named regular calendar.
 */
public interface Calendarable {
	void setCalendar(String calendarName);

	String getCalendar();
}
