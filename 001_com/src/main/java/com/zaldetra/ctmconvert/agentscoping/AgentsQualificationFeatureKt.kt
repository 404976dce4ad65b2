/*
 * Extends qualifier sheets with four concurrency columns. Host names are read from the first
 * sheet, matched to alias records, and sent in one EM database query for concurrent executions
 * over the date window, using a threshold of 10. Each data row of every sheet then gets the
 * average daily jobs, the maximum daily jobs, the top concurrency periods and the top 20-minute
 * intervals. Rows are then sorted by the maximum, highest first. A query failure is printed and
 * treated as no data, so the cells fall back to empty strings or the fixed messages.
 */
@file:JvmName("AgentsQualificationFeatureKt")

package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.ExecutionCount
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.SheetData

import java.time.LocalDate

/**
 * sheetData must not be empty, because first() throws on an empty list. Only hosts listed in the
 * first sheet are queried, so rows in other sheets for other hosts get no statistics.
 */
internal fun addColumns(
    emDatabase: EmDatabase,
    sheetData: List<SheetData>,
    ctmName: String,
    aliases: Either<DataBaseFailure, List<AgentAliases>>,
    startDate: LocalDate,
    numberOfDays: Long,
    logger: CommonLogger
): List<SheetData> {
    // drop(1) skips the header row; column 0 of each data row holds the agent host name.
    val agentHostNames = sheetData.first().data.drop(1).map { it[0] }
    val foundAgents: List<AgentAliases> =
        aliases.orEmpty().filter { aliase -> aliase.hostName in agentHostNames }
    // This threshold is used both in the query and in the empty-interval message below.
    val minimumConcurrentExecutions = 10
    val agentsConcurrentExecstmp  = emDatabase.getConcurrentExecutionsOnAgents(
        foundAgents,
        ctmName,
        startDate,
        numberOfDays,
        minimumConcurrentExecutions
    )

    CommonLoggerImpl.info("agentsConcurrentExecstmp = $agentsConcurrentExecstmp")
    if(agentsConcurrentExecstmp.isLeft()) {
        print("Error " + agentsConcurrentExecstmp.fold({ it.exception.message }, { "" } ))
    }
    // After the error is printed, a Left becomes an empty list, so no row finds a match.
    val agentsConcurrentExecs = agentsConcurrentExecstmp.orEmpty()

    // Formats with two decimals, for example 3.456 becomes "3.46".
    fun Double.asStr(): String = String.format("%.2f", this)
    return sheetData.map { sheet ->
        val newData =
            sheet.data.drop(1).map { lst ->
                val agentName = lst[0]
                // The first record whose host name equals the row's first cell is used; no match
                // leaves all four cells on their fallbacks.
                val find = agentsConcurrentExecs.find { it.agentHostName == agentName }
                val avgExecutionsPerDay = find?.avgExecutionsPerDay?.asStr() ?: ""
                val maxJobsRunningPerDay = find?.maxJobsRunningPerDay ?: ""
                val concurrentJobsStats =
                    getIntervalsAsString(find?.agentsExecutionsStats?.concurrentExecsStats, "No concurrent intervals with ≥ 2 concurrent jobs detected")
                val intervalsStats =
                    getIntervalsAsString(find?.agentsExecutionsStats?.intervalsExecsStats, "No intervals with ≥$minimumConcurrentExecutions jobs detected")
                lst + listOf(avgExecutionsPerDay, maxJobsRunningPerDay, concurrentJobsStats, intervalsStats)
            // rows ordered by the max. daily jobs column, highest first
            }.sortedWith { a, b ->
                val aScore = a[a.size - 3].toDoubleOrNull() ?: 0.0
                // After four cells are appended, index size - 3 is the second of them, the maximum
                // daily jobs. For example, 3 original cells plus 4 gives size 7 and index 4. Empty
                // or non-numeric cells score 0.0.
                val bScore = b[b.size - 3].toDoubleOrNull() ?: 0.0
                // Sorting ascending and then reversing gives highest first, and it also flips the
                // order of rows with equal scores.
                compareValues(aScore, bScore)
            }.reversed()
        // The header row was dropped before sorting, so it is rebuilt here with the titles in the
        // same order as the appended cells.
        val newHeaders = listOf(sheet.data.get(0) +
                listOf(
                    "Avg. number of daily jobs",
                    "Max. number of daily jobs",
                    "3 busiest concurrency periods",
                    "3 Busiest 20m intervals")
        )
        SheetData(sheet.sheetName, newHeaders + newData)
    }
}

/**
 * Returns nullMsg when the triple is null or all three entries are null. Otherwise it returns up
 * to three lines prefixed "1. ", "2. " and "3. ", where a null entry adds no text. trimMargin
 * removes the indentation up to each '|'.
 */
fun getIntervalsAsString(find : Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>?, nullMsg: String) : String =
    if(find.isNull())
        nullMsg
    else
        """${find?.first?.toString("1. ") ?: ""}
                             |${find?.second?.toString("2. ") ?: ""}
                             |${find?.third?.toString("3. ") ?: ""}
                         """.trimMargin()

    /**
     * A triple whose three entries are all null is treated the same as a missing triple.
     */
    private fun Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>?.isNull() =
        this == null || this.first == null && this.second == null && this.third == null
