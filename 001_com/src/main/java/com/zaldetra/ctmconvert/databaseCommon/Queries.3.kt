package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDate
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.exists
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

/**
 * Rows are grouped by job name within each table, so a count above 1 means that name repeats
 * inside one table. COUNT on jobName skips nulls, so a group with a null name reports 0, and its
 * name is mapped to "".
 */
fun getJobNameCountGroupByTableIds(db:Database, ctmName:String): List<JobNameCountGroupByTableId>{
    val list = suspendedTransaction(db) {
        // The aggregate needs an alias so its value can be read back from each result row.
        val countColumn = DefJob.jobName.count().alias("count")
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
                    count = row[countColumn].toInt()
                )
            }
    }
    return list
}

/**
 * isgroup = 0 keeps individual users and excludes groups.
 */
fun getUsersWithUserLevelAuthorizations(db:Database):List<String>{
    return suspendedTransaction (db){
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
    // Each EXISTS subquery is correlated through GeneralAuthorizations.username, so it is checked
    // per outer row. Only isgroup = 0 rows count, which keeps group-level grants from marking a
    // user.
    exists(
        ActiveJobsAuthorizations
            .select {
                // The parentheses are required: infix calls chain left to right, so without them
                // `and` would bind to the username column before `eq`.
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

fun getConcurrentExecutionsOnAgents(
    db:Database,
    agents:List<AgentAliases>,
    periodLengthInMinutes:Int,
    // minimum executions to consider that the agent has concurrent execution
    minimumConcurrentExecutions:Int,
    ctm:String, startDate: LocalDate, numberOfDays:Long): List<AgentMaxConcurrentExecutions>{
    val averageAndMaxExecutionsPerDay = getAgentExecutionsDailyStats(db, agents, startDate, numberOfDays)
    val agentConcurrentExecutions =
        getAgentConcurrentExecutionAndIntervalsStats(db, agents,
            periodLengthInMinutes, ctm, minimumConcurrentExecutions, startDate, numberOfDays)
    // The result follows the agents in the daily stats. An agent missing from the concurrency
    // stats gets a null value, and one missing from the daily stats is left out.
    return averageAndMaxExecutionsPerDay.map {
        AgentMaxConcurrentExecutions(
            key = it.key,
            value = agentConcurrentExecutions[it.key],
            averageActiveAgentCount = it.value.averageExecutions,
            maxActiveAgents = it.value.maxExecutions
        )
    }
}
