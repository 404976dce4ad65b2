/*
 * Finds agents whose OS is not among the configuration's supported operating systems and reports
 * them as summary rows, not-qualified job rows and one detail sheet. The agent results and the
 * database's jobs-with-node-id list for ctmName are computed lazily on first use and shared by all
 * three outputs, so the database is queried at most once per instance. Every output depends on
 * that jobs list: toJobsNotQualifiedExcelRows yields an empty list when the query fails, while the
 * summary and sheet hand the failure case to unableToExtractSummaryOrRunIfSuccess and
 * sheetDataOrEmpty.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.IncompatibleAgentsHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

class UnsupportedOsAgentsQualifier(
    val ctmName: String,
    agents: Either<ApiFailure, List<AgentDetails>>,
    val emDatabase: EmDatabase,
    hostGroups: Either<ApiFailure, List<HostGroupData>>
) : QualifierServer {

    val agents: Either<ApiFailure, List<AgentDetails>> = agents
    val hostGroups: Either<ApiFailure, List<HostGroupData>> = hostGroups
    override val configuration = IncompatibleAgentsHelixQualificationConfiguration()

    /**
     * Built eagerly at construction from agents.orDefault() and the supported operating systems of
     * the same configuration that labels the summary.
     */
    private val agentsQualifierUtils: AgentsQualifierUtils =
        AgentsQualifierUtils(agents.orDefault(), configuration, configuration.supportedOperatingSystems)

    /**
     * Run the qualification tests and return the results
     */
    private val results: AgentsResults by lazy {
        agentsQualifierUtils.getAgentsOnUnSupportedOs()
    }

    /**
     * Lazy so the database is hit only when an output is first requested, and then reused by the
     * other outputs.
     */
    private val jobsListWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return unableToExtractSummaryOrRunIfSuccess(jobsListWithNodeId, configuration) {
            // Any unqualified agent turns the test into Manual_actions with the number of such
            // agents; for example, three agents on unsupported OS give a count of 3.
            if (results.unQualifiedAgents.isNotEmpty()) {
                toQualificationSummary(
                    configuration,
                    TestStatus.Manual_actions,
                    results.unQualifiedAgents.size
                )
            } else {
                // With no unqualified agents, the agents Either itself is passed with a count of
                // 0, leaving the status to toQualificationSummary.
                toQualificationSummary(configuration, agents, 0)
            }
        }
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // Jobs are collected per unqualified agent, and distinct() ensures a job matched through
        // more than one agent is listed only once.
        return jobsListWithNodeId.map { jobs ->
            results.unQualifiedAgents.flatMap { agentResult ->
                AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(
                    jobs,
                    hostGroups.orDefault(),
                    agentResult.agentName,
                    "Running on agent with incompatible OS.\n%s: %s."
                )
            }.distinct()
        }.getOrElse { emptyList() }
    }

    override fun toSheetData(): List<SheetData> =
        listOfNotNull(createAgentSheetUnsupportedOs(results.unQualifiedAgents))

    /**
     * One row per agent, in input order, whose columns follow agentsOnUnsupportedOsHeaders: name,
     * OS or the not-detected text when null, job count, plugins joined with ", ", and host groups.
     */
    private fun createAgentSheetUnsupportedOs(agents: List<AgentsResult>): SheetData =
        sheetDataOrEmpty(jobsListWithNodeId) { jobsWithNodeId ->
            SheetData(
                AGENTS_INCOMPATIBLE_OS_SHEET_NAME,
                agentsOnUnsupportedOsHeaders,
                agents.map { agentResult: AgentsResult ->
                    listOf(
                        agentResult.agentName,
                        agentResult.operatingSystem ?: agentOSNotDetected,
                        numberOfJobs(agentResult, jobsWithNodeId),
                        AgentsQualifierUtils.findPluginsUsedInJobs(
                            agentResult.agentName,
                            jobsWithNodeId,
                            hostGroups
                        ).joinToString(", "),
                        AgentsQualifierUtils.findHostGroupsWithJobsCountForAgent(
                            agentResult.agentName,
                            hostGroups,
                            jobsWithNodeId
                        )
                    )
                }
            )
        }

    /**
     * Converted to a string so the count fits the sheet's row of strings.
     */
    private fun numberOfJobs(agent: AgentsResult, jobsWithNodeId: List<JobWithNodeId>): String {
        return agentsQualifierUtils.getNumberOfAffectedEntities(
            agent.agentName,
            jobsWithNodeId,
            hostGroups
        ).toString()
    }
}
