/*
 * Counts the servers in the extracted data and appends one summary row per qualify call: Pass with
 * zero instances when the count is within the configured maximum, otherwise Incompatibility_found
 * with the count as the number of instances.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualify.configuration.MaxNumberOfServersTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

internal class MaxNumberOfServersQualifier() : EmQualifier {

    private val summeryRows: MutableList<QualificationSummary> = mutableListOf()

    override fun qualify(data: ExtractedData) {
        summeryRows.addAll(createExcelRows(data.serversList.orEmpty().size))
    }

    private fun createExcelRows(result: Int): List<QualificationSummary> {
        val configuration = MaxNumberOfServersTestConfiguration()
        val description = String.format(configuration.description)
        return listOf(
            if (result <= configuration.maximumNumberOfServers) {
                configuration.toQualificationSummary(String.format(description), TestStatus.Pass, 0)
            } else {
                configuration.toQualificationSummary(description, TestStatus.Incompatibility_found, result)
            },
        )
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows
}
