/*
 * Deletes empty file transfers from the folders and logs what removeEmptyFileTransfers returns. It
 * returns no actions, so nothing is counted.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class RemoveEmptyMFTTransfers : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val deleted = migrationData.data.folders.folder.removeEmptyFileTransfers()
        migrationData.logger.info(
            """
            |Deleted empty file transfers:
            |${deleted.joinToString().trimIndent().trim()}
        """.trimMargin()
        )
        return emptyList()
    }
}
