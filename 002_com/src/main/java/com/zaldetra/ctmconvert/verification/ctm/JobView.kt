/*
 * Holds one job record decoded by kotlinx.serialization, with every scalar value kept as a string
 * and a nested list of Year entries.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JobView(
    @SerialName("task_type") val taskType: String,
    val memname: String,
    @SerialName(value = "mem_lib") val memLIB: String,
    val nodegroup : String,
    val description : String,
    @SerialName(value = "from_time") val fromTime: String,
    @SerialName(value = "to_time") val toTime: String,
    val cyclic : String,
    val interval : String,
    @SerialName(value = "group_name") val groupName :String,
    val application :String,
    val year : List<Year>
)
