/*
 * Parses a time zone list from JSON once, at construction. It then answers lookups on the list:
 * whether an id exists, which entries share a ctmCode, and an id/name/offset/DST row for each
 * entry.
 */
package com.zaldetra.ctmconvert.configuration

import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.serialization.json.Json

class HelixTimeZones(private val timeZoneFileContent: String = defaultTimeZonePath) {
    companion object {
        /**
         * The getter reads the file on every access, so each instance built with the default reads
         * the file again.
         */
        val defaultTimeZonePath: String
            get() = Files.readString(Paths.get("./data/SaasTimeZone.json"))
    }

    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Keep this below json, because initializers run in declaration order and readTimeZones uses
     * json.
     */
    private val timeZones = readTimeZones()

    private fun readTimeZones(): TimeZoneFile {
        return json.decodeFromString(TimeZoneFile.serializer(), timeZoneFileContent)
    }

    fun isSupportedHelixTimeZoneValue(timeZone: String): Boolean {
        return timeZones.data.any { it.id == timeZone }
    }

    // TODO - not unique? could have multiple timezones with the same ctmCode?
    fun getByCtmCode(timeZone: String) = timeZones.data.filter { it.ctmCode == timeZone }

    fun getAllTimeZonesDetails(): List<List<String>> {
        return timeZones.data.map { listOf(it.id, it.name, it.offset(), it.dstString()) }
    }
}
