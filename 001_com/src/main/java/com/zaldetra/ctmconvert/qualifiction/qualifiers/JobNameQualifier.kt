/*
 * Marks job names as not unique when more than one job shares them, using per-name counts read
 * from EmDatabase for ctmName. The query runs lazily once; only the summary report uses the
 * result, and the sheet and job-row reports are always empty. When duplicates exist, building the
 * summary also changes the shared emParameters to allow duplicate job names, so that report has a
 * side effect beyond its row.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.EmParameter
import com.zaldetra.ctmconvert.JobNameConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobNameCountGroupByTableId
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class JobNameQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val emParameters: List<EmParameter>
) : QualifierServer {

    override val configuration: JobNameConfiguration = JobNameConfiguration()

    private val results by lazy {
        run { qualify() }
    }

    private fun query(emDatabase: EmDatabase, ctmName: String): Either<DataBaseFailure, List<JobNameCountGroupByTableId>> =
        emDatabase.getJobNames(ctmName)

    private fun qualify(): Either<DataBaseFailure, List<JobNameResult>> {
        return query(emDatabase, ctmName).map { jobsList ->
            jobsList.map { jobNameCountGroupByTableId ->
                JobNameResult(
                    jobName = jobNameCountGroupByTableId,
                    isQualified = jobNameCountGroupByTableId.numberOfJobWithSameName == 1,
                    configuration = configuration
                )
            }
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = results.unableToExtractSummaryOrRunIfSuccess(
        configuration
    ) { result ->
        val notUniqueJobName = getNotQualified(result)
        if (notUniqueJobName.isNotEmpty()) {
            // Mutates the emParameters list given to the constructor; each call of
            // toSummaryExcelRows that finds duplicates repeats this.
            emParameters.setServerParamAllowDuplicateJobNames()
            toQualificationSummary(
                configuration = configuration,
                status = TestStatus.Automatic_adjustment_with_warning,
                numberFailedCases = notUniqueJobName.sumBy { it.jobName.numberOfJobWithSameName }
            )
        } else {
            toQualificationSummary(
                configuration = configuration,
                status = TestStatus.Pass,
                numberFailedCases = 0
            )
        }
    }

    /**
     * No sheet data or per-job rows are produced; duplicates only show up in the summary.
     */
    override fun toSheetData(): List<SheetData> = emptyList()

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

}
