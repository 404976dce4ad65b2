/*
 * Grades the promotion rules extracted from the database and keeps both the summary rows and the
 * detail sheet for the report. qualify builds both from the same Either and appends them to lists
 * that start empty. Before any qualify call, both getters return empty lists. Each further call
 * adds another set of rows rather than replacing the earlier ones.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1
import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.qualify.configuration.PromotionRulesTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class PromotionRulesQualifier : EmQualifier {

    private val configuration = PromotionRulesTestConfiguration()
    private var summeryRows: List<QualificationSummary> = listOf()
    private var sheetDatalist : List<SheetData> = listOf()

    override fun qualify(data: ExtractedData) {
        // This appends rather than assigns, so a second qualify call leaves two summary rows.
        summeryRows += createExcelRows(data.promotionRules)
        sheetDatalist += createSheetData(data.promotionRules)
    }

    private fun createExcelRows(promotionRules: Either<DataBaseFailure, List<String>>): List<QualificationSummary> {
        return promotionRules.unableToExtractSummaryOrRunIfSuccess1(
                configuration = configuration,
                action = {
                    listOf(configuration.toQualificationSummary(
                            configuration.description,
                            count = it.size,
                            testStatus = if (it.isEmpty()) TestStatus.Pass else TestStatus.Manual_actions)
                    )
                })

    }

    private fun createSheetData(promotionRules: Either<DataBaseFailure, List<String>>): List<SheetData> {
        return promotionRules.sheetsDataOrEmpty {
            // Each rule name becomes a one-cell row under the single Name header.
            SheetData(sheetName = promotionRulesSheetName, header = promotionRulesHeaders, sheetRows = it.map {
                listOf(it)
            })
        }
    }


    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows
    override fun toSheetData(): List<SheetData> = sheetDatalist

}
