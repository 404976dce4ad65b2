package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLoggerImpl
import java.lang.module.ModuleDescriptor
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

private val logger = CommonLoggerImpl

private lateinit var folderOrDummy: List<String>

fun getWebServiceJobs(db: Database, ctm: String): List<ApplicationType> = suspendedTransaction(db) {
    val isRest = isRestSubQuery()
    // Keeps only "WS" jobs of this data center whose app type has no DefItems row created by
    // anyone other than "AIServer".
    val cmd = DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.applType, isRest)
            .select {
                (notExists(
                        DefItems.slice(DefItems.name).select {
                            (DefItems.creatorUserName neq "AIServer") and
                                    (DefItems.name eq DefJob.applType)
                        }
                )) and
                        (DefTables.dataCenter eq ctm) and
                        (DefJob.taskType notInList folderOrDummy) and
                        (DefJob.applType eq "WS")
            }.map {
                ApplicationType(
                        folder = it[DefJob.parentTable] ?: "",
                        job = it[DefJob.jobName] ?: "",
                        appType = it[DefJob.applType] ?: "OS",
                        runAsRestApi = (it[isRest] as Number).toLong() > 0
                )
            }
    cmd
}

// counts the job's "%%WS-TYPE" = "REST" variables; a positive count marks a REST web service job
private fun isRestSubQuery(): SubQueryExpression<Long> {
    // The count is tied to the outer job row by both jobId and tableId, so same-numbered jobs in
    // other tables are not counted.
    val subQuery = DefSetVar.slice(DefSetVar.jobId.count()).select {
        (DefSetVar.name eq "%%WS-TYPE") and
                (DefSetVar.value eq "REST") and
                (DefSetVar.jobId eq DefJob.jobId) and
                (DefSetVar.tableId eq DefJob.tableId)
    }.alias("isRest")
    return SubQueryExpression(subQuery)
}


fun LocalDateTime.toSqlDateTime(): java.sql.Timestamp {
    return Timestamp.valueOf(this)
}

fun LocalDate.toSqlDate(): java.sql.Date {
    return java.sql.Date.valueOf(this)
}

fun getDailyJobExecutionsFromAllServers(db: Database): Map<String, List<DailyCount>> {
    // Duplicate server names collapse into one key holding the last query's result.
    return getAllServerNames(db).associateWith { dailyJobExecutions(db, it) }
}

//returns name of CTM versus list of daily job counts
fun getDailyJobOrderingForAllServers(db: Database): Map<String, List<DailyCount>> {
    return getAllServers(db)
            .map {
                logger.info("START dailyJobOrdering for ${it.serverName}")
                // Pairs are keyed by name, so a repeated server name keeps only the last list.
                it.serverName to dailyJobOrdering(db, it.code)
            }
            .toMap<String, List<DailyCount>>()
}

// produce a map containing the CTM name and the list of unsupported job types (by app type only, WS counted as unsupported)
fun getUnsupportedJobApplicationTypesFromAllServers(db: Database, unsupportedJobTypes: List<String>): Map<String, List<ApplicationType>> {
    return getAllServerNames(db).associateWith { getUnsupportedJobApplicationTypes(db, it, unsupportedJobTypes) }
}

fun getUnsupportedJobApplicationTypes(db: Database, serverName: String, unsupportedTypes: List<String>): List<ApplicationType> {
    return getUnsupportedJobs(db, serverName, unsupportedTypes).plus(getWebServiceJobs(db, serverName))
}

fun getTimeZoneFromAllServers(db: Database): Map<String, List<JobWithTimeZone>> {
    return getAllServerNames(db).associateWith { getJobsWithTimeZone(db, it) }
}

@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
fun getEmVersion(db: Database): String {
    val fromParamsTable = getEmVersionFromParamsTable(db)
    val fromConfigTable = getEmVersionFromConfigTable(db)

    // Both values are checked for empty first, so parse never sees an empty string; with neither
    // source set the result is "".
    return if (!fromConfigTable.isNullOrEmpty()) {
        if (!fromParamsTable.isNullOrEmpty()) {
            // Versions are compared by parts, so "9.0.21" beats "9.0.9" where a string compare
            // would not; on a tie the params table wins.
            val configTableIsMostRecent = ModuleDescriptor.Version.parse(fromConfigTable) > ModuleDescriptor.Version.parse(fromParamsTable)
            if (configTableIsMostRecent) {
                fromConfigTable
            } else {
                fromParamsTable
            }
        } else {
            fromConfigTable
        }
    } else {
        if (!fromParamsTable.isNullOrEmpty()) {
            fromParamsTable
        } else {
            ""
        }
    }
}

//select * from params where pname = 'ControlM_EM_Version'
@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromParamsTable(db: Database): String? = suspendedTransaction(db) {
    val cmd = Params.select {
        Params.pname eq "ControlM_EM_Version"
    }.map {
        // A null pvalue becomes "", which getEmVersion treats the same as a missing row.
        it[Params.pvalue] ?: ""
    }.firstOrNull()
    cmd
}

@Deprecated(message = "Use InstalledVersionsParser().newestInstalledEMVersion() instead")
private fun getEmVersionFromConfigTable(db: Database): String? = suspendedTransaction(db) {
    val cmd = Config_ha.slice(Config_ha.majorVersion, Config_ha.fpLevel).selectAll()
    .map {
        ConfigEmVersion(majorVersion = it[Config_ha.majorVersion] ?: "", fpLevel = it[Config_ha.fpLevel] ?: "")
    }.firstOrNull()
    cmd?.emVersion
}

fun getEmInstallHostName(db: Database): String? = suspendedTransaction(db) {
    val cmd = Config_ha.slice(Config_ha.installHost)
            .select { Config_ha.installMode eq "primary" }
            .map { it[Config_ha.installHost] }.firstOrNull()
    cmd
}

fun getAapiEndpoint(db: Database): String {
    val aapiEndpoint = suspendedTransaction(db) {
        Config_ha.slice(Config_ha.installHost, Config_ha.httpsPort)
                .select { Config_ha.installMode eq "primary" }
                .map { "${it[Config_ha.installHost]}:${it[Config_ha.httpsPort] ?: ""}" }.firstOrNull() ?: ""
    }
    logger.info("SELECTED AAPI endpoint: $aapiEndpoint")
    return aapiEndpoint
}
