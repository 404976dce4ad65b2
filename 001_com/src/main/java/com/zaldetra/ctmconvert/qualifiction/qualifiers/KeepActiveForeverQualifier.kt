/*
 * Finds jobs that would have to stay active forever on the named server and reports them in two
 * ways: as a summary row and as one not-qualified row per job. The target version decides whether
 * only non-cyclic jobs are considered. That same flag goes both to the configuration and to the
 * database query, so the report text and the data agree. Both outputs read one lazily fetched,
 * shared job list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.getOrElse
import arrow.core.right

import com.zaldetra.ctmconvert.KeepActiveForeverConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class KeepActiveForeverQualifier(
    emDatabase: EmDatabase,
    targetSaasVersion: TargetHelixVersion,
    ctmName: String
) : QualifierServer {
    /**
     * True for JULY_2026 or any later target. Earlier targets pass false, and the query is asked
     * for all matching jobs rather than only non-cyclic ones.
     */
    private val onlyNonCyclicJobs = targetSaasVersion >= TargetHelixVersion.JULY_2026

    override val configuration = KeepActiveForeverConfiguration(onlyNonCyclicJobs)

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // No matching jobs gives Pass. Any job at all, even one, needs Manual_actions, with the
        // job count reported alongside.
        return keepActiveForeverJobs.unableToExtractSummaryOrRunIfSuccess(configuration) {
            configuration.toQualificationSummary(
                if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                it.size
            )
        }
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // Each job becomes one row with its table, its name and the shared configured message. A
        // database failure yields no rows here and shows up only through the summary.
        return keepActiveForeverJobs.map { keepActiveForeverJobs ->
            keepActiveForeverJobs.map {
                JobsNotQualified(
                    it.tableName,
                    it.jobName,
                    configuration.jobNotQualifiedMessage
                )
            }
        }.getOrElse { emptyList() }
    }

    private val keepActiveForeverJobs: Either<DataBaseFailure, List<Job>> by lazy {
        // The query result is keyed by server name, and only the ctmName entry is kept. A missing
        // key becomes an empty list, which the summary reports as Pass.
        emDatabase.keepActiveForeverJobs(onlyNonCyclicJobs, ctmName).flatMap {
            it.getOrElse(ctmName) { emptyList() }.right()
        }
    }
}
