package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SortOrder
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

private val logger = CommonLoggerImpl

fun getSNMPAlarmParameters(db: Database): SNMPAlarmParameters = suspendedTransaction(db) {
    val sendAlarmToScriptParName = "SendAlarmToScript"
    val sendSnmpParName = "SendSnmp"

    // A missing parameter gives null in the result, while a present one with null value gives "".
    // With duplicate names, the last row wins.
    val paramValues = Params.slice(Params.pname, Params.pvalue)
        .select { (Params.pname eq sendAlarmToScriptParName) or (Params.pname eq sendSnmpParName) }
        .associate { it[Params.pname] to (it[Params.pvalue] ?: "") }

    SNMPAlarmParameters(
        paramValues[sendAlarmToScriptParName],
        paramValues[sendSnmpParName]
    )
}

fun getSendAlarmToScript(db: Database) = suspendedTransaction(db) {
    val sendAlarmToScriptParName = "SendAlarmToScript"
    val scriptNameMarker = "script_name"
    Params.slice(Params.pname, Params.pvalue)
        .select {
            (Params.pname eq sendAlarmToScriptParName) and
                    ((Params.pvalue neq scriptNameMarker) and (Params.pvalue neq "") and (Params.pvalue neq null))
        }
        .map { it[Params.pname] as String }
        .distinct()
}


fun getAllParameters(db: Database) = suspendedTransaction(db) {
    Params.selectAll().map { Parameter(it[Params.pname], it[Params.pvalue] ?: "", it[Params.ptype], it[Params.family]) }.distinct()
}

fun getActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefShout)
fun getDoActionDestinations(db: Database, ctm: String): List<ActionDestination> = getDestinations(db, ctm, DefDoShout)

private fun getDestinations(db: Database, ctm: String, table: Shout) = suspendedTransaction(db) {
    // Both jobId and tableId must match, so a row joins only to the job in its own table.
    table.join(DefJob, JoinType.INNER, additionalConstraint = { (table.jobId eq DefJob.jobId) and (table.tableId eq DefJob.tableId) })
        .join(DefTables, JoinType.INNER, table.tableId, DefTables.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, table.destination)
        .select { DefTables.dataCenter eq ctm }
        .map { ActionDestination(it[DefJob.parentTable] ?: "", it[DefJob.jobName] ?: "", it[table.destination]) }
}

fun getOrderMethodValues(db: Database, ctm: String) = suspendedTransaction(db) {
    DefTables.slice(DefTables.schedTable, DefTables.userDaily)
        .select { DefTables.dataCenter eq ctm }
        .map { OrderMethod(it[DefTables.schedTable], "", it[DefTables.userDaily]) }
}

fun getLibMemSymValues(db: Database, ctm: String): List<Pair<String, Job>> = suspendedTransaction(db) {
    // Backslashes make both leading % match literally instead of as LIKE wildcards, and with no
    // trailing % the name must match exactly.
    getVariableValues(db, ctm, """\%\%LIBMEMSYM""", listOf(DefSetVar, DefDoSetVar))
}

fun getMftJobsWithPgp(db: Database, ctm: String) = suspendedTransaction(db) {
    // The trailing % is a wildcard, so any variable name starting with %%FTP-PGP_ENABLE matches.
    getVariableValues(db, ctm, """\%\%FTP-PGP_ENABLE%""", listOf(DefSetVar))
        .filter { it.first == "1" }
        .map { it.second }
}


fun getVariableValues(db: Database, ctm: String, varNamePattern: String, tables: List<Var>) = suspendedTransaction(db) {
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

    // The bound is inclusive, and results are newest first.
    fields.select { (DefTables.dataCenter eq ctmName) and (DefTables.lastUpdated greaterEq fromDate.toSqlDateTime())}
       .orderBy(DefTables.lastUpdated, SortOrder.DESC)
       .map { Folder(it[DefTables.schedTable], it[DefTables.lastUpdated]?.toLocalDateTime(), it[DefTables.lastUpdatedUser]) }
}
