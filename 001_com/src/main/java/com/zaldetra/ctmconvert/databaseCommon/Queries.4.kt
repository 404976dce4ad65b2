package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import com.zaldetra.ctmconvert.databaseCommon.exposed.ExtractEpoch
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.DoubleColumnType
import org.jetbrains.exposed.sql.ExpressionAlias
import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.IntegerColumnType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder.div
import org.jetbrains.exposed.sql.SqlExpressionBuilder.greaterEq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.lessEq
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.castTo
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.min
import org.jetbrains.exposed.sql.select
import java.sql.Timestamp
import java.time.LocalDate
import java.time.LocalDateTime

private fun inRange(executionsStartDate: LocalDate, numberOfDays: Long): Op<Boolean> {
    // The upper bound is startDate plus numberOfDays at 23:59:59, so numberOfDays = 0 covers
    // startDate alone and 1 covers two days.
    return (RunInfoHistory.startTime greaterEq executionsStartDate.atTime(0, 0).toSqlDateTime()) and
            (RunInfoHistory.startTime lessEq executionsStartDate
                .plusDays(numberOfDays)
                .atTime(23, 59, 59)
                .toSqlDateTime()
                )
}

fun getRunInfoHistoryRange(db: Database, ctmName: String, startDate: LocalDate, numberOfDays: Long): Pair<LocalDateTime?, LocalDateTime?> {
    return suspendedTransaction(db = db) {
        // Quoted aliases, since from and to are SQL reserved words.
        val from = RunInfoHistory.startTime.min().alias("\"from\"")
        val to = RunInfoHistory.endTime.max().alias("\"to\"")
        RunInfoHistory.slice(from,to).select {
            (RunInfoHistory.datacenter eq ctmName) and inRange(startDate, numberOfDays)
        }.map {
            // An aggregate without grouping yields one row, so first() is safe; min and max are
            // null when no row matches.
            it[from]?.toLocalDateTime() to it[to]?.toLocalDateTime()
        }.first()
    }
}

private fun getAgentConcurrentExecutionAndIntervalsStats(
    db: Database,
    agents: List<AgentAliases>,
    periodLengthInMinutes: Int,
    ctm: String,
    minimumConcurrentExecutions: Int,
    startDate: LocalDate,
    numberOfDays: Long
) = agents.associate {
    it.hostName to AgentsExecutionsStats(
        getIntervalsExecutionsCount(
            periodLengthInMinutes,
            it,
            ctm,
            db,
            minimumConcurrentExecutions,
            startDate,
            numberOfDays
        ),
        getAgentConcurrentExecutions(it, ctm, db,2, startDate, numberOfDays)
    )
}

private fun getAgentConcurrentExecutions(
    agent: AgentAliases,
    ctm: String,
    db: Database,
    minimumExecutions: Int,
    startDate: LocalDate,
    numberOfDays: Long
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    return suspendedTransaction(db = db) {
        // Start/end of every run of the agent, checked for overlapping runs
        val intervals = RunInfoHistory.slice(RunInfoHistory.startTime, RunInfoHistory.endTime)
            .select {
                RunInfoHistory.jobId.isNotNull() and
                        (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                        (RunInfoHistory.datacenter eq ctm) and
                        inRange(startDate, numberOfDays)
            }
            .mapNotNull { row ->
                val start = row[RunInfoHistory.startTime] ?: return@mapNotNull null
                // Runs lacking a start or end time are skipped instead of failing.
                val end = row[RunInfoHistory.endTime] ?: return@mapNotNull null
                start to end
            }
        getMaxCollisions(intervals, minimumExecutions)
    }
}

fun getMaxCollisions(
    intervals: List<Pair<Timestamp, Timestamp>>,
    minimumConcurrentExecutions: Int,
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    val events = mutableListOf<Event>()

    intervals.forEach { (start, end) ->
        events.add(Event(start, true))
        events.add(Event(end, false))
    }

    // End events come before start events at the same timestamp
    val sortedEvents = events.sortedWith(compareBy<Event> { it.time }
        .thenBy { it.isStart })

    var active = 0
    var firstInCollection: Timestamp? = null
    val collisionCounts  = mutableListOf<ExecutionCount>()

    for (event in sortedEvents) {
        if (event.isStart) {
            active++
            if (firstInCollection == null) firstInCollection = event.time
        } else {
            // The first end after a series of starts closes one group; active then holds the peak
            // of that group. For runs [1,5], [2,6] and [3,4] the end at 4 records count 3 spanning
            // 1 to 4, and the later ends record nothing.
            if (firstInCollection != null) {
                collisionCounts.add(ExecutionCount(active, firstInCollection.toLocalDateTime(), event.time.toLocalDateTime()))
                firstInCollection = null
            }
            // Decrement after recording, so the recorded count includes the run that is ending.
            active--
        }
    }

    // Top three are taken before filtering, so fewer than three may remain and missing slots
    // become null.
    val top3 = collisionCounts.sortedByDescending { it.count }.take(3)
        .filter { it.count >= minimumConcurrentExecutions }

    return Triple(top3.getOrNull(0), top3.getOrNull(1), top3.getOrNull(2))
}


private fun getIntervalsExecutionsCount(
    periodLengthInMinutes: Int,
    agent: AgentAliases,
    ctm: String,
    db: Database,
    minimumConcurrentExecutions: Int,
    startDate: LocalDate, numberOfDays: Long
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    return suspendedTransaction(db = db) {
        // Epoch seconds divided by 60 * periodLengthInMinutes gives a window index; with 15
        // minutes each index spans 900 seconds.
        val startMin =
            (ExtractEpoch(RunInfoHistory.startTime) / (60.0 * periodLengthInMinutes.toFloat())).castTo(
                IntegerColumnType()
            )
        val cnt = RunInfoHistory.jobId.count().castTo<Double>(DoubleColumnType())
        val from = RunInfoHistory.startTime.min().alias("\"from\"")
        val to = RunInfoHistory.endTime.max().alias("\"to\"")
        val agentConcurrentExecutionsTimeWindows =
            RunInfoHistory.slice(from, to, cnt)
                .select { RunInfoHistory.jobId.isNotNull() and
                        (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                        (RunInfoHistory.datacenter eq ctm) and
                        inRange(startDate, numberOfDays)
                }
                .groupBy(startMin)
                .having { cnt greaterEq minimumConcurrentExecutions.toDouble() }
                .sortedByDescending { it[cnt] }
        Triple(
            agentConcurrentExecutionsTimeWindows.firstOrNull()
                ?.toExecutionCount(cnt, from, to),
            agentConcurrentExecutionsTimeWindows.getOrNull(1)
                ?.toExecutionCount(cnt, from, to),
            agentConcurrentExecutionsTimeWindows.getOrNull(2)
                ?.toExecutionCount(cnt, from, to)
        )
    }
}

private fun ResultRow.toExecutionCount(
    cnt: ExpressionWithColumnType<Double>,
    startMin: ExpressionAlias<Timestamp?>,
    endMin: ExpressionAlias<Timestamp?>
): ExecutionCount {
    return ExecutionCount(
        this[cnt].toInt(),
        this[startMin]!!.toLocalDateTime(),
        this[endMin]!!.toLocalDateTime()
    )
}

private fun getAgentExecutionsDailyStats(
    db: Database,
    agents: List<AgentAliases>,
    startDate: LocalDate,
    numberOfDays: Long
): Map<String, AgentWithAvgAndMaxExecutions> {
    val averageAndMaxExecutionsPerDay = suspendedTransaction(db = db) {
        // Groups executions by calendar day of their start time.
        val execDate = convertToString(RunInfoHistory.startTime, "YYYY-MM-DD")
        val count = RunInfoHistory.jobId.count().alias("execution_count")

        agents
            .mapNotNull { agent ->
                val agentExecutionsDays =
                    RunInfoHistory.slice(count, execDate)
                        .select {
                            (RunInfoHistory.jobId.isNotNull()) and
                                    (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                                    inRange(startDate, numberOfDays)
                        }
                        .groupBy(execDate)
                val executionsPerAgentPerDay = agentExecutionsDays.map { it[count] }

                val average = executionsPerAgentPerDay.average()
                // An agent with no executions in range gives NaN and is left out of the map;
                // otherwise maxBy has at least one day.
                if (average.isNaN()) null else {
                    val maxExecutionsPerAgentPerDay   = agentExecutionsDays.maxBy { it[count] }
                    Pair(
                        agent.hostName, AgentWithAvgAndMaxExecutions(
                            agent.hostName,
                            average,
                            "${maxExecutionsPerAgentPerDay[execDate]}: ${maxExecutionsPerAgentPerDay[count]}"
                        )
                    )
                }
            }
            .toMap()
    }
    return averageAndMaxExecutionsPerDay
}
