/*
 * Adds concurrency and execution statistics columns to agent report sheets. It collects agent host
 * names from the first sheet and keeps the aliases whose logical names match them. It then queries
 * the EM database once for concurrent executions since the start date, with a threshold of 10.
 * After that it appends four formatted columns to every sheet, matching each row to a result by
 * host name.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.ExecutionCount
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import java.time.LocalDate

internal fun addColumns(
    emDatabase: EmDatabase,
    sheetDataList: List<SheetData>,
    ctmName: String,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    executionsHistoryFromRange: LocalDate
): List<SheetData> {
    // Row 0 is the header, and column 0 of each remaining row must be a String host name. first()
    // throws if sheetDataList is empty, and only the first sheet's names are used to choose which
    // aliases to query.
    val agentHostNames = sheetDataList.first().data.drop(1).map { it[0] as String }
    // An alias is kept if any of its logical names appears in the sheet, for example logical names
    // [a1, h1] match a sheet row named h1.
    val agents = aliases
        .orEmpty()
        .filter { alias ->
            alias.logical_aliases_names.any { it in agentHostNames }
        }
    // This threshold is used in both the query and the fallback messages, so they read "≥10".
    val minimumConcurrentExecutions = 10
    val agentsConcurrentExecstmp = emDatabase.getConcurrentExecutionsOnAgents(
        agents, ctmName, executionsHistoryFromRange, minimumConcurrentExecutions,
    )
    // On failure the error is printed without a newline, and processing continues with no
    // statistics.
    if (agentsConcurrentExecstmp.isLeft()) {
        // The right branch cannot be reached here because isLeft was already checked.
        val s = agentsConcurrentExecstmp.fold(
            { it.exception.message },
            { "" }
        )
        System.out.print("Error $s")
    }
    val agentsConcurrentExecs = agentsConcurrentExecstmp.orEmpty()

    return sheetDataList.map { sheetData ->
        // Drop first row, which is header
        val newData = sheetData.data.drop(1).map { row ->
            val agentName = row[0] as String
            // Rows with no matching agentHostName get empty strings for the average and the
            // maximum.
            val find = agentsConcurrentExecs.firstOrNull { it.agentHostName == agentName }
            // Two decimals, for example 3.456 becomes "3.46".
            val avgExecutionsPerDay = find?.avgExecutionsPerDay?.let { formatAvgExecutions(it) } ?: ""
            val maxJobsRunningPerDay = find?.maxJobsRunningPerDay ?: ""
            val concurrentJobsStats = getIntervalsAsString(find?.agentsExecutionsStats?.concurrentExecsStats,"No concurrent intervals with ≥$minimumConcurrentExecutions concurrent jobs detected")
            val intervalsStats = getIntervalsAsString(find?.agentsExecutionsStats?.intervalsExecsStats,"No intervals with ≥$minimumConcurrentExecutions jobs detected")
            row +
                listOf(avgExecutionsPerDay, maxJobsRunningPerDay, concurrentJobsStats, intervalsStats)

        }
        // Append the new column names to the header row
        val newHeaders = listOf(
            sheetData.data[0] +
                listOf(
                    "Avg. number of jobs running per day",
                    "Max. number of jobs running per day",
                    "3 busiest concurrency periods",
                    "3 Busiest 20m intervals"
            )
        )
        // Each sheet keeps its name and gets the extended header followed by the extended rows, so
        // the row count is unchanged.
        SheetData(sheetData.sheetName, newHeaders + newData)
    }
}

/**
 * Produces three lines prefixed "1. ", "2. " and "3. ". A null entry leaves its line blank, and
 * trimMargin strips the indentation up to each '|'.
 */
fun getIntervalsAsString(find: Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>?,nullMsg:String) =
if (find.isNull())
    nullMsg
else
"""${find?.first?.toString("1. ") ?: ""}
    |${find?.second?.toString("2. ") ?: ""}
    |${find?.third?.toString("3. ") ?: ""}
""".trimMargin()

/**
 * A triple whose three entries are all null counts the same as a null triple, so it gets the
 * message instead of three blank lines.
 */
private fun Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>?.isNull() =
    this == null || (this.first == null && this.second == null && this.third == null)

private fun formatAvgExecutions(value: Double): String {
    return String.format("%.2f", value)
}
