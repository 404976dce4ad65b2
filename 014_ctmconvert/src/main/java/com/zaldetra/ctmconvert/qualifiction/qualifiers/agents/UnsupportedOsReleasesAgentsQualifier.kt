/*
 * Reports Control-M agents whose OS release is unsupported, producing summary rows, rows for
 * affected jobs and one agent sheet. Two lazy values are shared by all three outputs, so each is
 * computed at most once per instance: the flagged agents, found by AgentsQualifierUtils, and the
 * jobs with node ids read from EmDatabase for this ctmName. Summary rows split the flagged agents
 * into a Windows count and a Linux count. Job rows and sheet rows both resolve jobs through the
 * agent name directly or through host groups.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LinuxUnsupportedReleaseAgentsConfiguration
import com.zaldetra.ctmconvert.WindowsUnsupportedReleaseAgentsConfiguration
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.windowsSupportedOses
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess1

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

class UnsupportedOsReleasesAgentsQualifier(
    val ctmName: String,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val emDatabase: EmDatabase,
    val hostGroups: Either<ApiFailure, List<HostGroupData>>,
) : QualifierServer {

    /**
     * The Linux configuration also drives AgentsQualifierUtils, so its supported-OS list is the
     * one used when flagging agents; the Windows configuration is used only to build the Windows
     * summary row.
     */
    override val configuration = LinuxUnsupportedReleaseAgentsConfiguration()
    private val configurationWindows = WindowsUnsupportedReleaseAgentsConfiguration()
    /**
     * A failed agents result is replaced by its orDefault value, so later steps work on a list
     * rather than an Either.
     */
    private val agentsQualifierUtils = AgentsQualifierUtils(
        agents.orDefault(),
        configuration,
        configuration.supportedOperatingSystems
    )

    // Linux + Windows
    private val agentsOnUnsupportedOsRelease by lazy {
        agentsQualifierUtils.getAgentsOnUnsupportedOsRelease()
    }

    private val jobsListWithNodeId by lazy {
        emDatabase
            .getJobsWithNodeId(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {

        // The summary is built only when the job query succeeded; otherwise the helper reports
        // that the summary could not be extracted.
        return jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess1(configuration) {
            val list = mutableListOf<QualificationSummary>()

            // An agent counts as Windows only if it matches one of windowsSupportedOses. Every
            // other flagged agent is counted as Linux, so with 5 flagged agents and 2 Windows
            // matches, linuxAgentsSize is 3.
            val windowsAgents = agentsOnUnsupportedOsRelease.filter { result ->
                windowsSupportedOses.any { it.isSameOS(result.operatingSystem) }
            }
            val windowsAgentsSize = windowsAgents.size
            val linuxAgentsSize = agentsOnUnsupportedOsRelease.size - windowsAgentsSize

            // When no agents are counted, the row is built from the raw agents result rather than
            // a zero count, so the API outcome decides the status.
            val linuxSummary = if (linuxAgentsSize > 0) {
                configuration.toQualificationSummary(TestStatus.Manual_actions, linuxAgentsSize)
            } else {
                configuration.toQualificationSummary(agents)
            }

            list += linuxSummary

            val windowsSummary = if (windowsAgentsSize > 0) {
                configurationWindows.toQualificationSummary(TestStatus.Manual_actions, windowsAgentsSize)
            } else {
                configurationWindows.toQualificationSummary(agents)
            }
            // The list always has two rows, Linux first and then Windows.
            list += windowsSummary

            list
        }
    }

    /**
     * Jobs are collected per flagged agent, and distinct drops identical rows produced for more
     * than one agent. A failed job query yields an empty list.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> =
        jobsListWithNodeId
            .map { jobsWithNodeId ->
                agentsOnUnsupportedOsRelease
                    .flatMap {
                        AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(
                            jobsWithNodeId,
                            hostGroups.orDefault(),
                            it.agentName,
                            "Running on agent with unsupported OS release.\n%s: %s."
                        )
                    }
                    .distinct()
            }
            .getOrElse { emptyList() }

    override fun toSheetData(): List<SheetData> =
        listOfNotNull(
            createAgentSheetUnsupportedOsVersions(agentsOnUnsupportedOsRelease)
        )

    private fun createAgentSheetUnsupportedOsVersions(
        agents: List<AgentsResult>,
    ): SheetData? =
        jobsListWithNodeId.sheetDataOrEmpty { jobsWithNodeId ->
            val rows = agents.map {
                // The cell order must match agentsOnUnsupportedOsReleasesHeaders. A null OS is
                // replaced by an explanatory text.
                listOf(
                    it.agentName,
                    it.operatingSystem ?: "The agent OS could not be detected, the Automation API version does not support extracting the Agent OS",
                    numberOfJobs(it, jobsWithNodeId),
                    AgentsQualifierUtils.findPluginsUsedInJobs(it.agentName, jobsWithNodeId, hostGroups)
                        .joinToString(", "),
                    AgentsQualifierUtils.findHostGroupsWithJobsCountForAgent(it.agentName, hostGroups, jobsWithNodeId),
                    agentsQualifierUtils.recommendations(it)
                )
            }

            SheetData(
                "Agents - Unsupported OS Release",
                agentsOnUnsupportedOsReleasesHeaders,
                rows
            )
        }


    /**
     * Returns the count as text because sheet rows hold strings.
     */
    private fun numberOfJobs(
        agent: AgentsResult,
        jobsWithNodeId: List<JobWithNodeId>,
    ) =
        agentsQualifierUtils.getNumberOfAffectedEntities(agent.agentName, jobsWithNodeId, hostGroups)
            .toString()
}

/**
 * Column titles for the sheet; the positions pair one-to-one with the row cells built in
 * createAgentSheetUnsupportedOsVersions.
 */
val agentsOnUnsupportedOsReleasesHeaders = listOf(
    "Agent Name",
    "Platform",
    "No' of defined Jobs",
    "Used job types",
    "Included in Host Groups",
    "Comments"
)
