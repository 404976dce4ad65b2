/*
 * Builds the agent qualifiers for one CTM. It looks up agent aliases in the EM database, then
 * keeps only the agents, host groups and remote hosts that match the agent-name filter argument.
 * The kept Either values, the aliases and the date window are passed to six qualifier instances,
 * and the base Feature's filterQualifiers decides which of them are returned. Because flatMap
 * leaves a Left untouched, a failed extraction reaches every qualifier as the same failure and is
 * not replaced by an empty list.
 */
package com.zaldetra.ctmconvert.agentscoping

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.getOrElse
import arrow.core.right

import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.ParametersSupportedBySaaS
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

import java.nio.file.FileSystem
import java.time.LocalDate

/**
 * startDate and numberOfDays set the statistics window; both are forwarded unchanged to every
 * qualifier built below.
 */
class AgentsQualificationFeature(
    private val startDate: LocalDate,
    private val numberOfDays: Long,
    private val logger: CommonLogger) : Feature(currentSaasVersion) {

    override fun getQualifiers(
        emDatabase: EmDatabase,
        data: ExtractedData,
        ctmName: String,
        parametersSupportedBySaaS: ParametersSupportedBySaaS,
        arguments: Arguments,
        fileSystem: FileSystem,
        printer: Printer
    ): List<Qualifier> {
        // If agent extraction failed, the lookup is sent an empty node-id list. The result stays
        // an Either, so a database failure is passed on to the qualifiers instead of being thrown
        // here.
        val aliases = emDatabase.getAgentAliases(ctmName,data.agents.getOrElse { listOf() }.map { it.nodeid })
        logger.info("aliases from DB = $aliases")
        logger.info("agents = ${data.agents}")
        logger.info("hostgroups = ${data.hostGroups}")
        logger.info("ctmName = $ctmName")
        logger.info("startDate = $startDate")
        logger.info("numberOfDays = $numberOfDays")
        // An agent is kept if its node id matches the wildcard, or if the first alias record whose
        // logical_aliases_names contains that node id matches it. When the alias lookup failed,
        // orEmpty yields no records, so only the direct node-id match can keep an agent.
        fun <E> filterAgents(ctmName: String,
                          agents: Either<E, List<AgentDetails>>,
                          aliases: Either<DataBaseFailure, List<AgentAliases>>
        ) : Either<E, List<AgentDetails>> {
            return agents.flatMap {
                it.filter {
                    AgentNameWildcard.matchesAgentNameWildcard(it.nodeid,arguments.filterNameAgentQualification) ||
                        AgentNameWildcard.matchesAgentAliasesWildcard(
                            aliases.orEmpty().firstOrNull { list -> list.logical_aliases_names.any { name -> name == it.nodeid } },
                            arguments.filterNameAgentQualification)
                }.right()
            }
        }
        // Host groups are matched on their hostgroup name only, with no alias fallback.
        fun <E> filterRegularHostGroups(hostGroups: Either<E, List<HostGroupData>>
        ) : Either<E, List<HostGroupData>> {
            return hostGroups.flatMap {
                hostgroup -> hostgroup.filter {
                    AgentNameWildcard.matchesAgentNameWildcard(it.hostgroup, arguments.filterNameAgentQualification)
                }.right()
            }
        }
        // Remote hosts are plain strings and are matched directly against the same filter
        // argument.
        fun <E> filterRemoteHosts(remoteHosts: Either<E, List<String>>) : Either<E, List<String>> {
            return remoteHosts.flatMap {
                it.filter {
                    AgentNameWildcard.matchesAgentNameWildcard(it, arguments.filterNameAgentQualification)
                }.right()
            }
        }
        // These three filtered values are shared by all six qualifiers. Only the remote-agent
        // qualifier takes remote hosts instead of agents.
        val filteredAgents = filterAgents(ctmName, data.agents, aliases)
        val filteredHostGroup = filterRegularHostGroups(data.hostGroups)
        val filteredRemoteHost = filterRemoteHosts(data.remoteHosts)
        val qualifiers = listOf(
            LinuxAndAixAgentsQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, emDatabase=emDatabase, agents=filteredAgents, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger),
            WindowsAgentsQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, emDatabase=emDatabase, agents=filteredAgents, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger),
            RemoteAgentQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, emDatabase=emDatabase, remoteHosts=filteredRemoteHost, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger),
            UnsupportedOsReleasesAgentsQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, emDatabase=emDatabase, agents=filteredAgents, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger),
            UnsupportedOsAgentsQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, agents=filteredAgents, emDatabase=emDatabase, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger),
            UnavailableAgentsQualifierWithConcurrentExecutionsStatistics(ctmName=ctmName, agents=filteredAgents, emDatabase=emDatabase, hostGroups=filteredHostGroup, aliases=aliases, startDate=startDate, numberOfDays=numberOfDays, logger=logger)
        )
        return super.filterQualifiers(qualifiers)
    }



}
