/*
 * Extension helpers split a mixed result list into successes and failures by runtime type. A
 * Passphrase rewrite formats the object to text, edits it through JsonContextUtils, then reparses
 * it.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils.format
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

fun List<IAgentLocalConnectionProfiles>.successfullyExtracted() : List<AgentLocalConnectionProfilesData> {
    return this.filterIsInstance<AgentLocalConnectionProfilesData>()
}

fun List<IAgentLocalConnectionProfiles>.failedExtracted() : List<AgentLocalConnectionProfilesFailure> {
    return this.filterIsInstance<AgentLocalConnectionProfilesFailure>()
}

fun JsonObject.replaceDualConnectionProfilePasswordWith(password: String) : JsonElement {
    return Json.parseToJsonElement(JsonContextUtils(this.format()).setAttributeWithValue("Passphrase", password).json()).jsonObject
}
