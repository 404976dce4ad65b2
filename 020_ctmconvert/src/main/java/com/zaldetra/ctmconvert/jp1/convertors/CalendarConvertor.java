/*
 * Converts one JP1 group's attributes into two calendars, workdays ("open") and non-workdays
 * ("closed"), wrapped in a JP1Calendar. Each getCalendar call builds a fresh InnerCalendarGetter
 * whose constructor names the calendars and then fills them from the "op" and "cl" attributes. The
 * UniqueValueGenerator field is shared by every group converted through one convertor instance. A
 * weekday value expands to every matching date in a five-year window around the current year, and
 * explicit dates are applied after weekday rules, so they take precedence.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar;
import com.zaldetra.ctmconvert.common.dataObject.Attributes;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;
import com.zaldetra.ctmconvert.vc.EncodingValidator;
import com.zaldetra.ctmconvert.vc.FieldValidation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

public class CalendarConvertor {
    private final UniqueValueGenerator uniqueValueGenerator = new UniqueValueGenerator();

    public JP1Calendar getCalendar(Integer groupId, List<Pair<String, String>> attributes) {
        return new InnerCalendarGetter(groupId, attributes).getCalendar();
    }

    private class InnerCalendarGetter {
        private final Integer groupId;
        private final String groupName;
        private final List<Pair<String, String>> attributes;
        private CtmCalendar openCalendar;
        private CtmCalendar closedCalendar;


        public InnerCalendarGetter(Integer groupId, List<Pair<String, String>> attributes) {
            this.groupId = groupId;
            // When there is no UNIT_NAME attribute, the group name is the empty string.
            groupName = getGroupName(new Attributes(attributes)).orElse("");
            this.attributes = attributes;
            // Naming must come before initByAttrs, because filling the days needs both calendar
            // objects to exist.
            setValidateCalendarsName();
            initByAttrs();
        }


        private Optional<String> getGroupName(Attributes attributes) {
            return attributes.findFirstValue("UNIT_NAME");

        }


        /**
         * Latin-1 names are formatted as "WORKDAYS-<group>" and "NON_WORKDAYS-<group>", corrected
         * by TAG_NAME validation and passed through the generator with 20 as its length argument.
         * Other names are replaced by the group id, so group 7 gives "WORKDAYS-GROUP_7" and skips
         * both validation and the generator.
         */
        private void setValidateCalendarsName() {
            String validateOpenCalendarName = "";
            String validateClosedCalendarName = "";
            String originalCalendarName = groupName;
            boolean isLatin1Name = new EncodingValidator().isValidLatin1(groupName);
            if (isLatin1Name) {
                String openCalendarName = String.format(JP1Calendar.calendarNameFormat, "WORKDAYS", groupName);
                String closedCalendarName = String.format(JP1Calendar.calendarNameFormat, "NON_WORKDAYS", groupName);
                validateOpenCalendarName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", openCalendarName);
                validateClosedCalendarName = FieldValidation.instance().validateAndReturnFixedValue("TAG_NAME", closedCalendarName);
                validateOpenCalendarName = uniqueValueGenerator.getUniqueValue("TAG_NAME", validateOpenCalendarName, 20);
                validateClosedCalendarName = uniqueValueGenerator.getUniqueValue("TAG_NAME", validateClosedCalendarName, 20);
            } else {
                String newCalendarName = String.format("GROUP_%d", groupId);
                handleMeesages(originalCalendarName, newCalendarName);
                validateOpenCalendarName = String.format(JP1Calendar.calendarNameFormat, "WORKDAYS", newCalendarName);
                validateClosedCalendarName = String.format(JP1Calendar.calendarNameFormat, "NON_WORKDAYS", newCalendarName);
            }
            // Both calendars are created for the data center name taken from Params.
            openCalendar = new CtmCalendar(validateOpenCalendarName, Params.instance().getDatacenterName());
            closedCalendar = new CtmCalendar(validateClosedCalendarName, Params.instance().getDatacenterName());
        }

        private void handleMeesages(String originName, String newGroupName) {
            // not implemented
        }

        private void addOpenWeekday(String weekday) {
            for (LocalDate date : weekdayToDateList(weekday)) {
                openCalendar.addDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            }
        }

        /**
         * Adding to open and removing from closed keeps an explicit date in exactly one of the two
         * calendars.
         */
        private void addOpenDate(String yyyymmdd) {
            LocalDate date = jp1DateToLocalDate(yyyymmdd);
            openCalendar.addDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            closedCalendar.removeDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        }

        private void addClosedWeekday(String weekday) {
            for (LocalDate date : weekdayToDateList(weekday)) {
                closedCalendar.addDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            }
        }

        private void addClosedDates(Collection<String> closedList) {
            for (String yyyymmdd : closedList) {
                addClosedDate(yyyymmdd);
            }
        }

        private void addOpenDates(Collection<String> openList) {
            for (String yyyymmdd : openList) {
                addOpenDate(yyyymmdd);
            }
        }

        /**
         * The mirror of addOpenDate: the date leaves the open calendar and joins the closed one.
         */
        private void addClosedDate(String yyyymmdd) {
            LocalDate date = jp1DateToLocalDate(yyyymmdd);
            openCalendar.removeDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
            closedCalendar.addDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        }

        /**
         * Weekday rules are applied as attributes are read, while explicit dates are collected
         * into sets (which drops duplicates) and applied afterwards, open dates first. So an
         * explicit date overrides a weekday rule, and a date listed as both "op" and "cl" ends up
         * closed.
         */
        private void initByAttrs() {
            HashSet<String> closedDateList = new HashSet<>();
            HashSet<String> openDateList = new HashSet<>();
            for (Pair<String, String> attr : attributes) {
                if (attr.getKey().equals("op")) {
                    if (isWeekDayStr(attr.getValue()))
                        addOpenWeekday(attr.getValue());
                    else
                        openDateList.add(attr.getValue());
                } else if (attr.getKey().equals("cl")) {
                    if (isWeekDayStr(attr.getValue())) {
                        addClosedWeekday(attr.getValue());
                    } else {
                        closedDateList.add(attr.getValue());
                    }
                }
            }
            addOpenDates(openDateList);
            addClosedDates(closedDateList);
        }

        /**
         * Matching is a case-insensitive prefix test against the names from GlobalFunctions, so
         * "mon" or "MON" both count as weekday strings, and anything else is treated as a date.
         */
        private boolean isWeekDayStr(String value) {
            String[] weekdays = GlobalFunctions.getWeekDaysArray("SUN");
            for (int i = 0; i < weekdays.length; i++) {
                if (weekdays[i].toLowerCase().startsWith(value.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }

        private LocalDate jp1DateToLocalDate(String date) {
            // Expects the "yyyy/MM/dd" form; any other text makes parse throw
            // DateTimeParseException.
            final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            return LocalDate.from(dateFormatter.parse(date));
        }

        private Collection<LocalDate> weekdayToDateList(String weekday) {
            // For current year Y the dates run from the first match on or after January 1 of Y-2,
            // in steps of 7 days, while strictly before December 31 of Y+2.
            final LocalDate until = LocalDate.of(LocalDate.now().getYear() + 2, 12, 31);
            HashSet<LocalDate> toRet = new HashSet<>();
            LocalDate toAdd = getFirstWeekdayStartingFrom(weekday, LocalDate.of(LocalDate.now().getYear() - 2, 1, 1));

            while (toAdd.isBefore(until)) {
                toRet.add(toAdd);
                toAdd = toAdd.plusDays(7);
            }
            return toRet;
        }

        private LocalDate getFirstWeekdayStartingFrom(String weekday, LocalDate startDate) {
            // Advances one day at a time until the lower-cased DayOfWeek name, such as "monday",
            // starts with the given text.
            while (!startDate.getDayOfWeek().toString().toLowerCase().startsWith(weekday.toLowerCase())) {
                startDate = startDate.plusDays(1);
            }
            return startDate;
        }

        public JP1Calendar getCalendar() {
            return new JP1Calendar(groupName, openCalendar, closedCalendar);
        }
    }

}
