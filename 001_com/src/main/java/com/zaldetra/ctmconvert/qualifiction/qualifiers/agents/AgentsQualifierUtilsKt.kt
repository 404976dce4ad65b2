/*
 * Resolves an agent's operating system from its reported details, falling back to an alias-to-OS
 * map built from database agent records.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either

import com.zaldetra.ctmconvert.databaseCommon.AgentInfo
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.orEmpty

import io.swagger.client.model.AgentDetails

/**
 * A null or blank operatingSystem falls back to the map entry for nodeid, which gives null if
 * absent.
 */
fun AgentDetails.operatingSystemFromAAPIor(osTypeByAgentName: Map<String, String>): String? =
        if (this.operatingSystem.isNullOrBlank())
            osTypeByAgentName[this.nodeid]
        else
            this.operatingSystem


/**
 * Blank osTypes are filtered before distinctBy, so a repeated alias keeps its first non-blank
 * osType.
 */
fun osTypesFromDatabase(aliases: Either<DataBaseFailure, List<AgentInfo>>) =
        aliases.orEmpty()
                .flatMap { agentAliases ->
                    agentAliases.logical_aliases_names.map { alias ->
                        Pair(alias, agentAliases.osType)
                    }
                }
                .filter { !it.second.isBlank() }
                .distinctBy { it.first }
                .toMap()
