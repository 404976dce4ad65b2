/*
 * Builds a short age text from minutes, hours and days given through chained setters. Values carry
 * upward, 60 minutes to an hour and 24 hours to a day, and each non-zero unit is written largest
 * first, as days D, hours H and minutes MIN. When all three are zero, a fixed default text for the
 * minimum or maximum age is returned instead. Building changes the stored fields, so reset()
 * clears them before the builder is used again.
 */
package com.zaldetra.ctmconvert.common.file_watcher;

public class AgeFormatBuilder {

    enum DefaultAge {
        MIN_AGE("NO_MIN_AGE"),
        MAX_AGE("NO_MAX_AGE");

        private final String text;

        DefaultAge(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private static final String MINUTES_UNITS = "MIN";
    private static final String HOURS_UNITS = "H";
    private static final String DAYS_UNITS = "D";

    private int minutes;
    private int hours;
    private int days;

    public String buildMinAge() {
        return buildAge(DefaultAge.MIN_AGE);
    }

    String buildAge(DefaultAge defaultValue) {
        StringBuilder result = new StringBuilder("");

        // Checked before carrying, so only input that is all zero gives the default; 0, 0 and 0
        // give NO_MIN_AGE from buildMinAge.
        if (isZeroAge()) {
            return defaultValue.toString();
        }

        calculateValues();
        formatAge(result);
        return result.toString();
    }

    public String buildMaxAge() {
        return buildAge(DefaultAge.MAX_AGE);
    }

    private boolean isZeroAge() {
        return minutes == 0 && hours == 0 && days == 0;
    }

    /**
     * Example: minutes 150, hours 23 and days 0 become 30 minutes and 25 hours, then 1 day and 1
     * hour, which formats as 1D1H30MIN.
     */
    private void calculateValues() {
        // Minutes carry first, so the hours they add are counted in the day carry that follows.
        hours += minutes / 60;
        minutes %= 60;

        days += hours / 24;
        hours %= 24;
    }

    private void formatAge(StringBuilder result) {
        appendUnit(result, days, DAYS_UNITS);
        appendUnit(result, hours, HOURS_UNITS);
        appendUnit(result, minutes, MINUTES_UNITS);
    }

    private void appendUnit(StringBuilder result, int number, String units) {
        // Zero units are left out, so exactly one day gives 1D.
        if (number != 0) {
            result.append(number).append(units);
        }
    }

    public AgeFormatBuilder setMinutes(int minutes) {
        this.minutes = minutes;
        return this;
    }

    public AgeFormatBuilder setHours(int hours) {
        this.hours = hours;
        return this;
    }

    public AgeFormatBuilder setDays(int days) {
        this.days = days;
        return this;
    }

    public AgeFormatBuilder reset() {
        days = 0;
        hours = 0;
        minutes = 0;
        return this;
    }
}
