package com.zaldetra.ctmconvert

import arrow.core.Either
import io.swagger.client.ApiException
import io.swagger.client.model.CtmvarSetGlobalParameters
import io.swagger.client.model.EMDefaultRequestParameters
import io.swagger.client.model.GlobalVariablesSetData
import io.swagger.client.model.VariablesNameValue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun makeGlobalVariablesSetData(variables: Map<String, String>, saasServerName: String): GlobalVariablesSetData {
    val gvsData = GlobalVariablesSetData()
    val parameters = CtmvarSetGlobalParameters()
    parameters.variablesNameValue = variables.map { (variableName, variableValue) ->
        VariablesNameValue().apply {
            this.variableName = variableName
            this.variableValue = variableValue
        }
    }
    gvsData.ctmParameters = parameters
    val defaultParams = EMDefaultRequestParameters()
    defaultParams.ctmName = saasServerName
    gvsData.emParameters = defaultParams
    return gvsData
}

/**
 * Any failure becomes an empty list, so callers cannot tell an error from a real empty result.
 */
fun <T> Either<ApiFailure, List<T>>.orDefault(): List<T> =
    when (this) {
        is Either.Right -> value
        is Either.Left -> listOf()
    }

fun <T, L> Either<ApiFailure, T>.orEmptyList(toList: (T) -> List<L>): List<L> {
    return when (this) {
        is Either.Right -> toList(this.value)
        is Either.Left -> listOf()
    }
}

fun LocalConnectionProfiles.jsonResultOrEmpty(): String =
    if (this is LocalConnectionProfilesData) jsonResult
    else "{}"


const val allFolders = "*"

private val specialCharsInFolderName = Regex("[+,():\\\\]")

/**
 * Each of + , ( ) : and backslash gets a backslash put before it, so "a,b" becomes "a\,b" and
 * "a\b" becomes "a\\b".
 */
fun escapeSpecialCharsInFolderName(folderName: String) =
    folderName.replace(specialCharsInFolderName, "\\\\$0")

fun ApiException.extractErrorFromException(): String {
    // Used when the response body holds no parsable error messages
    val fallback = {
        listOfNotNull(
            responseBody,
            message,
            toString()
        ).first()
    }
    return try {
        // A null or non-JSON body, or a top-level value that is not an object, throws here and
        // ends in the fallback.
        Json.parseToJsonElement(responseBody).jsonObject["errors"]
            ?.jsonArray
            ?.mapNotNull { it.jsonObject["message"]?.jsonPrimitive?.content }
            ?.joinToString("\n") ?: fallback()
    } catch (e: Exception) {
        fallback()
    }
}
