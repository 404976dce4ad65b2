/*
 * Reports jobs that carry a time zone for the given ctmName, as one summary row and one row per
 * job. Both report methods read the same lazily loaded database result, so the query runs at most
 * once per instance, on the first report call. In the summary, any job found gives a manual-action
 * status with the job count. An empty list gives a passing row with count "0" and an empty
 * recommendation.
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

class TimeZoneQualifier(emDatabase: EmDatabase, ctmName: String) : QualifierServer {
    override val configuration = TimeZoneConfigurationHelix()

    /**
     * Lazy so that building the qualifier does not touch the database; a failure stays a Left and
     * each report method handles it on its own.
     */
    private val results: Either<DataBaseFailure, List<JobWithTimeZone>>
            by lazy { emDatabase.getJobsWithTimeZone(ctmName) }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
            results.unableToExtractSummaryOrRunIfSuccess(configuration) {
                // For example, 3 jobs give a Manual_actions row with count 3.
                if (it.isNotEmpty())
                    configuration.toQualificationSummary(testStatus = TestStatus.Manual_actions, count = it.size)
                else
                    QualificationSummary(configuration.description,
                            TestStatus.Pass,
                            configuration.passedMessage,
                            "0",
                            "",
                            configuration.rank)
            }

    /**
     * On a Left the per-job rows fall back to an empty list, so a database failure only shows
     * through the summary path.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = results.map { jobs ->
        jobs.map {
            JobsNotQualified(parentFolderName = it.tableName,
                    jobOrFolderName = it.jobName,
                    whatIsTheIssue = configuration.jobNotQualifiedMessage.format(it.timeZone))
        }
    }.getOrElse { listOf() }
}
