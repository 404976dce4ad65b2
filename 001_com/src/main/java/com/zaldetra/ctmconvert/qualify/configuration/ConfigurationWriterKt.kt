/*
 * Entry point: builds a version string from the current local date and time and passes it, with
 * the command-line arguments, to the writer.
 */
@file:JvmName("ConfigurationWriterKt")

package com.zaldetra.ctmconvert.qualify.configuration

import com.zaldetra.ctmconvert.qualifyUtils.toVersionString
import java.time.LocalDateTime

fun main(args: Array<String>) {
    val currentDateTime = LocalDateTime.now()
    val version = currentDateTime.toVersionString()
    ConfigurationWriter.writeConfigurationFile(args, version)
}
