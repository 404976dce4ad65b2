/*
 * Runs each migration step against one shared MigrationData bundle and gathers their output into a
 * MigrationResults report. migrate builds the bundle first and collects each step's actions,
 * logging and dropping any step that throws. It then asks the same steps, in the same order, for
 * sheets, step results and summaries. createMigratedEntities counts folders, jobs, calendars, host
 * groups, resources, policies and downloaded plugin files for the report's entity table.
 */
package com.zaldetra.ctmconvert.migration

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.mapJsonJobTypeToUiValue
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.migration.steps.MigrationData
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import java.nio.file.FileSystem

class MigrationEngine(val migrationSteps: List<MigrationStep>) {
    fun migrate(
        arguments: Arguments,
        data: ExtractedData,
        configuration: Configuration,
        flowPrinter: FlowPrinter,
        emDatabase: EmDatabase,
        ctmName: String,
        logger: CommonLogger,
        fileSystem: FileSystem,
        helixCtmServerName: String
    ): MigrationResults {
        val migrationData = MigrationData(
            arguments,
            data,
            configuration,
            flowPrinter,
            emDatabase,
            ctmName,
            fileSystem,
            helixCtmServerName,
            logger
        )

        // Actions are appended in step order. A step that throws contributes nothing and the later
        // steps still run, so the result can be partial with only the log showing the failure.
        val migrationActions =
            migrationSteps.flatMap {
                try {
                    it.migrate(migrationData)
                } catch (e: Exception) {
                    // e.message may be null, and toString then yields the text "null" instead of
                    // failing.
                    logger.error(e.message.toString(), e)
                    emptyList()//if an exception is thrown then don't add it to the list of actions
                }
            }

        val controlMServerName = arguments.control_m_server_name
        val aapiEndpoint = arguments.saasAapiEndpoint.orEmpty()
        val migratedEntities: Collection<MigratedEntity> = createMigratedEntities(data)
        // These calls run only after every step's migrate has been called and sit outside any try,
        // so an exception here ends migrate entirely.
        val sheets = migrationSteps.flatMap { it.getSheets(migrationData) }
        // Steps whose stepResults returns null are left out of the list.
        val stepResults = migrationSteps.mapNotNull { it.stepResults() }
        val summary = migrationSteps.flatMap { it.getSummary() }

        return MigrationResults(
            controlMServerName,
            aapiEndpoint,
            emptyList(),
            migrationActions,
            migratedEntities,
            sheets,
            configuration,
            stepResults = stepResults,
            summary = summary
        )
    }

    /**
     * Entries keep a fixed order, with the per-type job counts spread in right after the total job
     * count.
     */
    private fun createMigratedEntities(data: ExtractedData): Collection<MigratedEntity> {
        val folders = data.folders.folder
        val regularCalendars = data.regularCalendars.orDefault()
        val periodicCalendars = data.periodicCalendars.orDefault()
        val ruleBasedCalendars = data.ruleBasedCalendars.orDefault()
        val hostGroups = data.hostGroups.orDefault()
        val quantitativeResources = data.quantitativeResources.orDefault()
        val workloadPolicies = data.workloadPolicies.orDefault()
        return listOf(
            MigratedEntity("Folders", folders.getFoldersCount()),
            MigratedEntity("Jobs", folders.jobsCount),
            *getJobTypes(folders.allJobTypes),
            MigratedEntity("Regular Calendars", regularCalendars.regularCount),
            MigratedEntity("Periodic Calendars", periodicCalendars.periodicCount),
            MigratedEntity("Rule-Based Calendars", ruleBasedCalendars.ruleBasedCount),
            MigratedEntity("Host Groups", hostGroups.size),
            MigratedEntity("Resource Pools", quantitativeResources.size),
            MigratedEntity("Workload Policies", workloadPolicies.size),
            MigratedEntity(
                "Application Integrator Job Types",
                successfullyDownloadedCtmAiFiles(data).size
            )
        )
    }

    /**
     * Only plugin files whose download ended as Right are kept, so the Application Integrator
     * count reflects successful downloads only.
     */
    private fun successfullyDownloadedCtmAiFiles(data: ExtractedData): List<Either<ApiFailure, CtmAiPlugin>> =
        data.ctmAiRawFiles.filter { it.isRight() }

    /**
     * Raw job types are mapped to UI names before counting, so raw types sharing a name merge: raw
     * types [A, A, B] mapping to names X, X, Y yield "X Jobs" = 2 and "Y Jobs" = 1.
     */
    private fun getJobTypes(allJobTypes: List<String>): Array<MigratedEntity> {
        val jobTypes = allJobTypes.map(::mapJsonJobTypeToUiValue)
        val eachCount = jobTypes.groupingBy { it }.eachCount()
        return eachCount.map { MigratedEntity("${it.key} Jobs", it.value) }.toTypedArray()
    }
}
