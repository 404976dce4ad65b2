package com.zaldetra.ctmconvert.databaseCommon

import org.jetbrains.exposed.sql.JoinType
import org.jetbrains.exposed.sql.Query
import org.jetbrains.exposed.sql.andWhere
import org.jetbrains.exposed.sql.countDistinct
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.selectAll

suspend fun getSelfService(): List<String> = suspendedTransaction {
    ServiceDefs.selectAll().map { row ->
        row[ServiceDefs.name]
    }.toList()
}

suspend fun getServersAvailability(): List<ServerAvailability> = suspendedTransaction {
    CtmConfigHa.slice(CtmConfigHa.datacenter, CtmConfigHa.hasHa)
        .selectAll()
        .map {
            ServerAvailability(it[CtmConfigHa.datacenter], it[CtmConfigHa.hasHa] ?: "")
        }.toList()
}

suspend fun getPeriodicStats(): List<Int> = suspendedTransaction {
    DfPeriodicStats
        .slice(DfPeriodicStats.order_)
        .selectAll().map { row -> row[DfPeriodicStats.order_].toInt() }
        .distinct()
}

fun allAIJobTypesQuery(query: Query, aiServerUser: String): Query =
    query.andWhere { DefItems.creatorUserName neq aiServerUser }
        .andWhere { DefItems.creatorUserName.isNotNull() }

/**
 * A null applType maps to "", so if "" also occurs, the group read later overwrites the other's
 * count.
 */
suspend fun getJobTypesForAllJobs(ctmName: String): Map<String, Long> = suspendedTransaction {
    DefJob.join(DefTables, JoinType.INNER, DefTables.tableId, DefJob.tableId)
        .slice(
            DefJob.applType, DefJob.jobId.countDistinct()
        )
        .select { DefTables.dataCenter eq ctmName }
        .groupBy(DefJob.applType)
        .associate {
            (it[DefJob.applType] ?: "") to (it[DefJob.jobId.countDistinct()])
        }
}

suspend fun getAliasesFromDB(agentLogicalNames: List<String>): List<AgentInfo> = suspendedTransaction {
    data class AgentAlias(val alias: String?, val hostName: String?)

    fun selectAliases(agentLogicalNamesChunked: List<String>): List<AgentInfo> {
        val agentServerDetails = agentServerDetailsByHostName(agentLogicalNamesChunked)
        /**
         * Rows are grouped per alias and one hostname is kept per alias, then regrouped so each
         * host yields one AgentInfo listing all its aliases. A null hostname forms its own group.
         * Missing server details become empty strings.
         */
        val hostNameToResult = MngAliases
            .select { MngAliases.srv_alias inList agentLogicalNamesChunked }.groupBy { it[MngAliases.srv_alias] }
            .map { entry ->
                AgentAlias(entry.key, latestHostNameForAlias(entry.value)[MngAliases.hostname])
            }.groupBy { it.hostName }
            .map { entry ->
                AgentInfo(
                    entry.key,
                    entry.value.map { it.alias },
                    agentServerDetails[entry.key]?.cpuArchitecture ?: "",
                    agentServerDetails[entry.key]?.osType ?: ""
                )
            }
        return hostNameToResult
    }

    // Aliases are looked up for at most 500 agent names at a time.
    agentLogicalNames.chunked(500).flatMap {
        // Chunks are not merged, so a host whose aliases fall into different chunks appears in
        // several AgentInfo entries.
        selectAliases(it)
    }
}
