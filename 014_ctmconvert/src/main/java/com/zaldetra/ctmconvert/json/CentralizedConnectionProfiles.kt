/*
 * Wraps a JSON object whose top-level keys are centralized connection profile names, exposing them
 * as names, raw entries and ConnectionProfile objects built from each key and value. The
 * jsonObject view is parsed again from the context text on every access, so it reflects earlier
 * set calls. setPassword returns a new instance, while fixAppVersionFieldInSapCPs edits this
 * context in place.
 */
package com.zaldetra.ctmconvert.json

import com.zaldetra.ctmconvert.JsonUtils
import com.fasterxml.jackson.databind.JsonNode
import com.jayway.jsonpath.JsonPath
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

data class CentralizedConnectionProfiles(private val ccps: String) : JsonContext(ccps), Iterable<ConnectionProfile> {

    /**
     * Each read parses the whole document, so count and iteration each pay one full parse.
     */
    val jsonObject: JsonObject get() = Json.parseToJsonElement(getContext().jsonString()).jsonObject

    fun getNames(): Set<String> = jsonObject.keys
    fun count(): Int = getNames().size
    fun entries(): Set<Map.Entry<String, JsonElement>> = jsonObject.entries

    override fun iterator(): Iterator<ConnectionProfile> = jsonObject.map {
        ConnectionProfile.Companion.makeCentralized(it.key, it.value)
    }.iterator()

    /**
     * Sets the password for all Centralized connection profiles.
     */
    fun setPassword(password: String): CentralizedConnectionProfiles = CentralizedConnectionProfiles(
        JsonUtils.prettifyJson(getContext().jsonString()).replace("\"*****\"", "\"$password\"")
    )

    fun fixAppVersionFieldInSapCPs()
    {
        // Each distinct value is written back without "or later" and trimmed, e.g. "7.5 or later"
        // becomes "7.5"; one filtered set updates every profile sharing that value.
        getDistinctAppVersionValuesFromAllCCPS().forEach { appVersionValue ->
            getContext().set(
                "$.*.[?(@.AppVersion==\"$appVersionValue\")].AppVersion",
                appVersionValue.replace("or later", "").trim())
        }
    }

    private fun getDistinctAppVersionValuesFromAllCCPS(): List<String> {
        // Reads from the constructor string, not the context, collecting each profile's
        // AppVersion.
        val appVersionFieldFromAllCCPs = JsonPath.parse(ccps).read<Iterable<JsonNode>>("$.*.AppVersion")
        val distinctValuesOfAppVersionsFieldOfAllCCPs = appVersionFieldFromAllCCPs.map { it.textValue() }.distinct()
        return distinctValuesOfAppVersionsFieldOfAllCCPs
    }
}
