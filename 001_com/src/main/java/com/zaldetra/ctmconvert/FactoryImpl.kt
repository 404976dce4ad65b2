/*
 * Builds and wires the converter's services behind the Factory interface. Long-lived helpers such
 * as the printer, client builders and output manager are created once, either while the object is
 * constructed or lazily on first use. Engines and validators are built fresh by methods, from the
 * arguments, extracted data, database and feature the caller passes in. Each deploy-step factory
 * pairs a file under inputParameters with a default step list from the companion object.
 * Construction order matters, because building outputManager reads the phase factory getters, and
 * those use fileSystem.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.aapiclient.MigrationAAPIClientPrinterDecorator
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseImpl
import com.zaldetra.ctmconvert.deploy.HelixDeployer
import com.zaldetra.ctmconvert.deploy.phases.PhaseStepsFactory
import com.zaldetra.ctmconvert.migration.MigrationEngine
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import com.zaldetra.ctmconvert.qualifiction.QualificationEngine
import com.zaldetra.ctmconvert.validation.HelixValidator

import io.swagger.client.model.AgentDetails

import java.nio.file.FileSystem
import java.nio.file.FileSystems

import org.jetbrains.exposed.sql.Database

class FactoryImpl(
    override val logger: CommonLogger = CommonLoggerImpl,
    override val configuration: Configuration = readConfiguration(),
    consolePrinter: Printer = ConsolePrinter
) : Factory {

    /**
     * Every message goes to both the console printer and a printer that writes to the logger, so
     * console output is also logged.
     */
    override val printer = CompositePrinter(consolePrinter, LoggerPrinter(logger))

    override val targetSaasVersion by lazy { configuration.targetSaasVersion }

    /**
     * This is lazy, so the configured version is read only on first access and not while the
     * factory is constructed.
     */
    override val versionValidator by lazy {
        VersionValidator(
            currentVersion = configuration.version,
            printer = printer,
            logger = logger
        )
    }

    override val argumentsParser: ArgumentsParser by lazy { ArgumentsParser(configuration.version) }

    /**
     * This passes the factory while it is still being built, so properties declared below this
     * line are not yet set at this point.
     */
    override val argumentsValidation = ArgumentsValidation(this)

    override val onPremAapiClientBuilder =
        AAPIClientBuilder(configuration.automationApiClientReadTimeOut, logger, printer)
    /**
     * This matches the on-prem builder except for the extra lambda, which wraps each client it
     * builds in MigrationAAPIClientPrinterDecorator along with the printer and logger.
     */
    override val helixAapiClientBuilder: AAPIClientBuilder =
        AAPIClientBuilder(
            configuration.automationApiClientReadTimeOut, logger, printer
        ) { client, p -> MigrationAAPIClientPrinterDecorator(client, p, logger) }

    override val dataExtractor = DataExtractor(logger)

    /**
     * This must stay above outputManager. Its initializer calls createHelixDeployer, and the phase
     * factory getters there read fileSystem, which would still be unset if declared later.
     */
    override val fileSystem: FileSystem = FileSystems.getDefault()

    override val outputManager: OutputManager =
        OutputManager(
            fileSystem = fileSystem,
            printer = printer,
            helixDeployer = createHelixDeployer(),
            logger = logger,
            targetSaasVersion = targetSaasVersion
        )

    /**
     * These are the four frames the console spinner shows.
     */
    override val spinner = ConsoleSpinner(spinnerStrings = listOf("\\", "|", "/", "-"))

    override val dataZipper: DataZipper = DataZipper(logger)

    companion object {
        fun phase1DefaultDeploySteps(): List<String> {
            return listOf(
                "EmSettings",
                "AIJobTypes",
                "CentralizedConnectionProfiles",
                "SiteStandards",
                "SiteStandardPolicies",
                "RunAsUsers",
                "Roles",
                "WorkloadPolicies"
            )

        }

        fun phase2DefaultDeploySteps(): List<String> {
            return listOf(
                "RegularCalendars",
                "PeriodicCalendars",
                "RuleBasedCalendars",
                "NotificationDestinations",
                "HostGroups",
                "QuantitativeResources",
                "SharedVariables",
                "ServerSettings",
                "FolderDefinitions"
            )
        }

        // The flag picks one of two lists. Passing true returns the seven base steps, and passing
        // false returns those seven plus FolderDefinitions as the eighth and final step.
        fun deployCtmServerDeploySteps(deployForV22100: Boolean): List<String> {

            val initialDeployCTMServer: List<String> = listOf(
                "EmSettings",
                "HostGroups",
                "RunAsUsers",
                "NotificationDestinations",
                "QuantitativeResources",
                "SharedVariables",
                "ServerSettings",
            )

            // Folder definitions are only deployed here for versions other than V22.100
            return if (deployForV22100) {
                initialDeployCTMServer
            } else {
                initialDeployCTMServer + "FolderDefinitions"
            }


        }
    }

    /**
     * This runs during construction, through outputManager's initializer. Each phase getter it
     * reads builds a new PhaseStepsFactory at that moment.
     */
    private fun createHelixDeployer(): HelixDeployer =
        HelixDeployer(
            printer = printer,
            deploymentPoller = DeploymentPoller(),
            phase1 = this.phase1Factory,
            phase2 = this.phase2Factory,
            deployAll = this.deployOnlyFactory,
            deployControlMServer = this.deployCtmServerFactory,
            deployControlMServerV22100 = this.getDeployCtmServerFactoryV22100(),
        )

    override val fileSystemPermissionsHandler: FileSystemPermissionHandler = FileSystemPermissionHandler()

    /**
     * A new MigrationEngine is built on each call, with the step list chosen by the feature.
     */
    override fun migrationEngine(feature: Feature): MigrationEngine =
        MigrationEngine(
            migrationSteps = MigrationStep.migrationSteps(feature)
        )

    override fun flowPrinter(arguments: Arguments): FlowPrinter = createFlowPrinter(arguments, this)

    /**
     * Thresholds and supported parameters come from configuration, and ctmName is taken from
     * arguments.control_m_server_name.
     */
    override fun qualificationEngine(
        arguments: Arguments,
        data: ExtractedData,
        emDatabase: EmDatabase,
        feature: Feature,
    ): QualificationEngine = QualificationEngine(
        parametersSupportedBySaaS = configuration.parametersSupportedBySaaS,
        largeFoldersJobsCountThreshold = configuration.largeFoldersJobsCountThreshold,
        emDatabase = emDatabase,
        ctmName = arguments.control_m_server_name,
        arguments = arguments,
        data = data,
        feature = feature,
        printer = printer,
        logger = logger,
        fileSystem = fileSystem
    )

    override fun emDatabase(dbConnection: Database): EmDatabaseImpl = EmDatabaseImpl(
        connection = dbConnection,
        databaseTransactionTimeOut = configuration.databaseTransactionTimeOut
    )

    override fun helixValidator(
        agents: Either<ApiFailure, List<AgentDetails>>,
        helixClient: AAPIClient,
        emDatabase: EmDatabase,
        onPremCtmName: String,
        helixCtmServerName: String
    ): HelixValidator = HelixValidator(
        agents = agents,
        dataExtractor = dataExtractor,
        helixClient = helixClient,
        emDatabase = emDatabase,
        onPremCtmName = onPremCtmName,
        helixCtmServerName = helixCtmServerName
    )

    /**
     * This is a custom getter rather than a stored value, so every access builds a new
     * PhaseStepsFactory. Its path, inputParameters/phase1.txt, is relative.
     */
    override val phase1Factory: PhaseStepsFactory get() {
        val path = fileSystem.getPath("inputParameters")
            .resolve("phase1.txt")
        return PhaseStepsFactory(path, phase1DefaultDeploySteps())
    }

    override val phase2Factory: PhaseStepsFactory get() {
        val path = fileSystem.getPath("inputParameters")
            .resolve("phase2.txt")
        return PhaseStepsFactory(path, phase2DefaultDeploySteps())
    }

    override val deployCtmServerFactory: PhaseStepsFactory get() {
        val path = fileSystem.getPath("inputParameters")
            .resolve("deployctms.txt")
        // The non-V22.100 CTM server deploy reads deployctms.txt with the eight-step default list,
        // which ends in FolderDefinitions.
        return PhaseStepsFactory(path, deployCtmServerDeploySteps(false))
    }

    /**
     * This reads the same deployctms.txt as deployCtmServerFactory. Only its defaults differ:
     * seven steps, without FolderDefinitions.
     */
    fun getDeployCtmServerFactoryV22100(): PhaseStepsFactory {
        val path = fileSystem.getPath("inputParameters")
            .resolve("deployctms.txt")
        return PhaseStepsFactory(path, deployCtmServerDeploySteps(true))
    }

    override val deployOnlyFactory: PhaseStepsFactory get() {
        val path = fileSystem.getPath("inputParameters")
            .resolve("deploy_order.txt")
        // The defaults are the phase 1 list followed by the phase 2 list, 8 plus 9, giving 17
        // steps in that order.
        return PhaseStepsFactory(path, phase1DefaultDeploySteps() + phase2DefaultDeploySteps())
    }
}
