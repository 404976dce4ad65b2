/*
 * Declares the tool's command-line interface for picocli: the parser fills the annotated fields
 * from the arguments, and other code reads them afterwards. Options marked required make parsing
 * fail when they are absent. Options with a defaultValue, and nullable or pre-set fields, are
 * readable whether or not the user supplies them. The secret options can be prompted for
 * interactively instead of typed on the command line. call() does no work and only returns 0, so
 * any work is done by code that reads these fields.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.DatabaseType

import java.util.concurrent.Callable

import picocli.CommandLine.Command
import picocli.CommandLine.Option
import picocli.CommandLine.Parameters

/**
 * showAtFileInUsageHelp makes the usage help mention that arguments can also be read from an
 * @-prefixed file, which keeps long option lists and secrets off the command line.
 */
@Command(
    showAtFileInUsageHelp = true,
)
/**
 * The no-argument constructor lets picocli create the instance reflectively before it injects
 * values into the fields.
 */
class PicoCliArguments() : Callable<Int> {
    /**
     * Action to be taken during the run. either run the full migration or only qualification checks
     *
     */
    @Parameters(
        description = [
            "\${COMPLETION-CANDIDATES} - the action to be taken, " +
                "either only run the qualification test or migrate the data to Control-M SaaS"
        ]
    )
    /**
     * A positional parameter, so it is given without an option name. Picocli converts the text
     * into Action and lists the accepted values in place of ${COMPLETION-CANDIDATES}. Reading it
     * before parsing throws, because it is lateinit.
     */
    lateinit var action: Action

    @Option(names = ["-e", "--control-m-automation-api-endpoint"], description = ["Control-M Automation API endpoint"], required = true)
    lateinit var control_m_automation_api_endpoint: String

    @Option(names = ["-c", "--control-m-server-name"], description = ["Control-M Server Name"], required = true)
    lateinit var control_m_server_name: String

    /**
     * Nullable with no default, so code reading it must handle the case where the option was not
     * given.
     */
    @Option(names = ["--control-m-saas-server-name"], description = ["Control-M SaaS Server Name"], required = false)
    var saasServerName: String? = null


    @Option(names = ["-u", "--control-m-enterprise-manager-username"], description = ["Control-M Enterprise manager username"], required = true)
    lateinit var control_m_enterprise_manager_username: String

    /**
     * Because of interactive with arity 0..1, the user can pass the value after -p, or give -p
     * alone and be asked for it at the prompt.
     */
    @Option(names = ["-p", "--control-m-enterprise-manager-password"], description = ["Control-M Enterprise manager password"], required = true, interactive = true, prompt = "Enter Control-M Enterprise manager password: ", arity = "0..1")
    lateinit var control_m_enterprise_manager_password: String

    /**
     * The defaultValue means this lateinit field is always set after parsing, even when -o is
     * omitted.
     */
    @Option(names = ["-o", "--output-folder-path"], description = ["Output Folder Path"], required = false, defaultValue = "output")
    lateinit var output_folder_path: String

    @Option(names = ["-s", "--control-m-saas-automation-api-endpoint"], description = ["Control-M SaaS Automation API Endpoint"], required = false)
    var saasAapiEndpoint: String? = null

    /**
     * Optional, but interactive like the passwords, so a bare -t prompts for the token, while
     * omitting -t leaves it null.
     */
    @Option(names = ["-t", "--control-m-saas-api-token"], description = ["Control-M SaaS API Token"], required = false, interactive = true, prompt = "Enter Control-M SaaS API Token: ", arity = "0..1")
    var saasAapiToken: String? = null

    @Option(names = ["-eu", "--control-m-enterprise-manager-database-username"], description = ["Enterprise Manager database username"], required = true)
    lateinit var control_m_enterprise_manager_database_username: String

    @Option(names = ["-ep", "--control-m-enterprise-manager-database-password"], description = ["Enterprise Manager database password"], required = true, interactive = true, prompt = "Enter Control-M Enterprise manager database password: ", arity = "0..1")
    lateinit var control_m_enterprise_manager_database_password: String

    /**
     * Kept as a String, so no numeric check is done at parse time; any conversion to a number
     * happens where the value is used.
     */
    @Option(names = ["-eo", "--control-m-enterprise-manager-database-port"], description = ["Enterprise Manager database port"], required = true)
    lateinit var control_m_enterprise_manager_database_port: String

    @Option(names = ["-en", "--control-m-enterprise-manager-database-name"], description = ["Enterprise Manager database name"], required = true)
    lateinit var control_m_enterprise_manager_database_name: String

    @Option(names = ["-eh", "--control-m-enterprise-manager-database-hostname"], description = ["Enterprise Manager database host name"], required = true)
    lateinit var control_m_enterprise_manager_database_hostname: String

    @Option(names = ["-libmemsym", "--libmemsym-control-file"], description = ["Control File With LIBMEMSYM details"], defaultValue = "", required = false)
    lateinit var fileListOfLibMemSym: String

    @Option(names = ["-tzmap", "--time-zone-mapping-file"], description = ["Path to Time Zone Mapping file"], defaultValue = "data/TimeZoneMapping.txt", required = false)
    lateinit var timeZoneMappingPath: String

    /**
     * Picocli turns the argument text into DatabaseType. A value it cannot convert is reported as
     * a parse error.
     */
    @Option(names = ["-et", "--control-m-enterprise-manager-database-type"], description = ["Enterprise Manager database type"], required = true)
    lateinit var control_m_enterprise_manager_database_type: DatabaseType

    @Option(
        names = ["-d", "--debug"],
        description = ["Optional argument for debug purposes"],
    )
    /**
     * Takes a string value rather than acting as an on/off switch; it stays null when the option
     * is absent.
     */
    var debug: String? = null

    @Option(
        names = ["-f", "--force-migration"],
        description = ["Force migration"],
    )
    /**
     * A boolean option with no value, so naming it on the command line sets it to true; otherwise
     * it stays false.
     */
    var forceMigration = false

    @Option(
        names = ["--skip-if-missing-agents"],
        description = ["Skip if missing agents found"],
    )
    var skipIfMissingAgents = false

    @Option(
        names = ["-skiplcp", "--skip-lcp-qualification"],
        description = ["Skip Qualification of LCP"],
    )
    var skipQualificationLcp = false

    @Option(
        names = ["-r", "--report-path"],
        description = ["Report Path"],
        required = false,
        defaultValue = "report"
    )
    lateinit var report_path: String

    @Option(
        names = ["-tz", "--on-premise-timezone-filepath"],
        description = ["Control-M on premise timezone.dat file path"],
        required = false
    )
    var onPremiseTimeZoneFilePath: String? = null

    @Option(
        names = ["--default-host-name"],
        description = ["Since V22.100. For jobs with empty host name. If not specified, the \"Control-M Server name\" will be used."],
        required = false
    )
    var defaultHostName: String? = null

    @Option(
        names = ["--control-m-saas-https-proxy-hostname"],
        description = ["HTTPS Proxy Hostname for all https requests directed to Control-M SaaS."],
        required = false
    )
    var saasAapiProxyHost: String? = null

    @Option(
        names = ["--control-m-saas-https-proxy-port"],
        description = ["HTTPS Proxy port for all https requests directed to Control-M SaaS."],
        required = false
    )
    var saasAapiProxyPort: String? = null

    @Option(
        names = ["--control-m-idl-endpoint"],
        description = ["Control-M IDL endpoint"],
        required = false
    )
    /**
     * Set to an empty string rather than null, so readers get a non-null value when the option is
     * omitted.
     */
    var idlClientEndpoint: String = "";

    /**
     * Required by the Callable contract; it returns 0 without using any of the parsed fields.
     */
    override fun call(): Int {
        // Callable<Int> implementation needed for CLI app
        return 0
    }
}
