/*
 * Flags agents whose status is unavailable as needing manual action and lists the jobs that depend
 * on them. The agent filter and the job lookup from emDatabase for ctmName are lazy, so each is
 * computed at most once per instance and shared by the summary, not-qualified and sheet methods.
 * The job lookup is an Either, and each report is built from it. Not-qualified rows pair every
 * unavailable agent with matching jobs through AgentsQualifierUtils, passing the host groups
 * along. A failed lookup yields no rows.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.UnavailableAgentsHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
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

open class UnavailableAgentsQualifier(
    val ctmName: String,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val emDatabase: EmDatabase,
    val hostGroups: Either<ApiFailure, List<HostGroupData>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>,
) : QualifierServer {

    override val configuration: UnavailableAgentsHelixQualificationConfiguration = UnavailableAgentsHelixQualificationConfiguration()
    /**
     * The match ignores case, so a status of "UNAVAILABLE" or "unavailable" both count.
     */
    private val unavailableAgents by lazy { agents.orDefault().filter { it.status.equals("Unavailable", true) } }
    private val jobsListWithNodeId by lazy { emDatabase.getJobsWithNodeId(ctmName)}

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // Any unavailable agent makes the result Manual_actions, with the agent count. For
            // example, three unavailable agents give a count of 3. Otherwise the summary is
            // derived from the agents result with a count of zero.
            if (unavailableAgents.isNotEmpty())
                configuration.toQualificationSummary(TestStatus.Manual_actions, unavailableAgents.size)
            else
                configuration.toQualificationSummary(agents, count = 0)
        }
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        return jobsListWithNodeId.map { jobsWithNodeId ->
            val hostGroupsData = hostGroups.orDefault()
            unavailableAgents.flatMap { agent ->
                AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(
                    jobs = jobsWithNodeId,
                    hostGroups = hostGroupsData,
                    agentName = agent.nodeid,
                    notQualifiedJobMessage = configuration.jobNotQualifiedMessage
                )
            }.distinct()
        }.getOrElse { emptyList() }
    }

    override fun toSheetData(): List<SheetData> {
        // listOfNotNull drops a null sheet, so the result may be an empty list.
        return listOfNotNull(
            jobsListWithNodeId.sheetDataOrEmpty {
                SheetData(
                    sheetName = "Agents - Unavailable",
                    header = unavailableAgentsSheetHeaders,
                    sheetRows = unavailableAgents.map { agentToRow(it) }
                )
            }
        )
    }

    /**
     * Column order must match unavailableAgentsSheetHeaders. Missing fields become empty strings,
     * and the fourth column is always blank. Host groups ["hg1", "hg2"] become "hg1, hg2".
     */
    private fun agentToRow(agent: AgentDetails): List<String> {
        return listOf(
            agent.nodeid,
            agent.status ?: "",
            agent.operatingSystem ?: "",
            "",
            agent.type ?: "",
            agent.hostgroups.orEmpty().joinToString(separator = ", "),
        )
    }
}
