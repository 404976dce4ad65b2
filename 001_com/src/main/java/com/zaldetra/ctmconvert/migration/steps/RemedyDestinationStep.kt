/*
 * Migration step that rewrites Remedy notification actions in the extracted folders. It reports
 * how many it changed as a single named migration action.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.migration.MigrationAction

/**
 * Remedy is no notification destination in SaaS: each Remedy action of a job becomes a
 * notify action to the Alert Window, as RemedyDestinationConfiguration's recommendation tells.
 */
class RemedyDestinationStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders: Folders = migrationData.data.folders.folder
        // The count is whatever modifyRemedyActions returns for these folders. The step always
        // returns exactly one action, even when the count is zero.
        return listOf(
            MigrationAction(
                name = remedyDestinationStepName,
                count = folders.modifyRemedyActions()
            )
        )
    }

    companion object {
        const val remedyDestinationStepName = "Change Remedy notifications to Alert Window notifications"
    }
}
