/*
 * Turns every remedy action found anywhere in the document into a notify action and returns how
 * many it handled. Each matched node goes through three chained steps: remap the urgency,
 * overwrite the type, then merge the summary into the message. Each step changes the same node in
 * place and returns it for the next step.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.jayway.jsonpath.DocumentContext

object ModifyRemedyActions {

    fun modify(context: DocumentContext): Int {
        val remedyActions = context.remedyActions().toObjectNode()

        remedyActions.forEach {
            it.modifyUrgency()
                .modifyRemedyTypeToNotify()
                .modifyMessage()
        }

        return remedyActions.size
    }

    private fun ObjectNode.modifyMessage(): ObjectNode {
        // Removes each run of four digits, so "Job 12345" becomes "Job 5". A missing Summary gives
        // an empty string.
        val summary = this["Summary"].replaceDigitsInMessage()
        remove("Summary")
        val msg = this["Message"].replaceDigitsInMessage()
        // The separator is a literal backslash followed by n, not a real newline. The merged text
        // is cut to 255 characters.
        set<JsonNode>("Message", TextNode("$summary\\n$msg".take(255)))

        return this
    }

    private fun ObjectNode.modifyRemedyTypeToNotify(): ObjectNode {
        set<JsonNode>("Type", TextNode("Action:Notify"))

        return this
    }

    private fun ObjectNode.modifyUrgency(): ObjectNode {
        val urgencyAttribute = "Urgency"
        val urgency = get(urgencyAttribute)?.textValue() ?: ""

        when (urgency) {
            "Medium", "Low" -> set<JsonNode>(urgencyAttribute, TextNode("Regular"))
            "High" -> set<JsonNode>(urgencyAttribute, TextNode("Urgent"))
            "Urgent" -> set<JsonNode>(urgencyAttribute, TextNode("VeryUrgent"))
        }

        return this
    }

    private fun DocumentContext.remedyActions(): ArrayNode = read("$..[?(@.Type == 'Action:Remedy')]")

    private fun JsonNode?.replaceDigitsInMessage() = this?.textValue()?.replace("\\d{4}".toRegex(), "") ?: ""
}
