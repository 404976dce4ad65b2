/*
 * Overwrites invalid cyclic attribute values across all folders with a default, logs the
 * replacement count and returns no actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class ReplaceInvalidCyclicValueStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        migrationData.logger.info("Started Replacing Invalid Cyclic (IND_CYCLID) value")
        val validValues = listOf("Start", "End", "Target")
        // The default is the first valid value, Start, so reordering validValues changes what
        // invalid values become.
        val defaultValueToReplaceWith = validValues.first()
        val count = migrationData.data.folders.folder.replaceInvalidCyclicFromAttribute(defaultValueToReplaceWith, validValues)

        migrationData.logger.info("Finished Replacing Invalid Cyclic (IND_CYCLID) value, count of replacements:" + count)
        return emptyList()
    }
}
