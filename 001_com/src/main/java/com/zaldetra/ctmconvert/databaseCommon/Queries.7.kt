package com.zaldetra.ctmconvert.databaseCommon

import com.zaldetra.ctmconvert.CommonLogger
import org.jetbrains.exposed.sql.Database
import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.SqlExpressionBuilder.eq
import org.jetbrains.exposed.sql.SqlExpressionBuilder.inList
import org.jetbrains.exposed.sql.SqlExpressionBuilder.like
import org.jetbrains.exposed.sql.SqlExpressionBuilder.neq
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

/**
 * Get servers from mngserver table
 * Only the short host name is kept: the part before the first '.', lowercased.
 */
fun getServersFromMngServerTable(db: Database): List<ServersOs> {
    return db.suspendedTransaction {
        MngServers
            .slice(MngServers.hostname, MngServers.os_type, MngServers.os_version)
            .selectAll()
            .map {
                // "Host1.example.com" and "host1" both become "host1", so distinct merges them
                // when their OS fields also match.
                val hostName = it[MngServers.hostname].substringBefore('.').lowercase()
                val osType = it[MngServers.os_type] ?: ""
                val osVersion = it[MngServers.os_version] ?: ""
                ServersOs(hostName, osType.trim(), osVersion.trim())
            }.distinct()
    }
}

fun getJobsWithTimeZone(db: Database, ctmName: String): List<JobWithTimeZone> {
    return db.suspendedTransaction {
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefTables.tableId, DefJob.timeZone, DefJob.memname)
            .select(DefTables.dataCenter eq ctmName)
            .andWhere {
                DefJob.timeZone neq null
            }.andWhere {
                // A time zone of one space counts as no zone. Other blank values are not excluded.
                DefJob.timeZone neq " "
            }
            .map {
                // Null columns become empty strings, so callers never see null fields.
                val parentTable = it[DefJob.parentTable] ?: ""
                val jobName = it[DefJob.jobName] ?: ""
                val timeZone = it[DefJob.timeZone] ?: ""
                val memname = it[DefJob.memname] ?: ""
                JobWithTimeZone(parentTable, jobName, timeZone, memname)
            }
    }
}

fun jobsWithTimeZoneCount(db: Database): Long {
    return db.suspendedTransaction {
        DefJob.slice(DefJob.jobName)
            .select(DefJob.timeZone neq null)
            .andWhere { DefJob.timeZone neq " " }
            .count()
    }
}
fun getJobsWithNodeId(db: Database, ctmName: String): List<JobWithNodeId> {
    return db.suspendedTransaction {
        DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .slice(DefJob.parentTable, DefJob.jobName, DefJob.nodeId, DefJob.applType, DefJob.application, DefJob.subApplication)
            .select(DefTables.dataCenter eq ctmName)
            .andWhere {
                DefJob.nodeId neq null
            }
            .map {
                val parentTable = it[DefJob.parentTable] ?: ""
                val jobName = it[DefJob.jobName] ?: ""
                val nodeId = it[DefJob.nodeId] ?: ""
                val applType = it[DefJob.applType] ?: ""
                val application = it[DefJob.application] ?: ""
                val subApplication = it[DefJob.subApplication] ?: ""
                JobWithNodeId(parentTable, jobName, nodeId, applType, application, subApplication)
            }
    }
}

fun getJobCountPerJobType(connection: Database, ctmName: String, logger: CommonLogger): List<JobType> {
    return connection.suspendedTransaction {
        val jobTypes = getJobTypesForAllJobs(connection, ctmName)
        val allJobTypesQuery = allAIJobTypesQuery(jobTypes, logger)
        allJobTypesQuery
    }
}

fun getSystemUserDailyJobsCount(connection: Database, ctmName: String): Long {
    return connection.suspendedTransaction {
        // One row per job in a table whose daily user is SYSTEM, so this counts jobs, not tables.
        DefTables.join(DefJob, JoinType.INNER, DefTables.tableId, DefJob.tableId)
            .select { DefTables.userDaily eq "SYSTEM" }
            .andWhere { DefTables.dataCenter eq ctmName }
            .count()
    }
}

fun getConnectionProfilesAgentsNames(connection: Database, ctmName: String): List<String> {
    val connectionProfiles = connection.suspendedTransaction {
        DefJob.join(DefTables, JoinType.INNER, DefJob.tableId, DefTables.tableId)
            .slice(DefJob.jobName, DefTables.schedTable, DefJob.applType, DefJob.owner, DefJob.nodeId)
            .select { DefJob.owner.isNotNull() }
            .andWhere { DefTables.dataCenter eq ctmName }
            .andWhere { DefJob.applType neq "OS" }
            .map { it[DefJob.nodeId] ?: "" }
    }

    // A null node ID maps to "", which is dropped here. distinct keeps the first occurrence of
    // each name.
    return connectionProfiles.filterNot { it.isEmpty() }.distinct()
}

/**
 * Profiles are looked up in chunks of 500; owners that hold several profiles joined by '+'
 * are matched separately and kept when any of their profiles is requested.
 */
fun queryJobsPerConnectionProfile(connection: Database, ctmName: String, connectionProfiles: List<String>): List<JobWithConnectionProfile> {
    // Chunks of 500 keep each IN list bounded, so 1,200 profiles run three queries of 500, 500 and
    // 200. An empty profile list runs none.
    val jobsWithOneProfile = connectionProfiles.chunked(500).map {
        queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner inList it)
    }.flatten()

    // Owners like "a+b" never equal a single requested profile, so they are fetched separately and
    // kept when any part, here "a" or "b", is requested.
    val jobsWithSomeProfiles = queryJobsPerConnectionProfile(connection, ctmName, DefJob.owner like "%+%")
        .filter { job ->
            job.connectionProfileName.split("+").any { it in connectionProfiles }
        }

    // An owner such as "a+b" that is itself requested matches both queries; distinct keeps one
    // copy.
    return (jobsWithOneProfile + jobsWithSomeProfiles).distinct()
}
