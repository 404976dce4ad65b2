/*
 * Runs the migration qualification checks. qualifyFull parses the arguments, takes the API
 * endpoint from the database, logs in to the automation API and hands control to
 * SaasQualificationMain. qualifyForExport runs qualifiers for the EM as a whole and for each UNIX
 * server against extracted data, then prints the results that passed and those that did not. The
 * companion object's lazy values share state: the first read of extractedData opens the database
 * pair once and extracts data from it once, and all later calls reuse both.
 */
package com.zaldetra.ctmconvert.onemigrate.commands

import arrow.core.Either
import com.zaldetra.ctmconvert.Configuration
import com.zaldetra.ctmconvert.Context
import com.zaldetra.ctmconvert.databaseCommon.EmDatabase
import com.zaldetra.ctmconvert.databaseCommon.getOrThrow
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsQualify
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.helpQualify
import com.zaldetra.ctmconvert.onemigrate.logger
import com.zaldetra.ctmconvert.onemigrate.printHelp
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.EmptyDbArguments
import com.zaldetra.ctmconvert.onequalify.getAapiClientAndLogin
import com.zaldetra.ctmconvert.onequalify.getDbConnection
import com.zaldetra.ctmconvert.onequalify.SaasQualificationMain
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataBaseConnector
import com.zaldetra.ctmconvert.qualify.databaseExtractor.DataExtractor
import com.zaldetra.ctmconvert.qualify.databaseExtractor.ExtractedData
import com.zaldetra.ctmconvert.qualify.factory.emHomePath
import com.zaldetra.ctmconvert.qualify.qualifiers.CJKUseQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.CtmKeyQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.EmQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.EmVersionQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.ServerNameQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.ServerOsQualifier
import com.zaldetra.ctmconvert.qualify.qualifiers.TimeZoneManagedFlagQualifierV22
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.TestStatus
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion
import com.zaldetra.ctmconvert.readConfiguration
import com.zaldetra.ctmconvert.red
import java.nio.file.Paths
import java.util.Locale
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

class Qualify {
    companion object {

        /**
         * Compared using Maven version ordering; an EM version at or above this one adds
         * TimeZoneManagedFlagQualifierV22 to qualifyForExport.
         */
        val MINIMUM_EM_VERSION_TZ_MANAGED = DefaultArtifactVersion("9.0.22.000")

        /**
         * Built on the first call to qualifyForExport, jobsWithTimeZoneExist or unixServerNames,
         * and shared by all three after that.
         */
        private val extractedData: ExtractedData by lazy { extractData() }

        val configuration: Configuration by lazy { readConfiguration() }

        /**
         * The connection and its database type are fetched together so that extractData can pass
         * dbType on without querying the database again.
         */
        private val databasePair: Pair<EmDatabase, String> by lazy {
            val dbconn = getDbConnection(EmptyDbArguments)
            val database = DataBaseConnector(logger, dbconn)
            val controlmDatabase = database.connectToEmDatabase(configuration.databaseTransactionTimeOut)
            controlmDatabase to controlmDatabase.dbType()
        }

        /**
         * The first call opens the connection through the lazy pair; later calls return the same
         * EmDatabase.
         */
        fun database() = databasePair.first

        fun qualifyFull(args: Array<String>): Int {

            printHelp(args) { helpQualify() }
            val arguments = ArgumentsQualify.parse(args, compositePrinter)

            // When the database holds no endpoint, orNull gives null and an empty string is passed
            // instead.
            arguments.updateApiEndpoint(database().getAapiEndpoint().orNull() ?: "")

            // Only the first element of the returned pair, the client, is passed on.
            val aapiClient = getAapiClientAndLogin(configuration.automationApiClientReadTimeOut, arguments)
            val status = SaasQualificationMain().start(
                args = args,
                scriptPath = withExt("ctm-saas-migrate."),
                configuration = configuration,
                aapi = aapiClient.first
            )
            // Any non-zero status prints the qualify help again before the status is returned.
            if (status != 0) {
                helpQualify()
            }
            return status
        }

        /**
         * Parsed again from Context.emVersion on every call.
         */
        fun emVersion() = DefaultArtifactVersion(Context.emVersion)

        /**
         * A failed count (the left side of the Either) folds to 0, so the function returns false
         * rather than throwing.
         */
        fun jobsWithTimeZoneExist() = extractedData.jobsWithTimeZoneCount.fold({ 0L }, { it }) > 0L

        /**
         * The platform must equal "UNIX" exactly, with case counted, and names listed in
         * selfHostedServers are dropped.
         */
        fun unixServerNames(selfHostedServers: List<String>) =
            extractedData.serversList.getOrThrow()
                .filter { it.platform.equals("UNIX") }
                .map { it.serverName }.filter { it !in selfHostedServers }

        fun qualifyForExport(selfHostedServers: List<String>, verbose: Boolean): Boolean {
            // Uses the same filtering as unixServerNames.
            val newUnixServerNames = extractedData.serversList.getOrThrow()
                .filter { it.platform.equals("UNIX") }
                .map { it.serverName }.filter { it !in selfHostedServers }

            // apply runs each qualifier's check as the list is built, so the results already exist
            // when they are printed.
            var emQualifiers =
                listOf(
                    EmVersionQualifier().apply { qualify(extractedData) },
                    CtmKeyQualifier().apply { qualify(extractedData) }
                )

            // The type is uppercased first: "oracle" becomes "ORACLE", matches, and the CJK check
            // is skipped with a log message.
            if (!extractedData.dbType.uppercase(Locale.getDefault()).contains("ORACLE")) {
                emQualifiers = emQualifiers + CJKUseQualifier().apply { qualify(extractedData) }
            } else {
                logger.info("CJK Usage Qualifier is not supported for " + extractedData.dbType + " Databases")
            }

            if (emVersion() >= MINIMUM_EM_VERSION_TZ_MANAGED) {
                emQualifiers = emQualifiers + TimeZoneManagedFlagQualifierV22().apply { qualify(extractedData) }
            }
            // Each server gets two qualifiers, so three servers give six entries.
            val serverQualifiers =
                newUnixServerNames.flatMap {
                    listOf(
                        ServerNameQualifier().apply { qualifyServer(extractedData, it) },
                        ServerOsQualifier().apply { qualifyServer(extractedData, it) },
                    )
                }
            // Passing rows are shown only in verbose mode, and before the failures.
            if (verbose) {
                printQualifiers(
                    emQualifiers + serverQualifiers,
                    "Passed Qualification Tests",
                    "\u001b[0;92mV\u001b[0m"
                ) { it.testStatus == TestStatus.Pass }
            }
            // True when at least one summary row has a status other than Pass.
            var problemsFound: Boolean = printQualifiers(
                emQualifiers + serverQualifiers,
                "Not Passed Qualification Tests".red(),
                "\u001b[0;91mX\u001b[0m"
            ) { it.testStatus != TestStatus.Pass }
            // The success line is printed only when no failures were printed.
            if (!problemsFound) compositePrinter.print("\u001b[0;92mV\u001b[0m " + "All Qualification Tests passed")

            // Returns true only when every summary row passed.
            return !problemsFound
        }

        /**
         * Flattens each qualifier's summary rows, keeps the ones that match checkStatus, and
         * prints the heading followed by one marked line per row. Nothing is printed when no rows
         * match. The return value tells whether any row matched.
         */
        private fun printQualifiers(
            qualifiers: List<EmQualifier>, message: String, mark: String,
            checkStatus: (QualificationSummary) -> Boolean
        ): Boolean {
            val lines = qualifiers
                .flatMap { it.toSummaryExcelRows() }
                .filter(checkStatus)
                .map { it.qualificationTestDescription + " " + it.whatIsTheIssue }

            if (lines.isNotEmpty()) {
                compositePrinter.print(
                    """
                |$message:
                |${lines.joinToString("\n") { "$mark $it" }}
                """.trimMargin()
                )
            }
            return lines.isNotEmpty()
        }

        /**
         * The data directory is resolved against the current working directory.
         */
        fun extractData() = DataExtractor(
            emDatabase = databasePair.first,
            logger = logger,
            dataDir = Paths.get("./data"),
            emHomeDir = emHomePath(),
            targetSaasVersion = currentSaasVersion,
            dbType = databasePair.second,
        ).extractDataForEmQualify()

    }
}
