package com.zaldetra.ctmconvert.databaseCommon

import java.sql.Timestamp
import java.time.LocalDate
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.ExpressionAlias
import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder.greaterEq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.lessEq
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere

fun getActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefShout)

fun getDoActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefDoShout)

private fun getDestinations(db: Database, ctm: String, table: Shout): List<ActionDestination> =
    suspendedTransaction(db) { getDestinationsInTransaction(table, ctm, this) }

fun getOrderMethodValues(db: Database, ctm: String): List<OrderMethod> =
    suspendedTransaction(db) { getOrderMethodValuesInTransaction(ctm, this) }

fun getLibMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> =
    suspendedTransaction(db) { getLibMemSymValuesInTransaction(db, ctm, this) }

fun getMftJobsWithPgp(db: Database, ctm: String): List<Job> =
    suspendedTransaction(db) { getMftJobsWithPgpInTransaction(db, ctm, this) }

fun getVariableValues(
    db: Database,
    ctm: String,
    varNamePattern: String,
    tables: List<Var>
): List<Pair<String, Job>> =
    suspendedTransaction(db) { getVariableValuesInTransaction(tables, ctm, varNamePattern, this) }

fun getUpdatedFolders(db: Database, ctmName: String, fromDate: LocalDateTime): List<Folder> = suspendedTransaction(db) {
    getUpdatedFoldersInTransaction(ctmName, fromDate, this)
}

fun getJobNameCountGroupByTableIds(db: Database, ctmName: String): List<JobNameCountGroupByTableId> =
    suspendedTransaction(db) { getJobNameCountGroupByTableIdsInTransaction(ctmName, this) }

fun getUsersWithUserLevelAuthorizations(db: Database): List<String> = suspendedTransaction(db) {
    getUsersWithUserLevelAuthorizationsInTransaction(this)
}

private fun Query.filterUsersWithAuthorizations() =
    andWhere { filterUsersWithAuthorizationsCondition(this) }

fun getConcurrentExecutionsOnAgents(
    db: Database,
    agents: List<AgentInfo>,
    periodLengthInMinutes: Int,
    minimumConcurrentExecutions: Int,
    ctm: String,
    startDate: LocalDate,
    numberOfDays: Long
): List<AgentMaxConcurrentExecutions> {
    // Each step runs in its own transaction, one or two per agent, so the figures do not come from
    // a single database snapshot.
    val averageAndMaxExecutionsPerDay = getAgentExecutionsDailyStats(db, agents, startDate, numberOfDays)
    val agentConcurrentExecutions = getAgentConcurrentExecutionAndIntervalsStats(
        db, agents, periodLengthInMinutes, ctm, minimumConcurrentExecutions, startDate, numberOfDays)
    val agentsExecutionsStats = mutableListOf<AgentMaxConcurrentExecutions>()
    // Only agents present in the daily stats appear in the result. agentConcurrentExecution is
    // null for an agent missing from the concurrent map.
    averageAndMaxExecutionsPerDay.map {
        val agentName = it.key
        val maxExecutionsPerDay = it.value.maxExecutions
        val averageExecutionsPerDay = it.value.averageExecutions
        val agentConcurrentExecution = agentConcurrentExecutions[it.key]
        agentsExecutionsStats.add(
            AgentMaxConcurrentExecutions(agentName, agentConcurrentExecution, averageExecutionsPerDay,
                maxExecutionsPerDay)
        )
    }
    return agentsExecutionsStats
}

fun getRunInfoHistoryRange(db: Database, ctmName: String, startDate: LocalDate, numberOfDays: Long): Pair<LocalDateTime, LocalDateTime> =
    suspendedTransaction(db) {
        getRunInfoHistoryRangeInTransaction(ctmName, startDate, numberOfDays, this)
    }

/**
 * Keyed by hostName, so agents sharing a host name keep only the last one. The per-agent
 * concurrent peaks use a fixed minimum of 2.
 */
private fun getAgentConcurrentExecutionAndIntervalsStats(
    db: Database,
    agents: List<AgentInfo>,
    periodLengthInMinutes: Int,
    ctm: String,
    minimumConcurrentExecutions: Int,
    startDate: LocalDate,
    numberOfDays: Long
): Map<String, AgentsExecutionsStats> =
    agents.associate { agent ->
        agent.hostName to AgentsExecutionsStats(
            getIntervalsExecutionsCount(periodLengthInMinutes, agent, ctm, db,
                minimumConcurrentExecutions, startDate, numberOfDays),
            getAgentConcurrentExecutions(agent, ctm, db, 2, startDate, numberOfDays)
        )
    }

private fun getAgentConcurrentExecutions(
    agent: AgentInfo,
    ctm: String,
    db: Database,
    minimumExecutions: Int,
    startDate: LocalDate,
    numberOfDays: Long
): Triple<ExecutionCount, ExecutionCount, ExecutionCount> =
    suspendedTransaction(db) {
        getAgentConcurrentExecutionsInTransaction(minimumExecutions, agent, ctm, startDate, numberOfDays, this)
    }

/**
 * Finds peaks of overlapping intervals with a sweep over sorted start and end events and returns
 * the three highest peaks at or above minimumConcurrentExecutions, padding with null. Empty input
 * gives three nulls.
 */
fun getMaxCollisions(
    intervals: List<Pair<Timestamp, Timestamp>>,
    minimumConcurrentExecutions: Int
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    val events =
        intervals.flatMap {
            listOf(
                Event(it.first, isStart = true),
                Event(it.second, isStart = false)
            )
        }.sortedWith(
            Comparator { a: Event, b: Event -> compareEventsForMaxCollisions(a, b) }
        )

    var current = 0
    var start: Timestamp? = null
    val result = mutableListOf<ExecutionCount>()
    // A peak is recorded only at the first end after a run of starts. Example: intervals [1,5],
    // [2,6], [3,4] record count 3 from 1 to 4, and the ends at 5 and 6 record nothing.
    for (e in events) {
        if (e.isStart) {
            // The recorded range begins at the first start of the run, not at the moment the peak
            // is reached.
            if (start == null) start = e.time
            current++
        } else {
            if (start != null) {
                result.add(ExecutionCount(current, start.toLocalDateTime(), e.time.toLocalDateTime()))
                start = null
            }
            // Decrement after recording, so the stored count includes the interval that is ending.
            current--
        }
    }

    // take(3) comes before the filter, so peaks below the minimum are dropped rather than replaced
    // by later ones. The stable sort keeps the earlier peak first on equal counts.
    val first3ExecutionCountByMaxCount =
        result.sortedByDescending { it.count }
            .take(3)
            .filter { el -> el.count >= minimumConcurrentExecutions }
    return Triple(first3ExecutionCountByMaxCount.getOrNull(0), first3ExecutionCountByMaxCount.getOrNull(1), first3ExecutionCountByMaxCount.getOrNull(2))
}

private fun getIntervalsExecutionsCount(
    periodLengthInMinutes: Int,
    agent: AgentInfo,
    ctm: String,
    db: Database,
    minimumConcurrentExecutions: Int,
    startDate: LocalDate,
    numberOfDays: Long
): Triple<ExecutionCount, ExecutionCount, ExecutionCount> =
    suspendedTransaction(db) {
        getIntervalsExecutionsCountInTransaction(
            periodLengthInMinutes, agent, ctm, startDate, numberOfDays, minimumConcurrentExecutions, this)
    }

/**
 * The Double count is truncated by toInt. The !! throws when a min timestamp is null.
 */
private fun ResultRow.toExecutionCount(
    cnt: ExpressionWithColumnType<Double>,
    startMin: ExpressionAlias<Timestamp?>,
    endMin: ExpressionAlias<Timestamp?>
    ) =
        ExecutionCount(this[cnt].toInt(), this[startMin]!!.toLocalDateTime(), this[endMin]!!.toLocalDateTime())

/**
 * Both bounds are inclusive, and the end is startDate plus numberOfDays, at 23:59:59. Example: day
 * D with numberOfDays 7 covers D 00:00 through D+7 23:59:59, which is eight calendar days.
 */
private fun inRange(executionsStartDate: LocalDate, numberOfDays: Long,): Op<Boolean> {
    val fromDaysDate = executionsStartDate.atTime(0, 0)
    val fromDaysDateTime = toSqlDateTime(fromDaysDate)
    val toDaysDate = executionsStartDate.plusDays(numberOfDays).atTime(23, 59, 59)
    val toDaysDateTime = toSqlDateTime(toDaysDate)
    val cond1 = RunInfoHistory.startTime greaterEq fromDaysDateTime
    val cond2 = RunInfoHistory.startTime lessEq toDaysDateTime
    return cond1 and cond2
}

private fun getAgentExecutionsDailyStats(
    db: Database,
    agents: List<AgentInfo>,
    startDate: LocalDate,
    numberOfDays: Long
): Map<String, AgentWithAvgAndMaxExecutions> {
    val averageAndMaxExecutionsPerDay = suspendedTransaction(db) {
        getAgentExecutionsDailyStatsInTransaction(agents, startDate, numberOfDays, this)
    }
    return averageAndMaxExecutionsPerDay
}

fun getLargeFoldersFromDb(db: Database, threshold: Int, ctmName: String): List<JobsCountPerFolder> =
    suspendedTransaction(db) {
        getLargeFoldersFromDbInTransaction(ctmName, threshold, this)
    }

fun getDetachedJobs(db: Database, ctmName: String): List<Job> = suspendedTransaction(db) { getDetachedJobsInTransaction(ctmName, this) }

fun getRemedyDestinations(db: Database, ctmName: String): List<ActionDestination> = suspendedTransaction(db) { getRemedyDestinationsInTransaction(ctmName, this) }

fun getCommandLineAndEmbeddedScript(db: Database, ctm: String): List<CommandLineAndEmbeddedScript> =
    suspendedTransaction(db) { getCommandLineAndEmbeddedScriptInTransaction(ctm, this) }

fun getJobsAndFoldersCount(db: Database, ctm: String): EntitiesCount =
    suspendedTransaction(db) { getJobsAndFoldersCountInTransaction(db, ctm, this) }

fun getUsers(db: Database, currentDate: LocalDateTime): List<String> = suspendedTransaction(db) { getUsersInTransaction(currentDate, this) }

fun getRolesFromDb(db: Database): List<String> = suspendedTransaction(db) { getRolesFromDbInTransaction(this) }

private fun Query.filterExpired(currentDate: LocalDateTime): Query {
    val yesterday = currentDate.minusDays(1)
    // The cutoff is the end of the previous day whatever the time in currentDate. Example: 10:15
    // on day D gives D-1 23:59:59.
    val yesterdayAtHH23MM59 = LocalDateTime.of(yesterday.year, yesterday.month, yesterday.dayOfMonth, 23, 59, 59)
    return andWhere { filterExpiredCondition(yesterdayAtHH23MM59, this) }
}

fun keepActiveForeverJobs(db: Database, onlyNonCyclicJobs: Boolean, ctmName: String?): Map<String, List<Job>> =
    suspendedTransaction(db) { keepActiveForeverJobsInTransaction(ctmName, db, onlyNonCyclicJobs, this) }

fun getCaptureVariables(db: Database, ctm: String): List<Variable> = suspendedTransaction(db) { getCaptureVariablesInTransaction(ctm, this) }

fun getSapJobMode(db: Database, ctm: String): List<SapJobMode> = suspendedTransaction(db) { getSapJobModeInTransaction(ctm, this) }
