/*
 * Adds a host to jobs with an empty Host/Hostgroup field and reports the count returned by
 * addDefaultHost. It uses control_m_server_name from the command arguments, not
 * helixCtmServerName.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class DefaultHostStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders = migrationData.data.folders.folder
        return listOf(
                MigrationAction(
                        defaultHostStepName,
                        folders.addDefaultHost(migrationData.arguments.control_m_server_name)
                )
        )
    }

    companion object {
        const val defaultHostStepName = "Add Control-M Server Host to Control-M jobs with " +
                "empty Host/Hostgroup field"
    }
}
