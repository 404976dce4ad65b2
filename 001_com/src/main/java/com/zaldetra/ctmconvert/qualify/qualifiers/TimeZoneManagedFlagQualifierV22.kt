/*
 * Checks that the extracted name/value data has a TZ_MANAGED entry whose value reads true,
 * ignoring case, and turns the result into a qualification summary row. Each qualify call appends
 * to summeryRows, which toSummaryExcelRows returns, so rows build up across calls.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualify.configuration.TimeZoneFlagTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class TimeZoneManagedFlagQualifierV22 : EmQualifier {

    private var summeryRows = listOf<QualificationSummary>()

    override fun qualify(data: ExtractedData) {
        val timeZoneFlagTestConfiguration = TimeZoneFlagTestConfiguration()
        // The lambda returns null when no entry is named exactly TZ_MANAGED, and
        // unableToExtractSummaryOrRunIfSuccess decides what that null becomes.
        summeryRows += data.nameAndValue.unableToExtractSummaryOrRunIfSuccess(timeZoneFlagTestConfiguration) { nameAndValue ->
            nameAndValue.firstOrNull {
                it.name == "TZ_MANAGED"
            }?.let { tzFlag ->
                createSummaryExcelRows(tzFlag.value.uppercase() == "TRUE", timeZoneFlagTestConfiguration)
            }
        }
    }

    /**
     * Values "true" and "True" both pass with count 0, while any other value, such as "1", gives
     * Not_Qualified with count 1.
     */
    private fun createSummaryExcelRows(
        timeZoneFlag: Boolean,
        timeZoneFlagTestConfiguration: TimeZoneFlagTestConfiguration
    ) =
        if (timeZoneFlag) timeZoneFlagTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
        else timeZoneFlagTestConfiguration.toQualificationSummary(TestStatus.Not_Qualified, 1)

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }
}
