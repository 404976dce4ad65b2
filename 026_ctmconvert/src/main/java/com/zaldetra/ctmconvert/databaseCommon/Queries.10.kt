package com.zaldetra.ctmconvert.databaseCommon

import java.lang.module.ModuleDescriptor
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.and
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

val VERSION_21_300 = ModuleDescriptor.Version.parse("21.3.00")

/**
 * Several enabled rows can share a data center, so duplicates are dropped.
 */
fun getAllServerNames(db: Database): List<String> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter)
        .select { Comm.enabled eq "1" }
        .map { it[Comm.datacenter] }
        .distinct()
}

fun getAllServers(db: Database): List<Server> = suspendedTransaction(db) {
    val emVersion = ModuleDescriptor.Version.parse(getEmVersion(db))
    // ModuleDescriptor.Version compares numeric parts as numbers, so "9.0.21" sorts below
    // "21.3.00". Comm.apigtw_url is read only from 21.3.00 on.
    if (emVersion >= VERSION_21_300) {
        Comm
            .slice(
                Comm.datacenter, Comm.newDay, Comm.firstDayOfWeek,
                Comm.platform, Comm.control_m_ver,
                Comm.code, Comm.apigtw_url
            )
            .select { Comm.enabled eq "1" }
            .map {
                Server(
                    serverName = it[Comm.code],
                    serverAlias = it[Comm.datacenter],
                    newDayTime = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    ctmVersion = it[Comm.control_m_ver],
                    platform = it[Comm.platform],
                    apiEndPoint = it[Comm.apigtw_url]
                )
            }
            .distinct()
    } else {
        Comm
            .slice(
                Comm.datacenter, Comm.newDay, Comm.firstDayOfWeek,
                Comm.platform, Comm.control_m_ver, Comm.code
            )
            .select { Comm.enabled eq "1" }
            .map {
                Server(
                    serverName = it[Comm.code],
                    serverAlias = it[Comm.datacenter],
                    newDayTime = it[Comm.newDay] ?: "",
                    firstDayOfWeek = it[Comm.firstDayOfWeek],
                    ctmVersion = it[Comm.control_m_ver],
                    platform = it[Comm.platform]
                )
            }
            .distinct()
    }
}

private fun getEnabledNonZosServers(db: Database): List<String> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter, Comm.platform, Comm.ctm_host_name)
        .select { (Comm.platform eq "UNIX") and (Comm.enabled eq "1") }
        .map { (it[Comm.ctm_host_name] ?: "").trim().lowercase() }
        .distinct()
}

/**
 * Unlike the other COMM queries, this also reads disabled entries. A null fix pack level becomes
 * an empty string.
 */
fun getCtmVersion(db: Database): List<CtmVersion> = suspendedTransaction(db) {
    Comm
        .slice(Comm.datacenter, Comm.control_m_ver, Comm.ctm_fp_level)
        .selectAll()
        .map { CtmVersion(it[Comm.datacenter], it[Comm.control_m_ver], it[Comm.ctm_fp_level] ?: "") }
        .distinct()
}

/**
 * Returns the servers of the MNG_SERVER table of the EM database whose short host name
 * belongs to an enabled UNIX entry of the COMM table ([Comm.ctm_host_name]),
 * named by that full host name
 *
 * @param[db] [Database] for the EM
 */
fun getNonZosServers(db: Database): List<ServersOs> = suspendedTransaction(db) {
    val unixServersFullNames = getEnabledNonZosServers(db)
    // The short name is the text before the first dot, e.g. "host1.site.com" gives "host1".
    // MNG_SERVER host names are cut and lowercased the same way, so the match ignores case.
    val unixServersShortNames = unixServersFullNames.map { it.substringBefore('.') }
    getServersFromMngServerTable(db)
        .filter { it.serverName in unixServersShortNames }
        .map {
            // Each kept short name maps back to the first enabled UNIX full host name that starts
            // with it, or to an empty string when none does.
            ServersOs(
                unixServersFullNames.firstOrNull { serverName -> serverName.startsWith(it.serverName) } ?: "",
                it.osType,
                it.osVersion
            )
        }
}

/**
 * Returns the set of servers (devices) that are referenced in the MNG_SERVER table of the EM database
 */
fun getServersFromMngServerTable(db: Database): List<ServersOs> = suspendedTransaction(db) {
    MngServers
        .slice(MngServers.hostname, MngServers.os_type, MngServers.os_version)
        .selectAll()
        .map {
            ServersOs(
                it[MngServers.hostname].substringBefore('.').lowercase(),
                (it[MngServers.os_type] ?: "").trim(),
                (it[MngServers.os_version] ?: "").trim()
            )
        }
        .distinct()
}

fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> = suspendedTransaction(db) {
    DefJob
        .join(
            otherTable = DefTables,
            joinType = JoinType.INNER,
            onColumn = DefTables.tableId,
            otherColumn = DefJob.tableId
        )
        .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, DefJob.timeZone, DefJob.memname)
        .select { (DefTables.dataCenter eq ctmName) }
        .andWhere { DefJob.timeZone neq null }
        .andWhere { DefJob.timeZone neq " " }
        .map {
            JobWithTimeZone(
                it[DefJob.parentTable] ?: "",
                it[DefJob.jobName] ?: "",
                it[DefJob.timeZone] ?: "",
                it[DefJob.memname] ?: ""
            )
        }
}

/**
 * This uses the same time-zone filter as getJobsWithTimeZone but counts over every data center.
 */
fun jobsWithTimeZoneCount(db: Database): Long = suspendedTransaction(db) {
    DefJob
        .slice(DefJob.jobName)
        .select { DefJob.timeZone neq null }
        .andWhere { DefJob.timeZone neq " " }
        .count()
}
