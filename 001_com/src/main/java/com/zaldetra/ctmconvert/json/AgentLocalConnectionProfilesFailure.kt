/*
 * Records the node and job type together with an ApiFailure, and failedExtracted picks out these
 * entries.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.ApiFailure

data class AgentLocalConnectionProfilesFailure(override val nodeId: String,
                                               override val jobType: String,
                                               var failure: ApiFailure) : IAgentLocalConnectionProfiles {
}
