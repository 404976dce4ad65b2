/*
 * Converts JP1 start-time (st) values into a TIMEFROM attribute on a folder, adding a base time
 * when the start time is relative. act requires all st values to agree, then parses both the start
 * time and the raw base time with the same HH:MM pattern into TimeFrom objects and joins them.
 * join marks the receiving TimeFrom when the sum passes midnight, which act then reports.
 * TimeFrom.empty stands for a missing or rejected time and prints as an empty string.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartTimeStAction {
    
    public void act(WorkspaceEntity folder, List<String> stValues, String rawBaseTime) {
        
        String rawStartTime = isSingleValue(stValues, folder);
        TimeFrom timeFrom = convertStToTimeFrom(rawStartTime, folder);
        TimeFrom baseTime = formatStt(rawBaseTime);
        // With st +05:30 and base 22:00 the result is 0330 and timeFrom is marked as overflowed;
        // an unsigned st such as 10:00 ignores the base and gives 1000.
        String absoluteTimeFrom = timeFrom.join(baseTime).toString();

        folder.addAttribute("TIMEFROM", absoluteTimeFrom);
        // isOverflow is read on timeFrom because join sets the flag on its receiver, not on the
        // object it returns.
        if (timeFrom.isOverflow()) {
            folder.addMessage("WRN17011", new String[]{folder.getName(), rawStartTime, rawBaseTime, absoluteTimeFrom});
        }
    }

    private String isSingleValue(List<String> st, WorkspaceEntity folder) {
        // Duplicates collapse, so two identical values count as one. An empty list has size 0 and
        // is reported like conflicting values, giving an empty string that parses to
        // TimeFrom.empty.
        boolean isSingle = new HashSet<>(st).size() == 1;
        if (isSingle) {
            return st.getFirst();
        } else {
            folder.addMessage("WRN17005", new String[]{folder.getName()});
            return "";
        }
    }

    private TimeFrom convertStToTimeFrom(String stString, WorkspaceEntity entity) {
        TimeFrom timeFrom = TimeFrom.empty;
        Matcher stMatcher = ST_PATTERN.matcher(stString);
        if (stMatcher.find()) {
            String hour = stMatcher.group(HH);
            String minutes = stMatcher.group(MM);
            String sign = stMatcher.group(START_TIME_RELATIVE_SIGN);
            if (Integer.parseInt(hour) > 23) {
                // This is an invalid value since startTime (ST) hours must be between '00' and '23'
                entity.addMessage("WRN17012", new String[]{stString});
            } else {
                timeFrom = new TimeFrom(hour, minutes, sign);
            }
        }
        return timeFrom;
    }

    /**
     * find with a leading lazy wildcard picks the first HH:MM anywhere in the text, skipping an
     * optional rule number and comma, so 1,+05:30 yields hours 05, minutes 30 and sign +. Exactly
     * two digits are required on each side of the colon, so 5:30 does not match.
     */
    private static final Pattern ST_PATTERN = Pattern.compile(".*?((?<ruleNumber>\\d+)\\s*?,\\s*)?(?<relativeSign>[+]?)(?<hours>\\d{2}):(?<minutes>\\d{2}).*?");
    private static final String HH = "hours";
    private static final String MM = "minutes";
    private static final String START_TIME_RELATIVE_SIGN = "relativeSign";

    /**
     * Parses the first HH:MM time (with an optional leading '+') found in the given value.
     * Returns TimeFrom.empty if no time is found.
     */
    public static TimeFrom formatStt(String sttValueString) {
        // Unlike convertStToTimeFrom, this method accepts hours above 23.
        Matcher stMatcher = ST_PATTERN.matcher(sttValueString);
        if (stMatcher.find()) {
            String hour = stMatcher.group(HH);
            String minutes = stMatcher.group(MM);
            String relativeSign = stMatcher.group(START_TIME_RELATIVE_SIGN);
            return new TimeFrom(hour, minutes, relativeSign);
        }
        return TimeFrom.empty;
    }

    public static class TimeFrom {
        public static final TimeFrom empty = new EmptyTimeFrom();
        private final String hour;
        private final String minute;
        private final boolean hasSign;
        private boolean isOverflow = false;

        public TimeFrom(String hour, String minute, String sign) {
            this.hour = hour;
            this.minute = minute;
            this.hasSign = isHasSign(sign);
        }
        private static boolean isHasSign(String sign) {
            // Only an exact + counts; null or an empty group gives false.
            return Optional.ofNullable(sign)
                    .filter(s -> s.equals("+"))
                    .isPresent();
        }
        public TimeFrom(String hour, String minute) {
            this(hour, minute, null);
        }

        @Override
        public String toString() {
            if (this == empty) {
                return "";
            }
            // Concatenates the two-digit parts, so 05 and 30 give 0530.
            return hour + minute;
        }

        public int getHour() {
            // Falls back to 0 when GlobalFunctions.isNumber rejects the text.
            return GlobalFunctions.isNumber(hour) ? Integer.parseInt(hour) : 0;
        }

        public int getMinute() {
            return GlobalFunctions.isNumber(minute) ? Integer.parseInt(minute) : 0;
        }

        public boolean hasSign() {
            return hasSign;
        }

        public boolean isEmpty() {
            return this == empty;
        }

        public TimeFrom join(TimeFrom that) {

            // Unsigned times are absolute and are returned unchanged, as is a signed time when the
            // base is missing.
            if (!hasSign || that.isEmpty() || this.isEmpty()) {
                return this;
            }

            Duration thisTime = Duration.ofHours(getHour()).plus(Duration.ofMinutes(getMinute()));
            Duration thatTime = Duration.ofHours(that.getHour()).plus(Duration.ofMinutes(that.getMinute()));
            Duration totalTime = thisTime.plus(thatTime);
            // toHoursPart drops whole days, so 27:30 is written as 03 and 30, and the lost day is
            // flagged through isOverflow.
            String totalHours = String.format("%02d", totalTime.toHoursPart());
            String totalMinutes = String.format("%02d", totalTime.toMinutesPart());
            if (totalTime.toDaysPart() > 0) {
                isOverflow = true;
            }
            return new TimeFrom(totalHours, totalMinutes);
        }

        public boolean isOverflow() {
            return isOverflow;
        }

        /**
         * Overrides join and toString so the shared empty instance never produces digits or gets
         * marked as overflowed.
         */
        private static class EmptyTimeFrom extends TimeFrom {
            public EmptyTimeFrom() {
                super("", "");
            }

            @Override
            public String toString() {
                return "";
            }

            @Override
            public TimeFrom join(TimeFrom that) {
                return this;
            }


        }
    }

}
