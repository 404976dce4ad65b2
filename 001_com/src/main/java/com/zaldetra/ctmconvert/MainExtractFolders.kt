/*
 * Entry point that runs MainExtractFolders with a logger and console printer.
 */
package com.zaldetra.ctmconvert

import kotlin.system.exitProcess

private const val TOOL_NAME = "Control-M EM Extract Folders Tool"

const val CONFIG_PATH = "inputParameters/foldersToExtract.conf"

fun main(args: Array<String>) {
    // The process exits with the status code that start returns.
    exitProcess(MainExtractFolders(CommonLoggerImpl(), ConsolePrinter()).start(args))
}
