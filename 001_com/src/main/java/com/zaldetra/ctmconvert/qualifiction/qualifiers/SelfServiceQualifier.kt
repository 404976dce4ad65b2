/*
 * Qualifier that reads self-service definitions and rules from the EM database and reports them
 * twice: as a summary row and as a one-column sheet. Any entry makes the test a manual action, and
 * none makes it pass. Both report calls work from the same combined list.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers

import com.zaldetra.ctmconvert.SelfServicesConfigurationHelix
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.plus
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

/**
 * Self Service definitions and rules have no counterpart in SaaS: any found is a manual
 * action, listed in the Self Services sheet.
 */
class SelfServiceQualifier(emDatabase: EmDatabase) : QualifierEM {
    override val configuration = SelfServicesConfigurationHelix()

    /**
     * lazy runs the two queries on the first report call. The second call reuses the combined
     * result instead of querying again.
     */
    private val selfServices by lazy { emDatabase.getSelfServiceDefinitions() + emDatabase.getSelfServiceRules() }

    override fun toSummaryExcelRows() = selfServices.unableToExtractSummaryOrRunIfSuccess1(configuration) { services ->
        val testStatus = if (services.isNotEmpty()) TestStatus.Manual_actions else TestStatus.Pass
        listOf(configuration.toQualificationSummary(testStatus, services.size))
    }

    override fun toSheetData() = selfServices.sheetsDataOrEmpty() { services -> SheetData("Self Services", listOf("Name"), services.map { listOf(it) }) }
}
