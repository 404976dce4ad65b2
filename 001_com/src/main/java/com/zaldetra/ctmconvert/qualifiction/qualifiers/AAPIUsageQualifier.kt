/*
 * Reports how the EM database uses AAPI: a summary row marked Pass when there are no usages or
 * Manual_actions otherwise, plus a sheet listing each usage. Both outputs read one shared, lazily
 * loaded query result, and the `qualifyUtils` helpers handle a failed extraction.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.qualify.qualifiers.USAGES_SHEET_HEADERS
import com.zaldetra.ctmconvert.AAPIUsageConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.toList
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

internal class AAPIUsageQualifier(emDatabase: EmDatabase):QualifierEM {

    override val configuration = AAPIUsageConfiguration()

    /**
     * Lazy, so the query runs once, on first use, and the summary and the sheet see the same
     * result.
     */
    private val usages by lazy { emDatabase.getAAPIUsage() }

    /**
     * For example, 3 usages give Manual_actions with count 3, and none gives Pass with count 0.
     */
    override fun toSummaryExcelRows() = usages.unableToExtractSummaryOrRunIfSuccess(configuration) {
        configuration.toQualificationSummary(if (it.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass, it.size)
    }

    /**
     * The returned list holds at most one sheet.
     */
    override fun toSheetData() = listOfNotNull(usages.sheetDataOrEmpty {
        SheetData("AAPI Usage", USAGES_SHEET_HEADERS, it.map(Usage::toList))
    })
}
