/*
 * Reads migration facts from a scheduler's definition tables through Exposed: job counts per
 * application type, unsupported and web-service jobs, per-server rollups, version and host
 * settings, and alarm parameters. Functions that take a Database run their query inside
 * suspendedTransaction(db), while the suspend overloads without one call suspendedTransaction with
 * no argument and return per-job rows instead of counts. The job queries share the folderOrDummy
 * task-type filter, and the web-service queries also share the correlated isRestSubQuery count and
 * a NOT EXISTS test against DefItems. The all-servers functions first fetch server names and then
 * run one per-server query for each, keyed by that name.
 */
@file:JvmName("QueriesKt")

package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.lang.module.ModuleDescriptor
import java.sql.Date
import java.sql.Timestamp
import java.time.LocalDate
import java.time.LocalDateTime
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.alias
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.count
import org.jetbrains.exposed.sql.notExists
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll
import org.jetbrains.exposed.sql.lowerCase
import org.jetbrains.exposed.sql.or

private val logger = CommonLoggerImpl

// Task types that are folders or dummies rather than real jobs
private val folderOrDummy = listOf("SMART Table", "Sub-Table", "Dummy")

private val VERSION_21_300: ModuleDescriptor.Version = ModuleDescriptor.Version.parse("9.0.21.300")

const val CTM_AGENT_SRV_TYPE = "CTM_Agent"

fun checkConnectionQuery(db: Database): Boolean = suspendedTransaction(db) {
    // True when DefServerTable returns at least one row, so a reachable but empty table also gives
    // false.
    !DefServerTable.selectAll().empty()
}

fun getJobsCountPerType(db: Database, ctm: String): List<Pair<String, Long>> = suspendedTransaction(db) {
    // Groups real jobs of data center ctm that have a non-null type by applType and counts job
    // ids, so each type appears once, e.g. three "OS" jobs give ("OS", 3).
    DefJobs.slice(DefJobs.applType, DefJobs.jobId.count())
        .select {
            (DefJobs.taskType notInList folderOrDummy) and (DefJobs.dataCenter eq ctm) and (DefJobs.applType neq null)
        }
        .groupBy(DefJobs.applType)
        .withDistinct(true)
        .map {
            Pair(
                it[DefJobs.applType],
                it[DefJobs.jobId.count()],
            )
        }
}

fun getWebServiceJobsCountPerType(ctm: String): List<Pair<String, Long>> {
    val isRest = isRestSubQuery()
    // Opens no transaction of its own, so Exposed needs the caller to already be inside one. Each
    // WS job row carries its REST variable count, which is reduced to true/false and tallied:
    // counts 2, 0, 1 give ("WS-REST", 2) then ("WS", 1) in first-seen order, and no matching jobs
    // give an empty list.
    return DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(isRest)
        .select {
            // Skips WS jobs whose application type is also a DefItems name created by someone
            // other than "AIServer"; the inner query is correlated through DefJob.applType.
            notExists(DefItems.select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }) and
                (DefTables.dataCenter eq ctm) and
                (DefJob.taskType notInList folderOrDummy) and
                (DefJob.applType eq "WS")
        }
        .map { it[isRest] > 0L }
        .groupBy { it }
        .map {
            Pair(
                if (it.key) {
                    "WS-REST"
                } else {
                    "WS"
                },
                it.value.size.toLong(),
            )
        }
}

fun getUnsupportedJobs(db: Database, ctm: String, unsupportedJobTypes: List<String>): List<ApplicationType> =
    suspendedTransaction(db) {
        // Same grouping as getJobsCountPerType but limited to the given types; a row whose
        // applType is null is dropped by mapNotNull rather than turned into an entry.
        val unsupportedJobs = DefJobs.slice(DefJobs.applType, DefJobs.jobId.count())
            .select {
                (DefJobs.taskType notInList folderOrDummy) and (DefJobs.dataCenter eq ctm) and (DefJobs.applType inList unsupportedJobTypes)
            }
            .groupBy(DefJobs.applType)
            .withDistinct(true)
            .mapNotNull { resultRow ->
                resultRow[DefJobs.applType]?.let { applType ->
                    ApplicationType(
                        applType,
                        resultRow[DefJobs.jobId.count()],
                    )
                }
            }
        unsupportedJobs
    }

fun getJobNamesByApplicationType(db: Database, ctm: String, applicationType: String): List<JobsWithApplicationType> =
    suspendedTransaction(db) {
        // Returns distinct (appl, applType, jobName) triples for one data center and exact type;
        // unlike the count queries it keeps folder and dummy task types.
        val unsupportedJobs = DefJobs.slice(DefJobs.appl, DefJobs.applType, DefJobs.jobName)
            .select { (DefJobs.dataCenter eq ctm) and (DefJobs.applType eq applicationType) }
            .groupBy(DefJobs.appl, DefJobs.applType, DefJobs.jobName)
            .withDistinct(true)
            .map {
                JobsWithApplicationType(
                    it[DefJobs.appl],
                    it[DefJobs.applType],
                    it[DefJobs.jobName],
                )
            }
        unsupportedJobs
    }

/**
 * Runs the same filter and WS / WS-REST split as getWebServiceJobsCountPerType inside its own
 * transaction, returning ApplicationType entries.
 */
fun getWebServiceJobs(db: Database, ctm: String): List<ApplicationType> = suspendedTransaction(db) {
    val isRest = isRestSubQuery()
    val webServiceJobs =
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(isRest)
            .select {
                notExists(DefItems.select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }) and
                    (DefTables.dataCenter eq ctm) and
                    (DefJob.taskType notInList folderOrDummy) and
                    (DefJob.applType eq "WS")
            }
            .map { it[isRest] > 0L }
            .groupBy { it }
            .map {
                ApplicationType(
                    if (it.key) {
                        "WS-REST"
                    } else {
                        "WS"
                    },
                    it.value.size.toLong(),
                )
            }
    webServiceJobs
}

// Counts the "%%WS-TYPE" = "REST" variables set on the job of the outer query
private fun isRestSubQuery(): SubQueryExpression<Long> {
    // The subquery reads DefJob.jobId and DefJob.tableId of the enclosing query, so it only works
    // inside a select over DefJob; callers treat a count above zero as REST.
    val alias = DefSetVar.slice(DefSetVar.jobId.count())
        .select {
            (DefSetVar.name eq "%%WS-TYPE") and
                (DefSetVar.value eq "REST") and
                (DefSetVar.jobId eq DefJob.jobId) and
                (DefSetVar.tableId eq DefJob.tableId)
        }
        .alias("isRest")
    return SubQueryExpression(alias)
}

/**
 * Timestamp.valueOf keeps the same local date and time fields, read in the JVM default time zone.
 */
fun LocalDateTime.toSqlDateTime(): Timestamp = Timestamp.valueOf(this)

fun LocalDate.toSqlDate(): Date = Date.valueOf(this)

/**
 * One entry per name from getAllServerNames; associateWith overwrites, so a repeated name keeps
 * only its last result.
 */
fun getDailyJobExecutionsFromAllServers(db: Database): Map<String, List<DailyCount>> =
    getAllServerNames(db).associateWith { dailyJobExecutions(db, it) }

fun getDailyJobOrderingForAllServers(db: Database): Map<String, List<DailyCount>> =
    getAllServers(db).associate { server ->
        logger.info("START dailyJobOrdering for " + server.serverName)
        // The map is keyed by server name but dailyJobOrdering is queried by server code, so two
        // servers sharing a name leave only the later entry.
        server.serverName to dailyJobOrdering(db, server.code)
    }

fun getUnsupportedJobApplicationTypesFromAllServers(
    db: Database,
    unsupportedJobTypes: List<String>,
): Map<String, List<ApplicationType>> =
    getAllServerNames(db).associateWith { getUnsupportedJobApplicationTypes(db, it, unsupportedJobTypes) }

/**
 * Concatenates the unsupported-type counts and then the WS / WS-REST counts for one server without
 * merging entries.
 */
fun getUnsupportedJobApplicationTypes(
    db: Database,
    serverName: String,
    unsupportedTypes: List<String>,
): List<ApplicationType> =
    getUnsupportedJobs(db, serverName, unsupportedTypes) + getWebServiceJobs(db, serverName)

fun getTimeZoneFromAllServers(db: Database): Map<String, List<JobWithTimeZone>> =
    getAllServerNames(db).associateWith { getJobsWithTimeZone(db, it) }

// Picks the newer of the two recorded versions, or whichever one is present
@Deprecated("Use InstalledVersionsParser().newestInstalledEMVersion() instead")
fun getEmVersion(db: Database): String {
    val emVersionFromParamsTable = getEmVersionFromParamsTable(db)
    val emVersionFromConfigTable = getEmVersionFromConfigTable(db)
    if (!emVersionFromConfigTable.isNullOrEmpty() && !emVersionFromParamsTable.isNullOrEmpty()) {
        val compareValue = ModuleDescriptor.Version.parse(emVersionFromConfigTable)
            .compareTo(ModuleDescriptor.Version.parse(emVersionFromParamsTable))
        // Only a strictly newer config version wins; on a tie the params value is returned.
        if (compareValue >= 1) {
            return emVersionFromConfigTable
        }
        return emVersionFromParamsTable
    }
    if (!emVersionFromConfigTable.isNullOrEmpty()) {
        return emVersionFromConfigTable
    }
    if (!emVersionFromParamsTable.isNullOrEmpty()) {
        return emVersionFromParamsTable
    }
    // Reached only when neither table holds a non-empty version.
    return ""
}

/**
 * Version of the first DefParams row, or an empty string for an empty table; with no ORDER BY,
 * which row comes first is up to the database.
 */
@Deprecated("Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromParamsTable(db: Database): String = suspendedTransaction(db) {
    DefParams.slice(DefParams.version)
        .selectAll()
        .firstOrNull()
        ?.get(DefParams.version)
        ?: ""
}

/**
 * Value of the first ConfigServer row whose key starts with "version", or an empty string when
 * none matches.
 */
@Deprecated("Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromConfigTable(db: Database): String = suspendedTransaction(db) {
    ConfigServer.slice(ConfigServer.value)
        .select { ConfigServer.key like "version%" }
        .firstOrNull()
        ?.get(ConfigServer.value)
        ?: ""
}

fun getEmInstallHostName(db: Database): String? = suspendedTransaction(db) {
    DefWebServers.run {
        // Keeps the text before the first dot of the first web server name, e.g. "emhost.local"
        // becomes "emhost"; a name without a dot comes back whole, and no row gives null.
        selectAll().firstOrNull()?.get(DefWebServers.name)?.substringBefore(".")
    }
}

/**
 * Endpoint of the first configured row, or an empty string when the table has no rows.
 */
fun getAapiEndpoint(db: Database): String = suspendedTransaction(db) {
    AapiConfigurationEndpoint.selectAll()
        .firstOrNull()
        ?.get(AapiConfigurationEndpoint.aapiEndpoint)
        ?: ""
}

/**
 * Only the first AutoManageTable row is used; an empty table gives SNMPAlarmParameters with both
 * values null.
 */
fun getSNMPAlarmParameters(db: Database): SNMPAlarmParameters = suspendedTransaction(db) {
    AutoManageTable.selectAll()
        .mapNotNull {
            SNMPAlarmParameters(
                enabled = it[AutoManageTable.trapOnAlert],
                trapCommunityName = it[AutoManageTable.trapCommunity],
            )
        }.firstOrNull() ?: SNMPAlarmParameters(null, null)
}

fun getSendAlarmToScript(db: Database): List<String> = suspendedTransaction(db) {
    // Matches parameter names starting with "Send alarm to script"; when none exists the labeled
    // return leaves the transaction block with an empty list.
    val sendAlarmToScriptValue = DefParams.slice(DefParams.value)
        .select { DefParams.name like "Send alarm to script%" }
        .firstOrNull()
        ?.get(DefParams.value)
        ?: return@suspendedTransaction emptyList()

    // Each AutoManageTable row triggered by that value becomes its script parameter and value
    // joined by one space.
    AutoManageTable.slice(AutoManageTable.scriptParam, AutoManageTable.value)
        .select { AutoManageTable.trigger eq sendAlarmToScriptValue }
        .map { it[AutoManageTable.scriptParam] + " " + it[AutoManageTable.value] }
}

fun isWorkLoadChangeManagementEnabled(db: Database): Boolean = suspendedTransaction(db) {
    // limit(1) fetches at most one row, so the result is true as soon as the table has any row.
    AutoManageTable.selectAll().limit(1).toList().isNotEmpty()
}

/**
 * Maps every DefParams row, database credentials included, into a Parameter; an empty table gives
 * an empty list.
 */
fun getAllParameters(db: Database): List<Parameter> = suspendedTransaction(db) {
    DefParams.selectAll().map {
        Parameter(
            version = it[DefParams.version],
            serviceWebUrl = it[DefParams.webEndPoint],
            ctmServerName = it[DefParams.ctmServerName],
            dbHost = it[DefParams.dbHost],
            dbInstance = it[DefParams.dbInstance],
            database = it[DefParams.database],
            dbUsername = it[DefParams.dbUsername],
            dbPassword = it[DefParams.dbPassword],
        )
    }
}

/**
 * Per-job variant: one ApplicationType per matching job instead of counts, with a null parent
 * table or job name turned into an empty string and isUnsupportedApplType always false.
 */
suspend fun getUnsupportedJobs(ctm: String, unsupportedJobTypes: List<String>) = suspendedTransaction {
    // Application types defined by a user other than the AI server
    val appTypesByServer = DefItems
        .slice(DefItems.name)
        .select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }
    // Jobs are joined to their table on tableId so the data center filter can come from DefTables.
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
        .select {
            // NOT EXISTS over the correlated appTypesByServer query drops jobs whose type is a
            // DefItems name created by someone other than "AIServer".
            notExists(appTypesByServer) and
                    (DefTables.dataCenter eq ctm) and
                    (DefJob.taskType notInList folderOrDummy) and
                    (DefJob.applType inList unsupportedJobTypes)
        }
        .map {
            ApplicationType(
                    parentTableName = it[DefJob.parentTable] ?: "",
                    jobName = it[DefJob.jobName] ?: "",
                    corrId = it[DefJob.applType] ?: "OS",
                    isUnsupportedApplType = false
            )
    }
}

/**
 * Lowers both sides, so "ws" finds "WS" jobs; folder and dummy task types are kept, there is one
 * entry per joined row, and dataCenter in each result is the ctm argument.
 */
suspend fun getJobNamesByApplicationType(ctm: String, applicationType: String) = suspendedTransaction {
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType)
        .select {
            (DefTables.dataCenter eq ctm) and
                    (DefJob.applType.lowerCase() eq applicationType.lowercase())
            }
        .map {
            JobsWithApplicationType(
                dataCenter = ctm,
                applicationType = it[DefJob.applType] ?: "",
                jobName = it[DefJob.jobName] ?: ""
            )
        }
}

/**
 * Lists WS jobs with the same filters as getWebServiceJobs(db, ctm); isUnsupportedApplType carries
 * whether the job has at least one "%%WS-TYPE" = "REST" variable.
 */
suspend fun getWebServiceJobs(ctm: String) = suspendedTransaction {
    val isRest = isRestSubQuery()
    // Application types defined by a user other than the AI server
    val appTypesByServer = DefItems
        .slice(DefItems.name)
        .select { (DefItems.creatorUserName neq "AIServer") and (DefItems.name eq DefJob.applType) }
    val rs = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, isRest).select {
            notExists(appTypesByServer) and
            (DefTables.dataCenter eq ctm) and
                    (DefJob.taskType notInList folderOrDummy) and
                    (DefJob.applType eq "WS")
        }
    rs.map {
        ApplicationType(
            parentTableName = it[DefJob.parentTable] ?: "",
            jobName = it[DefJob.jobName] ?: "",
            corrId = it[DefJob.applType] ?: "OS",
            isUnsupportedApplType = it[isRest] > 0
        )
    }
}

/**
 * Value of the named version parameter in Params: null when the row is missing, an empty string
 * when its value is null.
 */
suspend fun getEmVersionFromParamsTable() = suspendedTransaction {
    Params.select { Params.pname eq "ControlM_EM_Version" }
        .map {
            it[Params.pvalue] ?: ""
        }.firstOrNull()
}

/**
 * Builds ConfigEmVersion from the first Config_ha row's majorVersion and fpLevel, with nulls as
 * empty strings; an empty table gives null.
 */
suspend fun getEmVersionFromConfigTable() = suspendedTransaction {
    Config_ha.slice(Config_ha.majorVersion, Config_ha.fpLevel).selectAll().map {
        ConfigEmVersion(it[Config_ha.majorVersion] ?: "", it[Config_ha.fpLevel] ?: "")
    }.firstOrNull()?.emVersion
}

/**
 * Install host of the first Config_ha row in "primary" mode, or null when there is no such row.
 */
suspend fun getEmInstallHostName() = suspendedTransaction {
    Config_ha
        .slice(Config_ha.installHost)
        .select {
                Config_ha.installMode eq "primary"
        }.map {
            it[Config_ha.installHost]
        }.firstOrNull()
}

/**
 * Formats the primary row as host and port, e.g. "emhost" and 8443 give "emhost:8443"; a null port
 * leaves "emhost:" and no primary row gives an empty string.
 */
suspend fun getAapiEndpoint() = suspendedTransaction {
    val res = Config_ha
        .slice(Config_ha.installHost, Config_ha.httpsPort)
        .select {
            Config_ha.installMode eq "primary"
        }.map {
            "${it[Config_ha.installHost]}:${it[Config_ha.httpsPort] ?: ""}"
        }.firstOrNull()
        ?: ""
    logger.info("SELECTED AAPI endpoint: $res")
    res
}

suspend fun getSNMPAlarmParameters() = suspendedTransaction {
    val sendAlarmToScript = "SendAlarmToScript"
    val sendSnmp = "SendSnmp"
    // Both parameters come from one query keyed by pname; a name with no row reads back as null
    // from the map and a null value as an empty string.
    val alarmValues = Params.slice(Params.pname, Params.pvalue).
        select { (Params.pname eq sendAlarmToScript) or (Params.pname eq sendSnmp) }.
        associate { it[Params.pname] to (it[Params.pvalue] ?: "") }

            // Arguments are positional: the SendAlarmToScript value first, then the SendSnmp
            // value.
            SNMPAlarmParameters(alarmValues[sendAlarmToScript], alarmValues[sendSnmp])
}
