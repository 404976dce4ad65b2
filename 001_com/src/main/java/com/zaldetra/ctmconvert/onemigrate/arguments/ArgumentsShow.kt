/*
 * Parses the command-line arguments for showing an env-snapshot package into an ArgumentsShow that
 * holds the package path. parse rewrites the raw arguments, makes sure a parameters file is named
 * through -@, runs picocli, passes the package path through adjustPathToParentFolder and stops
 * with help when that file does not exist. The -@ option stores the parameters file path in the
 * system property that picocli's PropertiesDefaultProvider reads for a command named
 * saasMigration, so values in that file can fill options left off the command line.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.exitIfFileNotExist
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.helpShow
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler
import java.io.File
import java.util.concurrent.Callable
import picocli.CommandLine

@CommandLine.Command(
    name = "saasMigration",
    defaultValueProvider = CommandLine.PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true
)
class ArgumentsShow : Callable<Int> {
    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    @CommandLine.Option(names = arrayOf("-a", "--package"), required = true, description = arrayOf("Path to env-snapshot package"), defaultValue = "output/ctm-package.tar.gz")
    lateinit var packagePath: String

    @CommandLine.Option(names = arrayOf("-@"))
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            System.setProperty("picocli.defaults.saasMigration.path", path.toString())
        } else {
            spec?.also { throw CommandLine.ParameterException(it.commandLine(), "ERROR: file not found: $path") }
        }
    }

    override fun call(): Int {
        return 0
    }

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsShow {
            val picoArgs = ArgumentsShow()
            var fixedArgs = args.map { if (it.startsWith("@")) "-$it" else it } // allow a single @ sign for afile
            // A default parameters file is added only when no -@ argument exists, so an explicit
            // file always wins. For example ["-a", "x.tar.gz"] becomes ["-a", "x.tar.gz",
            // "-@inputParameters/parameters.txt"], while "@f.txt" was already turned into
            // "-@f.txt" and counts as given.
            if (!fixedArgs.any { it.startsWith("-@") }) fixedArgs = fixedArgs + "-@inputParameters/parameters.txt"
            val parameterExceptionHandler = ParameterExceptionHandler { msg -> printer.print(msg) }

            val line =
                CommandLine(picoArgs).setOverwrittenOptionsAllowed(true).setTrimQuotes(true).setParameterExceptionHandler(parameterExceptionHandler).setCaseInsensitiveEnumValuesAllowed(true)
                    .setCommandName("saasMigration")
            // execute returns picocli's exit code. call returns 0, so a nonzero code comes from
            // handling the arguments, not from call.
            val returnCode = line.execute(*fixedArgs.toTypedArray())

            // Only with withExitProcess is a failed parse turned into help and exit code 2.
            // Otherwise the path steps below still run.
            if (withExitProcess && returnCode != 0) {
                helpShow()
                exit(2)
            }
            // The adjusted path is stored back, so the existence check and callers both see the
            // same value.
            picoArgs.packagePath = adjustPathToParentFolder(picoArgs.packagePath)
            exitIfFileNotExist(picoArgs.packagePath) { helpShow() }

            return picoArgs
        }
    }
}
