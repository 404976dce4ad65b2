package com.zaldetra.ctmconvert.agentscoping

import com.zaldetra.ctmconvert.ConsoleSpinner
import com.zaldetra.ctmconvert.qualifyUtils.toReadableString
import java.time.LocalDateTime

val spinner = ConsoleSpinner(delay = 500L)

const val AGENTS_QUALIFICATION_TOOL_NAME = "Agents Qualification Tool"

/**
 * For ctmServer "EM1" this gives "Agents_Qualification_Report_EM1.xlsx"; the name is inserted
 * unchanged.
 */
fun agentScopingReportName(ctmServer: String) = "Agents_Qualification_Report_$ctmServer.xlsx"

internal fun Pair<LocalDateTime?, LocalDateTime?>.toReadableString(): String {
    // If either end is null, no partial range is shown.
    val dateRange = if (this.first != null && this.second != null)
        "${this.first!!.toReadableString()} to ${this.second!!.toReadableString()}"
    else "No data found"
    return dateRange
}
