/*
 * Grades the private viewpoints pulled from the database and turns them into one summary row and a
 * detail sheet for the report. qualify must run first. It stores the extracted Either and builds
 * the summary rows, and both lateinit fields stay unset until then. Calling toSheetData or
 * toSummaryExcelRows earlier throws UninitializedPropertyAccessException. The sheet is rebuilt on
 * each call from the same stored Either.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.PrivateViewPoint
import com.zaldetra.ctmconvert.qualify.configuration.PrivateViewpointsTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class PrivateViewpointsQualifier:EmQualifier {

    private lateinit var summaryRows:  List<QualificationSummary>
    private lateinit var privateViewPoints:Either<DataBaseFailure, List<PrivateViewPoint>>
    override fun qualify(data: ExtractedData) {
        privateViewPoints= data.privateViewPoints
        val configuration = PrivateViewpointsTestConfiguration()
        // Each call replaces the earlier summary instead of adding to it.
        summaryRows = privateViewpointsQualificationSummary(configuration,privateViewPoints)
    }

    private fun privateViewpointsQualificationSummary(privateViewpointTestConfiguration: PrivateViewpointsTestConfiguration,privateViewPoints:Either<DataBaseFailure, List<PrivateViewPoint>>): List<QualificationSummary>
    = privateViewPoints.unableToExtractSummaryOrRunIfSuccess (privateViewpointTestConfiguration,{
        // Any viewpoint at all means manual work: three viewpoints give Manual_actions with count
        // 3, and none gives Pass with count 0.
        if(it.isNotEmpty()){
            privateViewpointTestConfiguration.toQualificationSummary(TestStatus.Manual_actions,it.size)
        }else{
            privateViewpointTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
        }
    })

    /**
     * Makes one row per viewpoint: its name, the fixed type "Private", and its owner. The builder
     * goes to sheetsDataOrEmpty together with the stored Either.
     */
    override fun toSheetData(): List<SheetData> = privateViewPoints.sheetsDataOrEmpty { result ->
        SheetData(
                viewPointsSheetName,
                listOf(
                        "Viewpoint",
                        "Type",
                        "Owner"),
                result.map { listOf(
                        it.name,
                        "Private",
                        it.owner) }.toList())
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =summaryRows

}
