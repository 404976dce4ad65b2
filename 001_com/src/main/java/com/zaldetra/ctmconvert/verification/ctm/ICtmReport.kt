/*
 * Read-only view of one server's forecast report, shared by report sources.
 */
package com.zaldetra.ctmconvert.verification.ctm

/** A forecast report of one CTM server: the job plans and the state of the request. */
interface ICtmReport {
    val jobsPlans: List<JobsPlan>
    val status: String
    val statusMessage: String
    val requestID: String
    val isRbcRequest: Boolean
    val ctmServerName: String
}
