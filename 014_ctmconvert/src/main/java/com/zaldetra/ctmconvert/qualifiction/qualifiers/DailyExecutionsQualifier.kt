/*
 * Checks each day's job execution count read from the EM database for ctmName against a configured
 * maximum, and turns the outcome into at most one summary row. The database result is wrapped in
 * an Either, so a DataBaseFailure is handed to getQualificationSummary rather than thrown. The
 * summary describes a single representative day, putting its count and formatted date into the
 * configured result message.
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

/**
 * this is the [QualifierServer] of the daily job executions test.
 */
public class DailyExecutionsQualifier(private val emDatabase: EmDatabase, private val ctmName: String) : QualifierServer {

    override val configuration: DailyJobExecutionsTestConfigurationHelix =
        DailyJobExecutionsTestConfigurationHelix()
    /**
     * Lazy, so the query runs on first use of results, and its outcome, a failure included, is
     * reused on later calls.
     */
    private val results: Either<DataBaseFailure, List<DailyExecutionQualificationResult>> by lazy { qualify() }

    private fun query(): Either<DataBaseFailure, List<DailyCount>> {
        return emDatabase.dailyJobExecutions(ctmName)
    }

    private fun qualify(): Either<DataBaseFailure, List<DailyExecutionQualificationResult>> {
        // A day qualifies when its count is at most the maximum: with a maximum of 500, a count of
        // 500 passes and 501 fails. A failure from query() passes through unchanged.
        return query().map { dailyCounts ->
            dailyCounts.map { DailyExecutionQualificationResult(it, it.count <= this.configuration.maximumNumberOfDailyExecutions, configuration) }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        listOfNotNull(
            getQualificationSummary(results, configuration) { dailyExecutionQualificationResults: List<DailyExecutionQualificationResult> ->
                // peak day among the failing days, otherwise the peak day overall
                val maxDailyExecutions =
                    getNotQualified(dailyExecutionQualificationResults).maxByOrNull { it.dailyExecution.count } ?: dailyExecutionQualificationResults.maxByOrNull { it.dailyExecution.count }
                // For an empty day list this gets null and returns null, so no row is produced.
                qualificationSummary(maxDailyExecutions)
            },
        )

    private fun qualificationSummary(
        maxDailyExecutions: DailyExecutionQualificationResult?,
    ): QualificationSummary? {
        maxDailyExecutions ?: return null
        // LocalDate.parse expects an ISO-8601 date string; anything it cannot parse is shown as
        // stored.
        val day = maxDailyExecutions.dailyExecution.startDate.formatPeakDay()
        return QualificationSummary(
            testDescription = maxDailyExecutions.qualificationTestConfiguration.description,
            status = if (maxDailyExecutions.isQualified) TestStatus.Pass else TestStatus.Incompatibility_found,
            possibleEffect =
            configuration.resultMessage.format(
                maxDailyExecutions.dailyExecution.count.toString(),
                day,
            ),
            resultData = "N/A",
            recommendation = if (maxDailyExecutions.isQualified) "" else this.configuration.recommendation,
            qualificationTestRank = this.configuration.rank,
        )
    }

    private fun String.formatPeakDay() = try {
        val df = SimpleDateFormat("dd-MMM-yyyy")
        // A new SimpleDateFormat is built on each call, and MMM renders the month name in the
        // default locale.
        df.format(LocalDate.parse(this).toSqlDate())
    } catch (e: Exception) {
        // Any parse or conversion error keeps the raw string, so a malformed date never stops the
        // summary row.
        this
    }
}
