/*
 * Builds the summary rows and the agents-to-install sheet for Linux and AIX agents from agent
 * details, aliases and hostgroups fetched elsewhere. Agent qualification is delegated to
 * AgentsQualifierUtils, and its results are computed once and shared by both outputs. Both outputs
 * also depend on the jobs-with-node-id query against the EM database for ctmName, and they pass
 * through helpers that branch on whether that query succeeded.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LinuxAndAixAgentsHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import io.swagger.client.model.AgentDetails
import io.swagger.client.model.HostGroupData

open class LinuxAndAixAgentsQualifier constructor(
    val ctmName: String,
    val emDatabase: EmDatabase,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val hostgroups: Either<ApiFailure, List<HostGroupData>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) : QualifierServer {

    override val configuration = LinuxAndAixAgentsHelixQualificationConfiguration()

    /**
     * A failed agents fetch is unwrapped with orDefault, so the utils receive that default instead
     * of the failure. The original Either is still kept in agents for the fallback summary below.
     */
    private val agentsQualifierUtils = AgentsQualifierUtils(
        agents.orDefault(),
        configuration,
        configuration.supportedOperatingSystems,
        aliases
    )
    /**
     * Lazy, so qualification runs once, on first use by either output, and both outputs read the
     * same result.
     */
    private val results: AgentsResults by lazy { agentsQualifierUtils.getAgentsResults() }
    /**
     * Lazy, so the database is queried at most once per instance, however many outputs are
     * requested.
     */
    private val jobsListWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(ctmName)
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {

        return jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(configuration) {
            when {
                // Agents are counted by unique hostname, so two qualified agents on the same host
                // give a count of 1, not 2.
                results.qualifiedAgents.isNotEmpty() -> {
                    configuration.toQualificationSummary(
                        TestStatus.Manual_actions,
                        agentsQualifierUtils.getUniqueHostnameCount(results.qualifiedAgents)
                    )
                }
                else -> {
                    // With no qualified agents, the summary is built from the raw agents Either,
                    // which still carries a fetch failure if there was one.
                    configuration.toQualificationSummary(agents)
                }
            }
        }
    }

    override fun toSheetData(): List<SheetData> {
        // listOfNotNull drops a null sheet, so the result is either empty or a single sheet.
        return listOfNotNull(
            jobsListWithNodeId.sheetDataOrEmpty { jobsListWithNodeId ->
                agentsQualifierUtils.createHelixAgentsToInstallSheet(
                    results.qualifiedAgents,
                    jobsListWithNodeId,
                    hostgroups
                )
            },
        )
    }
}
