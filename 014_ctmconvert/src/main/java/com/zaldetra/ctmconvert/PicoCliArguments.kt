/*
 * Declares the converter's command line for picocli. When the arguments are parsed, each annotated
 * property is filled from an option or from the positional action, and parsing fails if a required
 * option is missing. Options that allow interactive entry prompt for a secret when the flag is
 * given without a value. Options with a defaultValue are always initialized. A required lateinit
 * property can be read only after a successful parse. call() does no work, so the parsed
 * properties carry everything this class provides.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.DatabaseType

import java.util.concurrent.Callable

import picocli.CommandLine
import picocli.CommandLine.Option
import picocli.CommandLine.Parameters

@CommandLine.Command(showAtFileInUsageHelp = true)
class PicoCliArguments : Callable<Int> {

    /**
     * Picocli converts this positional argument to an Action constant, and
     * ${COMPLETION-CANDIDATES} expands to that enum's constants in the help text.
     */
    @Parameters(description = ["\${COMPLETION-CANDIDATES} - the action to be taken, either only run the qualification test or migrate the data to Control-M SaaS"])
    lateinit var action: Action

    @Option(names = ["-e", "--control-m-automation-api-endpoint"],required = true, description = ["Control-M Automation API endpoint"])
    lateinit var control_m_automation_api_endpoint : String

    @Option(names = ["-c", "--control-m-server-name"],required = true, description = ["Control-M Server Name"])
    lateinit var control_m_server_name : String

    /**
     * Optional, so it stays null when the flag is absent.
     */
    @Option(names = ["--control-m-saas-server-name"], required = false, description = ["Control-M SaaS Server Name"])
    var saasServerName : String? = null

    @Option(names = ["-u", "--control-m-enterprise-manager-username"],required = true, description = ["Control-M Enterprise manager username"])
    lateinit var control_m_enterprise_manager_username : String

    /**
     * With arity 0..1 and interactive, "-p value" uses the inline value, and a bare "-p" makes
     * picocli prompt without echo. The flag itself is still required.
     */
    @Option(names = ["-p", "--control-m-enterprise-manager-password"],required = true, description = ["Control-M Enterprise manager password"], arity="0..1", interactive=true, prompt = "Enter Control-M Enterprise manager password: ")
    lateinit var control_m_enterprise_manager_password : String

    /**
     * The default "output" is a relative path, so the property is initialized even when -o is
     * omitted.
     */
    @Option(names = ["-o", "--output-folder-path"], required = false, description = ["Output Folder Path"],defaultValue = "output")
    lateinit var output_folder_path : String

    @Option(names = ["-s", "--control-m-saas-automation-api-endpoint"], required = false, description = ["Control-M SaaS Automation API Endpoint"])
    var saasAapiEndpoint : String? = null

    /**
     * Prompts like -p when given bare, but it is optional, so it stays null when the flag is not
     * given at all.
     */
    @Option(names = ["-t", "--control-m-saas-api-token"], required = false, description = ["Control-M SaaS API Token"], arity="0..1", interactive=true, prompt = "Enter Control-M SaaS API Token: " )
    var saasAapiToken : String? = null

    @Option(names = ["-eu", "--control-m-enterprise-manager-database-username"], required = true, description= ["Enterprise Manager database username"])
    lateinit var control_m_enterprise_manager_database_username : String

    @Option(names = ["-ep", "--control-m-enterprise-manager-database-password"], required = true,description= ["Enterprise Manager database password"], arity="0..1", interactive=true, prompt = "Enter Control-M Enterprise manager database password: ")
    lateinit var control_m_enterprise_manager_database_password : String

    /**
     * The port is kept as text, so picocli does not check that it is numeric.
     */
    @Option(names = ["-eo", "--control-m-enterprise-manager-database-port"], required = true, description= ["Enterprise Manager database port"])
    lateinit var control_m_enterprise_manager_database_port : String

    @Option(names = ["-en", "--control-m-enterprise-manager-database-name"], required = true, description= ["Enterprise Manager database name"])
    lateinit var control_m_enterprise_manager_database_name : String

    @Option(names = ["-eh", "--control-m-enterprise-manager-database-hostname"], required = true, description= ["Enterprise Manager database host name"])
    lateinit var control_m_enterprise_manager_database_hostname : String

    @Option(names = ["-libmemsym", "--libmemsym-control-file"], required = false, description= ["Control File With LIBMEMSYM details"],defaultValue = "")
    lateinit var fileListOfLibMemSym : String

    /**
     * The default is a relative path that is resolved from the working directory.
     */
    @Option(names = ["-tzmap", "--time-zone-mapping-file"], required = false, description= ["Path to Time Zone Mapping file"],defaultValue = "data/TimeZoneMapping.txt")
    lateinit var timeZoneMappingPath : String

    /**
     * The text must match a DatabaseType constant, and any other value is a parse error.
     */
    @Option(names = ["-et", "--control-m-enterprise-manager-database-type"], required = true, description= ["Enterprise Manager database type" ])
    lateinit var control_m_enterprise_manager_database_type : DatabaseType

    /**
     * This takes a value rather than acting as a flag, so "-d" alone is rejected.
     */
    @Option(names = ["-d", "--debug"], required = false, description = ["Optional argument for debug purposes"])
    var debug : String? = null

    /**
     * A Boolean option is a flag: its presence sets it to true.
     */
    @Option(names = ["-f", "--force-migration"], required = false, description = ["Force migration"])
    var forceMigration : Boolean = false

    @Option(names = ["--skip-if-missing-agents"], required = false, description = ["Skip if missing agents found"])
    var skipIfMissingAgents : Boolean = false

    @Option(names = ["-r", "--report-path"], required = false, description = ["Report Path"],defaultValue = "report")
    lateinit var report_path : String

    @Option(names = ["-tz", "--on-premise-timezone-filepath"], required = false, description = ["Control-M on premise timezone.dat file path"])
    var onPremiseTimeZoneFilePath : String? = null

    @Option(names = ["--control-m-saas-https-proxy-hostname"], required = false, description = ["HTTPS Proxy Hostname for all https requests directed to Control-M SaaS."])
    var saasAapiProxyHost : String? = null

    /**
     * Also kept as text and left null when absent.
     */
    @Option(names = ["--control-m-saas-https-proxy-port"], required = false, description = ["HTTPS Proxy port for all https requests directed to Control-M SaaS."])
    var saasAapiProxyPort : String? = null

    @Option(names = ["--control-m-idl-endpoint"], required = false, description = ["Control-M IDL endpoint"])
    var idlClientEndpoint : String = ""


    /**
     * Returns 0 without reading any option, so running it through picocli's execute gives exit
     * code 0.
     */
    override fun call(): Int {


        return 0
    }
}
