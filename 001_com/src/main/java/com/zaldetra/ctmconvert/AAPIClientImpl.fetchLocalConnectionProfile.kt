/*
 * Fetches one agent's local connection profiles of one type through the deploy API. Each
 * successful call advances a shared progress counter and prints a percentage. The result is
 * wrapped as data, as a failure carrying the exception, or as null when the error is only logged.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.ApiException
import io.swagger.client.model.AgentDetails
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun AAPIClientImpl.fetchLocalConnectionProfile(
    agent: AgentDetails,
    type: String,
    server: String,
    progressCounter: AtomicInteger,
    totalCount: Int,
    currentAgents: Int,
    totalAgents: Int
): LocalConnectionProfiles? {
    return try {
        val connectionProfiles = deployApi.getLocalConnectionProfiles(
            agent.nodeid, type, server, server
        )
        // The counter is advanced only on success. Multiplying before the integer division keeps
        // precision: for example, done 3 of totalCount 8 gives 300/8 = 37%.
        val done = progressCounter.incrementAndGet()
        ConsolePrinter.printProgressBar(
            "  Extracted Local Connection Profiles ${(100 * done) / totalCount}% " +
                    "($currentAgents out of $totalAgents agents)"
        )
        LocalConnectionProfilesData(type, agent.nodeid, connectionProfiles!!)
    } catch (e: ApiException) {
        // A missing body or a "not installed"/"not deployed" answer is only logged, not reported as a failure
        if (e.responseBody?.let {
                it.contains("not installed on Control-M/Agent") ||
                it.contains("Failed to get deployed")
        } != false) {
            logger.warning("unable to retrieve local connection profile of type $type from agent $agent")
            null
        } else {
            LocalConnectionProfilesFailure(
                type, agent.nodeid, ApiFailure.GetLocalConnectionProfileFailure(e)
            )
        }
    }
}
