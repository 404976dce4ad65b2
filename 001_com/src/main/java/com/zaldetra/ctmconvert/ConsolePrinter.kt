/*
 * Stamps each text with a time through the formatter, then writes the same line to a FilePrinter
 * and to standard output.
 */
package com.zaldetra.ctmconvert

class ConsolePrinter(private val formatter: TimeStampFormatter = TimeStampFormatter()) : Printer {
    private val filePrinter = FilePrinter()

    override fun print(text: String) {
        val message = formatter.withTimestamp(text)

        filePrinter.print(message)
        println(message)
    }
}
