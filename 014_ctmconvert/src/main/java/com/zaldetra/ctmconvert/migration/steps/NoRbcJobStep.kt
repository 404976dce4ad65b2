/*
 * Runs the job-without-RBC fix over the extracted folders and reports a single action carrying the
 * value that fix returns.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

internal class NoRbcJobStep : MigrationStep {

    companion object {
        const val noRbcJobStepName = "Fixed When condition for Job without RBC"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // The call updates the folders in place, and its result becomes the action's count.
        val updatedJobToRbc = migrationData.data.folders.folder.fixJobWithoutRbc()

        return listOf(
            MigrationAction(
                noRbcJobStepName,
                updatedJobToRbc
            )
        )
    }
}
