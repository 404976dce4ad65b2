/*
 * Sends JSON POST and plain GET requests to one fixed URL through HttpURLConnection and turns each
 * outcome into a Response. A completed exchange becomes a ResponseImpl holding the status code and
 * body text, and any exception thrown along the way becomes a BadResponse instead.
 */
package com.zaldetra.ctmconvert.verification.forecast

import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

class RestClient(private val url: String) {
    fun post(
        data: String,
        headers: Map<String, String> = mapOf()
    ): Response = runRequest {
        with(URL(url).openConnection() as HttpURLConnection) {
            doOutput = true
            // A 3xx answer is returned as its own status code rather than followed.
            instanceFollowRedirects = false
            requestMethod = "POST"
            // Connect and read each give up after 10000 ms; the resulting exception is caught by
            // runRequest.
            readTimeout = 10000
            connectTimeout = 10000
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("charset", "utf-8")
            setRequestProperty("Content-Length", data.length.toString())
            for ((name, value) in headers) setRequestProperty(name, value)
            useCaches = false

            // The body bytes go out before responseCode is read, because reading the status is
            // what completes the exchange.
            with(DataOutputStream(outputStream)) { write(data.toByteArray()) }
            // The body is read first and disconnect runs only after that.
            ResponseImpl(responseCode, getResponseBody()).also { disconnect() }
        }
    }

    /**
     * Any Exception, including I/O errors and timeouts, becomes a BadResponse, so callers check
     * the result instead of catching.
     */
    private fun runRequest(request: () -> Response): Response = try {
        request()
    } catch (e: Exception) {
        BadResponse(e)
    }

    /**
     * GET is HttpURLConnection's default method, so only the headers are set.
     */
    fun get(headers: Map<String, String> = mapOf()): Response = runRequest {
        with(URL(url).openConnection() as HttpURLConnection) {
            for ((name, value) in headers) setRequestProperty(name, value)
            ResponseImpl(responseCode, getResponseBody()).also { disconnect() }
        }
    }

    // Error responses carry their body in the error stream
    private fun HttpURLConnection.getResponseBody(): String =
        (if (responseCode >= 400) errorStream
        else inputStream).bufferedReader().use { it.readText() }
}
