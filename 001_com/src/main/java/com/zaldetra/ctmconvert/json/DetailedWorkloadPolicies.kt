/*
 * Wraps a JSON object of detailed workload policies, keyed by policy name, in a JsonContext whose
 * document is edited in place. Construction gives every policy object lacking "Description" an
 * empty one. The rename method first deletes policies unrelated to the on-prem server, then
 * rewrites matching "Server" values to the Helix name. The jsonObject used for filtering and
 * counting is parsed from the constructor string, not from the edited context.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.jayway.jsonpath.MapFunction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DetailedWorkloadPolicies(detailedWorkloadPoliciesJson: String) : JsonContext(detailedWorkloadPoliciesJson) {

    init {
        addDescriptionFieldIfMissing()
    }

    private fun addDescriptionFieldIfMissing() {
        // "$.*" yields every top-level policy value; the cast expects the Jackson provider to
        // return an ArrayNode.
        val detailedWorkloadPolicies = context.read("$.*") as ArrayNode
        detailedWorkloadPolicies.filterIsInstance<ObjectNode>().filterNot { it.has("Description") }
            .forEach { it.put("Description", "") }
    }

    /**
     * Lazily parsed from the input string as given, so edits made through context never show up
     * here.
     */
    private val jsonObject: JsonObject by lazy { Json.parseToJsonElement(detailedWorkloadPoliciesJson).jsonObject }

    /**
     * Two contexts are equal when their serialized JSON text matches.
     */
    override fun equals(other: Any?) = other is JsonContext && json() == other.json()

    /**
     * Filtering runs before the rename, so policies are kept or dropped by their on-prem server
     * names.
     */
    fun changeServerNamesToHelixServerNameAndFilterOutServers(helixCtmServerName: String, onPremCtmServerName: String) {
        filterOutPoliciesForOtherServers(onPremCtmServerName)

        // "$..Server" matches Server fields at any depth, including Filter.Server; only exact
        // matches are replaced, so "A,B" stays unchanged.
        context.map("$..Server", MapFunction { it, configuration ->
            if (it != "Global" && it == onPremCtmServerName)
                TextNode(helixCtmServerName)
            else
                it
        })
    }

    fun filterOutPoliciesForOtherServers(onPremCtmServerName: String) {
        val legalServersToNotFilter = listOf("Global", onPremCtmServerName)
        // A policy is deleted only when none of its RunningJobs, ResourcePools or HostMappings
        // entries has Server "Global" or the on-prem name, and its Filter.Server does not list the
        // on-prem name. E.g. a policy whose only ResourcePools entry has Server "Other" and which
        // has no Filter is deleted.
        val serversToDelete = jsonObject
            .mapNotNull {
                val runningJobs = it.value.jsonObject["RunningJobs"]?.jsonArray
                val resourcePools = it.value.jsonObject["ResourcePools"]?.jsonArray
                val hostMappings = it.value.jsonObject["HostMappings"]?.jsonArray

                val doesHaveLegalServerInRunningJobs = runningJobs != null && doesHaveLegalServer(runningJobs, legalServersToNotFilter)
                val doesHaveLegalServerInResourcePools = resourcePools != null && doesHaveLegalServer(resourcePools, legalServersToNotFilter)
                val doesHaveLegalServerHostMapping = hostMappings != null && doesHaveLegalServer(hostMappings, legalServersToNotFilter)

                val isFilterHaveCurrentCtmServer = doesFilterCriteriaHasCurrentOnPremCtm(it, onPremCtmServerName)

                if (!doesHaveLegalServerInRunningJobs && !doesHaveLegalServerInResourcePools && !doesHaveLegalServerHostMapping && !isFilterHaveCurrentCtmServer) {
                    it.key
                } else
                    null
            }

        // Each policy key is inserted into the bracket path as is.
        serversToDelete.forEach { context.delete("$['${it}']")}
    }

    private fun doesFilterCriteriaHasCurrentOnPremCtm(
        map: Map.Entry<String, JsonElement>,
        onPremCtmServerName: String
    ): Boolean {
        // Filter.Server is split on commas without trimming, so "A,B" lists "B" but "A, B" does
        // not.
        val filterServer = map.value.jsonObject["Filter"]?.jsonObject?.get("Server")?.jsonPrimitive?.content ?: ""
        return filterServer.split(",").contains(onPremCtmServerName)
    }

    private fun doesHaveLegalServer(
        jsonArray: JsonArray,
        ctmServers: List<String>
    ) = jsonArray.any { isHaveServer(it.jsonObject, ctmServers) }

    /**
     * Entries without a "Server" field never count as matches.
     */
    private fun isHaveServer(
        serverObject: JsonObject,
        servers: List<String>
    ) = if (serverObject["Server"] != null) servers.contains(serverObject["Server"]?.jsonPrimitive?.content) else false

    /**
     * Counts the top-level policy keys in the original parse.
     */
    fun count() = jsonObject.keys.size

}
