package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDate
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.exists
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.min
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

/**
 * A count above 1 means the same job name occurs more than once under that parent table and table
 * id.
 */
private fun jobNameCountGroupByTableIds(ctmName: String, transaction: Transaction) = with(transaction) {
    val jobNameCount = DefJob.jobName.count().alias("count")
    // The inner join drops jobs whose table id has no DefTables row, so they never reach the
    // data-center filter.
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, jobNameCount)
        .select { DefTables.dataCenter eq ctmName }
        .groupBy(DefJob.jobName, DefJob.parentTable, DefTables.tableId)
        .map {
            // Null job names or parent tables become "", so a null group and an empty-string group
            // produce two entries with equal fields.
            JobNameCountGroupByTableId(
                parentTable = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                count = it[jobNameCount].toInt()
            )
        }
}

private fun usersWithUserLevelAuthorizations(transaction: Transaction) = with(transaction) {
    GeneralAuthorizations.slice(GeneralAuthorizations.username).let { query ->
        val filteredQuery = query.select {
            // isgroup 0 keeps individual users and excludes groups.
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
            // Each EXISTS matches the outer row by username and checks only user-level rows. The
            // zero-list check covers one to six entries; a NULL array makes NOT IN unknown, so
            // that term never matches.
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

private fun runInfoHistoryRange(ctmName: String, startDate: LocalDate, numberOfDays: Long, transaction: Transaction) =
    with(transaction) {
        // "from" is a reserved SQL word, so both aliases are quoted to keep the generated column
        // names valid.
        val startColumn = RunInfoHistory.startTime.min().alias("\"from\"")
        val endColumn = RunInfoHistory.endTime.max().alias("\"to\"")

        // An aggregate with no GROUP BY always returns exactly one row, so first() cannot fail;
        // with no matching history, min and max are null and both dates come back null.
        RunInfoHistory
            .slice(startColumn, endColumn)
            .select {
                RunInfoHistory.datacenter eq ctmName and
                        inRange(startDate, numberOfDays)
            }
            .map { Pair(it[startColumn]?.toLocalDateTime(), it[endColumn]?.toLocalDateTime()) }
            .first()
    }
