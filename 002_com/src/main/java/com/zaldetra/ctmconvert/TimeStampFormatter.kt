/*
 * Prefixes text with the current local time and indents continuation lines so they line up under
 * the first.
 */
package com.zaldetra.ctmconvert

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class TimeStampFormatter {
    fun withTimestamp(text: String): String {
        val localTimestamp = getLocalTimestamp()
        fun String.spaces() = " ".repeat(localTimestamp.length)
        val lines = text.lines()
        var formattedMsg = "$localTimestamp ${lines.first()}"
        if (lines.size > 1) {
            // Each further line gets 19 spaces, the timestamp's length, plus one; text with lines
            // a and b becomes the timestamp, a space and a, then a newline, 20 spaces and b.
            formattedMsg += "\n" + text.lines().subList(1, text.lines().size).joinToString("\n") {
                "${localTimestamp.spaces()} $it"
            }
        }
        return formattedMsg
    }

    private fun getLocalTimestamp(): String {
        val now = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        return now.format(formatter)
    }
}
