/*
 * Turns the JOBDTL_CUSTOMST field of a job detail record into a comma-separated list of four-digit
 * HHmm times. Each comma-separated part is either a clock time, recognised by a colon, or a whole
 * number read as a minute value repeated once for each hour of the day. The delimiter is a static
 * field assigned in the constructor, so the static helpers depend on an instance having been
 * created first.
 */
package com.zaldetra.ctmconvert.tidal;

import com.zaldetra.ctmconvert.common.IAttrHolder;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public class CalcCyclicTimesSequence {
    private IAttrHolder jobdtlRecord;
    private static String delimitir;

    public CalcCyclicTimesSequence(IAttrHolder jobdtlRecord) {
        this.jobdtlRecord = jobdtlRecord;
        this.delimitir = ",";
    }

    public String getTimesSequence() {
        final String customsTimesSeperatedWithComma = this.jobdtlRecord.getAttr("JOBDTL_CUSTOMST");
        // A missing field yields an empty sequence rather than an exception.
        if (customsTimesSeperatedWithComma == null) {
            return "";
        }
        final String[] parts = customsTimesSeperatedWithComma.split(delimitir);
        LinkedList<String> formattedParts = new LinkedList<>();

        for (final String specificTimeOrInterval : parts) {
            if (CalcCyclicTimesSequence.isSpecificTime(specificTimeOrInterval)) {
                formattedParts.add(formatSpecificTimeWithHHmm(specificTimeOrInterval));
            } else {
                formattedParts.add(getSpecificTimesBasedOnInterval(specificTimeOrInterval));
            }
        }

        return String.join(delimitir, formattedParts);
    }

    @NotNull
    private static String getSpecificTimesBasedOnInterval(String specificTimeOrInterval) {
        // A part without a colon must parse as an integer; anything else makes parseInt throw
        // NumberFormatException.
        return interpretMinutesIntervalToSpecificTimes(Integer.parseInt(specificTimeOrInterval));
    }

    private static boolean isSpecificTime(String specificTimeOrInterval) {
        return containsColon(specificTimeOrInterval);
    }

    @NotNull
    private static String formatSpecificTimeWithHHmm(String time) {
        // Short forms such as "9:05" are split and zero padded to "0905"; longer ones such as
        // "09:05" only lose the colon, which also gives "0905".
        if (time.length() <= 4) {
            return addLeadingZeros(time);
        } else {
            return time.replace(":", "");
        }
    }

    private static boolean containsColon(String input) {
        return input.contains(":");
    }

    private static String addLeadingZeros(String time) {
        final String[] parts = time.split(":");
        final int hours = Integer.parseInt(parts[0]);
        final int minutes = Integer.parseInt(parts[1]);
        return String.format("%02d%02d", hours, minutes);
    }

    private static String interpretMinutesIntervalToSpecificTimes(int intervalInMinutes) {
        final LinkedList<String> result = new LinkedList<>();

        // Produces 24 entries, one per hour; for example, 15 gives 0015,0115 and so on up to 2315.
        for (int hour = 0; hour < 24; hour++) {
            result.add(String.format("%02d%02d", hour, intervalInMinutes));
        }

        return String.join(delimitir, result);
    }
}
