/*
 * Reads a folder tree held as kotlinx JSON and fills generated folder and event models from it.
 * Attribute lookups match keys by case-insensitive substring, read only primitive values, and
 * yield "" or false when nothing fits. readJobsOrSubFoldersFromFolder gathers a folder's children
 * from its keyed entries and its "Jobs" array, and walkOnJobsRecursive builds on it to visit
 * nested subfolders and jobs. The set* extensions copy one optional field each onto a folder
 * model, and the event builders wrap name lists into an EventDefinition.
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

fun isSimpleFolder(folderJson: JsonObject): Boolean {
    return doesHaveAttributeWithValue(folderJson, "Type", "SimpleFolder")
}

/**
 * Depth-first walk. A subfolder's callback fires only after everything inside it has been visited.
 * Jobs are never descended into, and entries that are neither subfolder nor job are skipped.
 */
fun walkOnJobsRecursive(folderOrJob: JsonElement,
                        stepOnSubFolder : (Map.Entry<String, JsonElement>) -> Unit = {},
                        stepOnJob : (Map.Entry<String, JsonElement>) -> Unit)
{
    val subFoldersOrJobs = readJobsOrSubFoldersFromFolder(folderOrJob)

    subFoldersOrJobs.forEach {
        if (isSubFolder(it)) {
            walkOnJobsRecursive(it.value, stepOnSubFolder, stepOnJob)
            stepOnSubFolder(it)
        }
        else if (isJob(it)){
            stepOnJob(it)
        }
    }
}
/**
 * Maps each entry to an Int and adds the results. An empty map gives 0, and totals past Int range
 * wrap.
 */
fun <K, V> HashMap<K, V>.sumOf(function: (Map.Entry<K, V>) -> Int) = this.map(function).sum()

/**
 * Removes every key of otherMap whatever its value. Keys absent from this map are ignored.
 */
fun <K, V> HashMap<K, V>.delete(otherMap : HashMap<K, V>) {
    otherMap.forEach { this.remove(it.key) }
}
fun countOfJobsInFolderRecursive(folderOrSubFolderOrJob : JsonElement) : Int {
    var countOfAllJobs = 0
    // The same counter serves both callbacks, so nested subfolders are counted as well as jobs.
    val add1ToCount : (Map.Entry<String, JsonElement>) -> Unit = { _ -> countOfAllJobs++}
    walkOnJobsRecursive(folderOrSubFolderOrJob,
                        add1ToCount,
                        add1ToCount)
    // Example: a subfolder holding two jobs and a nested subfolder with one job counts 2 + 1 + 1 =
    // 4, then 5 with itself.
    return countOfAllJobs + 1 // the subfolder itself is counted too
}
fun isSubFolder(folderAttributes: Map.Entry<String, JsonElement>) : Boolean {
    return doesHaveAttributeWithValue(folderAttributes.value, "Type", "SubFolder")
}
fun isSubFolder(folderAttributes: JsonElement) : Boolean {
    return doesHaveAttributeWithValue(folderAttributes, "Type", "SubFolder")
}
fun isJob(folderAttributes: Map.Entry<String, JsonElement>) : Boolean {
    // Matches "Type" values with the "Job:" prefix, for example "Job:Command". A value such as
    // "Job" without the colon is not a job.
    return getAttributeValue(folderAttributes.value, "Type").startsWith("Job:")
}
fun isSubFolder(folderAttributes: HighLevelCtmEntity) : Boolean {
    return doesHaveAttributeWithValue(folderAttributes.jsonElement, "Type", "SubFolder")
}
fun isJob(folderAttributes: HighLevelCtmEntity) : Boolean {
    // Uses a different test from the entry overload. It only needs keys containing "Type" and
    // "When", and ignores their values.
    return doesHaveAttribute(folderAttributes.jsonElement, "Type") && doesHaveAttribute(folderAttributes.jsonElement, "When")
}
fun doesHaveAttributeWithValue(folder: JsonElement, attribute: String, value: String) : Boolean {
    return getAttributeValue(folder, attribute).equals(value)
}
fun getAttributeValue(folder: JsonElement, attribute: String) : String {
    if (folder !is JsonObject) return ""
    // Only the first primitive-valued key containing the attribute counts. Asking for "Type" can
    // therefore hit a key like "RunType" if it comes earlier.
    val entry = folder.entries.firstOrNull{it.key.contains(attribute, ignoreCase = true) && it.value is JsonPrimitive}
    return (entry?.value as? JsonPrimitive)?.content ?: ""
}
fun doesHaveAttributeWithRegexValue(folderAttribute: Map.Entry<String, JsonElement>, attribute: String, value: Regex) : Boolean {
    val folderAttributeValue = folderAttribute.value

    if (folderAttributeValue !is JsonObject) return false

    // Regex.matches needs the whole value to match, not just part of it.
    return folderAttributeValue.entries
        .any { it.key.contains(attribute, ignoreCase = true)
                && it.value is JsonPrimitive
                && value.matches((it.value as JsonPrimitive).content) }
}

fun doesHaveAttribute(folderAttribute: JsonElement, attribute: String) : Boolean {

    if (folderAttribute is JsonObject){
        // Checks only whether a key is present, so a key with any value type counts.
        return folderAttribute.entries.any { it.key.contains(attribute, ignoreCase = true) }
    }
    return false
}

fun JsonObject?.convertToObjectNode(): ObjectNode {
    val mapper = ObjectMapper()
    // Round-trips through JSON text into a new Jackson mapper. A null receiver yields an empty
    // ObjectNode.
    return mapper.readValue(this?.toString() ?: "{}", ObjectNode::class.java)
}

fun readJobsOrSubFoldersFromFolder( jsonElement: JsonElement) : List<Map.Entry<String, JsonElement>> {
    // jsonObject throws if the element is not an object, so callers must pass a folder or
    // subfolder object.
    val jobs = jsonElement.jsonObject.entries
        .filter{entry -> isSubFolder(entry) || isJob(entry)}

    // jobs listed in a "Jobs" array are keyed by their "Name"
    val jobsArray = jsonElement.jsonObject["Jobs"]?.jsonArray
        ?.filter { it.jsonObject["Name"]?.jsonPrimitive?.content != null }
        ?.map<JsonElement, Map.Entry<String, JsonElement>> {
            // Array items without a "Name" are dropped, and the Name becomes the entry key.
            // Because the result is a list, duplicate names are all kept.
            AbstractMap.SimpleEntry(
                it.jsonObject["Name"]!!.jsonPrimitive.content,
                it) }
        ?: emptyList()

    // Keyed children come first, followed by children from the "Jobs" array, in array order.
    return jobs.plus(jobsArray)
}

private fun convertEventNamesToEventPojoList(eventNames: List<String>) : List<Event> {
    return eventNames.map { Event().withEvent(it) }
}

/**
 * Produces one Event per name, in input order. An empty list gives a definition with no events.
 */
fun createWaitForEvents( eventNames: List<String>) : com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition {
    val waitForEvents = com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition()
    waitForEvents.type = com.zaldetra.ctmconvert.generated.json.models.base.EventDefinition.Type.WAIT_FOR_EVENTS
    val convertedEvents = convertEventNamesToEventPojoList(eventNames)
    waitForEvents.withEvents(convertedEvents)
    return waitForEvents
}
fun createAddEvents( eventNames: List<String>) : EventDefinition {
    val addEvents = EventDefinition()
    addEvents.type = EventDefinition.Type.ADD_EVENTS
    val eventPOJOs = convertEventNamesToEventPojoList(eventNames)
    addEvents.withEvents(eventPOJOs)
    return addEvents
}
/**
 * A missing key leaves the model unchanged. A non-primitive value makes jsonPrimitive throw. The
 * later set* extensions follow the same pattern.
 */
fun RegularFolder.setOrderMethod(jsonObject: JsonObject) {
    jsonObject["OrderMethod"]?.let {
        this.withOrderMethod(it.jsonPrimitive!!.content)
    }
}
fun SimpleFolder.setOrderMethod(jsonObject: JsonObject) {
    jsonObject["OrderMethod"]?.let {
        this.withOrderMethod(it.jsonPrimitive!!.content)
    }
}
fun RegularFolder.setDaysToKeepActiveIfNotOk(jsonObject: JsonObject) {
    jsonObject["DaysKeepActiveIfNotOk"]?.let {
        this.withDaysKeepActiveIfNotOk(it.jsonPrimitive!!.content)
    }
}
fun RegularFolder.setAdjustEvent(jsonObject: JsonObject) {
    jsonObject["AdjustEvents"]?.let {
        this.withAdjustEvents(it.jsonPrimitive!!.content)
    }
}
fun RegularFolder.setControlMServer(jsonObject: JsonObject) {
    jsonObject["ControlmServer"]?.let {
        this.withControlmServer(it.jsonPrimitive!!.content)
    }
}
fun SimpleFolder.setControlMServer(jsonObject: JsonObject) {
    jsonObject["ControlmServer"]?.let {
        this.withControlmServer(it.jsonPrimitive!!.content)
    }
}
/**
 * Returns the whole element converted, not a sub-field. It throws if the element is not an object.
 */
fun getWhenScheduling(jsonElement: JsonElement) : JsonNode {
    return jsonElement.jsonObject.convertToObjectNode()
}
fun SimpleFolder.setSiteStandard(folderJson: JsonObject){
    folderJson["SiteStandard"]?.let {
        this.withSiteStandard(it.jsonPrimitive!!.content)
    }
}
fun RegularFolder.setSiteStandard(folderJson: JsonObject){
    folderJson["SiteStandard"]?.let {
        this.withSiteStandard(it.jsonPrimitive!!.content)
    }
}
fun RegularFolder.setCreatedBy(folderJson: JsonObject){
    folderJson["CreatedBy"]?.let {
        this.withCreatedBy(it.jsonPrimitive!!.content)
    }
}
