/*
 * Gives Daily RBCs readable names and makes identical RBCs share one name. nameRbc blanks the NAME
 * property and uses a clone of the remaining properties as a key in a static cache. It computes a
 * name only on a cache miss: first through the common RbcNamer, else from a single calendar or a
 * day-and-calendar combination, else as an anonymous RBC#N. Computed names are made unique against
 * every name already in the cache by a #N suffix. The cache and counter are static and shared by
 * all callers for the life of the class.
 */
package com.zaldetra.ctmconvert.jp1.convertors.scheduling;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.common.rbc.RbcNamer;

import java.util.HashMap;
import java.util.Properties;

public class JP1RbcNamer {
    /**
     * Keys are property sets with NAME blanked, and values are the names given; the values also
     * serve as the register of taken names for extractUniqueNameFromProps.
     */
    private static HashMap<Properties, String> PropertiesToName = new HashMap<>();
    /**
     * Only grows, so anonymous names run RBC#1, RBC#2 and so on across all calls.
     */
    private static int anonymousRbcCount = 0;

    /**
     * tries to give the given RBC a meaningful name, either by existing RBC or by its inherent
     * properties. indentical rbcs should have the same name.
     */
    public static void nameRbc(Rbc rbcToName) {
        Properties rbcProps = rbcToName.getProperties();
        // clear the name so identical rbcs map to the same key.
        rbcProps.setProperty("NAME", "");
        // The clone keeps the blank-name state as the key, while rbcProps goes on to receive the
        // computed name.
        Properties rbcPropsKey = (Properties) rbcProps.clone();
        if (!PropertiesToName.containsKey(rbcPropsKey)) {
            String suggestedName = "";
            // If the common namer reports success, the name it set is then refined by
            // renameByCalendar.
            boolean named = RbcNamer.nameRbc(rbcProps, "MON");
            if (!named) {
                if (attemptToNameByCalendar(rbcProps)) {
                    suggestedName = extractUniqueNameFromProps(rbcProps);
                } else {
                    suggestedName = getNextAnonymous();
                }
            } else {
                renameByCalendar(rbcProps);
                suggestedName = extractUniqueNameFromProps(rbcProps);
            }
            PropertiesToName.put(rbcPropsKey, suggestedName);
        }
        // On a cache hit the stored name is reused without recomputation, so two RBCs differing
        // only in NAME get the same name.
        rbcToName.setName(PropertiesToName.get(rbcPropsKey));
    }

    private static boolean attemptToNameByCalendar(Properties rbcProps) {
        boolean named = false;
        // The day-and-calendar case is tried first; only when it fails is the lone-calendar case
        // considered.
        if (isCalendarAndDayCombo(rbcProps)) { // single calendar and day defined - custom naming.
            named = true;
            setDayAndCalName(rbcProps);
        } else if (onlyDefinitionIsCalendar(rbcProps)) { // one calendar defined - name by calendar
            forceNameBayCalendar(rbcProps);
            renameByCalendar(rbcProps);
            named = true;
        }

        return named;
    }

    /**
     * sets RBC name to the first non-empty calendar of DAYSCAL, WEEKSCAL and CONFCAL, overwriting
     * the existing name.
     *
     * @param rbcProps
     *            the rbc properties.
     */
    private static void forceNameBayCalendar(Properties rbcProps) {
        String[] calendars = {"DAYSCAL", "WEEKSCAL", "CONFCAL"};
        rbcProps.setProperty("NAME", "");
        // Stops at the first non-empty calendar; e.g. DAYSCAL empty and WEEKSCAL "X" gives NAME
        // "X". If all three are empty, NAME stays empty.
        for (int i = 0; rbcProps.getProperty("NAME", "").isEmpty() && i < calendars.length; i++) {
            rbcProps.setProperty("NAME", rbcProps.getProperty(calendars[i], ""));
        }
    }

    /**
     * checks if exactly one calendar is defined and no days are defined.
     *
     * @param rbcProps
     *            the rbc we are testing.
     * @return true if the only definition is a single calendar.
     */
    private static boolean onlyDefinitionIsCalendar(Properties rbcProps) {
        // single calendar used per rbc
        boolean singleCalendarUsed = (rbcProps.getProperty("DAYSCAL", "").isEmpty()
                && rbcProps.getProperty("WEEKSCAL", "").isEmpty()
                && !rbcProps.getProperty("CONFCAL", "").isEmpty())
                        || (rbcProps.getProperty("DAYSCAL", "").isEmpty()
                                && !rbcProps.getProperty("WEEKSCAL", "").isEmpty()
                                && rbcProps.getProperty("CONFCAL", "").isEmpty())
                                || (!rbcProps.getProperty("DAYSCAL", "").isEmpty()
                                        && rbcProps.getProperty("WEEKSCAL", "").isEmpty()
                                        && rbcProps.getProperty("CONFCAL", "").isEmpty());
        // Together with the check above, this is true only when exactly one of DAYSCAL, WEEKSCAL
        // and CONFCAL is non-empty and both DAYS and WEEKDAYS are empty.
        boolean noDaysDefined = (rbcProps.getProperty("DAYS", "").isEmpty()
                && rbcProps.getProperty("WEEKDAYS", "").isEmpty());
        return singleCalendarUsed && noDaysDefined;
    }

    /**
     * returns the rbc's name, suffixed with #N if that name is already taken by another rbc.
     *
     * @param rbcProps
     *            the Properties of the rbc.
     */
    public static String extractUniqueNameFromProps(Properties rbcProps) {
        String baseName = rbcProps.getProperty("NAME");
        String suggestedName = baseName;
        Integer count = 1;
        // Tries the base name, then base#1, base#2 and so on; with "WORKDAYS" and "WORKDAYS#1"
        // already cached, the result is "WORKDAYS#2". A name counts as taken only once nameRbc has
        // stored it.
        while (PropertiesToName.values().contains(suggestedName)) {
            suggestedName = String.format("%s#%d", baseName, count++);
        }
        return suggestedName;
    }

    /**
     * assumes that the rbc already has a name. renames it to WORKDAYS/NON_WORKDAYS if it is named
     * after such a calendar, or by day and calendar if a single day in its calendar is defined.
     *
     * @param rbcProps
     *            theProperties associated with it.
     */
    private static void renameByCalendar(Properties rbcProps) {
        if (isNamedBycalendar(rbcProps)) {
            // A name such as "WORKDAYS_A" that equals DAYSCAL or WEEKSCAL is cut back to
            // "WORKDAYS"; names starting with neither prefix are kept.
            if (rbcProps.getProperty("NAME").startsWith("WORKDAYS")) {
                rbcProps.setProperty("NAME", "WORKDAYS");
            } else if (rbcProps.getProperty("NAME").startsWith("NON_WORKDAYS")) {
                rbcProps.setProperty("NAME", "NON_WORKDAYS");
            }
        }
        // Runs after the prefix rename, so a day-and-calendar name replaces it.
        if (isCalendarAndDayCombo(rbcProps)) { // single calendar and day defined - custom naming.
            setDayAndCalName(rbcProps);
        }
    }

    /**
     * this method names the given RBC via the days and calendar.
     *
     * @param rbcProps
     *            the rbc we name
     */
    private static void setDayAndCalName(Properties rbcProps) {
        // Callers reach here only after isCalendarAndDayCombo, so DAYS is an L or D letter plus
        // one or two digits and DAYSCAL is non-empty.
        String days = rbcProps.getProperty("DAYS");
        String calendar = rbcProps.getProperty("DAYSCAL");
        boolean fromEnd = days.startsWith("L");
        String day = days.substring(1);
        // A DAYSCAL starting with neither known prefix gets a fresh anonymous name instead.
        if (calendar.startsWith("WORKDAYS") || calendar.startsWith("NON_WORKDAYS")) {
            rbcProps.setProperty("NAME", getNameByCombo(day, calendar.startsWith("WORKDAYS"),
                    fromEnd));
        } else {
            rbcProps.setProperty("NAME", getNextAnonymous());
        }
    }

    /**
     * generates the name for the rbc via the date and calendar name.
     *
     * @param day
     *            the day as extracted from the RBC's Properties.
     * @param isWorkDay
     *            whether the calendar is a workdays calendar.
     * @param fromEnd
     *            if the relative index is from the end.
     * @return the name of the rbc.
     */
    private static String getNameByCombo(String day, boolean isWorkDay, boolean fromEnd) {
        String nameFormat = "";
        // For example, "L1" on a workdays calendar gives "LastWorkday", "L3" gives
        // "3rdLastWorkday", and "D12" on a non-workdays calendar gives "12th_non_workday". For L1
        // the format has no placeholder, so String.format ignores the ordinal argument.
        if (fromEnd) {
            nameFormat = isWorkDay ? "LastWorkday" : "LastNonWorkday";
            if (!day.equals(Integer.toString(1))) {
                nameFormat = "%s" + nameFormat;
            }
        } else {
            nameFormat = isWorkDay ? "%s_workday" : "%s_non_workday";
        }
        return String.format(nameFormat, toOrdinal(day));
    }

    private static String toOrdinal(String numStr) {
        int num = Integer.valueOf(numStr);
        String suffix = "th";
        // Numbers 10 to 20 always take "th"; otherwise the last digit picks the suffix, so 11
        // gives "11th", 21 "21st", 22 "22nd" and 0 "0th".
        if ((num > 20) || (num < 10)) {
            switch (num % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
            }
        }
        return String.format("%d%s", num, suffix);
    }

    private static String getNextAnonymous() {
        // Pre-increment, so the first name handed out is RBC#1.
        return String.format("RBC#%d", ++anonymousRbcCount);
    }

    /**
     * checks if the rbc has a days calendar and its DAYS property is a single day relative to it,
     * i.e. D03.
     *
     * @param rbcProps
     *            the RBC to test
     * @return whether the RBC's DAY property is relative to its single calendar.
     */
    private static boolean isCalendarAndDayCombo(Properties rbcProps) {
        return !rbcProps.getProperty("DAYSCAL", "").isEmpty()
                && isRelativeSingleMonthDay(rbcProps.getProperty("DAYS", ""));
    }

    /**
     * tests if the days defined are in the format of a specific day in the month, in Ld or Dd
     * format.
     *
     * @param daysStr
     *            the days property of the rbc.
     * @return true if the days property is Ld or Dd where d is one or two digits
     */
    private static boolean isRelativeSingleMonthDay(String daysStr) {
        // calendars define a single day to run from.
        return daysStr.matches("[LD][0-9]{1,2}");
    }

    /**
     * checks if the rbc's current name is its DAYSCAL or WEEKSCAL calendar.
     *
     * @param rbcProps
     *            rbc to check
     * @return true if the rbc's current name is of a calendar.
     */
    private static boolean isNamedBycalendar(Properties rbcProps) {
        // The fallback text keeps an absent calendar property from matching the name.
        return rbcProps.getProperty("NAME").equals(rbcProps.getProperty("DAYSCAL", "no such name"))
                || rbcProps.getProperty("NAME").equals(rbcProps.getProperty("WEEKSCAL",
                        "no such name"));
    }

}
