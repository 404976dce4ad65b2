package com.zaldetra.ctmconvert.io

import java.io.PrintStream

/**
 * A class to handle printing to the console in a more user-friendly way
 */
class ConsolePrinter(private val stdout: PrintStream = System.out) : IPrinter {
    /**
     * Holds the last text written; a leading '\r' without a trailing '\n' means the cursor is
     * still on a line that can be overwritten.
     */
    private var lastPrinterMessage: String = ""
    override fun printToCurrentLine(message: String, replaceCurrentLine: Boolean) {
        // print \r at the beginning of the message to return to the beginning of the line
        val messageToPrint = '\r' + printSafely(message)
        if (!replaceCurrentLine) {
            stdout.print(message)
        } else {
            stdout.print(messageToPrint)
        }
        lastPrinterMessage = messageToPrint
    }

    override fun printToNewLine(message: String) {
        val messageToPrint: String
        // The previous output left an open in-place line, so "\r\n" finishes it before the new
        // message starts.
        if (lastPrinterMessage.startsWith('\r') && !lastPrinterMessage.endsWith('\n')) {
            // because we are printing / replacing things on the console dynamically,
            // need to print \n before printing another message so it goes on a separate line
            messageToPrint = "\r\n"
                .plus(message)
        } else {
            messageToPrint =
                if (lastPrinterMessage.trim().isNotEmpty() && !lastPrinterMessage.endsWith('\n')) {
                    printSafely(message)
                } else {
                    message
                }
        }
        stdout.println(messageToPrint)
        // since we have just printed a new line,
        // set the printer to be at the beginning of the line using \r
        lastPrinterMessage = messageToPrint + '\r' + '\n'
    }

    /**
     * Pad the message so that printing it over the current line leaves no visible remnants of
     * lastPrinterMessage
     *
     * @param message the message to print
     * @return the message padded with spaces on the right
     */
    private fun printSafely(message: String): String {
        // The width comes from the previous message, e.g. a last message of 18 trimmed characters
        // and "Done" gives "%-18s", padding "Done" to 18 characters. A longer message is not
        // truncated.
        val s: String = "%-" + lengthOfMessage(message) + 's'
        return String.format(s, message)
    }

    /**
     * Determine length of the message to print.
     * @param message the message to print
     * @return number of characters of the trimmed last printer message. If last printer message was empty, just
     * return the length of this message
     */
    private fun lengthOfMessage(message: String): Int {
        // trim() also strips the '\r' and '\n' kept in lastPrinterMessage, so they are not counted
        // in the width.
        return if (lastPrinterMessage.trim().isEmpty()) {
            // nothing has been printed before, return length of the current message
            message.trim().length
        } else {
            lastPrinterMessage.trim().length
        }
    }
}
