/*
 * Writes a starting configuration file: it builds a Configuration versioned from the current time,
 * with a five-minute API read timeout and one parallel folder extractor, and saves it as
 * pretty-printed JSON in the directory named by the first argument.
 */
package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.qualifyUtils.toVersionString
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun main(args: Array<String>) {
    val json = Json {
        // Defaults are encoded so that fields left at their default values still appear in the
        // file.
        encodeDefaults = true
        prettyPrint = true
    }
    val path = Paths.get(args[0])
    val version = LocalDateTime.now().toVersionString()
    val config = Configuration(
        version = version,
        automationApiClientReadTimeOut = 5.minutes,
        maximumParallelFoldersExtractorsCount = 1
    )
    Files.writeString(
        path.resolve("configuration.json"),
        json.encodeToString(config)
    )
}
