/*
 * Queries the jobs of the given ctmName that carry a time zone and turns the result into summary
 * and per-job rows for an Excel report. Both row builders read the same lazy result, so the query
 * runs at most once, on first use, and is shared after that. A non-empty list gives a
 * Manual_actions summary and one not-qualified row per job. An empty list gives a Pass summary. A
 * database failure gives no per-job rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.TimeZoneConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithTimeZone
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * Reports the jobs that have a time zone set; any such job needs manual actions.
 */
class TimeZoneQualifier(
    emDatabase: EmDatabase,
    ctmName: String,
) : QualifierServer {
    override val configuration: TimeZoneConfigurationHelix = TimeZoneConfigurationHelix()

    /**
     * The Either is kept as it is, failure included, so both builders see the same outcome of the
     * one query.
     */
    private val results: Either<DataBaseFailure, List<JobWithTimeZone>> by lazy {
        emDatabase.getJobsWithTimeZone(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        results.unableToExtractSummaryOrRunIfSuccess(configuration) { jobs ->
            if (jobs.isNotEmpty()) {
                // For example, three jobs with a time zone give a Manual_actions summary that
                // reports a count of 3.
                toQualificationSummary(configuration, TestStatus.Manual_actions, jobs.size)
            } else {
                // This row is built directly so that it carries the passed message, a count of "0"
                // and an empty action.
                QualificationSummary(
                    description = configuration.description,
                    status = TestStatus.Pass,
                    resultMessage = configuration.passedMessage,
                    numberOfItems = "0",
                    actionRequired = "",
                    rank = configuration.rank,
                )
            }
        }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        results.map { jobs ->
            jobs.map { job ->
                JobsNotQualified(
                    folderName = job.tableName,
                    jobName = job.jobName,
                    actionRequired = configuration.jobNotQualifiedMessage.format(job.timeZone),
                )
            }
        }.getOrElse { emptyList() }
}
