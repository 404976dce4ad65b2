/*
 * Turns the comma-separated JOBDTL_CUSTOMST attribute of one job detail record into a
 * comma-separated list of four-digit HHmm times. An entry that contains a colon is read as a clock
 * time and normalized. Any other entry is read as a minute value and expanded into one time for
 * each hour of the day. Any parse failure is rethrown with the raw attribute value in the message.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class CalcCyclicTimesSequence {
    private final IAttrHolder jobdtlRecord;
    private static final String delimitir = ",";

    public CalcCyclicTimesSequence(IAttrHolder jobdtlRecord) {
        this.jobdtlRecord = jobdtlRecord;
    }

    public String getTimesSequence() {
        String customsTimesSeperatedWithComma = jobdtlRecord.getAttr("JOBDTL_CUSTOMST");

        // attribute is not defined return what we have
        if (customsTimesSeperatedWithComma == null || customsTimesSeperatedWithComma.isEmpty())
            return "";

        try {
            // Entries are used exactly as split, with no trimming, so a space around a number
            // makes Integer.parseInt throw, and the catch below reports it.
            String[] parts = customsTimesSeperatedWithComma.split(delimitir);
            LinkedList<String> formattedParts = new LinkedList<>();

            for (String specificTimeOrInterval : parts) {
                if (isSpecificTime(specificTimeOrInterval))
                    formattedParts.add(formatSpecificTimeWithHHmm(specificTimeOrInterval));
                else
                    formattedParts.add(getSpecificTimesBasedOnInterval(specificTimeOrInterval));
            }

            return String.join(delimitir, formattedParts);
        } catch (Exception e) {
            throw new RuntimeException("Failed to parse attribute JOBDTL_CUSTOMST \"" + customsTimesSeperatedWithComma
                    + "\"", e);
        }

    }

    @NotNull
    private static String getSpecificTimesBasedOnInterval(String specificTimeOrInterval) {
        return interpretMinutesIntervalToSpecificTimes(Integer.parseInt(specificTimeOrInterval));
    }

    private static boolean isSpecificTime(String specificTimeOrInterval) {
        return containsColon(specificTimeOrInterval);

    }

    @NotNull
    private static String formatSpecificTimeWithHHmm(String time) {
        // Four characters or fewer means at least one part has a single digit, so "9:05" and "9:5"
        // both become "0905". A longer entry such as "09:05" only loses its colon.
        if (time.length() <= 4)
            return addLeadingZeros(time);
        return time.replace(":", "");
    }

    private static boolean containsColon(String input) {
        return input.contains(":");
    }

    private static String addLeadingZeros(String time) {
        String[] parts = time.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        return String.format("%02d%02d", hours, minutes);
    }

    private static String interpretMinutesIntervalToSpecificTimes(int intervalInMinutes) {
        LinkedList<String> result = new LinkedList<>();
        for (int hour = 0; hour < 24; hour++) {
            // The entry is used as the minute of every hour, so 15 yields 0015,0115,...,2315,
            // which is 24 entries in all.
            result.add(String.format("%02d%02d", hour, intervalInMinutes));
        }
        return String.join(delimitir, result);
    }
}
