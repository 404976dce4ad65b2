/*
 * Turns the extracted EMDEF usages into summary rows and sheet data, computing both during qualify
 * and keeping them in fields that the two report methods return unchanged. Unlike a qualifier that
 * overwrites its result, this one appends, so repeated qualify calls accumulate rows. Before any
 * qualify call, both report methods return empty lists.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.toList
import com.zaldetra.ctmconvert.qualify.configuration.EmDefUsageTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

const val emdefUsageSheetName = "EMDEF Usage"

class EmDefUsageQualifier : EmQualifier {
    private var summeryRows: List<QualificationSummary> = emptyList()
    private var sheetDatalist: List<SheetData> = emptyList()

    override fun qualify(data: ExtractedData) {
        val emDefUsages = data.emDefUsages

        // A new test configuration is built on each call, and the resulting rows are appended to
        // those already held rather than replacing them.
        summeryRows += createSummeryExcelRows(
            EmDefUsageTestConfiguration(),
            emDefUsages
        )

        sheetDatalist += createSheetData(emDefUsages)
    }

    /**
     * listOfNotNull drops a null result, so an empty usage list adds no sheet instead of adding a
     * null entry.
     */
    private fun createSheetData(emDefUsages: Either<DataBaseFailure, List<Usage>>) = listOfNotNull(
        emDefUsages.sheetDataOrEmpty() {
            // Each Usage becomes one row through Usage::toList, under the shared
            // USAGES_SHEET_HEADERS.
            if (it.isEmpty()) null
            else SheetData(
                emdefUsageSheetName,
                USAGES_SHEET_HEADERS,
                it.map(Usage::toList)
            )
        }
    )


    private fun createSummeryExcelRows(
        emDefUsageTestConfiguration: EmDefUsageTestConfiguration,
        emDefUsages: Either<DataBaseFailure, List<Usage>>
    ): List<QualificationSummary> =
        emDefUsages.unableToExtractSummaryOrRunIfSuccess(emDefUsageTestConfiguration) {
            // Any usage at all means manual action, with the usage count as the figure: three
            // usages give Manual_actions with 3, and none gives Pass with 0.
            if (it.isEmpty()) emDefUsageTestConfiguration.toQualificationSummary(TestStatus.Pass, 0)
            else emDefUsageTestConfiguration.toQualificationSummary(TestStatus.Manual_actions, it.size)
        }

    /**
     * These lists hold whatever qualify has appended so far, so they stay empty until it has run.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows

    override fun toSheetData(): List<SheetData> = sheetDatalist
}
