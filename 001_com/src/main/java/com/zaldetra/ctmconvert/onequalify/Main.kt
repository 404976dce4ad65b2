/*
 * Entry point and shared helpers for the qualification tool. main installs ANSI console handling,
 * reads the configuration, and runs SaasQualificationMain with the script name for the platform.
 * It then exits with the code that run returns. The shared compositePrinter sends each message
 * both to the console and to the logger. The other functions log in to the API, resolve a database
 * connection that has passed a check, and merge return codes.
 */
package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.AAPIClientBuilder
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.InstalledVersionsParser
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.databaseCommon.DatabaseConnection
import com.zaldetra.ctmconvert.databaseCommon.buildConnection
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseImpl
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataBaseConnector
import com.zaldetra.ctmconvert.readConfiguration
import kotlin.math.abs
import kotlin.system.exitProcess
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import org.fusesource.jansi.AnsiConsole

const val TOOL_NAME = "Control-M SaaS Qualification Tool"
private const val EM_Q_NAME = "Control-M/EM Qualification"
private const val SERVER_Q_NAME = "Control-M/Server Qualification"

internal val logger = CommonLoggerImpl
internal val compositePrinter = CompositePrinter(*arrayOf(ConsolePrinter, LoggerPrinter(logger)))
fun main(args: Array<String>) {
    // Set before systemInstall, so that the console streams it installs pick the property up.
    System.setProperty("jansi.passthrough", "true")
    AnsiConsole.systemInstall()
    val configuration = readConfiguration()
    compositePrinter.print("Starting Control-M SaaS Qualification Tool ${configuration.version}")

    val exitCode = SaasQualificationMain().start(args, if(isWindows()) "SaasQualificationTool.bat" else "SaasQualificationTool.sh", configuration)
    compositePrinter.print("Control-M SaaS Qualification Tool has ended")
    // Uninstalled before exitProcess, because exitProcess never returns.
    AnsiConsole.systemUninstall()
    exitProcess(exitCode)
}

/**
 * Logs in with a client built for the endpoint before its API version is known. On success, it
 * builds a client for the reported version and reuses the first client's apiClient. On failure it
 * returns null with two empty strings, so callers must test the client for null.
 */
fun getAapiClientAndLogin(
    timeout: Duration,
    arguments: AapiArguments
): Triple<AAPIClient?, String, String> {
    val aapiClientBuilder = AAPIClientBuilder(timeout, logger, compositePrinter)
    val aapiClientUndefinedVersion = aapiClientBuilder.forServer(arguments.apiEndpoint())
    val loginResult = aapiClientUndefinedVersion.login(arguments.apiUser(), arguments.apiPassword())
    val client: AAPIClient?
    val token: String
    val version: String
    if (loginResult.isRight()) {
        // build a client for the API version reported by the login
        client = aapiClientBuilder.forAAPIVersion(
            arguments.apiEndpoint(),
            loginResult.orNull()?.version,
            aapiClientUndefinedVersion.apiClient
        )
        token = loginResult.orNull()?.token ?: ""
        version = loginResult.orNull()?.version ?: ""
    } else {
        client = null
        token = ""
        version = ""
    }
    return Triple(client, token, version)
}

/**
 * Lowercases the JVM os.name property before the prefix test, so "Windows 10" matches.
 */
fun isWindows(): Boolean = System.getProperty("os.name").lowercase().startsWith("win")

/**
 * Tries three sources in order. With no connection string, it first tries the connection found by
 * DataBaseConnector; any failure there is logged and ignored. If that yields nothing, empty
 * parameters end in an error. Otherwise it builds a connection from the parameters and checks it.
 * A failure at either of these last two steps is shown to the user and rethrown as
 * RuntimeException.
 */
fun getDbConnection(arguments: DbArguments): DatabaseConnection {
    val dbParams = parseDbParams(arguments)
    logger.info("Database Parameters: $dbParams")
    if (dbParams.connectionString.isEmpty()) {
        val contextFromCtmEm: DatabaseConnection? = try {
            DataBaseConnector(logger, null).databaseConnection()
        } catch (e: Throwable) {
            logger.error("Unable to create database connection from ctmem library", e)
            null
        }
        if (contextFromCtmEm != null) {
            return contextFromCtmEm
        }
    }
    if (dbParams.isEmpty()) {
        val msg = """
                Database credentials unavailable (EM ${emVersion()}).
                Please configure database connection parameters manually in inputParameters/parameters.txt file.
                """.trimIndent()
        compositePrinter.error(msg)
        throw RuntimeException(msg)
    }
    val dbConnection = buildConnection(dbParams)
    return try {
        logger.info("Check Database connection $dbConnection")
        EmDatabaseImpl(dbConnection.connect(), 1.minutes)
            .checkConnection()
        // The caller gets the unopened dbConnection, not the connection opened for the check.
        dbConnection
    } catch (ex: Throwable) {
        logger.error("Database check connection error", ex)
        val msg = """
                Database credentials unavailable (EM ${emVersion()}).
                Please check and correct database connection parameters in inputParameters/parameters.txt file.
                Used connection: $dbConnection
                """.trimIndent()
        compositePrinter.error(msg)
        throw RuntimeException(msg)
    }
}

/**
 * Falls back to a fixed label when the parser finds no installed version.
 */
private fun emVersion(): String = InstalledVersionsParser().newestInstalledEMVersion() ?: "Undefined Version"

/**
 * Sums absolute values, so negative codes cannot cancel positive ones: [1, -1, 0] gives 2, not 0.
 * An empty list gives 0.
 */
fun aggregateReturnCode(returnCodes: List<Int>): Int {
    var sum = 0
    for (returnCode in returnCodes) {
        sum += abs(returnCode)
    }
    return sum
}
