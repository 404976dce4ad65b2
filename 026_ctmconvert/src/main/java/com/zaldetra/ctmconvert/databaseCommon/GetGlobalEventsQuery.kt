/*
 * Finds jobs of one datacenter whose in, out or on-do condition names begin with a global event
 * prefix, and reads the global event rows. The prefixes are folded into one anchored regex. The
 * same join query then runs against each condition table inside one transaction, and the three
 * lists are joined in that order.
 */
package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.transactions.transaction

// Datacenter value that matches any datacenter
const val ANY_DATACENTER = "*"

fun getConditionsThatStartsWithGlobalEvents(db: Database, ctmName: String, globalEvents: List<GlobalEvent>): List<JobWithGlobalEvent> {
    val startWithConditionPattern = startWithConditionPattern(globalEvents)
    // An empty pattern only comes from an empty event list, and returning early skips the database
    // entirely.
    if (startWithConditionPattern.isEmpty())
        return emptyList()
    return transaction(db) {
        queryConditionsThatStartsWithGlobalEvents(InConditions, ctmName, startWithConditionPattern)
                .plus(queryConditionsThatStartsWithGlobalEvents(OutConditions, ctmName, startWithConditionPattern))
                .plus(queryConditionsThatStartsWithGlobalEvents(OnDoConditions, ctmName, startWithConditionPattern))
    }
}

/**
 * The inner joins drop jobs that lack a table or condition row. A job with several matching
 * conditions yields one result per condition, and null names become empty strings.
 */
private fun queryConditionsThatStartsWithGlobalEvents(conditions: Conditions, ctmName: String, startWithConditionPattern: String) =
    DefJob.join(DefTables, JoinType.INNER, onColumn = DefTables.tableId, otherColumn = DefJob.tableId)
        .join(conditions, JoinType.INNER, DefJob.jobId, conditions.jobId) { DefJob.tableId eq conditions.tableId }
        .slice(DefJob.jobName, DefJob.parentTable, conditions.conditionName)
        .select { DefTables.dataCenter eq ctmName }
        .andWhere { conditions.conditionName regexp startWithConditionPattern }
        .map { resultRow -> JobWithGlobalEvent(resultRow[DefJob.parentTable] ?: "", resultRow[DefJob.jobName] ?: "") }


private fun startWithConditionPattern(globalEvents: List<GlobalEvent>) =
    if (globalEvents.isNotEmpty())
        /**
         * For prefixes GE_ and X this gives ^(GE_|X).*, and prefixes are inserted as written, so
         * any regex characters in them keep their regex meaning.
         */
        globalEvents.joinToString(prefix = "^(", separator = "|", postfix = ").*") { globalEvent -> globalEvent.prefix }
    else
        ""

fun getGlobalEvents(db: Database): List<GlobalEvent> =
    transaction(db) {
        GlobalCond.slice(GlobalCond.prefix, GlobalCond.fromDatacenter, GlobalCond.toDatacenter)
            .selectAll()
            .map { resultRow ->
                GlobalEvent(resultRow[GlobalCond.prefix], resultRow[GlobalCond.fromDatacenter] ?: "", resultRow[GlobalCond.toDatacenter] ?: "")
            }
    }
