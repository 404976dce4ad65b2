/*
 * Runs the folders' conversion of MFT global FTP-watch variables to pool variables and reports the
 * returned count under a step name that the companion exposes as a public constant.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class AdjustMftGlobalVariableToPoolStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val changedMftGlobalJobs = migrationData.data.folders.folder.changeMftJobsWithGlobalFtpWatchVariableToPool()
        return listOf(MigrationAction(globalToPoolVariableStepName, changedMftGlobalJobs))
    }

    companion object {
        const val globalToPoolVariableStepName = "Change global variables in MFT jobs to pool variables"
    }
}
