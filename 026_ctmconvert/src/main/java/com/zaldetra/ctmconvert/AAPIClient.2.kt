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

const val allFolders = "*"

private var aapiAlreadyExistsRegExpList = listOf(
    """Resource named (.*) already exists""",
    """destination name already exists""",
    """destinations list (.*) is already active""",
    """user (.*) is already defined for host""",
).map{it.toRegex()}

/**
 * A Right always maps to an empty message, which matches no pattern, so only a failure can count
 * as "already exists".
 */
fun<T> isAapiAlreadyExistsMessage(apiRes: Either<ApiFailure, T>): Boolean =
    isAapiAlreadyExistsMessage(apiRes.fold({ it.message }, { "" }))

/**
 * Patterns are searched anywhere in the message, so extra text around a match is ignored.
 */
fun isAapiAlreadyExistsMessage(msg: String) =
    aapiAlreadyExistsRegExpList
        .any { msg.contains(it)}

/**
 * A failure is dropped silently and looks the same as a successful empty result.
 */
fun<T,L> Either<ApiFailure, T>.orEmptyList(toList: (T) -> List<L>): List<L> =
    when(this) {
        is Either.Right -> toList(value)
        is Either.Left -> emptyList()
    }

/**
 * Profiles that are not LocalConnectionProfilesData become an empty JSON object rather than an
 * error.
 */
fun LocalConnectionProfiles.jsonResultOrEmpty(): String =
    when(this) {
        is LocalConnectionProfilesData -> jsonResult
        else -> "{}"
    }

fun makeGlobalVariablesSetData(variables: Map<String, String>, saasServerName: String): GlobalVariablesSetData {
    val data = GlobalVariablesSetData()

    val parameters = CtmvarSetGlobalParameters().apply {
        variablesNameValue =
            variables.map { (name, value) ->
                VariablesNameValue().apply {
                    variableName = name
                    variableValue = value
                }
            }
    }

    data.ctmParameters = parameters

    data.emParameters = EMDefaultRequestParameters().apply { ctmName = saasServerName }

    return data
}

/**
 * Matches + , ( ) : and backslash. For example, "a+b(1)" becomes "a\+b\(1\)".
 */
private val specialCharsInFolderName : Regex =
    Regex("""[+,():\\]""")

// Prefixes every special character with a single backslash
fun escapeSpecialCharsInFolderName(folderName: String): String =
    specialCharsInFolderName.replace(folderName, """\\$0""")

fun<T> Either<ApiFailure, List<T>>.orDefault() : List<T> =
    when(this) {
        is Either.Left -> emptyList()
        is Either.Right -> value
    }

@Suppress("TooGenericExceptionCaught")
fun ApiException.extractErrorFromException(): String {
    // toString() is never null, so first() always finds a value.
    val fallback = { listOfNotNull(responseBody, message, toString()).first() }
    try {
        // A body that is null, not JSON, or has no "errors" key falls back. An empty "errors"
        // array gives "" and does not fall back.
        return Json.parseToJsonElement(responseBody).jsonObject["errors"]?.jsonArray?.mapNotNull {
            it.jsonObject["message"]?.jsonPrimitive?.content
        }?.joinToString("\n") ?: fallback()
    } catch (e: Exception) {
        return fallback()
    }
}
