/*
 * Parses configuration JSON, whose default text comes from a file relative to the working
 * directory, into a Configuration.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import java.nio.file.Files
import java.nio.file.Paths

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Default Json settings throw on unknown keys or a missing version field.
 */
fun readConfiguration(configurationFileContent: String): Configuration =
    Json.decodeFromString(configurationFileContent)

fun getDefaultConfiguration(): String = Files.readString(Paths.get("./data/configuration-qualification.json"))
