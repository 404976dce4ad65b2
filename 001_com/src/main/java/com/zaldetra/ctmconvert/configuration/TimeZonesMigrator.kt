/*
 * Reads an edited CSV that maps on-prem time zones to SaaS ones, and builds the template of that
 * CSV from jobs' time zones.
 */
package com.zaldetra.ctmconvert.configuration

import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.json.Folders
import java.nio.file.Files
import java.nio.file.Path

data class TimeZonesMigrator(val helixTimeZones: HelixTimeZones, val onPremTimeZones: OnPremTimeZones) {

    /**
     * Falls back to an empty map when existsOrNull yields null. Only lines whose first field is
     * three characters long are kept, which drops the header. For example, "EST, UTC-5" maps EST
     * to UTC-5. A later line with the same code overwrites an earlier one.
     */
    fun readTimeZoneMappingFile(timeZoneMappingPath: Path) =
        JsonUtils.run { timeZoneMappingPath.existsOrNull() }?.let {
            Files.newBufferedReader(it, Charsets.UTF_8).use {
                it.lineSequence()
                    .map { it.split(",").map { it.trim() } }
                    .filter { it.first().length == 3 }
                    .associate { it.first() to it.last() }
            }
        } ?: emptyMap<String, String>()

    fun createTimeZoneMapping(jobWithTimeZones: List<Folders.JobWithTimeZone>): String {
        // trimMargin removes the indentation up to the bar, leaving the header followed by the
        // mapping lines.
        return """On-prem Time Zone, Control-M SaaS Time Zone --- Please update Control-M SaaS Time Zone values and make sure they make sense, then copy this file to the 'data' directory to take effect.
            |${timeZoneMappingContent(jobWithTimeZones)}""".trimMargin()
    }

    private fun timeZoneMappingContent(jobWithTimeZones: List<Folders.JobWithTimeZone>): String {
        // distinct gives one line for each pair shared by several jobs.
        return jobWithTimeZones
            .map { it.originalTimeZone + ", " + it.timeZoneType.timeZoneMappingValue }
            .distinct()
            .joinToString("\n")
    }
}
