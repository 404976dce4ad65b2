/*
 * Checks a server's agents against the operating systems its configuration supports, then reports
 * the outcome as summary rows and an install sheet. The agents are handed to AgentsQualifierUtils
 * when the object is built. The qualified and unqualified split and the database query for jobs
 * with node ids each run once, on first use, and are shared by the summary and the sheet. Both
 * outputs go through that job query result, and no job-level rows are produced.
 */
package com.zaldetra.ctmconvert.qualifiction.qualifiers.agents

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.LinuxAndAixAgentsHelixQualificationConfiguration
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

class LinuxAndAixAgentsQualifier(
    val ctmName: String,
    val emDatabase: EmDatabase,
    val agents: Either<ApiFailure, List<AgentDetails>>,
    val hostgroups: Either<ApiFailure, List<HostGroupData>>
) :
    QualifierServer {

    override val configuration = LinuxAndAixAgentsHelixQualificationConfiguration()

    /**
     * Built eagerly at construction, so the agents argument is read right away and not on first
     * use.
     */
    private val agentsQualifierUtils = AgentsQualifierUtils(
        agents.orDefault(),
        configuration,
        configuration.supportedOperatingSystems
    )

    private val results by lazy { agentsQualifierUtils.agentsResults }

    private val jobsListWithNodeId by lazy { emDatabase.getJobsWithNodeId(ctmName) }

    override fun toSummaryExcelRows(): List<QualificationSummary> = jobsListWithNodeId.unableToExtractSummaryOrRunIfSuccess(configuration) {
        // With 3 qualified agents the summary is Manual_actions with count 3; with none, the
        // summary is built from the raw agents result, which covers a failed fetch.
        if (results.qualifiedAgents.isNotEmpty())
            configuration.toQualificationSummary(TestStatus.Manual_actions, results.qualifiedAgents.size)
        else configuration.toQualificationSummary(agents)
    }

    /**
     * Always an empty list.
     */
    override fun toJobsNotQualifiedExcelRows(): List<JobsNotQualified> = listOf()

    /**
     * listOfNotNull leaves at most one sheet and drops a null one.
     */
    override fun toSheetData(): List<SheetData> = listOfNotNull(
        jobsListWithNodeId.sheetDataOrEmpty {
            agentsQualifierUtils.createHelixAgentsToInstallSheet(results.qualifiedAgents, it, hostgroups)
        }
    )
}
