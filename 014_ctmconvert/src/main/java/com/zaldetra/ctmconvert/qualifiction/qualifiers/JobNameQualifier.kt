/*
 * Checks whether job names under the given ctmName are unique by turning a database lookup of
 * per-name job counts into one summary row. The lookup runs lazily, once, when results is first
 * used. A DataBaseFailure is handed to unableToExtractSummaryOrRunIfSuccess instead of the summary
 * block. When any name is shared, building the summary also adds an allowDuplicateJobNames
 * parameter to the emParameters list the caller passed in.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.EmParameter
import com.zaldetra.ctmconvert.EmParameterType
import com.zaldetra.ctmconvert.JobNameConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class JobNameQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val emParameters: MutableList<EmParameter>,
) : QualifierServer {
    override val configuration: JobNameConfiguration = JobNameConfiguration()

    /**
     * Lazy, so the database is queried only on the first toSummaryExcelRows call, and the same
     * Either, failure included, is reused afterwards.
     */
    private val results by lazy {
        qualify()
    }

    private fun query(emDatabase: EmDatabase, ctmName: String) = emDatabase.getJobNames(ctmName)

    // A job name qualifies only when exactly one job carries it.
    private fun qualify(): Either<DataBaseFailure, List<JobNameResult>> {
        // The outer map only touches the Right side, so a DataBaseFailure passes through
        // unchanged.
        return query(emDatabase, ctmName).map {
            it.map { jobName ->
                JobNameResult(
                    jobName,
                    jobName.numberOfJobWithSameName == 1,
                    configuration
                )
            }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return results.unableToExtractSummaryOrRunIfSuccess(configuration) { jobNames ->
            val notUniqueJobName = getNotQualified(jobNames)
            if (notUniqueJobName.isNotEmpty()) {
                // This changes the list shared with the caller, so the parameter is there once the
                // summary is returned.
                updateServerParamsForDuplicatedJobName()
                // The count is of jobs, not names: two names each shared by 3 jobs give 6.
                configuration.toQualificationSummary(
                    TestStatus.Automatic_adjustment_with_warning,
                    notUniqueJobName.sumOf { it.jobName.numberOfJobWithSameName }
                )
            } else {
                configuration.toQualificationSummary(
                    TestStatus.Pass,
                    0
                )
            }
        }
    }

    private fun updateServerParamsForDuplicatedJobName() {
        emParameters += EmParameter(
            "allowDuplicateJobNames",
            "true",
            EmParameterType.Parameter,
        )
    }
}
