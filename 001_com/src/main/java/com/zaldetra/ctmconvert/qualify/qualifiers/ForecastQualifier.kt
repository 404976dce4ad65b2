/*
 * Checks the extracted forecast status against a configured not-supported value and keeps the
 * resulting qualification summary rows. Each qualify call builds rows from the status through
 * unableToExtractSummaryOrRunIfSuccess and appends them to a private list. toSummaryExcelRows
 * returns everything gathered so far.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.ForecastTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

/**
 * qualifier for forecast status:
 * checks whether the forecast status is not supported
 */
class ForecastQualifier : EmQualifier {
    /**
     * Only grows; nothing in this class clears it.
     */
    private var summeryRows: List<QualificationSummary> = emptyList()

    override fun maximumHelixVersion(): TargetHelixVersion = TargetHelixVersion.V9_0_22_000
    override fun qualify(data: ExtractedData) {
        val incompatibleInitConfiguration = ForecastTestConfiguration()

        val summaryRow = createSummaryExcelRows(data.forecastStatus, incompatibleInitConfiguration)

        // Appends instead of replacing, so two qualify calls yield rows from both.
        summeryRows = summeryRows + summaryRow

    }

    /**
     * A null status maps to null, an exact match with notSupportedStatus to an
     * Incompatibility_found row carrying the description, and any other value to a Pass row with
     * 0.
     */
    private fun createSummaryExcelRows(
        forecastStatus: Either<DataBaseFailure, String?>,
        forecastTestConfiguration: ForecastTestConfiguration
    ): List<QualificationSummary> =
        forecastStatus.unableToExtractSummaryOrRunIfSuccess(forecastTestConfiguration) { forecastStatusValue ->
            when {
                (forecastStatusValue == null) -> null
                (forecastTestConfiguration.notSupportedStatus == forecastStatusValue) -> forecastTestConfiguration.toQualificationSummary(
                    forecastTestConfiguration.description,
                    TestStatus.Incompatibility_found
                )
                else -> forecastTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            }
        }

    /**
     * Empty until qualify has run.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }
}
