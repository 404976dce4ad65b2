package com.zaldetra.ctmconvert.json

import java.nio.file.Path

import kotlin.io.path.readText

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class WorkloadPolicyManager {
    /**
     * Reads a JSON file in the given path and returns a list of the names of all the active workload policies.
     */
    fun extractActiveWorkloadPolicies(jsonFile: Path): List<String> {
        // Throws if the file's top-level JSON value is not an object.
        val workloadPoliciesJson = Json.parseToJsonElement(jsonFile.readText()).jsonObject
        // A missing "workloadPolicies" key gives an empty list rather than an error.
        val workloadPoliciesJsonArray = workloadPoliciesJson["workloadPolicies"]?.jsonArray
        return if (workloadPoliciesJsonArray != null) {
            workloadPoliciesJsonArray.mapNotNull { it ->
                val state = it.jsonObject["state"]?.jsonPrimitive?.content
                val name = it.jsonObject["name"]?.jsonPrimitive?.content
                // Only an exact, case-sensitive "Active" state counts, and entries without a name
                // are dropped.
                if (state == "Active" && name != null) name else null
            }
        } else emptyList()
    }

}
