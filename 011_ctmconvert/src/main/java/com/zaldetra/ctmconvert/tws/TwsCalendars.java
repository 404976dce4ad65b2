package com.zaldetra.ctmconvert.tws;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class manages the conversion of an input calendars file to a numeric
 * representation in the defcal file. Other than the datacenter, the input file
 * for this class is the only input parameter; the class stores the converted
 * calendars in memory.
 */
public class TwsCalendars {

    private final List<CtmCalendar> convertedCalendars;
    private final HashMap<String, ArrayList<String[]>> messages;
    private final Path sourceFile;
    private final String datacenter;
    /**
     * Built lazily by isConverted and not refreshed afterwards, so calendars added by a later
     * convert are not seen once it exists.
     */
    private HashSet<String> convertedCalendarNames;

    /**
     * Creates an object capable of converting a TWS calendar file.
     *
     * @param source   the calendar file
     * @param dcName the target datacenter
     */
    public TwsCalendars(Path source, String dcName) {
        sourceFile = source;
        datacenter = dcName;
        messages = new HashMap<>();
        convertedCalendars = new ArrayList<>();
    }

    /**
     * Converts the input file: For each calendar definition this method opens a new
     * {@link CtmCalendar} object and adds the valid dates present.
     *
     * @throws IOException I/O exception
     */
    public void convert() throws IOException {
        // name and ctmCal hold the calendar being read. Description and date lines that come
        // before the first definition are ignored.
        try (BufferedReader inputStream = Files.newBufferedReader(this.sourceFile);) {
            String currLine;
            String name = null;

            CtmCalendar ctmCal = null;
            while ((currLine = inputStream.readLine()) != null) {
                currLine = currLine.trim();
                if (currLine.equalsIgnoreCase("$CALENDAR")
                        || currLine.isEmpty()) {
                    continue;
                }

                // A definition is a name of up to 8 characters with an optional quoted
                // description, such as HOLIDAYS "Bank days", which gives the name HOLIDAYS and the
                // description Bank days.
                if (isCalendarDefinitionStart(currLine)) {
                    String[] lineArr = currLine.split("[ \t]+", 2);
                    name = lineArr[0];

                    // A repeated name adds a second calendar object and does not merge with the
                    // first.
                    ctmCal = new CtmCalendar(name, datacenter);
                    this.convertedCalendars.add(ctmCal);

                    if (lineArr.length > 1) {
                        ctmCal.setDescription(lineArr[1].replaceAll("^\"", "").replaceAll("\"$", ""));
                    }
                }

                // A quoted line on its own replaces the current calendar's description. A
                // definition line cannot match here because it starts with a letter.
                if (currLine.matches("^\".+\"$") && ctmCal != null) {
                    ctmCal.setDescription(currLine.replaceAll("^\"", "").replaceAll("\"$", ""));
                }

                // The whole line must be dates in a single format. A line that mixes the two
                // formats matches neither pattern and is skipped without a message.
                if (Date.isDateLine(currLine) && ctmCal != null) {
                    String[] dates = currLine.split("[ \t]+");
                    for (String dateLine : dates) {
                        Date date = new Date(dateLine);
                        if (date.isValidDate()) {
                            ctmCal.addDay(Integer.parseInt(date.getYear()), Integer.parseInt(date.getMonth()),
                                    Integer.parseInt(date.getDay()));
                        } else {
                            // Dates that match the pattern but do not exist, such as 02/30/2021,
                            // are kept as messages under the calendar name and not added as days.
                            this.messages.putIfAbsent(name, new ArrayList<>());
                            String[] msg = { name, dateLine };
                            this.messages.get(name).add(msg);
                        }
                    }
                }
            }
        }
    }

    /**
     * A private class to represents a valid date of a TWS calendar.
     * It offers static methods to know if a given date is in yyyy/mm/dd
     * or mm/dd/yyyy format.
     */
    private static class Date {
        private static final String MONTH = "\\d{2}";
        private static final String DAY = "\\d{2}";
        /**
         * A two-digit year is accepted; getYear prefixes "20", so "21" becomes 2021.
         */
        private static final String YEAR = "(\\d{4}|\\d{2})";
        private static final Pattern MM_DD_YYYY_PATTERN = Pattern
                .compile("^" + MONTH + "/" + DAY + "/" + YEAR + "([ \t]+" + MONTH + "/" + DAY + "/" + YEAR + ")*$");
        private static final Pattern YYYY_MM_DD_PATTERN = Pattern
                .compile("^" + YEAR + "/" + MONTH + "/" + DAY + "([ \t]+" + YEAR + "/" + MONTH + "/" + DAY + ")*$");

        private final String[] dateData;
        private final boolean isMonthDayYearFormat;

        /**
         * Creates a new {@code Date} instance starting
         * from the given date in input.
         *
         * @param dateData the date data in input
         */
        public Date(String dateData) {
            this.dateData = dateData.split("/");
            // Month/day/year is checked first, so an ambiguous token like 01/02/03 is read as
            // month 01, day 02, year 2003.
            this.isMonthDayYearFormat = isMonthDayYearFormat(dateData);
        }

        /**
         * The date day.
         *
         * @return the date day
         */
        public String getDay() {
            if (isMonthDayYearFormat) {
                return this.dateData[1];
            } else {
                return this.dateData[2];
            }
        }

        /**
         * The date year.
         *
         * @return the date year
         */
        public String getYear() {
            final String year = isMonthDayYearFormat ? this.dateData[2] : this.dateData[0];
            if (year.length() == 2) {
                return "20" + year;
            } else {
                return year;
            }
        }

        /**
         * The date month.
         *
         * @return the date month
         */
        public String getMonth() {
            if (isMonthDayYearFormat) {
                return this.dateData[0];
            } else {
                return this.dateData[1];
            }
        }

        /**
         * Determines if a sequence of dates in input are in yearMonthDay format or not.
         *
         * @param dates a date or a sequence of dates
         * @return true if the dates are in yearMonthDay format, false otherwise
         */
        public static boolean isYearMonthDayFormat(String dates) {
            return YYYY_MM_DD_PATTERN.matcher(dates).matches();
        }

        /**
         * Determines if a sequence of dates in input are in monthDayYear format.
         *
         * @param dates a date or a sequence of dates
         * @return true if the dates are in monthDayYear format, false otherwise
         */
        public static boolean isMonthDayYearFormat(String dates) {
            return MM_DD_YYYY_PATTERN.matcher(dates).matches();
        }

        /**
         * Verify if an input sequence of dates is a valid date line in TWS calendar file.
         *
         * @param dates a sequence of valid dates
         * @return true if the dates are valid, false otherwise
         */
        public static boolean isDateLine(String dates) {
            return isMonthDayYearFormat(dates) || isYearMonthDayFormat(dates);
        }

        /**
         * Verify if a given date is valid or not.
         *
         * @return true if the date is valid, false otherwise
         */
        public boolean isValidDate() {
            // The check uses the year-month-day form; for example, 2021/02/30 becomes "20210230"
            // and is rejected.
            return GlobalFunctions.isValidDate(String.format("%s%s%s", getYear(), getMonth(), getDay()), "yyyyMMdd");
        }

        /**
         * Gets a string representation of this date,
         * in the format year/month/day.
         *
         * @return a string representation of a date
         */
        @Override
        public String toString() {
            return String.join("/", getYear(), getMonth(), getDay());
        }
    }

    /**
     * Write the converted calendar to the defcal file.
     *
     * @throws IOException I/O exception
     */
    public void writeCalendars() throws IOException {
        // When nothing was converted, no defcal file is created.
        if (!convertedCalendars.isEmpty()) {
            try (DefCalFile defcal = DefCalFile.createDefCalFile();) {
                for (CtmCalendar currCal : convertedCalendars) {
                    // Each calendar is written twice, once with each value of the flag.
                    defcal.write(currCal, false);
                    defcal.write(currCal, true);
                }
            }
        }
    }

    /**
     * Returns whether or not the calendar specified by the input parameter is present
     * in the set that contains all the calendar names.
     *
     * @param name the name of the input calendar
     * @return true if the calendar was converted
     */
    public boolean isConverted(String name) {
        if (convertedCalendarNames == null) {
            // When the list is empty, false is returned without building the set, so a later
            // convert can still be taken into account.
            if (convertedCalendars.isEmpty())
                return false;
            convertedCalendarNames = new HashSet<>();
            for (CtmCalendar cal : convertedCalendars) {
                convertedCalendarNames.add(cal.getName());
            }
        }
        return convertedCalendarNames.contains(name);
    }

    /**
     * Determines if two sequences of characters a valid for a calendar definition.
     *
     * @param inputString string of two words
     * @return true if the first word is a valid calendar name, and the second
     * is optional and must be enclosed in quotes. False otherwise.
     */
    boolean isCalendarDefinitionStart(String inputString) {
        // The whole string must match: a name that starts with a letter and has at most 8 letters,
        // digits, '_' or '-', optionally followed by whitespace and a quoted description.
        return inputString != null &&
                inputString.matches("([A-Za-z][A-Za-z0-9_-]{0,7})" +
                        "([\\t ]+\".*\")?");
    }

    /**
     * A getter for the converted calendars list.
     *
     * @return the converted calendars list
     */
    public List<CtmCalendar> getConvertedCalendars() {
        // This is the live list, not a copy.
        return this.convertedCalendars;
    }

}
