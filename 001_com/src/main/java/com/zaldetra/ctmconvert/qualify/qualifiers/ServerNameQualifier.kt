/*
 * Checks one named server's name against an allow regex and a deny regex from
 * ServerNameTestConfiguration and records a summary row for each server it checks. qualifyServer
 * finds the server by name. runQualify evaluates both patterns and builds the description.
 * createExcelRows maps the combined Boolean to a Pass or Not_Qualified row, and the rows build up
 * in summeryRows for toSummaryExcelRows.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.qualify.configuration.ServerNameTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import kotlin.text.Regex

internal class ServerNameQualifier : EmQualifier {
    private var summeryRows = emptyList<QualificationSummary>()

    fun runQualify(server: com.zaldetra.ctmconvert.databaseCommon.Server) {
        val configuration = ServerNameTestConfiguration()
        val serverNameRegex = Regex(configuration.helixValidServerNameRegex)
        val invalidServerNameRegex = Regex(configuration.helixInvalidServerNameRegex)
        val validResult = serverNameRegex.matches(server.serverName)
        val invalidResult = invalidServerNameRegex.matches(server.serverName)
        val descriptionForSummery = getDescriptionForSummery(configuration, server.serverName)
        // A name passes only if it fully matches the valid pattern and does not fully match the
        // invalid one; a name that matches both is reported Not_Qualified with count 1.
        summeryRows = summeryRows + createExcelRows(configuration, descriptionForSummery, validResult && !invalidResult)
    }

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // Duplicate names resolve to the first entry, and an unknown name adds nothing.
        data.serversList.orEmpty().firstOrNull { it.serverName == serverName }?.let { server ->
            runQualify(server)
        }
    }

    private fun createExcelRows(
        configuration: ServerNameTestConfiguration,
        descriptionForSummery: String,
        result: Boolean
    ) = result.let {
        when (it) {
            true -> configuration.toQualificationSummary(
                descriptionForSummery,
                TestStatus.Pass,
                count = 0,
            )

            else -> {
                configuration.toQualificationSummary(
                    descriptionForSummery,
                    TestStatus.Not_Qualified,
                    count = 1,
                )
            }
        }
    }.let { listOf(it) }

    private fun getDescriptionForSummery(configuration: ServerNameTestConfiguration, serverName: String) =
        configuration.description.format(serverName)

    override fun toSummaryExcelRows() = summeryRows
}
