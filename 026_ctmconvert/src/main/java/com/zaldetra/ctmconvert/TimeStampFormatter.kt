/*
 * Stamps text with the current local time as yyyy-MM-dd HH:mm:ss and indents every later line so
 * it lines up under the first line's message.
 */
package com.zaldetra.ctmconvert

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class TimeStampFormatter {
    fun withTimestamp(text: String): String {
        val localTimestamp = getLocalTimestamp()

        var formattedMsg = localTimestamp + " " + text.lines().first()

        if (text.lines().size > 1) {
            // Each continuation line gets 20 spaces (19-character timestamp plus one), so "a\nb"
            // puts b directly beneath a.
            formattedMsg += "\n" + text.lines().subList(1, text.lines().size).joinToString(
                separator = "\n",
                transform = { " ".repeat(localTimestamp.length) + " " + it }
            )
        }

        return formattedMsg
    }

    private fun getLocalTimestamp() =
        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

}
