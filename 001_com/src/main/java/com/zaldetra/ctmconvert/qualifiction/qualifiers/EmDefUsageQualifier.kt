/*
 * Turns the EMDEF usages returned by the EM database into a qualification summary row and a sheet
 * of usage rows. Both outputs read one lazily loaded query result, so the database is queried only
 * on first use and at most once per instance. A query failure goes to the shared summary and sheet
 * helpers instead of being handled here.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.qualify.qualifiers.USAGES_SHEET_HEADERS
import arrow.core.Either
import com.zaldetra.ctmconvert.EmDefUsageConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.Usage
import com.zaldetra.ctmconvert.databaseCommon.toList
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class EmDefUsageQualifier(emDatabase: EmDatabase): QualifierEM {

    override val configuration = EmDefUsageConfigurationHelix()

    private val emDefUsages: Either<DataBaseFailure, List<Usage>> by lazy { emDatabase.getEmdefUsage() }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        // Any usage means manual work: three usages give Manual_actions with count 3, and none
        // give Pass with count 0.
        return emDefUsages.unableToExtractSummaryOrRunIfSuccess(configuration) { usages ->
            configuration.toQualificationSummary(
                    if (usages.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass,
                    usages.size
            )
        }
    }

    /**
     * This lambda builds the sheet even when the usage list is empty, with one row per usage from
     * Usage::toList.
     */
    override fun toSheetData(): List<SheetData> =
        emDefUsages.sheetsDataOrEmpty { usages: List<Usage> ->
            SheetData("EMDEF Usage", USAGES_SHEET_HEADERS, usages.map(Usage::toList))
        }
}

const val emdefUsageSheetName = "EMDEF Usage"
