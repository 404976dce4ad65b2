/*
 * Entry point that dispatches a command-line call to one of the tool's command handlers and ends
 * the process with that handler's status. main installs the Jansi console and answers help or
 * version requests. It then maps the first argument to a ToolCommand and passes the remaining
 * arguments to that command. Every path ends in exit, which uninstalls the console, logs the
 * status and calls exitProcess.
 */
package com.zaldetra.ctmconvert.onemigrate

import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.bold
import com.zaldetra.ctmconvert.onemigrate.commands.Diff
import com.zaldetra.ctmconvert.onemigrate.commands.Export
import com.zaldetra.ctmconvert.onemigrate.commands.Import
import com.zaldetra.ctmconvert.onemigrate.commands.Qualify
import com.zaldetra.ctmconvert.onemigrate.commands.Show
import com.zaldetra.ctmconvert.red
import org.fusesource.jansi.AnsiConsole
import kotlin.system.exitProcess

const val EM_M_TOOL_NAME = "Control-M SaaS Migration Tool"
val logger = CommonLoggerImpl

/**
 * Each message printed through this reaches both the console and the logger.
 */
val compositePrinter = CompositePrinter(*arrayOf<Printer>(ConsolePrinter, LoggerPrinter(logger)))

/**
 * Runner script
 */
fun main(args: Array<String>) {

    System.setProperty("jansi.passthrough", "true")
    AnsiConsole.systemInstall()

    // exit terminates the process, so an empty call never reaches args[0] below.
    if (args.isEmpty()) {
        help()
        exit(1)
    }

    // Only the first argument is checked for help flags, so a help flag placed after the command
    // is left to that command.
    printHelp(args.take(1).toTypedArray()) { help() }

    val toolVersion = Qualify.configuration.version

    // Unlike help, a version flag anywhere in args, e.g. "import -V", prints the version and exits
    // with 0.
    printVersion(args, toolVersion)

    val toolCommand = ToolCommand.make(args[0])

    val fixedArgs = args.drop(1).toTypedArray()

    // An unknown command is reported here and then falls to the UNDEFINED branch, which prints
    // help and yields status 1.
    if (toolCommand == ToolCommand.UNDEFINED) {
        compositePrinter.print("Unknown command - ${args[0]}".red())
    } else {
        compositePrinter.print("Starting $EM_M_TOOL_NAME ${toolVersion.bold()} in $toolCommand mode")
    }

    val status = when (toolCommand) {
        ToolCommand.Qualify -> Qualify.qualifyFull(fixedArgs)
        ToolCommand.Export -> Export.export(fixedArgs, toolVersion)
        ToolCommand.Show -> Show.show(fixedArgs)
        ToolCommand.Import -> Import.import(fixedArgs)
        ToolCommand.Diff -> Diff.diff(fixedArgs)
        ToolCommand.WorkLoadArchive -> SaasMigrationMain().workLoadArchive(fixedArgs)
        ToolCommand.UNDEFINED -> {
            help()
            1
        }
    }

    exit(status)
}


/**
 * Exit function. Master of shut down
 * @param status of exit
 */
fun exit(status: Int) {

    AnsiConsole.systemUninstall()

    // The logged stack trace shows which call path reached exit.
    logger.info("Tool ended with status $status\n ${Thread.currentThread().stackTrace.joinToString("\n")}")
    exitProcess(status)

}

/**
 * If arguments contains version argument, print version and finish
 * @param args command line arguments
 * @param version version of tool
 */
fun printVersion(args: Array<String>, version: String) {
    if (args.any { it == "-V" || it == "--version" }) {
        compositePrinter.print("$EM_M_TOOL_NAME version ${version.bold()}")
        exit(0)
    }
}

/**
 * If arguments contains help argument, print help and finish
 * @param args command line arguments
 * @param helpPrinter help printer function
 */
fun printHelp(args: Array<String>, helpPrinter: () -> Unit) {
    if (args.any { it == "-h" || it == "--h" || it == "-help" || it == "--help" }) {
        helpPrinter()
        exit(0)
    }
}

/**
 * Handle exceptions function
 * */
fun handleExceptions(function: () -> Int): Int {
    return try {
        function()
    } catch (e: Throwable) {
        logger.error("Failed with", e)
        compositePrinter.print("Failed with error: ${e.javaClass.simpleName} ${e.message}".red())
        1
    } finally {
        logger.info("Tool ended")
    }
}
