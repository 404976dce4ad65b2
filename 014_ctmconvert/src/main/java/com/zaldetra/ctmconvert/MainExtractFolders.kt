package com.zaldetra.ctmconvert

private const val TOOL_NAME = "Control-M EM Extract Folders Tool"

const val CONFIG_PATH = "inputParameters/foldersToExtract.conf"

fun main(args: Array<String>) {
    val status = MainExtractFolders(CommonLoggerImpl, ConsolePrinter).start(args)
    System.exit(status)
    // System.exit never returns normally. The throw makes any unexpected return visible.
    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
}
