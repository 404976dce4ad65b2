/*
 * Turns the tool's command-line arguments into one Arguments value. parse first checks the raw
 * array: it stops with help when no arguments or a help flag are given, checks that any @file
 * argument exists, and adds a default parameters file when needed. picocli then fills a
 * PicoCliArguments object, and any exit code other than OK ends the process. Blank passwords or a
 * blank token are then rejected, and the fields are mapped across. The endpoint is normalized, and
 * the server name is the fallback for the default host. All failure paths share printHelp and
 * exitProcess.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseParameters
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import picocli.CommandLine
import picocli.CommandLine.ExitCode
import java.io.File
import kotlin.system.exitProcess

class ArgumentsParser(val version: String) {
    fun parse(args: Array<String>): Arguments {
        // Runs before picocli, so help and exit code 0 come without any parsing.
        if (shouldPrintUsage(args))
            exitWithUsage()
        val picoArgs = PicoCliArguments()
        val validatedArgs = validateArguments(args)
        CommandLine(picoArgs)
            .setParameterExceptionHandler(MigrationParameterExceptionHandler { printHelp() })
            .setCaseInsensitiveEnumValuesAllowed(true)
            .setCommandName("migrateToSaaS")
            .execute(*validatedArgs)
            .apply {
                // execute returns picocli's exit code. Leaving on any non-OK value means the later
                // steps only see a fully parsed object.
                if (this != ExitCode.OK) {
                    exitProcess(this)
                }
            }
        // A parameter given with an equals sign but no value arrives as a blank string. The
        // message tells the user to drop the equals sign so the value is entered interactively.
        validateNoEmptyInteractiveParameters(picoArgs)
        return Arguments(
            AapiArguments.fixApiEndpoint(picoArgs.control_m_automation_api_endpoint),
            picoArgs.control_m_server_name,
            picoArgs.control_m_enterprise_manager_username,
            picoArgs.control_m_enterprise_manager_password,
            picoArgs.output_folder_path,
            picoArgs.saasAapiEndpoint,
            picoArgs.saasAapiToken,
            EmDatabaseParameters(
                picoArgs.control_m_enterprise_manager_database_username,
                picoArgs.control_m_enterprise_manager_database_password,
                picoArgs.control_m_enterprise_manager_database_name,
                picoArgs.control_m_enterprise_manager_database_hostname,
                picoArgs.control_m_enterprise_manager_database_port,
                picoArgs.control_m_enterprise_manager_database_type
            ),
            picoArgs.fileListOfLibMemSym,
            picoArgs.timeZoneMappingPath,
            picoArgs.debug,
            picoArgs.action,
            picoArgs.skipIfMissingAgents,
            picoArgs.skipQualificationLcp,
            report_path = picoArgs.report_path,
            defaultHostName = picoArgs.defaultHostName ?: picoArgs.control_m_server_name,
            onPremiseTimeZoneFilePath = picoArgs.onPremiseTimeZoneFilePath,
            saasServerName = picoArgs.saasServerName,
            saasAapiProxy = HttpProxy.parseOrNull(picoArgs.saasAapiProxyHost, picoArgs.saasAapiProxyPort),
            idlClientEndpoint = picoArgs.idlClientEndpoint
        )
    }

    private fun validateNoEmptyInteractiveParameters(picoArgs: PicoCliArguments) {
        if (picoArgs.control_m_enterprise_manager_password.isBlank() ||
            picoArgs.control_m_enterprise_manager_database_password.isBlank() ||
            picoArgs.saasAapiToken?.isBlank() == true
        ) {
            print("Password or token cannot be blank.\n" +
                    "If you want to enter the value interactively remove the equals sign after the parameter's name.\n\n")
            exitWithUsage()
        }
    }

    private fun exitWithUsage() {
        printHelp()
        // Uses exit code 0 even when reached from a validation failure.
        exitProcess(0)
    }

    private fun validateArguments(args: Array<String>): Array<String> {
        // Only the first argument starting with @ is checked. drop(1) strips the marker, so
        // "@C:\p.txt" becomes "C:\p.txt".
        val parametersFilePath = args.find { it.startsWith("@") }?.drop(1)
        if (parametersFilePath != null) {
            validateParametersFile(parametersFilePath)
        }
        return addParametersFileIfMissing(args)
    }

    private fun validateParametersFile(parametersFilePath: String) {
        val parametersFile = File(parametersFilePath)
        if (!parametersFile.exists()) {
            print(
                """
                |"$parametersFilePath" file was not found
                |
                |
            """.trimMargin()
            )
            exitWithUsage()
        }
    }

    private fun addParametersFileIfMissing(args: Array<String>): Array<String> {
        // The regex is a character class matching '-', ',' or '@' anywhere in an argument. For
        // example, ["e"] has no match and becomes ["e", "@inputParameters/parameters.txt"], while
        // ["e", "--debug"] is returned unchanged.
        if (args.any { "[-,@]".toRegex().containsMatchIn(it) }) {
            return args
        }
        // This relative path resolves against the working directory, and its existence is not
        // checked here.
        return args + "@inputParameters/parameters.txt"
    }

    private fun shouldPrintUsage(args: Array<String>): Boolean {
        // Needs an exact match, so "-help" or "--Help" does not trigger help.
        return args.isEmpty() || args.any { listOf("-h", "--help").contains(it) }
    }

    private fun printHelp() {
        print(
            "Expected input argument, use one of the following arguments [e or extract, deployCTMS or deployCtmServer, m or migration]\n" +
                    "For example: \"migrateToSaaS.bat e\" will run the Control-M SaaS Migration Tool in extract mode.\n\n" +
                    "Optional: If you want to use an input parameters file in a custom location add @<path to parameter file>\n" +
                    "For example: \"migrateToSaaS.bat e @C:\\InputParametersFile.txt\" will run the Control-M SaaS Migration Tool in extract mode using the input parameters from \"C:\\InputParametersFile.txt\"\n" +
                    "Note: if not mentioned, \"<home>\\inputParameters\\parameters.txt\" will be used by default.\n\n" +
                    "version $version\n"
        )
    }
}
