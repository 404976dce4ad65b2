/*
 * Reads the server's daily system-user job count from the database and compares it with a
 * configured maximum. It reports the outcome as a summary that includes the count itself. The
 * query runs lazily on the first summary request and is reused after that. No per-job rows are
 * produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.SystemUserDailyJobsCountConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SystemUserDailyJobsCountQualifier(
    emDatabase: EmDatabase,
    ctmName: String,
) : QualifierServer {
    override val configuration: SystemUserDailyJobsCountConfiguration = SystemUserDailyJobsCountConfiguration()

    /**
     * Deferred, so building the qualifier does not touch the database. The constructor parameters
     * are captured by this initializer.
     */
    private val countJobsPerServer by lazy {
        emDatabase.getSystemUserDailyJobsCount(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = qualificationSummary()

    private fun qualificationSummary(): List<QualificationSummary> {
        // The lambda receives the extracted count. Handling of a failed lookup is left to
        // unableToExtractSummaryOrRunIfSuccess.
        return countJobsPerServer.unableToExtractSummaryOrRunIfSuccess (configuration) { jobCountPerServer ->
            if (checkCountJobsPerServer(jobCountPerServer)) {
                QualificationSummary(
                    configuration.description,
                    TestStatus.Incompatibility_found,
                    configuration.resultMessage,
                    jobCountPerServer.toString(),
                    configuration.recommendation,
                    configuration.rank,
                )
            } else {
                QualificationSummary(
                    configuration.description,
                    TestStatus.Pass,
                    configuration.passedMessage,
                    jobCountPerServer.toString(),
                    "",
                    configuration.rank,
                )
            }
        }
    }

    /**
     * The comparison is strict. With a maximum of 100, a count of 100 passes and 101 is reported
     * as Incompatibility_found.
     */
    private fun checkCountJobsPerServer(jobCountPerServer: Long): Boolean =
        jobCountPerServer> configuration.maximumSystemUserDailyJobs

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
