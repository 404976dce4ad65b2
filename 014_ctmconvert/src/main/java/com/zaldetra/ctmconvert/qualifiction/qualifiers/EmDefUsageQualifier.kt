/*
 * Reports usages read from the EM database as one qualification check. The usage list is fetched
 * once, on first access, and the same result feeds both the summary row and the detail sheet. An
 * empty list gives a Pass status, and any entries give Manual_actions with the entry count as the
 * failure count. A database failure is handed to unableToExtractSummaryOrRunIfSuccess and
 * sheetsDataOrEmpty instead of reaching the lambdas.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import arrow.core.Either
import com.zaldetra.ctmconvert.EmDefUsageConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.toList
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class EmDefUsageQualifier(emDatabase: EmDatabase) : QualifierEM {

    override val configuration = EmDefUsageConfigurationHelix()

    /**
     * Lazy, so the database is queried only on first use, and the stored Either, success or
     * failure, is reused by both report methods without a second query.
     */
    private val emDefUsages: Either<DataBaseFailure, List<Usage>> by lazy {
        emDatabase.getEmdefUsage()
    }

    /**
     * Example: three usages give Manual_actions with failureCount 3, and no usages give Pass with
     * failureCount 0.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> =
        emDefUsages.unableToExtractSummaryOrRunIfSuccess(configuration) { usages: List<Usage> ->
            toQualificationSummary(
                configuration,
                status = if (usages.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions,
                failureCount = usages.size
            )
        }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()

    /**
     * The sheet has one row per usage, built by toList, under USAGES_SHEET_HEADERS.
     */
    override fun toSheetData(): List<SheetData?> = emDefUsages.sheetsDataOrEmpty { usages: List<Usage> ->
        SheetData(
            emdefUsageSheetName,
            USAGES_SHEET_HEADERS,
            usages.map { toList(it) }
        )
    }
}

const val emdefUsageSheetName = "EMDEF Usage"
