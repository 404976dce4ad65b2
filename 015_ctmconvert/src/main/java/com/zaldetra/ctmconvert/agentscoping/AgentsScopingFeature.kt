/*
 * Builds the set of agent qualifiers for one Control-M server. The agents, remote hosts and host
 * groups come from the extracted data, and agent aliases are looked up in the EM database. Each
 * qualifier then gets the same alias list and the same start date for execution history. The base
 * Feature's filterQualifiers receives the full list of five qualifiers.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.getOrElse
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.SaasParametersConfiguration
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion
import java.nio.file.FileSystem
import java.time.LocalDate

/**
 * The start date is fixed when the feature is built, so every qualifier it creates counts
 * executions from the same date.
 */
class AgentsScopingFeature(private val executionsHistoryFromRange: LocalDate): Feature(currentSaasVersion) {

    override fun getQualifiers(
        emDatabase: EmDatabase,
        data: ExtractedData,
        ctmName: String,
        saasParametersConfiguration: SaasParametersConfiguration,
        arguments: Arguments,
        fileSystem: FileSystem,
        printer: Printer,
        largeFoldersJobsCountThreshold: Int
    ): List<Qualifier> {
        // If agent extraction failed, the alias lookup runs with no node ids. The qualifiers still
        // receive the raw data.agents result.
        val agents = data.agents.getOrElse { listOf() }
        // The alias result is fetched once and shared by all five qualifiers. This avoids
        // repeating the database query for each one.
        val aliases = emDatabase.getAgentAliases(ctmName, agents.map { it.nodeid })
        // The remote-agent qualifier takes data.remoteHosts instead of data.agents.
        return super.filterQualifiers(listOf(
            LinuxAndAixAgentsQualifierWithConcurrentExecutionsStatistics(
                ctmName, emDatabase, data.agents, data.hostGroups, aliases, executionsHistoryFromRange),
            WindowsAgentsQualifierWithConcurrentExecutionsStatistics(
                ctmName, emDatabase, data.agents, data.hostGroups, aliases, executionsHistoryFromRange),
            RemoteAgentQualifierWithConcurrentExecutionsStatistics(
                ctmName, emDatabase, data.remoteHosts, data.hostGroups, aliases, executionsHistoryFromRange),
            UnsupportedOsReleasesAgentsQualifierWithConcurrentExecutionsStatistics(
                ctmName, emDatabase, data.agents, data.hostGroups, aliases, executionsHistoryFromRange),
            UnsupportedOsAgentsQualifierWithConcurrentExecutionsStatistics(
                ctmName, data.agents, emDatabase, data.hostGroups, aliases, executionsHistoryFromRange)
        ))
    }
}
