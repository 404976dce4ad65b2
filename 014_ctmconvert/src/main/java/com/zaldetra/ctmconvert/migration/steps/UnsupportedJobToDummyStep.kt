/*
 * Converts unsupported job types in all folders into dummy jobs and reports how many there were as
 * one migration action.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class UnsupportedJobToDummyStep : MigrationStep {

    companion object {
        const val unsupportedJobToDummyStepName = "Convert unsupported job types to dummy jobs"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders = migrationData.data.folders.folder
        // The unsupportedJobs collection is read once and reused, so the count and the conversion
        // act on the same collection.
        val unsupportedJobs = folders.unsupportedJobs
        // Count is taken before the jobs are converted
        val unsupportedJobsCount = unsupportedJobs.getCount()
        unsupportedJobs.migrateToDummyJobs()

        return listOf(
            MigrationAction(
                unsupportedJobToDummyStepName,
                unsupportedJobsCount
            )
        )
    }
}
