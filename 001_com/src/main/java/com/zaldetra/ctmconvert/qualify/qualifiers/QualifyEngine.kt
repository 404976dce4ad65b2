/*
 * Runs every qualifier check over one set of extracted EM data and merges their outputs into a
 * single report. The qualifier classes are gathered once from the sealed hierarchy and put in a
 * fixed order. qualifyEm runs the non-server checks and qualifyServer runs the server checks. Each
 * run builds fresh instances, lets the feature drop some of them, calls qualify, and then reads
 * each qualifier's filled-in state while merging. Passed summary rows can be left out of the
 * result, and the ones left out are logged.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.qualify.Feature
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifiction.DiscoveredEntities
import com.zaldetra.ctmconvert.qualifyUtils.QualificationReportResults
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

class QualifyEngine(private val toolVersion: String,
                    private val data: ExtractedData,
                    private val feature: Feature,
                    private val logger: CommonLogger
) {
    /**
     * Computed once per engine, so both qualify methods see the same class order from
     * allQualifiers.
     */
    private val qualifiers: List<KClass<out EmQualifier>> = allQualifiers()

    fun getData(): ExtractedData = data

    /**
     * New instances are created on every call, so rows gathered by an earlier run never leak into
     * this one. onEach must run qualify before the merge, because the merge only reads the state
     * that qualify stored.
     */
    fun qualifyEm(addPassedTestsToSummary: Boolean): QualificationReportResults =
        qualifiers.filterNot { EmQualifier.serverQualifiers.contains(it) }.map { it.createInstance() }
            .let(feature::filterQualifiers)
            .onEach { it.qualify(data) }
            .mergeQualificationResults(addPassedTestsToSummary)


    /**
     * Takes exactly the classes that qualifyEm leaves out, and passes serverName so the checks are
     * limited to that one server.
     */
    fun qualifyServer(
        addPassedTestsToSummary: Boolean,
        serverName: String
    ) = qualifiers
        .filter { EmQualifier.serverQualifiers.contains(it) }
        .map { it.createInstance() }
        .let(feature::filterQualifiers)
        .onEach { it.qualifyServer(data, serverName) }
        .mergeQualificationResults(addPassedTestsToSummary)


    private fun List<EmQualifier>.mergeQualificationResults(
        addPassedTests: Boolean
    ): QualificationReportResults {
        // Filled as a side effect of the summary filtering below, then only read by the log
        // message after the fold.
        val removedQualifiersFromSummarySheet = mutableListOf<QualificationSummary>()
        // If building one qualifier's results throws, the error is logged and an empty result
        // takes its place, so the remaining qualifiers still contribute.
        val destination: List<QualificationReportResults> = map {
            try {

                val summary =
                    it.getSummaryIfNotPassedOrNotDailyExecutionsQualification(addPassedTests, removedQualifiersFromSummarySheet)

                QualificationReportResults(
                    summary = summary,
                    jobsNotQualified = it.toJobsNotQualifiedExcelRows(),
                    sheets = it.toSheetData(),
                    discoveredEntities = DiscoveredEntities.empty,
                    shouldContinueToMigration = it.shouldContinueMigration()
                )

            } catch (e: Exception) {
                logger.error(e.message.toString(), e)
                QualificationReportResults(emptyList(), emptyList())
            }

        }

        // Lists are joined in qualifier order, for example summaries of 2, 0 and 1 rows give 3
        // rows. shouldContinueToMigration is ANDed, so a single false stops migration.
        // discoveredEntities keeps the right-hand value, which is always empty here.
        val merged = destination.fold(
            QualificationReportResults(
                summary = emptyList(),
                jobsNotQualified = emptyList(),
                sheets = emptyList(),
                discoveredEntities = DiscoveredEntities.empty,
            )
        ) { l, r ->
            QualificationReportResults(
                summary = l.summary + r.summary,
                jobsNotQualified = l.jobsNotQualified + r.jobsNotQualified,
                sheets = l.sheets + r.sheets,
                discoveredEntities = r.discoveredEntities,
                shouldContinueToMigration = l.shouldContinueToMigration && r.shouldContinueToMigration
            )
        }
        // Logged even when nothing was removed, in which case the count is 0.
        logger.info(
            """Removed Passed qualification tests (count: ${removedQualifiersFromSummarySheet.size}):
                |${removedQualifiersFromSummarySheet.joinToString(System.lineSeparator()) { it.toString() }}
            """.trimMargin()
        )

        return merged
    }

    /**
     * Keeps every row when passed tests are requested or the qualifier is
     * DailyJobExecutionsQualifier. Otherwise rows [Pass, Manual_actions, Pass] return
     * [Manual_actions] and add both Pass rows to the removed list.
     */
    private fun EmQualifier.getSummaryIfNotPassedOrNotDailyExecutionsQualification(
        addPassedTests: Boolean,
        removedQualifiersFromSummarySheet: MutableList<QualificationSummary>
    ): List<QualificationSummary> {
        val summary = toSummaryExcelRows()
        return if (addPassedTests || this is DailyJobExecutionsQualifier) {
            summary
        } else {
            val (passedTests, notPassedTests) = summary.partition { it.testStatus == TestStatus.Pass }
            removedQualifiersFromSummarySheet.addAll(passedTests)
            notPassedTests
        }
    }

    /**
     * Label/value rows describing the run. A missing version becomes an empty string, and a
     * missing host or home path becomes "N/A".
     */
    fun parameters(): List<List<String>> {
        return listOf(
            listOf("Control-M EM Version", data.emVersion ?: ""),
            listOf("Target Saas Version", feature.targetHelixVersion.toString()),
            listOf(
                "Control-M EM Host",
                data.emInstallHostName.orNull() ?: "N/A"
            ),
            listOf("Control-M EM Database Type", data.dbType),
            listOf("EM Data Qualification Tool Version", toolVersion),
            listOf("EM_HOME", data.emHomePath?.toAbsolutePath()?.toString() ?: "N/A"),
            listOf("OS Version", osVersion())
        )
    }

    /**
     * Null or empty properties are dropped, so if only os.name is set the result is just that
     * name, with no trailing space.
     */
    private fun osVersion(): String {
        return listOf(
            System.getProperty("os.name"),
            System.getProperty("os.version")
        ).filter { !it.isNullOrEmpty() }.joinToString(" ")
    }

}


/**
 * Lists the concrete qualifier classes, with sealed sub-hierarchies replaced by their direct
 * subclasses, sorted by EmQualifier.orderedQualifiers.
 */
fun allQualifiers(): List<KClass<out EmQualifier>> {
    val directQualifiers = EmQualifier::class.sealedSubclasses
    // Sealed sub-hierarchies are expanded one level into their own subclasses
    val serverSealedQualifiers = directQualifiers
        .flatMap {
            when {
                // Only one level is expanded, so a sealed class nested deeper stays in the list as
                // itself.
                it.isSealed -> it.sealedSubclasses
                else -> listOf(it)
            }
        }

    // indexOf gives -1 for classes missing from orderedQualifiers, so they sort first. sortedBy is
    // stable, so they keep their sealed-subclass order.
    return serverSealedQualifiers.sortedBy { EmQualifier.orderedQualifiers.indexOf(it) }
}
