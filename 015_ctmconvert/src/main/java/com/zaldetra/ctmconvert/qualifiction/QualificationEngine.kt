/*
 * Runs the qualifiers supplied by the feature and folds their outputs into one
 * QualificationReportResults. qualify builds the qualifier list, optionally reads job and folder
 * counts, and passes both to mergeResults. mergeResults turns each qualifier into a partial result
 * and concatenates them in list order. A qualifier that throws is logged and replaced by an
 * unable-to-fetch summary row, so the other qualifiers still run.
 */
package com.zaldetra.ctmconvert.qualifiction

import arrow.core.Either
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.SaasParametersConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.EntitiesCount
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import java.nio.file.FileSystem
import java.nio.file.FileSystems

class QualificationEngine(
        val saasParametersConfiguration: SaasParametersConfiguration,
        val largeFoldersJobsCountThreshold: Int,
        val emDatabase: EmDatabase,
        val ctmName: String,
        val arguments: Arguments,
        val data: ExtractedData,
        private val feature: Feature,
        val printer: Printer,
        private val logger: CommonLogger,
        val fileSystem: FileSystem = FileSystems.getDefault()
) {

    /**
     * Passing false skips the database count query and attaches DiscoveredEntities.empty instead.
     */
    fun qualify(withDiscoveredEntities: Boolean = true): QualificationReportResults {

        return mergeResults(
                getRunnableQualifiers(),
                if (withDiscoveredEntities) getDiscoveredEntities() else DiscoveredEntities.empty)

    }

    fun getDiscoveredEntities(): DiscoveredEntities {

        // One query supplies all four counts; if it fails, getOrZero turns every count into 0
        // rather than propagating the failure.
        val entitiesCount = emDatabase.getJobsAndFoldersCount(ctmName)

        return DiscoveredEntities(
                foldersCount = entitiesCount.getOrZero(EntitiesCount::foldersCount),
                cyclicFoldersCount = entitiesCount.getOrZero(EntitiesCount::cyclicFoldersCount),
                jobsCount = entitiesCount.getOrZero(EntitiesCount::jobsCount),
                cyclicJobsCount = entitiesCount.getOrZero(EntitiesCount::cyclicJobsCount))

    }

    private fun getRunnableQualifiers(): List<Qualifier> {

        return feature.getQualifiers(
                emDatabase,
                data,
                ctmName,
                saasParametersConfiguration,
                arguments,
                fileSystem,
                printer,
                largeFoldersJobsCountThreshold)
    }

    private fun mergeResults(qualifiers: List<Qualifier>, discoveredEntities: DiscoveredEntities): QualificationReportResults {

        // All four outputs are read inside one try block, so an exception from any of them
        // discards that qualifier's partial output.
        val results = qualifiers.map { qualifier ->

            try {

                QualificationReportResults(
                        summary = qualifier.toSummaryExcelRows(),
                        jobsNotQualified = qualifier.toJobsNotQualifiedExcelRows(),
                        sheets = qualifier.toSheetData(),
                        discoveredEntities = discoveredEntities,
                        shouldContinueToMigration = qualifier.shouldContinueMigration())

            }catch (exception:Exception){
                // we should not fail all the qualification , so we will handle exception and
                // will put error message in qualification summary
                if (arguments.action.isPrintErrorsToConsoleEnabled()) {
                    printer.print(exception.message ?: "")
                }

                // The logged text falls back to the qualifier's class name when the exception has
                // no message.
                logger.error(exception.message
                        ?: "Error in running qualifier ${qualifier.javaClass.simpleName}", exception)

                // The failed check is still listed in the summary under its own description and
                // rank, and it adds no job rows.
                QualificationReportResults(
                        summary = listOf(unableToFetchDataSummaryResult(
                                description = qualifier.configuration.getDescription(),
                                rank = qualifier.configuration.getRank())),
                        jobsNotQualified = emptyList(),
                        discoveredEntities = discoveredEntities
                )
            }

        }

        // With an empty qualifier list this value is returned as is, so the report then carries
        // DiscoveredEntities.empty even if counts were fetched.
        val initial = QualificationReportResults(
                summary = emptyList(),
                jobsNotQualified = emptyList(),
                sheets = emptyList(),
                discoveredEntities = DiscoveredEntities.empty)


        // Summaries pass through distinct, so equal rows from different qualifiers appear once.
        // Migration continues only if every qualifier allows it. Every result holds the same
        // discoveredEntities, so taking the right-hand one keeps the fetched counts.
        return results.fold(initial) { l, r ->
            QualificationReportResults(
                    summary = (l.summary + r.summary).distinct(),
                    jobsNotQualified = (l.jobsNotQualified + r.jobsNotQualified),
                    sheets = (l.sheets + r.sheets),
                    discoveredEntities = r.discoveredEntities,
                    shouldContinueToMigration = l.shouldContinueToMigration && r.shouldContinueToMigration)
        }

    }

    /**
     * Right applies the selector to the value; Left, a database failure, maps to 0, so failed
     * counts look the same as empty ones.
     */
    private fun <T> Either<DataBaseFailure, T>.getOrZero(action: (T) -> Int): Int {
        return when (this) {
            is Either.Right -> action(value)
            is Either.Left -> 0
        }
    }

}
