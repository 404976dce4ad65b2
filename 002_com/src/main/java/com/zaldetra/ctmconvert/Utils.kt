/*
 * Helpers that read folder and job definitions held as kotlinx JSON trees and copy their values
 * into the generated folder and event models. Entries are classified by a "Type" attribute:
 * "SubFolder", "SimpleFolder", or a value starting with "Job:". readJobsOrSubFoldersFromFolder
 * gathers a folder's children, and walkOnJobsRecursive uses it to walk the tree depth first and
 * call the given callbacks. The setter extensions copy a field only when its key is present.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition
import com.zaldetra.ctmconvert.generated.json.models.folder.RegularFolder
import com.zaldetra.ctmconvert.generated.json.models.folder.SimpleFolder
import com.zaldetra.ctmconvert.generated.json.models.if_schema.actions.Event
import com.zaldetra.ctmconvert.models.HighLevelCtmEntity
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.AbstractMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

fun isSimpleFolder(folderJson: JsonObject) = doesHaveAttributeWithValue(folderJson, "Type", "SimpleFolder")

/**
 * Entries that are neither a sub folder nor a job are skipped without descending into them, so
 * jobs nested under such entries are never visited.
 */
fun walkOnJobsRecursive(
    folderOrJob: JsonElement,
    stepOnSubFolder: (Map.Entry<String, JsonElement>) -> Unit = {},
    stepOnJob: (Map.Entry<String, JsonElement>) -> Unit
) {
    val subFoldersOrJobs = readJobsOrSubFoldersFromFolder(folderOrJob)
    for (folderAttributes: Map.Entry<String, JsonElement> in subFoldersOrJobs) {
        if (isSubFolder(folderAttributes)) {
            // children are visited before the sub folder itself
            walkOnJobsRecursive(folderAttributes.value, stepOnSubFolder, stepOnJob)
            stepOnSubFolder(folderAttributes)
        } else if (isJob(folderAttributes)) {
            stepOnJob(folderAttributes)
        }
    }
}

/**
 * Applies the function to every entry and adds the results; an empty map gives 0.
 */
fun <K, V> HashMap<K, V>.sumOf(function: (Map.Entry<K, V>) -> Int) = map { function(it) }.sum()

/**
 * Removes each key of otherMap from this map, whatever its value.
 */
fun <K, V> HashMap<K, V>.delete(otherMap: HashMap<K, V>) {
    otherMap.entries.forEach { remove(it.key) }
}

/**
 * Each sub folder and each job reached adds one. For example, a folder with one sub folder holding
 * two jobs gives 2 + 1 + 1 = 4.
 */
fun countOfJobsInFolderRecursive(folderOrSubFolderOrJob: JsonElement): Int {
    var countOfAllJobs = 0
    val add1ToCount: (Map.Entry<String, JsonElement>) -> Unit = { countOfAllJobs++ }
    walkOnJobsRecursive(folderOrSubFolderOrJob, add1ToCount, add1ToCount)
    // the given element itself is counted as well
    return countOfAllJobs + 1
}

fun isSubFolder(folderAttributes: Map.Entry<String, JsonElement>) =
    doesHaveAttributeWithValue(folderAttributes.value, "Type", "SubFolder")

fun isSubFolder(folderAttributes: JsonElement) = doesHaveAttributeWithValue(folderAttributes, "Type", "SubFolder")

/**
 * A missing "Type" gives "", which does not start with "Job:", so the entry is not a job.
 */
fun isJob(folderAttributes: Map.Entry<String, JsonElement>) =
    getAttributeValue(folderAttributes.value, "Type").startsWith("Job:")

fun isSubFolder(folderAttributes: HighLevelCtmEntity) =
    doesHaveAttributeWithValue(folderAttributes.jsonElement, "Type", "SubFolder")

/**
 * Unlike the entry overload, this only checks that keys containing "Type" and "When" exist, not
 * what "Type" holds.
 */
fun isJob(folderAttributes: HighLevelCtmEntity) =
    doesHaveAttribute(folderAttributes.jsonElement, "Type") && doesHaveAttribute(folderAttributes.jsonElement, "When")

fun doesHaveAttributeWithValue(folder: JsonElement, attribute: String, value: String) =
    getAttributeValue(folder, attribute) == value

/**
 * Takes the first entry whose key contains the attribute, ignoring case, and whose value is a
 * primitive. A key such as "SubType" can therefore answer for "Type" if it comes first. Returns ""
 * for a non-object or when nothing matches.
 */
fun getAttributeValue(folder: JsonElement, attribute: String): String {
    if (folder is JsonObject) {
        return folder.jsonObject.entries.firstOrNull {
            it.key.contains(attribute, true) && it.value is JsonPrimitive
        }?.value?.jsonPrimitive?.content ?: ""
    }
    return ""
}

/**
 * The regex must match the whole primitive content, and any matching key is enough.
 */
fun doesHaveAttributeWithRegexValue(
    folderAttribute: Map.Entry<String, JsonElement>,
    attribute: String,
    value: Regex
): Boolean {
    if (folderAttribute.value is JsonObject) {
        return folderAttribute.value.jsonObject.entries.any {
            it.key.contains(attribute, true)
                    && it.value is JsonPrimitive
                    && value.matches(it.value.jsonPrimitive.content)
        }
    }
    return false
}

/**
 * Only the presence of a key containing the attribute is checked; its value may be of any kind.
 */
fun doesHaveAttribute(folderAttribute: JsonElement, attribute: String) = if (folderAttribute is JsonObject) {
    folderAttribute.jsonObject.entries.any {
        it.key.contains(attribute, true)
    }
} else {
    false
}

/**
 * Converts by printing the tree to JSON text and parsing it with a new Jackson mapper; a null
 * receiver gives an empty ObjectNode.
 */
internal fun JsonObject?.convertToObjectNode(): ObjectNode {
    val mapper = ObjectMapper()
    return mapper.readValue(this?.jsonObject?.toString()
                                ?: "{}", ObjectNode::class.java)
}

/**
 * Direct entries come first, then items of the "Jobs" array keyed by their "Name". Array items
 * without a name are dropped, and their type is not checked here. A non-object element or a
 * non-array "Jobs" value throws.
 */
fun readJobsOrSubFoldersFromFolder(jsonElement: JsonElement): List<Map.Entry<String, JsonElement>> {
    val jobs = jsonElement.jsonObject.entries.filter {
        isSubFolder(it) || isJob(it)
    }
    val jobsArray =
        jsonElement.jsonObject["Jobs"]?.jsonArray
            ?.filter { it.jsonObject["Name"]?.jsonPrimitive?.content != null }
            ?.map { AbstractMap.SimpleEntry<String, JsonElement>(it.jsonObject["Name"]!!.jsonPrimitive.content, it) }
            ?: emptyList()
    return jobs + jobsArray
}

private fun convertEventNamesToEventPojoList(eventNames: List<String>): List<Event> =
    eventNames.map { Event().withEvent(it) }

/**
 * Builds one Event per name in the given order; createAddEvents differs only in its type.
 */
fun createWaitForEvents(eventNames: List<String>): EventDefinition {
    return EventDefinition().apply {
        type = EventDefinition.Type.WAIT_FOR_EVENTS
        withEvents(convertEventNamesToEventPojoList(eventNames))
    }
}

fun createAddEvents(eventNames: List<String>): EventDefinition {
    return EventDefinition().apply {
        type = EventDefinition.Type.ADD_EVENTS
        withEvents(convertEventNamesToEventPojoList(eventNames))
    }
}

/**
 * These setters throw if the value is not a JSON primitive; an absent key leaves the model
 * unchanged.
 */
fun RegularFolder.setOrderMethod(jsonObject: JsonObject) {
    jsonObject["OrderMethod"]?.let { withOrderMethod(it.jsonPrimitive.content) }
}

fun SimpleFolder.setOrderMethod(jsonObject: JsonObject) {
    jsonObject["OrderMethod"]?.let { withOrderMethod(it.jsonPrimitive.content) }
}

fun RegularFolder.setDaysToKeepActiveIfNotOk(jsonObject: JsonObject) {
    jsonObject["DaysKeepActiveIfNotOk"]?.let { withDaysKeepActiveIfNotOk(it.jsonPrimitive.content) }
}

fun RegularFolder.setAdjustEvent(jsonObject: JsonObject) {
    jsonObject["AdjustEvents"]?.let { withAdjustEvents(it.jsonPrimitive.content) }
}

fun RegularFolder.setControlMServer(jsonObject: JsonObject) {
    jsonObject["ControlmServer"]?.let { withControlmServer(it.jsonPrimitive.content) }
}

fun SimpleFolder.setControlMServer(jsonObject: JsonObject) {
    jsonObject["ControlmServer"]?.let { withControlmServer(it.jsonPrimitive.content) }
}

/**
 * The whole object is converted, not just a scheduling sub-field.
 */
fun getWhenScheduling(jsonElement: JsonElement): JsonNode = jsonElement.jsonObject.convertToObjectNode()

fun SimpleFolder.setSiteStandard(folderJson: JsonObject) {
    folderJson["SiteStandard"]?.let { withSiteStandard(it.jsonPrimitive.content) }
}

fun RegularFolder.setSiteStandard(folderJson: JsonObject) {
    folderJson["SiteStandard"]?.let { withSiteStandard(it.jsonPrimitive.content) }
}

fun RegularFolder.setCreatedBy(folderJson: JsonObject) {
    folderJson["CreatedBy"]?.let { withCreatedBy(it.jsonPrimitive.content) }
}
