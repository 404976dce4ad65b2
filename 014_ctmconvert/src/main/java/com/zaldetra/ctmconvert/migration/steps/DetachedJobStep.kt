/*
 * Wraps the result of updateDetachedJobType on the migration's folders into one migration action,
 * labelled with this step's name constant.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class DetachedJobStep : MigrationStep {

    override fun migrate(migrationData: MigrationData): List<MigrationAction> = listOf(
        MigrationAction(
            detachedJobStepName,
            migrationData.data.folders.folder.updateDetachedJobType()
        )
    )

    companion object {
        const val detachedJobStepName = "Removed Run As Detached attribute"
    }
}
