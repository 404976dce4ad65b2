/*
 * Builds a Control-M monthly rule-based calendar from a JP1 jobnet rule. It creates a plain
 * month-days RBC, or a calendar-based one named after the group's open or closed calendar when the
 * rule asks for one and a group calendar exists. All months are enabled, and then at most one day
 * is added, counted either from the month's end or from its start.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.rbc.monthly.MonthDaysRbc;
import com.zaldetra.ctmconvert.common.rbc.monthly.MonthlyCalendarBasedRbc;
import com.zaldetra.ctmconvert.common.rbc.monthly.MonthlyRbc;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.RuleStartDate;

import java.util.Optional;

public class MonthlyRbcCreator {

	private Optional<JP1Calendar> calendar;
	
	public MonthlyRbcCreator(Optional<JP1Calendar> calendar) {
		this.calendar = calendar;
	}

	public MonthlyRbc getMonthlyRBc(JobnetRule rule) {
		MonthlyRbc ret = getMonthlyRbc(rule);
		RuleStartDate startDate = rule.getStartDate();
		addDays(ret, startDate);

		return ret;
	}

	private void addDays(MonthlyRbc monthlyRbc, RuleStartDate startDate) {
		// A days-before-month-end value is shifted by one, so 2 becomes DayFromEnd 3. When no
		// value is given it falls back to 1 without the shift. If FromInteger returns empty, no
		// day is added.
		if (startDate.isBeforeEndMonthDays()){
			Optional<Integer> monthDay = startDate.getBeforedays();
			monthDay = monthDay.map(this::increment);
			Optional<MonthlyRbc.DayFromEnd> day = MonthlyRbc.DayFromEnd.FromInteger(monthDay.orElse(1));
			day.ifPresent(monthlyRbc::addDayFromEnd);
		}
		else if (startDate.getMonthDay().isPresent()){
			Optional<Integer> monthDay = startDate.getMonthDay();
			// This branch is taken only when the month day is present, so orElse(null) is never
			// used.
			Optional<MonthlyRbc.DayFromBegin> day = MonthlyRbc.DayFromBegin.FromInteger(monthDay.orElse(null));
			day.ifPresent(monthlyRbc::addDay);
		}
	}

	//Shifts the JP1 days-before-month-end count by one for the Control-M day from end.
	private int increment(Integer value){
		return value + 1;
	}

	private MonthlyRbc getMonthlyRbc(JobnetRule rule) {
		MonthlyRbc rbc = new MonthDaysRbc();
		if (isCalendarNeeded(rule)){
			CtmCalendar ctmcalendar = null;
			// The open calendar is checked before the closed one. When neither yields a calendar,
			// the plain MonthDaysRbc is kept.
			if (rule.isOpen()){
				ctmcalendar = calendar.get().getOpenCalendar();
			}
			else if (rule.isClosed()){
				ctmcalendar = calendar.get().getClosedCalendar();
			}

			if (ctmcalendar != null){
				String calendarName = ctmcalendar.getName();
				rbc = new MonthlyCalendarBasedRbc(calendarName);
			}
		}
		rbc.addAllMonths();
		return rbc;
	}


	private boolean isCalendarNeeded(JobnetRule rule) {
		// Because this requires calendar.isPresent(), the calendar.get() calls in getMonthlyRbc
		// cannot hit an empty Optional.
		return (calendar.isPresent() && (rule.isOpen() || rule.isClosed()));
	}
}
