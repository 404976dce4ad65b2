package com.zaldetra.ctmconvert.common.rbc;

import com.zaldetra.ctmconvert.workspace.entities.AbstractRbc;

import java.util.Optional;

public class WeeklyRbc extends AbstractRbc {


    /**
     * Creates a weekly RBC with all months selected
     *
     * @param name the name of the RBC
     */
    public WeeklyRbc(String name) {
        super(name);
        // Every month starts selected, so the schedule is narrowed only by weekdays or a week
        // calendar.
        rbc.addAllMonths();
    }

    public WeeklyRbc() {
        this("WEEKLY_RBC");
    }

    public  void setCalendar (String calendar){
        rbc.setWeekscal(calendar);
    }

    @Override
    public String toString() {
        return "WeeklyRbc [getProperties()=" + getProperties() + "]";
    }

    /**
     * add a weekday to this rbc, if one is given
     *
     * @param day the weekday to add
     */
    public void addDay(Optional<RBC.WEEKDAYS> day) {
        // An empty Optional leaves the RBC unchanged.
        if (day.isPresent()) {
            rbc.addWeekDay(day.get());
        }
    }



}
