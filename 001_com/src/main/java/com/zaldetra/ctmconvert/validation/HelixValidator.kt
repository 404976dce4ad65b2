/*
 * Runs agent validation for moving an on-prem server to Helix. The Helix data and the on-prem jobs
 * are each fetched lazily on first use. Only on-prem agents that some job points to are compared
 * with the Helix agents. A database failure or a failure to fetch Helix agents becomes an
 * AgentExtractError result rather than an exception.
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
    val helixCtmServerName: String,
) {

    /**
     * Extraction runs on first access and is reused for the life of this validator.
     */
    private val helixData: HelixExtractedData by lazy {
        dataExtractor.extractHelixData(helixClient, helixCtmServerName)
    }

    private val onPremJobsWithNodeId: Either<DataBaseFailure, List<JobWithNodeId>> by lazy {
        emDatabase.getJobsWithNodeId(onPremCtmName)
    }


    /**
     * Validates Helix agents
     */
    fun validateHelix(): HelixValidation {
        return HelixValidation(validateAgents())
    }

    private fun validateAgents(): AgentValidation {
        val onPremJobs = onPremJobsWithNodeId
        // The database result is checked first, so Helix data is never extracted when the jobs
        // query fails.
        if (onPremJobs is Either.Left) return AgentExtractError(onPremJobs.value.toString())
        return when (
            val either = AgentValidation.validateAgents(getAgentsThatHaveJobs(), helixData.agents)) {
            is Either.Right -> either.value
            is Either.Left -> {
                // Carries the message of the failure from fetching the Helix agents.
                AgentExtractError(either.value.message)
            }
        }
    }

    /**
     * Gets all agents on-prem that actually have jobs assigned to them
     *
     * @return agents to validate
     */
    private fun getAgentsThatHaveJobs(): List<AgentDetails> {
        // A database failure is reported by validateAgents before this runs. An agent is kept
        // only when some job's nodeIdOrHostGroup equals its node id.
        return agents.orDefault().filter { agent ->
            val jobs = onPremJobsWithNodeId.getOrElse { emptyList() }
            // With jobs targeting "h1", agent h1 is kept and agent h2 dropped; a host group name
            // matches only if it equals an agent's node id.
            jobs.any { agent.nodeid == it.nodeIdOrHostGroup }
        }
    }


}
