/*
 * Command-line entry point. It builds a Configuration whose version comes from the current time
 * and may replace its target version with the second argument. It then writes the result as
 * pretty-printed JSON to configuration.json in the directory given as the first argument, and
 * writes the version string to a text file.
 */
package com.zaldetra.ctmconvert.configuration

import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.toVersionString
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDateTime
import kotlinx.serialization.json.Json
import kotlin.io.path.writeText

const val migrateToSaasVersionFileName = "migrateToHelixVersion.txt"

fun main(args: Array<String>) {
    val format =
        Json {
            // With encodeDefaults, fields left at their default values are still written to the
            // JSON.
            encodeDefaults = true
            prettyPrint = true
        }
    val basePath = Paths.get(args[0])

    val time = LocalDateTime.now()
    val version = time.toVersionString()

    var config = Configuration(version)

    config = overrideConfiguration(getOverrideVersion(args), config)

    Files.writeString(
        basePath.resolve("configuration.json"),
        format.encodeToString(Configuration.serializer(), config),
    )

    // A bare file name resolves against the working directory, not basePath.
    Paths.get(migrateToSaasVersionFileName).writeText(version)
}

private fun overrideConfiguration(
    overrideVersion: String?,
    config: Configuration,
): Configuration {
    return if (overrideVersion != null) {
        // valueOf throws when the text matches no TargetHelixVersion constant name. Because this
        // runs before any write, a bad override leaves both files untouched.
        config.copy(targetHelixVersion = TargetHelixVersion.valueOf(overrideVersion))
    } else {
        config
    }
}

private fun getOverrideVersion(args: Array<String>) = if (args.size > 1) args[1] else null
