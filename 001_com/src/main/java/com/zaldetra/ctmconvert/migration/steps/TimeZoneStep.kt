/*
 * Classifies the on-premise time zone of each folder and job as a Control-M SaaS time zone, using
 * an optional user mapping file plus the on-premise and SaaS time zone lists. migrate reads the
 * mapping and walks the folders with a classifier lambda. It keeps the results in the instance
 * list, writes TimeZoneMapping.txt and reports a count. getSheets and stepResults read that same
 * list, so they show only the last migrate call and must run after it. Each job ends in one of
 * five wrapper cases, and only TimeZoneItemWrapperImpl counts as mapped.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.CtmQualificationMode
import com.zaldetra.ctmconvert.ExtractMode
import com.zaldetra.ctmconvert.MigrateMode
import com.zaldetra.ctmconvert.QualificationMode
import com.zaldetra.ctmconvert.configuration.HelixTimeZones
import com.zaldetra.ctmconvert.configuration.OnPremTimeZones
import com.zaldetra.ctmconvert.configuration.TimeZoneItem
import com.zaldetra.ctmconvert.configuration.TimeZonesMigrator
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

class TimeZoneStep(private val timeZonesMigrator: TimeZonesMigrator = TimeZonesMigrator(HelixTimeZones(), OnPremTimeZones())) : MigrationStep {
    /**
     * Filled by migrate and read later by getSheets and stepResults.
     */
    private val jobsWithTimeZone: MutableList<Folders.JobWithTimeZone> = mutableListOf()

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // With no mapping path, no job can reach TimeZoneItemWrapperImpl, so stepResults fails
        // whenever any job has a time zone.
        val timeZoneMapping = if(migrationData.arguments.timeZoneMappingPath.isNotEmpty()) {
            migrationData.fileSystem.getPath(migrationData.arguments.timeZoneMappingPath).let {
                timeZonesMigrator.readTimeZoneMappingFile(it)
            }
        } else {
            mapOf()
        }
        // The result is Either-style, and only its Right side carries the classified jobs.
        val jobsWithTimeZoneFromDatabase = migrationData.data.folders.folder.migrateJobsWithTimeZone(
            migrationData.emDatabase, migrationData.ctmName, timeZoneGetter(timeZonesMigrator, timeZoneMapping)
        )
        // The step instance is shared by the servers of a run: each server starts empty. On a Left
        // result no jobs are added, yet the mapping file is still written.
        jobsWithTimeZone.clear()
        jobsWithTimeZoneFromDatabase.onRight {
            jobsWithTimeZone.addAll(it)
        }

        // createDirectories does not fail when the folder already exists.
        val outputFolder = migrationData.fileSystem.getPath(migrationData.arguments.output_folder_path).createDirectories()
        val outputFile = outputFolder.resolve("TimeZoneMapping.txt")
        // The file is overwritten on each call and is written even when the list is empty.
        outputFile.writeText(timeZonesMigrator.createTimeZoneMapping(jobsWithTimeZone))

        // The count includes unmapped jobs as well as mapped ones.
        return listOf(
            MigrationAction(timezoneStepName, jobsWithTimeZone.size)
        )
    }

    override fun getSheets(migrationData: MigrationData): List<SheetData> {
        // When no time zones were found, even the SaaS reference sheet is left out.
        if(jobsWithTimeZone.isEmpty()) {
            return listOf()
        }

        return listOf(
            SheetData(
                sheetName = "Folders and jobs with Time Zone",
                header = getSheetHeaders(migrationData.arguments.action) ?: listOf(),
                sheetRows = jobsWithTimeZone
                    .map { jobWithTimeZone ->
                        listOf(jobWithTimeZone.parentFolder, jobWithTimeZone.jobName, jobWithTimeZone.originalTimeZone + jobWithTimeZone.timeZoneType.onPremTimeZoneWithOffset, jobWithTimeZone.newTimeZone, statusOf(jobWithTimeZone.timeZoneType))
                    },
            ),
            SheetData(
                sheetName = "Control-M SaaS Time Zones",
                header = listOf("Control-M SaaS Time Zone ID","Name", "Offset", "DST Rule"),
                sheetRows = HelixTimeZones().getAllTimeZonesDetails(),
            )
        )
    }

    override fun stepResults(): StepResult? {
        // Null means the step passed. An empty job list also passes, because all() is true on an
        // empty list.
        return if(allTimeZoneValuesWereSuccessfullyMapped()) {
            null
        } else StepResult(
            false, "Deploy to Control-M SaaS is aborted.\nFolders or Jobs with time zone definitions were found but mapping to Control-M SaaS Time Zones was not provided.\nSee instructions in the Time Zone qualification in the Qualification Summary sheet of the report."
        )
    }

    private fun allTimeZoneValuesWereSuccessfullyMapped(): Boolean {
        return jobsWithTimeZone.all { it.timeZoneType is TimeZoneItemWrapperImpl }
    }

    private fun getSheetHeaders(action: Action): List<String>? {
        return action.builder()
            .whenMode(QualificationMode or ExtractMode or CtmQualificationMode) {
                qualificationTimeZonesSheetHeaders
            }
            .whenMode(MigrateMode) {
                migrationTimeZonesSheetHeaders
            }
            .buildResultOrNull()
    }

    /**
     * The when is exhaustive over the sealed interface, so adding a new case forces a new status
     * text here. Mapped jobs get an empty status.
     */
    private fun statusOf(timeZone: TimeZoneItemWrapper): String {
        return when(timeZone) {
            is MissingInHelix -> { "${timeZone.timeZoneValue} is not a valid Control-M SaaS Time Zone" }
            is MissingInOnPremise -> { "${timeZone.timeZoneJsonValue} is an unknown Control-M On Premise time zone (see --onPremiseTimeZoneFilePath parameter in inputParameters/parameters.txt)" }
            is MissingTimeZoneMapping -> { "Missing mapping for On Premise time zone ${timeZone.originalTimeZone}" }
            is InvalidMapping -> { "Invalid mapping from On Premise time zone ${timeZone.originalTimeZone} to Control-M SaaS Time Zone '${timeZone.helixTimeZoneValue}'" }
            is TimeZoneItemWrapperImpl -> { "" }
        }
    }

    // Classifies an on-premise time zone code by its presence in the on-premise and SaaS lists and in the user mapping
    private fun timeZoneGetter(
        timeZonesMigrator: TimeZonesMigrator, timeZoneMapping: Map<String, String>
    ) = { originalTimeZone: String ->
        val onPremTzItem = timeZonesMigrator.onPremTimeZones.getBy(originalTimeZone)
        val helixTz = timeZonesMigrator.helixTimeZones.getByCtmCode(originalTimeZone).firstOrNull()
        val helixTimeZoneValue = timeZoneMapping[originalTimeZone]
        if(helixTimeZoneValue == null) {
            // With no user mapping, an unknown on-premise code is reported before any SaaS lookup
            // matters.
            if(onPremTzItem == null) {
                MissingInOnPremise(originalTimeZone)
            } else {
                // If the code is known on both sides, the matched SaaS zone is kept as a
                // suggestion, but the job still counts as unmapped.
                if(helixTz == null) {
                    MissingInHelix(originalTimeZone, onPremTzItem)
                } else {
                    MissingTimeZoneMapping(originalTimeZone, helixTz, onPremTzItem)
                }
            }
        } else {
            // A mapped value is checked only against the SaaS list, so it can succeed even when
            // onPremTzItem is null.
            val supportedHelixTimeZoneValue = timeZonesMigrator.helixTimeZones.isSupportedHelixTimeZoneValue(helixTimeZoneValue)
            if(supportedHelixTimeZoneValue) {
                TimeZoneItemWrapperImpl(helixTimeZoneValue, onPremTzItem)
            } else {
                // For example, if A maps to an unsupported value and A has a SaaS code match, the
                // result is InvalidMapping; with no SaaS match it is MissingInHelix.
                if(helixTz == null) {
                    MissingInHelix(originalTimeZone, onPremTzItem)
                } else {
                    InvalidMapping(originalTimeZone, helixTz, helixTimeZoneValue, onPremTzItem)
                }
            }
        }
    }

    /**
     * Each case supplies the value, JSON and mapping-file strings plus the offset text shown in
     * the report.
     */
    sealed interface TimeZoneItemWrapper {
        val timeZoneValue: String
        val timeZoneJsonValue: String
        val timeZoneMappingValue: String
        val onPremTimeZoneWithOffset: String

        /**
         * Renders (code sign hours:minutes), or an empty string when no on-premise item is known.
         */
        fun formatOnPremTimeZone(onPremTzItem: TimeZoneItem?) = if(onPremTzItem != null) {
            "(${onPremTzItem.code}${onPremTzItem.fromOffsetSign}${onPremTzItem.fromOffsetHours}:${onPremTzItem.fromOffsetMinutes})"
        } else {
            ""
        }
    }
    /**
     * Every string is the user-supplied SaaS value that passed validation.
     */
    data class TimeZoneItemWrapperImpl(override val timeZoneValue: String, val onPremTzItem: TimeZoneItem?) : TimeZoneItemWrapper {
        override val timeZoneJsonValue = timeZoneValue
        override val timeZoneMappingValue = timeZoneJsonValue
        override val onPremTimeZoneWithOffset = formatOnPremTimeZone(onPremTzItem)
    }

    /**
     * The only case without an on-premise item, so its offset text is always empty.
     */
    data class MissingInOnPremise(private val originalTimeZone: String) : TimeZoneItemWrapper {
        override val timeZoneValue = "N/A"
        override val timeZoneJsonValue = originalTimeZone
        override val timeZoneMappingValue = "Unknown-Timezone"
        override val onPremTimeZoneWithOffset: String = ""
    }

    /**
     * All three strings are the id of the SaaS zone matched by code.
     */
    data class MissingTimeZoneMapping(val originalTimeZone: String, val helixTz: TimeZoneItem, val onPremTzItem: TimeZoneItem?) : TimeZoneItemWrapper {
        override val timeZoneValue = helixTz.id
        override val timeZoneJsonValue = timeZoneValue
        override val timeZoneMappingValue = timeZoneJsonValue
        override val onPremTimeZoneWithOffset = formatOnPremTimeZone(onPremTzItem)
    }

    /**
     * The mapping file gets the SaaS id matched by code rather than the rejected user value.
     */
    data class InvalidMapping(val originalTimeZone: String, val helixTimeZoneItem: TimeZoneItem, val helixTimeZoneValue: String, val onPremTzItem: TimeZoneItem?) : TimeZoneItemWrapper {
        override val timeZoneValue = "N/A"
        override val timeZoneJsonValue = originalTimeZone
        override val timeZoneMappingValue = helixTimeZoneItem.id
        override val onPremTimeZoneWithOffset = formatOnPremTimeZone(onPremTzItem)
    }

    /**
     * Keeps the original code as its value, and the status message repeats it.
     */
    data class MissingInHelix(val originalTimeZone: String, val onPremTzItem: TimeZoneItem?) : TimeZoneItemWrapper {
        override val timeZoneValue = originalTimeZone
        override val timeZoneJsonValue = timeZoneValue
        override val timeZoneMappingValue = "Unknown-Timezone"
        override val onPremTimeZoneWithOffset = formatOnPremTimeZone(onPremTzItem)
    }

    companion object {
        /**
         * Used as the action name reported with the job count.
         */
        const val timezoneStepName = "Control-M on premise timezones were replaced with Control-M SaaS Time Zones"
    }
}

/**
 * The five columns differ between modes only in the fourth header.
 */
private fun createTimeZoneSheetHeaders(targetTimeZoneHeader: String) : List<String> {
    return listOf("Parent Folder", "Job Name", "Original Time Zone", targetTimeZoneHeader, "Status")
}

internal val qualificationTimeZonesSheetHeaders = createTimeZoneSheetHeaders("Suggested Time Zone")

internal val migrationTimeZonesSheetHeaders = createTimeZoneSheetHeaders("Control-M SaaS Time Zone")
