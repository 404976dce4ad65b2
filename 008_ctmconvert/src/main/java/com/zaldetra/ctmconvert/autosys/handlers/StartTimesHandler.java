/*
 * Converts start_times, a comma list of HH:MM times, into cyclic scheduling attributes in the
 * shared job attribute map. Entries are first normalized to zero-padded HH:MM, and a WRN4066
 * message is reported when any entry was rewritten. Several times separated by one fixed gap
 * around the 24-hour clock become an Interval cycle from the first time; other lists become
 * SpecificTimes. A single time turns cycling off and becomes TIMEFROM, checked against a matching
 * run window with an INF0010 message.
 */
package com.zaldetra.ctmconvert.autosys.handlers;

import com.zaldetra.ctmconvert.autosys.AutosysGlobals;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.utils.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class StartTimesHandler {
    private final IAttrHolder sourceAttr;
    private final Map<String, String> jobAttr;
    private final List<String> messages;
    private final String jobName;

    private static final String VALID_TIME_FORMAT = "^[0-9]{2}:[0-9]{2}$";

    public StartTimesHandler(IAttrHolder sourceAttr, Map<String, String> m_jobAttr, List<String> messages, String jobName) {
        this.sourceAttr = sourceAttr;
        this.jobAttr = m_jobAttr;
        this.messages = messages;
        this.jobName = jobName;
    }

    /**
     * CYCLIC is set here and reset to 0 below only when a single time remains.
     */
    public void startTimesToAttribute() {
        jobAttr.put("CYCLIC", "1");
        String startTimes = sourceAttr.getAttr("start_times");
        startTimes = startTimes.replaceAll("[ \t\"]+", "");
        String[] timesArrStr = normalizeStartTimeFormat(startTimes);
        // Times are used in the given order, not sorted, as minutes since midnight. interval uses
        // -1 both for "no gap seen yet" and for "gaps differ".
        List<Integer> timesArrInt = new ArrayList<>();
        final int minutesPerDay = 1440;
        int interval = -1;

        if (timesArrStr.length > 1) {
            for (int i = 0; i < timesArrStr.length; i++) {
                String[] currTime = timesArrStr[i].split(":");
                int currMins = Integer.parseInt(currTime[0]) * 60 + Integer.parseInt(currTime[1]);
                timesArrInt.add(i, currMins);
                if (i > 0) {
                    int intervalCandidate;
                    // For 00:00,08:00,16:00 the inner gap is 480 and the wrap 1440-960+0 is also
                    // 480, so INTERVAL becomes 480 and TIMEFROM 0000. For 06:00,12:00 the wrap of
                    // 1080 differs from the gap of 360, so the list falls through to
                    // SpecificTimes.
                    if (i != timesArrStr.length - 1) {
                        intervalCandidate = timesArrInt.get(i) -
                                timesArrInt.get(i - 1);
                    } else {
                        intervalCandidate = (minutesPerDay - timesArrInt.get(i)) + timesArrInt.get(0);
                        // The gap before the last entry is seen only here, so the wrap gap is
                        // compared against it directly. 06:00,18:00 gives 720 both ways.
                        if (intervalCandidate != timesArrInt.get(i) - timesArrInt.get(i - 1))
                            intervalCandidate = -1;
                    }
                    // The first gap fixes the expected interval; any later gap that differs clears
                    // it and stops the scan.
                    if (interval == -1) {
                        interval = intervalCandidate;
                    }
                    if (intervalCandidate != interval) {
                        interval = -1;
                        break;
                    }
                }
            }
            if (interval != -1) {
                jobAttr.put("CYCLIC_TYPE", "Interval");
                jobAttr.put("INTERVAL", Integer.toString(interval));
                jobAttr.put("TIMEFROM", timesArrStr[0].replace(":", ""));
                return;
            }
        }
        StringBuilder specTimes = new StringBuilder();
        if (timesArrStr.length > 1) {
            for (int i = 0; i < timesArrStr.length; i++) {
                // Cuts any :SS part and left-pads to five characters, then drops the colon, so the
                // entries come out as HHMM, e.g. 0600,1200.
                while (timesArrStr[i].indexOf(':') != timesArrStr[i].lastIndexOf(':')) {
                    timesArrStr[i] = timesArrStr[i].substring(0, timesArrStr[i].lastIndexOf(':'));
                }
                specTimes.append(specTimes.isEmpty() ? "" : ",");
                while (timesArrStr[i].length() < 5) {
                    timesArrStr[i] = "0" + timesArrStr[i];
                }
                specTimes.append(timesArrStr[i].replaceAll(":", ""));
            }
            jobAttr.put("CYCLIC_TYPE", "SpecificTimes");
            jobAttr.put("CYCLIC_TIMES_SEQUENCE", specTimes.toString());
        } else {
            /* Single start time use TIMEFROM */
            jobAttr.put("CYCLIC", "0");
            while (timesArrStr[0].indexOf(':') != timesArrStr[0].lastIndexOf(':')) {
                timesArrStr[0] = timesArrStr[0].substring(0, timesArrStr[0].lastIndexOf(':'));
            }
            while (timesArrStr[0].length() < 5) {
                timesArrStr[0] = "0" + timesArrStr[0];
            }

            // When run_window matches, TIMEFROM and TIMETO are read as HHMM and compared
            // numerically with the start time. Every case reports INF0010, but only a time inside
            // the window replaces TIMEFROM. For window 0800 to 1700, 09:30 gives TIMEFROM 0930,
            // while 18:00 is reported against TIMETO and TIMEFROM stays 0800.
            String window = sourceAttr.getAttr("run_window");
            if (window.matches(AutosysGlobals.timeWindowpattern.toString())) {
                String currStart = jobAttr.get("TIMEFROM");
                String currEnd = jobAttr.get("TIMETO");
                int startInt = Integer.parseInt(currStart);
                int endInt = Integer.parseInt(currEnd);
                int newTime = Integer.parseInt(timesArrStr[0].replace(":", ""));
                if (newTime > endInt) {
                    // Message values are rebuilt as HH:MM from the HHMM integers, so 1700 gives
                    // 17:00.
                    Reporter.addMessage(messages, "INF0010", jobName, new String[]{
                            "CA_AUTOSYS",
                            "run_window",
                            String.format("%02d:%02d", endInt / 100, endInt % 100),
                            "start_times",
                            String.format("%02d:%02d", newTime / 100, newTime % 100),
                            "TIMETO",
                            String.format("%02d:%02d", endInt / 100, endInt % 100)
                    });
                } else if (newTime < startInt) {
                    Reporter.addMessage(messages, "INF0010", jobName, new String[]{
                            "CA_AUTOSYS",
                            "run_window",
                            String.format("%02d:%02d", startInt / 100, startInt % 100),
                            "start_times",
                            String.format("%02d:%02d", newTime / 100, newTime % 100),
                            "TIMEFROM",
                            String.format("%02d:%02d", startInt / 100, startInt % 100)
                    });
                } else {
                    Reporter.addMessage(messages, "INF0010", jobName, new String[]{
                            "CA_AUTOSYS",
                            "run_window",
                            String.format("%02d:%02d", startInt / 100, startInt % 100),
                            "start_times",
                            String.format("%02d:%02d", newTime / 100, newTime % 100),
                            "TIMEFROM",
                            String.format("%02d:%02d", newTime / 100, newTime % 100)
                    });
                    jobAttr.put("TIMEFROM", timesArrStr[0].replace(":", ""));
                }
            } else {
                jobAttr.put("TIMEFROM", timesArrStr[0].replace(":", ""));
            }
        }
    }

    /**
     * Splits on runs of commas and rewrites any entry not already in HH:MM form. When at least one
     * entry changed, it reports WRN4066 with the raw list and the rewritten list joined by commas.
     */
    @NotNull
    private String[] normalizeStartTimeFormat(String startTimes) {
        Pair<Boolean, List<String>> fixedStartTimes = replaceUnsupportedTimeFormat(startTimes.split(",+"));
        if (fixedStartTimes.getKey()) {
            Reporter.addMessage(
                        messages,
                        "WRN4066",
                        jobName,
                        new String[]{
                                jobName,
                                startTimes,
                                String.join(",", fixedStartTimes.getValue())
                        }
                );
        }

        return fixedStartTimes.getValue().toArray(String[]::new);
    }

    /**
     * Cleans one entry in a fixed order: trailing text after the first H:M pair, leading
     * non-digits, seconds, then any character other than a digit or colon. The two parts are then
     * parsed and re-padded, so "T10:30:15" becomes "10:30" and "9:5pm" becomes "09:05".
     */
    private String fixInvalidTimeFormat(String startTime) {
        final String startTimeWithInvalidSuffix = removeInvalidSuffix(startTime);
        final String startTimeWithInvalidPrefix = removeInvalidPrefixFrom(startTimeWithInvalidSuffix);
        final String startTimeWithoutSeconds = removeSecondsFrom(startTimeWithInvalidPrefix);
        final String startTimeWithoutInvalidCharacters = removeInvalidCharactersFrom(startTimeWithoutSeconds);
        final String[] hhmm = startTimeWithoutInvalidCharacters.split(":");
        final int hh = Integer.parseInt(hhmm[0]);
        final int mm = Integer.parseInt(hhmm[1]);
        return String.format("%02d:%02d", hh, mm);
    }

    private String removeInvalidCharactersFrom(String startTime) {
        return startTime.replaceAll("[^:\\d]", "");
    }

    /**
     * Drops every character before the first digit, so "T10:30:15" becomes "10:30:15".
     */
    private String removeInvalidPrefixFrom(String startTime) {
        return startTime.chars()
                .mapToObj(ch -> Character.toString((char)ch))
                .dropWhile(c -> !c.matches("\\d"))
                .map(Object::toString)
                .collect(Collectors.joining());
    }

    /**
     * Cuts from the last colon while more than one colon remains, which leaves only hours and
     * minutes.
     */
    @NotNull
    private static String removeSecondsFrom(String time) {
        while (time.indexOf(':') != time.lastIndexOf(':')) {
            time = time.trim().substring(0, time.lastIndexOf(':'));
        }
        return time;
    }

    /**
     * Returns whether any entry was rewritten, together with all entries in their original order.
     */
    private Pair<Boolean, List<String>> replaceUnsupportedTimeFormat(String[] startTimes) {
        ArrayList<String> result = new ArrayList<>();
        boolean isChanged = false;
        for (String startTime : startTimes) {
            if (startTime.matches(VALID_TIME_FORMAT)) {
                result.add(startTime);
            } else {
                result.add(fixInvalidTimeFormat(startTime));
                isChanged = true;
            }
        }
        return new Pair<>(isChanged, result);
    }

    @NotNull
    private static String removeInvalidSuffix(String originalStartTime) {
        // Each digits:digits match keeps itself and drops the run of non-colon characters after
        // it, so "9:5pm" becomes "9:5". A seconds part after another colon is left for
        // removeSecondsFrom.
        return originalStartTime.replaceAll("(\\d+:\\d+)[^:]*","$1");
    }
}
