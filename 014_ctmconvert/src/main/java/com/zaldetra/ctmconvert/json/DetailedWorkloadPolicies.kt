/*
 * Wraps a JSON object of workload policies keyed by name and rewrites it for moving to a Helix
 * server. Construction gives an empty Description to each object policy that lacks one.
 * changeServerNamesToHelixServerNameAndFilterOutServers first deletes policies unrelated to the
 * on-prem server, then renames its Server values. Edits go through the inherited context, while
 * the filtering checks and count read a lazily parsed JsonObject of the constructor string.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DetailedWorkloadPolicies(detailedWorkloadPoliciesJson: String) :
    JsonContext(detailedWorkloadPoliciesJson) {

    private val jsonObject: JsonObject by lazy {
        Json.parseToJsonElement(detailedWorkloadPoliciesJson).jsonObject
    }

    init {
        // Policies without a Description field get an empty one
        addDescriptionFieldIfMissing()
    }

    private fun addDescriptionFieldIfMissing() {
        // "$.*" yields the top-level policy values; values that are not JSON objects are skipped
        // by the filter.
        val detailedWorkloadPolicies = context.read<ArrayNode>("$.*")

        detailedWorkloadPolicies
                .filterIsInstance<ObjectNode>()
                .filterNot { it.has("Description") }
                .forEach {
                    it.put("Description", "")
                }
    }

    /**
     * Any JsonContext whose json() output is the same counts as equal.
     */
    override fun equals(other: Any?) = other is JsonContext && json() == other.json()

    /**
     * This change includes two parts:
     * 1. Filter out all the policies that reference neither 'Global' nor the on-prem server
     * 2. Change every Server (including ForEachServer) that equals the on-prem server to the Helix server, unless it's 'Global'
     *
     */
    fun changeServerNamesToHelixServerNameAndFilterOutServers(helixCtmServerName: String, onPremCtmServerName: String) {
        // Filtering runs first, so the renaming pass only touches policies that remain.
        filterOutPoliciesForOtherServers(onPremCtmServerName)
        // "$..Server" matches Server keys at any depth. Each match is replaced by a node holding
        // the Helix name or kept as it was.
        context.map("$..Server", { serverName, _ ->
            if ((serverName != "Global") && serverName == onPremCtmServerName) {
                TextNode(helixCtmServerName)
            } else {
                serverName
            }
        })

    }

    private fun filterOutPoliciesForOtherServers(onPremCtmServerName: String) {
        // A policy is kept if any RunningJobs, ResourcePools or HostMappings entry names Global or
        // the on-prem server, or if its Filter server list names the on-prem server; a missing
        // array counts as no match.
        val legalServersToNotFilter = listOf("Global", onPremCtmServerName)

        // Keys of the policies that reference no legal server anywhere are collected for deletion
        val serversToDelete = jsonObject.entries.mapNotNull { map ->
            val runningJobs = map.value.jsonObject["RunningJobs"]
            val resourcePools = map.value.jsonObject["ResourcePools"]
            val hostMappings = map.value.jsonObject["HostMappings"]
            val doesHaveLegalServerInRunningJobs = if (runningJobs != null) {
                runningJobs.jsonArray.doesHaveLegalServer(legalServersToNotFilter)
            } else {
                false
            }
            val doesHaveLegalServerInResourcePools = if (resourcePools != null) {
                resourcePools.jsonArray.doesHaveLegalServer(legalServersToNotFilter)
            } else {
                false
            }
            val doesHaveLegalServerHostMapping = if (hostMappings != null) {
                hostMappings.jsonArray.doesHaveLegalServer(legalServersToNotFilter)
            } else {
                false
            }
            val isFilterHaveCurrentCtmServer = doesFilterCriteriaHasCurrentOnPremCtm(map, onPremCtmServerName)


            // Example: with on-prem Y, a policy holding only HostMappings [{Server: X}] and no
            // Filter returns its key, so it is deleted.
            if (!doesHaveLegalServerInRunningJobs && !doesHaveLegalServerInResourcePools && !doesHaveLegalServerHostMapping && !isFilterHaveCurrentCtmServer) {
                map.key
            } else {
                null
            }
        }
        // Keys are gathered before any deletion, and each one is removed from the context by a
        // bracket path on the policy name.
        serversToDelete.forEach { it ->
            context.delete("$['$it']")
        }
    }

    private fun doesFilterCriteriaHasCurrentOnPremCtm(
        map: Map.Entry<String, JsonElement>, onPremCtmServerName: String
    ): Boolean {
        // Filter.Server is split on commas without trimming: "A,B" matches B but "A, B" gives "
        // B"; Global is not accepted here.
        val filterServer = map.value.jsonObject["Filter"]?.jsonObject?.get("Server")?.jsonPrimitive?.content ?: ""
        return filterServer.split(",").contains(onPremCtmServerName)
    }

    private fun JsonArray.doesHaveLegalServer(ctmServers: List<String>): Boolean = this.any {
        it.jsonObject.isHaveServer(ctmServers)

    }

    /**
     * Entries without a Server key never count as a match.
     */
    private fun JsonObject.isHaveServer(servers: List<String>): Boolean {
        return if (this["Server"] != null) {
            servers.contains(this["Server"]?.jsonPrimitive?.content)
        } else false
    }


    /**
     * Counts the top-level policy keys of the parsed constructor string.
     */
    fun count(): Int = jsonObject.keys.size

}
