/*
 * Qualifies remote hosts by wrapping each host name from the API in a RemoteAgentResult, then
 * reports them as a summary row, a "Remote Agents" sheet and jobs-not-qualified rows. The results
 * and the jobs-with-node-id query for ctmName are both lazy, so each is computed once and shared
 * by all three outputs. Each output branches on whether the jobs query succeeded, and the
 * jobs-not-qualified rows come out empty when it failed. Hostgroup and alias failures are
 * unwrapped to defaults in the sheet and the job rows, while the summary checks the hostgroup
 * fetch directly.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.RemoteHostHelixQualificationConfiguration
import com.zaldetra.ctmconvert.databaseCommon.AgentAliases
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.qualifiction.qualifiers.QualifierServer
import com.zaldetra.ctmconvert.qualifyUtils.JobsNotQualified
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.sheetsDataOrEmpty
import com.zaldetra.ctmconvert.qualifyUtils.toQualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.unableToExtractSummaryOrRunIfSuccess
import io.swagger.client.model.HostGroupData

open class RemoteAgentQualifier(
    val ctmName: String,
    val remoteHosts: Either<ApiFailure, List<String>>,
    val emDatabase: EmDatabase,
    val hostgroup: Either<ApiFailure, List<HostGroupData>>,
    val aliases: Either<DataBaseFailure, List<AgentAliases>>
) : QualifierServer {
    override val configuration = RemoteHostHelixQualificationConfiguration()
    private val results by lazy {
        qualify()
    }
    private val jobsListWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(ctmName)
    }

    private fun qualify(): List<RemoteAgentResult> {
        // A failed host fetch is unwrapped with orDefault. A host name listed twice becomes two
        // results.
        return remoteHosts.orDefault().map {
            RemoteAgentResult(it, configuration)
        }
    }

    override fun toSummaryExcelRows(): List<QualificationSummary> {
        return jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(configuration) {
            // Reports Manual_actions only when there are hosts and the hostgroup fetch succeeded,
            // counting results including duplicates. For example, 3 hosts with hostgroups loaded
            // give Manual_actions with 3. If the hostgroups failed, both Eithers go to the
            // fallback summary.
            if (results.isNotEmpty() && hostgroup.isRight()){
                configuration.toQualificationSummary(TestStatus.Manual_actions, results.size)
            }else{
                configuration.toQualificationSummary(remoteHosts, hostgroup)
            }
        }
    }

    override fun toSheetData(): List<SheetData> {
        return jobsListWithNodeId.sheetsDataOrEmpty { jobsWithNodeId ->
            val headers = listOf("Remote Host", "No' of defined Jobs", "Application", "Sub Application")
            val title = "Remote Agents"
            val table = results.map {
                // Uses the first alias entry whose logical names contain the host. Otherwise it
                // builds an entry from the host name with no logical aliases, which is also what
                // every host gets when the aliases fetch failed, so the application lookups always
                // have an alias to work from.
                val alias = aliases.orEmpty().firstOrNull { alias ->
                    it.remoteHostName in alias.logical_aliases_names
                } ?: AgentAliases(it.remoteHostName, emptyList())
                // The cell order must match headers: host, job count, application,
                // sub-application.
                listOf(
                    it.remoteHostName,
                    getNumberOfAffectedEntities(it, jobsWithNodeId),
                    AgentsQualifierUtils.getApplicationOfTheAgent(alias, jobsWithNodeId, hostgroup.orDefault()),
                    AgentsQualifierUtils.getSubApplicationOfTheAgent(alias, jobsWithNodeId, hostgroup.orDefault())
                )
            }
            SheetData(title, headers, table.toList())
        }
    }

    /**
     * Returns the count as text so it fits the sheet's string cells.
     */
    private fun getNumberOfAffectedEntities(
        remoteAgentResult: RemoteAgentResult,
        jobsWithNodeId: List<JobWithNodeId>
    ): String {
        return AgentsQualifierUtils.getAffectedEntitiesOfAgent(
            remoteAgentResult.remoteHostName, jobsWithNodeId, hostgroup.orDefault()
        ).size.toString()
    }

    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> {
        // A failed jobs query yields no rows. Otherwise the rows for every host are concatenated,
        // so a job matched through two hosts appears once per host.
        return jobsListWithNodeId.fold({ emptyList() }) { jobsWithNodeId ->
            results.flatMap {
                // The message template with two %s slots is passed to the helper along with the
                // host name.
                AgentsQualifierUtils.getJobsThatRunInAgentOrHostGroup(
                    jobsWithNodeId,
                    hostgroup.orDefault(),
                    it.remoteHostName,
                    "Running on agent using remote host.\n%s: %s."
                )
            }
        }
    }
}
