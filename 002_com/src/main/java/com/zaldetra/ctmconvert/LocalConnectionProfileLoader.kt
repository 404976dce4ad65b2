package com.zaldetra.ctmconvert

import io.swagger.client.ApiException
import io.swagger.client.model.AgentDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadLocalConnectionProfiles(
    impl: AAPIClientImpl,
    activeAgents: List<AgentDetails>,
    server: String
): List<LocalConnectionProfiles?> {
    // Enum types come first, then the deployable AI job types, and the result keeps this type
    // order.
    val connectionProfileTypes: List<String> = ConnectionProfileType.entries.map { it.name } + impl.deployableAIJobTypes
    val profiles = mutableListOf<LocalConnectionProfiles?>()
    for (type in connectionProfileTypes) {
        // One request per agent for the current type, all awaited before the next type starts.
        val deferredProfiles: List<Deferred<LocalConnectionProfiles?>> = activeAgents.map { agent ->
            async {
                try {
                    val profile: LocalConnectionProfiles =
                        LocalConnectionProfilesData(
                            type,
                            agent.nodeid,
                            impl.deployApi.getLocalConnectionProfiles(agent.nodeid, type, server, server)
                        )
                    // Only ApiException is handled below; any other exception is rethrown when
                    // this result is awaited.
                    profile
                } catch (e: ApiException) {
                    // Errors without a response body, or saying the profile type is not installed on the agent
                    // or that the deployed profiles could not be read, are only logged and skipped,
                    // so gathering continues for the other agents; any other API error becomes a failure entry.
                    val ignoredErrorMessage =
                        e.responseBody?.contains("not installed on Control-M/Agent") ?: true
                    val ignoredErrorMessage1 = e.responseBody?.contains("Failed to get deployed") ?: false
                    if (ignoredErrorMessage || ignoredErrorMessage1) {
                        impl.logger.warning("unable to retrieve local connection profile of type $type from agent $agent")
                        null
                    } else {
                        LocalConnectionProfilesFailure(
                            type,
                            agent.nodeid,
                            ApiFailure.GetLocalConnectionProfileFailure(e)
                        )
                    }
                }
            }
        }
        // these are still sequential, but within each the agent requests are done in parallel
        profiles += deferredProfiles.map { it.await() }
    }
    // One entry per type and agent pair, with nulls for skipped pairs: 3 types and 2 agents give 6
    // entries.
    return profiles
}
