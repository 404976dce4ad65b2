/*
 * Flow printer whose result message tells the console where the qualification results were
 * written.
 */
package com.zaldetra.ctmconvert

class QualificationFlowPrinter(controlMServer: String, printer: Printer) : FlowPrinter(printer, controlMServer) {
    override fun resultLocation(location: String) {
        printToConsole("The results of the qualification can be found at: ${location}")
    }

}
