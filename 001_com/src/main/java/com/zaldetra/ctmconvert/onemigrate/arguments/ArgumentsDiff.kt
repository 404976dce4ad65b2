/*
 * Defines the picocli command for the SaaS migration diff, which takes a tenant endpoint, a token
 * and a package path. parse rewrites "@file" arguments into the "-@" option and adds a default
 * parameters file when none is given. It then runs picocli, which fills the fields, and on a
 * nonzero result shows help and exits with code 2. Finally it normalises the endpoint, moves the
 * package path one folder up and exits if that package file is missing.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.exitIfFileNotExist
import com.zaldetra.ctmconvert.onemigrate.fixSaasApiEndpoint
import com.zaldetra.ctmconvert.onemigrate.helpDiff
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler

import java.io.File
import java.util.concurrent.Callable

import picocli.CommandLine

@CommandLine.Command(
    name = "saasMigration",
    defaultValueProvider = CommandLine.PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true
)
class ArgumentsDiff : AapiArguments, Callable<Int> {
    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    @CommandLine.Option(
        names = ["-e", "--tenant-api-endpoint"],
        required = true,
        description = ["Tenant API endpoint URL"]
    )
    lateinit var apiEndpoint: String

    @CommandLine.Option(
        names = ["-t", "--tenant-api-token"],
        required = true,
        description = ["Tenant API authentication token"]
    )
    lateinit var apiToken: String

    @CommandLine.Option(
        names = ["-a", "--package"],
        required = true,
        description = ["Path to env-snapshot package"],
        defaultValue = "output/ctm-package.tar.gz"
    )
    lateinit var packagePath: String

    @CommandLine.Option(names = ["-@"])
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            // PropertiesDefaultProvider reads defaults from the file named in the system property
            // "picocli.defaults.<command name>.path", so this key must match the command name
            // "saasMigration".
            System.setProperty("picocli.defaults.saasMigration.path", path.toString())
        } else {
            // If spec has not been injected, an unreadable file is ignored and no error is raised.
            spec?.apply {
                throw CommandLine.ParameterException(commandLine(), "ERROR: file not found: $path")
            }
        }
    }

    override fun apiEndpoint() = apiEndpoint
    override fun apiUser() = ""
    override fun apiPassword() = ""
    /**
     * call does no work and always returns 0, so execute returns nonzero only when parsing or
     * validation fails.
     */
    override fun call(): Int = 0

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsDiff {
            val picoArgs = ArgumentsDiff()
            // "@file" arguments are turned into the "-@" defaults-file option
            val fixedArgs = args.map { if (it.startsWith("@")) "-$it" else it }

            // Fall back to the default parameters file when none was given
            val validatedArgs = if (fixedArgs.any { it.startsWith("-@") }) {
                fixedArgs
            } else {
                fixedArgs + "-@inputParameters/parameters.txt"
            }

            // Overwritten options are allowed, so an option given on the command line and again in
            // the defaults file does not fail; the last value wins. Quotes around values are
            // trimmed.
            CommandLine(picoArgs)
                .setOverwrittenOptionsAllowed(true)
                .setTrimQuotes(true)
                .setParameterExceptionHandler(ParameterExceptionHandler { msg ->
                    printer.print(
                        """
                |$msg
                |Usage:
                |${withExt("ctm-saas-migrate.")} diff -e <Tenant-AAPI-URL> -t <Tenant-AAPI-Token> -a <Path-to-package>
                """.trimMargin()
                    )
                })
                .setCaseInsensitiveEnumValuesAllowed(true)
                .setCommandName("saasMigration")
                .execute(*validatedArgs.toTypedArray())
                .takeIf { it != 0 && withExitProcess }?.run {
                    helpDiff(); exit(2)
                }
            with(picoArgs) {
                apiEndpoint = fixSaasApiEndpoint(apiEndpoint)
                // The default "output/ctm-package.tar.gz" becomes "../output/ctm-package.tar.gz"
                // before the existence check below.
                packagePath = adjustPathToParentFolder(packagePath)
            }
            exitIfFileNotExist(picoArgs.packagePath) { helpDiff() }
            return picoArgs
        }
    }
}
