/*
 * Decodes lenient JSON into a CtmReport, ignoring unknown keys, and stamps it with the server name
 * given at construction.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class CtmReportParser(private val ctmServerName: String = "") {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    fun parse(reportContent: String): ICtmReport {
        return try {
            val report = json.decodeFromString<CtmReport>(reportContent)
            report.ctmServerName = ctmServerName
            report
        } catch (e: Exception) {
            // Any failure returns the shared empty report instead of throwing.
            emptyCtmReport
        }
    }
}
