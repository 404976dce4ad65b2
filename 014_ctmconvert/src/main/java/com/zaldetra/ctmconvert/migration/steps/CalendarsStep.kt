/*
 * Assigns the helix server name to the regular, periodic and rule-based calendar collections, each
 * reached through orDefault. It reports no actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.migration.MigrationAction

class CalendarsStep : MigrationStep {

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val data = migrationData.data
        data.regularCalendars.orDefault().server = migrationData.helixCtmServerName
        data.periodicCalendars.orDefault().server = migrationData.helixCtmServerName
        data.ruleBasedCalendars.orDefault().server = migrationData.helixCtmServerName
        return listOf()
    }

    companion object
}
