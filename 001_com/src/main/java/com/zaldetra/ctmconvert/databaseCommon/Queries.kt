/*
 * Reads job definitions, folders, servers, user authorizations, run history and add-on rows from
 * the database through Exposed and turns them into plain data objects. Nearly every query runs
 * inside its own suspendedTransaction, so callers pass only the Database and, where needed, a
 * server (data center) name. The "FromAllServers" functions first list the enabled servers from
 * Comm and then run the per-server query once per name. Run-history helpers build per-agent daily
 * statistics and concurrency peaks, with getMaxCollisions doing a sweep over start and end events.
 * The only shared state is the logger and a few constant values.
 */
package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.lang.module.ModuleDescriptor
import java.sql.Timestamp
import java.time.LocalDate
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.SortOrder
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.exists
import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import com.zaldetra.ctmconvert.databaseCommon.exposed.ExtractEpoch
import org.jetbrains.exposed.sql.DoubleColumnType
import org.jetbrains.exposed.sql.ExpressionAlias
import org.jetbrains.exposed.sql.ExpressionWithColumnType
import org.jetbrains.exposed.sql.IntegerColumnType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder.div
import org.jetbrains.exposed.sql.SqlExpressionBuilder.greaterEq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.lessEq
import org.jetbrains.exposed.sql.castTo
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.min
import java.time.format.DateTimeFormatter
import org.jetbrains.exposed.sql.SqlExpressionBuilder.case
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.isNotNull
import org.jetbrains.exposed.sql.SqlExpressionBuilder.isNull
import org.jetbrains.exposed.sql.transactions.TransactionManager
import com.zaldetra.ctmconvert.CommonLogger
import org.jetbrains.exposed.sql.SqlExpressionBuilder.inList
import org.jetbrains.exposed.sql.SqlExpressionBuilder.like
import org.jetbrains.exposed.sql.SqlExpressionBuilder.neq
import org.jetbrains.exposed.sql.countDistinct
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.sum

/**
 * Logger used by the functions here that take no CommonLogger parameter; those that do take one
 * log through it instead.
 */
private val logger = CommonLoggerImpl

/**
 * Task types left out of the web service job lookup, so folder-like and dummy rows are never
 * reported as jobs.
 */
private val folderOrDummy = listOf("SMART Table", "Sub-Table", "Dummy")

/**
 * Keeps jobs of server ctm with application type "WS", unless DefItems holds an item of that name
 * whose creator is not "AIServer". Because SQL `<>` is unknown for NULL, an item with a null
 * creator does not hide the job.
 */
fun getWebServiceJobs(db: Database, ctm: String): List<ApplicationType> = suspendedTransaction(db) {
    // Correlated subquery that is evaluated for each joined job row and selected next to the job
    // columns.
    val isRest = isRestSubQuery()
    val cmd = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, isRest)
            .select {
                (notExists(
                        DefItems.slice(DefItems.name).select {
                            (DefItems.creatorUserName neq "AIServer") and
                                    (DefItems.name eq DefJob.applType)
                        }
                )) and
                        (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType notInList folderOrDummy) and
                        (DefJob.applType eq "WS")
            }.map {
                // Null folder or job names become empty strings. The REST count comes back as a
                // generic Number, and any value above zero sets isRest; for example, two matching
                // variables give 2, which is true.
                ApplicationType(
                        tableName = it[DefJob.parentTable] ?: "",
                        jobName = it[DefJob.jobName] ?: "",
                        applicationType = it[DefJob.applType] ?: "OS",
                        isRest = (it[isRest] as Number).toLong() > 0
                )
            }
    cmd
}

// counts the job's "%%WS-TYPE" = "REST" variables; a positive count marks a REST web service job
internal fun isRestSubQuery(): SubQueryExpression<Long> {
    // The job id and table id conditions tie the count to the outer DefJob row, so each job counts
    // only its own variables; the alias gives the column a name.
    val subQuery = DefSetVar.slice(DefSetVar.jobId.count()).select {
        (DefSetVar.name eq "%%WS-TYPE") and
                (DefSetVar.value eq "REST") and
                (DefSetVar.jobId eq DefJob.jobId) and
                (DefSetVar.tableId eq DefJob.tableId)
    }.alias("isRest")
    // Wrapping the aliased query lets it be sliced like a column and read back from a ResultRow.
    return SubQueryExpression(subQuery)
}


/**
 * Timestamp.valueOf keeps the local date and time fields as they are and applies no time-zone
 * shift.
 */
fun LocalDateTime.toSqlDateTime(): java.sql.Timestamp {
    return Timestamp.valueOf(this)
}

/**
 * java.sql.Date.valueOf keeps the year, month and day fields unchanged.
 */
fun LocalDate.toSqlDate(): java.sql.Date {
    return java.sql.Date.valueOf(this)
}

/**
 * Runs one dailyJobExecutions query per server name; the map keeps the order of getAllServerNames
 * because associateWith builds a LinkedHashMap.
 */
fun getDailyJobExecutionsFromAllServers(db: Database): Map<String, List<DailyCount>> {
    return getAllServerNames(db).associateWith { dailyJobExecutions(db, it) }
}

//returns name of CTM versus list of daily job counts
fun getDailyJobOrderingForAllServers(db: Database): Map<String, List<DailyCount>> {
    // Full Server rows are needed here, not just names, because dailyJobOrdering finds its tables
    // by the server code. The result is keyed by serverName, and if two rows share a name, toMap
    // keeps the last one.
    return getAllServers(db)
            .map {
                logger.info("START dailyJobOrdering for ${it.serverName}")
                it.serverName to dailyJobOrdering(db, it.code)
            }
            .toMap<String, List<DailyCount>>()
}

// produce a map containing the CTM name and the list of unsupported job types (by app type only, WS counted as unsupported)
fun getUnsupportedJobApplicationTypesFromAllServers(db: Database, unsupportedJobTypes: List<String>): Map<String, List<ApplicationType>> {
    // Runs the unsupported-type lookup once per enabled server name, with the same type list for
    // each server.
    return getAllServerNames(db).associateWith { getUnsupportedJobApplicationTypes(db, it, unsupportedJobTypes) }
}

fun getUnsupportedJobApplicationTypes(db: Database, serverName: String, unsupportedTypes: List<String>): List<ApplicationType> {
    // The two lists are concatenated as they are, with no duplicate removal between them.
    return getUnsupportedJobs(db, serverName, unsupportedTypes).plus(getWebServiceJobs(db, serverName))
}

/**
 * Builds one time-zone job list per enabled server name, in the same order as getAllServerNames.
 */
fun getTimeZoneFromAllServers(db: Database): Map<String, List<JobWithTimeZone>> {
    return getAllServerNames(db).associateWith { getJobsWithTimeZone(db, it) }
}

/**
 * Picks the higher of two version strings using ModuleDescriptor.Version ordering. A null or empty
 * source counts as absent, and when both are absent the result is "".
 */
@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
fun getEmVersion(db: Database): String {
    // Both lookups always run, and each opens its own transaction.
    val fromParamsTable = getEmVersionFromParamsTable(db)
    val fromConfigTable = getEmVersionFromConfigTable(db)

    return if (!fromConfigTable.isNullOrEmpty()) {
        if (!fromParamsTable.isNullOrEmpty()) {
            // The comparison is strict, so equal versions return the params value. Version.parse
            // throws IllegalArgumentException on a string it cannot parse, and that exception is
            // not caught here.
            val configTableIsMostRecent = ModuleDescriptor.Version.parse(fromConfigTable) > ModuleDescriptor.Version.parse(fromParamsTable)
            if (configTableIsMostRecent) {
                fromConfigTable
            } else {
                fromParamsTable
            }
        } else {
            fromConfigTable
        }
    } else {
        if (!fromParamsTable.isNullOrEmpty()) {
            fromParamsTable
        } else {
            ""
        }
    }
}

//select * from params where pname = 'ControlM_EM_Version'
@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromParamsTable(db: Database): String? = suspendedTransaction(db) {
    // Takes the first matching row, which is null when there is none; a null pvalue becomes "",
    // and getEmVersion treats that the same as a missing row.
    val cmd = Params.select {
        Params.pname eq "ControlM_EM_Version"
    }.map {
        it[Params.pvalue] ?: ""
    }.firstOrNull()
    cmd
}

@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromConfigTable(db: Database): String? = suspendedTransaction(db) {
    // Reads only the first Config_ha row and lets ConfigEmVersion build the version text from its
    // major version and fix pack level; the result is null when the table is empty.
    val cmd = Config_ha.slice(Config_ha.majorVersion, Config_ha.fpLevel).selectAll()
    .map {
        ConfigEmVersion(majorVersion = it[Config_ha.majorVersion] ?: "", fpLevel = it[Config_ha.fpLevel] ?: "")
    }.firstOrNull()
    cmd?.getEmVersion()
}

fun getEmInstallHostName(db: Database): String? = suspendedTransaction(db) {
    // Install host of the row whose mode is "primary"; null when no such row exists, and with
    // several rows the first one returned wins.
    val cmd = Config_ha.slice(Config_ha.installHost)
            .select { Config_ha.installMode eq "primary" }
            .map { it[Config_ha.installHost] }.firstOrNull()
    cmd
}

fun getAapiEndpoint(db: Database): String {
    val aapiEndpoint = suspendedTransaction(db) {
        // Formats "host:port" from the primary row. A null port leaves "host:", and when no
        // primary row exists the result is "".
        Config_ha.slice(Config_ha.installHost, Config_ha.httpsPort)
                .select { Config_ha.installMode eq "primary" }
                .map { "${it[Config_ha.installHost]}:${it[Config_ha.httpsPort] ?: ""}" }.firstOrNull() ?: ""
    }
    logger.info("SELECTED AAPI endpoint: $aapiEndpoint")
    return aapiEndpoint
}


fun getSNMPAlarmParameters(db: Database): SNMPAlarmParameters = suspendedTransaction(db) {
    val sendAlarmToScriptParName = "SendAlarmToScript"
    val sendSnmpParName = "SendSnmp"

    // One query reads both parameters; associate keeps the last row when a name repeats, and a
    // null value becomes "".
    val paramValues = Params.slice(Params.pname, Params.pvalue)
        .select { (Params.pname eq sendAlarmToScriptParName) or (Params.pname eq sendSnmpParName) }
        .associate { it[Params.pname] to (it[Params.pvalue] ?: "") }

    // A parameter missing from the table is passed on as null, which is different from the ""
    // stored for a present row with a null value.
    SNMPAlarmParameters(
        paramValues[sendAlarmToScriptParName],
        paramValues[sendSnmpParName]
    )
}

/**
 * Returns the name "SendAlarmToScript" only if some row carries a real value: not the placeholder
 * marker, not empty and not null. Exposed turns `neq null` into IS NOT NULL. After distinct, the
 * list is either empty or holds that one name.
 */
fun getSendAlarmToScript(db: Database) = suspendedTransaction(db) {
    val sendAlarmToScriptParName = "SendAlarmToScript"
    val scriptNameMarker = "script_name"
    Params.slice(Params.pname, Params.pvalue)
        .select {
            (Params.pname eq sendAlarmToScriptParName) and
                    ((Params.pvalue neq scriptNameMarker) and (Params.pvalue neq "") and (Params.pvalue neq null))
        }
        .map { it[Params.pname] }
        .distinct()
}


fun getAllParameters(db: Database) = suspendedTransaction(db) {
    // Null values become ""; distinct drops rows that are equal under Parameter's equals.
    Params.selectAll().map { Parameter(it[Params.pname], it[Params.pvalue] ?: "", it[Params.ptype], it[Params.family]) }.distinct()
}

fun getActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefShout)
fun getDoActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefDoShout)

/**
 * Joins the action table to the job on the job id and table id pair, then to the folder table to
 * filter by server. A job with several action rows yields one ActionDestination per row.
 */
private fun getDestinations(db: Database, ctm: String, table: Shout) = suspendedTransaction(db) {
    table.join(DefJob, JoinType.INNER, additionalConstraint = { (table.jobId eq DefJob.jobId) and (table.tableId eq DefJob.tableId) })
        .join(DefTables, JoinType.INNER, table.tableId, DefTables.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, table.destination)
        .select { DefTables.dataCenter eq ctm }
        .map { ActionDestination(it[DefJob.parentTable] ?: "", it[DefJob.jobName] ?: "", it[table.destination]) }
}

fun getOrderMethodValues(db: Database, ctm: String) = suspendedTransaction(db) {
    // One OrderMethod per folder of the server, with the second field always set to "".
    DefTables.slice(DefTables.schedTable, DefTables.userDaily)
        .select { DefTables.dataCenter eq ctm }
        .map { OrderMethod(it[DefTables.schedTable], "", it[DefTables.userDaily]) }
}

fun getLibMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> = suspendedTransaction(db) {
    // The backslashes escape the percent signs, so under a LIKE whose escape character is
    // backslash the pattern matches the literal name only. Both the set-variable and
    // do-set-variable tables are searched.
    getVariableValues(db, ctm, """\%\%LIBMEMSYM""", listOf(DefSetVar, DefDoSetVar))
}

fun getMftJobsWithPgp(db: Database, ctm: String) = suspendedTransaction(db) {
    // The trailing % is a wildcard, so every variable name that starts with the escaped prefix
    // matches; only value "1" is kept, and its Job is returned.
    getVariableValues(db, ctm, """\%\%FTP-PGP_ENABLE%""", listOf(DefSetVar))
        .filter { it.first == "1" }
        .map { it.second }
}


fun getVariableValues(db: Database, ctm: String, varNamePattern: String, tables: List<Var>) = suspendedTransaction(db) {
    // Queries each table in turn and flattens the results in list order. Rows with a null value
    // are dropped, and each kept row pairs the value with a Job built from the joined row. The
    // count is logged per table.
    tables.flatMap { table ->
        table.join(DefJob, JoinType.INNER, additionalConstraint = { (table.jobId eq DefJob.jobId) and (table.tableId eq DefJob.tableId) })
            .join(DefTables, JoinType.INNER, table.tableId, DefTables.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, table.value)
            .select { (DefTables.dataCenter eq ctm) and (table.name like varNamePattern)  }
            .mapNotNull { if (it[table.value] != null) (it[table.value] ?: "") to Job(it) else null }
            .also { logger.info("SELECTED ${it.size} values for $varNamePattern ($ctm, ${table.tableName})") }
    }
}

fun getUpdatedFolders(db: Database,  ctmName: String, fromDate: LocalDateTime) = suspendedTransaction(db) {
    val fields = DefTables.slice(DefTables.schedTable, DefTables.lastUpdated, DefTables.lastUpdatedUser)

    // Folders of the server changed at or after fromDate, newest first; a null lastUpdated becomes
    // a null time in the Folder.
    fields.select { (DefTables.dataCenter eq ctmName) and (DefTables.lastUpdated greaterEq fromDate.toSqlDateTime())}
       .orderBy(DefTables.lastUpdated, SortOrder.DESC)
       .map { Folder(it[DefTables.schedTable], it[DefTables.lastUpdated]?.toLocalDateTime(), it[DefTables.lastUpdatedUser]) }
}

fun getJobNameCountGroupByTableIds(db:Database, ctmName:String): List<JobNameCountGroupByTableId>{
    val list = suspendedTransaction(db) {
        val countColumn = DefJob.jobName.count().alias("count")
        // Counts rows per job name, parent table and table id. For example, two jobs named J1 in
        // one folder give a single entry with count 2, which makes duplicate names within a folder
        // visible.
        DefJob.join(
            otherTable = DefTables,
            joinType = JoinType.INNER,
            onColumn = DefTables.tableId,
            otherColumn = DefJob.tableId
        )
            .slice(
                DefJob.parentTable,
                DefJob.jobName, DefTables.tableId, countColumn
            )
            .select {DefTables.dataCenter eq  ctmName}
            .groupBy(DefJob.jobName, DefJob.parentTable,DefTables.tableId)
            .map { row ->
                JobNameCountGroupByTableId(
                    tableName = row[DefJob.parentTable] ?: "",
                    jobName = row[DefJob.jobName] ?: "",
                    numberOfJobWithSameName = row[countColumn].toInt()
                )
            }
    }
    return list
}

fun getUsersWithUserLevelAuthorizations(db:Database):List<String>{
    return suspendedTransaction (db){
        // Users only (isgroup 0) that pass the authorization filter; a username appears once per
        // matching row.
        GeneralAuthorizations
            .slice(GeneralAuthorizations.username)
            .select { GeneralAuthorizations.isgroup eq 0}
            .filterUsersWithAuthorizations()
            .map {
                it[GeneralAuthorizations.username]
            }
    }
}

// Keeps users that have any user-level authorization or a non-default login authorization array
private fun Query.filterUsersWithAuthorizations() = andWhere {
    // andWhere ANDs this block onto the existing condition. A user is kept if any of these hold: a
    // user-level row exists in one of the five related tables, any general access flag is
    // non-zero, or login_auth_arr is not one of the all-zero lists of length one to six. A null
    // login_auth_arr makes NOT IN unknown, so on its own it does not keep the user.
    exists(
        ActiveJobsAuthorizations
            .select {
                // Infix calls bind left to right, so this reads (isgroup eq 0) and (username
                // match); the same holds in the later subqueries.
                ActiveJobsAuthorizations.isgroup eq 0 and
                        (ActiveJobsAuthorizations.username eq GeneralAuthorizations.username)
            }
    )
        .or(
            exists(
                JobActions
                    .select {
                        (JobActions.isgroup eq 0) and (JobActions.username eq GeneralAuthorizations.username)
                    }
            )
        )
        .or(
            exists(
                ResourcesAuthorizations
                    .select {
                        ResourcesAuthorizations.isgroup eq 0 and
                                (ResourcesAuthorizations.username eq GeneralAuthorizations.username)
                    }
            )
        )
        .or(
            exists(
                ServiceAuthorizations
                    .select {
                        ServiceAuthorizations.isgroup eq 0 and
                                (ServiceAuthorizations.username eq GeneralAuthorizations.username)
                    }
            )
        )
        .or(
            exists(
                ServiceActions
                    .select {
                        ServiceActions.isgroup eq 0 and
                                (ServiceActions.username eq GeneralAuthorizations.username)
                    }
            )
        )
        .or(GeneralAuthorizations.authorizaccess neq 0)
        .or(GeneralAuthorizations.commaccess neq 0)
        .or(GeneralAuthorizations.collectionsdefsaccess neq 0)
        .or(GeneralAuthorizations.hierarchiesdefsaccess neq 0)
        .or(GeneralAuthorizations.filtersdefsaccess neq 0)
        .or(GeneralAuthorizations.viewsdefsaccess neq 0)
        .or(GeneralAuthorizations.cliaccess neq 0)
        .or(GeneralAuthorizations.alertaccess neq 0)
        .or(GeneralAuthorizations.archivejobaccess neq 0)
        .or(GeneralAuthorizations.jobs_filter_for_group neq 0)
        .or(GeneralAuthorizations.cmc_oper neq 0)
        .or(GeneralAuthorizations.cmc_db neq 0)
        .or(GeneralAuthorizations.cmc_ctm_security neq 0)
        .or(GeneralAuthorizations.cmc_login neq 0)
        .or(GeneralAuthorizations.bimaccess neq 0)
        .or(GeneralAuthorizations.forecastaccess neq 0)
        .or(GeneralAuthorizations.period_stat_access neq 0)
        .or(GeneralAuthorizations.bimfor_config_access neq 0)
        .or(GeneralAuthorizations.prom_env neq 0)
        .or(GeneralAuthorizations.prom_act neq 0)
        .or(GeneralAuthorizations.site_standard_access neq 0)
        .or ( GeneralAuthorizations.aiaccess neq 0)
        .or (
            GeneralAuthorizations.login_auth_arr notInList
                    listOf("0","0,0","0,0,0","0,0,0,0","0,0,0,0,0","0,0,0,0,0,0")
        )
}

/**
 * Merges daily averages and concurrency windows per agent host. Only agents with at least one run
 * day appear, because the daily stats drop agents with no rows. agentsExecutionsStats is null when
 * the host is missing from the window map.
 */
fun getConcurrentExecutionsOnAgents(
    db:Database,
    agents:List<AgentAliases>,
    periodLengthInMinutes:Int,
    // minimum executions to consider that the agent has concurrent execution
    minimumConcurrentExecutions:Int,
    ctm:String, startDate: LocalDate, numberOfDays:Long): List<AgentMaxConcurrentExecutions>{
    // Two separate passes over run history: the first gives daily averages and the busiest day per
    // agent, the second gives the time windows and overlap peaks.
    val averageAndMaxExecutionsPerDay = getAgentExecutionsDailyStats(db, agents, startDate, numberOfDays)
    val agentConcurrentExecutions =
        getAgentConcurrentExecutionAndIntervalsStats(db, agents,
            periodLengthInMinutes, ctm, minimumConcurrentExecutions, startDate, numberOfDays)
    return averageAndMaxExecutionsPerDay.map {
        AgentMaxConcurrentExecutions(
            agentHostName = it.key,
            agentsExecutionsStats = agentConcurrentExecutions[it.key],
            avgExecutionsPerDay = it.value.averageExecutions,
            maxJobsRunningPerDay = it.value.maxExecutions
        )
    }
}

private fun inRange(executionsStartDate: LocalDate, numberOfDays: Long): Op<Boolean> {
    // Both bounds are inclusive. The range runs from startDate at 00:00 to startDate plus
    // numberOfDays at 23:59:59, so numberOfDays 0 covers one day and 6 covers seven. Times with a
    // fractional second after 23:59:59 fall outside.
    return (RunInfoHistory.startTime greaterEq executionsStartDate.atTime(0, 0).toSqlDateTime()) and
            (RunInfoHistory.startTime lessEq executionsStartDate
                .plusDays(numberOfDays)
                .atTime(23, 59, 59)
                .toSqlDateTime()
                )
}

fun getRunInfoHistoryRange(db: Database, ctmName: String, startDate: LocalDate, numberOfDays: Long): Pair<LocalDateTime?, LocalDateTime?> {
    return suspendedTransaction(db = db) {
        // "from" and "to" are quoted because both are SQL keywords.
        val from = RunInfoHistory.startTime.min().alias("\"from\"")
        val to = RunInfoHistory.endTime.max().alias("\"to\"")
        // An aggregate without GROUP BY always returns exactly one row, so first() does not throw;
        // both values are null when no run is in range.
        RunInfoHistory.slice(from,to).select {
            (RunInfoHistory.datacenter eq ctmName) and inRange(startDate, numberOfDays)
        }.map {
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
    // Keyed by host name, so a repeated host keeps the last agent's stats. The overlap pass uses a
    // fixed minimum of 2, while the window pass uses the caller's minimum.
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
    // Reads every run of the agent's aliases on this server in range and drops rows missing a
    // start or an end, so the sweep only sees closed intervals.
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
    // Sweep-line over interval boundaries. Each interval adds a start event and an end event; in
    // the sorted order, false sorts before true, so ends come first at equal times. A run ending
    // at t therefore does not overlap one starting at t.
    val events = mutableListOf<Event>()

    intervals.forEach { (start, end) ->
        events.add(Event(start, true))
        events.add(Event(end, false))
    }

    // End events come before start events at the same timestamp
    val sortedEvents = events.sortedWith(compareBy<Event> { it.time }
        .thenBy { it.isStart })

    // active is the number of running intervals at the current event. firstInCollection is the
    // first start since the last recorded end and is null when no start has come since then.
    var active = 0
    var firstInCollection: Timestamp? = null
    val collisionCounts  = mutableListOf<ExecutionCount>()

    // Example [1,10],[2,3],[4,5]: at end 3 the record is (2, from 1, to 3) and active drops to 1;
    // the start at 4 raises it to 2, and end 5 records (2, from 4, to 5). The final end at 10
    // records nothing.
    for (event in sortedEvents) {
        if (event.isStart) {
            active++
            if (firstInCollection == null) firstInCollection = event.time
        } else {
            if (firstInCollection != null) {
                // The count is taken before the decrement, so it is the peak reached by this run
                // of starts. Resetting the marker means that later ends with no new start in
                // between add no records.
                collisionCounts.add(ExecutionCount(active, firstInCollection.toLocalDateTime(), event.time.toLocalDateTime()))
                firstInCollection = null
            }
            active--
        }
    }

    // Sorts peaks by size and keeps up to three that reach the minimum; missing positions in the
    // Triple become null.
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
        // Divides the start time's epoch seconds by the period length in seconds and casts the
        // result to an integer, and rows with equal integers form one window. For example, with 60
        // minutes the divisor is 3600, so starts at 7200 s and 8000 s give 2.0 and 2.22, both cast
        // to 2.
        val startMin =
            (ExtractEpoch(RunInfoHistory.startTime) / (60.0 * periodLengthInMinutes.toFloat())).castTo<Int>(
                IntegerColumnType()
            )
        // The count is cast to double so it can be compared in HAVING with the double form of the
        // minimum.
        val cnt = RunInfoHistory.jobId.count().castTo<Double>(DoubleColumnType())
        val from = RunInfoHistory.startTime.min().alias("\"from\"")
        val to = RunInfoHistory.endTime.max().alias("\"to\"")
        // Counts runs that started in each window, whether or not they overlapped. from and to are
        // the earliest start and latest end in the window, so the reported span can be longer than
        // the period. The rows are sorted in memory after fetching.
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
        // The three busiest windows, each null when there are fewer rows.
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
    // Converts the double count to Int by truncation and the two aliased times to LocalDateTime;
    // the parameter named startMin receives the "from" alias.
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
        // Groups runs by the text form of their start time, so each group is one calendar day.
        val execDate = RunInfoHistory.startTime.convertToString("YYYY-MM-DD")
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
                // The query is iterated twice: once here for the counts and once below to find the
                // busiest day.
                val executionsPerAgentPerDay = agentExecutionsDays.map { it[count] }

                // Only days with at least one run appear, so the average is over active days; for
                // example, 4, 10 and 7 give 7.0. An agent with no rows averages an empty list,
                // which gives NaN, and is dropped.
                val average = executionsPerAgentPerDay.average()
                if (average.isNaN()) null else {
                    // maxBy keeps the first day on ties, and the result is stored as text, "day:
                    // count".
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

fun getLargeFoldersFromDb(db: Database, threshold: Int, ctmName: String): List<JobsCountPerFolder> {
    return suspendedTransaction(db) {
        val countColumn = DefJob.jobName.count()
        val jobsCount = countColumn.alias("count")
        // A LEFT join keeps folders without jobs; count of jobName ignores the null side, so they
        // count 0 and pass only when threshold is 0 or below.
        DefTables.join(DefJob, JoinType.LEFT, DefTables.tableId, DefJob.tableId)
                .slice(DefTables.tableId, DefTables.schedTable, jobsCount)
                .select { DefTables.dataCenter eq ctmName }
                .groupBy(DefTables.tableId, DefTables.schedTable)
                .having { countColumn greaterEq threshold.toLong() }
                .map { JobsCountPerFolder(it[DefTables.schedTable], it[jobsCount].toInt()) }
    }
}

fun getDetachedJobs(db: Database, ctmName: String): List<Job> {
    return suspendedTransaction(db) {
        // Jobs of the server whose task type equals the Detached value.
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefTables.schedTable, DefJob.jobName, DefJob.parentTable)
                .select { (DefTables.dataCenter eq ctmName) and (DefJob.taskType eq JobTaskType.Detached.value) }
                .map { Job(it) }
    }
}

fun getRemedyDestinations(db: Database, ctmName: String): List<ActionDestination> {
    return suspendedTransaction(db) {
        // Only DefDoRemedy rows whose attribute is "URGENCY" join. Each such row yields one entry,
        // and the destination is always the text "Remedy".
        DefDoRemedy.join(DefJob, JoinType.INNER, additionalConstraint = { (DefJob.jobId eq DefDoRemedy.jobId) and (DefJob.tableId eq DefDoRemedy.tableId) and (DefDoRemedy.attrName eq "URGENCY") })
                .join(DefTables, JoinType.INNER, DefTables.tableId, DefDoRemedy.tableId)
                .slice(DefJob.parentTable, DefJob.jobName)
                .select { DefTables.dataCenter eq ctmName }
                .map {
                    val parentTable = it[DefJob.parentTable] ?: ""
                    val jobName = it[DefJob.jobName] ?: ""
                    ActionDestination(parentTable, jobName, "Remedy")
                }
    }
}

fun getCommandLineAndEmbeddedScript(db: Database, ctm: String) : List<CommandLineAndEmbeddedScript> {
    return suspendedTransaction(db) {
        // Every job of the server with both script fields; null columns become "".
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefJob.parentTable, DefJob.jobName, DefJob.embeddedScript, DefJob.commandLine)
                .select { DefTables.dataCenter eq ctm }
                .map {
                    val parentTable = it[DefJob.parentTable] ?: ""
                    val jobName = it[DefJob.jobName] ?: ""
                    val commandLine = it[DefJob.commandLine] ?: ""
                    val embeddedScript = it[DefJob.embeddedScript] ?: ""
                    CommandLineAndEmbeddedScript(parentTable, jobName, commandLine, embeddedScript)
                }
    }
}

fun getJobsAndFoldersCount(db: Database, ctm: String): EntitiesCount {
    return suspendedTransaction(db) {
        // The folder count is every DefTables row of the server, taken from getAllFolderNames.
        val foldersCount = getAllFolderNames(db, ctm).size
        // Jobs exclude smart folder and sub-folder rows; a null task type makes `<>` unknown, so
        // such rows are not counted either.
        val jobsCount = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType neq JobTaskType.SmartFolder.value) and
                        (DefJob.taskType neq JobTaskType.SubFolder.value)
                }.count()
        // Cyclic folders are smart folder rows whose cyclic flag has the Cyclic value; sub-folders
        // are not counted here.
        val cyclicFolders = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType eq JobTaskType.SmartFolder.value) and
                        (DefJob.cyclic eq CyclicJob.Cyclic.value)
                }.count()
        val cyclicJobs = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType neq JobTaskType.SmartFolder.value) and
                        (DefJob.taskType neq JobTaskType.SubFolder.value) and
                        (DefJob.cyclic eq CyclicJob.Cyclic.value)
                }.count()
        // The Long counts are narrowed with toInt.
        EntitiesCount(jobsCount.toInt(), foldersCount, cyclicJobs.toInt(), cyclicFolders.toInt())
    }
}

fun getUsers(db: Database, currentDate: LocalDateTime): List<String> {
    return suspendedTransaction(db) {
        // Users (isgroup 0) with no password expiry or one later than the end of yesterday; only
        // the name is returned.
        val query = GeneralAuthorizations.slice(
                GeneralAuthorizations.username,
                GeneralAuthorizations.isgroup,
                GeneralAuthorizations.passExpireDate)
                .select { GeneralAuthorizations.isgroup eq 0 }
        filterExpired(query, currentDate)
        .map {
            it[GeneralAuthorizations.username]
        }

    }
}

fun getRolesFromDb(db: Database): List<String> {
    return suspendedTransaction(db) {
        // Roles are the isgroup 1 rows; no expiry filter applies to them.
        GeneralAuthorizations.slice(
                GeneralAuthorizations.username,
                GeneralAuthorizations.isgroup,
                GeneralAuthorizations.passExpireDate)
                .select { GeneralAuthorizations.isgroup eq 1 }
                .map {
                    it[GeneralAuthorizations.username]
                }
    }
}

// Keeps only entries without an expiry date or expiring after the end of the previous day.
private fun filterExpired(query: Query, currentDate: LocalDateTime) : Query {
    // For a current date D, the cutoff is D minus one day at 23:59:59. The comparison is strict,
    // so an expiry exactly at the cutoff is filtered out, while D at 00:00:00 is kept.
    val minusDays = currentDate.minusDays(1)
    val yesterdayAtHH23MM59 = LocalDateTime.of(minusDays.year, minusDays.month, minusDays.dayOfMonth, 23, 59, 59)
    // andWhere changes the passed query in place; returning it just lets the call be chained.
    query.andWhere { GeneralAuthorizations.passExpireDate.isNull() or (GeneralAuthorizations.passExpireDate greater yesterdayAtHH23MM59.toSqlDateTime()) }
    return query
}

// Part of the query layer for the common database. This part reads the report,
// view point, name/value, promotion and self-service rules, and the daily job
// counts and executions. It uses the audit activity lookup declared elsewhere in the file.


fun getUserReports(db: Database): List<UserReport> {
    // Every report row, with its id, name and owning user.
    return suspendedTransaction(db) {
        UserReports.selectAll().map {
            UserReport(
                id = it[UserReports.id],
                name = it[UserReports.name],
                userName = it[UserReports.userName]
            )
        }
    }
}

fun getSharedReports(db: Database): List<SharedUserReport> {
    // Every sharing row, pairing a report id with a user it is shared with.
    return suspendedTransaction(db) {
        SharedReports.selectAll().map {
            SharedUserReport(
                reportId = it[SharedReports.reportId],
                userName = it[SharedReports.userName],
            )
        }
    }
}

fun getPublicViewPoints(db: Database): List<PublicViewPoint> {
    // Every public view definition, with name and description.
    return suspendedTransaction(db) {
        ViewDefs.selectAll().map {
            PublicViewPoint(
                name = it[ViewDefs.name],
                description = it[ViewDefs.description],
            )
        }
    }
}

fun getPrivateViewPoints(db: Database): List<PrivateViewPoint> {
    // Private view points are user data rows matching both the category and the subcategory below.
    return suspendedTransaction(db) {
        UserDataList.slice(UserDataList.name, UserDataList.category, UserDataList.sub_category, UserDataList.owner)
            .select(isViewPointItem())
            .map {
                PrivateViewPoint(
                    name = it[UserDataList.name],
                    owner = it[UserDataList.owner],
                )
            }
    }
}

/**
 * Both values must match; the condition is passed to select as a ready Op.
 */
private fun isViewPointItem() =
    UserDataList.category.eq("PrivateViewpointInfoCategory") and UserDataList.sub_category.eq("PrivateViewpointInfoSubCategory")

fun getNameValue(db: Database): List<NameAndValue> {
    return suspendedTransaction(db) {
        // Every name/value row, copied one to one.
        NameValue.selectAll().map {
            NameAndValue(
                name = it[NameValue.name],
                value = it[NameValue.value],
            )
        }
    }
}

fun getPromotionRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        // Each "PromotionRulesList" item's raw data is parsed by PromotionRule, and all rule names
        // are flattened into one list; null raw data becomes "".
        DefItems.slice(DefItems.rawData)
            .select(DefItems.type.eq("PromotionRulesList"))
            .flatMap { rs ->
                val s = rs[DefItems.rawData] ?: ""
                PromotionRule(s).names
            }
    }
}

fun getSelfServiceRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        // Names of every self-service rule row.
        ServiceRules.selectAll().map { it[ServiceRules.name] }
    }
}


fun dailyJobOrdering(db: Database, ctmCode: String): List<DailyCount> {
    // allow flexibility for tables that have the letter case "tableName".CTM_AJOB
    return suspendedTransaction(db) {
        // Counts keyed by converted day; mutableMapOf keeps the order in which days are first
        // seen, which becomes the order of the result.
        val resultMap = mutableMapOf<String, Int>()
        // Any prefix before the code is accepted, so several tables may match and their counts are merged.
        val tables = TransactionManager.current().db.dialect.allTablesNames().filter { it.lowercase().endsWith("${ctmCode.lowercase()}_ajob") }
        logger.info("Found ${tables.size} _AJOB tables:\n$tables")
        tables.forEach { tableName ->
            val aJob = AJobTable(tableName)
            val countCol = aJob.orderTime.count()
            var rowCount=0
            val query = aJob
                .slice(aJob.orderTime,countCol)
                .selectAll()

            // Groups by full order time, then merges groups whose first eight characters convert
            // to the same day. The merge happens both within a table and across tables.
            query.groupBy(aJob.orderTime).forEach {
                // The first eight characters are parsed as yyyyMMdd; text that does not parse is
                // kept as it is and becomes its own key.
                val orderDate = it[aJob.orderTime].substring(0,8).convertOrderDateStringToDate()
                val count = resultMap.getOrDefault(orderDate, 0)
                resultMap[orderDate] = count + it[countCol].toInt()
                rowCount++
            }
            logger.info("Selected $rowCount rows FROM $tableName")
        }
        resultMap.map { (date, count) ->
            DailyCount(
                count = count,
                startDate = date
            )
        }
    }
}

fun dailyJobExecutions(db: Database, ctm: String): List<DailyCount> {
    // The formatted dates are text, which lets all three branches of the CASE below produce
    // comparable values.
    val startDate = RunInfoHistory.startTime.convertToString("YYYYMMDD")
    val endDate = RunInfoHistory.endTime.convertToString("YYYYMMDD")
    // count(orderDate) skips rows whose orderDate is null.
    val countColumn = RunInfoHistory.orderDate.count().alias("count")
    logger.info("START dailyJobExecutions for $ctm")
    return suspendedTransaction(db) {
        // Picks the day for each run: the start day if a start exists, otherwise the end day,
        // otherwise the raw orderDate. Runs are then grouped and counted by that value.
        val getEndDateOrOrderDate = case()
            .When(RunInfoHistory.endTime.isNull(), RunInfoHistory.orderDate)
            .Else(endDate)
        val getStartDateOrEndDateOrOrderDate = case()
            .When(RunInfoHistory.startTime.isNull(), getEndDateOrOrderDate)
            .Else(startDate)
        RunInfoHistory.slice(countColumn, getStartDateOrEndDateOrOrderDate)
            .select(RunInfoHistory.datacenter.eq(ctm).and(RunInfoHistory.jobId.isNotNull()))
            .groupBy(getStartDateOrEndDateOrOrderDate)
            .map {
                // Text in yyyyMMdd form becomes the ISO yyyy-MM-dd form; any other text passes
                // through unchanged.
                DailyCount(
                    count = it[countColumn].toInt(),
                    startDate = it[getStartDateOrEndDateOrOrderDate].convertOrderDateStringToDate()
                )
            }
            .toList()
    }
}

private fun String.convertOrderDateStringToDate(): String {
    // A new formatter is built on every call; any parse exception returns the input instead of
    // failing.
    return try {
        val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
        val localDate = LocalDate.parse(this, formatter)
        localDate.toString()
    } catch (e: Exception) {
        // Return the original string if parsing fails
        this
    }
}

/**
 * Host and user pairs from audit rows whose component type is "em_xmlutil".
 */
fun getEmdefUsage(db: Database) = getAuditActivities(db, "em_xmlutil")

/**
 * Host and user pairs from audit rows whose component type is "automation-api".
 */
fun getAAPIUsage(db: Database) = getAuditActivities(db, "automation-api")

/**
 * Get servers from mngserver table
 * Only the short host name is kept: the part before the first '.', lowercased.
 */
fun getServersFromMngServerTable(db: Database): List<ServersOs> {
    return db.suspendedTransaction {
        MngServers
            .slice(MngServers.hostname, MngServers.os_type, MngServers.os_version)
            .selectAll()
            .map {
                // After the host is shortened and lowercased and the OS fields are trimmed,
                // distinct merges rows that differ only in domain, case or surrounding spaces.
                val hostName = it[MngServers.hostname].substringBefore('.').lowercase()
                val osType = it[MngServers.os_type] ?: ""
                val osVersion = it[MngServers.os_version] ?: ""
                ServersOs(hostName, osType.trim(), osVersion.trim())
            }.distinct()
    }
}

fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> {
    return db.suspendedTransaction {
        // Jobs of the server with a time zone that is non-null and not a single space; an empty
        // string still passes.
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, DefJob.timeZone, DefJob.memname)
            .select(DefTables.dataCenter eq ctmName)
            .andWhere {
                DefJob.timeZone neq null
            }.andWhere {
                DefJob.timeZone neq " "
            }
            .map {
                val parentTable = it[DefJob.parentTable] ?: ""
                val jobName = it[DefJob.jobName] ?: ""
                val timeZone = it[DefJob.timeZone] ?: ""
                val memname = it[DefJob.memname] ?: ""
                JobWithTimeZone(parentTable, jobName, timeZone, memname)
            }
    }
}

/**
 * Counts over all servers, because no data center condition is applied.
 */
fun jobsWithTimeZoneCount(db: Database): Long {
    return db.suspendedTransaction {
        DefJob.slice(DefJob.jobName)
            .select(DefJob.timeZone neq null)
            .andWhere { DefJob.timeZone neq " " }
            .count()
    }
}
fun getJobsWithNodeId(db: Database, ctmName: String): List<JobWithNodeId> {
    return db.suspendedTransaction {
        // Jobs of the server with a non-null node id, with their application fields; nulls become
        // "".
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.nodeId, DefJob.applType, DefJob.application, DefJob.subApplication)
            .select(DefTables.dataCenter eq ctmName)
            .andWhere {
                DefJob.nodeId neq null
            }
            .map {
                val parentTable = it[DefJob.parentTable] ?: ""
                val jobName = it[DefJob.jobName] ?: ""
                val nodeId = it[DefJob.nodeId] ?: ""
                val applType = it[DefJob.applType] ?: ""
                val application = it[DefJob.application] ?: ""
                val subApplication = it[DefJob.subApplication] ?: ""
                JobWithNodeId(parentTable, jobName, nodeId, applType, application, subApplication)
            }
    }
}

fun getJobCountPerJobType(connection: Database, ctmName: String, logger: CommonLogger): List<JobType> {
    // First counts distinct job ids per application type, then keeps only the types that have a
    // DefItems row, adding each type's display name. Types with no such row are dropped.
    return connection.suspendedTransaction {
        val jobTypes = getJobTypesForAllJobs(connection, ctmName)
        val allJobTypesQuery = allAIJobTypesQuery(jobTypes, logger)
        allJobTypesQuery
    }
}

fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long {
    return connection.suspendedTransaction {
        // Jobs of the server in folders whose user daily is "SYSTEM".
        DefTables.join(DefJob, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .select { DefTables.userDaily eq "SYSTEM" }
            .andWhere { DefTables.dataCenter eq ctmName }
            .count()
    }
}

fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> {
    // Node ids of non-OS jobs that have an owner; empty or null ids are removed, then duplicates.
    val connectionProfiles = connection.suspendedTransaction {
        DefJob.join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner, DefJob.nodeId)
            .select { DefJob.owner.isNotNull() }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
            .map { it[DefJob.nodeId] ?: "" }
    }

    return connectionProfiles.filterNot { it.isEmpty() }.distinct()
}

/**
 * Profiles are looked up in chunks of 500; owners that hold several profiles joined by '+'
 * are matched separately and kept when any of their profiles is requested.
 */
fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, connectionProfiles: List<String>): List<JobWithConnectionProfile> {
    // Chunks of 500 keep each IN list bounded; this pass finds owners equal to a requested
    // profile.
    val jobsWithOneProfile = connectionProfiles.chunked(500).map {
        queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner inList it)
    }.flatten()

    // Matches owners containing '+', then keeps a job if any '+'-separated part is requested.
    val jobsWithSomeProfiles = queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner like "%+%")
        .filter { job ->
            job.connectionProfileName.split("+").any { it in connectionProfiles }
        }

    // A job found by both passes, for example owner "A+B" when both "A+B" and "A" are requested,
    // appears once if the two rows are equal under JobWithConnectionProfile's equals.
    return (jobsWithOneProfile + jobsWithSomeProfiles).distinct()
}

private fun queryJobsPerConnectionProfile(
    connection: Database,
    ctmName: String,
    ownerCondition: Op<Boolean>
): List<JobWithConnectionProfile> =
    suspendedTransaction(connection) {
        // Shared query for both passes; only ownerCondition differs, and the owner is returned as
        // the profile name.
        DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner)
            .select { DefJob.owner.isNotNull() }
            .andWhere { ownerCondition }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
            .map { JobWithConnectionProfile(it[DefTables.schedTable], it[DefJob.jobName] ?: "", it[DefJob.owner] ?: "", it[DefJob.applType] ?: "") }
    }
fun getMfteUsage(db: Database):String? {
    return suspendedTransaction(db) {
        // Status of the add-on row with that exact name; null when the row is missing.
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Managed File Transfer" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getWorkloadArchivingUsage(db: Database):String? {
    return suspendedTransaction(db) {
        // Status of the add-on row with that exact name; null when the row is missing.
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Workload Archiving" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getWorkflowInsightsUsage(db: Database):String? {
    return suspendedTransaction(db) {
        // Status of the add-on row with that exact name; null when the row is missing.
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Workflow Insights" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getNotCheckedInWorkspaces(db: Database): List<Workspace> =
    suspendedTransaction(db) {
        // The state test excludes nulls under SQL `<>` rules, so null states are added back
        // explicitly. The user is request_user, else owner, else "".
        DefWS
            .slice(DefWS.name, DefWS.request_user, DefWS.owner, DefWS.createTime, DefWS.state)
            .select { isApprovedOrCheckedInState() or DefWS.state.isNull() }
            .map {
                Workspace(it[DefWS.name], it[DefWS.request_user]
                    ?: it[DefWS.owner]
                    ?: "",
                    it[DefWS.createTime],
                    it[DefWS.state]
                )
            }
    }

// Matches workspaces whose state is neither "Approved" nor "CheckedIn".
private fun isApprovedOrCheckedInState() =
    (DefWS.state neq "Approved" and (DefWS.state neq "CheckedIn"))

fun getSelfService(db: Database): List<String> =
    suspendedTransaction(db) {
        // Names of every service definition row.
        ServiceDefs
            .selectAll()
            .map { it[ServiceDefs.name] }.toList()
    }

fun getServersAvailability(db: Database): List<ServerAvailability> =
    suspendedTransaction(db) {
        // Availability per data center; a null HA flag becomes "".
        CtmConfigHa
            .slice(CtmConfigHa.datacenter, CtmConfigHa.hasHa)
            .selectAll()
            .map { ServerAvailability(it[CtmConfigHa.datacenter], it[CtmConfigHa.hasHa] ?: "")
            }.toList()
    }

fun getPeriodicStats(db: Database): List<Int> =
    suspendedTransaction(db) {
        // Distinct order values of the periodic statistics rows.
        DfPeriodicStats.slice(DfPeriodicStats.order_)
            .selectAll()
            .map { it[DfPeriodicStats.order_] }
            .distinct()
    }

private fun allAIJobTypesQuery(
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): List<JobType> {
    val aiServerUser = "AIServer"
    // Opens no transaction of its own, so it must be called inside one, as getJobCountPerJobType
    // does. Items created by "AIServer" or with no creator are skipped.
    return DefItems.slice(DefItems.rawData, DefItems.name)
        .select { DefItems.name inList jobTypesThatHaveJobs.keys }
        .andWhere { DefItems.creatorUserName neq aiServerUser  }
        .andWhere { DefItems.creatorUserName.isNotNull() }
        .mapNotNull {
            mapToJobType(it, jobTypesThatHaveJobs, logger)
        }
}

private fun mapToJobType(
    resultRow: ResultRow,
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): JobType? {
    // Returns null for a name missing from the map, and mapNotNull then drops that row.
    val jobType = resultRow[DefItems.name]
    return jobTypesThatHaveJobs[jobType]?.let { jobTypeCount ->
        JobType(getJobTypeDisplayNameFromRawData(resultRow, logger), jobType, jobTypeCount)
    }
}

private fun getJobTypeDisplayNameFromRawData(resultRow: ResultRow, logger: CommonLogger): String {
    // The name column is the fallback display name.
    val rawData = resultRow[DefItems.rawData] ?: ""
    return extractDisplayNameFromBase64Data(rawData, resultRow[DefItems.name], logger)
}

private fun getJobTypesForAllJobs(connection: Database, ctmName: String): Map<String, Long> =
    suspendedTransaction(connection) {
        // Distinct job ids per application type for the server. A null type becomes the "" key,
        // and toMap keeps the last value on a clash.
        DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.applType, DefJob.jobId.countDistinct())
            .select { DefTables.dataCenter eq ctmName }
            .groupBy(DefJob.applType)
            .map { Pair(it[DefJob.applType] ?: "", it[DefJob.jobId.countDistinct()]) }
            .toMap()
    }

/**
 * One alias paired with the host name from its most recently updated row.
 */
private data class AgentAlias(val alias: String, val hostName: String?)

fun getAgentsConcurrentExecutions(db: Database,
                                  ctmName: String,
                                  agentAliases: List<AgentAliases>,
                                  logger: CommonLogger,
                                  minimumConcurrentExecutions: Int,
                                  startDate: LocalDate,
                                  numberOfDays: Long): List<Pair<String, Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?>>> = suspendedTransaction(db) {

    /**
     * A single transaction covers all agents, and each agent's overlap sweep runs inside it.
     */
    logger.info("Runinfo DataBase connection opened - Calculating Execution collisions for agents from $startDate for $numberOfDays days")

    return@suspendedTransaction agentAliases.map { agentAliases ->
        val agentName = agentAliases.hostName ?: "NA"
        logger.info("Calculating Execution collisions for agent $agentName")

        // Uses the caller's minimum for the overlap peaks.
        agentName to agentConcurrentExecutionsTransaction(
            minimumConcurrentExecutions, agentAliases, ctm = ctmName, startDate, numberOfDays, this@suspendedTransaction)
    }
}

private fun extractDisplayNameFromBase64Data(rawData: String, defaultDisplayName: String, logger: CommonLogger): String {
    try {
        // Line breaks are removed first, because the basic Base64 decoder rejects them.
        val cleanedData = rawData.replace(Regex("\r?\n"), "")

        val decodedBytes = Base64.getDecoder().decode(cleanedData)
        val decodedString = String(decodedBytes, Charsets.UTF_8)

        // The outer document holds versions; the deployed one with the highest version supplies a
        // second Base64 file whose JSON carries displayName.
        val json = JsonParser.parseString(decodedString).asJsonObject
        val currentVersionData = getLastDeployedVersionData(json)
        val jobJsonData = getJobTypeData(currentVersionData).asJsonObject

        // A missing field or a malformed value throws, which ends in the catch below.
        return jobJsonData["displayName"].asString ?: defaultDisplayName
    } catch (e: Exception) {
        // Any failure to decode or parse is logged and falls back to the item name.
        logger.error("Error extracting job type display name from raw data", e)
        return defaultDisplayName
    }
}

private fun getJobTypeData(currentVersionData: JsonObject?): JsonElement {

    // Decodes the first file of the version's "files" array; with no deployed version, the empty
    // text is parsed instead.
    val rawJobData = currentVersionData?.let { versionData ->
        val decodedBytes = Base64.getDecoder().decode(versionData.asJsonObject["files"].asJsonArray.first().asJsonObject["data"].asString)
        String(decodedBytes, Charsets.UTF_8)
    } ?: ""

    return JsonParser.parseString(rawJobData)
}

fun getAliasesFromDB(db: Database, agentLogicalNames: List<String>): List<AgentAliases> = suspendedTransaction(db) {
    // Names are queried in chunks of 500 to keep the IN list bounded
    agentLogicalNames.chunked(500).flatMap {
        val aliases = MngAliases.select {
            MngAliases.srv_alias inList it
        }.groupBy { it[MngAliases.srv_alias] }.map { (alias, allHostNamesForTheSameAlias) ->
            AgentAlias(alias = alias, hostName = latestHostNameForAlias(allHostNamesForTheSameAlias)[MngAliases.hostname])
        }.groupBy {
            it.hostName
        }.map {
            AgentAliases(it.key ?: "", it.value.map { v -> v.alias })
        }

        aliases
    }
}

private fun latestHostNameForAlias(allHostNamesForTheSameAlias: List<ResultRow>): ResultRow =
    allHostNamesForTheSameAlias.maxBy {
        MngAliases.convertLastUpdateStringToDate(it[MngAliases.last_updated])
    }

private fun getLastDeployedVersionData(json: JsonObject): JsonObject? = getAllJobTypeVersions(json)
    .filter {
        it["deployed"].asBoolean
    }.maxByOrNull {
        it["version"].asBigInteger
    }

/**
 * Every element of the "data" array is read as an object; any other element type throws.
 */
private fun getAllJobTypeVersions(json: JsonObject): List<JsonObject> = json["data"].asJsonArray.map { it.asJsonObject }

/**
 * Two-element list, host first and then user.
 */
fun Usage.toList(): List<String> = listOf(hostName, userName)

private fun agentConcurrentExecutionsTransaction(
        minimumExecutions: Int,
        agent: AgentAliases,
        ctm: String,
        startDate: LocalDate,
        numberOfDays: Long,
        transaction: Transaction
): Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> {

    val startTime = RunInfoHistory.startTime
    val endTime = RunInfoHistory.endTime
    // Null times are excluded in SQL, which is why the non-null assertions below hold.
    val agentConcurrentExecutionsTimeWindows = RunInfoHistory.slice(startTime, endTime).select {
        RunInfoHistory.jobId.isNotNull() and
                startTime.isNotNull() and
                endTime.isNotNull() and
                (RunInfoHistory.node_id inList agent.logical_aliases_names) and
                (RunInfoHistory.datacenter eq ctm) and
                inRange(startDate, numberOfDays)

    }.map {
        it[startTime]!! to it[endTime]!!
    }

    // Same sweep as getAgentConcurrentExecutions, but with the caller's minimum and within the
    // caller's transaction.
    val collisions: Triple<ExecutionCount?, ExecutionCount?, ExecutionCount?> = getMaxCollisions(agentConcurrentExecutionsTimeWindows, minimumExecutions)

    return Triple(collisions.first, collisions.second, collisions.third)
}

/**
 * Distinct host and user pairs of the audit rows of this component type, from 1 January of the year
 * two years back on.
 */
private fun getAuditActivities(db: Database, compType: String): List<Usage> = suspendedTransaction(db) {
    // The cutoff is 1 January at 01:01:01 of the year two years before now, in the system time
    // zone, and only rows strictly after it count.
    val twoYearsAgo = LocalDateTime.of(LocalDateTime.now().minusYears(2).year, 1, 1, 1, 1, 1)
    AuditActivities.slice(AuditActivities.hostName, AuditActivities.userName)
        .select { (AuditActivities.compType eq compType) and (AuditActivities.timestamp greater twoYearsAgo) }
        .withDistinct()
        .map { row -> Usage(hostName = row[AuditActivities.hostName] ?: "", userName = row[AuditActivities.userName] ?: "") }
}

/**
 * Control resources of this server's jobs that are also quantitative resources of the same job.
 */
fun getJobsWithDuplicatedResourceNames(db: Database, ctmName: String): List<JobWithDuplicatedResourceNames> = suspendedTransaction(db) {
    // A control resource row matches a quantitative one of the same job id, table id and name.
    // Only the name is kept, and distinct reduces the result to one entry per name.
    val dcr = DefControlResources
    dcr.join(DefQuantitativeResources, JoinType.INNER, additionalConstraint = {
            (DefQuantitativeResources.jobId eq dcr.jobId) and
                (DefQuantitativeResources.tableId eq dcr.tableId) and
                (DefQuantitativeResources.resourceName eq dcr.resourceName)
        })
        .join(DefTables, JoinType.INNER, DefTables.tableId, dcr.tableId)
        .slice(DefTables.tableId, dcr.resourceName, DefTables.dataCenter)
        .select { DefTables.dataCenter eq ctmName }
        .map { row -> JobWithDuplicatedResourceNames(resourceName = row[dcr.resourceName]) }
        .distinct()
}

fun getAllFolderNames(db: Database, ctmName: String): List<String> = suspendedTransaction(db) {
    // Every folder name of the server, duplicates included.
    DefTables.slice(DefTables.schedTable)
        .select { DefTables.dataCenter eq ctmName }
        .map { row -> row[DefTables.schedTable] }
}

/**
 * EM versions at or above this one use the Comm column set that includes apigtw_url.
 */
private val VERSION_21_300 = ModuleDescriptor.Version.parse("21.3.00")

fun getAllServerNames(db: Database): List<String> = suspendedTransaction(db) {
    // The enabled flag is stored as the text "1"; distinct removes repeated data centers.
    Comm
        .slice(Comm.datacenter)
        .select { Comm.enabled eq "1" }
        .map { it[Comm.datacenter] }
        .distinct()
}

fun getAllServers(db: Database): List<Server> = suspendedTransaction(db) {
    // An empty version becomes null and selects the shorter column set; a string that cannot be
    // parsed throws.
    val emVersion = getEmVersion(db).ifEmpty { null }?.let { ModuleDescriptor.Version.parse(it) }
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
                    code = it[Comm.code],
                    serverName = it[Comm.datacenter],
                    newDay = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    controlMver = it[Comm.control_m_ver],
                    platform = it[Comm.platform],
                    apiGatewayUrl = it[Comm.apigtw_url]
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
                    code = it[Comm.code],
                    serverName = it[Comm.datacenter],
                    newDay = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    controlMver = it[Comm.control_m_ver],
                    platform = it[Comm.platform]
                )
            }
            .distinct()
    }
}

fun getCtmVersion(db: Database): List<CtmVersion> = suspendedTransaction(db) {
    // Includes disabled servers; a null fix pack level becomes "".
    Comm
        .slice(Comm.datacenter, Comm.control_m_ver, Comm.ctm_fp_level)
        .selectAll()
        .map { CtmVersion(it[Comm.datacenter], it[Comm.control_m_ver], it[Comm.ctm_fp_level] ?: "") }
        .distinct()
}

/**
 * Full host names of the enabled UNIX CTM servers of the COMM table.
 */
private fun getEnabledNonZosServers(db: Database): List<String> = suspendedTransaction(db) {
    // Rows with a null host name are dropped, then duplicates.
    Comm.slice(Comm.ctm_host_name)
        .select { (Comm.enabled eq "1") and (Comm.platform eq "UNIX") }
        .mapNotNull { it[Comm.ctm_host_name] }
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
    // Short names use the same rule as getServersFromMngServerTable, the part before the first dot
    // lowercased, so the membership test compares like with like.
    val unixServersShortNames = unixServersFullNames.map { it.substringBefore('.').lowercase() }
    // Keeps MNG_SERVER rows whose short name is in the enabled UNIX list and renames each one to a
    // full name from Comm. The OS type and version are kept as they are.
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
