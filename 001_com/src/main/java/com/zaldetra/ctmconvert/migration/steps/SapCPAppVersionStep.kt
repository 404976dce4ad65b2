/*
 * Fixes the app version field in centralized SAP connection profiles when they were extracted;
 * otherwise it does nothing, and it reports no actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class SapCPAppVersionStep: MigrationStep {
    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        val centralizedConnectionProfiles = migrationData.data.centralizedConnectionProfiles.fold({null}, { it })
        centralizedConnectionProfiles?.fixAppVersionFieldInSapCPs()
        return emptyList()
    }
}
