/*
 * Produces qualification results for agents on an unsupported OS release. AgentsQualifierUtils
 * picks those agents once, and they are split into Windows and non-Windows groups for two summary
 * rows. The same agents are then mapped to the jobs that run on them or on their host groups, and
 * written into one detail sheet. The agent list and the EM job list are both lazy, so each is
 * computed on first use and shared by all three output methods, with a database failure kept as a
 * Left rather than re-queried.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LinuxUnsupportedReleaseAgentsConfiguration
import com.zaldetra.ctmconvert.WindowsUnsupportedReleaseAgentsConfiguration
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.windowsSupportedOses
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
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

open class UnsupportedOsReleasesAgentsQualifier(
    val ctmName: String,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val emDatabase: EmDatabase,
    val hostGroups: Either<ApiFailure, List<HostGroupData>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) : QualifierServer {
    /**
     * This configuration drives the Linux row and the agent selection, while the Windows row uses
     * configurationWindows, so both rows come from one scan.
     */
    override val configuration: LinuxUnsupportedReleaseAgentsConfiguration = LinuxUnsupportedReleaseAgentsConfiguration()
    private val configurationWindows = WindowsUnsupportedReleaseAgentsConfiguration()

    /**
     * A failed agents call falls back to orDefault() here, while the raw Either is still passed to
     * the zero-count summaries below.
     */
    private val agentsQualifierUtils = AgentsQualifierUtils(agents.orDefault(), configuration, configuration.supportedOperatingSystems, aliases)

    private val agentsOnUnsupportedOsRelease: List<AgentsResult> by lazy { agentsQualifierUtils.getAgentsOnUnsupportedOsRelease() }

    private val jobsListWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy { emDatabase.getJobsWithNodeId(ctmName) }

    override fun toSummaryExcelRows(): List<QualificationSummary> = jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess1(configuration) {
        val list = ArrayList<QualificationSummary>()
        // An agent counts as Windows only when its OS matches an entry of windowsSupportedOses, so
        // every other OS, including unrecognised ones, lands in the Linux group.
        val isWindows = { agent: AgentsResult ->
            windowsSupportedOses.any { os -> os.isSameOS(agent.operatingSystem) }
        }
        val windowsAgents = agentsOnUnsupportedOsRelease.filter(isWindows)
        val linuxAgents = agentsOnUnsupportedOsRelease.filterNot(isWindows)
        // Counts come from getUniqueHostnameCount rather than list size.
        val windowsAgentsSize = agentsQualifierUtils.getUniqueHostnameCount(windowsAgents)
        val linuxAgentsSize = agentsQualifierUtils.getUniqueHostnameCount(linuxAgents)
        // One summary row for the Linux agents, then one for the Windows agents
        val linuxSummary = if (linuxAgentsSize > 0) {
            configuration.toQualificationSummary(TestStatus.Manual_actions, linuxAgentsSize)
        } else {
            configuration.toQualificationSummary(agents)
        }
        list.add(linuxSummary)
        val windowsSummary = if (windowsAgentsSize > 0) {
            configurationWindows.toQualificationSummary(TestStatus.Manual_actions, windowsAgentsSize)
        } else {
            configurationWindows.toQualificationSummary(agents)
        }
        list.add(windowsSummary)
        list
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = jobsListWithNodeId.map { jobsWithNodeId ->
        agentsOnUnsupportedOsRelease.flatMap { agentResult ->
            AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(jobsWithNodeId, hostGroups.orDefault(), agentResult.agentName, "Running on agent with unsupported OS release.\n%s: %s.")
        }.distinct()
    }.getOrElse { emptyList() }

    /**
     * listOfNotNull removes a null sheet, giving zero or one sheets.
     */
    override fun toSheetData() = listOfNotNull(createAgentSheetUnsupportedOsVersions(agentsOnUnsupportedOsRelease))

    private fun createAgentSheetUnsupportedOsVersions(agents: List<AgentsResult>): SheetData? = jobsListWithNodeId.sheetDataOrEmpty { agentsQualifierUtils.createAgentSheetUnsupportedOsVersions(agents, it, hostGroups) }
}

/**
 * Column titles for the unsupported-release agents sheet, in display order.
 */
val agentsOnUnsupportedOsReleasesHeaders = listOf(
    "Agent Name",
    "Platform",
    "No' of defined Jobs",
    "Used job types",
    "Included in Host Groups",
    "Comments"
)
