/*
 * Wires the concrete collaborators behind Factory around one configuration, logger and composite
 * printer. Some objects are built during construction, some on first use through lazy, and the
 * engines and step factories anew on each request. Order matters because Kotlin runs property
 * initializers top to bottom. Each step factory pairs a text file under inputParameters with a
 * default list of step names from the companion object.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.aapiclient.MigrationAAPIClientPrinterDecorator
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseImpl
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseLoggerDecorator
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseTimeoutDecorator
import com.zaldetra.ctmconvert.deploy.HelixDeployer
import com.zaldetra.ctmconvert.deploy.phases.PhaseStepsFactory
import com.zaldetra.ctmconvert.migration.MigrationEngine
import com.zaldetra.ctmconvert.migration.steps.MigrationStep
import com.zaldetra.ctmconvert.qualifiction.QualificationEngine
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.validation.HelixValidator

import io.swagger.client.model.AgentDetails

import java.nio.file.FileSystem
import java.nio.file.FileSystems

import org.jetbrains.exposed.sql.Database

/**
 * The configuration default is read using the logger argument, since defaults are evaluated left
 * to right; consolePrinter lives on only inside the composite printer.
 */
class FactoryImpl(
    override val logger: CommonLogger = CommonLoggerImpl,
    override val configuration: Configuration = readConfiguration(logger),
    consolePrinter: Printer = ConsolePrinter
) : Factory {

    companion object {
        /**
         * Nine phase-one names; as a function, each call returns a new list.
         */
        fun phase1DefaultDeploySteps() = listOf("EmSettings", "AIJobTypes",
            "CentralizedConnectionProfiles",
            "LocalConnectionProfiles", "SiteStandards", "SiteStandardPolicies",
            "RunAsUsers",
            "Roles", "WorkloadPolicies")
        fun phase2DefaultDeploySteps() = listOf("RegularCalendars", "PeriodicCalendars", "RuleBasedCalendars",
            "NotificationDestinations", "HostGroups", "QuantitativeResources",
            "SharedVariables", "ServerSettings", "FolderDefinitions")
        /**
         * Eight names taken from both phases in their own order, with RunAsUsers placed after
         * HostGroups.
         */
        fun deployCtmServerDeploySteps() = listOf("LocalConnectionProfiles","HostGroups","RunAsUsers","NotificationDestinations","QuantitativeResources","SharedVariables","ServerSettings",
            "FolderDefinitions")
    }
    /**
     * Joins console output and logger output behind one printer, which the collaborators below
     * receive.
     */
    override val printer: CompositePrinter = CompositePrinter(consolePrinter, LoggerPrinter(logger))
    override val targetSaasVersion: TargetHelixVersion by lazy { configuration.targetSaasVersion }
    /**
     * Built on first read only, as are the target version and the arguments parser.
     */
    override val versionValidator: VersionValidator by lazy { VersionValidator(configuration.version, printer, logger) }

    override val argumentsParser: ArgumentsParser by lazy { ArgumentsParser(configuration.version) }

    /**
     * Receives this factory itself and reaches other collaborators through the Factory interface.
     */
    override val argumentsValidation: ArgumentsValidation = ArgumentsValidation(this)

    /**
     * Unlike the Helix builder below, on-premises clients are not wrapped in a decorator.
     */
    override val onPremAapiClientBuilder: AAPIClientBuilder = AAPIClientBuilder(configuration.automationApiClientReadTimeOut
        , logger = logger, printer = printer)
    // Helix clients are wrapped so that their calls are reported through the printer
    override val helixAapiClientBuilder =
        AAPIClientBuilder(configuration.automationApiClientReadTimeOut, logger = logger,
            printer = printer) { client, printer -> MigrationAAPIClientPrinterDecorator(client, printer, logger) }

    override val dataExtractor: DataExtractor = DataExtractor(logger)

    override val fileSystem: FileSystem = FileSystems.getDefault()

    override fun migrationEngine(feature: Feature): MigrationEngine = MigrationEngine(MigrationStep.migrationSteps(feature))

    /**
     * fileSystem must stay declared above this line: the deployer reads the step factory getters,
     * which call fileSystem.getPath, and a property initialized later would still be null here.
     */
    override val outputManager: OutputManager = OutputManager(fileSystem, printer, createHelixDeployer(), logger, targetSaasVersion)

    override fun flowPrinter(arguments: Arguments): FlowPrinter = createFlowPrinter(arguments, this)

    override val spinner : ConsoleSpinner = ConsoleSpinner()

    private fun createHelixDeployer(): HelixDeployer {
        return HelixDeployer(printer, DeploymentPoller(), phase1Factory, phase2Factory,deployOnlyFactory,deployCtmServerFactory)
    }

    /**
     * A new engine is built per call; the server name goes in both on its own and inside
     * arguments.
     */
    override fun qualificationEngine(arguments: Arguments, data: ExtractedData, emDatabase: EmDatabase, feature: Feature): QualificationEngine =
            QualificationEngine(configuration.saasParametersConfiguration, configuration.largeFoldersJobsCountThreshold, emDatabase,
                arguments.control_m_server_name, arguments, data, feature, printer, logger, fileSystem)

    /**
     * The timeout decorator, using configuration.databaseTransactionTimeOut, is outermost, then
     * the logging decorator, then EmDatabaseImpl on dbConnection; the return type narrows
     * EmDatabase.
     */
    override fun emDatabase(dbConnection: Database): EmDatabaseTimeoutDecorator =
        EmDatabaseTimeoutDecorator(EmDatabaseLoggerDecorator(EmDatabaseImpl(dbConnection, logger), logger), logger, configuration.databaseTransactionTimeOut)

    /**
     * Shares the factory's single dataExtractor instead of building another.
     */
    override fun helixValidator(agents: Either<ApiFailure, List<AgentDetails>>,
                                helixClient: AAPIClient,
                                emDatabase: EmDatabase,
                                onPremCtmName: String,
                                helixCtmServerName: String): HelixValidator =
        HelixValidator(agents, dataExtractor, helixClient, emDatabase, onPremCtmName, helixCtmServerName)

    /**
     * These are getters without backing fields, so each read builds a new PhaseStepsFactory, here
     * with the relative path inputParameters/phase1.txt and nine default names. Deploy-only joins
     * both lists, giving 18 names from EmSettings to FolderDefinitions.
     */
    override val phase1Factory: PhaseStepsFactory
        get() = PhaseStepsFactory(fileSystem.getPath(inputParametersDirectory).resolve("phase1.txt"), phase1DefaultDeploySteps())

    override val phase2Factory: PhaseStepsFactory
        get() = PhaseStepsFactory(fileSystem.getPath(inputParametersDirectory).resolve("phase2.txt"), phase2DefaultDeploySteps())

    override val deployCtmServerFactory: PhaseStepsFactory
        get() = PhaseStepsFactory(fileSystem.getPath(inputParametersDirectory).resolve("deployctms.txt"), deployCtmServerDeploySteps())

    // Deploy-only runs the steps of both phases in order
    override val deployOnlyFactory: PhaseStepsFactory
        get() = PhaseStepsFactory(fileSystem.getPath(inputParametersDirectory).resolve("deploy_order.txt"), phase1DefaultDeploySteps() + phase2DefaultDeploySteps())

    override val dataZipper: DataZipper = DataZipper(logger)
    override val fileSystemPermissionsHandler: FileSystemPermissionHandler = FileSystemPermissionHandler()

}
