/*
 * Handles picocli parse errors. On a missing-parameter error, it shows help naming whichever of
 * -p, -u and -t are missing, or prints the raw message if none of those three is missing. For any
 * other error it prints the message, suggestions and help. It returns the exit code from the
 * command's exception mapper if one is set, otherwise its invalid-input code.
 */
package com.zaldetra.ctmconvert.onequalify

import picocli.CommandLine
import picocli.CommandLine.MissingParameterException
import picocli.CommandLine.Model.OptionSpec
import picocli.CommandLine.ParameterException
import picocli.CommandLine.UnmatchedArgumentException

class ParameterExceptionHandler(private val printHelp: (String) -> Unit) : CommandLine.IParameterExceptionHandler {
    override fun handleParseException(ex: ParameterException, args: Array<String>): Int {
        if (ex is MissingParameterException) {
            val missingList = ex.missing.mapNotNull { p ->
                when {
                    p is OptionSpec && p.names().contains("-p") -> "-p"
                    p is OptionSpec && p.names().contains("-u") -> "-u"
                    p is OptionSpec && p.names().contains("-t") -> "-t"
                    else -> null
                }
            }.joinToString(", ")
            if (missingList.isNotEmpty()) {
                printHelp("Missing required option: $missingList")
            } else {
                ex.commandLine.err.println(ex.message)
            }
        } else {
            ex.commandLine.err.apply {
                println(ex.message)
                println()
                // printSuggestions prints only for unmatched-argument errors, so other parse
                // errors show just the message and help.
                UnmatchedArgumentException.printSuggestions(ex, this)
                printHelp("")
            }
        }
        return if (ex.commandLine.exitCodeExceptionMapper != null) {
            ex.commandLine.exitCodeExceptionMapper.getExitCode(ex)
        } else {
            ex.commandLine.commandSpec.exitCodeOnInvalidInput()
        }
    }
}
