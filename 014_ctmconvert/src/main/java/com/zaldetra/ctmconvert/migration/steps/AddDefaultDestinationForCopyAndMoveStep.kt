/*
 * Sets "~" as the Copy and Move default destination through the folders helper and logs before and
 * after. It returns no actions, so nothing appears in the report.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class AddDefaultDestinationForCopyAndMoveStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        migrationData.logger.info("Started Adding default destination for Copy and Move")
        migrationData.data.folders.folder.addDefaultDestinationForAllJobsForCopyAndMove("~")
        migrationData.logger.info("Ended Adding default destination for Copy and Move")
        return listOf()
    }
}
