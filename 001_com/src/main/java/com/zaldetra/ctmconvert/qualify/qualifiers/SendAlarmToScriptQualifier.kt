/*
 * Counts the send-alarm-to-script entries in the extracted data and turns that count into one
 * summary row. A count of zero passes, and any other count needs manual actions and carries the
 * count. Extraction failures go through unableToExtractSummaryOrRunIfSuccess rather than the count
 * check. Rows are kept on the instance and returned by toSummaryExcelRows.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.SendAlarmToScriptTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class SendAlarmToScriptQualifier : EmQualifier {
    /**
     * qualify appends rather than replaces, so running it twice on the same instance yields two
     * rows.
     */
    private var summeryRows: List<QualificationSummary> = emptyList()
    override fun qualify(data: ExtractedData) {
        val configuration = SendAlarmToScriptTestConfiguration()
        // map only touches a successful extraction. A DataBaseFailure passes through unchanged.
        val result = data.sendAlarmToScript.map { it.size }
        val descriptionForSummery = getDescriptionForSummery(configuration)
        summeryRows = summeryRows + createExcelRows(configuration, descriptionForSummery, result)
    }

    private fun createExcelRows(
        sendAlarmToScriptTestConfiguration: SendAlarmToScriptTestConfiguration,
        descriptionForSummery: String,
        result: Either<DataBaseFailure, Int>
    ): List<QualificationSummary> {
        // The lambda runs only on success. For example, 3 entries give a Manual_actions row with
        // value 3, and 0 entries give a Pass row with 0.
        return result.unableToExtractSummaryOrRunIfSuccess(sendAlarmToScriptTestConfiguration) {
            if (it == 0) {
                sendAlarmToScriptTestConfiguration.toQualificationSummary(
                    descriptionForSummery,
                    TestStatus.Pass,
                    0)
            } else {
                sendAlarmToScriptTestConfiguration.toQualificationSummary(
                    descriptionForSummery,
                    TestStatus.Manual_actions,
                    it)
            }
        }
    }

    private fun getDescriptionForSummery(sendAlarmToScriptTestConfiguration: SendAlarmToScriptTestConfiguration): String {
        val description = sendAlarmToScriptTestConfiguration.description
        return String.format(description)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return summeryRows
    }

}
