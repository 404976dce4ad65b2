/*
 * Gives a Daily RBC the name of either the open or the closed calendar of one JP1 calendar, chosen
 * per rule when RbcFactory calls it through the CalendarHandler interface.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.common.rbc.DailyRbc;
import com.zaldetra.ctmconvert.jp1.convertors.JP1Calendar;
import com.zaldetra.ctmconvert.jp1.convertors.jp1Entities.JobnetRule;

/**
 * sets the RBC's calendar to the open or closed calendar of the given JP1 calendar, according to
 * the rule.
 */
public class CalendarSetter implements RbcFactory.CalendarHandler {
    /**
     * Fixed per instance, so every rule handled by one setter draws from the same pair of
     * calendars.
     */
    private JP1Calendar calendar;

    public CalendarSetter(JP1Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * sets the rbc's calendar to match the rule's state (open/close related calendar) from the
     * associated JP1 calendar.
     */
    @Override
    public void handleRbc(DailyRbc rbc, JobnetRule rule) {
        if (rule.isOpen()) {
            String calendarName = calendar.getOpenCalendar().getName();
            rbc.setCalendar(calendarName);
        }
        // Checked after the open case, so a rule reporting both states ends with the closed
        // calendar's name; a rule reporting neither leaves the RBC's calendar untouched.
        if (rule.isClosed()) {
            String calendarName = calendar.getClosedCalendar().getName();
            rbc.setCalendar(calendarName);
        }
    }
}
