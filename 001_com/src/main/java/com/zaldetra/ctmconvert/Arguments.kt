/*
 * Arguments holds the settings of one run: automation API endpoints and credentials, enterprise
 * manager database parameters, file paths, the chosen action and the skip flags. info() turns
 * these back into an option listing with one option per line, where required options are always
 * printed and optional ones only when they have a value. Secrets pass through maskByStars before
 * being printed, and notEmptyValues filters the optional pairs. emptyArguments builds an instance
 * with blank strings, an Oracle database type and the DeployOnly action.
 */
package com.zaldetra.ctmconvert

import com.zaldetra.ctmconvert.databaseCommon.DatabaseType
import com.zaldetra.ctmconvert.databaseCommon.EmDatabaseParameters

/**
 * saasAapiEndpoint and filterNameAgentQualification are var, so they can change after
 * construction; every other field is fixed once built. The filter defaults to "*" and report_path
 * to "report".
 */
data class Arguments(
   val control_m_automation_api_endpoint: String,
   val control_m_server_name: String,
   val control_m_enterprise_manager_username: String,
   val control_m_enterprise_manager_password: String,
   val output_folder_path: String,
   var saasAapiEndpoint: String? = null,
   val saasAapiToken: String? = null,
   val emDatabaseParameters: EmDatabaseParameters,
   val libmemsymControlMFilePath: String,
   val timeZoneMappingPath: String = "",
   val debug: String? = null,
   val action: Action,
   val skipIfMissingAgents: Boolean = false,
   val skipQualificationLcp: Boolean = false,
   var filterNameAgentQualification: String = "*",
   val report_path: String = "report",
   val onPremiseTimeZoneFilePath: String? = null,
   val defaultHostName: String,
   val saasServerName: String? = null,
   val saasAapiProxy: HttpProxy? = null,
   val idlClientEndpoint: String = ""
) {
   // Renders the arguments as command-line options; passwords and the API token are masked.
   fun info(): String {
      // Each local copies a property under the name of its option, so the template reads like the
      // listing; only the two passwords are transformed.
      val action = action
      val control_m_automation_api_endpoint = control_m_automation_api_endpoint
      val control_m_server_name = control_m_server_name
      val control_m_enterprise_manager_username = control_m_enterprise_manager_username
      // A set password prints as "****" and an empty one as "", so the option still appears with
      // an empty value.
      val control_m_enterprise_manager_password = control_m_enterprise_manager_password.maskByStars()
      val control_m_enterprise_manager_database_username = emDatabaseParameters.username
      val control_m_enterprise_manager_database_password = emDatabaseParameters.password.maskByStars()
      val control_m_enterprise_manager_database_type = emDatabaseParameters.type
      val control_m_enterprise_manager_database_hostname = emDatabaseParameters.hostname
      val control_m_enterprise_manager_database_port = emDatabaseParameters.port
      val control_m_enterprise_manager_database_name = emDatabaseParameters.database
      val libmemsym_control_file = libmemsymControlMFilePath
      val output_folder_path = output_folder_path
      val report_path = report_path
      val skip_if_missing_agents = skipIfMissingAgents
      val skip_lcp_qualification = skipQualificationLcp
      val filterNameAgentQualification = filterNameAgentQualification
      val defaultHostName = defaultHostName

      // The optional block is spliced in at the end. trim drops the leading and trailing line
      // breaks, including the one left behind when notEmptyValues returns an empty string.
      return """
            --action "$action"
            --control-m-automation-api-endpoint "$control_m_automation_api_endpoint"
            --control-m-server-name "$control_m_server_name"
            --control-m-enterprise-manager-username "$control_m_enterprise_manager_username"
            --control-m-enterprise-manager-password "$control_m_enterprise_manager_password"
            --control-m-enterprise-manager-database-username "$control_m_enterprise_manager_database_username"
            --control-m-enterprise-manager-database-password "$control_m_enterprise_manager_database_password"
            --control-m-enterprise-manager-database-type "$control_m_enterprise_manager_database_type"
            --control-m-enterprise-manager-database-hostname "$control_m_enterprise_manager_database_hostname"
            --control-m-enterprise-manager-database-port "$control_m_enterprise_manager_database_port"
            --control-m-enterprise-manager-database-name "$control_m_enterprise_manager_database_name"
            --libmemsym-control-file "$libmemsym_control_file"
            --output-folder-path "$output_folder_path"
            --report-path "$report_path"
            --skip-if-missing-agents "$skip_if_missing_agents"
            --skip-lcp-qualification "$skip_lcp_qualification"
            --filter-name-agent-qualification "$filterNameAgentQualification"
            --default-host-name "$defaultHostName"
            ${
         notEmptyValues(
            "--time-zone-mapping-file" to timeZoneMappingPath,
            "--control-m-saas-automation-api-endpoint" to saasAapiEndpoint,
            "--control-m-saas-api-token" to saasAapiToken.maskByStars(),
            "--control-m-idl-endpoint" to idlClientEndpoint,
            "--control-m-saas-server-name" to saasServerName,
            "--control-m-saas-https-proxy-hostname" to saasAapiProxy?.proxyHostname,
            "--control-m-saas-https-proxy-port" to saasAapiProxy?.proxyPort?.toString(),
            "--on-premise-timezone-filepath" to onPremiseTimeZoneFilePath,
            "--debug" to debug
         )
      }
        """.trimIndent().trim()
   }

   /**
    * The mask has a fixed length, so "a" and "longsecret" both become "****". Null and empty both
    * give "", which lets notEmptyValues drop an unset token.
    */
   private fun String?.maskByStars(): String {
      return if (isNullOrEmpty()) "" else "****"
   }

   /**
    * Pairs whose value is null or empty are skipped. For example, ("--debug" to "on") yields
    * --debug "on", while a null saasAapiProxy makes both proxy pairs null, so neither is printed.
    * The remaining options are joined by newlines with no trailing separator.
    */
   private fun notEmptyValues(vararg values : Pair<String, String?>) : String {
      return values.mapNotNull {
         if(it.second.isNullOrEmpty())
            null
         else "${it.first} \"${it.second}\""
      }.joinToString("\n")
   }

   companion object {
      /**
       * Only the required parameters and saasServerName are passed. skipIfMissingAgents and
       * skipQualificationLcp stay false, the filter stays "*", and the SaaS, proxy and debug
       * fields stay null.
       */
      fun emptyArguments() : Arguments {
         return Arguments(
            control_m_automation_api_endpoint = "",
            control_m_server_name = "",
            control_m_enterprise_manager_username = "",
            control_m_enterprise_manager_password = "",
            output_folder_path = "",
            emDatabaseParameters = EmDatabaseParameters("em", "", " ", "", "", DatabaseType.Oracle),
            libmemsymControlMFilePath = "",
            timeZoneMappingPath = "",
            action = Action.DeployOnly,
            report_path = "",
            defaultHostName = "",
            saasServerName = ""
         )
      }
   }

}
