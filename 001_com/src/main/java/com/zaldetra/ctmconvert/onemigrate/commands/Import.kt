/*
 * Imports an unpacked migration package into a SaaS automation API tenant, with each step chosen
 * by parsed command-line flags. import unpacks the archive, gets an API client and the list of
 * servers on SaaS, runs external Python scripts for EM-level data, and calls deployServer to push
 * each server's JSON entities. Every deploy step passes its Either results to logResults, which
 * tallies them into the shared deployResults list. import clears that list when it starts and
 * prints it as a table at the end. logger.prefix is set before each stage and reset to empty
 * afterwards.
 */
package com.zaldetra.ctmconvert.onemigrate.commands

import arrow.core.Either
import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.readYesNoFromConsole
import com.zaldetra.ctmconvert.yellow
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.onemigrate.PackageReader
import com.zaldetra.ctmconvert.onemigrate.ResultEntry
import com.zaldetra.ctmconvert.onemigrate.ResultStatusEnum
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.getAapiSaasClient
import com.zaldetra.ctmconvert.onemigrate.handleExceptions
import com.zaldetra.ctmconvert.onemigrate.helpImport
import com.zaldetra.ctmconvert.onemigrate.logger
import com.zaldetra.ctmconvert.onemigrate.printHelp
import com.zaldetra.ctmconvert.onemigrate.printHelpTable
import com.zaldetra.ctmconvert.onemigrate.runPythonScripts
import com.zaldetra.ctmconvert.onemigrate.scriptsEmImportPath
import com.zaldetra.ctmconvert.onemigrate.unpackTarGz
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsImport
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.reflect.KFunction
import kotlin.time.Duration.Companion.minutes

class Import {
    companion object {
        /**
         * Holds one row per server, entity and status. It lives in the companion, so one list
         * serves every call; import clears it before each run and the deploy helpers only append
         * to it.
         */
        private val deployResults = mutableListOf<ResultEntry>()

        /**
         * Column index 3 is "Status", the fourth header given to printHelpTable, so only the
         * status cell passes through the colouring formatter.
         */
        private val resultsFormatingMap: Map<Int, (String) -> String> =
                mapOf(3 to ResultStatusEnum::toColoredString)

        /**
         * Passed with each category-specific script run (ccp, services, global events, plugins,
         * forecast), next to that run's --data flag.
         */
        private const val SKIP_CTM = "--skip_ctm_migration=True";

        /**
         * logResults counts a failure message as ALREADY_EXISTS instead of FAILED when any of
         * these patterns occurs anywhere in it, because it matches with containsMatchIn.
         */
        private var alreadyExistsRegExpList = listOf(
                "Resource named (.*) already exists".toRegex(),
                "destination name already exists".toRegex(),
                "destinations list (.*) is already active".toRegex(),
                "user (.*) is already defined for host".toRegex())

        /**
         * Returns 0 when every requested stage has run. It returns 1 early when no API client is
         * obtained, when the requested server is not on SaaS, or when the user declines the
         * missing-export prompt.
         */
        fun import(args: Array<String>): Int = handleExceptions {
            printHelp(args) {
                helpImport()
            }

            deployResults.clear()
            val arguments = ArgumentsImport.parse(args, compositePrinter)
            val commonPythonArguments = mutableListOf(
                    "--tenant_aapi_url=" + arguments.apiEndpoint.replace("https://", "").replace("/automation-api", ""),
                    "--aapi_token=" + arguments.apiToken,
                    "--export_file_location=" + arguments.packagePath,
                    "--python_exe=" + arguments.python)

            // The archive is unpacked under the relative path tmp/package-tmp, so its location
            // depends on the working directory. The "servers" subfolder is expected to hold one
            // folder per server.
            val unpackDir = unpackTarGz(Paths.get(arguments.packagePath), Paths.get("tmp").resolve("package-tmp"))
            val serversDir = unpackDir.resolve("servers")
            val apiClientInfo = getAapiSaasClient(5.minutes, arguments.apiEndpoint, arguments.apiToken)
            // The first component is the client and may be null. The second is the list of servers
            // known to SaaS, reduced below to their names.
            val apiClient = apiClientInfo.component1()
            // A null client ends the import before any script or deploy step runs.
            if (apiClient == null) return@handleExceptions 1
            val apiServerNames = apiClientInfo.component2().map{it.name}
            val packageReader = PackageReader(unpackDir)

            // In env mode the whole-environment script runs first with no category flag, then
            // every folder name under servers is deployed. deployServer's return code is ignored
            // here, so a server missing on SaaS is reported and the loop continues.
            if (arguments.env) {
                compositePrinter.print("Importing entire EM environment to SaaS")

                logger.prefix = "EM-IMPORT"
                runPythonScripts(scriptsEmImportPath, commonPythonArguments)
                logger.prefix = ""
                //get list of servers from package
                val serverNames = serversDir.listDirectoryEntries().map{it.name}
                for (serverName in serverNames) {
                    logger.prefix = serverName
                    deployServer(packageReader, serversDir, serverName, apiServerNames, apiClient)
                    logger.prefix = ""
                }
            }

            // Single-server mode may run in the same invocation as env mode. The server must
            // appear in the SaaS list before any script runs for it.
            if (arguments.serverName.isNotEmpty()) {
                val serverName = arguments.serverName
                if (!apiServerNames.contains(serverName)) {
                    compositePrinter.error("Control-M/Server $serverName not found on SaaS")
                    return@handleExceptions 1
                }
                var importCtm = false
                // With no CTM export for this server, the user must confirm. Declining returns 1;
                // accepting leaves importCtm false, so the CTM-DATA script is skipped.
                if (!packageReader.isServerExportExists(serverName))
                {
                    // The prompt starts with ANSI escape codes that print a green "?".
                    val yesNo = compositePrinter.readYesNoFromConsole("""${"\u001b"}[0;92m?${"\u001b"}[0m CTMSExportForSaaS.tar.gz for CTM server ${serverName.yellow()} is missing from the ctm-package.tar.gz
                        |Run-As users will not be imported to SaaS. Continue? (Y/N)""".trimMargin())
                    if (!yesNo) return@handleExceptions 1
                } else {
                    importCtm = true
                }

                // ctmDataOnly skips only the EM data script; the CTM data script and the JSON
                // deploy still run.
                if (arguments.ctmDataOnly) {
                    compositePrinter.print("SKIP Importing EM data for CTM server ${serverName.yellow()} to SaaS")
                } else {
                    logger.prefix = "EM-DATA-$serverName"
                    compositePrinter.print("Importing EM data for CTM server ${serverName.yellow()} to SaaS")
                    runPythonScripts(scriptsEmImportPath, listOf("--em_ctm=${serverName}") + commonPythonArguments, "--em_ctm=${serverName}")
                }
                if (importCtm) {
                    logger.prefix = "CTM-DATA-$serverName"
                    compositePrinter.print("Importing CTM data for CTM server ${serverName.yellow()} to SaaS")
                    runPythonScripts(scriptsEmImportPath, listOf("--ctm_server=${serverName}") + commonPythonArguments, "--ctm_server=${serverName}")
                }
                else {
                    compositePrinter.print("Import Run-As users for CTM server ${serverName.yellow()} skipped")
                }
                // The server was checked against the SaaS list above, so deployServer can fail
                // here only on a missing folder, and its return code is ignored.
                logger.prefix = "JSON-DATA-$serverName"
                deployServer(packageReader, serversDir, serverName, apiServerNames, apiClient)
                logger.prefix = ""
            }

            // The category flags are independent and always run in this fixed order: ccp,
            // services, global events, plugins, forecast.
            if (arguments.ccp) {
                compositePrinter.print("Importing ${"CCP".yellow()} to SaaS")
                runPythonScripts(scriptsEmImportPath, listOf("--data=ccp", SKIP_CTM) + commonPythonArguments, "--data=ccp")
            }

            if (arguments.services) {
                compositePrinter.print("Importing ${"Services definitions".yellow()} to SaaS")
                runPythonScripts(scriptsEmImportPath, listOf("--data=services", SKIP_CTM) + commonPythonArguments, "--data=services")
            }

            if (arguments.globalEvents) {
                compositePrinter.print("Importing ${"Global Events Prefixes".yellow()} to SaaS")
                runPythonScripts(scriptsEmImportPath, listOf("--data=global_events", SKIP_CTM) + commonPythonArguments, "--data=global_events")
            }

            if (arguments.plugins) {
                compositePrinter.print("Importing ${"AI Plugins".yellow()} to SaaS")
                runPythonScripts(scriptsEmImportPath, listOf("--data=plugins", SKIP_CTM) + commonPythonArguments, "--data=plugins")
            }

            if (arguments.forecast) {
                compositePrinter.print("Importing ${"Forecast".yellow()} to SaaS")
                runPythonScripts(scriptsEmImportPath, listOf("--data=forecast", SKIP_CTM) + commonPythonArguments, "--data=forecast")
            }

            // The table is printed even when deployResults is empty, for example when only
            // category flags were given.
            printHelpTable(
                    "Deploy Results", deployResults.map {it.toList()},
                    listOf("Server", "entity", "Count", "Status"), resultsFormatingMap)

            return@handleExceptions 0
        }

        /**
         * Returns 1 when the server is not on SaaS or its folder is missing from the package,
         * otherwise 0. Policies are deployed before activation so that the activation calls come
         * after the policy definitions have been sent.
         */
        private fun deployServer(packageReader: PackageReader, serversDir: Path,serverName: String,
                                 serverNames: List<String>, apiClient: AAPIClient): Int {
            if (serverNames.contains(serverName)) {
                compositePrinter.print("Importing JSONs for CTM server ${serverName.yellow()} to SaaS")
                val serverFolder = serversDir.resolve(serverName)
                if (!Files.isDirectory(serverFolder)) {
                    compositePrinter.error("Folder ${serverFolder.fullPathString()} not found in the package")
                    return 1
                }

                deployWlPolicies(serverFolder, serverName, apiClient)
                activateWlPolicies(packageReader, serverName, apiClient)
                deployServerSettings(packageReader, serverName, apiClient)
                deployNotificationDestinations(packageReader, serverName, apiClient)
                deployPoolVariables(packageReader, serverName, apiClient)
                deployGlobalVariables(packageReader, serverName, apiClient)
                deployResources(packageReader, serverName, apiClient)
                deployHostGroups(packageReader, serverName, apiClient)
            }
            else {
                compositePrinter.error("Control-M/Server $serverName not found on SaaS")
                return 1
            }
            return 0
        }

        private fun deployServerSettings(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            // Each pair from the package is passed in order as the two setting arguments, together
            // with the server name.
            val results = packageReader.readServerSettings(serverName).map { it ->
                apiClient.setServerSystemSetting(it.first, it.second, serverName)
            }
            logResults(results, serverName, "Server Settings")
            logger.info("END Deploy Server Settings")
        }

        private fun deployWlPolicies(serverFolder: Path, serverName: String, apiClient: AAPIClient) {
            val file = serverFolder.resolve("workload_policies_detailed.json")
            logger.info("START Deploy Workload Policies Detailed from $file")
            // A missing or unreadable file is only logged and adds no deployResults row. Empty
            // lists in the other steps, by contrast, produce a NONE row.
            if (Files.isReadable(file)) {
                val result = apiClient.setWorkLoadPolicies(file.toFile())
                logResults(listOf(result), serverName, "Workload Policies")
            } else {
                logger.info("Workload Policies Detailed json not found $file")
            }
            logger.info("END Deploy Workload Policies Detailed from $file")
        }

        private fun activateWlPolicies(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            val results = packageReader.readActiveWorkLoadPolicies(serverName).map { it ->
                apiClient.activateWorkloadPolicy(it, serverName)
            }
            logResults(results, serverName, "Activate Workload Policies")
            logger.info("END Activate Workload Policies")
        }

        private fun deployNotificationDestinations(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            // Each destination inside each named list is a separate API call, so counts are per
            // destination. Two lists holding 3 and 2 destinations give a total of 5.
            val results = packageReader.readNotificationDestinations(serverName).flatMap { shoutDestList ->
                shoutDestList.component2().map { shoutDest ->
                    apiClient.setShoutDestination(serverName, shoutDestList.first, shoutDest)
                }
            }
            logResults(results, serverName, "Notification Destinations")

            val activeListName = packageReader.readActiveNotificationDestinationName(serverName)
            // Activation is attempted only when the package names an active list, and its result
            // is tallied as a separate entity.
            if (activeListName.isNotEmpty()) {
                val result = apiClient.setActiveShoutDestination(serverName, activeListName)
                logResults(listOf(result), serverName, "Activate Destination List")
            }

            logger.info("END Notification Destinations")
        }

        private fun deployPoolVariables(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            val results = packageReader.readPoolVariables(serverName).map { poolVariable ->
                apiClient.setSharedVariables(serverName, poolVariable)
            }
            logResults(results, serverName, "Pool Variables")
            logger.info("END Deploy Pool Variables")
        }

        private fun deployGlobalVariables(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            // Each global variable is sent as a name-to-value pair.
            val results = packageReader.readGlobalVariables(serverName).map { gvar ->
                apiClient.setGlobalVariables(serverName, gvar.variableName to gvar.variableValue)
            }
            logResults(results, serverName, "Global Variables")
            logger.info("END Deploy Global Variables")
        }

        private fun deployResources(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            // Resources are sent one per call and only the first result is kept, so each resource
            // yields exactly one entry. first() throws if the client returns an empty list.
            val results = packageReader.readResources(serverName).map { resource ->
                apiClient.deployQuantitativeResources(serverName, listOf(resource)).first()
            }
            logResults(results, serverName, "Resources")
            logger.info("END Deploy Resources")
        }

        private fun deployHostGroups(packageReader: PackageReader, serverName: String, apiClient: AAPIClient) {
            // Each map entry's key and value are passed as the host group's two arguments.
            val results = packageReader.readHostGroups(serverName).map { hostGroup ->
                apiClient.deployHostGroup(serverName, hostGroup.key, hostGroup.value)
            }
            logResults(results, serverName, "HostGroups")
            logger.info("END Deploy HostGroup")
        }

        /**
         * Adds up to four rows, one for each non-zero count. For example, 5 results with 2 Right
         * and 3 Left, where one Left says "Resource named R already exists", add SUCCESS 2,
         * ALREADY_EXISTS 1 and FAILED 2. An empty list adds a single NONE row with count 0.
         */
        private fun<T> logResults(apiResults: List<Either<ApiFailure, T>>, serverName: String, entityName: String) {
            val totalCount = apiResults.size
            val okCount = apiResults.count { it.isRight() }
            val failedMessages = apiResults.filter { it.isLeft() }.map {
                // The Right branch cannot be reached after the filter but keeps the when
                // exhaustive. Its empty string matches none of the patterns.
                when(it) {
                    is Either.Left -> it.value.message
                    is Either.Right -> ""
                }
            }
            val alreadyExistsCount = failedMessages.count { msg ->
                alreadyExistsRegExpList.any {regExp -> regExp.containsMatchIn(msg)} }
            // This is never negative, because alreadyExistsCount counts only Left results.
            val failedCount = totalCount - okCount - alreadyExistsCount

            if (totalCount == 0) {deployResults.add(ResultEntry(serverName, entityName,0, ResultStatusEnum.NONE))}
            if (okCount > 0) {deployResults.add(ResultEntry(serverName, entityName,okCount, ResultStatusEnum.SUCCESS))}
            if (alreadyExistsCount > 0) {deployResults.add(ResultEntry(serverName, entityName, alreadyExistsCount, ResultStatusEnum.ALREADY_EXISTS))}
            if (failedCount > 0) {deployResults.add(ResultEntry(serverName, entityName, failedCount, ResultStatusEnum.FAILED))}
        }
    }
}
