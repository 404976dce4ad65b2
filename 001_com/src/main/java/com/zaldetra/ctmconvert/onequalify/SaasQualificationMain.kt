/*
 * Runs a SaaS qualification end to end. It warns about missing input files, parses the
 * credentials, opens a database connection and an Automation API client, and runs the Control-M/EM
 * qualification. It then runs a Control-M/Server qualification for each UNIX server, writes a
 * server metadata workbook, zips the per-server output folders and lists any expected reports that
 * were not produced. The shared logger prefix is switched for each phase and cleared before the
 * final steps. Any Throwable escaping start is turned into return code 1 by handleExceptions.
 */
package com.zaldetra.ctmconvert.onequalify

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.green
import com.zaldetra.ctmconvert.yellow
import com.zaldetra.ctmconvert.DataZipper
import com.zaldetra.ctmconvert.zipNameTimestamp
import com.zaldetra.ctmconvert.InstalledVersionsParser
import com.zaldetra.ctmconvert.Main
import com.zaldetra.ctmconvert.ServerMetadataExcelFile
import com.zaldetra.ctmconvert.ctmServerQualificationReportName
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.qualify.EMQualificationMain
import com.zaldetra.ctmconvert.qualify.databaseExtractor.getCtmKeyPath
import com.zaldetra.ctmconvert.qualify.excelUtils.ctmServerQualificationSelfHostedReportName
import com.zaldetra.ctmconvert.qualify.factory.AppFactory
import com.zaldetra.ctmconvert.qualify.factory.emHomePath

import java.nio.file.Files
import java.nio.file.Paths

import kotlin.io.path.name

class SaasQualificationMain {
    fun start(
        args: Array<String>,
        scriptPath: String,
        configuration: Configuration,
        aapi: AAPIClient? = null,
    ): Int = handleExceptions {
        // Missing files only produce error messages; qualification continues and is reported as
        // partial.
        checkRequiredFiles()
        val arguments = parseArguments(args, parameterExceptionHandler = ParameterExceptionHandler { msg -> compositePrinter.print(
                """
                |$msg
                |Usage:
                |$scriptPath -u <Control-M/EM_Username> -p <Control-M/EM_Password>
            """.trimMargin()
            )
        })
        val dbConnection = getDbConnection(arguments)
        // An injected client skips login entirely; otherwise only the first element of the
        // returned pair is kept, and it may be null.
        val aapiClient = aapi ?: getAapiClientAndLogin(
            configuration.automationApiClientReadTimeOut,
            arguments
        ).first
        // The client's base path is stored in arguments before they are handed to each per-server
        // qualification below.
        aapiClient?.let { arguments.apiEndpoint = it.apiClient.basePath }
        // The predicate passed selects files whose names end in .xlsx.
        reportDirectory().createOrCleanUpDirectories() {
            it.name.endsWith(".xlsx")
        }
        compositePrinter.print("Starting Control-M/EM Qualification")
        logger.prefix = "qualify"
        val qualificationTool = EMQualificationMain(
            AppFactory(logger, dbConnection, aapiClient),
            reportDirectory()
        )
        // The passed-tests flag is read from the raw args, not from the parsed arguments.
        val qualificationCode = qualificationTool
            .start(
                args.contains("--add-passed-tests"),
                configuration.version,
                configuration.targetSaasVersion,
                configuration.databaseTransactionTimeOut
            )
        compositePrinter.print("Control-M/EM Qualification has ended")
        val allServers = qualificationTool.getAllServers(
            configuration.targetSaasVersion,
            configuration.databaseTransactionTimeOut
        )
        // Servers on other platforms get no Control-M/Server run, but they still appear in the
        // metadata workbook and in the expected self-hosted reports.
        val unixServerNames = allServers.filter { it.platform == "UNIX" }.map { it.serverName }
        // Servers are processed one after another, giving one code each; an exception on one
        // server skips the remaining servers and the steps after the loop.
        val returnCodes = unixServerNames.map { serverName ->
            compositePrinter.print("Starting Control-M/Server Qualification for ${serverName.yellow()}")
            logger.prefix = serverName
            val returnCode =
                Main(configuration).startQualification(
                    dbConnection,
                    serverName,
                    parseArgumentsQualification(Action.Q_CtmServerOnly, serverName, arguments),
                    MigrationFlowPrinter(compositePrinter, serverName)
                )
            compositePrinter.print("Control-M/Server Qualification for ${serverName.yellow()} has ended")
            return@map returnCode
        }
        logger.prefix = ""
        // This is a relative path resolved against the working directory, built separately from
        // reportDirectory().
        val serverMetadataPath = Paths.get("report").resolve("migration_metadata.xlsx")
        ServerMetadataExcelFile(serverMetadataPath).create(allServers)
        zipResults(unixServerNames)
        printMissedReports(allServers, unixServerNames)
        // With two UNIX servers, three codes are combined: two server codes plus the EM code.
        return@handleExceptions aggregateReturnCode(returnCodes + qualificationCode)
    }

    // Lists the expected report files that are absent from the report directory
    private fun printMissedReports(servers: List<Server>, unixServerNames: List<String>) {
        // With three servers of which two are UNIX, six names are expected: the EM report, three
        // self-hosted reports and two server reports.
        val expectedReports = listOf("EM_SaaS_Qualification.xlsx") +
                servers.map { server -> ctmServerQualificationSelfHostedReportName(server.serverName) } +
                unixServerNames.map { ctmServerQualificationReportName(it) }
        val reportDir = reportDirectory()
        // Files.notExists returns false when existence cannot be determined, so such files are not
        // listed as missed.
        val missedReports = expectedReports.filter { reportFileName -> Files.notExists(reportDir.resolve(reportFileName)) }
        if (missedReports.isNotEmpty()) {
            compositePrinter.print("""The following reports were not generated due to the errors indicated above:
                    |${missedReports.joinToString("\n")}""".trimMargin())
        }

    }

    private fun checkRequiredFiles() {
        if (!Files.isReadable(InstalledVersionsParser().installedVersionsFilePath())) {
            compositePrinter.error("installed-versions.txt was not found. Control-M/EM Qualification is partial")
        }
        val ctmKeyPath = getCtmKeyPath(emHomePath())
        // A null key path is treated the same as an unreadable file.
        if (ctmKeyPath == null || !Files.isReadable(ctmKeyPath)) {
            compositePrinter.error("ctm_key.txt was not found. Control-M/EM Qualification is partial")
        }
    }

    /**
     * Catching Throwable also covers Errors; the finally block logs the end on both the success
     * and failure paths without changing the returned value.
     */
    private fun handleExceptions(function: () -> Int): Int =
        try {
            function()
        } catch (e: Throwable) {
            logger.error("Control-M SaaS Qualification Tool failed", e)
            1
        } finally {
            logger.info("Control-M SaaS Qualification Tool ended")
        }

    private fun zipResults(serverNames: List<String>) {
        // Each folder is named output-<server> relative to the working directory.
        val outputFolders = serverNames.map { Paths.get("output-$it") }
        val dataZipper = DataZipper(logger, "ControlMSaasQualificationResults_${zipNameTimestamp()}.zip")
        val zipPath = dataZipper.zip(Paths.get(""), outputFolders)
        // A null path from zip is the only failure signal checked here.
        if (zipPath != null) {
            compositePrinter.print("The results saved: ${zipPath.fullPathString().green()}")
        } else {
            compositePrinter.error("Unable to create ZIP file with results")
        }
    }
}
