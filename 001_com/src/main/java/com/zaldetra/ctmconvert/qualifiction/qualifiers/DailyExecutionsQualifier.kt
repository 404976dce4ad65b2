/*
 * Checks how many jobs ran each day for one named server against a configured daily maximum, and
 * turns the result into one summary row. The query runs once, on first use, and its result is
 * cached. Each day is marked qualified when its count is at or below the maximum. The summary
 * reports a single day: the busiest failing day, or the busiest day overall when none fail.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.DailyJobExecutionsTestConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.toSqlDate
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary

import java.text.SimpleDateFormat
import java.time.LocalDate

class DailyExecutionsQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String
) : QualifierServer {

    override val configuration: DailyJobExecutionsTestConfigurationHelix = DailyJobExecutionsTestConfigurationHelix()

    /**
     * Lazy, so the database is queried at most once per instance, and only when the summary is
     * first requested.
     */
    private val results by lazy { qualify() }

    private fun query(): Either<DataBaseFailure, List<DailyCount>> = emDatabase.dailyJobExecutions(ctmName)

    /**
     * A database failure (Left) is passed on unchanged. On success, with a maximum of 1000, a day
     * with 1000 runs qualifies and a day with 1001 does not.
     */
    private fun qualify(): Either<DataBaseFailure, List<DailyExecutionQualificationResult>> = when(val jobsPerDay = query()) {
        is Either.Left -> jobsPerDay
        else -> jobsPerDay.map { s ->
            s.map {
                DailyExecutionQualificationResult(
                    it,
                    it.count <= configuration.maximumNumberOfDailyExecutions,
                    configuration
                )
            }

        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // listOfNotNull drops a null summary, so the result holds either zero rows or one row.
        return listOfNotNull(
            results.getQualificationSummary(configuration) { x ->
                // Peak day among the unqualified days, or the overall peak when every day qualifies
                val maxDailyExecutions = getNotQualified(x).maxByOrNull { it.dailyExecution.count } ?: x.maxByOrNull { it.dailyExecution.count }
                qualificationSummary(maxDailyExecutions)
            }
        )
    }

    /**
     * Returns null when there is no day to report, for example when the query returned no rows.
     */
    private fun qualificationSummary(maxDailyExecutions: DailyExecutionQualificationResult?): QualificationSummary? =
        if (maxDailyExecutions == null) {
            null
        } else {
            // Pass or Incompatibility_found follows from the chosen day alone. The recommendation
            // is filled in only when that day fails.
            QualificationSummary(
                maxDailyExecutions.qualificationTestConfiguration.description,
                if (maxDailyExecutions.isQualified) TestStatus.Pass else TestStatus.Incompatibility_found,
                String.format(configuration.resultMessage, maxDailyExecutions.dailyExecution.count.toString(), formatPeakDay(maxDailyExecutions.dailyExecution.startDate)),
                "N/A",
                if (maxDailyExecutions.isQualified) "" else configuration.recommendation,
                configuration.rank
            )
        }

    /**
     * LocalDate.parse expects an ISO yyyy-MM-dd string. If parsing or formatting throws, the raw
     * database string is shown instead, so a bad date never breaks the summary.
     */
    private fun formatPeakDay(date: String): String {
        return try {
            val format = SimpleDateFormat("dd-MMM-yyyy")
            format.format(LocalDate.parse(date).toSqlDate())
        } catch (e: Exception) {
            date
        }
    }

}
