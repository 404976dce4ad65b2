/*
 * Parses a time zone JSON document once, at construction, and answers lookups against the parsed
 * entries. By default the document is read from ./data/SaasTimeZone.json. Unknown keys in the JSON
 * are skipped.
 */
package com.zaldetra.ctmconvert.configuration

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Paths

class HelixTimeZones(private val timeZoneFileContent: String = getDefaultTimeZonePath()) {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    companion object {
        fun getDefaultTimeZonePath(): String {
            return Files.readString(Paths.get("./data/SaasTimeZone.json"))
        }
    }

    /**
     * This must stay below json: property initializers run in declaration order, so json has to
     * exist before this parse runs.
     */
    private val timeZones = readTimeZones()

    private fun readTimeZones(): TimeZoneFile {
        return json.decodeFromString(timeZoneFileContent)
    }

    fun isSupportedHelixTimeZoneValue(timeZone: String): Boolean {
        return timeZones.data.any { it.id == timeZone }
    }

    fun getByCtmCode(timeZone: String): List<TimeZoneItem> {
        return timeZones.data.filter { it.ctmCode == timeZone }
    }

    fun getAllTimeZonesDetails(): List<List<String>> {
        // Each row holds id, name, offset and DST text, in that order.
        return timeZones.data.map { listOf(it.id, it.name, it.offset(), it.dstString()) }
    }
}
