/*
 * Fetches a forecast for a folder by first mapping its name to a numeric id, then posting a plan
 * request and polling for its result. The folder list is downloaded once, lazily, on the first
 * lookup or name listing. If that download fails, every lookup misses and no plan is requested.
 * Failures are reported through the printer and signalled by an empty result.
 */
package com.zaldetra.ctmconvert.verification.forecast

import com.zaldetra.ctmconvert.Printer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import kotlin.time.Duration.Companion.minutes

class ForecastClientV2(
    host: String,
    port: Int = 18080,
    private val token: String?,
    private val printer: Printer,
    private val delayInMilliseconds: Int = 200,
    private val totalTimeToRunInMilliseconds: Int = 2.minutes.inWholeMilliseconds.toInt(),
    private val retries: Int = 3,
) : IForecastClient {
    private val baseUrl = "http://$host:$port/services-proxy/scheduling"
    private val requestId = RequestIdGetter()
    private val folderIds: FolderIdsMapping by lazy { FolderIdsMapping(getAllFolderIds()) }

    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    fun getAllFolderNames(): Set<String> = folderIds.getAllNames()

    /**
     * Returns the first result's item as JSON text. An empty results array or a non-JSON body
     * throws, and getForecastFor catches that.
     */
    private fun getItemObjectFrom(body: String) =
        Json.parseToJsonElement(body).jsonObject["results"]
            ?.jsonArray?.first()
            ?.jsonObject?.get("item")
            ?.toString().orEmpty()

    private fun folderPlan(folderPlan: FolderPlan, requestId: String): Response =
        { RestClient("$baseUrl/plan/folder")
            .post(folderPlan.json(requestId), headers = createHeaders()) }
            .retry(isNotOk(), retries, delayInMilliseconds)

    /**
     * This uses the same budget as ForecastClient: 120000 ms / 200 ms gives 600 result polls by
     * default.
     */
    private fun calculateRetires(): Int = when {
        delayInMilliseconds > 0 -> totalTimeToRunInMilliseconds / delayInMilliseconds
        else -> retries
    }

    private fun getAllFolderIds(): Map<String, List<Folder>> =
        folderIdsRequest()
            .takeIf(isOk())
            ?.let { response -> decodeFolderData(response.body) }
            ?.associate { it.ctmname to it.folders }
            .orEmpty()

    private fun folderIdsRequest(): Response =
        { RestClient("$baseUrl/folders")
            .get(headers = createHeaders()) }
            .retry(isNotOk(), retries = retries, delayInMilliseconds = delayInMilliseconds)

    private fun getResult(requestId: String): Response =
        { RestClient("$baseUrl/plan/folder/$requestId")
            .get(headers = createHeaders()) }
            .retry(isNotOk(), calculateRetires(), delayInMilliseconds)

    /**
     * A null token is sent as an empty session id rather than leaving the header out.
     */
    private fun createHeaders() = mapOf("x-em-session-id" to (token ?: ""), "Accept" to "application/json")

    private fun decodeFolderData(data: String) =
        json.decodeFromString(serializer<List<Ctm>>(), data)

    override fun getForecastFor(ctm: String, folderName: String): String {
        val folderDetails = folderIds.getByCtmAndFolder(ctm, folderName)
        // Comparing with the emptyFolder sentinel catches an unknown server or folder before any
        // plan request is sent.
        if (folderDetails == emptyFolder) {
            printError(folderName, ctm)
            return ""
        }
        val requests = listOf(
            { folderPlan(FolderPlan(folderDetails.id), requestId.next()) },
            { getResult(requestId.get()) }
        )
        return requests.runRequests(folderName).let { body ->
            try {
                getItemObjectFrom(body)
            } catch (ex: Exception) {
                printError(folderName, ctm, body)
                ""
            }
        }
    }

    private fun printError(folderName: String, ctm: String, body: String = "") {
        printer.print("Failed to retrieve the Control-M folder '${folderName}' from the Control-M Server '${ctm}'\n$body")
    }
}
