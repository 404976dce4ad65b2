/*
 * Exports self-hosted scheduler data into one tar.gz package. The work runs through
 * exportInternal: it runs the EM export scripts, pulls per-server data through DataExtractor and
 * the API client, writes one JSON file per entity under servers/<server>, then collects each
 * server's server-side export archive and packs everything. The companion-level exportResults list
 * is shared state: exportInternal clears it at the start, each save helper appends rows to it, and
 * the rows are printed as a table near the end. Collaborators are passed in as functions, so tests
 * can replace the client, the IdlClient factory and the script runner.
 */
package com.zaldetra.ctmconvert.onemigrate.commands

import arrow.core.Either
import arrow.core.getOrElse

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.ApiFailure
import com.zaldetra.ctmconvert.DataExtractor
import com.zaldetra.ctmconvert.IdlClient
import com.zaldetra.ctmconvert.JsonClassValidator
import com.zaldetra.ctmconvert.JsonUtils
import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.bold
import com.zaldetra.ctmconvert.json
import com.zaldetra.ctmconvert.makeGlobalVariablesSetData
import com.zaldetra.ctmconvert.orDefault
import com.zaldetra.ctmconvert.readYesNoFromConsole
import com.zaldetra.ctmconvert.red
import com.zaldetra.ctmconvert.yellow
import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import com.zaldetra.ctmconvert.extensions.fullPathString
import com.zaldetra.ctmconvert.extensions.rightOrNull
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesData
import com.zaldetra.ctmconvert.json.DetailedWorkloadPolicies
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.onemigrate.ResultEntry
import com.zaldetra.ctmconvert.onemigrate.ResultStatusEnum
import com.zaldetra.ctmconvert.onemigrate.TimeZoneScriptHelper
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.scriptsEmExportPath
import com.zaldetra.ctmconvert.onemigrate.handleExceptions
import com.zaldetra.ctmconvert.onemigrate.helpExport
import com.zaldetra.ctmconvert.onemigrate.logger
import com.zaldetra.ctmconvert.onemigrate.packTarGz
import com.zaldetra.ctmconvert.onemigrate.printFileNotFound
import com.zaldetra.ctmconvert.onemigrate.printHelp
import com.zaldetra.ctmconvert.onemigrate.printHelpTable
import com.zaldetra.ctmconvert.onemigrate.runPythonScripts
import com.zaldetra.ctmconvert.onemigrate.unpackTarGz
import com.zaldetra.ctmconvert.onemigrate.arguments.ArgumentsExport
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import com.zaldetra.ctmconvert.onequalify.getAapiClientAndLogin
import com.zaldetra.ctmconvert.qualifiction.qualifiers.adjustedToAgent
import com.zaldetra.ctmconvert.qualifiction.qualifiers.adjustedToAlert
import com.zaldetra.ctmconvert.qualifiction.qualifiers.removeValuesFromDestinations
import com.zaldetra.ctmconvert.qualifiction.qualifiers.unsupportedServerDestinations
import com.zaldetra.ctmconvert.qualifyUtils.Version
import com.google.common.annotations.VisibleForTesting

import io.swagger.client.model.KeyValue
import io.swagger.client.model.ShoutDestinationsListResponse
import io.swagger.client.model.Variables

import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Scanner

import kotlin.io.path.absolutePathString
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.writeText
import kotlin.reflect.KFunction
import kotlin.text.Charsets
import kotlin.time.Duration.Companion.minutes

/**
 * Stateless holder: all behaviour and state live in the companion object, so results persist only
 * through exportResults.
 */
class Export {
    companion object {
        /**
         * File and folder names used inside each servers/<server> folder and in the final package;
         * the import scripts look for these exact names.
         */
        const val RESOURCES_FILE = "resources.json"
        const val WL_POLICIES_FILE = "workload_policies.json"
        const val WL_POLICIES_DETAILED_FILE = "workload_policies_detailed.json"
        const val RUN_AS_USERS_FILE = "runasusers_without_passwords.json"
        const val HOST_GROUPS_FILE = "hostgroups.json"
        const val NOTIFICATION_DESTINATIONS_FILE = "notification_destination.json"
        const val POOL_VARIABLES_FILE = "pool_variables.json"
        const val GLOBAL_VARIABLES_FILE = "global_variables.json"
        const val SERVER_SETTINGS_FILE = "server_settings.json"
        const val LCP_FOLDER = "local_connection_profiles"
        const val RESULT_ARCHIVE_FILE = "ctm-package.tar.gz"
        /**
         * Name of the per-server archive written by saveCtmExportArchive into each server's output
         * folder.
         */
        const val CTM_EXPORT_FILE = "CTMSExportForSaaS.tar.gz"
        const val RESULT_ARCHIVE_DEFAULT_PATH = "output/$RESULT_ARCHIVE_FILE"
        const val INFO_FILE = "metadata.txt"
        const val AI_PLUGINS_FOLDER = "ai_plugins"

        /**
         * One row per saved entity (server, entity, count, status); cleared at the start of
         * exportInternal so rows from an earlier run in the same process don't appear in the
         * table.
         */
        private val exportResults = mutableListOf<ResultEntry>()
        /**
         * Column index 3 is the Status column in the header list passed to printHelpTable, so only
         * status values are coloured.
         */
        private val resultsFormatingMap = mapOf<Int, (String) -> String>(
            3 to ResultStatusEnum.Companion::toColoredString
        )


        /**
         * Production wiring: a fresh "tmp" working directory, a client getter called with a
         * 5-minute value, an IdlClient factory that shares this file's logger, and the real script
         * runner.
         */
        fun export(args: Array<String>, toolVersion: String): Int {
            return export(args,
                toolVersion,
                Paths.get("tmp").createOrCleanUpDirectories(),
                { arg -> getAapiClientAndLogin(5.minutes, arg) },
                { token, user, endPoint, serverName -> IdlClient(token, user, endPoint, serverName , logger)},
                ::emExportRunner)
        }

        /**
         * Injectable overload; handleExceptions wraps the run so that thrown exceptions go through
         * its handling and an Int exit code is still returned (0 on success, 1 on early stops
         * inside exportInternal).
         */
        @VisibleForTesting
        fun export(args: Array<String>,
                   toolVersion: String,
                   tempDir: Path,
                   apiClientGetter: (ArgumentsExport) -> Triple<AAPIClient?, String, String>,
                   idlClientGetter: (token: String, user: String, endPoint: String, serverName: String) -> IdlClient,
                   emExportRunner: (tempDir: Path, apiArgs: AapiArguments, timeZoneDir: String) -> Path): Int {
            return handleExceptions {
                exportInternal(args, apiClientGetter, emExportRunner, tempDir, toolVersion, idlClientGetter)
            }
        }

        /**
         * Runs the EM export scripts into a cleaned output_em folder, expects them to leave
         * ctm-package.tar.gz there, and returns what unpackTarGz gives for the "unpack" folder.
         * exportInternal then uses its "em" and "servers" subfolders.
         */
        private fun emExportRunner(tmpDir: Path, apiArgs: AapiArguments, tzFolder: String): Path {
            val emDataOutputDir = tmpDir.resolve("output_em").createOrCleanUpDirectories()
            val arguments = mutableListOf(
                "--export_file_location=$emDataOutputDir",
                "--aapi_url=${apiArgs.apiEndpoint()}",
                "--aapi_credentials=${apiArgs.apiUser()}/${apiArgs.apiPassword()}",
                "--skip_all_validation=true",
                "--logs_dir=${"logs".fullPathString()}")

            // The option is added only for a non-empty folder; exportInternal passes "" when no
            // time zone folder applies.
            if (tzFolder.isNotEmpty()) {
                arguments.add("--alternative_tz_files_location=${tzFolder}")
            }

            runPythonScripts(scriptsEmExportPath, arguments)

            // Despite the name, this is the archive file produced by the scripts, not a directory.
            val unpackResultsDir: Path = emDataOutputDir.resolve(RESULT_ARCHIVE_FILE)
            return unpackTarGz(unpackResultsDir, emDataOutputDir.resolve("unpack"))
        }

        // Replaces DEFAULT_HOST_NAME in the received list itself and returns the same result
        private fun updateServerParams(serverParam: Either<ApiFailure, List<KeyValue>>, serverName: String) :
                Either<ApiFailure, List<KeyValue>> {

            // A Left passes through unchanged; a Right is changed in place, so the caller sees the
            // same object with the edited list.
            if (serverParam is Either.Right) {
                val params = serverParam.value as MutableList<KeyValue>

                // Removing before adding leaves exactly one entry even if the server sent several;
                // e.g. [A, DEFAULT_HOST_NAME=x] becomes [A, DEFAULT_HOST_NAME=<serverName>].
                params.removeIf { it.name == "DEFAULT_HOST_NAME" }

                params.add(KeyValue().apply {
                    name = "DEFAULT_HOST_NAME"
                    value = serverName
                    setDefaultValue("N/A")
                })
            }

            return serverParam
        }

        /**
         * Merges variables from an optional per-server file libmemsym_<serverName>.txt with the
         * pool variables fetched from the server. If the file is missing or unreadable, the input
         * is returned as is.
         */
        private fun getAllVariables(libMemSymDir: Path, serverName: String, poolVariables: Variables) : Variables {
            val libmemsymFilePath = libMemSymDir.resolve("libmemsym_${serverName}.txt")
            if (Files.isReadable(libmemsymFilePath)) {
                val reader = LibMemSymConfFileReader(libmemsymFilePath)

                logger.info("LIBMEMSYM for $serverName:\n${reader.info()}")

                // Each entry read from the file may carry its own list; null lists count as empty
                // before flattening.
                val libMemSymPoolVariables = reader.getLibMemSymVariablesFromLocalFile(FileSystems.getDefault())
                    .flatMap { it.variables ?: emptyList() }

                // File variables come first, then server variables; nothing is deduplicated, so a
                // name present in both appears twice.
                val allPoolVariables = Variables().variables(libMemSymPoolVariables + (poolVariables.variables ?: emptyList()))

                return allPoolVariables
            }

            return poolVariables
        }

        /**
         * Always records SUCCESS because the caller has already turned a failed fetch into empty
         * Variables. It writes "{}" for zero variables, so the file always exists.
         */
        private fun savePoolVariables(serverName: String, variablesFile: Path, vars: Variables) {
            val count = vars.variables?.size ?: 0
            logger.info("Save $count Pool Variables in ${variablesFile.absolutePathString()}")

            variablesFile.writeText(if (count == 0) "{}" else vars.json())

            exportResults.add(ResultEntry(serverName, "Pool Variables", count, ResultStatusEnum.SUCCESS))
        }

        /**
         * A Left becomes empty Variables, and the row status comes from the original Either. Each
         * list element is a map; all maps are flattened into one, and for a repeated key toMap
         * keeps the last value.
         */
        private fun saveGlobalVariables(serverName: String, variablesFile: Path, result: Either<ApiFailure, Variables>) {
            val vars = result.getOrElse { Variables() }
            val poolVariables = vars.variables ?: listOf()

            logger.info("Save ${poolVariables.size} Global Variables in ${variablesFile.absolutePathString()}")

            val varMap = poolVariables.flatMap { varMap -> varMap.entries.map {it.key to it.value} }.toMap()
            variablesFile.writeText(if (poolVariables.isEmpty()) "{}" else makeGlobalVariablesSetData(varMap, serverName).json())

            exportResults.add(ResultEntry(serverName, "Global Variables", poolVariables.size,
                if (result.isRight()) ResultStatusEnum.SUCCESS else ResultStatusEnum.FAILED))
        }

        /**
         * Unlike the variable savers, no file is written for an empty list or a Left. A row with
         * count 0 is still added: FAILED for a Left, SUCCESS for an empty Right.
         */
        private fun <T> saveListAsJson(serverName: String, outputFolder: Path, filename: String, entityName: String, result: Either<ApiFailure, List<T>>) {
            val data = result.getOrElse { listOf() }
            if (data.isEmpty()) {
                logger.info("$entityName are EMPTY")
            } else {
                val destPath = outputFolder.resolve(filename)
                logger.info("Save ${data.size} $entityName in ${destPath.absolutePathString()}")
                destPath.writeText(data.json())
            }

            exportResults.add(ResultEntry(serverName, entityName, data.size,
                if (result.isRight()) ResultStatusEnum.SUCCESS else ResultStatusEnum.FAILED))
        }

        /**
         * Destinations are rewritten in place by migrateDestinations before being serialized. The
         * count sums destinations across all lists, e.g. lists of 3 and 2 give 5. A null Either
         * gives FAILED through the "== true" check, and the file is written in every case.
         */
        private fun saveDestinations(serverName: String, ctmOutputFolder: Path, destinations: Either<ApiFailure, ShoutDestinationsListResponse>?) {
            migrateDestinations(destinations)

            val destList = destinations.orDefault()

            val destCount = destList.shoutDestinationLists?.sumOf { it.shoutDestinations?.size ?: 0 } ?: 0

            val destPath = ctmOutputFolder.resolve(NOTIFICATION_DESTINATIONS_FILE)
            logger.info("Save $destCount Destinations Lists in ${destPath.absolutePathString()}")
            destPath.writeText(destList.json())

            exportResults.add(ResultEntry(serverName, "Notification Destinations", destCount,
                if (destinations?.isRight() == true) ResultStatusEnum.SUCCESS else ResultStatusEnum.FAILED))
        }

        /**
         * Among destinations unsupported on the server, those selected by adjustedToAgent get
         * address "Agent", and those selected by adjustedToAlert get address "Server" and
         * destination "E". Values are then stripped from the whole response. The number of
         * unsupported destinations is returned.
         */
        private fun migrateDestinations(destinations: Either<ApiFailure, ShoutDestinationsListResponse>?): Int {
            val unsupportedServerDestinations = unsupportedServerDestinations(destinations)
            adjustedToAgent(unsupportedServerDestinations).forEach { it.address = "Agent" }
            adjustedToAlert(unsupportedServerDestinations).forEach {
                it.address = "Server"
                it.destination = "E"
            }
            destinations.orDefault().removeValuesFromDestinations()

            return unsupportedServerDestinations.size
        }

        /**
         * filterOutPoliciesForOtherServers changes the object in place through apply before it is
         * serialized; unlike the other savers, this adds no row to exportResults.
         */
        private fun saveWorkloadPolicies(serverName: String, ctmOutputFolder: Path, policiesDetailed: DetailedWorkloadPolicies) {
            val destPath = ctmOutputFolder.resolve(WL_POLICIES_DETAILED_FILE)

            logger.info("Save Workload Policies Detailed in ${destPath.absolutePathString()}")
            policiesDetailed.apply { filterOutPoliciesForOtherServers(serverName) }
                .also { destPath.writeText(it.json()) }

        }

        /**
         * Failed plugin fetches are dropped silently. Each remaining plugin is written raw as
         * <id>.ctmai. The row has an empty server name, and zero plugins is reported as FAILED
         * even when every call succeeded with nothing.
         */
        private fun saveCtmAiRawFiles(outputFolder: Path, ctmAiResult: List<Either<ApiFailure, CtmAiPlugin>>) {
            val aiFiles = ctmAiResult.mapNotNull { it.rightOrNull() }

            if (aiFiles.isNotEmpty()) {
                logger.info("Save ${aiFiles.size} Ctm AI Files in ${outputFolder.absolutePathString()}")

                exportResults.add(ResultEntry("", "CTM AI Plugins", aiFiles.size, ResultStatusEnum.SUCCESS))

                aiFiles.forEach {
                    outputFolder.resolve("${it.id}.ctmai").writeText(it.rawData)
                }
            } else {
                exportResults.add(ResultEntry("", "CTM AI Plugins", 0, ResultStatusEnum.FAILED))
            }
        }

        /**
         * Only AgentLocalConnectionProfilesData entries are kept, and each is prepared for the
         * target server before grouping by nodeId. For example, profiles on nodes a, a, b give
         * a.json with two merged objects and b.json, and a count of 3. The folder is created only
         * when at least one profile exists.
         */
        private fun saveLocalConnectionProfiles(serverName: String, ctmOutputFolder: Path, lcpResponses: Either<ApiFailure, List<IAgentLocalConnectionProfiles>>) {
            val profiles = lcpResponses.orDefault().filterIsInstance<AgentLocalConnectionProfilesData>().onEach { it.prepareForSaasExport(serverName) }
            val agentProfiles = profiles.groupBy { it.nodeId }

            val profilesCount = agentProfiles.values.sumOf { it.size}

            if (agentProfiles.isNotEmpty()) {
                val destPath = ctmOutputFolder.resolve(LCP_FOLDER).let { Files.createDirectories(it) }
                logger.info("Save LCP in ${destPath.absolutePathString()}")

                agentProfiles.forEach { (nodeId, profiles) ->
                    val jsonContent = JsonUtils.run { ("{}").mergeJsonObjects(profiles.map { it.jsonOrEmpty() }) }
                    destPath.resolve("$nodeId.json").writeText(JsonClassValidator.replaceAllInvalidControl(jsonContent))
                }
            }

            exportResults.add(ResultEntry(serverName, "Local Connection Profiles", profilesCount,
                if (lcpResponses.isRight()) ResultStatusEnum.SUCCESS else ResultStatusEnum.FAILED))
        }

        /**
         * Writes metadata.txt into the temp root and returns its path so it can go at the top
         * level of the package. The two utility-version lines are empty when versions.properties
         * or the key is missing.
         */
        private fun saveMetadataInfoFile(dir: Path, toolVersion: String, apiVersion: String?): Path {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MMM-dd HH:mm")
            val metadata = """
                    Created       ${formatter.format(LocalDateTime.now())}
                    Tool Version  $toolVersion
                    ${emUtilitiesVersion()}
                    ${ctmUtilitiesVersion()}
                    EM Version    ${Qualify.emVersion()}
                    AAPI Version  $apiVersion
                    """.trimIndent()
            logger.info("Saved metadata:\n$metadata")
            val result = dir.resolve(INFO_FILE)
            result.writeText(metadata)
            return result
        }

        /**
         * Takes the first line of data/versions.properties that starts with the key and swaps
         * "key=" for a label, so "em_saas_utilities_scripts.version=V" becomes "EM Utilities
         * Version V"; it returns "" when there is no such file or line.
         */
        private fun emUtilitiesVersion(): String {
            val verPath = Paths.get("data").resolve("versions.properties")
            return if (Files.exists(verPath)) {
                Files.readAllLines(verPath, Charsets.UTF_8).firstOrNull { it.startsWith("em_saas_utilities_scripts") }
                    .orEmpty()
                    .replace("em_saas_utilities_scripts.version=", "EM Utilities Version ")
            } else ""
        }

        /**
         * Same lookup as emUtilitiesVersion, for the ctm_saas_export key.
         */
        private fun ctmUtilitiesVersion(): String {
            val verPath = Paths.get("data").resolve("versions.properties")
            return if (Files.exists(verPath)) {
                Files.readAllLines(verPath, Charsets.UTF_8).firstOrNull { it.startsWith("ctm_saas_export") }
                    .orEmpty()
                    .replace("ctm_saas_export.version=", "CTM Utilities Version ")
            } else ""
        }

        /**
         * Uses the first file in ctmExportDir matching CTM*<server>.tar.gz. Otherwise it prompts
         * until the archive exists in the output folder or the user enters a blank path. A path
         * that doesn't exist makes it prompt again. Any exception, such as Files.copy finding an
         * existing target, ends the loop with a red message.
         */
        private fun saveCtmExportArchive(serverName: String, ctmExportDir: Path, ctmOutputFolder: Path) {
            val internalCtmExportPath = ctmOutputFolder.resolve(CTM_EXPORT_FILE)

            val externalCtmExportPath = if (ctmExportDir.isDirectory()) {
                ctmExportDir.listDirectoryEntries("CTM*$serverName.tar.gz").firstOrNull()
            } else null

            if (externalCtmExportPath != null) {
                Files.copy(externalCtmExportPath, internalCtmExportPath)
                compositePrinter.print("${externalCtmExportPath.fullPathString()} used for ${serverName.yellow()}.")
            } else {
                var path = ""
                try {
                    // The loop ends once a copy has created the internal archive.
                    while (Files.notExists(internalCtmExportPath)) {
                        printFileNotFound(path)
                        // On the first pass path is still "", and that empty value is what
                        // printFileNotFound receives.
                        path = adjustPathToParentFolder(readPathFromConsole(serverName))

                        //empty path -> user want to skip this step
                        if(path.isBlank()) {
                            break
                        }

                        val pathFile = Paths.get(path)
                        if (Files.notExists(pathFile)) {
                            continue
                        }

                        if (path.isNotBlank()) {
                            val sourcePath = Paths.get(path)
                            Files.copy(sourcePath, internalCtmExportPath)

                            //Copy the input file into the CTM export folder as well.
                            val sourceToCopy = Paths.get(path)
                            // The name CTMSExportForSaaS-<server>.tar.gz matches the glob
                            // CTM*<server>.tar.gz, so a later run finds this copy without
                            // prompting.
                            val secondaryExportPath = Files.createDirectories(ctmExportDir).resolve("CTMSExportForSaaS-${serverName}.tar.gz")
                            Files.copy(sourceToCopy, secondaryExportPath)

                            compositePrinter.print("$path used for ${serverName.yellow()}.")
                        }
                    }
                } catch (e: Exception) {
                    compositePrinter.print("Failed to copy $path file ${e.message}".red())
                }
            }
        }

        /**
         * Returns the raw console line. A blank line asks for confirmation: yes returns "" so the
         * caller skips this server, and no ends the process with exit(1).
         */
        private fun readPathFromConsole(serverName: String): String {
            compositePrinter.print("""
                ${"\u001B[0;92m?\u001B[0m"} Manual extraction of Control-M/Server data is needed.
                Please copy the /ctms-data-migration/ folder to the Control-M/Server ${serverName.yellow()}.
                To extract the Control-M/Server data, please run the ctmsaasexport script and provide the CTMSExportForSaaS.tar.gz path:
                Path to CTMSExportForSaaS.tar.gz for ${serverName.yellow()} (enter to skip):
            """.trimIndent())
            val scanner = Scanner(System.`in`)
            val userInput = scanner.nextLine()

            if (userInput.isBlank()) {
                val continueWithoutCtms = compositePrinter.readYesNoFromConsole("\u001B[0;92m?\u001B[0m Are you sure to continue without CTMSExport for ${serverName.bold()} (Y/N)?")
                if (continueWithoutCtms) return ""
                exit(1)
            }

            return userInput
        }

        /**
         * Order matters: help, clear results, parse arguments, get the client, qualify, run the
         * scripts, export AI plugins, extract and save per server, collect server archives, print
         * the table, then pack. It returns 1 if no client can be obtained at any point.
         */
        private fun exportInternal(args: Array<String>,
               aapiClientGetter: (ArgumentsExport) -> Triple<AAPIClient?, String, String>,
               emScriptRunner: (tmpDir: Path, args: AapiArguments, tzFolder: String) -> Path,
               tmpFolder: Path,
               toolVersion: String,
               idlClientGetter: (token: String, user: String, host: String, serverName: String) -> IdlClient ): Int {

            printHelp(args) { helpExport() }
            exportResults.clear()

            val arguments = ArgumentsExport.parse(args, compositePrinter)
            // Takes the endpoint stored in the qualification database, or "" when none is stored.
            arguments.updateApiEndpoint(Qualify.database().getAapiEndpoint().orNull() ?: "")

            var aapiData = aapiClientGetter(arguments)
            // A null client stops the run before any script or file work.
            var aapiClient = aapiData.first ?: return 1

            // Qualification runs unless skipValidations is set; failing it returns 1 before the
            // scripts run.
            if (!arguments.skipValidations) {
                val isValid = Qualify.qualifyForExport(arguments.selfHostedServers.split(","), arguments.verbose)
                if (!isValid) {
                    return 1
                }
            }

            //Without an explicit time zone folder, the helper's folder is used when the EM version
            //doesn't manage time zones and jobs with time zones exist
            val timeZoneFolder = if (arguments.timeZoneDir.isEmpty()) {
                // Example: with no --timeZoneDir, an EM version below
                // MINIMUM_EM_VERSION_TZ_MANAGED and at least one job with a time zone, the
                // helper's folder is passed to the scripts.
                if (Qualify.emVersion() < Qualify.MINIMUM_EM_VERSION_TZ_MANAGED && Qualify.jobsWithTimeZoneExist()) {
                    TimeZoneScriptHelper.getTimeZoneDir()
                } else ""
            } else arguments.timeZoneDir

            val scriptsResult = emScriptRunner(tmpFolder, arguments, timeZoneFolder)

            val outputFolder = Files.createDirectories(scriptsResult.resolve("servers"))

            // The client is obtained again after the script run, and aapiData is replaced; its
            // third value is then used as the API version and its second as the token for
            // IdlClient.
            aapiData = aapiClientGetter(arguments).also { aapiClient = it.first ?: return 1 }

            // When the version pair is unsupported, only the message is printed, and no AI plugin
            // row is added.
            val ctmAiVersionsError = DataExtractor.unsupportedCtmAiExportMsg(Version(aapiData.third), Version(Qualify.emVersion().toString()))
            if (ctmAiVersionsError != null) {
                compositePrinter.print(ctmAiVersionsError.red())
            } else {
                val aiOutputFolder = Files.createDirectories(scriptsResult.resolve("em").resolve(AI_PLUGINS_FOLDER))
                saveCtmAiRawFiles(aiOutputFolder, aapiClient.getAllCtmAiJobTypesPlugins())
            }

            // Only names that unixServerNames returns from the comma-separated list are exported;
            // each one gets a new client and a new extractor.
            for (server in Qualify.unixServerNames(arguments.selfHostedServers.split(","))) {
                // Log lines carry the current server name until the prefix is reset after the
                // loop.
                logger.prefix = server
                compositePrinter.print("Extract data for server ${server.yellow()}")

                aapiData = aapiClientGetter(arguments).also { aapiClient = it.first ?: return 1 }
                val extractor = DataExtractor(logger)
                val tenantData = extractor.extractDataForEmExport(
                    aapiClient,

                    idlClientGetter(aapiData.second, arguments.apiUser, arguments.apiEndpoint, server),
                    aapiData.third,
                    Qualify.database(),
                    server,
                    compositePrinter
                )

                // The folder is cleaned, so files left by an earlier run for this server are
                // removed before saving.
                val ctmOutputFolder = outputFolder.resolve(server).also {
                    it.createOrCleanUpDirectories()
                    logger.info("created output folder ${it.absolutePathString()}")
                }

                saveListAsJson(server, ctmOutputFolder, RESOURCES_FILE, "Resources", tenantData.quantitativeResources)
                saveListAsJson(server, ctmOutputFolder, WL_POLICIES_FILE, "Workloads Policies", tenantData.workloadPolicies)
                saveListAsJson(server, ctmOutputFolder, HOST_GROUPS_FILE, "Host Groups", tenantData.hostGroups)
                // The server name is written into DEFAULT_HOST_NAME before the settings are saved.
                saveListAsJson(server, ctmOutputFolder, SERVER_SETTINGS_FILE, "Server Settings",
                    updateServerParams(tenantData.serverParams, server))
                savePoolVariables(server, ctmOutputFolder.resolve(POOL_VARIABLES_FILE),
                    getAllVariables(arguments.libMemSymDir(), server, tenantData.sharedVariables.getOrElse { Variables() }))
                saveGlobalVariables(server, ctmOutputFolder.resolve(GLOBAL_VARIABLES_FILE), tenantData.globalVariables)
                saveDestinations(server, ctmOutputFolder, tenantData.shoutDestinationList)
                saveWorkloadPolicies(server, ctmOutputFolder, tenantData.detailedWorkloadPolicies.orDefault())
                saveLocalConnectionProfiles(server, ctmOutputFolder, tenantData.localConnectionProfiles)
            }

            logger.prefix = ""

            // Archives are collected in a second loop, so console prompts appear only after all
            // automatic extraction is done.
            for (server in Qualify.unixServerNames(arguments.selfHostedServers.split(","))) {
                val ctmOutputFolder = outputFolder.resolve(server)
                val ctmExportDir = arguments.ctmExportDir()
                saveCtmExportArchive(server, ctmExportDir, ctmOutputFolder)
            }

            printHelpTable("Export Results", exportResults.map { it.toList() },
                listOf("Server", "Entity", "Count", "Status"), resultsFormatingMap)

            // The package holds metadata.txt, the scripts' em folder (including ai_plugins) and
            // the servers folder.
            val listOfFiles = listOf(
                saveMetadataInfoFile(tmpFolder, toolVersion, aapiData.third),
                scriptsResult.resolve("em"),
                outputFolder
            )

            // The package is written as ctm-package.tar.gz inside the requested output directory.
            val outputDir = Paths.get(arguments.outputDir)
            val archiveFile = outputDir.resolve(RESULT_ARCHIVE_FILE)
            packTarGz(listOfFiles, archiveFile)

            return 0
        }
    }
}
