/*
 * Wraps one node's local connection profiles for a job type as a JSON object keyed by profile
 * name, parsed from text by the secondary constructor. The profile list and the name list are
 * derived from that object once, at construction. toCentralized later rewrites the object in place
 * through a chain of JSON rewrites, and toJsonString serializes whatever the object holds at that
 * moment.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils.add
import com.zaldetra.ctmconvert.JsonUtils.format
import com.zaldetra.ctmconvert.JsonUtils.mapValues
import com.zaldetra.ctmconvert.JsonUtils.remove
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

data class AgentLocalConnectionProfilesData(
    val nodeId: String,
    val jobType: String,
    var element: JsonElement
): Iterable<ConnectionProfile>, IAgentLocalConnectionProfiles {

    /**
     * Built once from the initial object and throws if element is not a JSON object; reassigning
     * element in toCentralized does not rebuild this list.
     */
    private val lcpsList: List<ConnectionProfile> = element.jsonObject.toList().map { ConnectionProfile.makeLocal(nodeId, jobType, it.first, it.second) }

    /**
     * A construction-time snapshot in the parsed object's key order, like lcpsList.
     */
    private val names: List<String> = element.jsonObject.keys.toList()

    constructor(connectionProfiles: String, nodeId: String, jobType: String) : this (nodeId = nodeId, jobType = jobType, element = Json.parseToJsonElement(connectionProfiles))

    // Marks every profile as centralized, drops agent-only attributes and masks the secrets
    fun toCentralized() : AgentLocalConnectionProfilesData {
        this.element = element.jsonObject
            .mapValues {
                it.add("Centralized" to JsonPrimitive(true))
            }.mapValues {
                it.remove("TargetAgent", "TargetCTM", "WorkloadAutomationUsers", "WorkloadAutomationGroups")
            }.replacePasswordWith("password")
                .removePortWithInvalidValue()
                .replaceDualConnectionProfilePasswordWith("password")
        // Mutates and returns this same instance, not a copy.
        return this
    }

    fun toJsonString() : String {
        return element.jsonObject.format()
    }

    override fun iterator(): Iterator<ConnectionProfile> {
        return this.lcpsList.iterator()
    }

    fun getNames() : List<String> {
        return this.names
    }

    private fun JsonObject.replacePasswordWith(value: String) : JsonObject {
        return Json.parseToJsonElement(JsonContextUtils(this.format()).setAttributeWithValue("Password", value).json()).jsonObject
    }

    private fun JsonObject.removePortWithInvalidValue() : JsonObject {
        return Json.parseToJsonElement(JsonContextUtils(this.format()).removeAttributeWithValue("Port", "0").json()).jsonObject
    }
}
