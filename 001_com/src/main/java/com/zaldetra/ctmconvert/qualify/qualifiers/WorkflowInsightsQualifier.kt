/*
 * Turns the extracted Workflow Insights status into a summary row; each qualify call appends to
 * the rows that toSummaryExcelRows returns.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.WorkflowInsightsTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * Qualifier for Workflow Insights
 */
class WorkflowInsightsQualifier : EmQualifier {

    private var summeryRows: List<QualificationSummary> = listOf()


    override fun qualify(data: ExtractedData) {
        summeryRows += createSummaryExcelRows(
            data.workflowInsightsStatus,
            WorkflowInsightsTestConfiguration()
        )
    }

    private fun createSummaryExcelRows(
        workflowInsightsStatus: Either<DataBaseFailure, String?>,
        workflowInsightsTestConfiguration: WorkflowInsightsTestConfiguration
    ): List<QualificationSummary> {
        return workflowInsightsStatus.unableToExtractSummaryOrRunIfSuccess(
            workflowInsightsTestConfiguration
        ) {
            // A null status makes the block return null instead of a summary.
            if (it == null)
                null
            else if (workflowInsightsTestConfiguration.notSupportedStatus == it) {
                workflowInsightsTestConfiguration.toQualificationSummary(
                    TestStatus.Incompatibility_found,
                    1
                )
            } else {
                workflowInsightsTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            }
        }
    }


    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }

}
