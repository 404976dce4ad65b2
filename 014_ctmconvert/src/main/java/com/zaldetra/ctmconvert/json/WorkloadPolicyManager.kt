/*
 * Reads a JSON file and returns, in array order, the names of entries in its top-level
 * workloadPolicies array whose state is exactly Active.
 */
package com.zaldetra.ctmconvert.json

import java.nio.file.Path
import kotlin.io.path.readText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class WorkloadPolicyManager {
    fun extractActiveWorkloadPolicies(jsonFile: Path): List<String> {
        val jsonElement = Json.parseToJsonElement(jsonFile.readText())
        // A missing workloadPolicies key gives an empty list, but a root that is not an object or
        // a value that is not an array throws.
        val workloadPoliciesArray = jsonElement.jsonObject["workloadPolicies"]?.jsonArray
        return workloadPoliciesArray?.mapNotNull { policyObject ->
            val state = policyObject.jsonObject["state"]?.jsonPrimitive?.content
            val name = policyObject.jsonObject["name"]?.jsonPrimitive?.content
            // An Active entry with no name yields null, so mapNotNull drops it.
            if (state == "Active") name else null
        } ?: emptyList()
    }
}
