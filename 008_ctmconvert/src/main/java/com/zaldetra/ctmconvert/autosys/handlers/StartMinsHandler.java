/*
 * Converts start_mins, a list of minutes within each hour, into cyclic scheduling attributes in
 * the shared job attribute map. A single minute, or minutes evenly spaced around the hour, become
 * an Interval cycle, and setTimeFromWithInterval then moves TIMEFROM onto a listed minute. Other
 * lists become SpecificTimes, expanded hour by hour across the TIMEFROM–TIMETO window when
 * run_window matches the window pattern, or across the whole day otherwise.
 * setTimeFromWithInterval reads startMinsArr, so it must run after startMinutesToAttribute has
 * filled that array.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysGlobals;
import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class StartMinsHandler {

    private final IAttrHolder sourceAttributes;
    private final Map<String, String> jobAttributes;

    private String[] startMinsArr;

    public StartMinsHandler(IAttrHolder sourceAttributes, Map<String, String> jobAttributes) {
        this.sourceAttributes = sourceAttributes;
        this.jobAttributes = jobAttributes;
    }

    public void startMinutesToAttribute() {
        jobAttributes.put("CYCLIC", "1");
        // Quotes, spaces and tabs are removed, then the text splits on runs of commas so empty
        // entries vanish. Single digits are padded, so "5" becomes "05".
        String startMins = sourceAttributes.getAttr("start_mins").replaceAll("[\" \t]+", "").trim();
        startMinsArr = startMins.split(",+");
        /* Put a leading '0' in front of minute where missing */
        for (int i = 0; i < startMinsArr.length; i++) {
            startMinsArr[i] = startMinsArr[i].matches("^\\d$") ? "0" + startMinsArr[i] : startMinsArr[i];
        }

        int interval = 0, intervalCandidate = 0;
        if (startMinsArr.length == 1) {
            jobAttributes.put("CYCLIC_TYPE", "Interval");
            jobAttributes.put("INTERVAL", "60");
            setTimeFromWithInterval();
            return;
        }
        /* If it is evenly distributed along the hour, use INTERVAL */
        int[] startMinsIntArr = new int[startMinsArr.length];
        for (int i = 0; i < startMinsArr.length; i++) {
            startMinsIntArr[i] = Integer.parseInt(startMinsArr[i]);
        }
        Arrays.sort(startMinsIntArr);
        // Checks that every gap between the sorted minutes, including the wrap from the last
        // minute to the first minute of the next hour, equals the first gap. For 00,15,30,45 the
        // gaps are 15 and the wrap 60-45+0 is 15, so INTERVAL is 15. For 05,20 the wrap is 45, not
        // 15, so interval stays 0.
        for (int i = 1; i < startMinsIntArr.length; i++) {
            if (i == 1) {
                intervalCandidate = startMinsIntArr[1] - startMinsIntArr[0];
            }
            int testVal = startMinsIntArr[i] - startMinsIntArr[i - 1];
            // The last inner gap must match before it is swapped for the wrap gap; a mismatch
            // keeps the unequal value and ends the loop.
            if (i == startMinsIntArr.length - 1 && testVal == intervalCandidate) {
                testVal = 60 - startMinsIntArr[i] + startMinsIntArr[0];
            }
            if (testVal != intervalCandidate) {
                interval = 0;
                break;
            }
            interval = intervalCandidate;
        }
        if (interval != 0) {
            jobAttributes.put("CYCLIC_TYPE", "Interval");
            jobAttributes.put("INTERVAL", Integer.toString(interval));
            setTimeFromWithInterval();
            return;
        }
        /* Not evenly distributed along the hour, so use SpecificTimes */
        int startHour = 0;
        int startMinute = 0;
        int endHour = 23;
        int endMinute = 59;
        StringBuilder specTimes = new StringBuilder();

        // When run_window matches, TIMEFROM and TIMETO must already hold HHMM strings; otherwise
        // the window is the full day, 00:00 to 23:59.
        String window = sourceAttributes.getAttr("run_window");
        if (window != null && window.matches(AutosysGlobals.timeWindowpattern.toString())) {
            String timeFrom = jobAttributes.get("TIMEFROM");
            startHour = Integer.parseInt(timeFrom.substring(0, 2));
            startMinute = Integer.parseInt(timeFrom.substring(2, 4));
            String timeTo = jobAttributes.get("TIMETO");
            endHour = Integer.parseInt(timeTo.substring(0, 2));
            endMinute = Integer.parseInt(timeTo.substring(2, 4));
        }

        // Only the time of day matters. Month and date are pinned and seconds cleared so start and
        // end compare by hour and minute, and get(ERA) makes the calendar recompute from the set
        // fields.
        GregorianCalendar start = new GregorianCalendar();
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, startMinute);
        start.set(Calendar.MONTH, 1);
        start.set(Calendar.DATE, 1);
        start.set(Calendar.MILLISECOND, 0);
        start.set(Calendar.SECOND, 0);
        start.get(Calendar.ERA);

        GregorianCalendar end = new GregorianCalendar();
        end.set(Calendar.HOUR_OF_DAY, endHour);
        end.set(Calendar.MINUTE, endMinute);
        end.set(Calendar.MONTH, 1);
        end.set(Calendar.DATE, 1);
        end.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.get(Calendar.ERA);

        /* Hours "recycle" so add a day if end < start */
        if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
            end.add(Calendar.DATE, 1);
        }

        GregorianCalendar current = (GregorianCalendar) start.clone();
        /* Need to check all hours as minutes may cause times to be outside the window */
        while (current.compareTo(end) < 0) {
            for (String startMinutes : startMinsArr) {
                int currMinute = Integer.parseInt(startMinutes);
                current.set(Calendar.MINUTE, currMinute);
                if (current.compareTo(start) >= 0 && current.compareTo(end) <= 0) {
                    String nextTime = String.format("%02d%02d", current.get(Calendar.HOUR_OF_DAY), currMinute);
                    specTimes.append(specTimes.length() == 0 ? "" : ",");
                    specTimes.append(nextTime);
                }
            }
            // The minute is reset before the hour is added, so each pass starts at the top of the
            // hour.
            current.set(Calendar.MINUTE, 0);
            current.add(Calendar.HOUR_OF_DAY, 1);
        }
        jobAttributes.put("CYCLIC_TYPE", "SpecificTimes");
        jobAttributes.put("CYCLIC_TIMES_SEQUENCE", specTimes.toString());
    }

    /**
     * Try and match the timefrom value's minute to the defined minute intervals
     */
    private void setTimeFromWithInterval() {
        // Walks the minutes in listed order while the previous one is before TIMEFROM's minute.
        // With TIMEFROM 0820 and minutes 05,35 it picks 35, giving 0835. With 0850 no minute is
        // late enough, so the hour rolls to 09 (23 wraps to 00) and TIMEFROM becomes 0905.
        if (jobAttributes.containsKey("TIMEFROM") && !jobAttributes.get("TIMEFROM").isEmpty()) {
            String hrs = jobAttributes.get("TIMEFROM").substring(0, 2);
            String mins = jobAttributes.get("TIMEFROM").substring(2, 4);
            String minsResult = startMinsArr[0];

            for (int i = 1; (i < startMinsArr.length) & (Integer.parseInt(startMinsArr[i-1]) < Integer.parseInt(mins)); i++) {
                minsResult = startMinsArr[i];
            }

            if (Integer.parseInt(startMinsArr[startMinsArr.length - 1]) >= Integer.parseInt(mins)) {
                jobAttributes.put("TIMEFROM", jobAttributes.get("TIMEFROM").substring(0, 2) + minsResult);
            } else {
                int hour = Integer.parseInt(hrs);
                hour = (hour + 1) % 24;
                hrs = ((hour < 10) ? "0" : "") + hour;
                jobAttributes.put("TIMEFROM", hrs + startMinsArr[0]);
            }
        } else {
            // Without TIMEFROM, the cycle starts in hour 00 at the first listed minute, e.g. 0015.
            jobAttributes.put("TIMEFROM", "00" + startMinsArr[0]);
        }
    }
}
