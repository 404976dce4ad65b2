/*
 * Reformats a date string from one SimpleDateFormat pattern to another, dd-MMM-yyyy by default; if
 * either pattern or the parse fails, the input comes back unchanged.
 */
package com.zaldetra.ctmconvert

import java.text.SimpleDateFormat

class DateFormatter {
    companion object {
        fun formatStringDate(date: String, currentFormat: String, newFormat: String = "dd-MMM-yyyy"): String {
            return try {
                val originalFormat = SimpleDateFormat(currentFormat)
                val targetFormat = SimpleDateFormat(newFormat)
                targetFormat.format(originalFormat.parse(date))
            } catch (e: Exception) {
                date
            }
        }
    }
}
