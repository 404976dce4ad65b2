/*
 * Holds one connection profile as report fields and turns it into a table row. The companion
 * builds local profiles from a node entry and centralized ones from their own JSON. It derives a
 * short type name, a Local or Centralized label with a dual-endpoint flag, and user and group
 * attribute text.
 */
package com.zaldetra.ctmconvert.json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

data class ConnectionProfile(
    val nodeId: String, val name: String, val jobType: String, val type: String, val removedAttributes: String
) {

    /**
     * Gives seven cells: the job count comes from the supplied function, keyed by profile name,
     * and the last cell is always empty.
     */
    fun toRow(jobsCountCalculator: (String) -> Int) = listOf(
        nodeId, name, jobType, type, removedAttributes, jobsCountCalculator(name).toString(), ""
    )

    /**
     * True whenever the users key was present, even with an empty array, because the prefix is
     * written regardless; centralized profiles give false.
     */
    fun isWorkloadAutomationUsersExist(): Boolean = removedAttributes.contains(USERS_PREFIX)

    fun isWorkloadAutomationGroupsExist(): Boolean = removedAttributes.contains(GROUPS_PREFIX)

    companion object {

        private const val USERS_PREFIX = "WorkloadAutomationUsers: "
        private const val GROUPS_PREFIX = "WorkloadAutomationGroups: "

        fun makeLocal(nodeId: String, jobType: String, name: String, profileJson: JsonElement) = ConnectionProfile(
            nodeId, name, extractDisplayTypeFromAAPIFullyQualifiedType(jobType), type("Local", profileJson), removedAttributes(profileJson)
        )

        // The type comes from the JSON Type field (empty if absent), and the node ID and removed
        // attributes are empty.
        fun makeCentralized(name: String, profileJson: JsonElement) = ConnectionProfile(
            "", name, extractDisplayTypeFromAAPIFullyQualifiedType(getTypeField(profileJson)),
            type("Centralized", profileJson), ""
        )

        private fun getTypeField(jsonElement: JsonElement) = jsonElement.jsonObject["Type"]?.jsonPrimitive?.content ?: ""

        // "Local" becomes "Local, Dual Endpoint" when Type contains DualEndPoint.
        private fun type(profileType: String, profileJson: JsonElement): String {
            val isDual = profileJson.jsonObject["Type"]?.jsonPrimitive?.content?.contains("DualEndPoint") == true
            return profileType + (if (isDual) ", Dual Endpoint" else "")
        }

        // "ApplicationIntegrator:X:Y" gives "Y", "A:B:C" gives "B", and text without a colon is
        // returned unchanged.
        private fun extractDisplayTypeFromAAPIFullyQualifiedType(rawType: String) = when {
            rawType.contains("ApplicationIntegrator:") -> rawType.split(":").last()
            rawType.contains(":") -> rawType.split(":")[1]
            else -> rawType
        }

        // Absent keys drop out through mapNotNull; users [u1, u2] alone give
        // "WorkloadAutomationUsers: u1, u2", and two lines are joined by a newline.
        private fun removedAttributes(profileJson: JsonElement) =
            listOf("WorkloadAutomationUsers" to USERS_PREFIX, "WorkloadAutomationGroups" to GROUPS_PREFIX).mapNotNull {
                jsonArrayToString(profileJson.jsonObject[it.first], it.second)
            }.joinToString("\n")


        private fun jsonArrayToString(json: JsonElement?, prefix: String) = json?.let { element ->
            element.jsonArray.let { array ->
                array.joinToString(", ") { primitive -> primitive.jsonPrimitive.content }.let { "${prefix}$it" }
            }
        }

    }

}
