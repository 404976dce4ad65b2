/*
 * Turns raw command-line arguments into an ArgumentsQualification and then into the Arguments used
 * by a qualification run. parseArguments runs picocli, exits on a failed parse when asked to, and
 * can read a missing password from the console. parseArgumentsQualification maps the options onto
 * the positional Arguments constructor. parseDbParams builds database parameters and falls back to
 * an empty set on any error.
 */
@file:JvmName("ArgumentsQualificationKt")

package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.databaseCommon.DatabaseType
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseParameters
import java.io.Console
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.system.exitProcess
import picocli.CommandLine

/**
 * Same text as the short name of the skip-LCP option.
 */
const val SKIP_LCP_FLAG = "-skiplcp"

fun parseArguments(
    args: Array<String>,
    withExitProcess: Boolean = true,
    parameterExceptionHandler: CommandLine.IParameterExceptionHandler,
    console: Console? = System.console(),
): ArgumentsQualification {
    val picoArgs = ArgumentsQualification()
    // "@file" arguments are passed on as the "-@" defaults-file option
    val fArgs = args.map { if (it.startsWith("@")) "-$it" else it }
    // For example, ["-u","x"] becomes ["-u","x","-@inputParameters/parameters.txt"], while
    // ["@p.txt"] becomes ["-@p.txt"] with nothing added.
    val fixedArgs = when {
        fArgs.any { it.startsWith("-@") } -> fArgs
        else -> fArgs + "-@inputParameters/parameters.txt"
    }

    // Repeated options keep their last value, and surrounding quotes are stripped from values.
    val commandLine = CommandLine(picoArgs)
        .setOverwrittenOptionsAllowed(true)
        .setTrimQuotes(true)
        .setParameterExceptionHandler(parameterExceptionHandler)
        .setCaseInsensitiveEnumValuesAllowed(true)
        .setCommandName("saasQualification")

    val code = commandLine.execute(*fixedArgs.toTypedArray())

    // With withExitProcess false, the caller gets the object back even after a failed parse.
    if (withExitProcess && code != 0) {
        exitProcess(code)
    }

    // If the password is still empty and a console exists, it is read there without echo.
    if (withExitProcess && picoArgs.apiPassword.isEmpty() && console != null) {
        val cPass = console.readPassword("Enter Control-M Enterprise manager password: ")
        picoArgs.apiPassword = String(cPass)
    }

    return picoArgs
}

fun parseArgumentsQualification(action: Action, serverName: String, arguments: ArgumentsQualification): Arguments {
    val apiEndpoint = AapiArguments.fixApiEndpoint(arguments.apiEndpoint)
    val controlMusername = arguments.apiUser
    val controlMpassword = arguments.apiPassword
    // For example, the default "output" with server "srv1" gives "output-srv1".
    val outputFolderPath = arguments.outputFolderPath + "-" + serverName
    val dbParameters = EmDatabaseParameters.EMPTY
    val libmemsymFile = arguments.fileListOfLibMemSym
    val argumentsType = action
    val allRequired = false
    val skipQualificationLcp = arguments.skipQualificationLcp
    val filterNameAgentQualification = arguments.filterNameAgentQualification
    val licenseCalculationMode = "report"

    // Arguments is built positionally: the nulls and empty strings fill slots unused in this mode,
    // and serverName fills two slots. Reordering the constructor's parameters would shift these
    // values.
    return Arguments(
        apiEndpoint,
        serverName,
        controlMusername,
        controlMpassword,
        outputFolderPath,
        null, null,
        dbParameters, libmemsymFile,
        "", null,
        argumentsType, allRequired, skipQualificationLcp,
        filterNameAgentQualification,
        licenseCalculationMode,
        null,
        serverName,
        null, null, "",
    )
}

fun parseDbParams(arguments: DbArguments): EmDatabaseParameters {
    // Any throwable, including one from DatabaseType.make, is logged and turned into
    // EmDatabaseParameters.EMPTY instead of propagating.
    return try {
        val username = arguments.dbUser()
        val password = arguments.dbPassword()
        val dbName = arguments.dbName()
        val host = arguments.dbHost()
        val port = arguments.dbPort()
        val protocol = arguments.dbProtocol()
        val cs = arguments.dbConnectionString()
        val dbType = DatabaseType.make(arguments.dbType())
        EmDatabaseParameters(username, password, dbName, host, port, dbType, protocol, cs)
    } catch (e: Throwable) {
        CommonLoggerImpl.error("parseDbParams failed", e)
        EmDatabaseParameters.EMPTY
    }
}

fun reportDirectory(): Path {
    // The path is relative, so it resolves against the working directory.
    return Paths.get("report")
}
