/*
 * Reports, per server, how many job executions fall on the day picked by getMaxDailyCount and
 * whether that count stays below a configured maximum. qualifyServer takes the server's list from
 * the all-servers result and hands it to runQualify. runQualify appends the helper's result to a
 * row list that persists across calls, and toSummaryExcelRows returns that accumulated list. Sheet
 * data and not-qualified job rows are always empty.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.DailyJobExecutionsTestConfigurationV22
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualify.excelUtils.getMaxDailyCount
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DailyJobExecutionsQualifier : EmQualifier {

    private var summeryRows: List<QualificationSummary> = emptyList()
    private val configuration = DailyJobExecutionsTestConfigurationV22()

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // map only touches the Right side. A server with no entry gives null inside Right, while a
        // database failure stays Left.
        val dailyJobExecutions = data.dailyJobExecutionsAllServers.map { it[serverName] }
        runQualify(dailyJobExecutions, serverName)
    }

    private fun runQualify(
        dailyJobExecutions: Either<DataBaseFailure, List<DailyCount>?>,
        serverName: String,
    ) {
        summeryRows =
            summeryRows.plus(
                dailyJobExecutions.unableToExtractSummaryOrRunIfSuccess(configuration) {dailyExecutions ->
                        val dailyExecution =
                            getMaxDailyCount(dailyExecutions ?: return@unableToExtractSummaryOrRunIfSuccess null)

                        val description = configuration.description.format(serverName)
                        val status = getTestStatus(dailyExecution, configuration.maximumNumberOfDailyExecutions)
                        val result = configuration.resultMessage.format(dailyExecution.count, formatPeakDay(dailyExecution.startDate))

                        QualificationSummary(
                            qualificationTestDescription = description,
                            testStatus = status,
                            whatIsTheIssue = result,
                            numberOfInstancesFound = " ",
                            recommendation = when {
                                // This uses the same threshold as getTestStatus, so the
                                // recommendation is filled exactly when the status is
                                // Incompatibility_found.
                                dailyExecution.count < configuration.maximumNumberOfDailyExecutions -> ""
                                else -> configuration.recommendation
                            },
                            rank = configuration.rank,
                        )
                    }
            )
    }

    /**
     * The peak day fails the test once its count reaches the configured maximum.
     */
    private fun getTestStatus(
        dailyExecution: DailyCount,
        maximumNumberOfDailyExecutions: Int,
    ): TestStatus =
        when {
            // The comparison is strict: with a maximum of 500, a count of 499 passes and 500 does
            // not.
            dailyExecution.count < maximumNumberOfDailyExecutions -> TestStatus.Pass
            else -> TestStatus.Incompatibility_found
        }

    private fun formatPeakDay(date: String): String =
        try {
            // This parsed value shadows the parameter only inside try, so the catch branch still
            // returns the original string.
            val date = LocalDate.parse(
                date,
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            )
            // MMM renders the month abbreviation in the default locale, so the output text depends
            // on the JVM's locale.
            DateTimeFormatter.ofPattern("dd-MMM-yyyy")
                .format(date)
        }
        catch (e: Exception) {
            date
        }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows

    override fun toSheetData(): List<SheetData> = emptyList()

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
