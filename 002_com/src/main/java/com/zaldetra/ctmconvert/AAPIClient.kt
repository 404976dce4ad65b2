/*
 * Turns API failures into fallback values: connection profiles that carry no data give "{}",
 * failed list results give empty lists, and an ApiException gives readable error text.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import io.swagger.client.ApiException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

const val allFolders = "*"

fun LocalConnectionProfiles.jsonResultOrEmpty(): String = when (this) {
    is LocalConnectionProfilesData -> jsonResult
    else -> "{}"
}

fun <T> Either<ApiFailure, List<T>>.orDefault(): List<T> = fold({ emptyList<T>() }, { it })
fun <T> Either<ApiFailure, MutableList<T>>.orElseDefault(): MutableList<T> =
    fold({ mutableListOf<T>() }, { it })

fun ApiException.extractErrorFromException(): String {
    fun errorOrDefault(): String = listOfNotNull(responseBody, message, this.toString()).first()

    return try {
        // Joins the "message" of each entry in the body's "errors" array with newlines; a body
        // with no "errors" key, or a null or non-JSON body (which ends in the catch), falls back
        // to the first non-null of body, message or toString().
        Json.Default.parseToJsonElement(responseBody).jsonObject["errors"]
            ?.jsonArray
            ?.mapNotNull { it.jsonObject["message"]?.jsonPrimitive?.content }
            ?.joinToString("\n") ?: errorOrDefault()
    } catch (e: Exception) {
        errorOrDefault()
    }
}
