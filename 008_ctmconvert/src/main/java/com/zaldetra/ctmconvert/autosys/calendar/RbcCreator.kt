package com.zaldetra.ctmconvert.autosys.calendar

import com.zaldetra.ctmconvert.autosys.calendar.ExtendedCalendarTokenizer.Month
import com.zaldetra.ctmconvert.common.rbc.RBC
import com.zaldetra.ctmconvert.common.rbc.RBC.MONTHS
import com.zaldetra.ctmconvert.common.rbc.RBC.WEEKDAYS

internal const val maxRbcNameLength = 19

/**
 * The when is exhaustive, so a new Month constant without a branch fails to compile.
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
    // With seven constants, day 8 picks index 1; a negative day leaves a negative index and
    // throws.
    this.addWeekDay(WEEKDAYS.values()[day % WEEKDAYS.values().size])
}
