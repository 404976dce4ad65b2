/*
 * Reports jobs kept active forever for one server at a time. qualifyServer picks that server's job
 * list out of the extracted data, turns each job into a not-qualified row, and hands the same
 * list, still wrapped in its Either, to runQualify for a single summary row. Both results sit in
 * fields that each qualifyServer call replaces, so the two getters return only the last server
 * qualified.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.qualify.configuration.KeepActiveForeverConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * The flag goes only to the configuration, which supplies every message, description,
 * recommendation and rank used here.
 */
sealed class KeepActiveForeverQualifier(
    onlyNonCyclicJobs: Boolean
) : EmQualifier {
    private val configuration = KeepActiveForeverConfiguration(onlyNonCyclicJobs)
    private var summeryRows: List<QualificationSummary> = emptyList()
    private var jobsNotQualified: List<JobsNotQualified> = emptyList()

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // Both a database failure and a server missing from the map give an empty list, so no
        // not-qualified rows are produced in either case.
        jobsNotQualified = data.keepActiveForeverJobs.fold(
            { emptyList() },
            { map -> map[serverName] ?: emptyList() }).map {
            JobsNotQualified(
                it.tableName,
                it.jobName,
                configuration.jobNotQualifiedMessage,
                serverName
            )
        }
        // Same per-server lookup, but the Either is kept so a failure reaches the summary helper
        // instead of being flattened to empty.
        runQualify(keepActiveForeverJobs = data
            .keepActiveForeverJobs
            .map { map -> map[serverName] ?: emptyList() },
            serverName = serverName)
    }

    private fun runQualify(
        keepActiveForeverJobs: Either<DataBaseFailure, List<Job>>,
        serverName: String) {
        // An empty list gives Pass with count 0; otherwise Manual_actions, so 3 jobs on server S
        // give description formatted with S, resultMessage formatted with 3, and
        // numberOfInstancesFound "3".
        summeryRows = keepActiveForeverJobs.unableToExtractSummaryOrRunIfSuccess(configuration) { jobs ->
            if (jobs.isEmpty()) configuration.toQualificationSummary(TestStatus.Pass, 0)
            else QualificationSummary(
                qualificationTestDescription = String.format(configuration.description, serverName),
                testStatus = if (jobs.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                whatIsTheIssue = String.format(configuration.resultMessage, jobs.size),
                numberOfInstancesFound = jobs.size.toString(),
                recommendation = if (jobs.isEmpty()) "" else configuration.recommendation,
                rank = configuration.rank
            )
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        summeryRows

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        jobsNotQualified

}
