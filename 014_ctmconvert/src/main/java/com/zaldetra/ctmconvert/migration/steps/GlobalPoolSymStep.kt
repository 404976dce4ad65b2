/*
 * Adds a global POOLSYM to the folders only when the server parameters hold VARIABLE_INC_SEC with
 * the value GLOBAL, in any letter case.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.orDefault

class GlobalPoolSymStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // serverParams goes through orDefault before the search, and the value is compared
        // ignoring case, so "global" also matches.
        val isDefinedGlobalVariableIncludeSection = migrationData.data.serverParams.orDefault().any { it.name == "VARIABLE_INC_SEC" && it.value.equals("GLOBAL", true) }
        return if (isDefinedGlobalVariableIncludeSection) {
            listOf(
                MigrationAction(
                    globalPoolSymStepName,
                    migrationData.data.folders.folder.addGlobalPoolsym()
                )
            )
        } else {
            // An empty list means this step contributes no action to the migration.
            listOf()
        }
    }
    companion object {
        const val globalPoolSymStepName = "Add POOLSYM = Global variable"
    }
}
