package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

/**
 * A helper class to parse the data attributes needed for performing the conversion.
 *
 * Also a couple of helper functions.
 *
 * @property variableObject an ArrayNode which either contains or may contain objects with attributes related to a single transfer
 * @property index the 1-based number of the transfer, used as suffix of its variable names and to find it in the job's FileTransfers
 */
data class Transfer(
        val variableObject: JsonNode,
        val variables: List<ObjectNode>,
        val transferOption: String,
        val index: Int,
        val job: JsonNode) {

    /**
     * Run this function to transform a transfer into a pool.
     *
     * @return true if pool transformation took place.
     */
    fun transformToPool(): Boolean {
        if (shouldTransformToPool()) {
            addPoolName()
            addOrChangeToPoolType()
            changeUsageOfGlobalVariables()
            return true
        }
        return false
    }

    private fun changeUsageOfGlobalVariables() {

        class MftGlobalVariablesJsonContext(json: JsonNode) : JsonContext(json) {
            /**
             * Paths are collected once, before any replacement runs.
             */
            private val allPaths = readAsPaths(path = "$..*")
                    .map { it.textValue() } // the path strings of all nodes in the document
                    .toList()

            /**
             * index is 1-based, while FileTransfers is a 0-based array.
             */
            private val variableName = context.read<TextNode>(path = "$.FileTransfers[${index - 1}].FileWatcherOptions.AssignFileNameToVariable")?.textValue()

            /**
             * Lazy, so the whole document is scanned only when a replacement is requested, and
             * only once.
             */
            private val pathsWithGlobalVariableUsage by lazy {
                allPaths
                        .filter {
                            // Objects, arrays and numbers give no text value, so they never match.
                            context.read<JsonNode>(path = it)?.textValue()?.contains("%%$variableName") ?: false
                        }
            }

            /**
             * Replaces usage like %%VARIABLE in the whole document with %%\\Global\VARIABLE
             */
            fun replaceGlobalVariableUsageWithPoolVariable() {
                pathsWithGlobalVariableUsage.forEach {
                    replaceVariable(path = it)
                }
            }

            private fun replaceVariable(path: String) {
                // "%%FILE" becomes "%%\\Global\FILE"; a longer name such as "%%FILENAME" is left alone.
                context.map(path) { node, _ ->
                    when (node) {
                        is String -> node.replace(Regex("%%" + Regex.escape(variableName.toString()) + "(?!\\w)")) {
                            "%%\\\\Global\\$variableName"
                        }
                        else -> node
                    }
                }
            }
        }

        MftGlobalVariablesJsonContext(job).replaceGlobalVariableUsageWithPoolVariable()
    }

    private fun shouldTransformToPool() = isFileWatcher() && isNotLocal()

    private fun isNotLocal(): Boolean {
        val variable = variableObject
                .asIterable()
                .firstOrNull {
                    // Only the first field name of each element is compared.
                    it.fieldNames().next() == "FTP-WATCH_VAR_TYPE$index" // find possible variable to take action on, exists in transfers with FileWatcherOptions option
                }
        val type = variable?.get("FTP-WATCH_VAR_TYPE$index")?.textValue()
        // A missing entry or a non-text value counts as not local.
        return "Local" != type
    }

    private fun addOrChangeToPoolType() {
        (variableObject as? ArrayNode)?.apply {
            val variable = variableObject
                    .asIterable()
                    .firstOrNull {
                        it.fieldNames().next() == "FTP-WATCH_VAR_TYPE$index" // find possible variable to take action on, exists in transfers with FileWatcherOptions option
                    }
            // An existing entry is overwritten in place; otherwise a new one is appended.
            when (variable) {
                is ObjectNode -> variable.set<com.fasterxml.jackson.databind.node.ContainerNode<*>>("FTP-WATCH_VAR_TYPE$index", TextNode("Named Pool"))
                else -> addAll(JsonContext.Companion.toJsonVariableNodes(listOf("FTP-WATCH_VAR_TYPE$index" to "Named Pool")))
            }
        }
    }

    private fun addPoolName() {
        (variableObject as? ArrayNode)?.apply {
            this.addAll(JsonContext.Companion.toJsonVariableNodes(listOf("FTP-WATCH_VAR_POOL$index" to "Global")))
        }
    }

    private fun isFileWatcher() = listOf(
            "FileWatcher",
            "SrcToDestFileWatcher",
            "DestToSrcFileWatcher"
    ).contains(transferOption)

}
