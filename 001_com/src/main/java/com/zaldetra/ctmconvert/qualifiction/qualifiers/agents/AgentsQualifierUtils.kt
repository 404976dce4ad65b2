/*
 * Sorts agents against a list of supported operating systems and builds spreadsheet rows
 * describing each agent host. Instance methods turn each AgentDetails into an AgentsResult by
 * testing a predicate against supportedOperatingSystems, then partition the results into qualified
 * and not qualified. The sheet builders first group results by alias record through
 * getAgentAliases, then fill every column by running companion helpers over each logical alias.
 * Those helpers tie a job to an agent in two ways: by a case-insensitive match of its node id, or
 * by an exact match on the name of a host group whose host list holds the agent.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.OperatingSystem
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationTestConfiguration
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.jobTypeInternalToUiMapping

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

class AgentsQualifierUtils(
    val agents: List<AgentDetails>,
    val configuration: QualificationTestConfiguration,
    private val supportedOperatingSystems: List<OperatingSystem>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) {

    /**
     * An agent qualifies only when one supported entry matches both its OS name and version.
     * partition puts the qualified results first in the Pair and the rest second, and that Pair
     * goes to AgentsResults.
     */
    fun getAgentsOnUnSupportedOs(): AgentsResults =
        agents.map { toAgentsResult(it, ::isSupportedOsNameAndOsVersion) }
            .partition { it.isQualified }
            .let { AgentsResults(it) }

    /**
     * Only the OS name is checked here, so an agent on a supported OS but an unsupported release
     * still counts as qualified.
     */
    fun getAgentsResults(): AgentsResults =
        agents.map { toAgentsResult(it, ::isSupportedOsName) }
            .partition { it.isQualified }
            .let { AgentsResults(it) }

    /**
     * Keeps agents whose OS name matches at least one supported entry while none of those
     * same-name entries matches the version. An agent whose name matches nothing is dropped,
     * because the isNotEmpty check fails for it. The always-true predicate makes agentsWith return
     * true, since the filter already needed a non-empty list, so every result here is marked
     * qualified.
     */
    fun getAgentsOnUnsupportedOsRelease(): List<AgentsResult> =
        agents.filter { agent ->
            supportedOperatingSystems.filter { isSupportedOsName(agent, it) }
                .let { osReleasesList ->
                    osReleasesList.isNotEmpty() && !osReleasesList.any { isSupportedOsVersion(agent, it) }
                }
        }
            .map { toAgentsResult(it) { _, _ -> true } }

    /**
     * Both checks are run against the same entry, so a name match on one entry and a version match
     * on another does not qualify the agent.
     */
    private fun isSupportedOsNameAndOsVersion(agent: AgentDetails, supportedOS: OperatingSystem): Boolean =
        isSupportedOsName(agent, supportedOS) && isSupportedOsVersion(agent, supportedOS)

    private fun isSupportedOsName(agent: AgentDetails, supportedOS: OperatingSystem) =
        supportedOS.isSameOS(agent.operatingSystem)

    /**
     * The version check is given the agent's operatingSystem string, not its version field.
     */
    private fun isSupportedOsVersion(agent: AgentDetails, supportedOS: OperatingSystem) =
        supportedOS.isSameVersion(agent.operatingSystem)

    /**
     * Heading placed above the numbered list of supported OS names in the Recommendations column.
     */
    private val recommendationPromptPrefix =
        "Control-M SaaS Agent must be installed on one of the following operating systems:\n"

    /**
     * Narrows the supported entries to those with the agent's OS name, then to those that also
     * match its version, with a null OS passed as "". If exactly one entry is left, its own
     * recommendation text is used. In every other case the result is a numbered list of all
     * same-name entries. With no same-name entries, joinToString returns only the prefix.
     */
    private fun recommendations(agent: AgentsResult): String =
        supportedOperatingSystems
            .filter { it.isSameOS(agent.operatingSystem) }
            .let { sameOSes ->
                sameOSes.filter { it.isSameVersion(agent.operatingSystem ?: "") }
                    .let { sameVersionOSes ->
                        when {
                            // When more than one version matches, and when none does, the two
                            // branches below give the same output: the names of every same-name
                            // entry, not only the matching ones.
                            sameVersionOSes.size == 1 -> sameVersionOSes.first().recommendation(agent.operatingSystem)
                            sameVersionOSes.size > 1 -> mergeToLinesWithPrefix(sameOSes.map { it.name }, recommendationPromptPrefix)
                            else -> mergeToLinesWithPrefix(sameOSes.map { it.name }, recommendationPromptPrefix)
                        }
                    }
            }

    /**
     * Numbers the lines from 1 and ends each with a period. For example, ["X", "Y"] becomes the
     * prefix followed by "1) X.\n2) Y.".
     */
    private fun mergeToLinesWithPrefix(lines: List<String>, prefix: String): String =
        lines.mapIndexed { index: Int, line: String -> "${index + 1}) $line." }.joinToString(separator = "\n", prefix = prefix)

    /**
     * Returns true when the predicate holds for any supported entry. An empty
     * supportedOperatingSystems list gives false, so in that case every agent is reported as not
     * qualified.
     */
    private fun agentsWith(
        agent: AgentDetails,
        predicate: (AgentDetails, OperatingSystem) -> Boolean,
        supportedOperatingSystems: List<OperatingSystem>
    ) =
        supportedOperatingSystems.any { predicate(agent, it) }

    /**
     * The agent's nodeid becomes agentName. getAgentAliases later matches that name against the
     * logical alias names.
     */
    private fun toAgentsResult(
        agent: AgentDetails,
        isQualifiedPredicate: (AgentDetails, OperatingSystem) -> Boolean,
    ): AgentsResult = AgentsResult(
        agentName = agent.nodeid,
        operatingSystem = agent.operatingSystem,
        qualificationTestConfiguration = this.configuration,
        isQualified = agentsWith(agent, isQualifiedPredicate, supportedOperatingSystems),
        version = agent.version,
    )

    /**
     * These helpers keep no state. Every lookup takes the job and host group lists as arguments.
     */
    companion object {

        // Compared against the UI names produced by jobTypeInternalToUiMapping, not against
        // internal job types. Jobs of these types are left out only by pluginsToInstall.
        private val preinstalledJobTypes = listOf("OS", "Dummy", "SLA Management", "FileWatcher")

        /**
         * Gets the jobs affected by the agent, directly or through its host groups.
         */
        fun getAffectedEntitiesOfAgent(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostsGroups: List<HostGroupData>
        ): List<JobWithNodeId> {
            // Jobs whose node id equals the agent name, ignoring case.
            val jobsRunInAgent = getJobsThatRunUnderThisAgent(agentName, jobsListWithNodeId)
            val jobsForHostGroups = getJobsThatRunUnderTheSameHostGroupForThisAgent(hostsGroups, agentName, jobsListWithNodeId)
            // The two lists are joined without removing duplicates. getAffectedEntitiesCount
            // applies distinct to them afterwards.
            return jobsRunInAgent.plus(jobsForHostGroups)
        }

        /**
         * Get application name and sub-application name of the agent.
         */
        fun getApplicationAnnSubApplicationOfTheAgent(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostsGroups: List<HostGroupData>
        ) =
            getAffectedEntitiesOfAgent(agentName, jobsListWithNodeId, hostsGroups)
                .map { Pair(it.application, it.subApplication) }
                .distinct()

        fun getApplicationOfTheAgent(
            agentAliases: AgentAliases,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostsGroups: List<HostGroupData>
        ): String {
            // Collects the application names across every logical alias, drops empty ones and
            // repeats, and joins them with commas. When nothing is found the result is an empty
            // string.
            return agentAliases.logical_aliases_names
                .flatMap { getApplicationAnnSubApplicationOfTheAgent(it, jobsListWithNodeId, hostsGroups) }
                .filter { it.first.isNotEmpty() }
                .map { it.first }
                .distinct()
                .joinToString(",")
        }

        fun getSubApplicationOfTheAgent(agentAliases: AgentAliases,
                                        jobsListWithNodeId: List<JobWithNodeId>,
                                        hostsGroups: List<HostGroupData>
        ): String {
            // Same as getApplicationOfTheAgent, but uses the second element of each pair, which is
            // the sub-application.
            return agentAliases.logical_aliases_names
                .flatMap{ getApplicationAnnSubApplicationOfTheAgent(it, jobsListWithNodeId, hostsGroups) }
                .filter { it.second.isNotEmpty()}
                .map { it.second }
                .distinct()
                .joinToString(",")
        }

        /**
         * Call this method together with the host node group.
         * It will make sure that all jobs running under the specific agent node id/node group
         * get filtered as well.
         */
        private fun getJobsThatRunUnderThisAgent(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
        ): List<JobWithNodeId> =
            jobsListWithNodeId.filter { isEqualToOtherAgentName(it.nodeIdOrHostGroup, agentName) }

        /**
         * Call this method together with the jobs that run under the agent node id/node group.
         * It will make sure that all jobs running under the specific agent host group
         * get filtered as well.
         */
        private fun getJobsThatRunUnderTheSameHostGroupForThisAgent(
            hostGroups: List<HostGroupData>,
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
        ): List<JobWithNodeId> {
            // A host group is chosen when any of its hosts equals the agent name, ignoring case.
            // Jobs are then matched to that group's name exactly, with case counting. For example,
            // agent "h1" matches a group "HG" listing host "H1", but a job with node "hg" is not
            // picked up.
            return hostGroups.filter { hostGroup -> hostGroup.agentslist.any { isEqualToOtherAgentName(it.host, agentName) } }
                .flatMap { hostGroup -> jobsListWithNodeId.filter { job -> isEqualToHostGroup(job.nodeIdOrHostGroup, hostGroup.hostgroup) } }
        }

        /**
         * The jobs that run on the agent or on one of its host groups, each reported as not qualified.
         */
        fun getJobsThatRunInAgentOrHostGroup(
            jobs: List<JobWithNodeId>,
            hostGroups: List<HostGroupData>,
            agentName: String,
            notQualifiedJobMessage: String,
        ): List<JobsNotQualified> {
            // Jobs placed directly on the agent are labelled "Host", and jobs placed on its host
            // groups are labelled "Host Group".
            val agentJobs = getJobsThatRunUnderThisAgent(agentName, jobs)
            val hostGroupJobs = getJobsThatRunUnderTheSameHostGroupForThisAgent(hostGroups, agentName, jobs)

            return mapToJobsNotQualified(notQualifiedJobMessage, agentJobs, "Host") +
                    mapToJobsNotQualified(notQualifiedJobMessage, hostGroupJobs, "Host Group")
        }


        // Runs the same count as findPluginsUsedInJobs but leaves out the preinstalled types, then
        // joins the entries with ", ". A sample result is "T (3 jobs), U (1 jobs)".
        fun pluginsToInstall(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: Either<ApiFailure, List<HostGroupData>>,
        ): String {
            val agentsHostGroups = findHostGroupsForAgent(agentName, hostGroups)
            return findAllPluginsOf(jobsListWithNodeId, agentsHostGroups, listOf(agentName), filterPreInstalledJobTypes = true).joinToString(", ")
        }

        // Returns the full per-type list, preinstalled types included, so callers can merge the
        // lists across aliases.
        fun findPluginsUsedInJobs(
            agentName: String,
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: Either<ApiFailure, List<HostGroupData>>,
        ) = findHostGroupsForAgent(agentName, hostGroups)
            .let { hostGroupsList -> findAllPluginsOf(jobsListWithNodeId, hostGroupsList, listOf(agentName), filterPreInstalledJobTypes = false) }

        private fun findAllPluginsOf(
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroups: List<String>,
            agents: List<String>,
            filterPreInstalledJobTypes: Boolean
        ): List<String> {
            // The filter passes over each job once, so a job that matches both a host group and
            // the agent is counted only once. Jobs are grouped by their UI type name. For example,
            // two jobs that map to "T" become "T (2 jobs)".
            return jobsListWithNodeId.filter { isAnyHostGroup(hostGroups, it) || isAnyAgent(agents, it.nodeIdOrHostGroup) }
                .groupingBy { jobTypeInternalToUiMapping(it.applType) }
                .eachCount()
                .let { if (filterPreInstalledJobTypes) it.filterNot { data -> preinstalledJobTypes.contains(data.key) } else it }
                .map { "${it.key} (${it.value} jobs)" }
                .toList()
                .distinct()
        }

        private fun isAnyAgent(
            agents: List<String>,
            agentNameToFind: String
        ) = agents.any { isEqualToOtherAgentName(it, agentNameToFind) }

        // Agent names are compared without regard to case.
        private fun isEqualToOtherAgentName(agent: String, otherAgentName: String): Boolean {
            return agent.equals(otherAgentName, ignoreCase = true)
        }

        private fun isAnyHostGroup(
            hostGroups: List<String>,
            job: JobWithNodeId
        ) = hostGroups.any { isEqualToHostGroup(it, job.nodeIdOrHostGroup) }

        // Host group names are compared exactly, with case counting, unlike agent names.
        private fun isEqualToHostGroup(hostGroup: String, otherHostGroup: String): Boolean {
            return hostGroup == otherHostGroup
        }


        fun findHostGroupsWithJobsCountForAgent(
            agentName: String,
            hostGroups: Either<ApiFailure, List<HostGroupData>>,
            jobsListWithNodeId: List<JobWithNodeId>,
        ): String {
            // Each host group holding the agent is shown with the number of jobs whose node id
            // equals that group's name. No matching groups gives an empty string.
            return findHostGroupsForAgent(agentName, hostGroups).joinToString(", ") { hostGroup ->
                "$hostGroup (${countOFJobsInHostGroup(jobsListWithNodeId, hostGroup)} jobs)"
            }
        }

        private fun findHostGroupsForAgent(
            agentName: String,
            hostGroups: Either<ApiFailure, List<HostGroupData>>,
        ): List<String> {
            // A host group is chosen when any host in its agentslist matches the agent name,
            // ignoring case. Only the group names are returned.
            return hostGroups.orDefault()
                .filter { hostGroup -> isAnyAgent(hostGroup.agentslist.map { it.host }, agentName) }
                .map { it.hostgroup }
        }

        private fun countOFJobsInHostGroup(
            jobsListWithNodeId: List<JobWithNodeId>,
            hostGroup: String
        ) = jobsListWithNodeId.count { isEqualToHostGroup(it.nodeIdOrHostGroup, hostGroup) }

        private fun mapToJobsNotQualified(
            notQualifiedJobMessage: String,
            jobs: List<JobWithNodeId>,
            issueType: String,
        ): List<JobsNotQualified> =
            jobs.map {
                // String.format fills the message's placeholders in order: first the issue type,
                // then the job's node id or host group.
                JobsNotQualified(
                    parentFolderName = it.tableName,
                    jobOrFolderName = it.jobName,
                    whatIsTheIssue = String.format(notQualifiedJobMessage, issueType, it.nodeIdOrHostGroup)
                )
            }
    }

    /**
     * Lists every logical alias except the host name itself, one per line. For example, names [h1,
     * a1, a2] with hostName h1 give "a1,\na2".
     */
    private fun getAliasesOfAgent(agent: AgentAliases): String =
        agent.logical_aliases_names
            .minus(agent.hostName)
            .joinToString(",\n")

    /**
     * mutableMapOf keeps insertion order, so the pairs, and therefore the sheet rows, follow the
     * order in which each alias record is first reached. Each result is matched to the first alias
     * record whose logical names contain its agentName, with case counting.
     */
    private fun getAgentAliases(agents: List<AgentsResult>): List<Pair<AgentAliases, AgentsResult>> =
        mutableMapOf<AgentAliases, AgentsResult>().run {
            agents.forEach { agentResult ->
                aliases.orEmpty()
                    .firstOrNull { agent -> agent.logical_aliases_names.contains(agentResult.agentName) }
                    .let { agentAlias ->
                        when {
                            // An agent with no alias record gets a group keyed by its own name.
                            // AgentAliases adds that name as its logical alias, so every per-alias
                            // column is built over the agent itself.
                            agentAlias == null -> put(AgentAliases(agentResult.agentName, emptyList()), agentResult)
                            // When several results share one alias record, only the first one
                            // supplies the OS, version and recommendation for that row.
                            this[agentAlias] == null -> put(agentAlias, agentResult)
                            else -> {}
                        }
                    }
            }
            this.toList()
        }

    /**
     * Builds one row per alias record. The values are listed in the order of the header list, so a
     * column added to one must be added at the same position in the other. Hardware Name is always
     * left blank, and a missing OS or version becomes an empty string.
     */
    fun createHelixAgentsToInstallSheet(
        agents: List<AgentsResult>,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>,
    ): SheetData {

        val helixAgentsToInstallSheetHeaders = helixAgentsToInstallSheetHeaders
        val rows = getAgentAliases(agents).map { (agentAliases, agentDetails) ->
            listOf(
                /* Host Name           */ agentAliases.hostName,
                /* Aliases Name        */ getAliasesOfAgent(agentAliases),
                /* OS                  */ agentDetails.operatingSystem ?: "",
                /* Hardware Name       */ "",
                /* OS Version          */ agentDetails.version ?: "",
                /* Job Types           */ getUsedJobTypes(agentAliases, jobsListWithNodeId, hostGroups),
                /* Entities            */ getAffectedEntitiesCount(agentAliases, jobsListWithNodeId, hostGroups),
                /* Host Groups (Jobs)  */ getHostGroups(agentAliases, hostGroups, jobsListWithNodeId),
                /* Recommendations     */ recommendations(agentDetails),
                /* Application         */ getApplicationOfTheAgent(agentAliases, jobsListWithNodeId, hostGroups.orDefault()),
                /* Sub Application     */ getSubApplicationOfTheAgent(agentAliases, jobsListWithNodeId, hostGroups.orDefault()),
            )
        }
        return SheetData(
            sheetName = "SaaS Agents to Install",
            header = helixAgentsToInstallSheetHeaders,
            sheetRows = rows,
        )
    }


    /**
     * Uses a different column order from the install sheet: Entities comes before Job Types, and
     * there is no Hardware Name column. A missing OS is replaced by an explanatory message.
     */
    fun createAgentSheetUnsupportedOsVersions(
        agents: List<AgentsResult>,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>,
    ): SheetData {

        val agentsOnUnsupportedOsReleasesHeaders = agentsOnUnsupportedOsReleasesHeaders
        val rows = getAgentAliases(agents).map { (agentAliases, agentDetails) ->
            listOf(
                /* Host Name           */ agentAliases.hostName,
                /* Aliases Name        */ getAliasesOfAgent(agentAliases),
                /* OS                  */ agentDetails.operatingSystem ?: "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS",
                /* OS Version          */ agentDetails.version ?: "",
                /* Entities            */ getAffectedEntitiesCount(agentAliases, jobsListWithNodeId, hostGroups),
                /* Job Types           */ getUsedJobTypes(agentAliases, jobsListWithNodeId, hostGroups),
                /* Host Groups (Jobs)  */ getHostGroups(agentAliases, hostGroups, jobsListWithNodeId),
                /* Recommendations     */ recommendations(agentDetails),
                /* Application         */ getApplicationOfTheAgent(agentAliases, jobsListWithNodeId, hostGroups.orDefault()),
                /* Sub Application     */ getSubApplicationOfTheAgent(agentAliases, jobsListWithNodeId, hostGroups.orDefault()),
            )
        }
        return SheetData(
            sheetName = "Agents - Unsupported OS Release",
            header = agentsOnUnsupportedOsReleasesHeaders,
            sheetRows = rows,
        )
    }

    /**
     * Like the unsupported-release sheet, but it has a blank Hardware Name column and no
     * Recommendations column.
     */
    fun createAgentSheetUnsupportedOs(
        agents: List<AgentsResult>,
        jobsWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>,
    ): SheetData {
        val agentsOnUnsupportedOsHeaders = agentsOnUnsupportedOsHeaders
        val rows = getAgentAliases(agents).map { (agentAliases, agentDetails) ->
            listOf(
                /* Host Name           */ agentAliases.hostName,
                /* Aliases Name        */ getAliasesOfAgent(agentAliases),
                /* OS                  */ agentDetails.operatingSystem ?: "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS",
                /* Hardware Name       */ "",
                /* OS Version          */ agentDetails.version ?: "",
                /* Entities            */ getAffectedEntitiesCount(agentAliases, jobsWithNodeId, hostGroups),
                /* Job Types           */ getUsedJobTypes(agentAliases, jobsWithNodeId, hostGroups),
                /* Host Groups (Jobs)  */ getHostGroups(agentAliases, hostGroups, jobsWithNodeId),
                /* Application         */ getApplicationOfTheAgent(agentAliases, jobsWithNodeId, hostGroups.orDefault()),
                /* Sub Application     */ getSubApplicationOfTheAgent(agentAliases, jobsWithNodeId, hostGroups.orDefault())
            )
        }

        return SheetData(
            sheetName = "Agents - Incompatible OS",
            header = agentsOnUnsupportedOsHeaders,
            sheetRows = rows,
        )
    }

    /**
     * Gives one result per logical alias, in the order of the list, so each column covers the host
     * and all of its aliases.
     */
    private fun <T> AgentAliases.getForAllAliases(function: (String) -> T) =
        logical_aliases_names.map(function)

    /**
     * Empty strings are removed and repeats are dropped by comparing each alias's whole text. A
     * host group can therefore appear twice when two aliases produce different texts. The parts
     * are joined with the default ", ".
     */
    private fun getHostGroups(
        agentAliases: AgentAliases,
        hostGroups: Either<ApiFailure, List<HostGroupData>>,
        jobsWithNodeId: List<JobWithNodeId>
    ) =
        agentAliases.getForAllAliases { alias -> findHostGroupsWithJobsCountForAgent(alias, hostGroups, jobsWithNodeId) }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString()

    /**
     * distinct compares the whole "type (n jobs)" strings, so the same type can appear once per
     * distinct count. For example, "T (2 jobs)" from one alias and "T (1 jobs)" from another are
     * both kept.
     */
    private fun getUsedJobTypes(
        agentAliases: AgentAliases,
        jobsListWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ) =
        agentAliases.getForAllAliases { alias -> findPluginsUsedInJobs(alias, jobsListWithNodeId, hostGroups) }
            .flatten()
            .distinct()
            .joinToString(", ")

    /**
     * Counts the jobs across all aliases after removing repeats, as judged by JobWithNodeId's
     * equals. A job reached through both an alias and a host group is therefore counted once when
     * those objects are equal.
     */
    private fun getAffectedEntitiesCount(
        agentAliases: AgentAliases,
        jobsWithNodeId: List<JobWithNodeId>,
        hostGroups: Either<ApiFailure, List<HostGroupData>>
    ) =
        agentAliases.getForAllAliases { alias -> getAffectedEntitiesOfAgent(alias, jobsWithNodeId, hostGroups.orDefault()) }
            .flatten()
            .distinct()
            .size
            .toString()

    /**
     * Matches the number of rows a sheet built from these results would contain, since each alias
     * record makes one row.
     */
    fun getUniqueHostnameCount(qualifiedAgents: List<AgentsResult>) =
        getAgentAliases(qualifiedAgents).size
}
