/*
 * Sealed result for an agent's local connection profiles: jsonOrEmpty serializes the data case and
 * gives "{}" for a failure.
 */
package com.zaldetra.ctmconvert.json

sealed interface IAgentLocalConnectionProfiles {
    val jobType: String
    val nodeId: String
    fun jsonOrEmpty(): String = when (this) {
        is AgentLocalConnectionProfilesData -> toJsonString()
        is AgentLocalConnectionProfilesFailure -> "{}"
    }
}
