/*
 * Serializable report whose JSON snake_case keys map onto ICtmReport fields; ctmServerName is
 * mutable, defaults to empty, and is set after decoding.
 */
package com.zaldetra.ctmconvert.verification.ctm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CtmReport(
    @SerialName("jobs_plans") override val jobsPlans: List<JobsPlan>,
    override val status: String,
    @SerialName("status_message") override val statusMessage: String,
    @SerialName("request_id") override val requestID: String,
    @SerialName("is_rbc_request") override val isRbcRequest: Boolean,
    override var ctmServerName: String = ""
) : ICtmReport
