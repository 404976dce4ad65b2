/*
 * Breaks an extended-calendar condition string into a flat list of typed tokens: operators,
 * parentheses and date keywords such as month days, work days, week days, day names with
 * occurrences and month names with days. The combined '&' forms are first protected by rewriting
 * their '&' to '#'. The delimiters are then padded with spaces, and the text is split on
 * whitespace. Each word is then tried against an ordered chain of patterns run through regexWhen,
 * and the first pattern that applies builds the token; words no pattern takes become Unsupported.
 * Marker interfaces inside the sealed Token hierarchy group related tokens, and some tokens belong
 * to more than one.
 */
package com.zaldetra.ctmconvert.autosys.calendar

private val dayNamePattern = "(mon|tue|wed|thu|fri|sat|sun)"
private val monthNamePattern = "(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)"

/**
 * Returns the capture groups of a match that covers the whole string, in group order and without
 * group 0, or null when the string does not match entirely. For example, '(mon)#(\d+)' applied to
 * 'mon#2' gives ['mon', '2'].
 */
fun Regex.capturePattern(string: String): List<String>? {
    return this.matchEntire(string)?.destructured?.toList()
}

/**
 * Runs the block with a RegexWhen built from the word as receiver, so the toToken calls inside
 * tokens() work against that word. The block must return a Token, which is why the chain in
 * tokens() ends with Unsupported.
 */
internal inline fun regexWhen(
    string: String,
    block: RegexWhen.() -> ExtendedCalendarTokenizer.Token
): ExtendedCalendarTokenizer.Token = RegexWhen(string).block()

class ExtendedCalendarTokenizer(
    private val condition: String
) {
    // Because the root is sealed, a when over Token can cover every kind without an else branch.
    sealed interface Token

    // Operators and parentheses come from the delimiters that
    // replaceDelimitersWithSpacedDelimiters pads with spaces, so each one reaches tokens() as a
    // word of its own. Or, And and Not also match the words or, and and not.
    sealed interface Operator: Token
    sealed interface Parentheses: Token
    object OpenParentheses: Parentheses
    object CloseParentheses: Parentheses
    object Or: Operator
    object And: Operator
    object Not: Operator

    // Month-day family: MNTHD#n gives MonthDay(n), MNTHDMn gives MonthDayFromEnd(n), MNTHD#L gives
    // LastMonthDay, EOM gives EndOfMonth and FOM gives FirstOfMonth. Numbers are kept as written
    // with no range check, so MNTHD#40 gives MonthDay(40).
    sealed interface MonthDayToken: Token
    data class MonthDay(val day: Int): MonthDayToken
    object LastMonthDay: MonthDayToken
    data class MonthDayFromEnd(val day: Int): MonthDayToken
    object EndOfMonth: MonthDayToken
    object FirstOfMonth: MonthDayToken
    // MonthName comes from a bare month name such as jan, DayOfMonth from jan#15 and
    // DayOfMonthFromEnd from janM3.
    data class MonthName(val month: Month): Token
    data class DayOfMonthFromEnd(val month: Month, val day: Int): Token
    data class DayOfMonth(val month: Month, val day: Int): Token
    // The exclude forms carry an X prefix: XFOM, XEOM, MNTHDXn, Xjan#15 and XjanM3. MNTHDXL gives
    // ExcludeLastMonthDay, which sits outside this group.
    sealed interface ExcludeMonthDayToken: Token
    object ExcludeFirstOfMonth: Token, ExcludeMonthDayToken
    object ExcludeEndOfMonth: Token, ExcludeMonthDayToken
    data class ExcludeMonthDay(val day: Int): ExcludeMonthDayToken
    data class ExcludeDayOfMonth(val month: Month, val day: Int): Token, ExcludeMonthDayToken
    data class ExcludeDayOfMonthFromEnd(val month: Month, val day: Int): Token, ExcludeMonthDayToken
    object ExcludeLastMonthDay: Token

    // Work-day family: WORKD#n, WORKDMn, WORKD#L (LastWorkDay), WORKDML (LastWorkDayFromEnd),
    // FOMWORK and EOMWORK. FOMWEEK, EOMWEEK and WORKDAYS also produce members of this group.
    sealed interface WorkDayToken: Token
    data class WorkDay(val day: Int): Token, WorkDayToken
    object FirstWorkDayOfMonth: Token, WorkDayToken
    object LastWorkDayOfMonth: Token, WorkDayToken
    data class WorkDayFromEnd(val day: Int): Token, WorkDayToken
    object LastWorkDay: WorkDayToken
    object LastWorkDayFromEnd: WorkDayToken

    // Built from WORKDXn, WORKDXL, XFOMWORK and XEOMWORK.
    sealed interface ExcludeWorkDayToken: Token
    data class ExcludeWorkDay(val day: Int): Token, ExcludeWorkDayToken
    object ExcludeLastWorkDayOfMonth: Token, ExcludeWorkDayToken
    object ExcludeFirstWorkDayOfMonth: Token, ExcludeWorkDayToken
    object ExcludeLastWorkDay: Token, ExcludeWorkDayToken

    // Week-day family: WEEKD#n, WEEKDMn, WEEKD#L and WEEKDAYS, plus a bare day name such as tue
    // (DayOfWeek), tue#2 (DayOfWeekOccurrence) and tue#L (LastDayOfWeekOccurrence).
    sealed interface WeekDayToken: Token
    data class WeekDay(val day: Int): Token, WeekDayToken
    data class DayOfWeek(val day: ExtendedCalendarTokenizer.Day): Token, WeekDayToken
    data class DayOfWeekOccurrence(
        val day: ExtendedCalendarTokenizer.Day,
        val occurrence: Int
    ): Token, WeekDayToken
    data class WeekDayFromEnd(val day: Int): Token, WeekDayToken
    object LastWeekDay: WeekDayToken
    object Weekdays: Token, WeekDayToken
    object FirstWeekdayOfMonth: WorkDayToken
    object LastWeekdayOfMonth: WorkDayToken
    data class LastDayOfWeekOccurrence(val day: ExtendedCalendarTokenizer.Day):
        WeekDayToken
    // Built from tueM2. Like the week-of-year tokens below it (WEEK#n, WEEKMn, WEEK#E and WEEK#O),
    // it implements only Token.
    data class DayOfWeekOccurrenceFromEnd(
        val day: ExtendedCalendarTokenizer.Day,
        val occurrence: Int
    ): Token
    data class WeekOfYear(val occurrence: Int): Token
    data class WeekOfYearFromEnd(val occurrence: Int): Token
    object EvenWeeksOfYear: Token
    object OddWeeksOfYear: Token
    object Workdays: WorkDayToken
    // HOLIDAYS, DAILY, XEOMWEEK and WEEKXn each map to one of these tokens.
    object Holidays: Token
    object Daily: Token
    object ExcludeLastWeekdayOfMonth: Token
    data class ExcludeWeekOfYear(val occurrence: Int): Token

    // Built from XFOMWEEK, WEEKDXn, Xtue#2, Xtue#L and XtueM2.
    sealed interface ExcludeWeekDayToken: Token
    object ExcludeFirstWeekdayOfMonth: Token, ExcludeWeekDayToken
    data class ExcludeDayOfWeekOccurrence(
        val day: ExtendedCalendarTokenizer.Day,
        val occurrence: Int
    ): Token, ExcludeWeekDayToken
    data class ExcludeWeekDay(val day: Int): Token, ExcludeWeekDayToken
    data class ExcludeLastDayOfWeekOccurrence(val day: ExtendedCalendarTokenizer.Day): Token, ExcludeWeekDayToken
    data class ExcludeDayOfWeekOccurrenceFromEnd(
        val day: ExtendedCalendarTokenizer.Day,
        val occurrence: Int
    ): Token, ExcludeWeekDayToken

    // Holds the raw word that matched no pattern.
    data class Unsupported(val value: String): Token
    // Built only from the combined '&' forms after replaceSupportedAndTokens has turned their '&'
    // into '#'. For example, MNTHD#1&tue becomes MonthDayAndWeekDay(1, Tuesday).
    data class WorkDayAndMonth(val day: Int, val month: Month): Token
    data class WorkDayAndWeekDay(val day: Int, val weekDay: Day): Token
    data class MonthDayAndMonth(val day: Int, val month: Month): Token
    data class MonthDayAndWeekDay(val day: Int, val weekDay: Day): Token

    // Declared in calendar order, so ordinal 0 is January and 11 is December.
    enum class Month {
        January,
        February,
        March,
        April,
        May,
        June,
        July,
        August,
        September,
        October,
        November,
        December
    }

    // Only ever given text captured by a month-name group, so the else branch stands for dec; any
    // other text would also become December.
    private fun toMonth(month: String): Month =
        when (month.lowercase()) {
            "jan" -> Month.January
            "feb" -> Month.February
            "mar" -> Month.March
            "apr" -> Month.April
            "may" -> Month.May
            "jun" -> Month.June
            "jul" -> Month.July
            "aug" -> Month.August
            "sep" -> Month.September
            "oct" -> Month.October
            "nov" -> Month.November
            else -> Month.December
        }

    // Starts at Sunday, so ordinal 0 is Sunday and 6 is Saturday.
    enum class Day {
        Sunday,
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday
    }

    // As in toMonth, the else branch stands for sun; any other text would also become Sunday.
    private fun toDay(day: String): Day =
        when (day.lowercase()) {
            "mon" -> Day.Monday
            "tue" -> Day.Tuesday
            "wed" -> Day.Wednesday
            "thu" -> Day.Thursday
            "fri" -> Day.Friday
            "sat" -> Day.Saturday
            else -> Day.Sunday
        }

    /**
     * Splits the condition into tokens; the first matching pattern wins and
     * anything not recognised becomes [Unsupported].
     */
    fun tokens(): List<Token> {
        // Pads the delimiters, splits on runs of whitespace and drops the empty word left by
        // leading spaces. An empty or blank condition therefore gives an empty list.
        return replaceDelimitersWithSpacedDelimiters(condition)
            .split(Regex("\\s+"))
            .filter { it.isNotEmpty() }
            .map {
                // Inside each toToken lambda, it is the list of captured groups indexed from 0.
                // The final Unsupported(value = it) sees the outer it, which is the whole word.
                regexWhen(it) {
                    // Numbers go through toInt, so a run of digits too long for an Int throws
                    // NumberFormatException and ends the whole tokens() call.
                    toToken("\\||or") { Or }
                    ?: toToken("&|and") { And }
                    ?: toToken("!|not") { Not }
                    ?: toToken("\\(") { OpenParentheses }
                    ?: toToken("\\)") { CloseParentheses }
                    ?: toToken("EOM") { EndOfMonth }
                    ?: toToken("XEOM") { ExcludeEndOfMonth }
                    ?: toToken("FOM") { FirstOfMonth }
                    ?: toToken("XFOM") { ExcludeFirstOfMonth }
                    ?: toToken("WEEKDAYS") { Weekdays }
                    ?: toToken("WORKDAYS") { Workdays }
                    ?: toToken("HOLIDAYS") { Holidays }
                    ?: toToken("DAILY") { Daily }
                    ?: toToken("MNTHD#(?<day>\\d+)") { MonthDay(it[0].toInt()) }
                    ?: toToken("MNTHDX(?<day>\\d+)") { ExcludeMonthDay(it[0].toInt()) }
                    ?: toToken("MNTHDM(?<day>\\d+)") { MonthDayFromEnd(it[0].toInt()) }
                    ?: toToken("MNTHDXL") { ExcludeLastMonthDay }
                    // WORK DAYS
                    ?: toToken("WORKD#(?<day>\\d+)") { WorkDay(it[0].toInt()) }
                    ?: toToken("WORKD#L") { LastWorkDay }
                    ?: toToken("WORKDM(?<day>\\d+)") { WorkDayFromEnd(it[0].toInt()) }
                    ?: toToken("WORKDML") { LastWorkDayFromEnd }
                    ?: toToken("WORKDX(?<day>\\d+)") { ExcludeWorkDay(it[0].toInt()) }
                    ?: toToken("WORKDXL") { ExcludeLastWorkDay }
                    // WEEK DAYS
                    ?: toToken("WEEKD#(?<day>\\d+)") { WeekDay(it[0].toInt()) }
                    ?: toToken("WEEKDX(?<day>\\d+)") { ExcludeWeekDay(it[0].toInt()) }
                    ?: toToken("WEEKD#L") { LastWeekDay }
                    ?: toToken("WEEKDM(?<day>\\d+)") { WeekDayFromEnd(it[0].toInt()) }
                    ?: toToken("(mon|tue|wed|thu|fri|sat|sun)") { DayOfWeek(toDay(it[0])) }
                    ?: toToken("(mon|tue|wed|thu|fri|sat|sun)#(?<occurrence>\\d+)") {
                        // Groups arrive in pattern order: it[0] is the day name and it[1] is the
                        // occurrence, so 'tue#2' gives DayOfWeekOccurrence(Tuesday, 2).
                        DayOfWeekOccurrence(
                            day = toDay(it[0]),
                            occurrence = it[1].toInt()
                        )
                    }
                    ?: toToken("X(mon|tue|wed|thu|fri|sat|sun)#(?<occurrence>\\d+)") {
                        ExcludeDayOfWeekOccurrence(
                            day = toDay(it[0]),
                            occurrence = it[1].toInt()
                        )
                    }
                    ?: toToken("X(mon|tue|wed|thu|fri|sat|sun)#L") {
                        // Only the day name is captured, so 'Xfri#L' gives
                        // ExcludeLastDayOfWeekOccurrence(Friday).
                        ExcludeLastDayOfWeekOccurrence(
                            day = toDay(it[0]),
                        )
                    }
                    ?: toToken("(mon|tue|wed|thu|fri|sat|sun)M(?<occurrence>\\d+)") {
                        DayOfWeekOccurrenceFromEnd(
                            day = toDay(it[0]),
                            occurrence = it[1].toInt()
                        )
                    }
                    ?: toToken("X(mon|tue|wed|thu|fri|sat|sun)M(?<occurrence>\\d+)") {
                        ExcludeDayOfWeekOccurrenceFromEnd(
                            day = toDay(it[0]),
                            occurrence = it[1].toInt()
                        )
                    }
                    ?: toToken("(mon|tue|wed|thu|fri|sat|sun)#L") {
                        LastDayOfWeekOccurrence(
                            day = toDay(it[0]),
                        )
                    }
                    ?: toToken("(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)") { MonthName(toMonth(it[0])) }
                    ?: toToken("(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)#(?<day>\\d+)") {
                        // The named arguments swap the order: the month is it[0] and the day is
                        // it[1], so 'jan#15' gives DayOfMonth(January, 15).
                        DayOfMonth(day = it[1].toInt(), month = toMonth(it[0]))
                    }
                    ?: toToken("X(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)#(?<day>\\d+)") {
                        ExcludeDayOfMonth(day = it[1].toInt(), month = toMonth(it[0]))
                    }
                    ?: toToken("X(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)M(?<day>\\d+)") {
                        ExcludeDayOfMonthFromEnd(day = it[1].toInt(), month = toMonth(it[0]))
                    }
                    ?: toToken("(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)M(?<day>\\d+)") {
                        DayOfMonthFromEnd(day = it[1].toInt(), month = toMonth(it[0]))
                    }
                    ?: toToken("FOMWORK") { FirstWorkDayOfMonth }
                    ?: toToken("XFOMWORK") { ExcludeFirstWorkDayOfMonth }
                    ?: toToken("EOMWORK") { LastWorkDayOfMonth }
                    ?: toToken("XEOMWORK") { ExcludeLastWorkDayOfMonth }
                    ?: toToken("FOMWEEK") { FirstWeekdayOfMonth }
                    ?: toToken("XFOMWEEK") { ExcludeFirstWeekdayOfMonth }
                    ?: toToken("EOMWEEK") { LastWeekdayOfMonth }
                    ?: toToken("XEOMWEEK") { ExcludeLastWeekdayOfMonth }
                    ?: toToken("WEEK#(?<occurrence>\\d+)") { WeekOfYear(it[0].toInt()) }
                    ?: toToken("WEEKX(?<occurrence>\\d+)") { ExcludeWeekOfYear(it[0].toInt()) }
                    ?: toToken("WEEKM(?<occurrence>\\d+)") { WeekOfYearFromEnd(it[0].toInt()) }
                    ?: toToken("WEEK#E") { EvenWeeksOfYear }
                    ?: toToken("WEEK#O") { OddWeeksOfYear }
                    ?: toToken("MNTHD#L") { LastMonthDay }
                    ?: toToken("WORKD#(?<day>\\d+)#(mon|tue|wed|thu|fri|sat|sun)") {
                        // Here the day number comes first: 'WORKD#3#mon' gives it[0] = '3' and
                        // it[1] = 'mon', so the result is WorkDayAndWeekDay(3, Monday).
                        WorkDayAndWeekDay(day = it[0].toInt(), weekDay = toDay(it[1]))
                    }
                    ?: toToken("WORKD#(?<day>\\d+)#(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)") {
                        WorkDayAndMonth(day = it[0].toInt(), month = toMonth(it[1]))
                    }
                    ?: toToken("MNTHD#(?<day>\\d+)#(mon|tue|wed|thu|fri|sat|sun)") {
                        MonthDayAndWeekDay(day = it[0].toInt(), weekDay = toDay(it[1]))
                    }
                    ?: toToken("MNTHD#(?<day>\\d+)#(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)") {
                        MonthDayAndMonth(day = it[0].toInt(), month = toMonth(it[1]))
                    }
                    ?: Unsupported(value = it)
                }
            }
    }

    /**
     * In order to simplify work later, we will insert spaces around delimiters.
     */
    private fun replaceDelimitersWithSpacedDelimiters(
        condition: String
    ): String {
        // we replace & with # in tokens that should not be separated
        val tempCondition = replaceSupportedAndTokens(condition)

        // Each delimiter is one character and padding only adds spaces, so the order of this list
        // does not change the result. '#' is not a delimiter, so forms like tue#2 stay whole.
        val delimiters = listOf(
            "(",
            ")",
            "|",
            "&",
            "!")

        // For example, 'WORKD#1&mon|!EOM' becomes 'WORKD#1#mon | ! EOM' after both steps, which
        // splits into four words.
        return delimiters.fold(tempCondition) { conditionString, delimiter ->
            conditionString.replace(delimiter, " $delimiter ")
        }
    }

    /**
     * Supported "&" tokens are work days or month days combined with a day name or a month,
     * for instance: WORKD#3&mon, MNTHD#1&tue...
     */
    private fun replaceSupportedAndTokens(condition: String): String {
        // Each alternative uses its own group name, day1 to day4, because Java regex rejects a
        // name used twice in one pattern. The '&' must be followed directly by a day or month
        // name, so in 'WORKD#1&(mon)' the '&' is left unchanged and is padded as a delimiter
        // later.
        val supportedAndTokensRegex = "(" +
                "WORKD#(?<day1>\\d+)&(mon|tue|wed|thu|fri|sat|sun)" + "|" +
                "WORKD#(?<day2>\\d+)&(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)" + "|" +
                "MNTHD#(?<day3>\\d+)&(mon|tue|wed|thu|fri|sat|sun)" + "|" +
                "MNTHD#(?<day4>\\d+)&(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec)" + ")"

        // Only the '&' inside each match becomes '#'. Since '#' is not a delimiter, the combined
        // form survives padding and splitting as one word.
        return supportedAndTokensRegex.toRegex().replace(condition) { match ->
            match.value.replace("&", "#")
        }
    }
}
