package com.zaldetra.ctmconvert

/**
 * Printer that is responsible to all console level transactions
 */
class DeployPhasePrinter(controlMServer: String, printer: Printer) : FlowPrinter(printer, controlMServer) {

    /**
     * Only result and upload wording is overridden; other messages come from FlowPrinter.
     */
    override fun resultLocation(location: String) = printToConsole("The results of deploying to Control-M SaaS can be found at: $location")

    override fun uploading() = printToConsole("Uploading definitions to Control-M SaaS")
}
