package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select

//====================================================================================================== this function return list of jobs with nodeId!=null
suspend fun getJobsWithNodeId(connection: Database, ctmName: String): List<JobWithNodeId> =
    suspendedTransaction(connection) {
        val query = DefJob //
            .join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId) //
            .slice(DefJob.parentTable,DefJob.jobName,DefJob.nodeId, DefJob.applType, DefJob.application, DefJob.subApplication) //
            .select { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.nodeId neq null }
        // Null columns become "", so a returned job never holds null fields.
        query.map { row ->
            JobWithNodeId(
                row[DefJob.parentTable] ?: "",
                row[DefJob.jobName] ?: "",
                row[DefJob.nodeId] ?: "",
                row[DefJob.applType] ?: "",
                row[DefJob.application] ?: "",
                row[DefJob.subApplication] ?: "",
            )
        }
    }

suspend fun getJobCountPerJobType(
    connection: Database, ctmName: String, logger: CommonLogger
): List<JobType> =
    suspendedTransaction(connection) {
        // The job-type map is built inside the same transaction before it is passed on.
        val map = getJobTypesForAllJobs(connection, ctmName)
        allAIJobTypesQuery(map, logger)
    }

//====================================================================================================== this function count jobs by user "SYSTEM"
suspend fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long =
    suspendedTransaction(connection) {

        val query = DefTables //Get the number of jobs where user daily = SYSTEM
            .join(DefJob, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .select { DefTables.userDaily eq "SYSTEM" }
            .andWhere { DefTables.dataCenter eq ctmName }
        // This counts joined rows, so it is the number of jobs in tables whose user daily is
        // SYSTEM, not the number of tables.
        query.count()
    }

//====================================================================================================== this function return unique list of agents names used by jobs
suspend fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> =
    suspendedTransaction(connection) {

        val query = DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId , DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner, DefJob.nodeId)
            .select { DefJob.owner.isNotNull() }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
        val agentNamesWithDuplicatesString : List<String> = query.map { row ->
            row[DefJob.nodeId] ?: ""
        }

        // Null node ids were mapped to "" above, so dropping empty strings removes them;
        // distinct() keeps the first occurrence of each name, in row order.
        val uniqueAgentsNames = agentNamesWithDuplicatesString.filterNot { it.isEmpty() }.distinct()

        uniqueAgentsNames
    }

suspend fun queryJobsPerConnectionProfile(connection: Database, ownerCondition: Op<Boolean>, ctmName: String): List<JobWithConnectionProfile> =
    suspendedTransaction(connection) {
        val query = DefJob
            .join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner)
            .select { DefJob.owner.isNotNull() }
            .andWhere { ownerCondition }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }

        query.map { row ->
            JobWithConnectionProfile(
                row[DefTables.schedTable],
                row[DefJob.jobName] ?: "",
                row[DefJob.owner] ?: "",
                row[DefJob.applType] ?: ""
            )
        }
    }

//====================================================================================================== this function return mfte usage
suspend fun getMfteUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        // Only the first matching add-on row is used; the result is null when no row has this
        // name.
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Managed File Transfer"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return workloadArchivingUsage
suspend fun getWorkloadArchivingUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Workload Archiving"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return workflowInsightsUsage
suspend fun getWorkflowInsightsUsage(connection: Database): String? =
    suspendedTransaction(connection) {
        ADD_ONS.select {
            ADD_ONS.name eq "Control-M Workflow Insights"
        }.map {
            it[ADD_ONS.status]
        }.firstOrNull()
    }

//====================================================================================================== this function return not checked in workspaces
suspend fun getNotCheckedInWorkspaces(connection: Database): List<Workspace> =
    suspendedTransaction(connection) {
        val query = DefWS.slice(DefWS.name, DefWS.request_user, DefWS.owner, DefWS.createTime, DefWS.state)
            .select { isApprovedOrCheckedInState() or DefWS.state.isNull() }

        query.map { row ->
            var usernameColumn = row[DefWS.request_user]
            // The request user is preferred; the owner is used only when the request user is null,
            // and "" only when both are null.
            if (usernameColumn == null) {
                usernameColumn = row[DefWS.owner]
            }
            if (usernameColumn == null) usernameColumn = ""
            Workspace(
                row[DefWS.name],
                usernameColumn,
                row[DefWS.createTime],
                row[DefWS.state]
            )
        }
    }
