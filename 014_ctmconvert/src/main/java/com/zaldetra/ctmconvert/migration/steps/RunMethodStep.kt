/*
 * Adds a prefix to every folder's Run Method and reports the migrated folder count as one
 * migration action.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class RunMethodStep : MigrationStep {

    companion object {
        const val runMethodPrefix = "_"
        /**
         * The step name embeds the prefix through a compile-time string template.
         */
        const val adjustRunMethodStepName = "Add the prefix '$runMethodPrefix' to all Control-M SaaS folders Run Method"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val migratedFoldersCount = migrationData.data.folders.folder.migrateRunMethod(runMethodPrefix)
        return listOf(
            MigrationAction(
                adjustRunMethodStepName,
                migratedFoldersCount
            )
        )
    }
}
