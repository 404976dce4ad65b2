/*
 * Turns the SAP calendars of a SAPSystem into CtmCalendar objects for the datacenter named in
 * Params. Calendars for years before the current one are dropped, and the rest are grouped by
 * identity. Each identity's years are split into spans of under five years. Each span becomes one
 * calendar named identity_N, filled with the set days of every month, and is reported through
 * Reporter into the shared generalMessages list.
 */
package com.zaldetra.ctmconvert.redwoodbpa.convertor.steps.scheduling

import com.zaldetra.ctmconvert.common.Params
import com.zaldetra.ctmconvert.common.Reporter
import com.zaldetra.ctmconvert.common.calendars.CtmCalendar
import com.zaldetra.ctmconvert.redwoodbpa.entities.SAPSystem
import java.time.LocalDateTime
import kotlin.math.abs

/**
 * The caller supplies this list, and it receives one informational message per created calendar.
 */
class RegularCalendarsConvertor(  private val generalMessages: MutableList<String>
) {

    fun convert(sapSystem: SAPSystem ): List<CtmCalendar> {
        return convertSapCalendarToRegularCalendars( sapSystem, generalMessages )
    }

    private fun convertSapCalendarToRegularCalendars(sapSystem: SAPSystem,
                                                     generalMessages: MutableList<String> ): List<CtmCalendar> {
        // The year comes from the system clock at call time, and a calendar whose year equals it
        // is kept.
        val currentYear = LocalDateTime.now().year
        return sapSystem.SAPCalendars
            .filter { it.year.toInt() >= currentYear }
            .groupBy { it.identity }
            .flatMap { allYears ->
                groupDatesByMaxFiveYears(allYears.value)
                    .mapIndexed { index, fiveYearSAPCalendars ->
                        createRegularCalendar(index, fiveYearSAPCalendars, generalMessages, allYears.key)
                }
            }
    }

    private fun createRegularCalendar(index: Int,
                                      fiveYearSAPCalendars: List<SAPSystem.SAPCalendar>,
                                      generalMessages: MutableList<String>,
                                      calendarIdentity: String ): CtmCalendar {
        // The index is zero-based, so the first span of identity X becomes X_1 and the second X_2.
        val ctmCalendar = CtmCalendar("${calendarIdentity}_${index+1}", Params.instance().getDatacenterName())
        fillYearDays( ctmCalendar, fiveYearSAPCalendars )
        // The message carries the identity, the new calendar name and the span's years joined by
        // commas, such as 2025,2026,2027.
        val fiveYearsAtOneString = fiveYearSAPCalendars.joinToString (",") { it.year }
        Reporter.addMessage(generalMessages, "INF21018", "GENERAL",
            *arrayOf(calendarIdentity, ctmCalendar.getName(), fiveYearsAtOneString) )
        return ctmCalendar
    }

    private fun fillYearDays(ctmCalendar: CtmCalendar, fiveYearSAPCalendars: List<SAPSystem.SAPCalendar>) {
        fiveYearSAPCalendars.forEach { sapCalendar ->
            sapCalendar.months.forEach { month ->
                month.getDays()
                    .filter { it.isSet }
                    .forEach { day -> ctmCalendar.addDay( sapCalendar.year.toInt(), month.getName().ordinal+1, day.day) }
            }
        }
    }

    // Splits the calendars, sorted by year, into groups spanning less than five years from each group's first year
    private fun groupDatesByMaxFiveYears(dates: List<SAPSystem.SAPCalendar>): List<List<SAPSystem.SAPCalendar>> {
        // Sorting first means each calendar is only compared with the smallest year of the current
        // group.
        val sortedDates = dates.sortedBy { it.year }
        val groups = mutableListOf<List<SAPSystem.SAPCalendar>>()
        var currentGroup = mutableListOf<SAPSystem.SAPCalendar>()
        for (date in sortedDates) {
            if (currentGroup.isEmpty())
                currentGroup.add(date)
            else {
                // For years 2025, 2027 and 2030, the gap 2027-2025=2 joins the group, while
                // 2030-2025=5 starts a new one, giving [2025,2027] and [2030].
                if (abs(date.year.toInt() - currentGroup.first().year.toInt()) < 5) {
                    currentGroup.add(date)
                } else {
                    groups.add(currentGroup)
                    currentGroup = mutableListOf(date)
                }
            }
        }
        // This flushes the last open group. An empty input leaves no group, so the result is an
        // empty list.
        if (currentGroup.isNotEmpty()) {
            groups.add(currentGroup)
        }
        return groups
    }
}
