/*
 * Holds the picocli option model for the saasQualification command and exposes the parsed values
 * through the DbArguments and AapiArguments accessors. Picocli fills the lateinit fields from the
 * command line and, through PropertiesDefaultProvider, from a properties file. The -@ option
 * publishes that file's path in a system property. call simply returns 0, so a successful parse
 * counts as success, and callers read the fields afterwards.
 */
package com.zaldetra.ctmconvert.onequalify

import java.io.File
import java.util.concurrent.Callable
import picocli.CommandLine.Command
import picocli.CommandLine.Model.CommandSpec
import picocli.CommandLine.Option
import picocli.CommandLine.ParameterException
import picocli.CommandLine.PropertiesDefaultProvider
import picocli.CommandLine.Spec

@Command(
    name = "saasQualification",
    defaultValueProvider = PropertiesDefaultProvider::class,
    showAtFileInUsageHelp = true,
)
class ArgumentsQualification : DbArguments, AapiArguments, Callable<Int> {

    /**
     * Injected by picocli with this command's spec. It stays null until injection, which is why
     * the -@ handler checks it before throwing.
     */
    @Spec
    var spec: CommandSpec? = null
        private set


    @Option(
        names = ["-e", "--control-m-automation-api-endpoint"],
        defaultValue = "",
        description = ["Control-M Automation API endpoint"]
    )
    /**
     * Empty by default. fixApiEndpoint later turns an empty value into "/automation-api".
     */
    lateinit var apiEndpoint: String

    override fun apiEndpoint(): String = apiEndpoint

    @Option(
        names = ["-u", "--control-m-enterprise-manager-username"],
        required = true,
        description = ["Control-M Enterprise manager username"]
    )
    lateinit var apiUser: String

    override fun apiUser(): String = apiUser

    /**
     * With arity 0..1 and interactive set, a bare -p makes picocli prompt for the value.
     * parseArguments also reads it from the console if it is still empty.
     */
    @Option(
        names = ["-p", "--control-m-enterprise-manager-password"],
        required = true,
        description = ["Control-M Enterprise manager password"],
        arity = "0..1",
        interactive = true,
        prompt = "Enter Control-M Enterprise manager password: "
    )
    lateinit var apiPassword: String

    override fun apiPassword(): String = apiPassword


    @Option(
        names = ["-o", "--output-folder-path"],
        required = false,
        defaultValue = "output",
        description = ["Output Folder Path"]
    )
    /**
     * parseArgumentsQualification appends "-" and the server name, so the default with server
     * "srv1" becomes "output-srv1".
     */
    lateinit var outputFolderPath: String


    @Option(
        names = ["-libmemsym", "--libmemsym-control-file"],
        required = false,
        description = ["Control File With LIBMEMSYM details"],
        defaultValue = "libmemsymControlFile.txt",
    )
    lateinit var fileListOfLibMemSym: String


    @Option(
        names = ["-skiplcp", "--skip-lcp-qualification"],
        required = false,
        description = ["Skip Qualification of LCP"],
        defaultValue = "false",
    )
    var skipQualificationLcp: Boolean = false


    /**
     * Defaults to "*". The pattern is passed unchanged into Arguments.
     */
    @Option(
        names = ["-filterNameAgentQualification", "--filter-name-agent-qualification"],
        required = false,
        description = ["Agent name filter for Agents Qualification (supports * and ? wildcards)"],
        defaultValue = "*",
    )
    lateinit var filterNameAgentQualification: String


    /**
     * Every database option defaults to "", so these lateinit fields are set whenever parsing
     * succeeds and never throw on access.
     */
    @Option(
        names = ["-eu", "--control-m-enterprise-manager-database-username"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database username"]
    )
    lateinit var dbUser: String

    override fun dbUser(): String = dbUser

    /**
     * Like -p, a bare -ep triggers an interactive prompt; when the option is left out, the value
     * stays "".
     */
    @Option(
        names = ["-ep", "--control-m-enterprise-manager-database-password"],
        arity = "0..1",
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database password"],
        interactive = true,
        prompt = "Enter Control-M Enterprise manager database password: "
    )
    lateinit var dbPassword: String

    override fun dbPassword(): String = dbPassword

    @Option(
        names = ["-eo", "--control-m-enterprise-manager-database-port"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database port"]
    )
    lateinit var dbPort: String

    override fun dbPort(): String = dbPort

    @Option(
        names = ["-protocol", "--control-m-enterprise-manager-database-protocol"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database protocol"]
    )
    lateinit var dbProtocol: String

    override fun dbProtocol(): String = dbProtocol

    @Option(
        names = ["-en", "--control-m-enterprise-manager-database-name"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database name"]
    )
    lateinit var dbName: String

    override fun dbName(): String = dbName

    @Option(
        names = ["-eh", "--control-m-enterprise-manager-database-hostname"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database host name"]
    )
    lateinit var dbHost: String

    override fun dbHost(): String = dbHost

    @Option(
        names = ["-connstr", "--control-m-enterprise-manager-database-connection"],
        defaultValue = "",
        required = false,
        description = ["Enterprise Manager database Connection String"]
    )
    lateinit var dbConnectionString: String

    override fun dbConnectionString(): String = dbConnectionString


    @Option(
        names = ["-et", "--control-m-enterprise-manager-database-type"],
        required = false,
        defaultValue = "",
        description = ["Enterprise Manager database type"]
    )
    lateinit var dbType: String

    override fun dbType(): String = dbType


    /**
     * Picocli calls this setter for each -@ value. A readable file's path is stored under the
     * system property that PropertiesDefaultProvider reads for this command name, so option
     * defaults come from that file. An unreadable path raises a ParameterException once the spec
     * is injected, and is skipped silently before that.
     */
    @Option(names = ["-@"])
    fun setDefaultProviderPath(path: File) {
        if (path.canRead()) {
            System.setProperty("picocli.defaults.saasQualification.path", path.toString())
        } else if (spec != null) {
            throw ParameterException(spec!!.commandLine(), "ERROR: file not found: $path")
        }
    }

    /**
     * Returning 0 makes CommandLine.execute report success, and parseArguments checks that code
     * before going on.
     */
    override fun call(): Int {
        return 0
    }
}
