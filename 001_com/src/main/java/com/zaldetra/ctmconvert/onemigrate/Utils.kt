/*
 * Reads JSON text from files in a folder, centres strings, reports missing paths and makes
 * relative paths point one folder up. It also normalises Automation API endpoint URLs and connects
 * a Control-M SaaS client. A missing or unreadable JSON file gives the caller default text instead
 * of an error. Endpoint handling runs as a chain: fixApiEndpoint adds the "/automation-api" path
 * and an https scheme, then addAApiSuffix renames the host. An invalid endpoint or a failed
 * connection prints a red message and calls exit.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.AAPIClientBuilder
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.red

import io.swagger.client.model.CtmDetails

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import kotlin.io.path.notExists
import kotlin.io.path.readText
import kotlin.time.Duration

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal fun readJsonAsString(folder: Path, fileName: String, emptyJson: String = "{}"): String {
    val file = folder.resolve(fileName)
    // An unreadable file is handled the same way as a missing one and returns emptyJson, so
    // callers cannot tell the two apart.
    return if (Files.isReadable(file)) {
        logger.info("Read file ${file.toAbsolutePath()}")
        file.readText()
    } else {
        logger.info("File not found ${file.toAbsolutePath()}")
        emptyJson
    }
}

/**
 * A missing file parses as "[]" and gives an empty list; the jsonArray and jsonObject accessors
 * throw if the top level is not an array or an element is not an object.
 */
internal fun readJsonArray(folder: Path, fileName: String): List<JsonObject> =
    Json.parseToJsonElement(readJsonAsString(folder, fileName, "[]")).jsonArray.map { it.jsonObject }

internal fun String.padCenter(width: Int, padChar: Char = ' '): String {
    if (length >= width) return this

    val totalPadding = width - length
    // Any odd padding leaves the extra character at the end: "ab".padCenter(7) gets 5 padding
    // characters, split 2 before and 3 after.
    val paddingStart = totalPadding / 2
    val paddingEnd = totalPadding - paddingStart

    return padChar.toString().repeat(paddingStart) + this + padChar.toString().repeat(paddingEnd)
}

internal fun printFileNotFound(path: String): Boolean {
    // Returns true only for a non-blank path that does not exist, so blank input always gives
    // false.
    path.takeIf { it.isNotBlank() }
        ?.let {
            Paths.get(it)
                .takeIf { p -> p.notExists() }
                ?.run {
                    compositePrinter.print(("Path ${path.fullPathString()} not found").red())
                    return true
                }
        }
    return false
}

internal fun adjustPathToParentFolder(pathString: String): String =
    try {
        // Relative paths gain a "../" prefix, so "output/x.tar.gz" becomes "../output/x.tar.gz".
        // Empty or absolute paths are returned unchanged, and so is any string that Paths.get
        // rejects.
        if (pathString.isEmpty()) pathString
        else {
            val path = Paths.get(pathString)

            if (!path.isAbsolute) {
                "../$pathString"
            } else pathString
        }
    } catch (e: Exception) {
        pathString
    }

internal fun fixSaasApiEndpoint(apiEndpoint: String): String =
    fixApiEndpoint(apiEndpoint).addAApiSuffix()

internal fun fixApiEndpoint(apiEndpoint: String): String {
    if (apiEndpoint.isBlank()) return ""

    // A trailing slash after "automation-api" is dropped, and any other ending gets the suffix
    // appended, so "tenant.example.com" becomes "tenant.example.com/automation-api" before the
    // scheme is added.
    val url = if (apiEndpoint.endsWith("/automation-api/")) {
        apiEndpoint.dropLast(1)
    } else if (apiEndpoint.endsWith("/automation-api")) {
        apiEndpoint
    } else {
        "$apiEndpoint/automation-api"
    }
    val fixedUrl = url.addHttps()
    // The URL is validated only after the scheme is added, because toHttpUrlOrNull needs an http
    // or https scheme.
    if (fixedUrl.toHttpUrlOrNull() == null) {
        compositePrinter.print("Invalid Automation API endpoint: $apiEndpoint".red())
        exit(1)
        return ""
    }
    return fixedUrl
}

fun getAapiSaasClient(timeout: Duration, apiEndpoint: String, apiToken: String): Pair<AAPIClient, List<CtmDetails>> {
    val aapiClientBuilder = AAPIClientBuilder(timeout, logger, compositePrinter)
    val apiSaasClient = aapiClientBuilder.forServer(apiEndpoint, apiToken)
    val serversSaas = apiSaasClient.getServers()
    // A Left result from getServers means the connection failed; the error is printed and the
    // process exits with code 1.
    if (serversSaas.isLeft()) {
        compositePrinter.print(
            """Error connecting to Control-M SaaS Automation API endpoint $apiEndpoint
                   |Please make sure Control-M SaaS AAPI endpoint and token are valid.
                   |""".trimMargin().red()
        )
        exit(1)
    }
    logger.info("SAAS Servers: ${serversSaas.orDefault()}")
    return apiSaasClient to serversSaas.orDefault()
}

private fun String.addHttps(): String =
    if (!startsWith("https://") && !startsWith("http://")) "https://$this" else this

// Appends "-aapi" to the host part before the first dot, unless already present
private fun String.addAApiSuffix(): String {
    val aapiSuffix = "-aapi"
    return if (contains("$aapiSuffix.")) {
        this
    } else {
        val beforeDotStr = this.substringBefore(".")
        val beforeDotStrUpdated = "$beforeDotStr$aapiSuffix"
        this.replace(beforeDotStr, beforeDotStrUpdated)
    }
}
