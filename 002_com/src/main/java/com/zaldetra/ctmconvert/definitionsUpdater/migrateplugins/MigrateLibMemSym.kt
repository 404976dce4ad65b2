/*
 * Runs the LIBMEMSYM step with Action.M over the given folders after printing a heading. The
 * folders, libMemSymPath and the unmapped control-file path go straight to a new LibMemSymStep,
 * along with the shared logger and a MigrateFlowPrinter wrapping the shared printer.
 */
package com.zaldetra.ctmconvert.definitionsUpdater.migrateplugins

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.MigrateFlowPrinter
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.definitionsUpdater.logger
import com.zaldetra.ctmconvert.definitionsUpdater.printer
import com.zaldetra.ctmconvert.migration.steps.LibMemSymStep

import java.nio.file.Path

class MigrateLibMemSym() {

    fun run(
        libMemSymPath:Path,
        folders: FoldersResult,
        unmappedLibMemSymControlFilePath: Path
    ) {
        printer.print("Replace LIBMEMSYM variables to POOLSYM")
        val libMemSymStep = LibMemSymStep()
        libMemSymStep.migrate(
            logger,
            folders,
            MigrateFlowPrinter(printer, ""),
            Action.M,
            libMemSymPath,
            unmappedLibMemSymControlFilePath
        )
    }


}
