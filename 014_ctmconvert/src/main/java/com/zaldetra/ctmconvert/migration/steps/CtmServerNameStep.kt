/*
 * Sets the folders' control_m_server to the helix name and reports one action named after that
 * server.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class CtmServerNameStep : MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val folders = migrationData.data.folders.folder
        val helixCtmServerName = migrationData.helixCtmServerName
        folders.control_m_server = helixCtmServerName
        return listOf(
                MigrationAction(
                        actionName(helixCtmServerName),
                        folders.getAttributeCount("ControlmServer")
                )
        )
    }

    private fun actionName(helixCtmServerName: String) =
            "Change the Control-M Server name to $helixCtmServerName"
}
