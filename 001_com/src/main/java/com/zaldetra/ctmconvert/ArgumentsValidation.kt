/*
 * Checks a run's arguments before any work starts and turns them into either InValidArguments or a
 * ValidatedArguments variant for the chosen action. validateArguments first tries to create the
 * output folder and rewrites the SaaS endpoint in place. It then gets a database from the given
 * connection or from the EM parameters, and only after that hands off to a per-mode validation.
 * Qualification and migration log in to the on-prem Automation API, check the named server, and
 * build an IdlClient from the login token. Deploy needs a reachable SaaS endpoint. Every failure
 * prints its own message through factory.printer, so callers only need to check the result type.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either

import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.databaseCommon.buildConnection
import com.zaldetra.ctmconvert.qualifyUtils.Version

import io.swagger.client.model.CtmDetails
import io.swagger.client.model.LoginResult

import java.nio.file.FileSystem
import java.nio.file.Files
import java.nio.file.Path

import org.jetbrains.exposed.sql.Database

/**
 * Uses the factory for its printer, logger, Automation API client builders, file permission checks
 * and EM database access.
 */
class ArgumentsValidation(private val factory: Factory) {

    /**
     * Suffix that must end the endpoint's host label, the text before its first dot.
     */
    private val aapiString = "-aapi"
    /**
     * Path that must end the SaaS endpoint.
     */
    private val automationApiString = "/automation-api"

    /**
     * The database is required in every mode, including deploy, so a missing or broken database
     * makes the result invalid before any mode check runs.
     */
    fun validateArguments(dbConnection: DatabaseConnection?, arguments: Arguments, fileSystem: FileSystem): ArgumentsValidationResult {
        val validateOutputFolder = validateOutputFolder(arguments.output_folder_path, fileSystem)

        // The rewritten endpoint is stored back into arguments, so deployValidation and
        // validateHelixEndpointForMigrationMode connect using the normalized URL.
        arguments.saasAapiEndpoint?.let { saasAapiEndpoint ->
            val addAutomationApi = updateHelixUrlToBeValid(saasAapiEndpoint)
            arguments.saasAapiEndpoint = addAutomationApi
        }
        // An existing connection takes priority, and the EM parameters are only tried when
        // dbConnection is null. The output folder was already attempted above, so its error
        // message can print even when this line returns.
        val db = (dbConnection?.connect() ?: validateDatabaseArguments(arguments)) ?: return InValidArguments

        if (validateOutputFolder == null) {
            return InValidArguments
        }

        // Actions not matched by any whenMode fall through to buildResultOrElse, which runs
        // qualification validation.
        return arguments.action.builder()
            .whenMode(DeployCtmServerMode.or(DeployOnlyMode).or(DeployPhase1Mode).or(DeployPhase2Mode)) {
                deployValidation(arguments)
            }
            .whenMode(MigrateMode) {
                // Because of the short-circuit `||`, the time zone file is only checked once the
                // LIBMEMSYM file has passed, so at most one of the two errors is printed.
                if (!isValidLibMemSym(arguments.libmemsymControlMFilePath, fileSystem)
                    || isNotValidTimeZoneMapping(arguments.timeZoneMappingPath, fileSystem)) {
                    InValidArguments
                } else {
                    migrationValidation(db, arguments)
                }
            }
            .whenMode(ExtractMode) {
                if(!isValidLibMemSym(arguments.libmemsymControlMFilePath, fileSystem)) {
                    InValidArguments
                } else {
                    qualificationValidation(db, arguments)
                }
            }
            .whenMode(QualificationMode.or(CtmQualificationMode)) {
                qualificationValidation(db, arguments)
            }
            .buildResultOrElse {
                qualificationValidation(db, arguments)
            }
    }

    /**
     * Takes the EM database from the caller, skips the endpoint rewrite, and always validates as
     * qualification.
     */
    fun validateArgumentsForAgentsScoping(arguments: Arguments, fileSystem: FileSystem, emDatabase: Database): ArgumentsValidationResult {
        validateOutputFolder(arguments.output_folder_path, fileSystem) ?: return InValidArguments
        return qualificationValidation(emDatabase, arguments)
    }

    private fun toPath(path: String, fileSystem: FileSystem) = fileSystem.getPath(path)

    /**
     * A blank path means the file is optional and counts as valid. Otherwise the checks run in
     * order: the file exists, every line parses, then each local copy it lists can be read.
     */
    private fun isValidLibMemSym(libmemsymControlMFilePath: String, fileSystem: FileSystem): Boolean {
        if (libmemsymControlMFilePath.trim().isEmpty()) {
            return true
        }

        val libMemSymMappingPath = toPath(libmemsymControlMFilePath, fileSystem)

        if (isNotExistsLibMemSymControlFile(libMemSymMappingPath, libmemsymControlMFilePath)) {
            return false
        }

        if (doesContainInvalidLines(libMemSymMappingPath)) {
            return false
        }
        val libMemSymData = LibMemSymConfFileReader(libMemSymMappingPath).getLibMemSymEntries()
        return isValidLibMemSymLocalPaths(fileSystem, libMemSymData)

    }

    /**
     * Returns true when the value is invalid. A blank path is accepted, and a non-blank one must
     * be readable.
     */
    private fun isNotValidTimeZoneMapping(pathValue: String, fileSystem: FileSystem): Boolean {
        var isNotValid = false
        if (pathValue.trim().isNotEmpty()) {
            val path = fileSystem.getPath(pathValue)
            if (!Files.isReadable(path)) {
                isNotValid = true
            }
        }

        if (isNotValid) {
            factory.printer.print("""
                    |Time Zone Mapping file path '$pathValue' could not be found.
                    |Please make sure that the path provided in the parameter "--time-zone-mapping-file" is correct.
                """.trimMargin())
        }
        return isNotValid

    }

    private fun isNotExistsLibMemSymControlFile(libMemSymMappingPath: Path, libmemsymControlMFilePath: String): Boolean {
        // Files.notExists is false when existence cannot be determined, so in that case the method
        // reports the file as present.
        if (Files.notExists(libMemSymMappingPath)) {
            factory.printer.print("""
                    |LIBMEMSYM Control file path '$libmemsymControlMFilePath' could not be found.
                    |Please make sure that the path provided in the parameter "--libmemsym-control-file" is correct.
                """.trimMargin())
            return true
        }
        return false
    }

    /**
     * The filter keeps the entries that fail, and the result is true when none fail. The
     * read-permission check only runs for paths that exist, because of `||`. Each failing entry
     * prints its own error.
     */
    private fun isValidLibMemSymLocalPaths(fileSystem: FileSystem, libMemSymData: List<LibMemSymData>) =
            libMemSymData.filter { entry ->
                Files.notExists(toPath(entry.localFilePath, fileSystem)).also {
                    if (it) {
                        factory.printer.print("Error: The path of the LIBMEMSYM local copy '${entry.localFilePath}' could not be found.")
                    }
                } ||
                        factory.fileSystemPermissionsHandler.cannotRead(toPath(entry.localFilePath, fileSystem)).also {
                            if (it) {
                                factory.printer.print("Error: The path of the LIBMEMSYM local copy '${entry.localFilePath}' has no read permission.")
                            }
                        }
            }.isEmpty()

    private fun doesContainInvalidLines(libMemSymMappingPath: Path): Boolean {
        val invalidLibMemSymControlFileLines = LibMemSymConfFileReader.invalidLibMemSymControlFileLines(libMemSymMappingPath)
        if (invalidLibMemSymControlFileLines.isNotEmpty()) {
            val invalidLinesMsg = invalidLibMemSymControlFileLines.joinToString(separator = "\r\n", transform = {
                val lineNumber = it.zeroBasedIndex + 1
                "LIBMEMSYM control file '${libMemSymMappingPath.toAbsolutePath().toString()}' contains invalid syntax at line $lineNumber."
            })
            factory.printer.print("""
                            |$invalidLinesMsg
                            |Please see the documentation for "Creating a LIBMEMSYM Control File".""".trimMargin())
            factory.logger.info("Invalid LIBMEMSYM Control file lines: $invalidLibMemSymControlFileLines")
            return true
        }
        return false
    }

    private fun qualificationValidation(
        db: Database,
        arguments: Arguments
    ): ArgumentsValidationResult {
        val (onPremiseApiClient, token, version) = validateOnPremApiClient(arguments)
        // Any missing element, such as a failed login or an unknown or z/OS server, makes the
        // arguments invalid.
        if (onPremiseApiClient == null || token == null || version == null) {
            return InValidArguments
        }

        val idlClient = IdlClient(token, arguments, factory.logger)

        return ValidatedArguments.buildValidQualificationArguments(db, onPremiseApiClient, idlClient, version)
    }

    private fun deployValidation(
        arguments: Arguments
    ): ArgumentsValidationResult {

        val modesThatRequireSaasParameters = listOf(Action.Migrate, Action.M, Action.DeployOnly, Action.D, Action.D1, Action.DeployPhase1, Action.DeployPhase2, Action.D2)
        val isMigrateMode = modesThatRequireSaasParameters.contains(arguments.action)

        val saasAapiEndpoint = arguments.saasAapiEndpoint
        // Both the endpoint and the token must be non-empty before a connection is attempted.
        if (saasAapiEndpoint.isNullOrEmpty() || arguments.saasAapiToken.isNullOrEmpty()) {
            factory.printer.print("Deploy requires valid Control-M SaaS endpoint and Control-M SaaS API Token. Provide a value for this parameters and try again.")
            return InValidArguments
        } else {
            // The Boolean is false when the server listing call returned Left, and the connection
            // error has then already been printed.
            val helixApiClient = validateHelixConnection(saasAapiEndpoint, arguments.saasAapiToken, arguments.saasAapiProxy)
            if (!helixApiClient.second) {
                return InValidArguments
            }

            return ValidatedArguments.buildValidDeployArguments(helixApiClient.first)
        }
    }


    private fun migrationValidation(
        db: Database,
        arguments: Arguments
    ): ArgumentsValidationResult {
        val (onPremiseApiClient, token, version) = validateOnPremApiClient(arguments)
        if (onPremiseApiClient == null || token == null || version == null) {
            return InValidArguments
        }

        return ValidatedArguments.buildValidMigrationArguments(
            db,
            onPremiseApiClient,
            IdlClient(token, arguments, factory.logger),
            validateHelixEndpointForMigrationMode(arguments),
            version
        )
    }

    /**
     * SaaS settings are optional for migration, and a missing endpoint or token gives null. When
     * both are set, only the client from the pair is kept and the Boolean flag is not checked.
     */
    private fun validateHelixEndpointForMigrationMode(arguments: Arguments): AAPIClient? {
        var apiSaasClient: AAPIClient? = null
        val saasAapiEndpoint = arguments.saasAapiEndpoint
        if (saasAapiEndpoint.isNullOrEmpty() || arguments.saasAapiToken.isNullOrEmpty()) {
            return null
        } else {
            apiSaasClient = validateHelixConnection(saasAapiEndpoint, arguments.saasAapiToken, arguments.saasAapiProxy).first
        }
        return apiSaasClient
    }


    /**
     * createDirectories also creates missing parents and accepts a folder that already exists. Any
     * exception, including one from getPath, prints the message and gives null. On success the
     * path string is returned unchanged.
     */
    private fun validateOutputFolder(path: String?, fileSystem: FileSystem): String? {
        return try {
            val outputFolder = fileSystem.getPath(path)
            Files.createDirectories(outputFolder)
            path
        } catch (e: Exception) {
            factory.printer.print("The output directory is not valid $path")
            null
        }
    }

    /**
     * The user-reports query is only a connectivity probe, and its mapped result is discarded.
     * Only a thrown exception marks the parameters invalid.
     */
    private fun validateDatabaseArguments(arguments: Arguments): Database? {
        return try {
            val dbConnection = buildConnection(arguments.emDatabaseParameters).connect()
            factory.emDatabase(dbConnection).getUserReports().map { reports -> reports.map { it.name }.toList() }
            dbConnection
        } catch (e: Exception) {
            printMessageInvalidDatabaseParameters(arguments, e)
            null
        }
    }

    private fun printMessageInvalidDatabaseParameters(arguments: Arguments, e: Exception) {
        factory.logger.warning("Exception when testing Database connection", e)
        factory.printer.print("""
            |Please check the database parameters: ${arguments.emDatabaseParameters}
            |The Migration Tool can't extract the data from the database.
            |
        """.trimMargin())
    }

    private fun validateOnPremApiClient(arguments: Arguments): Triple<AAPIClient?, String?, String?> {
            // Printing is switched off on the factory's shared builder before forServer, for
            // actions whose errors should not go to the console.
            disableAAPIPrinterForModes(factory.onPremAapiClientBuilder, arguments.action.isPrintErrorsToConsoleEnabled)
        val apiClient = factory.onPremAapiClientBuilder.forServer(arguments.control_m_automation_api_endpoint)

        val loginResult = loginToOnPremAPI(apiClient, arguments)
        // The Left's message is printed, or a generic login error when it has none.
        if (loginResult.isLeft()) {
            factory.printer.print(loginResult.fold(
                    ifLeft = { it.message },
                    ifRight = { null })
                    ?: "Error occurred when trying to login to Control-M Enterprise Manager")
            return Triple(null, null, null)
        }
        // The login has succeeded at this point, so orNull yields the Right value. Its version
        // selects the client built next, which reuses the underlying apiClient.
        val aapiVersion = loginResult.orNull()?.version
        val token = loginResult.orNull()?.token
        val apiClientForVersion = factory.onPremAapiClientBuilder.forAAPIVersion(arguments.control_m_automation_api_endpoint, aapiVersion, apiClient.apiClient);
        // Returns null when the server is unknown or runs z/OS, and that null makes the whole
        // triple invalid.
        val validateOnPremServer = validateOnPremServer(arguments.control_m_server_name, apiClientForVersion)
        val version = initVersion(loginResult)


        return Triple(validateOnPremServer, token, version)
    }

    private fun disableAAPIPrinterForModes(builder: AAPIClientBuilder, isPrintErrorsToConsoleEnabled: Boolean) {
        if(!isPrintErrorsToConsoleEnabled)
            builder.disablePrintingToConsole()
    }

    private fun validateOnPremServer(serverName: String, apiClientOnPrem: AAPIClient?): AAPIClient? {
        val ctmDetailsList: List<CtmDetails>? = apiClientOnPrem?.getServers()?.orDefault()
        // Server names are compared with exact, case-sensitive equality. A null list, from a null
        // client or an empty lookup, is treated as server not found.
        val error = when (ctmDetailsList?.find { it.name == serverName }) {
            null -> "The Control-M Server '$serverName' does not exist."
            else -> if (ctmDetailsList?.find { it.name == serverName }?.osType == "z/OS") "Server '$serverName' is z/OS, this tool is built for migrating distributed servers only." else ""
        }
        // An empty error string means the server exists and is not z/OS.
        if (error.isNotEmpty()) {
            factory.printer.print(
                """$error
                |Please make sure to specify a correct distributed server name.
                """.trimMargin()
            )
            return null
        }

        return apiClientOnPrem

    }

    // Appends the "/automation-api" path and the "-aapi" host suffix when they are missing
    private fun updateHelixUrlToBeValid(endPoint: String): String {
        // Example: "svc.domain" becomes "svc.domain/automation-api", the host part "svc" is
        // replaced with "svc-aapi", and the result is "svc-aapi.domain/automation-api". Running it
        // again on that result changes nothing.
        val valid = if(endPoint.endsWith(automationApiString)) endPoint else endPoint + automationApiString

        // Without a dot the whole endpoint is taken as the host part, so "host" becomes
        // "host-aapi/automation-api".
        val beforeDotStr = endPoint.substringBefore(".")

        return if(beforeDotStr.endsWith(aapiString)) valid else beforeDotStr.let{ beforeDotStr ->
            valid.replace(beforeDotStr, beforeDotStr + aapiString)
        }
    }

    private fun validateHelixConnection(
            helixEndpoint: String,
            helixToken: String?,
            httpProxy: HttpProxy?
    ): Pair<AAPIClient, Boolean> {
        // The proxy is applied before the first call. The server listing then serves as the
        // reachability and token check.
        val apiSaasClient = withProxy(factory.helixAapiClientBuilder.forServer(helixEndpoint, helixToken), httpProxy, factory.logger)

        val serversSaas = apiSaasClient.getServers()
       if (serversSaas.isLeft()) {
            factory.printer.print("""
                            |Error connecting to Control-M SaaS Automation API endpoint $helixEndpoint.
                            |Please make sure Control-M SaaS Automation API endpoint and Control-M SaaS API token are valid.
                            |""".trimMargin())
            return apiSaasClient to false
        } else {
            factory.logger.info("SAAS Servers: ${serversSaas.orDefault()}")
        }

        return apiSaasClient to true
    }

    private fun loginToOnPremAPI(
        aapiClient: AAPIClient,
        arguments: Arguments
    ) = aapiClient.login(
        arguments.control_m_enterprise_manager_username,
        arguments.control_m_enterprise_manager_password
    )

    /**
     * A version below minimumSupportedAAPIVersion only triggers a warning and is still returned as
     * a string. A failed login gives null.
     */
    private fun initVersion(
        loginResult: Either<ApiFailure, LoginResult>
    ) = loginResult.fold(
        ifLeft = { null },
        ifRight = {
            val majorVersion = Version(it.version)
            if (majorVersion < minimumSupportedAAPIVersion) {
                factory.printer.print(
                    "Automation API version used is ${it.version}\nTo ensure the best results, please ensure you are using the latest Automation API version on this environment"
                )
            }
            it.version
        })


}
