/*
 * Success variant of LocalConnectionProfiles, keeping its result as one string in jsonResult.
 */
package com.zaldetra.ctmconvert

data class LocalConnectionProfilesData(
    override val type: String,
    override val nodeId: String,
    val jsonResult: String
) : LocalConnectionProfiles
