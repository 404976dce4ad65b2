/*
 * Carries the single, non-null Helix API client that a deploy run needs.
 */
package com.zaldetra.ctmconvert

class ValidatedDeployArguments(
    val apiClientHelix: AAPIClient
)
