/*
 * Converts host-group records to pretty-printed JSON host lists and reads such files back as
 * group-name and host-list pairs; hostGroupsFiles feeds the .json files in the SaasHostGroups
 * subfolder to extractHosts.
 */
package com.zaldetra.ctmconvert

import io.swagger.client.model.AgentInGroupParams
import io.swagger.client.model.HostGroupData
import java.nio.file.Path
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.readText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object HostGroupJsonConverter {
    fun from(hostGroups: List<HostGroupData>): List<HostGroupItem> =
        hostGroups.map { HostGroupItem(it.hostgroup, agentListToJson(it.agentslist)) }

    /**
     * Shared encoder for output only; parsing uses the default Json.
     */
    private val format = Json { prettyPrint = true }

    private fun agentListToJson(agents: List<AgentInGroupParams>): String {
        // Builds {"agentslist":[{"host":...}]}, the same shape extractHosts reads back.
        val jsonObject = JsonObject(mapOf("agentslist" to JsonArray(agents.map {
            JsonObject(mapOf("host" to JsonPrimitive(it.host)))
        })))
        return format.encodeToString(JsonObject.serializer(), jsonObject)
    }

    fun extractHosts(files: List<Path>): List<Pair<String, List<String>>> =
        files.mapNotNull { file ->
            val hosts = Json.parseToJsonElement(file.readText()).jsonObject["agentslist"]?.jsonArray?.mapNotNull {
                it.jsonObject["host"]?.jsonPrimitive?.content
            } ?: emptyList()
            // Files with no hosts are dropped from the result.
            if (hosts.isNotEmpty()) {
                // The group name comes from the file name, e.g. "prod.json" gives "prod".
                file.fileName.toString().replace(".json", "") to hosts
            } else {
                null
            }
        }

    fun hostGroupsFiles(outputFolder: Path): List<Pair<String, List<String>>> =
        outputFolder.resolve("SaasHostGroups").let {
            HostGroupJsonConverter.extractHosts(it.listDirectoryEntries("*.json"))
        }

}
