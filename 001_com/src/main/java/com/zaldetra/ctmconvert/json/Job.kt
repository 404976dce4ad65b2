/*
 * Wraps one job's JSON tree and edits it through JsonPath queries on the inherited context. It
 * reads the job's name and variables from the root object, fills blank print destinations,
 * rewrites matching string values by regex, and finds or deletes stop-cyclic actions and empty
 * objects. The nested On type wraps each If-typed node, and Do wraps each Action-typed node
 * beneath it; each gets its own context over that subtree.
 */
package com.zaldetra.ctmconvert.json

import com.jayway.jsonpath.JsonPath
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

data class Job(val job: JsonNode) : JsonContext(job) {
    /**
     * The rootNode is the top part of the doc.
     */
    private val rootNode: ObjectNode
    init {
        // Reading "$" yields the document root, and the cast fails at construction if that root is
        // not a JSON object, for example an array.
        rootNode = context.read("$") as ObjectNode
    }


    /**
     * Returns all the variables for the job.
     */
    val variables by lazy { rootNode.getVariables() }

    /**
     * A missing or non-text Name gives null here, so the name falls back to an empty string.
     */
    val name by lazy { (context.read("$.Name") as TextNode?)?.textValue() ?: "" }

    /**
     * Add a variable to the job.
     */
    fun addVariable(variableName: String, value: String) {
        rootNode.addVariableToEntity(variableName, value)
    }

    /**
     * Matches Output blocks whose Operation is Print and whose Destination is absent or empty; the
     * result is the Output object itself, ready to receive Destination.
     */
    private val outputPrinterPath = """$..[?(@.Output && @.Output.Operation == 'Print' && (!@.Output.Destination || @.Output.Destination == ""))].Output"""
    /**
     * Applies the same test to Action:Output nodes, which hold Destination directly rather than
     * under an Output block.
     */
    private val onDoActionPrinterPath = """$..[?(@.Type=="Action:Output" && @.Operation=='Print' && (!@.Destination || @.Destination == ""))]"""

    fun addDefaultPrinterForOutputHandling(defaultValue: String) = setDestinationFieldValue(outputPrinterPath, defaultValue)

    fun addDefaultPrinterForOnDo(defaultValue: String) = setDestinationFieldValue(onDoActionPrinterPath, defaultValue)

    /**
     * Returns how many matches were ObjectNodes and had Destination set, so two blank print
     * outputs give 2; other matches are left as they are and not counted.
     */
    private fun setDestinationFieldValue(fieldPath: String, value: String): Int {
        var count = 0
        context.map(JsonPath.compile(fieldPath)) { operation, _ ->
            if (operation is ObjectNode) {
                operation.put("Destination", value)
                count += 1
            }
            // map replaces each match with the callback's result, so returning the same node keeps
            // it in place.
            operation
        }
        return count
    }


    /**
     * Returns true if any value matched by the query contains the search string.
     */
    fun contains(query: String, search: String): Boolean = (context.read(query) as Iterable<JsonNode>).any { it.textValue()?.contains(search) == true }

    /**
     * Replaces the target pattern with the replacement in all values matched by the query
     * that contain the search string.
     */
    fun replace(query: String, search: String, target: String, replacement: String)  {
        // Only String values containing search are rewritten, with target compiled as a regex:
        // target "a+" with replacement "b" turns "xaay" into "xby".
        context.map(JsonPath.compile(query)) { fieldValue, _ ->
            when (fieldValue is String && fieldValue.contains(search)) {
                true -> {
                    target.toRegex().replace(fieldValue, replacement)
                }
                else -> fieldValue
            }
        }
    }

    /**
     * A job counts as cyclic when any Rerun block at any depth holds an Every key.
     */
    fun isCyclicJob() = (context.read("$..Rerun.Every") as Iterable<JsonNode>).any()

    fun containsDoStopCyclic(): Boolean = (context.read("$..[?(@.Type=='Action:StopCyclicRun')]") as Iterable<JsonNode>).any()

    fun removeDoStopCyclic() {
        context.delete("$..[?(@.Type=='Action:StopCyclicRun')]")
    }

    /**
     * Each node whose Type matches If:.* becomes an On wrapper over that same node.
     */
    fun on(): List<On> =
            (context.read("$..[?(@.Type =~ /If:.*/)]") as Iterable<JsonNode>).map { On(it) }

    fun removeEmptyObjects() {
        // Only looks one level below the root's direct children, deleting objects there that are
        // exactly {}.
        context.delete("$.*.[?(@ == {})]")
    }

    class On(val on: JsonNode) : JsonContext(on) {
        /**
         * Searches only this On's subtree, not the whole job.
         */
        fun dos() = (context.read("$..[?(@.Type =~ /Action:.*/)]") as Iterable<JsonNode>).map { Do(it) }
        fun delete() {
            // "$..*" matches every descendant of this node, so all of its contents are removed.
            context.delete("$..*")
        }
        class Do(val `do`: JsonNode) : JsonContext(`do`)

        fun containsDoStopCyclic(): Boolean = (context.read("$..[?(@.Type=='Action:StopCyclicRun')]") as Iterable<JsonNode>).any()

    }
}
