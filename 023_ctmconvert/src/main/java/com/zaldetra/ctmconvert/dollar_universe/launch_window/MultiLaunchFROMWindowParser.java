/*
 * Parses a FROM-style multi-window row with two regexes, each matched once in the constructor. One
 * finds FROM, UNTIL and EVERY, the other a duration in hours and minutes. Getters return "" or
 * zero when their pattern did not match. generateTimeIntervals expands FROM, UNTIL and EVERY into
 * a comma-separated list of times.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.dollar_universe.EndTimeFormat;
import com.zaldetra.ctmconvert.dollar_universe.TimeToCalculator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiLaunchFROMWindowParser {
    private static final Pattern timePattern = Pattern.compile("(?<TIMEFROM>[0-9]{4}),(?<TIMEUNTIL>[0-9]{4}),(?<EVERY>[0-9]{3})");
    private static final Pattern durationPattern = Pattern.compile(",(?<DURATIONHOURS>[0-9]{3}),(?<DURATIONMIN>[0-9]{2})");
    private final Matcher timeMatcher;
    private final Matcher durationMatcher;

    public MultiLaunchFROMWindowParser(String mulw) {
        this.timeMatcher = timePattern.matcher(mulw);
        // find runs only here; if it fails, later group calls throw IllegalStateException, which
        // the getters below turn into "" or 0.
        this.timeMatcher.find();
        this.durationMatcher = durationPattern.matcher(mulw);
        this.durationMatcher.find();
    }

    public String getTime(String group) {
        try {
            return timeMatcher.group(group);
        } catch (Exception e) {
            return "";
        }

    }

    private Integer getDurationHours() {
        return Integer.parseInt(durationMatcher.group("DURATIONHOURS"));
    }

    private Integer getDurationMin() {
        return Integer.parseInt(durationMatcher.group("DURATIONMIN"));
    }

    public String getFromTime() {
        return getTime("TIMEFROM");
    }

    public String getUntilTime() {
        return getTime("TIMEUNTIL");
    }

    public String getEveryTime() {
        return getTime("EVERY");
    }

    public TimeToCalculator.Time getDurationTime() {
        try {
            return new TimeToCalculator.Time(getDurationHours(), getDurationMin());
        } catch (NumberFormatException | IllegalStateException e) {
            return new TimeToCalculator.Time(0, 0);
        }
    }

    public int getDurationTotalMinutes() {
        try {
            // Hours "002" and minutes "15" give 2*60 + 15 = 135.
            return getDurationHours() * 60 + getDurationMin();
        } catch (NumberFormatException | IllegalStateException e) {
            return 0;
        }
    }

    // Lists the times from FROM up to UNTIL every EVERY minutes, skipping those already in timeSequenceBuilder
    public String generateTimeIntervals(StringBuilder timeSequenceBuilder) {
        // An empty EVERY from an unmatched row makes parseInt throw here. Zero returns "" before
        // the loop, which would otherwise never advance.
        int intervalMinutes = Integer.parseInt(getEveryTime());
        if (intervalMinutes <= 0) {
            return "";
        }

        int endMinutes = totalMinutesFromString(getUntilTime());
        int currentMinutes = totalMinutesFromString(getFromTime());
        StringBuilder timeIntervals = new StringBuilder();

        // With FROM 0800, UNTIL 0900 and EVERY 030 the loop visits minutes 480, 510 and 540, each
        // formatted by EndTimeFormat. UNTIL before FROM yields "".
        for (; currentMinutes <= endMinutes; currentMinutes += intervalMinutes) {
            String formattedTime = EndTimeFormat.format(currentMinutes / 60, currentMinutes % 60);
            // This is a substring search, so a time is skipped if its text appears anywhere in the
            // builder.
            if (timeSequenceBuilder.indexOf(formattedTime) < 0) {
                if (!timeIntervals.isEmpty())
                    timeIntervals.append(",");
                timeIntervals.append(formattedTime);
            }
        }
        return timeIntervals.isEmpty() ? "" : timeIntervals.toString();
    }

    private int totalMinutesFromString(String timeString) {
        // Expects four digits "HHMM"; shorter text makes substring or parseInt throw.
        int hour = Integer.parseInt(timeString.substring(0, 2));
        int min = Integer.parseInt(timeString.substring(2));
        return hour * 60 + min;
    }
}
