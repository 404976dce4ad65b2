package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.ParametersSupportedBySaaS
import com.zaldetra.ctmconvert.extensions.isNotEmptyDirectory
import com.zaldetra.ctmconvert.toGlobalVariables
import com.zaldetra.ctmconvert.toVariables
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.RunAsUserData
import io.swagger.client.model.ShoutDestination
import io.swagger.client.model.VariablesNameValue
import java.nio.file.Path
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.nameWithoutExtension
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads exported migration data from a package directory. Per-server files sit under
 * servers/<serverName> and AI plugin files under em/ai_plugins. The class holds no state beyond
 * these paths, so every call re-reads its file from disk.
 */
@OptIn(ExperimentalPathApi::class)
class PackageReader(val packageDir: Path) {

    /**
     * Every per-server reader resolves serverName under this directory, so serverName acts as a
     * relative path segment.
     */
    private val serversDir = packageDir.resolve("servers")

    fun readHostGroups(serverName: String): Map<String, String> {
        // Each object is keyed by its hostgroup field, with an empty string when the field is
        // missing, and maps to the whole object serialized back to JSON text. If two entries share
        // a hostgroup name, associate keeps the later one.
        return readJsonArray(serversDir.resolve(serverName), "hostgroups.json").associate { json ->
            (json["hostgroup"]?.jsonPrimitive?.content ?: "") to json.toString()
        }
    }

    fun readResources(serverName: String): List<ResourceObj> {
        return readJsonArray(serversDir.resolve(serverName), "resources.json").map { json ->
            ResourceObj().apply {
                name = json["name"]?.jsonPrimitive?.content
                // A missing max leaves null. A non-integer value such as "10.5" makes toInt throw
                // NumberFormatException and aborts the whole read.
                max = json["max"]?.jsonPrimitive?.content?.toInt()
            }
        }
    }

    fun readGlobalVariables(serverName: String): List<VariablesNameValue> {
        // Falls back to an empty list when the parsed result has no parameters section or no
        // name/value list.
        return (readJsonAsString(serversDir.resolve(serverName), "global_variables.json")).toGlobalVariables().ctmParameters?.variablesNameValue
            ?: emptyList()
    }

    fun readPoolVariables(serverName: String): List<Map<String, String>> {
        return (readJsonAsString(serversDir.resolve(serverName), "pool_variables.json")).toVariables()
    }

    fun readActiveWorkLoadPolicies(serverName: String): List<String> {
        return readJsonArray(serversDir.resolve(serverName), "workload_policies.json").mapNotNull { json ->
            val state = json["state"]?.jsonPrimitive?.content ?: ""
            // The match is exact and case-sensitive, so "active" is dropped. An Active entry with
            // no name also yields null and is removed by mapNotNull.
            if (state == "Active") {
                json["name"]?.jsonPrimitive?.content
            } else null
        }
    }

    fun readNotificationDestinations(serverName: String): List<Pair<String, List<ShoutDestination>>> {
        // jsonObject throws IllegalArgumentException if the root element is not a JSON object.
        val json = Json.parseToJsonElement(readJsonAsString(serversDir.resolve(serverName), "notification_destination.json"))
        // Produces one pair per destination list: the list name, or an empty string if unnamed,
        // with its destinations. A missing shoutDestinationLists array gives an empty result.
        return json.jsonObject["shoutDestinationLists"]?.jsonArray?.map { it.jsonObject }?.map {
            // Get ShoutDestinationList's name
            val listName = it["name"]?.jsonPrimitive?.content ?: ""

            // Get ShoutDestinations of the list
            val shoutDestLists = it["shoutDestinations"]?.jsonArray?.map {
                it.jsonObject
            }?.mapNotNull { shoutDestList ->
                ShoutDestination().let { dest ->
                    dest.name = shoutDestList["name"]?.jsonPrimitive?.content
                    dest.address = shoutDestList["address"]?.jsonPrimitive?.content
                    dest.destination = shoutDestList["destination"]?.jsonPrimitive?.content
                    dest.value = shoutDestList["value"]?.jsonPrimitive?.content
                    // Skip the IOALOG and EM destinations of the SYSTEM list
                    if (listName == "SYSTEM" && (dest.name == "IOALOG" || dest.name == "EM")) {
                        null
                    } else {
                        dest
                    }
                }
            } ?: emptyList()
            // A list with no shoutDestinations array still appears, paired with an empty list.
            listName to shoutDestLists
        } ?: emptyList()
    }

    fun readActiveNotificationDestinationName(serverName: String): String {
        val json = Json.parseToJsonElement(readJsonAsString(serversDir.resolve(serverName), "notification_destination.json"))
        // Yields an empty string both when activeListName is absent and when it names the SYSTEM
        // list.
        return json.jsonObject["activeListName"]?.jsonPrimitive?.content?.let {
            // The SYSTEM list is not reported as the active list
            if (it != "SYSTEM") it else ""
        } ?: ""
    }

    fun readServerSettings(serverName: String): List<Pair<String, String>> {
        return readJsonArray(serversDir.resolve(serverName), "server_settings.json").map { jsonObj ->
            Pair(
                    jsonObj["name"]?.jsonPrimitive?.content ?: "",
                    jsonObj["value"]?.jsonPrimitive?.content ?: ""
            )
        }.filter {
            // Settings with blank values are dropped before the SaaS comparison.
            !it.second.isBlank()
        }.filter {
            // Only settings that match a supported parameter and differ from that parameter's
            // defaults survive.
            isNonDefaultSaaSValue(it, ParametersSupportedBySaaS().parameters)
        }
    }

    private fun isNonDefaultSaaSValue(
            setting: Pair<String, String>,
            supportedSaasParameters: List<ParametersSupportedBySaaS.Parameter>
    ): Boolean {
        return supportedSaasParameters.any {
            // A setting is kept only if some parameter has the same name and does not list its
            // value as a default. For example, ("X","5") is dropped when X's defaults contain "5"
            // and kept for "7". A setting whose name is unknown is always dropped.
            it.name == setting.first && setting.second.isNotBlank() && !it.defaultSaasValues.contains(setting.second)
        }
    }

    fun readAiPluginsFiles(): List<Path> {
        val dir = packageDir.resolve("em").resolve("ai_plugins")

        // A missing AI plugin directory, or a path that is not a directory, yields an empty list
        // rather than an exception.
        return if (dir.isDirectory()) {
            dir.listDirectoryEntries()
                .filter { it.isRegularFile() }
                .filter { it.name.endsWith(".ctmai") }
        } else {
            emptyList()
        }
    }

    fun readLocalConnectionProfileNames(serverName: String): Map<String, List<String>> {
        val directory = serversDir.resolve(serverName).resolve("local_connection_profiles")

        return if (directory.isDirectory()) {
            directory.listDirectoryEntries()
                .filter { it.isRegularFile() }
                .filter { it.name.endsWith(".json") }
                .associate {
                    // Each profile file maps its base name (for example "agent1.json" becomes
                    // "agent1") to the top-level keys of its JSON object.
                    it.nameWithoutExtension to readLcpNames(directory, it.name)
                }
        } else {
            emptyMap()
        }
    }

    fun isServerExportExists(serverName: String): Boolean {
        val contractFiles = serversDir
                .resolve(serverName)
                .resolve("CTMSExportForSaaS.tar.gz")
        // Checks only that the export archive path exists, not that it is a regular file or
        // readable.
        return contractFiles.exists()
    }

    fun isServerFolderEmpty(serverName: String): Boolean {
        val folder = serversDir
                .resolve(serverName)
        return !folder.isNotEmptyDirectory()
    }

    private fun readLcpNames(folder: Path, fileName: String): List<String> {
        val profiles = readJsonAsString(folder, fileName, "{}")
        // Profile names are the top-level keys of the file's JSON object. A non-object root makes
        // jsonObject throw.
        return Json.parseToJsonElement(profiles).jsonObject.keys.toList()
    }

    fun readRunAsUsers(serverName: String): List<RunAsUserData> {
        return readJsonArray(
                serversDir.resolve(serverName),
                "runasusers_without_passwords.json"
        ).map { jsonObj ->
            RunAsUserData().apply {
                user = jsonObj["user"]?.jsonPrimitive?.content
                agent = jsonObj["agent"]?.jsonPrimitive?.content
                // Only user and agent are read from each entry. Every user gets the same fixed
                // password string.
                password = "password"
            }
        }
    }
}
