/*
 * Parses the options for the workload-archive report command with picocli and returns the
 * populated object. parse() rewrites "@file" tokens into the "-@" option and appends a default
 * parameters file when none is given. It then runs the command line and, if exiting is enabled,
 * prints help and exits on a nonzero result. setDefaultProviderPath stores the file path in the
 * system property that PropertiesDefaultProvider reads, so options missing from the command line
 * can take their values from that file.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.fixSaasApiEndpoint
import com.zaldetra.ctmconvert.onemigrate.helpWorkLoadArchiveReport
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler
import java.io.File
import java.util.concurrent.Callable
import picocli.CommandLine
import picocli.CommandLine.Command
import picocli.CommandLine.Model.CommandSpec
import picocli.CommandLine.Option
import picocli.CommandLine.ParameterException
import picocli.CommandLine.PropertiesDefaultProvider
import picocli.CommandLine.Spec

@Command(name = "saasMigration", defaultValueProvider = PropertiesDefaultProvider::class, showAtFileInUsageHelp = true)
class ArgumentsWorkloadArchiveReport : AapiArguments, Callable<Int> {

    /**
     * Injected by picocli. While it is still null, setDefaultProviderPath skips the error for an
     * unreadable file.
     */
    @Spec
    var spec: CommandSpec? = null
        private set

    @Option(names = ["-e", "--tenant-api-endpoint"], description = ["Tenant API endpoint URL"], required = true)
    lateinit var apiEndpoint : String

    @Option(names = ["-t", "--tenant-api-token"], description = ["Tenant API authentication token"], required = true)
    lateinit var apiToken : String

    /**
     * Kept as a String with default "7". No numeric check is made here.
     */
    @Option(names = ["-d", "--report_history_days"], description = ["Report days range"], required = true, defaultValue = "7")
    lateinit var reportDays : String

    @Option(names = ["-py", "--python"], description = ["Python"], required = true, defaultValue = "bmcpython")
    lateinit var python : String

    @Suppress("unused")
    @Option(names = ["-@"])
    fun setDefaultProviderPath(path: File) {
        // The property key must use the same command name as @Command and setCommandName
        // ("saasMigration"), or the default provider will not find the path.
        if (path.canRead()) {
            System.setProperty("picocli.defaults." + "saasMigration" + ".path", path.toString())
        } else {
            spec?.apply {
                throw ParameterException(commandLine(), "ERROR: file not found: $path")
            }
        }
    }

    override fun apiEndpoint() = apiEndpoint

    override fun apiUser() = ""

    override fun apiPassword() = ""

    /**
     * Always returns 0, so a nonzero execute() result in parse comes only from the parameter-error
     * path.
     */
    override fun call(): Int {
        return 0
    }

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess : Boolean = true) : ArgumentsWorkloadArchiveReport {
            val picoArgs = ArgumentsWorkloadArchiveReport()
            // Picocli would expand a bare "@args.txt" as an argument file. Prefixing it gives
            // "-@args.txt", which routes the path to setDefaultProviderPath instead.
            val fixedArgs = args.map{ if ( it.startsWith("@")) "-"+it else it }
            // For example, ["-e","u","-t","k"] gets "-@inputParameters/parameters.txt" appended.
            // If that file cannot be read, a ParameterException is thrown through
            // setDefaultProviderPath.
            val validatedArgs = if (fixedArgs.any { it.startsWith("-@") }) {
                fixedArgs
            } else {
                fixedArgs + "-@inputParameters/parameters.txt"
            }

            val parameterExceptionHandler = ParameterExceptionHandler { msg ->
                printer.print(
                    """
                |$msg
                |Usage:
                |${withExt("ctm-saas-migrate.")} workload-archive report -e <Tenant-AAPI-URL> -t <Tenant-AAPI-Token>
                """.trimMargin()
                )
            }

            // Overwritten options are allowed, so a value repeated on the command line does not
            // fail parsing; picocli then keeps the last one.
            val line = CommandLine(picoArgs)
                .setOverwrittenOptionsAllowed(true)
                .setTrimQuotes(true) // Strip quotes from arguments when processing
                .setParameterExceptionHandler(parameterExceptionHandler)
                .setCaseInsensitiveEnumValuesAllowed(true)
                .setCommandName("saasMigration")

            val excuteResult = line.execute(* validatedArgs.toTypedArray())
            // When withExitProcess is false, the object is returned whatever the parse result was.
            if (withExitProcess && excuteResult != 0) {
                helpWorkLoadArchiveReport()
                exit(2)
            }
            // The endpoint is normalised only after parsing, so callers always get the fixed
            // value.
            picoArgs.apiEndpoint = fixSaasApiEndpoint(picoArgs.apiEndpoint)
            return picoArgs
        }
    }
}
