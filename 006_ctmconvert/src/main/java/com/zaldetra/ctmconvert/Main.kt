/*
 * Hands the arguments to picocli with MainArguments and exits with its returned code.
 */
package com.zaldetra.ctmconvert

import picocli.CommandLine
import kotlin.system.exitProcess

fun main(args: Array<String>): Unit = exitProcess(CommandLine(MainArguments()).execute(*args))
