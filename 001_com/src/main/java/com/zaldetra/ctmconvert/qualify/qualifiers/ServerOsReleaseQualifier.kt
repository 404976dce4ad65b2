/*
 * Marks a named server as not qualified when its OS and release match one of four OS name and
 * version pairs, through checkOS. The extraction result stays an Either on its way through
 * runQualify. A failure is left as it is, while a found server, or null for no match, becomes true
 * if any check matches. That Boolean picks a Not_Qualified row with count 1 or a Pass row with
 * count 0. It also decides whether a one-row sheet listing the server is added. Rows from each
 * call are appended to lists that the getters return.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.getOrElse
import arrow.core.right
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.ServersOs
import com.zaldetra.ctmconvert.qualify.configuration.ServerOSReleaseTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

class ServerOsReleaseQualifier : EmQualifier {

    private var summeryRows: List<QualificationSummary> = emptyList()
    private var sheetDatalist: List<SheetData> = emptyList()
    private val configuration = ServerOSReleaseTestConfiguration()

	/**
	 * Function references are built on each call, so adding a pair here is enough for it to be
	 * checked.
	 */
	private fun isOsUnsupported() = listOf(::isRedHat7, ::isSuse12, ::isCentOs7, ::isOracle7)

    private fun isRedHat7(server: ServersOs): Boolean = server.checkOS("red hat", "7")

    private fun isSuse12(server: ServersOs): Boolean = server.checkOS("suse", "12")

    private fun isCentOs7(server: ServersOs): Boolean = server.checkOS("centos", "7")

    private fun isOracle7(server: ServersOs): Boolean = server.checkOS("oracle", "7")

    /**
     * Example: a server whose checkOS("red hat", "7") is true maps to [true, false, false, false],
     * so contains(true) gives Right(true). A null server maps to four nulls and gives
     * Right(false). A Left skips flatMap and stays a Left.
     */
    private fun runQualify(serverData: Either<DataBaseFailure, ServersOs?>) {
        val unsupportedOsServer = serverData.flatMap { server ->
            val results = isOsUnsupported()
                .map { runCheckOnServer -> server?.let { runCheckOnServer(it) } }
                .let {
                    it.contains(true).right()
                }
            results
        }
        summeryRows += createExcelRows(unsupportedOsServer)
        sheetDatalist += createSheetData(unsupportedOsServer, serverData)
    }

    /**
     * find returns the first server with that exact name, or null, and an extraction failure is
     * passed on as a Left.
     */
    override fun qualifyServer(data: ExtractedData, serverName: String) =
        data.nonZosServers.map { servers -> servers.find { it.serverName == serverName } }.run(this::runQualify)


    private fun createExcelRows(
        unsupportedOSServersList: Either<DataBaseFailure, Boolean>
    ): List<QualificationSummary> {
        return unsupportedOSServersList.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // it is the Boolean from runQualify: true means at least one check matched.
            if (it) {
                configuration.toQualificationSummary(TestStatus.Not_Qualified, 1)
            } else {
                configuration.toQualificationSummary(TestStatus.Pass, 0)
            }
        }
    }


    private fun createSheetData(
        unsupportedOSServersList: Either<DataBaseFailure, Boolean>,
        serverData: Either<DataBaseFailure, ServersOs?>
    ): List<SheetData> {
        // The lambda returns null when the server is missing or passed the checks, and a failed
        // check result counts as supported through getOrElse.
        return serverData.sheetsDataOrEmpty() { server ->
            if (server != null && unsupportedOSServersList.getOrElse { false }) {
                // The third cell, under the Release header, is left empty.
                val row = arrayOf(
                    server.serverName,
                    server.osType,
                    ""
                ).toList()

                SheetData(unsupportedOSSheetName, unsupportedOSSheetHeaders, listOf(row))
            } else {
                null
            }
        }
    }


    /**
     * These are rows built up over all earlier qualifyServer calls on this instance.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = summeryRows

    override fun toSheetData(): List<SheetData> = sheetDatalist
}
