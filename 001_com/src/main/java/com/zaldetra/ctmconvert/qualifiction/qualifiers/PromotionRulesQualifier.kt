/*
 * Reports the promotion rules read from the EM database as a qualification check. The rules are
 * fetched once, lazily, and are shared by the summary and by a one-column sheet of rule names.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.PromotionRulesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

@Suppress("UNUSED")

class PromotionRulesQualifier(emDatabase: EmDatabase):QualifierEM{
    override val configuration= PromotionRulesConfigurationHelix()

    private val promotionRules by lazy { emDatabase.getPromotionRules() }

    override fun toSummaryExcelRows() = promotionRules.unableToExtractSummaryOrRunIfSuccess1(configuration) { rules ->
        val testStatus = if (rules.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass
        listOf(configuration.toQualificationSummary(testStatus, rules.size))
    }

    override fun toSheetData() = promotionRules.sheetsDataOrEmpty(){ rules -> SheetData("Promotion Rules", promotionRulesHeaders, rules.map { listOf(it) }) }


}

const val promotionRulesSheetName = "Promotion Rules"

val promotionRulesHeaders = listOf("Name")
