/*
 * Turns parsed calendar token lists into RBC objects. createRBCs builds one RBC per token list and
 * drops empty ones, keeping a single one if all are empty. It then cleans each name and makes it
 * unique against the shared rbcNames set, which it updates. Each Single token fills months, days,
 * weekdays or a day calendar on a fresh RBC named after the extended calendar, and holiday
 * settings from holcal, holiday and adjust are applied after every token. Negation travels as a
 * "!" name prefix, which is kept out of the name cleanup and put back afterwards.
 */
package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Month
import com.zaldetra.ctmconvert.common.rbc.RBC
import com.zaldetra.ctmconvert.common.rbc.RBC.MONTHS
import com.zaldetra.ctmconvert.common.rbc.RBC.WEEKDAYS
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.And
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.CloseParentheses
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Daily
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Day
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.DayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.DayOfMonthFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.DayOfWeek
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.DayOfWeekOccurrence
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.DayOfWeekOccurrenceFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.EndOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.EvenWeeksOfYear
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeDayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeDayOfMonthFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrence
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrenceFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeEndOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeFirstOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeFirstWeekdayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeFirstWorkDayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeLastDayOfWeekOccurrence
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeLastMonthDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeLastWeekdayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeLastWorkDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeLastWorkDayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeMonthDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeWeekDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeWeekOfYear
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.ExcludeWorkDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.FirstOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.FirstWeekdayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.FirstWorkDayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Holidays
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastDayOfWeekOccurrence
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastMonthDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastWeekDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastWeekdayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastWorkDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastWorkDayFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.LastWorkDayOfMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthDayAndMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthDayAndWeekDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthDayFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthDayToken
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.MonthName
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Not
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.OddWeeksOfYear
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.OpenParentheses
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Or
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Unsupported
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WeekDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WeekDayFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WeekDayToken
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WeekOfYear
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WeekOfYearFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Weekdays
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WorkDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WorkDayAndMonth
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WorkDayAndWeekDay
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WorkDayFromEnd
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.WorkDayToken
import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Workdays
import com.zaldetra.ctmconvert.vc.FieldValidation
import java.util.concurrent.atomic.AtomicInteger

/**
 * Upper bound on RBC name length. Names are cut to it before validation, and unique suffixes are
 * fitted inside it.
 */
internal const val maxRbcNameLength = 19

/**
 * One-to-one mapping from tokenizer months to RBC months, used by every token that names a
 * specific month.
 */
internal fun Month.toRbcMonth(): MONTHS = when (this) {
    Month.January -> MONTHS.JAN
    Month.February -> MONTHS.FEB
    Month.March -> MONTHS.MAR
    Month.April -> MONTHS.APR
    Month.May -> MONTHS.MAY
    Month.June -> MONTHS.JUN
    Month.July -> MONTHS.JUL
    Month.August -> MONTHS.AUG
    Month.September -> MONTHS.SEP
    Month.October -> MONTHS.OCT
    Month.November -> MONTHS.NOV
    Month.December -> MONTHS.DEC
}

// Day index wraps around the week
internal fun RBC.addWeekDay(day: Int) {
    // The index is reduced modulo the number of WEEKDAYS constants, so a day one past the last
    // constant maps back to the first. A negative day gives a negative index and throws.
    this.addWeekDay(WEEKDAYS.values()[day % WEEKDAYS.values().size])
}

/**
 * rbcNames is shared and mutated, so creators given the same set never hand out the same name
 * twice. holcal, holiday and adjust are read only by handleHolidayAttributes and by the Holidays
 * token.
 */
class RbcCreator(
    val rbcNames: MutableSet<String>,
    val extendedCalendarName: String,
    val holcal: String,
    val holiday: String,
    val adjust: String
) {
    /**
     * Example: lists producing [empty, X, empty] yield [X], while [empty, empty] yields just the
     * first. Names are then fixed in list order, so a later RBC with a clashing name gets a
     * numeric suffix.
     */
    fun createRBCs(splittedTokenLists: List<TokenList>): List<RBC> {
        return splittedTokenLists
            .map { createRbcFrom(it) }
            .let { rbcs -> if (rbcs.all { rbc -> rbc.isEmptyRbc() }) rbcs.take(1) else rbcs.filterNot { it.isEmptyRbc() } }
            .map { rbc -> rbc.validateAndPreventDuplicateRbcName(rbcNames) }
    }

    // An RBC is empty when it equals a freshly created RBC with the same name
    private fun RBC.isEmptyRbc(): Boolean {
        return this == RBC(this.name)
    }

    private fun createRbcFrom(tokenList: TokenList): RBC {
        // ErrorList and AndList give an empty RBC that createRBCs later discards unless everything
        // is empty. A NotList converts only its first operand and marks the result with "!".
        return when (tokenList) {
            is ErrorList -> createEmptyRBC()
            is OrList -> createRBCFromOrList(tokenList)
            is AndList -> createEmptyRBC()
            is Single -> createEmptyRBC().addToRBCFromSingle(tokenList)
            is NotList -> createRbcFrom(tokenList.tokens.first()).apply { name = "!$name" }
        }
    }

    /**
     * An empty OrList means every day of every month. Otherwise all alternatives are merged into
     * one RBC.
     */
    private fun createRBCFromOrList(orList: OrList): RBC = when {
        orList.isEmpty() -> makeDaily(createEmptyRBC())
        else -> {
            val newRbc = createEmptyRBC()
            // Only Single members contribute. Nested lists inside the OrList are skipped.
            orList.tokens.filterIsInstance<Single>()
                .forEach { newRbc.addToRBCFromSingle(it) }
            newRbc
        }
    }

    /**
     * Fills all months and all days in place and returns the same RBC, so callers can pass a fresh
     * or partly built one.
     */
    private fun makeDaily(rbc: RBC): RBC {
        return rbc.also {
            it.addAllMonths()
            it.addAllDays()
        }
    }

    private fun RBC.addMonthDayToRBC(monthDay: MonthDay) {
        addDay(monthDay.day)
    }

    /**
     * Every RBC starts under the extended calendar name. Truncation and uniqueness are handled
     * later in validateAndPreventDuplicateRbcName.
     */
    private fun createEmptyRBC() = RBC(extendedCalendarName)

    /**
     * Most branches add all months and then a day or weekday rule. Tokens naming a month add only
     * that month. Holiday attributes are applied for every token, so with a non-blank holcal even
     * an otherwise unchanged RBC gets conf calendar and shift settings, and is no longer empty.
     */
    private fun RBC.addToRBCFromSingle(singleToken: Single): RBC {
        when (val token = singleToken.token) {
            is MonthDayToken -> {
                // Month-day rules apply to every month. EndOfMonth and LastMonthDay both become
                // day 1 counted from the end.
                addAllMonths()
                when (token) {
                    is MonthDay -> addMonthDayToRBC(token)
                    is EndOfMonth -> addDay(RBC.DAY_TYPE.DAY_FROM_END, 1)
                    is FirstOfMonth -> addDay(RBC.DAY_TYPE.DAY, 1)
                    is MonthDayFromEnd -> addDay(RBC.DAY_TYPE.DAY_FROM_END, token.day)
                    is LastMonthDay -> addDay(RBC.DAY_TYPE.DAY_FROM_END, 1)
                }
            }
            is WorkDayToken -> {
                addAllMonths()
                // Working-day numbers are counted against the WORKDAYS day calendar set here.
                setDayscal("WORKDAYS")
                when (token) {
                    is WorkDay -> this.addDay(RBC.DAY_TYPE.WORKINGDAY, token.day)
                    is FirstWorkDayOfMonth,
                    FirstWeekdayOfMonth,
                    LastWorkDayFromEnd -> this.addDay(RBC.DAY_TYPE.WORKINGDAY, 1)
                    is LastWorkDayOfMonth,
                    LastWeekdayOfMonth -> this.addDay(RBC.DAY_TYPE.DAY_FROM_END, 1)
                    is LastWorkDay -> this.addDay(RBC.DAY_TYPE.DAY_FROM_END, 1)
                    is WorkDayFromEnd -> handleWorkDayFromEnd(token)
                    // All days are listed, and the WORKDAYS day calendar set above limits them to
                    // working days.
                    Workdays -> addAllDays()
                }
            }
            is WeekDayToken -> {
                addAllMonths()
                when (token) {
                    is WeekDay -> addWeekDay(token.day)
                    is DayOfWeek -> toRbcDayOfWeek(token, this)
                    is DayOfWeekOccurrence -> {
                        // Example: the second Tuesday becomes addDayInWeek(2, TUESDAY). All days
                        // are added with AND, so the day condition never excludes a date.
                        addDayInWeek(token.occurrence, token.day.toRbcWeekDay())
                        setDays_and_or(RBC.DAYS_AND_OR.AND)
                        addAllDays()
                    }
                    // The last weekday is always taken as Friday, every week.
                    LastWeekDay -> addWeekDay(RBC.WEEKDAYS.FRIDAY)
                    is WeekDayFromEnd -> addWeekdayFromEnd(token.day)
                    // Monday through Friday, each added as a separate weekday.
                    Weekdays -> listOf(
                        RBC.WEEKDAYS.MONDAY,
                        RBC.WEEKDAYS.TUESDAY,
                        RBC.WEEKDAYS.WEDNESDAY,
                        RBC.WEEKDAYS.THURSDAY,
                        RBC.WEEKDAYS.FRIDAY
                    ).forEach { addWeekDay(it) }
                    is LastDayOfWeekOccurrence -> {
                        // The last occurrence of a weekday always falls in the final seven days of
                        // the month. Example: the last Friday is the Friday lying within days 1..7
                        // from the end, hence the AND.
                        addAllMonths()
                        addDaysRange(RBC.DAY_TYPE.DAY_FROM_END, 1, 7)
                        addWeekDay(token.day.toRbcWeekDay())
                        setDays_and_or(RBC.DAYS_AND_OR.AND)
                    }
                }
            }
            Daily -> makeDaily(this)
            is MonthName -> {
                // Every day of the single named month.
                addAllDays()
                addMonth(token.month.toRbcMonth())
            }
            is DayOfMonth -> {
                addMonth(token.month.toRbcMonth())
                addDay(token.day)
            }
            is DayOfMonthFromEnd -> {
                addMonth(token.month.toRbcMonth())
                addDay(RBC.DAY_TYPE.DAY_FROM_END, token.day)
            }
            Holidays -> {
                addAllMonths()
                addAllDays()
                // The holiday calendar becomes the day calendar, cut to 30 characters.
                setDayscal(holcal.take(30))
            }
            is ExcludeMonthDay -> {
                addAllMonths()
                // Example: excluding day 15 adds days 1..14 and 16..31 in every month.
                val notExcludedDays = (1..31).filterNot { it == token.day }
                for (day in notExcludedDays) {
                    this.addDay(day)
                }
            }
            is WorkDayAndWeekDay -> {
                addAllMonths()
                setDayscal("WORKDAYS")
                // The day number is read under WORKDAYS and combined by AND with the weekday, so
                // both must hold.
                addDay(token.day)
                addWeekDay(token.weekDay.toRbcWeekDay())
                setDays_and_or(RBC.DAYS_AND_OR.AND)
            }
            is WorkDayAndMonth -> {
                // Same as a working-day number but restricted to one named month, with no AND on
                // weekdays.
                setDayscal("WORKDAYS")
                addDay(token.day)
                addMonth(token.month.toRbcMonth())
            }
            is MonthDayAndMonth -> {
                addDay(token.day)
                addMonth(token.month.toRbcMonth())
            }
            is MonthDayAndWeekDay -> {
                // Example: day 13 AND Friday selects only the 13th when it falls on a Friday, in
                // any month.
                addAllMonths()
                addDay(token.day)
                addWeekDay(token.weekDay.toRbcWeekDay())
                setDays_and_or(RBC.DAYS_AND_OR.AND)
            }
            // These tokens leave months and days untouched. Holiday attributes below still apply.
            EvenWeeksOfYear,
            is ExcludeDayOfMonth,
            is ExcludeDayOfMonthFromEnd,
            is ExcludeDayOfWeekOccurrence,
            is ExcludeDayOfWeekOccurrenceFromEnd,
            ExcludeEndOfMonth,
            ExcludeFirstOfMonth,
            ExcludeFirstWeekdayOfMonth,
            ExcludeFirstWorkDayOfMonth,
            is ExcludeLastDayOfWeekOccurrence,
            ExcludeLastMonthDay,
            ExcludeLastWeekdayOfMonth,
            ExcludeLastWorkDay,
            ExcludeLastWorkDayOfMonth,
            is ExcludeWeekDay,
            is ExcludeWeekOfYear,
            is ExcludeWorkDay,
            OddWeeksOfYear,
            And, Not, Or, CloseParentheses, OpenParentheses,
            is Unsupported,
            is WeekOfYear,
            is WeekOfYearFromEnd,
            is DayOfWeekOccurrenceFromEnd -> this
        }
        // Runs after every branch, including the ones that change nothing.
        handleHolidayAttributes(this)
        return this
    }

    private fun RBC.handleWorkDayFromEnd(
        token: WorkDayFromEnd
    ) {
        // Day 0 is treated as 1, so both mean the last day counted from the end.
        addDay(RBC.DAY_TYPE.DAY_FROM_END, if (token.day == 0) 1 else token.day)
    }

    private fun handleHolidayAttributes(rbc: RBC) {
        // With a blank holcal the conf calendar and shift are left as they are.
        if (holcal.isBlank()) {
            return
        }
        val notPrefix = "not-"
        // The "not-" prefix takes 4 characters, so holcal is cut to 26 and the result never
        // exceeds 30.
        rbc.setConfcal(notPrefix + holcal.take(30 - notPrefix.length))
        // A missing or non-numeric adjust gives a shift of 0.
        val shiftnum = adjust.toIntOrNull() ?: 0
        rbc.setShiftnum(shiftnum)
        // Example: holiday "N" with adjust "2" gives NOCONFCAL and a shift of 3. "P" and "W" keep
        // the adjust value, and any other code gives NOCONFCAL with the adjust value unchanged.
        when (holiday) {
            "N" -> {
                rbc.setShift(RBC.SHIFT.NOCONFCAL)
                rbc.setShiftnum(rbc.shiftnum + 1)
            }
            "P" -> rbc.setShift(RBC.SHIFT.PREVDAY)
            "W" -> rbc.setShift(RBC.SHIFT.NEXTDAY)
            else -> rbc.setShift(RBC.SHIFT.NOCONFCAL)
        }
    }

    private fun RBC.addWeekdayFromEnd(weekday: Int) {
        // Counts weekdays backwards by subtracting from 8, with the wrap-around handled by
        // RBC.addWeekDay. Example: weekday 1 gives index 7.
        addWeekDay(8 - weekday)
    }

    private fun toRbcDayOfWeek(token: DayOfWeek, rbc: RBC) {
        rbc.addWeekDay(token.day.toRbcWeekDay())
    }

    /**
     * Maps by ordinal. Any ordinal other than Sunday through Friday falls to SATURDAY.
     */
    private fun Day.toRbcWeekDay(): RBC.WEEKDAYS = ordinal.toRbcWeekDay()

    private fun Int.toRbcWeekDay(): RBC.WEEKDAYS {
        return when (this) {
            Day.Sunday.ordinal -> RBC.WEEKDAYS.SUNDAY
            Day.Monday.ordinal -> RBC.WEEKDAYS.MONDAY
            Day.Tuesday.ordinal -> RBC.WEEKDAYS.TUESDAY
            Day.Wednesday.ordinal -> RBC.WEEKDAYS.WEDNESDAY
            Day.Thursday.ordinal -> RBC.WEEKDAYS.THURSDAY
            Day.Friday.ordinal -> RBC.WEEKDAYS.FRIDAY
            else -> RBC.WEEKDAYS.SATURDAY
        }
    }

    /**
     * Strips a leading "!", cuts the name to maxRbcNameLength and passes it through the CAL_NAME
     * field validation. It then adds suffixes until the name is free and records it in rbcNames
     * without the "!". Finally it restores the "!" so createRbcFrom's negation marker survives.
     */
    private fun RBC.validateAndPreventDuplicateRbcName(rbcNames: MutableSet<String>): RBC {
        val isExclude = name.startsWith("!")
        name = name.removePrefix("!")
        name = FieldValidation.instance().validateAndReturnFixedValue("CAL_NAME", name.take(maxRbcNameLength))
        // One counter serves the whole loop, so each retry tries the next number.
        val uniqueSuffix = AtomicInteger(1)
        while (rbcNames.contains(name)) {
            name = generateUniqueName(name, uniqueSuffix)
        }
        rbcNames.add(name)
        if (isExclude) {
            name = "!$name"
        }
        return this
    }

    private fun generateUniqueName(name: String, uniqueSuffix: AtomicInteger): String {
        // Removes the previous suffix before adding the next one. Example: "CAL" taken gives
        // "CAL1". If that is taken too, the counter is 2, one character is dropped and the result
        // is "CAL2". A full 19-character name keeps its first 18 characters plus "1".
        val nameWithoutUniqueSuffix = if (uniqueSuffix.get() > 1) name.dropLast(uniqueSuffix.get().toString().length) else name
        return nameWithoutUniqueSuffix.take(maxRbcNameLength - uniqueSuffix.get().toString().length) + uniqueSuffix.getAndIncrement()
    }
}
