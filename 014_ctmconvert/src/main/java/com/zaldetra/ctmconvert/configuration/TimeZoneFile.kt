/*
 * Serializable wrapper for the list of parsed time zone items.
 */
package com.zaldetra.ctmconvert.configuration

import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneFile(
    val data: List<TimeZoneItem>
)
