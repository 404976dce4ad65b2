@file:JvmName("QueriesKt")

package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.VarCharColumnType
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.transactions.TransactionManager

// Jobs whose own, RBC or tag MAX_WAIT is 99, per server; results are cached per server and cyclic filter.
fun keepActiveForeverJobs(db: Database, onlyNonCyclicJobs: Boolean, ctmName: String?) = suspendedTransaction(db) {
    val servers = (if (ctmName != null) listOf(ctmName) else getAllServerNames(db)).associateWith { ctm ->
        QueriesCash.keepActiveForeverJobs.getOrPut(ctm + onlyNonCyclicJobs) {
            // The trailing "AND " links this filter to the bracketed MAX_WAIT check; when the flag
            // is false it is empty and the check stands alone.
            val nonCyclic = if (onlyNonCyclicJobs) "dj.CYCLIC='0' AND " else ""
            val sql = """SELECT dj.PARENT_TABLE, dj.JOB_NAME
                FROM DEF_JOB dj
                JOIN DEF_TABLES tbl ON tbl.TABLE_ID=dj.TABLE_ID AND tbl.DATA_CENTER=?
                LEFT JOIN DEF_JOB_TAGS djt ON djt.TABLE_ID=dj.TABLE_ID AND djt.JOB_ID=dj.JOB_ID
                LEFT JOIN DEF_CTM_LEVEL_RBC rbc ON rbc.RBC_NAME= djt.TAG_NAME
                LEFT JOIN DEF_TAGS tags ON tags.TAG_NAME= djt.TAG_NAME
                WHERE $nonCyclic (dj.MAX_WAIT='99' OR rbc.MAX_WAIT='99' OR tags.MAX_WAIT='99')
                """
            // A set, because the tag joins give one row per tag, so a job with several tags would
            // otherwise appear more than once.
            val jobsWithMaxWait99 = mutableSetOf<Job>()
            // The server name is passed as a bound parameter, not spliced into the SQL text.
            TransactionManager.current().exec(sql, listOf(VarCharColumnType() to ctm)) { rs ->
                while (rs.next()) {
                    jobsWithMaxWait99.add(Job(rs.getString("PARENT_TABLE"), rs.getString("JOB_NAME")))
                }
            }
            jobsWithMaxWait99.toList()
        }
    }
    servers
}


fun getCaptureVariables(db: Database, ctm: String) = suspendedTransaction(db) {
    DefCapture
            .join(DefJob, JoinType.INNER) { DefCapture.jobId eq DefJob.jobId and (DefCapture.tableId eq DefJob.tableId) }
            .join(DefTables, JoinType.INNER, DefCapture.tableId, DefTables.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefCapture.variable)
            .select { DefTables.dataCenter eq ctm }
            .map {
                Variable(it[DefJob.parentTable] ?: "", it[DefJob.jobName] ?: "", it[DefCapture.variable], "")
            }
}


/**
 * The name must equal "%%SAPR3-JOB_MODE" exactly; eq takes no wildcards, so no escaping is needed.
 */
fun getSapJobMode(db: Database, ctm: String) = suspendedTransaction(db) {
    DefSetVar
            .join(DefJob, JoinType.INNER) { DefSetVar.jobId eq DefJob.jobId and (DefSetVar.tableId eq DefJob.tableId) }
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, DefSetVar.value)
            .select { DefTables.dataCenter eq ctm and (DefSetVar.name eq "%%SAPR3-JOB_MODE") }
            .map {
                SapJobMode(
                    it[DefJob.parentTable] ?: "",
                    it[DefJob.jobName] ?: "",
                    it[DefJob.applType] ?: "",
                    it[DefSetVar.value] ?: ""
                )
            }
}

/**
 * In these LIKE patterns, "\\%\\%" matches a literal "%%" prefix and only the final "%" is a
 * wildcard.
 */
fun getMftWithWatchVariableType(db: Database, ctm: String) = suspendedTransaction(db) {
    DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .join(DefSetVar, JoinType.INNER) { DefSetVar.jobId eq DefJob.jobId and (DefSetVar.tableId eq DefJob.tableId) }
            .slice(DefJob.parentTable, DefJob.jobName, DefSetVar.value, DefSetVar.name)
            .select { DefTables.dataCenter eq ctm }
            .andWhere {
                (DefSetVar.name like "\\%\\%FTP-WATCH_VAR_TYPE%") or (DefSetVar.name like "\\%\\%FTP-UPLOAD%") or
                        (DefSetVar.name like "\\%\\%FTP-WATCHNAME%")
            }
            .map {
                // Rows are grouped by key so each job yields one MftFileVariable holding all its
                // matching name/value pairs.
                EntityWithVariable(
                    it[DefJob.parentTable] ?: "",
                    it[DefJob.jobName] ?: "",
                    it[DefSetVar.name] to (it[DefSetVar.value] ?: "")
                )
            }
            .groupBy { it.key }
            .map { (key, jobsWithOneVariable) ->
                MftFileVariable(
                    key.first,
                    key.second,
                    jobsWithOneVariable.map { obj: EntityWithVariable -> obj.variable }
                )
            }
}

fun getRunJobActions(db: Database, ctm: String) = suspendedTransaction(db) {
    DoForceJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DoForceJob.tableId)
            .join(DefJob, JoinType.INNER) { DoForceJob.jobId eq DefJob.jobId and (DefJob.tableId eq DoForceJob.tableId) }
            .slice(DefJob.parentTable, DefJob.jobName, DoForceJob.varsAsStr, DoForceJob.dataCenter)
            .select { DefTables.dataCenter eq ctm }
            .map {
                // Rows are filtered on the table's data center; DoForceJob's own dataCenter is
                // only returned.
                DoForceJobAction(
                    it[DefJob.parentTable] ?: "",
                    it[DefJob.jobName] ?: "",
                    it[DoForceJob.varsAsStr] ?: "",
                    it[DoForceJob.dataCenter] ?: ""
                )
            }
}
