/*
 * Replaces LIBMEMSYM variables in the migrated folders using a control mapping file, reports
 * LIBMEMSYM paths that had no mapping, and decides whether deployment may continue. migrate, or
 * migrateAll, first processes the folders and stores the variable count and the unmapped paths in
 * fields. It then checks the control file and writes the unmapped paths to a text file.
 * stepResults reads those fields afterwards, so it depends on an earlier migrate call having set
 * the lateinit paths.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.CommonLoggerImpl
import com.zaldetra.ctmconvert.ExtractMode
import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.MigrateMode
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.migration.MigrationAction
import com.zaldetra.ctmconvert.qualifyUtils.QualificationSummary
import com.zaldetra.ctmconvert.qualifyUtils.SheetData
import com.zaldetra.ctmconvert.qualifyUtils.TargetHelixVersion

import java.nio.file.Files
import java.nio.file.Path

import kotlin.io.path.writeText
import kotlin.text.trimMargin

class LibMemSymStep : MigrationStep {
    private val logger = CommonLoggerImpl
    lateinit var libmemsymControlMFilePath: Path
    private lateinit var unmappedLibMemSymFile: Path
    private var libMemsymCount = 0
    /**
     * Holds the unmapped LIBMEMSYM paths from the latest folder pass; stepResults aborts
     * deployment when this set is non-empty.
     */
    private val notMappedLibMemSymPaths: MutableSet<String> = mutableSetOf<String>()

    companion object {
        const val libMemSymVariableStepName = "LIBMEMSYM variables were replaced with POOLSYM variables that contains the pool name"
    }

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        libmemsymControlMFilePath = migrationData.fileSystem.getPath(migrationData.arguments.libmemsymControlMFilePath)
        val outputFolder = migrationData.fileSystem.getPath(migrationData.arguments.output_folder_path)
        val unmappedLibMemSymFolder = Files.createDirectories(outputFolder)
        unmappedLibMemSymFile = unmappedLibMemSymFolder.resolve("unmappedLibMemSym.txt")
        // For targets at or after JULY_2026, the folder pass runs with readOnly set and migrate
        // returns no actions, though unmapped paths are still collected and reported.
        val isHelixAfterJuly2026 = migrationData.configuration.targetSaasVersion >= TargetHelixVersion.JULY_2026
        val folderActions = migrateFolders(
            foldersResult = migrationData.data.folders,
            flowPrinter = migrationData.flowPrinter,
            mode = migrationData.arguments.action,
            libMemSymPath = libmemsymControlMFilePath,
            readOnly = isHelixAfterJuly2026,
        )

        migrateLibMemSymFiles(
            flowPrinter = migrationData.flowPrinter,
            mode = migrationData.arguments.action,
            libMemSymPath = libmemsymControlMFilePath,
            unmappedLibMemSymFile = unmappedLibMemSymFile,
        )

        return when {
            isHelixAfterJuly2026 -> emptyList()
            else -> folderActions
        }
    }

    /**
     * Runs the same two passes as migrate with readOnly always false, but returns nothing and does
     * not assign the lateinit path fields that stepResults reads.
     */
    fun migrateAll(
        foldersResult: FoldersResult,
        flowPrinter: FlowPrinter,
        mode: Action,
        libMemSymPath: Path,
        unmappedLibMemSymFile: Path
    ) {

        migrateFolders(
            foldersResult = foldersResult,
            flowPrinter = flowPrinter,
            mode = mode,
            libMemSymPath = libMemSymPath,
            readOnly = false,
        )

        migrateLibMemSymFiles(
            flowPrinter = flowPrinter,
            mode = mode,
            libMemSymPath = libMemSymPath,
            unmappedLibMemSymFile = unmappedLibMemSymFile,
        )
    }

    private fun migrateFolders(
        foldersResult: FoldersResult,
        flowPrinter: FlowPrinter,
        mode: Action,
        libMemSymPath: Path,
        readOnly: Boolean,
    ): List<MigrationAction> {
        logger.info("Starting replacing LibMemSym in Folders")

        // The count is read from the folder before the mapping pass runs. It becomes the number
        // reported in the MigrationAction and the value checked by stepResults.
        libMemsymCount = foldersResult.folder.libMemSymVariablesCount
        // The step instance is shared, so the unmapped paths of an earlier run are dropped first.
        notMappedLibMemSymPaths.clear()
        notMappedLibMemSymPaths.addAll(
            foldersResult.folder.migrationLibMemSymVariables(
                LibMemSymConfFileReader(libMemSymPath),
                readOnly,
            )
        )

        // The missing-file notice is printed only in extract mode, and only when at least one
        // LIBMEMSYM variable was counted.
        if (Files.notExists(libMemSymPath) && mode.`is`(ExtractMode) &&
            libMemsymCount > 0
        ) {
            flowPrinter.printToConsole(this.foundLibMemSymUsagesWithoutProvidingMappingFileMsg())
        }
        logger.info("Finished replacing LibMemSym in Folders")
        // Always a single action that pairs the step name with the counted variables, whatever the
        // mapping outcome.
        return listOf(MigrationAction(libMemSymVariableStepName, libMemsymCount))
    }

    private fun migrateLibMemSymFiles(
        flowPrinter: FlowPrinter,
        mode: Action,
        libMemSymPath: Path,
        unmappedLibMemSymFile: Path,
    ) {
        if (Files.exists(libMemSymPath)) {
            logger.info("Starting replacing LibMemSym in $libMemSymPath")
            // A malformed control file skips both the warnings and the unmapped-paths file,
            // leaving only a console prompt.
            if (!LibMemSymConfFileReader.isValidFormatLibmemsymFile(libMemSymPath)) {
                logger.info("Not Valid libMemSym file $libMemSymPath")
                flowPrinter.printToConsole(
                    "Please check the LIBMEMSYM control file that will allow migration to pool variables, and make sure that the file format is as explained in the file"
                )
            } else if (mode.`is`(MigrateMode.or(ExtractMode))) {
                notMappedLibMemSymPaths.forEach {
                    flowPrinter.printToConsole("Warning: Could not found mapping for LIBMEMSYM '$it' in control file.")
                }
                // Overwrites the output file with one path per CRLF-separated line; when there are
                // no unmapped paths, the file is written empty.
                unmappedLibMemSymFile.writeText(notMappedLibMemSymPaths.joinToString(separator = "\r\n"))
            }
            logger.info("Finished replacing LibMemSym")
        } else {
            logger.info("Does not exist LibMemSym file $libMemSymPath")
        }
    }



    private fun foundLibMemSymUsagesWithoutProvidingMappingFile(): Boolean {
        // Checks the control file path set in migrate, not a path passed to migrateAll.
        if (libMemsymCount > 0 && Files.notExists(libmemsymControlMFilePath)) {
            return true
        }
        return false
    }

    private fun foundLibMemSymUsagesWithoutProvidingMappingFileMsg(): String =
        "Folders or Jobs with LIBMEMSYM definitions were found but libMemSymControl file was not provided.\n" +
                "See instructions in the LIBMEMSYM qualification in the Qualification Summary sheet of the report."

    /**
     * A missing control file with counted usages is checked first, so it wins over the
     * unmapped-paths case. For example, with the file present and 3 unmapped paths, the message
     * reads "Found 3 LIBMEMSYM..." and gives the absolute path of unmappedLibMemSym.txt. Otherwise
     * a default StepResult is returned.
     */
    override fun stepResults(): StepResult =
        when {
            foundLibMemSymUsagesWithoutProvidingMappingFile() -> StepResult(
                shouldContinueDeployment = false,
                failureMessage =
                    """Deploy to Control-M SaaS is aborted.
                    |${foundLibMemSymUsagesWithoutProvidingMappingFileMsg()}
                """.trimMargin(),
            )

            notMappedLibMemSymPaths.size > 0 -> {
                val size = notMappedLibMemSymPaths.size
                StepResult(
                    shouldContinueDeployment = false,
                    failureMessage =
                        """Deploy to Control-M SaaS is aborted.
                    |Found $size LIBMEMSYM in Folders or Jobs definitions were not mapped in the control file. For a list, see:
                    |${unmappedLibMemSymFile.toAbsolutePath().toString()}
                    |Please provide mapping for all the LIBMEMSYMs in the control file.""".trimMargin(),
                )
            }

            else -> StepResult()
        }
}
