/*
 * Reads one daily job count for the system user from the database and turns it into a single
 * summary row. The count is fetched lazily on the first summary request and compared with the
 * configured maximum. A larger count gives Incompatibility_found with the recommendation, and
 * anything else gives Pass with an empty recommendation. A database failure is handled by
 * unableToExtractSummaryOrRunIfSuccess.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.SystemUserDailyJobsCountConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SystemUserDailyJobsCountQualifier(emDatabase: EmDatabase, ctmName: String) :
    QualifierServer {
    override val configuration = SystemUserDailyJobsCountConfiguration()


    /**
     * The constructor parameters are captured only by this lazy block, so the query runs once, on
     * first use.
     */
    private val countJobsPerServer: Either<DataBaseFailure, Long> by lazy {
        emDatabase.getSystemUserDailyJobsCount(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = qualificationSummary()

    private fun qualificationSummary(): List<QualificationSummary> {
        return countJobsPerServer.unableToExtractSummaryOrRunIfSuccess(configuration) { jobCountPerServer ->
                if (checkCountJobsPerServer(jobCountPerServer))
                    // Both outcomes record the raw count as text, so the value appears in the row
                    // whether the check passes or fails.
                    QualificationSummary(
                        configuration.description,
                        TestStatus.Incompatibility_found,
                        configuration.resultMessage,
                        jobCountPerServer.toString(),
                        configuration.recommendation,
                        configuration.rank,
                    )
                else QualificationSummary(
                    configuration.description,
                    TestStatus.Pass,
                    configuration.passedMessage,
                    jobCountPerServer.toString(),
                    "",
                    configuration.rank,
                )
            }
    }
    private fun checkCountJobsPerServer(jobCountPerServer: Long):Boolean{
        // The comparison is strict: with a maximum of 100, a count of 100 passes and 101 is
        // flagged.
        return jobCountPerServer > configuration.maximumSystemUserDailyJobs
    }
}
