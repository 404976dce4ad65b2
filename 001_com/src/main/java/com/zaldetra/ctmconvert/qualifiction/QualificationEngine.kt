/*
 * Runs the qualifiers that the configured feature selects and merges their outputs into one
 * qualification report, together with job and folder counts read from the EM database. `qualify`
 * is the entry point: it gets the qualifier list, optionally queries the counts, then builds one
 * result per qualifier and folds them together. A qualifier that throws is logged and replaced by
 * an "unable to fetch data" summary row, so the other qualifiers still appear in the report.
 */
package com.zaldetra.ctmconvert.qualifiction

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.ParametersSupportedBySaaS
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import java.nio.file.FileSystem
import java.nio.file.FileSystems

/**
 * The constructor values are handed to the feature when the qualifier list is built; `fileSystem`
 * defaults to the platform's default file system.
 */
class QualificationEngine(val parametersSupportedBySaaS: ParametersSupportedBySaaS,
                          val largeFoldersJobsCountThreshold: Int,
                          val emDatabase: EmDatabase,
                          val ctmName: String,
                          val arguments: Arguments,
                          val data: ExtractedData,
                          private val feature: Feature,
                          val printer: Printer,
                          private val logger: CommonLogger,
                          val fileSystem: FileSystem = FileSystems.getDefault()) {

    /**
     * Passing false skips the database count query entirely and attaches empty counts to every
     * result.
     */
    fun qualify(withDiscoveredEntities: Boolean = true): QualificationReportResults {
        return mergeResults(getRunnableQualifiers(), if (withDiscoveredEntities) getDiscoveredEntities() else DiscoveredEntities.empty)
    }

    /**
     * All four counts come from one `getJobsAndFoldersCount` call, so a failed query yields four
     * zeros rather than a partial set.
     */
    fun getDiscoveredEntities(): DiscoveredEntities {
        // A failed database lookup counts as zero entities
        fun <T> Either<DataBaseFailure, T>.getOrZero(action: (T) -> Int): Int = this.map(action).getOrElse { 0 }

        return emDatabase.getJobsAndFoldersCount(ctmName).let {
            DiscoveredEntities(numberOfFolders = it.getOrZero { it.foldersCount },
                                numberOfCyclicFolders = it.getOrZero { it.cyclicFoldersCount },
                                numberOfJobs = it.getOrZero { it.jobsCount },
                                numberOfCyclicJobs = it.getOrZero { it.cyclicJobsCount })
        }
    }

    /**
     * The feature decides which qualifiers run; the engine forwards its inputs unchanged and adds
     * nothing of its own.
     */
    private fun getRunnableQualifiers(): List<Qualifier> {
        return feature.getQualifiers(emDatabase,
                data,
                ctmName,
                parametersSupportedBySaaS,
                arguments, fileSystem, printer)
    }

    private fun mergeResults(qualifiers: List<Qualifier>, discoveredEntities: DiscoveredEntities): QualificationReportResults {

        // A qualifier may defer its data loading until these methods are called, so query errors
        // surface inside this try block.
        val results =  qualifiers.map {
            try {
                QualificationReportResults(it.toSummaryExcelRows(), it.toJobsNotQualifiedExcelRows(), it.toSheetData(), discoveredEntities, it.shouldContinueMigration())
            } catch (exception: Exception) {
                // Printing to the console depends on the action setting, but logging happens on
                // every failure; when the message is null, the console gets an empty string and
                // the log gets the qualifier's class name.
                if (arguments.action.isPrintErrorsToConsoleEnabled)
                    printer.print(exception.message?:"")
                logger.error(exception.message?:"Error in running qualifier ${it.javaClass.simpleName}", exception)
                // The fallback keeps the qualifier's description and rank so its row still sorts
                // and reads like a normal summary row, with no job rows attached.
                QualificationReportResults(listOf(unableToFetchDataSummaryResult(it.configuration.description, it.configuration.rank)), listOf(), discoveredEntities = discoveredEntities)
            }
        }

        // Folds every qualifier's result into one report, starting from an empty one, which is
        // also the result when there are no qualifiers. Summary rows are de-duplicated; job rows
        // and sheets are concatenated in qualifier order. Migration continues only if every
        // qualifier allows it. Discovered entities come from the last result.
        return results.fold(QualificationReportResults(listOf(), listOf(), listOf(), DiscoveredEntities.empty)){ l, r ->
            QualificationReportResults(l.summary.plus(r.summary).distinct(),
                    l.jobsNotQualified.plus(r.jobsNotQualified),
                    l.sheets.plus(r.sheets),
                    r.discoveredEntities,
                    l.shouldContinueToMigration && r.shouldContinueToMigration
            )
        }
    }
}
