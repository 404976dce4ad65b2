/*
 * Lists serializable target versions, each named Month_Year, and orders them by calendar month
 * rather than by declaration order; min and max pick the earliest and latest.
 */
package com.zaldetra.ctmconvert.qualifyUtils

import com.zaldetra.ctmconvert.DateFormatter
import java.time.YearMonth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TargetHelixVersion {
    @SerialName("October_2025")
    OCTOBER_2025,

    @SerialName("July_2026")
    JULY_2026,
    ;

    fun yearMonth(): YearMonth {
        val pattern = "MMMM yyyy"
        val formatter = DateFormatter.withEnglishLocalePattern(pattern)
        // Example: October_2025 splits into October and 2025, which parse as October 2025 with the
        // English month pattern.
        val (month, year) = this.toString().split(Regex("_"), 2)
        return YearMonth.parse("$month $year", formatter)
    }

    operator fun TargetHelixVersion.compareTo(other: TargetHelixVersion): Int = this.yearMonth().compareTo(other.yearMonth())

    override fun toString(): String =
        when (this) {
            OCTOBER_2025 -> "October_2025"
            JULY_2026 -> "July_2026"
        }

    companion object {
        fun min() = entries.minBy { it.yearMonth() }

        fun max() = entries.maxBy { it.yearMonth() }
    }
}
