/*
 * Splits a mixed list of extraction results into successes and failures by runtime type, and
 * overwrites Passphrase values for export. Any other implementation of the interface is left out
 * by both filters.
 */
@file:JvmName("AgentLocalConnectionProfilesDataKt")

package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

fun List<IAgentLocalConnectionProfiles>.successfullyExtracted(): List<AgentLocalConnectionProfilesData> {
    return filterIsInstance<AgentLocalConnectionProfilesData>()
}

fun List<IAgentLocalConnectionProfiles>.failedExtracted(): List<AgentLocalConnectionProfilesFailure> {
    return filterIsInstance<AgentLocalConnectionProfilesFailure>()
}

/**
 * Works like replacePasswordWith but for Passphrase. The return type is JsonElement, yet the
 * result is always a JsonObject, because jsonObject throws otherwise.
 */
internal fun JsonObject.replaceDualConnectionProfilePasswordWith(password: String): JsonElement {
    val replacedString = JsonContextUtils(JsonUtils.run { this@replaceDualConnectionProfilePasswordWith.format() })
                            .setAttributeWithValue("Passphrase", password)
                            .json()

    return Json.Default
            .parseToJsonElement(replacedString)
            .jsonObject
}
