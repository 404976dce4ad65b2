/*
 * Qualifies AI job types from the EM database by fetching, once, the per-job-type list for ctmName
 * and feeding it to both the summary row and the detail sheet. The summary passes only when the
 * list is empty and otherwise asks for manual actions. The sheet lists each job type's display
 * name with its job count. Handling of a failed query is left to the extension helpers wrapping
 * each result.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.jobtypes

import arrow.core.Either

import com.zaldetra.ctmconvert.AIJobTypesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobType
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierEM
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class AiJobTypesDBQualifier(
    private val emDatabase: EmDatabase,
    private val ctmName: String
) : QualifierEM {

    override val configuration = AIJobTypesConfigurationHelix()

    /**
     * Lazy, so the query runs at most once, on the first call to either toSummaryExcelRows or
     * toSheetData, and both reuse the same Either.
     */
    private val results: Either<DataBaseFailure, List<JobType>>
        by lazy { emDatabase.getCountPerAIJobType(ctmName) }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        results.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // count is the number of job type entries, not the sum of their job counts: two types
            // holding 5 and 3 jobs give count 2.
            configuration.toQualificationSummary(testStatus = getTestStatus(it),
                count = it.size)
        }

    /**
     * Any AI job type at all means manual actions, whatever its job count.
     */
    private fun getTestStatus(jobTypes: List<JobType>): TestStatus =
        if (jobTypes.isEmpty()) TestStatus.Pass
        else TestStatus.Manual_actions

    override fun toSheetData(): List<SheetData> =

        listOfNotNull(
            results.sheetDataOrEmpty { result ->
                val applicationIntegratorSheetHeaders = applicationIntegratorSheetHeaders
                // One row per job type: the display name, then its job count as text, matching the
                // two header columns.
                val rows = result
                    .map { listOf(it.displayName, it.countOfJobsInSameServer.toString()) }
                SheetData(
                    "AI job types",
                    applicationIntegratorSheetHeaders,
                    rows
                )
            }
        )
}
