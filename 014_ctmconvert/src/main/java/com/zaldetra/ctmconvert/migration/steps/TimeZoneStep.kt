/*
 * Holds shared names for the time zone report sheets and the mapping file.
 */
package com.zaldetra.ctmconvert.migration.steps

const val timeZoneSheetName = "Folders and jobs with Time Zone"
const val helixTimeZonesSheetName = "Control-M SaaS Time Zones"
const val timeZoneMappingFile = "TimeZoneMapping.txt"
private const val NA = "N/A"

/**
 * Both header lists are built here and differ only in the fourth column, which names the target
 * time zone.
 */
private fun createTimeZoneSheetHeaders(targetTimeZoneHeader: String) : List<String> {
    return listOf("Parent Folder", "Job Name", "Original Time Zone", targetTimeZoneHeader, "Status")
}

internal val qualificationTimeZonesSheetHeaders = createTimeZoneSheetHeaders("Suggested Time Zone")
internal val migrationTimeZonesSheetHeaders = createTimeZoneSheetHeaders("Control-M SaaS Time Zone")
