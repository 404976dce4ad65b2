package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import com.jayway.jsonpath.DocumentContext
import kotlin.text.Regex

object ModifyRemedyActions {

    private fun DocumentContext.remedyActions(): ArrayNode {
        // Deep scan, so remedy actions are found at any nesting depth, not only at the top level.
        return read("$..[?(@.Type == 'Action:Remedy')]")
    }

    private fun replaceDigitsInMessage(message: JsonNode?): String {
        // Every run of four digits is removed, scanning left to right, so "123456" becomes "56". A
        // missing or non-text node gives "".
        return message?.textValue()?.replace(Regex("\\d{4}"), "") ?: ""
    }

    /**
     * Changes a list of remedy actions to Notify type jobs.
     * - remove four-digit numbers from Summary and Message
     * - move Summary from the Summary to the Message attribute
     * - change urgency from High, Medium, Low and Urgent to max exactly 3 levels.
     *
     * Does not perform the actual add/mod/del within the json document. Just returns a list of jobs to be added/modified.
     * @return list of modified json jobs.
     */
    fun modify(context: DocumentContext) = context.remedyActions().toObjectNode().map {
        // Each step changes the node in place and returns it, so the returned list holds the same
        // node objects.
        it.modifyUrgency().modifyRemedyTypeToNotify().modifyMessage()
    }

    private fun ObjectNode.modifyMessage(): ObjectNode {
        val summary = replaceDigitsInMessage(this["Summary"])
        this.remove("Summary")
        val msg = replaceDigitsInMessage(this["Message"])
        // "\\n" here is a literal backslash followed by n, not a newline. Summary "Disk 1234 full"
        // and Message "x" give "Disk  full\nx".
        this.set<JsonNode>("Message", TextNode("$summary\\n$msg"))
        return this
    }

    private fun ObjectNode.modifyRemedyTypeToNotify(): ObjectNode {
        this.set<JsonNode>("Type", TextNode("Action:Notify"))
        return this
    }

    private fun ObjectNode.modifyUrgency(): ObjectNode {
        val urgencyAttribute = "Urgency"
        this[urgencyAttribute]?.textValue()?.let {
            // Any other value, or a missing Urgency, is left unchanged.
            when (it) {
                "Urgent" -> this.set<JsonNode>(urgencyAttribute, TextNode("VeryUrgent"))
                "High" -> this.set<JsonNode>(urgencyAttribute, TextNode("Urgent"))
                "Medium", "Low" -> this.set<JsonNode>(urgencyAttribute, TextNode("Regular"))
            }
        }
        return this
    }

}
