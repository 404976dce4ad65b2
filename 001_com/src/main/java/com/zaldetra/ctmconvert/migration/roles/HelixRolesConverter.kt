/*
 * Normalizes role definitions for a Helix Control-M server by unwrapping the roles, cleaning each
 * name, rewriting ControlmServer references from the on-prem name to the Helix name, and resetting
 * an unsupported ConfigurationManager Operation level. The last two steps each serialize the
 * RoleData to JSON, edit it through the JsonPath context in RoleJsonConverter and parse the result
 * into a new RoleData, so each role passes through the three steps in the order written in
 * convert.
 */
package com.zaldetra.ctmconvert.migration.roles

import com.jayway.jsonpath.JsonPath
import arrow.core.Either

import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.extensions.fromJson
import com.zaldetra.ctmconvert.json
import com.zaldetra.ctmconvert.json.JsonContext
import com.zaldetra.ctmconvert.orDefault
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

import io.swagger.client.model.RoleData

class HelixRolesConverter(private val onPremCtmName: String, val helixCtmServerName: String) {

    private val allServers = "*"

    fun convert(roles: Either<ApiFailure, List<RoleData>>): List<RoleData> {
        return roles.orDefault()
            .map(this::fixRoleName)
            .map(this::handleControlMServer)
            .map(this::handleOperationInvalidAccessLevel)
    }

    private fun fixRoleName(data: RoleData): RoleData {
        // Every character other than ASCII letters, digits, colon, dot, underscore or hyphen
        // becomes an underscore, so "Ops Team/Admin" becomes "Ops_Team_Admin". A null name stays
        // null, and the object is changed in place.
        data.name = data.name?.replace("[^a-zA-Z:._0-9-]".toRegex(), "_")
        return data
    }

    private fun handleControlMServer(roleData: RoleData): RoleData {
        return RoleJsonConverter(roleData.json())
                .replaceCtmName(onPremCtmName, helixCtmServerName)
            .json()
            .fromJson(RoleData::class)
    }

    private fun handleOperationInvalidAccessLevel(roleData: RoleData): RoleData {
        return RoleJsonConverter(roleData.json())
                .handleOperationInvalidAccessLevel()
                .json()
                .fromJson(RoleData::class)

    }

    private class RoleJsonConverter @Throws(JsonProcessingException::class, JsonMappingException::class)
    constructor(roleDataJson: String) : JsonContext(roleDataJson) {
        fun replaceCtmName(onPremCtmName: String, helixName: String): RoleJsonConverter {
            // The deep-scan filter matches objects at any depth whose ControlmServer equals the
            // on-prem name, excluding the "*" wildcard. Each match that is an ObjectNode gets the
            // Helix name in place, and the node is returned as the mapped value.
            context.map(JsonPath.compile("$..[?(@.ControlmServer == \"" + onPremCtmName + "\" && @.ControlmServer != \"*\")]")) { objectWithControlmServer, _ ->
                if (objectWithControlmServer is ObjectNode) {
                    objectWithControlmServer.replace("ControlmServer", TextNode(helixName))
                }
                objectWithControlmServer
            }
            return this
        }

        // Resets an unsupported ConfigurationManager Operation access level to "None"
        fun handleOperationInvalidAccessLevel(): RoleJsonConverter {
            val privilegesNode: Any? = context.read("$.Privileges")
            if (privilegesNode is ObjectNode) {
                val configurationManagerNode = privilegesNode.path("ConfigurationManager")
                val operationNode = configurationManagerNode.path("Operation")
                // path() yields a missing node instead of null, so an absent Operation or a
                // non-text one leaves the JSON unchanged. A text value such as "Browse" is not in
                // the allowed list and becomes "None".
                if (!operationNode.isMissingNode && operationNode.isTextual) {
                    if (!listOf("Full","Update","None").contains(operationNode.textValue()) &&
                        configurationManagerNode is ObjectNode) {
                        configurationManagerNode.put("Operation", "None")
                    }
                }
            }
            return this
        }
    }
}
