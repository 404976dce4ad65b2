/*
 * Builds a CtmCalendar named WORKDAYS containing only Monday-to-Friday dates. It starts from
 * January 1 of the given date's year and adds each weekday to one calendar instance.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.common.calendars.CtmCalendar
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.stream.Collectors

/**
 * Creates a "WORKDAYS" CtmCalendar starting from Jan 1 of the given start year till date 5 years later.
 */
class WorkdaysCalendarCreator {

    val businessDays =
            setOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY)

    fun createWorkdaysCalendar(startYear: LocalDate, ctmName: String): CtmCalendar {
        val firstDay = LocalDate.of(startYear.year, 1, 1)
        // datesUntil excludes its end, so the last day considered is December 31 of the fourth
        // year after the start year.
        val days : List<LocalDate> = firstDay.datesUntil(firstDay.plusYears(5))
                .filter {
                    businessDays.contains(it.dayOfWeek)
                }
                .collect(Collectors.toList())
        return days.fold(CtmCalendar("WORKDAYS", ctmName)
        ) { workdaysCalendar, day ->
            workdaysCalendar.addDay(day.year, day.monthValue, day.dayOfMonth)
            workdaysCalendar
        }
    }
}
