package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.qualifyUtils.toReadableString
import java.time.LocalDateTime

data class ExecutionCount(val count: Int, val fromDate: LocalDateTime, val toDate: LocalDateTime)
{
    fun toString(prefix: String?): String
    {
        // If [prefix] isn't null (if a value was passed to it), then its value is used. Else, the empty string is used.
        val _prefix: String = prefix ?: ""

        // E.g. prefix "Runs: " and count 5 give "Runs: 5 (<from> to <to>)", with both dates
        // formatted by toReadableString.
        return "$_prefix$count (${fromDate.toReadableString()} to ${toDate.toReadableString()})"
    }
}
