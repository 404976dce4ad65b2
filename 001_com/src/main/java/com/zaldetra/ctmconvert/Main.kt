/*
 * Runs a command-line tool that reads Control-M data, qualifies it, can migrate and deploy it to
 * SaaS, and returns an exit code. main builds a Main and calls start, which parses the arguments
 * and picks a flow from the action. One flow goes extract, qualify, optionally migrate and deploy,
 * write a report, then zip. The other is deploy only. startQualification runs the same extraction
 * flow with a database connection supplied by the caller and no zipping. Both entry points run
 * inside handleExceptions, which turns any exception into exit code 1 and stops the spinner, and
 * inside listenForKill, which logs where the thread was if the JVM shuts down mid-run.
 */
package com.zaldetra.ctmconvert

import arrow.core.getOrElse

import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.extensions.isNotEmptyDirectory
import com.zaldetra.ctmconvert.migration.MigrationResults
import com.zaldetra.ctmconvert.qualifiction.QualificationReportResults
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

import java.lang.management.ManagementFactory
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.system.exitProcess

/**
 * The configuration is read once by default and handed to FactoryImpl. Every collaborator used
 * below (logger, printer, validators, engines, output manager) then comes from this single
 * factory.
 */
class Main(
    configuration: Configuration = readConfiguration(),
    private val factory: Factory = FactoryImpl(CommonLoggerImpl, configuration)
) {
    /**
     * Zips the given folder path relative to the working directory ".". It is the default
     * zipFunction for the extraction pipeline.
     */
    private val zipper: (String) -> Unit = { p -> factory.dataZipper.zip(Paths.get("."), listOf(Paths.get(p))) }
    /**
     * Passed by startQualification so that flow leaves its output folder unzipped.
     */
    private val nullZipper: (String) -> Unit = { _ -> /* Output folder is not zipped */ }

    /**
     * Returns 0 once the pipeline finishes on valid arguments and 1 on invalid ones. Unlike start,
     * it validates against the caller's database connection rather than null, prints no run-mode
     * message and asks no overwrite question.
     */
    fun startQualification(db: DatabaseConnection, serverName: String, arguments: Arguments, flowPrinter: FlowPrinter): Int =
        handleExceptions(factory.spinner, factory.printer, factory.logger) {
            factory.spinner.start()
            factory.logger.info("Input Parameters:\n${arguments.info()}")
            factory.logger.info("LibMemSym File:\n${LibMemSymConfFileReader(Path.of(arguments.libmemsymControlMFilePath)).info()}")
            val validateArguments = factory.argumentsValidation.validateArguments(db, arguments, factory.fileSystem)
            factory.logger.info("Started Control-M/Server Qualification for $serverName.")
            printJvmParamsToLog()
            when (validateArguments) {
                is ValidatedArguments -> {
                    // Uses the configured foldersCountLimit, and passes nullZipper in place of the
                    // default zipper.
                    extractDataAndQualifyOrMigrateAndRunDeploy(validateArguments.toQualificationValidatedArguments(), flowPrinter, arguments, factory.configuration.foldersCountLimit, serverName, nullZipper)
                    0
                }
                is InValidArguments -> 1
            }
        }

    /**
     * Returns the process exit code. It gives 0 for plain Qualification/Q actions, which only
     * print a message. It also gives 0 when the user declines to overwrite a non-empty output
     * folder.
     */
    fun start(args: Array<String>): Int =
        handleExceptions(factory.spinner, factory.printer, factory.logger) {
            factory.logger.info("Version: ${factory.configuration.version}, Operating system: ${System.getProperty("os.name")}")
            printJvmParamsToLog()
            // The version check runs before argument parsing, so it happens even when the
            // arguments later turn out to be invalid.
            factory.versionValidator.checkForNewVersion()
            val arguments = factory.argumentsParser.parse(args)
            when (arguments.action) {
                // These two actions run no pipeline here; they only print
                // qualificationActionMessage.
                Action.Qualification, Action.Q -> {
                    factory.printer.print(qualificationActionMessage)
                    0
                }

                else -> {
                    // Q_Force gets an extra message, then continues like every other
                    // non-qualification action.
                    when (arguments.action) {
                        Action.Q_Force -> {
                            factory.printer.print(qForceActionMessage)
                        }

                        else -> {}
                    }
                    factory.printer.print(getRunModeMessage(arguments.action, factory.configuration.targetSaasVersion, factory.configuration.version))
                    factory.logger.info("Input Parameters:\n${arguments.info()}")
                    factory.logger.info("LibMemSym File:\n${LibMemSymConfFileReader(Path.of(arguments.libmemsymControlMFilePath)).info()}")
                    // Only migration actions check the output folder. If it is non-empty and the
                    // user answers no, nothing is validated and the spinner never starts.
                    if (arguments.action.isMigration) {
                        val isFolderNotEmpty = Paths.get(arguments.output_folder_path).isNotEmptyDirectory()
                        if (isFolderNotEmpty) {
                            val isChoiseYes = factory.printer.readYesNoFromConsole("The output/ folder will be overridden when the Tool is run and any changes made to it will be lost.\nWould you like to continue [Y/N]?")
                            if (!isChoiseYes) {
                                // Leaves the handleExceptions lambda with 0; its finally block
                                // still stops the spinner.
                                return@handleExceptions 0
                            }
                        }
                    }
                    factory.spinner.start()
                    // Passes null for the database connection, whereas startQualification passes a
                    // connection.
                    val validateArguments = factory.argumentsValidation.validateArguments(null, arguments, factory.fileSystem)
                    val flowPrinter = factory.flowPrinter(arguments)
                    // Uses saasServerName when given, otherwise the on-prem control_m_server_name.
                    val helixCtmServerName = helixServerName(arguments)
                    when (validateArguments) {
                        is ValidatedArguments -> {
                            // Each whenMode branch runs the flow matching the action's mode.
                            // Qualification, migrate and Control-M/Server qualification share one
                            // pipeline with the configured folder limit.
                            arguments.action.builder()
                                .whenMode(QualificationMode.or(MigrateMode).or(CtmQualificationMode)) {
                                    extractDataAndQualifyOrMigrateAndRunDeploy(validateArguments.toQualificationValidatedArguments(), flowPrinter, arguments, factory.configuration.foldersCountLimit, helixCtmServerName)
                                }
                                .whenMode(ExtractMode) {
                                    // Extract mode runs the same pipeline but passes null instead
                                    // of the configured foldersCountLimit.
                                    extractDataAndQualifyOrMigrateAndRunDeploy(validateArguments.toQualificationValidatedArguments(), flowPrinter, arguments, folderCountLimit = null, helixCtmServerName)
                                }
                                .whenMode(DeployOnlyMode.or(DeployPhase1Mode).or(DeployPhase2Mode).or(DeployCtmServerMode)) {
                                    onlyDeployToHelix(validateArguments.toDeployValidationArguments(), flowPrinter, arguments, helixCtmServerName)
                                }.verifyAllModes().buildResult()
                            0
                        }

                        is InValidArguments -> 1
                    }
                }
            }
        }

    /**
     * If the server-definition lookup returns Left, it prints a message and returns before any
     * deploy. Otherwise it deploys, writes the deploy report, prints its location and zips the
     * output folder directly.
     */
    private fun onlyDeployToHelix(validateArguments: ValidatedDeployArguments, flowPrinter: FlowPrinter, arguments: Arguments, helixCtmServerName:String) {
        flowPrinter.uploading()
        val serverDefinition = validateArguments.apiClientHelix.getServerDefinition(helixCtmServerName)
        if (serverDefinition.isLeft()) {
            factory.printer.print("Server $helixCtmServerName not found on ${arguments.saasAapiEndpoint}")
            return
        }
        // do deploy
        val deployResults = factory.outputManager.runDeploy(arguments, validateArguments, factory.configuration, helixCtmServerName) { it.toFile() }
        // write deploy result Excel sheet

        factory.outputManager.writeDeployReport(arguments, deployResults, migrationToolVersion = factory.configuration.version)
        flowPrinter.resultLocation(location = factory.outputManager.getReportName(arguments))
        // zip qualification files, target/deploy result Excel sheet and logs

        factory.dataZipper.zip(Paths.get("."), listOf(Paths.get(arguments.output_folder_path)))
    }

    /**
     * Step order matters: the EmDatabase is built first because extraction, qualification and the
     * report all read from it. The zip runs last, so it includes the report just written.
     */
    private fun extractDataAndQualifyOrMigrateAndRunDeploy(
        validateArguments: ValidatedQualificationOrMigrationArguments,
        flowPrinter: FlowPrinter,
        arguments: Arguments,
        folderCountLimit: Int?,
        helixCtmServerName: String,
        zipFunction: (String) -> Unit = zipper,
    ) {
        val emDatabase: EmDatabase = factory.emDatabase(validateArguments.dbConnection)
        flowPrinter.extract()
        val data = factory.dataExtractor.extractData(
            arguments,
            validateArguments.apiClientOnPrem,
            validateArguments.idlClientOnPrem,
            validateArguments.version,
            emDatabase,
            factory.configuration.shouldExtractFoldersXML,
            folderCountLimit,
            factory.printer,
            factory.configuration.maximumParallelFoldersExtractorsCount,
            factory.configuration.maximumCountOfJobsToExtractInParallel,
            factory.configuration.skipExtractingAgents,
        )

        // The second element is non-null only when a deploy actually ran inside
        // runQualificationOrMigration.
        val (qualificationResult, migrationResult) =
            runQualificationOrMigration(flowPrinter, validateArguments, arguments, emDatabase, data, helixCtmServerName)

        factory.outputManager.writeMigrationOrQualificationReport(
            arguments,
            qualificationResult,
            migrationResult,
            factory.configuration.version,
            factory.configuration.targetSaasVersion,
            validateArguments.version,
            emDatabase.getEmVersion().getOrElse { "N/A" },
            data.serversList.getOrThrow(),
            data.libmemsymValues.orEmpty().map { it.first },
        )
        flowPrinter.resultLocation(location = factory.outputManager.getReportName(arguments))
        zipFunction(arguments.output_folder_path)
    }

    /**
     * Qualifies first, and returns early with a null second element when the results say not to
     * continue. Otherwise it migrates, writes output, and optionally deploys.
     */
    private fun runQualificationOrMigration(
        flowPrinter: FlowPrinter,
        it: ValidatedQualificationOrMigrationArguments,
        arguments: Arguments,
        emDatabase: EmDatabase,
        data: ExtractedData,
        helixCtmServerName: String,
    ): Pair<QualificationReportResults, MigrationResults?> {
        flowPrinter.validate()
        // Control-M/Server qualification mode gets CtmServerQualificationsFeature; every other
        // action falls back to the full Feature. The chosen feature is reused by the migration
        // engine.
        val feature = arguments.action.builder()
            .whenMode(CtmQualificationMode) {
                // qualify only Control-M/Server
                CtmServerQualificationsFeature(factory.targetSaasVersion, factory.logger)
            }
            .buildResultOrElse {
                factory.logger.info("Running all qualifications")
                Feature(factory.targetSaasVersion)
            }
        val qualificationResults = factory.qualificationEngine(arguments, data, emDatabase, feature).qualify()


        // Plain qualification flows stop here with no migration results.
        return if (qualificationResults.shouldContinueToMigration.not()) {
            // Stop the process if it is qualification flow
            qualificationResults to null
        } else {
            // ********************* Migration ***************************
            flowPrinter.migrating()
            val migrationResults =
                factory.migrationEngine(feature)
                    .migrate(arguments, data, factory.configuration, flowPrinter, emDatabase, arguments.control_m_server_name, factory.logger, factory.fileSystem, helixCtmServerName)

            // Migration output is written before any deploy is attempted.
            factory.outputManager.write(arguments, data, helixCtmServerName)
            // ********************* Deploy optional (in decision is made) ***************************
            val migrationReport = if (arguments.action.isMigration && it.apiClientHelix != null && arguments.saasAapiEndpoint != null && arguments.saasAapiToken != null) {
                deployAllPhases(it.apiClientHelix, flowPrinter, data, emDatabase, arguments, factory.outputManager, migrationResults, helixCtmServerName)
            } else {
                null
            }
            // With a deploy, its results become the second element and the qualification results
            // stay untouched. Without one, migration sheets are appended to the qualification
            // sheets, for example [A, B] + [C] gives [A, B, C]. The migration summary is added
            // only when it is non-empty.
            if (migrationReport != null) {
                qualificationResults to migrationReport
            } else {
                val sheets = qualificationResults.sheets + migrationResults.sheets
                qualificationResults.copy(
                    summary = if (migrationResults.summary.isNotEmpty()) {
                        qualificationResults.summary + migrationResults.summary
                    } else {
                        qualificationResults.summary
                    },
                    sheets = sheets
                ) to null
            }
        }
    }

    /**
     * Builds a Helix validator from the extracted agents, database and both server names. It then
     * hands the migration results to deployAfterMigration, which returns the post-deploy
     * MigrationResults.
     */
    private fun deployAllPhases(
        apiClientHelix: AAPIClient,
        flowPrinter: FlowPrinter,
        data: ExtractedData,
        emDatabase: EmDatabase,
        arguments: Arguments,
        outputManager: OutputManager,
        migrationResults: MigrationResults,
        helixServerName: String,
    ): MigrationResults {
        flowPrinter.uploading()
        val deployValidator = factory.helixValidator(data.agents, apiClientHelix, emDatabase, arguments.control_m_server_name, helixServerName)

        // do deploy
        return outputManager.deployAfterMigration(
            migrationResults,
            arguments,
            factory.configuration,
            apiClientHelix,
            deployValidator,
            helixServerName
        ) { it.toFile() }
    }

    /**
     * Logs the JvmParams built from the JVM's startup arguments.
     */
    private fun printJvmParamsToLog() {
        val cliCommand = isUsingProxyServerUsingJvmFlags().toString()
        factory.logger.info(cliCommand)
    }

    /**
     * Reads the arguments the JVM was launched with, such as -D flags, not the program arguments.
     */
    private fun isUsingProxyServerUsingJvmFlags(): JvmParams {
        // Get the RuntimeMXBean
        val runtimeMxBean = ManagementFactory.getRuntimeMXBean()

        // Get the JVM arguments
        val jvmArgs = runtimeMxBean.inputArguments
        return JvmParams.fromCliParams(jvmArgs)
    }

    /**
     * Builds the banner from the action's mode. For example, migrate gives "Starting Control-M
     * SaaS Server Data Migration <toolVersion> in Migration mode." followed by a target-version
     * line. The folder-deploy note is appended only in Deploy ControlM Server mode, when the
     * target version is at or above the compared constant.
     */
    private fun getRunModeMessage(action: Action, targetVersion: TargetHelixVersion, toolVersion: String): String {
        val version = "\nTarget Saas Version: ${targetVersion}"
        val deployV22 = if (targetVersion >= TargetHelixVersion.JULY_2026) "\nFolders will not be deployed as they migrated by the EM Migration Tool." else ""
        return action
            .builder()
            .whenMode(QualificationMode) { "Qualification mode.$version" }
            .whenMode(MigrateMode) { "Migration mode.$version" }
            .whenMode(DeployOnlyMode) { "Deploy Only mode.$version" }
            .whenMode(DeployPhase1Mode) { "Deploy Phase 1 mode.$version" }
            .whenMode(DeployPhase2Mode) { "Deploy Phase 2 mode.$version" }
            .whenMode(ExtractMode) { "Extraction mode.$version" }
            .whenMode(DeployCtmServerMode) { "Deploy ControlM Server mode.$version$deployV22" }
            .whenMode(CtmQualificationMode) { "Control-M/Server Qualification mode.$version" }
            .verifyAllModes()
            .buildResult()
            .let {
                "Starting Control-M SaaS Server Data Migration $toolVersion in $it"
            }
    }
}

/**
 * The code returned by start becomes the JVM exit status.
 */
fun main(args: Array<String>): Unit = exitProcess(Main().start(args))

fun helixServerName(arguments: Arguments): String {
    return arguments.saasServerName ?: arguments.control_m_server_name
}

/**
 * Both Exception and Error are logged, printed with their message and mapped to 1. The finally
 * block stops the spinner on every path, including success and early returns.
 */
fun handleExceptions(spinner: Spinner, printer: Printer, logger: CommonLogger, function: () -> Int): Int {
    try {
        return listenForKill(logger) {
            function()
        }
    } catch (exception: Exception) {
        logger.error("Unexpected error", exception)
        printer.print(
                """Unexpected error:
            |${exception.message}""".trimMargin()
        )
        return 1
    } catch (error: Error) {
        logger.error("Unexpected internal/JVM error", error)
        printer.print(
                """Unexpected internal/JVM error:
            |${error.message}""".trimMargin()
        )
        return 1
    } finally {
        spinner.stop()
    }
}

/**
 * The shutdown hook is registered only while the action runs and is removed once it returns. It
 * therefore fires only if the JVM shuts down during the action.
 */
fun listenForKill(logger: CommonLogger, action: () -> Int): Int {
    val mainThread = Thread.currentThread()
    // Logs where the calling thread was if the JVM is shut down while the action is still running
    val hook = object : Thread() {
        override fun run() {
            try {
                // Captures the calling thread's stack at shutdown time. If reading it fails, only
                // the plain message is logged.
                val stacktrace = mainThread.stackTrace.joinToString("\n")
                logger.info("Shutdown signal has been fired, with stacktrace:$stacktrace")
            } catch (t: Throwable) {
                logger.info("Shutdown signal has been fired.")
            }
        }
    }

    Runtime.getRuntime().addShutdownHook(hook);
    val actionResult = action()
    Runtime.getRuntime().removeShutdownHook(hook);
    return actionResult
}
