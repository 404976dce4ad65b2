/*
 * Passes the variable name DEFAULT_PRINTER_VALUE to the folders helper for jobs with no printer.
 * The helper's returned count is both logged and reported as one action.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class AddDefaultPrinterStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val variableName = "DEFAULT_PRINTER_VALUE"
        migrationData.logger.info("Started adding default printer variable $variableName")

        val countOfReplaces = migrationData.data.folders.folder.addDefaultPrinterToJobsWithNoPrinter(variableName)

        migrationData.logger.info("Finished Adding default printer variable $variableName for $countOfReplaces entities")
        return listOf(MigrationAction("Added default printer", countOfReplaces))
    }
}
