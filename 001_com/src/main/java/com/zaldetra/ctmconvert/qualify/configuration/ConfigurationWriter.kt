/*
 * Builds a Configuration for a given version string and writes it as pretty-printed JSON to
 * configuration-qualification.json inside the folder given by args[0]. If a second argument is
 * present, it replaces the target SaaS version before the file is written.
 */
package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.serialization.json.Json

class ConfigurationWriter {

    companion object{
        fun writeConfigurationFile(args: Array<String>, version: String) {
            val format = Json {
                // Without encodeDefaults, properties still at their default value would be left
                // out of the JSON.
                encodeDefaults = true
                prettyPrint = true
            }
            // args must hold at least one element; an empty array throws here.
            val baseFolder = Paths.get(args[0])
            val configuration = Configuration(version)
            val overrideVersion = Companion.getOverrideVersion(args)
            val finalConfiguration = overrideConfiguration(overrideVersion, configuration)
            // With the default open options, an existing file is overwritten.
            Files.writeString(
                baseFolder.resolve("configuration-qualification.json"),
                format.encodeToString(Configuration.serializer(), finalConfiguration)
            )
        }

        private fun overrideConfiguration(
            overrideVersion: String?,
            configuration: Configuration
        ): Configuration {
            return if (overrideVersion != null) {
                // valueOf needs the exact constant name and throws IllegalArgumentException for
                // any other text.
                configuration.copy(
                    targetSaasVersion = TargetHelixVersion.valueOf(overrideVersion)
                )
            } else {
                configuration
            }
        }

        private fun getOverrideVersion(args: Array<String>) = if (args.size > 1) args[1] else null
    }
}
