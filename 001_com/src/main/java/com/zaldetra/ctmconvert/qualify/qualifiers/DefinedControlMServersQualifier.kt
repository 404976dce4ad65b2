/*
 * Builds a "Control-M Servers" sheet from extracted database data, with one row per server giving
 * its version, OS and daily execution and ordering statistics. qualify appends the sheet to a
 * private list, toSheetData returns that list and toSummaryExcelRows contributes nothing, so
 * qualify must run before toSheetData for the sheet to appear. Each qualify call with a non-empty
 * server list appends one more sheet.
 */
package com.zaldetra.ctmconvert.qualify.qualifiers

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.DailyCount
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualify.excelUtils.getAverageDailyCount
import com.zaldetra.ctmconvert.qualify.excelUtils.getMaxDailyCount
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

class DefinedControlMServersQualifier : EmQualifier {

    private var sheetDatalist: List<SheetData> = emptyList()

    override fun qualify(data: ExtractedData)
    {
        val serversList = data.serversList.getOrThrow()
        if (serversList.isNotEmpty()) {
            val mapVersion = data.ctmVersion.map{ it.associate { s -> s.serverName to s.versionFormat() } }
            val mapPlatform = data.serversFromMngServerTable.map { it.associate{s -> s.serverName to s.osType } }
            val jobsExecutionsDailyServers = data.dailyJobExecutionsAllServers.getOrElse { mapOf() }
            val jobOrderingServersMap = data.dailyJobOrderingAllServers.getOrElse { mapOf() }
            // A failed (Left) executions or ordering lookup turns that pair of columns into "N/A"
            // for every row and drops its "since" header suffix; a server simply absent from a
            // successful map is passed to the count helpers as null instead.
            val resultsExe = data.dailyJobExecutionsAllServers.isLeft()
            val resultsOrdering = data.dailyJobOrderingAllServers.isLeft()

            val serversListMod = serversList.map {
                val listJob = jobsExecutionsDailyServers[it.serverName]
                val listJobOrdering = jobOrderingServersMap[it.serverName]

                // Values must stay in the same order as the seven headers below.
                listOf(it.serverName,
                    getServerVersion(mapVersion,it),
                    getServerPlatform(it,mapPlatform.getOrElse { mapOf() }),
                    if (resultsExe) "N/A" else getMaxDailyCount(listJob).count.toString(),
                    if (resultsExe) "N/A" else getAverageDailyCount(listJob).toString(),
                    if (resultsOrdering) "N/A" else getMaxDailyCount(listJobOrdering).count.toString(),
                    if (resultsOrdering) "N/A" else getAverageDailyCount(listJobOrdering).toString())
            }

            // add the sheet only when there are server rows
            if(serversListMod.isNotEmpty())
            sheetDatalist += listOf(SheetData(definedControlMServersSheetName,
                listOf("Server Name",
                    "Control-M Version",
                    "OS",
                    "Max. Daily Executions${if (resultsExe) ""  else jobsExecutionsDailyServers.sinceString()}",
                    "Average Daily Executions",
                    "Max. Ordered Jobs (Tasks)${if (resultsOrdering) "" else jobOrderingServersMap.sinceString()}",
                    "Average Ordered Jobs (Tasks)"
                ), serversListMod)
            )

        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return listOf()
    }

    override fun toSheetData(): List<SheetData> {
        return sheetDatalist
    }

    /**
     * Returns "" for an empty map or when no server has any counts; otherwise returns " since "
     * plus the smallest startDate found across all servers' counts.
     */
    private fun Map<String,List<DailyCount>>.sinceString() = if(this.isEmpty()) "" else
            this.map { it.value }.flatten().map { it.startDate }.minByOrNull { it }
                .let { if (it == null) "" else " since $it" }



    /**
     * Prefers the formatted version from the version query and falls back to the server's own
     * controlMver when its name is missing there; a failed query gives "Error Fetching Version".
     */
    private fun getServerVersion(mapResult: Either<DataBaseFailure, Map<String, String>>, server: Server): String {
        return when (mapResult) {
            is Either.Right ->
                if (mapResult.value.containsKey(server.serverName))
                    mapResult.value.getValue(server.serverName) else server.controlMver
            is Either.Left -> "Error Fetching Version"
        }
    }

    /**
     * Check order matters: MVS always shows as z/OS even when the management table has an entry, a
     * UNIX server absent from that table shows NA, and any other platform is shown as stored; a
     * failed table lookup arrives as an empty map.
     */
    private fun getServerPlatform(server: Server, mapPlatform: Map<String, String>): String {
        return when {
            server.platform == "MVS" -> "z/OS"
            mapPlatform.containsKey(server.serverName) -> mapPlatform.getValue(server.serverName)
            server.platform == "UNIX" -> NA
            else -> server.platform
        }
    }
}
