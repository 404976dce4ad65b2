/*
 * Builds a fixed table of lookup autoedits that map a prefix plus a two-digit number to display
 * text. Month numbers map to short and long English names, 0 to 31 map to unpadded numbers, and
 * hours 00 to 23 map to AM or PM and to 12-hour values with and without a leading zero.
 * getGlobalDateFormatAutoedits fills a fresh LinkedHashMap on each call and returns its entry set,
 * so callers see the entries in the order the add methods run, and no state is shared between
 * calls.
 */
package com.zaldetra.ctmconvert.tidal.variables;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConstantVariables {
    /**
     * Upper bound for hour keys; the loops stop before it, giving hours 00 to 23.
     */
    private static final int HOURS_IN_DAY = 24;
    /**
     * Day numbers run from 0 up to and including this value, so 32 entries.
     */
    private static final int DAYS_IN_MONTH = 31;

    /**
     * Keys carry no '%%' of their own; each is one of these prefixes followed by two digits, for
     * example MMM01 or HL13.
     */
    public static final String SHORT_MONTH_PREFIX = "MMM";
    public static final String LONG_MONTH_PREFIX = "MMMM";
    public static final String NUMBER_PREFIX = "NUMBER";
    public static final String AM_PM_PREFIX = "AP";
    public static final String SHORT_HOUR_PREFIX = "H";
    public static final String LONG_HOUR_PREFIX = "HL";
    public static final String SHORT_WEEKDAYS_PREFIX = "SHORT_WEEKDAY";
    public static final String LONG_WEEKDAYS_PREFIX = "LONG_WEEKDAY";
    public static final String TWO_DIGIT_JULIAN_PREFIX = "TWO_DIGIT_JULDAY";

    /**
     * Predefined autoedits can be later substituted within autoedits containing '%%YYYY', '%%MMMMYY' etc.
     * Remember to add them at the start of CTM autoedits, so that they can later be substituted.
     */
    public static Set<Map.Entry<String, String>> getGlobalDateFormatAutoedits() {
        // Insertion order is kept; the six groups add 12 + 12 + 32 + 24 + 24 + 24 = 128 entries,
        // and every key is distinct because each group uses its own prefix.
        Map<String, String> autoedits = new LinkedHashMap<>();
        addShortMonths(autoedits);
        addLongMonths(autoedits);
        addNumbersForAllDaysInMonth(autoedits);
        addAM_PM_Variables(autoedits);
        addShortHours(autoedits);
        addLongHours(autoedits);
        return autoedits.entrySet();
    }

    private static void addShortWeekdays(Map<String, String> autoedits) {
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 0, "Sun");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 1, "Mon");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 2, "Tue");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 3, "Wed");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 4, "Thu");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 5, "Fri");
        autoedits.put(SHORT_WEEKDAYS_PREFIX + 6, "Sat");
    }

    private static void addLongWeekdays(Map<String, String> autoedits) {
        autoedits.put(LONG_WEEKDAYS_PREFIX + 0, "Sunday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 1, "Monday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 2, "Tuesday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 3, "Wednesday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 4, "Thursday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 5, "Friday");
        autoedits.put(LONG_WEEKDAYS_PREFIX + 6, "Saturday");
    }

    // 12-hour clock values with leading zero
    private static void addLongHours(Map<String, String> variables) {
        // Midnight is a special case: HL00 maps to "12", not "00".
        variables.put(LONG_HOUR_PREFIX + "00", "12");
        for (int hour = 1; hour < HOURS_IN_DAY; hour++) {
            String variableName = String.format("%s%02d", LONG_HOUR_PREFIX, hour);
            // Hours 1 to 12 keep their value and hours 13 to 23 drop 12, so HL12 gives "12" and
            // HL13 gives "01".
            if (hour <= 12) {
                variables.put(variableName, String.format("%02d", hour));
            } else {
                variables.put(variableName, String.format("%02d", hour-12));
            }
        }
    }

    // 12-hour clock values without leading zero
    private static void addShortHours(Map<String, String> variables) {
        // Same mapping as the long form but unpadded, for example H09 gives "9" and H15 gives "3".
        variables.put(SHORT_HOUR_PREFIX + "00", "12");
        for (int hour = 1; hour < HOURS_IN_DAY; hour++) {
            String variableName = String.format("%s%02d", SHORT_HOUR_PREFIX, hour);
            if (hour <= 12) {
                variables.put(variableName, String.valueOf(hour));
            } else {
                variables.put(variableName, String.valueOf(hour-12));
            }
        }
    }

    private static void addAM_PM_Variables(Map<String, String> variables) {
        for (int hour = 0; hour < HOURS_IN_DAY; hour++) {
            String variableName = String.format("%s%02d", AM_PM_PREFIX, hour);
            // Hours 00 to 11 map to AM and 12 to 23 map to PM, so AP12, which the hour tables turn
            // into 12, reads as PM.
            if (hour < 12) {
                variables.put(variableName, "AM");
            } else {
                variables.put(variableName, "PM");
            }
        }
    }

    // valid for SHORT_DAY, also for some SHORT_MONTH and MEDIUM_MONTH formats
    // should be placed in autoedits before any autoedits with '%%NUMBER%%MM' etc.
    private static void addNumbersForAllDaysInMonth(Map<String, String> variables) {
        // Values are the plain number, so NUMBER07 gives "7"; this strips the leading zero from a
        // two-digit day, month or hour.
        for (int number = 0; number <= DAYS_IN_MONTH; number++) {
            String variableName = String.format("%s%02d", NUMBER_PREFIX, number);
            variables.put(variableName, String.valueOf(number));
        }
    }

    private static void addLongMonths(Map<String, String> variables) {
        // Keys 01 to 12 follow calendar order, so MMMM01 is January and MMMM12 is December.
        variables.put(LONG_MONTH_PREFIX + "01", "January");
        variables.put(LONG_MONTH_PREFIX + "02", "February");
        variables.put(LONG_MONTH_PREFIX + "03", "March");
        variables.put(LONG_MONTH_PREFIX + "04", "April");
        variables.put(LONG_MONTH_PREFIX + "05", "May");
        variables.put(LONG_MONTH_PREFIX + "06", "June");
        variables.put(LONG_MONTH_PREFIX + "07", "July");
        variables.put(LONG_MONTH_PREFIX + "08", "August");
        variables.put(LONG_MONTH_PREFIX + "09", "September");
        variables.put(LONG_MONTH_PREFIX + "10", "October");
        variables.put(LONG_MONTH_PREFIX + "11", "November");
        variables.put(LONG_MONTH_PREFIX + "12", "December");
    }

    private static void addShortMonths(Map<String, String> variables) {
        // Three-letter English abbreviations, keyed the same way as the long names; for example,
        // MMM09 gives Sep.
        variables.put(SHORT_MONTH_PREFIX + "01", "Jan");
        variables.put(SHORT_MONTH_PREFIX + "02", "Feb");
        variables.put(SHORT_MONTH_PREFIX + "03", "Mar");
        variables.put(SHORT_MONTH_PREFIX + "04", "Apr");
        variables.put(SHORT_MONTH_PREFIX + "05", "May");
        variables.put(SHORT_MONTH_PREFIX + "06", "Jun");
        variables.put(SHORT_MONTH_PREFIX + "07", "Jul");
        variables.put(SHORT_MONTH_PREFIX + "08", "Aug");
        variables.put(SHORT_MONTH_PREFIX + "09", "Sep");
        variables.put(SHORT_MONTH_PREFIX + "10", "Oct");
        variables.put(SHORT_MONTH_PREFIX + "11", "Nov");
        variables.put(SHORT_MONTH_PREFIX + "12", "Dec");
    }
}
