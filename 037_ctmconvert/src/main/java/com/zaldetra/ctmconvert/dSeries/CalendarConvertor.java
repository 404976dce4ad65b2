package com.zaldetra.ctmconvert.dSeries;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.calendars.DefCalFile;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.common.xml.XmlLoader;
import com.zaldetra.ctmconvert.dSeries.scheduling.EventScheduling;

import java.io.InputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts the calendar exports into target scheduler regular calendars:
 * <ul>
 * <li>HOLIDAYS: the holiday dates of all calendars,</li>
 * <li>WORKDAYS: the days of the calendars' working weekdays (Monday to Friday when a calendar names
 * none) that are no holiday, over the ten years the all-days calendar covers,</li>
 * <li>one calendar per special day name (sdate), holding its dates. A special day whose start is no
 * date is not converted and is reported by {@link #getUnconverted()}.</li>
 * </ul>
 * The calendars are written to the calendar file when {@link #getCalendarWriter()} is asked for it.
 */
public class CalendarConvertor {
    public static final String HOLIDAYS_CALENDAR = "HOLIDAYS";
    public static final String ALL_DAYS_CALENDAR = "ALL_DAYS";
    /**
     * Names of the calendars converted, for the jobs that ask whether a calendar they use exists.
     */
    private static final Set<String> convertedCalendars = new LinkedHashSet<>();
    private static final Pattern DATE = Pattern.compile("(\\d{4})-?(\\d{2})-?(\\d{2})");

    private final DefCalFile calendarWriter;
    private final LinkedHashMap<String, CtmCalendar> calendars = new LinkedHashMap<>();
    private final Set<DayOfWeek> workdays = EnumSet.noneOf(DayOfWeek.class);
    private final LinkedHashMap<String, Set<String>> unconverted = new LinkedHashMap<>();

    public CalendarConvertor(DefCalFile calendarWriter) {
        this.calendarWriter = calendarWriter;
        convertedCalendars.clear();
    }

    /**
     * Reads one calendar export. A file that does not parse, or whose root is no calendar, is
     * logged and skipped.
     */
    public void convertCalendars(String path, InputStream inputStream) {
        XmlElement calendar;
        try (InputStream in = inputStream) {
            calendar = XmlLoader.from(in);
        } catch (Exception e) {
            ConversionLogger.getLogger().info("Failed to load file: " + path + "\n" + e.getMessage());
            return;
        }
        if (!calendar.getTagName().toLowerCase().matches("(cal\\s*:\\s*)?calendar")) {
            ConversionLogger.getLogger().info("Not a calendar file: " + path);
            return;
        }
        XmlElement description = firstChild(calendar, "description");
        String calendarName = description == null ? "" : value(description, "name");
        addWorkdays(description);

        for (XmlElement holiday : children(calendar, "holiday")) {
            for (XmlElement date : children(holiday, "date")) {
                toDate(value(date, "starttime")).ifPresent(day -> addDay(HOLIDAYS_CALENDAR, day));
            }
        }
        for (XmlElement specialDays : children(calendar, "specday")) {
            for (XmlElement sdate : children(specialDays, "sdate")) {
                String name = value(sdate, "name").trim().toUpperCase();
                Optional<LocalDate> day = toDate(value(sdate, "starttime"));
                if (day.isPresent() && !name.isEmpty()) {
                    addDay(name, day.get());
                } else {
                    unconverted.computeIfAbsent(calendarName, c -> new LinkedHashSet<>()).add(name);
                }
            }
        }
        convertedCalendars.addAll(calendars.keySet());
        convertedCalendars.add(EventScheduling.WORKDAYS_CALENDAR);
    }

    /**
     * Writes the converted calendars (once) and hands the calendar file on; the caller closes it.
     */
    public DefCalFile getCalendarWriter() {
        // workdays is filled by the first calendar export read and emptied once written
        if (!workdays.isEmpty()) {
            calendars.values().forEach(calendar -> calendarWriter.write(calendar, false));
            calendarWriter.write(createWorkdaysCalendar(), false);
            calendars.clear();
            workdays.clear();
        }
        return calendarWriter;
    }

    /**
     * @return per calendar, the special days that were not converted, in the order they were read
     */
    public LinkedHashMap<String, Set<String>> getUnconverted() {
        return unconverted;
    }

    public static boolean isCalendarConverted(String calendarName) {
        return convertedCalendars.contains(calendarName.toUpperCase());
    }

    public static CtmCalendar getAllDaysCalendar() {
        return CtmCalendar.createAllDaysCalendar(ALL_DAYS_CALENDAR, Params.instance().getDatacenterName());
    }

    /**
     * @return the every-day rule-based calendar the jobs use, at CTM server level
     */
    public static Properties getEveryDayCalendar() {
        Properties everyDay = RbcGenerator.getEveryDayRBC();
        everyDay.setProperty("LEVEL", "CONTROL-M");
        everyDay.setProperty("DATACENTER", Params.instance().getDatacenterName());
        return everyDay;
    }

    private void addWorkdays(XmlElement description) {
        Set<DayOfWeek> calendarWorkdays = EnumSet.noneOf(DayOfWeek.class);
        if (description != null) {
            for (XmlElement workday : children(description, "workday")) {
                String day = workday.getText().trim().toUpperCase();
                for (DayOfWeek dayOfWeek : DayOfWeek.values()) {
                    if (day.length() >= 3 && dayOfWeek.name().startsWith(day)) {
                        calendarWorkdays.add(dayOfWeek);
                    }
                }
            }
        }
        if (calendarWorkdays.isEmpty()) {
            calendarWorkdays = EnumSet.range(DayOfWeek.MONDAY, DayOfWeek.FRIDAY);
        }
        workdays.addAll(calendarWorkdays);
    }

    private CtmCalendar createWorkdaysCalendar() {
        CtmCalendar holidays = calendars.get(HOLIDAYS_CALENDAR);
        CtmCalendar allDays = getAllDaysCalendar();
        CtmCalendar workdaysCalendar = new CtmCalendar(EventScheduling.WORKDAYS_CALENDAR, allDays.getDcName());
        LocalDate first = LocalDate.now().withDayOfYear(1).minusYears(5);
        for (LocalDate day = first; day.isBefore(first.plusYears(10)); day = day.plusDays(1)) {
            boolean isHoliday = holidays != null
                    && holidays.isDaySet(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            if (workdays.contains(day.getDayOfWeek()) && !isHoliday) {
                workdaysCalendar.addDay(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
            }
        }
        return workdaysCalendar;
    }

    private void addDay(String calendarName, LocalDate day) {
        calendars.computeIfAbsent(calendarName, name -> new CtmCalendar(name, Params.instance().getDatacenterName()))
                .addDay(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
    }

    /**
     * The date that a start time begins with (yyyy-MM-dd or yyyyMMdd), if it is a valid date.
     */
    static Optional<LocalDate> toDate(String startTime) {
        Matcher matcher = DATE.matcher(startTime.trim());
        if (!matcher.lookingAt()) {
            return Optional.empty();
        }
        try {
            return Optional.of(LocalDate.of(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)),
                    Integer.parseInt(matcher.group(3))));
        } catch (java.time.DateTimeException e) {
            return Optional.empty();
        }
    }

    private static List<XmlElement> children(XmlElement parent, String name) {
        return parent.getDirectchildsElementbyName("cal:" + name, name);
    }

    private static XmlElement firstChild(XmlElement parent, String name) {
        List<XmlElement> found = children(parent, name);
        return found.isEmpty() ? null : found.getFirst();
    }

    private static String value(XmlElement parent, String name) {
        XmlElement child = firstChild(parent, name);
        return child == null ? "" : child.getText();
    }
}
