/*
 * Parses the qualify step's on-prem EM user, password and optional endpoint with picocli. Like the
 * import arguments, it rewrites @file tokens, adds a default parameters file, runs picocli, and on
 * a nonzero result prints the qualify help and exits with code 2. After that, the endpoint always
 * goes through fixApiEndpoint. updateApiEndpoint sets the endpoint only while the stored value is
 * blank.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.fixApiEndpoint
import com.zaldetra.ctmconvert.onemigrate.helpQualify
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
class ArgumentsQualify : AapiArguments, Callable<Int> {

    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    /**
     * Optional, with an empty default, unlike the required user and password. This lets the
     * endpoint come from elsewhere through updateApiEndpoint.
     */
    @CommandLine.Option(names = ["-e", "--onprem-api-endpoint"], description = ["On-prem EM API endpoint URL"], defaultValue = "")
    lateinit var apiEndpoint: String

    @CommandLine.Option(names = ["-u", "--onprem-api-user"], description = ["On-prem EM API username"], required = true)
    lateinit var apiUser: String

    @CommandLine.Option(names = ["-p", "--onprem-api-pass"], description = ["On-prem EM API password"], required = true)
    lateinit var apiPassword: String

    /**
     * A readable file is published as the PropertiesDefaultProvider path. An unreadable one fails
     * parsing only if spec was injected.
     */
    @CommandLine.Option(names = ["-@"])
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            System.setProperty("picocli.defaults.saasMigration.path", path.toString())
        } else if (spec != null) {
            throw CommandLine.ParameterException(spec!!.commandLine(), "ERROR: file not found: $path")
        }
    }

    override fun apiEndpoint(): String {
        return apiEndpoint
    }

    /**
     * Does nothing if an endpoint is already set, so a value given on the command line or in the
     * defaults file is never replaced.
     */
    fun updateApiEndpoint(apiEndpoint: String) {
        if (this.apiEndpoint.isBlank())
            this.apiEndpoint = fixApiEndpoint(apiEndpoint)
    }

    override fun apiUser(): String {
        return apiUser
    }

    override fun apiPassword(): String {
        return apiPassword
    }

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsQualify {
            val picoArgs = ArgumentsQualify()
            // "@file" becomes "-@file", so picocli treats it as the -@ option rather than
            // expanding it as an argument file.
            val modifiedArgs = args.map { if (it.startsWith("@")) "-$it" else it }
            val containsInputParameters = modifiedArgs.any { it.startsWith("-@") }
            // Add -@inputParameters/parameters.txt if not include in other arguments.
            val defaultArgs = if (containsInputParameters) modifiedArgs else modifiedArgs + "-@inputParameters/parameters.txt"

            val parameterExceptionHandler = ParameterExceptionHandler { message ->
                with(printer) {
                    print("""
                |$message${"\nUsage:"}
                |${withExt("ctm-saas-migrate.")} qualify -u <Control-M/EM_Username> -p <Control-M/EM_Password>
                """.trimMargin())
                }
            }

            val line = CommandLine(picoArgs)
                .setOverwrittenOptionsAllowed(true)
                .setTrimQuotes(true)
                .setParameterExceptionHandler(parameterExceptionHandler)
                .setCaseInsensitiveEnumValuesAllowed(true)
                .setCommandName("saasMigration")

            // Parsing fills the annotated fields of picoArgs. call only returns 0, so a nonzero
            // code comes from the exception handling path.
            val exitCode = line.execute(*defaultArgs.toTypedArray())

            if (withExitProcess && exitCode != 0) {
                helpQualify()
                exit(2)
            }

            // Runs even when the endpoint is blank or when parsing failed with withExitProcess
            // false.
            picoArgs.apiEndpoint = fixApiEndpoint(picoArgs.apiEndpoint)

            return picoArgs
        }
    }

    override fun call(): Int {
        return 0
    }
}
