/*
 * Launches the qualification tool, hands a logger and console printer to SaasQualificationMain,
 * and exits with whatever start returns; helpers create the report directory and merge return
 * codes.
 */
package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.ConsolePrinter

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

import kotlin.math.abs
import kotlin.system.exitProcess

private const val TOOL_NAME = "Control-M SaaS Qualification Tool"
private const val EM_Q_NAME = "Control-M/EM Qualification"
private const val SERVER_Q_NAME = "Control-M/Server Qualification"

fun main(args: Array<String>) {
    val logger: CommonLogger = CommonLoggerImpl()
    val printer = ConsolePrinter()
    val main = SaasQualificationMain(logger, printer)
    exitProcess(main.start(args))
}

/**
 * Resolves against the working directory and leaves an existing directory as is.
 */
private fun reportDirectory(): Path {
    return Paths.get("report").apply { Files.createDirectories(this) }
}

/**
 * Absolute values keep opposite signs from cancelling: [1, -1] gives 2, and an empty list gives 0.
 */
fun aggregateReturnCode(returnCodes: List<Int>): Int = returnCodes.map { abs(it) }.sum()
