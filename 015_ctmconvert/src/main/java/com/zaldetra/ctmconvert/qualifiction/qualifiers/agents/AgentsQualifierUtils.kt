/*
 * Checks which Control-M agents run on a supported operating system and release, and builds
 * spreadsheet sheets that describe those agents and the jobs that depend on them. Each agent is
 * turned into an AgentsResult by testing a predicate against every supported OS; the public
 * getters then partition or filter those results. The sheet builders walk the host aliases and,
 * for each alias whose logical names match a result, fill one row with the aliases, OS, job types,
 * affected job count, host groups and, for two of the sheets, an install recommendation. The
 * companion object holds the job and host-group lookups: agent names match ignoring case, while
 * host-group names match exactly.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.OperatingSystem
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.jobTypeInternalToUiMapping
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

/**
 * Holds the agents, the supported OS list and the host aliases that every getter and sheet builder
 * reads; aliases may carry a database failure instead of a list.
 */
class AgentsQualifierUtils(
    val agents: List<AgentDetails>,
    val configuration: QualificationTestConfiguration,
    private val supportedOperatingSystems: List<OperatingSystem>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) {

    /**
     * Heading placed before the numbered list of supported releases when no single release can be
     * recommended.
     */
    private val recommendationPromptPrefix: String =
        "Control-M SaaS Agent must be installed on one of the following operating systems:\n"

    /**
     * An agent counts as qualified when its OS name matches any supported OS, whatever the
     * release; the partition splits qualified agents from the rest.
     */
    fun getAgentsOnUnSupportedOs(): AgentsResults =
        agents
            .map { toAgentsResult(it, this::isSupportedOsName) }
            .partition { it.isQualified }
            .let { AgentsResults(it) }

    /**
     * Stricter than getAgentsOnUnSupportedOs: a single supported entry must match both the OS name
     * and the release.
     */
    fun getAgentsResults(): AgentsResults =
        agents
            .map { toAgentsResult(it, this::isSupportedOsNameAndOsVersion) }
            .partition { it.isQualified }
            .let { AgentsResults(it) }

    /**
     * Keeps agents whose OS family is supported but whose release matches none of that family's
     * entries; an agent with an unknown OS family is left out.
     */
    fun getAgentsOnUnsupportedOsRelease(): List<AgentsResult> =
        agents
            .filter { agent ->
                val osReleasesList = supportedOperatingSystems.filter { isSupportedOsName(agent, it) }
                // The isNotEmpty check separates "family unsupported" from "release unsupported",
                // so only the latter lands here.
                osReleasesList.isNotEmpty() && !osReleasesList.any { isSupportedOsVersion(agent, it) }
            }
            .map { toAgentsResult(it) { _, _ -> true } }

    internal fun isSupportedOsNameAndOsVersion(agent: AgentDetails, supportedOS: OperatingSystem) =
        isSupportedOsName(agent, supportedOS) && isSupportedOsVersion(agent, supportedOS)

    internal fun isSupportedOsName(agent: AgentDetails, supportedOS: OperatingSystem) =
        supportedOS.isSameOS(agent.operatingSystem)

    private fun isSupportedOsVersion(agent: AgentDetails, supportedOS: OperatingSystem) =
        supportedOS.isSameVersion(agent.operatingSystem)

    /**
     * Returns false when the supported list is empty, because any on an empty list is false.
     */
    private fun agentsWith(
        agent: AgentDetails,
        predicate: (AgentDetails, OperatingSystem) -> Boolean,
        supportedOperatingSystems: List<OperatingSystem>
    ): Boolean =
        supportedOperatingSystems.any { predicate(agent, it) }

    /**
     * The qualification flag comes from running the given predicate over all supported operating
     * systems.
     */
    private fun toAgentsResult(
        agent: AgentDetails,
        isQualifiedPredicate: (AgentDetails, OperatingSystem) -> Boolean
    ): AgentsResult =
        AgentsResult(agent.nodeid, agent.operatingSystem, configuration, agentsWith(agent, isQualifiedPredicate, supportedOperatingSystems))

    /**
     * Builds the "SaaS Agents to Install" sheet, with one row per alias entry that maps to one of
     * the given agents.
     */
    fun createHelixAgentsToInstallSheet(
        agents: List<AgentsResult>,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ): SheetData {
        val helixAgentsToInstallSheetHeaders = getHelixAgentsToInstallSheetHeaders()
        // When the aliases hold a failure, the sheet gets one row of seven "N/A" cells; a
        // successful but empty list gives no rows at all.
        val rows = aliases
            .orNull()
            ?.mapNotNull { agentAlias ->
                val agentDetails = getAgentDetailsByAlias(agents, agentAlias)
                // Alias entries with no matching agent are dropped by mapNotNull rather than shown
                // as blank rows.
                if (agentDetails != null)
                    // The seven values must stay in the same order as the headers from
                    // getHelixAgentsToInstallSheetHeaders.
                    listOf(
                        agentAlias.hostName,
                        getAliasesOfAgent(agentAlias),
                        agentDetails.operatingSystem ?: "",
                        getUsedJobTypes(agentAlias, jobsListWithNodeId, hostGroups),
                        getAffectedEntitiesCount(agentAlias, jobsListWithNodeId, hostGroups),
                        getHostGroups(agentAlias, hostGroups, jobsListWithNodeId),
                        recommendations(agentDetails)
                    )
                else
                    null
            }
            ?: listOf(listOf("N/A", "N/A", "N/A", "N/A", "N/A", "N/A", "N/A"))
        return SheetData(
                caption = "SaaS Agents to Install",
                headers = helixAgentsToInstallSheetHeaders,
                rows = rows
        )
    }

    /**
     * Picks the first agent whose name equals any logical alias name, ignoring case.
     */
    private fun getAgentDetailsByAlias(agents: List<AgentsResult>, agentAliases: AgentAliases): AgentsResult? =
        agents.firstOrNull { agentAliases.logical_aliases_names.any { logicalName -> logicalName.equals(it.agentName, ignoreCase = true) } }

    /**
     * Runs the given lookup once per logical alias name, keeping alias order.
     */
    private fun <T> getForAllAliases(agentAliases: AgentAliases, function: (String) -> T): List<T> =
        agentAliases.logical_aliases_names.map(function)

    /**
     * For example, the aliases ["a", "b"] become "a,\nb", so each alias sits on its own line in
     * the cell.
     */
    private fun getAliasesOfAgent(agentAliases: AgentAliases): String =
        agentAliases.logical_aliases_names.joinToString(separator = ",\n")

    // A single supported release of the agent's OS gets its own recommendation; otherwise all releases of that OS are listed.
    private fun recommendations(agent: AgentsResult) =
        supportedOperatingSystems.filter { it.isSameOS(agent.operatingSystem) }
            .filter { it.isSameVersion(agent.operatingSystem ?: "") }
            .let { if (it.size == 1) it.first().recommendation(agent.operatingSystem) else null }
            ?: supportedOperatingSystems
                .filter { it.isSameOS(agent.operatingSystem) }
                .map { it.name }
                .mergeToLinesWithPrefix(recommendationPromptPrefix)

    /**
     * For example, ["Linux", "Windows"] with the prefix gives the prefix followed by "1)
     * Linux.\n2) Windows.".
     */
    private fun List<String>.mergeToLinesWithPrefix(prefix: String) =
        mapIndexed { index, s -> "${index + 1}) $s." }
            .joinToString(separator = "\n", prefix = prefix)

    /**
     * Builds the "Agents - Unsupported OS Release" sheet; its rows put the affected count before
     * the job types, the reverse of the install sheet.
     */
    fun createAgentSheetUnsupportedOsVersions(
        agents: List<AgentsResult>,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ): SheetData {
        val agentsOnUnsupportedOsReleasesHeaders = getAgentsOnUnsupportedOsReleasesHeaders()
        // Unlike the install sheet, these rows have no "N/A" fallback; they depend only on what
        // orEmpty yields.
        val rows = aliases
            .orEmpty()
            .mapNotNull { agentAlias ->
                val agentResult = agents.firstOrNull {
                    // Alias matching here uses List.contains, so it is case-sensitive, unlike
                    // getAgentDetailsByAlias.
                    agentAlias.logical_aliases_names.contains(it.agentName)
                }
                // A null operating system is replaced by an explanatory message instead of an
                // empty cell.
                if (agentResult != null) listOf(
                    agentAlias.hostName,
                    getAliasesOfAgent(agentAlias),
                    agentResult.operatingSystem ?: "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS",
                    getAffectedEntitiesCount(agentAlias, jobsListWithNodeId, hostGroups),
                    getUsedJobTypes(agentAlias, jobsListWithNodeId, hostGroups),
                    getHostGroups(agentAlias, hostGroups, jobsListWithNodeId),
                    recommendations(agentResult)
                )
                else null
            }
        return SheetData(
            caption = "Agents - Unsupported OS Release",
            headers = agentsOnUnsupportedOsReleasesHeaders,
            rows = rows
        )
    }

    /**
     * Builds the "Agents - Incompatible OS" sheet with the same alias matching as the release
     * sheet but six columns and no recommendation.
     */
    fun createAgentSheetUnsupportedOs(
        agents: List<AgentsResult>,
        jobsWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ): SheetData {
        val agentsOnUnsupportedOsHeaders = getAgentsOnUnsupportedOsHeaders()
        val rows = aliases
            .orEmpty()
            .mapNotNull { agentAlias ->
                val agentResult = agents.firstOrNull {
                    agentAlias.logical_aliases_names.contains(it.agentName)
                }
                if (agentResult != null) listOf(
                    agentAlias.hostName,
                    getAliasesOfAgent(agentAlias),
                    agentResult.operatingSystem ?: "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS",
                    getAffectedEntitiesCount(agentAlias, jobsWithNodeId, hostGroups),
                    getUsedJobTypes(agentAlias, jobsWithNodeId, hostGroups),
                    getHostGroups(agentAlias, hostGroups, jobsWithNodeId)
                )
                else null
            }
        return SheetData(caption = "Agents - Incompatible OS", headers = agentsOnUnsupportedOsHeaders, rows = rows)
    }

    /**
     * Each alias yields a comma-joined host-group string; aliases in no host group give "" and are
     * dropped, and repeated strings collapse to one.
     */
    private fun getHostGroups(
        agentAliases: AgentAliases,
        hostGroups: Either<ApiFailure, List<HostGroupData>>,
        jobsWithNodeId: List<JobWithNodeId>
    ): String =
        getForAllAliases(agentAliases) { findHostGroupsWithJobsCountForAgent(it, hostGroups, jobsWithNodeId) }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString()

    /**
     * Merges the job types found for every alias and removes repeats; pre-installed types are kept
     * because findPluginsUsedInJobs does not filter them.
     */
    private fun getUsedJobTypes(
        agentAliases: AgentAliases,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ): String =
        getForAllAliases(agentAliases) {
            findPluginsUsedInJobs(it, jobsListWithNodeId, hostGroups)
        }.flatten()
            .distinct()
            .joinToString(separator = ", ")

    /**
     * Counts distinct jobs across all aliases, so a job reached through two aliases is counted
     * once, as far as JobWithNodeId equality allows.
     */
    private fun getAffectedEntitiesCount(
        agentAliases: AgentAliases,
        jobsWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ): String =
        getForAllAliases(agentAliases) {
            getAffectedEntitiesOfAgent(it, jobsWithNodeId, hostGroups.orDefault())
        }
        .flatten()
        .distinct()
        .size
        .toString()

    /**
     * Counts distinct host names whose aliases contain at least one qualified agent name, using
     * exact string matching.
     */
    fun getUniqueHostnameCount(qualifiedAgents: List<AgentsResult>): Int {
        val agentNames = qualifiedAgents.map { it.agentName }.toSet()
        val uniqueHostnames = aliases.orEmpty()
            .filter { agentAlias -> agentAlias.logical_aliases_names.any { agentNames.contains(it) } }
            .map { it.hostName }
            .distinct()

        return uniqueHostnames.size
    }

    companion object {

        /**
         * These are UI job-type names, compared after jobTypeInternalToUiMapping, and
         * pluginsToInstall leaves them out.
         */
        private val preinstalledJobTypes = listOf("OS", "Dummy", "SLA Management", "FileWatcher")

        /**
         * Joins the jobs assigned straight to the agent with the jobs assigned to any host group
         * that lists the agent.
         */
        fun getAffectedEntitiesOfAgent(agentName: String, jobsListWithNodeId: List<JobWithNodeId>, hostsGroups: List<HostGroupData>): List<JobWithNodeId> {
            val jobsRunInAgent = getJobsThatRunUnderThisAgent(agentName, jobsListWithNodeId)
            val jobsForHostGroups = getJobsThatRunUnderTheSameHostGroupForThisAgent(hostsGroups, agentName, jobsListWithNodeId)
            return jobsRunInAgent + jobsForHostGroups
        }

        /**
         * Compares the job's node or host-group field with the agent name, ignoring case.
         */
        private fun getJobsThatRunUnderThisAgent(agentName: String, jobsListWithNodeId: List<JobWithNodeId>) =
            jobsListWithNodeId
                .filter { job ->
                    job.nodeIdOrHostGroup isEqualToOtherAgentName agentName
                }

        /**
         * First finds the host groups whose agent list holds this host, ignoring case, then
         * collects the jobs whose node field equals that group's name exactly.
         */
        private fun getJobsThatRunUnderTheSameHostGroupForThisAgent(hostGroups: List<HostGroupData>, agentName: String, jobsListWithNodeId: List<JobWithNodeId>) =
            hostGroups
                .filter { hostGroup ->
                    hostGroup
                        .agentslist
                        .any { agent -> agent.host isEqualToOtherAgentName agentName }
                }
                .flatMap { hostGroup ->
                    jobsListWithNodeId
                        .filter { job -> job.nodeIdOrHostGroup isEqualToHostGroup hostGroup.hostgroup }
                }

        /**
         * The message is used as a format string with two arguments, the issue type and the job's
         * node or host group; for example, "%s %s" on a host-group job gives "Host Group HG1".
         */
        fun getJobsThatRunInAgentOrHostGroup(
            jobs: List<JobWithNodeId>,
            hostGroups: List<HostGroupData>,
            agentName: String,
            notQualifiedJobMessage: String
        ): List<JobsNotQualified> {
            val agentJobs = getJobsThatRunUnderThisAgent(agentName, jobs)
            val hostGroupJobs = getJobsThatRunUnderTheSameHostGroupForThisAgent(hostGroups, agentName, jobs)
            return mapToJobsNotQualified(notQualifiedJobMessage, agentJobs, "Host") +
                    mapToJobsNotQualified(notQualifiedJobMessage, hostGroupJobs, "Host Group")
        }

        /**
         * Job types used by the agent and its host groups, without the pre-installed types, joined
         * with ", ".
         */
        fun pluginsToInstall(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: Either<ApiFailure, List<HostGroupData>>
        ) =
            findHostGroupsForAgent(agentName, hostGroups).let { agentsHostGroups ->
                findAllPluginsOf(jobsListWithNodeId, agentsHostGroups, listOf(agentName), true)
            }.joinToString (separator = ", ")

        /**
         * Like pluginsToInstall but keeps the pre-installed types and returns a list instead of a
         * string.
         */
        fun findPluginsUsedInJobs(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: Either<ApiFailure, List<HostGroupData>>
        ) =
            findHostGroupsForAgent(agentName, hostGroups)
                .let { agentsHostGroups -> findAllPluginsOf(jobsListWithNodeId, agentsHostGroups, listOf(agentName), false) }

        /**
         * A job is included when its node field names one of the host groups exactly, or one of
         * the agents ignoring case.
         */
        private fun findAllPluginsOf(
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: List<String>,
            agents: List<String>,
            filterPreInstalledJobTypes: Boolean
        ) =
            jobsListWithNodeId
                .filter { isAnyHostGroup(hostGroups, it) || isAnyAgent(agents, it.nodeIdOrHostGroup) }
                .map { jobTypeInternalToUiMapping(it.applType) }
                .let { if (filterPreInstalledJobTypes) it.filterNot { applType -> applType in preinstalledJobTypes }.distinct() else it }
                .distinct()

        /**
         * True when any listed name equals the given agent name, ignoring case.
         */
        private fun isAnyAgent(agents: List<String>, agentNameToFind: String) =
            agents.any { agent -> agent isEqualToOtherAgentName agentNameToFind }

        /**
         * Agent and host names are matched case-insensitively everywhere in this object.
         */
        private infix fun String.isEqualToOtherAgentName(otherAgentName: String) =
            equals(otherAgentName, ignoreCase = true)

        private fun isAnyHostGroup(hostGroups: List<String>, job: JobWithNodeId) =
            hostGroups.any { hostGroup -> hostGroup isEqualToHostGroup job.nodeIdOrHostGroup }

        /**
         * Host-group names, by contrast, must match exactly, including case.
         */
        private infix fun String.isEqualToHostGroup(otherHostGroup: String) =
            this == otherHostGroup

        /**
         * For example, an agent in HG1 with 3 jobs and HG2 with none gives "HG1 (3 jobs), HG2 (0
         * jobs)"; no groups gives "".
         */
        fun findHostGroupsWithJobsCountForAgent(
            agentName: String,
            hostGroups: Either<ApiFailure, List<HostGroupData>>,
            jobsListWithNodeId: List<JobWithNodeId>
        ) =
            findHostGroupsForAgent(agentName, hostGroups)
                .joinToString(separator = ", ") { hostGroup -> "$hostGroup (${countOFJobsInHostGroup(jobsListWithNodeId, hostGroup)} jobs)" }

        /**
         * Names of the host groups whose agent list contains this agent's host, compared without
         * regard to case.
         */
        private fun findHostGroupsForAgent(
            agentName: String,
            hostGroups: Either<ApiFailure, List<HostGroupData>>
        ) =
            hostGroups
                .orDefault()
                .filter { hostGroup -> isAnyAgent(hostGroup.agentslist.map { it.host }, agentName) }
                .map { it.hostgroup }

        /**
         * Counts only jobs assigned to the group by its exact name, not jobs assigned straight to
         * its member agents.
         */
        private fun countOFJobsInHostGroup(jobsListWithNodeId: List<JobWithNodeId>, hostGroup: String) =
            jobsListWithNodeId.count { job -> job.nodeIdOrHostGroup isEqualToHostGroup hostGroup }

        /**
         * Wraps each job with its table, its name and the formatted message, keeping the order of
         * the jobs.
         */
        private fun mapToJobsNotQualified(
            notQualifiedJobMessage: String,
            jobs: List<JobWithNodeId>,
            issueType: String
        ) =
            jobs
                .map { job ->
                    JobsNotQualified(
                        job.tableName,
                        job.jobName,
                        notQualifiedJobMessage.format(issueType, job.nodeIdOrHostGroup)
                    )
                }
    }
}
