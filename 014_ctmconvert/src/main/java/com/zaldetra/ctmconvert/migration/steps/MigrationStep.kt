/*
 * Defines the contract every migration step follows and builds the ordered set of step instances.
 * Each step must implement migrate, while sheets, results and summary fall back to empty or null.
 * The companion finds every sealed implementation by reflection, sorts them by an explicit list,
 * creates each one once through its no-argument constructor, and hands that shared list to a
 * Feature for filtering.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import kotlin.reflect.full.createInstance

/**
 * Being sealed, every implementation must be in this module and package, which is what lets
 * sealedSubclasses find them all.
 */
sealed interface MigrationStep {
    fun migrate(migrationData: MigrationData): List<MigrationAction>

    fun getSheets(migrationData: MigrationData): List<SheetData> = emptyList()

    fun stepResults(): StepResult? { return null }

    fun getSummary(): List<QualificationSummary> {
        return emptyList()
    }

    /**
     * sortedBy is stable, so unlisted steps keep their sealedSubclasses order among themselves.
     * For example, an unlisted step at -1 comes before RBCRenameStep at 0. createInstance throws
     * if a step lacks a constructor with no required parameters.
     */
    companion object {
        // Define the order of the steps in the migration flow.
        // Steps not listed here get index -1 and therefore run first.
        private val orderedMigrationSteps = listOf(
            RBCRenameStep::class,
            RemoveEmptyMFTTransfers::class,
            GlobalVariableStep::class,
            DetachedJobStep::class,
            NoRbcJobStep::class,
            CtmServerNameStep::class,
            DefaultHostStep::class,
            DeleteTimeZoneStep::class,
            DestinationsStep::class,
            AdjustMftGlobalVariableToPoolStep::class,
            UnsupportedJobToDummyStep::class,
            LibMemSymStep::class,
            RunMethodStep::class,
            MigrateHelixParametersStep::class,
            GlobalPoolSymStep::class,
            RemoveBlanksFromMailAddressFieldsStep::class,
            CalendarsStep::class,
            TimeZoneStep::class,
            SapCPAppVersionStep::class,
            AddDefaultDestinationForCopyAndMoveStep::class,
            LocalConnectionProfilesStep::class,
            NotificationDestinationsStep::class
        )

        // Instantiate all steps, sorted by the order indicated above
        private val migrationSteps = MigrationStep::class.sealedSubclasses
            .sortedBy { orderedMigrationSteps.indexOf(it) }
            .map { it.createInstance() }

        /**
         * Every call filters the same instances, which are created once when the companion first
         * loads.
         */
        fun migrationSteps(feature: Feature) = feature.filterMigrationSteps(migrationSteps)
    }
}
