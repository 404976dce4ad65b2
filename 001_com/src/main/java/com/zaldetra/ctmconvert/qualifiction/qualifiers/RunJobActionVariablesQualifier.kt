/*
 * Finds the run-job actions for the given name whose variables string is non-empty and reports
 * them as incompatible with Helix. The database query runs at most once, through the lazy results.
 * Both the summary row and the per-job rows read those results.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.RunJobActionVariablesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.DoForceJobAction
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.getQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

/**
 * check run job with variables option, not compatible with Helix
 */
class RunJobActionVariablesQualifier(emDatabase: EmDatabase, ctmName: String) : QualifierServer {
    override val configuration = RunJobActionVariablesConfigurationHelix()

    /**
     * A database failure stays in the Left, and the filter applies only on success.
     */
    val results: Either<DataBaseFailure, List<DoForceJobAction>> by lazy {
        emDatabase.getRunJobActions(ctmName).flatMap { result ->
            Either.Right(result.filter { it.variablesString.isNotEmpty() })
        }
    }

    override fun toSummaryExcelRows() = listOfNotNull(
        results.getQualificationSummary(configuration) {
            // For example, three matching actions give Incompatibility_found with a count of 3,
            // and none gives Pass with 0.
            configuration.toQualificationSummary(
                if (it.isEmpty()) TestStatus.Pass else TestStatus.Incompatibility_found,
                it.size
            )
        }
    )

    /**
     * On a database failure this yields an empty list, so no job rows are produced.
     */
    override fun toJobsNotQualifiedExcelRows() = results.getOrElse { listOf() }
        .map { JobsNotQualified(it.tableName, it.jobName, configuration.jobNotQualifiedMessage) }
}
