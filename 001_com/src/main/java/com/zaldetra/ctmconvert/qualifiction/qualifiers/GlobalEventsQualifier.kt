/*
 * Turns the global event prefixes read from the EM database into a qualification summary row and a
 * sheet that pairs each prefix with its from and to data centers. The query runs lazily on first
 * access of result, and both outputs share that result.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.GlobalEventsQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.GlobalEvent
import com.zaldetra.ctmconvert.excelUtils.globalEventsSheetHeader
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class GlobalEventsQualifier(emDatabase: EmDatabase): QualifierServer {
    override val configuration  = GlobalEventsQualifierConfigurationHelix()

    val result: Either<DataBaseFailure, List<GlobalEvent>> by lazy {
        emDatabase.getGlobalEvents()
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        result.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // Any prefix gives Manual_actions with the count, and an empty list gives Pass with
            // count 0.
            configuration.toQualificationSummary(if (it.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass, it.size)
        }

    override fun toSheetData(): List<SheetData> = result.sheetsDataOrEmpty { events ->
        if (events.isNotEmpty()) {
            // An empty list yields null, so no sheet is built. Otherwise each event becomes one
            // row of prefix, fromDataCenter and toDataCenter.
            SheetData(
                sheetName = "Global Events Prefixes",
                header = globalEventsSheetHeader,
                sheetRows = events.map { listOf(it.prefix, it.fromDataCenter, it.toDataCenter) }
            )
        } else null
    }
}
