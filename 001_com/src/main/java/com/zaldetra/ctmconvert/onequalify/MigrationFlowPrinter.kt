package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.Printer

/**
 * Special version of [FlowPrinter] for the migration qualification message
 */
class MigrationFlowPrinter(printer: Printer, serverName: String): FlowPrinter(printer, serverName) {
    /**
     * Replaces the base validation message with migration wording; all other output comes from
     * FlowPrinter.
     */
    override fun validate() {
        printToConsole("Validating if your Control-M/Server is qualified to be migrated to Control-M SaaS")
    }
}
