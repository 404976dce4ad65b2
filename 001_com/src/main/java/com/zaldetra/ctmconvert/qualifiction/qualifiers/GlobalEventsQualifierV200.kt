/*
 * Fetches the global events defined for one Control-M server and reports them as one qualification
 * summary row and an optional "Global Events" sheet, with no per-job rows. The single lazily
 * loaded result feeds both the summary and the sheet.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.GlobalEventsQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.GlobalEvent
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class GlobalEventsQualifierV200(
    emDatabase: EmDatabase,
    ctmName: String
) : QualifierEM {

    override val configuration: GlobalEventsQualifierConfigurationHelix = GlobalEventsQualifierConfigurationHelix()

    /**
     * The query runs on first access from either output method, and both methods then reuse the
     * same result.
     */
    val result: Either<DataBaseFailure, List<GlobalEvent>> by lazy { emDatabase.getGlobalEvents(ctmName) }

    override fun toSummaryExcelRows() =
        result.unableToExtractSummaryOrRunIfSuccess(configuration) {
            toQualificationSummary(
                configuration = configuration,
                status = if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                percentage = it.size
            )
        }

    override fun toJobsNotQualifiedExcelRows() = emptyList<JobsNotQualified>()

    override fun toSheetData() = result.sheetsDataOrEmpty {
        // With no events the lambda yields null rather than an empty sheet. Otherwise each event
        // becomes one row of prefix, source data center and target data center.
        if (it.isNotEmpty()) SheetData(
            sheetName = "Global Events",
            cols = listOf("Global Event Prefix", "From Control-M Server", "To Control-M Server"),
            rows = it.map { gr ->
                listOf(
                    gr.prefix,
                    gr.fromDataCenter,
                    gr.toDataCenter
                )
            }
        ) else null
    }

}
