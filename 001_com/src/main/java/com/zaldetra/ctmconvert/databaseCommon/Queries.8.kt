package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.ResultRow
import org.jetbrains.exposed.sql.SqlExpressionBuilder.neq
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.countDistinct
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

private fun queryJobsPerConnectionProfile(
    connection: Database,
    ctmName: String,
    ownerCondition: Op<Boolean>
): List<JobWithConnectionProfile> =
    suspendedTransaction(connection) {
        // The inner join drops jobs with no matching table. The neq "OS" test is also never true
        // for a NULL applType, so those rows are excluded too.
        DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner)
            .select { DefJob.owner.isNotNull() }
            .andWhere { ownerCondition }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
            .map { JobWithConnectionProfile(it[DefTables.schedTable], it[DefJob.jobName] ?: "", it[DefJob.owner] ?: "", it[DefJob.applType] ?: "") }
    }
/**
 * Yields null when the add-on row is absent, and the first status if there are several.
 */
fun getMfteUsage(db: Database):String? {
    return suspendedTransaction(db) {
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Managed File Transfer" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getWorkloadArchivingUsage(db: Database):String? {
    return suspendedTransaction(db) {
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Workload Archiving" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getWorkflowInsightsUsage(db: Database):String? {
    return suspendedTransaction(db) {
        ADD_ONS
            .select { ADD_ONS.name eq "Control-M Workflow Insights" }
            .map { it[ADD_ONS.status]}.firstOrNull()
    }
}

fun getNotCheckedInWorkspaces(db: Database): List<Workspace> =
    suspendedTransaction(db) {
        // state neq matches no NULL state in SQL, so the isNull clause is what keeps workspaces
        // that have no state at all.
        DefWS
            .slice(DefWS.name, DefWS.request_user, DefWS.owner, DefWS.createTime, DefWS.state)
            .select { isApprovedOrCheckedInState() or DefWS.state.isNull() }
            .map {
                // The user shown is request_user, else owner, else an empty string.
                Workspace(it[DefWS.name], it[DefWS.request_user]
                    ?: it[DefWS.owner]
                    ?: "",
                    it[DefWS.createTime],
                    it[DefWS.state]
                )
            }
    }

// Matches workspaces whose state is neither "Approved" nor "CheckedIn".
private fun isApprovedOrCheckedInState() =
    (DefWS.state neq "Approved" and (DefWS.state neq "CheckedIn"))

fun getSelfService(db: Database): List<String> =
    suspendedTransaction(db) {
        ServiceDefs
            .selectAll()
            .map { it[ServiceDefs.name] }.toList()
    }

fun getServersAvailability(db: Database): List<ServerAvailability> =
    suspendedTransaction(db) {
        CtmConfigHa
            .slice(CtmConfigHa.datacenter, CtmConfigHa.hasHa)
            .selectAll()
            .map { ServerAvailability(it[CtmConfigHa.datacenter], it[CtmConfigHa.hasHa] ?: "")
            }.toList()
    }

fun getPeriodicStats(db: Database): List<Int> =
    suspendedTransaction(db) {
        // Duplicates are removed in memory after every row is fetched.
        DfPeriodicStats.slice(DfPeriodicStats.order_)
            .selectAll()
            .map { it[DfPeriodicStats.order_].toInt() }
            .distinct()
    }

private fun allAIJobTypesQuery(
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): List<JobType> {
    val aiServerUser = "AIServer"
    // This opens no transaction of its own, so it must be called inside one. Items created by
    // "AIServer" or with no creator are left out.
    return DefItems.slice(DefItems.rawData, DefItems.name)
        .select { DefItems.name inList jobTypesThatHaveJobs.keys }
        .andWhere { DefItems.creatorUserName neq aiServerUser  }
        .andWhere { DefItems.creatorUserName.isNotNull() }
        .mapNotNull {
            mapToJobType(it, jobTypesThatHaveJobs, logger)
        }
}

private fun mapToJobType(
    resultRow: ResultRow,
    jobTypesThatHaveJobs: Map<String, Long>,
    logger: CommonLogger
): JobType? {
    val jobType = resultRow[DefItems.name]
    // The count comes from the per-type job totals; a name with no entry there yields null and is
    // dropped by mapNotNull.
    return jobTypesThatHaveJobs[jobType]?.let { jobTypeCount ->
        JobType(getJobTypeDisplayNameFromRawData(resultRow, logger), jobType, jobTypeCount)
    }
}

private fun getJobTypeDisplayNameFromRawData(resultRow: ResultRow, logger: CommonLogger): String {
    val rawData = resultRow[DefItems.rawData] ?: ""
    return extractDisplayNameFromBase64Data(rawData, resultRow[DefItems.name], logger)
}

private fun getJobTypesForAllJobs(connection: Database, ctmName: String): Map<String, Long> =
    suspendedTransaction(connection) {
        // Counts distinct job ids per applType in one data center. A null applType becomes the key
        // "", and toMap keeps the last pair if an empty type also exists.
        DefJob
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.applType, DefJob.jobId.countDistinct())
            .select { DefTables.dataCenter eq ctmName }
            .groupBy(DefJob.applType)
            .map { Pair(it[DefJob.applType] ?: "", it[DefJob.jobId.countDistinct()]) }
            .toMap()
    }
