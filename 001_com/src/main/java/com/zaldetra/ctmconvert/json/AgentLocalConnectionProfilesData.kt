/*
 * Wraps a JSON object that maps profile names to profile definitions for one node and job type,
 * and exposes them as ConnectionProfile objects and as a list of names. Both views are built once,
 * at construction, from the initial element. prepareForSaasExport then rewrites element in place:
 * it tags each profile with the agent and the target server and overwrites secret fields. After
 * that, toJsonString returns the export form, while iteration and getNames still reflect the
 * original data.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

data class AgentLocalConnectionProfilesData(override val nodeId: String,
                                            override val jobType: String,
                                            var element: JsonElement) : Iterable<ConnectionProfile>, IAgentLocalConnectionProfiles {
    /**
     * element.jsonObject throws if the element is not a JSON object, and the profiles follow the
     * object's key order.
     */
    private val lcpsList = element.jsonObject
      .toList()
      .map { (name, value) -> ConnectionProfile.makeLocal(nodeId, jobType, name, value) }

    private val names = element.jsonObject.keys.toList()

    /**
     * If the text cannot be parsed, the parse error is thrown before the primary constructor runs.
     */
    constructor(connectionProfiles: String, nodeId: String, jobType: String)
            : this(nodeId, jobType, Json.parseToJsonElement(connectionProfiles))

    /**
     * Mutates element and returns this same instance rather than a copy.
     */
    fun prepareForSaasExport(saasServerName: String): AgentLocalConnectionProfilesData {
        // replace password with a Placeholder
        // and add the NodeId/TargetAgent
        var newComponents = JsonUtils.run { element.jsonObject.mapValues { value: JsonObject ->
            JsonUtils.run { (JsonUtils.run { value.add("TargetAgent" to JsonPrimitive(nodeId)) }).add("TargetCTM" to JsonPrimitive(saasServerName)) }
        } }

        newComponents = newComponents.replacePasswordWith("password")

        // Passphrase values get the same placeholder as Password, so both kinds of secret field
        // are overwritten.
        element = newComponents.replaceDualConnectionProfilePasswordWith("password")

        return this
    }

    fun toJsonString() : String {
        return JsonUtils.run { element.jsonObject.format() }
    }

    override operator fun iterator(): Iterator<ConnectionProfile> {
        return lcpsList.iterator()
    }

    fun getNames(): List<String> {
        return names
    }

    /**
     * Formats the object to text, sets Password through JsonContextUtils, then reparses the
     * result, which throws if it is not a JSON object.
     */
    private fun JsonObject.replacePasswordWith(value: String): JsonObject {
        val replacedString = JsonContextUtils(JsonUtils.run { this@replacePasswordWith.format() })
                                .setAttributeWithValue("Password", value)
                                .json()

        return Json.Default
                .parseToJsonElement(replacedString)
                .jsonObject
    }

    // drops every "Port" attribute whose value is "0"
    private fun JsonObject.removePortWithInvalidValue(): JsonObject {
        return Json.Default
                .parseToJsonElement(JsonContextUtils(JsonUtils.run { this@removePortWithInvalidValue.format() })
                                        .removeAttributeWithValue("Port", "0")
                                        .json())
                .jsonObject
    }
}
