/*
 * Detects a TIMEFROM–TIMETO window that runs past the configured new-day time and, for non-cyclic
 * jobs, rewrites TIMETO to ">". The constructor copies the attributes and shifts both times so the
 * new-day time maps to "0000". handleTimeWindowThatCrossesNewday compares the shifted strings and,
 * on a crossing, edits the copy and calls the MessageIssuer. The caller's map is left unchanged;
 * the returned copy carries the result.
 */
package com.zaldetra.ctmconvert.dollar_universe.launch_window;

import com.zaldetra.ctmconvert.common.message.MessageIssuer;

import java.util.HashMap;

public class LaunchWindowCrossesNewdayCalculator {
    public static final String NORMALIZED_NEWDAY = "0000";
    public static final int HOURS_IN_A_DAY = 2400;
    private int newDayTime;
    private HashMap<String, String> launchWindowAttributes;
    private MessageIssuer messageIssuer;
    private String normalizedTimeFrom;
    private String normalizedTimeTo;

    public LaunchWindowCrossesNewdayCalculator(HashMap<String, String> launchWindowAttributes, MessageIssuer messageIssuer,
            String newDayTime) {
        this.newDayTime = newDayTime != null && !newDayTime.isEmpty() ? Integer.parseInt(newDayTime) : 0;
        this.launchWindowAttributes = launchWindowAttributes == null ? new HashMap<>() : new HashMap<>(launchWindowAttributes);
        this.normalizedTimeFrom = normalizeTime(this.launchWindowAttributes.get("TIMEFROM"));
        this.normalizedTimeTo = normalizeTime(this.launchWindowAttributes.get("TIMETO"));
        this.messageIssuer = messageIssuer;
    }

    private String normalizeTime(String time) {
        if (time == null || time.isEmpty()) {
            return time;
        }
        int theTime = Integer.parseInt(time);
        // Works on HHMM numbers modulo 2400, not on minutes. With new day 0600, 0500 becomes (500
        // + 1800) % 2400 = 2300 and 0700 becomes 0100. A null or empty newDayTime gives 0, which
        // leaves times unchanged except 2400 → 0000.
        int normalizedTime = ((theTime) + (HOURS_IN_A_DAY - newDayTime)) % HOURS_IN_A_DAY;
        return String.format("%04d", normalizedTime);
    }

    public HashMap<String, String> handleTimeWindowThatCrossesNewday() {
        if (missingTimeFromOrTimeTo()) {
            return launchWindowAttributes;
        }
        String newTimeTo = calculateFinalTimeTo();
        if (">".equals(newTimeTo)) {
            handleAllowSubmissinPastNextNewDay(newTimeTo);
        }
        return launchWindowAttributes;
    }

    private void handleAllowSubmissinPastNextNewDay(String newTimeTo) {
        String cyclic = launchWindowAttributes.get("CYCLIC");
        if ("1".equals(cyclic)) {
            // cyclic jobs keep their TIMETO
        } else {
            launchWindowAttributes.put("TIMETO", newTimeTo);
        }
        // The message is issued for cyclic and non-cyclic jobs alike.
        messageIssuer.issueMessage();
    }

    private String calculateFinalTimeTo() {
        // Zero-padded four-digit strings compare in numeric order, so a window from 2300 to 0100
        // crosses. A shifted TIMETO of "0000" ends exactly at the new day and does not count as
        // crossing.
        return isTimeWindowCrossesNewDay() ? ">" : normalizedTimeTo;
    }

    private boolean isTimeWindowCrossesNewDay() {
        return toTimeIsDifferentThanNewday() && toTimeIsSmallerThanFromTime();
    }

    private boolean toTimeIsSmallerThanFromTime() {
        return normalizedTimeTo.compareTo(normalizedTimeFrom) < 0;
    }

    private boolean toTimeIsDifferentThanNewday() {
        return !normalizedTimeTo.equals(NORMALIZED_NEWDAY);
    }

    private boolean missingTimeFromOrTimeTo() {
        return normalizedTimeFrom == null || normalizedTimeTo == null;
    }

}
