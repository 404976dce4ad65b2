/*
 * Reads and writes the comma-separated mapping from on-prem time zone codes to Control-M SaaS
 * values. readTimeZoneMappingFile turns an existing mapping file into a code-to-value map.
 * createTimeZoneMapping builds the text for a new file from jobs that carry time zones.
 */
package com.zaldetra.ctmconvert.configuration

import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.json.Folders
import java.nio.file.Files
import java.nio.file.Path

data class TimeZonesMigrator(
    val helixTimeZones: HelixTimeZones,
    val onPremTimeZones: OnPremTimeZones
) {

    fun readTimeZoneMappingFile(timeZoneMappingPath: Path): Map<String, String> {
        // A path that existsOrNull rejects yields an empty mapping.
        val path = JsonUtils.existsOrNull(timeZoneMappingPath) ?: return emptyMap()

        return Files.newBufferedReader(path, Charsets.UTF_8).use { reader ->
            reader.lineSequence().map { line ->
                line.split(",").map { column -> column.trim() }
            }.filter { columns ->
                // Only lines starting with a three-letter on-prem time zone code are mappings
                val timeZoneCodeLength = 3
                // The header's first column is longer than three characters, so the header is
                // skipped. "EST, Europe/Berlin" maps EST to Europe/Berlin, and a repeated code
                // keeps its last value.
                columns.first().length == timeZoneCodeLength
            }.associate { columns -> columns.first() to columns.last() }
        }
    }

    fun createTimeZoneMapping(jobWithTimeZones: List<Folders.JobWithTimeZone>): String =
        """On-prem Time Zone, Control-M SaaS Time Zone --- Please update Control-M SaaS Time Zone values and make sure they make sense, then copy this file to the 'data' directory to take effect.
            |${timeZoneMappingContent(jobWithTimeZones)}""".trimMargin()

    private fun timeZoneMappingContent(jobWithTimeZones: List<Folders.JobWithTimeZone>): String {
        // distinct collapses identical code/value lines. The same code with two different values
        // still produces two lines.
        return jobWithTimeZones.map {
            "${it.originalTimeZone}, ${it.timeZoneType.timeZoneMappingValue}"
        }.distinct().joinToString("\n")
    }
}
