/*
 * Runs sets of deploy steps against a Helix AAPI client and collects their errors, deployed
 * entities and manual actions into DeployResults. Each public entry point picks one of the five
 * injected PhaseStepsFactory instances and passes it to deployPhase. deployPhase builds the steps,
 * deploys every one, and only then reads their results. deployAllPhasesAfterMigration adds gates
 * before deploying: a stop flag from a migration step, then Helix validation. It then merges what
 * the deployment returns into the migration results.
 */
package com.zaldetra.ctmconvert.deploy

import arrow.core.Either
import arrow.core.flatten
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.deploy.phases.PhaseStepsFactory
import com.zaldetra.ctmconvert.migration.ManualAction
import com.zaldetra.ctmconvert.migration.MigrationResults
import com.zaldetra.ctmconvert.validation.HelixValidator
import java.io.File
import java.nio.file.Path

class HelixDeployer(
    private val printer: Printer,
    private val deploymentPoller: DeploymentPoller,
    val phase1: PhaseStepsFactory,
    val phase2: PhaseStepsFactory,
    val deployAll: PhaseStepsFactory,
    private val deployControlMServer: PhaseStepsFactory,
    private val deployControlMServerV22100: PhaseStepsFactory
) {

    fun deployPhase1(
        arguments: Arguments,
        helixAAPIClient: AAPIClient,
        outputFolder: Path,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): DeployResults =
        deployPhase(arguments, helixAAPIClient, outputFolder, configuration, phase1, helixCtmServerName, toFile)

    fun deployPhase2(
        arguments: Arguments,
        helixAAPIClient: AAPIClient,
        outputFolder: Path,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): DeployResults =
        deployPhase(arguments, helixAAPIClient, outputFolder, configuration, phase2, helixCtmServerName, toFile)

    fun deployAllPhasesAfterMigration(
        migrationResults: MigrationResults,
        arguments: Arguments,
        configuration: Configuration,
        helixAAPIClient: AAPIClient,
        validator: HelixValidator,
        outputFolder: Path,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): MigrationResults {
        // If any migration step has shouldContinueDeployment false, the failure messages are
        // printed and the input is returned unchanged, so neither validation nor deployment runs.
        if (shouldAbortDeployment(migrationResults)) {
            printFailures(migrationResults)
            return migrationResults
        }
        validator.validateHelix().let { helixValidationResults ->
            val results = if (!helixValidationResults.isValid && arguments.skipIfMissingAgents) {
                printer.print("Deployment could not start")
                null
            } else {
                deployAll(arguments, configuration, helixAAPIClient, outputFolder, helixCtmServerName, toFile)
            }
            // Validation sheets come first, and toSet().toList() drops duplicates while keeping
            // first-seen order.
            val list = helixValidationResults.toSheetData() + migrationResults.sheets
            // deployedEntities is replaced by this deployment's entities rather than added to the
            // earlier value.
            return migrationResults.copy(
                errors = results?.errors.orEmpty() + helixValidationResults.errors() + migrationResults.errors,
                sheets = list.toSet().toList(),
                manualActions = (helixValidationResults.manualActions() + results?.manualActions.orEmpty() + migrationResults.manualActions).toSet().toList(),
                deployedEntities = results?.deployedEntities.orEmpty()
            )
        }
    }

    fun deployAll(
        arguments: Arguments,
        configuration: Configuration,
        helixAAPIClient: AAPIClient,
        outputFolder: Path,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): DeployResults {
        // deployAll here is the PhaseStepsFactory property, not a recursive call to this function.
        return deployPhase(arguments, helixAAPIClient, outputFolder, configuration, deployAll, helixCtmServerName, toFile)
    }

    fun deployControlMServerPhase(
        arguments: Arguments,
        configuration: Configuration,
        helixAAPIClient: AAPIClient,
        outputFolder: Path,
        helixCtmServerName: String,
        toFile: (Path) -> File,
        deployForV22100: Boolean
    ): DeployResults {
        return deployPhase(
            arguments,
            helixAAPIClient,
            outputFolder,
            configuration,
            if (deployForV22100) deployControlMServerV22100 else deployControlMServer,
            helixCtmServerName,
            toFile
        )
    }

    private fun deployPhase(
        arguments: Arguments,
        helixAAPIClient: AAPIClient,
        outputFolder: Path,
        configuration: Configuration,
        phaseSteps: PhaseStepsFactory,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ): DeployResults {
        val steps = phaseSteps.getSteps(
            deploymentPoller, outputFolder, helixAAPIClient, printer, configuration, helixCtmServerName, toFile
        )
        // Every step is deployed before any result or entity is read, so the later calls see
        // finished steps.
        steps.forEach { deployStep -> deployStep.deploy() }
        // Empty per-step result lists are dropped and the rest are joined into one list of Either
        // values.
        val results = steps
            .map { deployStep -> deployStep.result() }
            .filter { it.isNotEmpty() }
            .flatten()
        // Only Left values yield a message, and the set collapses identical messages from
        // different steps.
        val deployErrors = results
            .mapNotNull { extractApiFailureMessage(it) }
            .toSet()
        // One entity is taken per step, in step order, whether or not that step failed.
        val deployedEntities = steps.map { deployStep -> deployStep.deployedEntity() }
        return createDeployResults(arguments, deployErrors, deployedEntities, manualActions(steps))
    }

    /**
     * Only steps that also implement ManualActionReporter contribute, and duplicate actions across
     * steps are removed.
     */
    private fun manualActions(steps: List<DeployStep>) = steps
        .filterIsInstance<ManualActionReporter>()
        .map { it.manualActions() }
        .flatten()
        .distinct()

    /**
     * Sheets are always empty here; the !! on saasAapiEndpoint throws a NullPointerException when
     * the argument is missing.
     */
    private fun createDeployResults(
        arguments: Arguments,
        deployErrorResults: Set<String>,
        deployedEntities: Collection<DeployedEntity>,
        manualActions: List<ManualAction>
    ) = DeployResults(
        onPremCtmServer = arguments.control_m_server_name,
        saasAapiEndpoint = arguments.saasAapiEndpoint!!,
        errors = deployErrorResults,
        deployedEntities = deployedEntities,
        sheets = emptyList(),
        manualActions = manualActions
    )

    /**
     * A Left gives its message and a Right gives null; any exception while reading the message
     * also gives null, so that failure is left out of the error set.
     */
    private fun extractApiFailureMessage(either: Either<ApiFailure, Any>) = try {
        when (either) {
            is Either.Left -> either.value.message
            is Either.Right -> null
        }
    } catch (e: Exception) {
        null
    }

    private fun printFailures(migrationResults: MigrationResults) {
        // Steps without a failureMessage are skipped, and the rest are printed as one
        // newline-joined block.
        printer.print(
            migrationResults.stepResults
                .mapNotNull { it.failureMessage }
                .joinToString("\n")
        )
    }

    /**
     * True as soon as one step result says stop; an empty stepResults list gives false.
     */
    private fun shouldAbortDeployment(migrationResults: MigrationResults) =
        migrationResults.stepResults.any { !it.shouldContinueDeployment }

}
