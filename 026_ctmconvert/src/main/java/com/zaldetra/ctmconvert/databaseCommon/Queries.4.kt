package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SortOrder
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

// CONSTANTS
private const val SEND_ALARM_TO_SCRIPT = "SendAlarmToScript"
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

private fun Transaction.isEnhancedChangeManagementEnabled(): Boolean {
    // Parameter names are compared in lower case on both sides, so any capitalization of the
    // stored name matches. A missing row or a null value gives false, and only "Y" in any case
    // enables the feature.
    return Params.slice(Params.pvalue)
        .select { Params.pname.lowerCase() eq
                "EnhancedChangeManagmenetEnabled".lowercase() }
        .map { it[Params.pvalue] ?: "" }
        .map { it.uppercase() == "Y" }
        .firstOrNull() ?: false
}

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
    // Both job id and table id must match, as in the variable join.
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

private fun Transaction.libMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> {
    // The backslashes escape the percent signs for LIKE, so "%%LIBMEMSYM" is matched as literal
    // text with no wildcard.
    return getVariableValues(
        db,
        ctm,
        "\\%\\%LIBMEMSYM",
        listOf(DefSetVar, DefDoSetVar)
    )
}

private fun Transaction.mftJobsWithPgp(db: Database, ctm: String): List<Job> {
    // Only the trailing % is a wildcard, so any suffix after "%%FTP-PGP_ENABLE" matches. A job is
    // kept only when its value is exactly "1"; "Y" or "true" are skipped.
    return getVariableValues(
        db,
        ctm,
        "\\%\\%FTP-PGP_ENABLE%",
        listOf(DefSetVar)
    ).filter { it.first == "1" }
        .map { it.second }
}

private fun Transaction.variableValuesForTables(tables: List<Var>, ctm: String, varNamePattern: String): List<Pair<String, Job>> {
    return tables.map { table ->
        val selectClause = table.value
        // A variable row pairs with a job only when both job id and table id match. Matching on
        // job id alone could attach it to a job in another table.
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
    // Rows whose lastUpdated is null never satisfy the greaterEq comparison in SQL, so they are
    // never listed.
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
            Folder(
                it[DefTables.schedTable],
                it[DefTables.lastUpdated]?.toLocalDateTime(),
                it[DefTables.lastUpdatedUser]
            )
        }
}

private val logger = CommonLoggerImpl
