/*
 * Turns host group data into one pretty-printed JSON text per group, shaped as an agentslist array
 * of host objects, and reads such files back. from pairs each group name with agentListToJson
 * output. hostGroupsFiles scans the SaasHostGroups folder and hands its .json files to
 * extractHosts, which recovers name-to-hosts pairs.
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

private const val agentsList = "agentslist"

private const val host = "host"

object HostGroupJsonConverter {

    fun from(hostGroups: List<HostGroupData>): List<HostGroupItem> {
        return hostGroups.map {
            HostGroupItem(it.hostgroup, agentListToJson(it.agentslist))
        }
    }

    private val format = Json { prettyPrint = true }
    private fun agentListToJson(agents: List<AgentInGroupParams>): String {
        val jsonObject = JsonObject(
            mapOf(
                agentsList to JsonArray(
                    agents.map {
                        JsonObject(mapOf(host to JsonPrimitive(it.host)))
                    }
                )
            )
        )
        return format.encodeToString(JsonObject.serializer(), jsonObject)
    }

    fun extractHosts(files: List<Path>): List<Pair<String, List<String>>> {
        return files.mapNotNull { file ->
            val json = Json.parseToJsonElement(file.readText()).jsonObject
            // Entries lacking a host field are dropped, and a missing agentslist gives an empty
            // list rather than an error.
            val hosts = json[agentsList]?.jsonArray?.mapNotNull { it.jsonObject[host]?.jsonPrimitive?.content } ?: listOf()
            if (hosts.isNotEmpty()) {
                // The group name comes from the file name, so web.json becomes web; files with no
                // hosts are left out of the result.
                file.fileName.toString().replace(".json", "") to hosts
            } else {
                null
            }
        }
    }
    fun hostGroupsFiles(outputFolder: Path): List<Pair<String, List<String>>> {
        return extractHosts(outputFolder.resolve("SaasHostGroups").listDirectoryEntries("*.json"))
    }
}
