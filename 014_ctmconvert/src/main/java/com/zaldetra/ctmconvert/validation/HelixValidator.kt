/*
 * Builds a HelixValidation by comparing agents that run on-prem jobs with the agents extracted
 * from Helix. validateAgents reads the on-prem jobs first, then getAgentsThatHaveJobs filters the
 * API agent list by node id before the comparison.
 */
package com.zaldetra.ctmconvert.validation

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.DataExtractor
import com.zaldetra.ctmconvert.HelixExtractedData
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.JobWithNodeId

import io.swagger.client.model.AgentDetails

class HelixValidator(
        private val agents: Either<ApiFailure, List<AgentDetails>>,
        private val dataExtractor: DataExtractor,
        private val helixClient: AAPIClient,
        val emDatabase: EmDatabase,
        private val onPremCtmName: String,
        val helixCtmServerName: String) {
    private val helixData: HelixExtractedData by lazy {
        dataExtractor.extractHelixData(helixClient, helixCtmServerName)
    }

    /**
     * Cached, so the database query runs only once even though validateAgents and
     * getAgentsThatHaveJobs both read it.
     */
    private val onPremJobsWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(onPremCtmName)
    }

    fun validateHelix() = HelixValidation(validateAgents())

    private fun validateAgents(): AgentValidation {
        val onPremJobs = onPremJobsWithNodeId
        // Returning here on a database failure means Helix data is never extracted for a failed
        // run.
        if (onPremJobs is Either.Left) return AgentExtractError(onPremJobs.value.toString())
        // A Left becomes an AgentExtractError with its message; a Right is already an
        // AgentValidation and is returned unchanged.
        return AgentValidation.validateAgents(getAgentsThatHaveJobs(), helixData.agents).fold(
                { errors ->
                    AgentExtractError(errors.message)
                },
                { missingAgents ->
                    missingAgents
                }
        )
    }

    // Only agents whose node id is used by at least one on-prem job; a database failure is reported by validateAgents
    private fun getAgentsThatHaveJobs() = agents.orDefault().filter { agent ->
        onPremJobsWithNodeId.getOrElse { emptyList() }.any {
            agent.nodeid == it.nodeIdOrHostGroup
        }
    }
}
