/*
 * Template for command modes: run prints parameters, deletes the output directory when the
 * arguments ask for it, then calls the subclass's internalRun and returns its result.
 */
package com.zaldetra.ctmconvert.modes

import com.zaldetra.ctmconvert.Arguments
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.deleteRecursively

abstract class Mode<T>(protected open val arguments: Arguments) {
    fun run(): T {
        printInputParameters()
        clearOutputDirectoryIfTrueArgument(arguments)
        return internalRun()
    }

    private fun printInputParameters() {
        // Parameters are printed only for LogicalSplitMode; every other mode prints nothing here.
        if (this is LogicalSplitMode) {
                println(
                    """Input Parameters: 
                |output dir: ${arguments.outputDirectory.toAbsolutePath()}
                |min (any flow below this will be added to the singles folder): ${arguments.minJobsInFolder} 
                |max: ${arguments.maxJobsInFolder}
                |-----------------------------
            """.trimMargin()
                )
            }
    }

    protected abstract fun internalRun(): T

    @OptIn(ExperimentalPathApi::class)
    protected fun clearOutputDirectoryIfTrueArgument(arguments: Arguments) {
        // This runs before internalRun, so a mode that writes output must create the output
        // directory itself, as CountJobsMode does.
        if (arguments.clearOutputDirectory) {
            arguments.outputDirectory.deleteRecursively()
        }
    }
}
