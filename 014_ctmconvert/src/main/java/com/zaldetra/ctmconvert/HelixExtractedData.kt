/*
 * Holds fetched agent details, or the ApiFailure when fetching failed.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import io.swagger.client.model.AgentDetails

data class HelixExtractedData(
    val agents: Either<ApiFailure, List<AgentDetails>>
)
