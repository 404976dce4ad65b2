package com.zaldetra.ctmconvert.io

import java.io.PrintStream

/**
 * Prints to console and keeps track of the last message printed
 */
class ConsolePrinter(private val stdout: PrintStream = System.out) : IPrinter {

    private var lastPrinterMessage = ""

    /**
     * Prints to current line
     */
    override fun printToCurrentLine(message: String, replaceCurrentLine: Boolean) {
        // Pads to the trimmed length of the last message, so overwriting a longer line after \r
        // leaves no stale characters; e.g. "Done" after "Reading 10/10" is padded to 13
        // characters.
        val messageToPrint = "\r${printSafely(message)}"
        if (!replaceCurrentLine) {
            stdout.print(message)
        } else {
            stdout.print(messageToPrint)
        }
        lastPrinterMessage = messageToPrint

    }

    /**
     * Prints message to a new line
     */
    override fun printToNewLine(message: String) {
        val messageToPrint: String = when {
            // A line left open by \r is ended with \r\n first, so the new message is not written
            // over it.
            lastPrinterMessage.startsWith("\r") && !lastPrinterMessage.endsWith("\n") -> {
                "\r\n$message"
            }

            lastPrinterMessage.trim().isNotEmpty() && !lastPrinterMessage.endsWith("\n") -> {
                printSafely(message)
            }

            else -> message
        }

        stdout.println(messageToPrint)
        lastPrinterMessage = "$messageToPrint\r\n"

    }

    /**
     * Prints message safely - Not leaving past characters on the console
     */
    private fun printSafely(message: String): String {
        val format = "%-${lengthOfMessage(message)}s"
        return String.format(format, message)
    }

    /**
     * Returns the length of the message to print
     */
    private fun lengthOfMessage(
        message: String
    ) = if (lastPrinterMessage.trim().isEmpty()) {
        message.trim().length
    } else {
        lastPrinterMessage.trim().length
    }
}
