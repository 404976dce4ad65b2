/*
 * Passes each Printer call to every wrapped printer, in constructor order. With no printers, each
 * call does nothing.
 */
package com.zaldetra.ctmconvert

class CompositePrinter(private vararg val printers: Printer) : Printer {
    override fun print(text: String) =
        printers.forEach { it.print(text) }

    override fun error(text: String) =
        printers.forEach { it.error(text) }

    override fun printWithoutTimestamp(text: String) =
        printers.forEach { it.printWithoutTimestamp(text) }

    override fun printProgressBar(text: String) =
        printers.forEach { it.printProgressBar(text) }
}
