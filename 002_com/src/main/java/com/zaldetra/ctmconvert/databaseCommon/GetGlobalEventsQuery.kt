/*
 * Finds jobs whose conditions begin with a global-event prefix for one data center. It first reads
 * the global events whose sending or receiving data center is that name or the wildcard. Their
 * prefixes are merged into one regular expression, which filters the in, out and on-do condition
 * tables of jobs in that data center. Each matching condition row yields one parent table and job
 * name pair, so a job can appear more than once.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.orWhere
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.transactions.transaction

const val ANY_DATACENTER = "*"

fun getConditionsThatStartsWithGlobalEvents(db: Database, ctmName: String): List<JobWithGlobalEvent> {
    val globalEvents = transaction(db) { getGlobalEvents(db, ctmName) }
    return getConditionsThatStartsWithGlobalEvents(db, ctmName, globalEvents)
}

fun getConditionsThatStartsWithGlobalEvents(db: Database, ctmName: String, globalEvents: List<GlobalEvent>):
        List<JobWithGlobalEvent>
{
    val startWithConditionPattern = startWithConditionPattern(globalEvents)
    // No events give no pattern, so no condition query is run and the result is empty.
    if (startWithConditionPattern.isEmpty()) {
        return listOf()
    }

    return transaction(db) {
        // Runs one query per condition table and joins the three lists in that order.
        queryConditionsThatStartsWithGlobalEvents(InConditions, ctmName, startWithConditionPattern) +
        queryConditionsThatStartsWithGlobalEvents(OutConditions, ctmName, startWithConditionPattern) +
        queryConditionsThatStartsWithGlobalEvents(OnDoConditions, ctmName, startWithConditionPattern)
    }
}

private fun queryConditionsThatStartsWithGlobalEvents(
        conditions: Conditions,
        ctmName: String,
        startWithConditionPattern: String
): List<JobWithGlobalEvent> {
    return DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .join(conditions, JoinType.INNER, DefJob.jobId, conditions.jobId)
        {
            // Besides the job id, the condition must belong to the same table as the job.
            DefJob.tableId eq conditions.tableId
        }
        .slice(DefJob.jobName, DefJob.parentTable, conditions.conditionName)
        .select(DefTables.dataCenter eq ctmName)
        .andWhere{ conditions.conditionName regexp startWithConditionPattern}
        .map { JobWithGlobalEvent(it[DefJob.parentTable] ?: "", it[DefJob.jobName] ?: "") }
}

private fun startWithConditionPattern(globalEvents: List<GlobalEvent>): String {
    return if (globalEvents.isNotEmpty())
        // Prefixes AB and CD give ^(AB|CD).*, which matches any condition name starting with
        // either.
        globalEvents.joinToString(separator = "|", prefix="^(", postfix = ").*") {
            it.prefix
        }
    else
        ""
}

fun getGlobalEvents(db: Database, ctm: String): List<GlobalEvent> =
        transaction(db) {
            // The four clauses are joined with OR, so one matching side is enough.
            GlobalCond.select(
                    GlobalCond.fromDatacenter eq ctm
            ).orWhere { GlobalCond.toDatacenter eq ctm }
            .orWhere { GlobalCond.fromDatacenter eq "*" }
            .orWhere { GlobalCond.toDatacenter eq "*" }
            .map { GlobalEvent(it[GlobalCond.prefix], it[GlobalCond.fromDatacenter] ?: "", it[GlobalCond.toDatacenter] ?: "") }
    }

fun getGlobalEvents(db: Database): Map<String, List<GlobalEvent>> {
    // Runs one event lookup, each in its own transaction, for every name getAllServerNames
    // returns.
    return getAllServerNames(db).associateWith { getGlobalEvents(db, it) }
}
