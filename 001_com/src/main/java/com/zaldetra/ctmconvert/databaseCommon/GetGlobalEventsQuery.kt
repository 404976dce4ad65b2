/*
 * Finds jobs in one data center whose in, out or on-do condition names begin with a global event
 * prefix, and loads those prefixes from GlobalCond. getGlobalEvents supplies the list, which
 * becomes one regex, and three joined queries run in one transaction.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.*
import org.jetbrains.exposed.sql.transactions.transaction

const val ANY_DATACENTER = "*"

fun getConditionsThatStartsWithGlobalEvents(
    db: Database,
    ctmName: String,
    globalEvents: List<GlobalEvent>
): List<JobWithGlobalEvent> {
    // With no events the pattern is empty, so no transaction runs and the result is an empty list.
    val startWithConditionPattern = startWithConditionPattern(globalEvents)
    return if (startWithConditionPattern.isEmpty()) emptyList()
    else transaction(db) {
        queryConditionsThatStartsWithGlobalEvents(InConditions, ctmName, startWithConditionPattern) +
                queryConditionsThatStartsWithGlobalEvents(OutConditions, ctmName, startWithConditionPattern) +
                queryConditionsThatStartsWithGlobalEvents(OnDoConditions, ctmName, startWithConditionPattern)
    }
}

private fun queryConditionsThatStartsWithGlobalEvents(
    conditions: Conditions,
    ctmName: String,
    startWithConditionPattern: String
) = DefJob
    .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
    .join(conditions, JoinType.INNER, DefJob.jobId, conditions.jobId) {
        // Condition rows must match the job on table id as well as on job id.
        DefJob.tableId eq conditions.tableId
    }
    .slice(DefJob.jobName, DefJob.parentTable, conditions.conditionName)
    .select { DefTables.dataCenter eq ctmName }
    .andWhere { conditions.conditionName regexp startWithConditionPattern }
    .map {
        // A null parent table or job name becomes empty, and the three lists are concatenated, so
        // a job matching several conditions appears more than once.
        JobWithGlobalEvent(
            it[DefJob.parentTable] ?: "",
            it[DefJob.jobName] ?: ""
        )
    }

/**
 * Prefixes A and B give ^(A|B).*, and prefixes go in as written, so any regex characters in them
 * act as pattern syntax.
 */
private fun startWithConditionPattern(globalEvents: List<GlobalEvent>) =
    if (globalEvents.isNotEmpty()) globalEvents.joinToString(
        separator = "|",
        prefix = "^(",
        postfix = ").*"
    ) {
        it.prefix
    } else ""

fun getGlobalEvents(db: Database) =
    transaction(db) {
        GlobalCond.slice(GlobalCond.prefix, GlobalCond.fromDatacenter, GlobalCond.toDatacenter).selectAll()
            .map {
                GlobalEvent(
                    prefix = it[GlobalCond.prefix],
                    fromDataCenter = it[GlobalCond.fromDatacenter] ?: "",
                    toDataCenter = it[GlobalCond.toDatacenter] ?: ""
                )
            }
    }
