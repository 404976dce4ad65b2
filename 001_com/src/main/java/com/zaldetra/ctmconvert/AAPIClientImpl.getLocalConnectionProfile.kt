/*
 * Fetches every listed profile type for each active agent concurrently in the given scope. Each
 * agent's fetches are awaited before the next agent starts, and all results are flattened in
 * agent-then-type order.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.AgentDetails
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun AAPIClientImpl.collectLocalConnectionProfiles(
    scope: CoroutineScope,
    activeAgents: List<AgentDetails>,
    agentsCounter: AtomicInteger,
    localConnectionProfileTypes: List<String>,
    server: String,
    progressCounter: AtomicInteger,
    totalCount: Int,
    totalAgents: Int
): List<LocalConnectionProfiles?> = activeAgents.flatMap { agent ->
    val currentAgents = agentsCounter.incrementAndGet()
    // All of this agent's fetches report the same currentAgents value, and null results are kept
    // in the returned list.
    localConnectionProfileTypes.map { type ->
        scope.async {
            fetchLocalConnectionProfile(
                agent, type, server, progressCounter, totalCount,
                currentAgents, totalAgents
            )
        }
    }.awaitAll()
}
