/*
 * Inclusive, lazily generated run of consecutive dates that can be iterated repeatedly.
 */
package com.zaldetra.ctmconvert.verification.compare

import java.time.LocalDate

class DateItemRange(start: DateItem, end: DateItem) : Iterable<DateItem> {
    private val dateRange: Sequence<DateItem> = createDateRange(start, end)

    /**
     * If start > end the range is empty, and if start == end it holds one date; generation stops
     * after end is yielded.
     */
    private fun createDateRange(start: DateItem, end: DateItem): Sequence<DateItem>
            = if (start > end) emptySequence()
            else generateSequence(start) { if (it < end) it.followingDate() else null }

    private fun DateItem.followingDate(): DateItem {
        // LocalDate handles rollover, e.g. 2020-12-31 becomes 2021-01-01, and it throws on invalid
        // fields.
        val jdate = LocalDate.of(this.year, this.month, this.day).plusDays(1)
        return DateItem(jdate.year, jdate.monthValue, jdate.dayOfMonth)
    }

    override fun iterator(): Iterator<DateItem> = dateRange.iterator()
}
