/*
 * Turns a folder's start-time (st) values and base start time into scheduling attributes on a
 * WorkspaceEntity. act drops repeated times and parses the base time with formatStt. One distinct
 * time then becomes a TIMEFROM attribute, while several become a comma-separated hhmm sequence,
 * ordered by rule number, for GlobalFunctions.attributesCyclicSpecificSequence. All parsing uses
 * the shared ST_PATTERN, and TimeFrom.join adds a relative "+hh:mm" onto the base time.
 */
package com.zaldetra.ctmconvert.jp1.actions;

import com.zaldetra.ctmconvert.JP1Globals.JP1Messages;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.transformer.workspaces.WorkspaceEntity;
import com.zaldetra.ctmconvert.utils.Pair;

import java.time.Duration;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StartTimeStAction {

    /**
     * Empty stValues adds nothing. In the single-time branch TIMEFROM is set even for an
     * unparsable value or an hour above 23, and it then holds empty text.
     */
    public void act(WorkspaceEntity folder, List<String> stValues, String rawBaseTime) {

        HashSet<String> uniqValues = getUniqueSTValues(stValues);
        TimeFrom baseTime = formatStt(rawBaseTime);

        if (uniqValues.size() == 1) {
            // The list's first element exists because one distinct value implies a non-empty list.
            // Only its time is used, not its rule number.
            TimeFrom timeFrom = convertStToTimeFrom(stValues.getFirst(), folder).getValue();
            // Example: "1,+01:30" on base "23:00" sums to 24:30, which wraps to "0030" and marks
            // timeFrom as overflowed. An absolute "08:15" stays "0815".
            String absoluteTimeFrom = timeFrom.join(baseTime).toString();
            folder.addAttribute("TIMEFROM", absoluteTimeFrom);
            // join sets the flag on the operand, not on the sum it returns, so it is read from
            // timeFrom.
            if (timeFrom.isOverflow()) {
                folder.addMessage(JP1Messages.WRN_RELATIVE_START_TIME_OVERLAP,
                        new String[]{folder.getName(), stValues.getFirst(), rawBaseTime, absoluteTimeFrom});
            }

        } else if (!uniqValues.isEmpty()) {

            // Times are ordered by rule number; values with an hour above 23 become blank and are
            // dropped.
            String timeSequence = convertToSpecificTimes(uniqValues, baseTime, folder);
            if (!timeSequence.isEmpty()) {
                folder.addAttributes(GlobalFunctions.attributesCyclicSpecificSequence(timeSequence));
            }
        }
    }

    private static HashSet<String> getUniqueSTValues(List<String> stValues) {
        // Key on the time without its rule number so the same time under different rules counts once
        Function<String, String> removeIndex = st -> {
            Matcher stMatcher = ST_PATTERN.matcher(st);
            if (stMatcher.find()) {
                String hour = stMatcher.group(HH);
                String minutes = stMatcher.group(MM);
                String sign = stMatcher.group(START_TIME_RELATIVE_SIGN);
                return sign + hour + ":" + minutes;
            } else
                return st;
        };

        // On a duplicate key the merge keeps the first string met. Example: "1,08:00", "2,08:00",
        // "3,+08:00" keep "1,08:00" and "3,+08:00", because the sign stays in the key.
        Collection<String> distinctStValuesWithoutIndex =
                stValues.stream().collect(Collectors.toMap(removeIndex, Function.identity(), (l, r) -> l)).values();

        return new HashSet<>(distinctStValuesWithoutIndex);
    }

    /**
     * Values with no rule number, and dropped ones, have key 0 and sort first. Equal keys have no
     * fixed order because the set is unordered. Example: {"2,+00:30", "1,09:00"} on base "10:00"
     * gives "0900,1030". A sum past midnight wraps here without a warning.
     */
    private String convertToSpecificTimes(Set<String> stValues, TimeFrom baseTime, WorkspaceEntity entity) {
        return stValues.stream()
                .map(st -> convertStToTimeFrom(st, entity))
                .sorted(Comparator.comparing(Pair::getKey))
                .map(Pair::getValue)
                .map(st -> st.join(baseTime))
                .map(TimeFrom::toString)
                .filter(x -> !x.isBlank())
                .collect(Collectors.joining(","));
    }

    /**
     * Pairs the rule number (0 if absent) with the time. An unmatched value returns (0, empty)
     * with no message. An hour above 23, which the two-digit pattern lets through, logs a warning
     * and returns the same pair.
     */
    private Pair<Integer, TimeFrom> convertStToTimeFrom(String stString, WorkspaceEntity entity) {
        Matcher stMatcher = ST_PATTERN.matcher(stString);
        if (stMatcher.find()) {
            String hour = stMatcher.group(HH);
            String minutes = stMatcher.group(MM);
            Optional<String> ruleNumber = Optional.ofNullable(stMatcher.group(RULE_NUMBER));
            String sign = stMatcher.group("relativeSign");
            if (Integer.parseInt(hour) > 23) {
                entity.addMessage(JP1Messages.WRN_48_HOURS_FORMAT_NOT_SUPPORTED, new String[]{stString});
            } else {
                return Pair.of(ruleNumber.map(Integer::parseInt).orElse(0), new TimeFrom(hour, minutes, sign));
            }

        }
        return Pair.of(0, TimeFrom.empty);
    }

    private static final String RULE_NUMBER = "ruleNumber";
    /**
     * find() takes the first match: lazy prefix, optional "digits," rule number, optional "+",
     * then exactly two hour and two minute digits. "3,+01:30" gives 3, "+", 01, 30, while "8:00"
     * fails.
     */
    private static final Pattern ST_PATTERN = Pattern.compile(".*?((?<" + RULE_NUMBER + ">\\d+)\\s*?,\\s*)?(?<relativeSign>[+]?)(?<hours>\\d{2}):(?<minutes>\\d{2}).*?") ;

    private static final String HH = "hours";
    private static final String MM = "minutes";
    private static final String START_TIME_RELATIVE_SIGN = "relativeSign";

    /**
     * Ignores any rule number and the hour range. An unmatched base gives TimeFrom.empty, so join
     * leaves relative times unsummed: "+01:30" prints "0130".
     */
    public static TimeFrom formatStt(String sttValueString) {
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
        /**
         * isEmpty compares identity, so only this sentinel counts as empty, not another TimeFrom
         * built from blank strings.
         */
        public static final TimeFrom empty = new EmptyTimeFrom();
        private final String hour;
        private final String minute;
        private final boolean hasSign;
        private boolean isOverflow = false;

        public TimeFrom(String hour, String minute, String sign) {
            this.hour = hour;
            this.minute = minute;
            hasSign = isHasSign(sign);
        }

        private static boolean isHasSign(String sign) {
            return Optional.ofNullable(sign).filter(s -> s.equals("+")).isPresent();
        }

        public TimeFrom(String hour, String minute) {
            this(hour, minute, null);
        }

        @Override
        public String toString() {
            return hour + minute;
        }

        public int getHour() {
            return GlobalFunctions.isNumber(hour) ? Integer.parseInt(hour) : 0;
        }

        public int getMinute() {
            return GlobalFunctions.isNumber(minute) ? Integer.parseInt(minute) : 0;
        }

        public boolean hasSign() {
            return hasSign;
        }

        public boolean isEmpty() {
            return (this == empty);
        }

        // A relative time ("+hh:mm") is added to the base time; passing midnight marks this time as overflowed
        public TimeFrom join(TimeFrom that) {
            // Only this operand's sign counts, and a "+" on the base time is ignored. Example:
            // +02:45 on 22:30 is 25h15m, so toHoursPart gives 1 and the result is "0115".
            if (hasSign && !that.isEmpty() && !this.isEmpty()) {
                Duration thisTime = Duration.ofHours(getHour()).plus(Duration.ofMinutes(getMinute()));
                Duration thatTime = Duration.ofHours(that.getHour()).plus(Duration.ofMinutes(that.getMinute()));
                Duration totalTime = thisTime.plus(thatTime);

                String totalHours = String.format("%02d", totalTime.toHoursPart());
                String totalMinutes = String.format("%02d", totalTime.toMinutesPart());

                if (totalTime.toDaysPart() > 0) {
                    this.isOverflow = true;
                }

                return new TimeFrom(totalHours, totalMinutes);
            } else {
                return this;
            }
        }

        public boolean isOverflow() {
            return isOverflow;
        }

        private static class EmptyTimeFrom extends TimeFrom {
            public EmptyTimeFrom() {
                super("", "");
            }

            @Override
            public TimeFrom join(TimeFrom that) {
                return this;
            }
        }
    }
}
