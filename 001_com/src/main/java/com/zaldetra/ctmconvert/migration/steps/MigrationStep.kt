/*
 * Defines the sealed set of migration steps: each turns MigrationData into a list of
 * MigrationAction and may also contribute sheets, step results and summary rows. The companion
 * creates one instance of every sealed implementation, orders them by their position in a fixed
 * list, and passes that ordered list to a Feature, which decides which steps run.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Feature
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

sealed interface MigrationStep {

    /**
     * The only member without a default, so every step must implement it; the other three return
     * nothing unless overridden.
     */
    fun migrate(migrationData: MigrationData): List<MigrationAction>
    fun getSheets(migrationData: MigrationData): List<SheetData> = emptyList()
    fun stepResults(): StepResult? = null
    fun getSummary(): List<QualificationSummary>  = emptyList()

    companion object {
        // Position here sets run order; a sealed subclass missing from this list gets index -1 and
        // therefore sorts ahead of every listed step.
        private val orderedMigrationSteps: List<KClass<out MigrationStep>> = listOf(
            RBCRenameStep::class,
            RemoveEmptyMFTTransfers::class,
            GlobalVariableStep::class,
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

        // Built once when the companion initialises; createInstance needs each subclass to have a
        // constructor callable without arguments and throws otherwise.
        private val migrationSteps: List<MigrationStep> =
            MigrationStep::class.sealedSubclasses
                .sortedBy { orderedMigrationSteps.indexOf(it) }
                .map { it.createInstance() }

        fun migrationSteps(feature: Feature): List<MigrationStep> =
            feature.filterMigrationSteps(this.migrationSteps)
    }

}
