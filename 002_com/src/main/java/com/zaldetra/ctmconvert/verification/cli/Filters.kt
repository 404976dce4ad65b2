/*
 * Holds the verification filters, which are date strings, controlM names and source names, and
 * checks every dateFilter entry when the object is built. Each entry must be one date in
 * DATE_PATTERN or two such dates joined by "-". parseDate turns one entry into a set of DateItem
 * values.
 */
package com.zaldetra.ctmconvert.verification.cli

import com.zaldetra.ctmconvert.verification.compare.DateItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable

@Serializable
data class Filters(
    val dateFilter: List<String> = emptyList(),
    val controlM: List<String> = emptyList(),
    val source: List<String> = emptyList()
) {
    init {
        // This throws IllegalArgumentException during construction if any entry is malformed. An
        // empty list passes.
        require(validateDateFormat(dateFilter)) {
            "Invalid value: $dateFilter for the 'dateFilter' parameter. Invalid date format. Allowed format is ${DATE_PATTERN} or ${DATE_PATTERN}-${DATE_PATTERN}."
        }
    }

    private fun validateDateFormat(dateFilter: List<String>): Boolean {
        return dateFilter.map { isLegalSingleOrRangeOfDates(it) }.all { it }
    }

    fun parseDate(date: String): Set<DateItem> {
        // Splitting on "-" works because the pattern uses slashes, so "yyyy/MM/dd-yyyy/MM/dd"
        // splits into two parts. A bad part throws DateTimeParseException here.
        val dates = date.split("-").map {
            val parsedDate = LocalDate.parse(it, DateTimeFormatter.ofPattern(DATE_PATTERN))
            DateItem(parsedDate.year, parsedDate.monthValue, parsedDate.dayOfMonth)
        }
        return when (dates.size) {
            1 -> setOf(dates[0])
            // Two parts give the range from the first DateItem to the second. Three or more give
            // an empty set.
            2 -> (dates[0]..dates[1]).toSet()
            else -> emptySet()
        }
    }

    private fun isLegalSingleOrRangeOfDates(date: String): Boolean {
        return try {
            val parsedDates = date.split("-").map {
                LocalDate.parse(it, DateTimeFormatter.ofPattern(DATE_PATTERN))
            }
            when (parsedDates.size) {
                1 -> true
                // A range is accepted only if its end is strictly after its start, so equal ends
                // are rejected.
                2 -> parsedDates[1].isAfter(parsedDates[0])
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val DATE_PATTERN = "yyyy/MM/dd"
    }
}
