/*
 * Fetches a forecast for a folder through three HTTP calls in order: post a plan request, poll its
 * status, then read the results. The request id sent with the post is read back for the status and
 * result URLs, so the calls must run in that order on the same client.
 */
package com.zaldetra.ctmconvert.verification.forecast

import kotlin.time.Duration.Companion.minutes

class ForecastClient(
    host: String,
    port: Int = 18080,
    private val retries: Int = 3,
    private val totalTimeToRunInMilliseconds: Int = 2.minutes.inWholeMilliseconds.toInt(),
    private val delayInMilliseconds: Int = 200,

    ) : IForecastClient {

    private val requestId = RequestIdGetter()
    private val baseUrl = "http://$host:$port/services-proxy/scheduling"

    /**
     * This nested class shadows the top-level FolderPlan inside this client, and it selects the
     * folder by name, not by id.
     */
    data class FolderPlan(
        val folderName: String,
        val jobName: String="*",
        val year: String? = null,
        val ctm: String = "*"
    ) {
        /**
         * A null year leaves this empty, so the field and its trailing comma are dropped from the
         * JSON.
         */
        private val rplanReportDate: String = year?.let { """"rplan_report_date": "$year",""" }.orEmpty()

        fun json(requestId: String): String = """{ 
                "request_id": "$requestId", 
                "ctm_name": "$ctm", 
                "folder_name": "$folderName", 
                $rplanReportDate
                "job_name": "$jobName"
            }"""
    }

    fun request(folderPlan: FolderPlan) = { RestClient("$baseUrl/folder/plan")
        .post(folderPlan.json(requestId.next())) }
        .retry(isNotOk(), retries)

    // retries until the plan status is either READY or FAILED
    fun isReady(): Response =
        { RestClient("$baseUrl/plan/status/${requestId.get()}").get() }
            .retry({
                // Polling keeps going while the call fails or the body shows neither READY nor
                // FAILED, so a FAILED plan also ends the loop.
                isNotOk()(it) || it.body.notContainAnyOf("READY", "FAILED")
            }, calculateRetires(), delayInMilliseconds)

    private fun calculateRetires(): Int = when {
        // With the defaults, 120000 ms / 200 ms gives 600 status polls.
        delayInMilliseconds > 0 -> totalTimeToRunInMilliseconds / delayInMilliseconds
        else -> retries
    }

    fun getData(): Response = RestClient("$baseUrl/plan/results/${requestId.get()}").get()


    override fun getForecastFor(ctm: String, folderName: String): String {
        val requests  = listOf(
            { request(FolderPlan(folderName = folderName, ctm = ctm))},
            { isReady() },
            { getData() }
        )
        return requests.runRequests(folderName)
    }
}
