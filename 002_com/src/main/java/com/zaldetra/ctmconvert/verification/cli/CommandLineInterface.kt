package com.zaldetra.ctmconvert.verification.cli

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import com.zaldetra.ctmconvert.verification.cli.CliResult.ReturnCode

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class CommandLineInterface {
    fun parseParameters(args: List<String>): Pair<CliResult, IParameters> {
        // Blank arguments are dropped before any checks, so an all-blank list counts as no
        // arguments.
        val trimmedArguments = args.filter { it.isNotBlank() }.map { it.trim() }
        try {
            val parameters = getParameters(trimmedArguments)
            return Pair(OkResult(), parameters)
        } catch (error: ArgumentError) {
            // On error the caller gets EmptyParameters, so it should check the result code first.
            return Pair(CliResultImpl(error.msg, error.returnCode), EmptyParameters)
        }
    }

    private fun getParameters(args: List<String>): Parameters {
        // -h or --help anywhere, or no arguments at all, shows help instead of parsing.
        if (!(args.contains("-h") || args.contains("--help")) && args.isNotEmpty()) {
            if (args.any { it.startsWith("-") }) {
                // Only the first argument that starts with "-" is reported.
                throw ArgumentError(helpMessage("verifySchedulingResults: invalid option " + args.first { it.startsWith("-") }), ReturnCode.InvalidArgument)
            }

            // Only the first argument is used; the rest are ignored.
            return validateConfigurationAndReturnParameters(args.first())
        } else {
            throw ArgumentError(helpMessage(), ReturnCode.Help)
        }
    }

    private fun validateConfigurationAndReturnParameters(configurationPath: String): Parameters {
        val path = Paths.get(configurationPath)
        if (Files.exists(path)) {
            return getParametersFrom(path)
        } else {
            throw ArgumentError(helpMessage("CONFIGURATION_FILE: Path '$configurationPath' does not exist."), ReturnCode.InvalidArgument)
        }
    }

    private fun getParametersFrom(configurationPath: Path): Parameters {
        try {
            val content = Files.readString(configurationPath)
            val json = Json { isLenient = true }
            // Syntax errors are caught here so the user gets a fixed message rather than the
            // decoder's.
            validateJson(json, content, configurationPath)
            return json.decodeFromString<Parameters>(content)
        } catch (e: IllegalArgumentException) {
            // Decoding errors, such as missing fields, show the exception message above the help
            // text.
            throw ArgumentError(helpMessage(e.message), ReturnCode.InvalidArgument)
        }
    }

    private fun validateJson(json: Json, content: String, configurationPath: Path) {
        try {
            json.parseToJsonElement(content)
        } catch (e: Exception) {
            val msg = "The format of the configuration file ${configurationPath.fileName} is not valid."
            throw ArgumentError(helpMessage(msg), ReturnCode.InvalidArgument)
        }
    }

    private fun helpMessage(message: String? = null): String {
        // A null message gives the bare help text with no blank first line.
        val msg = if (message != null) { "$message\n" } else { "" }
        return msg + """
            Usage: verifySchedulingResults [OPTIONS] CONFIGURATION_FILE
            
              Compare scheduling between 2 verification reports 
            
            Options:
              -h, --help         Show this message and exit
            
            Arguments:
              CONFIGURATION_FILE   configuration file in JSON format
            """.trimIndent()
    }
}
