/*
 * Replaces LIBMEMSYM references in the folders using a mapping control file, counts the
 * references, and collects those that have no mapping. The override builds the control-file and
 * output paths and then delegates to the overload. The overload fills the count and the unmapped
 * set, which stepResults later reads to decide whether deployment is aborted. Unmapped entries are
 * printed and written to unmappedLibMemSym.txt only when the control file exists, has a valid
 * format, and the action is migrate or extract.
 */
package com.zaldetra.ctmconvert.migration.steps

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.CommonLogger
import com.zaldetra.ctmconvert.ExtractMode
import com.zaldetra.ctmconvert.FlowPrinter
import com.zaldetra.ctmconvert.LibMemSymConfFileReader
import com.zaldetra.ctmconvert.MigrateMode
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.migration.MigrationAction
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.exists
import kotlin.io.path.notExists
import kotlin.io.path.writeText

class LibMemSymStep : MigrationStep {

    /**
     * Set only by the override migrate; while it is null, stepResults never reports a missing
     * control file.
     */
    private var libmemsymControlMFilePath: Path? = null
    private lateinit var unmappedLibMemSymFile: Path
    private var libMemsymCount: Int? = null
    /**
     * LinkedHashSet keeps first-seen order and drops duplicates, both for the console warnings and
     * for the output file.
     */
    private val notMappedLibMemSymPaths: MutableSet<String> = LinkedHashSet()

    override fun migrate(migrationData: MigrationData): List<MigrationAction> {
        libmemsymControlMFilePath = migrationData.fileSystem.getPath(migrationData.arguments.libmemsymControlMFilePath)
        val outputFolderPath = migrationData.fileSystem.getPath(migrationData.arguments.output_folder_path)
        // The output folder is created first so that the later writeText into it has an existing
        // parent directory.
        Files.createDirectories(outputFolderPath)
        unmappedLibMemSymFile = outputFolderPath.resolve("unmappedLibMemSym.txt")
        return migrate(
            migrationData.logger,
            migrationData.data.folders,
            migrationData.flowPrinter,
            migrationData.arguments.action,
            libmemsymControlMFilePath!!,
            unmappedLibMemSymFile
        )
    }

    fun migrate(
        logger: CommonLogger,
        foldersResult: FoldersResult,
        flowPrinter: FlowPrinter,
        mode: Action,
        libMemSymPath: Path,
        unmappedLibMemSymFile: Path
    ): List<MigrationAction> {
        logger.info("Starting replacing LibMemSym")
        libMemsymCount = foldersResult.folder.getLibMemSymVariablesCount()
        // Cleared on each call so that entries from an earlier run on this instance do not carry
        // over.
        notMappedLibMemSymPaths.clear()
        // The replacement and the collection of unmapped entries happen before any of the
        // control-file checks below.
        notMappedLibMemSymPaths.addAll(
            foldersResult.folder.migrationLibMemSymVariables(
                LibMemSymConfFileReader(
                    libMemSymPath
                ), logger
            )
        )
        if (libMemSymPath.exists()) {
            logger.info("Found libMemSymPath=$libMemSymPath")
            if (LibMemSymConfFileReader.isValidFormatLibmemsymFile(libMemSymPath, logger)) {
                logger.info("Valid libMemSymPath=$libMemSymPath")
                if (mode.`is`(MigrateMode or ExtractMode)) {
                    notMappedLibMemSymPaths.forEach { path ->
                        flowPrinter.printToConsole("Warning: Could not found mapping for LIBMEMSYM '$path' in control file.")
                    }
                    // Entries are joined with CRLF, so an empty set writes an empty file.
                    unmappedLibMemSymFile.writeText(notMappedLibMemSymPaths.joinToString("\r\n"))
                }
            } else {
                flowPrinter.printToConsole("Please check the LIBMEMSYM control file that will allow migration to pool variables, and make sure that the file format is as explained in the file")
            }
        } else if (mode.`is`(ExtractMode) && libMemsymCount!! > 0) {
            // Reached only when the control file is missing, the action is extract, and at least
            // one LIBMEMSYM was counted.
            flowPrinter.printToConsole(foundLibMemSymUsagesWithoutProvidingMappingFileMsg())
        }
        logger.info("Finished replacing LibMemSym")
        // The action reports the count taken before replacement, whether or not mappings were
        // found.
        return listOf(MigrationAction(libMemSymVariableStepName, libMemsymCount!!))
    }


    /**
     * True only after the override migrate has run, the count is positive, and the control file
     * path does not exist.
     */
    private fun foundLibMemSymUsagesWithoutProvidingMappingFile(): Boolean =
        libMemsymCount != null && libmemsymControlMFilePath != null && libMemsymCount!! > 0 && libmemsymControlMFilePath!!.notExists()


    private fun foundLibMemSymUsagesWithoutProvidingMappingFileMsg(): String =
        "Folders or Jobs with LIBMEMSYM definitions were found but libMemSymControl file was not provided.\nSee instructions in the LIBMEMSYM qualification in the Qualification Summary sheet of the report."

    /**
     * The missing-file case is checked first, so its message wins when both cases apply; with
     * neither, a default StepResult is returned.
     */
    override fun stepResults(): StepResult {
        return when {
            foundLibMemSymUsagesWithoutProvidingMappingFile() -> StepResult(
                deployResult = false,
                message =
                """Deploy to Control-M SaaS is aborted.
                    |${foundLibMemSymUsagesWithoutProvidingMappingFileMsg()}
                """.trimMargin()
            )

            // Reads the lateinit unmappedLibMemSymFile, so the override migrate must have run
            // first; otherwise this access throws.
            notMappedLibMemSymPaths.size > 0 -> StepResult(
                deployResult = false,
                message =
                """Deploy to Control-M SaaS is aborted.
                                                |Found ${notMappedLibMemSymPaths.size} LIBMEMSYM in Folders or Jobs definitions were not mapped in the control file. For a list, see:
                                                |${unmappedLibMemSymFile.toAbsolutePath().toString()}
                                                |Please provide mapping for all the LIBMEMSYMs in the control file.""".trimMargin()
            )

            else -> StepResult()
        }
    }

    companion object {
        const val libMemSymVariableStepName = "LIBMEMSYM variables were replaced with POOLSYM variables that contains the pool name"

    }

}
