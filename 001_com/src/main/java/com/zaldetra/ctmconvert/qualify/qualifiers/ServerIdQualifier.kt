/*
 * Validates the code of one named server against a regex from ServerIdTestConfiguration and
 * records a summary row for each server it checks. qualifyServer looks the server up by name in
 * the extracted server list. runQualify matches the code and builds the description.
 * createExcelRows then turns the Boolean into a single QualificationSummary and appends it to
 * summeryRows, which toSummaryExcelRows later returns.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.qualify.configuration.ServerIdTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import kotlin.text.Regex

internal class ServerIdQualifier : EmQualifier {
    private var summeryRows = emptyList<QualificationSummary>()

    private fun runQualify(server: com.zaldetra.ctmconvert.databaseCommon.Server) {
        val configuration = ServerIdTestConfiguration()
        val serverIdRegex = Regex(configuration.helixValidServerIdRegex)
        // matches requires the whole code to fit the pattern, so a match on only a substring
        // counts as false.
        val result = serverIdRegex.matches(server.code)
        val descriptionForSummery = getDescriptionForSummery(configuration, server.serverName)
        summeryRows = summeryRows + createExcelRows(configuration, descriptionForSummery, result, server.code)
    }

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // Only the first server with an equal name is checked; if none matches or the list is
        // empty, no row is added.
        data.serversList.orEmpty().firstOrNull { it.serverName == serverName }?.let { server ->
            runQualify(server)
        }
    }

    private fun createExcelRows(
        configuration: ServerIdTestConfiguration,
        descriptionForSummery: String,
        result: Boolean,
        code: String
    ): List<QualificationSummary> = when (result) {
        false -> configuration.toQualificationSummary(
            descriptionForSummery,
            TestStatus.Pass,
            count = 0,
        )

        else -> {
            // Built directly rather than through toQualificationSummary so that whatIsTheIssue can
            // carry the server code formatted into resultMessage; the instance count is given as
            // the string "1".
            QualificationSummary(
                qualificationTestDescription = descriptionForSummery,
                testStatus = TestStatus.Not_Qualified,
                whatIsTheIssue = configuration.resultMessage.format(code),
                numberOfInstancesFound = "1",
                recommendation = configuration.recommendation,
                rank = configuration.rank,
            )
        }
    }.let { listOf(it) }

    private fun getDescriptionForSummery(configuration: ServerIdTestConfiguration, serverName:String) = configuration.description.format(serverName)

    override fun toSummaryExcelRows() = summeryRows

}
