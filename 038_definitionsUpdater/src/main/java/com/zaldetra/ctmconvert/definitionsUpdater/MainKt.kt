/*
 * Pulls Control-M folder definitions from an AAPI endpoint into OriginalDefinitions, rewrites
 * their LIBMEMSYM usage into AdjustedDefinitions, and deploys the result. main picks one mode from
 * a flag (--extract, --analyse, --deploy), or runs all three in order when no flag is given.
 * Positional arguments supply the endpoint, API key and server name, and the user is prompted for
 * any that are missing. The modes share the top-level printer, output manager and argument
 * template, and pass data to each other only through the two directories on disk. A run that
 * returns normally ends by zipping both directories and the logs folder.
 */
package com.zaldetra.ctmconvert.definitionsUpdater

import com.zaldetra.ctmconvert.AAPIClient
import com.zaldetra.ctmconvert.AAPIClientBuilder
import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.Arguments
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.CompositePrinter
import com.zaldetra.ctmconvert.ConsolePrinter
import com.zaldetra.ctmconvert.DataZipper
import com.zaldetra.ctmconvert.ExtractedData
import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.LibMemSymData
import com.zaldetra.ctmconvert.LibMemSymVariableFileReader
import com.zaldetra.ctmconvert.LoggerPrinter
import com.zaldetra.ctmconvert.OutputManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.zaldetra.ctmconvert.aapiclient.DeploymentPoller
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.aapiclient.getFolders
import com.zaldetra.ctmconvert.definitionsUpdater.migrateplugins.DeleteRedundantGlobalVariables
import com.zaldetra.ctmconvert.definitionsUpdater.migrateplugins.MigrateLibMemSym
import com.zaldetra.ctmconvert.deploy.HelixDeployer
import com.zaldetra.ctmconvert.deploy.phases.PhaseStepsFactory
import com.zaldetra.ctmconvert.deploy.phases.nullPhase
import com.zaldetra.ctmconvert.deploy.steps.FolderDefinitionsDeployStep
import com.zaldetra.ctmconvert.foldersDefinitionsDir
import com.zaldetra.ctmconvert.json.Folders
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Properties
import kotlin.io.path.exists
import kotlin.io.path.inputStream
import kotlin.io.path.name
import kotlin.io.path.notExists
import kotlin.io.path.listDirectoryEntries
import kotlin.system.exitProcess
import kotlin.time.Duration.Companion.minutes

const val defaultCountOfParallelExtractorsForFolders = 100

/**
 * Resolved once from the process's current directory; every definitions path, FoldersToExtract.txt
 * and the zip target hang off it.
 */
val workingDir: Path = Paths.get("").toAbsolutePath()
val adjustedDefinitions: Path = workingDir.resolve("AdjustedDefinitions")
val originalDefinitions: Path = workingDir.resolve("OriginalDefinitions")
/**
 * Shared template whose output_folder_path points at AdjustedDefinitions, so a plain output.write
 * lands there; extraction copies it with the OriginalDefinitions path instead.
 */
val arguments: Arguments = Arguments.emptyArguments().copy(
    output_folder_path = adjustedDefinitions.toAbsolutePath().toString(),
    action = Action.M
)

val logger: CommonLoggerImpl = CommonLoggerImpl
val printer = CompositePrinter(ConsolePrinter, LoggerPrinter(logger))
val deploymentPoller = DeploymentPoller()
/**
 * The deployer's phase steps cover only "Folders", with nullPhase in the four other slots; here it
 * is only handed to OutputManager, while deploys in this file use FolderDefinitionsDeployStep
 * directly.
 */
val deployer = HelixDeployer(printer, deploymentPoller, PhaseStepsFactory(Path.of(""), listOf("Folders")), nullPhase, nullPhase, nullPhase, nullPhase)
val output = OutputManager(FileSystems.getDefault(), printer, deployer, logger)
val aapiClientBuilder: AAPIClientBuilder = AAPIClientBuilder(2.minutes, logger, printer)
/**
 * True when the mapping entry's local file is absent, so filtering with it keeps only the broken
 * entries.
 */
private val localLibMemSymNotExists: (it: LibMemSymData) -> Boolean = { p -> Files.notExists(Path.of(p.localFilePath)) }

fun main(args: Array<String>) {

    // Anything not starting with "--" is positional, in the order endpoint, token, server name;
    // for "--extract url key srv" this gives [url, key, srv].
    val otherArgs = args.toList().filterNot { it.startsWith("--") }
    val configuration = readConfiguration()

    // Flags are tested in this order, so when several are passed only the first match runs; for
    // example, --extract wins over --deploy.
    if (args.contains("--extract")) {
        val (endpoint, _, aapiClient) = askForAAPIParameter(otherArgs)
        val helixServerName = askForServerName(otherArgs)
        val listOfFolders = readFoldersListFromFileOrExtractItFromAAPI(aapiClient, helixServerName)
        extractFoldersFromSaaSAAPI(aapiClient, helixServerName, listOfFolders, endpoint, configuration.countOfParallelExtractorsForFolders)
    } else if (args.contains("--analyse")) {
        analysis()
    } else if (args.contains("--deploy")) {
        val aapiClient = askForAAPIParameter(otherArgs).third
        deploy(aapiClient)
    } else {
        val (endpoint, _, aapiClient) = askForAAPIParameter(otherArgs)
        val helixServerName = askForServerName(otherArgs)
        val listOfFolders = readFoldersListFromFileOrExtractItFromAAPI(aapiClient, helixServerName)

        extractAndMigrateAndDeploy(aapiClient, helixServerName, listOfFolders, endpoint, configuration.countOfParallelExtractorsForFolders)
    }

    val zipper = DataZipper(logger, "DefinitionsUpdater_${timeStamp()}.zip")
    zipper.zip(listOf(adjustedDefinitions.fileName.name, originalDefinitions.fileName.name, "logs"), workingDir)
}

/**
 * Any failure, such as a missing key (the null cast throws) or a non-numeric value, is logged and
 * falls back to AppConfiguration.default(), as does an absent app.config.
 */
fun readConfiguration(): AppConfiguration {
    val configFilePath = Path.of("app.config")
    if (configFilePath.exists()) {
        try {
            logger.info("Reading ${configFilePath.fileName}")
            val prop = Properties()
            val inputStream = configFilePath.inputStream()
            prop.load(inputStream)
            val foldersInParallel = prop["countOfParallelExtractorsForFolders"] as String
            return AppConfiguration(foldersInParallel.toInt())
        } catch (e: Exception) {
            logger.error("Exception during reading app.config file", e)
        }
    }
    return AppConfiguration.default()
}

// The folder list comes from the AAPI when the file is missing or contains "*"
private fun readFoldersListFromFileOrExtractItFromAAPI(aapiClient: AAPIClient, helixServerName: String): List<String> {
    val foldersFile = workingDir.resolve("FoldersToExtract.txt")
    val listOfFolders = foldersFile.readLinesOrEmpty()
    // An existing file whose lines are all blank yields an empty list that is not "all", so an
    // empty list of folders is returned rather than the AAPI list; an AAPI error ends the process
    // with code 1.
    if (foldersFile.notExists() || listOfFolders.isAll())
        return printer.print("Extracting folders list using AAPI").run {
            aapiClient.getFoldersList(helixServerName).fold(
                ifLeft = { exitProcess(1) },
                ifRight = { it }
            )
        }
    else return listOfFolders
}

private fun List<String>.isAll(): Boolean = this.map { it.trim() }.any { it == "*" }

/**
 * The token is returned as well, although every caller here keeps only the endpoint and client.
 */
private fun askForAAPIParameter(otherArgs: List<String>): Triple<String, String, AAPIClient> {
    val endpoint = ifNullAskForInput(otherArgs.getOrNull(0), "Enter AAPI endpoint:")
    val token = ifNullAskForInput(otherArgs.getOrNull(1), "Enter API key:", isSecret = true)
    val aapiClient = aapiClientBuilder.forServer(endpoint, token)

    return Triple(endpoint, token, aapiClient)
}

private fun askForServerName(otherArgs: List<String>): String {
    return ifNullAskForInput(otherArgs.getOrNull(2), "Enter Control-M Server name:")
}

private fun extractAndMigrateAndDeploy(
    aapiClient: AAPIClient,
    helixServerName: String,
    listOfFolders: List<String>,
    endpoint: String,
    countOfParallelExtractorsForFolders: Int
) {
    // The order is required: analysis rereads the files extraction wrote rather than the returned
    // result, and deploy prefers the AdjustedDefinitions directory that analysis creates.
    extractFoldersFromSaaSAAPI(aapiClient, helixServerName, listOfFolders, endpoint, countOfParallelExtractorsForFolders)
    analysis()
    deploy(aapiClient)
}

private fun analysis() {
    // Analysis reads only the folder files of OriginalDefinitions/SaasFoldersDefinitions (each
    // {"Folders": [folder]}), so --analyse needs an earlier extract to have written them. The
    // error list starts empty.
    val allFolders = ObjectMapper().createArrayNode()
    // Sorting fixes the merge order across runs; a file without a "Folders" key contributes
    // nothing, while a missing directory makes listDirectoryEntries throw.
    originalDefinitions.resolve(foldersDefinitionsDir).listDirectoryEntries("*.json").sorted()
        .forEach { ObjectMapper().readTree(it.toFile()).path("Folders").forEach(allFolders::add) }
    // The merged folders are re-serialized into one {"Folders": [...]} document with an empty
    // error list, so analysis sees a single combined result.
    val folders = FoldersResult(emptyList(),
        Folders(
            ObjectMapper().createObjectNode().set<ObjectNode>("Folders", allFolders).toString()
        )
    )
    analyseData(folders)
}

private fun deploy(aapiClient: AAPIClient) {
    // With no AdjustedDefinitions directory, for example --deploy before any analysis, the
    // unmodified extract is deployed instead.
    if (adjustedDefinitions.notExists()) {
        printer.print("Deploying the original definitions, please wait...").also {
            FolderDefinitionsDeployStep(aapiClient, originalDefinitions, printer, deploymentPoller).deploy()
        }.also {
            printer.print("Deploying the original definitions is finished")
        }
    } else {
        deployAdjustedData(aapiClient)
    }
}

private fun deployAdjustedData(aapiClient: AAPIClient) {
    printer.print("Deploying the adjusted definitions, please wait...").also {
        FolderDefinitionsDeployStep(aapiClient, adjustedDefinitions, printer, deploymentPoller).deploy()
    }.also {
        printer.print("Deploying the adjusted definitions is finished")
    }
}

/**
 * Writes the same FoldersResult instance that adjustData's plugins were given, using the template
 * whose path is AdjustedDefinitions.
 */
private fun analyseData(folders: FoldersResult, saveAdjustedDataToFileSystem: Boolean = true) {
    adjustData(folders)
    if (saveAdjustedDataToFileSystem) {
        printer.print(
            """Saving the adjusted definitions to:
        |${adjustedDefinitions.toAbsolutePath()}""".trimMargin()
        )
        output.write(arguments, folders.extractedData(), arguments.control_m_server_name)
    }
}

private fun verifyOccurencesOfLibMemSym(folders: FoldersResult) {
    val json = folders.folder.json()
    // The presence check ignores case, but the count only matches the exact upper-case quoted key.
    if (json.contains("\"LIBMEMSYM\"", ignoreCase = true)) {
        val countOfLibMeSym = Regex("\"LIBMEMSYM\"").findAll(json).toList().size
        printer.print("Warning: Found $countOfLibMeSym LIBMEMSYM usage(s) in the adjusted definitions")
    } else {
        printer.print("No LIBMEMSYM usages were found in the adjusted definitions")
    }
}

/**
 * Ends the process with code 1 if the control file is absent or any entry's local file is missing,
 * after listing each such entry; only then does it reread the file to pair every remote path with
 * its pool name and the variable names read from the local file.
 */
private fun validateLibMemSymLocalPathsExist(libMemSymControlPath: Path): List<LibMemSymItem> {
    if (libMemSymControlPath.notExists()) {
        printer.print("${libMemSymControlPath.fileName} could not found.")
        exitProcess(1)
    }
    printer.print("Loading all LIBMEMSYM variables")
    LibMemSymConfFileReader(libMemSymControlPath).getLibMemSymEntries()
        .filter { localLibMemSymNotExists(it) }.let {
            if (it.isNotEmpty()) {
                it.forEach { printer.print("LIBMEMSYM local file ${it.localFilePath} does not exist for LIBMEMSYM ${it.remoteFilePath}") }
                printer.print("Please provide LIBMEMSYM local file for all LIBMEMSYM mapping entries.")
                exitProcess(1)
            }
        }
    return LibMemSymConfFileReader(libMemSymControlPath).getLibMemSymEntries().map {
        LibMemSymItem(
            it.remoteFilePath,
            it.validPoolName(),
            LibMemSymVariableFileReader().getLocalVariableNamesFrom(Path.of(it.localFilePath))
        )
    }
}

private fun adjustData(folders: FoldersResult) {
    val libMemSymPath = Path.of("libmemsymControlFile.txt")
    val libMemSymItems = validateLibMemSymLocalPathsExist(libMemSymPath)
    // Global variables are cleaned up first, and the path of the unmapped-entries control file it
    // returns is what MigrateLibMemSym needs next; the final check reports what LIBMEMSYM usage is
    // still left.
    val (_, unmappedLibMemSymControlFilePath) = DeleteRedundantGlobalVariables().run(folders, libMemSymItems)
    MigrateLibMemSym().run(libMemSymPath, folders, unmappedLibMemSymControlFilePath)
    verifyOccurencesOfLibMemSym(folders)
}

private fun extractFoldersFromSaaSAAPI(
    aapiClient: AAPIClient,
    helixServerName: String,
    listOfFolders: List<String>,
    endpoint: String,
    countOfParallelExtractorsForFolders: Int
): FoldersResult {
    printer.print("Extracting folders from $endpoint Control-M/Server $helixServerName...")
    var remaining = listOfFolders.size
    val folders = aapiClient.getFolders(helixServerName, true, listOfFolders, countOfParallelExtractorsForFolders) {
        // The callback receives each finished batch, so with 250 folders a first batch of 100
        // leaves remaining at 150.
        remaining -= it.size
        printer.print("Extracted ${it.size} out of ${listOfFolders.size} (remaining: $remaining folders)")
    }
    // Errors only produce a notice; whatever was extracted is still saved and returned.
    if (folders.errors.isNotEmpty()) {
        printer.print("Extract folders finished with ${folders.errors.size} errors. Please review them.")
    }
    printer.print(
        """Saving the extracted original data to:
        |${originalDefinitions.toAbsolutePath()}""".trimMargin()
    )
    output.write(
        arguments.copy(output_folder_path = originalDefinitions.toAbsolutePath().toString()),
        folders.extractedData(),
        helixServerName
    )
    return folders
}


/**
 * "LLL" is the stand-alone short month text from the default locale, so the zip name depends on
 * the machine's locale.
 */
private fun timeStamp(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-LLL-dd-HH-mm"))

private fun confirmDeploy(helixServerName: String) {
    val serverName = adjustedDefinitions.fileName
    var input =
        askForInput("You can now view the folders definitions in the ${serverName.name} directory. When okay, Please enter the Control-M Server name to start the deploy or 'exit' to abort:")
    // Only an exact match of the server name leaves the loop; "exit" ends the process with code 0,
    // and any other text prompts again.
    while (input != helixServerName) {
        if (input == "exit") {
            printer.print("User chose to exit the program.")
            exitProcess(0)
        }
        input = askForInput("Control-M Server name is not correct")
    }
}

fun Path.readLinesOrEmpty(): List<String>  {
    val file = this
    if (file.exists()) {
        // Lines are trimmed and blank ones dropped; the empty-file notice is printed only for an
        // existing file, as a missing one silently gives an empty list.
        val result = Files.readAllLines(file, Charsets.UTF_8).map { it.trim() }.filter { it.isNotEmpty() }
        if (result.isEmpty())
            printer.print("File ${file.fileName.name} is empty.")
        return result
    }
    return emptyList()
}

fun FoldersResult.extractedData(): ExtractedData =
    ExtractedData.emptyData().copy(folders = this)

/**
 * An empty string counts as missing, so "" on the command line still triggers the prompt.
 */
private fun ifNullAskForInput(value: String?, promptMessage: String, isSecret: Boolean = false): String =
    if (!value.isNullOrEmpty()) value else askForInput(promptMessage, isSecret)

private fun askForInput(promptMessage: String, isSecret: Boolean = false): String {
    printer.print(promptMessage)
    logger.info("Waiting for user input")
    var input = readlnOrNull()
    // Only end of input (null) aborts, with an IllegalStateException; an empty line prompts again,
    // while a line of spaces passes the check and comes back trimmed to "".
    while (input.isNullOrEmpty()) {
        if (input == null) error("Parameter is required but no more input is available.")
        printer.print("Parameter is required. please enter a value:")
        logger.info("Waiting for user input")
        input = readlnOrNull()
    }
    // Secret values such as the API key are masked in the log
    logger.info("User entered value '${if (isSecret) "****" else input}'")
    return input.trim()}
