/*
 * Reshapes and merges JSON text about folders, where folders sit in an object under a "Folders"
 * array. kotlinx.serialization handles object edits and merges, and Jackson turns a map from
 * folder name to definition into that array form. For example, mergeJsonObjectsIntoJsonArray first
 * converts its argument with updateFolderFormatToArray. It then appends that argument's folders
 * after the receiver's own through mergeJsonArrays. The JsonObject extensions return new objects
 * and never change the receiver.
 */
package com.zaldetra.ctmconvert

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

import io.swagger.client.model.KeyValue

import java.nio.file.Files
import java.nio.file.Path

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

object JsonUtils {

    /**
     * Pretty-printing instance used by format and prettifyJson; the plain Json calls elsewhere
     * produce compact text.
     */
    private val format = Json { prettyPrint = true }

    fun JsonElement.format() = format.encodeToString(JsonElement.serializer(), this)

    /**
     * Every value must be an object; jsonObject throws IllegalArgumentException otherwise.
     */
    fun JsonObject.mapValues(valueTransformer: (JsonObject) -> JsonObject): JsonObject =
        this.map { (key, jsonElement) -> key to valueTransformer(jsonElement.jsonObject) }.toMap().let {
            JsonObject(it)
        }

    /**
     * Map plus pairs: an item whose key already exists replaces that value.
     */
    fun JsonObject.add(vararg items: Pair<String, JsonElement>): JsonObject =
        JsonObject(this + items)

    fun JsonObject.add(items: Iterable<Pair<String, JsonElement>>): JsonObject =
        JsonObject(this + items)

    /**
     * For example, {"a":1,"b":2}.remove("a") gives {"b":2}.
     */
    fun JsonObject.remove(vararg attributes: String): JsonObject = takeKeys { it !in attributes }

    fun JsonObject.takeKeys(predicate: (String) -> Boolean): JsonObject {
        val jsonElements = mutableMapOf<String, JsonElement>()
        this.forEach { k, v ->
            if (predicate(k)) {
                jsonElements[k] = v
            }
        }
        return JsonObject(jsonElements)
    }

    /**
     * Concatenates each string's Folders items in list order, and a string without Folders adds
     * nothing. For example, {"Folders":[1]} and {"Folders":[2,3]} give {"Folders":[1,2,3]}.
     */
    fun mergeFoldersArrayFormat(other: List<String>): String {
        val items = other.flatMap { map ->
            val jsonElement = Json.parseToJsonElement(map)
            jsonElement.jsonObject["Folders"]?.jsonArray?.toList().orEmpty()
        }

        return items.joinToString(separator = ",") { it.format() }.let {
            "{\"Folders\":[${it}]}"
        }
    }

    private fun isFoldersArrayFormat(json: JsonNode): Boolean {
        // If Folders exists but is not an array, the caller goes on to convert it, and the cast to
        // ObjectNode throws.
        return json.has("Folders") && json.get("Folders") is ArrayNode
    }


    // Every top-level folder is moved into the "Folders" array
    fun updateFolderFormatToArray(jsonString: String): String {
        val mapper = ObjectMapper()
        val jsonNode: JsonNode = mapper.readTree(jsonString)

        if (isFoldersArrayFormat(jsonNode)) {
            // Returned as given, without re-serializing.
            return jsonString
        }

        val foldersArray: ArrayNode = mapper.createArrayNode()

        // An empty object yields {"Folders":[]}.
        if (!jsonNode.isEmpty()) {
            // Each field's value is used as one folder, in field order. A
            // value that is not an object throws ClassCastException.
            for (folderName in jsonNode.fieldNames()) {
                val folderDefinition = jsonNode.get(folderName) as ObjectNode
                // Overwrites any existing Name field, so {"F1":{"x":1}} becomes
                // {"Folders":[{"x":1,"Name":"F1"}]}.
                folderDefinition.put("Name", folderName)
                foldersArray.add(folderDefinition)
            }
        }

        val newJson: JsonNode = mapper.createObjectNode().set("Folders", foldersArray)

        return mapper.writeValueAsString(newJson)
    }

    fun String.mergeJsonObjectsIntoJsonArray(other: String): String {
        val arrayResult = updateFolderFormatToArray(other)
        return mergeJsonArrays(Json.parseToJsonElement(arrayResult).jsonObject["Folders"]?.jsonArray?.toList() ?: emptyList())
    }

    fun String.mergeJsonObjects(other: String) = mergeJsonObjects(listOf(other))

    /**
     * Later strings override keys from the receiver and from earlier strings; the result is
     * pretty-printed.
     */
    fun String.mergeJsonObjects(other: List<String>) =
        Json.parseToJsonElement(this).jsonObject.add(
            other.flatMap { map ->
                Json.parseToJsonElement(map).jsonObject.toList()
            }
        ).format()

    fun String.mergeJsonArrays(other: String): String {
        // If other has no Folders key, the receiver is still re-encoded and gains an empty Folders
        // array when it had none.
        return mergeJsonArrays(Json.parseToJsonElement(other).jsonObject["Folders"]?.jsonArray?.toList() ?: emptyList())
    }

    /**
     * Checks if a json string contains a "Folders" key
     */
    fun String.isFolderArray(): Boolean {
        // Checks only that the key is present, not that its value is an array, and throws if the
        // text is not an object.
        return Json.parseToJsonElement(this).jsonObject.contains("Folders")
    }

    //Produces a json with a key Folders that is an array of items
    fun String.mergeJsonArrays(other: List<JsonElement>): String {
        val receiverJson = Json.parseToJsonElement(this).jsonObject

        // The receiver's folders come first, then other's.
        val foldersArray = (receiverJson["Folders"]?.jsonArray?.toMutableList() ?: mutableListOf()) + other

        // Put keeps the position of an existing Folders key in the LinkedHashMap, and a new key
        // goes last.
        val updatedJsonObject = receiverJson.toMutableMap().apply {
            put("Folders", JsonArray(foldersArray))
        }

        return Json.encodeToString<Map<String, JsonElement>>(updatedJsonObject)
    }

    fun String.prettifyJson(): String =
        format.parseToJsonElement(this).format()

    /**
     * Returns at the first parameter whose name matches and whose defaults lack this value; a null
     * or blank value always gives false.
     */
    fun KeyValue.isNonDefaultSaaSValue(parameters: List<ParametersSupportedBySaaS.Parameter>): Boolean {
        parameters.forEach {
            if (this.name == it.name && !value.isNullOrBlank() && !it.defaultSaasValues.contains(value)) {
                return true
            }
        }

        return false
    }

    /**
     * Gives the path itself if it exists, otherwise null.
     */
    fun Path.existsOrNull() = takeIf { Files.exists(it) }
}
