/*
 * Handles picocli parse errors for the migration command by writing to the command's error stream
 * and returning an exit code for the parser to use.
 */
package com.zaldetra.ctmconvert

import picocli.CommandLine.IParameterExceptionHandler
import picocli.CommandLine.ParameterException
import picocli.CommandLine.UnmatchedArgumentException

/**
 * Prints the parse error and any suggestions, then calls [printHelp].
 */
class MigrationParameterExceptionHandler(
    private val printHelp: () -> Unit
) : IParameterExceptionHandler {

    override fun handleParseException(ex: ParameterException, args: Array<out String>): Int {
        val command = ex.commandLine
        val writer = command.err
        writer.println(ex.message)
        writer.println()
        UnmatchedArgumentException.printSuggestions(ex, writer)
        printHelp()

        val commandSpec = command.commandSpec
        // A custom exit-code mapper on the command takes precedence; otherwise the spec's
        // invalid-input exit code is returned.
        return if (command.exitCodeExceptionMapper != null) {
            command.exitCodeExceptionMapper.getExitCode(ex)
        } else commandSpec.exitCodeOnInvalidInput()
    }
}
