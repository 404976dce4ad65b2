/*
 * Turns the extracted local connection profiles into centralized ones and reports a single action
 * whose count is the total number of profile names across the profiles handled.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.json.successfullyExtracted
import com.zaldetra.ctmconvert.migration.MigrationAction

internal class LocalConnectionProfilesStep : MigrationStep {

    companion object {
        const val localConnectionProfilesStepAction = "Converted local connection profiles to centralized"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // A failed extraction folds to an empty list, so the step still returns one action with a
        // count of zero.
        val localConnectionProfiles = migrationData.data.localConnectionProfiles.fold({ emptyList() }, { it })
        val successfullyExtractedProfiles = localConnectionProfiles.successfullyExtracted()
        // toCentralized is called only for its effect, and its return value is discarded.
        successfullyExtractedProfiles.forEach { data -> data.toCentralized() }

        // The count sums names per profile: for example, profiles with 3 and 2 names give 5.
        return listOf(
            MigrationAction(
                localConnectionProfilesStepAction,
                successfullyExtractedProfiles.sumOf { it.names.size }
            )
        )
    }
}
