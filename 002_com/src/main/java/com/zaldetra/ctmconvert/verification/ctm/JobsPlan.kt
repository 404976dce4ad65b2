/*
 * Maps one job entry of a JSON plan to string fields plus a nested JobView, using
 * kotlinx.serialization.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without SerialName, such as messages, use their own name as the JSON key.
 */
@Serializable
data class JobsPlan(
    @SerialName("job_order")
    val jobOrder: String,
    @SerialName("parent_table")
    val parentTable: String,
    @SerialName("job_name")
    val jobName: String,
    @SerialName("calculation_status")
    val calculationStatus: String,
    val messages: List<String>,
    @SerialName("job_view")
    val jobView: JobView,
)
