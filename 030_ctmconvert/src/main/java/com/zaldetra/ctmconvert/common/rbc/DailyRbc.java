/*
 * Builds a rule-based calendar named DAILY_RBC that covers all months and all days. The calendar
 * name goes straight to, and is read back from, the inherited rbc's dayscal.
 */
package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.workspace.entities.AbstractRbc;

/**
 * Every day of every month; with a calendar, every working day of that calendar.
 */
public class DailyRbc extends AbstractRbc implements Calendarable {

	public DailyRbc() {
		super("DAILY_RBC");
		rbc.addAllMonths();
		rbc.addAllDays();
	}

	@Override
	public void setCalendar(String calendarName) {
		rbc.setDayscal(calendarName);
	}

	@Override
	public String getCalendar() {
		return rbc.getDayscal();
	}
}
