/*
 * Summarises the Windows agents that qualify for the Helix agent, deciding whether manual action
 * is needed and whether plugins must be installed, and builds a sheet of those agents to install.
 * AgentsQualifierUtils computes the agent results lazily and only once. The EM job list is also
 * loaded lazily, once, and shared by the summary and the sheet.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.WindowsAgentsHelixQualificationConfiguration
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess

import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

open class WindowsAgentsQualifier(val ctmName: String, val emDatabase: EmDatabase, val agents: Either<ApiFailure, List<AgentDetails>>, val hostgroups: Either<ApiFailure, List<HostGroupData>>, val aliases: Either<DataBaseFailure, List<AgentAliases>>) : QualifierServer {
    override val configuration: WindowsAgentsHelixQualificationConfiguration = WindowsAgentsHelixQualificationConfiguration()

    private val agentsQualifierUtils = AgentsQualifierUtils(agents.orDefault(), configuration, configuration.supportedOperatingSystems, aliases)

    /**
     * Only qualifiedAgents from these results is read in this class.
     */
    private val results: AgentsResults by lazy { agentsQualifierUtils.getAgentsResults() }

    private val jobsListWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy { emDatabase.getJobsWithNodeId(ctmName) }

    /**
     * The block receives the loaded job list as it, which the plugin check needs to see what runs
     * on each agent.
     */
    override fun toSummaryExcelRows(): List<QualificationSummary> = jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(configuration) {
        val uniqueHostnameCount = agentsQualifierUtils.getUniqueHostnameCount(results.qualifiedAgents)
        // Branch order matters: zero unique hosts is tested first, so the per-agent plugin lookup
        // only runs when qualified agents exist. For example, three unique hosts and one agent
        // with a non-blank plugin string give the plugin recommendation with "3" instances, and
        // with no such agent the generic Manual_actions row also shows "3".
        when {
            uniqueHostnameCount == 0 -> configuration.toQualificationSummary(agents)
            results.qualifiedAgents.anyAgentHasInstalledPlugins(it) -> QualificationSummary(
                qualificationTestDescription = configuration.description,
                testStatus = TestStatus.Manual_actions,
                whatIsTheIssue = configuration.resultMessage,
                numberOfInstancesFound = uniqueHostnameCount.toString(),
                recommendation = configuration.recommendationForAgentWithPlugins,
                rank = configuration.rank
            )
            else -> configuration.toQualificationSummary(TestStatus.Manual_actions, uniqueHostnameCount)
        }
    }

    /**
     * A null sheet from sheetDataOrEmpty is dropped, so the list holds zero or one sheet.
     */
    override fun toSheetData(): List<SheetData> = listOfNotNull(jobsListWithNodeId.sheetDataOrEmpty { jobsWithNodeId -> agentsQualifierUtils.createHelixAgentsToInstallSheet(results.qualifiedAgents, jobsWithNodeId, hostgroups) })

    /**
     * Stops at the first agent whose pluginsToInstall string, derived from the jobs and host
     * groups, is non-blank, and an empty list yields false.
     */
    private fun List<AgentsResult>.anyAgentHasInstalledPlugins(jobsWithNodeId: List<JobWithNodeId>) = any { AgentsQualifierUtils.pluginsToInstall(it.agentName, jobsWithNodeId, hostgroups).isNotBlank() }
}
