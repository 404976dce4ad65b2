/*
 * Supplies the migration-specific console lines for FlowPrinter's result-location, migrating and
 * uploading steps, passing the printer and server name straight to the base class.
 */
package com.zaldetra.ctmconvert

internal class MigrateFlowPrinter(printer: Printer, controlMServer: String) :
    FlowPrinter(printer, controlMServer) {

    override fun resultLocation(location: String) {
        printToConsole("The results of the migration to Control-M SaaS can be found at: $location")
    }

    override fun migrating() {
        printToConsole("Adjusting the relevant Control-M On-Premise definitions to Control-M SaaS format")
    }

    override fun uploading() {
        printToConsole("Uploading the migrated definitions to Control-M SaaS")
    }

}
