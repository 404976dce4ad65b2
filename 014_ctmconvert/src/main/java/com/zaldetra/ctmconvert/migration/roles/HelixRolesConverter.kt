/*
 * Cleans up role definitions for the target server. Every role passes through three steps in a
 * fixed order. First its name has disallowed characters replaced. Next, ControlmServer fields that
 * match the on-prem name are rewritten to the helix name. Last, an unrecognised
 * ConfigurationManager Operation value is reset to "None". The last two steps serialize the role
 * to JSON, edit it through a JsonContext subclass, and parse the result into a new RoleData. A
 * failed Either is replaced by whatever orDefault supplies.
 */
package com.zaldetra.ctmconvert.migration.roles

import arrow.core.Either
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.fromJson
import com.zaldetra.ctmconvert.json
import com.zaldetra.ctmconvert.json.JsonContext
import com.zaldetra.ctmconvert.orDefault
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import io.swagger.client.model.RoleData

class HelixRolesConverter(
    private val onPremCtmName: String,
    val helixCtmServerName: String
) {

    private val allServers = "*"

    fun convert(roles: Either<ApiFailure, List<RoleData>>): List<RoleData> = roles
        .orDefault()
        .map(::fixRoleName)
            .map(::handleControlMServer)
            .map(::handleOperationInvalidAccessLevel)

    /**
     * Mutates the role in place, keeping only letters, digits, colon, dot, underscore and hyphen.
     * For example, "ops team/a" becomes "ops_team_a". A null name stays null.
     */
    private fun fixRoleName(roleData: RoleData) =
        roleData.apply { name = name?.replace(Regex("[^a-zA-Z:._0-9-]"), "_") }

    private fun handleControlMServer(roleData: RoleData) = fromJson<RoleData>(
            RoleJsonConverter(roleData.json())
                    .replaceCtmName(onPremCtmName, helixCtmServerName)
                    .json()
    )

    private fun handleOperationInvalidAccessLevel(roleData: RoleData) = fromJson<RoleData>(
            RoleJsonConverter(roleData.json())
                    .handleOperationInvalidAccessLevel()
                    .json()
    )

    private class RoleJsonConverter(roleDataJson: String) : JsonContext(roleDataJson) {
        fun replaceCtmName(onPremCtmName: String, helixName: String): RoleJsonConverter {
            // The filter matches objects at any depth. Because of the != "*" clause, an on-prem
            // name of "*" matches nothing, so wildcard entries are never rewritten.
            context.map("$..[?(@.ControlmServer == \"$onPremCtmName\" && @.ControlmServer != \"*\")]", { objectWithControlmServer, _ ->
                if (objectWithControlmServer is ObjectNode)
                    objectWithControlmServer.replace("ControlmServer", TextNode(helixName))
                // Returning the same node keeps the edited object in its place in the document.
                objectWithControlmServer
            })
            return this
        }

        fun handleOperationInvalidAccessLevel(): RoleJsonConverter {
            // A role whose Privileges is not an object node is returned unchanged.
            val node = context.read<Any>("$.Privileges") as? ObjectNode ?: return this
            val privilegesNode: ObjectNode = node
            // path() yields a missing node instead of null, so the chain needs no null checks.
            val configurationManagerNode = privilegesNode.path("ConfigurationManager")
            val operationNode: JsonNode = configurationManagerNode.path("Operation")
            if (operationNode.isMissingNode || !operationNode.isTextual)
                return this
            val invalidOpsValues = listOf("Full", "Update", "None")
            // Only Full, Update and None are kept. Any other text, such as "Browse", is replaced
            // with "None".
            if (!invalidOpsValues.contains(operationNode.textValue())) {
                if (configurationManagerNode is ObjectNode)
                    configurationManagerNode.put("Operation", "None")
            }
            return this
        }
    }
}
