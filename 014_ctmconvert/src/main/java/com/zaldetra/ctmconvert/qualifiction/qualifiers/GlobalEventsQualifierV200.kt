/*
 * Checks for global events defined for the given Control-M server name. The EM database is queried
 * once, lazily, and the result is reused for both reports. An empty list passes, and otherwise the
 * summary asks for manual actions with the event count. The sheet lists each event's prefix and
 * its from and to data centers, and is null when there are no events.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.GlobalEventsQualifierConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.GlobalEvent
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class GlobalEventsQualifierV200(emDatabase: EmDatabase, ctmName: String) : QualifierEM {
    override val configuration = GlobalEventsQualifierConfigurationHelix()

    /**
     * Public and lazy: whichever caller reads it first triggers the query, and every later read
     * gets the same Either.
     */
    val result: Either<DataBaseFailure, List<GlobalEvent>> by lazy {
        emDatabase.getGlobalEvents(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> =
        result.unableToExtractSummaryOrRunIfSuccess(configuration) { list ->
            toQualificationSummary(
                configuration,
                if (list.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                list.size
            )
        }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    /**
     * When there are no events the result holds null rather than an empty sheet, which the
     * nullable SheetData element type allows.
     */
    override fun toSheetData(): List<SheetData?> = result.sheetsDataOrEmpty {
        if (it.isNotEmpty())
            SheetData(
                "Global Events",
                listOf("Global Event Prefix", "From Control-M Server", "To Control-M Server"),
                it.map { listOf(it.prefix, it.fromDataCenter, it.toDataCenter) })
        else null
    }
}
