/*
 * Flags Control-M agents whose operating system is not in the configuration's supported list, and
 * reports them as summary rows, not-qualified job rows and an agent sheet. The agent check and the
 * job query each run lazily once per instance, and all three report methods share their results.
 * Each report needs the job list from the EM database for this server.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.getOrElse
import arrow.core.right

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.IncompatibleAgentsHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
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

open class UnsupportedOsAgentsQualifier(
    val ctmName: String,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val emDatabase: EmDatabase,
    val hostGroups: Either<ApiFailure, List<HostGroupData>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) : QualifierServer {
    override val configuration = IncompatibleAgentsHelixQualificationConfiguration()

    private val agentsQualifierUtils = AgentsQualifierUtils(
            agents.orDefault(),
            configuration,
            configuration.supportedOperatingSystems,
            aliases
    )

    /**
     * Computed on first access and then reused, so every report sees the same set of unqualified
     * agents.
     */
    private val results : AgentsResults by lazy {
        agentsQualifierUtils.getAgentsOnUnSupportedOs()
    }

    /**
     * The database is queried at most once per instance; a failure is kept as a Left value rather
     * than thrown.
     */
    private val jobsListWithNodeId : Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return this.jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(this.configuration) {
            // Any unqualified agent makes the summary Manual_actions, counted by unique hostname,
            // so two agents on one host count as 1.
            if (results.unQualifiedAgents.isNotEmpty()) {
                this.configuration.toQualificationSummary(
                        TestStatus.Manual_actions,
                        agentsQualifierUtils.getUniqueHostnameCount(results.unQualifiedAgents)
                )
            } else {
                // With no unqualified agents the status comes from the agents lookup itself, with
                // a count of zero.
                this.configuration.toQualificationSummary(agents, count = 0)
            }
        }
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // Jobs are gathered per unqualified agent, and distinct removes a job that several agents
        // or host groups match; a failed job query yields an empty list.
        return this.jobsListWithNodeId.flatMap { jobsWithNodeId ->
            this.results.unQualifiedAgents.flatMap { agentResult ->
                AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(
                    jobs = jobsWithNodeId,
                    hostGroups = hostGroups.orDefault(),
                    agentName = agentResult.agentName,
                    notQualifiedJobMessage = "Running on agent with incompatible OS.\n%s: %s."
                )
            }.distinct().right()
        }.getOrElse { emptyList() }
    }

    /**
     * listOfNotNull drops a null sheet, so the result holds zero or one sheet.
     */
    override fun toSheetData(): List<SheetData> = listOfNotNull(createAgentSheetUnsupportedOs(results.unQualifiedAgents))

    private fun createAgentSheetUnsupportedOs(agents: List<AgentsResult>): SheetData? {
        return this.jobsListWithNodeId sheetDataOrEmpty { jobs ->
            agentsQualifierUtils.createAgentSheetUnsupportedOs(agents, jobs, hostGroups)
        }
    }
}
