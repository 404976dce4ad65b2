package com.zaldetra.ctmconvert.databaseCommon

import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

/**
 * LEFT join keeps folders that have no jobs. Counting jobName skips the nulls, so such a folder
 * counts 0 and is returned only when threshold is 0 or less.
 */
fun getLargeFoldersFromDb(db: Database, threshold: Int, ctmName: String): List<JobsCountPerFolder> {
    return suspendedTransaction(db) {
        val countColumn = DefJob.jobName.count()
        val jobsCount = countColumn.alias("count")
        DefTables.join(DefJob, JoinType.LEFT, DefTables.tableId, DefJob.tableId)
                .slice(DefTables.tableId, DefTables.schedTable, jobsCount)
                .select { DefTables.dataCenter eq ctmName }
                .groupBy(DefTables.tableId, DefTables.schedTable)
                .having { countColumn greaterEq threshold.toLong() }
                .map { JobsCountPerFolder(it[DefTables.schedTable], it[jobsCount].toInt()) }
    }
}

fun getDetachedJobs(db: Database, ctmName: String): List<Job> {
    return suspendedTransaction(db) {
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefTables.schedTable, DefJob.jobName, DefJob.parentTable)
                .select { (DefTables.dataCenter eq ctmName) and (DefJob.taskType eq JobTaskType.Detached.value) }
                .map { Job(it) }
    }
}

fun getRemedyDestinations(db: Database, ctmName: String): List<ActionDestination> {
    return suspendedTransaction(db) {
        // The URGENCY check sits in the join condition, so only Remedy rows with that attribute
        // match. A job gets one destination for each such row.
        DefDoRemedy.join(DefJob, JoinType.INNER, additionalConstraint = { (DefJob.jobId eq DefDoRemedy.jobId) and (DefJob.tableId eq DefDoRemedy.tableId) and (DefDoRemedy.attrName eq "URGENCY") })
                .join(DefTables, JoinType.INNER, DefTables.tableId, DefDoRemedy.tableId)
                .slice(DefJob.parentTable, DefJob.jobName)
                .select { DefTables.dataCenter eq ctmName }
                .map {
                    // Null columns become empty strings.
                    val parentTable = it[DefJob.parentTable] ?: ""
                    val jobName = it[DefJob.jobName] ?: ""
                    ActionDestination(parentTable, jobName, "Remedy")
                }
    }
}

fun getCommandLineAndEmbeddedScript(db: Database, ctm: String) : List<CommandLineAndEmbeddedScript> {
    return suspendedTransaction(db) {
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .slice(DefJob.parentTable, DefJob.jobName, DefJob.embeddedScript, DefJob.commandLine)
                .select { DefTables.dataCenter eq ctm }
                .map {
                    val parentTable = it[DefJob.parentTable] ?: ""
                    val jobName = it[DefJob.jobName] ?: ""
                    val commandLine = it[DefJob.commandLine] ?: ""
                    val embeddedScript = it[DefJob.embeddedScript] ?: ""
                    CommandLineAndEmbeddedScript(parentTable, jobName, commandLine, embeddedScript)
                }
    }
}

fun getJobsAndFoldersCount(db: Database, ctm: String): EntitiesCount {
    return suspendedTransaction(db) {
        val foldersCount = getAllFolderNames(db, ctm).size
        // Smart folders and sub folders are job rows too, so they are excluded to count only jobs.
        val jobsCount = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType neq JobTaskType.SmartFolder.value) and
                        (DefJob.taskType neq JobTaskType.SubFolder.value)
                }.count()
        // Only smart folders count as cyclic folders; sub folders are not included.
        val cyclicFolders = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType eq JobTaskType.SmartFolder.value) and
                        (DefJob.cyclic eq CyclicJob.Cyclic.value)
                }.count()
        val cyclicJobs = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
                .select { (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType neq JobTaskType.SmartFolder.value) and
                        (DefJob.taskType neq JobTaskType.SubFolder.value) and
                        (DefJob.cyclic eq CyclicJob.Cyclic.value)
                }.count()
        // Long counts are narrowed to Int.
        EntitiesCount(jobsCount.toInt(), foldersCount, cyclicJobs.toInt(), cyclicFolders.toInt())
    }
}

fun getUsers(db: Database, currentDate: LocalDateTime): List<String> {
    return suspendedTransaction(db) {
        val query = GeneralAuthorizations.slice(
                GeneralAuthorizations.username,
                GeneralAuthorizations.isgroup,
                GeneralAuthorizations.passExpireDate)
                .select { GeneralAuthorizations.isgroup eq 0 }
        // Only users (isgroup 0) are filtered by expiry. Roles below are not.
        filterExpired(query, currentDate)
        .map {
            it[GeneralAuthorizations.username]
        }

    }
}

fun getRolesFromDb(db: Database): List<String> {
    return suspendedTransaction(db) {
        GeneralAuthorizations.slice(
                GeneralAuthorizations.username,
                GeneralAuthorizations.isgroup,
                GeneralAuthorizations.passExpireDate)
                .select { GeneralAuthorizations.isgroup eq 1 }
                .map {
                    it[GeneralAuthorizations.username]
                }
    }
}

// Keeps only entries without an expiry date or expiring after the end of the previous day.
private fun filterExpired(query: Query, currentDate: LocalDateTime) : Query {
    val minusDays = currentDate.minusDays(1)
    // The cutoff is the last second of the previous day. For a currentDate of day 10 at 08:00, the
    // cutoff is day 9 at 23:59:59. An expiry exactly at the cutoff is dropped, and one at day 10
    // 00:00:00 is kept.
    val yesterdayAtHH23MM59 = LocalDateTime.of(minusDays.year, minusDays.month, minusDays.dayOfMonth, 23, 59, 59)
    // andWhere adds to the given query in place; the same instance is returned.
    query.andWhere { GeneralAuthorizations.passExpireDate.isNull() or (GeneralAuthorizations.passExpireDate greater yesterdayAtHH23MM59.toSqlDateTime()) }
    return query
}
