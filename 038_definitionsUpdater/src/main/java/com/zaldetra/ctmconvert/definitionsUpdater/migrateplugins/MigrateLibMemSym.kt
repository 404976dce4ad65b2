/*
 * Prints a notice that LIBMEMSYM variables are being replaced with POOLSYM, then calls
 * LibMemSymStep.migrateAll in mode Action.M. It passes the folder result and both paths, plus a
 * MigrateFlowPrinter that wraps the same printer and has an empty controlMServer.
 */
package com.zaldetra.ctmconvert.definitionsUpdater.migrateplugins

import com.zaldetra.ctmconvert.Action
import com.zaldetra.ctmconvert.MigrateFlowPrinter
import com.zaldetra.ctmconvert.aapiclient.FoldersResult
import com.zaldetra.ctmconvert.definitionsUpdater.printer
import com.zaldetra.ctmconvert.migration.steps.LibMemSymStep
import java.nio.file.Path

class MigrateLibMemSym {
    /**
     * Neither path is checked or opened here. Both go straight to migrateAll, which takes
     * unmappedLibMemSymControlFilePath as unmappedLibMemSymFile.
     */
    fun run(libMemSymPath: Path, folders: FoldersResult,
            unmappedLibMemSymControlFilePath: Path){
        printer.print("Replace LIBMEMSYM variables to POOLSYM")

        // Both casts throw ClassCastException if printer is not a com.zaldetra.ctmconvert.Printer, so
        // nothing is migrated then.
        LibMemSymStep().migrateAll(
                foldersResult = folders,
                flowPrinter =
                MigrateFlowPrinter(printer = printer as com.zaldetra.ctmconvert.Printer,
                                   controlMServer = "") as com.zaldetra.ctmconvert.FlowPrinter,
                mode =  Action.M,
                libMemSymPath = libMemSymPath,
                unmappedLibMemSymFile = unmappedLibMemSymControlFilePath
        )
    }
}
