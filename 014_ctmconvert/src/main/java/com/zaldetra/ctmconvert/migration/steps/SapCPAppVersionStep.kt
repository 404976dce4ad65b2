/*
 * Fixes the app version field in SAP CP centralized connection profiles and produces no migration
 * actions.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.migration.MigrationAction

class SapCPAppVersionStep: MigrationStep {

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        // A failed profiles lookup is skipped silently
        migrationData.data.centralizedConnectionProfiles.orNull()?.fixAppVersionFieldInSapCPs()
        return emptyList()
    }

}
