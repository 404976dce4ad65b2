/*
 * Turns connection profile JSON into spreadsheet-style rows. Local profiles keep their node id and
 * a text summary of their WorkloadAutomationUsers and WorkloadAutomationGroups arrays. Centralized
 * profiles get an empty node id and an empty summary, and take their job type from their own
 * "Type" field. Both kinds shorten the job type to a display name and mark a "DualEndPoint" type.
 */
package com.zaldetra.ctmconvert.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class ConnectionProfile(
    val nodeId: String,
    val name: String,
    val jobType: String,
    val type: String,
    val removedAttributes: String
) {
    /**
     * Seven cells: the sixth comes from calling the supplied calculator with the profile name, and
     * the seventh is always empty.
     */
    fun toRow(jobsCountCalculator: (String) -> Int): List<String> = listOf(nodeId, name, jobType, type, removedAttributes, jobsCountCalculator(name).toString(), "")

    /**
     * Substring test on the joined summary text, so this is true only when the users line was
     * produced.
     */
    fun isWorkloadAutomationUsersExist() = removedAttributes.contains(USERS_PREFIX)
    fun isWorkloadAutomationGroupsExist() = removedAttributes.contains(GROUPS_PREFIX)

    companion object {

        private const val USERS_PREFIX = "WorkloadAutomationUsers: ";
        private const val GROUPS_PREFIX = "WorkloadAutomationGroups: ";

        fun makeLocal(
            nodeId: String,
            jobType: String,
            name: String,
            profileJson: JsonElement
        ) = ConnectionProfile(
            nodeId,
            name,
            extractDisplayTypeFromAAPIFullyQualifiedType(jobType),
            type("Local", profileJson),
            removedAttributes(profileJson)
        )

        fun makeCentralized(name: String, profileJson: JsonElement)  = ConnectionProfile(
            "",
            name,
            extractDisplayTypeFromAAPIFullyQualifiedType(getTypeField(profileJson)),
            type("Centralized", profileJson),
            ""
        )

        private fun getTypeField(jsonElement: JsonElement) = jsonElement.jsonObject["Type"]?.jsonPrimitive?.content ?: ""

        // E.g. "Local" with a Type containing "DualEndPoint" gives "Local, Dual Endpoint"; a
        // missing Type adds nothing.
        private fun type(profileType: String, profileJson: JsonElement) = profileType + if (profileJson.jsonObject["Type"]?.jsonPrimitive?.content?.contains("DualEndPoint") ?: false) ", Dual Endpoint" else ""

        // E.g. "Job:ApplicationIntegrator:Foo" gives "Foo", "Job:Database:SQL" gives "Database",
        // and a value without a colon is returned unchanged.
        private fun extractDisplayTypeFromAAPIFullyQualifiedType(rawType: String) = when {
            rawType.contains("ApplicationIntegrator:") -> rawType.split(":").last()
            ":" in rawType -> rawType.split(":")[1]
            else -> rawType
        }

        // One line per present attribute, e.g. "WorkloadAutomationUsers: a, b"
        private fun removedAttributes(profileJson: JsonElement) = listOf(Pair("WorkloadAutomationUsers", USERS_PREFIX), Pair("WorkloadAutomationGroups", GROUPS_PREFIX))
            .mapNotNull { jsonArrayToString(profileJson.jsonObject[it.first], it.second) }
            .joinToString("\n")

        // Returns null for an absent attribute, so mapNotNull drops that line; a present value
        // that is not an array throws.
        private fun jsonArrayToString(json: JsonElement?, prefix: String): String? =
            json?.jsonArray?.joinToString(", ") { it.jsonPrimitive.content }?.let {
                prefix + it
            }
    }
}
