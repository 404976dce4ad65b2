/*
 * Adds an hours-and-minutes offset to a clock time on a calendar set to the current day and keeps
 * only the hour and minute of the result. Results therefore wrap past midnight: 23:30 plus 1:45
 * gives 01:15. Excess minutes roll over into hours, so 10:00 plus 0:90 gives 11:30.
 */
package com.zaldetra.ctmconvert.dollar_universe;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeToCalculator {

    public static class Time {
        private final int hourInDay;
        /**
         * Values produced by calculate are a minute within the hour, 0 to 59.
         */
        private final int minutesInDay;

        public Time(int hourInDay, int minutesInDay) {
            this.hourInDay = hourInDay;
            this.minutesInDay = minutesInDay;
        }

        public int getMinutesInDAy() {
            return minutesInDay;
        }

        public int getHourInDay() {
            return hourInDay;
        }

        public Time add(Time plusTime) {
            return TimeToCalculator.calculate(hourInDay, minutesInDay, plusTime.hourInDay, plusTime.minutesInDay);
        }
    }

    public static Time calculate(Integer startHour, Integer startMinutes, Integer windowHour, Integer windowMinutes) {

        GregorianCalendar cal = new GregorianCalendar();

        cal.set(Calendar.HOUR_OF_DAY, startHour);
        cal.set(Calendar.MINUTE, startMinutes);

        cal.add(Calendar.HOUR_OF_DAY, windowHour);
        cal.add(Calendar.MINUTE, windowMinutes);

        return new Time(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
    }
}
