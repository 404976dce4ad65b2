/*
 * Extension functions on Jackson nodes that read and edit an entity's variables: the "Variables"
 * array of single-field objects (name to value), "Action:CaptureOutput" children, and "Action:Set"
 * nodes found under "If:" children. Readers return Variable objects or name/value pairs. Those
 * pairs can be turned back into nodes by toJsonVariableNodes and written with
 * addVariablesToEntity. Every edit mutates the receiver in place and changes at most the first
 * match, except the insert helpers, which add one node per pair.
 */
package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * "Variables":[
 *      {"%%$$SOMEVARIABLE":"some_value"},
 *      {"%%LIBMEMSYM":"${etc.libr($1)/$NUMMEMB($1)/($2)}"}
 * ]
 */
const val LibMemSymVariable = "LIBMEMSYM"

/**
 * Only each element's first field is used and field-less elements are dropped, so
 * {"A":"1","B":"2"} yields just Variable("A","1"); a missing "Variables" yields an empty list.
 */
fun JsonNode.getVariables(): List<Variable>{
    return get("Variables")?.mapNotNull {
        val firstFieldName = it.fieldNames().asSequence().firstOrNull()
        if(firstFieldName != null) Variable(firstFieldName, it.get(firstFieldName).asText()) else null
    } ?: listOf()
}

/**
 * Returns a List<ObjectNode>, silently dropping array elements that are not objects.
 */
fun ArrayNode.toObjectNode() =
    this.filterIsInstance<ObjectNode>()

fun ObjectNode.updateVariableName(oldVariableName: String, newVariableName: String) {
    val variables = get("Variables")
    if (variables is ArrayNode) {
        val oldVar = variables.firstOrNull { it.has(oldVariableName) }
        oldVar?.let {
            // The stored value must be a JSON string: textValue() is null otherwise and the !!
            // throws.
            val variableValue = oldVar.get(oldVariableName).textValue()!!
            val newVar = toJsonVariableNode(newVariableName, variableValue)
            // Removing and inserting at the same index keeps the renamed variable in its original
            // position.
            val indexOfOldVar = variables.indexOf(oldVar)
            variables.remove(indexOfOldVar)
            variables.insert(indexOfOldVar,newVar)
        }
    }
}

fun ObjectNode.updateCaptureVariableName(oldVariableName: String, newVariableName: String) {
        // Iterating an ObjectNode walks its field values, so this scans the entity's direct
        // children for the first capture action naming the old variable.
        val oldCapture = this.firstOrNull {
            it.has("Type") &&
                    it.get("Type").textValue() == "Action:CaptureOutput" &&
                    it.has("VariableName") &&
                    it.get("VariableName").textValue() == oldVariableName
        }
        if (oldCapture is ObjectNode) {
            oldCapture.put("VariableName", newVariableName)
        }
}

/**
 * Returns the index the first matching variable occupied, or -1 when there is no match or
 * "Variables" is not an array.
 */
fun JsonNode.removeVariable(variableName: String): Int {
    val variables = get("Variables")
    if (variables is ArrayNode) {
        val oldVar = variables.firstOrNull { it.has(variableName) }
        oldVar?.let {
            val indexOfOldVar = variables.indexOf(oldVar)
            variables.remove(indexOfOldVar)
            return indexOfOldVar
        }
    }
    return -1
}

/**
 * A matched value that is not a JSON string gives null as the second element.
 */
fun ObjectNode.getVariablesWithName(variableName: String): List<Pair<String, String>> {
    val variables = get("Variables")
    return if (variables is ArrayNode)
        variables
            .filter { it.has(variableName) }
            .map { Pair(variableName, it.get(variableName).textValue()) }
            .toList()
    else
        listOf()
}


/**
 * "If:": {
"Type": "If:Equals",
"VariableName": "%%$$DSRUNMEM",
"Operand": "No",
"Actions": [
{
"Type": "Action:Set",
"OnLines": ":IF",
"Variable": "%%DSNMEMOD",
"Value": "%%PRESNMEM",
"ForceApply": true
}
]
}
 */
fun ObjectNode.updateOnDoSetVarVariableName(oldVariableName: String, newVariableName: String) {
    val oldVar = getOnDoSetVariableNodes().firstOrNull {
        it.has("Variable") && it.get("Variable").textValue() == oldVariableName
    }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
    }
}

fun ObjectNode.updateOnDoSetVarVariableNameWithValue(oldVariableName: String, oldVariableValue: String, newVariableName: String, newVariableValue: String) {
    val oldVar = getOnDoSetVariableNodes().firstOrNull {
        it.has("Variable") && it.get("Variable").textValue() == oldVariableName &&
                it.has("Value") && it.get("Value").textValue() == oldVariableValue
    }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
        oldVar.put("Value", newVariableValue)
    }
}

fun ObjectNode.getOnDoSetVarVariablesWithName(variableName: String): List<Pair<String, String>> =
    getOnDoSetVariableNodes()
        .filter { it.has("Variable") && it.get("Variable").textValue() == variableName }
        .map{ Pair(variableName, it.get("Value").textValue())}

/**
 * Selects direct children whose "Type" begins with "If:", then keeps those children's own field
 * values whose "Type" is exactly "Action:Set".
 */
private fun ObjectNode.getOnDoSetVariableNodes(): List<JsonNode> = filter {
    it.has("Type") && it.get("Type").textValue().startsWith("If:")
}.flatMap { ent ->
    ent.filter { it.has("Type") && it.get("Type").textValue().equals("Action:Set") }
}

/**
 * A missing "Variables" is created; if one exists but is not an array, nothing is added. The
 * default inserter appends in list order.
 */
fun ObjectNode.addVariablesToEntity(variablesList: List<Pair<String, String>>, inserter: (ArrayNode, JsonNode) -> Unit = { variables, varNode -> variables.add(varNode) }) {
    val variables = get("Variables") ?: putArray("Variables")
    if(variables is ArrayNode)
        toJsonVariableNodes(variablesList).forEach { inserter(variables, it) }
}

private fun ObjectNode.addVariablesToEntity(
    variablesList: List<Pair<String, String>>,
    index: Int,
    inserter: (ArrayNode, JsonNode, Int) -> Unit = { variables, varNode, idx -> variables.insert(idx, varNode) }
) {
    // With the default inserter every node goes to the same index, so order reverses: inserting
    // [a, b] at 2 leaves b at 2 and a at 3.
    val variables = get("Variables") ?: putArray("Variables")
    if(variables is ArrayNode)
        toJsonVariableNodes(variablesList).forEach { inserter(variables, it, index) }
}

fun toJsonVariableNodes(variablesList: List<Pair<String, String>>): List<JsonNode> =
    variablesList.map { toJsonVariableNode(it.first, it.second) }

/**
 * Builds the one-field object {name: value} that getVariables reads back.
 */
fun toJsonVariableNode(variableName: String, variableValue: String): ObjectNode =
    ObjectMapper().createObjectNode().put(variableName, variableValue)
