/*
 * Helpers that query job definitions held as kotlinx JsonElement trees: filtering entries by an
 * attribute regex, copying attributes onto a BaseJsonObject, and extracting in-conditions and
 * out-conditions as condition strings. Declared conditions come from Jackson mapping the element's
 * JSON text into BaseJob, and out-conditions also include Event:Add actions found inside If
 * entries.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.convertToObjectNode
import com.zaldetra.ctmconvert.doesHaveAttributeWithRegexValue
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJob
import com.zaldetra.ctmconvert.generated.json.models.base.BaseJsonObject
import com.zaldetra.ctmconvert.models.typeAttribute
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Nothing is added when the attribute is absent; when present, its value must itself be a JSON
 * object, because jsonObject is applied before converting it to a Jackson node.
 */
internal fun BaseJsonObject.copyAttributeIfNotNull(sourceJson: Map.Entry<String, JsonElement>, attributeName: String) {
    val jobTreeElement = sourceJson.value.jsonObject[attributeName]
    if (jobTreeElement != null) {
        this.additionalProperties[attributeName] = jobTreeElement.jsonObject.convertToObjectNode()
    }
}


internal fun JsonElement.getAllObjectsWithFieldAndValue(fieldName: String, fieldValueRegex: Regex): List<Map.Entry<String, JsonElement>> {
    val jobsWithAttribute = this.jsonObject.entries
        .filter {
            doesHaveAttributeWithRegexValue(it, fieldName, fieldValueRegex)
        }
    return jobsWithAttribute
}

/**
 * Round-trips the element through its JSON text into BaseJob; only events that Jackson produced as
 * LinkedHashMap are kept, and any null along the chain yields an empty list.
 */
internal fun JsonElement.getAllInConditions(): List<String> {
    val job = ObjectMapper().readValue(this.jsonObject.toString(), BaseJob::class.java)
    return job?.eventsToWaitFor?.events?.filterIsInstance<LinkedHashMap<String, String>>()?.map { formatConditionWithDate(it["Event"],it["Date"])}?: listOf()
}

internal fun JsonElement.getAllOutConditions(): List<String> {
    val job = ObjectMapper().readValue(this.jsonObject.toString(), BaseJob::class.java)
    val listOfOutConditions = job?.eventsToAdd?.events?.filterIsInstance<LinkedHashMap<String, String>>()?.map { formatConditionWithDate(it["Event"],it["Date"])}?: listOf()
    // Event:Add actions sit one level inside each If entry; an action counts when it has a Type
    // key and any primitive field containing "Event:Add".
    val listOfIfActions = getIfActions().flatMap { it.value.jsonObject.entries }.filter { it.hasAttribute("Type")&& it.containsValue("Event:Add") }.map { action ->
        run {
            val jsonObject = action.value.jsonObject
            val condName = jsonObject["Event"]?.jsonPrimitive?.content
            val date = jsonObject["Date"]?.jsonPrimitive?.content
            formatConditionWithDate(condName, date)
        }
    }
    return listOfOutConditions + listOfIfActions
}

/**
 * With event "A" and date "D" this gives "A_D"; a null or empty date gives "A", and a null name
 * with no date gives "".
 */
fun formatConditionWithDate(condName: String?, date: String?): String {
    return when (date.isNullOrEmpty()) {
        true -> condName ?: ""
        false -> "${condName}_${date}"
    }
}

/**
 * Keeps direct child entries whose object has a Type key in any letter case and any primitive
 * value containing "If:".
 */
private fun JsonElement.getIfActions(): List<Map.Entry<String, JsonElement>> {
    val jobsWithIf = this.jsonObject.entries
        .filter {
            it.hasAttribute(typeAttribute) &&
                    it.containsValue("If:")
        }
    return jobsWithIf
}

/**
 * Both entry checks return false when the value is not a JSON object, such as a primitive or an
 * array.
 */
private fun Map.Entry<String, JsonElement>.containsValue(value: String): Boolean {
    return this.value is JsonObject && this.value
        .jsonObject
        .any {
            (it.value is JsonPrimitive) && it.value.jsonPrimitive.content.contains(value)
        }
}

private fun Map.Entry<String, JsonElement>.hasAttribute(attribute: String): Boolean {
    return this.value is JsonObject && this.value
        .jsonObject
        .any {
            it.key.equals(attribute, ignoreCase = true)
        }
}
