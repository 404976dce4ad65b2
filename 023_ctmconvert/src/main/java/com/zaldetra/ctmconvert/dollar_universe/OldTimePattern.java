/*
 * Parses a time pattern such as "(0830,002,15)" into start hour, start minutes, window hour and
 * window minutes. The static from method checks the format first and only then calls the private
 * constructor, so each instance comes from a matching string.
 */
package com.zaldetra.ctmconvert.dollar_universe;

public class OldTimePattern {

    private String timeForamt;

    private String[] arr;

    private Integer startHour;

    private Integer startMinutes;

    private Integer windowHour;

    private Integer windowMinutes;


    public static class NotValidTimePatternException extends Exception {
        public NotValidTimePatternException(String timePattern) {
            super();
        }
    }

    private OldTimePattern(String timePattern) {
        // Strips leading blanks and an opening parenthesis, then everything from the closing
        // parenthesis on, leaving "0830,002,15". That string yields start 8:30, window hour 2 and
        // window minutes 15.
        String test = timePattern.replaceAll("^[ \t]*\\(?", "");
        test = test.replaceAll("\\).*", "");
        timeForamt = test;
        arr = timeForamt.split(",");
        try {
            startHour = Integer.valueOf(arr[0].substring(0, 2));
            startMinutes = Integer.valueOf(arr[0].substring(2, 4));

            windowHour = Integer.valueOf(arr[1]);
            windowMinutes = Integer.valueOf(arr[2]);

        } catch (NumberFormatException e) {
            startHour = 0;
            startMinutes = 0;
            windowHour = 0;
            windowMinutes = 0;
        }
    }

    public static OldTimePattern from(String timePattern) throws NotValidTimePatternException {
        // The string may start with spaces or tabs and an optional parenthesis, then needs exactly
        // four, three and two digits. Nothing may follow the optional closing parenthesis.
        if (!timePattern.matches("^[ \t]*\\(?\\d{4}+,\\d{3}+,\\d{2}+\\)?")) {
            throw new NotValidTimePatternException(timePattern);
        }
        return new OldTimePattern(timePattern);
    }

    public Integer getStartHour() {
        return startHour;
    }

    public Integer getStartMinutes() {
        return startMinutes;
    }

    public Integer getWindowHour() {
        return windowHour;
    }

    public Integer getWindowMinutes() {
        return windowMinutes;
    }
}
