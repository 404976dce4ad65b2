/*
 * Pairs a node and job type with the ApiFailure recorded for them.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.ApiFailure

data class AgentLocalConnectionProfilesFailure(val nodeId: String, val jobType: String, var failure: ApiFailure): IAgentLocalConnectionProfiles
