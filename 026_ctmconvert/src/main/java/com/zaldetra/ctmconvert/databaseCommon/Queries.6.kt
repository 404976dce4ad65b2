package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import com.zaldetra.ctmconvert.databaseCommon.exposed.ExtractEpoch
import java.time.LocalDate
import org.jetbrains.exposed.sql.DoubleColumnType
import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.IntegerColumnType
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.castTo
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.min
import org.jetbrains.exposed.sql.select
import kotlin.Pair
import kotlin.Triple

/**
 * This method calculates the maximum number of intervals that intersect with each other.
 * It iterates through an ordered list of start and end times and counts the intervals.
 * If there are at least minimumConcurrentExecutions at a certain time, it keeps the intervals that intersect with each other.
 *
 * @param intervals a list of pairs representing the start and end times of intervals
 * @param minimumConcurrentExecutions the minimum number of concurrent executions to report
 * @return up to three intervals with the maximum number of concurrent executions
 */
fun getMaxCollisions(
    intervals: List<Pair<Timestamp, Timestamp>>,
    minimumConcurrentExecutions: Int,
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    data class Event(val time: Timestamp, val isStart: Boolean)

    // Create a combined event list; at the same time, ends are ordered before starts.
    val events = intervals.flatMap { (start, end) ->
        listOf(
            Event(start, true),
            Event(end, false)
        )
    }.sortedWith(Comparator { a, b ->
        val cmp = a.time.compareTo(b.time)
        if (cmp != 0) {
            cmp
        } else {
            // Booleans sort false before true, so at equal times ends come first. Runs [1,3] and
            // [3,5] therefore count as 1 concurrent, not 2.
            a.isStart.compareTo(b.isStart)
        }
    })

    var currentExecutions = 0
    var maxExecutions = 0
    var start: Timestamp? = null

    // Store intervals with the maximum overlaps
    val maxIntervals = mutableListOf<ExecutionCount>()

    // Process events in sorted order
    events.forEach { event ->
        when (event.isStart) {
            true -> {
                currentExecutions++
                if (currentExecutions == maxExecutions && maxExecutions >= minimumConcurrentExecutions) {
                    // Track all intervals with this new maximum
                    start = event.time
                } else if (currentExecutions > maxExecutions && currentExecutions >= minimumConcurrentExecutions) {
                    // New highest overlap found, reset and track this max interval
                    maxExecutions = currentExecutions
                    start = event.time
                    // Windows recorded at a lower maximum are dropped, so every stored entry has
                    // count equal to the final maximum.
                    maxIntervals.clear()
                }
            }
            false -> {
                // A window is recorded each time an interval closes while the count is at the
                // maximum. It runs from the last start that reached that level to this end.
                if (currentExecutions == maxExecutions && maxExecutions >= minimumConcurrentExecutions) {
                    // Track overlap
                    maxIntervals.add(
                        ExecutionCount(
                            count = maxExecutions,
                            startTime = start ?: event.time,
                            endTime = event.time
                        )
                    )
                }
            }
        }
        // The decrement comes after the end check so that the ending interval is still counted
        // when it is compared with the maximum.
        if (!event.isStart) currentExecutions-- // Decrement if interval ends
    }
    // All counts are equal, so the stable sort keeps insertion order and reversed() puts the
    // latest-ending windows first.
    val sortedIntervals = maxIntervals.sortedBy { it.count }.reversed()

    // Missing positions are null. Empty input, or no overlap reaching the minimum, returns three
    // nulls.
    return Triple(sortedIntervals.getOrNull(0), sortedIntervals.getOrNull(1), sortedIntervals.getOrNull(2))
}

private fun getAgentConcurrentExecutionsTransaction(
    minimumConcurrentRuns: Int, agent: AgentInfo,
    ctmServer: String,
    executionsStartDate: LocalDate,
    numberOfDays: Long
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    //Get list of Start/End timestamps for each agent run
    val agentConcurrentExecutionsTimeWindows =
        RunInfoHistory.slice(RunInfoHistory.startTime, RunInfoHistory.endTime).select {
            (RunInfoHistory.jobId.isNotNull() and RunInfoHistory.startTime.isNotNull() and RunInfoHistory.endTime.isNotNull()) and
                    (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                    (RunInfoHistory.datacenter eq ctmServer) and
                    inRange(executionsStartDate, numberOfDays)
        }.map { Pair(it[RunInfoHistory.startTime]!!, it[RunInfoHistory.endTime]!!) }

    val (top1, top2, top3) = getMaxCollisions(agentConcurrentExecutionsTimeWindows, minimumConcurrentRuns)

    return Triple(top1, top2, top3)
}

/**
 * Classifies intervals based on the count of concurrent executions and
 * returns the highest, second-highest, and third-highest intervals according to this count.
 */
private fun intervalsExecutionsCountTransaction(
    periodLengthInMinutes: Int,
    agent: AgentInfo,
    ctmServer: String,
    executionsStartDate: LocalDate,
    numberOfDays: Long,
    minimumConcurrentRuns: Int
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    // This is the bucket index. With a 15-minute period, a start at epoch second 2700 gives 2700 /
    // 900 = 3.
    val extract = with(SqlExpressionBuilder) {
        ExtractEpoch(RunInfoHistory.startTime).div(60.0 * periodLengthInMinutes.toFloat())
    }.castTo<Int>(
        IntegerColumnType()
    )

    // Execution Count group by interval that is a round number of minutes
    val cnt = RunInfoHistory.jobId.count().castTo<Double>(DoubleColumnType())
    // "from" and "to" are SQL reserved words, so the aliases are quoted.
    val min = RunInfoHistory.startTime.min().alias("\"from\"")
    val max = RunInfoHistory.endTime.max().alias("\"to\"")

    //Get sorted list of intervals with the count of concurrent execution in the interval
    val agentConcurrentExecutionsTimeWindows =
        RunInfoHistory.slice(min, max, cnt)
            .select {
                (RunInfoHistory.jobId.isNotNull() and (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                        (RunInfoHistory.datacenter eq ctmServer) and
                        inRange(executionsStartDate, numberOfDays))
            }.groupBy(extract)
            .having { havingMinimumConcurrent(cnt, minimumConcurrentRuns, this) }
            .sortedByDescending { it[cnt] }

    // Each row counts the runs that started in one bucket. It spans the earliest start to the
    // latest end of those runs. The rows are sorted in memory, highest count first.
    return Triple(
        agentConcurrentExecutionsTimeWindows.firstOrNull()?.toExecutionCount(cnt, min, max),
        agentConcurrentExecutionsTimeWindows.getOrNull(1)?.toExecutionCount(cnt, min, max),
        agentConcurrentExecutionsTimeWindows.getOrNull(2)?.toExecutionCount(cnt, min, max)
    )
}

private fun havingMinimumConcurrent(
    cnt: ExpressionWithColumnType<Double>,
    minimumConcurrentRuns: Int,
    havingBuilder: SqlExpressionBuilder
): Op<Boolean> {
    return with(havingBuilder) {
        // The count is cast to Double, so the threshold is compared as a Double too.
        cnt greaterEq minimumConcurrentRuns.toDouble()
    }
}

private fun agentExecutionsDailyStatsTransaction(
    agents: List<AgentInfo>,
    executionsStartDate: LocalDate,
    numberOfDays: Long
): Map<String, AgentWithAvgAndMaxExecutions> {

    val executionDay = RunInfoHistory.startTime.convertToString("YYYY-MM-DD")
    val cnt = RunInfoHistory.jobId.count().alias("execution_count")
    val agentExecutionsStats = mutableListOf<Pair<String, AgentWithAvgAndMaxExecutions>?>()

    agents.forEach { agent ->
        //Get execution count per day for each agent
        val agentExecutionsDays = RunInfoHistory.slice(cnt, executionDay).select {
            (RunInfoHistory.jobId.isNotNull() and (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                    inRange(executionsStartDate, numberOfDays))
        }.groupBy(executionDay)

        // Getting the average executions per day and the day with max # of executions
        val averageExecutions = agentExecutionsDays.map { it[cnt].toLong() }.average()
        // average() of an empty list is NaN. This check also keeps maxBy from throwing on an agent
        // with no rows.
        val agentStats = if (averageExecutions.isNaN()) {
            // If the average is NaN (no executions), the agent is skipped.
            null
        } else {
            // Else, find the day with the most executions
            val maxDay = agentExecutionsDays.maxBy { it[cnt].toLong() }
            // Calculate max execution day information.
            val maxString = "${maxDay[executionDay]}: ${maxDay[cnt]}"
            // The result is keyed by hostName. If two agents share a host name, toMap keeps the
            // later one.
            Pair(agent.hostName, AgentWithAvgAndMaxExecutions(agent.hostName, averageExecutions, maxString))
        }
        agentExecutionsStats.add(agentStats)
    }
    return agentExecutionsStats.filterNotNull().toMap()
}

private fun largeFoldersFromDbTransaction(ctmName: String, executionsThreshold: Int): List<JobsCountPerFolder> {
    val cnt = DefJob.jobName.count()
    val cntAlias = cnt.alias("count")
    // With the LEFT join, folders without jobs still group. count(jobName) ignores nulls, so they
    // count 0 and appear only when the threshold is 0 or less.
    return DefTables.join(DefJob, JoinType.LEFT, DefTables.tableId, DefJob.tableId)
        .slice(DefTables.tableId, DefTables.schedTable, cntAlias)
        .select {
            DefTables.dataCenter eq ctmName
        }.groupBy(DefTables.tableId, DefTables.schedTable).having { (cnt greaterEq executionsThreshold.toLong()) }
        .map {
            JobsCountPerFolder(name = it[DefTables.schedTable], jobsCount = it[cntAlias].toInt())
        }
}

/**
 * The INNER join keeps only detached jobs whose tableId matches a folder row in this data center.
 */
private fun detachedJobsTransaction(ctmName: String) = DefJob.join(
    DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId
).slice(DefTables.schedTable, DefJob.jobName, DefJob.parentTable).select {
    DefTables.dataCenter eq ctmName and (DefJob.taskType eq JobTaskType.Detached.value)
}.map { Job(it) }
