/*
 * Converts a date string from one SimpleDateFormat pattern to another, dd-MMM-yyyy by default.
 */
package com.zaldetra.ctmconvert

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class DateFormatter {
    companion object {
        fun formatDate(date: String, currentFormat: String, newFormat: String = "dd-MMM-yyyy"): String = try {
            val formatter: DateFormat = SimpleDateFormat(currentFormat)
            val formatter2: DateFormat = SimpleDateFormat(newFormat)
            val dateNew: Date = formatter.parse(date)
            formatter2.format(dateNew)
        } catch (e: Exception) {
            // Any parse or pattern error returns the input unchanged.
            date
        }
    }
}
