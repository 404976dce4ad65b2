/*
 * Removes TimeZone settings from the folders and reports how many there were.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class DeleteTimeZoneStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders = migrationData.data.folders.folder
        // Counted before deletion, since the delete step removes the attributes being counted.
        val timeZoneNum = folders.getAttributeCount("TimeZone")
        folders.delete_time_zone()
        return listOf(MigrationAction(timeZoneStepName, timeZoneNum))
    }

    companion object {
        const val timeZoneStepName = "Remove all Time zone definitions in a Folder or Job level"
    }
}
