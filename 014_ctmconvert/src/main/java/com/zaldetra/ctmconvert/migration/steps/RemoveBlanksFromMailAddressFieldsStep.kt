/*
 * Removes blanks from email address fields in every folder. It reports, as one action, the count
 * returned by removeBlanksFromMailAddressFields.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.migration.MigrationAction

class RemoveBlanksFromMailAddressFieldsStep: MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders: Folders = migrationData.data.folders.folder
        return listOf(
            MigrationAction(
                name = removeBlanksFromMailAddressFieldsStepName,
                count = folders.removeBlanksFromMailAddressFields()
            )
        )
    }

    companion object {
        const val removeBlanksFromMailAddressFieldsStepName = "Remove blanks from email address fields"
    }
}
