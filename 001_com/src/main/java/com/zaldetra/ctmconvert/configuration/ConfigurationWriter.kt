/*
 * Builds a Configuration stamped with the current time as a version string and writes it as pretty
 * JSON to configuration.json under the directory in the first argument. A second argument, if
 * present, replaces its target SaaS version. The same version string also goes to a text file.
 */
package com.zaldetra.ctmconvert.configuration

import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.toVersionString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDateTime
import kotlin.io.path.writeText

const val migrateToSaasVersionFileName = "migrateToHelixVersion.txt"

fun main(args: Array<String>) {

    val format = Json {
        // Fields left at their defaults are still written, so every field appears in the JSON.
        encodeDefaults = true
        prettyPrint = true
    }
    val basePath = Paths.get(args[0])
    val time = LocalDateTime.now().toVersionString()


    val config = Configuration(time)

    val newConfig = overrideConfiguration(getOverrideVersion(args), config)

    Files.writeString(basePath.resolve("configuration.json"), format.encodeToString(newConfig))
    // This path is relative, so the file lands in the working directory, not under basePath.
    Paths.get(migrateToSaasVersionFileName).writeText(time)
}

private fun overrideConfiguration(overrideVersion: String?, config: Configuration) =
    overrideVersion?.let { config.copy(targetSaasVersion = TargetHelixVersion.valueOf(it)) } ?: config

private fun getOverrideVersion(args: Array<String>) = if (args.size > 1) args[1] else null
