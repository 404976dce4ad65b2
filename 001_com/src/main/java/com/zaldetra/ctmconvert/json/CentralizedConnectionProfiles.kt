package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import com.fasterxml.jackson.databind.JsonNode
import com.jayway.jsonpath.JsonPath
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 *
 * {
 * 	"amazon1": {
 * 		"Type": "Conn-AmazonWebServices",
 * 		"AuthenticationType": "IAMRole",
 * 		"EndPointURL": "http://203.0.113.1",
 * 		"AWSServiceEndpoint": "S3",
 * 		...
 * 	},
 * 	"amazon2": {
 * 		"Type": "Conn-AmazonWebServices",
 * 		"AuthenticationType": "BasicAuth",
 * 		"EndPointURL": "http://203.0.113.2",
 * 		"AWSServiceEndpoint": "STS",
 * 		...
 * 	}
 * }
 */
@Suppress("SpellCheckingInspection")
data class CentralizedConnectionProfiles(private val ccps: String) : JsonContext(ccps), Iterable<ConnectionProfile> {

    /**
     * The JSON is parsed again on every access.
     */
    val jsonObject: JsonObject
        get() = Json.parseToJsonElement(context.jsonString()).jsonObject

    val names
        get() = jsonObject.keys

    fun count() = names.size

    fun entries() = jsonObject.entries

    override fun iterator() = jsonObject.map { ConnectionProfile.makeCentralized(it.key, it.value) }.iterator()

    /**
     * Returns a new instance and leaves this one unchanged. Every "*****" string value in the JSON
     * gets the same password.
     */
    fun setPassword(password: String): CentralizedConnectionProfiles {
        // the password is written as an escaped JSON string literal
        return CentralizedConnectionProfiles(JsonUtils.run { context.jsonString().prettifyJson() }
                .replace("\"*****\"", JsonPrimitive(password).toString()))
    }

    /**
     * This is for handling some mis-converting by the CTM Migration utility
     *
     * Some SAP Centralized connection profiles has these values in the AppVersion but looks like those values gets
     * an automatic added " or later" suffix from CTM Migration utility. This will cause import failure in BMC AMI
     * cloud. This method is to remove " or later" suffix (if value has it) so that the import would succeed.
     *
     * Example:
     * "AppVersion": "Ver840 or later",
     * is not good.
     *
     * "AppVersion": "Ver840",
     * is a good one.
     */
    fun fixAppVersionFieldInSapCPs() {

        val distinctAppVersionValuesFromAllSAPCPS = getDistinctAppVersionValuesFromAllCCPS()
        // Each distinct value is written once to every profile holding it. Values without the
        // suffix are written back as they are. "or later" is removed wherever it occurs, so
        // "Ver840 or later" becomes "Ver840".
        distinctAppVersionValuesFromAllSAPCPS.forEach { appVersionValue ->
            context.set("$.*.[?(@.AppVersion==\"$appVersionValue\")].AppVersion", appVersionValue.replace("or later", "").trim()) // remove " or later" or "or later" suffix (if any)
        }
    }

    /**
     * This is for handling fixAppVersionFieldInSapCPs()
     */
    private fun getDistinctAppVersionValuesFromAllCCPS() : List<String> {
        // Reads the constructor string, so edits already made through context are not seen
        // here.
        return JsonPath.parse(ccps).read<List<JsonNode>>("$.*.AppVersion").map { it.textValue() }.distinct()
    }
}
