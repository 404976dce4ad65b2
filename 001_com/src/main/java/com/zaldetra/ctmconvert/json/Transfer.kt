/*
 * Decides whether one numbered file transfer of a job should use a named variable pool, and if so
 * rewrites the job's variables in place. transformToPool first checks that the transfer option is
 * a file-watcher variant and that the matching FTP-WATCH_VAR_TYPE entry is not Local. It then
 * appends a pool-name entry, sets the type entry to Named Pool and rewrites references to the
 * watcher's assigned variable. The check must run before the type is overwritten, because it reads
 * that same entry.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

data class Transfer(
    val variableObject: JsonNode,
    val variables: List<ObjectNode>,
    val transferOption: String,
    val index: Int,
    val job: JsonNode
) {

    fun transformToPool(): Boolean =
        if (shouldTransformToPool()) {
            addPoolName()
            addOrChangeToPoolType()
            changeUsageOfGlobalVariables()
            true
        } else {
            false
        }

    private fun changeUsageOfGlobalVariables() {
        class MftGlobalVariablesJsonContext(transfer: Transfer, json: JsonNode) : JsonContext(json) {
            private val allPaths: List<String> = readAsPaths("$..*").map { it.textValue() }
            /**
             * index is one-based, so transfer 1 reads FileTransfers[0].
             */
            private val variableName: String? =
                this.context.read<TextNode>("$.FileTransfers[" + (transfer.index - 1) + "].FileWatcherOptions.AssignFileNameToVariable")?.textValue()
            private val pathsWithGlobalVariableUsage: List<String> by lazy {
                allPaths.filter { this.context.read<JsonNode>(it)?.textValue()?.contains("%%$variableName") ?: false }
            }

            fun replaceGlobalVariableUsageWithPoolVariable() {
                pathsWithGlobalVariableUsage.forEach { replaceVariable(it) }
            }

            private fun replaceVariable(path: String) {
                // The lookahead stops %%FILE from matching inside %%FILENAME. With name FILE, the
                // text %%FILE becomes %%\\Global\FILE, inserted literally because the replacement
                // is a lambda.
                this.context.map(path, { current, _ ->
                    when (current) {
                        is String -> current.replace(Regex("%%" + Regex.escape(variableName.toString()) + "(?!\\w)")) {
                            "%%\\\\Global\\$variableName"
                        }
                        else -> current
                    }
                })
            }
        }
        MftGlobalVariablesJsonContext(this, job).replaceGlobalVariableUsageWithPoolVariable()
    }

    private fun shouldTransformToPool(): Boolean {
        return isFileWatcher() && isNotLocal()
    }

    private fun isNotLocal(): Boolean {
        // Only the first field name of each entry is compared. A missing entry also counts as not
        // Local.
        val type = variableObject.firstOrNull { it.fieldNames().asSequence().first() == "FTP-WATCH_VAR_TYPE$index" }
            ?.get("FTP-WATCH_VAR_TYPE$index")?.textValue()
        return "Local" != type
    }

    private fun addOrChangeToPoolType() {
        if (variableObject is ArrayNode) {
            val poolTypeObject =
                variableObject.firstOrNull { it.fieldNames().asSequence().first() == "FTP-WATCH_VAR_TYPE$index" }
            // Updates the existing entry in place, otherwise appends a new one.
            if (poolTypeObject != null && poolTypeObject is ObjectNode) {
                poolTypeObject.set<JsonNode>("FTP-WATCH_VAR_TYPE$index", TextNode("Named Pool"))
            } else {
                variableObject.addAll(JsonContext.toJsonVariableNodes(listOf("FTP-WATCH_VAR_TYPE$index" to "Named Pool")))
            }
        }
    }

    private fun addPoolName() {
        if (variableObject is ArrayNode) {
            variableObject.addAll(JsonContext.toJsonVariableNodes(listOf("FTP-WATCH_VAR_POOL$index" to "Global")))
        }
    }

    private fun isFileWatcher() = listOf("FileWatcher", "SrcToDestFileWatcher", "DestToSrcFileWatcher").contains(transferOption)
}
