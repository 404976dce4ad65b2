/*
 * Top-level shape of the time zone JSON: one list under data.
 */
package com.zaldetra.ctmconvert.configuration

import kotlinx.serialization.Serializable

@Serializable
data class TimeZoneFile(
   val data: List<TimeZoneItem>
)
