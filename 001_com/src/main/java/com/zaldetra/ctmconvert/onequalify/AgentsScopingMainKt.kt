/*
 * Entry point for agent scoping. It reads the configuration, parses the command-line options, asks
 * for a server name on standard input, and hands the assembled arguments and a database connection
 * to AgentsQualificationMain. Console and logger output both go through one composite printer. The
 * order is fixed: options are parsed first, and the process may exit at that point, before the
 * server name is requested. The logger prefix is set before the factory is built.
 */
@file:JvmName("AgentsScopingMainKt")

package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.FactoryImpl
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.agentscoping.AgentsQualificationMain
import com.zaldetra.ctmconvert.readConfiguration

fun main(args: Array<String>) {
    val logger = CommonLoggerImpl
    val appConfiguration: Configuration = readConfiguration()

    val fileOperation: Array<Printer> = arrayOf(ConsolePrinter, LoggerPrinter(logger))
    val printer: CompositePrinter = CompositePrinter(*fileOperation)

    val tool = when {
        isWindows() -> "scripts\\SaasAgentQualificationTool.bat"
        else -> "scripts/SaasAgentQualificationTool.sh"
    }

    // Parse errors print the message followed by a usage line that names the platform-specific
    // launcher script.
    val arguments = parseArguments(
        args,
        parameterExceptionHandler = ParameterExceptionHandler { msg ->
            printer.print(
                """
                |$msg
                |Usage:
                |$tool -u <Control-M/EM_Username> -p <Control-M/EM_Password> [-filterNameAgentQualification '<agent-name-pattern>']
            """.trimMargin()
            )
        }
    )

    val dbConnection = getDbConnection(arguments)

    val action = Action.Q_CtmServerOnly
    logger.prefix = "agent-scoping"

    val server = getServerName()
    val parsedArguments = parseArgumentsQualification(action, server, arguments)

    val factory = FactoryImpl(
        logger = logger,
        configuration = appConfiguration,
        consolePrinter = printer
    )

    val agentsQualificationMain = AgentsQualificationMain(factory)
    // connect() is called only here, after every prompt has been answered, and its result goes
    // straight to run.
    agentsQualificationMain.run(
        parsedArguments,
        dbConnection = dbConnection.connect()
    )
}

fun getServerName(): String {
    print("Please enter the server name: ")
    var serverName = readLine()
    // Blank lines are asked for again. A null from readLine means input is exhausted, so the loop
    // fails with an error instead of spinning forever.
    while (serverName.isNullOrBlank()) {
        if (serverName == null) error("Server name is required but no more input is available.")
        println("Server name is required. Please enter the server name.")
        serverName = readLine()
    }
    return serverName.trim()
}
