/*
 * Prints timestamped messages both to standard output and to the FilePrinter log file, and reports
 * a database transaction timeout at most once per process.
 */
package com.zaldetra.ctmconvert

import kotlin.time.Duration

object ConsolePrinter : Printer {
    private val formatter = TimeStampFormatter()
    private var isTimeoutErrorPrinted = false
    override fun print(text: String) {
        val message = formatter.withTimestamp(text)
        FilePrinter.print(message)
        println(message)
    }

    fun printTimeoutError(timeout: Duration) {
        // The flag makes repeated timeouts print their advice only the first time.
        if (!isTimeoutErrorPrinted) {
            print(
                """Database Transaction timed out after $timeout.
                |Please consider increasing `databaseTransactionTimeOut` parameter in the data/configuration.json""".trimMargin()
            )
            isTimeoutErrorPrinted = true
        }
    }
}
