/*
 * Wraps a job's JSON tree in the inherited JsonPath context and queries or edits it in place. It
 * reads the job's name and variables, fills empty print destinations, rewrites matching text,
 * detects and deletes stop-cyclic actions, and lists If: conditions. On and Do wrap subtrees in
 * their own contexts so that queries stay local to one condition or action.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

data class Job(val job: JsonNode) : JsonContext(job) {
    /**
     * "$" returns the root node, and the cast assumes the job is a JSON object.
     */
    private val rootNode: ObjectNode = context.read<Any>("$") as ObjectNode
    val variables: List<Variable> by lazy { getVariables(rootNode) }

    /**
     * A null result from the nullable cast becomes the empty string.
     */
    val name: String by lazy {
        (context.read<Any>("$.Name") as TextNode?)?.textValue() ?: ""
    }

    /**
     * Matches the Output object of any node whose output prints with a Destination that is missing
     * or empty.
     */
    private val outputPrinterPath =
        "\$..[?(@.Output && @.Output.Operation == 'Print' && (!@.Output.Destination || @.Output.Destination == \"\"))].Output"

    /**
     * Matches the Print Action:Output action itself, since its Destination sits directly on the
     * action.
     */
    private val onDoActionPrinterPath =
        "\$..[?(@.Type==\"Action:Output\" && @.Operation=='Print' && (!@.Destination || @.Destination == \"\"))]"

    fun addVariable(variableName: String, value: String) {
        addVariablesToEntity(
            rootNode,
            listOf(
                variableName to value
            )
        )
    }

    fun addDefaultPrinterForOutputHandling(defaultValue: String) = setDestinationFieldValue(outputPrinterPath, defaultValue)

    fun addDefaultPrinterForOnDo(defaultValue: String) = setDestinationFieldValue(onDoActionPrinterPath, defaultValue)

    /**
     * Puts Destination on each matched object node and counts it, returning other matches
     * unchanged. For example, two empty print outputs return 2.
     */
    private fun setDestinationFieldValue(
        fieldPath: String,
        value: String,
    ): Int {
        var count = 0
        context.map<Any>(fieldPath) { operation, _ ->
            if (operation is ObjectNode) {
                operation.put("Destination", value)
                count++
            }
            operation
        }
        return count
    }

    fun contains(query: String, search: String): Boolean {
        val values = context.read<Any>(query) as Iterable<*>
        // A match that is not a text node does not contain the search string.
        return values.any { (it as JsonNode).textValue()?.contains(search) == true }
    }

    /**
     * Only string values that contain search are rewritten, and target is a regex. A target of
     * "a.c" therefore also replaces "abc".
     */
    fun replace(query: String, search: String, target: String, replacement: String) {
        context.map<Any>(query) { fieldValue, _ ->
            if (fieldValue is String && fieldValue.contains(search))
                fieldValue.replace(target.toRegex(), replacement)
            else
                fieldValue
        }
    }

    fun isCyclicJob(): Boolean {
        // A job counts as cyclic when any Rerun object at any depth has an Every field.
        val rerunEveryNodes = context.read<Iterable<JsonNode>>("$..Rerun.Every").map { it }
        return rerunEveryNodes.isNotEmpty()
    }

    fun containsDoStopCyclic(): Boolean {
        val result = context.read<Iterable<JsonNode>>("$..[?(@.Type=='Action:StopCyclicRun')]").map { it }
        return result.isNotEmpty()
    }

    fun removeDoStopCyclic() {
        context.delete<List<JsonNode>>("$..[?(@.Type=='Action:StopCyclicRun')]")
    }

    fun on(): List<On> {
        // The regex filter picks every node whose Type starts with "If:", and each one becomes an
        // On with its own context.
        val result: List<JsonNode> = context.read("$..[?(@.Type =~ /If:.*/)]")
        return result.map { On(it) }
    }

    fun removeEmptyObjects() {
        // Removes empty objects one level below the root's direct members, and does not match
        // deeper empty objects.
        context.delete<List<*>>("$.*.[?(@ == {})]")
    }

    class On(val on: JsonNode) : JsonContext(on) {
        fun dos(): List<Do> {
            val dos: List<JsonNode> = context.read("$..[?(@.Type =~ /Action:.*/)]")
            return dos.map { Do(it) }
        }

        fun delete() {
            // Deletes every descendant within this condition's own context, leaving the On node
            // itself in place.
            context.delete<Any>("$..*")
        }

        fun containsDoStopCyclic(): Boolean {
            val result = context.read<Iterable<JsonNode>>("$..[?(@.Type=='Action:StopCyclicRun')]").map { it }
            return result.isNotEmpty()
        }

        class Do(val `do`: JsonNode) : JsonContext(`do`)
    }
}
