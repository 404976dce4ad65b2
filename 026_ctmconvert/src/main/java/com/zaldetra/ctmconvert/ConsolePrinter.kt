/*
 * Sends every message to the run's log file through FilePrinter and to standard output. Normal and
 * error messages get a timestamp prefix, and errors are also shown in red on the console.
 */
package com.zaldetra.ctmconvert

import kotlin.time.Duration

object ConsolePrinter : Printer {

    override fun print(text: String) = with(formatter.withTimestamp(text)) {
        FilePrinter.print(this)
        println(this)
    }

    override fun error(text: String) = with(formatter.withTimestamp(text)) {
        FilePrinter.print(this)
        println(this.red())
    }

    override fun printWithoutTimestamp(text: String) {
        FilePrinter.print(text)
        println(text)
    }

    /**
     * Each redraw is still appended to the log file as its own line.
     */
    override fun printProgressBar(text: String) {
        FilePrinter.print(text)
        // carriage return keeps the cursor on the same line so the bar is redrawn in place
        kotlin.io.print("$text\r")
        System.out.flush()
    }

    private val formatter = TimeStampFormatter()

    /**
     * Set after the first timeout message, so repeated timeouts during one run print the message
     * only once.
     */
    private var isTimeoutErrorPrinted = false

    fun printTimeoutError(timeout: Duration) {
        if (!isTimeoutErrorPrinted) {
            ConsolePrinter.print(
                """Database Transaction timed out after ${timeout}.
                |Please consider increasing `databaseTransactionTimeOut` parameter in the data/configuration.json""".trimMargin()
            )

            isTimeoutErrorPrinted = true
        }
    }
}
