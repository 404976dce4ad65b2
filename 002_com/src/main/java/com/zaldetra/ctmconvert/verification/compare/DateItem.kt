/*
 * A calendar date ordered by year, then month, then day, so a..b builds an inclusive range.
 */
package com.zaldetra.ctmconvert.verification.compare

data class DateItem(val year: Int, val month: Int, val day: Int) : Comparable<DateItem> {

    override fun compareTo(other: DateItem): Int {
        // Fields are compared in order, e.g. (2020,1,31) < (2020,2,1) because the months differ
        // first.
        if (this.year != other.year) {
            return this.year.compareTo(other.year)
        }
        if (this.month != other.month) {
            return this.month.compareTo(other.month)
        }
        return this.day.compareTo(other.day)
    }

    operator fun rangeTo(that: DateItem): DateItemRange {
        return DateItemRange(this, that)
    }
}
