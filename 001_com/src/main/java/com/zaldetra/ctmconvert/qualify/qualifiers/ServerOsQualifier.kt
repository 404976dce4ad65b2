/*
 * Qualifies one named server by its OS and gathers the results in two lists that grow across
 * calls. qualifyServer looks the server up in the extracted non-z/OS server list. An AIX server
 * yields a Not_Qualified summary row with count 1 and one sheet row for it. Any other server, or a
 * name that is not found, yields a Pass row with count 0. If extraction failed, only the
 * configuration's common error row is added. The toSummaryExcelRows and toSheetData getters return
 * whatever has built up so far.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.ServersOs
import com.zaldetra.ctmconvert.qualify.configuration.ServerOSTestConfiguration
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.toCommonError
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary

/**
 * Current implementation is for AIX only
 */
open class ServerOsQualifier : EmQualifier {

    /**
     * Grows with each qualifyServer call and is never cleared, so one instance holds the rows for
     * every server it has processed.
     */
    private var summaryRows: List<QualificationSummary> = emptyList()
    private var sheetDatalist: List<SheetData> = emptyList()
    val configuration = ServerOSTestConfiguration()

    override fun qualifyServer(data: ExtractedData, serverName: String) {
        // mapLeft is used only for its side effect: the error row is added exactly when the
        // extracted list is a Left.
        val errors = data.nonZosServers.mapLeft {
            summaryRows += configuration.toCommonError()
        }
        if(errors.isRight()) {
            val ctmOs = data.nonZosServers.map {
                it.firstOrNull { srv -> srv.serverName == serverName }
            }.getOrElse { null }

            // A name with no matching server gives null here, which becomes false and so counts as
            // a Pass.
            val isOsUnsupported = ctmOs?.isAix() ?: false
            summaryRows += createExcelRows(isOsUnsupported)
            sheetDatalist += createSheetData(isOsUnsupported, ctmOs)
        }
    }

    private fun createExcelRows(isOsUnsupported: Boolean): QualificationSummary =
        if (isOsUnsupported) {
            configuration.toQualificationSummary(TestStatus.Not_Qualified, 1)
        } else {
            configuration.toQualificationSummary(TestStatus.Pass, 0)
        }

    private fun createSheetData(isOsUnsupported: Boolean, server: ServersOs?): List<SheetData> {
        // A sheet is built only for a found AIX server: one row of server name, OS type and an
        // empty third cell for the release column.
        return if (server != null && isOsUnsupported) {
            val row = arrayOf(
                server.serverName,
                server.osType,
                ""
            )
            val sheetData = SheetData(unsupportedOSSheetName, unsupportedOSSheetHeaders, listOf(row.toList()))
            listOf(sheetData)
        } else {
            emptyList()
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> = summaryRows

    override fun toSheetData(): List<SheetData> = sheetDatalist

    /**
     * This check never reports individual jobs.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = emptyList()
}
