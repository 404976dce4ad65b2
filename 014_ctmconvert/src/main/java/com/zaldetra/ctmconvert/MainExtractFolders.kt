/*
 * Runs a standalone tool that reuses the converter's Factory, argument parser and validator to
 * pull a chosen list of folders from an EM. The tool first requires a configuration file of folder
 * names, then parses and validates the arguments. It then fetches just those folders, writes them
 * to the output folder and prints each folder that failed.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.qualifyUtils.Version
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Printed as the first line of every run.
 */
private const val TOOL_NAME = "Control-M EM Extract Folders Tool"

const val CONFIG_PATH = "inputParameters/foldersToExtract.conf"

fun main(args: Array<String>) {
    val status = MainExtractFolders(CommonLoggerImpl, ConsolePrinter).start(args)
    // The following throw is reached only if System.exit returns without halting the JVM.
    System.exit(status)
    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
}

/**
 * Extracts the folders named in CONFIG_PATH (one folder name a line; blank lines and lines starting
 * with # are skipped) from the CTM server that the migration tool's arguments name, and writes
 * each folder to its own JSON file in the output folder. Returns 0 when the folders were written,
 * 1 otherwise.
 */
class MainExtractFolders(
    private val logger: CommonLogger,
    private val printer: Printer,
    private val factory: Factory = FactoryImpl(logger, readConfiguration(), printer)
) {
    /**
     * Runs through a handleExceptions that takes the spinner, printer and logger. This differs
     * from Main, which passes the whole Factory.
     */
    fun start(args: Array<String>): Int = handleExceptions(factory.spinner, printer, logger) {
        printer.print("Starting $TOOL_NAME")
        val configPath = Paths.get(CONFIG_PATH)
        // A missing configuration file ends the run with status 1 before any arguments are parsed.
        if (Files.notExists(configPath)) {
            printer.print("$CONFIG_PATH not found. List there the names of the folders to extract, one a line.")
            return@handleExceptions 1
        }
        // Lines are trimmed before filtering, so "  # old" is skipped too. For example, " A ", "",
        // "# x", "B" yields A and B.
        val foldersToExtract = Files.readAllLines(configPath).map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val arguments = factory.argumentsParser.parse(args)
        // As in Main.start, validation gets no database connection.
        when (val validated = factory.argumentsValidation.validateArguments(null, arguments, factory.fileSystem)) {
            is InValidArguments -> 1
            is ValidatedArguments -> {
                val validArgs = validated.toQualificationValidatedArguments()
                val configuration = factory.configuration
                val folders = factory.dataExtractor.getFolders(
                    validArgs.apiClientOnPrem,
                    arguments.control_m_server_name,
                    Version(validArgs.version),
                    factory.emDatabase(validArgs.dbConnection),
                    foldersCountLimit = null,
                    countOfParallelWorkers = configuration.maximumParallelFoldersExtractorsCount,
                    countOfJobsToExtractInParallel = configuration.maximumCountOfJobsToExtractInParallel,
                    printer = printer,
                    foldersToExtract = foldersToExtract
                )
                val outputFolder = Paths.get(arguments.output_folder_path)
                // Creates any missing parent directories and leaves an existing folder as it is.
                Files.createDirectories(outputFolder)
                // Folders that were extracted are written even when others failed. The failures
                // are only printed afterwards.
                factory.outputManager.writeEachFolderToSeparateFile(outputFolder, folders.folder)
                folders.errorFolders.forEach { printer.print("Failed to extract folder ${it.name}: ${it.message}") }
                printer.print("Folders written to ${outputFolder.toAbsolutePath()}")
                // Any entry in folders.errors gives status 1, even though the successful folders
                // were already written.
                if (folders.errors.isEmpty()) 0 else 1
            }
        }
    }
}
