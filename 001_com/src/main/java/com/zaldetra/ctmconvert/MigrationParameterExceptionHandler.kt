package com.zaldetra.ctmconvert

import picocli.CommandLine

class MigrationParameterExceptionHandler(private val printHelp: () -> Unit) : CommandLine.IParameterExceptionHandler {
    // Prints the parse error and suggestions, then the help text, and returns the exit code
    override fun handleParseException(ex: CommandLine.ParameterException, args: Array<out String>): Int {
        val cmd = ex.commandLine
        val err = cmd.err
        err.println(ex.message)
        err.println()
        CommandLine.UnmatchedArgumentException.printSuggestions(ex, err)
        printHelp()
        val spec = cmd.commandSpec
        return when {
            // A configured exit-code mapper takes precedence over the spec's invalid-input exit
            // code. Help is already printed, whichever code is returned.
            cmd.exitCodeExceptionMapper != null -> cmd.exitCodeExceptionMapper.getExitCode(ex)
            else -> spec.exitCodeOnInvalidInput()
        }
    }
}
