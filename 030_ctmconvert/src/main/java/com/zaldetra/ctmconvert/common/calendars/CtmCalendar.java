/*
 * Keeps the set days of a named calendar year by year and turns them into CalendarData for output.
 * Years live in a sorted map of YearDays, and each YearDays keeps a set of day numbers per 1-12
 * month and silently drops dates that do not exist. addDay, removeDay and invertDay edit these
 * sets. getCalendarData then builds one YearData per stored year. In negative mode it also adds
 * the "not-" name prefix, fills gaps between years with empty years and wraps the description.
 * YearDays.getByMonth alone takes a 0-based month.
 */
package com.zaldetra.ctmconvert.common.calendars;

import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class CtmCalendar {
    public final static String THE_NOT_PREFIX_IN_CALENDAR_NAME = "not-";
    
    private final String name;
    private final String ctmName;

    public CtmCalendar(String name, String ctmName) {
        this.name = name;
        this.ctmName = ctmName;
    }

    private String description = null;
    /**
     * The TreeMap keeps years ascending, so the output years list is in chronological order.
     */
    private final SortedMap<Integer, YearDays> allYears = new TreeMap<>();

    public static class YearDays {
        private final int year;
        private final Map<Integer, Set<Integer>> daysInMonth;
        /**
         * The STRICT resolver rejects impossible dates such as 2023-2-29 instead of moving them to
         * a valid day.
         */
        private static final DateTimeFormatter VALID_DATE_FORMATTER = DateTimeFormatter.ofPattern("uuuu-M-d")
                .withResolverStyle(ResolverStyle.STRICT);

        public YearDays(int year) {
            this.year = year;
            daysInMonth = new HashMap<>();
        }

        public boolean contains(int month, int day) {
            return getOrDefault(month).contains(day);
        }

        /**
         * A month with nothing stored yields a fresh set that is not kept in the map. That is why
         * add puts the set back, and why remove on such a month changes nothing.
         */
        private Set<Integer> getOrDefault(int month) {
            return daysInMonth.getOrDefault(month, new HashSet<>());
        }

        /**
         * The year argument is only used for validation, not this.year. For example add(2024,2,29)
         * stores day 29 while add(2023,2,29) is ignored.
         */
        public void add(int year, int month, int day) {
            if (!isValidDate(year, month, day)) {
                return;
            }
            Set<Integer> days = getOrDefault(month);
            days.add(day);
            daysInMonth.put(month, days);
        }

        private boolean isValidDate(int year, int month, int day) {
            try {
                String dateString = String.format("%d-%d-%d", year, month, day);
                LocalDate.parse(dateString, VALID_DATE_FORMATTER);
                return true;
            } catch (DateTimeParseException e) {
                return false;
            }
        }

        public void remove(int month, int day) {
            getOrDefault(month).remove(day);
        }

        @NotNull
        public ArrayList<Integer> getByMonth(int month, boolean isNegative) {
            // The month argument counts from 0, so 0 looks up key 1 (January).
            final int monthOfYear = month + 1;
            Set<Integer> daysInCurrentMonth = getOrDefault(monthOfYear);
            if(isNegative) {
                // Lists each day of the month that is not stored. For February 2024 with {1,2}
                // set, the result is days 3 to 29.
                LocalDate firstOfMonth = LocalDate.of(year, monthOfYear, 1);
                Stream<LocalDate> allMonthDays = firstOfMonth.datesUntil(firstOfMonth.plusMonths(1));
                Set<Integer> negativeDays = allMonthDays.map(LocalDate::getDayOfMonth).filter(day -> !daysInCurrentMonth.contains(day)).collect(Collectors.toSet());
                return new ArrayList<>(negativeDays);
            }
            return new ArrayList<>(daysInCurrentMonth);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass())
                return false;
            YearDays yearDays = (YearDays) o;
            return year == yearDays.year && Objects.equals(daysInMonth, yearDays.daysInMonth);
        }

        @Override
        public int hashCode() {
            // Hashing on year alone stays consistent with equals, since equal objects share the
            // year.
            return year;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        CtmCalendar that = (CtmCalendar) o;
        return Objects.equals(getName(), that.getName()) && Objects.equals(ctmName, that.ctmName)
                && Objects.equals(getDescription(), that.getDescription())
                && Objects.equals(allYears, that.allYears);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), ctmName, getDescription(), allYears);
    }

    public boolean isDaySet(int year, int month, int day) {
        return allYears.containsKey(year) && allYears.get(year).contains(month, day);
    }

    public void addDay(int year, int month, int day) {
        // computeIfAbsent means removeDay and invertDay also create an empty entry for a year
        // never used. Such an entry makes getCalendarData return data.
        YearDays yearDays = allYears.computeIfAbsent(year, YearDays::new);
        yearDays.add(year, month, day);
    }

    public void removeDay(int year, int month, int day) {
        YearDays yearDays = allYears.computeIfAbsent(year, YearDays::new);
        yearDays.remove(month, day);
    }

    public void invertDay(int year, int month, int day) {
        YearDays yearDays = allYears.computeIfAbsent(year, YearDays::new);
        // Toggles the day. Adding an invalid date is ignored, so that day stays unset.
        if (yearDays.contains(month, day)) {
            yearDays.remove(month, day);
        } else {
            yearDays.add(year, month, day);
        }
    }

    public Optional<CalendarData> getCalendarData(boolean negative) {
        // Only an empty year map gives no data; a year with no days still counts.
        if(allYears.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(toCalendarData(negative));
    }

    private CalendarData toCalendarData(boolean negative) {
        StringBuilder name2Use = new StringBuilder();
        if (negative) {
            name2Use.append(THE_NOT_PREFIX_IN_CALENDAR_NAME);
            // The gap filling changes allYears itself, so later calls, equals and hashCode all see
            // the added years.
            addImpliedYears();
        }
        name2Use.append(name);
        // The combined name is checked against the DAYSCAL field rules, and the value returned by
        // that check is used.
        String nameStr = FieldValidation.instance().validateAndReturnFixedValue("DAYSCAL", name2Use.toString());
        CalendarData data = new CalendarData();
        data.dataCenter = ctmName;
        data.name = nameStr;
        data.years = allYears.values().stream()
                .map(yearDays -> {
                    CalendarData.YearData yearData = new CalendarData.YearData();
                    yearData.year = yearDays.year;
                    // Shares the live YearDays object by reference, so later edits to the calendar
                    // show up here.
                    yearData.days = yearDays;
                    yearData.description = getDescription(yearDays, negative);
                    return yearData;
                })
                .collect(Collectors.toList());
        return data;
    }

    private String getDescription(YearDays curYear, boolean negative) {
        // With no description the text is "This is year 2024". In negative mode it becomes
        // Complementary Cal of "name"-"desc", and then it is cut to 50 characters.
        String desc = description == null
                ? String.format("This is year %d", curYear.year)
                : description;
        if (negative) {
            desc = String.format("Complementary Cal of \"%s\"-\"%s\"", name, desc);
        }
        desc = validateDesLength(desc);
        return desc;
    }

    private String validateDesLength(String desc) {
        if(desc.length()>50) {
            desc = desc.substring(0, 50);
        }
        return desc;
    }

    // fills the years missing between the set years with empty years
    private void addImpliedYears() {
        // Each neighbouring pair of years is compared. For years {2020, 2023} the gap is 3, so
        // empty years 2021 and 2022 are added.
        List<Integer> yearsList = new ArrayList<>(allYears.keySet());
        Collections.sort(yearsList);
        for(int i=0; i< yearsList.size() && i < yearsList.size()-1; i++) {
            int gapSize = yearsList.get(i+1)-yearsList.get(i);
            for(int j=1;gapSize>1 && j<gapSize; j++) {
                allYears.put(yearsList.get(i)+j, new YearDays(yearsList.get(i)+j));
            }
        }
    }

    public void setDescription(String description) {
        // Expects a non-null description, because its length is read in order to cut it to 50
        // characters.
        this.description = validateDesLength(description);
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }


    public String getDcName() {
        return ctmName;
    }

    public static class CalendarData {
        public static class YearData {
            public int year;
            public String description;
            public YearDays days;
        }

        public List<YearData> years;
        public String name;
        public String dataCenter;
    }

    /**
     * Adds every day from January 1 five years before the current year through December 31 four
     * years after it, ten years in total. Calendar.MONTH counts from 0, which is why 1 is added.
     */
    public static CtmCalendar createAllDaysCalendar(String calendarName, String dataCenter) {
        CtmCalendar toRetCtmCalendar = new CtmCalendar(calendarName, dataCenter);
        Calendar current = Calendar.getInstance();
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.MONTH, Calendar.JANUARY);
        current.add(Calendar.YEAR, -5);

        int stopYear = current.get(Calendar.YEAR) + 10;
        while (current.get(Calendar.YEAR) < stopYear) {
            toRetCtmCalendar.addDay(current.get(Calendar.YEAR),current.get(Calendar.MONTH)+1 /*months are 1-12 based here*/,current.get(Calendar.DAY_OF_MONTH));
            current.add(Calendar.DAY_OF_MONTH,1);
        }
        return toRetCtmCalendar;
    }
}
