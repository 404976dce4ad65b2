/*
 * Reads job, folder, server, user, report and run-history data through Exposed table objects and
 * turns the rows into plain model objects such as Job, Server, AgentInfo and DailyCount. Most
 * public functions wrap their query in suspendedTransaction, either running it inline or handing
 * the open Transaction to an in-transaction helper. Several helpers call other public functions,
 * so one call can open nested transactions and issue several queries. Job-level queries are
 * limited to one data center, either through ctmCodeFilter or through an inner join to DefTables
 * on tableId that compares DefTables.dataCenter with the given name. Agent statistics are built in
 * stages and merged per agent host name: per-day execution counts, SQL buckets of a fixed minute
 * length, and an in-memory sweep over run start and end events. Keep-active-forever results are
 * stored in QueriesCash under the server name plus the cyclic flag, so a later call with the same
 * pair reuses the first list.
 */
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
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.DateFormatter
import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.inList
import org.jetbrains.exposed.sql.SqlExpressionBuilder.like
import org.jetbrains.exposed.sql.SqlExpressionBuilder.neq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.notLike
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.not
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.sum
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.stringLiteral
import org.jetbrains.exposed.sql.SortOrder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.exists
import org.jetbrains.exposed.sql.min
import com.zaldetra.ctmconvert.databaseCommon.exposed.ExtractEpoch
import org.jetbrains.exposed.sql.DoubleColumnType
import org.jetbrains.exposed.sql.IntegerColumnType
import org.jetbrains.exposed.sql.castTo
import kotlin.Pair
import kotlin.Triple
import org.jetbrains.exposed.sql.VarCharColumnType
import org.jetbrains.exposed.sql.transactions.TransactionManager
import com.zaldetra.ctmconvert.databaseCommon.exposed.ConvertDateToString
import java.lang.module.ModuleDescriptor
import org.jetbrains.exposed.sql.countDistinct

/**
 * Destinations come from the DefShout table. getDoActionDestinations below differs only in reading
 * DefDoShout instead.
 */
fun getActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefShout)

fun getDoActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefDoShout)

/**
 * The Shout table passed in is the only difference between the two destination lookups; both run
 * the same in-transaction helper inside one transaction on db.
 */
private fun getDestinations(db: Database, ctm: String, table: Shout): List<ActionDestination> =
    suspendedTransaction(db) { getDestinationsInTransaction(table, ctm, this) }

fun getOrderMethodValues(db: Database, ctm: String): List<OrderMethod> =
    suspendedTransaction(db) { getOrderMethodValuesInTransaction(ctm, this) }

fun getLibMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> =
    suspendedTransaction(db) { getLibMemSymValuesInTransaction(db, ctm, this) }

fun getMftJobsWithPgp(db: Database, ctm: String): List<Job> =
    suspendedTransaction(db) { getMftJobsWithPgpInTransaction(db, ctm, this) }

/**
 * Callers such as libMemSymValues and mftJobsWithPgp pass LIKE-style patterns with
 * backslash-escaped percent signs, for example "\\%\\%LIBMEMSYM", together with the list of Var
 * tables to search.
 */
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

/**
 * andWhere ANDs the authorization condition onto whatever where clause the query already has.
 * usersWithUserLevelAuthorizations applies it after its isgroup = 0 filter, so both conditions
 * must hold.
 */
private fun Query.filterUsersWithAuthorizations() =
    andWhere { filterUsersWithAuthorizationsCondition(this) }

/**
 * Builds one AgentMaxConcurrentExecutions per agent by joining two host-name-keyed maps. The first
 * map holds the daily average and busiest day. The second holds the top bucketed counts and the
 * top overlap windows from the event sweep. The concurrency map is computed for every agent in the
 * list.
 */
fun getConcurrentExecutionsOnAgents(
    db: Database,
    agents: List<AgentInfo>,
    periodLengthInMinutes: Int,
    minimumConcurrentExecutions: Int,
    ctm: String,
    startDate: LocalDate,
    numberOfDays: Long
): List<AgentMaxConcurrentExecutions> {
    val averageAndMaxExecutionsPerDay = getAgentExecutionsDailyStats(db, agents, startDate, numberOfDays)
    val agentConcurrentExecutions = getAgentConcurrentExecutionAndIntervalsStats(
        db, agents, periodLengthInMinutes, ctm, minimumConcurrentExecutions, startDate, numberOfDays)
    val agentsExecutionsStats = mutableListOf<AgentMaxConcurrentExecutions>()
    // The loop walks the daily-stats map, so an agent that has no entry there is left out of the
    // result even though its concurrency stats were computed. agentConcurrentExecution is null
    // when the host name is missing from the concurrency map.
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

/**
 * Gives the earliest start and latest end among the run history rows of ctmName inside the same
 * day window that inRange builds for the agent statistics.
 */
fun getRunInfoHistoryRange(db: Database, ctmName: String, startDate: LocalDate, numberOfDays: Long): Pair<LocalDateTime, LocalDateTime> =
    suspendedTransaction(db) {
        getRunInfoHistoryRangeInTransaction(ctmName, startDate, numberOfDays, this)
    }

/**
 * associate keys each entry by hostName, so if two AgentInfo entries share a host name, the later
 * one replaces the earlier. The overlap sweep is always asked for a minimum of 2. Only the
 * bucketed counts use the caller's minimumConcurrentExecutions.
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

/**
 * Each call opens its own transaction, so getAgentConcurrentExecutionAndIntervalsStats runs two
 * transactions per agent: this one and the one in getIntervalsExecutionsCount.
 */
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
 * Sweeps the run intervals in event order and records, for each stretch that starts after the last
 * recorded end, how many runs were active when the first run ended. The three largest recorded
 * counts that reach the minimum are returned; missing slots are null.
 */
fun getMaxCollisions(
    intervals: List<Pair<Timestamp, Timestamp>>,
    minimumConcurrentExecutions: Int
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {
    // Each interval contributes one start event and one end event. Their relative order at equal
    // times depends on compareEventsForMaxCollisions, which decides whether touching intervals
    // overlap.
    val events =
        intervals.flatMap {
            listOf(
                Event(it.first, isStart = true),
                Event(it.second, isStart = false)
            )
        }.sortedWith(
            Comparator { a: Event, b: Event -> compareEventsForMaxCollisions(a, b) }
        )

    // current is the number of runs active at the current event. start is the time of the first
    // start seen since the last recorded window, or null when no window is open.
    var current = 0
    var start: Timestamp? = null
    val result = mutableListOf<ExecutionCount>()
    // Worked trace, assuming time order, for the intervals [1,5], [2,6] and [3,4]. Starts at 1, 2
    // and 3 raise current to 3, and start is 1. The end at 4 records (3, 1..4) and clears start.
    // The ends at 5 and 6 find start null and record nothing. The result is a single window with
    // count 3.
    for (e in events) {
        if (e.isStart) {
            if (start == null) start = e.time
            current++
        } else {
            // An end event records a window only if a start has been seen since the previous
            // record. This produces at most one window per run of starts, ending at the first end
            // that follows.
            if (start != null) {
                result.add(ExecutionCount(current, start.toLocalDateTime(), e.time.toLocalDateTime()))
                start = null
            }
            // The decrement comes after recording, so the stored count includes the run that is
            // ending at this event.
            current--
        }
    }

    // sortedByDescending is stable, so windows with equal counts keep their chronological order.
    // Filtering after take(3) gives the same result as filtering first, because the list is
    // already sorted by count.
    val first3ExecutionCountByMaxCount =
        result.sortedByDescending { it.count }
            .take(3)
            .filter { el -> el.count >= minimumConcurrentExecutions }
    return Triple(first3ExecutionCountByMaxCount.getOrNull(0), first3ExecutionCountByMaxCount.getOrNull(1), first3ExecutionCountByMaxCount.getOrNull(2))
}

/**
 * Counts runs per fixed-length time bucket for one agent and returns the three busiest buckets
 * that reach minimumConcurrentExecutions, computed in a transaction of its own.
 */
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
 * The count arrives as a Double because the bucketed query casts it, and toInt turns it back into
 * a whole count. The min and max aliases must be non-null in the row; a null value makes the !!
 * throw.
 */
private fun ResultRow.toExecutionCount(
    cnt: ExpressionWithColumnType<Double>,
    startMin: ExpressionAlias<Timestamp?>,
    endMin: ExpressionAlias<Timestamp?>
    ) =
        ExecutionCount(this[cnt].toInt(), this[startMin]!!.toLocalDateTime(), this[endMin]!!.toLocalDateTime())

/**
 * Builds the time filter shared by the run history queries. It takes startTime from the first day
 * at 00:00:00 through the day numberOfDays later at 23:59:59, both ends inclusive. For example,
 * start day D with numberOfDays 7 covers D 00:00:00 to D+7 23:59:59, which is eight calendar days.
 * numberOfDays 0 still covers the whole start day.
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

/**
 * Gives the average and busiest-day execution counts per agent host name for the day window, all
 * in one transaction.
 */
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

/**
 * Lists the folders of ctmName whose job count reaches threshold, with the threshold applied by
 * the in-transaction helper.
 */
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

/**
 * The expiry cutoff is the last second of the day before currentDate, with the time of day
 * dropped. For example, currentDate D 08:30 gives D-1 23:59:59. The condition is then ANDed onto
 * the existing where clause.
 */
private fun Query.filterExpired(currentDate: LocalDateTime): Query {
    val yesterday = currentDate.minusDays(1)
    val yesterdayAtHH23MM59 = LocalDateTime.of(yesterday.year, yesterday.month, yesterday.dayOfMonth, 23, 59, 59)
    return andWhere { filterExpiredCondition(yesterdayAtHH23MM59, this) }
}

fun keepActiveForeverJobs(db: Database, onlyNonCyclicJobs: Boolean, ctmName: String?): Map<String, List<Job>> =
    suspendedTransaction(db) { keepActiveForeverJobsInTransaction(ctmName, db, onlyNonCyclicJobs, this) }

fun getCaptureVariables(db: Database, ctm: String): List<Variable> = suspendedTransaction(db) { getCaptureVariablesInTransaction(ctm, this) }

fun getSapJobMode(db: Database, ctm: String): List<SapJobMode> = suspendedTransaction(db) { getSapJobModeInTransaction(ctm, this) }

private val logger = CommonLoggerImpl


/**
 * Matches every job whose jobType contains MFT anywhere, because of the leading and trailing %
 * wildcards, within the data center chosen by ctmCodeFilter.
 */
fun getMftWithWatchVariableType(db: Database, ctm: String): List<MftFileVariable> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name)
            .select(DefJob.jobType like "%MFT%" and(ctmCodeFilter(ctm)))
            .map {
                MftFileVariable(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name]
                )
            }
    }
}

/**
 * jobOrMovable = "J" restricts the rows to jobs, as opposed to the "M" rows that getAllFolderNames
 * reads as folders.
 */
fun getRunJobActions(db: Database, ctm: String): List<DoForceJobAction> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name)
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctm)))
            .map {
                DoForceJobAction(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name]
                )
            }
    }
}

/**
 * Reports in folders of any category other than "S" count as user reports. getSharedReports takes
 * the "S" category instead.
 */
fun getUserReports(db: Database): List<UserReport> {
    return suspendedTransaction(db) {
        Reports
            .innerJoin(Folders)
            .innerJoin(UserReports)
            .slice(UserReports.id, Folders.folder_name, Reports.report_name)
            .select(Folders.folder_category neq "S")
            .toMutableSet()
            .map {
                UserReport(
                    it[Reports.report_name].toString(),
                    it[Folders.folder_name].toString(),
                    it[UserReports.id]
                )
            }
    }
}

/**
 * Shared reports are those in category "S" folders, except the folder whose id is SYSREP.
 */
fun getSharedReports(db: Database): List<SharedUserReport> {
    return suspendedTransaction(db) {
        Reports
            .innerJoin(Folders)
            .innerJoin(UserReports)
            .slice(UserReports.id, Folders.folder_name, Reports.report_name)
            .select(Folders.folder_category eq "S" and(Folders.id neq "SYSREP"))
            .toMutableSet()
            .map {
                SharedUserReport(
                    it[Reports.report_name].toString(),
                    it[Folders.folder_name].toString(),
                    it[UserReports.id]
                )
            }
    }
}

/**
 * The where clause repeats the join equality between ViewProperties.id and
 * ViewDefinitions.view_point_id, so each row pairs a view definition with its own properties.
 */
fun getPublicViewPoints(db: Database): List<PublicViewPoint> {
    return suspendedTransaction(db) {
        ViewDefinitions
            .innerJoin(ViewProperties)
            .slice(ViewProperties.id, ViewProperties.display_name, ViewDefinitions.view_name)
            .select(ViewProperties.id eq ViewDefinitions.view_point_id)
            .toMutableSet()
            .map {
                PublicViewPoint(
                    it[ViewDefinitions.view_name].toString(),
                    it[ViewProperties.display_name].toString(),
                    it[ViewProperties.id]
                )
            }
    }
}

/**
 * Private viewpoints are the UserDataList entries marked by isViewPointItem, read as user id and
 * stored value.
 */
fun getPrivateViewPoints(db: Database): List<PrivateViewPoint> {
    return suspendedTransaction(db) {
        UserDataList
            .slice(UserDataList.userId, UserDataList.value)
            .select(isViewPointItem())
            .toMutableSet()
            .map {
                PrivateViewPoint(
                    it[UserDataList.userId].toString(),
                    it[UserDataList.value].toString()
                )
            }
    }
}

/**
 * Both the category and the sub-category must match. getPrivateViewPoints(transaction) uses the
 * same test.
 */
private fun isViewPointItem(): Op<Boolean> =
    (UserDataList.category eq "PrivateViewpointInfoCategory") and
            (UserDataList.sub_category eq "PrivateViewpointInfoSubCategory")

/**
 * The filter compares with the four-letter text "null", not with SQL NULL. A row whose value is
 * SQL NULL also fails the <> comparison, so it is excluded as well.
 */
fun getNameValue(db: Database): List<NameAndValue> {
    return suspendedTransaction(db) {
        DefItems
            .slice(DefItems.name, DefItems.value)
            .select(DefItems.value neq "null")
            .toMutableSet()
            .map {
                NameAndValue(
                    it[DefItems.name],
                    it[DefItems.value].toString()
                )
            }
    }
}

/**
 * Rows are collected into a set before listing, and only owner ids whose DefExt value is exactly
 * "Y" are returned.
 */
fun getPromotionRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefExt
            .slice(DefExt.ownerId)
            .select(DefExt.value eq "Y")
            .toMutableSet()
            .toList()
            .map { it[DefExt.ownerId].toString() }
    }
}

/**
 * Same shape as getPromotionRules, but selects DefExt rows by their comments text instead of their
 * value.
 */
fun getSelfServiceRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefExt
            .slice(DefExt.ownerId)
            .select(DefExt.comments eq "CTM SS Edition")
            .toMutableSet()
            .toList()
            .map { it[DefExt.ownerId].toString() }
    }
}

/**
 * Gives one DailyCount per distinct orderDate of the server, holding the number of run history
 * rows that carry that date.
 */
fun dailyJobOrdering(db: Database, ctmCode: String): List<DailyCount> {
    return suspendedTransaction(db) {
        val ctmCond = RunInfoHistory.ctmCode eq ctmCode
        RunInfoHistory
            .slice(RunInfoHistory.orderDate, RunInfoHistory.orderDate.count())
            .select(ctmCond)
            .groupBy(RunInfoHistory.orderDate)
            .mapNotNull { DailyCount(it[RunInfoHistory.orderDate], it[RunInfoHistory.orderDate.count()]) }
    }
}

/**
 * Grouping is by order date plus the start and end day strings, so one order date can produce
 * several DailyCount rows. For example, runs ordered on one day that start on two different days
 * give two rows. The limit caps the query at 100000 rows, and the results are ordered by order
 * date.
 */
fun dailyJobExecutions(db: Database, ctm: String): List<DailyCount> {
    val startDate = convertToString(RunInfoHistory.startTime, "YYYYMMDD")
    val endDate = convertToString(RunInfoHistory.endTime, "YYYYMMDD")
    val countColumn = RunInfoHistory.orderDate.count().alias("count")
    logger.info("START dailyJobExecutions for " + ctm)
    return suspendedTransaction(db) {
        RunInfoHistory
            .slice(RunInfoHistory.orderDate, countColumn, startDate, endDate)
            .select(RunInfoHistory.ctmCode eq ctm)
            .limit(100000)
            .groupBy(RunInfoHistory.orderDate, startDate, endDate)
            .orderBy(RunInfoHistory.orderDate)
            .mapNotNull { DailyCount(convertOrderDateStringToDate(it[RunInfoHistory.orderDate]), it[countColumn]) }
    }
}

// Falls back to the raw value when it is not a yyyyMMdd date
private fun convertOrderDateStringToDate(orderDate: String): String {
    // A yyyyMMdd value becomes ISO yyyy-MM-dd text through LocalDate.toString. Any parse failure,
    // such as a shorter or non-numeric string, lands in the catch branch.
    try {
        val formatter = DateFormatter.withEnglishLocalePattern("yyyyMMdd")
        return LocalDate.parse(orderDate, formatter).toString()
    } catch (e: Exception) {
        return orderDate
    }
}

/**
 * Both usage readers share getAuditActivities and differ only in the component type they pass:
 * em_xmlutil here, automation-api in getAAPIUsage.
 */
fun getEmdefUsage(db: Database): List<Usage> {
    return getAuditActivities(db, "em_xmlutil")
}

fun getAAPIUsage(db: Database): List<Usage> {
    return getAuditActivities(db, "automation-api")
}

/**
 * Sums the count column per accounting date for one component type. Rows with an empty
 * netTransport are excluded, and rows with a NULL netTransport also fail the <> test.
 */
private fun getAuditActivities(db: Database, compType: String): List<Usage> {
    return suspendedTransaction(db) {
        AuditActivity
            .slice(AuditActivity.acctDate, AuditActivity.count.sum())
            .select(AuditActivity.netTransport neq ""
                    and(AuditActivity.compType eq compType)
            )
            .groupBy(AuditActivity.acctDate)
            .map {
                Usage(
                    it[AuditActivity.acctDate],
                    it[AuditActivity.count.sum()]
                )
            }
    }
}

/**
 * Groups the jobs of the data center by owner, table and name. A group is reported when it has
 * more than one row, or when both tableName and name are a single space, in which case even a
 * single row is reported.
 */
fun getJobsWithDuplicatedResourceNames(db: Database, ctmName: String): List<JobWithDuplicatedResourceNames> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.id.count())
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
            .groupBy(DefJob.ownerId, DefJob.tableName, DefJob.name)
            .having { DefJob.id.count().greater(1L) or ((DefJob.tableName eq " ") and (DefJob.name eq " ")) }
            .map {
                JobWithDuplicatedResourceNames(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.id.count()]
                )
            }
    }
}

/**
 * Rows with jobOrMovable "M" are treated as folders. Grouping by DefJob.id yields one row per id,
 * and each row contributes its name.
 */
fun getAllFolderNames(db: Database, ctmName: String): List<String> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.tableName, DefJob.name)
            .select(DefJob.jobOrMovable eq "M" and(ctmCodeFilter(ctmName)))
            .groupBy(DefJob.id)
            .map { it[DefJob.name].toString() }
    }
}

fun getAllServerNames(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefServer
            .slice(DefServer.name)
            .selectAll()
            .map { it[DefServer.name] }
    }
}

/**
 * Each count makes its own nested call. runCount comes from the same getAllServerNames call as
 * defCount, so the two entries carry the same number. license carries the number of rows returned
 * by getCtmVersion.
 */
fun getAllServers(db: Database): List<Server> {
    return suspendedTransaction(db) {
        val defServerCount = getAllServerNames(db).count().toLong()
        val jobServerCount = getAllServerNames(db).count().toLong()
        val licensingAvailableLine = getCtmVersion(db).count().toLong()
        listOf(
            Server(
                "defCount",
                defServerCount
            ),
            Server(
                "runCount",
                jobServerCount
            ),
            Server(
                "license",
                licensingAvailableLine
            )
        )
    }
}

/**
 * Returns the server ids of ServerAlternativeUser rows whose authorize flag is "Y".
 * getNonZosServers uses them as the allowed node ids.
 */
private fun getEnabledNonZosServers(db: Database): List<String> {
    return suspendedTransaction(db) {
        ServerAlternativeUser
            .slice(ServerAlternativeUser.serverId)
            .select(ServerAlternativeUser.authorize eq "Y")
            .map { it[ServerAlternativeUser.serverId] }
    }
}

/**
 * Rows are grouped and ordered by version, and each row's raw data goes through getRelease2 to
 * fill the release field.
 */
fun getCtmVersion(db: Database): List<CtmVersion> {
    return suspendedTransaction(db) {
        MngInstinfo
            .selectAll()
            .groupBy(MngInstinfo.version)
            .orderBy(MngInstinfo.version)
            .mapNotNull { CtmVersion(it[MngInstinfo.version], getRelease2(it[MngInstinfo.rawData])) }
    }
}

/**
 * getEnabledNonZosServers opens its own nested transaction before the main query runs. Servers
 * pass when their enabled flag is anything but "N" and their nodeId is in that list. An empty list
 * produces an IN clause that matches nothing.
 */
fun getNonZosServers(db: Database): List<ServersOs> {
    return suspendedTransaction(db) {
        val enabledServers = getEnabledNonZosServers(db)
        MngServer
            .slice(MngServer.name, MngServer.nodeId, MngServer.id)
            .select(MngServer.enabled neq "N")
            .andWhere { (MngServer.nodeId inList(enabledServers)) }
            .groupBy(MngServer.id)
            .mapNotNull { ServersOs(it[MngServer.name], it[MngServer.id]) }
    }
}

/**
 * Returns every MngServer row grouped by id, without the enabled or node id checks used by
 * getNonZosServers.
 */
fun getServersFromMngServerTable(db: Database): List<ServersOs> {
    return suspendedTransaction(db) {
        MngServer
            .slice(MngServer.name, MngServer.nodeId, MngServer.id)
            .selectAll()
            .groupBy(MngServer.id)
            .mapNotNull { ServersOs(it[MngServer.name], it[MngServer.id]) }
    }
}

/**
 * A job counts as having a time zone when tzone is anything other than a single space.
 */
fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.tzone)
            .select(DefJob.tzone neq " " and(ctmCodeFilter(ctmName)))
            .map {
                JobWithTimeZone(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.tzone]
                )
            }
    }
}

/**
 * Unlike getJobsWithTimeZone, this count has no data center filter, so it counts such jobs across
 * all servers.
 */
fun jobsWithTimeZoneCount(db: Database): Long {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.tzone)
            .select(DefJob.tzone neq " ")
            .count()
    }
}

/**
 * Returns every job row (jobOrMovable "J") of the data center with its node_id, whatever that
 * value is.
 */
fun getJobsWithNodeId(db: Database, ctmName: String): List<JobWithNodeId> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.node_id)
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
            .map {
                JobWithNodeId(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.node_id]
                )
            }
    }
}

/**
 * First builds a map from job type to job count. It then looks up the matching DefItems rows
 * twice, once for AI job types and once for regular job types, and concatenates the two lists. A
 * type that satisfies both lookups appears twice.
 */
fun getJobCountPerJobType(connection: Database, ctmName: String, logger: CommonLogger): List<JobType> {
    return suspendedTransaction(connection) {
        // Job type name to the number of jobs of that type
        val jobTypesThatHaveJobs = suspendedTransaction(connection) {
            DefJob
                .slice(DefJob.jobType, DefJob.name.count())
                .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
                .groupBy(DefJob.jobType)
                .associateBy({ it[DefJob.jobType] }, { it[DefJob.name.count()] })
        }

        // AI job types and regular job types are queried separately
        val aiJobsQuery = allAIJobTypesQuery(jobTypesThatHaveJobs, logger)

        // Regular types are DefItems rows whose rawData starts with "(expand JobType" and whose
        // category contains ":CHECK_JOB_TYPE". The name must also be one of the job types that
        // have jobs.
        val regularJobsQuery = suspendedTransaction(connection) {
            DefItems
                .slice(DefItems.rawData, DefItems.name, getCategoryArray())
                .select(DefItems.name inList jobTypesThatHaveJobs.keys)
                .andWhere { DefItems.rawData.like("(expand JobType%") }
                .andWhere { DefItems.category.like("%:" + "CHECK_JOB_TYPE%") }
                .mapNotNull {
                    // mapToJobType returns null for names without a count, and mapNotNull drops
                    // them.
                    mapToJobType(it, jobTypesThatHaveJobs, logger)
                }
        }
        aiJobsQuery + regularJobsQuery
    }
}

/**
 * Counts DefUser rows of the data center whose rawData contains neither AutoDeleteDaysKeepUponOK
 * nor AIServer.
 */
fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long {
    return suspendedTransaction(connection) {
        DefUser
            .slice(DefUser.rawData.count())
            .select(not(DefUser.rawData like "%AutoDeleteDaysKeepUponOK%")
                    and(not(DefUser.rawData like "%AIServer%") and(ctmCodeFilter(ctmName)))
            )
            .count()
    }
}

/**
 * Both queries skip "G" rows and Dummy job types. Each list is distinct within itself through its
 * groupBy, but a value present as both an owner and a node_id appears twice in the combined list.
 */
fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> {
    return suspendedTransaction(connection) {
        val jobsForTimeZoneConnProfQuery =
            DefJob
                .slice(DefJob.owner)
                .select(
                    (DefJob.jobOrMovable notLike "G") and(
                            (DefJob.jobType notLike "Dummy") and(ctmCodeFilter(ctmName))
                            )
                )
                .groupBy(DefJob.owner)
                .map {
                    (it[DefJob.owner])
                }
        val agentConnProfQuery =
            DefJob
                .slice(DefJob.node_id)
                .select(
                    (DefJob.jobOrMovable notLike "G") and(
                            (DefJob.jobType notLike "Dummy") and(ctmCodeFilter(ctmName))
                            )
                )
                .groupBy(DefJob.node_id)
                .map {
                    (it[DefJob.node_id])
                }

        jobsForTimeZoneConnProfQuery + agentConnProfQuery
    }
}

/**
 * Exact owner matches are looked up in chunks of 500 profile names, which keeps each IN list
 * bounded. Owners that contain "+" are fetched separately, split on "+", and kept when any part is
 * in connectionProfiles. For example, owner "A+B" is kept for profiles ["B"]. distinct then drops
 * rows found by both passes, using the model's equality.
 */
fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, connectionProfiles: List<String>): List<JobWithConnectionProfile> {
    val jobWithOneProfile = connectionProfiles.chunked(500).flatMap { connProfsChunk ->
        queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner inList connProfsChunk)
    }
    val jobsWithSomeProfiles = queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner like "%+%").filter {
        it.connectionProfileName.split("+").any { connectionProfile -> connectionProfiles.contains(connectionProfile) }
    }
    return jobWithOneProfile.plus(jobsWithSomeProfiles).distinct()
}

/**
 * Each call runs in its own transaction and combines the caller's owner condition with the data
 * center filter.
 */
private fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, ownerCondition: Op<Boolean>): List<JobWithConnectionProfile> {
    return suspendedTransaction(connection) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.owner)
            .select(ownerCondition)
            .andWhere { ctmCodeFilter(ctmName) }
            .map {
                JobWithConnectionProfile(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.owner]
                )
            }
    }
}


/**
 * max on a column with no matching rows still returns one row holding NULL. mapNotNull drops that
 * row, so the result is null when no sample matches.
 */
fun getMfteUsage(db: Database): String? {
    return suspendedTransaction(db) {
        StatsSample
            .slice(StatsSample.count.max())
            .select(StatsSample.fld2 eq "Jobs creation rate")
            .mapNotNull { it[StatsSample.count.max()] }.toList()
            .firstOrNull()
    }
}

/**
 * Takes the largest peakValue among rows whose currValue1 is DOUBLE and currValue2 is SINGLE, or
 * null when none match.
 */
fun getWorkloadArchivingUsage(db: Database): String? {
    return suspendedTransaction(db) {
        StatsQuickGraphs
            .slice(StatsQuickGraphs.peakValue.max())
            .select(StatsQuickGraphs.currValue1 eq "DOUBLE" and(StatsQuickGraphs.currValue2 eq "SINGLE"))
            .mapNotNull { it[StatsQuickGraphs.peakValue.max()] }.toList()
            .firstOrNull()
    }
}

fun getWorkflowInsightsUsage(db: Database): String? {
    return suspendedTransaction(db) {
        Concurrent
            .slice(Concurrent.count.max())
            .select(Concurrent.runtimeId eq "CTM Server")
            .mapNotNull { it[Concurrent.count.max()] }.toList()
            .firstOrNull()
    }
}

/**
 * Keeps CONTROLM-owned workspaces whose state is neither Approved nor CheckedIn. Rows with a NULL
 * state fail both comparisons and are not returned here.
 */
fun getNotCheckedInWorkspaces(db: Database): List<Workspace> {
    return suspendedTransaction(db) {
        DefWS
            .slice(DefWS.workspaceId, DefWS.userId)
            .select(DefWS.owner eq "CONTROLM")
            .andWhere { isApprovedOrCheckedInState() }
            .toMutableSet()
            .toList()
            .map { Workspace(it[DefWS.workspaceId], it[DefWS.userId]) }
    }
}

/**
 * True only when state is neither Approved nor CheckedIn. A NULL state makes both comparisons
 * unknown, so such rows pass only where an IS NULL test is ORed in, as
 * getNotCheckedInWorkspaces(connection) does.
 */
private fun isApprovedOrCheckedInState(): Op<Boolean> =
    (DefWS.state neq "Approved") and (DefWS.state neq "CheckedIn")

/**
 * Grouping by owner gives one row per distinct DefUser owner; the count column is selected but not
 * read.
 */
fun getSelfService(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefUser
            .slice(DefUser.owner, DefUser.owner.count())
            .selectAll()
            .groupBy(DefUser.owner)
            .toMutableSet()
            .toList()
            .map { it[DefUser.owner].toString() }
    }
}

/**
 * Every MngServer row is returned with its raw enabled flag.
 */
fun getServersAvailability(db: Database): List<ServerAvailability> {
    return suspendedTransaction(db) {
        MngServer
            .slice(MngServer.name, MngServer.nodeId, MngServer.enabled)
            .selectAll()
            .toMutableSet()
            .toList()
            .map {
                ServerAvailability(
                    it[MngServer.name],
                    it[MngServer.nodeId],
                    it[MngServer.enabled]
                )
            }
    }
}

/**
 * For each Time row, the non-blank fld7 to fld9 values are each split on whitespace, and the
 * fifteenth token (index 14) is parsed as an int. The per-row sum goes into the list. A value with
 * fewer than fifteen tokens, or a non-numeric token there, makes the whole call throw.
 */
fun getPeriodicStats(db: Database): List<Int> {
    return suspendedTransaction(db) {
        Time
            .slice(Time.fld7, Time.fld8, Time.fld9)
            .selectAll()
            .toMutableSet()
            .toList()
            .map {
                listOf(
                    it[Time.fld7],
                    it[Time.fld8],
                    it[Time.fld9]
                )
                    .filter { x -> x.isNotBlank() }
                    .stream()
                    .mapToInt { state ->
                        java.lang.Integer.parseInt(
                            state!!
                                .trim()
                                .split("[\\s]+".toRegex())[14]
                        )
                    }
                    .sum()
            }
    }
}

// Runs inside the caller's transaction
private fun allAIJobTypesQuery(jobTypesThatHaveJobs: Map<String, Long>, logger: CommonLogger): List<JobType> {
    // The AIServer name anchors the rawData pattern. An item qualifies when its rawData starts
    // with "(AIServer" and later contains OUT, and its category is InJobOut followed by exactly
    // one character, since _ matches one character in LIKE.
    val aiServerUser = "AIServer"
    return DefItems
        .slice(DefItems.rawData, DefItems.name)
        .select { DefItems.name inList jobTypesThatHaveJobs.keys }
        .andWhere { DefItems.rawData like "($aiServerUser%OUT%" }
        .andWhere { DefItems.category like "InJobOut_" }
        .mapNotNull {
            mapToJobType(it, jobTypesThatHaveJobs, logger)
        }
}

/**
 * Task types excluded when jobs are counted per type, so folders and dummy jobs do not add to any
 * type's count.
 */
private val folderOrDummy = listOf("Folder", "Dummy")

/**
 * Turns a DefItems row into a JobType using the job count from jobTypesThatHaveJobs. For example,
 * with the map {"X": 3} a row named X becomes JobType(displayName, "X", 3). A row whose name is
 * not a key gives null.
 */
private fun mapToJobType(
    resultRow: ResultRow,
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): JobType? {
    val jobType = resultRow[DefItems.name]
    val jobTypeCount = jobTypesThatHaveJobs[jobType]?.toLong()

    if (jobTypeCount == null) {
        return null
    }

    // The display name falls back to the item name when the raw data cannot be decoded, so a
    // JobType is produced for every name that has a count.
    val displayName = getJobTypeDisplayNameFromRawData(resultRow, logger)

    return JobType(
        applType = displayName,
        applName = jobType,
        nbrOfJobs = jobTypeCount,
    )
}

/**
 * A null rawData becomes an empty string. That decodes to no bytes and parses as JSON null, so
 * asJsonObject throws and extractDisplayNameFromBase64Data returns the item name.
 */
private fun getJobTypeDisplayNameFromRawData(resultRow: ResultRow, logger: CommonLogger): String {
    val rawData = resultRow[DefItems.rawData] as String? ?: ""
    val jobType = resultRow[DefItems.name] as String
    return extractDisplayNameFromBase64Data(rawData, jobType, logger)
}

/**
 * Counts jobs per applType in the data center, excluding folders and dummies. It then keeps only
 * types that have a DefItems row whose situationType is not "O". A type with no DefItems row at
 * all is dropped too.
 */
private fun getJobTypesForAllJobs(connection: Database, ctmName: String): Map<String, Long> {
    return suspendedTransaction(connection) {
        val jobTypesForAllJobs =
            DefJob
                .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefJob.applType, DefJob.jobName.count())
                .select {
                    (DefTables.dataCenter eq ctmName) and
                        (DefJob.taskType notInList folderOrDummy)
                }.groupBy(DefJob.applType)
                .associate {
                    it[DefJob.applType] to it[DefJob.jobName.count()]
                }

        val jobTypes = DefItems.select { DefItems.situationType neq "O" }.map { it[DefItems.name] }

        jobTypesForAllJobs.filter { it.key in jobTypes }
    }
}

/**
 * Decodes the stored job type definition in two layers. The outer Base64 text holds a JSON object
 * with a data array of versions. The latest deployed version's first file holds Base64 text of a
 * second JSON document, which carries displayName. Any failure along the way is logged and the
 * fallback s is returned.
 */
private fun extractDisplayNameFromBase64Data(
    rawData: String,
    s: String,
    logger: CommonLogger
): String = try {
    // Line breaks are stripped first because the basic Base64 decoder rejects characters outside
    // its alphabet.
    val base64Data = rawData.replace(Regex("\r?\n"), "")
    val base64DecodedBytes = Base64.getDecoder().decode(base64Data)
    val jsonDataString = base64DecodedBytes.toString(Charsets.UTF_8)

    val json = JsonParser.parseString(jsonDataString).asJsonObject
    val currentVersionData = getLastDeployedVersionData(json)
    val jobData = getJobTypeData(currentVersionData)

    // A missing or JSON-null displayName ends in the catch branch, because calling asString on it
    // throws.
    jobData.asJsonObject.get("displayName").asString ?: s
} catch (e: Exception) {
    logger.error("Error extracting job type display name from raw data", e)
    s
}

/**
 * With no deployed version the input becomes an empty string, which parses as JSON null. The
 * caller's asJsonObject then throws, which sends extractDisplayNameFromBase64Data to its fallback.
 */
private fun getJobTypeData(currentVersionData: JsonObject?): JsonElement {
    val base64DecodedBytes =
        if (currentVersionData == null) {
            ""
        } else {
            val decoder = Base64.getDecoder()
            decoder
                .decode(currentVersionData.asJsonObject.get("files").asJsonArray.first().asJsonObject.get("data").asString)
                .toString(Charsets.UTF_8)
        }

    return JsonParser.parseString(base64DecodedBytes)
}

/**
 * First resolves the requested aliases to host names and server details. It then reads MngAgents
 * for those hosts and keeps, per host, the row with the latest last_updated. Each host becomes an
 * AgentInfo whose last field is that timestamp text, or an empty string when MngAgents has no row
 * for the host.
 */
fun getAliasesFromDB(db: Database, agentLogicalNames: List<String>): List<AgentInfo> = suspendedTransaction(db) {
    val detailsByHostName = agentServerDetailsByHostName(agentLogicalNames)

    val agentByHostName =
        MngAgents
            .slice(
                MngAgents.host_name,
                MngAgents.additional_info,
                MngAgents.last_updated,
            ).select { MngAgents.host_name inList detailsByHostName.keys.toList() }
            .groupBy { it[MngAgents.host_name] }
            .mapValues {
                // groupBy never produces an empty group, so maxBy always has a row to pick.
                it.value.maxBy { row ->
                    MngAliases.convertLastUpdateStringToDate(row[MngAgents.last_updated])
                }
            }

    detailsByHostName.map { (hostName, details) ->
        AgentInfo(
            details.osType,
            hostName,
            agentByHostName[hostName]?.get(MngAgents.last_updated) ?: "",
        )
    }
}

/**
 * Joins aliases to MngServers by host name and keeps CTM_Agent aliases from the list. Per alias,
 * the newest row is kept, and the result is keyed by host name. Two aliases on one host collapse
 * into one entry, and the later one wins. Missing cpu or os values become empty strings after
 * trimming.
 */
private fun agentServerDetailsByHostName(agentLogicalNamesChunked: List<String>): Map<String, AgentServerDetails> =
    MngAliases
        .join(MngServers, JoinType.INNER, MngAliases.hostname, MngServers.hostname)
        .slice(
            MngAliases.srv_alias,
            MngAliases.srv_type,
            MngAliases.hostname,
            MngAliases.last_updated,
            MngServers.cpu_arch,
            MngServers.os_type,
        ).select {
            (MngAliases.srv_type eq "CTM_Agent") and
                (MngAliases.srv_alias inList agentLogicalNamesChunked)
        }.groupBy {
            it[MngAliases.srv_alias]
        }.map {
            latestHostNameForAlias(it.value)
        }.associate {
            it[MngAliases.hostname] to AgentServerDetails(it[MngServers.cpu_arch]?.trim() ?: "", it[MngServers.os_type]?.trim() ?: "")
        }

/**
 * Picks the row with the latest last_updated after conversion to a date; on ties, the first such
 * row wins. An empty list would throw, but both callers pass non-empty groupBy groups.
 */
private fun latestHostNameForAlias(allHostNamesForTheSameAlias: List<ResultRow>): ResultRow =
    allHostNamesForTheSameAlias.maxBy {
        MngAliases.convertLastUpdateStringToDate(it[MngAliases.last_updated])
    }

/**
 * Keeps versions whose deployed flag is true and returns the one with the highest version number.
 * For example, versions 1 (deployed), 3 (not deployed) and 2 (deployed) give version 2. The result
 * is null when no version is deployed.
 */
private fun getLastDeployedVersionData(json: JsonObject): JsonObject? =
    getAllJobTypeVersions(json)
        .filter { it.get("deployed").asBoolean }
        .maxByOrNull { it.get("version").asBigInteger }

/**
 * Each element of the top-level data array is read as one version object; a non-object element
 * makes asJsonObject throw.
 */
private fun getAllJobTypeVersions(json: JsonObject): List<JsonObject> =
    json
        .get("data")
        .asJsonArray
        .map { it.asJsonObject }

/**
 * Gives the host name and user name in that order, for writing a Usage as a row of text cells.
 */
fun Usage.toList(): List<String> =
    listOf(
        hostName,
        userName,
    )

/**
 * A job with a null applType counts as OS. The left join supplies a description when a DefItems
 * row has the type's name; otherwise the type name itself is used. Types that have any item
 * created by a user other than AIServer are skipped, and WS jobs are left to
 * getWebServiceJobsCountPerType, whose pairs are appended.
 */
private fun getJobsCountPerType(
    connection: Database,
    ctm: String,
): List<Pair<String, Long>> =
    suspendedTransaction(connection) {
        // Because the coalesced value is both selected and grouped on, null applType jobs and jobs
        // typed OS end up in the same group when both have no description.
        val applTypeCoalesce = SqlExpressionBuilder.coalesce(DefJob.applType, stringLiteral("OS"))
        DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .join(DefItems, JoinType.LEFT, DefJob.applType, DefItems.name)
            .slice(
                DefItems.description,
                applTypeCoalesce,
                DefJob.jobName.count(),
            ).select {
                // skip job types that have an item not created by AIServer
                notExists(
                    DefItems.select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) },
                ) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (applTypeCoalesce neq "WS")
            }.groupBy(
                applTypeCoalesce,
                DefItems.description,
            ).map {
                val description = it[DefItems.description] ?: it[applTypeCoalesce]

                Pair(description, it[DefJob.jobName.count()])
            } + getWebServiceJobsCountPerType(ctm)
    }

/**
 * Runs a one-row probe query. Any failure inside it, including database errors, is rethrown as
 * IllegalArgumentException with the cause attached. A successful run returns true whether or not a
 * row with that name exists.
 */
private fun checkConnectionQuery(connection: Database) =
    suspendedTransaction(connection) {
        try {
            Params
                .select(Params.pname eq "some")
                .firstOrNull()
            true
        } catch (e: Throwable) {
            throw IllegalArgumentException("unable to connect", e)
        }
    }

// CONSTANTS
private const val SEND_ALARM_TO_SCRIPT = "SendAlarmToScript"
/**
 * The parameter value that sendAlarmToScriptParams treats as unset, alongside empty and NULL
 * values.
 */
private const val SCRIPT_NAME = "script_name"

// QUERIES
private val Transaction.sendAlarmToScriptParams: List<String>
    get() =
        Params.slice(Params.pname, Params.pvalue)
            .select {
                (Params.pname eq SEND_ALARM_TO_SCRIPT) and
                        ((Params.pvalue neq SCRIPT_NAME) and
                                (Params.pvalue neq "") and
                                (Params.pvalue neq null))
            }
            .map { it[Params.pname] }
            .distinct()

/**
 * The parameter name is compared in lower case on both sides, so stored spelling in any letter
 * case matches. The flag is on only for a value equal to Y in any case. With no row the result is
 * false, and a NULL value counts as "".
 */
private fun Transaction.isEnhancedChangeManagementEnabled(): Boolean {
    return Params.slice(Params.pvalue)
        .select { Params.pname.lowerCase() eq
                "EnhancedChangeManagmenetEnabled".lowercase() }
        .map { it[Params.pvalue] ?: "" }
        .map { it.uppercase() == "Y" }
        .firstOrNull() ?: false
}

/**
 * NULL values become empty strings, and distinct removes rows that map to equal Parameter objects.
 */
private fun Transaction.allParameters() : List<Parameter> {
    return Params.selectAll()
        .map {
            Parameter(
                it[Params.pname],
                it[Params.pvalue] ?: "",
                it[Params.ptype],
                it[Params.family]
            )
        }
        .distinct()
}

// Reads the action destinations stored in the given shout table for the jobs of a data center.
private fun Transaction.destinationsForShout(shout: Shout, ctm: String) : List<ActionDestination> {
    val selectClause = shout.destination
    // The shout row is tied to its job by both job id and table id, and then to DefTables for the
    // data center test. NULL folder or job names become empty strings.
    return shout.join(DefJob, JoinType.INNER) { destinationsJoinConstraint(shout) }
        .join(DefTables, JoinType.INNER, shout.tableId, DefTables.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, selectClause)
        .select { DefTables.dataCenter eq ctm }
        .map {
            ActionDestination(
                it[DefJob.parentTable] ?: "",
                it[DefJob.jobName] ?: "",
                it[selectClause]
            )
        }
}

private fun SqlExpressionBuilder.destinationsJoinConstraint(shout: Shout): Op<Boolean> {
    val x1 = (shout.jobId eq DefJob.jobId)
    val x2 = (shout.tableId eq DefJob.tableId)
    return x1 and x2
}

/**
 * Gives one OrderMethod per folder of the data center; the middle field is always an empty string,
 * and the last holds the folder's userDaily value.
 */
private fun Transaction.orderMethodValues(ctm: String): List<OrderMethod> {
    return DefTables.slice(DefTables.schedTable, DefTables.userDaily)
        .select { DefTables.dataCenter eq ctm }
        .map {
            OrderMethod(
                it[DefTables.schedTable],
                "",
                it[DefTables.userDaily]
            )
        }
}

/**
 * The escaped percent signs make the pattern match the literal name %%LIBMEMSYM only, since there
 * is no trailing wildcard. Both the set-var and do-set-var tables are searched.
 */
private fun Transaction.libMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> {
    return getVariableValues(
        db,
        ctm,
        "\\%\\%LIBMEMSYM",
        listOf(DefSetVar, DefDoSetVar)
    )
}

/**
 * Here the trailing % allows any suffix after %%FTP-PGP_ENABLE. Only jobs whose value is exactly
 * "1" are kept, and those values are dropped from the result.
 */
private fun Transaction.mftJobsWithPgp(db: Database, ctm: String): List<Job> {
    return getVariableValues(
        db,
        ctm,
        "\\%\\%FTP-PGP_ENABLE%",
        listOf(DefSetVar)
    ).filter { it.first == "1" }
        .map { it.second }
}

/**
 * Runs one query per table and concatenates the results in table order. NULL values are dropped in
 * Kotlin after the rows are fetched, and the logged count is taken after that filter, per table.
 */
private fun Transaction.variableValuesForTables(tables: List<Var>, ctm: String, varNamePattern: String): List<Pair<String, Job>> {
    return tables.map { table ->
        val selectClause = table.value
        // The join ties each variable row to its job by job id and table id. The second join
        // brings in DefTables so the data center can be tested.
        table.join(DefJob, JoinType.INNER) { this.variableValuesJoinConstraint(table) }
            .join(DefTables, JoinType.INNER, table.tableId, DefTables.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, selectClause)
            .select {
                (DefTables.dataCenter eq ctm) and (table.name like varNamePattern)
            }
            .filter { it[table.value] != null }
            .map {
                Pair(
                    it[table.value] ?: "",
                    Job(it)
                )
            }
            .also { logger.info("SELECTED ${it.size} values for $varNamePattern ($ctm, ${table.tableName})") }
    }.flatten()
}

private fun SqlExpressionBuilder.variableValuesJoinConstraint(table: Var): Op<Boolean> {
    val x1 = (table.jobId eq DefJob.jobId)
    val x2 = (table.tableId eq DefJob.tableId)
    return x1 and x2
}

// Lists the folders (schedTables) of a data center updated at or after fromDate, newest first.
//
// Note: includes updated user and time columns.
//
private fun Transaction.updatedFolders(ctmName: String, fromDate: LocalDateTime): List<Folder> {
    return DefTables.slice(
        DefTables.schedTable,
        DefTables.lastUpdated,
        DefTables.lastUpdatedUser
    )
        .select {
            (DefTables.dataCenter eq ctmName) and
                (DefTables.lastUpdated greaterEq fromDate.toSqlDateTime())
        }
        .orderBy(DefTables.lastUpdated, SortOrder.DESC)
        .map {
            // A NULL lastUpdated stays null in the Folder instead of failing the conversion.
            Folder(
                it[DefTables.schedTable],
                it[DefTables.lastUpdated]?.toLocalDateTime(),
                it[DefTables.lastUpdatedUser]
            )
        }
}

/**
 * Counts rows per job name, parent table and table id in the data center. A count above 1 means
 * the same job name occurs more than once in one folder.
 */
private fun jobNameCountGroupByTableIds(ctmName: String, transaction: Transaction) = with(transaction) {
    val jobNameCount = DefJob.jobName.count().alias("count")
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, jobNameCount)
        .select { DefTables.dataCenter eq ctmName }
        .groupBy(DefJob.jobName, DefJob.parentTable, DefTables.tableId)
        .map {
            JobNameCountGroupByTableId(
                parentTable = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                count = it[jobNameCount].toInt()
            )
        }
}

/**
 * Returns user names (isgroup = 0) that meet the authorization condition added by
 * filterUsersWithAuthorizations.
 */
private fun usersWithUserLevelAuthorizations(transaction: Transaction) = with(transaction) {
    GeneralAuthorizations.slice(GeneralAuthorizations.username).let { query ->
        val filteredQuery = query.select {
            GeneralAuthorizations.isgroup eq 0
        }.filterUsersWithAuthorizations()
        filteredQuery.map { it[GeneralAuthorizations.username] }
    }
}

// A user counts as authorized when any user-level authorization row exists for it,
// any access flag is set, or its login authorization array is not all zeros.
private fun authorizationsFilter(andWhere: SqlExpressionBuilder): Op<Boolean> =
    with(andWhere) {
        with(GeneralAuthorizations) {
            // Only the six spellings listed below count as an all-zero login array. A
            // seven-element zero array, or one written with spaces such as "0, 0", counts as set.
            exists(
                ActiveJobsAuthorizations.select {
                    ActiveJobsAuthorizations.isgroup eq 0 and
                            (ActiveJobsAuthorizations.username eq GeneralAuthorizations.username)
                }
            )
                .or(
                    exists(
                        JobActions.select {
                            JobActions.isgroup eq 0 and (JobActions.username eq GeneralAuthorizations.username)
                        }
                    )
                )
                .or(
                    exists(
                        ResourcesAuthorizations.select {
                            ResourcesAuthorizations.isgroup eq 0 and
                                    (ResourcesAuthorizations.username eq GeneralAuthorizations.username)
                        }
                    )
                )
                .or(
                    exists(
                        ServiceAuthorizations.select {
                            ServiceAuthorizations.isgroup eq 0 and
                                    (ServiceAuthorizations.username eq GeneralAuthorizations.username)
                        }
                    )
                )
                .or(
                    exists(
                        ServiceActions.select {
                            ServiceActions.isgroup eq 0 and (ServiceActions.username eq GeneralAuthorizations.username)
                        }
                    )
                )
                .or(authorizaccess neq 0)
                .or(commaccess neq 0)
                .or(collectionsdefsaccess neq 0)
                .or(hierarchiesdefsaccess neq 0)
                .or(filtersdefsaccess neq 0)
                .or(viewsdefsaccess neq 0)
                .or(cliaccess neq 0)
                .or(alertaccess neq 0)
                .or(archivejobaccess neq 0)
                .or(jobs_filter_for_group neq 0)
                .or(cmc_oper neq 0)
                .or(cmc_db neq 0)
                .or(cmc_ctm_security neq 0)
                .or(cmc_login neq 0)
                .or(bimaccess neq 0)
                .or(forecastaccess neq 0)
                .or(period_stat_access neq 0)
                .or(bimfor_config_access neq 0)
                .or(prom_env neq 0)
                .or(prom_act neq 0)
                .or(site_standard_access neq 0)
                .or(aiaccess neq 0)
                .or(
                    login_auth_arr notInList listOf(
                        "0", "0,0", "0,0,0", "0,0,0,0", "0,0,0,0,0", "0,0,0,0,0,0"
                    )
                )
        }
    }

/**
 * An aggregate without GROUP BY always yields exactly one row, so first() does not throw. When no
 * run matches, both sides of the Pair are null. The aliases are quoted because from and to are SQL
 * keywords.
 */
private fun runInfoHistoryRange(ctmName: String, startDate: LocalDate, numberOfDays: Long, transaction: Transaction) =
    with(transaction) {
        val startColumn = RunInfoHistory.startTime.min().alias("\"from\"")
        val endColumn = RunInfoHistory.endTime.max().alias("\"to\"")

        RunInfoHistory
            .slice(startColumn, endColumn)
            .select {
                RunInfoHistory.datacenter eq ctmName and
                        inRange(startDate, numberOfDays)
            }
            .map { Pair(it[startColumn]?.toLocalDateTime(), it[endColumn]?.toLocalDateTime()) }
            .first()
    }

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
    // Holds one boundary of a run: its time and whether it is a start or an end.
    data class Event(val time: Timestamp, val isStart: Boolean)

    // Create a combined event list; at the same time, ends are ordered before starts.
    val events = intervals.flatMap { (start, end) ->
        listOf(
            Event(start, true),
            Event(end, false)
        )
    }.sortedWith(Comparator { a, b ->
        val cmp = a.time.compareTo(b.time)
        // With ends sorted before starts at equal times, a run ending at the moment another starts
        // is not counted as overlapping it.
        if (cmp != 0) {
            cmp
        } else {
            a.isStart.compareTo(b.isStart)
        }
    })

    // currentExecutions is the number of active runs. maxExecutions is the highest level seen that
    // reached the minimum, or 0 if none has. start is the beginning of the latest window at that
    // level.
    var currentExecutions = 0
    var maxExecutions = 0
    var start: Timestamp? = null

    // Store intervals with the maximum overlaps
    val maxIntervals = mutableListOf<ExecutionCount>()

    // Process events in sorted order
    events.forEach { event ->
        when (event.isStart) {
            // A start that brings the count back up to the current maximum opens a new window at
            // that level. A start that exceeds the maximum discards every window recorded so far.
            true -> {
                currentExecutions++
                if (currentExecutions == maxExecutions && maxExecutions >= minimumConcurrentExecutions) {
                    // Track all intervals with this new maximum
                    start = event.time
                } else if (currentExecutions > maxExecutions && currentExecutions >= minimumConcurrentExecutions) {
                    // New highest overlap found, reset and track this max interval
                    maxExecutions = currentExecutions
                    start = event.time
                    maxIntervals.clear()
                }
            }
            false -> {
                // The window is recorded before the decrement at the end of the loop, so its count
                // is the number active just before this end. Worked trace with minimum 2 and runs
                // [1,5], [2,6], [3,4]: the maximum becomes 2 at time 2, then 3 at time 3. The end
                // at 4 records (3, 3..4). The later ends are at lower levels and record nothing.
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
        // The decrement is applied after both branches, so the end branch above compares the count
        // that still includes the ending run.
        if (!event.isStart) currentExecutions-- // Decrement if interval ends
    }
    // Every kept window has the current maximum count, because the list is cleared whenever the
    // maximum rises. The stable sort therefore keeps chronological order, and reversed puts the
    // latest windows first. The Triple holds the three latest windows at the top level.
    val sortedIntervals = maxIntervals.sortedBy { it.count }.reversed()

    return Triple(sortedIntervals.getOrNull(0), sortedIntervals.getOrNull(1), sortedIntervals.getOrNull(2))
}

/**
 * Reads start and end times of the agent's runs on ctmServer inside the day window and passes them
 * to the event sweep. Rows with a NULL job id, start or end are excluded in SQL, which is what
 * makes the !! conversions hold.
 */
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
                    // The agent is matched by all of its logical alias names, so runs recorded
                    // under any alias count toward the same agent.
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
    // Divides the start time's epoch seconds by the period length in seconds and casts the result
    // to an integer bucket number. With periodLengthInMinutes 15 the divisor is 900, so a start at
    // epoch second 3600 falls in bucket 4. How fractional quotients round follows the database's
    // CAST rules.
    val extract = with(SqlExpressionBuilder) {
        ExtractEpoch(RunInfoHistory.startTime).div(60.0 * periodLengthInMinutes.toFloat())
    }.castTo<Int>(
        IntegerColumnType()
    )

    // Execution Count group by interval that is a round number of minutes
    val cnt = RunInfoHistory.jobId.count().castTo<Double>(DoubleColumnType())
    // For each bucket these give the earliest start and latest end, which become the window bounds
    // of the reported ExecutionCount. The count is the number of runs starting in the bucket.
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

    // Buckets are sorted by count in Kotlin after the HAVING filter, so fewer than three buckets
    // simply leave the later slots null.
    return Triple(
        agentConcurrentExecutionsTimeWindows.firstOrNull()?.toExecutionCount(cnt, min, max),
        agentConcurrentExecutionsTimeWindows.getOrNull(1)?.toExecutionCount(cnt, min, max),
        agentConcurrentExecutionsTimeWindows.getOrNull(2)?.toExecutionCount(cnt, min, max)
    )
}

/**
 * Builds the HAVING test count >= minimum, with the minimum converted to Double to match the cast
 * count expression.
 */
private fun havingMinimumConcurrent(
    cnt: ExpressionWithColumnType<Double>,
    minimumConcurrentRuns: Int,
    havingBuilder: SqlExpressionBuilder
): Op<Boolean> {
    return with(havingBuilder) {
        cnt greaterEq minimumConcurrentRuns.toDouble()
    }
}

/**
 * Runs one grouped query per agent inside the caller's transaction. Only agents with at least one
 * execution in the window get an entry, keyed by host name. This query has no data center filter.
 */
private fun agentExecutionsDailyStatsTransaction(
    agents: List<AgentInfo>,
    executionsStartDate: LocalDate,
    numberOfDays: Long
): Map<String, AgentWithAvgAndMaxExecutions> {

    // The day key is the start time formatted as YYYY-MM-DD, so runs are grouped per calendar day
    // of their start.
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
        val agentStats = if (averageExecutions.isNaN()) {
            // If the average is NaN (no executions), the agent is skipped.
            null
        } else {
            // Else, find the day with the most executions
            val maxDay = agentExecutionsDays.maxBy { it[cnt].toLong() }
            // Calculate max execution day information.
            val maxString = "${maxDay[executionDay]}: ${maxDay[cnt]}"
            Pair(agent.hostName, AgentWithAvgAndMaxExecutions(agent.hostName, averageExecutions, maxString))
        }
        agentExecutionsStats.add(agentStats)
    }
    return agentExecutionsStats.filterNotNull().toMap()
}

/**
 * The left join keeps folders that have no jobs. Their count of job names is 0, so they appear
 * only when the threshold is 0 or below.
 */
private fun largeFoldersFromDbTransaction(ctmName: String, executionsThreshold: Int): List<JobsCountPerFolder> {
    val cnt = DefJob.jobName.count()
    val cntAlias = cnt.alias("count")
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
 * Lists the jobs of the data center whose task type is the Detached value, with folder, job name
 * and parent table taken from each row by Job(row).
 */
private fun detachedJobsTransaction(ctmName: String) = DefJob.join(
    DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId
).slice(DefTables.schedTable, DefJob.jobName, DefJob.parentTable).select {
    DefTables.dataCenter eq ctmName and (DefJob.taskType eq JobTaskType.Detached.value)
}.map { Job(it) }

private fun remedyDestinationsQuery(ctmName: String, tx: Transaction): List<ActionDestination> {
    // The join condition requires an URGENCY attribute row, so only jobs that have one are listed.
    // A job with several such rows appears once per row. The destination text is always Remedy.
    return DefDoRemedy.join(DefJob, JoinType.INNER, additionalConstraint = { remedyJoinCondition() })
        .join(DefTables, JoinType.INNER, onColumn = DefTables.tableId, otherColumn = DefDoRemedy.tableId)
        .slice(DefJob.parentTable, DefJob.jobName)
        .select { DefTables.dataCenter.eq(ctmName) }
        .map {
            ActionDestination(
                folderName = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                "Remedy"
            )
        }
}

@Suppress("FunctionName")
private fun SqlExpressionBuilder.remedyJoinCondition() =
    DefJob.jobId.eq(DefDoRemedy.jobId) and DefJob.tableId.eq(DefDoRemedy.tableId) and DefDoRemedy.attrName.eq("URGENCY")

/**
 * Lists every job of the data center with its command line and embedded script, with NULLs
 * replaced by empty strings.
 */
private fun commandLineAndEmbeddedScriptQuery(
    ctm: String,
    tx: Transaction
): List<CommandLineAndEmbeddedScript> {
    return DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.embeddedScript, DefJob.commandLine)
        .select { DefTables.dataCenter.eq(ctm) }
        .map {
            CommandLineAndEmbeddedScript(
                folderName = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                commandName = it[DefJob.commandLine] ?: "",
                scriptPath = it[DefJob.embeddedScript] ?: ""
            )
        }
}

private fun jobsAndFoldersCountQuery(
    db: Database,
    ctm: String,
    tx: Transaction
): EntitiesCount {
    // Folder names come from a separate call that opens its own transaction, so the folder count
    // and the job counts come from different transactions.
    val folders = getAllFolderNames(db, ctm)
    return EntitiesCount(
        jobs = DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
            .select {
                DefTables.dataCenter.eq(ctm)
                    .and(DefJob.taskType.neq(JobTaskType.SmartFolder.value))
                    .and(DefJob.taskType.neq(JobTaskType.SubFolder.value))
            }.count().toInt(),
        folders = folders.size,
        cyclicJobs =
            DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
                .select {
                    DefTables.dataCenter.eq(ctm)
                        .and(DefJob.taskType.neq(JobTaskType.SmartFolder.value))
                        .and(DefJob.taskType.neq(JobTaskType.SubFolder.value))
                        .and(DefJob.cyclic.eq(CyclicJob.Cyclic.value))
                }.count().toInt(),
        cyclicFolders =
            DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
                .select {
                    // Cyclic folders are smart folders whose cyclic flag matches the Cyclic value.
                    // The job counts above exclude smart folders and subfolders.
                    DefTables.dataCenter.eq(ctm)
                        .and(DefJob.taskType.eq(JobTaskType.SmartFolder.value))
                        .and(DefJob.cyclic.eq(CyclicJob.Cyclic.value))
                }.count().toInt()
    )
}

/**
 * Returns individual users (isgroup = 0) whose password has not expired by the cutoff that
 * filterExpired derives from currentDate.
 */
private fun usersQuery(currentDate: LocalDateTime, tx: Transaction): List<String> {
    return GeneralAuthorizations.slice(
        GeneralAuthorizations.username,
        GeneralAuthorizations.isgroup,
        GeneralAuthorizations.passExpireDate
    ).select { GeneralAuthorizations.isgroup.eq(0) }
        .filterExpired(currentDate)
        .map { it[GeneralAuthorizations.username] }
}

/**
 * Roles are the group entries (isgroup = 1); unlike users, they are not filtered by password
 * expiry.
 */
private fun rolesFromDbQuery(tx: Transaction): List<String> {
    return GeneralAuthorizations.slice(
        GeneralAuthorizations.username,
        GeneralAuthorizations.isgroup,
        GeneralAuthorizations.passExpireDate
    ).select { GeneralAuthorizations.isgroup.eq(1) }
        .map { it[GeneralAuthorizations.username] }
}

// ======================================================== Utils ===========================================================
@Suppress("FunctionName")
private fun SqlExpressionBuilder.filterExpiredCondition(yesterdayAtHH23MM59: LocalDateTime?) =
    GeneralAuthorizations.passExpireDate.isNull()
        .or(GeneralAuthorizations.passExpireDate.greater(yesterdayAtHH23MM59!!.toSqlDateTime()))

//===================================================== KeepActiveForever =====================================================

// Jobs whose MAX_WAIT is 99 on the job itself or through one of its tags, cached per server and cyclic filter.
private fun keepActiveForeverJobsQuery(
    ctmName: String?,
    db: Database,
    onlyNonCyclicJobs: Boolean,
    tx: Transaction
): Map<String, List<Job>> {
    // A null ctmName means every server name returned by getAllServerNames, which opens a nested
    // transaction.
    val ctmNames = if (ctmName != null) listOf(ctmName) else getAllServerNames(db)
    // The cyclic test is inserted as fixed SQL text. The only bound parameter is the data center
    // name.
    val onlyNonCyclicJobsStr = if (onlyNonCyclicJobs) "dj.CYCLIC='0' AND " else ""
    val query =
        """SELECT dj.PARENT_TABLE, dj.JOB_NAME
                FROM DEF_JOB dj
                JOIN DEF_TABLES tbl ON tbl.TABLE_ID=dj.TABLE_ID AND tbl.DATA_CENTER=?
                LEFT JOIN DEF_JOB_TAGS djt ON djt.TABLE_ID=dj.TABLE_ID AND djt.JOB_ID=dj.JOB_ID
                LEFT JOIN DEF_CTM_LEVEL_RBC rbc ON rbc.RBC_NAME= djt.TAG_NAME
                LEFT JOIN DEF_TAGS tags ON tags.TAG_NAME= djt.TAG_NAME
                WHERE $onlyNonCyclicJobsStr (dj.MAX_WAIT='99' OR rbc.MAX_WAIT='99' OR tags.MAX_WAIT='99')
                """

    // The cache key joins the server name and the flag; for example, server ABC with
    // onlyNonCyclicJobs true uses "ABCtrue". A key already present returns its stored list without
    // querying, so later changes in the database are not seen under that key.
    return ctmNames.associateWith { ctm ->
        QueriesCash.keepActiveForeverJobs.getOrPut("$ctm$onlyNonCyclicJobs") {
            // The tag joins can return one row per tag for the same job, so rows are gathered into
            // a set before the list is built.
            val allJobsWithMaxWait99 = mutableSetOf<Job>()
            // exec needs an open transaction on the current thread. The data center is bound as a
            // VARCHAR parameter rather than spliced into the text.
            TransactionManager.current().exec(query, listOf(VarCharColumnType() to ctm)) { allJobs ->
                while (allJobs.next()) {
                    allJobsWithMaxWait99.add(
                        Job(
                            folder = allJobs.getString("PARENT_TABLE"),
                            job = allJobs.getString("JOB_NAME")
                        )
                    )
                }
            }
            allJobsWithMaxWait99.toList()
        }
    }
}

/**
 * Pairs each captured variable with its job through job id and table id, limited to the data
 * center. The fourth Variable field is always empty.
 */
private fun captureVariablesQuery(
    ctm: String,
    transaction: Transaction
): List<Variable> {
    val table: Query =
        DefCapture
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                additionalConstraint = ::captureVariablesJoinConstraint,
            )
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefCapture.tableId,
                otherColumn = DefTables.tableId,
            )
            .slice(DefJob.parentTable, DefJob.jobName, DefCapture.variable)
            .select { DefTables.dataCenter eq ctm }

    return table.map {
        Variable(
            it[DefJob.parentTable] ?: "",
            it[DefJob.jobName] ?: "",
            it[DefCapture.variable],
            "",
        )
    }
}

private fun captureVariablesJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefCapture.jobId eq DefJob.jobId) and
            (DefCapture.tableId eq DefJob.tableId)
    }

private fun sapJobModeQuery(
    ctm: String,
    transaction: Transaction
): List<SapJobMode> {
    // The variable name is compared with eq, not LIKE, so its percent signs are literal and need
    // no escaping.
    val table: Query =
        DefSetVar
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::sapJobModeJoinConstraint,
            )
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DefJob.tableId
            )
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, DefSetVar.value)
            .select {
                (DefTables.dataCenter eq ctm) and
                    (DefSetVar.name eq "%%SAPR3-JOB_MODE")
            }

    return table.map {
        SapJobMode(
            jobParentTable = it[DefJob.parentTable] ?: "",
            jobName = it[DefJob.jobName] ?: "",
            applType = it[DefJob.applType] ?: "",
            jobMode = it[DefSetVar.value] ?: ""
        )
    }
}

private fun sapJobModeJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefSetVar.jobId eq DefJob.jobId) and
            (DefSetVar.tableId eq DefJob.tableId)
    }

/**
 * Fetches the watch, upload and watch-name variables of each job in the data center. It groups
 * them by the entity key and gives one MftFileVariable per key, holding every name/value pair of
 * that job.
 */
private fun mftWithWatchVariableTypeQuery(
    ctm: String,
    transaction: Transaction
): List<MftFileVariable> {
    val listOfWatchVars: List<EntityWithVariable> =
        DefJob
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DefJob.tableId
            )
            .join(
                otherTable = DefSetVar,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::mftWithWatchVariableTypeJoinConstraint
            )
            .slice(
                DefJob.parentTable,
                DefJob.jobName,
                DefSetVar.value,
                DefSetVar.name
            )
            .select { DefTables.dataCenter eq ctm }
            .andWhere { mftWatchVariableFilter() }
            .map {
                EntityWithVariable(
                    jobParentTable = it[DefJob.parentTable] ?: "",
                    jobName = it[DefJob.jobName] ?: "",
                    variable = Pair(it[DefSetVar.name], it[DefSetVar.value] ?: "")
                )
            }

    // groupBy keeps the first-seen order of keys and of the variables within each key.
    val groupedVars =
        listOfWatchVars.groupBy { it.key }

    return groupedVars.map {
        MftFileVariable(
            it.key!!.first,
            it.key!!.second,
            it.value.map { v ->
                Pair(
                    first = v.variable!!.first,
                    second = v.variable!!.second,
                )
            }
        )
    }
}

private fun mftWithWatchVariableTypeJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DefSetVar.jobId eq DefJob.jobId) and
            (DefSetVar.tableId eq DefJob.tableId)
    }

// The escaped percent signs match the literal "%%" prefix of the variable names.
private fun SqlExpressionBuilder.mftWatchVariableFilter(): Op<Boolean> =
    (DefSetVar.name like "\\%\\%FTP-WATCH_VAR_TYPE%") or
        (DefSetVar.name like "\\%\\%FTP-UPLOAD%") or
        (DefSetVar.name like "\\%\\%FTP-WATCHNAME%")

/**
 * Ties each force-job action to its job by job id and table id, and to DefTables by the action's
 * own table id for the data center test. NULL values become empty strings.
 */
private fun runJobActionsQuery(
    ctm: String,
    transaction: Transaction
): List<DoForceJobAction> {
    val table: Query =
        DoForceJob
            .join(
                otherTable = DefTables,
                joinType = JoinType.INNER,
                onColumn = DefTables.tableId,
                otherColumn = DoForceJob.tableId
            )
            .join(
                otherTable = DefJob,
                joinType = JoinType.INNER,
                onColumn = null,
                otherColumn = null,
                additionalConstraint = ::runJobActionsJoinConstraint
            )
            .slice(
                DefJob.parentTable,
                DefJob.jobName,
                DoForceJob.varsAsStr,
                DoForceJob.dataCenter
            )
            .select { DefTables.dataCenter eq ctm }

    return table.map {
        DoForceJobAction(
            it[DefJob.parentTable] ?: "",
            it[DefJob.jobName] ?: "",
            it[DoForceJob.varsAsStr] ?: "",
            it[DoForceJob.dataCenter] ?: "",
        )
    }
}

private fun runJobActionsJoinConstraint(sqlExpressionBuilder: SqlExpressionBuilder): Op<Boolean> =
    with(sqlExpressionBuilder) {
        (DoForceJob.jobId eq DefJob.jobId) and
            (DefJob.tableId eq DoForceJob.tableId)
    }

private fun userReportsQuery(transaction: Transaction): List<UserReport> {
    val table: Query =
        UserReports.selectAll()

    return table.map {
        UserReport(it[UserReports.id], it[UserReports.name], it[UserReports.userName])
    }
}

private fun sharedReportsQuery(transaction: Transaction): List<SharedUserReport> {
    val table: Query =
        SharedReports.selectAll()

    return table.map {
        SharedUserReport(it[SharedReports.reportId], it[SharedReports.userName])
    }
}

private fun publicViewPointsQuery(transaction: Transaction): List<PublicViewPoint> {
    val table: Query =
        ViewDefs.selectAll()

    return table.map {
        PublicViewPoint(it[ViewDefs.name], it[ViewDefs.description])
    }
}

// Query helpers: each function runs one query in a transaction and maps its rows
// to the plain models used by the converter.

fun getPrivateViewPoints(transaction: Transaction): List<PrivateViewPoint> {
    // This overload uses the caller's open transaction and the select(columns).where form, reading
    // viewpoint name and owner.
    val viewPoints = UserDataList
        .select(UserDataList.name, UserDataList.category, UserDataList.sub_category, UserDataList.owner)
        .where { isViewPointItem() }
        .map {
            PrivateViewPoint(
                viewPointName = it[UserDataList.name],
                owner = it[UserDataList.owner]
            )
        }
    return viewPoints
}

fun getNameValue(transaction: Transaction): List<NameAndValue> =
    NameValue.selectAll().map { row ->
        NameAndValue(
            name = row[NameValue.name],
            value = row[NameValue.value],
        )
    }

/**
 * Each PromotionRulesList item's raw text is parsed by PromotionRule, and the names of all items
 * are flattened into one list. A NULL rawData is parsed as "".
 */
fun getPromotionRules(transaction: Transaction): List<String> =
    DefItems
        .select(DefItems.rawData)
        .where { DefItems.type eq "PromotionRulesList" }
        .flatMap { row ->
            PromotionRule(row[DefItems.rawData] ?: "").names
        }

fun getSelfServiceRules(transaction: Transaction): List<String> = ServiceRules.selectAll().map { row ->
    row[ServiceRules.name]
}

/**
 * Counts the ordered jobs per order date over all AJOB tables of the given CTM.
 */
fun dailyJobOrdering(ctmCode: String, transaction: Transaction): List<DailyCount> {
    val resultMap = mutableMapOf<String, Int>()
    // Table names are matched by case-insensitive suffix. With ctmCode prod, a table named
    // PROD_AJOB matches, and so does any longer name that ends in prod_ajob.
    val tables = TransactionManager.current().db.dialect.allTablesNames()
        .filter { table ->
            table.lowercase().endsWith("${ctmCode.lowercase()}_ajob")
        }
    logger.info("Found ${tables.size} _AJOB tables:\n${tables}")

    tables.forEach { tableName ->
        val jobTable = AJobTable(tableName)

        val countCol = jobTable.orderTime.count()
        var rowCount = 0
        jobTable
            .select(jobTable.orderTime, countCol)
            .groupBy(jobTable.orderTime)
            .forEach {
                val orderTime = it[jobTable.orderTime]
                // The first eight characters of orderTime are taken as the date. An orderTime
                // shorter than eight characters makes substring throw.
                val orderDate = convertOrderDateStringToDate(orderTime.substring(0, 8))
                // Counts for the same date are added across all matched tables; for example, 3 in
                // one table and 5 in another give 8.
                resultMap[orderDate] = (resultMap[orderDate] ?: 0) + it[countCol].toInt()
                rowCount++
            }
        logger.info("Selected $rowCount rows FROM $tableName")
    }
    // mutableMapOf keeps insertion order, so dates come out in the order first seen across the
    // tables.
    return resultMap.map { async ->
        DailyCount(
            count = async.value,
            orderingDate = async.key,
        )
    }
}

fun dailyJobExecutions(
    endDate: ConvertDateToString,
    startDate: ConvertDateToString,
    countColumn: ExpressionAlias<Long>,
    ctm: String,
    transaction: Transaction,
): List<DailyCount> {
    // The two CASE expressions choose the day for each run: the start day when startTime is set,
    // else the end day when endTime is set, else the order date. For example, a run with no start
    // time but an end time is counted on its end day.
    val dateCol = with(SqlExpressionBuilder) {
        case()
            .When(RunInfoHistory.endTime.isNull(), RunInfoHistory.orderDate)
            .Else(endDate)
    }

    val dateCol2 = with(SqlExpressionBuilder) {
        case()
            .When(RunInfoHistory.startTime.isNull(), dateCol)
            .Else(startDate)
    }
    return RunInfoHistory
        .select(countColumn, dateCol2)
        .where {
            RunInfoHistory.datacenter eq ctm and RunInfoHistory.jobId.isNotNull()
        }
        .groupBy(dateCol2)
        .map {
            val count = it[countColumn].toInt()
            DailyCount(
                count = count,
                orderingDate = convertOrderDateStringToDate(it[dateCol2]),
            )
        }
        .toList()
}

fun getAuditActivities(compType: String, transaction: Transaction): List<Usage> {
    // The cutoff is 01:01:01 on the first of January of the year two years before now. Audit rows
    // up to about three years old can therefore count.
    val twoYearsAgo = LocalDateTime.of(LocalDateTime.now().minusYears(2).year, 1, 1, 1, 1, 1)
    return AuditActivities.select(AuditActivities.hostName, AuditActivities.userName)
        .where { AuditActivities.compType eq compType }
        .andWhere { AuditActivities.timestamp greater twoYearsAgo }
        .withDistinct()
        .map { row ->
            Usage(
                hostName = row[AuditActivities.hostName] ?: "",
                userName = row[AuditActivities.userName] ?: ""
            )
        }

}

/**
 * Reports resource names that appear both as a control resource and as a quantitative resource on
 * the same job and table. Each name is reported once per data center after distinct.
 */
fun getJobsWithDuplicatedResourceNames(ctmName: String, transaction: Transaction): List<JobWithDuplicatedResourceNames> {
    val dcr = DefControlResources
    return dcr
        .join(
            DefQuantitativeResources,
            JoinType.INNER,
            additionalConstraint = {
                DefQuantitativeResources.jobId eq dcr.jobId and
                    (DefQuantitativeResources.tableId eq dcr.tableId) and
                    (DefQuantitativeResources.resourceName eq dcr.resourceName)
            }
        )
        .join(DefTables, JoinType.INNER, DefTables.tableId, dcr.tableId)
        .select(DefTables.tableId, dcr.resourceName, DefTables.dataCenter)
        .where { DefTables.dataCenter eq ctmName }
        .map { row ->
            JobWithDuplicatedResourceNames(
                resource = row[dcr.resourceName]
            )
        }
        .distinct()
}

/**
 * Gives one name per DefTables row of the data center, without removing duplicates.
 */
fun getAllFolderNames(ctmName: String, transaction: Transaction): List<String> = DefTables
    .select(DefTables.schedTable)
    .where { DefTables.dataCenter eq ctmName }
    .map { row -> row[DefTables.schedTable] }

/**
 * Servers on this version or later are read with the API gateway URL column as well.
 */
val VERSION_21_300 = ModuleDescriptor.Version.parse("21.3.00")

fun getAllServerNames(db: Database): List<String> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter)
        .select { Comm.enabled eq "1" }
        .map { it[Comm.datacenter] }
        .distinct()
}

fun getAllServers(db: Database): List<Server> = suspendedTransaction(db) {
    // An empty version string becomes null and selects the older column set. A string that
    // ModuleDescriptor.Version cannot parse makes the call throw.
    val emVersion = getEmVersion(db).ifEmpty { null }?.let { ModuleDescriptor.Version.parse(it) }
    // Version comparison is by numeric components. For example, 21.2.00 is lower than 21.3.00 and
    // takes the else branch.
    if (emVersion != null && emVersion >= VERSION_21_300) {
        Comm
            .slice(
                Comm.datacenter, Comm.newDay, Comm.firstDayOfWeek,
                Comm.platform, Comm.control_m_ver,
                Comm.code, Comm.apigtw_url
            )
            .select { Comm.enabled eq "1" }
            .map {
                Server(
                    serverName = it[Comm.code],
                    serverAlias = it[Comm.datacenter],
                    newDayTime = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    ctmVersion = it[Comm.control_m_ver],
                    platform = it[Comm.platform],
                    apiEndPoint = it[Comm.apigtw_url]
                )
            }
            .distinct()
    } else {
        Comm
            .slice(
                Comm.datacenter, Comm.newDay, Comm.firstDayOfWeek,
                Comm.platform, Comm.control_m_ver, Comm.code
            )
            .select { Comm.enabled eq "1" }
            .map {
                Server(
                    serverName = it[Comm.code],
                    serverAlias = it[Comm.datacenter],
                    newDayTime = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    ctmVersion = it[Comm.control_m_ver],
                    platform = it[Comm.platform]
                )
            }
            .distinct()
    }
}

/**
 * Gives enabled UNIX host names, trimmed and lower-cased, with NULLs becoming empty strings before
 * distinct.
 */
private fun getEnabledNonZosServers(db: Database): List<String> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter, Comm.platform, Comm.ctm_host_name)
        .select { (Comm.platform eq "UNIX") and (Comm.enabled eq "1") }
        .map { (it[Comm.ctm_host_name] ?: "").trim().lowercase() }
        .distinct()
}

/**
 * One entry per distinct combination of server, version and fix pack level; a NULL fix pack
 * becomes "".
 */
fun getCtmVersion(db: Database): List<CtmVersion> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter, Comm.control_m_ver, Comm.ctm_fp_level)
        .selectAll()
        .map { CtmVersion(it[Comm.datacenter], it[Comm.control_m_ver], it[Comm.ctm_fp_level] ?: "") }
        .distinct()
}

/**
 * Returns the servers of the MNG_SERVER table of the EM database whose short host name
 * belongs to an enabled UNIX entry of the COMM table ([Comm.ctm_host_name]),
 * named by that full host name
 *
 * @param[db] [Database] for the EM
 */
fun getNonZosServers(db: Database): List<ServersOs> = suspendedTransaction(db) {
    val unixServersFullNames = getEnabledNonZosServers(db)
    // The short name is the part before the first dot, lower-cased; for example, a.b.c gives a.
    // The MngServer side is reduced the same way, so the membership test compares like with like.
    val unixServersShortNames = unixServersFullNames.map { it.substringBefore('.').lowercase() }
    getServersFromMngServerTable(db)
        .filter { it.serverName in unixServersShortNames }
        .map {
            // Each kept short name maps back to the first enabled UNIX full host name with that
            // short name, or to an empty string when none has it.
            ServersOs(
                unixServersFullNames.firstOrNull { serverName -> serverName.substringBefore('.').equals(it.serverName, ignoreCase = true) } ?: "",
                it.osType,
                it.osVersion
            )
        }
}

/**
 * Returns the set of servers (devices) that are referenced in the MNG_SERVER table of the EM database
 */
fun getServersFromMngServerTable(db: Database): List<ServersOs> = suspendedTransaction(db) {
    // Host names are cut to their short lower-case form here, so distinct also merges entries
    // whose full names differ only after the first dot.
    MngServers
        .slice(MngServers.hostname, MngServers.os_type, MngServers.os_version)
        .selectAll()
        .map {
            ServersOs(
                it[MngServers.hostname].substringBefore('.').lowercase(),
                (it[MngServers.os_type] ?: "").trim(),
                (it[MngServers.os_version] ?: "").trim()
            )
        }
        .distinct()
}

/**
 * neq null produces an IS NOT NULL test in Exposed, and the single-space check then removes blank
 * time zones.
 */
fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> = suspendedTransaction(db) {
    DefJob
        .join(
            otherTable = DefTables,
            joinType = JoinType.INNER,
            onColumn = DefTables.tableId,
            otherColumn = DefJob.tableId
        )
        .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, DefJob.timeZone, DefJob.memname)
        .select { (DefTables.dataCenter eq ctmName) }
        .andWhere { DefJob.timeZone neq null }
        .andWhere { DefJob.timeZone neq " " }
        .map {
            JobWithTimeZone(
                it[DefJob.parentTable] ?: "",
                it[DefJob.jobName] ?: "",
                it[DefJob.timeZone] ?: "",
                it[DefJob.memname] ?: ""
            )
        }
}

/**
 * Counts jobs with a non-null, non-blank time zone across all data centers.
 */
fun jobsWithTimeZoneCount(db: Database): Long = suspendedTransaction(db) {
    DefJob
        .slice(DefJob.jobName)
        .select { DefJob.timeZone neq null }
        .andWhere { DefJob.timeZone neq " " }
        .count()
}

//====================================================================================================== this function return list of jobs with nodeId!=null
suspend fun getJobsWithNodeId(connection: Database, ctmName: String): List<JobWithNodeId> =
    suspendedTransaction(connection) {
        // neq null becomes IS NOT NULL, so only jobs with a node id are returned. NULLs in the
        // other columns become empty strings.
        val query = DefJob //
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId) //
            .slice(DefJob.parentTable,DefJob.jobName,DefJob.nodeId, DefJob.applType, DefJob.application, DefJob.subApplication) //
            .select { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.nodeId neq null }
        query.map { row ->
            JobWithNodeId(
                row[DefJob.parentTable] ?: "",
                row[DefJob.jobName] ?: "",
                row[DefJob.nodeId] ?: "",
                row[DefJob.applType] ?: "",
                row[DefJob.application] ?: "",
                row[DefJob.subApplication] ?: "",
            )
        }
    }

/**
 * Counts jobs per type for the data center, then keeps the AI job types found among them; regular
 * types are not included in this result.
 */
suspend fun getJobCountPerJobType(
    connection: Database, ctmName: String, logger: CommonLogger
): List<JobType> =
    suspendedTransaction(connection) {
        val map = getJobTypesForAllJobs(connection, ctmName)
        allAIJobTypesQuery(map, logger)
    }

//====================================================================================================== this function count jobs by user "SYSTEM"
suspend fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long =
    suspendedTransaction(connection) {

        // Counts job rows in folders whose userDaily is SYSTEM on the given data center.
        val query = DefTables //Get the number of jobs where user daily = SYSTEM
            .join(DefJob, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .select { DefTables.userDaily eq "SYSTEM" }
            .andWhere { DefTables.dataCenter eq ctmName }
        query.count()
    }

//====================================================================================================== this function return unique list of agents names used by jobs
suspend fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> =
    suspendedTransaction(connection) {

        // Only nodeId is read from the selected columns. Jobs with no owner or with the OS
        // application type are skipped.
        val query = DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId , DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner, DefJob.nodeId)
            .select { DefJob.owner.isNotNull() }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
        val agentNamesWithDuplicatesString : List<String> = query.map { row ->
            row[DefJob.nodeId] ?: ""
        }

        // Empty node ids, including those that were NULL, are removed before duplicates are
        // dropped.
        val uniqueAgentsNames = agentNamesWithDuplicatesString.filterNot { it.isEmpty() }.distinct()

        uniqueAgentsNames
    }

suspend fun queryJobsPerConnectionProfile(connection: Database, ownerCondition: Op<Boolean>, ctmName: String): List<JobWithConnectionProfile> =
    suspendedTransaction(connection) {
        // The caller's owner condition is ANDed with the non-null owner, data center and non-OS
        // filters. Folder, job name, owner and type are returned for each match.
        val query = DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner)
            .select { DefJob.owner.isNotNull() }
            .andWhere { ownerCondition }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }

        query.map { row ->
            JobWithConnectionProfile(
                row[DefTables.schedTable],
                row[DefJob.jobName] ?: "",
                row[DefJob.owner] ?: "",
                row[DefJob.applType] ?: ""
            )
        }
    }

//====================================================================================================== this function return mfte usage
suspend fun getMfteUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        // The add-on is matched by exact name; the first row's status is returned, or null when
        // the add-on is not listed.
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Managed File Transfer"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return workloadArchivingUsage
suspend fun getWorkloadArchivingUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Workload Archiving"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return workflowInsightsUsage
suspend fun getWorkflowInsightsUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Workflow Insights"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return not checked in workspaces
suspend fun getNotCheckedInWorkspaces(connection: Database): List<Workspace> =
    suspendedTransaction(connection) {
        // Unlike the CONTROLM-only reader, this includes workspaces with a NULL state and does not
        // filter by owner.
        val query = DefWS.slice(DefWS.name, DefWS.request_user, DefWS.owner, DefWS.createTime, DefWS.state)
            .select { isApprovedOrCheckedInState() or DefWS.state.isNull() }

        query.map { row ->
            var usernameColumn = row[DefWS.request_user]
            if (usernameColumn == null) {
                usernameColumn = row[DefWS.owner]
            }
            if (usernameColumn == null) usernameColumn = ""
            Workspace(
                row[DefWS.name],
                usernameColumn,
                row[DefWS.createTime],
                row[DefWS.state]
            )
        }
    }

suspend fun getSelfService(): List<String> = suspendedTransaction {
    ServiceDefs.selectAll().map { row ->
        row[ServiceDefs.name]
    }.toList()
}

/**
 * Gives the high-availability flag per data center, with a NULL flag reported as "".
 */
suspend fun getServersAvailability(): List<ServerAvailability> = suspendedTransaction {
    CtmConfigHa.slice(CtmConfigHa.datacenter, CtmConfigHa.hasHa)
        .selectAll()
        .map {
            ServerAvailability(it[CtmConfigHa.datacenter], it[CtmConfigHa.hasHa] ?: "")
        }.toList()
}

/**
 * Distinct order_ values, each converted to an int.
 */
suspend fun getPeriodicStats(): List<Int> = suspendedTransaction {
    DfPeriodicStats
        .slice(DfPeriodicStats.order_)
        .selectAll().map { row -> row[DfPeriodicStats.order_].toInt() }
        .distinct()
}

/**
 * andWhere adjusts the passed query and returns it, so the caller's query object itself gains the
 * condition that the item's creator is set and differs from aiServerUser.
 */
fun allAIJobTypesQuery(query: Query, aiServerUser: String): Query =
    query.andWhere { DefItems.creatorUserName neq aiServerUser }
        .andWhere { DefItems.creatorUserName.isNotNull() }

/**
 * Counts distinct job ids per application type in the data center; a NULL type is keyed as "".
 */
suspend fun getJobTypesForAllJobs(ctmName: String): Map<String, Long> = suspendedTransaction {
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(
            DefJob.applType, DefJob.jobId.countDistinct()
        )
        .select { DefTables.dataCenter eq ctmName }
        .groupBy(DefJob.applType)
        .associate {
            (it[DefJob.applType] ?: "") to (it[DefJob.jobId.countDistinct()])
        }
}

suspend fun getAliasesFromDB(agentLogicalNames: List<String>): List<AgentInfo> = suspendedTransaction {
    // Holds one alias together with the host name of its newest MngAliases row.
    data class AgentAlias(val alias: String?, val hostName: String?)

    // For one chunk, each alias is resolved to its latest host. Aliases are then grouped by host,
    // and each host becomes an AgentInfo carrying all of its aliases plus cpu and os details. The
    // alias lookup here does not test srv_type, so details are "" for hosts that
    // agentServerDetailsByHostName did not return.
    fun selectAliases(agentLogicalNamesChunked: List<String>): List<AgentInfo> {
        val agentServerDetails = agentServerDetailsByHostName(agentLogicalNamesChunked)
        val hostNameToResult = MngAliases
            .select { MngAliases.srv_alias inList agentLogicalNamesChunked }.groupBy { it[MngAliases.srv_alias] }
            .map { entry ->
                AgentAlias(entry.key, latestHostNameForAlias(entry.value)[MngAliases.hostname])
            }.groupBy { it.hostName }
            .map { entry ->
                AgentInfo(
                    entry.key,
                    entry.value.map { it.alias },
                    agentServerDetails[entry.key]?.cpuArchitecture ?: "",
                    agentServerDetails[entry.key]?.osType ?: ""
                )
            }
        return hostNameToResult
    }

    // Aliases are looked up for at most 500 agent names at a time.
    agentLogicalNames.chunked(500).flatMap {
        // Each chunk is resolved independently and the results concatenated. A host whose aliases
        // fall into different chunks therefore yields more than one AgentInfo.
        selectAliases(it)
    }
}
