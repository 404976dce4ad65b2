/*
 * Filters qualification checks and migration steps according to the Helix version fixed at
 * construction. For V9_0_22_100, filterQualifiers drops every SelfServiceQualifier; for
 * V9_0_22_000 it passes the list through unchanged. filterMigrationSteps removes
 * DeleteTimeZoneStep and DestinationsStep under both versions. Both when expressions have no else
 * branch, so a new TargetHelixVersion value stops compilation until each is given a branch.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.migration.steps.DeleteTimeZoneStep
import com.zaldetra.ctmconvert.migration.steps.DestinationsStep
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import com.zaldetra.ctmconvert.qualifiction.qualifiers.Qualifier
import com.zaldetra.ctmconvert.qualifiction.qualifiers.SelfServiceQualifier
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

open class Feature(
    private val targetHelixVersion: TargetHelixVersion
) {

    open fun filterQualifiers(qualifiers: List<Qualifier>): List<Qualifier> {
        return when(targetHelixVersion) {
            TargetHelixVersion.V9_0_22_000 -> qualifiers
            TargetHelixVersion.V9_0_22_100 -> qualifiers.filterNot {qualifier ->
                qualifier is SelfServiceQualifier
            }
        }
    }

    fun filterMigrationSteps(migrationSteps: List<MigrationStep>): List<MigrationStep> {
        return when(targetHelixVersion) {
            TargetHelixVersion.V9_0_22_000 -> migrationSteps.filterNot {step ->
                step is DeleteTimeZoneStep || step is DestinationsStep
            }
            TargetHelixVersion.V9_0_22_100 -> migrationSteps.filterNot {step ->
                step is DeleteTimeZoneStep || step is DestinationsStep
            }
        }
    }

}
