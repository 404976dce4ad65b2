package com.zaldetra.ctmconvert.json

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * retrieve list of Variable objects from variable array node,
 * taking the first field of each element as name and value
 */
fun JsonNode.getVariables(): List<Variable> =
    get("Variables")?.mapNotNull { variable ->
        variable.fieldNames().asSequence().firstOrNull()?.let { Variable(it, variable.get(it).asText()) }
    } ?: emptyList()

/**
 * cast iterator result to object node wrapped with List<>
 * elements which are not ObjectNode are skipped
 */
fun ArrayNode.toObjectNode() = this.filterIsInstance<ObjectNode>()

/**
 * change existing json variable parameter from oldVariableName to newVariableName
 */

fun ObjectNode.updateVariableName(oldVariableName: String, newVariableName: String) {
    // Nothing changes unless "Variables" is an array and one of its elements has a field named
    // oldVariableName.
    val variables = this@updateVariableName.get("Variables")
    if (variables != null && variables is ArrayNode) {
        // Only the first element with that field is renamed. Later duplicates keep the old name.
        val node = variables.firstOrNull { it.has(oldVariableName) }
        if (node != null) {
            val variableValue = node.get(oldVariableName).textValue()
            val newVar = toJsonVariableNode(newVariableName, variableValue)
            // Removing and inserting at the same index keeps the variable's position in the array.
            val indexOfOldVar = variables.indexOf(node)
            variables.remove(indexOfOldVar)
            variables.insert(indexOfOldVar, newVar)
        }
    }
}

/**
 * switch json variable inside Action:CaptureOutput element from oldVariableName to newVariableName
 */
fun ObjectNode.updateCaptureVariableName(oldVariableName: String, newVariableName: String) {
    // This walks the field values of this object, one level deep. Only the first matching capture
    // action is renamed.
    val oldCapture = this@updateCaptureVariableName
        .firstOrNull {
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
 * remove variable from json variable array
 * return index of removed variable
 * assume for this call used name of variable
 */
fun JsonNode.removeVariable(variableName: String): Int {
    // Returns the removed element's index, so a caller can insert a replacement at the same spot.
    // Returns -1 when "Variables" is not an array or no element has the name.
    val variables = this.get("Variables")
    if (variables is ArrayNode) {
        val variable = variables.firstOrNull { it.has(variableName) }
        if(variable != null) {
            val indexOfOldVar = variables.indexOf(variable)
            variables.remove(indexOfOldVar)
            return indexOfOldVar
        }
    }
    return -1
}

const val LibMemSymVariable = "LIBMEMSYM"

/**
 * detect list of variables with specified name inside an top json node
 */
fun ObjectNode.getVariablesWithName(variableName: String) =
    this.get("Variables").let { variables ->
        if(variables is ArrayNode) {
            // Every element holding the name is kept, so duplicates give several pairs, such as
            // ("X","1") and ("X","2").
            variables.filter { it.has(variableName) }
                .map { variableName to it.get(variableName).textValue() }
                .toList()
        } else emptyList<Pair<String,String>>()
    }

/**
 * update the first occurrence of 'Type' = 'Action:Set' for 'Variable' with oldVariableName
 * to new one specified with newVariableName without any check current 'Value' for such variable
 */
fun ObjectNode.updateOnDoSetVarVariableName(oldVariableName: String, newVariableName: String) {
    // The match is by name only, and only the first Action:Set found is renamed. Its Value is left
    // as it is.
    val oldVar = this.getOnDoSetVariableNodes()
        .firstOrNull {
            it.has("Variable") && it.get("Variable").textValue() == oldVariableName
        }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
    }

}

/**
 * update the first occurrence of 'Type' = 'Action:Set' for 'Variable' and 'Value'
 * with oldVariableName and oldVariableValue respectively to new one specified
 * with newVariableName and newVariableValue
 */
fun ObjectNode.updateOnDoSetVarVariableNameWithValue(
    oldVariableName: String,
    oldVariableValue: String,
    newVariableName: String,
    newVariableValue: String
) {
    // Both Variable and Value must match, so Variable=X with Value=2 is not touched when
    // oldVariableValue is "1".
    val oldVar = this.getOnDoSetVariableNodes()
        .firstOrNull {
            it.has("Variable") && it.get("Variable").textValue() == oldVariableName &&
                    it.has("Value") && it.get("Value").textValue() == oldVariableValue
        }
    if (oldVar is ObjectNode) {
        oldVar.put("Variable", newVariableName)
        oldVar.put("Value", newVariableValue)
    }
}

/**
 * collect the values of OnDo Action:Set nodes for the variable with specified name
 */
private fun ObjectNode.getOnDoSetVarVariablesWithName(variableName: String): List<String> =
    this.getOnDoSetVariableNodes().filter { it.has("Variable") && it.get("Variable").textValue() == variableName }
        .mapNotNull { it.get("Value").textValue() }

/**
 * return the OnDo Action:Set nodes found inside the If: elements
 */
private fun ObjectNode.getOnDoSetVariableNodes() = this
    .filter {
        // Only two levels are searched: this object's "If:" children, then their direct Action:Set
        // children. Deeper nesting is not reached.
        it.has("Type") &&
                it.get("Type").textValue().startsWith("If:")
    }
    .flatMap { ent ->
        ent.filter {
            it.has("Type") &&
                    it.get("Type").textValue() == "Action:Set"
        }
    }

/**
 * add variable to json entity by adding variable to
 * variable array inside the entity with preconfigured
 * inserter function, which can put node inside array
 * whatever they want
 *
 * - if variable array not exists will be created
 * - if variable with the same name and value is exists will not be added to the list
 * - else will be added to the list with the inserter (appended by default)
 */
internal fun ObjectNode.addVariableToEntity(
    variableName: String,
    variableValue: String,
    inserter: (ArrayNode, JsonNode) -> Unit = { variables, varNode -> variables.add(varNode) }
) {
    // When "Variables" is missing, an empty array is created before the duplicate check, so the
    // entity ends up with the array even if nothing is inserted.
    val existedVarsNode = (this.get("Variables") ?: this.putArray("Variables"))
    val existedVars = this.getVariables().map { it.name to it.value }
    // Only an exact name-and-value pair counts as a duplicate. X=1 is skipped when X=1 exists, but
    // X=2 is still added. If "Variables" exists but is not an array, nothing is added.
    if (existedVarsNode is ArrayNode && !existedVars.any { it.first == variableName && it.second == variableValue }) {
        inserter(existedVarsNode, toJsonVariableNode(variableName, variableValue))
    }
}

/**
 * generate ObjectNode for variable with
 * variableName and variableValue
 */
fun toJsonVariableNode(variableName: String, variableValue: String)
            = ObjectMapper()
        .createObjectNode()
        .put(variableName, variableValue)
