/*
 * Sorts calendar tokens from ExtendedCalendarTokenizer into groups, with one predicate per group.
 * Most predicates compare the token's exact runtime class against a list of classes, so a subclass
 * of a listed class does not match. The workday test instead uses an is-check on WorkDayToken and
 * rejects two kinds. isUnhandledToken splits every token kind into handled and unsupported with an
 * exhaustive when. All state is the read-only lists in the companion, so the predicates can be
 * called in any order.
 */
package com.zaldetra.ctmconvert.autosys.calendar

class TokenGroups {
    companion object {
        /**
         * Searches monthDayGroup linearly by exact class. For example, EndOfMonth gives true, but
         * DayOfMonth gives false because it sits in monthDayWithOneMonthGroup instead.
         */
        fun isMonthDayGroup(token: ExtendedCalendarTokenizer.Token) =
            monthDayGroup.contains(token::class)

        val monthDayGroup = listOf(
            ExtendedCalendarTokenizer.MonthDay::class,
            ExtendedCalendarTokenizer.LastMonthDay::class,
            ExtendedCalendarTokenizer.MonthDayFromEnd::class,
            ExtendedCalendarTokenizer.EndOfMonth::class,
            ExtendedCalendarTokenizer.FirstOfMonth::class,
        )

        /**
         * Does the same exact-class lookup over monthDayWithOneMonthGroup. MonthName, DayOfMonth
         * or DayOfMonthFromEnd give true, and any token listed in monthDayGroup gives false.
         */
        fun isMonthDayWithOneMonthGroup(token: ExtendedCalendarTokenizer.Token) =
            monthDayWithOneMonthGroup.contains(token::class)

        val monthDayWithOneMonthGroup = listOf(
            ExtendedCalendarTokenizer.MonthName::class,
            ExtendedCalendarTokenizer.DayOfMonthFromEnd::class,
            ExtendedCalendarTokenizer.DayOfMonth::class,
        )

        /**
         * Uses is rather than class equality, so every subtype of WorkDayToken counts. The
         * exceptions are FirstWeekdayOfMonth and LastWeekdayOfMonth, which are rejected even if
         * they implement WorkDayToken; both are listed in weekdayGroup instead.
         */
        fun isWorkdayGroupGroup(token: ExtendedCalendarTokenizer.Token) =
            token is ExtendedCalendarTokenizer.WorkDayToken &&
                    token !is ExtendedCalendarTokenizer.FirstWeekdayOfMonth &&
                    token !is ExtendedCalendarTokenizer.LastWeekdayOfMonth

        /**
         * Returns true for the kinds in the unsupported branch and false for those in the first
         * branch. The when has no else branch, so it compiles only while it lists every Token
         * kind, and adding a new kind stops the build until that kind is placed in one branch.
         */
        fun isUnhandledToken(token: ExtendedCalendarTokenizer.Token) =
            when (token) {
                // Objects are matched by equality and classes with is. ExcludeMonthDay is the only
                // Exclude kind that counts as handled here.
                ExtendedCalendarTokenizer.EndOfMonth,
                ExtendedCalendarTokenizer.FirstOfMonth,
                ExtendedCalendarTokenizer.LastMonthDay,
                is ExtendedCalendarTokenizer.MonthDay,
                is ExtendedCalendarTokenizer.MonthDayFromEnd,
                ExtendedCalendarTokenizer.FirstWorkDayOfMonth,
                ExtendedCalendarTokenizer.LastWorkDayOfMonth,
                is ExtendedCalendarTokenizer.WorkDay,
                is ExtendedCalendarTokenizer.WorkDayFromEnd,
                ExtendedCalendarTokenizer.FirstWeekdayOfMonth,
                ExtendedCalendarTokenizer.LastWeekdayOfMonth,
                ExtendedCalendarTokenizer.LastWorkDay,
                ExtendedCalendarTokenizer.LastWorkDayFromEnd,
                ExtendedCalendarTokenizer.Workdays,
                is ExtendedCalendarTokenizer.DayOfWeekOccurrence,
                is ExtendedCalendarTokenizer.WeekDay,
                is ExtendedCalendarTokenizer.WeekDayFromEnd,
                is ExtendedCalendarTokenizer.LastDayOfWeekOccurrence,
                ExtendedCalendarTokenizer.LastWeekDay,
                ExtendedCalendarTokenizer.Weekdays,
                is ExtendedCalendarTokenizer.DayOfWeek,
                is ExtendedCalendarTokenizer.DayOfMonth,
                is ExtendedCalendarTokenizer.DayOfMonthFromEnd,
                is ExtendedCalendarTokenizer.MonthName,
                is ExtendedCalendarTokenizer.ExcludeMonthDay,
                ExtendedCalendarTokenizer.And,
                ExtendedCalendarTokenizer.Not,
                ExtendedCalendarTokenizer.Or,
                ExtendedCalendarTokenizer.CloseParentheses,
                ExtendedCalendarTokenizer.OpenParentheses,
                ExtendedCalendarTokenizer.Daily,
                ExtendedCalendarTokenizer.Holidays,
                is ExtendedCalendarTokenizer.WorkDayAndMonth,
                is ExtendedCalendarTokenizer.WorkDayAndWeekDay,
                is ExtendedCalendarTokenizer.MonthDayAndMonth,
                is ExtendedCalendarTokenizer.MonthDayAndWeekDay -> false
                // unsupported operations
                is ExtendedCalendarTokenizer.DayOfWeekOccurrenceFromEnd,
                ExtendedCalendarTokenizer.EvenWeeksOfYear,
                is ExtendedCalendarTokenizer.ExcludeDayOfMonth,
                is ExtendedCalendarTokenizer.ExcludeDayOfMonthFromEnd,
                is ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrence,
                is ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrenceFromEnd,
                ExtendedCalendarTokenizer.ExcludeEndOfMonth,
                ExtendedCalendarTokenizer.ExcludeFirstOfMonth,
                ExtendedCalendarTokenizer.ExcludeFirstWeekdayOfMonth,
                ExtendedCalendarTokenizer.ExcludeFirstWorkDayOfMonth,
                is ExtendedCalendarTokenizer.ExcludeLastDayOfWeekOccurrence,
                ExtendedCalendarTokenizer.ExcludeLastMonthDay,
                ExtendedCalendarTokenizer.ExcludeLastWeekdayOfMonth,
                ExtendedCalendarTokenizer.ExcludeLastWorkDay,
                ExtendedCalendarTokenizer.ExcludeLastWorkDayOfMonth,
                is ExtendedCalendarTokenizer.ExcludeWeekDay,
                is ExtendedCalendarTokenizer.ExcludeWeekOfYear,
                is ExtendedCalendarTokenizer.ExcludeWorkDay,
                ExtendedCalendarTokenizer.OddWeeksOfYear,
                is ExtendedCalendarTokenizer.WeekOfYear,
                is ExtendedCalendarTokenizer.WeekOfYearFromEnd,
                is ExtendedCalendarTokenizer.Unsupported -> true
            }

        /**
         * Does an exact-class lookup in weekdayGroup. For example, a DayOfWeek token gives true
         * and an ExcludeWeekDay token gives false.
         */
        fun isWeekdayGroup(token: ExtendedCalendarTokenizer.Token) =
            weekdayGroup.contains(token::class)

        /**
         * Contains FirstWeekdayOfMonth and LastWeekdayOfMonth, the two kinds that
         * isWorkdayGroupGroup rejects.
         */
        val weekdayGroup = listOf(
            ExtendedCalendarTokenizer.WeekDay::class,
            ExtendedCalendarTokenizer.DayOfWeek::class,
            ExtendedCalendarTokenizer.WeekDayFromEnd::class,
            ExtendedCalendarTokenizer.FirstWeekdayOfMonth::class,
            ExtendedCalendarTokenizer.LastWeekDay::class,
            ExtendedCalendarTokenizer.Weekdays::class,
            ExtendedCalendarTokenizer.DayOfWeekOccurrence::class,
            ExtendedCalendarTokenizer.LastWeekdayOfMonth::class,
            ExtendedCalendarTokenizer.LastDayOfWeekOccurrence::class,
        )

        /**
         * Every class listed in excludeWeekdayGroup also gives true from isUnhandledToken, so a
         * token that matches here is reported as unhandled too.
         */
        fun isExcludeWeekdayGroup(token: ExtendedCalendarTokenizer.Token) =
            excludeWeekdayGroup.contains(token::class)

        val excludeWeekdayGroup = listOf(
            ExtendedCalendarTokenizer.ExcludeFirstWeekdayOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrence::class,
            ExtendedCalendarTokenizer.ExcludeWeekDay::class,
            ExtendedCalendarTokenizer.ExcludeLastDayOfWeekOccurrence::class,
            ExtendedCalendarTokenizer.ExcludeDayOfWeekOccurrenceFromEnd::class
        )

        /**
         * Does an exact-class lookup. ExcludeMonthDay is not in this list, so it gives false here.
         */
        fun isExcludeMonthDayGroup(token: ExtendedCalendarTokenizer.Token) =
            excludeMonthDayGroup.contains(token::class)

        val excludeMonthDayGroup = listOf(
            ExtendedCalendarTokenizer.ExcludeFirstOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeEndOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeDayOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeDayOfMonthFromEnd::class,
            ExtendedCalendarTokenizer.ExcludeLastMonthDay::class,
        )

        /**
         * Does an exact-class lookup. ExcludeWorkDay gives true, while a plain WorkDay gives
         * false.
         */
        fun isExcludeWorkdayGroup(token: ExtendedCalendarTokenizer.Token) =
            excludeWorkdayGroup.contains(token::class)

        val excludeWorkdayGroup = listOf(
            ExtendedCalendarTokenizer.ExcludeWorkDay::class,
            ExtendedCalendarTokenizer.ExcludeLastWorkDayOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeFirstWorkDayOfMonth::class,
            ExtendedCalendarTokenizer.ExcludeLastWorkDay::class,
        )
    }
}
