/*
 * Turns the extracted workload archive status into summary rows. qualify appends the result of
 * each call to summeryRows, and toSummaryExcelRows returns that list. The check declares
 * TargetHelixVersion.min() as its maximum version.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.WorkloadArchiveTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class WorkloadArchiveQualifier: EmQualifier {
    private var summeryRows: List<QualificationSummary> = listOf()

    override fun maximumHelixVersion(): TargetHelixVersion = TargetHelixVersion.min()

    override fun qualify(data: ExtractedData) {
        // Uses += so that rows from earlier calls are kept.
        summeryRows += createSummaryExcelRows(data.workloadArchiveStatus,WorkloadArchiveTestConfiguration())
    }

    override fun toSummaryExcelRows()=summeryRows


    private fun createSummaryExcelRows(
        workloadArchiveStatus: Either<DataBaseFailure, String?>,
        workloadArchiveTestConfiguration: WorkloadArchiveTestConfiguration
    ): List<QualificationSummary>
     =workloadArchiveStatus.unableToExtractSummaryOrRunIfSuccess(workloadArchiveTestConfiguration){
         // A null status makes the lambda return null instead of a summary row.
         val it=it?:return@unableToExtractSummaryOrRunIfSuccess  null;
         // A status listed in notSupportedStatus yields Incompatibility_found carrying the
         // configuration's description; any other non-null status gives Pass with 0.
         if (workloadArchiveTestConfiguration.notSupportedStatus.contains(it))
             workloadArchiveTestConfiguration.toQualificationSummary(                    workloadArchiveTestConfiguration.description,TestStatus.Incompatibility_found
             )
         else  workloadArchiveTestConfiguration.toQualificationSummary(                    TestStatus.Pass,0
             )

    }


}
