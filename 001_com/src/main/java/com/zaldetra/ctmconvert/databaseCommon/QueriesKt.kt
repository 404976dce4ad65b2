/*
 * Read-only Exposed queries over the job definition tables, each scoped to one data center (ctm)
 * and mapped into small result objects. Most functions wrap their work in
 * suspendedTransaction(db), but getWebServiceJobsCountPerType opens none and needs a transaction
 * already open, as getJobsCountPerType provides. Job queries join DefJob to DefTables on tableId
 * to filter by data center. Several also drop folder or dummy task types and application types
 * that have a DefItems row created by anyone other than AIServer. keepActiveForeverJobs runs raw
 * SQL and stores its per-server results in the shared QueriesCash.keepActiveForeverJobs map.
 */
package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.lang.module.ModuleDescriptor
import java.util.Locale
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder.coalesce
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.stringLiteral
import org.jetbrains.exposed.sql.VarCharColumnType
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.transactions.TransactionManager

private val logger = CommonLoggerImpl

private val VERSION_21_300 = ModuleDescriptor.Version.parse("9.0.21.300")

/**
 * Task types left out of the job counts and the unsupported-job scan; since SQL NOT IN yields
 * unknown for null, rows with a null task type are dropped as well.
 */
private val folderOrDummy = listOf(
        "SMART Table",
        "Sub-Table",
        "Dummy",
    )

/**
 * Returns true whenever the Params lookup runs, even if no row matches, because firstOrNull
 * accepts an empty result; any throwable is rethrown as IllegalArgumentException with the cause
 * attached.
 */
fun checkConnectionQuery(db: Database) = suspendedTransaction(db) {
    try {
        Params.select { Params.pname eq "some" }.firstOrNull()
        return@suspendedTransaction true
    } catch (e: Throwable) {
        throw IllegalArgumentException("unable to connect", e)
    }
}

fun getJobsCountPerType(db: Database, ctm: String): List<Pair<String, Long>> = suspendedTransaction(db) {
    // A job with a null application type is counted as "OS"; the same expression is selected,
    // grouped on and compared with "WS", so all three agree.
    val iaJobTypeColumn = coalesce(DefJob.applType, stringLiteral("OS"))
    // The left join on DefItems only supplies a display description; a type with no DefItems row
    // is still counted and labelled by its raw type. The notExists filter keeps types that have no
    // DefItems row or only rows created by AIServer.
    val iaJobs = DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .join(DefItems, JoinType.LEFT, DefJob.applType, DefItems.name)
            .slice(
                    DefItems.description,
                    iaJobTypeColumn,
                    DefJob.jobName.count()

            )
            .select { (notExists(DefItems.select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (iaJobTypeColumn neq "WS") }
            .groupBy(
                    iaJobTypeColumn,
                    DefItems.description
            )
            .map {
                // Description wins over the type as the label, e.g. type "OS" with no DefItems row
                // gives ("OS", n).
                Pair(it[DefItems.description] ?: it[iaJobTypeColumn], it[DefJob.jobName.count()])
            }

    // WS jobs are excluded above and counted here, so each WS job is counted once, split into REST
    // and non-REST.
    val wsJobs = getWebServiceJobsCountPerType(ctm)

    iaJobs + wsJobs
}

/**
 * Needs a current Exposed transaction from the caller. Each WS job yields one isRest value, and a
 * value above zero marks it REST. For values 1, 0, 2 the result is ("WS-REST", 2) and ("WS", 1). A
 * label with no jobs is omitted, and order follows first appearance.
 */
fun getWebServiceJobsCountPerType(ctm: String): List<Pair<String, Long>> {
    val isRest = isRestSubQuery()
    val wsJobs = DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(isRest)
            .select { (notExists(DefItems.select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (DefJob.applType eq "WS") }
            .map { res -> res[isRest] > 0L }
            .groupBy { it }
            .map { (k, v) ->
                Pair(if (k) { "WS-REST" } else { "WS" }, v.size.toLong())
            }

    return wsJobs
}

/**
 * Uses the same visibility filters as the counts, limited to the given application types. A null
 * parent table or job name becomes an empty string.
 */
fun getUnsupportedJobs(db: Database, ctm: String, unsupportedJobTypes: List<String>) = suspendedTransaction(db) {
    DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
            .select { (notExists(DefItems.slice(DefItems.name).select { DefItems.creatorUserName neq "AIServer" and (DefItems.name eq DefJob.applType) })) and (DefTables.dataCenter eq ctm) and (DefJob.taskType notInList folderOrDummy) and (DefJob.applType inList unsupportedJobTypes) }
            .map {
                ApplicationType(
                        it[DefJob.parentTable] ?: "",
                        it[DefJob.jobName] ?: "",
                        it[DefJob.applType] ?: "OS",
                        isRest = false
                )
            }
}

/**
 * Matches the application type case-insensitively by lowercasing both sides, with Locale.ROOT so
 * the default locale cannot change the casing. Unlike the queries above, it applies no task-type
 * or DefItems filter.
 */
fun getJobNamesByApplicationType(db: Database, ctm: String, applicationType: String) = suspendedTransaction(db) {
    DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
            .select { (DefTables.dataCenter eq ctm) and (DefJob.applType.lowerCase() eq applicationType.lowercase(Locale.ROOT)) }
            .map {
                JobsWithApplicationType(
                        ctm,
                        it[DefJob.parentTable] ?: "",
                        it[DefJob.jobName] ?: ""
                )
            }
}

// Jobs whose own, RBC or tag MAX_WAIT is 99, per server; results are cached per server and cyclic filter.
fun keepActiveForeverJobs(db: Database, onlyNonCyclicJobs: Boolean, ctmName: String?) = suspendedTransaction(db) {
    // Without a ctm name every server is queried, giving a map of server name to jobs.
    val servers = (if (ctmName != null) listOf(ctmName) else getAllServerNames(db)).associateWith { ctm ->
        QueriesCash.keepActiveForeverJobs.getOrPut(ctm + onlyNonCyclicJobs) {
            // Only one of two fixed fragments is spliced into the SQL, and the server name is
            // bound as a parameter. The OR group is parenthesised so the CYCLIC test applies to
            // all three MAX_WAIT checks.
            val nonCyclic = if (onlyNonCyclicJobs) "dj.CYCLIC='0' AND " else ""
            val sql = """SELECT dj.PARENT_TABLE, dj.JOB_NAME
                FROM DEF_JOB dj
                JOIN DEF_TABLES tbl ON tbl.TABLE_ID=dj.TABLE_ID AND tbl.DATA_CENTER=?
                LEFT JOIN DEF_JOB_TAGS djt ON djt.TABLE_ID=dj.TABLE_ID AND djt.JOB_ID=dj.JOB_ID
                LEFT JOIN DEF_CTM_LEVEL_RBC rbc ON rbc.RBC_NAME= djt.TAG_NAME
                LEFT JOIN DEF_TAGS tags ON tags.TAG_NAME= djt.TAG_NAME
                WHERE $nonCyclic (dj.MAX_WAIT='99' OR rbc.MAX_WAIT='99' OR tags.MAX_WAIT='99')
                """
            // A set is used because the tag left joins can return the same job once per matching
            // tag; duplicates are dropped as far as Job's equality allows.
            val jobsWithMaxWait99 = mutableSetOf<Job>()
            TransactionManager.current().exec(sql, listOf(VarCharColumnType() to ctm)) { rs ->
                while (rs.next()) {
                    jobsWithMaxWait99.add(Job(rs.getString("PARENT_TABLE"), rs.getString("JOB_NAME")))
                }
            }
            jobsWithMaxWait99.toMutableList()
        }
    }
    servers
}


fun getCaptureVariables(db: Database, ctm: String) = suspendedTransaction(db) {
    // Captures join to jobs on both jobId and tableId, so a capture links only to the job in its
    // own table; the last Variable field is left empty.
    DefCapture
            .join(DefJob, JoinType.INNER) { DefCapture.jobId eq DefJob.jobId and (DefCapture.tableId eq DefJob.tableId) }
            .join(DefTables, JoinType.INNER, DefCapture.tableId, DefTables.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefCapture.variable)
            .select { DefTables.dataCenter eq ctm }
            .map {
                Variable(it[DefJob.parentTable] ?: "", it[DefJob.jobName] ?: "", it[DefCapture.variable], "")
            }
}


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
                DoForceJobAction(
                    it[DefJob.parentTable] ?: "",
                    it[DefJob.jobName] ?: "",
                    it[DoForceJob.varsAsStr] ?: "",
                    it[DoForceJob.dataCenter] ?: ""
                )
            }
}
