/*
 * Reports whether any jobs on the named server have duplicated resource names, using a single
 * database result that is fetched lazily. toSummaryExcelRows reads that result twice. The first
 * read triggers the server-parameter change when at least one such job exists. The second builds
 * the one summary row: Pass when there are none, Automatic_adjustment_with_warning otherwise, with
 * the number of returned entries as the count.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either

import com.zaldetra.ctmconvert.EmParameter
import com.zaldetra.ctmconvert.JobWithDuplicatedResourcesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithDuplicatedResourceNames
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class JobWithDuplicatedResourcesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val emParameters: List<EmParameter>
) : QualifierServer {
    override val configuration = JobWithDuplicatedResourcesConfigurationHelix()

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // Duplicates found: the server parameter must allow duplicate resource names
        jobsWithDuplicatedResourceNames
            .onRight {
                // A database failure or an empty list skips the parameter change entirely, so
                // emParameters is touched only when something was found.
                if (it.isNotEmpty()) {
                    setServerParamAllowDuplicateResourceNames(emParameters)
                }
            }

        // A Left from the database skips the block and goes to the helper instead. A Right with
        // three entries gives a warning status and a count of 3.
        return jobsWithDuplicatedResourceNames.unableToExtractSummaryOrRunIfSuccess(configuration) {
            configuration.toQualificationSummary(getTestStatus(it), it.size)
        }
    }

    private fun getTestStatus(jobWithDuplicatedResourceNames: List<JobWithDuplicatedResourceNames>) =
        if (jobWithDuplicatedResourceNames.isEmpty()) TestStatus.Pass else TestStatus.Automatic_adjustment_with_warning

    /**
     * Lazy, so the query runs at most once per instance and only when first read. Both reads in
     * toSummaryExcelRows share this one result.
     */
    private val jobsWithDuplicatedResourceNames: Either<DataBaseFailure, List<JobWithDuplicatedResourceNames>> by lazy {
        emDatabase.getJobsWithDuplicatedResourceNames(ctmName)
    }
}
