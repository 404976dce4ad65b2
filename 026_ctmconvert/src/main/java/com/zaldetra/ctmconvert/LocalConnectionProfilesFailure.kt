/*
 * Failure variant of LocalConnectionProfiles, carrying an ApiFailure in place of result text.
 */
package com.zaldetra.ctmconvert

data class LocalConnectionProfilesFailure(
    override val type: String,
    override val nodeId: String,
    val errorMessage: ApiFailure
) : LocalConnectionProfiles
