/*
 * Finds jobs that are not cyclic but carry a Stop Cyclic If-Action and strips that action from
 * them. The matched job names are logged, and their number is returned as the single action's
 * count.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.migration.MigrationAction

class RemoveDoStopCyclicFromNonCyclicJobs : MigrationStep {

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {

        val jobs = removeDosInNonCyclicJobs(migrationData.data.folders.folder)

        migrationData.logger.info(
            """Jobs that were removed OnDo (If-Actions) Stop Cyclic: $jobs"""
        )

        return listOf(
            MigrationAction(
                name = """Remove If-Action Stop Cyclic Run from Non Cyclic Jobs""",
                count = jobs.size
            )
        )
    }

    private fun removeDosInNonCyclicJobs(folders: Folders): List<String> {
        val jobs = folders.allJobsList
            .filter {
                !it.isCyclicJob() && it.containsDoStopCyclic()
            }
        jobs.forEach { job ->
            job.on().filter {
                it.containsDoStopCyclic()
            }.forEach {
                // An On block whose only Do is the stop-cyclic one is deleted whole, then the job
                // is cleared of empty objects. Blocks with other Dos stay, and the call below
                // removes just the stop-cyclic Do.
                if (it.dos().size == 1) {
                    it.delete()
                    job.removeEmptyObjects()
                }
            }
            job.removeDoStopCyclic()
        }
        // Names of all matched jobs, one per job regardless of how many blocks changed.
        return jobs.map { it.name }
    }

}
