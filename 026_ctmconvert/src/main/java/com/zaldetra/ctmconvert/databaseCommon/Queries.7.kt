package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Transaction
import org.jetbrains.exposed.sql.VarCharColumnType
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.transactions.TransactionManager

private fun remedyDestinationsQuery(ctmName: String, tx: Transaction): List<ActionDestination> {
    // Only remedy rows whose attribute is URGENCY join, so each job appears once per such row.
    return DefDoRemedy.join(DefJob, JoinType.INNER, additionalConstraint = { remedyJoinCondition() })
        .join(DefTables, JoinType.INNER, onColumn = DefTables.tableId, otherColumn = DefDoRemedy.tableId)
        .slice(DefJob.parentTable, DefJob.jobName)
        .select { DefTables.dataCenter.eq(ctmName) }
        .map {
            ActionDestination(
                folderName = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                "Remedy"
            )
        }
}

@Suppress("FunctionName")
private fun SqlExpressionBuilder.remedyJoinCondition() =
    DefJob.jobId.eq(DefDoRemedy.jobId) and DefJob.tableId.eq(DefDoRemedy.tableId) and DefDoRemedy.attrName.eq("URGENCY")

private fun commandLineAndEmbeddedScriptQuery(
    ctm: String,
    tx: Transaction
): List<CommandLineAndEmbeddedScript> {
    // Null folder, job, command or script values become empty strings.
    return DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.embeddedScript, DefJob.commandLine)
        .select { DefTables.dataCenter.eq(ctm) }
        .map {
            CommandLineAndEmbeddedScript(
                folderName = it[DefJob.parentTable] ?: "",
                jobName = it[DefJob.jobName] ?: "",
                commandName = it[DefJob.commandLine] ?: "",
                scriptPath = it[DefJob.embeddedScript] ?: ""
            )
        }
}

private fun jobsAndFoldersCountQuery(
    db: Database,
    ctm: String,
    tx: Transaction
): EntitiesCount {
    val folders = getAllFolderNames(db, ctm)
    return EntitiesCount(
        jobs = DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
            .select {
                // Smart folders and subfolders are rows in DefJob too, so they are excluded from
                // the job count.
                DefTables.dataCenter.eq(ctm)
                    .and(DefJob.taskType.neq(JobTaskType.SmartFolder.value))
                    .and(DefJob.taskType.neq(JobTaskType.SubFolder.value))
            }.count().toInt(),
        folders = folders.size,
        cyclicJobs =
            DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
                .select {
                    DefTables.dataCenter.eq(ctm)
                        .and(DefJob.taskType.neq(JobTaskType.SmartFolder.value))
                        .and(DefJob.taskType.neq(JobTaskType.SubFolder.value))
                        .and(DefJob.cyclic.eq(CyclicJob.Cyclic.value))
                }.count().toInt(),
        cyclicFolders =
            DefJob.join(DefTables, onColumn = DefTables.tableId, otherColumn = DefJob.tableId, joinType = JoinType.INNER)
                .select {
                    // Only smart folders count as cyclic folders; cyclic subfolders are not
                    // counted.
                    DefTables.dataCenter.eq(ctm)
                        .and(DefJob.taskType.eq(JobTaskType.SmartFolder.value))
                        .and(DefJob.cyclic.eq(CyclicJob.Cyclic.value))
                }.count().toInt()
    )
}

private fun usersQuery(currentDate: LocalDateTime, tx: Transaction): List<String> {
    // isgroup 0 selects users; entries with no expiry date, or one later than the given cutoff,
    // are kept.
    return GeneralAuthorizations.slice(
        GeneralAuthorizations.username,
        GeneralAuthorizations.isgroup,
        GeneralAuthorizations.passExpireDate
    ).select { GeneralAuthorizations.isgroup.eq(0) }
        .filterExpired(currentDate)
        .map { it[GeneralAuthorizations.username] }
}

private fun rolesFromDbQuery(tx: Transaction): List<String> {
    // isgroup 1 selects roles, which are not filtered by password expiry.
    return GeneralAuthorizations.slice(
        GeneralAuthorizations.username,
        GeneralAuthorizations.isgroup,
        GeneralAuthorizations.passExpireDate
    ).select { GeneralAuthorizations.isgroup.eq(1) }
        .map { it[GeneralAuthorizations.username] }
}

// ======================================================== Utils ===========================================================
@Suppress("FunctionName")
private fun SqlExpressionBuilder.filterExpiredCondition(yesterdayAtHH23MM59: LocalDateTime?) =
    GeneralAuthorizations.passExpireDate.isNull()
        .or(GeneralAuthorizations.passExpireDate.greater(yesterdayAtHH23MM59!!.toSqlDateTime()))

//===================================================== KeepActiveForever =====================================================

// Jobs whose MAX_WAIT is 99 on the job itself or through one of its tags, cached per server and cyclic filter.
private fun keepActiveForeverJobsQuery(
    ctmName: String?,
    db: Database,
    onlyNonCyclicJobs: Boolean,
    tx: Transaction
): Map<String, List<Job>> {
    // A null server name means every known server gets an entry.
    val ctmNames = if (ctmName != null) listOf(ctmName) else getAllServerNames(db)
    // The trailing "AND " joins onto the bracketed MAX_WAIT test; when empty, cyclic jobs are
    // included too.
    val onlyNonCyclicJobsStr = if (onlyNonCyclicJobs) "dj.CYCLIC='0' AND " else ""
    val query =
        """SELECT dj.PARENT_TABLE, dj.JOB_NAME
                FROM DEF_JOB dj
                JOIN DEF_TABLES tbl ON tbl.TABLE_ID=dj.TABLE_ID AND tbl.DATA_CENTER=?
                LEFT JOIN DEF_JOB_TAGS djt ON djt.TABLE_ID=dj.TABLE_ID AND djt.JOB_ID=dj.JOB_ID
                LEFT JOIN DEF_CTM_LEVEL_RBC rbc ON rbc.RBC_NAME= djt.TAG_NAME
                LEFT JOIN DEF_TAGS tags ON tags.TAG_NAME= djt.TAG_NAME
                WHERE $onlyNonCyclicJobsStr (dj.MAX_WAIT='99' OR rbc.MAX_WAIT='99' OR tags.MAX_WAIT='99')
                """

    // Results are cached per server plus flag, e.g. key "CTM1true", so repeat calls never rerun
    // the SQL for that key.
    return ctmNames.associateWith { ctm ->
        QueriesCash.keepActiveForeverJobs.getOrPut("$ctm$onlyNonCyclicJobs") {
            // The tag LEFT JOINs can return the same job once per matching tag, so rows are
            // gathered into a set before listing.
            val allJobsWithMaxWait99 = mutableSetOf<Job>()
            // Runs on the current Exposed transaction rather than tx, so it must be called inside
            // one; the server name is bound as a parameter.
            TransactionManager.current().exec(query, listOf(VarCharColumnType() to ctm)) { allJobs ->
                while (allJobs.next()) {
                    allJobsWithMaxWait99.add(
                        Job(
                            folder = allJobs.getString("PARENT_TABLE"),
                            job = allJobs.getString("JOB_NAME")
                        )
                    )
                }
            }
            allJobsWithMaxWait99.toList()
        }
    }
}
