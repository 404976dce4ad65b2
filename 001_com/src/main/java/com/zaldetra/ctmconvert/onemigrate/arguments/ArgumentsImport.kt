/*
 * Parses and checks the SaaS import command line with picocli, then tidies the endpoint and
 * package path. The companion parse turns bare @file tokens into -@ options, adds a default
 * parameters file, runs picocli on a fresh instance, and checks that exactly one scope option was
 * chosen. On failure it prints the import help and exits with code 2, unless withExitProcess is
 * false. The -@ option points picocli's PropertiesDefaultProvider at a properties file, so options
 * left off the command line can take their values from that file.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.compositePrinter
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.exitIfFileNotExist
import com.zaldetra.ctmconvert.onemigrate.fixSaasApiEndpoint
import com.zaldetra.ctmconvert.onemigrate.adjustPathToParentFolder
import com.zaldetra.ctmconvert.onemigrate.helpImport
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.AapiArguments
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler
import com.zaldetra.ctmconvert.red
import java.io.File
import java.util.concurrent.Callable
import picocli.CommandLine

/**
 * PropertiesDefaultProvider looks up its file through the system property
 * picocli.defaults.<command name>.path, so the name here must match the property that
 * setDefaultProviderPath writes.
 */
@CommandLine.Command(
    name = "saasMigration",
    defaultValueProvider = CommandLine.PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true
)
class ArgumentsImport : AapiArguments, Callable<Int> {

    /**
     * Injected by picocli during parsing. It stays null if setDefaultProviderPath is called
     * outside picocli.
     */
    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    @CommandLine.Option(names = ["-e", "--tenant-api-endpoint"], description = ["Tenant API endpoint URL"], required = true)
    lateinit var apiEndpoint: String

    @CommandLine.Option(names = ["-t", "--tenant-api-token"], description = ["Tenant API authentication token"], required = true)
    lateinit var apiToken: String

    @CommandLine.Option(names = ["-a", "--package"], description = ["Path to env-snapshot package"], required = true,
        defaultValue = "output/ctm-package.tar.gz")
    lateinit var packagePath: String

    @CommandLine.Option(names = ["-py", "--python"], description = ["Python"], required = true, defaultValue = "bmcpython")
    lateinit var python: String

    /**
     * The empty default means no server was chosen. checkExclusiveArguments counts a non-empty
     * value as one selected scope.
     */
    @CommandLine.Option(names = ["-s", "--control-m-server-name"], description = ["Import a specific server"], defaultValue = "")
    lateinit var serverName: String

    @CommandLine.Option(names = ["--control-m-server-data"], description = ["Import Control-M/Server data only"])
    var ctmDataOnly: Boolean = false

    @CommandLine.Option(names = ["-v", "--env"], description = ["Import entire EM environment (default scope)"])
    var env: Boolean = false

    @CommandLine.Option(names = ["-f", "--services-definitions"], description = ["Import only Services-definitions"])
    var services: Boolean = false

    @CommandLine.Option(names = ["-c", "--ccps"], description = ["Import only CCPs"])
    var ccp: Boolean = false

    @CommandLine.Option(names = ["-g", "--global-events-prefixes"], description = ["Import only Global Events Prefixes"])
    var globalEvents: Boolean = false

    @CommandLine.Option(names = ["-p", "--ai-plugins"], description = ["Import only AI Plugin"])
    var plugins: Boolean = false

    @CommandLine.Option(names = ["-fo", "--forecast"], description = ["Import only Forecasts"])
    var forecast: Boolean = false

    /**
     * A readable file becomes the defaults source. An unreadable one raises a parse error only
     * when picocli has injected spec; otherwise it is silently ignored.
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
     * AapiArguments also asks for a user and password. Import has neither and returns empty
     * strings; authentication goes through apiToken.
     */
    override fun apiUser(): String {
        return ""
    }

    override fun apiPassword(): String {
        return ""
    }

    companion object {
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsImport {
            val picoArgs = ArgumentsImport()
            // Turns "@params.txt" into "-@params.txt", so picocli parses it as the -@ option with
            // an attached value instead of expanding it as its own argument file.
            val modifiedArgs = args.map { if (it.startsWith("@")) "-$it" else it }
            val containsInputParameters = modifiedArgs.any { it.startsWith("-@") }
            // Add -@inputParameters/parameters.txt if not include in other arguments.
            val defaultArgs = if (containsInputParameters) modifiedArgs else modifiedArgs + "-@inputParameters/parameters.txt"

            // Prints the parse error followed by a short import usage line through the given
            // printer.
            val parameterExceptionHandler = ParameterExceptionHandler { message ->
                with(printer) {
                    print("""
                |$message${"\nUsage:"}
                |${withExt("ctm-saas-migrate.")} import -e <Tenant-AAPI-URL> -t <Tenant-AAPI-Token> -a <Path-to-package>
                """.trimMargin())
                }
            }

            // Overwritten options are allowed, so a value given twice, such as one typed directly
            // and one repeated later, keeps the last one without an error.
            val line = CommandLine(picoArgs)
                .setOverwrittenOptionsAllowed(true)
                .setTrimQuotes(true)
                .setParameterExceptionHandler(parameterExceptionHandler)
                .setCaseInsensitiveEnumValuesAllowed(true)
                .setCommandName("saasMigration")

            val exitCode = line.execute(*defaultArgs.toTypedArray())

            // Without exiting, a failed parse or a bad scope choice still falls through to the
            // normalisation below.
            if (withExitProcess && (exitCode != 0 || !checkExclusiveArguments(picoArgs))) {
                helpImport()
                exit(2)
            }

            // Runs after parsing even when withExitProcess is false. A missing package file
            // triggers exitIfFileNotExist with the import help as its callback.
            picoArgs.apply {
                apiEndpoint = fixSaasApiEndpoint(apiEndpoint)
                packagePath = adjustPathToParentFolder(packagePath)
                exitIfFileNotExist(packagePath) { helpImport() }
            }

            return picoArgs
        }

        /**
         * Returns true only when exactly one scope is chosen. For example, -v and -f together give
         * a count of 2, print the "ONLY one" error and return false.
         */
        private fun checkExclusiveArguments(picoArgs: ArgumentsImport): Boolean {
            val longOptions = listOf(picoArgs.serverName.isNotEmpty(), picoArgs.env, picoArgs.services,
                picoArgs.ccp, picoArgs.globalEvents, picoArgs.plugins, picoArgs.forecast)
            val numberOfTrues = longOptions.filter { it }.size
             // The branches are tried in order, so the server-data check is reached only when
             // exactly one scope is set. With -v plus --control-m-server-data, the count is 1,
             // serverName is empty, and it returns false.
             when  {
                numberOfTrues > 1 -> compositePrinter.print("You can use ONLY one of the following options: -v,-s,-f,-g,-p,-c,-fo".red())
                 numberOfTrues == 0 -> compositePrinter.print("You should use one of the following options: -v,-s,-f,-g,-p,-c,-fo".red())
                 picoArgs.serverName.isEmpty() && picoArgs.ctmDataOnly -> {
                     compositePrinter.print("You should use option --control-m-server-jsons only with -s <SERVER_NAME> option".red())
                     return false
                 }
            }
            return numberOfTrues == 1
        }
    }

    /**
     * picocli calls this after a successful parse. The work happens in parse, so it always returns
     * success.
     */
    override fun call(): Int {
        return 0
    }
}
