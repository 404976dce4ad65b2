/*
 * Maps each target version to a YearMonth by parsing its display name, and the companion picks the
 * latest or earliest version by that month rather than by declaration order.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable
enum class TargetHelixVersion {
    OCTOBER_2025,
    JULY_2026;

    operator fun TargetHelixVersion.compareTo(other: TargetHelixVersion): Int {
        return this.yearMonth().compareTo(other.yearMonth())
    }
    fun yearMonth(): YearMonth {
        // Month names in toString() are English, so parse them with an English locale
        val formatter = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)

        // Splits at the first underscore only, so "October_2025" gives "October" and "2025", which
        // parse as 2025-10; the toString text must keep this shape.
        val (monthName, year) = this.toString()
            .split(Regex("_"), limit = 2)
        return YearMonth.parse("$monthName $year", formatter)
    }
    override fun toString(): String = when (this) {
        OCTOBER_2025 -> "October_2025"
        JULY_2026 -> "July_2026"
    }

    companion object {
        /**
         * Returns JULY_2026, since 2026-07 is later than 2025-10.
         */
        fun max(): TargetHelixVersion = entries.maxBy { it.yearMonth() }

        fun min(): TargetHelixVersion = entries.minBy { it.yearMonth() }
    }
}
