/*
 * Writes extracted Control-M data as JSON, XML and batch files under the output folder, writes the
 * Excel qualification, migration and deploy reports, and routes deploy actions to the
 * HelixDeployer. write() resolves the output folder from the arguments and then writes each data
 * category into its own file or subfolder, each through its own helper. Folder and calendar file
 * names pass through two name generators held for the life of the instance, so names are tracked
 * across calls on the same OutputManager. Each deploy method resolves the same output folder and
 * hands it to the deployer. runDeploy chooses which of these methods to call from the action and
 * the target version.
 */
package com.zaldetra.ctmconvert

import arrow.core.Either
import arrow.core.getOrElse
import com.zaldetra.ctmconvert.agentscoping.agentScopingReportName
import com.zaldetra.ctmconvert.aapiclient.orDefault
import com.zaldetra.ctmconvert.databaseCommon.CtmAiPlugin
import com.zaldetra.ctmconvert.databaseCommon.DataBaseFailure
import com.zaldetra.ctmconvert.databaseCommon.Job
import com.zaldetra.ctmconvert.databaseCommon.Server
import com.zaldetra.ctmconvert.databaseCommon.orEmpty
import com.zaldetra.ctmconvert.deploy.DeployResults
import com.zaldetra.ctmconvert.deploy.HelixDeployer
import com.zaldetra.ctmconvert.extensions.createOrCleanUpDirectories
import com.zaldetra.ctmconvert.extensions.rightOrNull
import com.zaldetra.ctmconvert.json.AgentLocalConnectionProfilesData
import com.zaldetra.ctmconvert.json.Calendars
import com.zaldetra.ctmconvert.json.Folders
import com.zaldetra.ctmconvert.json.IAgentLocalConnectionProfiles
import com.zaldetra.ctmconvert.json.JsonContext
import com.zaldetra.ctmconvert.migration.MigrationResults
import com.zaldetra.ctmconvert.migration.roles.HelixRolesConverter
import com.zaldetra.ctmconvert.qualifiction.QualificationReportResults
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion
import com.zaldetra.ctmconvert.qualifyUtils.currentSaasVersion
import com.zaldetra.ctmconvert.qualifyUtils.toReadableString
import com.zaldetra.ctmconvert.validation.HelixValidator
import io.swagger.client.model.KeyValue
import io.swagger.client.model.ResourceObj
import io.swagger.client.model.Variables
import java.io.File
import java.nio.file.FileSystem
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.util.Comparator
import kotlin.io.path.absolutePathString
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists
import kotlin.io.path.exists
import kotlin.io.path.notExists
import kotlin.io.path.writeText

/**
 * Argument paths (output folder, report folder, libmemsym file, inputParameters) resolve through
 * fileSystem; the servers-mapping path and the sample template do not. targetSaasVersion gates the
 * host-name settings in saveSettings.
 */
class OutputManager(
        val fileSystem: FileSystem,
        val printer: Printer,
        private val helixDeployer: HelixDeployer,
        private val logger: CommonLogger,
        private val targetSaasVersion: TargetHelixVersion = currentSaasVersion,
) {
    /**
     * One generator serves all three calendar kinds and every writeHelixCalendars call on this
     * instance, so calendar file names share one namespace.
     */
    private val calendarsUniqueNameGenerator = UniqueNameGenerator(false)
    /**
     * Kept apart from the calendar generator, so folder names are tracked on their own.
     */
    private val foldersUniqueNameGenerator = UniqueNameGenerator(false)

    /**
     * Returns this so report and deploy calls can be chained. The output folder is created first
     * because every later step resolves files inside it.
     */
    fun write(
            arguments: Arguments,
            data: ExtractedData,
            saasServerName: String
    ): OutputManager {
        // serverName is the source Control-M server name; saasServerName is the target name used
        // when rewriting exported data.
        val serverName = arguments.control_m_server_name
        val outputFolder = getOutputFolder(arguments)
        outputFolder.createDirectories()

        writeEachFolderToSeparateFile( outputFolder, (data.folders).folder)
        writeHelixCalendars(outputFolder, data.regularCalendars, data.periodicCalendars, data.ruleBasedCalendars)

        // Writing the XML returns Unit, which is non-null, so the elvis branch runs only when the
        // XML is empty. In that case any SaasJobDefinitions.xml left from an earlier run is
        // deleted.
        data.foldersXml.orDefault().xml.takeIf { it.isNotEmpty() }?.let { outputFolder.resolve("SaasJobDefinitions.xml").writeText(it) }
                ?: outputFolder.resolve("SaasJobDefinitions.xml").deleteIfExists()

        // Each top-level key of the site standards becomes its own file in the directory; see
        // writeJsonMap.
        writeJsonMap(data.siteStandards, outputFolder.resolve("SaasSiteStandards"))
        writeJsonMap(data.siteStandardPolicies, outputFolder.resolve("SaasSiteStandardPolicies"))

        saveLocalConnectionProfiles(data.localConnectionProfiles.orDefault(), saasServerName, outputFolder)
        // Before serialization, the centralized profiles get their password set to the literal
        // string "password".
        data.centralizedConnectionProfiles.orDefault().setPassword("password").json().let { saveCentralizedConnectionProfiles(it, outputFolder) }

        // Each converted host group is written to a file named after the group, passed through
        // resolveAndFixFileName.
        outputFolder.resolve("SaasHostGroups").createOrCleanUpDirectories().let { path ->
            HostGroupJsonConverter.from(data.hostGroups.orDefault()).forEach { path.resolveAndFixFileName(it.name + ".json").writeText(it.json) }
        }

        outputFolder.resolve("SaasCustomDestinations.json").writeText(data.shoutDestinationList.orDefault().json())
        saveQuantitativeResources(data.quantitativeResources.orDefault(), saasServerName, outputFolder)

        outputFolder.resolve("SaasRunAsUsers.bat").writeListIfNotEmpty(RunAsUsersHandler.toCtmCommand(data.runAsUsers.orDefault(), saasServerName))
        // The server parameters are copied into a mutable list because saveSettings may remove and
        // add entries.
        saveSettings(outputFolder, data.serverParams.orDefault().toMutableList(), data.emParams, arguments.defaultHostName)

        // If workload policies were not extracted (Left), an empty JSON object is written instead.
        outputFolder.resolve("SaasWorkloadPolicies.json").writeText(data.workloadPolicies.map { it.json() }.getOrElse { "{}" })
        // The detailed policies are changed in place by the server-name rewrite before they are
        // serialized.
        data.detailedWorkloadPolicies.orDefault().also { it.changeServerNamesToHelixServerNameAndFilterOutServers(saasServerName, serverName) }.let { outputFolder.resolve("SaasDetailedWorkloadPolicies.json").writeText(it.json()) }

        // Shared variables merge the libmemsym pool variables with the extracted pool variables;
        // see getAllVariables.
        saveVariables(outputFolder.resolve("SaasSharedVariables.json"), getAllVariables(arguments.libmemsymControlMFilePath, data.sharedVariables.orNull()) )
        // If global variables were not extracted, an empty Variables is used, which
        // saveGlobalVariables writes as "{}".
        saveGlobalVariables(outputFolder.resolve("SaasGlobalVariables.json"), saasServerName, data.globalVariables.getOrElse { Variables() })

        outputFolder.resolve("SaasRoles").createOrCleanUpDirectories().let { path ->
            val rolesJsonMap = HelixRolesConverter(serverName, saasServerName).convert(data.rolesData)
            // Duplicate role names are resolved starting from an empty map on each write call, and
            // each resulting role is written to its own file.
            rolesJsonMap.fixDuplicatedRoleName(mutableMapOf()).forEach {
                val fileName = it.name + ".json"
                path.resolveAndFixFileName(fileName).writeText(it.json())
            }
        }

        writeCtmAiRawFiles(outputFolder, data.ctmAiRawFiles)
        writeLibMemSymTemplateFile(outputFolder, serverName, arguments.libmemsymControlMFilePath, data.libmemsymValues)

        return this
    }

    /**
     * From JULY_2026 onward, removeIf drops every existing DEFAULT_HOST_NAME entry before one new
     * entry is added. For example, an entry hostA with argument hostB leaves a single entry of
     * hostB with default "N/A". For earlier versions the list is written unchanged.
     */
    private fun saveSettings(
        outputFolder: Path,
        serverSettings: MutableList<KeyValue>,
        emParams: MutableList<EmParameter>,
        defaultHostName: String,
    ) {
        if (targetSaasVersion >= TargetHelixVersion.JULY_2026) {
            serverSettings.removeIf { it.name == "DEFAULT_HOST_NAME" }
            serverSettings.add(
                KeyValue().also {
                    it.name = "DEFAULT_HOST_NAME"
                    it.value = defaultHostName
                    it.defaultValue = "N/A"
                }
            )
        }
        outputFolder.resolve("SaasServerSettings.json").writeText(serverSettings.json())
        if (targetSaasVersion >= TargetHelixVersion.JULY_2026) {
            // This adds to the caller's emParams list in place, so data.emParams keeps the extra
            // entry after write returns.
            emParams.add(EmParameter("allowEmptyHostName", "true", EmParameterType.additionalParameter))
        }
        outputFolder.resolve("SaasEmSettings.json").writeText(emParams.toJson())
    }

    /**
     * The old file is deleted first. A null or empty variable list writes "{}" instead of
     * serializing an empty Variables.
     */
    private fun saveVariables(variablesFile: Path, vars: Variables) {
        variablesFile.deleteIfExists()
        val varCount = (vars.variables ?: emptyList()).size
        logger.info("Save $varCount Pool Variables in ${variablesFile.absolutePathString()}")
        variablesFile.writeText(if (varCount == 0) "{}" else vars.json())
    }

    /**
     * The count is taken before flattening, so zero variables always yields "{}", even if
     * makeGlobalVariablesSetData would produce something else.
     */
    private fun saveGlobalVariables(variablesFile: Path, saasServerName: String, vars: Variables) {
        variablesFile.deleteIfExists()
        val varCount = (vars.variables ?: emptyList()).size
        logger.info("Save $varCount Global Variables in ${variablesFile.absolutePathString()}")
        // Flatten the list of single-variable maps into one map
        val varMap = (vars.variables ?: emptyList())
            .flatMap { variable -> variable!!.map { it.key to it.value } }
            .toMap()
        // Each list element is a map. For example, [{A=1},{B=2}] flattens to {A=1,B=2}. With a
        // repeated key, toMap keeps the later value. A null element makes !! throw.
        variablesFile.writeText(if (varCount == 0) "{}" else makeGlobalVariablesSetData(varMap, saasServerName).json())
    }

    /**
     * With no resources, no batch file is written and an existing one is left in place.
     */
    fun saveQuantitativeResources(resources: List<ResourceObj>, saasServerName: String, outputFolder: Path) {
        if (resources.isNotEmpty()) {
            outputFolder.resolve("SaasResourcePools.bat").writeListIfNotEmpty(QuantitativeResourcesHandler.toCtmCommand(resources, saasServerName))
        }
    }

    /**
     * Only AgentLocalConnectionProfilesData entries are kept. Each is prepared for the SaaS server
     * before grouping by nodeId. Each agent's profiles are merged into one JSON object, starting
     * from "{}", and written to nodeId.json. If no entries are kept, the LocalConnectionProfiles
     * folder is not created.
     */
    fun saveLocalConnectionProfiles(localConnectionProfiles: List<IAgentLocalConnectionProfiles>, saasServerName: String, outputFolder: Path) {
        localConnectionProfiles.filterIsInstance<AgentLocalConnectionProfilesData>().onEach { it.prepareForSaasExport(saasServerName) }
                .groupBy { it.nodeId }
                .takeIf { it.isNotEmpty() }?.let { profilesByAgent ->
                    outputFolder.resolve("LocalConnectionProfiles").createDirectories().let { localConnectionFolder ->
                        profilesByAgent.forEach { (nodeId, profiles) ->
                            JsonUtils.run { ("{}").mergeJsonObjects(profiles.map { it.jsonOrEmpty() }) }.let {
                                // Invalid control characters are replaced after merging, so the
                                // combined text is cleaned once per agent.
                                localConnectionFolder.resolve("$nodeId.json").writeText(JsonClassValidator.replaceAllInvalidControl(it))
                            }
                        }
                    }
                }
    }

    fun saveCentralizedConnectionProfiles(json: String, outputFolder: Path) {
        outputFolder.resolve("SaasCentralizedConnectionProfiles.json").writeText(JsonClassValidator.replaceAllInvalidControl(json))
    }

    /**
     * The libmemsym variables come first and the pool variables are appended. Nulls and entries
     * with a null list are dropped, and the lists are concatenated without removing duplicates.
     * For example, 2 libmemsym variables plus 3 pool variables gives 5.
     */
    private fun getAllVariables(libmemsymFilePath: String, poolVariables: Variables?): Variables {
        val libMemSymPoolVariables = fileSystem.getPath(libmemsymFilePath)
            .let { LibMemSymConfFileReader(it).getLibMemSymVariablesFromLocalFile(fileSystem) }

        return (libMemSymPoolVariables + poolVariables)
            .filterNotNull()
            .filter { it.variables != null }
            .fold(Variables().variables(listOf())) { v1, v2 ->
                Variables().variables((v1.variables + v2.variables))
            }
    }

    /**
     * An empty namesToSave writes every calendar; otherwise only calendars whose name is in the
     * list are written.
     */
    fun writeHelixCalendars(
        outputFolder: Path,
        regularCalendars: Either<ApiFailure, Calendars>,
        periodicCalendars: Either<ApiFailure, Calendars>,
        ruleBaseCalendars: Either<ApiFailure, Calendars>,
        namesToSave: List<String> = listOf()
    ): Unit {
        // All three calendar kinds go into the same SaasCalendars directory, so their names pass
        // through the shared generator.
        val helixCalendarsDir = outputFolder.resolve("SaasCalendars").also { it.createOrCleanUpDirectories() }
        writeCalendarsDefinitions(regularCalendars, helixCalendarsDir, namesToSave)
        writeCalendarsDefinitions(periodicCalendars, helixCalendarsDir, namesToSave)
        writeCalendarsDefinitions(ruleBaseCalendars, helixCalendarsDir, namesToSave)
    }

    /**
     * The directory is created even when extraction failed. It is not cleared, so files from
     * earlier runs remain. Each entry is written as {"key": value}.
     */
    private fun writeJsonMap(extractedJson: Either<ApiFailure, JsonContext>, dir: Path): Unit {
        dir.createDirectories()

        extractedJson.rightOrNull()?.let { jsonContext ->
            jsonContext.asMap().forEach {
                dir.resolveAndFixFileName(it.key + ".json")
                    .writeText(JsonUtils.run { ("""{"${it.key}" : ${it.value.toPrettyString()}}""").prettifyJson() })
            }
        }
    }

    private fun writeCalendarsDefinitions(
        extractedCalendars: Either<ApiFailure, Calendars>,
        helixCalendarsDir: Path,
        namesToSave: List<String>
    ) {
        // A failed extraction (Left) writes nothing for that calendar kind.
        extractedCalendars.rightOrNull()?.let { jsonContext ->
            jsonContext.keys().forEach {
                if(namesToSave.isEmpty() || namesToSave.contains(it.key)) {
                    // The generated unique name is used only for the file name; the JSON inside
                    // keeps the original calendar name as its key.
                    calendarsUniqueNameGenerator.generateUniqueNames(it.key) { uniqueName ->
                        helixCalendarsDir.resolveAndFixFileName(uniqueName + ".json")
                            .writeText(JsonUtils.run { ("""{"${it.key}" : ${it.value.toPrettyString()}}""").prettifyJson() })
                        true
                    }
                }
            }
        }
    }

    /**
     * Failed plugin fetches are skipped. Each successful plugin's raw data is written unchanged to
     * id.ctmai.
     */
    private fun writeCtmAiRawFiles(outputFolder: Path, ctmAiRawFiles: List<Either<ApiFailure, CtmAiPlugin>>) {
        val aiPluginsFolderPath = outputFolder.resolve("SaasAIPlugins").also { it.createOrCleanUpDirectories() }
        ctmAiRawFiles.mapNotNull { it.rightOrNull() }.forEach {
            aiPluginsFolderPath.resolve("${it.id}.ctmai").writeText(it.rawData)
        }
    }

    /**
     * The whole body is inside try, so any failure is logged and not propagated, and write()
     * continues to its return.
     */
    private fun writeLibMemSymTemplateFile(
        outputFolder: Path,
        serverName: String,
        libmemsymFilePath: String,
        resultLibmemsymValues: Either<DataBaseFailure, List<Pair<String, Job>>>
    ) = run {
        try {
            val sampleFileName = "libmemsymControlFile-%s.txt".format(serverName)
            // Keeps only the first element of each pair, then removes duplicates and sorts, so the
            // output lines are in stable order.
            val values = resultLibmemsymValues.orEmpty().map { it.first }.distinct().sorted()

            if (values.isNotEmpty()) {
                // This builds a map from remote path to local path. Each output line is
                // "local,remote", or "remote,remote" when there is no mapping. For example, "/a/x"
                // mapped to "C:/x" gives "C:/x,/a/x".
                val liLibMemSymConf = fileSystem.getPath(libmemsymFilePath)
                    .let { LibMemSymConfFileReader(it).getLibMemSymEntries() }
                    .map { it.remoteFilePath to it.localFilePath }
                    .toMap()

                // The bundled sample text is prepended with no separator, so the first value line
                // follows the template's last character directly. If the resource is missing, !!
                // throws and the catch logs it.
                val content = this::class.java.classLoader.getResource("libmemsymControlFile.sample.txt")!!
                    .readBytes()
                    .toString(Charsets.UTF_8) + values.joinToString("\n") {
                    "${liLibMemSymConf.getOrDefault(it, it)},$it"
                }

                val outputFile = outputFolder.resolve(sampleFileName)
                logger.info("Saving ${values.size} records in ${outputFile.absolutePathString()}")
                outputFile.writeText(content)

                // The copy in inputParameters is written only when none exists, so an existing
                // file there is never overwritten. The parent directory is not created here, so if
                // it is missing, writeText throws into the catch.
                val inputFile = fileSystem.getPath("inputParameters").resolve(sampleFileName)
                if (inputFile.notExists()) {
                    logger.info("Saving ${values.size} records in ${inputFile.absolutePathString()}")
                    inputFile.writeText(content)
                }
            }
        } catch (e: Exception) {
            logger.error("Error while writing $libmemsymFilePath", e)
        }
    }

    /**
     * The directory is deleted entirely first, so folders removed since the last run leave no
     * files behind. Each element of the "Folders" array is written to its own file, wrapped again
     * in a "Folders" array.
     */
    fun writeEachFolderToSeparateFile(outputFolder: Path, folders: Folders) {
        val path = outputFolder.resolve("SaasFoldersDefinitions")
        if (path.exists()) deletePathRecursively(path)
        val helixFolders = path.createDirectories()
        val node = folders.json.get("Folders")
        if (node != null) {
            for (folderElement in node) {
                // The name falls back to "NoName" when Name is absent or is not a text node,
                // because textValue returns null for non-text nodes.
                val folderName = folderElement.get("Name")?.textValue() ?: "NoName"
                foldersUniqueNameGenerator.generateUniqueNames(folderName) { uniqueName ->
                    val jsonString = folderElement.toPrettyString()
                    val folderPath = helixFolders.resolveAndFixFileName("$uniqueName.json")
                    folderPath.writeText("""{
                        | "Folders": [
                        | ${JsonUtils.run { jsonString.prettifyJson() }}
                        | ]
                        |}
                    """.trimMargin())
                    true;
                }
            }
        }
    }

    /**
     * Reverse order puts children before their parents, so each directory is already empty when
     * Files.delete reaches it.
     */
    private fun deletePathRecursively(path: Path) {
        Files.walk(path)
            .sorted(Comparator.reverseOrder())
            .forEach(Files::delete)
    }

    /**
     * The targetSaasVersion parameter shadows the constructor field, so the report shows the
     * version passed in here.
     */
    fun writeMigrationOrQualificationReport(
        arguments: Arguments,
        qualificationResults: QualificationReportResults,
        migrationResults: MigrationResults?,
        toolVersion: String,
        targetSaasVersion: TargetHelixVersion,
        automationApiVersion: String?,
        emVersion: String,
        serversList: List<Server> = listOf(),
        libmemsymValues: List<String>
    ): OutputManager {
        getReportPath(arguments).createDirectories()
        // The report file name depends on arguments.action; see getReportName.
        fileSystem.getPath(getReportName(arguments)).also {
            val reporter = ExcelReporter(it, logger)
            reporter.initMigrationOrQualificationExcelFile(
                qualificationResults = qualificationResults,
                migrationResults = migrationResults,
                parameters(arguments, automationApiVersion, emVersion, targetSaasVersion.toString(), toolVersion, serversList),
                libmemsymValues
            )
        }

        return this
    }

    fun writeAgentsQualificationReport(
        arguments: Arguments,
        qualificationResults: QualificationReportResults,
        version: String,
        automationApiVersion: String?,
        emVersion: String,
        serversList: List<Server> = listOf(),
        runDateRangeInfoHistory:String
    ): OutputManager {

        // The file name comes from agentScopingReportName rather than getReportName. No target
        // version is passed, so that row is omitted.
        val reportFile = getReportPath(arguments).createDirectories()
            .resolve(agentScopingReportName(arguments.control_m_server_name))
        val reporter = ExcelReporter(reportFile, logger)
        // The executions-history row is appended after the standard parameter rows.
        reporter.initAgentsScopingExcelFile(qualificationResults,
            parameters(arguments, automationApiVersion, emVersion, null, version, serversList, "Agents Qualification")
            + listOf(listOf("Executions History Date Range" , runDateRangeInfoHistory))
            )

        return this
    }

    fun writeDeployReport(
        arguments: Arguments,
        deployResults: DeployResults,
        migrationToolVersion: String
    ): OutputManager {
        getReportPath(arguments).createDirectories()
        fileSystem.getPath(getReportName(arguments)).also {
            val reporter = ExcelReporter(it, logger)

            // No API or EM versions are passed; the EM version row still appears with an empty
            // value.
            reporter.initDeploymentExcelFile(deployResults,
                    parameters(arguments, null, null, null, migrationToolVersion, listOf())
            )
        }

        return this
    }

    /**
     * Builds label/value rows for the report. listOfNotNull drops optional rows whose value is
     * null: the SaaS endpoint, API version, target version, the LCP flag when false, and the
     * server-mapping row when the server list is empty.
     */
    private fun parameters(
        arguments: Arguments,
        automationApiVersion: String?,
        emVersion: String?,
        targetSaasVersion: String?,
        toolVersion: String,
        serverList: List<Server>,
        toolName: String = "SaaS Migration"
    ): List<List<String>> {
        // The time is read when the rows are built, so it reflects when the report was written.
        val time = LocalDateTime.now()
        val emDatabase = arguments.emDatabaseParameters

        return listOfNotNull(
            listOf("Control-M/Server Name", arguments.control_m_server_name),
            listOf("Control-M Automation API Endpoint", arguments.control_m_automation_api_endpoint),
            arguments.saasAapiEndpoint?.let { listOf("Control-M SaaS Automation API Endpoint", it) },
            listOf("${emDatabase.type.name} Control-M/EM Database", "${emDatabase.hostname}:${emDatabase.port}/${emDatabase.database}"),
            automationApiVersion?.let { listOf("Automation API Version", it) },
            listOf("Control-M/EM Version", emVersion ?: ""),
            targetSaasVersion?.let { listOf("Target Saas Version", it) },
            listOf("$toolName Tool Version", toolVersion),
            arguments.skipQualificationLcp.takeIf { it }?.let { listOf("Skip Qualification of LCP", "true") },
            listOf("Report Generated at", time.toReadableString("HH:mm")),
            getListOfServerListParam(serverList)
        )
    }

    /**
     * This path uses the default file system via Paths.get, not fileSystem, so it resolves against
     * the process working directory.
     */
    private fun getListOfServerListParam(serverList: List<Server>) =
            if (serverList.isNotEmpty())
                Paths.get("report").resolve("migration_metadata.xlsx").let { listOf("Servers mapping file in location", it.absolutePathString()) }
            else null



    private fun getReportPath(arguments: Arguments): Path = fileSystem.getPath(arguments.report_path)

    /**
     * The when has no else branch, so each Action must appear here. Aliases such as Migrate and M
     * map to the same file. The result is an absolute path string.
     */
    fun getReportName(arguments: Arguments): String = when (arguments.action) {
        Action.Qualification,
        Action.Q,
        Action.Q_Force,
        Action.Extract,
        Action.E -> getReportPath(arguments).resolve("Qualification_Report.xlsx")
        Action.Migrate,
        Action.M -> getReportPath(arguments).resolve("Migration_Report.xlsx")
        Action.DeployOnly,
        Action.D -> getReportPath(arguments).resolve("Deploy_Only_Report.xlsx")
        Action.DeployPhase1,
        Action.D1 -> getReportPath(arguments).resolve("Deploy_Phase1_Report.xlsx")
        Action.DeployPhase2,
        Action.D2 -> getReportPath(arguments).resolve("Deploy_Phase2_Report.xlsx")
        Action.DeployCtmServer,
        Action.DeployCTMS-> getReportPath(arguments).resolve(deployCtmServerReportName(arguments.control_m_server_name))
        Action.Q_CtmServerOnly-> getReportPath(arguments).resolve(ctmServerQualificationReportName(arguments.control_m_server_name))
    }.absolutePathString()

    private fun getOutputFolder(arguments: Arguments) = fileSystem.getPath(arguments.output_folder_path)

    /**
     * Inside helixDeployer.run, the inner call resolves to the deployer's own method; each wrapper
     * here only adds the output folder.
     */
    fun deployAfterMigration(
            migrationResults: MigrationResults,
            arguments: Arguments,
            configuration: Configuration,
            aapiClient: AAPIClient,
            validator: HelixValidator,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        deployAllPhasesAfterMigration(migrationResults, arguments, configuration, aapiClient, validator, outputFolder, helixCtmServerName, toFile)
    }

    fun deployAll(
            arguments: Arguments,
            aapiClient: AAPIClient,
            configuration: Configuration,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        // The argument order (configuration, aapiClient, outputFolder) matches the deployer's
        // deployAll, not this class's, so there is no recursion.
        deployAll(arguments, configuration, aapiClient, outputFolder, helixCtmServerName, toFile)
    }

    fun deployPhase1(
            arguments: Arguments,
            aapiClient: AAPIClient,
            configuration: Configuration,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        deployPhase1(arguments, aapiClient, outputFolder, configuration, helixCtmServerName, toFile)
    }

    fun deployPhase2(
            arguments: Arguments,
            aapiClient: AAPIClient,
            configuration: Configuration,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        deployPhase2(arguments, aapiClient, outputFolder, configuration, helixCtmServerName, toFile)
    }

    /**
     * This differs from deployControlMServerV22100 only in the deployForV22100 flag passed to the
     * deployer.
     */
    internal fun deployControlMServer(
        arguments: Arguments,
        aapiClient: AAPIClient,
        configuration: Configuration,
        helixCtmServerName: String,
        toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        deployControlMServerPhase(arguments, configuration, aapiClient, outputFolder, helixCtmServerName, toFile, deployForV22100 = false)
    }

    internal fun deployControlMServerV22100(
            arguments: Arguments,
            aapiClient: AAPIClient,
            configuration: Configuration,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ) = helixDeployer.run {
        val outputFolder = getOutputFolder(arguments)
        deployControlMServerPhase(arguments, configuration, aapiClient, outputFolder, helixCtmServerName, toFile, deployForV22100 = true)
    }

    /**
     * The version check reads configuration.targetSaasVersion, not the constructor field. For
     * example, a target earlier than JULY_2026 deploys the server through the V22100 variant.
     */
    fun runDeploy(
            arguments: Arguments,
            validateArguments: ValidatedDeployArguments,
            configuration: Configuration,
            helixCtmServerName: String,
            toFile: (Path) -> File
    ): DeployResults {
        val deployCtmServer: (
          Arguments, AAPIClient, Configuration, String, (Path) -> File) -> DeployResults =
            if(configuration.targetSaasVersion < TargetHelixVersion.JULY_2026) {
                ::deployControlMServerV22100
            } else ::deployControlMServer

        val aapiClient = validateArguments.apiClientHelix
        // Each branch yields a function reference with the same signature, which is then called
        // once with the shared arguments. Any other action throws before anything is deployed.
        return when (arguments.action) {
            Action.DeployOnly,
            Action.D -> ::deployAll
            Action.DeployPhase1,
            Action.D1 -> ::deployPhase1
            Action.DeployPhase2,
            Action.D2 -> ::deployPhase2
            Action.DeployCtmServer,
            Action.DeployCTMS -> deployCtmServer
            else -> throw Exception("Unknown mode")
        }(arguments, aapiClient, configuration, helixCtmServerName, toFile)
    }

}
