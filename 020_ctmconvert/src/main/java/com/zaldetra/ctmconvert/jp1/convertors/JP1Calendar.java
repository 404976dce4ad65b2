/*
 * Holds a JP1 group's raw name with the workday and non-workday calendars built by
 * CalendarConvertor; calendarNameFormat joins a prefix and a name with a hyphen, so "WORKDAYS" and
 * "SALES" give "WORKDAYS-SALES".
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;

public class JP1Calendar {
    public static final String calendarNameFormat = "%s-%s";
    /**
     * Raw Group Name from JP1
     */
    private final String groupName;
    private final CtmCalendar openCalendar;
    private final CtmCalendar closedCalendar;

    public JP1Calendar(String groupName, CtmCalendar openCalendar, CtmCalendar closedCalendar) {
        this.openCalendar = openCalendar;
        this.closedCalendar = closedCalendar;
        this.groupName = groupName;
    }


    public String getOriginalName() {
        return groupName;
    }

    public CtmCalendar getOpenCalendar() {
        return openCalendar;
    }

    public CtmCalendar getClosedCalendar() {
        return closedCalendar;
    }
}
