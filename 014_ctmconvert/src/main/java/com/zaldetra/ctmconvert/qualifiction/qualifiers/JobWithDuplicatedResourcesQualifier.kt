/*
 * Checks for jobs with duplicated resource names under ctmName and reports them as one summary row
 * that counts the jobs returned. The parameter update and the summary share one lazy query, so it
 * runs once. Building the summary first adds allowDuplicateResourceNames to the caller's emParams
 * when duplicates were found. It then renders either the failure or a Pass or warning status.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.EmParameter
import com.zaldetra.ctmconvert.EmParameterType
import com.zaldetra.ctmconvert.JobWithDuplicatedResourcesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithDuplicatedResourceNames
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class JobWithDuplicatedResourcesQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String,
    private val emParams: MutableList<EmParameter>,
) : QualifierServer {
    override val configuration = JobWithDuplicatedResourcesConfigurationHelix()

    /**
     * An Either of failure or list, evaluated on first access, which is the isRight check made
     * before the summary.
     */
    private val jobsWithDuplicatedResourceNames by lazy {
        emDatabase.getJobsWithDuplicatedResourceNames(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // Runs before the summary block, which has no side effects of its own. On a failed or
        // empty query it adds nothing.
        updateServerParameterAllowDuplicatedResourceName()

        return jobsWithDuplicatedResourceNames.unableToExtractSummaryOrRunIfSuccess(configuration) {
            configuration.toQualificationSummary(
                getTestStatus(it),
                it.size,
            )
        }

    }

    // Only allow duplicated resource names on the server when the query succeeded and found some.
    private fun updateServerParameterAllowDuplicatedResourceName() {
        if (jobsWithDuplicatedResourceNames.isRight() && jobsWithDuplicatedResourceNames.orEmpty().isNotEmpty()) {
            emParams += EmParameter(
                "allowDuplicateResourceNames",
                "true",
                EmParameterType.additionalParameter,
            )
        }
    }

    /**
     * An empty list gives Pass. Any entries give the warning status, and the summary's count is
     * their number, for example 2 jobs give 2.
     */
    private fun getTestStatus(jobWithDuplicatedResourceNames: List<JobWithDuplicatedResourceNames>): TestStatus =
        if (jobWithDuplicatedResourceNames.isEmpty()) TestStatus.Pass
        else TestStatus.Automatic_adjustment_with_warning
}
