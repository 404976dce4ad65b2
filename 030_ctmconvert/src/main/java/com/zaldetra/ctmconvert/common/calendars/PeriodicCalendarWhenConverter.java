/*
 * Turns periodic-calendar rows into a JSON When that groups day numbers by period. Each row is a
 * Properties with a year in NAME and, in DAYS, one character per day of that year. convert slices
 * DAYS into months by the real month lengths of that year. It then hands each non-space character,
 * with its day of month, to PeriodData. PeriodData nests the days by period character, then year,
 * then month, and emits one Period per distinct character. When no character is a period, convert
 * returns null.
 */
package com.zaldetra.ctmconvert.common.calendars;

import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.Period;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.When;
import com.zaldetra.ctmconvert.generated.json.models.Calendar.Periodic.Year;

import java.time.Month;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class PeriodicCalendarWhenConverter {
    private final List<Properties> calendarProperties;

    public PeriodicCalendarWhenConverter(List<Properties> calendarProperties) {
        this.calendarProperties = calendarProperties;
    }

    public When convert() {
        PeriodData periodData = new PeriodData();
        // Rows with the same year add their days to the same period/year/month lists.
        calendarProperties.forEach(data -> {
            String year = data.getProperty("NAME");
            String days = data.getProperty("DAYS");
            Map<Month, List<String>> byMonth = splitByMonth(days, year);
            setPeriods(periodData, byMonth, year);
        });
       // Null signals that no period was found, rather than an empty period list.
       if (periodData.hasPeriods()) {
           return new When().withPeriods(periodData.toPeriods());
       } else {
           return null;
       }
    }

    /**
     * Consumes DAYS month by month using a running offset. For 2024, January takes characters 0–30
     * and February (29 days) takes 31–59, and so on up to 366 characters in all. A shorter DAYS
     * string makes substring throw, and characters past the year's length are ignored.
     */
    private Map<Month, List<String>> splitByMonth(String days, String year) {
        List<YearMonth> yearMonths = calculateLengthOfMonthFor(year);
        Map<Month, List<String>> byMonth = new EnumMap<>(Month.class);
        int prevMonthLength = 0;
        for (YearMonth month : yearMonths) {
            Month monthName = month.getMonth();
            int lengthOfMonth = month.lengthOfMonth();
            String forMonth = days.substring(prevMonthLength, lengthOfMonth + prevMonthLength);
            List<String> periodList = stringToPeriodList(forMonth);
            byMonth.put(monthName, periodList);
            prevMonthLength += lengthOfMonth;
        }
        return byMonth;
    }

    /**
     * One single-character string per day, so list index i is day i+1 of the month.
     */
    private List<String> stringToPeriodList(String forMonth) {
        return forMonth.chars()
                .mapToObj(c -> Character.toString((char) c))
                .collect(Collectors.toList());
    }

    /**
     * Months run 1 to 12 via range(1, 13). A NAME that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    List<YearMonth> calculateLengthOfMonthFor(String year) {
        return IntStream.range(1, 13)
                .mapToObj(month -> YearMonth.of(Integer.parseInt(year), month))
                .collect(Collectors.toList());
    }

    /**
     * Converts each list position to a 1-based day-of-month string, so index 0 of March becomes
     * day "1".
     */
    private void setPeriods(PeriodData periodData, Map<Month, List<String>> byMonth, String year) {
        byMonth.forEach((month, days) -> {
            for (int i = 0; i < days.size(); i++) {
                String period = days.get(i);
                String day = String.valueOf(i + 1);
                periodData.setPeriod(period, year, month, day);
            }
        });
    }

    /**
     * Accumulator shared across all rows during one convert call.
     */
    private static class PeriodData {
        /**
         * Keyed period character → year string → month → day-of-month strings.
         */
        private final Map<String, Map<String, Map<Month, List<String>>>> data;
        /**
         * A HashSet, so the order of the emitted periods is not fixed.
         */
        private final Collection<String> periods;

        public PeriodData() {
            data = new HashMap<>();
            periods = new HashSet<>();
        }

        public boolean hasPeriods() {
            return !periods.isEmpty();
        }

        public void setPeriod(String periodName, String year, Month month, String day) {
           // Only a single space counts as no period. Any other character starts or extends a
           // period.
           if (isEmptyPeriod(periodName)) {
               return;
           }
           periods.add(periodName);
           // The nested maps are created on first use, so data holds an entry for every name in
           // periods.
           Map<String, Map<Month, List<String>>> yearData = data.computeIfAbsent(periodName, p -> new HashMap<>());
           Map<Month, List<String>> monthData = yearData.computeIfAbsent(year, y -> new EnumMap<>(Month.class));
           List<String> days = monthData.computeIfAbsent(month, m -> new ArrayList<>());
           days.add(day);
        }

        public List<Period> toPeriods() {
            return periods.stream()
                    .map(this::getPeriodFor)
                    .collect(Collectors.toList());
        }

        private Period getPeriodFor(String periodName) {
            return new Period()
                    .withPeriod(periodName)
                    .withYears(getYearsFor(periodName));
        }

        private List<Year> getYearsFor(String periodName) {
            // Never null, because setPeriod always fills data alongside periods. Years come out in
            // HashMap order.
            Map<String, Map<Month, List<String>>> years = data.get(periodName);
            return years.entrySet().stream()
                    .map(yearEntry -> {
                        String yearName = yearEntry.getKey();
                        Map<Month, List<String>> days = yearEntry.getValue();
                        Year year = new Year().withYear(yearName);
                        return setMonths(year, days);
                    })
                    .collect(Collectors.toList());
        }

        private Year setMonths(Year year, Map<Month, List<String>> months) {
            months.forEach((month, days) -> {
                // Sorts a copy, so the stored list stays as accumulated.
                List<String> sortedDays = days.stream().sorted().collect(Collectors.toList());
                setterByMonth(year, month).accept(sortedDays);
            });
            return year;
        }

        /**
         * Maps each Month to the matching Year setter. DECEMBER shares the default branch, so any
         * unmatched value also lands in December.
         */
        private Consumer<List<String>> setterByMonth(Year year, Month month) {
            switch (month) {
                case JANUARY:
                    return year::withJan;
                case FEBRUARY:
                    return year::withFeb;
                case MARCH:
                    return year::withMar;
                case APRIL:
                    return year::withApr;
                case MAY:
                    return year::withMay;
                case JUNE:
                    return year::withJun;
                case JULY:
                    return year::withJul;
                case AUGUST:
                    return year::withAug;
                case SEPTEMBER:
                    return year::withSep;
                case OCTOBER:
                    return year::withOct;
                case NOVEMBER:
                    return year::withNov;
                case DECEMBER:
                default:
                    return year::withDec;
            }
        }

        private boolean isEmptyPeriod(String period) {
            return period.equals(" ");
        }
    }
}
