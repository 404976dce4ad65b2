/*
 * Runs the command-line conversion tool, dispatching each run mode to an extract, qualify, migrate
 * or deploy flow. Every collaborator comes from one Factory. start and startQualification both run
 * inside handleExceptions, which turns any thrown Exception or Error into exit status 1.
 * handleExceptions also always stops the spinner that those two methods start. The extract flow
 * opens the EM database, extracts data, qualifies, optionally migrates and deploys, and then
 * writes one report. The deploy-only flow runs the deploy and writes a deploy report. Both flows
 * print the report location and then zip the working directory into the output folder.
 */
package com.zaldetra.ctmconvert

import arrow.core.getOrElse
import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.migration.MigrationResults
import com.zaldetra.ctmconvert.qualifiction.QualificationReportResults
import java.lang.management.ManagementFactory
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.system.exitProcess

/**
 * The default constructor builds a FactoryImpl that has only the common logger. The secondary
 * constructor also injects the printer used for console output.
 */
class Main(private val factory: Factory = FactoryImpl(CommonLoggerImpl)) {
    constructor(logger: CommonLogger, consolePrinter: Printer) : this(FactoryImpl(logger, consolePrinter = consolePrinter))

    /**
     * Zips the current working directory into the given output folder. It is the default last step
     * of the extract flow.
     */
    private val zipper = { outputFolderPath: String ->
        factory.dataZipper.zip(Paths.get("."), Paths.get(outputFolderPath))
    }
    /**
     * Does nothing with the folder path. startQualification passes it so that an embedded
     * qualification run leaves no archive.
     */
    private val nullZipper = { _: String -> }

    /**
     * Returns 0 once a valid run has finished and 1 for invalid arguments. It also returns 1 when
     * any step throws, because handleExceptions catches the failure. Validation runs before the
     * mode log and the JVM parameter log, so both are written even when the arguments turn out to
     * be invalid.
     */
    fun start(args: Array<String>): Int {
        return handleExceptions(factory) {
            factory.logger.info("Version: ${factory.configuration.version}, Operating system: ${System.getProperty("os.name")}")
            factory.versionValidator.checkForNewVersion()
            val arguments = factory.argumentsParser.parse(args)
            factory.spinner.start()
            // No database connection is passed here, unlike startQualification, which validates
            // against a connection that its caller supplies.
            val validateArguments = factory.argumentsValidation.validateArguments(null, arguments, factory.fileSystem)
            val flowPrinter = factory.flowPrinter(arguments)
            factory.logger.info(getRunMode(arguments))
            printJvmParamsToLog()
            val helixCtmServerName = helixServerName(arguments)
            when (validateArguments) {
                is ValidatedArguments -> {
                    // Each whenMode block covers a set of modes. Qualification, migration and
                    // Control-M/Server qualification share one block and pass the configured
                    // folder count limit. Extraction passes null as the limit instead. All four
                    // deploy modes go to the deploy-only flow.
                    arguments.action.builder()
                            .whenMode(QualificationMode.or(MigrateMode).or(CtmQualificationMode)) {
                                extractDataAndQualifyOrMigrateAndRunDeploy(
                                        validateArguments.toQualificationValidatedArguments(),
                                        flowPrinter,
                                        arguments,
                                        factory.configuration.foldersCountLimit,
                                        helixCtmServerName
                                )
                            }
                            .whenMode(ExtractMode) {
                                extractDataAndQualifyOrMigrateAndRunDeploy(
                                        validateArguments.toQualificationValidatedArguments(),
                                        flowPrinter,
                                        arguments,
                                        null,
                                        helixCtmServerName
                                )
                            }
                            .whenMode(DeployOnlyMode.or(DeployPhase1Mode).or(DeployPhase2Mode).or(DeployCtmServerMode)) {
                                onlyDeployToHelix(
                                        validateArguments.toDeployValidationArguments(),
                                        flowPrinter,
                                        arguments,
                                        helixCtmServerName
                                )
                            }
                            .verifyAllModes().buildResult()
                    // The status reflects only that the arguments were valid and no exception
                    // escaped. Report contents do not change it.
                    0
                }
                is InValidArguments -> 1
            }
        }
    }

    private fun onlyDeployToHelix(
            validateArguments: ValidatedDeployArguments,
            flowPrinter: FlowPrinter,
            arguments: Arguments,
            helixCtmServerName: String
    ) {
        // The order is upload notice, deploy, deploy report, report location, then zip. The report
        // is written from the results that runDeploy returns.
        flowPrinter.uploading()
        val deployResults = factory.outputManager.runDeploy(
                arguments,
                validateArguments,
                factory.configuration,
                helixCtmServerName,
                Path::toFile
        )
        factory.outputManager.writeDeployReport(
                arguments,
                deployResults,
                factory.configuration.version
        )
        flowPrinter.resultLocation(factory.outputManager.getReportName(arguments))
        factory.dataZipper.zip(
                Paths.get("."),
                Paths.get(arguments.output_folder_path)
        )
    }

    /**
     * zipFunction defaults to zipper. Only startQualification overrides it.
     */
    private fun extractDataAndQualifyOrMigrateAndRunDeploy(
            validateArguments: ValidatedQualificationOrMigrationArguments,
            flowPrinter: FlowPrinter,
            arguments: Arguments,
            folderCountLimit: Int?,
            helixCtmServerName: String,
            zipFunction: (String) -> Unit = zipper
    ) {
        // One EmDatabase instance is created here and shared by extraction, qualification,
        // migration, deploy validation and the report's EM version lookup.
        val emDatabase = factory.emDatabase(validateArguments.dbConnection)
        flowPrinter.extract()
        val extract = factory.dataExtractor.extractData(
                arguments,
                validateArguments.apiClientOnPrem,
                validateArguments.idlClientOnPrem,
                validateArguments.version,
                emDatabase,
                factory.configuration.shouldExtractFoldersXML,
                folderCountLimit,
                factory.printer,
                factory.configuration.maximumParallelFoldersExtractorsCount,
                factory.configuration.maximumCountOfJobsToExtractInParallel
        )
        // The second value is non-null only when the migration was also deployed. Otherwise
        // migration output has already been merged into the qualification results.
        val (qualificationResults, migrationResults) = runQualificationOrMigration(
                flowPrinter, validateArguments, arguments, emDatabase, extract, helixCtmServerName
        )
        factory.outputManager.writeMigrationOrQualificationReport(
                arguments,
                qualificationResults,
                migrationResults,
                factory.configuration.version,
                validateArguments.version,
                emDatabase.getEmVersion().getOrElse { "N/A" },
                extract.serversList.getOrThrow(),
                extract.folders.folder.libMemSymPathAndUsages
        )
        flowPrinter.resultLocation(factory.outputManager.getReportName(arguments))
        zipFunction(arguments.output_folder_path)
    }

    private fun runQualificationOrMigration(
            flowPrinter: FlowPrinter,
            validateArguments: ValidatedQualificationOrMigrationArguments,
            arguments: Arguments,
            emDatabase: EmDatabase,
            extract: ExtractedData,
            helixCtmServerName: String
    ): Pair<QualificationReportResults, MigrationResults?> {
        // Control-M/Server qualification gets its own feature set. Every other mode falls back to
        // a plain Feature for the target SaaS version and logs that all qualifications run.
        flowPrinter.validate()
        val feature = arguments.action.builder()
                .whenMode(CtmQualificationMode) {
                    CtmServerQualificationsFeature(
                            factory.targetSaasVersion,
                            factory.logger
                    ) as Feature
                }
                .buildResultOrElse {
                    factory.logger.info("Running all qualifications")
                    Feature(factory.targetSaasVersion)
                }
        val qualificationResults =
                factory.qualificationEngine(arguments, extract, emDatabase, feature)
                        .qualify()
        // Migration runs only when the qualification results allow it. Otherwise the qualification
        // results go back alone, with no migration results.
        if (qualificationResults.shouldContinueToMigration) {
            flowPrinter.migrating()
            var migrationResults = factory
                    .migrationEngine(feature)
                    .migrate(
                            arguments,
                            extract,
                            factory.configuration,
                            flowPrinter,
                            emDatabase,
                            arguments.control_m_server_name,
                            factory.logger,
                            factory.fileSystem,
                            helixCtmServerName
                    )

            // The migration output is written before any deploy is attempted, so it exists even if
            // the deploy throws.
            factory.outputManager.write(arguments, extract, helixCtmServerName)

            // A deploy needs four things together: the Migrate action (or its short form M), a
            // Helix API client, a SaaS endpoint and a SaaS token. If any one is missing, the
            // results are merged instead.
            return if ((arguments.action == Action.Migrate || arguments.action == Action.M)
                    && validateArguments.apiClientHelix != null
                    && arguments.saasAapiEndpoint != null && arguments.saasAapiToken != null) {
                migrationResults = deployAllPhases(
                        validateArguments.apiClientHelix,
                        flowPrinter,
                        extract,
                        emDatabase,
                        arguments,
                        factory.outputManager,
                        migrationResults,
                        helixCtmServerName
                )
                Pair(qualificationResults, migrationResults)
            } else {
                // The merged result keeps migration output inside one qualification report. For
                // example, 3 qualification sheets and 2 migration sheets become 5 sheets. The
                // summary is concatenated unless the migration summary is empty.
                val sheets = qualificationResults.sheets + migrationResults.sheets
                Pair(
                        qualificationResults.copy(
                                summary = if (migrationResults.summary.isEmpty()) {
                                    qualificationResults.summary
                                } else {
                                    qualificationResults.summary + migrationResults.summary
                                },
                                sheets = sheets
                        ),
                        null
                )
            }
        }
        return Pair(qualificationResults, null)
    }

    private fun deployAllPhases(
            apiClientHelix: AAPIClient,
            flowPrinter: FlowPrinter,
            extract: ExtractedData,
            emDatabase: EmDatabase,
            arguments: Arguments,
            outputManager: OutputManager,
            migrationResults: MigrationResults,
            helixServerName: String
    ): MigrationResults {
        // The Helix validator is built from the extracted agents and both server names, then
        // handed to the post-migration deploy. The deploy's returned results replace the migration
        // results.
        flowPrinter.uploading()
        return outputManager.deployAfterMigration(
                migrationResults,
                arguments,
                factory.configuration,
                apiClientHelix,
                factory.helixValidator(
                        extract.agents, apiClientHelix, emDatabase, arguments.control_m_server_name, helixServerName
                ),
                helixServerName,
                Path::toFile
        )
    }

    /**
     * Logs the JvmParams that the runtime MXBean's input arguments parse into, so the JVM flags of
     * each run are recorded.
     */
    private fun printJvmParamsToLog() {
        val cliCommand = isUsingProxyServerUsingJvmFlags().toString()
        factory.logger.info(cliCommand)
    }

    private fun isUsingProxyServerUsingJvmFlags(): JvmParams {
        val inputArguments = ManagementFactory.getRuntimeMXBean().inputArguments
        return JvmParams.fromCliParams(inputArguments)
    }

    /**
     * Produces the log line that names the run mode. There is one message per mode.
     */
    private fun getRunMode(arguments: Arguments): String {
        return arguments.action.builder()
                .whenMode(QualificationMode) {
                    "Started Qualification mode."
                }
                .whenMode(MigrateMode) {
                    "Started Migration mode."
                }
                .whenMode(DeployOnlyMode) {
                    "Started Deploy Only mode."
                }
                .whenMode(DeployPhase1Mode) {
                    "Started Deploy Phase 1 mode."
                }
                .whenMode(DeployPhase2Mode) {
                    "Started Deploy Phase 2 mode."
                }
                .whenMode(ExtractMode) {
                    "Started Extraction mode."
                }
                .whenMode(DeployCtmServerMode) {
                    "Started Deploy ControlM Server mode."
                }
                .whenMode(CtmQualificationMode) {
                    "Started Control-M/Server Qualification mode."
                }
                .verifyAllModes().buildResult()
    }

    /**
     * Runs the extract, qualify and migrate flow for a caller that already has a database
     * connection and a server name. It skips the version check and argument parsing. The server
     * name given here stands in for the Helix server name, and no archive is zipped.
     */
    fun startQualification(
            db: DatabaseConnection,
            serverName: String,
            arguments: Arguments,
            flowPrinter: FlowPrinter
    ): Int {
        return handleExceptions(factory) {
            factory.spinner.start()
            val validateArguments = factory.argumentsValidation.validateArguments(db, arguments, factory.fileSystem)
            factory.logger.info("Started Control-M/Server Qualification for $serverName.")
            printJvmParamsToLog()
            when (validateArguments) {
                is ValidatedArguments -> {
                    extractDataAndQualifyOrMigrateAndRunDeploy(
                            validateArguments.toQualificationValidatedArguments(),
                            flowPrinter,
                            arguments,
                            factory.configuration.foldersCountLimit,
                            serverName,
                            nullZipper
                    )
                    0
                }
                is InValidArguments -> 1
            }
        }
    }
}

/**
 * The process exit code is the status that start returns.
 */
fun main(args: Array<String>): Unit = exitProcess(Main().start(args))

/**
 * The SaaS server name wins when set. For example, a null SaaS name with Control-M server "ctm1"
 * yields "ctm1".
 */
fun helixServerName(arguments: Arguments): String {
    return arguments.saasServerName ?: arguments.control_m_server_name
}

/**
 * Every path ends by stopping the spinner in the finally block, including the return of a normal
 * result.
 */
fun handleExceptions(factory: Factory, function: () -> Int): Int {
    try {
        return listenForKill(factory.logger) {
            function()
        }
    } catch (exception: Exception) {
        factory.logger.error("Unexpected error", exception)
        factory.printer.print(
                """Unexpected error:
            |${exception.message}""".trimMargin()
        )
        return 1
    } catch (error: Error) {
        factory.logger.error("Unexpected internal/JVM error", error)
        factory.printer.print(
                """Unexpected internal/JVM error:
            |${error.message}""".trimMargin()
        )
        return 1
    } finally {
        factory.spinner.stop()
    }
}

/**
 * The shutdown hook is registered only for the duration of the action and removed after it returns
 * normally.
 */
fun listenForKill(logger: CommonLogger, action: () -> Int): Int {
    val mainThread = Thread.currentThread()
    // Logs where the calling thread was if the JVM is shut down while the action is still running
    val hook = object : Thread() {
        override fun run() {
            // Reading another thread's stack can fail during shutdown, so a plain message is
            // logged instead.
            try {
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
