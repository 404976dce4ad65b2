/*
 * Builds one Transfer for each object in the job's FileTransfers array, pairing the transfer at
 * position i (counted from 1) with the variables whose names end in digit i. The variables are
 * grouped once in getTransfers, and createTransferByIndex looks each transfer's group up. A
 * transfer is dropped when there are no Variables or when no variable ends in its number.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

internal data class GlobalFileWatcherToPool(val job: JsonNode) {
    fun getTransfers(): List<Transfer> {
        val variables = job["Variables"]

        // Non-object entries are filtered out before indexing, so positions count only object
        // entries.
        val fileTransfers = job["FileTransfers"].toList().filterIsInstance<ObjectNode>()
        // Without a Variables node every lookup misses, so the result is empty.
        val variablesByLastDigit = if (variables == null) emptyMap() else groupVariablesByLastDigit(variables)

        return fileTransfers.mapIndexed { index, value ->
            createTransferByIndex(variablesByLastDigit, index, value, variables)
        }.filterNotNull()
    }

    private fun createTransferByIndex(
        variablesByLastDigit: Map<Int, List<ObjectNode>>,
        index: Int,
        value: ObjectNode,
        variables: JsonNode?
    ): Transfer? {
        // The key is index + 1 and only digits 1-5 are grouped, so a sixth transfer (index 5, key
        // 6) always yields null.
        val fileTransferVariables = variablesByLastDigit[index + 1]
        return if (variables != null && fileTransferVariables != null) {
            // The transfer's TransferOption text is read only after both variable checks pass.
            val transferOption = value["TransferOption"].textValue()
            Transfer(variables, fileTransferVariables, transferOption, index + 1, job)
        } else {
            null
        }
    }

    // Groups the variables whose name ends in 1-5 by that trailing digit
    private fun groupVariablesByLastDigit(variables: JsonNode) = variables.filterIsInstance<ObjectNode>()
        .filter { """.*[1-5]$""".toRegex().matches(it.fieldNames().next()) }
        .groupBy { it.fieldNames().next().last().digitToInt() }
}
