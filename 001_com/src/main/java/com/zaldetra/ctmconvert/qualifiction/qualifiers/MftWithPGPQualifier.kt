/*
 * Turns the job results held in mftJobsWithPgp into qualification report rows: a summary row with
 * a status and a count, and a not-qualified row per result, all taking their text from one
 * configuration.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.ManagedFileTransferPgpConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.BaseResult
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

/**
 * Holds either a database failure or the found job results, and both report methods read only this
 * value.
 */
class MftWithPGPQualifier(val mftJobsWithPgp: Either<DataBaseFailure,
    List<BaseResult>>) : QualifierServer {

    override val configuration: ManagedFileTransferPgpConfigurationHelix =
        ManagedFileTransferPgpConfigurationHelix()

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        mftJobsWithPgp.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            // Any found job means Manual_actions; for example, three results give Manual_actions
            // with count 3, and none give Pass with 0.
            listOf(
                configuration.toQualificationSummary(if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                    it.size)
            )
        }

    /**
     * Each result gives one row with its table and job name, and all rows share the
     * configuration's message.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        mftJobsWithPgp.orEmpty()
            .map { JobsNotQualified(it.tableName, it.jobName, configuration.jobNotQualifiedMessage) }
}
