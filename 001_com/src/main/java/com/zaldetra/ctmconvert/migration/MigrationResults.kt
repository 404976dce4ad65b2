/*
 * Holds the outcome of one conversion run: errors, migration actions, migrated and deployed
 * entities, sheets, manual actions, step results and summaries. The overall status is derived
 * once, when the object is built.
 */
package com.zaldetra.ctmconvert.migration

import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.deploy.DeployedEntity
import com.zaldetra.ctmconvert.migration.steps.StepResult
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus

data class MigrationResults(
    val ctmServer: String,
    val saasAapiEndpoint: String,
    val errors: Set<String>,
    val migrations: Collection<MigrationAction>,
    val migratedEntities: Collection<MigratedEntity>,
    val sheets: List<SheetData>,
    val configuration: Configuration,
    val manualActions: List<ManualAction>,
    val stepResults: List<StepResult>,
    val summary: List<QualificationSummary>,
    val deployedEntities: Collection<DeployedEntity>,
) {
    val successful: Boolean = errors.isEmpty() && manualActions.isEmpty()
    /**
     * This relies on successful being declared and initialized above it, because property
     * initializers run in declaration order.
     */
    val migrationStatus = if (successful) TestStatus.Pass else checkIfErrorOrManualAction()

    /**
     * Lets callers pass errors as a list and omit any collection. Duplicates collapse, so ["x",
     * "x"] becomes a set of one error.
     */
    constructor(
        ctmServer: String,
        saasAapiEndpoint: String,
        errors: List<String> = emptyList(),
        migrations: List<MigrationAction> = emptyList(),
        migratedEntities: Collection<MigratedEntity> = emptyList(),
        sheets: List<SheetData> = emptyList(),
        configuration: Configuration,
        manualActions: List<ManualAction> = emptyList(),
        stepResults: List<StepResult> = emptyList(),
        summary: List<QualificationSummary> = emptyList(),
        deployedEntities: Collection<DeployedEntity> = emptyList(),
    ) : this(
        ctmServer,
        saasAapiEndpoint,
        errors.toSet(),
        migrations,
        migratedEntities,
        sheets,
        configuration,
        manualActions,
        stepResults,
        summary,
        deployedEntities
    )

    /**
     * Reached only when successful is false. Errors win over manual actions: one error plus two
     * manual actions gives Error, while no errors and one manual action gives Manual_actions.
     */
    private fun checkIfErrorOrManualAction(): TestStatus {
        return if (errors.isNotEmpty()) {
            TestStatus.Error
        } else {
            TestStatus.Manual_actions
        }
    }
}
