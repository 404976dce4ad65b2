/*
 * Replaces tab characters with spaces in Mail action messages nested under If-type elements and
 * logs the affected job names, returning no actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class RemoveTabStep : MigrationStep {

    companion object {
        /**
         * The =~ filter is a JsonPath regex match, so any Type starting with If qualifies.
         */
        val fields = listOf(
                "$..[?(@.Type =~/If.*/)]..[?(@.Type == 'Action:Mail')].Message" to "Message"
                )
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        fields.forEach {
            val jobNames = migrationData.data.folders.folder.removeFromFieldByPath(it.first, "\t", "\t", " ")
            val msg = "TAB will be replaced by whitespace in field '${it.second}' in Jobs: $jobNames"
            migrationData.logger.info(msg)
        }
        return emptyList()
    }

}
