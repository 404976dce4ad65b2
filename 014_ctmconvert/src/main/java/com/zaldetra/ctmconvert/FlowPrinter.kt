/*
 * Prints console messages for the phases of a run against one Control-M server through the
 * injected Printer. extract always prints its line, and validate prints a default line that
 * subclasses may replace. resultLocation, migrating and uploading print nothing unless a subclass
 * overrides them.
 */
package com.zaldetra.ctmconvert

abstract class FlowPrinter(
    private val printer: Printer,
    private val ctmServer: String
) {

    fun extract() {
        printToConsole("Extracting data from Control-M Enterprise Manager for On-Premise Server $ctmServer environment")
    }

    open fun validate() {
        printToConsole("Validating if your environment is qualified to be migrated to Control-M SaaS")
    }

    open fun resultLocation(location: String) {}

    open fun migrating() {}

    open fun uploading() {}

    fun printToConsole(message: String = "") {
        printer.print(message)
    }
}
