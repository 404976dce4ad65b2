package com.zaldetra.ctmconvert

/**
 * Printer that is responsible to all console level transactions
 */
class CtmServerQualification(controlMServer: String, printer: Printer) : FlowPrinter(printer, controlMServer) {
    /**
     * Only this wording is overridden; printing itself comes from FlowPrinter.
     */
    override fun validate() = printToConsole("Validating if your Control-M/Server is qualified to be migrated to Control-M SaaS")

    override fun resultLocation(location: String) = printToConsole("The results of the qualification can be found at: $location")
}
