/*
 * Parses the export step's command line into an ArgumentsExport and then normalizes its folder and
 * endpoint values. parse rewrites "@file" tokens into the "-@" option and adds a default
 * parameters file when none is given. picocli then runs setDefaultProviderPath, which stores that
 * file's path in the system property that PropertiesDefaultProvider reads for this command's
 * defaults. After execution, a nonzero return code prints export help and exits, unless
 * withExitProcess is false. The credential and endpoint getters serve the AapiArguments interface.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.exitIfFileNotExist
import com.zaldetra.ctmconvert.onemigrate.fixApiEndpoint
import com.zaldetra.ctmconvert.onemigrate.helpExport
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler
import java.io.File
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.Callable
import picocli.CommandLine
import picocli.CommandLine.Option

@CommandLine.Command(
    name = "saasMigration",
    defaultValueProvider = CommandLine.PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true
)
class ArgumentsExport : AapiArguments, Callable<Int> {

    companion object {
        fun parse(
            args: Array<String>,
            printer: Printer,
            withExitProcess: Boolean = true,
        ): ArgumentsExport {

            val picoArgs = ArgumentsExport()

            // "@file" arguments become the "-@" option; without one, the default parameters file is used
            val fixedArgs = args.map { if (it.startsWith("@")) "-$it" else it }
            // For example, ["-u", "a", "@my.txt"] becomes ["-u", "a", "-@my.txt"], while ["-u",
            // "a"] becomes ["-u", "a", "-@inputParameters/parameters.txt"].
            val validatedArgs = if (fixedArgs.any { it.startsWith("-@") }) fixedArgs
            else
                fixedArgs + "-@inputParameters/parameters.txt"

            // On a parameter error it prints the message, followed by a usage line whose script
            // name comes from withExt.
            val parameterExceptionHandler =
                ParameterExceptionHandler { msg ->
                    printer.print(
                        """
                |$msg
                |Usage:
                |${withExt("ctm-saas-migrate.")} export -u <Control-M/EM_Username> -p <Control-M/EM_Password>
                """.trimMargin()
                    )
                }

            // A repeated option keeps its last value, and quotes around values are stripped. The
            // command name must stay "saasMigration", because the property key set in
            // setDefaultProviderPath is built from it.
            val line = CommandLine(picoArgs)
                .setOverwrittenOptionsAllowed(true)
                .setTrimQuotes(true)
                .setParameterExceptionHandler(parameterExceptionHandler)
                .setCaseInsensitiveEnumValuesAllowed(true)
                .setCommandName("saasMigration")

            // execute parses the arguments and then invokes call, so a nonzero code can only come
            // from a parse or validation error.
            val returnCode = line.execute(*validatedArgs.toTypedArray())

            // When withExitProcess is false, the object is returned to the caller even if parsing
            // failed.
            if (withExitProcess) {
                if (returnCode != 0) {
                    helpExport()
                    exit(2)
                }
            }

            // Normalization runs only after parsing, so it sees values from the command line, the
            // parameters file or the option defaults alike. Only timeZoneDir is checked for
            // existence.
            picoArgs.apiEndpoint = fixApiEndpoint(picoArgs.apiEndpoint)
            picoArgs.timeZoneDir = adjustPathToParentFolder(picoArgs.timeZoneDir)
            picoArgs.libMemSymDir = adjustPathToParentFolder(picoArgs.libMemSymDir)
            picoArgs.ctmExportDir = adjustPathToParentFolder(picoArgs.ctmExportDir)
            exitIfFileNotExist(picoArgs.timeZoneDir) { helpExport() }

            return picoArgs
        }
    }

    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    @Option(names = ["-e", "--onprem-api-endpoint"], description = ["On-prem EM API endpoint URL"], defaultValue = "")
    lateinit var apiEndpoint: String

    override fun apiEndpoint(): String = apiEndpoint

    /**
     * Fills in the endpoint only when none was supplied, so an explicit -e value wins over the
     * argument.
     */
    fun updateApiEndpoint(apiEndpoint: String) {
        if (this.apiEndpoint.isBlank()) this.apiEndpoint = fixApiEndpoint(apiEndpoint)
    }

    @Option(names = ["-u", "--onprem-api-user"], description = ["On-prem EM API username"], required = true)
    lateinit var apiUser: String

    override fun apiUser(): String = apiUser

    @Option(names = ["-p", "--onprem-api-pass"], description = ["On-prem EM API password"], required = true)
    lateinit var apiPassword: String

    override fun apiPassword(): String = apiPassword

    @Option(
        names = ["-s", "--self-hosted-server-names"],
        description = ["Control-M/Server names to migrate as Self-Hosted"],
        defaultValue = ""
    )
    lateinit var selfHostedServers: String

    @Option(names = ["-o", "--output-dir"], description = ["Directory for the archive"], defaultValue = "../output")
    lateinit var outputDir: String

    @Option(
        names = ["-t", "--time-zone-json-folder"],
        description = ["Alternative folder for timezone files"],
        defaultValue = ""
    )
    lateinit var timeZoneDir: String

    @Option(
        names = ["-q", "--skip-all-validations"], description = ["Do not perform any validation tests"]
    )
    var skipValidations = false

    @Option(
        names = ["-libmemsym", "--libmemsym-folder"],
        description = ["Folder with Control Files with LIBMEMSYM details"],
        defaultValue = "input"
    )
    lateinit var libMemSymDir: String

    /**
     * Both Path getters reflect the folder strings as adjusted in parse.
     */
    fun libMemSymDir(): Path = Paths.get(libMemSymDir)

    @Option(
        names = ["-ctmexport", "--ctmexport-folder"],
        description = ["Folder with CTM Server Export files"],
        defaultValue = "input"
    )
    lateinit var ctmExportDir: String

    fun ctmExportDir(): Path = Paths.get(ctmExportDir)

    @Option(names = ["--verbose"], description = ["Verbose"])
    var verbose = false

    /**
     * Called once for each "-@" value. A readable file becomes the defaults source. An unreadable
     * one raises a ParameterException, which makes execute return a nonzero code. When spec is
     * null, the unreadable file is ignored.
     */
    @Option(names = ["-@"])
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            System.setProperty("picocli.defaults.saasMigration.path", path.toString())
        } else if (spec != null) {
            throw CommandLine.ParameterException(spec!!.commandLine(), "ERROR: file not found: $path")
        }
    }

    /**
     * Always returns 0, so only parsing decides the return code.
     */
    override fun call() = 0
}
