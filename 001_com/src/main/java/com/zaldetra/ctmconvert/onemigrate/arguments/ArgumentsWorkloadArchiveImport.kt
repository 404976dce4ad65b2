/*
 * Parses the arguments of the workload-archive import command: tenant API endpoint and token,
 * workload archive path and a python command. After picocli runs, parse passes the endpoint
 * through fixSaasApiEndpoint and the archive path through adjustPathToParentFolder, then stores
 * both back on the object. It exits with the import help when the archive file does not exist. The
 * class also implements AapiArguments, exposing the processed endpoint and empty strings for user
 * and password, so the parsed object can be handed to code taking that interface. A parameters
 * file given with -@, or the default inputParameters/parameters.txt, feeds picocli's
 * PropertiesDefaultProvider as in the other argument classes.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.helpWorkLoadArchiveImport
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.exitIfFileNotExist
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onemigrate.fixSaasApiEndpoint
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
class ArgumentsWorkloadArchiveImport : AapiArguments, Callable<Int> {
    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    /**
     * parse replaces the given value with the result of fixSaasApiEndpoint.
     */
    @CommandLine.Option(names = arrayOf("-e", "--tenant-api-endpoint"), required = true, description = arrayOf("Tenant API endpoint URL"))
    lateinit var apiEndpoint: String

    @CommandLine.Option(names = arrayOf("-t", "--tenant-api-token"), required = true, description = arrayOf("Tenant API authentication token"))
    lateinit var apiToken: String

    /**
     * parse rewrites this through adjustPathToParentFolder before checking that the file exists.
     */
    @CommandLine.Option(names = arrayOf("-a", "--archive"), required = true, description = arrayOf("Path to workload archive"))
    lateinit var archivePath: String

    @CommandLine.Option(names = arrayOf("-py", "--python"), required = true, description = arrayOf("Python"), defaultValue = "bmcpython")
    lateinit var python: String

    @CommandLine.Option(names = arrayOf("-@"))
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            System.setProperty("picocli.defaults.saasMigration.path", path.toString())
        } else {
            spec?.also { throw CommandLine.ParameterException(it.commandLine(), "ERROR: file not found: $path") }
        }
    }

    /**
     * Returns the field as it stands, so after parse it is the fixSaasApiEndpoint result, not the
     * raw option.
     */
    override fun apiEndpoint(): String = apiEndpoint

    /**
     * User and password are always empty strings; this command takes only endpoint and token from
     * the command line.
     */
    override fun apiUser(): String = ""

    override fun apiPassword(): String = ""

    override fun call(): Int {
        return 0
    }

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsWorkloadArchiveImport {
            val picoArgs = ArgumentsWorkloadArchiveImport()
            // "@file" arguments become "-@file". The default parameters file is appended only when
            // no -@ argument remains, so one given by the user is never overridden.
            var fixedArgs = args.map { if (it.startsWith("@")) "-$it" else it } // allow a single @ sign for afile
            if (!fixedArgs.any { it.startsWith("-@") }) fixedArgs = fixedArgs + "-@inputParameters/parameters.txt"

            // Prints picocli's error message followed by an import usage line, with the script
            // name built by withExt.
            val parameterExceptionHandler = ParameterExceptionHandler { msg ->
                printer.print(
                    """
                |$msg
                |Usage:
                |${withExt("ctm-saas-migrate.")} workload-archive import -e <Tenant-AAPI-URL> -t <Tenant-AAPI-Token> -a <Path-to-WL-archive>
                """.trimMargin()
                )
            }

            val line =
                CommandLine(picoArgs).setOverwrittenOptionsAllowed(true).setTrimQuotes(true).setParameterExceptionHandler(parameterExceptionHandler).setCaseInsensitiveEnumValuesAllowed(true)
                    .setCommandName("saasMigration")
            // Parsing happens inside execute. call always returns 0, so a nonzero code points to a
            // problem with the arguments.
            val returnCode = line.execute(*fixedArgs.toTypedArray())
            if (withExitProcess && returnCode != 0) {
                helpWorkLoadArchiveImport()
                exit(2)
            }
            // These rewrites run after a successful parse, or after any parse when withExitProcess
            // is false.
            picoArgs.apiEndpoint = fixSaasApiEndpoint(picoArgs.apiEndpoint)
            picoArgs.archivePath = adjustPathToParentFolder(picoArgs.archivePath)

            // The archive path is adjusted before this check, so the check tests the same path
            // callers will use. If the file is missing, the lambda prints the import help before
            // the exit.
            exitIfFileNotExist(picoArgs.archivePath) { helpWorkLoadArchiveImport() }

            return picoArgs
        }
    }
}
