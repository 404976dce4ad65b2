package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.DateFormatter
import com.zaldetra.ctmconvert.databaseCommon.exposed.convertToString
import java.time.LocalDate
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.inList
import org.jetbrains.exposed.sql.SqlExpressionBuilder.like
import org.jetbrains.exposed.sql.SqlExpressionBuilder.neq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.notLike
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.max
import org.jetbrains.exposed.sql.not
import org.jetbrains.exposed.sql.or
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.sum

private val logger = CommonLoggerImpl


/**
 * Any job type containing MFT anywhere is matched.
 */
fun getMftWithWatchVariableType(db: Database, ctm: String): List<MftFileVariable> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name)
            .select(DefJob.jobType like "%MFT%" and(ctmCodeFilter(ctm)))
            .map {
                MftFileVariable(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name]
                )
            }
    }
}

/**
 * "J" rows are jobs, and only those for the given CTM are returned.
 */
fun getRunJobActions(db: Database, ctm: String): List<DoForceJobAction> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name)
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctm)))
            .map {
                DoForceJobAction(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name]
                )
            }
    }
}

fun getUserReports(db: Database): List<UserReport> {
    return suspendedTransaction(db) {
        // Folders with category "S" are shared and are returned by getSharedReports instead.
        Reports
            .innerJoin(Folders)
            .innerJoin(UserReports)
            .slice(UserReports.id, Folders.folder_name, Reports.report_name)
            .select(Folders.folder_category neq "S")
            .toMutableSet()
            .map {
                UserReport(
                    it[Reports.report_name].toString(),
                    it[Folders.folder_name].toString(),
                    it[UserReports.id]
                )
            }
    }
}

fun getSharedReports(db: Database): List<SharedUserReport> {
    return suspendedTransaction(db) {
        Reports
            .innerJoin(Folders)
            .innerJoin(UserReports)
            .slice(UserReports.id, Folders.folder_name, Reports.report_name)
            .select(Folders.folder_category eq "S" and(Folders.id neq "SYSREP"))
            .toMutableSet()
            .map {
                SharedUserReport(
                    it[Reports.report_name].toString(),
                    it[Folders.folder_name].toString(),
                    it[UserReports.id]
                )
            }
    }
}

fun getPublicViewPoints(db: Database): List<PublicViewPoint> {
    return suspendedTransaction(db) {
        ViewDefinitions
            .innerJoin(ViewProperties)
            .slice(ViewProperties.id, ViewProperties.display_name, ViewDefinitions.view_name)
            .select(ViewProperties.id eq ViewDefinitions.view_point_id)
            .toMutableSet()
            .map {
                PublicViewPoint(
                    it[ViewDefinitions.view_name].toString(),
                    it[ViewProperties.display_name].toString(),
                    it[ViewProperties.id]
                )
            }
    }
}

fun getPrivateViewPoints(db: Database): List<PrivateViewPoint> {
    return suspendedTransaction(db) {
        UserDataList
            .slice(UserDataList.userId, UserDataList.value)
            .select(isViewPointItem())
            .toMutableSet()
            .map {
                PrivateViewPoint(
                    it[UserDataList.userId].toString(),
                    it[UserDataList.value].toString()
                )
            }
    }
}

/**
 * A private viewpoint is stored as a user data item with exactly this category and sub-category.
 */
private fun isViewPointItem(): Op<Boolean> =
    (UserDataList.category eq "PrivateViewpointInfoCategory") and
            (UserDataList.sub_category eq "PrivateViewpointInfoSubCategory")

fun getNameValue(db: Database): List<NameAndValue> {
    return suspendedTransaction(db) {
        DefItems
            .slice(DefItems.name, DefItems.value)
            .select(DefItems.value neq "null")
            .toMutableSet()
            .map {
                NameAndValue(
                    it[DefItems.name],
                    it[DefItems.value].toString()
                )
            }
    }
}

fun getPromotionRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefExt
            .slice(DefExt.ownerId)
            .select(DefExt.value eq "Y")
            .toMutableSet()
            .toList()
            .map { it[DefExt.ownerId].toString() }
    }
}

fun getSelfServiceRules(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefExt
            .slice(DefExt.ownerId)
            .select(DefExt.comments eq "CTM SS Edition")
            .toMutableSet()
            .toList()
            .map { it[DefExt.ownerId].toString() }
    }
}

fun dailyJobOrdering(db: Database, ctmCode: String): List<DailyCount> {
    return suspendedTransaction(db) {
        // Counts history rows per order date for one CTM, one DailyCount per distinct date.
        val ctmCond = RunInfoHistory.ctmCode eq ctmCode
        RunInfoHistory
            .slice(RunInfoHistory.orderDate, RunInfoHistory.orderDate.count())
            .select(ctmCond)
            .groupBy(RunInfoHistory.orderDate)
            .mapNotNull { DailyCount(it[RunInfoHistory.orderDate], it[RunInfoHistory.orderDate.count()]) }
    }
}

fun dailyJobExecutions(db: Database, ctm: String): List<DailyCount> {
    val startDate = convertToString(RunInfoHistory.startTime, "YYYYMMDD")
    val endDate = convertToString(RunInfoHistory.endTime, "YYYYMMDD")
    // The alias gives the count a fixed name so the row value is read back through countColumn.
    val countColumn = RunInfoHistory.orderDate.count().alias("count")
    logger.info("START dailyJobExecutions for " + ctm)
    // Grouping also by the formatted start and end days means one order date can produce several
    // rows, one per distinct start/end day pair. The limit caps those grouped rows at 100000, and
    // rows come back in orderDate order.
    return suspendedTransaction(db) {
        RunInfoHistory
            .slice(RunInfoHistory.orderDate, countColumn, startDate, endDate)
            .select(RunInfoHistory.ctmCode eq ctm)
            .limit(100000)
            .groupBy(RunInfoHistory.orderDate, startDate, endDate)
            .orderBy(RunInfoHistory.orderDate)
            .mapNotNull { DailyCount(convertOrderDateStringToDate(it[RunInfoHistory.orderDate]), it[countColumn]) }
    }
}

// Falls back to the raw value when it is not a yyyyMMdd date
private fun convertOrderDateStringToDate(orderDate: String): String {
    try {
        val formatter = DateFormatter.withEnglishLocalePattern("yyyyMMdd")
        return LocalDate.parse(orderDate, formatter).toString()
    } catch (e: Exception) {
        return orderDate
    }
}

fun getEmdefUsage(db: Database): List<Usage> {
    return getAuditActivities(db, "em_xmlutil")
}

fun getAAPIUsage(db: Database): List<Usage> {
    return getAuditActivities(db, "automation-api")
}

private fun getAuditActivities(db: Database, compType: String): List<Usage> {
    return suspendedTransaction(db) {
        AuditActivity
            .slice(AuditActivity.acctDate, AuditActivity.count.sum())
            .select(AuditActivity.netTransport neq ""
                    and(AuditActivity.compType eq compType)
            )
            .groupBy(AuditActivity.acctDate)
            .map {
                Usage(
                    it[AuditActivity.acctDate],
                    it[AuditActivity.count.sum()]
                )
            }
    }
}

fun getJobsWithDuplicatedResourceNames(db: Database, ctmName: String): List<JobWithDuplicatedResourceNames> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.id.count())
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
            .groupBy(DefJob.name)
            .having { DefJob.id.count().greater(1L) or ((DefJob.tableName eq " ") and (DefJob.name eq " ")) }
            .map {
                JobWithDuplicatedResourceNames(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.id.count()]
                )
            }
    }
}

/**
 * "M" rows are returned by their name.
 */
fun getAllFolderNames(db: Database, ctmName: String): List<String> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.tableName, DefJob.name)
            .select(DefJob.jobOrMovable eq "M" and(ctmCodeFilter(ctmName)))
            .groupBy(DefJob.id)
            .map { it[DefJob.name].toString() }
    }
}

fun getAllServerNames(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefServer
            .slice(DefServer.name)
            .selectAll()
            .map { it[DefServer.name] }
    }
}

fun getAllServers(db: Database): List<Server> {
    return suspendedTransaction(db) {
        // Each count calls a query helper that opens its own suspendedTransaction on db.
        val defServerCount = getAllServerNames(db).count().toLong()
        val jobServerCount = getAllServerNames(db).count().toLong()
        // This is the number of version groups returned by getCtmVersion.
        val licensingAvailableLine = getCtmVersion(db).count().toLong()
        listOf(
            Server(
                "defCount",
                defServerCount
            ),
            Server(
                "runCount",
                jobServerCount
            ),
            Server(
                "license",
                licensingAvailableLine
            )
        )
    }
}

private fun getEnabledNonZosServers(db: Database): List<String> {
    return suspendedTransaction(db) {
        ServerAlternativeUser
            .slice(ServerAlternativeUser.serverId)
            .select(ServerAlternativeUser.authorize eq "Y")
            .map { it[ServerAlternativeUser.serverId] }
    }
}

fun getCtmVersion(db: Database): List<CtmVersion> {
    return suspendedTransaction(db) {
        MngInstinfo
            .selectAll()
            .groupBy(MngInstinfo.version)
            .orderBy(MngInstinfo.version)
            .mapNotNull { CtmVersion(it[MngInstinfo.version], getRelease2(it[MngInstinfo.rawData])) }
    }
}

fun getNonZosServers(db: Database): List<ServersOs> {
    return suspendedTransaction(db) {
        val enabledServers = getEnabledNonZosServers(db)
        // Only enabled servers whose nodeId is among the server ids authorized with "Y" are kept.
        MngServer
            .slice(MngServer.name, MngServer.nodeId)
            .select(MngServer.enabled neq "N")
            .andWhere { (MngServer.nodeId inList(enabledServers)) }
            .groupBy(MngServer.id)
            .mapNotNull { ServersOs(it[MngServer.name], it[MngServer.id]) }
    }
}

fun getServersFromMngServerTable(db: Database): List<ServersOs> {
    return suspendedTransaction(db) {
        MngServer
            .slice(MngServer.name, MngServer.nodeId)
            .selectAll()
            .groupBy(MngServer.id)
            .mapNotNull { ServersOs(it[MngServer.name], it[MngServer.id]) }
    }
}

fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.tzone)
            .select(DefJob.tzone neq " " and(ctmCodeFilter(ctmName)))
            .map {
                JobWithTimeZone(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.tzone]
                )
            }
    }
}

fun jobsWithTimeZoneCount(db: Database): Long {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.tzone)
            .select(DefJob.tzone neq " ")
            .count()
    }
}

fun getJobsWithNodeId(db: Database, ctmName: String): List<JobWithNodeId> {
    return suspendedTransaction(db) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.node_id)
            .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
            .map {
                JobWithNodeId(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.node_id]
                )
            }
    }
}

fun getJobCountPerJobType(connection: Database, ctmName: String, logger: CommonLogger): List<JobType> {
    return suspendedTransaction(connection) {
        // Job type name to the number of jobs of that type
        val jobTypesThatHaveJobs = suspendedTransaction(connection) {
            DefJob
                .slice(DefJob.jobType, DefJob.name.count())
                .select(DefJob.jobOrMovable eq "J" and(ctmCodeFilter(ctmName)))
                .groupBy(DefJob.jobType)
                .associateBy({ it[DefJob.jobType] }, { it[DefJob.name.count()] })
        }

        // AI job types and regular job types are queried separately
        val aiJobsQuery = allAIJobTypesQuery(jobTypesThatHaveJobs, logger)

        val regularJobsQuery = suspendedTransaction(connection) {
            DefItems
                .slice(DefItems.rawData, DefItems.name, getCategoryArray())
                .select(DefItems.name inList jobTypesThatHaveJobs.keys)
                .andWhere { DefItems.rawData.like("(expand JobType%") }
                .andWhere { DefItems.category.like("%:" + "CHECK_JOB_TYPE%") }
                .mapNotNull {
                    mapToJobType(it, jobTypesThatHaveJobs, logger)
                }
        }
        // The two category patterns never match the same item. "InJobOut_" matches exactly nine
        // characters, while the regular pattern needs a colon followed by CHECK_JOB_TYPE, fifteen
        // characters at least. No item is counted in both lists.
        aiJobsQuery + regularJobsQuery
    }
}

fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long {
    return suspendedTransaction(connection) {
        // Users whose raw data contains either marker are left out, and the result is the number
        // of remaining rows for this CTM.
        DefUser
            .slice(DefUser.rawData.count())
            .select(not(DefUser.rawData like "%AutoDeleteDaysKeepUponOK%")
                    and(not(DefUser.rawData like "%AIServer%") and(ctmCodeFilter(ctmName)))
            )
            .count()
    }
}

fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> {
    return suspendedTransaction(connection) {
        // Owner values and node ids are each deduplicated by their own GROUP BY. A name found in
        // both columns appears twice in the combined list.
        val jobsForTimeZoneConnProfQuery =
            DefJob
                .slice(DefJob.owner)
                .select(
                    (DefJob.jobOrMovable notLike "G") and(
                            (DefJob.jobType notLike "Dummy") and(ctmCodeFilter(ctmName))
                            )
                )
                .groupBy(DefJob.owner)
                .map {
                    (it[DefJob.owner])
                }
        val agentConnProfQuery =
            DefJob
                .slice(DefJob.node_id)
                .select(
                    (DefJob.jobOrMovable notLike "G") and(
                            (DefJob.jobType notLike "Dummy") and(ctmCodeFilter(ctmName))
                            )
                )
                .groupBy(DefJob.node_id)
                .map {
                    (it[DefJob.node_id])
                }

        jobsForTimeZoneConnProfQuery + agentConnProfQuery
    }
}

fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, connectionProfiles: List<String>): List<JobWithConnectionProfile> {
    // Each IN list holds at most 500 names, so 1203 profiles run as three queries of 500, 500 and
    // 203. An empty list runs none of these queries.
    val jobWithOneProfile = connectionProfiles.chunked(500).flatMap { connProfsChunk ->
        queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner inList connProfsChunk)
    }
    // An owner with "+" lists several profiles. The job is kept when any "+"-separated part is in
    // connectionProfiles, so "A+B" matches a list holding only "B".
    val jobsWithSomeProfiles = queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner like "%+%").filter {
        it.connectionProfileName.split("+").any { connectionProfile -> connectionProfiles.contains(connectionProfile) }
    }
    // A job can match both the IN and the "+" query, and distinct drops the repeat by equality of
    // JobWithConnectionProfile.
    return jobWithOneProfile.plus(jobsWithSomeProfiles).distinct()
}

private fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, ownerCondition: Op<Boolean>): List<JobWithConnectionProfile> {
    return suspendedTransaction(connection) {
        DefJob
            .slice(DefJob.ownerId, DefJob.tableName, DefJob.name, DefJob.owner)
            .select(ownerCondition)
            .andWhere { ctmCodeFilter(ctmName) }
            .map {
                JobWithConnectionProfile(
                    it[DefJob.ownerId],
                    it[DefJob.tableName],
                    it[DefJob.name],
                    it[DefJob.owner]
                )
            }
    }
}


/**
 * MAX over no matching rows still returns one row holding NULL. mapNotNull drops it, so the result
 * is null in that case.
 */
fun getMfteUsage(db: Database): String? {
    return suspendedTransaction(db) {
        StatsSample
            .slice(StatsSample.count.max())
            .select(StatsSample.fld2 eq "Jobs creation rate")
            .mapNotNull { it[StatsSample.count.max()] }.toList()
            .firstOrNull()
    }
}

fun getWorkloadArchivingUsage(db: Database): String? {
    return suspendedTransaction(db) {
        StatsQuickGraphs
            .slice(StatsQuickGraphs.peakValue.max())
            .select(StatsQuickGraphs.currValue1 eq "DOUBLE" and(StatsQuickGraphs.currValue2 eq "SINGLE"))
            .mapNotNull { it[StatsQuickGraphs.peakValue.max()] }.toList()
            .firstOrNull()
    }
}

fun getWorkflowInsightsUsage(db: Database): String? {
    return suspendedTransaction(db) {
        Concurrent
            .slice(Concurrent.count.max())
            .select(Concurrent.runtimeId eq "CTM Server")
            .mapNotNull { it[Concurrent.count.max()] }.toList()
            .firstOrNull()
    }
}

fun getNotCheckedInWorkspaces(db: Database): List<Workspace> {
    return suspendedTransaction(db) {
        DefWS
            .slice(DefWS.workspaceId, DefWS.userId)
            .select(DefWS.owner eq "CONTROLM")
            .andWhere { isApprovedOrCheckedInState() }
            .toMutableSet()
            .toList()
            .map { Workspace(it[DefWS.workspaceId], it[DefWS.userId]) }
    }
}

/**
 * True only for states other than Approved and CheckedIn.
 */
private fun isApprovedOrCheckedInState(): Op<Boolean> =
    (DefWS.state neq "Approved") and (DefWS.state neq "CheckedIn")

fun getSelfService(db: Database): List<String> {
    return suspendedTransaction(db) {
        DefUser
            .slice(DefUser.owner, DefUser.owner.count())
            .selectAll()
            .groupBy(DefUser.owner)
            .toMutableSet()
            .toList()
            .map { it[DefUser.owner].toString() }
    }
}

fun getServersAvailability(db: Database): List<ServerAvailability> {
    return suspendedTransaction(db) {
        MngServer
            .slice(MngServer.name, MngServer.nodeId, MngServer.enabled)
            .selectAll()
            .toMutableSet()
            .toList()
            .map {
                ServerAvailability(
                    it[MngServer.name],
                    it[MngServer.nodeId],
                    it[MngServer.enabled]
                )
            }
    }
}

fun getPeriodicStats(db: Database): List<Int> {
    return suspendedTransaction(db) {
        Time
            .slice(Time.fld7, Time.fld8, Time.fld9)
            .selectAll()
            .toMutableSet()
            .toList()
            .map {
                // Each non-blank field is trimmed, split on runs of whitespace and its fifteenth
                // token (index 14) parsed as an Int, and the row's values are summed. A row whose
                // three fields are all blank gives 0. A field with fewer than fifteen tokens, or a
                // non-numeric token, throws and fails the whole query.
                listOf(
                    it[Time.fld7],
                    it[Time.fld8],
                    it[Time.fld9]
                )
                    .filter { x -> x.isNotBlank() }
                    .stream()
                    .mapToInt { state ->
                        java.lang.Integer.parseInt(
                            state!!
                                .trim()
                                .split("[\\s]+".toRegex())[14]
                        )
                    }
                    .sum()
            }
    }
}

// Runs inside the caller's transaction
private fun allAIJobTypesQuery(jobTypesThatHaveJobs: Map<String, Long>, logger: CommonLogger): List<JobType> {
    // Matches raw data that starts with "(AIServer" and contains "OUT" later on.
    val aiServerUser = "AIServer"
    return DefItems
        .slice(DefItems.rawData, DefItems.name)
        .select { DefItems.name inList jobTypesThatHaveJobs.keys }
        .andWhere { DefItems.rawData like "($aiServerUser%OUT%" }
        .andWhere { DefItems.category like "InJobOut_" }
        .mapNotNull {
            mapToJobType(it, jobTypesThatHaveJobs, logger)
        }
}
