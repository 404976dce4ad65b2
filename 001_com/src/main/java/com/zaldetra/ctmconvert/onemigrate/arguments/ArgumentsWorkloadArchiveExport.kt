/*
 * Parses the arguments of the workload-archive export command into ArgumentsWorkloadArchiveExport:
 * archive database host, port, user, password and name, plus an output directory. parse applies
 * the same argument rewriting as the other argument classes, adding
 * -@inputParameters/parameters.txt when no parameters file is named. It then runs picocli with a
 * handler that prints the error followed by an export usage line. Every database option is
 * optional with an empty default, and outputDir defaults to ../output, so a successful parse
 * leaves each field set. Nothing is checked against the file system here.
 */
package com.zaldetra.ctmconvert.onemigrate.arguments

import com.zaldetra.ctmconvert.Printer
import com.zaldetra.ctmconvert.onemigrate.helpWorkLoadArchiveExport
import com.zaldetra.ctmconvert.onemigrate.exit
import com.zaldetra.ctmconvert.onemigrate.withExt
import com.zaldetra.ctmconvert.onequalify.ParameterExceptionHandler
import java.io.File
import java.util.concurrent.Callable
import picocli.CommandLine

@CommandLine.Command(
    name = "saasMigration",
    defaultValueProvider = CommandLine.PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true
)
class ArgumentsWorkloadArchiveExport : Callable<Int> {
    @CommandLine.Spec
    var spec: CommandLine.Model.CommandSpec? = null
        private set

    /**
     * The empty default keeps this lateinit field set when neither the command line nor the
     * properties file supplies it, so readers get "" rather than an uninitialized-property error.
     */
    @CommandLine.Option(names = arrayOf("-host", "--archive-db-host"), required = false, description = arrayOf("Archive database Host"), defaultValue = "")
    lateinit var dbHost: String

    @CommandLine.Option(names = arrayOf("-port", "--archive-db-port"), required = false, description = arrayOf("Archive database Port"), defaultValue = "")
    lateinit var dbPort: String

    @CommandLine.Option(names = arrayOf("-u", "--archive-db-user"), required = false, description = arrayOf("Archive database User"), defaultValue = "")
    lateinit var dbUser: String

    @CommandLine.Option(names = arrayOf("-p", "--archive-db-pass"), required = false, description = arrayOf("Archive database password"), defaultValue = "")
    lateinit var dbPassword: String

    @CommandLine.Option(names = arrayOf("-name", "--archive-db-name"), required = false, description = arrayOf("Archive database Name"), defaultValue = "")
    lateinit var dbName: String

    /**
     * The default is relative to the working directory and is returned as given, with no path
     * adjustment.
     */
    @CommandLine.Option(names = arrayOf("-o", "--output-dir"), description = arrayOf("Directory for the archive"), defaultValue = "../output")
    lateinit var outputDir: String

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
        fun parse(args: Array<String>, printer: Printer, withExitProcess: Boolean = true): ArgumentsWorkloadArchiveExport {
            val picoArgs = ArgumentsWorkloadArchiveExport()

            // A bare @ argument is rewritten with a leading dash, e.g. "@my.txt" becomes
            // "-@my.txt". It then reaches setDefaultProviderPath instead of picocli's own @-file
            // expansion, which applies only to arguments starting with @.
            var fixedArgs = args.map { if (it.startsWith("@")) "-$it" else it } // allow a single @ sign for afile
            if (!fixedArgs.any { it.startsWith("-@") }) fixedArgs = fixedArgs + "-@inputParameters/parameters.txt"
            // The handler receives picocli's error message and prints it above a usage line for
            // export, with the script name built by withExt.
            val parameterExceptionHandler = ParameterExceptionHandler { msg ->
                printer.print(
                    """
                |$msg
                |Usage:
                |${withExt("ctm-saas-migrate.")} workload-archive export -u <Control-M/EM_Username> -p <Control-M/EM_Password> --archive-db-pass <Archive-db-pwd>
                """.trimMargin()
                )
            }

            val line =
                CommandLine(picoArgs).setOverwrittenOptionsAllowed(true).setTrimQuotes(true).setParameterExceptionHandler(parameterExceptionHandler).setCaseInsensitiveEnumValuesAllowed(true)
                    .setCommandName("saasMigration")
            val returnCode = line.execute(*fixedArgs.toTypedArray())
            // With withExitProcess false, a failed parse still returns the object as picocli left
            // it, so the caller must check for that case.
            if (withExitProcess && returnCode != 0) {
                helpWorkLoadArchiveExport()
                exit(2)
            }
            return picoArgs
        }
    }
}
