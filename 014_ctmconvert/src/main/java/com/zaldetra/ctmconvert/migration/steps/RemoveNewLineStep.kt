/*
 * Replaces line breaks with spaces in three job fields, each picked by a JsonPath query, and
 * reports which jobs were touched. Each pair in fields links a query to a display name that is
 * used only in the message. The step returns no actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class RemoveNewLineStep : MigrationStep {

    companion object {
        val fields = listOf(
                "$..[?(@.Type == 'Job:Command')].Command" to "Command",
                "$..DocumentationFile.FileName" to "Documentation File",
                "$..[?(@.Type == 'Notify:NotOK')].Message" to "NotifyMessage"
                )
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        fields.forEach {
            val jobNames = migrationData.data.folders.folder.removeFromFieldByPath(it.first, "\n", "\r?\n", " ")
            val msg = "New line detected (and will be replaced by whitespace) in unsupported field '${it.second}' in Jobs: $jobNames"

            // This flag only decides between console and log output, because the replacement has
            // already run in either case.
            if(migrationData.configuration.printJobsListThatRemovedNewLineFrom)
                migrationData.flowPrinter.printToConsole(msg)
            else
                migrationData.logger.info(msg)
        }
        return emptyList()
    }

}
